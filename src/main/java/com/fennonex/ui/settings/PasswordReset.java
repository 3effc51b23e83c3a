/*
 * Lets the user change their password. intializeUI builds the header and fields, registers the
 * activity as click listener for both the submit button and the back button, and creates the
 * progress dialog that the API call uses. onClick checks the fields in a fixed order and calls
 * resetpaswdApiCall only when every check passes. That call sends the old and new passwords with
 * the stored user id and reacts to the text of the reply. onActivityResult passes result code 1001
 * back to the caller and closes.
 */
package com.fennonex.ui.settings;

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
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

public class PasswordReset extends Activity implements View.OnClickListener, IAPIConstants, IResponseConstatant,
        IResultConstants {

    /** The activity. */
    private Activity activity;

    /** The password fields. */
    private EditText newpassword, confirmpassword, oldpassword;

    /** The submit. */
    private Button submit;

    /** The header. */
    private RelativeLayout header;

    /** The headermanager. */
    private Headermanager headermanager;

    /** The m progress dialog. */
    private CustomProgressDialog mProgressDialog;

    /** The split icon. */
    ImageView splitIcon;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passwordreset);
        activity = this;
        intializeUI();
    }

    /**
     * Intialize ui.
     */
    private void intializeUI() {
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity, getResources().getString(R.string.reset_password));
        headermanager.getHeader(header, 1);
        RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, activity);

        oldpassword = (EditText) findViewById(R.id.edtoldpswd);
        newpassword = (EditText) findViewById(R.id.edtnewpaswrd);
        confirmpassword = (EditText) findViewById(R.id.edtconfirmPassword);
        submit = (Button) findViewById(R.id.submit);

        // SelectorManager supplies a drawable that switches between the normal and pressed submit
        // images.
        submit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
                R.drawable.submit, R.drawable.submitpress));

        splitIcon = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

        splitIcon.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The dialog is created once here and handed to every ApiClass call. Its loading text is
        // set through the static loadingTxt view.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View arg0) {

        // Checks run in order and stop at the first failure: old password blank, new password
        // blank, confirmation blank, new password too short, confirmation mismatch. The failing
        // field shows the error and also gets a text watcher with the same message.
        if (arg0 == submit) {
            Utils.checkInternetAndFinish(activity);
            if (oldpassword.getText().toString().equals("")) {

                Utils.setErrorForEditText(oldpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.textWatcherForEditText(oldpassword, getResources().getString(R.string.FIELD_BLANK));
            } else if (newpassword.getText().toString().equals("")) {

                Utils.setErrorForEditText(newpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.textWatcherForEditText(newpassword, getResources().getString(R.string.FIELD_BLANK));
            } else if (confirmpassword.getText().toString().equals("")) {
                Utils.setErrorForEditText(confirmpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.textWatcherForEditText(confirmpassword, getResources().getString(R.string.FIELD_BLANK));

            } else if (newpassword.getText().toString().equals("")
                    && oldpassword.getText().toString().equals("") && confirmpassword.getText().toString().equals("")) {
            	Utils.setErrorForEditText(newpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.textWatcherForEditText(newpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.setErrorForEditText(oldpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.textWatcherForEditText(oldpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.setErrorForEditText(confirmpassword, getResources().getString(R.string.FIELD_BLANK));
                Utils.textWatcherForEditText(confirmpassword, getResources().getString(R.string.FIELD_BLANK));

            } else if (newpassword.getText().toString().length() < 4) {

                Utils.setErrorForEditText(newpassword, getResources()
                        .getString(R.string.pswordlengthwrong));
                Utils.textWatcherForEditText(newpassword, getResources()
                        .getString(R.string.pswordlengthwrong));
            } else if (!newpassword.getText().toString().equals(confirmpassword.getText().toString())) {

                Utils.setErrorForEditText(confirmpassword, getResources()
                        .getString(R.string.pswordconfirmpassword));
                Utils.textWatcherForEditText(confirmpassword, getResources()
                        .getString(R.string.pswordconfirmpassword));
            } else {
                resetpaswdApiCall(oldpassword.getText().toString(), newpassword.getText().toString());
            }

        } else if (arg0 == splitIcon) {
            finish();
        }
    }

    /**
     * Resetpaswd api call.
     *
     * @param oldpswrd the oldpswrd
     * @param newpswrd the newpswrd
     */
    private void resetpaswdApiCall(String oldpswrd, String newpswrd) {
        // name and value are parallel arrays matched by index. The user id comes from preferences
        // rather than from a field.
        String[] name = new String[]{"oldpwd", "newpwd", "user_id"};
        String[] value = new String[]{oldpswrd, newpswrd, AppPreferenceManager.getUSERID(activity)};

        // ApiClass receives the shared progress dialog and this activity. The listener is attached
        // before execute is called.
        ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/reset", name, value,
                mProgressDialog, this);
        favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {

            @Override
            public void dataDownloadedSuccessfully(String data) {
                System.out.println("response=" + data);
                if (data != null) {
                    // The reply is matched by substring, not parsed. "Success" is checked first,
                    // so a body containing both "Success" and "InvalidUser" counts as success.
                    if (data.contains("Success")) {

                        Utils.showToast(getResources().getString(R.string.successfullyreset), activity);
                        finish();
                    } else if (data.contains("InvalidUser")) {
                        Utils.showToast(getResources().getString(R.string.no_user_found), activity);
                    } else {
                        Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                    }
                } else {
                    // A null reply gets the same generic message as an unrecognised one.
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                }

            }
        });
        favourites.execute();
    }

    /* (non-Javadoc)
 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
 */
@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1001 is passed up to the calling activity before this screen closes. Any
        // other code is ignored.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }
}
