/*
 * Shows one appointment fetched from a server and offers two actions, chosen by the "getSubmit"
 * extra: open the cancellation screen, or save the appointment as a calendar event through a
 * custom date and time dialog. onCreate runs initialiseUI, which reads the intent extras, decides
 * which buttons show and starts the download. The download callback parses each JSON row in
 * getObjectValues, which also fills the views through setData and adds the row to
 * appointmentDetail. The dialog keeps the chosen moment in the shared calendar field and mirrors
 * it in text views; OK reads those texts back into addReminder, which writes an event and a
 * reminder to the calendar provider.
 */
package com.fennonex.ui.finder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomButton;
import com.fennonex.manager.CustomFont;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AppointmentDetailModel;
import com.fennonex.services.AddReminderToCalendar;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentDetailView extends Activity implements View.OnClickListener,IUrlConstants,IAPIConstants,IJSONTagConstants{
	private Context context;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView back;
	private Intent intent;
	private CustomProgressDialog mProgressDialog;
	private TextView name,gender,number,txtMrno,txtDeptData,txtDoctData,txtPrefDateData,txtEmailData,txtToken,txtTokenData;
	TextView txtFamilyData,txtStatusData;
	private Button submit,cancel,addToCalender;
	Bundle extras;
	private String position;
	String getSubmitButton,appointmentid,prvdrname,appDate,appointmentNo;
    /**
     * Filled only by the download callback, one model per JSON row; the submit branch ignores taps
     * while it is empty and uses only the first row's id.
     */
    ArrayList<AppointmentDetailModel>appointmentDetail= new ArrayList<AppointmentDetailModel>();
    private Dialog mDateTimeDialog;
    private Button btnOk;
    private Button btnCancel;
    private TextView deptNameText;// Label for the department name
    private TextView deptNme;// Department name text view
    private TextView medNameText;// Doctor name text view
    private TextView medcineName;// Label for the doctor name
    private TextView mntTxt;// Month text view
    private TextView yearTxt;// year text view
    private TextView dateTxt;// text view for date
    private TextView hourTxt;// hour text view attached to hour button
    private TextView minuteTxt;// minute text view attached to minute button
    private String[] months;// String for setting month text view through array
    private Button mnthPlus;// Month increment button
    private Button mnthMinus;// Month decrement button.
    private Button datePlus;// Date increment button
    private Button dateMinus;// Date decrement button.
    private Button yearPlus;// Year increment button
    private Button yearMinus;// Year decrement button.
    private Button hourplus;// Hour increment button
    private Button hourminus;// Hour decrement button.
    private Button minutePlus;// Minute increment button
    private Button minuteMinus;// Minute decrement button.
    /**
     * Created anew each time the dialog opens; every plus and minus button edits this object and
     * then copies the changed field into its text view.
     */
    private Calendar calendar;// Calendar object to set date and time.
    private RelativeLayout relTutorialHeader;
    private ArrayList<AppointmentDetailModel> listalert;
    /**
     * Zero-based month index kept as a string; set when the dialog opens and after each month
     * change, then parsed back by the date buttons and by OK.
     */
    private String mnthId = "";
    private RelativeLayout txtHeader;
    private Intent addCalendarIntent;
    /**
     * Wrap bounds for the year buttons: plus at 2100 or later jumps to 1902, and minus at 1902 or
     * earlier jumps to 2100.
     */
    private int startYear = 1902;
    private int endYear = 2100;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_appointment_detail);
		context = this;
		// initialiseUI must run first because setListeners attaches listeners to the buttons it
		// looks up.
		initialiseUI();
		setListeners();
	}

	private void initialiseUI() {
		header=(RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager=new Headermanager(this, getResources().getString(R.string.apntmntDetails));
		headermanager.getHeader(header,1);
		back=headermanager.getLeftButton();
		back.setOnClickListener(this);
		relTutorialHeader=(RelativeLayout)findViewById(R.id.relativeHeaders);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		cancel=(Button)findViewById(R.id.btnCancel);
		months = getResources().getStringArray(R.array.calendar_month);
		name=(TextView)findViewById(R.id.nameData);
		gender=(TextView)findViewById(R.id.genderData);
		number=(TextView)findViewById(R.id.numberData);
		txtMrno=(TextView)findViewById(R.id.txtMRNOData);
		txtDoctData=(TextView)findViewById(R.id.txtDoctData);
		txtFamilyData=(TextView)findViewById(R.id.txtFamilyData);
		txtStatusData=(TextView)findViewById(R.id.txtStatusData);
		txtPrefDateData=(TextView)findViewById(R.id.txtPrefDateData);
		txtDeptData=(TextView)findViewById(R.id.txtDeptData);
		txtEmailData=(TextView)findViewById(R.id.txtEmailData);
		txtToken=(TextView)findViewById(R.id.txtToken);
		txtTokenData=(TextView)findViewById(R.id.txtTokenData);
		submit=(Button)findViewById(R.id.btnSave);
		addToCalender=(Button)findViewById(R.id.addtocalnder);
		// The progress dialog is shown here and handed to ApiClass along with the request.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		extras=getIntent().getExtras();
		if(extras!=null){
			position=extras.getString("position");
			appDate=extras.getString("appDate");
			appointmentid=extras.getString("appointment_id");
			prvdrname=extras.getString("prvdrname");
			getSubmitButton=extras.getString("getSubmit");
			appointmentNo=extras.getString("appointment_no");
			System.out.println("appointment no  "+appointmentNo);
			
		}
		
		// The literal "false" shows add-to-calendar and the tutorial header and hides submit; any
		// other value shows submit, plus the token row when the appointment_no extra is non-empty.
		if( getSubmitButton.equalsIgnoreCase("false")){
			addToCalender.setVisibility(View.VISIBLE);
			relTutorialHeader.setVisibility(View.VISIBLE);
			submit.setVisibility(View.GONE);
			addToCalender.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(this, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		}
		else{
			submit.setVisibility(View.VISIBLE);
			
			if(appointmentNo!=null && !appointmentNo.equalsIgnoreCase("")){
				txtToken.setVisibility(View.VISIBLE);
				txtTokenData.setVisibility(View.VISIBLE);
				txtTokenData.setText(appointmentNo);
			}
			addToCalender.setVisibility(View.GONE);
			relTutorialHeader.setVisibility(View.GONE);
			submit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(this, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		}
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(this, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		// The request is sent only if the internet check passes; otherwise the fields keep their
		// layout text and appointmentDetail stays empty, so submit does nothing.
		if (Utils.checkInternet(context)) {
			getAppointmentDetailApi();
		} else {
			Utils.showtoast(context, getString(R.string.Internet_check));
		}
		RelativeLayout baseRelative=(RelativeLayout)findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);

	}
	
	private void setListeners() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		addToCalender.setOnClickListener(this);
	}

	/**
	 * One handler serves the screen buttons and the dialog buttons; the dialog button fields stay
	 * null until the dialog is first built, so their reference comparisons cannot match before
	 * then.
	 */
	@Override
	public void onClick(View v) {
		if(v==back){
			finish();
		}		
		else if(v==submit){
			// Without a downloaded row there is no server id to pass on.
			if(appointmentDetail.isEmpty()){
				return;
			}
			// The date and department are sent as displayed text, with the id of the first
			// downloaded row; request code 100 must match the check in onActivityResult.
			intent=new Intent(AppointmentDetailView.this,cancellation.class);
			intent.putExtra("date", txtPrefDateData.getText().toString());
			intent.putExtra("department", txtDeptData.getText().toString());
			intent.putExtra("appointment_id", appointmentDetail.get(0).getId());
			startActivityForResult(intent, 100);
		}
		else if(v==addToCalender){
			listalert=new ArrayList<AppointmentDetailModel>();
			showDateAndTimePicker(txtDeptData.getText().toString(),txtDoctData.getText().toString(),txtPrefDateData.getText().toString());
			
		}
		else if(v==cancel){
			finish();
		}
		// Custom date and time picker
				else if (v == mnthPlus) {//Button increment month
					try {
						// Adding of 1 month.
						calendar.add(Calendar.MONTH, 1);
						// Calendar.add clamps the day when the target month is shorter, for
						// example the 31st of January plus one month becomes the 28th or 29th of
						// February, so the date text is rewritten whenever it differs.
						mntTxt.setText(months[calendar.get(Calendar.MONTH)]);
						// If added month is of 30 days and currently date is 31.

						if (Integer.parseInt(dateTxt.getText().toString()) != calendar
								.get(Calendar.DATE)) {
							dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
						}
						// Finds the index of the displayed month name in months, which equals
						// calendar's MONTH, and keeps it in mnthId for the date buttons and OK.
						for (int i = 0; i < months.length; i++) {
							if (mntTxt.getText().toString()
									.equalsIgnoreCase(months[i])) {
								mnthId = String.valueOf(i);
								System.out.println("mnthId " + mnthId);
							}

						}
					} catch (Exception e) {
						System.out.println("month exception " + e.toString());
					}

				} else if (v == mnthMinus) {//Button decrement month
					try {
						// Subtraction of 1 month
						calendar.add(Calendar.MONTH, -1);
						// Clamping works the same way going back: the 31st of March minus one
						// month becomes the last day of February.
						mntTxt.setText(months[calendar.get(Calendar.MONTH)]);

						if (Integer.parseInt(dateTxt.getText().toString()) != calendar
								.get(Calendar.DATE)) {
							dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
						}
						for (int i = 0; i < months.length; i++) {
							if (mntTxt.getText().toString()
									.equalsIgnoreCase(months[i])) {
								mnthId = String.valueOf(i);
								System.out.println("mnthId " + mnthId);
							}

						}
					} catch (Exception e) {
						System.out.println("month exception " + e.toString());
					}

				} else if (v == datePlus) {//Button increment date
					try {
						// Month and year are reloaded from mnthId and the year text before the day
						// changes, so the day is stepped in the month the user sees.
						calendar.set(Calendar.MONTH, Integer.parseInt(mnthId));
						calendar.set(Calendar.YEAR,
								Integer.parseInt(yearTxt.getText().toString()));
						// For a calendar holding a valid date the day never exceeds the month's
						// actual maximum, so the add branch runs; add carries into the next month
						// inside calendar, for example the 31st of January plus one day becomes
						// the 1st of February, while only the date text is rewritten.
						if (calendar.get(Calendar.DATE) <= calendar
								.getActualMaximum(Calendar.DAY_OF_MONTH)) {
							// If date is not greater than actual max
							// date of month
							calendar.add(Calendar.DATE, 1);
							dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
						} else {
							// Set date to calendar min date.
							dateTxt.setText(String.valueOf(calendar.getActualMinimum(Calendar.DATE)));
						}
					} catch (Exception e) {
						System.out.println("date exception " + e.toString());
					}
					// Turns the decrement button back on, since dateMinus turns it off when the
					// shown day reaches 1.
					dateMinus.setClickable(true);
				} else if (v == dateMinus) {//Button decrment date
					try {

						calendar.set(Calendar.MONTH, Integer.parseInt(mnthId));
						calendar.set(Calendar.YEAR,
								Integer.parseInt(yearTxt.getText().toString()));
						calendar.add(Calendar.DATE, -1);
						dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));

						// Once the shown day is 1, further decrements are blocked until datePlus
						// is pressed.
						if (dateTxt.getText().toString().equals("1")) {//If date is 1 then disable its click

							dateMinus.setClickable(false);
						}
					} catch (Exception e) {
						System.out.println("date exception " + e.toString());
					}

				} else if (v == yearPlus) {//Button increment year
					try {
						// In the wrap branch only the year is replaced and the date text is not
						// checked again.
						if (calendar.get(Calendar.YEAR) >= endYear) {
							calendar.set(Calendar.YEAR, startYear);
						} else {
							calendar.add(Calendar.YEAR, 1);
							// Adding a year clamps the 29th of February to the 28th in a non-leap
							// year, hence the date text refresh.
							if (Integer.parseInt(dateTxt.getText().toString()) != calendar
									.get(Calendar.DATE)) {
								dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
							}
						}
						yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));
					} catch (Exception e) {
						System.out.println("year exception " + e.toString());
					}
				} else if (v == yearMinus) {//Button decrement year
					try {
						// Mirror of the year increment: at or below startYear the year wraps to
						// endYear; otherwise it steps back with the same leap-day clamping.
						if (calendar.get(Calendar.YEAR) <= startYear) {
							calendar.set(Calendar.YEAR, endYear);
						} else {
							calendar.add(Calendar.YEAR, -1);
							if (Integer.parseInt(dateTxt.getText().toString()) != calendar
									.get(Calendar.DATE)) {
								dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
							}
						}
						yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));
					} catch (Exception e) {
						System.out.println("year exception " + e.toString());
					}

				} else if (v == hourplus) {// button increment hour
					try {
						// HOUR_OF_DAY runs from 0 to 23, and add carries into the date: 23 plus
						// one shows 0 while calendar moves to the next day.
						calendar.add(Calendar.HOUR_OF_DAY, 1);
						hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
					} catch (Exception e) {
						System.out.println("hour exception " + e.toString());
					}

				} else if (v == hourminus) {//Button decrement hour
					try {
						calendar.add(Calendar.HOUR_OF_DAY, -1);
						hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
					} catch (Exception e) {
						System.out.println("hour exception " + e.toString());
					}

				} else if (v == minutePlus) {//Button increment minute
					try {
						// Minutes carry the same way: 59 plus one shows 0 and calendar's hour
						// moves on by one.
						calendar.add(Calendar.MINUTE, 1);
						minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
					} catch (Exception e) {
						System.out.println("minute exception " + e.toString());
					}
				} else if (v == minuteMinus) {//Button decrement minute
					try {
						calendar.add(Calendar.MINUTE, -1);
						minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
					} catch (Exception e) {
						System.out.println("minute exception " + e.toString());
					}
				} else if (v == btnOk) {//OK button
					// The extras are read from the dialog text views at the moment OK is pressed,
					// not from calendar.
					addCalendarIntent=new Intent(AppointmentDetailView.this, AddReminderToCalendar.class);
					addCalendarIntent.putExtra("monthId", mnthId);
					addCalendarIntent.putExtra("year", yearTxt.getText().toString());
					addCalendarIntent.putExtra("date", dateTxt.getText().toString());
					addCalendarIntent.putExtra("hour", hourTxt.getText().toString());
					addCalendarIntent.putExtra("activity_type", "appointment");
					addCalendarIntent.putExtra("minute", minuteTxt.getText().toString());
					addCalendarIntent.putExtra("medicinename", txtDeptData.getText().toString()+"-"+txtDoctData.getText().toString());
					addCalendarIntent.putExtra("brandname", txtDoctData.getText().toString());
					mDateTimeDialog.cancel();
					
					// Values are parsed back from the texts; the month comes from mnthId and is
					// already zero-based, as Calendar.set expects.
					int year = Integer.parseInt(yearTxt.getText().toString());
					int month = Integer.parseInt(mnthId);
					int day = Integer.parseInt(dateTxt.getText().toString());
					int hour = Integer.parseInt(hourTxt.getText().toString());
					int min = Integer.parseInt(minuteTxt.getText().toString());
					// The event ends at the same time one day later; Calendar is lenient by
					// default, so day+1 past month end rolls over, for example day 31 of January
					// becomes day 32 and then the 1st of February.
					addReminder(year, month, day, hour, min, 
							year, month, day+1, hour, min,
							txtDeptData.getText().toString(),txtDoctData.getText().toString());
					
				} else if (v == btnCancel) {//Cancel the displayed dialog
					mDateTimeDialog.cancel();

				}

	}
	//To stop service if back button is pressed.
	@Override
	public void onBackPressed() {
		
		// addCalendarIntent is non-null only after OK has been pressed at least once; the header
		// back and cancel buttons call finish directly and do not pass through here.
		if(addCalendarIntent!=null)
		{
		stopService(addCalendarIntent);
		System.out.println("Service stopped");
		}
		super.onBackPressed();
	}

	
	private void getAppointmentDetailApi(){
		// Names and values are parallel arrays paired by position, so both lists must keep the
		// same order: user id from preferences, then the appointment id from the extras.
		String[] name = new String[] {"user_id","appointment_id"};
		String[] value = new String[] {AppPreferenceManager.getUSERID(this),appointmentid };
		ApiClass myApiClass = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getappointmentdetails",name,value,mProgressDialog,this);
		myApiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			
			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response555"+response);
				try{
					// The response is expected to look like
					// {"response":{"appointmentdetail":[...]}}; a JSONException stops the loop,
					// and rows added before the failure stay in appointmentDetail.
					if(response!=null){
						Log.v("LOG", "response555 in try");
						JSONObject responseObject=new JSONObject(response);
						JSONObject internalobj=responseObject.getJSONObject("response");
						JSONArray alertDetails=internalobj.getJSONArray("appointmentdetail");
						// Each row both fills the views and is added to the list, so with several
						// rows the screen ends up showing the last row while submit uses the first
						// row's id.
						for(int i=0;i<alertDetails.length();i++){
							JSONObject Object=alertDetails.getJSONObject(i);
						appointmentDetail.add(AppointmentDetailView.this.getObjectValues(Object));	
						System.out.println("response555  appointmentDetail"+appointmentDetail);
						Log.v("LOG", "response555 in for");
					}	}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		});
		myApiClass.execute();
	}

	/**
	 * Builds a model from one JSON row; getString throws JSONException when a key is missing,
	 * which aborts the whole parse, while provider_name and appointment_no use optString and do
	 * not abort when absent.
	 */
	private AppointmentDetailModel getObjectValues(JSONObject Object)throws JSONException {
		Log.v("LOG", "response555 in getObjectValues");


		AppointmentDetailModel appDetailModel=new AppointmentDetailModel();
		System.out.println("Object   "+ Object.getString("prefered_date"));
		appDetailModel.setContactNo(Object.getString("contact_no"));
		appDetailModel.setDeptId(Object.getString("department"));
		appDetailModel.setEmail(Object.getString("email"));
		appDetailModel.setGender(Object.getString("gender"));
		appDetailModel.setId(Object.getString("id"));
		appDetailModel.setMrNo(Object.getString("mr_no"));
		appDetailModel.setName(Object.getString("name"));
		appDetailModel.setPreferedDate(Object.getString("prefered_date"));
		appDetailModel.setUserId(Object.getString("user_id"));
		appDetailModel.setFamilymember(Object.getString("familymember"));
		appDetailModel.setProviderName(Object.optString("provider_name"));
		appDetailModel.setStatus(Object.getString("status"));
		appDetailModel.setAppointNumber(Object.optString("appointment_no"));
		// Filling the views happens here as a side effect of parsing, before the model is added to
		// appointmentDetail.
		setData(appDetailModel);
		return appDetailModel;
	}
	
	private void setData(AppointmentDetailModel appDetailModel) {
		if(appDetailModel!=null){
			name.setText(appDetailModel.getName().toString());
			gender.setText(appDetailModel.getGender().toString());
			number.setText(appDetailModel.getContactNo().toString());
			txtMrno.setText(appDetailModel.getMrNo().toString());
			txtPrefDateData.setText(appDetailModel.getPreferedDate().toString());
			txtDeptData.setText(appDetailModel.getDeptId());
			txtDoctData.setText(appDetailModel.getProviderName().toString());
			txtEmailData.setText(appDetailModel.getEmail().toString());
			String str=appDetailModel.getFamilymember().toString();
			// An empty family member value is shown as "Self".
			if(str.length()==0){
				txtFamilyData.setText("Self");
			}
			else{
				txtFamilyData.setText(appDetailModel.getFamilymember().toString());
			}
			// Status codes "2", "1" and "0" map to Approved, Pending and Canceled; any other value
			// leaves the status text unchanged.
			if(appDetailModel.getStatus().toString().equals("2")){
			txtStatusData.setText("Approved");
			}else if(appDetailModel.getStatus().toString().equals("1")){
				txtStatusData.setText("Pending");
			}else if(appDetailModel.getStatus().toString().equals("0")){
				txtStatusData.setText("Canceled");
			}
			
			// A server appointment number replaces the value from the extras and reveals the token
			// row, even on the add-to-calendar variant of the screen.
			if(appDetailModel.getAppointNumber()!=null && !appDetailModel.getAppointNumber().equalsIgnoreCase("")){
				appointmentNo= appDetailModel.getAppointNumber();
				txtToken.setVisibility(View.VISIBLE);
				txtTokenData.setVisibility(View.VISIBLE);
				txtTokenData.setText(appointmentNo);
			}
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 100, sent by the cancellation screen, closes this
		// screen; any other result keeps it open.
		if(requestCode==100 && resultCode==RESULT_OK){
			finish();
		}
	}

	/**
	 * Builds and shows the non-cancelable picker, seeded from the preferred date text, which must
	 * hold a date and a time separated by a space.
	 */
	private void showDateAndTimePicker(String deptName,String doctorName,String preferredDate) {
		System.out.println("preferred date " + preferredDate);

		// After formatting, the date part must split on "-" into numeric day, month and year, and
		// the time part on ":" into hour and minute; fewer pieces throw an index exception.
		String[] prefDate = preferredDate.split(" ");// Array for date and time
		// separation

		prefDate[0] = Utils.formatDateWithInput(prefDate[0], "dd-MM-yyyy",  "dd-MMM-yyyy");// Formatting
		// date

		String[] date = prefDate[0].split("-");// Separation of date
		String[] time = prefDate[1].split(":");// Separation of time

		mDateTimeDialog = new Dialog(this, R.style.pregDialog);
		View view = getLayoutInflater().inflate(R.layout.custom_date_time_dialog, null);//Inflating the custom date and time dialog
		RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.DateTimeDialog);
		//Setting drawable for background
		RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, this);
		SetTheme.setBaseTitle(relativeHeader, this);
		CustomFont headerText = (CustomFont) view.findViewById(R.id.textHeader);
		headerText.setText(getResources().getString(R.string.appointment_reminder));

		calendar = Calendar.getInstance();// Calendar object for date and time

		// The month is reduced by one because Calendar months are zero-based: month 3 in the text
		// becomes Calendar month 2; seconds keep the current clock's value.
		calendar.set(Integer.parseInt(date[2]),
				Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]),
				Integer.parseInt(time[0]), Integer.parseInt(time[1]));

		mnthPlus = (Button) view.findViewById(R.id.month_plus);// Month plus
		// button
		mnthPlus.setOnClickListener(this);

		mntTxt = (TextView) view.findViewById(R.id.month_display);// Month
		// textview
		mntTxt.setText(months[calendar.get(Calendar.MONTH)]);// Setting month
		// according to
		// month of
		// calendar

		// Fetching month according to selected.
		for (int i = 0; i < months.length; i++) {
			if (mntTxt.getText().toString().equalsIgnoreCase(months[i])) {
				mnthId = String.valueOf(i);
				System.out.println("mnthId " + mnthId);
			}
		}

		mnthMinus = (Button) view.findViewById(R.id.month_minus);// Month minus
		// button
		mnthMinus.setOnClickListener(this);

		datePlus = (Button) view.findViewById(R.id.date_plus);// Date plus
		// button
		datePlus.setOnClickListener(this);

		dateTxt = (TextView) view.findViewById(R.id.date_display);// TextView
		// for dates
		dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));// Setting
		// date
		// according
		// to date of
		// calendar

		dateMinus = (Button) view.findViewById(R.id.date_minus);// Date minus
		// button
		dateMinus.setOnClickListener(this);

		yearPlus = (Button) view.findViewById(R.id.year_plus);// Year plus
		// button
		yearPlus.setOnClickListener(this);

		yearTxt = (TextView) view.findViewById(R.id.year_display);// TextView
		// for
		// year
		yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));// Setting
		// year
		// according
		// to year
		// of
		// calendar

		yearMinus = (Button) view.findViewById(R.id.year_minus);// Year minus
		// button
		yearMinus.setOnClickListener(this);

		hourplus = (Button) view.findViewById(R.id.hour_plus);// Hour plus
		// button
		hourplus.setOnClickListener(this);

		hourTxt = (TextView) view.findViewById(R.id.hour_display);// TextView for
		// hours
		hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));// Setting hour
		// according to
		// hours of
		// calendar

		hourminus = (Button) view.findViewById(R.id.hour_minus);// Hour minus
		// button
		hourminus.setOnClickListener(this);

		minutePlus = (Button) view.findViewById(R.id.min_plus);// Minute plus
		// button
		minutePlus.setOnClickListener(this);

		minuteTxt = (TextView) view.findViewById(R.id.min_display);// TextView for
		// minutes
		minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE))); // Setting
		// Minutes
		// according to
		// minutes of
		// calendar

		minuteMinus = (Button) view.findViewById(R.id.min_minus);// Minute minus
		// button
		minuteMinus.setOnClickListener(this);
		deptNameText = (TextView) view.findViewById(R.id.brandNameText);// Label
		// for the
		// department
		deptNameText.setText(getResources().getString(R.string.cancel_dept));

		deptNme = (TextView) view.findViewById(R.id.brandname);// Department TextView
		deptNme.setText(deptName);// Showing selected department name

		medcineName = (TextView) view.findViewById(R.id.medcineNameText);// Label
		// for the
		// doctor
		// name
		medcineName.setText(getResources().getString(R.string.test_doctor));

		medNameText = (TextView) view.findViewById(R.id.medname);// Doctor
		// TextView
		medNameText.setText(doctorName);// Setting doctor name
		// The Ok and Cancel buttons are custom buttons stored as plain Button fields, and this
		// activity handles their clicks in onClick.
		btnOk = (CustomButton) view.findViewById(R.id.SetDateTime);// Ok button
		btnOk.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(this, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnOk.setOnClickListener(this);
		btnCancel = (CustomButton) view.findViewById(R.id.CancelDialog);// Cancel
		// button
		btnCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(this, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnCancel.setOnClickListener(this);

		mDateTimeDialog.setContentView(view);//Setting custom dialog view
		// With cancel disabled, the dialog closes only through the OK and Cancel buttons.
		mDateTimeDialog.setCancelable(false);//Canceling false disallow the displayed dialog to be removed
		mDateTimeDialog.show();//To show dialog

	}

	/**
	 * Turns the start and end parts into epoch milliseconds through Calendar.set, which leaves
	 * seconds and milliseconds at the current clock's values, then inserts an event row and a
	 * linked reminder row through the calendar content provider using raw column names.
	 */
	public void addReminder(int statrYear,int startMonth,int startDay,int startHour,int startMinut
			,int endYear,int endMonth ,int endDay,int endHour,int endMinuts,String medicinename,String brandname){
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(statrYear, startMonth,startDay, startHour,startMinut);
		long startMillis = beginTime.getTimeInMillis();

		Calendar endTime = Calendar.getInstance();
		endTime.set(endYear, endMonth,endDay,endHour,endMinuts);
		long endMillis = endTime.getTimeInMillis();

		String eventUriString = "content://com.android.calendar/events";
		ContentValues eventValues = new ContentValues();

		eventValues.put("calendar_id", 1); // id, We need to choose from our mobile for primary its 1
		eventValues.put("title", medicinename);
		eventValues.put("description", brandname);
		// The event uses the device's default time zone, the same one the Calendar objects above
		// used to compute the millisecond values.
		eventValues.put("eventTimezone", Calendar.getInstance().getTimeZone().getID());
		eventValues.put("dtstart", startMillis);
		eventValues.put("dtend", endMillis);
		eventValues.put("eventStatus", 1);
		eventValues.put("hasAlarm", 1); // 0 for false, 1 for true

		Uri eventUri = getContentResolver().insert(Uri.parse(eventUriString), eventValues);
		// If the provider rejects the event, no reminder is added and no id is saved.
		if (eventUri == null) {
			return;
		}
		// The provider returns the new row's URI, and its last path segment is the numeric event
		// id used to link the reminder.
		long eventID = Long.parseLong(eventUri.getLastPathSegment());
		String reminderUriString = "content://com.android.calendar/reminders";

		ContentValues reminderValues = new ContentValues();
		// The reminder row points at the event through event_id and fires one minute before the
		// start time.
		reminderValues.put("event_id", eventID);
		reminderValues.put("minutes", 1);
		reminderValues.put("method", 1);

		Uri reminderUri = getContentResolver().insert(Uri.parse(reminderUriString), reminderValues);
		Long.parseLong(reminderUri.getLastPathSegment());
		// Appends ","+eventID to the stored string, so the saved value grows as a comma-separated
		// list of every event id this screen has created.
		AppPreferenceManager.saveAppointmentCalendarEventId(getBaseContext(),(AppPreferenceManager.getAppointmentCalendarEventId(getBaseContext())+","+eventID));
		
		System.out.println("event id "+AppPreferenceManager.getAppointmentCalendarEventId(getBaseContext()));
	}
	
}
