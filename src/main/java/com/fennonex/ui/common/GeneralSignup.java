/*
 * Registration screen that collects an email, a password, its confirmation and a phone number,
 * checks them in a fixed order, and asks the user to confirm the phone number before posting a
 * registration request through ApiClass. The download callback parses the reply into the shared
 * status, usertype and vcode fields, then picks a toast or the confirmation-code dialog from the
 * status text. On success the vcode and phone are saved to preferences, and the dialog opens
 * ConfirmationPage for a result. When that page returns result code 1001, this screen passes 1001
 * back to its own caller and closes.
 */
package com.fennonex.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen class
 */
public class GeneralSignup extends Activity implements IResultConstants, IAPIConstants, IResponseConstatant, IJSONTagConstants {

	/**
	 * Holds this screen as the Context used for headers, dialogs, toasts, preferences and the API
	 * call, including inside anonymous listeners.
	 */
	private Activity activity;

	private EditText emailid, phoneno,confirmpswd;

	private Button submit,submittoverification;

	private EditText password;

	/**
	 * Filled from the registration reply inside the download callback; status is reset to null
	 * before each parse so the branches below can detect a failed parse.
	 */
	private String status, usertype, vcode;

	private CustomProgressDialog mProgressDialog;

	private Headermanager headermanager;

	private ImageView back;

	private RelativeLayout header;

