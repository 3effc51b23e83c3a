/*
 * Collects the patient's details and the first two answers of the feedback form, then hands them
 * to FeedbackSmileyPage. init prefills name and mobile number from AppPreferenceManager, stamps
 * today's date, and keeps selRadioOne and selRadioTwo in step with the checked radio buttons. The
 * next button checks that name and mobile are filled in before passing every value as a string
 * extra. A RESULT_OK coming back is passed up to FeedbackHomeActivity before this page finishes.
 */
package com.fennonex.ui.rbhfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * First feedback page: personal details and the first two questions.
 */
public class FeedbackPageOne extends Activity implements View.OnClickListener {

	private Headermanager headermanager;
	private ImageView splitIcon;
	private Button mNxtBtn;
	private RelativeLayout header;
	private Context mContext;
	private EditText mNameEdTxt, mMobileEdTxt, mMrNoEdTxt, etOthers;
	private RadioGroup mRadioGrpOne, mRadioGrpTwo;
	private TextView mDateTxt;
	/**
	 * These hold the text of the checked button in each group rather than its id, because the text
	 * is what is sent onward.
	 */
	private String selRadioOne, selRadioTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback_one);
		mContext = this;
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * method to initialize variables.
	 */
	private void init() {
		headermanager = new Headermanager(this, getResources().getString(R.string.feedback));
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager.getHeader(header, false, 0);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon = headermanager.getLeftButton();
		splitIcon.setOnClickListener(this);
		mNxtBtn = (Button) findViewById(R.id.nxtBtn);
		mNxtBtn.setOnClickListener(this);

		mNameEdTxt = (EditText) findViewById(R.id.etName);
		mNameEdTxt.setText(AppPreferenceManager.getFullname(mContext));
		mMobileEdTxt = (EditText) findViewById(R.id.etMobile);
		mMobileEdTxt.setText(AppPreferenceManager.getphno(mContext));
		mMrNoEdTxt = (EditText) findViewById(R.id.etMrNo);
		mDateTxt = (TextView) findViewById(R.id.txtDate);
		Calendar c = Calendar.getInstance();
		// Pads a one-digit day with a leading zero so the day always has two digits: day 5 gives
		// "05" and day 15 stays "15". The month is the short display name in the default locale,
		// joined as day-month-year with hyphens.
		if (String.valueOf(c.get(Calendar.DAY_OF_MONTH)).length() < 2) {
			mDateTxt.setText("0" + c.get(Calendar.DAY_OF_MONTH) + "-"
					+ c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + "-"
					+ c.get(Calendar.YEAR));
		} else {
			mDateTxt.setText(c.get(Calendar.DAY_OF_MONTH) + "-"
					+ c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + "-"
					+ c.get(Calendar.YEAR));
		}
		mRadioGrpOne = (RadioGroup) findViewById(R.id.relativeYesNo);
		mRadioGrpTwo = (RadioGroup) findViewById(R.id.relativeQuesTwo);
		etOthers = (EditText) findViewById(R.id.etOthers);

		// Reads the initial selections, which requires each group to have a button checked in the
		// layout. With none checked the id is -1, findViewById returns null and getText throws.
		selRadioOne = ((RadioButton) findViewById(mRadioGrpOne.getCheckedRadioButtonId())).getText().toString();
		selRadioTwo = ((RadioButton) findViewById(mRadioGrpTwo.getCheckedRadioButtonId())).getText().toString();

		// The listeners refresh the stored text on every change, so the values sent are whatever
		// is checked when next is pressed.
		mRadioGrpOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selRadioOne = ((RadioButton) findViewById(mRadioGrpOne.getCheckedRadioButtonId())).getText().toString();
			}
		});
		mRadioGrpTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selRadioTwo = ((RadioButton) findViewById(mRadioGrpTwo.getCheckedRadioButtonId())).getText().toString();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		} else if (v == mNxtBtn) {
			// Name is checked before mobile, and only the first empty field gets an error and a
			// watcher. The MR number and the other-text field may be left blank.
			if (mNameEdTxt.getText().toString().equals("")) {
				Utils.setErrorForEditText(mNameEdTxt, getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(mNameEdTxt, getResources().getString(R.string.FIELD_BLANK));

			} else if (mMobileEdTxt.getText().toString().equals("")) {
				Utils.setErrorForEditText(mMobileEdTxt, getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(mMobileEdTxt, getResources().getString(R.string.FIELD_BLANK));
			} else {
				Intent intent = new Intent(mContext, FeedbackSmileyPage.class);
				// These keys are the same ones FeedbackPageThree reads from its "bundle" extra.
				intent.putExtra("name", mNameEdTxt.getText().toString());
				intent.putExtra("mobile", mMobileEdTxt.getText().toString());
				intent.putExtra("mr_no", mMrNoEdTxt.getText().toString());
				intent.putExtra("date", mDateTxt.getText().toString());
				intent.putExtra("selRadioOne", selRadioOne);
				// The free text is appended after a space: a choice of "Other" with "parking"
				// typed gives "Other parking", and an empty field leaves a trailing space.
				intent.putExtra("selRadioTwo", selRadioTwo+" "+etOthers.getText().toString());
				startActivityForResult(intent, 9002);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes success up the chain, since FeedbackHomeActivity finishes when it sees RESULT_OK
		// for its own request.
		if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
