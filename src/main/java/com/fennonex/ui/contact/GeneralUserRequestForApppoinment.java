/*
 * Reuses the feedback layout to collect a name, contact number and message as an appointment
 * request. It posts them, with the stored user id, to the same endpoint and field names that
 * Feedback uses. initialiseUI looks up only the header, the three inputs and the send view, and
 * attaches a listener only to send. On send, the same blank-field checks run and then
 * postFeedback. Success shows SuccessRequest and finishes; anything else shows the common error.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;

public class GeneralUserRequestForApppoinment extends Activity implements IAPIConstants, IResponseConstatant, IResultConstants {

    private EditText name;
    private EditText contactno;
    private EditText message;
    private Intent intent;
    /**
     * Held as a plain View because only its clicks are used.
     */
    private View imgSend;
    private Headermanager headermanager;
    private RelativeLayout header;
    private Activity activity;
    private CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        activity = this;

        initialiseUI();

    }

    private void initialiseUI() {
        // Lookups have no casts and rely on the generic return type of findViewById.
        header = findViewById(R.id.relativeHeader);
        // Same layout as Feedback, but the header shows the appointment title.
        headermanager = new Headermanager(this, getResources().getString(R.string.Request_for_Appointment));
        headermanager.getHeader(header, 1);
        contactno = findViewById(R.id.etNumber);
        name = findViewById(R.id.etName);
        message = findViewById(R.id.etMessage);
        imgSend = findViewById(R.id.imgSend);
        imgSend.setOnClickListener(new Click());
        // Created once here and reused by each request postFeedback sends.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);

    }

    /**
     * The request reuses the feedback field names, so the appointment text travels as "message".
     * Keys and values are paired by index.
     */
    private void postFeedback(String name_value, String contactno, String message) {
        String[] name = {"user_id", "name", "contactnumber", "message"};
        String[] value = {AppPreferenceManager.getUSERID(activity), name_value, contactno, message};
        ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/postfeedback", name, value, mProgressDialog, this);
        favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String data) {
                System.out.println("response=" + data);
                if (data != null) {
                    // Any response text containing "Success" counts as accepted. A null response
                    // or any other text leaves the form open with the common error.
                    if (data.contains("Success")) {

                        Utils.showtoast(activity, getBaseContext().getString(R.string.SuccessRequest));


                        // The toast is shown before finish, so it stays visible after the screen
                        // closes.
                        GeneralUserRequestForApppoinment.this.finish();
                    } else {
                        Utils.showToast(getResources().getString(R.string.common_error_message), activity);

                    }
                } else {
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                }
            }
        });
        favourites.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // A 1001 result from a child screen is passed up by setting the same code and
            // finishing; other codes do nothing.
            case 1001:
                setResult(1001);
                finish();
                break;

        }
    }

    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Only the send view is handled; clicks from any other view fall through with no
            // effect.
            if (v == imgSend) {

                // Checks run in order: name, contact, message. Only the first blank field is
                // flagged per click, and whitespace-only text counts as filled.
                if (name.getText().toString().equals("")) {
                    Utils.setErrorForTextView(name, getResources().getString(R.string.FIELD_BLANK));
                    Utils.textWatcherForTextView(name, getResources().getString(R.string.FIELD_BLANK));


                } else if (contactno.getText().toString().equals("")) {
                    Utils.setErrorForTextView(contactno, getResources().getString(R.string.FIELD_BLANK));
                    Utils.textWatcherForTextView(contactno, getResources().getString(R.string.FIELD_BLANK));


                } else if (message.getText().toString().equals("")) {
                    Utils.setErrorForTextView(message, getResources().getString(R.string.FIELD_BLANK));
                    Utils.textWatcherForTextView(message, getResources().getString(R.string.FIELD_BLANK));


                }
                else if ((name.getText().toString().equals("")) && (contactno.getText().toString().equals("")) && (message.getText().toString().equals(""))) {
                    Utils.setErrorForTextView(name, getResources().getString(R.string.FIELD_BLANK));
                    Utils.textWatcherForTextView(name, getResources().getString(R.string.FIELD_BLANK));
                    Utils.setErrorForTextView(contactno, getResources().getString(R.string.FIELD_BLANK));
                    Utils.textWatcherForTextView(contactno, getResources().getString(R.string.FIELD_BLANK));
                    Utils.setErrorForTextView(message, getResources().getString(R.string.FIELD_BLANK));
                    Utils.textWatcherForTextView(message, getResources().getString(R.string.FIELD_BLANK));


                }

                else {

                    // The post is sent right after the internet check without testing its outcome
                    // here.
                    Utils.checkInternetAndFinish(activity);

                    GeneralUserRequestForApppoinment.this.postFeedback(name.getText().toString(), contactno.getText().toString(), message.getText().toString());
                }
            }

        }
    }


}
