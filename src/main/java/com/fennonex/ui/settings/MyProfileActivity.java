/*
 * Shows the signed-in user's profile in editable fields and sends edits back to the server. init
 * wires the header back button, hides the keyboard when a touch on the scroll view ends, and keeps
 * the gender field in step with the radio group. It then starts GetUserDetails, which fetches the
 * profile for the stored user id on a background thread and, back on the UI thread, reads the
 * first profile entry and fills the fields through setUi. setUi also stores UserName, userId and
 * gender, which submitData later sends alongside the edited fields. When the server answers
 * "Success", submitData saves the new name, MR number and email to preferences and leaves the
 * screen.
 */
package com.fennonex.ui.settings;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends Activity implements IJSONTagConstants, IResponseConstatant, IAPIConstants {

    /** The activity. */
    private Activity activity;

    /** The field labels. */
    TextView txtName, txtMobnum, txtEmail, txtCity, txtCountry, txtAge, txtGender, txtId;


    /** The profile input fields. */
    EditText etName, etMobnum, etEmail, etCity, etCountry, etAge, etId,etMRNO;

    /** The gender group. */
    RadioGroup relativeGender;

    /** The gender buttons. */
    RadioButton radioMale, radioFemale;


    /** The img submit. */
    Button imgSubmit;

    /** The user first and second names. */
    String userFirstNAme, userSecondNAme;

    /** The user name and user id. */
    String UserName, userId;


    /** The rel scroll view. */
    ScrollView relScrollView;

    /** The gender. */
    String gender = "Male";

    /** The header. */
    RelativeLayout header;

    /** The headermanager. */
    private Headermanager headermanager;

    /** The split icon. */
    ImageView splitIcon;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity field is set before anything else so that every helper called from init
        // receives this instance as its context.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        init();

    }

    /**
     * Initialises the views and loads the profile.
     */
    public void init() {

        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity, getResources().getString(R.string.profile));
        headermanager.getHeader(header, 1);
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, activity);
        splitIcon = headermanager.getLeftButton();
        splitIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        relScrollView = (ScrollView) findViewById(R.id.relScrollView);
        // The listener returns false, so the scroll view still scrolls normally. The keyboard is
        // hidden only when the finger lifts (ACTION_UP), not on every move.
        relScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Utils.hideKeyBoard(activity);
                }
                return false;
            }
        });

        txtName = (TextView) findViewById(R.id.txtName);
        txtMobnum = (TextView) findViewById(R.id.txtMobnum);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtCity = (TextView) findViewById(R.id.txtCity);
        txtCountry = (TextView) findViewById(R.id.txtCountry);
        txtAge = (TextView) findViewById(R.id.txtAge);
        txtGender = (TextView) findViewById(R.id.txtGender);
        txtId = (TextView) findViewById(R.id.txtId);


        etName = (EditText) findViewById(R.id.etName);
        etMobnum = (EditText) findViewById(R.id.etMobnum);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etCity = (EditText) findViewById(R.id.etCity);
        etCountry = (EditText) findViewById(R.id.etCountry);
        etMRNO = (EditText) findViewById(R.id.etMRNO);
        etAge = (EditText) findViewById(R.id.etAge);
        etId = (EditText) findViewById(R.id.etId);

        relativeGender = (RadioGroup) findViewById(R.id.relativeGender);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        SetTheme.setAlterTextColor(radioMale, activity);
        SetTheme.setAlterTextColor(radioFemale, activity);
        // Keeps gender in step with the selected button. If neither button is checked, gender
        // keeps its previous value. setUi's setChecked calls also pass through here.
        relativeGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 if(radioMale.isChecked()){
					 gender = "Male";
		          }
		          if(radioFemale.isChecked()){
		        	  gender = "Female";
		          }
			}
		});



        // The request is built from the user id stored in preferences. execute returns at once, so
        // the fields stay empty until onPostExecute fills them.
        GetUserDetails details = new GetUserDetails("http://203.0.113.10:8081/RBH/api/users/getmyprofile?user_id="
                + AppPreferenceManager.getUSERID(activity));
        Log.v("responce55", "User id " + AppPreferenceManager.getUSERID(activity));
        details.execute();
    }

    /**
     * Submit data.
     *
     * @param v the v
     */
    public void submitData(final View v) {

        // Captured before the request so that the values saved to preferences on success are those
        // that were submitted, even if the user edits the fields while the call runs.
        final String mrnumber = etMRNO.getText().toString();
        final String fullName = etName.getText().toString();
        // Accepts either a blank email or one that Utils.isValidEmail approves. Any other input
        // skips the call and shows the invalid-email toast.
        if (Utils.isValidEmail(etEmail.getText().toString()) || etEmail.getText().toString().length() == 0) {

            // name and values are parallel arrays matched by index. For example, index 4 pairs
            // "first_name" with the whole name field, and index 6 pairs "last_name" with an empty
            // string. UserName and userId come from setUi and are still null if the profile never
            // loaded.
            String[] name = new String[]{"age", "city", "country", "email", "first_name", "gender", "last_name",
                    "mr_no", "phone", "username", "user_id", "iqama"};


            String[] values = new String[]{etAge.getText().toString(), etCity.getText().toString(),
                    etCountry.getText().toString(), etEmail.getText().toString(), etName.getText().toString(), gender, "",
                    etMRNO.getText().toString(), etMobnum.getText().toString(), UserName, userId, etId.getText().toString()};

            Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/saveprofile", name, values,
                    activity, true);
            apicall.execute();
            apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String data) {
                    if (data != null) {
                        String status;
                        try {
                            Log.v("LOG", "555 " + data);
                            // The reply is expected as {"response": {"status": ...}}. A missing
                            // key or invalid JSON throws, which the catch below turns into the
                            // generic error toast.
                            JSONObject subArray = new JSONObject(data).getJSONObject("response");

                            if ((status = subArray.optString("status")) != null) {
                                if (status.equalsIgnoreCase("Success")) {
                                    // On success, the stored full name, MR number and user name
                                    // are updated, with the email field saved as the user name.
                                    // onBackPressed then closes the screen.
                                    AppPreferenceManager.setUserFullName(activity, etName.getText().toString());
                                    AppPreferenceManager.saveMRNO(mrnumber, activity);
                                    AppPreferenceManager.savefullname(fullName, activity);
                                    AppPreferenceManager.setUserName(activity, etEmail.getText().toString());
                                    Utils.showToast(getResources().getString(R.string.SuccessAdded), activity);
                                    onBackPressed();
                                } else {

                                    // For any status other than "Success", the status text itself
                                    // is shown to the user.
                                    String msg = subArray.optString("status");
                                    Utils.showToast(msg, activity);
                                }
                            }


                        } catch (Exception e) {
                            Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                        }
                    }

                }
            });

        } else {
            // Reached only when the email field is non-empty and fails validation.
            Toast.makeText(activity, R.string.invalid_email, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The Class GetUserDetails.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {

        /**
         * Instantiates a new gets the user details.
         *
         * @param url the url
         */
        public GetUserDetails(String url) {
            this.url = url;

        }

        /** The url. */
        String url;

        /** The responce. */
        String responce;

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.v("responce55", "" + responce);
            // A null response and a parse failure both yield null, and both end in the same error
            // toast.
            JSONObject details = responce != null ? setUserDetails(responce) : null;
            if (details != null) {
                setUi(details);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.common_error_message),
                        Toast.LENGTH_LONG).show();
            }

        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Void doInBackground(Void... params) {
            InternetManager internetManager = new InternetManager(url);
            responce = internetManager.URLRequest();
            return null;
        }

        /**
         * Sets the ui.
         *
         * @param arg0 the new ui
         */
        public void setUi(JSONObject arg0) {
            userFirstNAme = arg0.optString("first_name");
            userSecondNAme = arg0.optString("last_name");
            // Trimming removes the joining space when one part is empty. For example, "Ann" + " "
            // + "" becomes "Ann".
            etName.setText((userFirstNAme + " " + userSecondNAme).trim());
            AppPreferenceManager.setUserFullName(activity, etName.getText().toString());
            etMobnum.setText(arg0.optString("phone"));
            // Removing the key listener stops the phone number from being edited by typing.
            etMobnum.setKeyListener(null);
            etEmail.setText(arg0.optString("email"));
            etCity.setText(arg0.optString("city"));
            etCountry.setText(arg0.optString("country"));
            final String mrnumber = arg0.optString("mr_no");
            etMRNO.setText(mrnumber);
            String age = arg0.optString("age");
            // An age of "0" is shown as an empty field rather than as zero.
            if(age.equals("0")){
            	 etAge.setText("");
            }else{
                etAge.setText(age);
            }
           
            etId.setText(arg0.optString("iqama"));

            UserName = arg0.optString("username");
            userId = arg0.optString("user_id");
            // The server value replaces the default gender. Only "Male" or "Female" change the
            // radio buttons; any other non-empty text leaves them as they were while gender keeps
            // that text. An empty value falls back to "Male".
            gender = arg0.optString("gender");

            if (!gender.equals("")) {
                if (gender.equals("Male")) {
                    radioMale.setChecked(true);
                    radioFemale.setChecked(false);

                } else if (gender.equals("Female")) {
                    radioMale.setChecked(false);
                    radioFemale.setChecked(true);
                }

            } else {
                gender = "Male";
            }
        }

        /**
         * Sets the user details.
         *
         * @param responce the responce
         * @return the jSON object
         */
        public JSONObject setUserDetails(String responce) {
            // Returns the first object in response.profile. A missing key or an empty array throws
            // JSONException, which is logged, and null is returned.
            JSONObject returnJsonObject = null;
            if (responce != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responce).getJSONObject("response").getJSONArray("profile").getJSONObject(0);
                    returnJsonObject = jsonObject;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return returnJsonObject;
        }
    }
}
