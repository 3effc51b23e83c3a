/*
 * Collects a name, contact number and message, checks that none is blank, and posts them with the
 * stored user id through ApiClass. onCreate builds everything in initialiseUI. When
 * isalreadylaunched is true, initialiseUI prefills phone, email and name from
 * AppPreferenceManager, then wires the send, cancel and header back controls. A send click runs
 * the Click checks and then postFeedback, whose listener finishes the screen only when the
 * response text contains "Success". The progress dialog is created once in initialiseUI and handed
 * to each request.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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

public class Feedback extends Activity implements IAPIConstants, IResponseConstatant, IResultConstants {

    private EditText name;
    private EditText emailText;
    private EditText contactno;
    private EditText message;
    private Intent intent;
    private Button imgSend;
    private Headermanager headermanager;
    /**
     * Header's left button, kept so Click can tell it apart from the send button by object
     * identity.
     */
    ImageView splitIcon;
    private RelativeLayout header;
    private Activity activity;
    /**
     * Created once during setup and passed to every ApiClass request that postFeedback builds.
     */
    private CustomProgressDialog mProgressDialog;
    private Button cancel;
    private ScrollView scrollfeddBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        // Kept so the anonymous listeners and API callbacks can pass this screen wherever an
        // Activity is required.
        activity = this;
        initialiseUI();
    }

    private void initialiseUI() {
        //Initializing views and its listeners
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        // The header must be built before its left button is fetched further down, because
        // getLeftButton reads from this Headermanager.
        headermanager = new Headermanager(this, getResources().getString(R.string.feedback));
        headermanager.getHeader(header, 1);
        RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, this);
        contactno = (EditText) findViewById(R.id.etNumber);

        scrollfeddBack = (ScrollView) findViewById(R.id.scrollfeddBack);
        // Hides the keyboard when a finger lifts anywhere on the scroll view. Returning false
        // leaves the event unconsumed, so scrolling and taps on the fields still work.
        scrollfeddBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Utils.hideKeyBoard(activity);
                }
                return false;
            }
        });

        // The phone number is prefilled only after a previous launch; otherwise the field is
        // cleared explicitly.
        if (AppPreferenceManager.isalreadylaunched(this)) {
            String phno = AppPreferenceManager.getphno(this);
            contactno.setText(phno);
        } else {
            contactno.setText("");
        }
        name = (EditText) findViewById(R.id.etName);
        emailText = (EditText) findViewById(R.id.etEmail);
        // Same launch test as for the phone: the email comes from getUsername and the name from
        // getFullname.
        if (AppPreferenceManager.isalreadylaunched(this)) {
            String email = AppPreferenceManager.getUsername(this);
            emailText.setText(email);
            String fullname = AppPreferenceManager.getFullname(this);
            name.setText(fullname);
        } else {
            emailText.setText("");
            name.setText("");
        }
        message = (EditText) findViewById(R.id.etMessage);
        // Lets the message span several lines.
        message.setSingleLine(false);

        imgSend = (Button) findViewById(R.id.imgSend);
        // Both buttons get a background from SelectorManager built from the normal and pressed
        // login button drawables.
        imgSend.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
        cancel = (Button) findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the screen without sending anything.
                finish();
            }
        });
        cancel.setBackgroundDrawable((SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress)));

        splitIcon = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

        // The back icon and send button use separate Click instances, but each instance dispatches
        // on which view was clicked.
        splitIcon.setOnClickListener(new Click());
        imgSend.setOnClickListener(new Click());

        mProgressDialog = CustomProgressDialog.show(activity, true);
        // The loading label is set through the static loadingTxt of CustomProgressDialog, not
        // through the returned instance.
        CustomProgressDialog.loadingTxt.setText(R.string.loading);

        RelativeLayout relativeMAin = (RelativeLayout) findViewById(R.id.relativeMAin);
    }

    //On the click of the device back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and still hands the event to super, whose return value is
        // passed on. Other keys go straight to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The two arrays are paired by index, so their order must stay aligned. For example, "Ann",
     * "555" and "Hi" pair as user_id=stored id, name=Ann, contactnumber=555, message=Hi. The user
     * id comes from preferences, not from the form.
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
                    // Success is a substring test, so any response containing "Success" anywhere
                    // counts. A null response or any other text shows the common error and leaves
                    // the form open for another try.
                    if (data.contains("Success")) {
                        Utils.showtoast(activity,getBaseContext().getString(R.string.send_feedback_success));
                        Feedback.this.finish();
                    } else {
                        Utils.showToast(getResources().getString(R.string.common_error_message), activity);

                    }
                } else {
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                }
            }
        });
        // Starts the request. The outcome arrives only through the listener set above.
        favourites.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. A 1001 from a child screen is passed up by
        // setting the same result and finishing; other codes are ignored.
        switch (resultCode) {
            case 1001:
                setResult(1001);
                finish();
                break;
        }
    }

    //Click Event of Buttons
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Views are matched by identity against the fields set in initialiseUI.
            if (v == imgSend) {

                // Fields are checked in order: name, contact, message. Each click flags only the
                // first blank one, so with name and message both empty only name is marked. The
                // equals("") test treats whitespace-only text as filled.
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

                    // The internet check runs first, but its outcome is not tested here, so the
                    // post follows straight after.
                    Utils.checkInternetAndFinish(activity);

                    // Values are read from the fields at click time, so edits made after an
                    // earlier error are sent.
                    Feedback.this.postFeedback(name.getText().toString(), contactno.getText().toString(), message.getText().toString());
                }
            } else if (v == splitIcon) {
                // The header back icon closes the screen, the same as cancel.
                finish();

            }

        }
    }


}
