/*
 * Computes a body mass index from a height in centimetres and a weight in kilograms, and shows the
 * result in a label on this screen. onCreate loads the layout and then initialiseUI wires the
 * header, the gender radio buttons, the three input fields and the submit button. Pressing submit
 * runs onClick, which checks for blank fields and then passes both texts to bmicalculater. A help
 * button in the header opens a dialog of categories. If a screen started from here returns result
 * code 1001, this activity also returns 1001 and closes.
 */
package com.fennonex.ui.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

public class BMICalculator extends Activity implements OnClickListener,
		IResultConstants {
	private Activity activity;
	private LayoutInflater mInflater;
	private Dialog mDialog;
	private View mView;
	RadioButton radioMale;
	RadioButton radioFemale;
	RadioGroup relativeGender;
	ImageView back, infobtn;
	private TextView bmitxt;
	private EditText height, weight, age;
	private Intent intent;
	private Button submit;
	private RelativeLayout header;
	private Headermanager headermanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmi_calculator);
		activity = this;
		initialiseUI();

	}

	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.bmi_calculator));
		// The second argument selects a header variant; HealthGraph passes 1 for its own header.
		headermanager.getHeader(header, 0);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		back = headermanager.getLeftButton();
		back.setVisibility(View.VISIBLE);
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		// The back button only closes this screen, so nothing on it is saved.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		infobtn = headermanager.getRightButton();
		headermanager.setButtonRightSelector(R.drawable.help,
				R.drawable.helppress);
		infobtn.setVisibility(View.VISIBLE);
		infobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCustomDialog();
			}
		});

		radioMale = (RadioButton) findViewById(R.id.radioMale);
		radioFemale = (RadioButton) findViewById(R.id.radioFemale);
		SetTheme.setAlterTextColor(radioMale, activity);
		SetTheme.setAlterTextColor(radioFemale, activity);
		height = (EditText) findViewById(R.id.etHeight);
		weight = (EditText) findViewById(R.id.etWeight);
		age = (EditText) findViewById(R.id.etAge);
		bmitxt = (TextView) findViewById(R.id.txtYourBmiCount);
		submit = (Button) findViewById(R.id.imgComputeBmi);
		// Only the submit button uses the activity's own onClick; back and help use their own
		// anonymous listeners.
		submit.setOnClickListener(this);
		submit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
						R.drawable.submitpress));
	}

	/**
	 * Each call inflates a fresh categories view and builds a new Dialog stored in mDialog, so the
	 * close icon dismisses the dialog from that same call.
	 */
	private void showCustomDialog() {
		mInflater = (LayoutInflater) getBaseContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.bmi_categories, null);

		mDialog = new Dialog(this, R.style.pregDialog);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(mView);
		mDialog.show();
		RelativeLayout relativeLayout = (RelativeLayout) mView
				.findViewById(R.id.relativebmi);
		// The background is applied after show(), using the view inflated above.
		SetTheme.setDialogBg(relativeLayout, activity);

		ImageView imclose = (ImageView) mView.findViewById(R.id.imclose);
		imclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		// Compares by object identity; submit is the only view registered with this listener.
		if (arg0 == submit) {
			// Any view in the window can supply the window token, so the age field is enough to
			// close the keyboard whichever field has focus.
			hideKeyBoard(activity, age);
			// Height is checked first: if both fields are blank, only height gets the error and
			// its watcher, and weight is flagged on a later press.
			if (height.getText().toString().equals("")) {

				Utils.setErrorForTextView(height,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(height, getResources().getString(
						R.string.FIELD_BLANK));

			} else if (weight.getText().toString().equals("")) {

				Utils.setErrorForTextView(weight,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(weight, getResources().getString(
						R.string.FIELD_BLANK));

			} else if (height.getText().toString().equals("")
					&& weight.getText().toString().equals("")) {

				Utils.setErrorForTextView(height,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(height, getResources().getString(
						R.string.FIELD_BLANK));
				Utils.setErrorForTextView(weight,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(weight, getResources().getString(
						R.string.FIELD_BLANK));

			} else {
				
				String bmi = bmicalculater(height.getText().toString(), weight
						.getText().toString());
				// A null result means a field did not parse as a number or the height was zero, so
				// the label is shown without a value.
				if (bmi == null) {
					bmitxt.setText(getBaseContext().getString(R.string.your_bmi));
				} else {
					bmitxt.setText(getBaseContext().getString(R.string.your_bmi)
							+ " " + bmi);
				}

			}
		}
	}

	// height in centimetres, weight in kilograms
	private String bmicalculater(String height, String weight) {

		float heghtvalue;
		float weightvalue;
		// Both texts must parse as floats; text such as "abc" ends the calculation with null
		// instead of throwing.
		try {
			heghtvalue = Float.parseFloat(height);
			weightvalue = Float.parseFloat(weight);
		} catch (NumberFormatException e) {
			return null;
		}
		float w = weightvalue;
		System.out.println("check w" + w);
		System.out.println("check height" + heghtvalue);
		// Centimetres to metres: height 170 gives 1.7, squared 2.89, so weight 65 gives 65 / 2.89,
		// about 22.49.
		float h_inmeter = heghtvalue / 100;
		System.out.println("check h in meter" + h_inmeter);
		float h = 0;
		h = h_inmeter * h_inmeter;
		System.out.println("check h" + h);
		// A height of zero would divide by zero and give Infinity or NaN, so null is returned and
		// the label shows no number.
		if (h == 0) {
			return null;
		}
		float bmi = w / h;
		System.out.println("bmi" + bmi);

		String bmivalue = null;
		// The float is turned into text with its full default precision; no rounding is done.
		bmivalue = String.valueOf(bmi);

		return bmivalue;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing result 1001 up and finishing lets a whole chain of screens close together.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}

	/**
	 * Static so that other code can call it with any context and a view from the window whose
	 * keyboard is to be hidden.
	 */
	public static void hideKeyBoard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Activity.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}

}
