/*
 * Lets the user cancel one appointment. initialiseUI shows the date and department passed in the
 * intent and styles the screen. The Save button runs a connectivity check and a Yes/No
 * confirmation, then posts the user id, appointment id and typed reason to the cancel endpoint. A
 * reply whose status is Success in any letter case sets the static isBack flag, returns RESULT_OK
 * and closes the screen; any other status only shows a failure toast. The Cancel and header back
 * buttons just close the screen.
 */
package com.fennonex.ui.finder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import org.json.JSONObject;

public class cancellation extends Activity implements View.OnClickListener,
		IAPIConstants, IJSONTagConstants, IIntentPassValues,
		IResponseConstatant {

	private RelativeLayout header;
	private Headermanager headermanager;
	private Activity activity;
	private TextView dateText, deptText;
	private String date, department;
	private Context context;
	private Button save, cancel;
	private ImageView back;
	private CustomProgressDialog mProgressDialog;
	private Bundle bundle;
	String appointmentid;
	private EditText msgEditTxt;
	/**
	 * Static, so it outlives this screen; it is set true after a successful cancel, and nothing in
	 * this class sets it back to false.
	 */
	public static boolean isBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_appointment);
		activity = this;
		initialiseUI();
		setListeners();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getBaseContext().getString(
				R.string.cancellation));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		save = (Button) findViewById(R.id.btnSave);
		// Each button gets a two-state drawable built from the normal and pressed images.
		save.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		cancel = (Button) findViewById(R.id.btnCancel);
		cancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		dateText = (TextView) findViewById(R.id.txtData);
		deptText = (TextView) findViewById(R.id.txtDepartment);
		context = this;
		msgEditTxt = (EditText) findViewById(R.id.etMessage);
		// Lets the reason span several lines.
		msgEditTxt.setSingleLine(false);

		// The dialog is shown during setup and dismissed at its end.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		bundle = getIntent().getExtras();
		// Without extras the date and department labels keep their layout text and appointmentid
		// stays null.
		if (bundle != null) {
			date = bundle.getString("date");
			department = bundle.getString("department");
			appointmentid = bundle.getString("appointment_id");
			dateText.setText(date);
			deptText.setText(department);
		}

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);
		mProgressDialog.dismiss();
	}

	private void setListeners() {
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == back) {
			finish();
		} else if (view == save) {
			if (Utils.checkInternet(context)) {
				deletealert();
			} else {
				Utils.showtoast(context,getString(R.string.Internet_check));
			}

		} else if (view == cancel) {
			// Hides the soft keyboard that the reason field may have opened before the screen
			// closes.
			Utils.hideKeyBoard(activity);
			finish();
		}
	}

	private void deleteAppointmentApi() {
		String[] name = { "user_id", "appointment_id", "reason" };
		// Names and values are parallel arrays matched by index, so the reason sent is whatever
		// text the field holds at confirmation time.
		String[] value = { AppPreferenceManager.getUSERID(context),
				appointmentid, msgEditTxt.getText().toString() };
		Apimanager apiClass = new Apimanager("http://203.0.113.10:8081/clinic/api/users/cancelappointment", name,
				value, this, true);
		apiClass.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response=" + response);
				if (response != null) {
					try {
						JSONObject valueObject = new JSONObject(response);
						JSONObject subobject = valueObject
								.getJSONObject("response");
						String status = subobject.optString("status");
						if (status != null) {
							if (status.equalsIgnoreCase("Success")) {
								isBack = true;
								// -1 is Activity.RESULT_OK, which tells the launching screen that
								// the cancellation succeeded.
								setResult(-1);
								Utils.showToast(getResources().getString(
										R.string.Successremove), context);
								finish();
							} else {
								Utils.showToast(getResources().getString(
										R.string.RequestFailed), context);
							}
						}
					} catch (Exception e) {
						// A parse failure only prints the stack trace; the screen stays open and
						// no message is shown.
						e.printStackTrace();
					}
				}
			}
		});
		apiClass.execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Utils.hideKeyBoard(activity);
		finish();
	}

	private void deletealert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// setCancelable(false) means the dialog closes only through Yes or No; Yes starts the
		// request and then dismisses the dialog.
		alertDialogBuilder.setMessage(getString(R.string.deleteMsg))
				.setCancelable(false)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								deleteAppointmentApi();
								dialog.cancel();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
