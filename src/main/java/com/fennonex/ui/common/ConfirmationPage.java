/*
 * Checks the code sent to a user's phone, then completes signup against a remote users API.
 * onCreate reads profile values from preferences and HIS identity values from intent extras,
 * falling back to preferences, and the code field starts with the stored vcode. Submit runs
 * DownloadApiCall, which sends the phone and code to confirmvccode; a "Success" status starts
 * registerUpdtateApi, which sends the full profile to signup. Depending on the returned status, it
 * either saves login state and routes on through callintent, or opens a dialog leading back to
 * GDSCSignup. Result code 1001 is returned to the caller and passed on from child screens.
 */
package com.fennonex.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IClassConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.NetworkErrorDialog;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.ambulance.AmbulanceBookingHistory;
import com.fennonex.ui.departments.QuestionsList;
import com.fennonex.ui.finder.Appoinmentlist;
import com.fennonex.ui.insurance.InsuranceHome;
import com.fennonex.ui.reminder.ReminderHome;
import com.fennonex.ui.settings.AddMemberHome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constant interfaces are implemented so that their constants, such as
 * REQUESTCODE_NEW_ACTIVITY, can be used unqualified.
 */
public class ConfirmationPage extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IResponseConstatant {

	private RelativeLayout header;
	/**
	 * Each request replaces this with a new InternetManager built from that request's URL.
	 */
	InternetManager manager;
	private TextView txtSend, txtBack;
	private EditText confirmationcode;
	private Intent intent;
	private Button submit;

	private CustomProgressDialog mProgressDialog;
	private ImageView back, splitImage;

	private Activity activity;
	/**
	 * status holds the status string of the confirm or signup response that was parsed last, and
	 * user_id holds the id returned by signup.
	 */
	private String vcode, email, phonenumber, alert_response, user_id, unreadcount,
			status, fullname, usertype;

	private Headermanager headermanager;

	private EditText emailid;
	private Bundle extras;
	
