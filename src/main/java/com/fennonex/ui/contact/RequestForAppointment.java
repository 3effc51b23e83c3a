/*
 * Runs an appointment request form: it pre-fills contact fields from AppPreferenceManager, loads
 * departments, doctors and family members from a remote API, and lets the user pick a preferred
 * date and time plus an optional second date and time before posting the request. When the screen
 * is started with intent extras, the department and doctor come fixed from those extras and the
 * department list is not fetched. Otherwise choosing a department starts a doctor request whose
 * callback keeps only that department's doctors. Picking the preferred date asks the server for
 * the first free slot, and the reply fills in the preferred time. Spinner listeners, picker
 * callbacks and network callbacks all read and write shared fields (the mYear/mMonth/mDay date,
 * mHour/mMinute, AM_PM, dateFormatString, the selected ids and the picker routing flags), so the
 * order in which they fire decides what the submit button sends.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.NetworkErrorDialog;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.DepartmentModel;
import com.fennonex.model.DoctoresListModel;
import com.fennonex.model.FamilyModel;
import com.fennonex.theme.SetTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below carry the form's selection state between listeners and API callbacks, and
 * nothing is reset on its own except through clearData.
 */
public class RequestForAppointment extends Activity implements IResultConstants, IAPIConstants, IJSONTagConstants, IResponseConstatant, IIntentPassValues {

    private EditText name, contactno, email, etcprno;
    private TextView prefereddatedisplay, nextprefereddatedisplay, preferedtimedisplay, nextpreferdtimedisply;
    private CustomProgressDialog mProgressDialog;
    private Button imgSubmit;
    private ImageView back;
    private RelativeLayout header;
    private Activity activity;
    /**
     * Departments, providers and familyMember are bound to adapters that are replaced whenever
     * their backing lists are rebuilt.
     */
    private Spinner Departments, providers, familyMember;
    ArrayAdapter<String> deptlistadapter, familyArrayadapter, docterslistadapter;
    private CustomAdapter doctorAdapter;
    /**
     * doctor and doctor_id are parallel lists, so the name at index i belongs to the id at index
     * i. After a department is chosen, index 0 holds the select_doc placeholder with an empty id.
     */
    ArrayList<String> doctor, doctor_id;
    /**
     * Holds the most recent time produced by getAmPm, in 24-hour "HH:mm" form such as "14:05".
     * Both time displays copy it, so it must be set before preferedtimeDisplay or
     * nextpreferedtimeDisplay runs.
     */
    private String AM_PM;
    private EditText etNextPrefDate, etPrefDate;
    private EditText preferedcontact;
    private ScrollView relScrollView;
    private RadioButton male, female;
    /**
     * provider_id and dept_id stay null until a doctor or department is chosen. provider_name
     * starts as "" so that submit and preferred-date taps are refused until a real doctor is
     * picked.
     */
    private String provider_id, dept_id, provider_name = "";
    /**
     * An empty Department means no department is chosen. The click handler tests this string, not
     * isDepartmentSelected.
     */
    private String Department = "", family_id;
    private String gender;
    private Intent intent;
    private Headermanager headermanager;
    /**
     * These flags tell the shared date and time dialog callbacks which display to update. Each
     * click branch sets one flag of a pair to true and the other to false before it opens a
     * picker.
     */
    private boolean ispreferedate = false, isnextpreferddate = false, ispreferedtime = false, isnextpreferedtime = false;
    /**
     * These ids are handed to showDialog and switched on in onCreateDialog to choose between the
     * system date dialog and the system time dialog.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
    /**
     * mYear, mMonth and mDay hold the last picked date, with the month 0-based as in Calendar.
     * Both date pickers overwrite them, so they always reflect whichever picker ran last.
     */
    private int mYear;
    private Spinner spinTimeofDate;
    private int mMonth;

