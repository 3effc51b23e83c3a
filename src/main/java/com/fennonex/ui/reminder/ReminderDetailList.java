/*
 * Shows the pregnancy follow-up screen: a scrolling list of weekly tips with the current pregnancy
 * week marked. It also shows the days left until the due date, the due date and the user's name.
 * The last-period date (LMP) comes from preferences or from a profile dialog with a date picker.
 * getDaysAndWeeks turns that date into a due date and a week count, and it saves or clears the
 * stored date. The week then drives setDateFromsecondTable, which writes the current-week flag
 * into the tips table and scrolls the list to that row. Saving the dialog also stores the computed
 * due date and a first future notification time in preferences.
 */
package com.fennonex.ui.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.adapter.ReminderListAdapter;
import com.fennonex.constants.IdbConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.ReminderListModel;
import com.fennonex.theme.SetTheme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderDetailList extends Activity implements  OnItemClickListener, IdbConstants{
	Activity activity;

	private RelativeLayout											header;
	private Headermanager											headermanager;
	ListView gView;
	ArrayList<ReminderListModel>arratListreminderListModels;
	TextView textViewDays, textViewWeek;
	EditText duedate,dueDate1,firstname;
	/**
	 * Starts at -1, meaning no valid week. It is set to the week number (1 to 40) from
	 * getDaysAndWeeks, and setDateFromsecondTable then turns it into a zero-based list index.
	 */
	int position=-1;
	ImageView imageButtonCal;
	ImageView splitIcon;
	TextView txdDuedate;
	String days="";
	String weeks="";
	String date="";
	TextView txtguest;
	/**
	 * Set by getDaysAndWeeks when the LMP is rejected. The showDatePicker Set button reads it, and
	 * the profile dialog reads it after saving. Tapping the LMP field resets it to false before
	 * the picker opens.
	 */
	private boolean			 isError		= false;
	/**
	 * setDateFromsecondTable uses it only in an arithmetic step that cancels it out.
	 */
	int DBSIZE=39;
	String type;
	/**
	 * Makes sure only the first future weekly date in the save loop is stored as the notification
	 * time.
	 */
	private boolean isSelected=false;
	
	String txtDate1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_detail_list);
		activity=this;	
		// Extras are optional, so type stays null when the activity is started without them.
		Bundle extras=getIntent().getExtras();
		if(extras!=null)
		{type=extras.getString("type");}

		initialiseUI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code 1001 is passed up to this activity's caller and the screen closes.
		if(resultCode==1001){
			setResult(1001);
			finish();

		}
	}

	/*
	 * This method initialize all view of this class
	 */
	private void initialiseUI(){	

		header = (RelativeLayout)findViewById(R.id.relativeHeader);		
		gView=(ListView)findViewById(R.id.gridView1);
		arratListreminderListModels=new ArrayList<ReminderListModel>();	
		imageButtonCal=(ImageView)findViewById(R.id.imageButtonCal);
		imageButtonCal.setOnClickListener(new ClickListiner());
		textViewDays=(TextView)findViewById(R.id.textViewDays);
		textViewWeek=(TextView)findViewById(R.id.textViewWeek);
		txdDuedate=(TextView)findViewById(R.id.textDate1);
		txtguest=(TextView)findViewById(R.id.textGuest);
		// The stored LMP string is in dd/MM/yyyy form, as written by the date picker; an empty
		// string means no pregnancy is set up yet.
		String priffdate=AppPreferenceManager.getPregnancyDueDate(activity);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		RelativeLayout relativeSub = (RelativeLayout) findViewById(R.id.relativeSettings);
		SetTheme.setBaseTitle(relativeSub, activity);
		gView.setOnItemClickListener(this);
		// With a stored date, the header figures are filled in at once; without one, the profile
		// dialog is opened so the user must enter a date first.
		if(!priffdate.equalsIgnoreCase(""))
		{
			String[] daysWeeks = getDaysAndWeeks(priffdate);
			if(daysWeeks!=null){
			// The week number is kept in position so that setDateFromsecondTable below can mark
			// and scroll to that week.
			position=Integer.parseInt(daysWeeks[0]);
			// daysWeeks[1] is the number of whole days left, shown plus one, so 100 whole days
			// left display as 101.
			textViewDays.setText("" + (Integer.parseInt( daysWeeks[1] ) + 1));
			textViewWeek.setText(daysWeeks[0]);
			if(!AppPreferenceManager.getPregnancyDueDate(activity).equalsIgnoreCase(""))
				txdDuedate.setText(getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
			else
				txdDuedate.setText("");
			
			if(AppPreferenceManager.getProfileName(activity).trim().equalsIgnoreCase("")){
				txtguest.setText(getResources().getString(R.string.Guestname));
			}
			else{
				txtguest.setText(AppPreferenceManager.getProfileName(activity)+" "+AppPreferenceManager.getProfileLastName(activity));
			}	
			}
		}
		else
			showProfileform();

		// Runs on both paths; when the dialog path left position at -1, the list loads without a
		// marked week.
		setDateFromsecondTable( 0 );
		headermanager = new Headermanager(	activity,
				getResources().getString(R.string.pregnancy_followup));


		headermanager.getHeader(header,false,0);

		splitIcon=headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(new ClickListiner());
	}

	/*
	 * This method create date object of given date
	 */
	private Date createDateObject( String pregDate )
	{

		System.out.println( "Pregdate" + pregDate );
		Date date = null;
		// The pattern needs a time and an AM/PM marker, so a fixed midnight time is appended to
		// the plain dd/MM/yyyy input before parsing.
		SimpleDateFormat formatter = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH );
		String formateDate = null;
		try
		{
			// Parsing and formatting again makes the string match the pattern exactly; a bad input
			// only prints the stack trace here.
			formateDate = formatter.format( formatter.parse( pregDate + " 0:00:00 AM" ) );
		}
		catch ( ParseException e )
		{

			e.printStackTrace();
		}
		try
		{
			// For example, "10/01/2024" becomes 10 January 2024 at 00:00:00 in the device time
			// zone.
			date = (Date) formatter.parseObject( formateDate );
		}
		catch ( ParseException e1 )
		{

			e1.printStackTrace();
		}
		return date;
	}

	/*
	 * This method shows a date picker dialog and puts the picked date into the LMP field
	 */
	private void showDatePicker() {

		// A full-screen, untitled dialog that is not cancelable, so it closes only through its Set
		// or Cancel button.
		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = activity.getLayoutInflater();
		View convertView = (View) inflater
				.inflate(R.layout.inflate_date_picker, null);
		final DatePicker datePicker=(DatePicker)convertView.findViewById(R.id.datePicker);

		RelativeLayout relativeMain = (RelativeLayout) convertView.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) convertView.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		Button buttonSet=(Button)convertView.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory
				(activity, R.drawable.loginbutton ,R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The day is written without padding, and the zero-based DatePicker month is
				// raised by one before Utils.checkDigit.
				String txtDate=datePicker.getDayOfMonth()+"/"+Utils.checkDigit(datePicker.getMonth()+1)+"/"+datePicker.getYear();	
				// isError is false after a tap on the LMP field, so the picked date normally wins;
				// otherwise the stored LMP is shown again.
				if(!isError){
					duedate.setText(txtDate);
				}
				else
					duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));
				alrtDbldr.cancel();
			}
		});
		Button buttonCancel=(Button)convertView.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory
				(activity, R.drawable.loginbutton ,R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});
		alrtDbldr.setContentView(convertView);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}
	/**
	 * add days to particular date
	 */
	public Date addDatys( Date date, int days )
	{
		
		// A negative days value moves the date back; Calendar rolls over month and year ends.
		Calendar c = Calendar.getInstance();
		c.setTime( date );
		c.add( Calendar.DATE, days ); // number of days to add
		Date d = c.getTime();
		return d;
	}

	/***
	 * add month to calendar
	 */
	public Date subtractMonth( Date date, int month )
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime( date );
		// Despite the method's name, a positive month moves forward; callers pass -3 to go back
		// three months.
		cal.add( Calendar.MONTH, month );
		Date result = cal.getTime();
		return result;
	}

	/***
	 * add year to calendar
	 */
	public Date addYear( Date date, int year )
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime( date );
		cal.add( Calendar.YEAR, year );
		Date result = cal.getTime();
		return result;
	}

	public String dateToStringFromat( Date date )
	{
		// Formats in the default locale, while createDateObject parses with Locale.ENGLISH.
		SimpleDateFormat sdf = new SimpleDateFormat( "dd/MM/yyyy" );
		String currentData = sdf.format( date );
		return currentData;
	}

	/*
	 * This method get the date from selected date to today date
	 */
	public String[] getDaysAndWeeks( String pregDate )
	{
		// Validates the LMP and computes the weeks, with side effects: a valid date is saved to
		// preferences; an invalid one is cleared, isError is set and the header labels are
		// blanked. It returns null on any error.
		Date currentDate = new Date();
		System.out.println(new StringBuilder("Date").append(pregDate).toString());
		String[] dateWeeks = null;
		// Due date = LMP + 7 days - 3 months + 1 year, so 10/01/2024 becomes 17/01/2024, then
		// 17/10/2023, then 17/10/2024.
		Date firstLMP = createDateObject(pregDate); 
		firstLMP = addDatys(firstLMP ,7 );
		firstLMP = subtractMonth(firstLMP, -3 );
		firstLMP = addYear(firstLMP,1);
		String date = dateToStringFromat(firstLMP);
		// The due date is rebuilt from its string so it falls at midnight before it is compared
		// with the current time.
		long millidiff = createDateObject(date).getTime() - currentDate.getTime();
		System.out.println(new StringBuilder("555 Date : ").append(date).append("milldif : ").append(millidiff).toString());
		if ( millidiff > 0 )
		{
			// Whole days left, rounded down, from the positive millisecond difference.
			long diffDays = ( Math.abs( millidiff ) / ( 1000 * 60 * 60 * 24 ) );
			System.out.println(new StringBuilder("555 Date :  ").append(date).append("milldif : ").append(millidiff).append("diffDays : ").append(diffDays).toString());
			// Only 1 to 279 days left is accepted, which covers a 40-week (280-day) pregnancy.
			if ( diffDays > 0 && diffDays < 280 )
			{
				AppPreferenceManager.setPregnancyDueDate(activity,pregDate );

				// The week is 40 minus the whole weeks left, so 100 days left gives 40 - 14 = 26.
				// Within the accepted range the week is always between 1 and 40.
				dateWeeks = new String[] { "" + (int) ( 40 - ( diffDays / 7 ) ), diffDays + "" };
			}
			else

			{
				// Reached when the due date is 280 or more days ahead, or when less than one whole
				// day is left.
				AlertManager.toast(getResources().getString(R.string.error_LMP), activity);
				AppPreferenceManager.setPregnancyDueDate(activity,"");
				isError=true;
				textViewDays.setText("");
				textViewWeek.setText("");
				txdDuedate.setText("");
			}
		}
		else{
			// Reached when the computed due date is not after the current time.
			Toast.makeText(this, getResources().getString(R.string.error_due), Toast.LENGTH_LONG).show();
			AppPreferenceManager.setPregnancyDueDate(activity,"");
			isError=true;
			textViewDays.setText("");
			textViewWeek.setText("");
			txdDuedate.setText("");
		}
		return dateWeeks;
	}

	/*
	 * This method loads the pregnancy weeks into the list and marks the current week
	 */
	public void setDateFromsecondTable( int type)
	{

		SQLiteAdapter sqladptr = new SQLiteAdapter( activity );
		sqladptr.openToRead();
		String[] columns = { "weeks", "descrption", "title", "status" };
		String tbl_pregnancy ;
		// Language type 1 selects the first tips table; any other value selects the second.
		// getpregnancytipslist uses the same rule.
		if(AppPreferenceManager.getlanguagetype(activity)==1)
			tbl_pregnancy = "Pregancy_Details";
		else
			tbl_pregnancy = "Pregancy_DetailsArbic";
		// Each row gives a week label, description, title and a status flag; the rows are appended
		// to the shared list in cursor order.
		Cursor cursor = sqladptr.queueAll( tbl_pregnancy, columns, "",null );
		cursor.getCount();
		Log.v( "Curser count", "" + cursor.getCount() );	
		cursor.moveToPosition( 0 );
		while ( !cursor.isAfterLast() )
		{
			ReminderListModel model = new ReminderListModel();
			model.setWeek( cursor.getString( 0 ) );
			model.setDescription( cursor.getString( 1 ) );
			model.setTitle( cursor.getString( 2 ) );
			model.setStatus( Integer.parseInt( cursor.getString( 3 ) ) );
			model.setDate( "" );
			arratListreminderListModels.add( model );
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();

		// The first adapter shows the list before any week is marked.
		gView.setAdapter( new ReminderListAdapter( this, arratListreminderListModels ) );
		if(position!=-1)
		{
			// The expression reduces to position - 1, turning week 26 into list index 25.
			position=DBSIZE-(DBSIZE-(position-1));
			SQLiteAdapter sqladptr2 = new SQLiteAdapter( activity );
			sqladptr2.openToWrite();
			// Clears every status flag before one row is set, so at most one row is flagged by
			// this step.
			sqladptr2.excuteRawQuery( "update "+ tbl_pregnancy +" set status= 0" );
			sqladptr2.close();
			SQLiteAdapter sqladptr1 = new SQLiteAdapter( activity );
			sqladptr1.openToWrite();
			ContentValues values = new ContentValues();
			values.put( "status", 1 );			
			// The row is matched by its id column, set to the week number (index + 1); this
			// assumes the table ids run from 1 in list order.
			sqladptr1.update( values,tbl_pregnancy, "id",String.valueOf(position+1) );
			sqladptr1.close();
			// Reloads the table into a new list after the update, replacing the rows appended
			// above, so the adapter below shows one copy that includes the new flag.
			getpregnancytipslist();


			// Marks the row in memory as well, so the flag shows even if the reload did not pick
			// it up.
			arratListreminderListModels.get( position ).setStatus( 1 );
			ReminderListAdapter radapter=new ReminderListAdapter( this, arratListreminderListModels );
			gView.setAdapter( new ReminderListAdapter( this, arratListreminderListModels ) );
			gView.setSmoothScrollbarEnabled( true );
			// Scrolls the list so the current week's row is in view.
			gView.setSelection( position );
			radapter.notifyDataSetChanged();
		}
	}

	/*
	 * This method returns the given date plus the given number of days as dd/MM/yyyy
	 */
	public String addDaysWithGivenDate( Date dtStartDate, int numberOfDays )
	{
		String dt="";
		// For example, a start date of 01/03/2024 plus 10 days gives "11/03/2024".
		SimpleDateFormat sdf = new SimpleDateFormat( "dd/MM/yyyy" );
		Calendar c = Calendar.getInstance();
		c.setTime( dtStartDate );
		c.add( Calendar.DATE, numberOfDays );
		dt = sdf.format( c.getTime() );
		return dt;
	}

	/*
	 * This method  set the reminder data table 
	 */


	private void setReminderTable( Date date )
	{

		SQLiteAdapter sqladptr = new SQLiteAdapter( activity );
		sqladptr.openToRead();
		String[] columns = { "startDate", "description" };
		// For each row in tbl_reminder, startDate holds a day offset from the given date; a
		// matching row is inserted into subtab_reminder with that date and status "0".
		Cursor cursor = sqladptr.queueAll( "tbl_reminder", columns, "",null );
		cursor.getCount();
		Log.v( "Curser count", "" + cursor.getCount() );
		cursor.moveToPosition( 0 );
		while ( !cursor.isAfterLast() )
		{
			// Integer.parseInt throws if startDate is not a whole number.
			String[][] data =
				{ 
				{ "date", addDaysWithGivenDate( date, Integer.parseInt( cursor.getString( 0 ) ) ) },{ "description", cursor.getString( 1 ) },{"status", "0"}
				};
			sqladptr.insert( data, "subtab_reminder" );
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();
	}

	public void setDataTableNamesubtab_reminder()
	{
		SQLiteAdapter sqladptr = new SQLiteAdapter( activity );
		sqladptr.openToRead();
		String[] columns = { "date", "description","status" };
		Cursor cursor = sqladptr.queueAll( "subtab_reminder", columns, "",
				null );
		cursor.getCount();
		Log.v( "Curser count", "" + cursor.getCount() );
		cursor.moveToPosition( 0 );
		while ( !cursor.isAfterLast() )
		{
			Log.e( "DB", "DaTE :" + cursor.getString( 0 ) );
			Log.e( "DB", "Discription :" + cursor.getString( 1 ) );
			Log.e( "DB", "sTATUS :" + cursor.getString( 2 ) );
			ReminderListModel model = new ReminderListModel();
			// The reminder date is put in the week field so the same list adapter can show it.
			model.setWeek( cursor.getString( 0 ) );
			model.setDescription( cursor.getString( 1 ) );
			model.setStatus( Integer.parseInt( cursor.getString( 2 ) ) );
			model.setDate( "" );
			arratListreminderListModels.add( model );
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();

		// Rows are appended to whatever the shared list already holds.
		gView.setAdapter( new ReminderListAdapter( this, arratListreminderListModels ) );
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(activity, Pregnancyfollowupdetails.class);
		// The whole list is sent as a Serializable extra together with the tapped index, so the
		// details screen can page through every week.
		intent.putExtra("arrays", arratListreminderListModels);
		intent.putExtra("pos", position);
		startActivity( intent);

	}

	/*
	 * This method get the daue date 
	 */
	public String getDueDate( String pregDate )
	{
		String date="";
		// An empty LMP gives an empty due date instead of a parse attempt.
		if(!pregDate.equals(""))
		{
			Date firstLMP = createDateObject(pregDate);
			firstLMP = addDatys(firstLMP,7 );
			firstLMP = subtractMonth(firstLMP,-3 );
			firstLMP = addYear(firstLMP, 1);
			date = dateToStringFromat(firstLMP);
		}
		return date;
	}

	/*
	 * This method show the profile dialog
	 */
	private void showProfileform() {

		// This dialog is not cancelable either, so one of its two buttons must be pressed.
		final Dialog alrtDbldr = new Dialog(activity, R.style.pregDialog);
		LayoutInflater inflater = activity.getLayoutInflater();
		View convertView = (View) inflater
				.inflate(R.layout.popup_form, null);

		RelativeLayout relativeMain = (RelativeLayout) convertView.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader = (RelativeLayout) convertView.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		firstname=(EditText)convertView.findViewById(R.id.edt_firstname);
		dueDate1=(EditText)convertView.findViewById(R.id.due_date1);
		duedate=(EditText)convertView.findViewById(R.id.lmp_date);
		Button buttonSet=(Button)convertView.findViewById(R.id.btnset);
		if(!AppPreferenceManager.getProfileName(activity).trim().equalsIgnoreCase("")){
			firstname.setText(AppPreferenceManager.getProfileName(activity));
			duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));
		}
		// The LMP field is always filled from preferences, whether or not a name is stored.
		duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));

		// Shows the due date worked out from the stored LMP, or nothing if none is stored.
		dueDate1.setText(getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
				R.drawable.loginbutton ,R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("Dates"+AppPreferenceManager.getPregnancyDueDate(activity));
				// An empty LMP field keeps the dialog open and shows a toast.
				if(!duedate.getText().toString().equalsIgnoreCase("")){
					String name=firstname.getText().toString().trim()+" ";
					AppPreferenceManager.setProfileName(activity, firstname.getText().toString().trim());
					// The name is saved as one field and the last name is cleared, so the header
					// shows exactly what was typed.
					AppPreferenceManager.setProfileLastName(activity, "");
					// The trailing space added to name is removed before this check, so a blank
					// entry shows the guest label.
					if(name.trim().equalsIgnoreCase("")){
						txtguest.setText(getResources().getString(R.string.Guestname));
					}
					else{
						txtguest.setText(name);
					}	
					System.out.print("5555 "+duedate.getText().toString());
					// Validates the chosen LMP and saves or clears it; the due-date label and the
					// stored LMB date below are read back from that result.
					String[] daysWeeks=getDaysAndWeeks(duedate.getText().toString());
					
					
					txdDuedate.setText(getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
					AppPreferenceManager.setLMBDate(activity, getDueDate(AppPreferenceManager.getPregnancyDueDate(activity)));
					// Only a valid date updates the week labels and rebuilds the list with the new
					// week marked.
					if(daysWeeks!=null){
						position=Integer.parseInt(daysWeeks[0]);
						textViewDays.setText("" + (Integer.parseInt(daysWeeks[1])+1));
						textViewWeek.setText(daysWeeks[0]);
						if(position!=-1)
							setDateFromsecondTable( 1);
					}

					// After a rejected date the field is emptied. The dialog still closes below.
					if(!isError)
						duedate.setText(AppPreferenceManager.getPregnancyDueDate(activity));
					else
						duedate.setText("");
					// The saved due-date string is passed with a fixed 08:00 time and -280 days;
					// the weekly steps below start from the result.
					String dates=Utils.addDatedd_mm_yyyy(AppPreferenceManager.getLMBDate(activity)+ " 08:00", -280);
					System.out.println("Datec"+dates);
					// Steps a date forward 7 days, 40 times. The first step that lands in the
					// future is saved as the pregnancy notification time. isSelected is reset
					// before the loop, so this happens at most once per save.
					isSelected=false;
					for (int i = 0; i < 40; i++) {
						String ndate=Utils.addDatedd_mm_yyyy(dates, 7);
						dates=ndate;
						if(!isSelected){
							Date date=null;
							SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm");

							try {
								date=formatter.parse(ndate);
								System.out.println(date);
								System.out.println(formatter.format(date));

							} catch (ParseException e) {
								e.printStackTrace();
							}
							if((date.getTime()-System.currentTimeMillis())>0){
								System.out.println("bhs"+ndate);
								isSelected=true;
								System.out.println("Datee"+ndate);
								AppPreferenceManager.setPregnancyNotification(activity,Utils.formatDateForNotification(date.getTime()));	
							}
						}
					}
					// Runs for both valid and rejected dates once the field was not empty.
					alrtDbldr.cancel();
				}
				else{
					AlertManager.toast(getResources().getString(R.string.error_date), activity);
				}
			}
		});

		Button buttonCancel=(Button)convertView.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory
				(activity, R.drawable.loginbutton ,R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
				// With no stored LMP there is nothing to show, so the screen closes together with
				// the dialog.
				if(AppPreferenceManager.getPregnancyDueDate(activity).equalsIgnoreCase(""))
					finish();
				else{
					String name=AppPreferenceManager.getProfileName(activity)+" "+AppPreferenceManager.getProfileLastName(activity);
					if(name.trim().equalsIgnoreCase("")){
						txtguest.setText(getResources().getString(R.string.Guestname));
					}
					else{
						txtguest.setText(name);
					}	

					// The due-date label is restored from the stored LMB date, not worked out
					// again.
					txdDuedate.setText(AppPreferenceManager.getLMBDate(activity));
					// Recomputing here updates the labels and position. The list is not rebuilt,
					// so the marked row stays as it was.
					String[] daysWeeks=getDaysAndWeeks(AppPreferenceManager.getPregnancyDueDate(activity));		

					if(daysWeeks!=null){
						position=Integer.parseInt(daysWeeks[0]);
						textViewDays.setText("" + (Integer.parseInt(daysWeeks[1])+1));
						textViewWeek.setText(daysWeeks[0]);
					}
				}
			}
		});

		duedate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears any earlier error so the picker's Set button writes the newly picked
				// date.
				isError=false;
				showDatePicker();
			}
		});
		alrtDbldr.setContentView(convertView);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	/*
	 * This metihod get the pregnancy tips
	 */
	private void getpregnancytipslist(){
		String tbl_pregnancy ;
		if(AppPreferenceManager.getlanguagetype(activity)==1)
			tbl_pregnancy = "Pregancy_Details";
		else
			tbl_pregnancy = "Pregancy_DetailsArbic";
		// Replaces the shared list with a new one instead of appending, so the caller gets only
		// the fresh table rows.
		arratListreminderListModels=new ArrayList<ReminderListModel>();
		SQLiteAdapter sqladptr = new SQLiteAdapter( activity );
		sqladptr.openToRead();
		String[] columns = { "weeks", "descrption", "title", "status" };
		Cursor cursor = sqladptr.queueAll( tbl_pregnancy, columns, "",null );
		cursor.getCount();
		Log.v( "Curser count", "" + cursor.getCount() );	
		cursor.moveToPosition( 0 );
		while ( !cursor.isAfterLast() )
		{
			ReminderListModel model = new ReminderListModel();
			model.setWeek( cursor.getString( 0 ) );
			model.setDescription( cursor.getString( 1 ) );
			model.setTitle( cursor.getString( 2 ) );
			model.setStatus( Integer.parseInt( cursor.getString( 3 ) ) );
			model.setDate( "" );
			arratListreminderListModels.add( model );
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the keyboard and closes the screen; the event is still passed on to the
		// default handling below.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Utils.hideKeyBoard(activity);
			ReminderDetailList.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}


	public class ClickListiner implements OnClickListener{

		@Override
		public void onClick(View v) {

			// One listener serves two views: the calendar icon reopens the profile dialog, and the
			// header's left button closes the screen.
			if(v==imageButtonCal){
				showProfileform();
			}
			else if(v==splitIcon){
				finish();
			}
		}

	}
}
