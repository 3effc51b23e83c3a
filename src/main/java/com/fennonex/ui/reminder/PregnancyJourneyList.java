/*
 * Shows a pregnancy week-by-week list or, when started with type "babby", a vaccination reminder
 * list, both read from local SQLite tables. On start a progress dialog appears and a background
 * task asks a server for a newer copy of the pregnancy table for the current language. A returned
 * file is downloaded to a cache directory, and each of its lines is run as SQL before the views
 * are bound in initialiseUI. The stored LMP date drives the rest: getDaysAndWeeks turns it into a
 * current week and days left, and setDateFromsecondTable marks that week's row with status 1 and
 * scrolls to it. Dialogs let the user enter a name and the LMP, or a birth date from which
 * reminder rows are generated.
 */
package com.fennonex.ui.reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.adapter.ReminderListAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IdbConstants;
import com.fennonex.manager.AlarmRecieverManager;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.FileCache;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.model.ReminderListModel;
import com.fennonex.theme.SetTheme;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most views are bound in initialiseUI, which runs only after the download task finishes, so
 * handlers that touch those fields rely on that order.
 */
public class PregnancyJourneyList extends Activity implements AdapterView.OnItemClickListener, IdbConstants, ICacheDirConstants , IAPIConstants{

	
	Activity activity;
	ListView gView;