	/**
	 * These are the values sent to the signup endpoint; onCreate overwrites them from extras or
	 * preferences before any request is built.
	 */
	String phone = "";
	String first_name = "";
	String gender = "";
	String city = "";
	String country = "";
	String mrno = "";
	String docType = "";
	String docNumber = "";
	String hisUserName = "";
	String hisPassword = "";
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmation_page);
		activity = this;
		
		extras = getIntent().getExtras();
		if(extras != null){
			type = extras.getString("type");
		}
		
		// The HIS identity fields come from the extras when the caller supplies them.
		if(extras != null){
			mrno = extras.getString("mr_no");
			docType = extras.getString("doc_type");
			docNumber = extras.getString("doc_number");
			hisUserName = extras.getString("his_user_name");
			hisPassword = extras.getString("his_user_password");
		}
		// Fall back to the stored HIS details when none were passed in
		if(docNumber == null || docNumber.equals(""))
		{
			// All five values are replaced together, so a passed mr_no is dropped whenever
			// doc_number is missing or empty. For example, extras with mr_no but no doc_number end
			// up with the stored MRNO.
			mrno = AppPreferenceManager.getMRNO(activity);
			docType = AppPreferenceManager.getHISDocumentId(activity);
			docNumber = AppPreferenceManager.getHISDocumentData(activity);
			hisUserName = AppPreferenceManager.getHISUserName(activity);
			hisPassword = AppPreferenceManager.getHISUserPassword(activity);
		}
		// phone is sent with the code to confirmvccode and again to signup.
		vcode = AppPreferenceManager.getvcode(activity);
		phone = AppPreferenceManager.getphno(activity);
		first_name = AppPreferenceManager.getFullname(activity);
		gender = AppPreferenceManager.getGender(activity);
		city = AppPreferenceManager.getcity(activity);
		country = AppPreferenceManager.getcountry(activity);
		System.out.println("email"+email);
		System.out.println("vcode"+vcode);
		System.out.println("phone"+phone);
		System.out.println("first_name"+first_name);
		System.out.println("gender"+gender);
		System.out.println("city"+city);
		System.out.println("country"+country);
		System.out.println("mrno "+mrno);
		System.out.println("DocId "+docType);
		System.out.println("Document number"+docNumber);
		System.out.println("His name "+hisUserName);
		// initialiseUI runs last because it writes the vcode read above into the code field.
		initialiseUI();

	}

	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		// The header is titled with the registration string, and its left button becomes the back
		// button below.
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.registration));
		headermanager.getHeader(header, 1);
		headermanager
				.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

		txtSend = (TextView) findViewById(R.id.txtResend);
		txtBack = (TextView) findViewById(R.id.txtBack);

		txtSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		txtBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back link returns to GDSCSignup with Type 0, reports 1001 to this screen's
				// caller and closes this screen.
				intent = new Intent(activity, GDSCSignup.class);
				intent.putExtra("Type", 0);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				setResult(1001);
				finish();
			}
		});
		back = headermanager.getLeftButton();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirmationcode = (EditText) findViewById(R.id.edtconfirmcode);
		submit = (Button) findViewById(R.id.submit);
		submit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.submit, R.drawable.submitpress));
		submit.setOnClickListener(new Click());
		// Each request task later creates its own dialog in onPreExecute and replaces
		// mProgressDialog with it.
		mProgressDialog = CustomProgressDialog.show(activity, true);

		// The stored code is filled in so the user can submit it unchanged; Click rejects an empty
		// field.
		confirmationcode.setText(vcode);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

	}

	/**
	 * Runs the confirm request on the calling thread and starts the signup task on a "Success"
	 * status. Any other status shows the common error toast, and nothing is shown when there is no
	 * connection or the response is null.
	 */
	private void confirmationApiCall(String vcode1) {
		// The name and value arrays are paired by position, so name[i] is sent with value[i], e.g.
		// "vcode" with vcode1.
		String[] name = { "phone", "vcode" };
		String[] value = { phone, vcode1 };
		String url = "http://203.0.113.10:8081/ExampleCare/api/users/confirmvccode";

		if (Utils.checkInternet(activity)) {

			manager = new InternetManager(url);
			String response;
			try {
				response = manager.commonPostData(url, name, value);
				System.out.println("Api Class Response confirmatin api"
						+ response);
				if (response != null) {

					try {
						JSONObject obj = new JSONObject(response);

						JSONObject value1Object = obj.optJSONObject("response");

						status = value1Object.optString("status");
						System.out.println("result" + status);

						if (status != null && status.contains("Success")) {

							registerUpdtateApi();
						} else {
							Utils.showToast(
									getResources()
											.getString(
													R.string.common_error_message),
									activity);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sends the signup request in a background task and acts on the status. Success,
	 * UsernameNotAvailable with a returned password, and AlreadyRegistered each store login state
	 * and call callintent; any other status opens credentialErrorDialog.
	 */
	private void registerUpdtateApi() {

		AsyncTask<Void, Integer, String> registrationTAsk = new AsyncTask<Void, Integer, String>() {
			// The 14 names and 14 values are paired by position and evaluated when the task object
			// is created on the UI thread. So "device_id" carries the stored reg id, "devicetype"
			// the fixed "2", "device_user_id" the stored user id and "local_id" the device id.
			String[] name = { "phone", "first_name", "gender",
					"city", "country", "device_id", "devicetype",
					"device_user_id", "local_id",
					"mrno", "username", "password",
					"document_id", "document_data" };
			String[] value = {
					phone,
					first_name,
					gender,
					city,
					country,
					AppPreferenceManager.getRegid(activity),
					"2",
					AppPreferenceManager.getUSERID(activity),
					Utils.getDeviceID(activity),
					mrno,
					hisUserName,
					hisPassword, docType, docNumber };

			String url = "http://203.0.113.10:8081/ExampleCare/api/users/signup";
			// Starts empty, so a request that throws returns "", which onPostExecute treats as an
			// error.
			String response = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// The new dialog is stored in the shared field, so onPostExecute dismisses this
				// one.
				mProgressDialog = CustomProgressDialog.show(activity, true);
				mProgressDialog.show();
			}

			@Override
			protected String doInBackground(Void... params) {
				manager = new InternetManager(url);
				try {
					response = manager.commonPostData(url, name, value);
					System.out.println("Api Class Response registration update api"
									+ response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				mProgressDialog.dismiss();
				if (response != null && !response.equalsIgnoreCase("")) {

					JSONObject value1Object;
					try {
						// Only the nested "response" object is read; status, user_id and password
						// all come from it.
						value1Object = new JSONObject(response).optJSONObject("response");
						status = value1Object.optString("status");
						// The status tests use case-sensitive contains, checked in order. So
						// "alreadyRegisteredIncorrectPassword" does not match the later
						// "AlreadyRegistered" test, and any status containing "Success" takes this
						// branch first.
						if (status.contains("Success")) {
							System.out.println("1");
							AppPreferenceManager.setHISUserName(activity, hisUserName);
							AppPreferenceManager.setHISUserPassword(activity, hisPassword);
							
							// The stored user id is overwritten only when a non-empty id comes
							// back; an empty id keeps the previous value.
							user_id = value1Object.optString("user_id");
							if (user_id != null
									&& !user_id.equalsIgnoreCase("")) {
								AppPreferenceManager.saveUSERID(user_id,
										activity);
							}
							
							// Registration status 2 and the logged-in flag are saved before
							// routing on.
							AppPreferenceManager.saveRegistrationStatus(2,
									activity);
							
							AppPreferenceManager.saveIsalreadylogin(true, activity);

							Utils.showToast(
									getResources()
											.getString(
													R.string.success_registeration),
									activity);

							callintent();

						} else {
							if (status.contains("UsernameNotAvailable")){
								// When the server returns a password for a username that is taken,
								// that returned password is stored instead of the one entered, and
								// the user goes on as registered.
								String pwd = value1Object.optString("password");
								if (pwd != null && !pwd.equalsIgnoreCase("")) {
									System.out.println("2 already registerd in cms and his list");
									AppPreferenceManager.setHISUserName(activity, hisUserName);
									AppPreferenceManager.setHISUserPassword(activity, 
											value1Object.optString("password"));
									
									user_id = value1Object.optString("user_id");
									if (user_id != null
											&& !user_id.equalsIgnoreCase("")) {
										AppPreferenceManager.saveUSERID(user_id,
												activity);
									}
									
									AppPreferenceManager.saveRegistrationStatus(2,
											activity);
									
									AppPreferenceManager.saveIsalreadylogin(true, activity);

									Utils.showToast(
											getResources()
													.getString(
															R.string.success_registeration),
											activity);

									callintent();
								} else {
									// With no password returned, the dialog's button sends the
									// user back to GDSCSignup.
									credentialErrorDialog(
											"Invalid credential",
											"User name is not available.Please try with another user name");
								}
							} else if (status.contains("alreadyRegisteredIncorrectPassword")){
								credentialErrorDialog(
										"Password mismatch",
										"You entered wrong password and mr number combination.Please try with correct combination.");
							} else if (status.contains("InvalidDocument")){
								credentialErrorDialog(
										"Invalid document",
										"Your document verfication failed");
							} else if (status.contains("AlreadyRegistered")){
								// AlreadyRegistered stores the entered HIS credentials and then
								// goes on the same way as Success.
								System.out.println("3");
								AppPreferenceManager.setHISUserName(activity, hisUserName);
								AppPreferenceManager.setHISUserPassword(activity, hisPassword);
								
								user_id = value1Object.optString("user_id");
								if (user_id != null
										&& !user_id.equalsIgnoreCase("")) {
									AppPreferenceManager.saveUSERID(user_id,
											activity);
								}
								
								AppPreferenceManager.saveRegistrationStatus(2,
										activity);
								
								AppPreferenceManager.saveIsalreadylogin(true, activity);

								Utils.showToast(
										getResources()
												.getString(
														R.string.success_registeration),
										activity);

								callintent();
							} else {
								credentialErrorDialog(
										"Oops..",
										"Something is wrong with your account.Please contact the ExampleCare administrater.");
							}
						}
					} catch (JSONException e) {
						 e.printStackTrace();
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message),
								activity);
					}
				} else {
					// A null or empty response, including the "" returned when the request threw,
					// ends here with the common error toast.
					Utils.showToast(
							getResources().getString(
									R.string.common_error_message),
							activity);
				}
			}
		};
		registrationTAsk.execute();
	}

	/**
	 * Shows an alert that cannot be cancelled. Its OK button returns to GDSCSignup with Type 0,
	 * reports 1001 and closes this screen.
	 */
	private void inValidFieldAuthentication(String string) {

		android.app.AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		alert.setTitle("Invalid credential");
		alert.setMessage(string);
		alert.setCancelable(false);
		alert.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						intent = new Intent(activity, GDSCSignup.class);
						intent.putExtra("Type", 0);
						startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
						setResult(1001);
						dialog.dismiss();
						finish();
					}
				});

		alert.show();

	}

	/**
	 * Picks the next screen from the stored click type: 1 Appoinmentlist, 2 QuestionsList, 3
	 * ReminderHome, 4 InsuranceHome, 5 AddMemberHome, 6 Alerts, 7 the intent from
	 * IClassConstants.getIntent, and 8 AmbulanceBookingHistory.
	 */
	private void callintent() {
		if (AppPreferenceManager.getclicktype(activity) == 1) {
			intent = new Intent(activity, Appoinmentlist.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 2) {
			intent = new Intent(activity, QuestionsList.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 3) {
			intent = new Intent(activity, ReminderHome.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 4) {
			intent = new Intent(activity, InsuranceHome.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 5) {
			intent = new Intent(activity, AddMemberHome.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 6) {
			intent = new Intent(activity, Alerts.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 7) {
			intent = IClassConstants.getIntent(activity);
		} else if (AppPreferenceManager.getclicktype(activity) == 8){
			intent = new Intent(activity, AmbulanceBookingHistory.class);
		}
		// After the destination starts, the logged-in flag is saved again and 1001 is returned to
		// the caller before this screen closes.
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		AppPreferenceManager.saveIsalreadylogin(true, activity);
		setResult(1001);
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that finishes with 1001 makes this screen close with 1001 too, which passes the
		// signal further up.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and still passes the event on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	class Click implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == submit) {
				Utils.checkInternetAndFinish(activity);

				// An empty code shows the blank-field error and attaches a watcher with the same
				// message instead of sending a request.
				if (confirmationcode.getText().toString().equals("")) {
					Utils.setErrorForEditText(
							confirmationcode,
							getResources()
									.getString(R.string.FIELD_BLANK));

					Utils.textWatcherForEditText(confirmationcode,
							getResources()
									.getString(R.string.FIELD_BLANK));

				} else {
					// Otherwise the confirm request runs in the background.
					DownloadApiCall downloadHomeIcons = new DownloadApiCall();
					downloadHomeIcons.execute();

				}
			}
		}
	}

	/**
	 * Sends the phone and the entered code to confirmvccode. On a "Success" status it starts
	 * registerUpdtateApi; otherwise it shows the common error toast.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			String[] name = { "phone", "vcode" };
			// The field text is read inside doInBackground, so the code sent is whatever the field
			// holds when the task runs.
			String[] value = { phone, confirmationcode.getText().toString() };
			String url = "http://203.0.113.10:8081/ExampleCare/api/users/confirmvccode";
			String response = "";

			manager = new InternetManager(url);

			try {
				response = manager.commonPostData(url, name, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();

			// A failed request returns "", which passes this null check and makes new JSONObject
			// throw, so it ends in the catch below with the error toast.
			if (result != null) {
				try {
					JSONObject obj = new JSONObject(result);
					JSONObject value1Object = obj.optJSONObject("response");

					status = value1Object.optString("status");
					System.out.println("result" + status);

					if (status != null && status.contains("Success")) {

						registerUpdtateApi();
					} else {
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message),
								activity);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					Utils.showToast(
							getResources().getString(
									R.string.common_error_message),
							activity);
				}

			}
		}

	}
	
	
	/**
	 * Shows the given title and description in a NetworkErrorDialog. Its button returns to
	 * GDSCSignup with Type 0, reports 1001 and closes this screen.
	 */
	private void credentialErrorDialog(String title, String description){
		NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(activity, title, description, 
				new NetworkErrorDialog.onDialogButtonClickListner() {
					
					@Override
					public void click() {
						intent = new Intent(activity, GDSCSignup.class);
						intent.putExtra("Type", 0);
						startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
						setResult(1001);
						finish();
					}
				});
				
				networkErrorDialog.show();
	}
	

}
