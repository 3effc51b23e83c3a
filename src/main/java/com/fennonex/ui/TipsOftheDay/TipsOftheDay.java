/*
 * Shows one quote a day from a local SQLite table ("quotes" when the language code is "en",
 * otherwise "quotes_ar") after first trying to refresh that table from a server dump. onCreate
 * builds the UI and starts DownloadApiCall, whose background step asks the server for a dump path
 * and timestamp and downloads the file. onPostExecute either replays the file's SQL statements
 * into the table or goes straight to picking a quote. The choice of quote rests on the saved quote
 * id and saved time in AppPreferenceManager: the same id is reused while the saved time counts as
 * today, and a later day advances it. The header's right button opens a time dialog that stores a
 * notification time string.
 */
package com.fennonex.ui.TipsOftheDay;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IAppAccountConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IdbConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.FileCache;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsOftheDay extends Activity implements IdbConstants,IAppAccountConstants,IAPIConstants,ICacheDirConstants {

	private String id;
	private String quote;
	private String author;
	/**
	 * Shared by getTipsoftheDay, getQuoteWithID and setQuoteData; setQuoteData reads whatever row
	 * this cursor is currently positioned on, so each query must be moved to a row first.
	 */
	private Cursor cursor;
	private RelativeLayout header;
	private Headermanager headermanager;
	ImageView splitIcon;
	private ImageView imgAdd;
	private TextView txtAuthor, txtQuote;
	private RelativeLayout relativeMain;
	Activity context;
	/**
	 * Holds {hour, minute} from Utils.getCurrentTimeForPicker; it seeds the dialog from
	 * onCreateDialog and is overwritten by onTimeSet.
	 */
	private int[] time;
	TimePickerDialog tps;
	private CustomProgressDialog mProgressDialog;
	InternetManager manager;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipsoftheday);
		context = this;
		initialiseUI();
		// The task starts only after initialiseUI because onPostExecute fills txtAuthor/txtQuote
		// and dismisses mProgressDialog, both created there.
		new DownloadApiCall().execute();
		
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, context);
		headermanager = new Headermanager(context,
				context.getResources().getString(R.string.quote_heading));
		headermanager.getHeader(header, 0);
		splitIcon = headermanager.getLeftButton();
		// Shown at once and dismissed in onPostExecute, or in onDestroy if the activity goes
		// first.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		imgAdd = headermanager.getRightButton();
		headermanager.setButtonRightSelector(R.drawable.timesetting,R.drawable.timesettingpress);
		txtAuthor = (TextView) findViewById(R.id.txt_author);
		txtQuote = (TextView) findViewById(R.id.txt_quote);
		time = Utils.getCurrentTimeForPicker();
		
		relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, context);
		// Both header buttons share one Click handler, which tells them apart by comparing view
		// identity.
		imgAdd.setOnClickListener(new Click());
		splitIcon.setOnClickListener(new Click());
		

	}

	
	private void getTipsoftheDay() {
		SQLiteAdapter sqladptr = new SQLiteAdapter(context);
		sqladptr.openToRead();
		String[] columns = { "*" };
		// The table follows the language code: "en" reads "quotes", any other value reads
		// "quotes_ar".
		if (AppPreferenceManager.getLuanguage(context).equals("en")) {
			cursor = sqladptr.queueAll("quotes", columns,
					"quotesid ASC ", null);
		} else {
			cursor = sqladptr.queueAll("quotes_ar", columns,
					"quotesid ASC ", null);
		}			
		Cursor allQuotes = cursor;
		// An empty saved time means no quote has been shown yet, so the first row by ascending
		// quotesid is used; setQuoteData then stores its id and the current time.
		if (AppPreferenceManager.getSavedTime(context).equals("")) {
				if (cursor != null) {
					System.out.println("cursor count" + cursor.getCount());
					if (cursor.moveToFirst()) {
						setQuoteData();
					}
				}
		}else if(Utils.dateComparisonToday(AppPreferenceManager.getSavedTime(context)))
		{
			// When Utils.dateComparisonToday accepts the saved time, the stored quote id is shown
			// again unchanged.
			System.out.println("Time"+AppPreferenceManager.getSavedTime(context));
			getQuoteWithID();
		}
		else {
			//Date comparison between system time and saved time
			int quoteid = AppPreferenceManager.getQuoteId(context);
			// On a later day the id is advanced by one, e.g. 7 becomes 8; if no row has id 8,
			// getQuoteWithID falls back to the first row.
			quoteid++;
			AppPreferenceManager.saveQuoteId(quoteid, context);
			getQuoteWithID();
		}
		// allQuotes keeps the first query's cursor because getQuoteWithID replaces the cursor
		// field; closing it here releases that original query.
		if (allQuotes != null)
			allQuotes.close();
		sqladptr.close();
	}
	
	/**
	 * Looks up the row whose quotesid equals the saved quote id, with no sort order, and shows it.
	 */
	private void getQuoteWithID()
	{
		System.out.println("Time"+AppPreferenceManager.getSavedTime(context));
		System.out.println("Time"+AppPreferenceManager.getQuoteId(context));
		SQLiteAdapter sqladptr = new SQLiteAdapter(context);
		sqladptr.openToRead();
		String[] columns = { "*" };
		
		if (AppPreferenceManager.getLuanguage(context).equals("en")) {
			cursor = sqladptr.queueAll("quotes", columns, "","quotesid="+AppPreferenceManager.getQuoteId(context));
		} else {
			cursor = sqladptr.queueAll("quotes_ar", columns, "","quotesid="+AppPreferenceManager.getQuoteId(context));
		}		
		
		
		if (cursor != null) {
			System.out.println("cursor count" + cursor.getCount());
			if (cursor.moveToFirst()) {
				System.out.println("Time"+AppPreferenceManager.getSavedTime(context));
				setQuoteData();
			}
			else{
				cursor.close();
				if (AppPreferenceManager.getLuanguage(context).equals("en")) {
					cursor = sqladptr.queueAll("quotes", columns,
							"quotesid ASC ", null);
				} else {
					cursor = sqladptr.queueAll("quotes_ar", columns,
							"quotesid ASC ", null);
				}
				
				if (cursor != null) {
					System.out.println("cursor count" + cursor.getCount());
					if (cursor.moveToFirst()) {
						setQuoteData();
					}
			}
			}
			// Closes whichever cursor is current at this point: the id lookup or the fallback
			// query.
			cursor.close();
		}
		sqladptr.close();
		
		
	}
	
	/**
	 * Columns 0, 1 and 2 of the current row are taken as id, quote text and author.
	 */
	private void setQuoteData() {
		id = cursor.getString(0);
		quote = cursor.getString(1);
		author = cursor.getString(2);
		System.out.println("cursor  0  " + cursor.getString(0));
		System.out.println("cursor  1 " + cursor.getString(1));
		System.out.println("cursor  2 " + cursor.getString(2));
		// Integer.parseInt throws NumberFormatException if column 0 is not an integer. Saving the
		// id and current time is what lets a later launch on the same day reuse this quote.
		AppPreferenceManager.saveQuoteId(Integer.parseInt(id), context);
		AppPreferenceManager.saveSystemTime(Utils.getCurrentTime(), context);
		txtAuthor.setText(author);
		txtQuote.setText(quote);
	}
	
	/**
	 * Only dialog id 1111 builds a TimePickerDialog, seeded with time in 24-hour mode; any other
	 * id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		TimePickerDialog tp = null;
		switch (id) {
		case 1111:
			tp = new TimePickerDialog(this, timePickerListener, time[0],
					time[1], true);
			tps = tp;
			break;
		default:
			break;
		}
		return tp;
	}
	
	/**
	 * Stores a notification time from the picker in two day steps. If the chosen hour is earlier
	 * than the stored one, the calendar day is raised by one, and lenient Calendar rolls the 31st
	 * into the next month. Utils.addDays then adds another day. Example: stored hour 10, on the
	 * 5th the user picks 09:30, giving the 6th at 09:30 and then the 7th.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
              Calendar calendar = Calendar.getInstance();
			
				if(hourOfDay<time[0])
				{
					calendar. set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1); 
				}
			
			time[0] = hourOfDay;
			time[1] = minutes;
			
			calendar.set(Calendar.HOUR_OF_DAY, time[0]); 
	    	calendar.set(Calendar.MINUTE, time[1]); 
	    	
	    	System.out.println("Time setted--- Date"+calendar.get(Calendar.DAY_OF_MONTH)+"Hours--"+calendar.get(Calendar.HOUR_OF_DAY)+"Minutes"+calendar.get(Calendar.MINUTE)); 
	    	
	    	Date today=calendar.getTime();

	    	today=Utils.addDays(today, 1);
	    	System.out.println("check today"+today);

	    	// This "dd/MM/yyyy HH:mm" text is the stored form, so any reader of the notification
	    	// time must parse the same pattern.
	    	DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	    	String reportDate = df.format(today);

	    	System.out.println("check time"+reportDate);
	    	
			AppPreferenceManager.saveNotificationTime(reportDate, context);

		}
	};
	/**
	 * Builds a full-screen translucent dialog from inflate_timepicker. Set stores the chosen time
	 * and Cancel only closes it; setCancelable(false) means the back key cannot dismiss it, so one
	 * of the two buttons must be pressed.
	 */
	private void showDatePicker() {
		final Dialog alrtDbldr = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = context.getLayoutInflater();
		View alertLayout = inflater.inflate(R.layout.inflate_timepicker, null);
		RelativeLayout layout=(RelativeLayout)alertLayout.findViewById(R.id.datePickerBase);
		
		RelativeLayout relativeMain = (RelativeLayout) alertLayout.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) alertLayout.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, TipsOftheDay.this);
		SetTheme.setBaseTitle(relativeHeader, this);
		
		final TimePicker datePicker = (TimePicker) alertLayout
				.findViewById(R.id.timePicker);
		Button buttonSet = (Button) alertLayout.findViewById(R.id.buttonSet);
		
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(
				context, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		
		buttonSet.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();

				// Only hour and minute are replaced; seconds and milliseconds stay from when the
				// calendar was created.
				calendar.set(Calendar.HOUR_OF_DAY, datePicker.getCurrentHour()); 
		    	calendar.set(Calendar.MINUTE, datePicker.getCurrentMinute()); 
		    	
		    	System.out.println("Time setted--- Date"+calendar.get(Calendar.DAY_OF_MONTH)+"Hours--"+calendar.get(Calendar.HOUR_OF_DAY)+"Minutes"+calendar.get(Calendar.MINUTE)); 
		    	
		    	Date today=calendar.getTime();
		    	// A time that has already passed today is moved to tomorrow
		    	long difference = today.getTime() - System.currentTimeMillis();
		    	// Example: at 14:20:35 picking 14:20 gives a time about 35 seconds in the past, so
		    	// it moves to tomorrow; picking 14:21 keeps today.
		    	if(difference<=0)
		    		today=Utils.addDays(today, 1);
		    	System.out.println("check today"+today);

		    	DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		    	String reportDate = df.format(today);

		    	System.out.println("check time"+reportDate);
		    	
				AppPreferenceManager.saveNotificationTime(reportDate, context);
				alrtDbldr.cancel();

			}
		});
		Button buttonCancel = (Button) alertLayout
				.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(
				context, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alrtDbldr.cancel();

			}
		});

		alrtDbldr.setContentView(alertLayout);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();


	}
	
	/**
	 * splitIcon closes the activity and imgAdd opens the time dialog; other views are ignored.
	 */
	class Click implements OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == splitIcon) {
				finish();
			} 
			else if (v == imgAdd) {
				showDatePicker();

			}

		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the progress dialog outliving a window that is destroyed before
		// the task finishes.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1001 from a started activity is passed on to this activity's caller, and
		// this activity also closes.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean check = false;
		// The back key closes the activity and is reported as handled; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			check = true;
		} else {
			check = super.onKeyDown(keyCode, event);
		}

		return check;
	}
	
	private class DownloadApiCall extends AsyncTask<Void, Integer, String> {
		
		boolean firstTime = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// "already updated" means the server timestamp matched the stored one; any other
			// non-empty value is the downloaded dump path. Both this case and the empty result
			// show a quote from the existing table without reloading it.
			if(result.equalsIgnoreCase("already updated")){
				getTipsoftheDay();
				Log.d("after api comparison","matchkkk");
			}else if(!result.equalsIgnoreCase("")){
				quotesTableDataInitialization(result,firstTime);
			}else{
				getTipsoftheDay();
			}
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}

		@Override
		protected String doInBackground(Void... params) {
			String pathForTable = "";
			try {
				// Language type 1 uses the English table timestamp and 2 the Arabic one; any other
				// type leaves the path empty. An empty stored timestamp sends "0", which
				// pregnancyDbApi turns into a request without a timestamp parameter.
				if(AppPreferenceManager.getlanguagetype(context)==1){
					if(AppPreferenceManager.getQuotesTableTimeStamp(context).equalsIgnoreCase("")){
						pathForTable = pregnancyDbApi("http://203.0.113.10:8081/app/api/users/getquotesdb","0");
						Log.i("first time creation of pregnancy table","first time");
						firstTime = true;
					}else{
						pathForTable = pregnancyDbApi("http://203.0.113.10:8081/app/api/users/getquotesdb",AppPreferenceManager.getQuotesTableTimeStamp(context));
						Log.i("updation of pregnancy table","second time and so on");
						firstTime = false;
					}
				}else if(AppPreferenceManager.getlanguagetype(context)==2){
					if(AppPreferenceManager.getQuotesTableArabicTimeStamp(context).equalsIgnoreCase("")){
						pathForTable = pregnancyDbApi("http://203.0.113.10:8081/app/api/users/getquotesdb","0");
						Log.i("first time creation of pregnancy table","first time");
						firstTime = true;
					}else{
						pathForTable = pregnancyDbApi("http://203.0.113.10:8081/app/api/users/getquotesdb",AppPreferenceManager.getQuotesTableArabicTimeStamp(context));
						Log.i("updation of pregnancy table","second time and so on");
						firstTime = false;
					}
				}
				if(!pathForTable.equalsIgnoreCase(""))
				Log.d("path.....", pathForTable);
			} catch (Exception e) {

			}
			return pathForTable;
		}
	}

	/**
	 * Runs on the UI thread from onPostExecute and replaces the quotes table of the current
	 * language type with the statements in the cached dump file, then shows a quote.
	 */
	private void quotesTableDataInitialization(String pathForTable,boolean firstTime) {
		
		String tbl_quotes;
		if(AppPreferenceManager.getlanguagetype(context)==1)
			tbl_quotes = "quotes";
		else
			tbl_quotes = "quotes_ar";
		
		SQLiteAdapter sqladptr = new SQLiteAdapter(context);
		sqladptr.openToWrite();
		FileCache fileCache = new FileCache(context, "rbhhospV8.3/tips/dumpfile/");
		File f = fileCache.getFile(pathForTable);
		BufferedReader myReader = null;
		try {
			FileInputStream fIn = new FileInputStream(f);
			boolean firstRow = true;
			myReader = new BufferedReader(new InputStreamReader(fIn));
			String line = "";
			// Each line of the dump file is an SQL statement
			while ((line = myReader.readLine()) != null) {

				
				// The table is emptied and its sqlite_sequence entry removed only once a first
				// line is read, so an empty file leaves the old rows in place and AUTOINCREMENT
				// ids restart after a reload.
				if(firstRow){
					sqladptr.makeEmpty(tbl_quotes);
					String query1 = "delete from sqlite_sequence where name='"+tbl_quotes+"'";
					sqladptr.excuteRawQuery(query1);
				}
				
				firstRow = false;
				// "<End>" markers inside a statement become newlines before it is executed.
				if (line.contains("<End>")) {
					line = line.replaceAll("<End>", "\n");
				}
				sqladptr.excuteRawQuery(line);
				System.out.println("query" + line);
			}
			myReader.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch(OutOfMemoryError oom){

		}
		
		// A second close covers the case where an exception skipped the close inside the try
		// block.
		if (myReader != null) {
			try {
				myReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		sqladptr.close();
		System.out.println("complted");
		// Runs even when loading failed, so a quote is still chosen from whatever the table holds.
		getTipsoftheDay();
	}
	
	/**
	 * Returns the dump path after downloading it, "already updated" when the server timestamp
	 * equals the one sent, or "" on any failure.
	 */
	private String pregnancyDbApi(String url, String timeStamp) {

		String s = "";
		if (!timeStamp.equalsIgnoreCase("0")) {
			s = url + "/?language_type=" + AppPreferenceManager.getlanguagetype(context) + "&timestamp=" + URLEncoder.encode(timeStamp);
		} else {
			s = url + "/?language_type=" + AppPreferenceManager.getlanguagetype(context);
		}

		String api_response = null;
		String filePathForDb = "";
		manager = new InternetManager(s);
		try {
			api_response = manager.URLRequest();
			System.out.println("RESSSSS=" + api_response);
			if (api_response != null) {
				JSONObject valueObject, value1Object;
				try {
					valueObject = new JSONObject(api_response);
					value1Object = valueObject.optJSONObject("response");

					// filepath sits inside the "response" object while timestamp is top-level; if
					// "response" is missing, the call on value1Object throws and the outer catch
					// returns the empty path.
					filePathForDb = value1Object.optString("filepath");
					String timeStampForDb = valueObject.optString("timestamp");

					System.out.println("result" + value1Object.optString("filepath"));
					System.out.println("result2" + valueObject.optString("timestamp"));

					if (timeStampForDb != null && filePathForDb != null) {
						// A download happens only when both values are non-empty and the timestamp
						// differs from the one sent.
						if (!timeStampForDb.equalsIgnoreCase("") && !filePathForDb.equalsIgnoreCase("")&&!timeStampForDb.equalsIgnoreCase(timeStamp)) {
							
							// Backslashes are stripped from the path, so "a\b" becomes "ab".
							filePathForDb = filePathForDb.replaceAll("\\\\", "");
							pregnacyDbDataApi(filePathForDb);
							// The stored timestamp advances only when the file is present in the
							// cache; otherwise the path is cleared so the next launch asks again
							// with the old timestamp.
							if (new FileCache(context, "rbhhospV8.3/tips/dumpfile/").getFile(filePathForDb).exists()) {
								if(AppPreferenceManager.getlanguagetype(context)==1)
									AppPreferenceManager.setQuotesTableTimeStamp(context,timeStampForDb);
								else
									AppPreferenceManager.setQuotesTableArabicTimeStamp(context,timeStampForDb);
							} else {
								filePathForDb = "";
							}
						}else if(timeStampForDb.equalsIgnoreCase(timeStamp)){
							filePathForDb ="already updated";
						}
					}else{
						filePathForDb = "";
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
	 * Deletes any cached copy for this URL and downloads it again into the same cache folder;
	 * pregnancyDbApi checks whether the file exists rather than using this return value.
	 */
	private String pregnacyDbDataApi(String url) {

		String response = "";
		manager = new InternetManager(url);

		try {
			FileCache fileCache = new FileCache(context, "rbhhospV8.3/tips/dumpfile/");
			File f = fileCache.getFile(url);
			if (f.exists()) {
				fileCache.deleteRecursive(f);
			}

			response = manager.URLRequestcache(context, "rbhhospV8.3/tips/dumpfile/");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return response;
	}
	
		
}