	private RelativeLayout header;
	private Headermanager headermanager;
	ImageView splitIcon;
	TextView txtguest;
	ImageView imageButtonCal;
	EditText duedate;
	TextView textViewDays;
	TextView textViewWeek;
	TextView txdDuedate;
	ArrayList<ReminderListModel> arratListreminderListModels;
	String type, txtDate1;
	CustomProgressDialog mProgressDialog;
	/**
	 * Cache subdirectory used by FileCache for the downloaded SQL file; the download and the
	 * import both build their FileCache with it, so they must agree.
	 */
	String dirName = "rbhhospV8.3/PregnancyDetails";
	InternetManager manager;
	/**
	 * Current pregnancy week (1 to 40) after getDaysAndWeeks, or -1 when unknown;
	 * setDateFromsecondTable rewrites it to the 0-based list index of that week.
	 */
	int position = -1;
	String days = "";
	String weeks = "";
	String date = "";
	/**
	 * Set when getDaysAndWeeks rejects the LMP and cleared when the LMP field is tapped; the date
	 * picker and the form's Set button both check it.
	 */
	private boolean isError = false;
	int DBSIZE = 39;
	private  boolean isSelected = false;
	EditText dueDate1;
	EditText firstname;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("pregnancy journey list", "method on the pregnancy journey gets called");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_detail_list);
		// The dialog created here is shown again by the download task's onPreExecute and dismissed
		// when the task finishes.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		activity = this;
		// Only the header is set up here; the list and the date views wait for initialiseUI after
		// the download.
		initialise();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// type selects the mode; the handlers compare it against "pregnancy" and "babby".
			type = bundle.getString("type");
			
		}
		// The task's onPostExecute calls initialiseUI on every path, either directly or after
		// importing the table.
		new DownloadApiCall().execute();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A detail screen returning 1001 makes this screen pass the same code back to its own
		// caller and close.
		if(resultCode ==1001) {
			setResult(1001);
			finish();
		}
	}

	
	/**
	 * Builds the themed header before the download, so the screen has a title and back icon while
	 * loading; initialiseUI later rebuilds it.
	 */
	private void initialise()
	{
		this.header = (RelativeLayout) findViewById(R.id.relativeHeader);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		RelativeLayout relativeDate = (RelativeLayout) findViewById(R.id.relativeSettings);
		SetTheme.setBaseBG(relativeMain,activity);
		SetTheme.setBaseTitle(relativeDate,activity);
		headermanager = new Headermanager(activity, getResources().getString(R.string.pregnancy_followup));
		headermanager.getHeader(header,false,0);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

	}
	
	private void initialiseUI() {
		this.header = (RelativeLayout) findViewById(R.id.relativeHeader);
		gView = (ListView) findViewById(R.id.gridView1);
		// A fresh list is created each time the UI is bound, so rows loaded by earlier calls are
		// dropped.
		arratListreminderListModels  = new ArrayList<ReminderListModel>();
		imageButtonCal = (ImageView) findViewById(R.id.imageButtonCal);
		imageButtonCal.setOnClickListener(new ClickListiner());
		textViewDays = (TextView) findViewById(R.id.textViewDays);
		textViewWeek = (TextView) findViewById(R.id.textViewWeek);
		txdDuedate = (TextView)findViewById(R.id.textDate1);
		txtguest =(TextView)findViewById(R.id.textGuest);
		String priffdate = null ;

		// Holds the LMP date as day/month/year text, or an empty string when none is stored.
		priffdate = AppPreferenceManager.getPregnancyDueDate(activity);


		gView.setOnItemClickListener(this);
		// With no stored LMP, the profile form opens so the user can enter one.
		if(!priffdate.equalsIgnoreCase("")){
			String [] daysWeeks = getDaysAndWeeks(priffdate);
			if(daysWeeks!=null){
				// Element 0 is the pregnancy week and element 1 the whole days left to the due
				// date; the day count is shown one higher.
				position = Integer.parseInt(daysWeeks[0]);
				textViewDays.setText((Integer.parseInt(daysWeeks[1])+1)+"");
				textViewWeek.setText(daysWeeks[0] );
				// type 0 skips the reset of a previous row; only the week held in position is
				// marked.
				setDateFromsecondTable(0,-1);
				if(!AppPreferenceManager.getPregnancyDueDate(activity).equalsIgnoreCase("")){
					txdDuedate.setText(getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
				}
				else{
					txdDuedate.setText("");
				}
				if (AppPreferenceManager.getProfileName(activity).trim().equalsIgnoreCase("")){
					txtguest.setText(getResources().getString(R.string.Guestname));
				} else {
					txtguest.setText(AppPreferenceManager.getProfileName(activity)+ " "+ AppPreferenceManager.getProfileLastName(activity));
				}
			}
		} else {

			showProfileform();
		}
	
		if (type != null) {
			// Vaccination mode hides the week and day counters, then clears the pregnancy rows
			// loaded above before the reminder rows are appended.
			if (type.equals("babby")) {
				TextView textViewDaysLabel = (TextView) findViewById(R.id.textViewDaysLabel);
				TextView textViewWeekLabel = (TextView) findViewById(R.id.textViewWeekLabel);
				textViewDaysLabel.setVisibility(View.GONE);
				textViewWeekLabel.setVisibility(View.GONE);
				textViewDays.setVisibility(View.GONE);
				textViewWeek.setVisibility(View.GONE);
				arratListreminderListModels.clear();
				setDataTableNamesubtab_reminder();
				// NILL is the stored value for no birth date; the calendar button checks the same
				// value before offering the picker.
				if(AppPreferenceManager.getbirthdate(activity).equals("NILL")){
					Toast.makeText(activity," Babby birth date is not entered\nplease enter date ",4000).show();
					
				}
				headermanager = new Headermanager(activity, "Vaccination Reminder");
				headermanager.getHeader(header, 1);
			} else {

				headermanager = new Headermanager(activity, getResources().getString(R.string.pregnancy_followup));
				headermanager.getHeader(header, false,0);
			}
		}
		// The header was rebuilt above, so the back button is fetched again before the click
		// listener is attached.
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(new ClickListiner());
	}

	
	/**
	 * Turns day/month/year text into a Date at the start of that day. A zero time and an AM marker
	 * are appended to fit the pattern, then the text is formatted and parsed again. A
	 * ParseException is printed, not thrown.
	 */
	private Date createDateObject(String dateText) {
		System.out.println("Pregdate"+dateText);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
		String parsedText = null;
		try {
			parsedText = formatter.format(formatter.parse(dateText +" 0:00:00 AM"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// create object
		Date d = null;
		try {
			d = (Date) formatter.parseObject(parsedText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	
	
	/**
	 * Full-screen dialog whose Set button acts by mode: in pregnancy mode it fills the LMP field
	 * of the profile form; otherwise it stores a birth date and builds reminder rows from it.
	 */
	private void showDatePicker() {
		final Dialog alrtDbldr =  new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater layoutInflater=activity.getLayoutInflater();
		View view=layoutInflater.inflate(R.layout.inflate_date_picker, null);
		final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datePicker);



		Button buttonSet = (Button)view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// DatePicker months are 0-based, so one is added. Fields are not zero-padded, e.g.
				// day 5 of March gives 5/3/ followed by the year.
				String txtDate = datePicker.getDayOfMonth()+"/"+(datePicker.getMonth()+1)+"/"+datePicker.getYear();


				if(type.equals("pregnancy")){

					// When isError is set, the stored value goes into the field instead of the
					// picked date.
					if(!isError){
						duedate.setText(txtDate);
					}else{
						duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));
					}

					// Sets a one-shot wake-up alarm one minute from now. Request code 1 with
					// FLAG_UPDATE_CURRENT makes a later pick reuse the same PendingIntent, so the
					// alarm is moved rather than added.
					Long tsLong = new GregorianCalendar().getTimeInMillis();
					tsLong = tsLong+60*1000;
					AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					alarmManager.set(AlarmManager.RTC_WAKEUP, tsLong, PendingIntent.getBroadcast(activity, 1,
							new Intent(activity, AlarmRecieverManager.class), PendingIntent.FLAG_UPDATE_CURRENT));
				}else{
					// Order matters: the birth date is saved first, then subtab_reminder rows are
					// generated from it, then the table is read back into the list.
					AppPreferenceManager.setbirthdate(activity, txtDate);
					setReminderTable(createDateObject(txtDate));
					setDataTableNamesubtab_reminder();
				}

				alrtDbldr.cancel();
			}
		});
		Button buttonCancel = (Button)view.findViewById(R.id.buttonCancel);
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
	 * Adds a signed number of days, rolling over months and years as Calendar does.
	 */
	public Date  addDatys(Date date,int day){
		Calendar c = Calendar.getInstance(); 
		c.setTime(date); 
		c.add(Calendar.DATE,day);
		Date d= c.getTime();
		return d;
	}
	
	/**
	 * Adds the signed month count, so passing -3 moves the date back three months.
	 */
	public Date subtractMonth(Date date,int month){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, month);
		Date result=cal.getTime();
		return result;
	}
	public Date addYear(Date date,int year){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, year);
		Date result=cal.getTime();

		return result;
	}
	
	
	/**
	 * Formats as dd/MM/yyyy in the default locale, the same field order createDateObject parses.
	 */
	public String dateToStringFromat(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String currentData = sdf.format(date);
		return currentData;
	}
	
	
	
	/**
	 * Returns {week, days left} for an LMP string, or null after showing an error. The due date is
	 * the LMP plus 7 days, minus 3 months, plus 1 year, i.e. nine months and a week later. Days
	 * left are the whole days from now to that date's midnight, and only counts from 1 to 279 are
	 * accepted, in which case the LMP is saved. Example: 140 days left gives week 40 - 140/7 = 20.
	 */
	public String[] getDaysAndWeeks(String txtDate){
		Date currentDate  =new Date();
		System.out.println("Date"+txtDate);
		String[] dateWeeks=null;
		// due date from the LMP: +7 days, -3 months, +1 year
		Date firstLMP = createDateObject(txtDate);
		firstLMP = addDatys(firstLMP, 7);
		firstLMP = subtractMonth(firstLMP, -3);
		firstLMP = addYear(firstLMP, 1);
		// The due date is formatted and parsed back so the difference is taken from its midnight.
		String selectedDate = dateToStringFromat(firstLMP);
		Log.v("LOG", "555 "+selectedDate);
		long millidiff =  createDateObject(selectedDate).getTime() - currentDate.getTime();
		System.out.println("555 "+ "Date : " +selectedDate+"milldif : "+millidiff);
		if(millidiff>0){
			// Integer division drops any part day, so less than 24 hours left gives 0 and falls to
			// the error branch.
			long diffDays =   Math.abs(millidiff)/(24 * 60 * 60 * 1000);

			System.out.println("555 "+ "Date : " +" "+selectedDate+"milldif : "+millidiff+"diffDays : "+diffDays);

			if(diffDays>0 && diffDays<280){
				AppPreferenceManager.setPregnancyDueDate(activity, txtDate);
				// Weeks left are subtracted from 40: 100 days left gives 40 - 14 = week 26,
				// because 100/7 truncates to 14.
				dateWeeks = new String[] {(40-(int)(diffDays/7))+"",(diffDays)+""};


			}
			else{
				// A count of 280 or more puts the due date over 40 weeks away. This case and the
				// past-date case below both clear the stored LMP and the three labels.
				AlertManager.toast(getResources().getString(R.string.error_LMP), activity);
				AppPreferenceManager.setPregnancyDueDate(activity, "");
				isError = true;
				textViewDays.setText("");
				textViewWeek.setText("");
				txdDuedate.setText("");
			}
		}else{

			// Reached when the due date is now or already past.
			Toast.makeText(this, getResources().getString(R.string.error_due), Toast.LENGTH_LONG).show();
			AppPreferenceManager.setPregnancyDueDate(activity, "");
			isError = true;
			textViewDays.setText("");
			textViewWeek.setText("");
			txdDuedate.setText("");
		}

		return dateWeeks;
	}

	/**
	 * Loads the language's pregnancy table into the list and highlights the current week. The int
	 * parameter type shadows the String field. A value of 1 means the list is being rebuilt after
	 * a new LMP, and perPosition is the previous list index, whose row is reset to status 0 first.
	 */
	public void setDateFromsecondTable(int type,int perPosition){
		
		String tbl_pregnancy="";
		// Language type 1 reads Pregancy_Details and any other value reads Pregancy_DetailsArbic,
		// the same choice the download and the import make.
		if(AppPreferenceManager.getlanguagetype(activity)==1){
			tbl_pregnancy="Pregancy_Details";
		}else{
			tbl_pregnancy="Pregancy_DetailsArbic";
		}
		
		if(type==1 && arratListreminderListModels!=null && (!arratListreminderListModels.isEmpty())){
			Log.e("not emptyyyyy", "not emptyyyyyy"+perPosition);
			if(perPosition!=-1){
			SQLiteAdapter sqladptr1 = new SQLiteAdapter(activity);
			sqladptr1.openToWrite();
			ContentValues values = new ContentValues();
			values.put("status",0);
			// Row ids are 1-based while list indexes are 0-based, hence the +1.
			sqladptr1.update(values,tbl_pregnancy, "id", perPosition+1+"");
			sqladptr1.close();
			}
			// Cleared so the reload below does not append a second copy of every row.
			arratListreminderListModels.clear();
		}

		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String []columns = {"weeks","descrption","title","status"};
		// The code treats list index n as the row with id n+1, which the status updates depend on.
		Cursor cursor = sqladptr.queueAll(tbl_pregnancy, columns, "", null);
		int score = cursor.getCount();
		Log.v("Curser count in datafrom second table", cursor.getCount() + "" + position);
		cursor.moveToPosition(0);
		while (cursor.isAfterLast()==false) {
			ReminderListModel listModel = new ReminderListModel();
			listModel.setWeek(cursor.getString(0));
			listModel.setDescription(cursor.getString(1));
			listModel.setTitle(cursor.getString(2));
			listModel.setStatus(Integer.parseInt(cursor.getString(3)));
			listModel.setDate("");
			arratListreminderListModels.add(listModel);
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();
		gView.setAdapter(new ReminderListAdapter(this, arratListreminderListModels));

		if(position!=-1){

			// Reduces to position - 1, turning the week number into a 0-based list index: week 12
			// gives 39 - (39 - 11) = 11. position keeps this index afterwards, which is why
			// callers reassign it before calling again.
			position = DBSIZE-(DBSIZE-(position-1));
			
			SQLiteAdapter sqladptr2 = new SQLiteAdapter(activity);
			sqladptr2.openToWrite();
			// Every row is reset before the current week is set to 1, so no earlier highlight
			// remains.
			sqladptr2.excuteRawQuery("update "+tbl_pregnancy+" set status= 0");
			sqladptr2.close();
			
			SQLiteAdapter sqladptr1 = new SQLiteAdapter(activity);
			sqladptr1.openToWrite();
			ContentValues values = new ContentValues();
			values.put("status",1);
			sqladptr1.update(values, tbl_pregnancy, "id", position+1+"");
			sqladptr1.close();

			if(arratListreminderListModels.size()>0){
				// The in-memory model is marked too, because the list was loaded before the
				// update.
				arratListreminderListModels.get(position).setStatus(1);
				ReminderListAdapter radapter = new ReminderListAdapter(this, arratListreminderListModels);
				gView.setAdapter(new ReminderListAdapter(this, arratListreminderListModels));
				gView.setSmoothScrollbarEnabled(true);
				gView.setSelection((position));
				radapter.notifyDataSetChanged();
			}
		}

	}
	
	
	/**
	 * Works like addDatys but returns the result as dd/MM/yyyy text.
	 */
	public String addDaysWithGivenDate(Date dtStartDate, int day){
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Calendar c = Calendar.getInstance(); 
		c.setTime(dtStartDate); 
		c.add(Calendar.DATE,day);
		String dt = sdf.format(c.getTime());
		return dt;
		
	}
	
	/**
	 * Expands the tbl_reminder template into subtab_reminder. Each template row's startDate is a
	 * day offset added to the given date, e.g. an offset of 42 gives the date six weeks later,
	 * stored with status 0. Rows are inserted each time this runs; nothing is deleted first.
	 */
	private void setReminderTable(Date date ) {
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String []columns = {"startDate","description"};
		Cursor cursor = sqladptr.queueAll("tbl_reminder", columns, "", null);
		int score = cursor.getCount();
		Log.v("Curser count", cursor.getCount() + "");
		cursor.moveToPosition(0);
		while (cursor.isAfterLast()==false) {
			String [][]data = {{"date",addDaysWithGivenDate(date, Integer.parseInt(cursor.getString(0)))},{"description",cursor.getString(1)},{"status", "0"}};
			sqladptr.insert(data, "subtab_reminder");
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();
	}

	
	/**
	 * Reads subtab_reminder into the list, putting each row's date into the week field; rows are
	 * appended to whatever the list already holds.
	 */
	public void setDataTableNamesubtab_reminder() {
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String []columns = {"date","description","status"};
		Cursor cursor = sqladptr.queueAll("subtab_reminder", columns, "", null);
		int score = cursor.getCount();
		Log.v("Curser count", cursor.getCount() + "");
		cursor.moveToPosition(0);
		while (cursor.isAfterLast()==false) {
			Log.e("DB", "DaTE :"+cursor.getString(0));
			Log.e("DB", "Discription :"+cursor.getString(1));
			Log.e("DB", "sTATUS :"+cursor.getString(2));
			ReminderListModel listModel = new ReminderListModel();
			listModel.setWeek(cursor.getString(0));
			listModel.setDescription(cursor.getString(1));
			listModel.setStatus(Integer.parseInt(cursor.getString(2)));
			listModel.setDate("");
			arratListreminderListModels.add(listModel);
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();
		gView.setAdapter(new ReminderListAdapter(this, arratListreminderListModels));
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The whole list goes through the Serializable overload of putExtra, together with the
		// tapped index.
		Intent intent = new Intent(activity, Pregnancyfollowupdetails.class);
		intent.putExtra("arrays", arratListreminderListModels);
		intent.putExtra("pos", position);
		startActivity(intent);


	}
	
	public class ClickListiner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// In pregnancy mode the calendar icon opens the profile form; otherwise it offers the
			// date picker only while no birth date is stored.
			if(v ==imageButtonCal){
				if(type.equals("pregnancy")){

					showProfileform();

				}
				else{

					if(AppPreferenceManager.getbirthdate(activity).equals("NILL") ){
						showDatePicker();
					}
					else{

						Toast.makeText(PregnancyJourneyList.this,"Babby Vaccination Date Exist...",Toast.LENGTH_LONG).show();
					}
				}
			}
            else if(v == splitIcon){
				finish();

			}
		}
	}

	/**
	 * Runs the table sync off the main thread and returns pregnancyDbApi's result: a cached file
	 * path to import, the text "already updated", or an empty string.
	 */
	private class DownloadApiCall extends AsyncTask<Void,Integer, String> {
		boolean firstTime = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.show();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();

			// The marker means the local table is current, so the UI is bound straight away; an
			// empty result does the same with whatever the table already holds.
			if(result.equalsIgnoreCase("already updated")) {
				initialiseUI();
				Log.d("after api comparison", "matchkkk");

			}
			else if(!result.equalsIgnoreCase("")){

				pregnancyTableDataInitialization(result,firstTime);
			}
			else{
				initialiseUI();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			String pathForTable = "";
			// Each language keeps its own table timestamp, so each language is checked separately.
			String timeStamp = AppPreferenceManager.getlanguagetype(activity)==1 ? AppPreferenceManager.getPregnancyTableTimeStamp(activity) : AppPreferenceManager.getPregnancyTableArabicTimeStamp(activity);

			try {

				// With no stored timestamp, "0" is passed, which makes pregnancyDbApi leave the
				// timestamp parameter out of the query.
				if(timeStamp.equalsIgnoreCase("")){
					pathForTable = pregnancyDbApi("http://203.0.113.10:8081/app/api/users/getpregnancydb/?", "0");
					Log.i("first time creation of pregnancy table", "first time");
					firstTime = true;

				}

				else{
					pathForTable = pregnancyDbApi("http://203.0.113.10:8081/app/api/users/getpregnancydb/?",timeStamp);
					Log.i("updation of pregnancy table", "second time and so on");
					firstTime = false;
				}

				if (!pathForTable.equalsIgnoreCase("")) {

					Log.d("path.....",pathForTable);
				}
			} catch (Exception e) {
			}



			// Exceptions are swallowed above, so a failure returns the empty string and the screen
			// opens with the existing table.
			return pathForTable;
		}

	}

	/**
	 * Imports a downloaded table. The file cached under dirName for the given path is read line by
	 * line, and each line is executed as one SQL statement through a single writable adapter.
	 */
	private void pregnancyTableDataInitialization(String pathForTable, boolean firstTime) {
		String tbl_pregnancy="";
		if(AppPreferenceManager.getlanguagetype(activity)==1){
			tbl_pregnancy="Pregancy_Details";
		}else{
			tbl_pregnancy="Pregancy_DetailsArbic";

		}





		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToWrite();
		FileCache fileCache = new FileCache(activity,dirName);
		File f = fileCache.getFile(pathForTable);
		FileInputStream fIn = null;
		boolean importFailed = false;
		try{
			fIn = new FileInputStream(f);
			BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
			String aDataRow = "";
			while((aDataRow = myReader.readLine()) != null){
				// <End> marks a line break inside a value, since a real newline would split the
				// statement across reads.
				if(aDataRow.contains("<End>")){
					aDataRow = aDataRow.replaceAll("<End>", "\n");
				}
				sqladptr.excuteRawQuery(aDataRow);
				System.out.println("query"+aDataRow);

			}
			myReader.close();
		}catch(FileNotFoundException e1){
			importFailed = true;
			e1.printStackTrace();
		}

		catch(IOException e1){
			importFailed = true;
			e1.printStackTrace();
		}
		catch (Exception e) {
			importFailed = true;
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			importFailed = true;
		}finally{
			if(fIn != null){
				try{
					fIn.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		sqladptr.close();
		// A failed import only shows a toast; the UI is still bound afterwards.
		if(importFailed){
			Toast.makeText(activity, R.string.common_error_message, Toast.LENGTH_LONG).show();
		}
		System.out.println("complted");
		initialiseUI();
	}



	/**
	 * Empties the current language's pregnancy table through the adapter's makeEmpty.
	 */
	private void getpregnancytipslist() {
        SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
        sqladptr.openToWrite();
		String tbl_pregnancy="";
		if (AppPreferenceManager.getlanguagetype(activity) == 1) {
			tbl_pregnancy = "Pregancy_Details";
		} else {
			tbl_pregnancy = "Pregancy_DetailsArbic";

		}

        sqladptr.makeEmpty(tbl_pregnancy);
        sqladptr.close();
    }


	/**
	 * Downloads the file at url into the dirName cache. Any copy already cached for the same url
	 * is removed first, so the existence check that follows sees only a fresh download.
	 */
	private String pregnacyDbDataApi(String url) {
		System.out.println("methods get called");


		String response = "";

		manager = new InternetManager(url);
		System.out
				.println("URL444:" + url);
		try {

			FileCache fileCache = new FileCache(activity,dirName);
			File f = fileCache.getFile(url);
			if(f.exists()){
				fileCache.deleteRecursive(f);
			}
			response = manager.URLRequestcache(activity,dirName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return response;
	}


	/**
	 * Asks the server for table metadata. The query carries language_type and, unless timeStamp is
	 * "0", the URL-encoded timestamp. The JSON gives response.filepath, a top-level timestamp and
	 * rowcount. A new non-empty timestamp with a non-empty path and a non-zero row count downloads
	 * the file and stores the timestamp for the current language.
	 */
	private String pregnancyDbApi(String url, String timeStamp) {

		url = !timeStamp.equalsIgnoreCase("0") ? (url + "language_type="
				+ AppPreferenceManager.getlanguagetype(activity)
				+ "&timestamp=" + URLEncoder
				.encode(timeStamp))
				: (url + "language_type=" + AppPreferenceManager
				.getlanguagetype(activity));

		String filePathForDb="";
		manager = new InternetManager(url);
		try {
			String api_response = manager.URLRequest();
			System.out.println("RESSSSS=" + api_response);
			if (api_response != null) {
				try {
					JSONObject valueObject = new JSONObject(api_response);
					JSONObject value1Object = valueObject
							.optJSONObject("response");
					filePathForDb = value1Object.optString("filepath");
					String timeStampForDb = valueObject.optString("timestamp");

					String rowCounttemp =valueObject.optString("rowcount");
					int rowCount = 0;
					if(rowCounttemp!=null){
						rowCount =Integer.parseInt(rowCounttemp);
					}
					System.out.println("result"
							+ value1Object.optString("filepath"));
					System.out.println("result2"
							+ valueObject.optString("timestamp"));

					if (timeStampForDb != null && filePathForDb != null) {
						if (!timeStampForDb.equalsIgnoreCase("")
								&& !filePathForDb.equalsIgnoreCase("")&& !timeStampForDb.equalsIgnoreCase(timeStamp) && rowCount!=0) {
							// Literal backslashes are removed from the path before it is used as a
							// url.
							filePathForDb = filePathForDb.replaceAll("\\\\", "");

							pregnacyDbDataApi(filePathForDb);
							// Success is judged by the cached file existing, not by the download's
							// return value. The timestamp is saved only then, so a failed download
							// is requested again on the next launch.
							if(new FileCache(activity,dirName).getFile(filePathForDb).exists()){
								if(AppPreferenceManager.getlanguagetype(activity)==1)
									AppPreferenceManager.setPregnancyTableTimeStamp(activity, timeStampForDb);
								else
									AppPreferenceManager.setPregnancyTableArabicTimeStamp(activity, timeStampForDb);
							}else{
								// An empty result makes onPostExecute skip the import.
								filePathForDb = "";
							}


						}
						else if (timeStampForDb.equalsIgnoreCase(timeStamp) ||rowCount==0 ) {
							// A timestamp equal to the one sent, or a zero row count, means there
							// is nothing to import.
							filePathForDb = "already updated";
						}
					}

					else {


						filePathForDb = "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}catch (Exception e) {
			e.printStackTrace();
		}






		return  filePathForDb;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Applies the same due-date rule as getDaysAndWeeks and returns dd/MM/yyyy text, with no range
	 * check and no saving; empty input gives an empty string.
	 */
	public String getDueDate(String txtDate) {
		String s ;
		if (!txtDate.equals("")) {
			Date firstLMP = createDateObject(txtDate);
			firstLMP = addDatys(firstLMP, 7);
			firstLMP = subtractMonth(firstLMP, -3);
			firstLMP = addYear(firstLMP, 1);
			String selectedDate = dateToStringFromat(firstLMP);
			return selectedDate;
		}
		else {
			s = "";
		}
		return s ;
	}

	/**
	 * Form for the name and LMP date, showing the due date derived from the stored LMP. Tapping
	 * the LMP field opens the date picker, which writes into it.
	 */
	private void showProfileform() {
		final Dialog alrtDbldr =  new Dialog(activity,R.style.pregDialog);
		LayoutInflater layoutInflater=activity.getLayoutInflater();
		View view=layoutInflater.inflate(R.layout.popup_form, null);
		firstname = (EditText)view.findViewById(R.id.edt_firstname);
		dueDate1=(EditText)view.findViewById(R.id.due_date1);
		duedate = (EditText) view.findViewById(R.id.lmp_date);
		Button buttonSet = (Button)view.findViewById(R.id.btnset);

		RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);


		if (!AppPreferenceManager.getProfileName(activity).trim().equalsIgnoreCase("")){
			firstname.setText(AppPreferenceManager.getProfileName(activity));
			duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));

		}

			duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));
        dueDate1.setText(getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));



		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("Dates"+AppPreferenceManager.getPregnancyDueDate(activity));
				if (!duedate.getText().toString().equalsIgnoreCase("")) {

					// The trailing space is removed again by trim() in the check below, so an
					// empty name shows the guest label.
					String name = firstname.getText().toString().trim()+" ";
					AppPreferenceManager.setProfileName(activity, firstname.getText().toString().trim());
					AppPreferenceManager.setProfileLastName(activity,"");

                    if(name.trim().equalsIgnoreCase("")){
                        txtguest.setText(getResources().getString(R.string.Guestname));
                    }
                    else{
                        txtguest.setText(name);
                    }
                    System.out.print("5555 " + duedate.getText().toString());
                    // Saves the LMP only when it is valid; otherwise it clears the stored value,
                    // so the due date shown next is empty.
                    String[] daysWeeks = getDaysAndWeeks(duedate.getText().toString());
                    txdDuedate.setText(getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
				// setLMBDate receives the computed due date, not the LMP.
				AppPreferenceManager.setLMBDate(activity,getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
                    if (daysWeeks != null) {
                        // The previous index is kept so setDateFromsecondTable can reset that
                        // row's status before marking the new week.
                        int perPostion = position;
                        position = Integer.parseInt(daysWeeks[0]);
                        textViewDays.setText((Integer.parseInt(daysWeeks[1]) + 1) + "");
                        textViewWeek.setText(daysWeeks[0]);
                        if (position != -1) {
                            setDateFromsecondTable(1, perPostion);
                        }
                    } else {
                        isError = true;
                    }
                    // After a rejected date the dialog stays open with the LMP field cleared, so
                    // the user must pick again.
                    if (!isError) {
                        duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));
                        alrtDbldr.cancel();
                    } else {
                        duedate.setText("");
                    }
                    if (!isError) {
                        alrtDbldr.cancel();
                    }
                }else{
					AlertManager.toast(getResources().getString(R.string.error_date),activity);
				}






			}
		});

		Button buttonCancel = (Button)view.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
				// Cancelling with no stored LMP leaves nothing to show, so the screen closes;
				// otherwise the labels are recomputed from the stored date.
				if(AppPreferenceManager.getPregnancyDueDate(activity).equalsIgnoreCase("")) {
					finish();
				}else{
					String name = AppPreferenceManager.getProfileName(activity)+" "+ AppPreferenceManager.getProfileLastName(activity);
					if(name.trim().equalsIgnoreCase("")){
						txtguest.setText(getResources().getString(R.string.Guestname));
					}
					else{
						txtguest.setText(name);
					}

					txdDuedate.setText(getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
					String [] daysWeeks = getDaysAndWeeks(AppPreferenceManager.getPregnancyDueDate(activity));
					if(daysWeeks!=null) {
						position = Integer.parseInt(daysWeeks[0]);
						textViewDays.setText((Integer.parseInt(daysWeeks[1]) + 1) + "");
						textViewWeek.setText(daysWeeks[0]);
					}

	}
			}
		});
        // isError is reset here so the next pick is written into the field rather than replaced by
        // the stored date.
        duedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isError = false;
                showDatePicker();

            }
        });

        alrtDbldr.setContentView(view);
        alrtDbldr.setCancelable(false);
        alrtDbldr.show();
    }




}
