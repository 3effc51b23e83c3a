/*
 * Shows a user's health readings as a line graph over a chosen date range, next to a list of
 * comments the user can add to. onCreate fills the range with the last thirty days, sets the
 * category to ALL and starts a DownloadApiCall. initialiseUI builds the filter form as a list
 * header and loads the comments. DownloadApiCall refills graphlist off the UI thread, then
 * onPostExecute removes the old series and calls the plotting method that matches Graphcategory.
 * The plotting methods share graphlist, the single graphView, the series fields and
 * graphX_Max_Value, and each one rebuilds its series from scratch.
 */
package com.fennonex.ui.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphView.LegendAlign;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.LineGraphView;
import com.fennonex.R;
import com.fennonex.adapter.CommentAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.ApiClass.DataDownloadListener;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.CommentModel;
import com.fennonex.model.HealthGraphModel;
import com.fennonex.theme.SetTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the constant interfaces only to inherit their constants; the screen's state lives in
 * the fields below.
 */
public class HealthGraphFilter extends Activity implements
		IJSONTagConstants, IAPIConstants, IResponseConstatant,IResultConstants {
	private Activity activity;
	private RelativeLayout header;
	/**
	 * Says which TextView the shared date dialog writes into. Click sets exactly one of the two
	 * before it shows the dialog.
	 */
	private boolean isToDate = false, isFromDate = false;
	private TextView tvFromDate, tvToDate;
	private Button submit;
	private EditText comment;
	/**
	 * mYear, mMonth and mDay hold the dialog's starting date and then the last date picked. mMonth
	 * is zero-based, as in Calendar.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * The only id onCreateDialog answers; any other id gets null.
	 */
	static final int DATE_DIALOG_ID = 0;
	private Context context;
	private Headermanager headermanager;
	ImageView backImg;
	/**
	 * Replaced in initialiseUI and again in each DownloadApiCall, and handed to ApiClass for the
	 * comment requests.
	 */
	private CustomProgressDialog mProgressDialog;
	String[] category;
	private Spinner graphcategory;
	ArrayAdapter<String> categoryadapter;
	private ListView listcomments;
	private CommentAdapter commentAdapter;
	private Intent intent;
	InternetManager manager;
	LineGraphView graphView;
	ArrayList<CommentModel> commentlist = new ArrayList<CommentModel>();
	/**
	 * Replaced by a fresh list in onPreExecute and filled by getgraphlistApiCall. The plotting
	 * methods read it, and they run only when it is non-empty.
	 */
	ArrayList<HealthGraphModel> graphlist = new ArrayList<HealthGraphModel>();
	/**
	 * Holds one of "ALL", "Systolic", "Diastolic", "Blood_Sugar_Low" or "Cholesterol". Picking a
	 * spinner item only changes this value; the graph is redrawn on the next submit.
	 */
	private String Graphcategory;
	private Button submit_comment;
	LinearLayout layout;
	/**
	 * Kept in fields so that the next onPostExecute can remove the series drawn last time from
	 * graphView before new ones are added.
	 */
	GraphViewSeries bloodSugarmaxBar;
	GraphViewSeries bloodSugarminBar;
	GraphViewSeries systolicBar;
	GraphViewSeries diastolicBar;
	GraphViewSeries totalCholoestrolBar;
	/**
	 * The largest value plotted, reset by each plotting method and used to set the top of the y
	 * axis.
	 */
	Double graphX_Max_Value=0.0;
	LayoutInflater factory;
	/**
	 * Set when the request or the parse fails. onPostExecute uses it to tell a failed load apart
	 * from a range that has no readings.
	 */
	private boolean graphLoadFailed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_graph_filter);
		activity = this;
	
		// Seeds the date dialog with today before the views that open it are wired up.
		dateIntialize();
		
		initialiseUI();
		
		// first time to view entire graph system date start
		
		Date now = new Date();
		// The default range uses the zero-padded yyyy-MM-dd form; dates picked later are written
		// by fromDateDisplay and toDateDateDisplay without padding.
		String nowAsString = new SimpleDateFormat("yyyy-MM-dd").format(now);
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		
		// Calendar.add rolls across month and year boundaries, so the start date is always exactly
		// thirty calendar days before today.
		cal.add(Calendar.DATE,-30);
		Date dateBefore30Days = cal.getTime();
		String Before30AsString = new SimpleDateFormat("yyyy-MM-dd").format(dateBefore30Days);

		// These texts are what doInBackground sends as the from and to parameters, so they must be
		// set before the task runs.
		tvToDate.setText(nowAsString);
		tvFromDate.setText(Before30AsString);
		
		//By default"ALL"
		Graphcategory ="ALL";
		// The first load starts straight away, without waiting for the user to press submit.
		DownloadApiCall apiCall = new DownloadApiCall();
		apiCall.execute();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		// At this point header is the top bar with the back button; it is reassigned to the list
		// header below.
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.health_graph));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		
		RelativeLayout relativeMain = (RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		
		// The order of this array must match the index mapping in onItemSelected: 0 ALL, 1
		// Systolic, 2 Diastolic, 3 blood sugar, 4 cholesterol.
		category = new String[] {
				getResources().getString(R.string.health_graph_all),
				getResources().getString(R.string.Systolic),
				getResources().getString(R.string.Diastolic),
				getResources().getString(R.string.BloodSugar),
				getResources().getString(R.string.Cholesterol)};

	
		listcomments = (ListView) findViewById(R.id.listViewComments);
		factory = getLayoutInflater();
		// The filter form is inflated as a non-selectable list header, so it scrolls together with
		// the comments. From here on, header refers to this form, and the findViewById calls below
		// search inside it.
		header = (RelativeLayout) factory.inflate(R.layout.health_graph_filter_header,null);
		listcomments.addHeaderView(header, null, false);
		// One LineGraphView is made here and reused. Each draw detaches it from relativeGraph,
		// swaps its series and attaches it again.
		graphView = new LineGraphView(this, "");
		layout = (LinearLayout) findViewById(R.id.relativeGraph);
		
		submit = (Button) header.findViewById(R.id.imgSubmitCat);
		comment = (EditText) header.findViewById(R.id.etComment);
		submit_comment = (Button) header.findViewById(R.id.imgSubComment);
		
		submit_comment.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(
				activity, R.drawable.submit, R.drawable.submitpress));
		
		submit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(
				activity, R.drawable.submit, R.drawable.submitpress));
		
		tvFromDate = (TextView) header.findViewById(R.id.tvFromDate);
		tvToDate = (TextView) header.findViewById(R.id.tvToDate);
		graphcategory = (Spinner) header.findViewById(R.id.spinnerCat);
		categoryadapter = new ArrayAdapter<String>(getBaseContext(),
				android.R.layout.simple_spinner_item, category);
		categoryadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		graphcategory.setAdapter(categoryadapter);
		
		graphcategory.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Recolours the text view that shows the selected item to match the theme.
				SetTheme.setAlterTextColor((TextView) arg0.getChildAt(0), activity);
				
				
				// Maps spinner position to the category key. Position 3 maps to "Blood_Sugar_Low",
				// which plots the minimum blood sugar values.
				if(arg2==0){
					Graphcategory="ALL";					
					}else if(arg2==1){
					Graphcategory="Systolic";					
					}else if(arg2==2){
					Graphcategory="Diastolic";											
					}else if(arg2==3){
					Graphcategory="Blood_Sugar_Low";					
					}else if(arg2==4){
					Graphcategory="Cholesterol";					
					}
				
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		tvFromDate.setOnClickListener(new Click());
		tvToDate.setOnClickListener(new Click());
		submit.setOnClickListener(new Click());
		submit_comment.setOnClickListener(new Click());
		// The dialog is shown before the comment request and passed to ApiClass along with it.
		mProgressDialog = CustomProgressDialog.show(activity,
				true);
		mProgressDialog.loadingTxt.setText(getResources()
				.getString(R.string.loading));
		
		getcommentApiCall();		
	}

	/**
	 * Copies today's year, zero-based month and day into the fields that seed the date dialog.
	 */
	private void dateIntialize() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	
	/*
	 * Class to handle all onclick Events in this layout
	 */

	class Click implements OnClickListener {
		/**
		 * Each view gets its own Click instance, and the branch is chosen by comparing the view
		 * itself against the stored fields.
		 */
		public void onClick(View v) {
			if (tvToDate == v) {
				isToDate = true;
				isFromDate = false;
				// The Activity caches a dialog after onCreateDialog first builds it. The mYear,
				// mMonth and mDay values therefore only seed its first showing, and later showings
				// open at whatever the picker last held.
				showDialog(DATE_DIALOG_ID);
				
			} else if (tvFromDate == v) {
				isToDate = false;
				isFromDate = true;
				showDialog(DATE_DIALOG_ID);
			} else if (v == backImg) {
				finish();
			} else if (submit == v) {

				// A range is fetched only when both date fields hold text. A blank field gets an
				// error marker and a watcher that clears it once text is entered.
				if (tvFromDate.getText().toString().equals("")) {
					Utils.setErrorForTextView(
							tvFromDate,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(tvFromDate, getResources()
							.getString(R.string.FIELD_BLANK));
				
				} else if (tvToDate.getText().toString().equals("")) {
					Utils.setErrorForTextView(
							tvToDate,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(tvToDate, getResources()
							.getString(R.string.FIELD_BLANK));

				} else if (tvToDate.getText().toString().equals("")
						&& tvFromDate.getText().toString().equals("")) {
					Utils.setErrorForTextView(
							tvFromDate,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(tvFromDate, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.setErrorForTextView(
							tvToDate,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(tvToDate, getResources()
							.getString(R.string.FIELD_BLANK));
				} else {
					// A new task is created each time because an AsyncTask instance can be
					// executed only once.
					DownloadApiCall apiCall = new DownloadApiCall();
					apiCall.execute();
				}
			} 
			else if(submit_comment==v){
			 // Whitespace-only input is rejected, but the untrimmed text is what gets posted.
			 if (comment.getText().toString().trim().equals("")) {
				Utils.setErrorForTextView(
						comment,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForTextView(comment, getResources()
						.getString(R.string.FIELD_BLANK));

			}else {
				postcommentApiCall(comment.getText().toString());
			}	 
			}
			
		} 
		
	}

	/**
	 * Called by showDialog the first time an id is used. The dialog opens on mYear, mMonth and
	 * mDay.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
		}
		return null;
	}

	/**
	 * Stores the picked date, then writes it into the from or to field according to the flags
	 * Click set.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			if (isFromDate) {
				fromDateDisplay();
			}
			if (isToDate) {
				toDateDateDisplay();
			}
		}
	};

	/**
	 * Adds one to mMonth because the picker's months are zero-based. The result has no zero
	 * padding and a trailing space; for example, month index 2 and day 5 give "Y-3-5 ". That text
	 * is sent to the server exactly as shown.
	 */
	private void fromDateDisplay() {
		tvFromDate.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth + 1).append("-").append(mDay).append(" "));

	}
	
	
	/**
	 * Same format as fromDateDisplay, written to the to field.
	 */
	private void toDateDateDisplay() {
		tvToDate.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth + 1).append("-").append(mDay).append(" "));

	}
	
	/**
	 * Runs one range request. The graph is cleared and redrawn only in onPostExecute, on the UI
	 * thread.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh list and a cleared failure flag make sure readings or errors from the
			// previous range cannot leak into this one.
			graphlist = new ArrayList<HealthGraphModel>();
			graphLoadFailed = false;
			mProgressDialog = CustomProgressDialog.show(activity,
					true);
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismisses only the dialog created in onPreExecute, because mProgressDialog was
			// reassigned there.
			mProgressDialog.dismiss();
			
			// Before plotting, the graph is detached and all five series are removed. Each
			// plotting method then adds only its own series, so series from an earlier category do
			// not remain.
			if (graphlist.size() != 0) {
				layout.removeView(graphView);
				graphView.removeSeries(systolicBar);
				graphView.removeSeries(diastolicBar);
				graphView.removeSeries(bloodSugarmaxBar);
				graphView.removeSeries(bloodSugarminBar);
				graphView.removeSeries(totalCholoestrolBar);
				graphView.redrawAll();
				
				if(Graphcategory.equals("ALL")){
					allGraph();
				}
				else if(Graphcategory.equals("Systolic")){
					systolicGraph();
				}
				else if(Graphcategory.equals("Diastolic")){
					diastolicGraph();
				}
				else if(Graphcategory.equals("Blood_Sugar_Low")){
					blopdsugarlowGraph();
				}
				else if(Graphcategory.equals("Cholesterol")){
					cholestrolGraph();
				}
				else{
					// Reached only if Graphcategory holds a key that none of the branches above
					// know.
					Utils.showToast("error"+Graphcategory, HealthGraphFilter.this);
				}
			
			}
			else{
				layout.removeView(graphView);
				graphView.removeSeries(systolicBar);
				graphView.removeSeries(diastolicBar);
				graphView.removeSeries(bloodSugarmaxBar);
				graphView.removeSeries(bloodSugarminBar);
				graphView.removeSeries(totalCholoestrolBar);
				Utils.showToast(graphLoadFailed ? getResources().getString(R.string.common_error_message)
						: getBaseContext().getString(R.string.no_values_for_graph), HealthGraphFilter.this);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Sends the current text of the two date fields; the returned list is ignored because
			// the method also fills graphlist directly.
			getgraphlistApiCall(tvFromDate.getText().toString(),
					tvToDate.getText().toString());
			return null;
		}
		
	}
	/**
	 * Linear scan for the largest element, starting from temp[0], so temp must not be empty. For
	 * example, {100, 90, 140, 180} gives 180. NaN elements never win, because any comparison with
	 * NaN is false.
	 */
	private Double getHighest(Double[] temp) {
		Double highest = temp[0];
		for (int s = 0; s < temp.length; s++) {
			System.out.println("MAXVALUE High" + temp[s]);
			if (temp[s] > highest) {
				highest = temp[s];
			}
		}
		return highest;
	}
	/**
	 * Plots systolic, diastolic, minimum blood sugar and cholesterol together on one shared y
	 * axis.
	 */
	private  void allGraph(){
	graphX_Max_Value=0.0;
	
	Double[] sugarmax = new Double[graphlist.size()];
	Double[] sugarmin = new Double[graphlist.size()];
	Double[] diastolicvalues = new Double[graphlist.size()];
	Double[] systolicvalues = new Double[graphlist.size()];
	Double[] cholastrol = new Double[graphlist.size()];
	String[] datestamp = new String[graphlist.size()];
	 int[] yaxis1 = new int[graphlist.size()];
	
	
	// The x value of each point is the row index, not a time, so the readings are evenly spaced in
	// the order the server sent them.
	for (int i = 0; i < graphlist.size(); i++) {
		yaxis1[i]=i;
		sugarmax[i]=graphlist.get(i).getSugarmax();
		sugarmin[i]=graphlist.get(i).getSugarmin();
		diastolicvalues[i]=graphlist.get(i).getBp_diastolic();
		systolicvalues[i]=graphlist.get(i).getBp_systolic();
		cholastrol[i]=graphlist.get(i).getCholestrol();
		datestamp[i]=graphlist.get(i).getTimestamp();
		
		// Takes the largest of the four plotted values in this row. For example, systolic 140,
		// diastolic 90, sugar 100 and cholesterol 180 give 180, and graphX_Max_Value ends up as
		// the largest of these row maxima.
		Double[] temp = new Double[4];
		temp[0] = (Double) sugarmin[i];
		temp[1] = (Double) diastolicvalues[i];
		temp[2] = (Double) systolicvalues[i];
		temp[3] = (Double) cholastrol[i];
		Double temp1 = getHighest(temp);
		System.out.println("MAXVALUE==" + temp1);
		if (temp1 > graphX_Max_Value) {
			graphX_Max_Value = temp1;
		}
	}
	
	// Picks the first, middle and last timestamps as axis labels. With 4 rows these are indexes 0,
	// 2 and 3. The list is never empty here, because onPostExecute checks it first.
	String[] dates =  {datestamp[0],datestamp[graphlist.size()/2], datestamp[graphlist.size()-1] };

	
	double[] ds = { 155, 135, 140, 161, 179,156,154, 180 };
	double[] ds1 = { 77, 66, 70, 89, 81,81,77,86 };
	double[] ds2 = { 80, 90, 100, 85, 70,75,80,85 };
	double[] ds3 = { 160, 140, 120, 100, 110,115,100,110 };
	double[] ds4 = { 0, 1, 2, 3, 4,5,6,7,8 };
	double[] ds5 = { 0, 1, 2, 3, 4,5,6,7,8 };
	double[] ds6 = { 0, 1, 2, 3, 4,5,6,7,8 };
	double[] ds7 = { 0, 1, 2, 3, 4,5,6,7,8 };
	
	 GraphViewData[] systolic = new GraphViewData[sugarmax.length];
	 GraphViewData[] diastolic = new GraphViewData[sugarmax.length];
	 GraphViewData[] bloodSugarmin = new GraphViewData[sugarmax.length];
	 GraphViewData[] totalCholoestrol = new GraphViewData[sugarmax.length];
	
	double num = 3;
	for (int i = 0; i < sugarmax.length; i++) {
	num = num + 50;
	
	
	systolic[i] = new GraphViewData(yaxis1[i], systolicvalues[i]);
	diastolic[i] = new GraphViewData(yaxis1[i], diastolicvalues[i]);
	bloodSugarmin[i] = new GraphViewData(yaxis1[i], sugarmin[i]);
	totalCholoestrol[i] = new GraphViewData(yaxis1[i], cholastrol[i]);
	
	}
	
	// Each series has a fixed colour and a line thickness of 3. The same colours are used by the
	// single-category methods.
	systolicBar = new GraphViewSeries("Systolic", new GraphViewSeriesStyle(Color.rgb(100, 149, 237), 3), systolic);
	diastolicBar = new GraphViewSeries("Diastolic", new GraphViewSeriesStyle(Color.rgb(178, 34, 34), 3), diastolic);
	bloodSugarminBar = new GraphViewSeries("Blood Sugar", new GraphViewSeriesStyle(Color.rgb(255, 215, 0), 3), bloodSugarmin);
	totalCholoestrolBar = new GraphViewSeries("Total Choloestrol", new GraphViewSeriesStyle(Color.rgb(132, 112, 255), 3), totalCholoestrol);
	
	
	graphView.addSeries(systolicBar);
	graphView.addSeries(diastolicBar);
	graphView.addSeries(bloodSugarminBar);
	graphView.addSeries(totalCholoestrolBar);
	graphView.setShowLegend(true);
	graphView.setLegendAlign(LegendAlign.TOP);
	graphView.setLegendWidth(200);
	// The y axis runs from 0 to the highest value plus 200; a highest value of 180 gives an axis
	// from 0 to 380.
	graphView.setManualYAxisBounds(graphX_Max_Value+200, 0);
	
	String datess[] = new String[] {"1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012"};
	// More than three rows get only three labels; three or fewer get one label per row.
	if(graphlist.size()>3){
	graphView.setHorizontalLabels(dates);
	}
	else{
	graphView.setHorizontalLabels(datestamp); 	
	}
	graphView.setScalable(false);
	// This local variable shadows the field but finds the same view id, so graphView goes back
	// into the container it was removed from.
	LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
	LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
	layout.setVisibility(View.VISIBLE);
	// Hides the first-time placeholder layout once a graph exists.
	layoutfirst.setVisibility(View.GONE);
	layout.addView(graphView);
	
	
}
	
	/**
	 * Posts from, to and user_id, and appends each parsed reading to the graphlist field. Any
	 * failure sets graphLoadFailed and leaves whatever rows were added before the error.
	 */
	private ArrayList<HealthGraphModel> getgraphlistApiCall(String from ,String to){
		String name[] = {"from","to", "user_id"};
		String value[] = { from,to, AppPreferenceManager.getUSERID(activity)};
		
		Log.v("LOG", "10112014  From :" + from);
		Log.v("LOG", "10112014 To :" + to);
		Log.v("LOG", "10112014 user_id :" + AppPreferenceManager.getUSERID(activity));

		String URL = "http://203.0.113.10:8081/RBH/api/users/gethgbydate";
		manager = new InternetManager(URL);
		try {
			String response = manager.commonPostData(URL, name, value);
			if (response != null) {
				System.out.println("RESSSSS=" + response);
				try {
					// getJSONArray throws if "listhealthgraph" is missing or is not an array; that
					// counts as a load failure rather than an empty range.
					JSONObject jObject = new JSONObject(response);
					
					JSONArray JArray = jObject.getJSONArray("listhealthgraph");
				
					for (int i = 0; i < JArray.length(); i++) {
						JSONObject Object = JArray.getJSONObject(i);
						graphlist.add(getObjectValues(Object));
					}
				} catch (JSONException e) {
					graphLoadFailed = true;
					e.printStackTrace();
				}
			} else {
				// A null response counts as a failure. The toast is requested from this background
				// thread.
				graphLoadFailed = true;
				Utils.showToast(
						getResources().getString(
								R.string.common_error_message), activity);

			}
		} catch (Exception e) {
			graphLoadFailed = true;
			e.printStackTrace();
		}
		
		return graphlist;
	}
	
	/**
	 * Maps one reading. optDouble gives NaN for a missing or non-numeric field, and optString
	 * gives an empty string. A NaN reading never raises any graph maximum.
	 */
	private HealthGraphModel getObjectValues(JSONObject Object) throws JSONException 
	{
		HealthGraphModel healthModel= new HealthGraphModel();
		
		healthModel.setId(Object.optString("id"));
		healthModel.setSugarmin(Object.optDouble("blood_sugar_min"));
		healthModel.setSugarmax(Object.optDouble("blood_sugar_max"));
		healthModel.setBp_systolic(Object.optDouble("bp_systolic"));
		healthModel.setBp_diastolic(Object.optDouble("bp_diastolic"));
		healthModel.setCholestrol(Object.optDouble("cholestrol"));
		healthModel.setLasteycheck(Object.optString("last_eye_check"));
		// The raw timestamp is reformatted by Utils before it is used as an axis label.
		healthModel.setTimestamp(Utils.convertWithDateForgraph(Object.optString("time_Stamp")));
		
		return healthModel;
		
	}
	/**
	 * Posts the comment with type "Health". Any response containing "Success" clears the input and
	 * reloads the list; every other response shows the common error toast.
	 */
	private void postcommentApiCall(String commenttext) {

		String name[] = { "user_id", "comments", "type" };
		String value[] = { AppPreferenceManager.getUSERID(activity),
				commenttext, "Health" };
		
		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/postcomments", name, value,
				mProgressDialog, this);
		favourites.setDataDownloadListener(new DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response=" + response);
				if (response != null) {
					if (response.contains("Success")) {
						comment.setText("");
						getcommentApiCall();

					} else {
						Utils.showToast(getResources().getString(
								R.string.common_error_message), activity);
					}
				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);

				}
			}
		});
		favourites.execute();
	}
	
	
	/**
	 * Loads the user's "Health" comments and rebinds the list with a new adapter every time a
	 * response arrives.
	 */
	private void getcommentApiCall() {

		String name[] = { "user_id", "type" };
		String value[] = { AppPreferenceManager.getUSERID(activity),
				"Health" };
		
		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getcomments", name, value,
				mProgressDialog, this);
		favourites.setDataDownloadListener(new DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response=" + response);

				if (response != null) {

					try {
						JSONObject jObject = new JSONObject(response);

						// If "comments" is missing, this throws before commentlist is replaced, so
						// the previous comments are shown again. An error partway through the loop
						// keeps the rows parsed so far.
						JSONArray JArray = jObject
								.getJSONArray("comments");

						commentlist = new ArrayList<CommentModel>();
						for (int i = 0; i < JArray.length(); i++) {
							JSONObject Object = JArray.getJSONObject(i);
							commentlist.add(getObjectValuesforcomment(Object));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					commentAdapter = new CommentAdapter(activity,
							commentlist);
					listcomments.setAdapter(commentAdapter);

				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);

				}
			}
		});
		favourites.execute();
	}
	/**
	 * Maps one comment; missing fields become empty strings through optString.
	 */
	private CommentModel getObjectValuesforcomment(JSONObject Object) throws JSONException 
	{
		CommentModel commentModel= new CommentModel();
		
		commentModel.setId(Object.optString("id"));
		commentModel.setComment(Object.optString("comments"));
		commentModel.setDate(Object.optString("time_Stamp"));
		
		
		return commentModel;
		
	}
	/**
	 * Plots the systolic readings alone. It relies on onPostExecute having already removed every
	 * other series.
	 */
	private  void systolicGraph(){
		
		graphX_Max_Value=0.0;
		Double[] systolicvalues = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		 int[] yaxis1 = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i]=i;
			systolicvalues[i]=graphlist.get(i).getBp_systolic();
			datestamp[i]=graphlist.get(i).getTimestamp();
			
			// Tracks the largest systolic value for the y axis. A reading of NaN is skipped,
			// because the comparison is false.
			if(systolicvalues[i]>graphX_Max_Value){
				graphX_Max_Value=systolicvalues[i];
			}		
		}
		
		
		
		String[] dates =  {datestamp[0],datestamp[graphlist.size()/2], datestamp[graphlist.size()-1] };
			
		double[] ds = { 155, 135, 140, 161, 179,156,154, 180 };
		double[] ds1 = { 77, 66, 70, 89, 81,81,77,86 };
		double[] ds2 = { 80, 90, 100, 85, 70,75,80,85 };
		double[] ds3 = { 160, 140, 120, 100, 110,115,100,110 };
		double[] ds4 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds5 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds6 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds7 = { 0, 1, 2, 3, 4,5,6,7,8 };
		
		 
		 GraphViewData[] systolic = new GraphViewData[systolicvalues.length];
		
		double num = 3;
		for (int i = 0; i < systolicvalues.length; i++) {
		num = num + 50;
		
		
		systolic[i] = new GraphViewData(yaxis1[i], systolicvalues[i]);
		
			
		}
		// When onPostExecute has already detached graphView, this call has no effect, because
		// removeView ignores a view that is not a child.
		layout.removeView(graphView);
		
		systolicBar = new GraphViewSeries("Systolic", new GraphViewSeriesStyle(Color.rgb(100, 149, 237), 3), systolic);
		
		graphView.addSeries(systolicBar);
		
		graphView.setShowLegend(true);
		graphView.setLegendAlign(LegendAlign.TOP);
		graphView.setLegendWidth(200);
		// Single-series graphs leave 50 units of headroom; a maximum of 150 gives an axis from 0
		// to 200.
		graphView.setManualYAxisBounds(graphX_Max_Value+50, 0);
		
		String datess[] = new String[] {"1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012"};
		if(graphlist.size()>3){
		graphView.setHorizontalLabels(dates);
		}
		else{
		graphView.setHorizontalLabels(datestamp); 	
		}
		graphView.setScalable(false);
		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);
	
	}
	/**
	 * Plots the diastolic readings alone, in the same way as systolicGraph.
	 */
	private  void diastolicGraph(){
		
		graphX_Max_Value=0.0;
		Double[] diastolicvalues = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		 int[] yaxis1 = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i]=i;
			diastolicvalues[i]=graphlist.get(i).getBp_diastolic();
			datestamp[i]=graphlist.get(i).getTimestamp();
			
			if(diastolicvalues[i]>graphX_Max_Value){
				graphX_Max_Value=diastolicvalues[i];
			}		
		}
		
		layout.removeView(graphView);
		
		String[] dates =  {datestamp[0],datestamp[graphlist.size()/2], datestamp[graphlist.size()-1] };
			
		
		double[] ds = { 155, 135, 140, 161, 179,156,154, 180 };
		double[] ds1 = { 77, 66, 70, 89, 81,81,77,86 };
		double[] ds2 = { 80, 90, 100, 85, 70,75,80,85 };
		double[] ds3 = { 160, 140, 120, 100, 110,115,100,110 };
		double[] ds4 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds5 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds6 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds7 = { 0, 1, 2, 3, 4,5,6,7,8 };
		
		 
		 GraphViewData[] diastolic = new GraphViewData[diastolicvalues.length];
		
		double num = 3;
		for (int i = 0; i < diastolicvalues.length; i++) {
		num = num + 50;
		
		
		
		diastolic[i] = new GraphViewData(yaxis1[i], diastolicvalues[i]);
		
			
		}
		
		diastolicBar = new GraphViewSeries("Diastolic", new GraphViewSeriesStyle(Color.rgb(178, 34, 34), 3), diastolic);
		
		graphView.addSeries(diastolicBar);
		
		graphView.setShowLegend(true);
		graphView.setLegendAlign(LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphX_Max_Value+50, 0);
		
		String datess[] = new String[] {"1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012"};
		if(graphlist.size()>3){
		graphView.setHorizontalLabels(dates);
		}
		else{
		graphView.setHorizontalLabels(datestamp); 	
		}
		graphView.setScalable(false);
		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);
	
	}
	/**
	 * Plots the maximum blood sugar readings in green. Unlike its siblings, it does not detach
	 * graphView itself, so the caller must do that before it runs.
	 */
	private  void blopdsugarhighGraph(){
		
		graphX_Max_Value=0.0;
		Double[] sugarmax = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		 int[] yaxis1 = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i]=i;
			sugarmax[i]=graphlist.get(i).getSugarmax();
			datestamp[i]=graphlist.get(i).getTimestamp();
			
			if(sugarmax[i]>graphX_Max_Value){
				graphX_Max_Value=sugarmax[i];
			}		
		}
		
		
		
		String[] dates =  {datestamp[0],datestamp[graphlist.size()/2], datestamp[graphlist.size()-1] };
		
		
		double[] ds = { 155, 135, 140, 161, 179,156,154, 180 };
		double[] ds1 = { 77, 66, 70, 89, 81,81,77,86 };
		double[] ds2 = { 80, 90, 100, 85, 70,75,80,85 };
		double[] ds3 = { 160, 140, 120, 100, 110,115,100,110 };
		double[] ds4 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds5 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds6 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds7 = { 0, 1, 2, 3, 4,5,6,7,8 };
		
		 
		 GraphViewData[] bloodSugarmax = new GraphViewData[sugarmax.length];
		
		double num = 3;
		for (int i = 0; i < sugarmax.length; i++) {
		num = num + 50;
		
		
		bloodSugarmax[i] = new GraphViewData(yaxis1[i], sugarmax[i]);
		
			
		}
		bloodSugarmaxBar = new GraphViewSeries("Blood Sugar Max", new GraphViewSeriesStyle(Color.rgb(46, 139, 87), 3), bloodSugarmax);
		graphView.addSeries(bloodSugarmaxBar);
		
		graphView.setShowLegend(true);
		graphView.setLegendAlign(LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphX_Max_Value+50, 0);
		
		String datess[] = new String[] {"1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012"};
		if(graphlist.size()>3){
		graphView.setHorizontalLabels(dates);
		}
		else{
		graphView.setHorizontalLabels(datestamp); 	
		}
		graphView.setScalable(false);
		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);
	
	}
	/**
	 * Plots the minimum blood sugar readings under the legend "Blood Sugar". This is the method
	 * chosen for the "Blood_Sugar_Low" category.
	 */
	private  void blopdsugarlowGraph(){
		
	    graphX_Max_Value=0.0;
		Double[] sugarmin = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		 int[] yaxis1 = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i]=i;
			sugarmin[i]=graphlist.get(i).getSugarmin();
			datestamp[i]=graphlist.get(i).getTimestamp();
			
			if(sugarmin[i]>graphX_Max_Value){
				graphX_Max_Value=sugarmin[i];
			}	}
		
		
		
		String[] dates =  {datestamp[0],datestamp[graphlist.size()/2], datestamp[graphlist.size()-1] };
		
		
		double[] ds = { 155, 135, 140, 161, 179,156,154, 180 };
		double[] ds1 = { 77, 66, 70, 89, 81,81,77,86 };
		double[] ds2 = { 80, 90, 100, 85, 70,75,80,85 };
		double[] ds3 = { 160, 140, 120, 100, 110,115,100,110 };
		double[] ds4 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds5 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds6 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds7 = { 0, 1, 2, 3, 4,5,6,7,8 };
		
		 
		 GraphViewData[] bloodSugarmin = new GraphViewData[sugarmin.length];
		
		double num = 3;
		for (int i = 0; i < sugarmin.length; i++) {
		num = num + 50;
		
		
		bloodSugarmin[i] = new GraphViewData(yaxis1[i], sugarmin[i]);
		
			
		}
		layout.removeView(graphView);
		
		bloodSugarminBar = new GraphViewSeries("Blood Sugar", new GraphViewSeriesStyle(Color.rgb(255, 215, 0), 3), bloodSugarmin);
		
		graphView.addSeries(bloodSugarminBar);
		
		graphView.setShowLegend(true);
		graphView.setLegendAlign(LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphX_Max_Value+50, 0);
		
		String datess[] = new String[] {"1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012"};
		if(graphlist.size()>3){
		graphView.setHorizontalLabels(dates);
		}
		else{
		graphView.setHorizontalLabels(datestamp); 	
		}
		graphView.setScalable(false);
		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);
	
	}
	/**
	 * Plots the cholesterol readings alone, with the same colour used in allGraph.
	 */
	private  void cholestrolGraph(){
		
		graphX_Max_Value=0.0;
		Double[] cholastrol = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		 int[] yaxis1 = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i]=i;
			cholastrol[i]=graphlist.get(i).getCholestrol();
			datestamp[i]=graphlist.get(i).getTimestamp();
			
			if(cholastrol[i]>graphX_Max_Value){
				graphX_Max_Value=cholastrol[i];
			}	
			System.out.println("Co"+cholastrol[i]);
		}
		
		String[] dates =  {datestamp[0],datestamp[graphlist.size()/2], datestamp[graphlist.size()-1] };
		
		
		double[] ds = { 155, 135, 140, 161, 179,156,154, 180 };
		double[] ds1 = { 77, 66, 70, 89, 81,81,77,86 };
		double[] ds2 = { 80, 90, 100, 85, 70,75,80,85 };
		double[] ds3 = { 160, 140, 120, 100, 110,115,100,110 };
		double[] ds4 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds5 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds6 = { 0, 1, 2, 3, 4,5,6,7,8 };
		double[] ds7 = { 0, 1, 2, 3, 4,5,6,7,8 };
		
		 
		 GraphViewData[] totalCholoestrol = new GraphViewData[cholastrol.length];
		
		double num = 3;
		for (int i = 0; i < cholastrol.length; i++) {
		num = num + 50;
		
		
		
		totalCholoestrol[i] = new GraphViewData(yaxis1[i], cholastrol[i]);
		
			
		}
		layout.removeView(graphView);
		
		totalCholoestrolBar = new GraphViewSeries("Total Choloestrol", new GraphViewSeriesStyle(Color.rgb(132, 112, 255), 3), totalCholoestrol);
		
		graphView.addSeries(totalCholoestrolBar);
		
		graphView.setShowLegend(true);
		graphView.setLegendAlign(LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphX_Max_Value+50, 0);
		
		String datess[] = new String[] {"1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012"};
		if(graphlist.size()>3){
		graphView.setHorizontalLabels(dates);
		}
		else{
		graphView.setHorizontalLabels(datestamp); 	
		}
		graphView.setScalable(false);
		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);
	
	}


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// When a screen started from here finishes with result 1001, this screen passes the same code
	// back to its own caller and closes too.
	if (resultCode == 1001) {
		setResult(1001);
		finish();
	}
}
}
