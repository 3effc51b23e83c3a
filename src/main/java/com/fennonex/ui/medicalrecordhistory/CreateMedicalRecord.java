/*
 * Runs a form screen that collects a patient's details, a department, a doctor, an optional family
 * member and a preferred and next-preferred date and time, then posts them as an appointment
 * request. onCreate seeds today's date, builds the views, prefills email, phone and record number
 * from AppPreferenceManager, and fetches departments and family members through ApiClass
 * callbacks. Picking a department starts a doctor fetch that is filtered by that department's id.
 * If the launching intent carries extras, department and doctor are fixed from them and the
 * department fetch is skipped. Click validates the fields in a fixed order and calls
 * apoinmentApiCall, whose callback finishes the activity on success.
 */
package com.fennonex.ui.medicalrecordhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constant interfaces are implemented so their constants can be used without qualification;
 * the screen's state lives in the fields below and is shared by the spinner listeners, the picker
 * dialogs and the network callbacks.
 */
public class CreateMedicalRecord extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IResponseConstatant,
		IIntentPassValues {
	private EditText etPrefDate, etNextPrefDate;

	private TextView prefereddatedisplay, nextprefereddatedisplay;

	private TextView preferedtimedisplay, nextpreferdtimedisply;

	private EditText etcprno;

	private int check = 0;
	private Headermanager headermanager;
	private RadioButton male, female;
	private RelativeLayout header;
	private Spinner spinTimeofDate, providers, Departments, familyMember;

	/**
	 * Holds the chosen doctor's display name; Click rejects it while it is empty or equal to the
	 * select_doc prompt, so a prompt row can never be submitted.
	 */
	private String provider_name = "";

	/**
	 * Holds the chosen department's display name, or "" when the prompt row is selected; Click
	 * checks it before any other field.
	 */
	private String Department = "";

	private EditText email, name, contactno;

	private EditText preferedcontact;

	private ImageView back;

	private Activity activity;

	private Button imgSubmit;

	private Intent intent;

	/**
	 * Set only in Click from the radio buttons; if neither is checked it keeps its previous value,
	 * which starts as null.
	 */
	private String gender;

	/**
	 * Ids sent to the server; dept_id also drives the doctor filter in getdoctorslistApiCall, and
	 * in specialist mode all three come from intent extras.
	 */
	private String provider_id, dept_id,family_id;

	/**
	 * Picked dates built with the year-from-1900 Date constructor; Click hands both to
	 * Utils.dateComprison before submitting a next-preferred date.
	 */
	private Date preDate, nxtDate;

	private ScrollView relScrollView;

	/**
	 * Last formatted time from getAmPm, shared by both time fields, so whichever picker was
	 * confirmed most recently determines its value.
	 */
	private String AM_PM;

	/**
	 * Static, so it outlives this instance; set to true just before finish after a successful
	 * submission, letting other code see that a request went through.
	 */
	public static boolean isBack = false;

	/**
	 * Family spinner data: familyMemberList has the "myself" row at index 0, so familyMemberid is
	 * shifted by one relative to spinner positions.
	 */
	ArrayList<String> familyMemberList;
	ArrayList<FamilyModel> familyMemberModelList;
	ArrayList<String> familyMemberid;

	/**
	 * Routing flags: the shared date and time listeners check these to decide which field receives
	 * the picked value; Click sets exactly one of each pair before opening a picker.
	 */
	private boolean ispreferedate = false;

	private boolean isnextpreferddate = false;

	private boolean ispreferedtime = false;

	private boolean isnextpreferedtime = false;

	/**
	 * Last picked or initial date and time parts; mMonth is zero-based as in Calendar, which is
	 * why every display adds one.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;

	private int mHour;

	private int mMinute;

	/**
	 * Created in initialiseUI and passed to each ApiClass request, so all requests share one
	 * loading dialog.
	 */
	private CustomProgressDialog mProgressDialog;

	/**
	 * Every doctor from the last doctor response, before filtering by department.
	 */
	ArrayList<DoctoresListModel> docterslist = new ArrayList<DoctoresListModel>();
	ArrayAdapter<String> deptlistadapter, docterslistadapter,familyArrayadapter;

	/**
	 * Parallel lists feeding the doctor spinner: index i of doctor is the name whose id sits at
	 * index i of doctor_id, with the prompt and an empty id at index 0 after a department is
	 * chosen.
	 */
	ArrayList<String> doctor, doctor_id;

	/**
	 * Parsed department models; departmentl is built from it with a prompt at index 0, while
	 * departmentlid has no prompt, so a spinner position p maps to id p - 1.
	 */
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();

	ArrayList<String> departmentl = new ArrayList<String>();

	ArrayList<String> departmentlid = new ArrayList<String>();

	/**
	 * Set when a department row is handled and reset by clearData.
	 */
	Boolean isDepartmentSelected = false;

	/**
	 * Doctor spinner adapter that hides the prompt row in the drop-down list.
	 */
	private CustomAdapter doctorAdapter;

	/**
	 * Launch extras; a non-null bundle switches the screen into specialist mode in initialiseUI.
	 */
	Bundle extras;

	int pos;

	String[] stockArr;

	/**
	 * Ids passed to showDialog and matched in onCreateDialog; only the next-preferred date and
	 * time fields use these managed dialogs.
	 */
	static final int DATE_DIALOG_ID = 0;

	static final int TIME_DIALOG_ID = 1;

	/**
	 * Sent as the familymember parameter; it stays "0" until the family spinner selects a real
	 * member.
	 */
	String familyMemberId = "0";

	/**
	 * True when the screen was opened with extras; the department and doctor listeners then leave
	 * Department and provider fields as set from the extras.
	 */
	private boolean isfromSpecialist = false;

	/**
	 * Date callback for the managed DatePickerDialog; it writes the shared date parts and then
	 * updates whichever date field the routing flags name.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The fields are stored before branching because both display methods read mYear,
			// mMonth and mDay rather than the callback arguments.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			if (ispreferedate) {
				preferddateDisplay();
				// The Date constructor counts years from 1900, so a picked year Y is passed as Y -
				// 1900; the month stays zero-based.
				preDate = new Date(mYear - 1900, mMonth, mDay);
			}
			if (isnextpreferddate) {
				nextpreferddateDisplay();
				nxtDate = new Date(mYear - 1900, mMonth, mDay);
			}
		}
	};

	/**
	 * Time callback for the managed TimePickerDialog; it formats the picked time into AM_PM and
	 * routes it by the time flags.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			// A fresh Calendar supplies today's date so only the hour and minute come from the
			// picker, with seconds zeroed before formatting.
			Calendar seletedcal = Calendar.getInstance();
			seletedcal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			seletedcal.set(Calendar.MINUTE, minute);
			seletedcal.set(Calendar.SECOND, 0);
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
	 * Date parts are initialised before the UI so managed date dialogs open on today, and the UI
	 * is built before any network call so callbacks find their spinners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_create_medical_record);
		activity = this;
		dateIntialize();
		initialiseUI();
		Toast.makeText(this, "CreateMedicalRecord", 1000).show();

	}

	/**
	 * Seeds mYear, mMonth and mDay with today's date; mHour and mMinute stay at their default of
	 * zero until a time is picked.
	 */
	private void dateIntialize() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Wires every view, fills fields from preferences, chooses normal or specialist mode from the
	 * intent extras, starts the network loads and installs the three spinner listeners.
	 */
	private void initialiseUI() {

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				"Temp Text Create Medical record");
		headermanager.getHeader(header, 1);

		back = headermanager.getLeftButton();
		back.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		imgSubmit = (Button) findViewById(R.id.imgSubmit);

		male = (RadioButton) findViewById(R.id.radioMale);
		female = (RadioButton) findViewById(R.id.radioFemale);
		SetTheme.setAlterTextColor(male, activity);
		SetTheme.setAlterTextColor(female, activity);

		relScrollView = (ScrollView) findViewById(R.id.relScrollView);

		// Hides the keyboard when a touch on the scroll area ends; returning false leaves the
		// event to the ScrollView so scrolling still works.
		relScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final int action = event.getAction();
				if (action == MotionEvent.ACTION_UP) {
					Utils.hideKeyBoard(activity);
				}
				return false;
			}
		});

		providers = (Spinner) findViewById(R.id.spinProviders);
		Departments = (Spinner) findViewById(R.id.spinDept);
		familyMember = (Spinner) findViewById(R.id.spinFamily);
		familyMemberid = new ArrayList<String>();
		familyMemberList = new ArrayList<String>();
		familyMemberModelList = new ArrayList<FamilyModel>();

		prefereddatedisplay = (TextView) findViewById(R.id.preferddatepick);
		nextprefereddatedisplay = (TextView) findViewById(R.id.nextprefereddatepick);
		preferedtimedisplay = (TextView) findViewById(R.id.preferedtimepick);
		nextpreferdtimedisply = (TextView) findViewById(R.id.nextpreferdtimepick);

		doctor = new ArrayList<String>();
		doctor_id = new ArrayList<String>();
		// The doctor spinner starts non-clickable and is enabled only once a real department is
		// chosen.
		providers.setClickable(false);

		// Specialist mode must be set before the network section below, because it decides whether
		// the department list is fetched.
		extras = getIntent().getExtras();
		if (extras != null) {

			isfromSpecialist = true;

			SetValuesSpecialists();

		} else {

			isfromSpecialist = false;
		}

		etcprno = (EditText) findViewById(R.id.etCPRNO);
		name = (EditText) findViewById(R.id.etName);
		
		contactno = (EditText) findViewById(R.id.etNumber);
		
		email = (EditText) findViewById(R.id.etEmail);
		email.setText(AppPreferenceManager.getUsername(activity));

		contactno.setText(AppPreferenceManager.getphno(activity));

		// A stored record number of "0" is treated as absent, so the field is left blank instead
		// of showing "0".
		if (AppPreferenceManager.getMRNO(activity).equalsIgnoreCase("0"))
			etcprno.setText("");
		else
			etcprno.setText(AppPreferenceManager.getMRNO(activity));

		imgSubmit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.submit, R.drawable.submitpress));
		imgSubmit.setOnClickListener(new Click());

		prefereddatedisplay.setOnClickListener(new Click());
		nextprefereddatedisplay.setOnClickListener(new Click());
		preferedtimedisplay.setOnClickListener(new Click());
		nextpreferdtimedisply.setOnClickListener(new Click());

		// The loading dialog is shown before the requests start and is handed to ApiClass; when
		// there is no connection it is dismissed right here instead.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		if (Utils.checkInternet(activity)) {
			
			// In specialist mode the department spinner already holds the single department from
			// the extras, so fetching the full list would replace it.
			if(!isfromSpecialist){
				departmentl.clear();
				departmentlid.clear();
				getdeptlistApiCall();
			}
			
			// Family members are fetched in both modes because the family choice is independent of
			// department and doctor.
			getFamilyMemberApiCall();
			
			
		} else {
			mProgressDialog.dismiss();
			Utils.showtoast(activity,
					getResources().getString(R.string.common_error_message));
		}

		// Maps the family spinner position to a member id; each selection also recolours the
		// visible row through SetTheme.
		familyMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) {
			
				// The selected row's view is the spinner's first child, so it is recoloured after
				// each selection.
				TextView txt = (TextView) parent.getChildAt(0);
				SetTheme.setAlterTextColor(txt, activity);

				// position 0 is the user themself
				if (position == 0) {
					familyMemberId = "0";
				} else {
					// familyMemberid has no "myself" entry, so position 2 reads index 1, the id of
					// the second listed member.
					familyMemberId = familyMemberid.get(position - 1);
				}

				Log.v("LOG", "Test55 " + familyMemberId + "  Position "
						+ position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Handles a department selection in normal mode: a real department starts a doctor fetch
		// and resets the doctor lists to just the prompt, while the prompt row empties everything.
		Departments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				TextView txt = (TextView) arg0.getChildAt(0);
				SetTheme.setAlterTextColor(txt, activity);

				if (!isfromSpecialist) {
					isDepartmentSelected = true;
					// Position 0 is the select_dep prompt added in getdeptlistApiCall.
					if (arg2 != 0) {
						Department = departmentl.get(arg2);
						
						if (Utils.checkInternet(CreateMedicalRecord.this)) {
							providers.setClickable(true);
							getdoctorslistApiCall();
						} else
							Utils.showtoast(
									CreateMedicalRecord.this,
									getResources().getString(
											R.string.Internet_check));
						
						// Ids lack the prompt entry, so spinner position 3 maps to departmentlid
						// index 2.
						dept_id = departmentlid.get(arg2-1);
						System.out.println("deptid" + dept_id);

						{
							// Both doctor lists are reset to the prompt and an empty id; the
							// doctor response callback appends matching doctors after these
							// entries.
							doctor.clear();
							doctor_id.clear();

							doctor.add(getResources()
									.getString(R.string.select_doc));
							doctor_id.add("");
						}
						
					} else {	
						
						// Choosing the prompt clears Department so Click rejects submission, and
						// installs an empty doctor adapter.
						doctor.clear();
						doctor_id.clear();
						Department = "";
						docterslistadapter = new ArrayAdapter<String>(activity,
								android.R.layout.simple_spinner_dropdown_item,
								doctor);
						providers.setAdapter(docterslistadapter);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Copies the selected doctor's name and id from the parallel lists at the same index;
		// specialist mode skips this so the values from the extras stay.
		providers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				TextView txt = (TextView) arg0.getChildAt(0);
				SetTheme.setAlterTextColor(txt, activity);
				

				if (!isfromSpecialist) {
					System.out.println("spinnersi" + doctor.size());
					provider_name = doctor.get(arg2);
					System.out.println("provider" + provider_name);
					// At position 0 this picks up the prompt's empty id, which is harmless because
					// Click rejects the prompt name.
					provider_id = doctor_id.get(arg2);
					System.out.println("provider" + provider_id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				Toast.makeText(CreateMedicalRecord.this, R.string.hello,
						Toast.LENGTH_LONG).show();
			}
		});

	};

	/**
	 * Writes the current date parts into etPrefDate as month-day-year with a trailing space, for
	 * example month index 2 and day 7 giving "3-7-Y ".
	 */
	private void prefDateDateDisplay() {
		etPrefDate.setText(new StringBuilder().append(mMonth + 1).append("-")
				.append(mDay).append("-").append(mYear).append(" "));
	}

	/**
	 * Same month-day-year format as prefDateDateDisplay, written to etNextPrefDate.
	 */
	private void nextPrefDateDateDisplay() {
		etNextPrefDate.setText(new StringBuilder().append(mMonth + 1)
				.append("-").append(mDay).append("-").append(mYear).append(" "));
	}

	/**
	 * Requests the doctor list for the stored language type; the callback keeps only doctors whose
	 * department field matches dept_id, case-insensitively, and appends them to doctor and
	 * doctor_id.
	 */
	private ArrayList<DoctoresListModel> getdoctorslistApiCall() {

		String[] name = { "language_type" };
		String[] value = { String.valueOf(AppPreferenceManager
				.getlanguagetype(activity)) };

		// The department list request uses the same endpoint but reads the "dept" array instead of
		// "doctors".
		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/doctorslist",
				name, value, mProgressDialog, this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=" + data);
				
				// Index 0 is the prompt row, so CustomAdapter hides it in the drop-down while it
				// can still show as the closed spinner's value.
				int hidingItemIndex=0;

		      	try {
					if (data != null) {
						JSONObject mainObject = new JSONObject(data);
						JSONObject response = mainObject
								.getJSONObject("response");

						JSONArray doctersArray = response
								.getJSONArray("doctors");

						System.out.println("sized" + doctersArray.length());

						// docterslist is emptied on each response so repeated department changes
						// do not stack up earlier results.
						docterslist.clear();

						for (int i = 0; i < doctersArray.length(); i++) {

							JSONObject Object = doctersArray.getJSONObject(i);
							docterslist.add(getObjectValues(Object));
						}

					String[] ss=	new String[docterslist.size()];
						System.out.println("check size"
								+ docterslist.size());

						for (int i = 0; i < docterslist.size(); i++) {
							System.out.println("deptid" + dept_id + "depname"
									+ docterslist.get(i).getDeptname() + "doc"
									+ docterslist.get(i).getDoctersname());
							// The doctor's department field is compared with the department id
							// rather than its name, so the server's department value must be that
							// id.
							if (dept_id.equalsIgnoreCase(docterslist.get(i)
									.getDeptname())) {
								doctor.add(docterslist.get(i).getDoctersname());
								doctor_id.add(docterslist.get(i).getId());
							}
						}

						// The adapter wraps the doctor list itself, so it shows the prompt plus
						// the doctors appended just above.
						doctorAdapter = new CustomAdapter(CreateMedicalRecord.this,
				                android.R.layout.simple_spinner_item, doctor,hidingItemIndex);
				 
				        // Drop down layout style - list view with radio button
						 doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 
				        // attaching data adapter to spinner
				        providers .setAdapter(doctorAdapter);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		favourites.execute();

		// Returns the shared list at once; it is filled only when the callback runs, so callers
		// should read docterslist after the response arrives.
		return docterslist;
	}

	/**
	 * Maps one doctor JSON object into a model; optString returns "" for a missing key, so absent
	 * fields become empty strings rather than throwing.
	 */
	private DoctoresListModel getObjectValues(JSONObject Object)
			throws JSONException {
		DoctoresListModel doctersModel = new DoctoresListModel();
		doctersModel.setId(Object.optString("id"));
		doctersModel.setDoctersname(Object
				.optString("name"));
		doctersModel.setDeptname(Object
				.optString("department"));

		return doctersModel;
	}

	/**
	 * Maps one department JSON object into a model holding its id and display name, with missing
	 * keys read as "".
	 */
	private DepartmentModel getObjectValues1(JSONObject Object)
			throws JSONException {
		DepartmentModel deptModel = new DepartmentModel();
		deptModel.setId(Object.optString("id"));
		deptModel.setDept(Object.optString("department"));
		return deptModel;
	}

	/**
	 * Posts the appointment; the name and value arrays are parallel, so entry i of one is paired
	 * with entry i of the other and both must keep the same order and length.
	 */
	private void apoinmentApiCall(String names, String gender,
			String contact_no, String email, String prefered_date,
			String next_prefered_date, String providername,
			String providerid, String mrno, String user_id, String dept_id) {

		String[] name = { "name", "gender",
				"contact_no", "email",
				"prefered_date", "next_prefered_date",
				"provider_name", "provider_id",
				"cpr_no", "mr_no", "user_id",
				"dept_id", "familymember" };

		// cpr_no is always sent empty and the record number goes in mr_no; familymember takes
		// familyMemberId from the family spinner.
		String[] value = { names, gender, contact_no, email, prefered_date,
				next_prefered_date, providername, providerid, "", mrno, user_id,
				dept_id, familyMemberId };

		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/postappointment", name,
				value, mProgressDialog, this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=55" + data);
				if (data != null) {
					// Success is detected by the substring "Success" anywhere in the raw response,
					// not by parsing JSON.
					if (data.contains("Success")) {

						Utils.showToast(getResources().getString(
								R.string.SuccessRequest), CreateMedicalRecord.this);

						clearData();
						Utils.hideKeyBoard(activity);

						// Set just before finish so it is already true when the previous screen
						// resumes.
						isBack = true;
						finish();
					} else {
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message), activity);
					}
				} else {
					// A null response is treated as a failure but still clears the form and closes
					// the screen, unlike a non-success reply, which leaves the user on the form.
					clearData();
					Utils.showToast(
							getResources().getString(
									R.string.common_error_message), activity);
					finish();
				}
			}
		});

		favourites.execute();
	}

	/**
	 * Writes the current date parts into the preferred date field as month-day-year with a
	 * trailing space; Click later swaps the dashes for slashes.
	 */
	private void preferddateDisplay() {

		prefereddatedisplay.setText(new StringBuilder().append(mMonth + 1)
				.append("-").append(mDay).append("-").append(mYear)
				.append(" "));

	}

	/**
	 * Shows the last formatted time; callers must set AM_PM first.
	 */
	private void preferedtimeDisplay() {

		preferedtimedisplay.setText(AM_PM);

	}

	private void nextpreferddateDisplay() {
		nextprefereddatedisplay.setText(new StringBuilder().append(mMonth + 1)
				.append("-").append(mDay).append("-").append(mYear)
				.append(" "));

	}

	private void nextpreferedtimeDisplay() {

		nextpreferdtimedisply.setText(AM_PM);

	}

	/**
	 * Shows a full-screen custom date dialog for the preferred date; Set reads the picker,
	 * validates the date and closes the dialog in every case, while Cancel only closes it.
	 */
	private void showDatePicker() {
		final Dialog alrtDbldr;
		alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		View view = activity.getLayoutInflater().inflate(
				R.layout.inflate_date_picker, null);

		RelativeLayout relativeDate = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeDate, activity);

		SetTheme.setBaseTitle(relativeHeader, activity);

		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				mYear = datePicker.getYear();
				mMonth = datePicker.getMonth();
				mDay = datePicker.getDayOfMonth();

				// preDate is built before validation, so it holds whatever date was last confirmed
				// in this dialog.
				preDate = new Date(mYear - 1900, mMonth, mDay);

				// The date is displayed only when Utils.dateComprisonToday accepts it; otherwise a
				// toast appears and the visible field keeps its old text.
				if (Utils.dateComprisonToday(preDate)) {
					preferddateDisplay();
				} else {
					Utils.showToast(
							getResources().getString(
									R.string.today_date_errors), activity);
				}

				alrtDbldr.cancel();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);

		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				alrtDbldr.cancel();

			}
		});

		alrtDbldr.setContentView(view);
		
		// Not cancelable, so the dialog closes only through its Set or Cancel button.
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();

	}

	/**
	 * Shows a full-screen custom time dialog for the preferred time; it writes straight to the
	 * preferred time field without consulting the routing flags.
	 */
	private void showTimePicker() {
		final Dialog alrtDbldr;
		alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		View view = activity.getLayoutInflater().inflate(
				R.layout.inflate_timepicker, null);

		RelativeLayout relativeMains = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);

		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMains, activity);

		SetTheme.setBaseTitle(relativeHeader, activity);

		final TimePicker datePicker = (TimePicker) view
				.findViewById(R.id.timePicker);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		buttonSet.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// getCurrentHour returns the hour on a 24-hour scale, which is why HOUR_OF_DAY is
				// set below.
				mHour = datePicker.getCurrentHour();
				mMinute = datePicker.getCurrentMinute();

				Calendar seletedcal = Calendar.getInstance();
				seletedcal.set(Calendar.HOUR_OF_DAY,
						datePicker.getCurrentHour());
				seletedcal.set(Calendar.MINUTE,
						datePicker.getCurrentMinute());
				seletedcal.set(Calendar.SECOND, 0);

				AM_PM = getAmPm(seletedcal);

				preferedtimeDisplay();

				alrtDbldr.cancel();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);

		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				alrtDbldr.cancel();

			}
		});

		alrtDbldr.setContentView(view);
		
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	/**
	 * Builds the managed dialogs opened by showDialog; the Activity creates each id once and
	 * reuses that dialog, so initial values come from its first creation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);

		case TIME_DIALOG_ID:
			// true selects 24-hour input, although the stored text is still formatted with
			// getAmPm.
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					true);

		}
		// Any other id yields no dialog.
		return null;
	}

	// Returning the actual time with its session
	private String getAmPm(Calendar mCalendar) {
		// The pattern gives a 12-hour clock with a marker, so 14:05 becomes "02:05 PM" in an
		// English locale; the marker text follows the default locale.
		SimpleDateFormat mSDF = new SimpleDateFormat("hh:mm a");
		String formattedDate = mSDF.format(mCalendar.getTime());
		return formattedDate;

	}

	/**
	 * Requests departments and builds the department spinner; the lists are replaced with new
	 * objects on each response, so the clear calls in initialiseUI act on the older lists.
	 */
	private ArrayList<DepartmentModel> getdeptlistApiCall() {

		String[] name = { "language_type" };
		String[] value = { String.valueOf(AppPreferenceManager
				.getlanguagetype(activity)) };

		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/doctorslist",
				name, value, mProgressDialog, this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=" + data);

				// Fresh lists mean the Departments listener, which reads these fields at selection
				// time, always sees the latest response.
				deptList = new ArrayList<DepartmentModel>();
				departmentl = new ArrayList<String>();
				departmentlid = new ArrayList<String>();


				try {
					if (data != null) {
						JSONObject mainObject = new JSONObject(data);
						JSONObject response = mainObject
								.getJSONObject("response");

						JSONArray doctersArray = response.getJSONArray("dept");

						System.out.println("sized" + doctersArray.length());

						for (int i = 0; i < doctersArray.length(); i++) {

							JSONObject Object = doctersArray.getJSONObject(i);
							deptList.add(getObjectValues1(Object));
						}

						// The prompt goes in first so departmentl is one longer than
						// departmentlid, which is the offset the department listener relies on.
						departmentl.add(getResources().getString(R.string.select_dep));
						System.out.println("check size" + deptList.size());

						for (int i = 0; i < deptList.size(); i++) {
								departmentl.add(deptList
										.get(i).getDept());	
								
								departmentlid.add(deptList.get(i)
										.getId());

						}
						// Hiding index 0 keeps the prompt out of the drop-down while still showing
						// it as the spinner's initial value.
						int hidingItemIndex=0;
						CustomAdapter dataAdapter = new CustomAdapter(CreateMedicalRecord.this,
				                android.R.layout.simple_spinner_item, departmentl,hidingItemIndex);
				 
				        // Drop down layout style - list view with radio button
				        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 
				        // attaching data adapter to spinner
				        Departments.setAdapter(dataAdapter);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


		});

		favourites.execute();


		// Returns the list object in use before the callback replaces it, so the returned
		// reference does not receive the parsed departments.
		return deptList;
	}

	/**
	 * Requests this user's family members and fills the family spinner with "myself" first; the
	 * lists are appended to, not cleared, so a second response would add duplicates.
	 */
	private ArrayList<FamilyModel> getFamilyMemberApiCall() {

		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };

		ApiClass apiClass = new ApiClass("http://203.0.113.10:8081/RBH/api/users/listfamilymembers",
				name, value, mProgressDialog, this);
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {


			@Override
			public void dataDownloadedSuccessfully(String data) {
				if (data != null) {
					System.out.println("add family member response " + data);

					try {
						final JSONObject jsonObj = new JSONObject(data);
						
						JSONObject response = jsonObj
								.getJSONObject("response");
						
						
						JSONArray familyArray = response.getJSONArray("familylist");

						System.out.println("sized" + familyArray.length());

						for (int i = 0; i < familyArray.length(); i++) {
							JSONObject Object = familyArray.getJSONObject(i);
							familyMemberModelList.add(getFamilyObjectValues(Object));
						}
						
						
						// "myself" is added only to the name list, giving the one-position offset
						// that the family listener corrects with position - 1.
						familyMemberList.add(getResources(). getString(R.string.myself));
						for (int i = 0; i < familyMemberModelList.size(); i++) {
							System.out.println("familyMemberModelList  " +familyMemberModelList.get(i).getName());
							familyMemberList.add(familyMemberModelList.get(i)
									.getName());		
							
							familyMemberid.add(familyMemberModelList.get(i)
									.getId());
						}
						

						// -1 matches no position, so every row, including "myself", stays visible
						// and selectable.
						CustomAdapter familyAdapter = new CustomAdapter(CreateMedicalRecord.this,
				                android.R.layout.simple_spinner_item, familyMemberList,-1);
				 
						familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				  
				        familyMember.setAdapter(familyAdapter);

						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}

		});
		apiClass.execute();
		// Returns the shared model list, which fills only when the callback runs.
		return familyMemberModelList;

	}
	
	
	/**
	 * Copies every family member field from JSON into a model, with missing keys read as "".
	 */
	private FamilyModel getFamilyObjectValues(JSONObject Object)
			throws JSONException {

		FamilyModel familyModel = new FamilyModel();
		familyModel.setId(Object.optString("id"));
		familyModel.setUser_id(Object
				.optString("user_id"));
		familyModel.setName(Object.optString("name"));
		familyModel.setGender(Object
				.optString("gender"));
		familyModel.setAge(Object.optString("age"));
		familyModel.setDob(Object.optString("dofb"));
		familyModel.setLanguagetype(Object
				.optString("languagetype"));
		familyModel.setRelation(Object.optString("relation"));

		return familyModel;

	}

	/**
	 * Resets the form after submission: text fields, gender to male, the department prompt, and an
	 * empty non-clickable doctor spinner; email and the next-preferred fields are left as they
	 * are.
	 */
	private void clearData() {
		name.setText("");
		contactno.setText("");

		etcprno.setText("");
		prefereddatedisplay.setText("");
		preferedtimedisplay.setText("");
		male.setChecked(true);
		Departments.setSelection(0);
		isDepartmentSelected = false;
		doctor.clear();
		doctor_id.clear();
		docterslistadapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_dropdown_item, doctor);
		providers.setAdapter(docterslistadapter);
		providers.setClickable(false);
	}

	/**
	 * When a launched screen returns result 1001, the same code is passed back and this screen
	 * closes too, so the chain unwinds together.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}

	}

	/**
	 * One listener type serves every clickable view and tells them apart by reference, so several
	 * instances can share it because all state lives in the outer activity.
	 */
	class Click implements View.OnClickListener {

		public void onClick(View v) {

			// Submission checks department, doctor, name, contact number, preferred date and
			// preferred time in that order, marking only the first empty one.
			if (v == imgSubmit) {

				if (male.isChecked()) {
					gender = getString(R.string.male);
				} else if (female.isChecked()) {
					gender = getString(R.string.female);
				}

				System.out.println("Dept name" + Department + "Doct"
						+ provider_name);
				// The department must be neither empty nor the select_dep prompt; a failure shows
				// a toast because a spinner cannot carry an inline error.
				if (!Department.equalsIgnoreCase("")
						&& !Department.equalsIgnoreCase(getResources()
								.getString(R.string.select_dep))) {
					if (!provider_name.equalsIgnoreCase("")
							&& !provider_name.equalsIgnoreCase(getResources()
									.getString(R.string.select_doc))) {
						// Empty text fields get an inline error plus a text watcher from Utils.
						if (!name.getText().toString().equals("")) {
							if (!contactno.getText().toString().equals("")) {
								if (!prefereddatedisplay.getText().toString()
										.equals("")) {
									if (!preferedtimedisplay.getText()
											.toString().equals("")) {
										
										if (!name.getText().toString()
												.equals("")
												&& !contactno.getText()
														.toString().equals("")
												&& !prefereddatedisplay
														.getText().toString()
														.equals("")
												&& !preferedtimedisplay
														.getText().toString()
														.equals("")) {
											if (name.getText().toString()
													.equals("")
													&& contactno.getText()
															.toString()
															.equals("")
													&& prefereddatedisplay
															.getText()
															.toString()
															.equals("")
													&& preferedtimedisplay
															.getText()
															.toString()
															.equals("")) {
												Utils.setErrorForEditText(
														name,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
												Utils.textWatcherForEditText(
														name,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
												Utils.setErrorForEditText(
														contactno,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
												Utils.textWatcherForEditText(
														contactno,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
												Utils.setErrorForTextView(
														prefereddatedisplay,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
												Utils.textWatcherForTextView(
														prefereddatedisplay,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
												Utils.setErrorForTextView(
														preferedtimedisplay,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
												Utils.textWatcherForTextView(
														preferedtimedisplay,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));

											} else if (!nextprefereddatedisplay
													.getText().toString()
													.trim().equalsIgnoreCase("")) {
												// Once a next-preferred date is set, a
												// next-preferred time becomes mandatory.
												if (!nextpreferdtimedisply
														.getText().toString()
														.trim()
														.equalsIgnoreCase("")) {
													if (!nextprefereddatedisplay
															.getText()
															.toString()
															.trim()
															.equalsIgnoreCase(
																	"")
															&& !nextpreferdtimedisply
																	.getText()
																	.toString()
																	.trim()
																	.equalsIgnoreCase(
																			"")) {

														// When Utils.dateComprison rejects the preferred and
														// next-preferred dates, a toast appears and nothing
														// is sent.
														if (!Utils
																.dateComprison(
																		preDate,
																		nxtDate)) {

															Utils
																	.showToast(
																			getResources()
																					.getString(
																							R.string.preferred_date_error),
																			activity);
														} else {
															// The date and time strings are combined here:
															// "3-7-Y " becomes "3/7/Y " and, joined with " " and
															// "02:05 PM", gives "3/7/Y  02:05 PM" with two
															// spaces because the display keeps its trailing
															// space.
															String preferddateformat = prefereddatedisplay
																	.getText()
																	.toString();
															System.out
																	.println("Date...."
																			+ preferddateformat);
															String prefereddateformatt = preferddateformat
																	.replace(
																			"-",
																			"/");
															System.out
																	.println("DATE API"
																			+ prefereddateformatt);

															// The next-preferred value is built the same way
															// from its own date and time fields.
															String org_preferddateformat = prefereddateformatt
																	.toString()
																	+ " "
																	+ preferedtimedisplay
																			.getText()
																			.toString();
															String nextpreferddateformatt = nextprefereddatedisplay
																	.getText()
																	.toString()
																	.replace(
																			"-",
																			"/");
															String org_nextpreferddateformat = nextpreferddateformatt
																	.toString()
																	+ " "
																	+ nextpreferdtimedisply
																			.getText()
																			.toString();

															apoinmentApiCall(
																	name.getText()
																			.toString(),
																	gender,
																	contactno
																			.getText()
																			.toString(),
																	email.getText()
																			.toString(),
																	org_preferddateformat,
																	org_nextpreferddateformat,
																	provider_name,
																	provider_id,
																	AppPreferenceManager
																			.getMRNO(activity),
																	AppPreferenceManager
																			.getUSERID(activity),
																	dept_id);
														}
													}
												} else {
													Utils
															.setErrorForTextView(
																	nextpreferdtimedisply,
																	getResources()
																			.getString(
																					R.string.FIELD_BLANK));
													Utils
															.textWatcherForTextView(
																	nextpreferdtimedisply,
																	getResources()
																			.getString(
																					R.string.FIELD_BLANK));
												}
											} else {
												// With no next-preferred date the request is still
												// sent; the next-preferred value becomes " " plus
												// any next time text, so both blank give a single
												// space.
												String preferddateformat = prefereddatedisplay
														.getText().toString();
												System.out.println("Date....1"
														+ preferddateformat);
												String prefereddateformatt = preferddateformat
														.replace("-", "/");
												System
														.out.println("DATE API"
																+ prefereddateformatt);

												String org_preferddateformat = prefereddateformatt
														.toString()
														+ " "
														+ preferedtimedisplay
																.getText()
																.toString();
												String nextpreferddateformatt = nextprefereddatedisplay
														.getText().toString()
														.replace("-", "/");
												String org_nextpreferddateformat = nextpreferddateformatt
														.toString()
														+ " "
														+ nextpreferdtimedisply
																.getText()
																.toString();
												apoinmentApiCall(
														name.getText()
																.toString(),
														gender,
														contactno.getText()
																.toString(),
														email.getText()
																.toString(),
														org_preferddateformat,
														org_nextpreferddateformat,
														provider_name,
														provider_id,
														AppPreferenceManager
																.getMRNO(activity),
														AppPreferenceManager
																.getUSERID(activity),
														dept_id);
											}

										} else {
											Utils
													.showToast(
															getResources()
																	.getString(
																			R.string.error_mandatory),
															activity);
										}
									} else {
										Utils
												.setErrorForTextView(
														preferedtimedisplay,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
										Utils
												.textWatcherForTextView(
														preferedtimedisplay,
														getResources()
																.getString(
																		R.string.FIELD_BLANK));
									}
								} else {
									Utils
											.setErrorForTextView(
													prefereddatedisplay,
													getResources()
															.getString(
																	R.string.FIELD_BLANK));
									Utils
											.textWatcherForTextView(
													prefereddatedisplay,
													getResources()
															.getString(
																	R.string.FIELD_BLANK));
								}
							} else {
								Utils.setErrorForEditText(contactno,
										getResources().getString(
												R.string.FIELD_BLANK));
								Utils.textWatcherForEditText(contactno,
										getResources().getString(
												R.string.FIELD_BLANK));
							}
						} else {
							Utils.setErrorForEditText(name, getResources()
									.getString(R.string.FIELD_BLANK));
							Utils.textWatcherForEditText(name, getResources()
									.getString(R.string.FIELD_BLANK));
						}

					} else {
						Utils.showToast(getResources().getString(
								R.string.FIELD_BLANK), activity);

					}
				} else {
					Utils.showToast(getResources()
							.getString(R.string.FIELD_BLANK), activity);

				}

			} else if (v == prefereddatedisplay) {

				// The preferred date uses the custom dialog, which writes to its field directly;
				// the flags are set anyway for the shared listener.
				ispreferedate = true;

				isnextpreferddate = false;

				showDatePicker();

			} else if (v == nextprefereddatedisplay) {

				ispreferedate = false;

				isnextpreferddate = true;
				// The next-preferred date goes through the managed dialog, so mDateSetListener
				// routes the result by these flags.
				showDialog(DATE_DIALOG_ID);

			} else if (v == preferedtimedisplay) {

				ispreferedtime = true;

				isnextpreferedtime = false;
				// Opens the custom time dialog, which always writes to the preferred time field.
				showTimePicker();

			} else if (v == nextpreferdtimedisply) {

				ispreferedtime = false;

				isnextpreferedtime = true;
				// The next-preferred time goes through the managed dialog, so mTimeSetListener
				// routes the result by these flags.
				showDialog(TIME_DIALOG_ID);

			}

			else if (v == back) {
				finish();

			}

		}

	}

	/**
	 * Fills specialist mode from the intent extras: department and doctor names and ids, each
	 * spinner holding one visible row, and both spinners made non-clickable.
	 */
	private void SetValuesSpecialists() {

		// Keys DEPT_NAME, DEPT_ID, name and id must be present; a missing key leaves the field
		// null and Click would then fail on Department.
		Department = extras.getString("DEPT_NAME");
		dept_id = extras.getString("DEPT_ID");
		provider_name = extras.getString("name");
		provider_id = extras.getString("id");

		departmentl = new ArrayList<String>();
		doctor = new ArrayList<String>();

		// New single-item lists replace the initial ones, so index 0 is the real department and
		// doctor rather than a prompt.
		departmentl.add(Department);
		doctor.add(provider_name);
		
		CustomAdapter deptadtapter = new CustomAdapter(this,android.R.layout.simple_spinner_item, departmentl,-1);
		deptadtapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		CustomAdapter doctadtapter = new CustomAdapter(this,android.R.layout.simple_spinner_item, doctor,-1);
		doctadtapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		Departments.setAdapter(deptadtapter);
		
		providers.setAdapter(doctadtapter);
		
		// Set again after the adapters are attached.
		providers.setClickable(false);
		Departments.setClickable(false);

	}
	
	// Hides the drop-down row at hidingItemIndex (e.g. the "select" prompt)
	public class CustomAdapter extends ArrayAdapter<String> {
	    /**
	     * Position whose drop-down row is replaced with a hidden view; -1 hides nothing.
	     */
	    private  int hidingItemIndex;
	    /**
	     * The given list becomes the adapter's backing list, so later changes to it appear after
	     * the adapter is notified or reattached.
	     */
	    public CustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects,int hidingItemIndex) {
	        super(context, textViewResourceId, objects);
	        this.hidingItemIndex = hidingItemIndex;
	    }
	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        View v = null;
	        // A new zero-size GONE TextView is returned instead of a recycled row, so the hidden
	        // position takes no space in the drop-down.
	        if (position == hidingItemIndex) {
	            TextView tv = new  TextView(getContext());
	            tv.setVisibility(View.GONE);
	            v = tv;
	        }
	        else {
	            // null is passed as convertView so a recycled hidden placeholder is never reused
	            // for a visible row.
	            v = super.getDropDownView(position, null, parent);
	        }
	        return v;
	    }
	}
	
	
	/**
	 * Alternative adapter that hides position 0 in the drop-down by toggling row visibility and
	 * inflates textViewResourceId for new rows.
	 */
	public class MyAdapter extends ArrayAdapter<String> {
	    /**
	     * Position hidden in the drop-down, fixed at 0.
	     */
	    private int defaultposition = 0;
	    private int textViewResourceId = 0;
	    public MyAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
	        super(context, textViewResourceId, objects);
	        this.textViewResourceId = textViewResourceId;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {

	         View row = convertView;
	         // A recycled row is reused and only inflated when none is supplied, so visibility
	         // must be set both ways below.
	         if (row == null) {
	             row = getLayoutInflater().inflate(this.textViewResourceId, parent, false);
	         }
	         // Recycled rows may come from a hidden position, so every other position is
	         // explicitly reset to VISIBLE.
	         if (position == defaultposition) {
	             row.setVisibility(View.GONE);
	         } else {
	             row.setVisibility(View.VISIBLE);
	         }
	         return row;
	     }
	}
}
