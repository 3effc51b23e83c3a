/*
 * Shows a screen where a user can record a weight, post comments and see their weight entries
 * between two dates as a line graph. onCreate calls initialiseUI, which builds the views and
 * starts loading the comments list through getcommentApiCall. onCreate then fills in a default
 * range covering the last 30 days and starts DownloadApiCall. That task fetches the entries into
 * the shared graphlist field on a background thread, and firstGraph2 draws them on the UI thread.
 * The date TextViews, the graph view and mProgressDialog are shared fields created in
 * initialiseUI, so it must run before any fetch.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;
import com.fennonex.R;
import com.fennonex.adapter.CommentAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.CommentModel;
import com.fennonex.model.WeightGraphModel;
import com.fennonex.theme.SetTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeightManagement extends Activity implements IAPIConstants,
		IJSONTagConstants, IResponseConstatant, IResultConstants {
	private Activity activity;
	private Context context;
	private RelativeLayout header;
	private TextView tvFromDate, tvToDate;
	ImageView backImg;
	private Headermanager headermanager;
	private Intent intent;
	InternetManager manager;
	private ListView listcomments;
	private EditText comment, weight;
	private ImageButton postcomment;
	private Button postweight, getgraph;

	// Progress dialog
	private CustomProgressDialog mProgressDialog;
	// Date dialog
	private int mYear;
	private int mMonth;
	private int mDay;
	static final int DATE_DIALOG_ID = 0;
	// flags for to check dates has been taken from date or to date
	private boolean isToDate = false, isFromDate = false;
	LayoutInflater factory;
	private CommentAdapter commentAdapter;
	ArrayList<CommentModel> commentlist = new ArrayList<CommentModel>();
	//Graph
	LineGraphView graphView;
	/**
	 * Replaced with an empty list each time DownloadApiCall starts, filled by getgraphlistApiCall
	 * on the background thread, then read by onPostExecute and firstGraph2 on the UI thread.
	 */
	ArrayList<WeightGraphModel> graphlist; 
	LinearLayout layout;
	double[] Weight;
	/**
	 * Holds each entry's position in graphlist, which firstGraph2 uses as the x value, so points
	 * are evenly spaced whatever their dates.
	 */
	int [] yaxis;
	ArrayAdapter<String> adapter;
	/**
	 * Despite the name, this holds the largest weight seen, which firstGraph2 uses to set the
	 * upper y-axis bound.
	 */
	Double graphX_Max_Value = 0.0;
	/**
	 * Keeps the last series added so the next fetch can take it off graphView before adding a new
	 * one.
	 */
	GraphViewSeries weightvalue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.ListFont);
		setContentView(R.layout.weight_management);
		context = this;
		activity = this;
		dateIntialize();
		// Must run before the lines below, because it creates tvFromDate, tvToDate, layout and
		// graphView, which the date setup and DownloadApiCall use.
		initialiseUI();
		Date now = new Date();
		String nowAsString = new SimpleDateFormat("yyyy-MM-dd").format(now);
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		// Calendar.add rolls the month and year back as needed, so the start date is always
		// exactly 30 days before today.
		cal.add(Calendar.DATE, -30);
		Date dateBefore30Days = cal.getTime();
		String Before30AsString = new SimpleDateFormat("yyyy-MM-dd").format(dateBefore30Days);
		tvToDate.setText(nowAsString);
		tvFromDate.setText(Before30AsString);
		DownloadApiCall apiCall = new DownloadApiCall();
		// The background task reads the two date TextViews, so it has to start after they are
		// filled in.
		apiCall.execute();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.weight_management));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		listcomments = (ListView) findViewById(R.id.listViewComments);
		factory = getLayoutInflater();
		// From here on, header refers to the inflated list header rather than the screen's top
		// bar, and every input below is looked up inside it.
		header = (RelativeLayout) factory.inflate(R.layout.weight_management_item, null); 
		// The inputs and date fields sit in a non-selectable header row, so they scroll together
		// with the comment list.
		listcomments.addHeaderView(header, null, false);
		
		postcomment = (ImageButton) header.findViewById(R.id.imgSubComment);
		postweight = (Button) header.findViewById(R.id.submitweightbutton);
		getgraph = (Button) header.findViewById(R.id.imgGetgraph);
		comment = (EditText) header.findViewById(R.id.etComment);
		weight = (EditText) header.findViewById(R.id.etWeight);

		tvFromDate = (TextView) header.findViewById(R.id.tvFromDate);
		tvToDate = (TextView) header.findViewById(R.id.tvToDate);

		postcomment
				.setImageDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity,
								R.drawable.submit, R.drawable.submitpress));
		postweight
				.setBackgroundDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity,
								R.drawable.submit, R.drawable.submitpress));
		getgraph
				.setBackgroundDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity,
								R.drawable.submit, R.drawable.submitpress));
		
		postweight.setOnClickListener(new Click());
		getgraph.setOnClickListener(new Click());
		tvFromDate.setOnClickListener(new Click());
		postcomment.setOnClickListener(new Click());
		tvToDate.setOnClickListener(new Click());
		// One graph view is reused for every fetch; DownloadApiCall removes it from layout and
		// firstGraph2 adds it back.
		graphView = new LineGraphView(this, "");
		layout = (LinearLayout) findViewById(R.id.relativeGraph);
		// This dialog is also handed to each ApiClass request below.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText("Loading..");
	
		// Comments load separately from the graph, so either can fail without affecting the other.
		getcommentApiCall();
	}

	/**
	 * Initialize date
	 */
	private void dateIntialize() {
		// Seeds the date picker with today; Calendar.MONTH is zero-based, which is why the display
		// methods add 1.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// With showDialog, Android calls onCreateDialog only the first time for this ID and then
		// reuses the same picker for both date fields.
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// The Click handler sets exactly one flag before opening the picker, so only the
			// tapped field is updated.
			if (isFromDate) {
				fromDateDisplay();
			}
			if (isToDate) {
				toDateDateDisplay();
			}
		}
	};

	/**
	 * Update from date in textview
	 */
	private void fromDateDisplay() {
		// Writes the date without zero padding and with a trailing space; month index 2 and day 5
		// give month "3" and day "5". This text is sent to the server as typed.
		tvFromDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay).append(" "));
	}

	/**
	 * Update to date in textview
	 */
	private void toDateDateDisplay() {
		tvToDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay).append(" "));
	}
	
	private Double getHighest(Double[] temp) {
	    // Seeds the maximum from the first element, so an empty array throws; for {70.0, 82.5,
	    // 76.0} the loop returns 82.5.
	    double highest = temp[0];
	    for( int s = 0; s < temp.length; s++ ) {
	         if ( temp[s] > highest ) 
	            highest = temp[s];
	    }
	    return highest;
	}
	
	private void firstGraph2() {
		// Reset so the maximum comes only from the current fetch.
		graphX_Max_Value = 0.0;
		System.out.println("graphlist.size"+graphlist.size());
		Weight = new double[graphlist.size()];
		yaxis =new int[graphlist.size()];
		String datestamp[] = new String[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			Weight[i]=graphlist.get(i).getWeight();
			datestamp[i] = graphlist.get(i).getDate();
			yaxis[i]=i;
			if(Weight[i]>graphX_Max_Value)
				graphX_Max_Value = Weight[i];
		}
		// labels for first, middle and last entry, in the order the entries are drawn
		String []dates = new String[3];
		// onPostExecute calls this only when graphlist is non-empty, which keeps these indexes in
		// range; with 7 entries they pick indexes 0, 3 and 6.
		dates[0] = datestamp[0];
		dates[1] = datestamp[graphlist.size()/2];
		dates[2] = datestamp[graphlist.size()-1];
		int num = Weight.length;
		GraphView.GraphViewData[] Weightbar = new GraphView.GraphViewData[num];
		double v=3;
		for ( int i=0; i<num; i++) {
		    v+=50;
		    Weightbar[i] = new GraphView.GraphViewData( (int) yaxis[i],(double) Weight[i]);
		}
		weightvalue = new GraphViewSeries(
				"Weight", new GraphViewSeries.GraphViewSeriesStyle(
				Color.rgb(100, 149, 237), 3), Weightbar);
		graphView.addSeries(weightvalue);
		graphView.setShowLegend(true);
		graphView.setLegendAlign(GraphView.LegendAlign.TOP);
		graphView.setLegendWidth(200);
		// Sets the y range from 0 to 50 above the heaviest entry; a maximum of 82.5 gives 0 to
		// 132.5.
		graphView.setManualYAxisBounds(graphX_Max_Value+50, 0);
		System.out.println("datesssss"+dates);
		// With more than three entries, only the first, middle and last dates are labelled;
		// otherwise every entry gets its own date label.
		if(graphlist.size() > 3) {
			graphView.setHorizontalLabels(dates);
		} else {
			graphView.setHorizontalLabels(datestamp);
		}
		graphView.setScalable(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout)findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		// A view can be added to only one parent, which is why DownloadApiCall removes graphView
		// from layout before each redraw.
		layout.addView(graphView);
	}
	
	
	/**
	 * class used to handle click event of UI element
	 */
	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Every view gets its own Click instance, but this handler branches on which view was
			// tapped, so any instance handles any view.
			if (tvToDate == v) {
				isToDate = true;
				isFromDate = false;
				showDialog(DATE_DIALOG_ID);
			} else if (tvFromDate == v) {
				isToDate = false;
				isFromDate = true;
				showDialog(DATE_DIALOG_ID);
			} else if (v == backImg) {
				finish();
			} 
			else if (v == postcomment) {
				// A comment made only of spaces counts as blank; otherwise the untrimmed text is
				// posted and the field is cleared right away.
				if(comment.getText().toString().trim().equals(""))
				{
					Utils.setErrorForTextView(comment, getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(comment, getResources().getString(R.string.FIELD_BLANK));
				}else{
					postcommentApiCall(comment.getText().toString());
					comment.setText("");
				}
			}
			else if (v == postweight) {
				// Unlike the comment check, this one does not trim, so text made only of spaces is
				// posted as the weight.
				if(weight.getText().toString().equals(""))
				{
						Utils.setErrorForEditText(weight, getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(weight, getResources().getString(R.string.FIELD_BLANK));
				}else{
				postWeightApiCall(weight.getText().toString());
				}
			} 
			else if (v == getgraph) {
				DownloadApiCall apiCall = new DownloadApiCall();
				apiCall.execute();
			}
		}
	}
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			 graphlist = new ArrayList<WeightGraphModel>();
			 // Clears the previous graph first, so a failed fetch leaves an empty area instead of
			 // stale data.
			 layout.removeView(graphView);
			 graphView.removeSeries(weightvalue);
			 graphView.redrawAll();
			// Replaces the shared dialog, so later ApiClass requests receive this new instance.
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();
		}
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// graphlist is still the empty list from onPreExecute when the request or parsing
			// fails, so that case shows the no-values toast.
			if (graphlist.size() != 0) {
				firstGraph2();
			} else {
				graphView.redrawAll();
				Utils.showToast(
						getResources().getString(R.string.no_values_for_graph),
						activity);
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			// The dates go out exactly as displayed, either yyyy-MM-dd from onCreate or the
			// unpadded picker format.
			getgraphlistApiCall(tvFromDate.getText().toString(), tvToDate.getText().toString());
			return null;
		}
	}

	private void postWeightApiCall(String Weight) {
		Utils.checkInternetAndFinish(activity);
		// The names and values arrays are matched by index to form the request's parameters.
		String[] name = {"user_id","weight" };
		String[] value = {
				AppPreferenceManager.getUSERID(activity),Weight };
		ApiClass Favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/postweight", name, value, mProgressDialog,
				this);
		Favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response="+response);
				if (response != null) {
					// Success is detected by the word "Success" appearing anywhere in the response
					// text, not by parsing it.
					if (response.contains("Success")) {
						System.out.println("gggg");
						Utils.showToast(
								getResources().getString(R.string.SuccessWeight),
								activity);
					} 
					else {
						Utils.showToast(getResources().getString(
								R.string.common_error_message), activity);
					}
				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);
				}
			}
		});
		Favourites.execute();
	}
	
	
	private void postcommentApiCall(String commenttext) {
		String[] name = {"user_id","comments","type" };
		String[] value = {
				AppPreferenceManager.getUSERID(activity),commenttext,"Weight" };
		ApiClass Favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/postcomments", name, value, mProgressDialog,
				this);
		Favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("responsew="+response);
				if (response != null) {
					if (response.contains("Success")) {
						Utils.showToast(
								getResources().getString(R.string.Successcomment),
								activity);
						comment.setText("");
						// Reloads the list so the new comment appears.
						getcommentApiCall();
					} 
					else {
						Utils.showToast(getResources().getString(
								R.string.common_error_message), activity);
					}
				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);
				}
			}
		});
		Favourites.execute();
	}
	private void getcommentApiCall() {
		String[] name = {"user_id","type" };
		String[] value = {
				AppPreferenceManager.getUSERID(activity),"Weight" };
		ApiClass Favourites = new ApiClass(
				"http://203.0.113.10:8081/RBH/api/users/getcomments", name, value, mProgressDialog, this);
		Favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response="+response);
				if (response != null) {
					try {
						JSONObject jResponse = new JSONObject(response);
						JSONArray JArray = jResponse.getJSONArray("comments");
						// The new list is created before the loop, so a parsing error midway
						// leaves the comments read so far. If the "comments" array itself is
						// missing, the previous list is kept.
						commentlist = new ArrayList<CommentModel>();
						for (int i = 0; i < JArray.length(); i++) {
							commentlist.add(getObjectValues(JArray.getJSONObject(i)));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The adapter is rebuilt for any non-null response, even one that failed to
					// parse.
					commentAdapter = new CommentAdapter(activity, commentlist);
					listcomments.setAdapter(commentAdapter);
				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);
				}
			}
		});
		Favourites.execute();
	}
	
	
	/**
	 * Sets values to CommentModel object.
	 * 
	 * @param Object
	 *            JSON object which is used to fill CommentModel object.
	 * @return CommentModel object.
	 */
	
  private CommentModel getObjectValues(JSONObject Object) throws JSONException {
    CommentModel commentModel = new CommentModel();
    // optString gives an empty string for a missing key, so this never actually throws.
    commentModel.setId(Object.optString("id"));
    commentModel.setComment(Object.optString("comments"));
    commentModel.setDate(Object.optString("time_Stamp"));
    return commentModel;
   }
	
	
	/**
	 * Runs on DownloadApiCall's background thread and blocks until the response arrives; the
	 * caller ignores the return value and reads the graphlist field instead.
	 */
	private ArrayList<WeightGraphModel> getgraphlistApiCall(String from,  String to) {	
		String[] name = {"from","to","user_id"};
		String[] value = {
				from,to,AppPreferenceManager.getUSERID(activity)};
		String URL="http://203.0.113.10:8081/RBH/api/users/getweightbydate";
		manager = new InternetManager(URL);
         try{
			String response = manager.commonPostData(URL,name, value);
			System.out.println("response"+response);
			if (response != null) {
				System.out.println("RESSSSS="+response);
				try {
					JSONObject jResponse = new JSONObject(response);
					// If the "weightmgmt" key is missing, a JSONException is thrown before
					// graphlist is reassigned, leaving it unchanged.
					JSONArray JArray = jResponse.getJSONArray("weightmgmt");
					graphlist = new ArrayList<WeightGraphModel>();
					for (int i = 0; i < JArray.length(); i++) {
						JSONObject Object = JArray.getJSONObject(i);
						graphlist.add(getObjectValuesforgraph(Object));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				Utils.showToast(getResources().getString(
						R.string.common_error_message), activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return graphlist;
	}
	
	
	/**
	 * Sets values to WeightGraphModel object.
	 * 
	 * @param Object
	 *            JSON object which is used to fill WeightGraphModel object.
	 * 
	 * @return WeightGraphModel object.
	 * @throws JSONException
	 */
	private WeightGraphModel getObjectValuesforgraph(JSONObject Object)
			throws JSONException {
		WeightGraphModel Model = new WeightGraphModel();
		Model.setId(Object.optString("id"));
		// optDouble gives NaN when the weight is missing or not numeric, and that NaN is drawn as
		// a point.
		Model.setWeight(Object.optDouble("weight"));
		Model.setDate(Utils.convertWithDateForgraph(Object
				.optString("time_Stamp")));
		return Model;
	}

	/**
	 * Finishes with the same result when a started activity returns 1001.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}
}
