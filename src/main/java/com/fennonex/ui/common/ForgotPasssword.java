/*
 * Lets a user request a password reset by entering an email and an optional phone or MR code. On
 * submit, the email is checked for blank and for format, and then both fields are posted to the
 * forgot endpoint through ApiClass. The reply's response.status text picks one of three toasts,
 * and the screen closes after any reply. Back and Cancel both close the screen without sending
 * anything.
 */
package com.fennonex.ui.common;

import android.app.Activity;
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
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasssword extends Activity implements IAPIConstants,
		IUrlConstants, IResponseConstatant, IResultConstants,
		IJSONTagConstants {

	/**
	 * Only emailid is validated; phnoormr is sent as typed, even if empty.
	 */
	private EditText emailid,phnoormr;
	private Button imgSubmit;
	private ImageView back;
	private RelativeLayout header, relativeMAin;
	private Activity activity;
	private Headermanager headermanager;
	private Intent intent;
	private CustomProgressDialog mProgressDialog;
	private Button btnCancel;
	/**
	 * user_emailid is captured at submit time for the success toast; status is reset and filled by
	 * each reply.
	 */
	private String status,user_emailid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.forgot_password));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		relativeMAin = (RelativeLayout) findViewById(R.id.relativeMAin);
		// Applies the themed base background to the main layout.
		SetTheme.setBaseBG(relativeMAin, activity);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		emailid = (EditText) findViewById(R.id.etEmail);
		phnoormr = (EditText) findViewById(R.id.etMRCode);
		imgSubmit = (Button) findViewById(R.id.imgSubmit);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		imgSubmit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
						R.drawable.submitpress));
		// Both buttons get separate Click instances; onClick decides which action to take by
		// comparing the view's identity.
		imgSubmit.setOnClickListener(new Click());
		btnCancel.setOnClickListener(new Click());
		// Showing the dialog creates it and its static loadingTxt label; it is then dismissed at
		// once, so an instance is ready to hand to ApiClass later.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		mProgressDialog.dismiss();
	}

	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (imgSubmit == v) {
				user_emailid = emailid.getText().toString();
				// This call may finish the activity when there is no connection, so isFinishing is
				// checked to stop validation and the request.
				Utils.checkInternetAndFinish(activity);
				if (activity.isFinishing()) {
					return;
				}
				// A blank email gets the FIELD_BLANK error, plus a watcher attached to the field.
				if (emailid.getText().toString().equals("")) {
					Utils.setErrorForEditText(emailid, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(emailid, getResources()
							.getString(R.string.FIELD_BLANK));
				} else if (emailid.getText().toString().equals("")
						&& phnoormr.getText().toString().equals("")) {
						Utils.setErrorForEditText(emailid, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(emailid, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.setErrorForEditText(phnoormr, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(phnoormr, getResources()
								.getString(R.string.FIELD_BLANK));
						} 
					else {

					// A non-blank email that fails the format check gets invalid_email; only a
					// well-formed email reaches the request.
					if (!Utils.isValidEmail(emailid.getText().toString())) {
						Utils.setErrorForEditText(emailid, getResources()
								.getString(R.string.invalid_email));
						Utils.textWatcherForEditText(emailid, getResources()
								.getString(R.string.invalid_email));
					} else {
						
						forgotpasswordApiCall(emailid.getText().toString(),phnoormr.getText().toString());
					}
				}
			} else if (btnCancel == v) {
				finish();
			}
		}
	}

	// forgot password Api call
	private void forgotpasswordApiCall(String email,String phone)

	{
		// Parallel arrays: the email text is sent as "email" and the second field as
		// "phonenumber".
		String[] name = { "email","phonenumber" };
		String[] value = { email,phone};
		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/forgot", name,
				value, mProgressDialog, activity);

		// The listener is registered before execute, so it is in place before the request starts.
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response=" + response);
				if (response != null) {

					status = "";
					try {
						// Expects an object holding a "response" object with a "status" string; a
						// missing object or bad JSON leaves status as "".
						JSONObject value1Object = new JSONObject(response)
								.optJSONObject("response");
						if (value1Object != null) {
							status = value1Object.optString("status");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

                	// Matches with contains, not equals. For example, "Success" shows chk_mail_1
                	// followed by the email, "No users Found" shows no_user_found, and "" shows
                	// the common error.
                	if (status.contains("Success")) 
                		{
                			Utils.showToast(getResources().getString(
							R.string.chk_mail_1)+" "+user_emailid,activity);

				} else if(status.contains("No users Found"))
				{
					Utils.showToast(getResources().getString(R.string.no_user_found),activity);
				}else {
					Utils.showToast(getResources().getString(R.string.common_error_message),activity);
				}
			} 
				else {
					Utils.showToast(getResources().getString(R.string.common_error_message),activity);
				}
				// The screen closes after every reply, including failures, once the toast is
				// shown.
				finish();
			}
		});
		favourites.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes 1001 up to the caller and closes, matching the other screens' handling.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}

}