	/**
	 * Set only when the confirmation dialog's positive button is pressed, just before
	 * ConfirmationPage is started.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generalsignup);
		activity = this;
		// Must run after setContentView, since initialiseUI looks up its views in the inflated
		// layout.
		initialiseUI();
	}

	/*
	 * Used to initialise UI. Here we are initialising listeners
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.registration));
		// The left header button exists only after getHeader, so getLeftButton and the selector
		// setup must follow this call.
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the screen without setting a result.
				finish();
			}
		});

		emailid = (EditText) findViewById(R.id.etEmail);
		password = (EditText) findViewById(R.id.etPassword);
		confirmpswd= (EditText) findViewById(R.id.etCconfirmPassword);
		phoneno = (EditText) findViewById(R.id.etPHNno);
		submit = (Button) findViewById(R.id.imgSignup);
		submittoverification = (Button) findViewById(R.id.submit);
		// Both buttons get the same listener class, which compares the clicked view against the
		// fields, so the button fields must be assigned first.
		submit.setOnClickListener(new Click());
		submittoverification.setOnClickListener(new Click());
		// The dialog is created once here and handed to ApiClass for each signup request;
		// loadingTxt is read as a static after show.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		submit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
				R.drawable.submitpress));
	}

	// /////////////////////Signup API Call ///////////////////////////////////
	private void signupApiCall(String email, String password, String phone) {

		// name and value are parallel arrays, so name[i] is sent with value[i]; keep both in the
		// same order when adding a parameter.
		String[] name = new String[] { "email", "password", "phone", "device_id", "devicetype" };
		String[] value = new String[] { email, password, phone,
				AppPreferenceManager.getRegid(activity), "2" };
		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/registration", name, value,
				mProgressDialog, this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=" + data);
				if (data != null) {
					// Cleared so a JSONException, or a reply without a "response" object, leaves
					// status null and falls to the generic error toast.
					status = null;
					try {
						JSONObject job = new JSONObject(data);
						JSONObject value = job.getJSONObject("response");
						// optString returns an empty string for a missing key, so a reply without
						// "status" matches none of the contains checks below.
						status = value.optString("status");
						usertype = value.optString("userType");
						vcode = value.optString("vcode");
						System.out.println("result" + value.optString("status"));
						System.out.println("result2" + value.optString("userType"));
						System.out.println("result3" + value.optString("vcode"));

					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (status == null) {
						Utils.showToast(getResources().getString(R.string.common_error_message), activity);
					} else if (status.contains("Success")) {
						AppPreferenceManager.savevcode(vcode, activity);
						// Saves the phone field's text as it is when the reply arrives, not the
						// value sent in the request.
						AppPreferenceManager.savephno(phoneno.getText().toString(), activity);
						// The dialog message is the text of this fixed number followed directly by
						// the received vcode.
						alert(String.valueOf(-32374003) + vcode);

					} else if (status.contains("UserFound")) {
						Utils.showToast(getResources().getString(R.string.user_found), activity);
					}

					else if (status.contains("User already exists with provided Email or Mrno or Cprno")) {
						Utils.showToast(getResources().getString(R.string.user_found), activity);
					} else if (status.contains("Missing")) {
						Utils.showToast(getResources().getString(R.string.error_missing), activity);
					}

				} else {
					Utils.showToast(getResources().getString(R.string.common_error_message), activity);
				}
			}
		});
		favourites.execute();
	}

	// //////////////////////Alert for entering confirmation code//////////////////////
	private void alert(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

		// set title
		alertDialogBuilder.setTitle(R.string.cnfrmtn_code);

		// set dialog message
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.submit_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						intent = new Intent(activity, ConfirmationPage.class);
						// ConfirmationPage receives the trimmed email under "key"; the email sent
						// in the request was not trimmed.
						intent.putExtra("key", emailid.getText().toString().trim());
						startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cancelling only closes the dialog; the saved vcode and phone stay in
						// preferences.
						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any child returning 1001 makes this screen return
		// 1001 and finish.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}
	
	/*
	 * Click listener on the submit buttons
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Checks stop at the first failure and flag only that field, with a text watcher
			// attached. For example, a blank email together with a three-letter password flags
			// only the email.
			if (v == submit) {
				Utils.checkInternetAndFinish(activity);
					if (emailid.getText().toString().equals("")) {
						Utils.setErrorForEditText(emailid, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(emailid, getResources().getString(R.string.FIELD_BLANK));
					} else if (password.getText().toString().equals("")) {
						Utils.setErrorForEditText(password, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(password, getResources().getString(R.string.FIELD_BLANK));
					} else if (confirmpswd.getText().toString().equals("")) {
						Utils.setErrorForEditText(confirmpswd, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(confirmpswd, getResources().getString(R.string.FIELD_BLANK));
					} else if (phoneno.getText().toString().equals("")) {
						Utils.setErrorForEditText(phoneno, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(phoneno, getResources().getString(R.string.FIELD_BLANK));
					}
					else if (emailid.getText().toString().equals("") && password.getText().toString().equals("") 
							&& phoneno.getText().toString().equals("") &&confirmpswd.getText().toString().equals("")) {
					
						Utils.setErrorForEditText(emailid, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(emailid, getResources().getString(R.string.FIELD_BLANK));
						Utils.setErrorForEditText(password, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(password, getResources().getString(R.string.FIELD_BLANK));
						Utils.setErrorForEditText(phoneno, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(phoneno, getResources().getString(R.string.FIELD_BLANK));
						Utils.setErrorForEditText(confirmpswd, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(confirmpswd, getResources().getString(R.string.FIELD_BLANK));
						Utils.setErrorForEditText(confirmpswd, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(confirmpswd, getResources().getString(R.string.FIELD_BLANK));
					} 
					else if (!Utils.isValidEmail(emailid.getText().toString())) {
						Utils.setErrorForEditText(emailid, getResources().getString(R.string.invalid_email));
						Utils.textWatcherForEditText(emailid, getResources().getString(R.string.invalid_email));
					} else if (password.getText().toString().length()<5) {
						Utils.setErrorForEditText(password,  getResources().getString(R.string.pswordlengthwrong));
						Utils.textWatcherForEditText(password, getResources().getString(R.string.pswordlengthwrong));
					}
					else if (!password.getText().toString().equals(confirmpswd.getText().toString())) {
						Utils.setErrorForEditText(confirmpswd,  getResources().getString(R.string.pswordconfirmpassword));
						Utils.textWatcherForEditText(confirmpswd, getResources().getString(R.string.pswordconfirmpassword));
					}
					else {
						// Shown only when every check passes; the phone number is shown between
						// blank lines so the user can confirm it before the request is sent.
						AlertDialog.Builder alert = new AlertDialog.Builder(activity);
						alert.setTitle(R.string.signupalert_Title);
						alert.setMessage(getResources().getString(R.string.signupalert_msg1) + "\n" + " " + "\n"
								+ phoneno.getText().toString() + "\n" + " " + "\n" + getResources().getString(R.string.signupalert_msg2));
						alert.setCancelable(false);
						alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Field values are read again when OK is pressed, not taken from
								// the moment validation passed.
								signupApiCall(emailid.getText().toString(), password.getText().toString(), phoneno
										.getText().toString());

							}
						});
						alert.setNegativeButton(R.string.edt, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Edit returns focus to the phone field so the number can be
								// corrected before submitting again.
								phoneno.requestFocus();

							}
						});
						alert.show();
					}
				}
			}
		}

	}
