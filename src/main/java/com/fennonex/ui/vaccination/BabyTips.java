/*
 * Shows a child's vaccination schedule from a local SQLite table, with one table per language, and
 * highlights the next due entry from the child's age. On start, a background task asks the server
 * whether the table changed since the timestamp stored for the current language. If it has, the
 * task downloads a file of SQL statements and replays it into the table. Only after that does
 * initialiseUI wire the screen. The child comes either from a family-member list fetched from the
 * server or from a name-and-birth-date form. The birth date becomes a month count, which picks the
 * table row to highlight, and the schedule can also be copied into the device calendar.
 */
package com.fennonex.ui.vaccination;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.adapter.FamilyMemberAdapter;
import com.fennonex.adapter.VaccinationListAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IdbConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.Apimanager.DataDownloadListener;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CalendarManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.FileCache;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.FamilyModel;
import com.fennonex.model.VaccinationListmodel;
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
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on schedule rows itself through onItemClick, and takes API, JSON, database and
 * cache constants from the interfaces it implements.
 */
public class BabyTips extends Activity implements IAPIConstants,IJSONTagConstants,OnItemClickListener,IdbConstants,ICacheDirConstants
{
	ImageView imageButtonCal;
	ImageView imageButtonAddToCalendar;
	Activity activity;
	ImageView splitIcon;
	private Headermanager headermanager;
	private RelativeLayout header;
	ListView gView;
	TextView textViewDays, textViewWeek;
	TextView txdbirthdate, txtguest;
	ArrayList<VaccinationListmodel> arraListvaccinationModels;
	/**
	 * -1 until an age is computed; it then holds the month count, and setDateFromsecondTable
	 * replaces that with the id of the highlighted table row.
	 */
	int position = -1;
	String days = "", weeks = "", date = "";
	EditText firstname, lastname, birthdate;
	ListView list_members;
	ArrayList<FamilyModel> familylist;
	FamilyMemberAdapter memberadapter;
	String txtDate,txtDate1;
	/**
	 * Set by getDaysAndWeeks when a birth date is rejected; while it is true the profile form
	 * stays open and shows no date.
	 */
	private boolean isError = false;
	/**
	 * Set only when the birth date is less than one whole day before now, so its month count was
	 * raised from 0 to 1.
	 */
	private boolean iscurrentdate = false;
	int DBSIZE = 14;
	
	InternetManager manager;
	/**
	 * When 1, the profile form opens with empty fields and its Cancel button finishes the
	 * activity; callApi resets it to 0 before falling back to that form.
	 */
	int flag = 0;
	CustomProgressDialog mProgressDialog;
	