    private int mDay, mHour, mMinute;
    int pos;
    String[] stockArr;
    ArrayList<DoctoresListModel> docterslist = new ArrayList<DoctoresListModel>();
    ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
    /**
     * departmentl carries the select_dep placeholder at index 0, but departmentlid has no
     * placeholder. The id for spinner position p is therefore departmentlid.get(p - 1).
     */
    ArrayList<String> departmentl = new ArrayList<String>();
    ArrayList<String> departmentlid = new ArrayList<String>();
    Boolean isDepartmentSelected = false;
    private int check = 0;
    /**
     * familyMemberList starts with the "myself" entry, and familyMemberid has no matching entry
     * for it, so the two lists are offset by one in the same way as the department lists.
     */
    ArrayList<String> familyMemberList;
    ArrayList<FamilyModel> familyMemberModelList;
    ArrayList<String> familyMemberid;
    /**
     * "0" is sent as familymember when the request is for the user rather than a family member.
     */
    String familyMemberId = "0";
    Bundle extras;
    /**
     * This is true when the activity was started with extras. In that case the department and
     * doctor come from the extras and the spinner listeners skip their reload logic.
     */
    private boolean isfromSpecialist = false;
    /**
     * Set to true when the user acknowledges a submit result dialog. It is public and static, so
     * it outlives this instance and can be read by other classes.
     */
    public static boolean isBack = false;
    /**
     * preDate is set by both preferred-date pickers. nxtDate is set only by the system date dialog
     * on the next-date path, and submit compares the two whenever a next date is shown.
     */
    private Date nxtDate;
    private Date preDate;
    /**
     * This holds the preferred date as zero-padded "yyyy-MM-dd", built by preferddateDisplay.
     * Submit and the slot lookup turn its '-' into '/'.
     */
    private String dateFormatString = "";

    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_appointment);
        activity = RequestForAppointment.this;
        // The date fields are seeded with today first, so the system date dialog opens on the
        // current date the first time it is shown.
        dateIntialize();
        initialiseUI();
        Log.v("LOG", "09102014  RequestForAppointment ");
    }

    /**
     * Copies today's year, 0-based month and day into the shared date fields. mHour and mMinute
     * are left at 0, so the system time dialog first opens at 00:00.
     */
    private void dateIntialize() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Binds every view, fills the contact fields from preferences, starts the list requests and
     * installs the three spinner listeners. The spinners must be looked up before
     * SetValuesSpecialists runs, because that method sets adapters on them.
     */
    private void initialiseUI() {

        System.out.println(" mr no " + AppPreferenceManager.getMRNO(activity));
        RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
        SetTheme.setBaseBG(baseRelative, activity);
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity, getResources().getString(R.string.Request_for_Appointment));
        headermanager.getHeader(header, 1);
        back = headermanager.getLeftButton();
        back.setOnClickListener(new Click());
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

        imgSubmit = (Button) findViewById(R.id.imgSubmit);
        male = (RadioButton) findViewById(R.id.radioMale);
        female = (RadioButton) findViewById(R.id.radioFemale);
        SetTheme.setAlterTextColor(male, activity);
        SetTheme.setAlterTextColor(female, activity);
        relScrollView = (ScrollView) findViewById(R.id.relScrollView);
        // Hides the keyboard when a touch on the scroll view ends. Returning false leaves the
        // event to the ScrollView, so scrolling still works.
        relScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Utils.hideKeyBoard(activity);
                }
                return false;
            }
        });


        providers = (Spinner) findViewById(R.id.spinProviders);
        Departments = (Spinner) findViewById(R.id.spinDept);
        familyMember = (Spinner) findViewById(R.id.spinFamily);
        familyMemberid = new ArrayList<>();
        familyMemberList = new ArrayList<String>();
        familyMemberModelList = new ArrayList<FamilyModel>();

        prefereddatedisplay = (TextView) findViewById(R.id.preferddatepick);

        nextprefereddatedisplay = (TextView) findViewById(R.id.nextprefereddatepick);
        preferedtimedisplay = (TextView) findViewById(R.id.preferedtimepick);
        nextpreferdtimedisply = (TextView) findViewById(R.id.nextpreferdtimepick);

        doctor = new ArrayList<String>();
        doctor_id = new ArrayList<String>();
        // The doctor spinner stays non-clickable until a department is chosen. The Departments
        // listener makes it clickable again on the online path.
        providers.setClickable(false);

        extras = getIntent().getExtras();


        // Any extras at all switch the screen into fixed-doctor mode. SetValuesSpecialists then
        // reads DEPT_NAME, DEPT_ID, name and id from them.
        if (extras != null) {

            isfromSpecialist = true;
            SetValuesSpecialists();


        } else {

            isfromSpecialist = false;
        }


        etcprno = (EditText) findViewById(R.id.etCPRNO);
        name = (EditText) findViewById(R.id.etName);
        name.setText(AppPreferenceManager.getFullname(activity));
        contactno = (EditText) findViewById(R.id.etNumber);
        email = (EditText) findViewById(R.id.etEmail);
        email.setText(AppPreferenceManager.getUsername(activity));
        contactno.setText(AppPreferenceManager.getphno(activity));
        // An MR number of "0" from preferences is treated as absent, so the field is left empty
        // instead of showing the zero.
        if (AppPreferenceManager.getMRNO(activity).equalsIgnoreCase("0")) {
            etcprno.setText("");
        } else {
            etcprno.setText(AppPreferenceManager.getMRNO(activity));
        }
        imgSubmit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit, R.drawable.submitpress));
        imgSubmit.setOnClickListener(new Click());
        // preferedtimedisplay gets no listener here. Its text is written by
        // getLatestAvailableAppointmentDate after a preferred date is chosen.
        prefereddatedisplay.setOnClickListener(new Click());
        nextprefereddatedisplay.setOnClickListener(new Click());
        nextpreferdtimedisply.setOnClickListener(new Click());
        // One progress dialog is shown before the requests start, and the same instance is passed
        // to every ApiClass created on this screen. This method dismisses it directly only on the
        // offline path.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        // When online, the department list is fetched only in normal mode, because fixed-doctor
        // mode already set a single-entry department adapter. The family list is always fetched.
        if (Utils.checkInternet(activity)) {
            if (!isfromSpecialist) {
                departmentl.clear();
                departmentlid.clear();
                getdeptlistApiCall();
            }

            getFamilyMemberApiCall();
        } else {
            mProgressDialog.dismiss();
            Utils.showtoast(activity, getResources().getString(R.string.common_error_message));
        }

        // Position 0 is "myself": the id "0" is sent and the name reverts to the stored full name.
        // Any other position p takes its id from familyMemberid.get(p - 1) and copies that
        // member's name into the name field. For example, with entries ["myself", "A", "B"] and
        // ids ["7", "9"], position 2 gives id "9" and name "B".
        familyMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                SetTheme.setAlterTextColor((TextView) parent.getChildAt(0), activity);

                if (position == 0) {
                    familyMemberId = "0";
                    name.setText(AppPreferenceManager.getFullname(activity));

                } else {
                    familyMemberId = familyMemberid.get(position - 1);
                    name.setText(familyMemberList.get(position));

                }

                Log.v("LOG", "Test55 " + familyMemberId+"  Position " + position);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Any department change, even in fixed-doctor mode, clears the preferred date and time,
        // because the available slot depends on the department and doctor.
        Departments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                SetTheme.setAlterTextColor((TextView) parent.getChildAt(0), activity);
                prefereddatedisplay.setText("");
                preferedtimedisplay.setText("");
                if (!isfromSpecialist) {
                    isDepartmentSelected = true;
                    // For a real department at position p, Department comes from
                    // departmentl.get(p) and dept_id from departmentlid.get(p - 1). For example,
                    // with ["select", "X", "Y"] and ids ["3", "5"], position 2 gives "Y" and "5".
                    if (position != 0) {

                        Department = departmentl.get(position);

                        if (Utils.checkInternet(activity)) {
                            providers.setClickable(true);
                            // The doctor request is started before dept_id is set and before the
                            // doctor list is reset on the lines below. Its callback reads dept_id
                            // and appends to doctor, so it depends on running after this handler
                            // returns.
                            getdoctorslistApiCall();
                        } else {
                            Utils.showtoast(activity, getResources().getString(R.string.Internet_check));
                        }

                        dept_id = departmentlid.get(position - 1);
                        System.out.println("deptid" + dept_id);
                        doctor.clear();
                        doctor_id.clear();
                        // The doctor list is re-seeded with the select_doc placeholder and an
                        // empty id, and the doctor callback appends that department's doctors
                        // after it.
                        doctor.add(getResources().getString(R.string.select_doc));
                        doctor_id.add("");

                    } else {
                        // Choosing the department placeholder empties the doctor list and sets
                        // Department to "". This blocks both the preferred-date picker and submit
                        // until a real department is chosen.
                        doctor.clear();
                        doctor_id.clear();

                        Department = "";
                        docterslistadapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, doctor);

                        // attaching data adapter to spinner
                        providers.setAdapter(docterslistadapter);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The doctor selection also clears the preferred date and time, because the slot lookup
        // uses provider_id.
        providers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                TextView txt = (TextView) parent.getChildAt(0);
                SetTheme.setAlterTextColor(txt, activity);
                prefereddatedisplay.setText("");
                preferedtimedisplay.setText("");
                if (!isfromSpecialist) {


                    System.out.println("spinnersi" + doctor.size());
                    // position indexes the parallel doctor and doctor_id lists. Position 0 yields
                    // the select_doc placeholder and an empty id, which submit rejects by
                    // comparing provider_name with the placeholder text.
                    provider_name = doctor.get(position);
                    System.out.println("provider" + provider_name);
                    provider_id = doctor_id.get(position);
                    System.out.println("provider" + provider_id);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(RequestForAppointment.this, R.string.hello, Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Formats the shared date as month-day-year without zero padding and with a trailing space.
     * For example, month index 2 and day 7 give "3-7-" followed by the year and a space.
     */
    private void prefDateDateDisplay() {
        etPrefDate.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(mMonth + 1).append("-").append(mDay).append("-")
                .append(mYear).append(" "));
    }

    /**
     * Uses the same unpadded month-day-year format as prefDateDateDisplay, but writes to
     * etNextPrefDate.
     */
    private void nextPrefDateDateDisplay() {
        etNextPrefDate.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(mMonth + 1).append("-").append(mDay).append("-")
                .append(mYear).append(" "));
    }


    /**
     * Posts language_type and parses response.doctors into docterslist, clearing that list first.
     * It keeps only doctors whose department field matches dept_id and appends them after the
     * placeholder in doctor and doctor_id, then binds a fresh adapter. The method returns the
     * shared docterslist object straight away, and that list is filled only when the callback
     * runs.
     */
    private ArrayList<DoctoresListModel> getdoctorslistApiCall() {

        String[] name = new String[]{"language_type"};
        String[] value = new String[]{String.valueOf(AppPreferenceManager.getlanguagetype(activity))};

        ApiClass favourites = new ApiClass(
                "http://203.0.113.10:8081/RBH/api/users/doctorslist", name, value,
                mProgressDialog, RequestForAppointment.this);
        favourites
                .setDataDownloadListener(new ApiClass.DataDownloadListener() {

                    @Override
                    public void dataDownloadedSuccessfully(String data) {
                        System.out.println("response=" + data);
                        int i;
                        try {
                            if (data != null) {
                                JSONObject jsnobject = new JSONObject(data);
                                JSONObject responseBlock = jsnobject.getJSONObject("response");
                                JSONArray doctersArray = responseBlock.getJSONArray("doctors");
                                System.out.println("sized" + doctersArray.length());
                                docterslist.clear();
                                for (i = 0; i < doctersArray.length(); i++) {
                                    JSONObject Object = doctersArray.getJSONObject(i);
                                    docterslist.add(getObjectValues(Object));
                                }

                                String[] ss = new String[docterslist.size()];
                                System.out.println("check size" + docterslist.size());
                                for (i = 0; i < docterslist.size(); i++) {

                                    System.out.println("deptid" + dept_id + "depname" + docterslist.get(i).getDeptname() + "doc" + docterslist.get(i).getDoctersname());

                                    // The doctor's "department" value is compared with the
                                    // department id, ignoring case, and not with the department
                                    // name. For example, dept_id "5" keeps only doctors whose
                                    // department field is "5".
                                    if (dept_id.equalsIgnoreCase(docterslist.get(i).getDeptname())) {

                                        doctor.add(docterslist.get(i).getDoctersname());
                                        doctor_id.add(docterslist.get(i).getId());


                                    }
                                }

                                // Index 0 is the placeholder. CustomAdapter hides it from the
                                // drop-down list, but it is still what the closed spinner shows
                                // until a doctor is picked.
                                final int hidingItemIndex = 0;
                                doctorAdapter = new CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, doctor, hidingItemIndex);
                                doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                providers.setAdapter(doctorAdapter);

                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        return;
                    }
                });
        favourites.execute();
        return docterslist;
    }

    /**
     * optString returns "" for a missing key, so a doctor entry without an id, name or department
     * is still added, with empty fields.
     */
    private DoctoresListModel getObjectValues(JSONObject Object)
            throws JSONException {
        DoctoresListModel doctersModel = new DoctoresListModel();
        doctersModel.setId(Object.optString("id"));

        doctersModel.setDoctersname(Object.optString("name"));
        doctersModel.setDeptname(Object.optString("department"));

        return doctersModel;
    }

    /**
     * Maps one department entry. Missing keys become empty strings for the same reason as in
     * getObjectValues.
     */
    private DepartmentModel getObjectValues1(JSONObject Object) throws JSONException {
        DepartmentModel deptModel = new DepartmentModel();
        deptModel.setId(Object.optString("id"));
        deptModel.setDept(Object.optString("department"));

        return deptModel;
    }


    /**
     * Sends the request as two parallel arrays of 13 parameter names and 13 values, matched by
     * index. cpr_no is always sent as an empty string, the MR number goes as mr_no, and
     * familymember comes from the familyMemberId field rather than from a parameter.
     */
    private void apoinmentApiCall(String names, String gender, String contact_no,
                                  String email, String prefered_date,
                                  String next_prefered_date, String providername, String providerid
            , String mrno, String user_id, String dept_id) {

        String[] name = new String[]{"name", "gender", "contact_no", "email",
                "prefered_date", "next_prefered_date", "provider_name",
                "provider_id", "cpr_no", "mr_no", "user_id", "dept_id", "familymember"};
        String[] value = new String[]{names, gender, contact_no, email,
                prefered_date,
                next_prefered_date, providername, providerid,
                "", mrno, user_id, dept_id, familyMemberId};

        ApiClass favourites = new ApiClass(
                "http://203.0.113.10:8081/RBH/api/users/postappointment", name, value,
                mProgressDialog, RequestForAppointment.this);
        favourites
                .setDataDownloadListener(new ApiClass.DataDownloadListener() {

                    @Override
                    public void dataDownloadedSuccessfully(String data) {
                        System.out.println("response=55" + data);
                        if (data != null) {
                            try {

                                JSONObject jsnobject = new JSONObject(data);
                                // optJSONObject returns null when "response" is absent. The calls
                                // below then throw a NullPointerException, which the catch
                                // (Exception) handler logs.
                                JSONObject responseBlock = jsnobject.optJSONObject("response");
                                if (responseBlock.optString("status") != null && responseBlock.optString("status").equalsIgnoreCase("Success")) {

                                    NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(activity, "Success", getResources().getString(R.string.SuccessRequest),
                                            new NetworkErrorDialog.onDialogButtonClickListner() {
                                                @Override
                                                public void click() {

                                                    clearData();

                                                    Utils.hideKeyBoard(activity);
                                                    isBack = true;
                                                    RequestForAppointment.this.finish();
                                                }
                                            }
                                    );
                                    networkErrorDialog.show();

                                } else if (responseBlock.optString("status") != null && responseBlock.optString("status").equalsIgnoreCase("appointmentAlreadyTaken")) {


                                    NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(activity, "Appointment failed", getResources().getString(R.string.appointment_already_taken),
                                            new NetworkErrorDialog.onDialogButtonClickListner() {
                                                @Override
                                                public void click() {

                                                    clearData();

                                                    Utils.hideKeyBoard(activity);
                                                    isBack = true;

                                                }
                                            }
                                    );
                                    networkErrorDialog.show();

                                } else if (responseBlock.optString("status") != null && responseBlock.optString("status").equalsIgnoreCase("onlyOneBookingAllowed")) {

                                    NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(activity, "Appointment failed", getResources().getString(R.string.appointment_one_booking_allowed),
                                            new NetworkErrorDialog.onDialogButtonClickListner() {
                                                @Override
                                                public void click() {

                                                    clearData();

                                                    Utils.hideKeyBoard(activity);
                                                    isBack = true;

                                                }
                                            }
                                    );
                                    networkErrorDialog.show();

                                } else if (responseBlock.optString("status") != null && responseBlock.optString("status").equalsIgnoreCase("AuthenticationFailed")) {
                                    NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(activity, "Authentication failed", getResources().getString(R.string.appointment_authentication_failed),
                                            new NetworkErrorDialog.onDialogButtonClickListner() {
                                                @Override
                                                public void click() {

                                                    clearData();

                                                    Utils.hideKeyBoard(activity);
                                                    isBack = true;
                                                    RequestForAppointment.this.finish();
                                                }
                                            }
                                    );
                                    networkErrorDialog.show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("TAG 06032015 ", "06032015 " + e.getMessage());
                            }
                        } else {
                            clearData();
                            Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                            RequestForAppointment.this.finish();

                        }

                    }
                });
        favourites.execute();
        return;


    }

    /**
     * Builds dateFormatString as yyyy-MM-dd, padding a one-digit month or day with a leading 0,
     * and shows the date as "dd-MMM-yyyy" using the default locale's short month name. For
     * example, month index 2 and day 7 give the year followed by "-03-07", and the display
     * "07-Mar-" followed by the year.
     */
    private void preferddateDisplay() {
        // zero-pad month and day for the yyyy-MM-dd request format
        if (("" + (mMonth + 1)).length() < 2) {
            if (("" + mDay).length() < 2) {
                dateFormatString = new StringBuilder().append(mYear).append("-").append(0)
                        .append(mMonth + 1).append("-").append(0).append(mDay).toString();

            } else {
                dateFormatString = new StringBuilder().append(mYear).append("-").append(0)
                        .append(mMonth + 1).append("-").append(mDay).toString();

            }
        } else {
            if (("" + mDay).length() < 2) {
                dateFormatString = new StringBuilder().append(mYear).append("-")
                        .append(mMonth + 1).append("-").append(0).append(mDay).toString();

            } else {
                dateFormatString = new StringBuilder().append(mYear).append("-")
                        .append(mMonth + 1).append("-").append(mDay).toString();
            }
        }
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before the month so a lenient Calendar cannot roll over. Setting
        // February on the 31st, for example, would otherwise resolve to early March and show the
        // wrong month name.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, mMonth);
        if (("" + mDay).length() < 2) {
            prefereddatedisplay.setText("0" + mDay + "-" + c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + "-" + mYear);
        } else {
            prefereddatedisplay.setText(new StringBuilder().append(mDay).append("-")
                    .append(c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())).append("-")
                    .append(mYear));
        }
        // The slot lookup receives the date with slashes, for example "/03/07" after the year. It
        // uses the current dept_id and provider_id, which is why preferred-date picking requires
        // both to be chosen.
        String prefereddateformatt = dateFormatString.replace("-", "/");

        getLatestAvailableAppointmentDate(AppPreferenceManager.getMRNO(activity), dept_id, provider_id, prefereddateformatt);


    }

    private void preferedtimeDisplay() {
        preferedtimedisplay.setText(AM_PM);

    }


    /**
     * The next preferred date keeps the unpadded month-day-year form with a trailing space. On
     * submit its dashes become slashes, so month index 2, day 7 and time "14:05" produce "3/7/",
     * then the year, then two spaces and "14:05".
     */
    private void nextpreferddateDisplay() {

        nextprefereddatedisplay.setText(new StringBuilder().append(mMonth + 1).append("-").append(mDay).append("-")
                .append(mYear).append(" "));

    }

    private void nextpreferedtimeDisplay() {

        nextpreferdtimedisply.setText(AM_PM);
    }


    /**
     * A single listener class serves every clickable view and picks its branch by comparing the
     * view's identity with the stored fields. This is why separate instances can be attached to
     * each view.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == imgSubmit) {
                // If neither radio button is checked, gender keeps its earlier value, which is
                // null before the first submit.
                if (male.isChecked()) {
                    gender = getString(R.string.male);
                } else if (female.isChecked()) {
                    gender = getString(R.string.female);
                }
                System.out.println("Dept name" + Department + "Doct" + provider_name);
                // Department and doctor must both be real choices, meaning neither empty nor the
                // placeholder text, before any field check runs.
                if (!Department.equalsIgnoreCase("")
                        && !Department.equalsIgnoreCase(getResources().getString(R.string.select_dep))) {
                    if (!provider_name.equalsIgnoreCase("")
                            && !provider_name.equalsIgnoreCase(getResources().getString(R.string.select_doc))) {

                        // Only the first empty field among name, contact number, preferred date
                        // and preferred time gets an error and a text watcher on each tap, so the
                        // fields are reported one at a time.
                        if (name.getText().toString()
                                .equals("")) {
                            Utils.setErrorForEditText(name, getResources().getString(R.string.FIELD_BLANK));
                            Utils.textWatcherForEditText(name, getResources().getString(R.string.FIELD_BLANK));

                        } else if (contactno.getText().toString()
                                .equals("")) {
                            Utils.setErrorForEditText(contactno, getResources().getString(R.string.FIELD_BLANK));
                            Utils.textWatcherForEditText(contactno, getResources().getString(R.string.FIELD_BLANK));

                        } else if (prefereddatedisplay.getText().toString().equals("")) {
                            Utils.setErrorForTextView(prefereddatedisplay, getResources().getString(R.string.FIELD_BLANK));
                            Utils.textWatcherForTextView(prefereddatedisplay, getResources().getString(R.string.FIELD_BLANK));

                        } else if (preferedtimedisplay.getText().toString().equals("")) {
                            Utils.setErrorForTextView(preferedtimedisplay, getResources().getString(R.string.FIELD_BLANK));
                            Utils.textWatcherForTextView(preferedtimedisplay, getResources().getString(R.string.FIELD_BLANK));

                        }
                        else if (!name.getText().toString().equals("") && !contactno.getText().toString().equals("") && !prefereddatedisplay.getText().toString().equals("") && !preferedtimedisplay.getText().toString().equals("")) {

                            if (name.getText().toString().equals("") && contactno.getText().toString().equals("")
                                    && prefereddatedisplay.getText().toString().equals("")
                                    && preferedtimedisplay.getText().toString().equals("")) {
                                Utils.setErrorForEditText(name, getResources().getString(R.string.FIELD_BLANK));
                                Utils.textWatcherForEditText(name, getResources().getString(R.string.FIELD_BLANK));
                                Utils.setErrorForEditText(contactno, getResources().getString(R.string.FIELD_BLANK));
                                Utils.textWatcherForEditText(contactno, getResources().getString(R.string.FIELD_BLANK));
                                Utils.setErrorForTextView(prefereddatedisplay, getResources().getString(R.string.FIELD_BLANK));
                                Utils.textWatcherForTextView(prefereddatedisplay, getResources().getString(R.string.FIELD_BLANK));
                                Utils.setErrorForTextView(preferedtimedisplay, getResources().getString(R.string.FIELD_BLANK));
                                Utils.textWatcherForTextView(preferedtimedisplay, getResources().getString(R.string.FIELD_BLANK));
                            } else if (!nextprefereddatedisplay.getText().toString().trim().equalsIgnoreCase("")) {

                                if (!nextpreferdtimedisply.getText().toString().trim().equalsIgnoreCase("")) {


                                    if (!nextprefereddatedisplay.getText().toString().trim().equalsIgnoreCase("") && !nextpreferdtimedisply.getText().toString().trim().equalsIgnoreCase("")) {

                                        if (!Utils.dateComprison(preDate, nxtDate)) {
                                            Utils.showToast(getResources().getString(R.string.preferred_date_error), activity);
                                        } else {

                                            String preferddateformat = dateFormatString;
                                            System.out.println("Date...." + preferddateformat);
                                            String prefereddateformatt = preferddateformat.replace("-", "/");
                                            System.out.println("DATE API" + prefereddateformatt);

                                            // The preferred value sent is the slash date, a space,
                                            // and the 24-hour time. For example, a slash date
                                            // ending "/03/07" and time "14:05" become that date
                                            // followed by " 14:05".
                                            String org_preferddateformat = prefereddateformatt.toString() + " " + preferedtimedisplay.getText().toString();


                                            String nextpreferddateformatt = nextprefereddatedisplay
                                                    .getText().toString().replace("-", "/");

                                            String org_nextpreferddateformat = nextpreferddateformatt
                                                    .toString() + " " + nextpreferdtimedisply.getText().toString();
                                            apoinmentApiCall(name
                                                            .getText().toString(),
                                                    gender,
                                                    contactno.getText()
                                                            .toString(),
                                                    email.getText()
                                                            .toString(),
                                                    org_preferddateformat,
                                                    org_nextpreferddateformat,
                                                    provider_name,
                                                    provider_id, AppPreferenceManager.getMRNO(activity), AppPreferenceManager.getUSERID(activity), dept_id

                                            );
                                        }
                                    }
                                } else {
                                    Utils.setErrorForTextView(nextpreferdtimedisply, getResources().getString(R.string.FIELD_BLANK));
                                    Utils.textWatcherForTextView(nextpreferdtimedisply, getResources().getString(R.string.FIELD_BLANK));
                                }

                            } else {

                                String preferddateformat = dateFormatString;
                                System.out.println("Date....1" + preferddateformat);
                                String prefereddateformatt = preferddateformat.replace("-", "/");
                                System.out.println("DATE API" + prefereddateformatt);

                                String org_preferddateformat = prefereddateformatt.toString() + " " + preferedtimedisplay.getText().toString();


                                String nextpreferddateformatt = nextprefereddatedisplay
                                        .getText().toString().replace("-", "/");

                                String org_nextpreferddateformat = nextpreferddateformatt
                                        .toString() + " " + nextpreferdtimedisply.getText().toString();
                                apoinmentApiCall(name
                                                .getText().toString(),
                                        gender,
                                        contactno.getText()
                                                .toString(),
                                        email.getText()
                                                .toString(),
                                        org_preferddateformat,
                                        org_nextpreferddateformat,
                                        provider_name,
                                        provider_id, AppPreferenceManager.getMRNO(activity), AppPreferenceManager.getUSERID(activity), dept_id

                                );
                            }

                        } else {

                            Utils.showToast(getResources().getString(R.string.error_mandatory), activity);

                        }

                    } else {
                        Utils.showToast(getResources().getString(R.string.FIELD_BLANK), activity);
                    }
                } else {
                    Utils.showToast(getResources().getString(R.string.FIELD_BLANK), activity);
                }
            } else if (v == prefereddatedisplay) {
                if (!Department.equalsIgnoreCase("")
                        && !Department.equalsIgnoreCase(getResources().getString(R.string.select_dep))) {
                    if (!provider_name.equalsIgnoreCase("")
                            && !provider_name.equalsIgnoreCase(getResources().getString(R.string.select_doc))) {
                        ispreferedate = true;
                        isnextpreferddate = false;
                        showDatePicker();


                    } else {
                        Utils.showToast(getResources().getString(R.string.FIELD_BLANK), activity);
                    }
                } else {
                    Utils.showToast(getResources().getString(R.string.FIELD_BLANK), activity);
                }
            } else if (v == nextprefereddatedisplay) {
                ispreferedate = false;
                isnextpreferddate = true;
                showDialog(DATE_DIALOG_ID);
            } else if (v == preferedtimedisplay) {

                ispreferedtime = true;
                isnextpreferedtime = false;
                showTimePicker();
            } else if (v == nextpreferdtimedisply) {

                ispreferedtime = false;
                isnextpreferedtime = true;
                showDialog(TIME_DIALOG_ID);
            } else if (v == back) {

                RequestForAppointment.this.finish();

            }

        }

    }

    /**
     * Shows a full-screen translucent date dialog that the back key cannot dismiss, so it closes
     * only through Set or Cancel. Set always overwrites the shared date fields and closes the
     * dialog. The display and the slot lookup are updated only when Utils.dateComprisonToday
     * accepts the new date.
     */
    private void showDatePicker() {

        final Dialog alrtDbldr = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LayoutInflater inflate = activity.getLayoutInflater();
        View view = inflate.inflate(R.layout.inflate_date_picker, null);
        RelativeLayout relativeDate = (RelativeLayout) view.findViewById(R.id.datePickerBase);
        RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
        SetTheme.setDialogBg(relativeDate, activity);
        SetTheme.setBaseTitle(relativeHeader, activity);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);

        Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
        buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));

        buttonSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePicker.clearFocus();
                mYear = datePicker.getYear();
                mMonth = datePicker.getMonth();
                mDay = datePicker.getDayOfMonth();
                // The deprecated Date constructor takes years counted from 1900 and a 0-based
                // month, and yields local midnight of the chosen day.
                preDate = new Date(mYear - 1900, mMonth, mDay);
                if (Utils.dateComprisonToday(preDate)) {
                    preferddateDisplay();
                } else {
                    Utils.showToast(getResources().getString(R.string.today_date_errors), activity);

                }


                alrtDbldr.cancel();

            }
        });
        Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
        buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));


        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alrtDbldr.cancel();
            }
        });


        alrtDbldr.setContentView(view);
        alrtDbldr.setCancelable(false);
        alrtDbldr.show();

    }

    /**
     * Shows a full-screen, non-cancelable 24-hour time dialog. Set stores the hour and minute,
     * formats them through getAmPm with seconds zeroed, and always writes the result to the
     * preferred time display, regardless of the time flags.
     */
    private void showTimePicker() {
        final Dialog alrtDbldr = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LayoutInflater inflate = activity.getLayoutInflater();
        View view = inflate.inflate(R.layout.inflate_timepicker, null);
        RelativeLayout relativeMains = (RelativeLayout) view.findViewById(R.id.datePickerBase);
        RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
        SetTheme.setDialogBg(relativeMains, activity);
        SetTheme.setBaseTitle(relativeHeader, activity);

        TimePicker datePicker = (TimePicker) view.findViewById(R.id.timePicker);
        datePicker.setIs24HourView(true);
        Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
        buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));

        final TimePicker finalDatePicker = datePicker;
        buttonSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalDatePicker.clearFocus();
                mHour = finalDatePicker.getCurrentHour();
                mMinute = finalDatePicker.getCurrentMinute();
                Calendar seletedcal = Calendar.getInstance();
                seletedcal.set(Calendar.HOUR_OF_DAY, finalDatePicker.getCurrentHour());
                seletedcal.set(Calendar.MINUTE, finalDatePicker.getCurrentMinute());
                seletedcal.set(Calendar.SECOND, 0);
                AM_PM = getAmPm(seletedcal);
                preferedtimeDisplay();
                alrtDbldr.cancel();


            }
        });
        Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
        buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));


        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alrtDbldr.cancel();
            }
        });


        alrtDbldr.setContentView(view);
        alrtDbldr.setCancelable(false);
        alrtDbldr.show();
    }

    /**
     * Called for managed dialogs started through showDialog. Each id seeds its dialog from the
     * current shared date or time fields, and the time dialog opens in 24-hour mode.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, mTimeSetListener, mHour,
                        mMinute, true);

        }

        // Any other id creates no dialog.
        return null;
    }

    /**
     * Stores the picked date, then updates whichever display the flags select. On the preferred
     * path this also starts the slot lookup through preferddateDisplay, and preDate or nxtDate is
     * rebuilt from the same fields.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            if (ispreferedate) {
                preferddateDisplay();
                preDate = new Date(mYear - 1900, mMonth, mDay);
            }
            if (isnextpreferddate) {
                nextpreferddateDisplay();
                nxtDate = new Date(mYear - 1900, mMonth, mDay);
            }
        }
    };


    /**
     * Callback received when the user "picks" a time in the TimePickerDialog
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            //remember the select time value
            mHour = hourOfDay;
            mMinute = minute;
            Calendar seletedcal = Calendar.getInstance();
            seletedcal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            seletedcal.set(Calendar.MINUTE, minute);
            seletedcal.set(Calendar.SECOND, 0);

            //display the new value
            AM_PM = getAmPm(seletedcal);
            if (ispreferedtime) {
                preferedtimeDisplay();
            }
            if (isnextpreferedtime) {
                nextpreferedtimeDisplay();
            }
        }
    };
    /**
     * Hides one position from the drop-down list by returning an empty TextView with GONE
     * visibility. An index of -1 hides nothing, and the closed spinner still shows the hidden item
     * through getView.
     */
    public class CustomAdapter extends ArrayAdapter<String> {

        private int hidingItemIndex;

        public CustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects, int hidingItem) {
            super(context, textViewResourceId, objects);
            this.hidingItemIndex = hidingItem;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent){

            View v;

            // hide the placeholder entry in the drop down
            if (position == hidingItemIndex){
                TextView tv = new TextView(getContext());
                tv.setVisibility(View.GONE);
                v = tv;
            }
            else {
                // convertView is passed as null so that the recycled hidden TextView is never
                // reused for a visible row. A fresh row is inflated instead.
                v = super.getDropDownView(position, null, parent);
            }

            return v;

        }
    }
    /**
     * Hides the row at position 0 in the drop-down list. It reuses convertView when one is given,
     * or inflates the adapter's row layout otherwise.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        private int textViewResourceId;
        private int defaultposition = 0;

        public MyAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            this.textViewResourceId = textViewResourceId;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = getLayoutInflater().inflate(textViewResourceId, parent, false);
            }
            // Visibility is set in both branches because recycled rows can arrive already hidden.
            // Without the VISIBLE branch, a reused row would stay invisible at other positions.
            if (position == defaultposition) {
                row.setVisibility(View.GONE);
            } else {
                row.setVisibility(View.VISIBLE);
            }
            return row;
        }
    }

    /**
     * Formats the calendar's hour and minute in 24-hour "HH:mm" form in the default locale. For
     * example, 9:03 becomes "09:03" and 14:05 becomes "14:05".
     */
    private String getAmPm(Calendar mCalendar) {
        String AM_PM;

        SimpleDateFormat mSDF = new SimpleDateFormat("HH:mm");
        AM_PM = mSDF.format(mCalendar.getTime());
        return AM_PM;
    }

    /**
     * Posts language_type and reads response.dept. The callback replaces deptList, departmentl and
     * departmentlid with new lists, so the Departments listener reads the new ones. The select_dep
     * placeholder goes first and is hidden from the drop-down list. The returned deptList is the
     * object held before the callback runs.
     */
    private ArrayList<DepartmentModel> getdeptlistApiCall() {

        String[] name = new String[]{"language_type"};
        String[] value = new String[]{String.valueOf(AppPreferenceManager.getlanguagetype(activity))};

        ApiClass favourites = new ApiClass(
                "http://203.0.113.10:8081/RBH/api/users/doctorslist", name, value,
                mProgressDialog, RequestForAppointment.this);
        favourites
                .setDataDownloadListener(new ApiClass.DataDownloadListener() {

                    @Override
                    public void dataDownloadedSuccessfully(String data) {
                        System.out.println("response=" + data);
                        int i;
                        deptList = new ArrayList<DepartmentModel>();
                        departmentl = new ArrayList<String>();
                        departmentlid = new ArrayList<String>();
                        try {
                            if (data != null) {
                                JSONObject jsnobject = new JSONObject(data);
                                JSONObject responseBlock = jsnobject.getJSONObject("response");
                                JSONArray doctersArray = responseBlock.getJSONArray("dept");
                                System.out.println("sized" + doctersArray.length());

                                for (i = 0; i < doctersArray.length(); i++) {
                                    JSONObject Object = doctersArray.getJSONObject(i);
                                    deptList.add(getObjectValues1(Object));
                                }


                                // The placeholder is added only to departmentl, which creates the
                                // one-position offset against departmentlid that the Departments
                                // listener corrects with position - 1.
                                departmentl.add(getResources().getString(R.string.select_dep));
                                System.out.println("check size" + deptList.size());
                                for (i = 0; i < deptList.size(); i++) {

                                    departmentl.add(deptList.get(i).getDept());
                                    departmentlid.add(deptList.get(i).getId());

                                }
                                final int hidingItemIndex = 0;

                                CustomAdapter dataAdapter = new CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, departmentl, hidingItemIndex);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                Departments.setAdapter(dataAdapter);

                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        return;
                    }
                });
        favourites.execute();
        return deptList;
    }


    /**
     * Posts the user id and appends the members of response.familylist behind the "myself" entry.
     * The lists are added to without being cleared, so each call adds more rows. The adapter's
     * index of -1 keeps "myself" selectable.
     */
    private ArrayList<FamilyModel> getFamilyMemberApiCall() {

        String[] name = new String[]{"user_id"};
        String[] value = new String[]{AppPreferenceManager.getUSERID(activity)};

        ApiClass apiClass = new ApiClass("http://203.0.113.10:8081/RBH/api/users/listfamilymembers", name, value, mProgressDialog, RequestForAppointment.this);
        apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String data) {
                if (data != null) {
                    System.out.println("add family member response " + data);
                    try {
                        JSONObject responsobject = new JSONObject(data);
                        JSONObject jsnobject = responsobject.getJSONObject("response");
                        JSONArray familyArray = jsnobject.getJSONArray("familylist");
                        System.out.println("sized" + familyArray.length());

                        for (int i = 0; i < familyArray.length(); i++) {
                            JSONObject Object = familyArray.getJSONObject(i);
                            familyMemberModelList.add(getFamilyObjectValues(Object));
                        }
                        familyMemberList.add(getResources().getString(R.string.myself));

                        for (int i = 0; i < familyMemberModelList.size(); i++) {
                            System.out.println("familyMemberModelList  " + familyMemberModelList.get(i).getName());
                            familyMemberList.add(familyMemberModelList.get(i).getName());
                            familyMemberid.add(familyMemberModelList.get(i).getId());
                        }

                        CustomAdapter familyAdapter = new CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, familyMemberList, -1);
                        familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        familyMember.setAdapter(familyAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        apiClass.execute();
        return familyMemberModelList;
    }

    /**
     * Copies each family field with optString. The birth date is read from the "dofb" key, and any
     * missing key becomes "".
     */
    private FamilyModel getFamilyObjectValues(JSONObject Object) throws JSONException {

        FamilyModel familyModel = new FamilyModel();
        familyModel.setId(Object.optString("id"));
        familyModel.setUser_id(Object.optString("user_id"));
        familyModel.setName(Object.optString("name"));
        familyModel.setGender(Object.optString("gender"));
        familyModel.setAge(Object.optString("age"));
        familyModel.setDob(Object.optString("dofb"));
        familyModel.setLanguagetype(Object.optString("languagetype"));
        familyModel.setRelation(Object.optString("relation"));
        return familyModel;
    }

    /**
     * Resets the contact fields and preferred date and time, checks male, selects the department
     * placeholder and empties the doctor spinner. Email, the family selection and the next date
     * and time are left unchanged.
     */
    private void clearData() {

        name.setText("");
        contactno.setText("");
        etcprno.setText("");
        prefereddatedisplay.setText("");
        preferedtimedisplay.setText("");
        male.setChecked(true);
        // Selecting position 0 later fires the Departments listener, which in normal mode clears
        // the doctor list and Department again.
        Departments.setSelection(0);
        isDepartmentSelected = false;
        doctor.clear();
        doctor_id.clear();
        docterslistadapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, doctor);
        providers.setAdapter(docterslistadapter);
        providers.setClickable(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1001 from a child screen is passed back to this screen's caller, and this
        // screen closes.
        if (resultCode == 1001) {


            setResult(1001);
            finish();


        }


    }

    /**
     * Fills the fixed department and doctor from the extras and sets each spinner to a
     * single-entry list with nothing hidden. Both spinners are made non-clickable, so position 0
     * stays selected and the listeners' normal-mode branches never overwrite these values.
     */
    private void SetValuesSpecialists() {
        Department = extras.getString("DEPT_NAME");
        dept_id = extras.getString("DEPT_ID");
        provider_name = extras.getString("name");
        provider_id = extras.getString("id");

        departmentl = new ArrayList<String>();
        doctor = new ArrayList<String>();
        departmentl.add(Department);
        doctor.add(provider_name);

        CustomAdapter deptadtapter = new CustomAdapter(this, android.R.layout.simple_spinner_item, departmentl, -1);
        deptadtapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CustomAdapter doctadtapter = new CustomAdapter(this, android.R.layout.simple_spinner_item, doctor, -1);
        doctadtapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Departments.setAdapter(deptadtapter);
        providers.setAdapter(doctadtapter);
        providers.setClickable(false);
        Departments.setClickable(false);

    }

    /**
     * Posts the MR number, department id, doctor id and slash-formatted date. If
     * response.date_time is non-empty, it becomes the preferred time and the time flags point to
     * the preferred display. If it is empty, a dialog explains that the slot is unavailable. If
     * the response object is missing, nothing happens.
     */
    private void getLatestAvailableAppointmentDate(String mr_no, String dept_id, String provider_id, final String preferedtimeDisplay) {

        String[] name = new String[]{"mr_no", "dept_id", "provider_id", "prefered_date"};
        String[] value = new String[]{mr_no, dept_id, provider_id, preferedtimeDisplay};

        ApiClass favourites = new ApiClass(
                "http://203.0.113.10:8081/RBH/api/users/getLatestAvailableAppointmentDate", name, value,
                mProgressDialog, RequestForAppointment.this);
        favourites
                .setDataDownloadListener(new ApiClass.DataDownloadListener() {

                    @Override
                    public void dataDownloadedSuccessfully(String data) {
                        System.out.println("response=03062015 " + data);
                        if (data != null) {
                            try {
                                JSONObject jsnobject = new JSONObject(data);

                                if (jsnobject.optJSONObject("response") != null) {

                                    JSONObject responseBlock = jsnobject.optJSONObject("response");
                                    if (responseBlock.optString("date_time") != null && !responseBlock.optString("date_time").equalsIgnoreCase("")) {
                                        ispreferedtime = true;
                                        isnextpreferedtime = false;
                                        // date_time must begin with a numeric hour and minute
                                        // separated by ':'. Only the first two parts are used, so
                                        // "09:30:00" gives hour 9 and minute 30, which are shown
                                        // as "09:30".
                                        String firstSlotAvailable = responseBlock.optString("date_time");
                                        mHour = Integer.parseInt(firstSlotAvailable.split(":")[0]);
                                        mMinute = Integer.parseInt(firstSlotAvailable.split(":")[1]);
                                        Calendar seletedcal = Calendar.getInstance();
                                        seletedcal.set(Calendar.HOUR_OF_DAY, mHour);
                                        seletedcal.set(Calendar.MINUTE, mMinute);
                                        seletedcal.set(Calendar.SECOND, 0);
                                        AM_PM = getAmPm(seletedcal);
                                        preferedtimeDisplay();

                                    } else {
                                        NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(activity, "Not available", getResources().getString(R.string.appointment_not_available_for_this_slot),
                                                new NetworkErrorDialog.onDialogButtonClickListner() {
                                                    @Override
                                                    public void click() {
                                                        preferedtimedisplay.setText("");
                                                        ispreferedtime = false;
                                                        isnextpreferedtime = false;
                                                    }
                                                }
                                        );
                                        networkErrorDialog.show();
                                    }

                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                                Log.e("Exception printing ", "exceptio " + e.getMessage());
                            }
                        } else {

                            // A null response only shows a toast, and any preferred time already
                            // on screen stays.
                            Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                        }
                        return;

                    }
                });
        favourites.execute();
    }


}
