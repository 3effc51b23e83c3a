/*
 * Drives the sign-in screen: the login button checks that both fields are filled, then a
 * background task posts the credentials to the sign-in endpoint and, with the user id that call
 * returns, posts again to fetch an unread alert count. Both calls write their results into shared
 * instance fields, which onPostExecute reads on the UI thread to persist the profile and choose
 * the next screen from the returned status text. A successful login restarts the registration
 * service and opens the screen picked by the stored click type. A child screen that returns result
 * code 1001 makes this screen return 1001 as well and close.
 */
package com.fennonex.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.adapter.CommonAlert;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.GoogleRegisterationService;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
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
 * Sign-in activity; it also acts as the touch listener for the sign-up link, while the login
 * button and forgot-password link use the inner Click listener.
 */
public class Login extends Activity implements IResultConstants,
		IAPIConstants, IResponseConstatant, IJSONTagConstants,
		View.OnTouchListener {

	private EditText username, password;
	private TextView tvForgotPasssword, tvSignup;
	private Activity activity;
	private Headermanager headermanager;
	private RelativeLayout header;
	private ImageView splitImage;
	private Button txtLogin;
	private Intent intent;
	Bundle extras;
	private RelativeLayout txtHeader;
	/**
	 * Response fields filled by logincall and alertcountcall on the background thread and read
	 * later by onPostExecute; they are instance fields so that values can pass between the two
	 * threads and the two calls.
	 */
	private String status, usertype, mrno, cprno, userid, alert_response,
			fullname, phno, unreadcount;
	private RelativeLayout relativeMAin;
	// Progress Dialog
	private CustomProgressDialog mProgressDialog;
	/**
	 * Set to true when a request or JSON parse fails; onPreExecute clears it before each attempt
	 * so that an earlier failure does not block a new one.
	 */
	private boolean isexception = false;
	private String login_response;
	InternetManager manager;
	//for google reg service
	private Intent googleregserviceintent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		activity = this;
		initialiseUI();
	}

	/**
	 * This method initialises different views defined in xml layout
	 */
	private void initialiseUI() {

		tvForgotPasssword = (TextView) findViewById(R.id.tvForgotPassword);
		tvSignup = (TextView) findViewById(R.id.tvSignup);

		username = (EditText) findViewById(R.id.edtPatientId);
		password = (EditText) findViewById(R.id.edtPassword);

		txtLogin = (Button) findViewById(R.id.txtLogin);
		txtHeader = (RelativeLayout) findViewById(R.id.relativeHeaders);

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.signin));
		headermanager.getHeader(header, 1);

		splitImage = headermanager.getLeftButton();
		relativeMAin = (RelativeLayout) findViewById(R.id.relativeMAin);

		SetTheme.setBaseBG(relativeMAin, activity);

		splitImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		tvForgotPasssword.setPaintFlags(tvForgotPasssword.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		tvSignup.setPaintFlags(tvSignup.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		txtLogin.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		// Extras are stored but not read anywhere else in this class.
		extras = getIntent().getExtras();
		txtHeader.setVisibility(View.VISIBLE);

		txtLogin.setOnClickListener(new Click());
		tvSignup.setOnTouchListener(this);
		tvForgotPasssword.setOnClickListener(new Click());
		// A dialog is created here, but DownloadApiCall.onPreExecute creates a new one for each
		// login, replacing this reference.
		mProgressDialog = CustomProgressDialog.show(activity, true);

		CustomProgressDialog.loadingTxt.setText(R.string.loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	// This is for Login API Call
	private void signupApiCall(String email, String password) {

		// Name and value arrays are parallel: the entry at index i of name is sent with the entry
		// at index i of value, so both must keep the same length and order. The device type is
		// always sent as the literal "2".
		String[] name = { "email", "password", "device_id", "devicetype" };
		String[] value = { email, password, Utils.getDeviceID(activity), "2" };
		ApiClass favourites = new ApiClass(
				"http://203.0.113.10:8081/RBH/api/users/signin", name, value,
				mProgressDialog, this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response=" + response);

				// A null response skips parsing and shows only the generic error toast.
				if (response != null) {
					JSONObject jsonobj1;
					JSONObject value;
					try {
						jsonobj1 = new JSONObject(response);

						value = jsonobj1.optJSONObject("response");
						status = value.optString("status");
						usertype = value.optString("userType");
						mrno = value.optString("mrno");
						cprno = value.optString("cprno");
						fullname = value.optString("fullname");
						AppPreferenceManager.savefullname(fullname, activity);
						AppPreferenceManager.saveMRNO(mrno, activity);
						AppPreferenceManager.saveCPRNO(cprno, activity);
						AppPreferenceManager.saveUSERID(
								value.optString("user_id"), activity);
						System.out.println("result"
								+ value.optString("status"));
						System.out.println("result2"
								+ value.optString("userType"));
						System.out.println("result3"
								+ value.optString("vcode"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Status checks are substring tests, so any status text that contains
					// "Success" counts as success; the user type then picks the branch, and both
					// known types open the same dashboard.
					if (status.contains("Success")) {

						if (usertype.contains("GENERAL")) {
							intent = new Intent(activity,
									DashBoardSecond.class);
							startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

						} else if (usertype.contains("REG")) {
							intent = new Intent(activity,
									DashBoardSecond.class);
							startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

						}

					} else if (status.contains("validationPending")) {
						intent = new Intent(activity, ConfirmationPage.class);
						// The trimmed username is passed under "key" so the confirmation screen
						// knows which account is awaiting validation.
						intent.putExtra("key",
								username.getText().toString().trim());
						startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

					} else if (status.contains("InvalidUser")) {
						Utils.showToast(
								getResources().getString(R.string.invalid_user),
								activity);
					} else {
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message),
								activity);
					}

				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);
				}

			}
		});

		favourites.execute();
	}

	// This is for Login API Call
	private void logincall(String URL, String username, String password) {

		// Same parallel-array form as signupApiCall, with a fifth field, device_user_id, taken
		// from the user id saved by an earlier login.
		String[] name = { "email", "password", "device_id", "devicetype",
				"device_user_id" };
		String[] value = { username, password, Utils.getDeviceID(activity),
				"2", AppPreferenceManager.getUSERID(activity) };
		manager = new InternetManager(URL);
		try {
			// Runs synchronously on the calling thread and is only called from doInBackground, so
			// the network request never blocks the UI thread.
			login_response = manager.commonPostData(URL, name, value);
			System.out.println("Api Class Response" + login_response);

			if (login_response != null) {
				JSONObject jsonobj1;
				JSONObject value1;
				try {
					jsonobj1 = new JSONObject(login_response);

					// If the body has no "response" object, optJSONObject returns null and the
					// next optString throws a NullPointerException; the outer catch turns that
					// into isexception = true. Missing keys inside the object give an empty
					// string, not null.
					value1 = jsonobj1.optJSONObject("response");
					status = value1.optString("status");
					usertype = value1.optString("userType");
					mrno = value1.optString("mrno");
					cprno = value1.optString("cprno");
					// userid is kept in a field because alertcountcall, run right after this
					// method, posts it as its only parameter.
					userid = value1.optString("user_id");
					phno = value1.optString("phone");
					fullname = value1.optString("fullname");
					System.out.println("result" + value1.optString("status"));
					System.out.println("result2" + value1.optString("userType"));
					System.out.println("result3" + value1.optString("vcode"));
				} catch (JSONException e) {
					e.printStackTrace();
					isexception = true;
				}

			} else {
				Utils.showToast(getResources().getString(
						R.string.common_error_message), activity);
			}

		} catch (Exception e) {
			e.printStackTrace();
			isexception = true;
		}

	}

	private void alertcountcall(String URL) {

		String[] name = { "user_id" };
		// Depends on logincall having already set userid; doInBackground keeps that order.
		String[] value = { userid };
		manager = new InternetManager(URL);
		try {
			alert_response = manager.commonPostData(URL, name, value);
			System.out.println("Api Class Response" + alert_response);

			if (alert_response != null) {
				JSONObject jsonobj1;
				JSONObject value1;
				try {
					jsonobj1 = new JSONObject(alert_response);

					value1 = jsonobj1.optJSONObject("response");
					// optString returns an empty string when "count" is absent, so unreadcount is
					// never null once parsing succeeds.
					unreadcount = value1.optString("count");

				} catch (JSONException e) {
					e.printStackTrace();
					isexception = true;
				}

				// The count is saved only when the raw response text contains "count" anywhere,
				// for example a body like {"response":{"count":"3"}} stores "3".
				if (alert_response.contains("count")) {
					AppPreferenceManager.saveCount(unreadcount, activity);
				}

			} else {
				Utils.showToast(getResources().getString(
						R.string.common_error_message), activity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is passed up as this activity's own result before it finishes, so a screen opened
		// from here can close the whole chain back to this screen's caller in one step.
		if (resultCode == 1001) {
			this.setResult(1001);
			finish();
		}
	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Views are matched by identity against the stored fields, so one Click instance can
			// serve several views.
			if (v == txtLogin) {

				// The username is checked before the password, so when both are empty only the
				// username error is shown and the password is checked on the next tap. Each error
				// comes with a text watcher on the same field.
				if (username.getText().toString().equals("")) {
					Utils.setErrorForEditText(username, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(username, getResources()
							.getString(R.string.FIELD_BLANK));

				} else if (password.getText().toString().equals("")) {

					Utils.setErrorForEditText(password, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(password, getResources()
							.getString(R.string.FIELD_BLANK));

				} else if (username.getText().toString().equals("")
						&& password.getText().toString().equals("")) {
					Utils.setErrorForEditText(username, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(username, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.setErrorForEditText(password, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(password, getResources()
							.getString(R.string.FIELD_BLANK));

				} else if (Utils.checkInternet(activity)) {

					DownloadApiCall downloadHomeIcons = new DownloadApiCall();
					downloadHomeIcons.execute();
				} else {
					AlertManager
							.toast(activity.getResources().getString(
									R.string.Internet_check), activity);
				}

			} else if (v == tvForgotPasssword) {
				intent = new Intent(activity, ForgotPasssword.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (v == tvSignup) {
				// Sign-up needs a stored registration id. If a real username is already saved
				// (non-empty and not the fixed default value), the user is asked before going on.
				if (!AppPreferenceManager.getRegid(activity).equals("")) {
					if (!AppPreferenceManager.getUsername(activity).equals("")
							&& !AppPreferenceManager.getUsername(activity)
									.equals("normal@user.example")) {
						alert();

					} else {
						Intent i = new Intent(Login.this, GDSCSignup.class);
						startActivity(i);
					}
				} else {
					AlertManager
							.toast(activity.getResources().getString(
									R.string.gcm_error_message), activity);
				}
			}

		}
	}

	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is created for each attempt, and isexception is cleared so that this
			// request's outcome alone decides the result.
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();
			isexception = false;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			mProgressDialog.dismiss();
			// status stays null when the request itself failed
			if (!isexception && status != null) {
				if (status.contains("Success")) {
					// Profile values are persisted only here on success, after the background
					// thread has filled them; the typed username and password are saved as well
					// through setPreference.
					AppPreferenceManager.savefullname(fullname, activity);
					AppPreferenceManager.saveMRNO(mrno, Login.this);
					AppPreferenceManager.saveCPRNO(cprno, Login.this);
					AppPreferenceManager.saveUSERID(userid, Login.this);
					AppPreferenceManager.savephno(phno, Login.this);
					AppPreferenceManager.saveRegistrationStatus(2, Login.this);
					AppPreferenceManager.setPreference(activity, username
							.getText().toString(), password.getText()
							.toString());
					// start google gcm registration service.
					googleregserviceintent=new Intent(Login.this,GoogleRegisterationService.class);
					// Stopping before starting means an already running instance of the service is
					// stopped before a new start is requested.
					activity.stopService(googleregserviceintent);
					activity.startService(googleregserviceintent);
					
					callintent();
				} else if (status.contains("validationPending")) {
					// Unlike the success branch, only the phone number is saved before the
					// confirmation screen opens, so a pending user has no stored profile yet.
					AppPreferenceManager.savephno(phno, Login.this);
					intent = new Intent(activity, ConfirmationPage.class);
					startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

				} else if (status.contains("InvalidUser")) {
					Utils.showToast(
							getResources().getString(R.string.invalid_user),
							activity);
				} else {
					Utils.showToast(
							getResources().getString(
									R.string.common_error_message), activity);
				}
			} else {
				// Reached when either call set isexception or the sign-in response gave no status.
				Utils.showToast(
						getResources().getString(
								R.string.common_error_message), activity);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The two requests run one after the other on the worker thread; onPostExecute runs
			// only after both have returned, so the alert count is saved before any navigation.
			logincall("http://203.0.113.10:8081/RBH/api/users/signin",
					username.getText().toString(), password.getText()
							.toString());
			alertcountcall("http://203.0.113.10:8081/RBH/api/users/alertunread");
			return null;
		}
	}

	private void callintent() {
		// The stored click type picks the screen that opens after login: for example 3 opens
		// ReminderHome, while any value with no branch, such as 7, opens DashBoardSecond.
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
		} else if (AppPreferenceManager.getclicktype(activity) == 8) {
			intent = new Intent(activity, AmbulanceBookingHistory.class);
		} else {
			intent = new Intent(activity, DashBoardSecond.class);
		}
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		// The already-logged-in flag is set only after the next screen has been requested, and
		// only on a successful login.
		AppPreferenceManager.saveIsalreadylogin(true, activity);
	}

	private void alert() {

		// The dialog cannot be dismissed with back: "yes" opens the sign-up screen, and "no"
		// closes this login screen as well.
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setMessage(getResources().getString(R.string.already_haave_mail))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								intent = new Intent(activity, GDSCSignup.class);
								startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

							}
						})
				.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								Login.this.finish();
							}
						});

		alert.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Navigation happens on ACTION_DOWN, so touching the view is enough to open the next
		// screen. The text color is switched to the selection color and straight back to white
		// within the same call.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("Action Down");
			if (v == tvForgotPasssword) {
				tvForgotPasssword.setTextColor(getResources().getColor(
						R.color.txtSelectionColor));
				intent = new Intent(activity, ForgotPasssword.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				tvForgotPasssword.setTextColor(getResources().getColor(
						R.color.white));
			} else {
				tvSignup.setTextColor(getResources().getColor(
						R.color.txtSelectionColor));
				// Only tvSignup is registered with this listener in initialiseUI, and its touch
				// opens CommonAlert rather than going through the sign-up checks in Click.
				Intent i = new Intent(this, CommonAlert.class);
				startActivity(i);
				tvSignup.setTextColor(getResources().getColor(R.color.white));
			}

			break;
		case MotionEvent.ACTION_UP:

			break;
		}
		// Returning false leaves the event unconsumed, so the rest of the gesture keeps reaching
		// the view.
		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
}