	/**
	 * These three are filled only when a family member is picked, and they feed the calendar
	 * export and the duplicate check in the add-to-calendar handler.
	 */
	private String childName = null;
	private String childId = null;
	private String childDOB = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.babytips);
		
		// The dialog stays up while DownloadApiCall runs and is dismissed in its onPostExecute.
		mProgressDialog=CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		
		this.activity = this;
		// Only the header is built here; the list and the child selection wait for initialiseUI,
		// which runs after the table refresh because it reads that table.
		this.initialise();
		
		DownloadApiCall downloadApiCall= new DownloadApiCall();
		downloadApiCall.execute();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	/**
	 * Applies the theme and sets up the header, whose left button later acts as the back button
	 * through ClickListener.
	 */
	private void initialise() 
	{
		this.header 	= (RelativeLayout) findViewById(R.id.relativeHeader);

		RelativeLayout relativeMain 	= (RelativeLayout) findViewById(R.id.relativeMain);
		RelativeLayout relativeDate 		= (RelativeLayout) findViewById(R.id.relativeSettings);

		SetTheme.setBaseBG(relativeMain,activity);
		SetTheme.setBaseTitle(relativeDate,activity);

		this.headermanager 		= new Headermanager(activity,getResources().getString(R.string.vaccination));
		this.headermanager.getHeader(header, false, 0);
		this.splitIcon	= headermanager.getLeftButton();
		
		this.headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);  
	}

	/**
	 * Runs once the vaccination table is current, called from DownloadApiCall.onPostExecute or
	 * pregnancyTableDataInitialization. It binds the views, then picks the child source: the
	 * family picker when the app was already launched, the stored birth date when one exists, and
	 * the manual form otherwise.
	 */
	private void initialiseUI() 
	{
		this.splitIcon.setOnClickListener(new ClickListener());

		gView = (ListView)findViewById(R.id.gridView1);
		arraListvaccinationModels = new ArrayList<VaccinationListmodel>();

		
		imageButtonCal = (ImageView) findViewById(R.id.imageButtonCal);
		imageButtonAddToCalendar = (ImageView) findViewById(R.id.imageButtonAddToCalendar);
		
		textViewDays = (TextView) findViewById(R.id.textViewDays);
		textViewWeek = (TextView) findViewById(R.id.textViewWeek);
		txdbirthdate = (TextView) findViewById(R.id.textDate1);
		txtguest = (TextView) findViewById(R.id.textGuest);
		
		imageButtonCal.setOnClickListener(new ClickListener());
		imageButtonAddToCalendar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				
				// The preference holds a comma-separated list of child ids whose schedule was
				// already added, so each child's events are added only once and the switch is only
				// ever turned on here.
				String profilrId=AppPreferenceManager.getProfileIDBabyVaccination(BabyTips.this);
				
				if(profilrId!=null && childId!=null)
				{
					// Matching is by whole token, so with "12,7" stored, child "1" is not found
					// and its events are added.
					if(!Arrays.asList(profilrId.split(",")).contains(childId))
					{
						profilrId=profilrId+","+childId;
						AppPreferenceManager.setProfileIDBabyVaccination(BabyTips.this, profilrId);
						setDateToCalendarFromTable(1);
						imageButtonAddToCalendar.setBackgroundResource(R.drawable.switch_on);
					}
				}
				
				Log.v("LOG","555 NAME "+childName);
				Log.v("LOG","555 DOB "+childDOB);
				Log.v("LOG","555 ID "+childId);
			}
		});
		gView.setOnItemClickListener(this);
		String priffdate = AppPreferenceManager.getbirthdate(activity);
		System.out.println("priffdate" + priffdate);
		gView.setOnItemClickListener(this);
		// An already-launched app always goes through the family picker; the stored birth date is
		// only used on the other branch.
		if (AppPreferenceManager.isalreadylaunched(activity))
		{
			showProfileform_family();
			Log.v("LOG","555 showProfileform_family();");
		}
		else
		{	
			Log.v("LOG","555else showProfileform_family(); ");
			if (!priffdate.equalsIgnoreCase(""))
			{
				System.out.println("come here");
				String[] daysWeeks = getDaysAndWeeks(priffdate);
				if (daysWeeks != null)
				{
					// Index 0 of the result is the month count, which setDateFromsecondTable turns
					// into the row to highlight.
					position = Integer.parseInt(daysWeeks[0]);
					textViewDays.setText(AppPreferenceManager.getNextvaccinationDate(activity));
					textViewWeek.setText(daysWeeks[0]);
					setDateFromsecondTable(1);
					if (!AppPreferenceManager.getbirthdate(activity).equalsIgnoreCase(""))
					{
						txdbirthdate.setText(Utils.convertDates(priffdate));
					} 
					else 
					{
						txdbirthdate.setText("");
					}
		
					if (AppPreferenceManager.getProfileName_babytips(activity).trim().equalsIgnoreCase("")) 
					{
						txtguest.setText("Guest");
					} 
					else 
					{
						txtguest.setText(AppPreferenceManager.getProfileName_babytips(activity) + " " + AppPreferenceManager.getProfileLastName_babaytips(activity));
					}
				}
			} 
			else 
			{
				System.out.println("come here1");
				showProfileform();
				
			}	
		}
		
		
		

	}
	
	/**
	 * Recomputes position and the two summary texts from a birth date without reloading the list;
	 * an empty date changes nothing.
	 */
	private void calculate_vaccination(String priffdate) 
	{
		if (!priffdate.equalsIgnoreCase("")) 
        {
            System.out.println("come here");
            String[] daysWeeks = getDaysAndWeeks(priffdate);
            if (daysWeeks != null) {
                position = Integer.parseInt(daysWeeks[0]);
                textViewDays.setText(AppPreferenceManager
                        .getNextvaccinationDate(activity));
                textViewWeek.setText(daysWeeks[0]);
            }
        } 
        else 
        {
            
            System.out.println("come here1");
        }
	}

	/**
	 * Offers the user's family members aged five or under. Picking one sets the child fields,
	 * computes the schedule and lights the calendar switch if that child was already exported.
	 */
	private void showProfileform_family()
	{
		Log.v("LOG","555 in show profile");
		imageButtonCal.setVisibility(View.INVISIBLE);
		imageButtonAddToCalendar.setVisibility(View.VISIBLE);
		final Dialog alrtDbldr1 = new Dialog(activity, R.style.pregDialog);
		View view = activity.getLayoutInflater().inflate(R.layout.popup_form_family_members, null);

		RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		list_members = ((ListView)view.findViewById(R.id.list_family_member));
		
		Button btncancel = (Button) view.findViewById(R.id.btncancel);
		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alrtDbldr1.dismiss();
				// Cancelling the picker leaves the screen, because no child has been chosen.
				finish();
				
			}
		});

		alrtDbldr1.setContentView(view);
		alrtDbldr1.setCancelable(false);
		alrtDbldr1.show();

		// The list is filled asynchronously by callApi; the dialog is already showing so the
		// fallback there can cancel it.
		callApi(alrtDbldr1);

		list_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				
				String name = familylist.get(position).getName();
				
				txtguest.setText(name);
				
				// Dashes become slashes so that createDateObject can parse the date with its
				// dd/MM/yyyy pattern.
				String dob = familylist.get(position).getDob().replace("-", "/");
				
				txdbirthdate.setText(dob);
				System.out.println("DATE FROM LIST:"+dob);
				alrtDbldr1.cancel();
				
				
				// calculate_vaccination sets position first, and setDateFromsecondTable needs it;
				// it must not be -1 or no list is shown.
				calculate_vaccination(dob);
				
				childDOB = dob;
				childName = name;
				childId = familylist.get(position).getId();
				
				Log.v("LOG","555 NAME "+childName);
				Log.v("LOG","555 DOB "+childDOB);
				Log.v("LOG","555 ID "+childId);
				
				setDateFromsecondTable(1);
				
				String profilrId=AppPreferenceManager.getProfileIDBabyVaccination(BabyTips.this);
				
				if(profilrId!=null && childId!=null)
				{
					if(Arrays.asList(profilrId.split(",")).contains(childId))
					{
						imageButtonAddToCalendar.setBackgroundResource(R.drawable.switch_on);
					}
				}
				
			}	
		});

	}

	/**
	 * Manual child entry with first name, last name and a birth date chosen through
	 * showDatePicker. The date itself is saved in preferences by the picker, and the Set button
	 * reads it back from there.
	 */
	private void showProfileform() 
	{
		final Dialog alrtDbldr = new Dialog(activity, R.style.pregDialog);
		View view = activity.getLayoutInflater().inflate(R.layout.popup_form_vaccination, null);

		firstname = (EditText) view.findViewById(R.id.edt_firstname);
		lastname = (EditText) view.findViewById(R.id.edt_lastname);
		birthdate = (EditText) view.findViewById(R.id.edt_duedate);

		RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		Button btnSet = (Button) view.findViewById(R.id.btnset);

		// Fields are pre-filled from the stored profile unless flag is 1, in which case they start
		// blank.
		if (!AppPreferenceManager.getProfileName_babytips(activity).trim().equalsIgnoreCase("")) 
		{
			if (flag == 1) 
			{

				firstname.setText("");
				lastname.setText("");
				birthdate.setText("");

			} else 
			{

				firstname.setText(AppPreferenceManager
						.getProfileName_babytips(activity));
				lastname.setText(AppPreferenceManager
						.getProfileLastName_babaytips(activity));
				birthdate.setText(AppPreferenceManager.getbirthdate(activity));

			}
		}

		btnSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnSet.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				System.out.println("Dates"
						+ AppPreferenceManager.getbirthdate(activity));
				// The birth date text is required; the names may be empty, and then the header
				// shows "Guest".
				if (!birthdate.getText().toString().equalsIgnoreCase("")) 
				{
					String name = firstname.getText().toString().trim() + " "
							+ lastname.getText().toString().trim();
					AppPreferenceManager.setProfileName_babytips(activity,
							firstname.getText().toString().trim());
					AppPreferenceManager.setProfileLastName_babytips(activity,
							lastname.getText().toString().trim());
					if (name.trim().equalsIgnoreCase(""))
					{
						txtguest.setText("Guest");
					} else {
						txtguest.setText(name);
					}
					
					txdbirthdate
							.setText(AppPreferenceManager.getbirthdate(activity));
							System.out.println("DATe from APPPreference:"+AppPreferenceManager.getbirthdate(activity));
					// getDaysAndWeeks both validates the stored date and, on failure, clears it
					// and sets isError, so a null result keeps the dialog open.
					String[] daysWeeks = getDaysAndWeeks(AppPreferenceManager.getbirthdate(activity));
					if (daysWeeks != null) 
					{
						position = Integer.parseInt(daysWeeks[0]);
						
						
						
						
						 String[] dateweek = getDaysAndWeeks(AppPreferenceManager
								.getbirthdate(activity));
						
						if(dateweek!=null)
						{
							
							
							
								position = Integer.parseInt(dateweek[0]);

								weeks = dateweek[0];
								days = dateweek[1];
								textViewWeek.setText(weeks);
							
							date = Utils.convertDates(AppPreferenceManager.getbirthdate(activity));
							System.out.println("position after calculation"+position);
							if (position != -1) 
							{
								// Starts from an empty list because setDateFromsecondTable appends
								// every row to whatever list it finds.
								arraListvaccinationModels = new ArrayList<VaccinationListmodel>();
								setDateFromsecondTable(1);
							} 
						}
						
						
						
						// txtDate is the last value chosen in the date picker, written back into
						// the form field.
						if (!isError) 
						{
							birthdate.setText(txtDate);
							System.out.println("after calling setdatafromsecondtable"+position);
							System.out.println("birthdates"+txtDate);
						} else 
						{
							birthdate.setText("");
						}
						
					}
					
					else
					{
						isError=true;
					}
					// The dialog closes only on success, so after a rejected date the user can
					// pick another one in the same form.
					if (!isError) 
					{
						alrtDbldr.cancel();
					}
				} else 
				{
					AlertManager.toast(getResources().getString(R.string.error_date), activity);
				}
			}
		});
		Button btnCancel = (Button) view.findViewById(R.id.btncancel);

		btnCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		// Every path through this handler ends in finish(), so Cancel always leaves the screen;
		// the view updates before that only matter if the activity stays visible briefly.
		btnCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				alrtDbldr.cancel();
				if(flag == 1)
				{
					finish();
				}
				if (AppPreferenceManager.getbirthdate(activity).equalsIgnoreCase("")) 
				{
					finish();
				} 
				else 
				{
					String name = AppPreferenceManager.getProfileName(activity)+" "+ AppPreferenceManager.getProfileLastName(activity);
					if (name.trim().equalsIgnoreCase("")) 
					{
						txtguest.setText("Guest");
					} 
					else
					{
						txtguest.setText(name);
					}
					
					txdbirthdate.setText(AppPreferenceManager.getbirthdate(activity));

					String[] daysWeeks = getDaysAndWeeks(AppPreferenceManager.getbirthdate(activity));

					if (daysWeeks != null) 
					{
						position = Integer.parseInt(daysWeeks[0]);
						textViewDays.setText(AppPreferenceManager.getNextvaccinationDate(activity));
						textViewWeek.setText(daysWeeks[0]);
					}

				}

				finish();

			}
		});

		birthdate.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				showDatePicker();
				// The picker dialog does not block, so isError is already false when its Set
				// button runs and the newly picked date is shown.
				isError = false;
			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();

	}
	
	/**
	 * Converts a dd/MM/yyyy birth date into {month count, day count} as strings, or returns null
	 * after showing an error. Dates in the future and ages of 1826 days or more are rejected. An
	 * accepted date is also saved as the stored birth date, and a rejected one clears it along
	 * with the summary views and the form field.
	 */
	public String[] getDaysAndWeeks(String txtDate) 
	{
		Date currentDate = new Date();
		System.out.println("Date"+txtDate);
		
		long diffDays;
		String[] dateWeeks = null;
		
		if(Utils.getCurrentDate().equals(Utils.getTimeStampMMDDYYYY(txtDate)))
		{
			
		}
		
		// Age in milliseconds, measured from midnight of the birth date to now.
		long millidiff = currentDate.getTime()- (createDateObject(txtDate)).getTime();
		System.out.println("Date"+txtDate+"milldif"+millidiff);

		// Zero or negative means the birth date is not before this moment, which is reported with
		// its own message.
		if (millidiff > 0) 
		{
			
			diffDays = Math.abs(millidiff) / (24 * 60 * 60 * 1000);
			System.out.println("diffDays" + diffDays);
			
			// only children younger than about five years are accepted
			if (diffDays >= 0 && diffDays < 1826) 
			{
				// Saved before returning, so the callers that read getbirthdate afterwards see the
				// accepted value.
				AppPreferenceManager.setbirthdate(activity, txtDate);
				// 30.4 days per month
				int numberofmonths = (int) (diffDays / 30.4);
				System.out.println("numberofmonths mode"+diffDays%7);
				// Any part of a month counts as a full month: 100 days gives 100 / 30.4 = 3 whole
				// months, and since 100 > 91.2 the count becomes 4.
				if(diffDays > numberofmonths * 30.4)
				{
					numberofmonths = numberofmonths +1;
				}
				
				// The round-up above already makes any age of 1 to 30 days count as 1, so this
				// branch runs only when diffDays is 0, meaning less than 24 hours old.
				if (numberofmonths == 0) 
				{
					numberofmonths = numberofmonths + 1;
					iscurrentdate = true;
				}
			
				
				System.out.println("numberofmonths" + numberofmonths);
				
				
			
				
				// Index 0 is the month count and index 1 the day count.
				String[] dateWeek = { numberofmonths + "", diffDays + "" };
				dateWeeks = dateWeek;
			} 
			else 
			{
				AlertManager.toast(getResources().getString(R.string.error_dateofbirths),activity);
				AppPreferenceManager.setbirthdate(activity, "");
				isError = true;
				textViewDays.setText("");
				textViewWeek.setText("");
				txdbirthdate.setText("");
				birthdate.setText("");
			}
		} 
		else 
		{
			AlertManager.toast(getResources().getString(R.string.error_dateofbirth),activity);
			AppPreferenceManager.setbirthdate(activity, "");
			isError = true;
			textViewDays.setText("");
			textViewWeek.setText("");
			txdbirthdate.setText("");
			birthdate.setText("");
		}

		return dateWeeks;
	}
	/**
	 * Parses a dd/MM/yyyy string as midnight of that day by appending a zero time and an AM
	 * marker. It returns null if parsing fails, since both ParseExceptions are only printed.
	 */
	private Date createDateObject(String str) 
	{
		System.out.println("Pregdate" + str);
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);

		String s = null;
		try {
			s = formatter.format(formatter.parse(str + " 0:00:00 AM"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date d = null;
		try {
			d = (Date) formatter.parseObject(s);
		} catch (ParseException e) {
			e.printStackTrace();

		}

		return d;

	}
	
	/**
	 * Full-screen date picker whose Set button saves the chosen date in preferences as
	 * "day/month/year" and copies it into the profile form's birth date field.
	 */
	private void showDatePicker() 
	{

		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		View view = activity.getLayoutInflater().inflate(
				R.layout.inflate_date_picker, null);

		RelativeLayout relativeMain = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader,activity);

		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);

		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				 // DatePicker months are zero-based, hence the +1; the day is written without
				 // padding, so 5 March becomes "5/" followed by the month text from
				 // Utils.checkDigit and the year.
				 txtDate = datePicker.getDayOfMonth() + "/" +Utils.checkDigit(datePicker.getMonth() + 1)+ "/" + datePicker.getYear();
				AppPreferenceManager.setbirthdate(activity, txtDate);
				if (!isError) {
					birthdate.setText(txtDate);
					
					AppPreferenceManager.setbirthdate(activity, txtDate);

				} else {
					 birthdate.setText(AppPreferenceManager.getbirthdate(activity));
				}
				alrtDbldr.cancel();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);

		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alrtDbldr.cancel();
			}

		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();

	}

	/**
	 * Finds the first row whose week value is at least the given month count. It returns that
	 * row's id and saves its week value as the next vaccination date text. It returns 0 when no
	 * row qualifies, which leaves the stored next date unchanged.
	 */
	private int WeekfromDB(int position)
	{
		int value = 0;
		SQLiteAdapter sqladptr1 = new SQLiteAdapter(activity);
		sqladptr1.openToWrite();
		String[] colNAme = { "id", "week" };
		
		
		// With position 4, rows for weeks 4, 6, 9 and so on match, and the first one returned is
		// used.
		String pos = "week>=" + position;
		Cursor cursor;
		
		if(AppPreferenceManager.getlanguagetype(activity)==2)
		{
			cursor = sqladptr1.queueAll("tbl_vaccination_ar", colNAme, "",pos);
		}
		else
		{
			cursor = sqladptr1.queueAll("tbl_vaccination", colNAme, "",pos);
		}
		System.out.println("check" + cursor.getCount());

		if (cursor != null && cursor.getCount() > 0) 
		{

			cursor.moveToPosition(0);
			// Column 0 is the row id, which is what the status update in setDateFromsecondTable
			// matches on; column 1 is the week.
			value = Integer.parseInt(cursor.getString(0));
			AppPreferenceManager.setNextvaccinationDate(activity, cursor.getString(1));
			System.out.println("check" + cursor.getCount());
		}

		if (cursor != null)
		{
			cursor.close();
		}
		sqladptr1.close();

		return value;
	}
	 /**
	  * Adds one calendar event per table row for the selected child. Each event uses the child's
	  * birth date plus the row's week value as a month offset, and a title of the form "name - row
	  * title". The child fields must already be set by the family picker.
	  */
	 public void setDateToCalendarFromTable(int type)
	 {
	        CalendarManager calendarManager = new CalendarManager(this);
	        
	        SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
	        sqladptr.openToRead();
	        String[] columns = {"week", "title", "description", "status"};
	        
	        Cursor cursor;
	        // Language 1 reads the English table and any other value reads the Arabic one.
	        if(AppPreferenceManager.getlanguagetype(activity)==1)
	        {
	        	cursor = sqladptr.queueAll("tbl_vaccination", columns, "", null);
	        }
	        else
	        {
	        	cursor = sqladptr.queueAll("tbl_vaccination_ar", columns, "", null);
	        }
	        
	        cursor.getCount();
	        Log.v("Curser count",""+cursor.getCount());
	        
	        cursor.moveToPosition(0);
	        while (cursor.isAfterLast() == false) 
	        {
	        	{
	        		
	        			VaccinationListmodel pmodel = new VaccinationListmodel();
		        		int month = Integer.parseInt(cursor.getString(0));
		        	    pmodel.setWeek(month);
		        	    String description = cursor.getString(2);
		        	    pmodel.setDescription(description);
		        	    String title = cursor.getString(1);
		        	    pmodel.setTitle(title);
		        	    pmodel.setStatus(Integer.parseInt(cursor.getString(3)));
		        	    calendarManager.addCalendarEvent(childDOB,month,childName+" - "+title, description);
		        	    Log.v("LOG","555 " +" Child DOB: "+childDOB+" Month "+month+"description "+description+"  title "+title);
	        	}
	            cursor.moveToNext();
	            }
	        cursor.close();
	        sqladptr.close();
	    
	 }
	/**
	 * Loads every row of the current language's table into arraListvaccinationModels. When an age
	 * is known, it then marks exactly one row as current by setting its status to 1 and all others
	 * to 0. With type 1 the list is re-read afterwards so it carries the new statuses, and then it
	 * is shown and scrolled toward the marked row.
	 */
	public void setDateFromsecondTable(int type)
	{
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String[] columns = { "week", "description", "title", "status" };

		Cursor cursor;
		if(AppPreferenceManager.getlanguagetype(activity)==1)
		{
			cursor = sqladptr.queueAll("tbl_vaccination", columns, "", null);
			cursor.getCount();
			System.out.println("english");
		}
		else
		{
			cursor = sqladptr.queueAll("tbl_vaccination_ar", columns, "", null);
			cursor.getCount();
			System.out.println("arabic");
		}
		
		
		// Rows are appended to the existing list, so callers that need a single copy create a
		// fresh list first.
		cursor.moveToPosition(0);
		while (cursor.isAfterLast() == false) {

			VaccinationListmodel vmodel1 = new VaccinationListmodel();
			vmodel1.setWeek(Integer.parseInt(cursor.getString(0)));
			vmodel1.setDescription(cursor.getString(1));
			vmodel1.setTitle(cursor.getString(2));
			vmodel1.setStatus(cursor.getInt(3));

			arraListvaccinationModels.add(vmodel1);
			Log.e("DB", "DaTE :" + cursor.getString(0));
			Log.e("DB", "Discription :" + cursor.getString(1));
			Log.e("DB", "Title :" + cursor.getString(2));
			Log.e("DB", "sTATUS :" + cursor.getString(3));

			cursor.moveToNext();
		}

		cursor.close();
		sqladptr.close();
		// With position still -1 the list is built but no adapter is set, so nothing is displayed.
		if (position != -1) {
			
			// From here on, position is a row id rather than a month count.
			position = WeekfromDB(position);

			System.out.println("after getting position from db"+position);
			
			 SQLiteAdapter sqladptr1 = new SQLiteAdapter(activity);
		        sqladptr1.openToWrite();
		        ContentValues values = new ContentValues();
				values.put("status", 0);
				// Every status is cleared first, so only the row updated below ends up with status
				// 1.
				if(AppPreferenceManager.getlanguagetype(activity)==1)
				{
					sqladptr1.excuteRawQuery("update tbl_vaccination set status= 0");
				}
				else
				{
					sqladptr1.excuteRawQuery("update tbl_vaccination_ar set status= 0");
				}
		        

		        sqladptr1.close();

		        SQLiteAdapter sqladptr3 = new SQLiteAdapter(activity);
		        sqladptr3.openToWrite();

		        // The same ContentValues now carries status 1 for the row whose id WeekfromDB
		        // returned.
		        values.put("status", 1);
		        if(AppPreferenceManager.getlanguagetype(activity)==1)
				{
		        sqladptr3.update(values,"tbl_vaccination", "id", String.valueOf(position));
				}
		        else
		        {
		        	sqladptr3.update(values,"tbl_vaccination_ar", "id", String.valueOf(position));
				}

		        sqladptr3.close();
		        
		        System.out.println("position after setting sqlite"+position);
		        
		        // getVaccinationlist replaces the list built above with rows read after the status
		        // update, so the adapter sees the current marker.
		        if(type==1)
		        {
		        	getVaccinationlist();
		        }
		      	
		        Log.d("next vaccination dateeeee", ";;;;;;"+AppPreferenceManager
						.getNextvaccinationDate(activity));
		        
		        textViewDays.setText(AppPreferenceManager
				.getNextvaccinationDate(activity));
		        
		        VaccinationListAdapter radapter = new VaccinationListAdapter(this, arraListvaccinationModels);
        		gView.setAdapter(radapter);
        		gView.setSmoothScrollbarEnabled(true);
        		radapter.notifyDataSetChanged();
        		
        		
        		// Scrolls so the marked row has up to two rows above it; for example id 5 scrolls
        		// to list index 3, and ids below 2 leave the scroll where it is.
        		if(position-2>=0)
        		{
        			gView.smoothScrollToPosition(position-2);
        			gView.setSelection(position-2);
        		}
	
	}

}
	/**
	 * Shared by the calendar icon, which reopens the manual profile form, and the header's left
	 * button, which closes the screen.
	 */
	public class ClickListener implements OnClickListener 
	{
		public void onClick(View v) 
		{
			if (v == imageButtonCal)
			{
					showProfileform();		
			}
			else if (v == splitIcon) 
			{
				finish();
			} 
			
		}
	}

	/**
	 * Opens the detail screen with the whole schedule list and the tapped index, so the detail
	 * view can move between entries.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(activity,
				VaccinationDetail.class);
		intent.putExtra("arrays", arraListvaccinationModels);
		intent.putExtra("pos", position);
		startActivity(intent);
	}

	/**
	 * Finishes explicitly and then lets the default back handling run.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Rebuilds arraListvaccinationModels from scratch with every row of the current language's
	 * table, including the status column that marks the next due entry.
	 */
	private void getVaccinationlist()
	{
		arraListvaccinationModels = new ArrayList<VaccinationListmodel>();
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		// The column order differs from setDateFromsecondTable, so title is index 1 and
		// description index 2 here; the setters below follow this order.
		String[] columns = { "week", "title", "description", "status" };

		Cursor cursor;
		if(AppPreferenceManager.getlanguagetype(activity)==1)
		{
			cursor = sqladptr.queueAll("tbl_vaccination", columns, "", null);
			cursor.getCount();
		}
		else
		{
			cursor = sqladptr.queueAll("tbl_vaccination_ar", columns, "", null);
			cursor.getCount();
		}
		
		Log.v("Curser count",""+cursor.getCount());
		
		cursor.moveToPosition(0);
		while (cursor.isAfterLast() == false) {
			
			Log.e("DB status in getVaccinationList", "sTATUS :" + cursor.getString(3));

			VaccinationListmodel vmodel = new VaccinationListmodel();
			
			vmodel.setWeek(Integer.parseInt(cursor.getString(0)));
			vmodel.setTitle(cursor.getString(1));
			vmodel.setDescription(cursor.getString(2));
			vmodel.setStatus(Integer.parseInt(cursor.getString(3)));
			arraListvaccinationModels.add(vmodel);

			cursor.moveToNext();
		}

		cursor.close();
		sqladptr.close();

	}
	
	/**
	 * A result code of 1001 from a child screen is passed up to this screen's caller and closes
	 * this screen as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1001) {
			setResult(1001);
				finish();
			}
		 
	}
	
	/**
	 * Fetches the logged-in user's family members and fills the picker dialog with those aged five
	 * or under. With no such member, or on any parsing error, it closes the picker and opens the
	 * manual profile form instead. A null response changes nothing and leaves the dialog open with
	 * an empty list.
	 */
	private void callApi(final Dialog alrtDbldr1)
	{
		String[] name = {"user_id"};
		String[] value = {AppPreferenceManager.getUSERID(activity)};
		
		Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/listfamilymembers", name, value, activity, true);
        apicall.execute();
		
		apicall.setDataDownloadListener(new DataDownloadListener()
		{
			
			@Override
			public void dataDownloadedSuccessfully(String response)
			{
				Log.v("Log","response "+response);
				try
				{
					if(response!=null)
					{
						familylist = new ArrayList<FamilyModel>();
						JSONObject mainObject = new JSONObject(response);
						
						JSONObject resobj = mainObject.getJSONObject("response");
						JSONArray familyListArray = resobj.getJSONArray("familylist");
						
						for(int i=0;i<familyListArray.length();i++)
						{
							JSONObject Object = familyListArray.getJSONObject(i);
							// A missing or non-numeric age makes parseInt throw, which lands in
							// the catch below and switches to the manual form.
							int age = Integer.parseInt(Object.optString("age"));
							if(age<=5)
							{
								familylist.add(getValues(Object));	
							}
						}
						
						// The calendar switch is offered only when there is a family member whose
						// schedule can be exported.
						if(familylist.size()>0)
						{
							System.out.println("FAMILYLIST:"+familylist.size());
							memberadapter = new FamilyMemberAdapter(activity, familylist); 
							list_members.setAdapter(memberadapter);
							imageButtonCal.setVisibility(View.INVISIBLE);
							imageButtonAddToCalendar.setVisibility(View.VISIBLE);
						}
						else
						{
							imageButtonCal.setVisibility(View.VISIBLE);
							imageButtonAddToCalendar.setVisibility(View.INVISIBLE);
							
							flag = 0;
							alrtDbldr1.cancel();
							
							showProfileform();
						}
					}
				}
				catch(Exception e)
				{
					// Any exception in parsing falls back exactly like an empty family list.
					e.printStackTrace();
					imageButtonCal.setVisibility(View.VISIBLE);
					imageButtonAddToCalendar.setVisibility(View.INVISIBLE);
					
					flag = 0;
					alrtDbldr1.cancel();
					
					showProfileform();
					
				}
			}
		});
	}
	
	/**
	 * Copies one family-member JSON object into a FamilyModel. Missing keys become empty strings
	 * through optString, and the birth date is reformatted by Utils.convetionInbabyTips before the
	 * picker splits it on dashes.
	 */
	private FamilyModel getValues(JSONObject object)
	{
		FamilyModel fmodel = new FamilyModel();
		System.out.println("Name:"+object.optString("name"));
		fmodel.setId(object.optString("id"));
		fmodel.setAge(object.optString("age"));
		String dob = object.optString("dofb");
		Log.v("LOG","555LOg "+dob);
		fmodel.setDob(Utils.convetionInbabyTips(dob));
		fmodel.setGender(object.optString("gender"));
		fmodel.setName(object.optString("name"));
		fmodel.setUser_id(object.optString("user_id"));
		fmodel.setLanguagetype(object.optString("languagetype"));
		
		return fmodel;
	}
	/**
	 * The back key finishes the activity and is still passed to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
				
	
	}
	
   /**
    * Replays a downloaded file into the current language's vaccination table, one SQL statement
    * per line. The table is emptied only once a first line is read, so an empty file leaves the
    * old rows in place. Any failure clears the stored timestamp so the next launch requests the
    * full table. initialiseUI runs afterwards in every case.
    */
   private void pregnancyTableDataInitialization(String pathForTable,boolean firstTime)
    {
    	
	    String tbl_pregnancy;
    	if(AppPreferenceManager.getlanguagetype(activity)==1)
    	{
    		tbl_pregnancy="tbl_vaccination";
    	}
    	else
    		tbl_pregnancy="tbl_vaccination_ar";

    	 SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
         sqladptr.openToWrite();
         boolean firstRow=true;
         FileCache fileCache = new FileCache(activity, "rbhhospV8.3/vaccination/");
         File f=fileCache.getFile(pathForTable);
         BufferedReader myReader = null;
 		 try
 		 {
 			FileInputStream fIn = new FileInputStream(f);
 			myReader = new BufferedReader(
 					new InputStreamReader(fIn));
 			String aDataRow = "";
 			while ((aDataRow = myReader.readLine()) != null) 
 			{
 				// the table is emptied before the first downloaded row is applied
 				if(firstRow)
 				{
 					sqladptr.makeEmpty(tbl_pregnancy);
 					// Removing the table's sqlite_sequence entry restarts its AUTOINCREMENT ids,
 					// which keeps the ids that WeekfromDB returns in step with the freshly loaded
 					// rows.
 					String query1 ="delete from sqlite_sequence where name='"+tbl_pregnancy+"'";
 					sqladptr.excuteRawQuery(query1);
 				}
 				firstRow=false;
 				// The marker stands for a line break inside a single statement, since the file
 				// itself is split on real line breaks.
 				if (aDataRow.contains("<End>")) 
 				{
 					aDataRow = aDataRow.replaceAll("<End>", "\n");
 				}
 				
 				// Each line is run exactly as received, with no parsing or parameter binding.
 				String query=aDataRow;
 				sqladptr.excuteRawQuery(query);
 				System.out.println("query"+query);
 			}
 			myReader.close();
 		} catch (FileNotFoundException e1) {
 			e1.printStackTrace();
 			// Clearing the timestamp makes the next doInBackground send "0" and fetch the whole
 			// table again.
 			clearVaccineTableTimeStamp();
 		} catch (IOException e1) {
 			e1.printStackTrace();
 			clearVaccineTableTimeStamp();
 		}
 		catch (Exception e1)
 		 {
 			e1.printStackTrace();
 			clearVaccineTableTimeStamp();
 		 }
 		 catch (OutOfMemoryError e) 
 		 {
 			clearVaccineTableTimeStamp();
 		}
 		finally
 		{
 			if (myReader != null)
 			{
 				try
 				{
 					myReader.close();
 				}
 				catch (IOException e2)
 				{
 					e2.printStackTrace();
 				}
 			}
 		}
 		
 		sqladptr.close();
 		
   		 System.out.println("complted");
   		 initialiseUI();
    }
   
   /**
    * Clears the timestamp of whichever language table is active: language 1 clears the English
    * timestamp, and any other value clears the Arabic one.
    */
   private void clearVaccineTableTimeStamp()
   {
	   if(AppPreferenceManager.getlanguagetype(activity)==1)
		   AppPreferenceManager.setVaccineTableTimeStamp(activity, "");
	   else
		   AppPreferenceManager.setVaccineTableArabicTimeStamp(activity, "");
   }
   
   /**
    * Asks the server whether a newer table exists and returns one of three things: the file path
    * after starting its download, the text "already updated", or an empty string. A timestamp of
    * "0" means no table is stored yet, so the timestamp parameter is left out of the request.
    */
   private String pregnancyDbApi(String url,String timeStamp)
 	{
 					
 		String strUrl;
 		
 		// For example, a stored timestamp of "T1" adds "&timestamp=T1" after the language type,
 		// URL-encoded.
 		if(!timeStamp.equalsIgnoreCase("0"))
 		{
 			strUrl= url+"/?language_type="+AppPreferenceManager.getlanguagetype(activity)+"&timestamp="+URLEncoder.encode(timeStamp);
 		}
 		else
 		{
 			strUrl= url+"/?language_type="+AppPreferenceManager.getlanguagetype(activity);
 		}
 	
 		JSONObject valueObject = null,value1Object = null;
 		String api_response,filePathForDb="",timeStampForDb="";
 		manager = new InternetManager(strUrl);
 		try 
 		{
 			api_response = manager.URLRequest();
 			
 			System.out.println("RESSSSS="+api_response);
 			if (api_response != null) 
 			{
 				
 				try 
 				{
 					valueObject = new JSONObject(api_response);
 			
 					value1Object = valueObject.optJSONObject("response");
 			
 					filePathForDb = value1Object.optString("filepath");
 					timeStampForDb = valueObject.optString("timestamp");
 					System.out.println("result"+value1Object.optString("filepath"));
 					System.out.println("result2"+valueObject.optString("timestamp"));
 					if(timeStampForDb!=null && filePathForDb!=null)
 					{
 						// A new table needs both values present and a timestamp different from the
 						// one sent. The new timestamp is saved before the file is fetched, and
 						// pregnancyTableDataInitialization clears it again if replaying the file
 						// fails.
 						if(!timeStampForDb.equalsIgnoreCase("") && !filePathForDb.equalsIgnoreCase("") && !timeStampForDb.equalsIgnoreCase(timeStamp))
 						{
 							
 							if(AppPreferenceManager.getlanguagetype(activity)==1)
 								AppPreferenceManager.setVaccineTableTimeStamp(activity, timeStampForDb);
 							else
 								AppPreferenceManager.setVaccineTableArabicTimeStamp(activity, timeStampForDb);
 							// Removes the backslashes of JSON-escaped slashes, so "a\/b" becomes
 							// "a/b" before it is used as a URL.
 							filePathForDb = filePathForDb.replaceAll("\\\\", "");
 							
 							 pregnacyDbDataApi(filePathForDb);
 							
 							
 						}
 						else if (timeStampForDb.equalsIgnoreCase(timeStamp))
 						{
 							// This marker tells onPostExecute to skip the import and go straight
 							// to initialiseUI.
 							filePathForDb="already updated";
 						}
 					}
 					else
 					{
 						filePathForDb="";
 					}
 					
 					
 					
 				} catch (JSONException e) {
 						e.printStackTrace();
 				}
 			}
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 		
 		
 		return filePathForDb;

 	
 	}
   
   /**
    * Deletes any cached copy for this URL and downloads it again into the vaccination cache
    * directory. pregnancyTableDataInitialization later opens the file through the same FileCache
    * directory and key, so it reads this fresh copy.
    */
   private String pregnacyDbDataApi(String url)
 	{
 		
 		String response="";
 		
 		manager=new InternetManager(url);
 		
 		try
 		{
 			
 			FileCache fileCache = new FileCache(activity, "rbhhospV8.3/vaccination/");
 	    	File f=fileCache.getFile(url);
 	    	if(f.exists()){
 	    		fileCache.deleteRecursive(f);
 	    	}
 	    	
 	    	
 			response = manager.URLRequestcache(activity, "rbhhospV8.3/vaccination/");
 		} catch (Exception ex)
 		{
 			ex.printStackTrace();
 		}
 	
 	return response;
 	}
   
   /** Downloads the vaccination table in the background. */
	
   private class DownloadApiCall extends AsyncTask<Void, Integer, String> {
  	 
  	   
  	    /**
  	     * True when no timestamp was stored for the current language, meaning the whole table was
  	     * requested.
  	     */
  	    boolean firstTime=false;

  	 @Override
  	    protected void onPreExecute() 
  	    {
  	        super.onPreExecute();
  	      
  	        mProgressDialog.show();
  	    }
  	 
  	    /**
  	     * Runs on the UI thread once the check is done. An "already updated" result or an empty
  	     * path goes straight to initialiseUI, and any other result is a file path to import first.
  	     */
  	    @Override
  	    protected void onPostExecute(String result) 
  	    {
  	        super.onPostExecute(result);
  	        mProgressDialog.dismiss();
  	        if(result.equalsIgnoreCase("already updated"))
  	        {
  	        	initialiseUI();
  	        	Log.d("after api comparison","matchkkk");
  	        }
  	        else if(!result.equalsIgnoreCase(""))
  	        {
  	        	pregnancyTableDataInitialization(result,firstTime);
  	        }
  	        else
  	        {
  	        	
  	        	initialiseUI();
  	        }
  	        
  	    }
   
  	 /**
  	  * Chooses the stored timestamp for language 1 or 2 and asks pregnancyDbApi for a newer table.
  	  * Any other language value, or an exception here, yields an empty path, so the screen opens
  	  * on the existing table.
  	  */
  	 @Override
  		protected String doInBackground(Void... params)
  		{
  			String pathForTable="";
  			
  			try{
  				if (AppPreferenceManager.getlanguagetype(activity) == 1)
                  {
  					if(AppPreferenceManager.getVaccineTableTimeStamp(activity).equalsIgnoreCase(""))
  	    			{
  	    				pathForTable=BabyTips.this.pregnancyDbApi("http://203.0.113.10:8081/RBH/api/users/getvaccinationdb","0");
  	    				Log.i("first time creation of pregnancy table","first time");
  	    				firstTime=true;
  	    				
  	    				
  	    			}
  				
  					else
  					{
  	    			pathForTable=BabyTips.this.pregnancyDbApi("http://203.0.113.10:8081/RBH/api/users/getvaccinationdb",AppPreferenceManager.getVaccineTableTimeStamp(activity));
  					Log.i("updation of pregnancy table","second time and so on");
  					firstTime=false;
  					
  					}
                  }
  				else if (AppPreferenceManager.getlanguagetype(activity) == 2)
                  {
  					if(AppPreferenceManager.getVaccineTableArabicTimeStamp(activity).equalsIgnoreCase(""))
  	    			{
  	    				pathForTable=pregnancyDbApi("http://203.0.113.10:8081/RBH/api/users/getvaccinationdb","0");
  	    				Log.i("first time creation of pregnancy table","first time");
  	    				firstTime=true;
  	    				
  	    			}
  				
  					else
  					{
  	    			pathForTable=BabyTips.this.pregnancyDbApi("http://203.0.113.10:8081/RBH/api/users/getvaccinationdb",AppPreferenceManager.getVaccineTableArabicTimeStamp(activity));
  					Log.i("updation of pregnancy table","second time and so on");
  					firstTime=false;
  					}
                  }
  				
  				if(!pathForTable.equalsIgnoreCase(""))
  				Log.d("path.....",pathForTable);
  				
  			} catch (Exception e) {

  		}
  		return pathForTable;

  	}

  	}
	
	
}
