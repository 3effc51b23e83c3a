/*
 * Collects a registration form (name, city, phone with country code, medical record number,
 * document type and number, username and password), checks it, asks the user to confirm the phone
 * number, then posts the phone to a sign-up endpoint. On load, initialiseUI wires the views, fills
 * name and city from saved preferences and calls getAuthDocuments, which fills docList and the
 * document spinner in the same order, so a spinner position indexes docList directly. When sign-up
 * reports Success, alert saves every captured field to preferences and opens ConfirmationPage with
 * them as extras. A result code of 1001 from that page closes this activity.
 */
package com.fennonex.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.fennonex.model.DocumentCodeModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the country-code spinner; the document-type spinner uses the
 * separate OnItemSelectedListnerCustom.
 */
public class GDSCSignup extends Activity implements IAPIConstants, IResultConstants, IResponseConstatant, IJSONTagConstants, AdapterView.OnItemSelectedListener {
    private EditText firstName, phoneno, edt_city, etMedicalRecordNo, etDocumentNumber, etUserName, etPassword;
    private RadioButton male, female;
    private ImageView back;
    private Button imgSignup, Submit;
    private ImageView splitImage;
    private Intent intent;
    private Spinner spinPhCode;
    private RelativeLayout relativeMAin;
    private Activity activity;
    private TextView phCodeText;
    private ArrayAdapter<CharSequence> adapter;
    /**
     * status and vcode come from the sign-up response; status stays null until a response parses,
     * and the Submit branch depends on that.
     */
    private String vcode, usertype, status, validation_code;
    /**
     * Stays empty unless a registration id was saved in preferences, and is sent as the device_id
     * parameter.
     */
    private String deviceid = "";
    /**
     * Both API callbacks share this flag: each call resets it to false, and it turns true when
     * that call's response fails to parse as JSON.
     */
    private boolean isexception = false;
    private RelativeLayout header;
    private Spinner spnrDocType;
    private ArrayAdapter<CharSequence> docAdapter;
    /**
     * Document id/name pairs in server order, kept parallel to the entries of spnrDocType.
     */
    ArrayList<DocumentCodeModel> docList = new ArrayList<DocumentCodeModel>();
    private ArrayAdapter<String> countryadapter;
     private Headermanager headermanager;
     private CustomProgressDialog mProgressDialog;
     private ScrollView relScrollView;
    /**
     * Filled only after validation passes and read later by alert, so they always hold the last
     * accepted form.
     */
    String phone = "", first_name = "", gender = "", city = "", country = "", mrno = "";
    String docId = "", docNumber = "", username = "", password = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity must be assigned before initialiseUI, because every helper there receives it as
        // context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        activity = this;
        initialiseUI();
    }

    private void initialiseUI() {
        System.out.println("initialiseUI 123---------->");
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        String title = getResources().getString(R.string.registration);
        headermanager = new Headermanager(activity, title);
        headermanager.getHeader(header, 1);
        back = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
         relativeMAin = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMAin, activity);
        spnrDocType = (Spinner) findViewById(R.id.spnrDocType);
        relScrollView = (ScrollView) findViewById(R.id.relScrollView);
        // Hides the keyboard when a finger lifts off the form; returning false leaves the touch to
        // the scroll view, so scrolling still works.
        relScrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
	                Utils.hideKeyBoard(activity);
	            }
				return false;
			}
		});
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Utils.hideKeyBoard(activity);
                finish();
            }
        });
        // The header back button gets a click handler but is then hidden, so in practice only the
        // hardware back key in onKeyDown leaves this screen.
        back.setVisibility(View.GONE);
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        imgSignup = (Button) findViewById(R.id.imgSignup);
        firstName = (EditText) findViewById(R.id.etfirstName);
        edt_city = (EditText) findViewById(R.id.etCity);
        phoneno = (EditText) findViewById(R.id.etPHNno);
        Submit = (Button) findViewById(R.id.submit);
         imgSignup.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(
                activity, R.drawable.submit,  R.drawable.submitpress));
        imgSignup.setOnClickListener(new Click());
        Submit.setOnClickListener(new Click());
        spinPhCode = (Spinner) findViewById(R.id.spnrcountry);
        male = (RadioButton) findViewById(R.id.radioMale);
        female = (RadioButton) findViewById(R.id.radioFemale);
        SetTheme.setAlterTextColor(male, activity);
        SetTheme.setAlterTextColor(female, activity);
        firstName.setText(AppPreferenceManager.getFullname(activity));
        edt_city.setText(AppPreferenceManager.getcity(activity));
        // One progress dialog is created here and handed to both ApiClass calls.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        Log.v("LOG", "FLOW! DEV ID" + AppPreferenceManager.getRegid(activity));
        if (!AppPreferenceManager.getRegid(activity).equals(""))
            deviceid = AppPreferenceManager.getRegid(activity);
        phCodeText = (TextView) findViewById(R.id.phCodeText);
        etMedicalRecordNo = (EditText) findViewById(R.id.etMedicalRecordNo);
        etDocumentNumber = (EditText) findViewById(R.id.etDocumentNumber);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        // The medical record field starts as "(00)". Parentheses are stripped before checking, so
        // a typed "(00)123" is validated and sent as "00123".
        etMedicalRecordNo.setText("(00)");
        phCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinPhCode.performClick();
            }
        });
        activity.getResources().getStringArray(R.array.country_codes);
        // Builds the country spinner from the country_codes array; onItemSelected reads
        // country_phone_codes at the same position, so both arrays must stay the same length and
        // order.
        adapter = ArrayAdapter.createFromResource(this, R.array.country_codes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPhCode.setAdapter(adapter);
        spinPhCode.setOnItemSelectedListener(this);
        // Preselects index 1, so the selection listener fills the phone field with that entry's
        // dialing code and sets country.
        spinPhCode.setSelection(1);
        Utils.showToast(activity.getString(R.string.reg_toast), activity);
        // The document spinner stays empty until this request answers.
        getAuthDocuments();
    }

    /**
     * Sends only the phone, device id, device type "2" and stored user id; the other form values
     * reach ConfirmationPage through alert, not through this request.
     */
    private void signupApiCall(String phone, final String firstName) {
        isexception = false;
        String[] name = {"phone", "device_id", "devicetype", "user_id"};
        String[] value = {phone, deviceid, "2", AppPreferenceManager.getUSERID(activity)};
        ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/signupwithphone", name, value, mProgressDialog, this);
        favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {

            @Override
            public void dataDownloadedSuccessfully(String response) {
                // A null response and a response that fails to parse both end in the same generic
                // error toast.
                if (response != null) {
                    try {
                        Log.e("response ", "response received");
                        JSONObject parentObj = new JSONObject(response);
                        JSONObject responseObj = parentObj.getJSONObject("response");
                        status = responseObj.optString("status");
                        usertype = responseObj.optString("userType");
                        vcode = responseObj.optString("vcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isexception = true;
                    }
                    if (!isexception) {
                        // A response that parses but whose status does not contain "Success" shows
                        // nothing and leaves the form open.
                        if (status.contains("Success")) {
                            AppPreferenceManager.setUserFullName(activity, firstName);
                            // The full name and registration status 1 are saved before the
                            // confirmation page opens.
                            AppPreferenceManager.saveRegistrationStatus(1, activity);
                            alert(getResources().getString(R.string.cnfrmation) + getResources().getString(R.string.vrfctn_code) + vcode);
                        }
                    } else
                        Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                } else
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
            }
        });
        favourites.execute();
    }

    /**
     * Writes the captured fields, vcode, HIS credentials and document id/number to preferences,
     * then starts ConfirmationPage for a result. The extras carry the same values, with type
     * "signup" and an empty key.
     */
    private void alert(String msg) {
        AppPreferenceManager.savecity(city,activity);
        AppPreferenceManager.savevcode(vcode,activity);
        AppPreferenceManager.savefullname(first_name,activity);
        AppPreferenceManager.saveGender(gender, activity);
        AppPreferenceManager.savecountry(country, activity);
        AppPreferenceManager.savephno(phone, activity);
        AppPreferenceManager.saveMRNO(mrno,activity);
        AppPreferenceManager.setHISUserName(activity, username);
        AppPreferenceManager.setHISUserPassword(activity, password);
        AppPreferenceManager.setDumentTypeIdAndData(activity,docId,docNumber);
        intent = new Intent(activity, ConfirmationPage.class);
        intent.putExtra("type", "signup");
        intent.putExtra("key", "");
        intent.putExtra("vcode", vcode);
        intent.putExtra("phone", phone);
        intent.putExtra("gender", gender);
        intent.putExtra("first_name",first_name);
        intent.putExtra("city", city);
        intent.putExtra("country", country);
        intent.putExtra("mr_no",mrno);
        intent.putExtra("doc_type",docId);
        intent.putExtra("doc_number",docNumber);
        intent.putExtra("his_user_name",username);
        intent.putExtra("his_user_password",password);
        startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity that returns 1001 closes this
        // screen, whatever the request code.
        if(resultCode ==1001){
            this.finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Child 0 of the spinner is the view showing the current selection; it is recoloured on
        // each change.
        TextView txt = (TextView) adapterView.getChildAt(0);
        SetTheme.setAlterTextColor(txt, activity);
        String[] autoText = activity.getResources().getStringArray(R.array.country_phone_codes);
        String[] autoTextVal = activity.getResources().getStringArray(R.array.country_codes);
        // Choosing a country overwrites the whole phone field with that country's code prefix, so
        // any digits typed earlier are lost.
        phoneno.setText(autoText[position]);
        country = autoTextVal[position];
        // For "Others" the label is forced and an error is put on the phone field at once, since
        // no dialing code applies.
        if (autoTextVal[position].equalsIgnoreCase("Others")) {
            txt.setText("Others");
            Utils.setErrorForEditText(phoneno, getResources().getString(R.string.ph_error));
            Utils.textWatcherForSpinnerEditText(phoneno, getResources().getString(R.string.ph_error),1);
        }

    }

    /**
     * Returns the text between the first open and the next close after it. For example, ("a(12)b",
     * "(", ")") gives "12", and ("((x)", "(", ")") gives "(x" because the search for close starts
     * right after the first open. It returns null if any argument is null or either delimiter is
     * not found.
     */
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }

        int start = str.indexOf(open);
        if (start != -1) {
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }

        }
        return null;

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the keyboard and finishes on back, but still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.hideKeyBoard(activity);
           finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Get the auth Docs from the server
     */
    private void getAuthDocuments() {

        isexception = false;
        String[] name = new String[]{"language_type"};
        String[] value = new String[]{""+ AppPreferenceManager.getlanguagetype(activity)};
        ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getAuthDocuments", name, value, mProgressDialog, this);
        favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String response) {
                JSONObject parentObj = null;
                String[] docName = null;
                // If the response is null or fails to parse, no adapter is attached. The selected
                // position then stays negative, and the range check in Click blocks submission.
                if (response != null) {
                    try {
                        parentObj = new JSONObject(response);
                        JSONArray responseArray = parentObj.getJSONArray("response");
                        docName = new String[responseArray.length()];
                        // docName[i] and docList entry i come from the same object, which keeps
                        // spinner position and list index aligned.
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject colunmObj = responseArray.getJSONObject(i);
                            docList.add(i, new DocumentCodeModel(
                                    colunmObj.optString("document_id"),
                                    colunmObj.optString("document_name")));
                            docName[i] = colunmObj.optString("document_name");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        isexception = true;
                    }
                    if (!isexception) {
                        docAdapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_spinner_item,
                                (docName));
                        docAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnrDocType.setAdapter(docAdapter);
                        spnrDocType.setOnItemSelectedListener(new OnItemSelectedListnerCustom());


                    }
                }
            }
        });
        favourites.execute();

    }
    /**
     * One instance serves each button; the view identity decides which branch runs.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == imgSignup) {
                System.out.println("initialiseUI 1234---------->");
                boolean validation = false;
                Utils.checkInternetAndFinish(activity);
                // Parentheses are removed only for the validity check. For example,
                // "(971)501234567" is checked as "971501234567", but the empty check and the
                // submitted phone use the raw text.
                String phoneno1 = phoneno.getText().toString().replaceAll("\\(", "").replaceAll("\\)","");
                mrno = etMedicalRecordNo.getText().toString();
                mrno  = mrno.replaceAll("[()]","");
                System.out.println("initialiseUI 1236---------->"+mrno);
                // This else-if chain flags only the first failure among empty phone, invalid phone
                // and invalid record number. The mandatory-field checks below run on their own, so
                // several fields can show errors at once.
                if (phoneno.getText().toString().equals("")) {
                    validation = true;
                    Utils.setErrorForEditText(phoneno, getResources().getString(R.string.ph_error));
                    Utils.textWatcherForEditText(phoneno, getResources().getString(R.string.ph_error));
                } else if (!Utils.isValidPhoneNumber(phoneno1)) {
                    validation = true;
                    Utils.setErrorForEditText(phoneno, getResources().getString(R.string.ph_error));
                    Utils.textWatcherForEditText(phoneno, getResources().getString(R.string.ph_error));
                } else if (!Utils.isValidMrNumber(mrno)) {
                    System.out.println("initialiseUI 1235---------->"+mrno);
                    System.out.println("initialiseUI 1235---------->"+etMedicalRecordNo.getText().toString());
                    validation = true;
                    Utils.setErrorForEditText(etMedicalRecordNo, "Enter your medical record number with 00");
                    Utils.textWatcherForEditText(etMedicalRecordNo, "Enter your medical record number with 00");
                }
                // Runs on the raw text, so the default "(00)" counts as non-empty here and is left
                // to isValidMrNumber.
                if(etMedicalRecordNo.getText().toString().equalsIgnoreCase("")){
                    validation = true;
                    Utils.setErrorForEditText(etMedicalRecordNo, getResources().getString(R.string.mandatory_filed));
                    Utils.textWatcherForEditText(etMedicalRecordNo, getResources().getString(R.string.mandatory_filed));
                }
                if(etDocumentNumber.getText().toString().equalsIgnoreCase("")){
                    validation = true;
                    Utils.setErrorForEditText(etDocumentNumber, getResources().getString(R.string.mandatory_filed));
                    Utils.textWatcherForEditText(etDocumentNumber, getResources().getString(R.string.mandatory_filed));
                }
                if(etUserName.getText().toString().equalsIgnoreCase("")){
                    validation = true;
                    Utils.setErrorForEditText(etUserName, getResources().getString(R.string.mandatory_filed));
                    Utils.textWatcherForEditText(etUserName, getResources().getString(R.string.mandatory_filed));
                }
                if(etPassword.getText().toString().equalsIgnoreCase("")){
                    validation = true;
                    Utils.setErrorForEditText(etPassword, getResources().getString(R.string.mandatory_filed));
                    Utils.textWatcherForEditText(etPassword, getResources().getString(R.string.mandatory_filed));
                }


                // Guards the docList.get call below against an empty or never-loaded document
                // list.
                if (spnrDocType.getSelectedItemPosition() < 0 || spnrDocType.getSelectedItemPosition() >= docList.size()) {
                    validation = true;
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                }
                if (!validation) {
                    // Form values are copied into the fields only now, so a failed validation
                    // never changes what alert will save.
                    phone = phoneno.getText().toString();
                    city = edt_city.getText().toString();
                    first_name = firstName.getText().toString();
                    System.out.println("Medical Number---------->"+mrno);
                    mrno = etMedicalRecordNo.getText().toString();
                    mrno = mrno.replaceAll("[()]","");
                    docNumber = etDocumentNumber.getText().toString();
                    username = etUserName.getText().toString();
                    password = etPassword.getText().toString();
                    docId = docList.get(spnrDocType.getSelectedItemPosition()).getDocumentId();

                    // If neither radio button is checked, gender keeps its earlier value, which
                    // starts as an empty string.
                    if (male.isChecked()) {
                        gender = (getString(R.string.male));
                    } else if (female.isChecked()) {
                        gender = (getString(R.string.female));
                    }AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(R.string.signupalert_Title);
                    alert.setMessage(getResources().getString(R.string.signupalert_msg1)
                            + "\n" + " " + "\n" + phoneno.getText().toString()
                            + "\n" + " " + "\n" + getResources().getString(R.string.signupalert_msg2));
                    alert.setCancelable(false);
                    alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            signupApiCall(phone, first_name);
                        }
                    }).setNegativeButton(R.string.edt, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            phoneno.requestFocus();
                        }
                    });
                    alert.show();
                }

            } else if (v == Submit && status != null && status.contains("Success")) {
                // Reopens the code page only after this form's sign-up came back Success; before that its fields are empty.
                alert(getString(R.string.cnfrmation));
            }
        }
    }

    /**
     * Only recolours the visible label; the chosen document is read later through
     * getSelectedItemPosition when the form is submitted.
     */
    private class OnItemSelectedListnerCustom implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> adapterView, View view, int pos,
                                   long l) {
            TextView txt = (TextView) adapterView.getChildAt(0);
            SetTheme.setAlterTextColor(txt, activity);
        }
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }
}
