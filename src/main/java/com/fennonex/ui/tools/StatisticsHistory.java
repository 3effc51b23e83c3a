/*
 * Shows the user's health readings as a paged list. onCreate builds the header, shows a progress
 * dialog and requests the first page; later pages are requested when the list comes to rest at its
 * end. Each request sends the stored user id, the field i as the offset and a limit of 5. The
 * download listener turns each JSON record into a HistoryModel and appends it to the shared
 * historyList. It then creates the adapter on the first page or refreshes it on later ones;
 * because the adapter holds that same list, appending and notifying is what makes new rows appear.
 */
package com.fennonex.ui.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.HistoryAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.HistoryModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHistory extends Activity implements
		View.OnClickListener, IAPIConstants, IJSONTagConstants,AbsListView.OnScrollListener {

	private ListView gview;
	ImageView backImg;
	private RelativeLayout header;
	private HistoryAdapter historyAdapter;
	private CustomProgressDialog mProgressDialog;
	private Headermanager headermanager;
	private Activity activity;
	HistoryAdapter historyadapter;
	HistoryModel historymodel;
	ArrayList<HistoryModel> historyList = new ArrayList<HistoryModel>();
	boolean isSearch = false;
	String response;
	/**
	 * Offset sent with each request; it is 0 only until the first page has been handled, which is
	 * how the listener chooses between creating the adapter and refreshing it.
	 */
	private int i=0;
	/**
	 * Item count at which the last load started; -1 lets the first check pass, and an unchanged
	 * count stops the same end of list from starting a second request.
	 */
	private  int mPrevTotalItemCount = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticshistory);
		activity = this;
		initialiseUI();
		getHistoryApi();
		// Set after initialiseUI has assigned gview, so the listener is attached to the inflated
		// list.
		gview.setOnScrollListener(this);
	}

	/**
	 * Function : To get reference to all layout views and other variables used
	 * in the layout
	 */
	public void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		headermanager = new Headermanager(activity, getResources().getString(R.string.history_stat));
		headermanager.getHeader(header, 1);
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain,activity);

		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

	
		// The same dialog is passed to ApiClass in getHistoryApi; loadingTxt is reached through
		// the class, so its text is set once show has returned.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		mProgressDialog.show();
		gview = (ListView) findViewById(R.id.gridView1);

	}

	@Override
	public void onClick(View v) {
		if (v == backImg) {
			this.finish();
		} 
	}

	
	/**
	 * Function : To get the post history data
	 */
	private ArrayList<HistoryModel> getHistoryApi() {
		String[] name = { "user_id","offset","limit" };
		// A limit of 5 rows per page; the offset is the current value of i as text.
		String[] value = {AppPreferenceManager.getUSERID(activity), String.valueOf(i), "5" };
		ApiClass apiClass=new ApiClass("http://203.0.113.10:8081/RBH/api/users/gethealthgraphsreport", name, value,mProgressDialog, this);
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			
			@Override
			public void dataDownloadedSuccessfully(String data) {
				JSONArray recordListArray;
				System.out.println("Response:555 " + data);

				try {

					// With null data the listener returns without touching the list, the adapter
					// or i.
					if (data != null) {

						JSONObject recordListValues = new JSONObject(data);
					    // The data must be an object holding "response" with a
					    // "health_graph_values" array; a missing key throws and is caught below,
					    // which shows the error toast.
					    recordListValues = recordListValues.getJSONObject("response");
				
					    recordListArray = recordListValues.getJSONArray("health_graph_values");
					    System.out.println("Length: "+recordListArray.length());
					    	
					    	// This loop's own i hides the field, so the check after the loop reads
					    	// the field, not the loop counter.
					    	for(int i = 0; i < recordListArray.length(); i++) {
							JSONObject Object = recordListArray.getJSONObject(i);
							historyList.add(getObjectValues(Object));
							System.out.println("LENGTH OF LIST:"+historyList.size());
							System.out.println("historyList  " + historyList.toString());
							
						}
					    
					    
					    // First page: the adapter wraps historyList itself, so later pages only
					    // need notifyDataSetChanged after appending to that list.
					    if(i == 0)	
					    {
					    	i++;
					    	historyadapter = new HistoryAdapter(activity,historyList);
					    	gview.setAdapter(historyadapter);
					    	
					    }
					    else
					    {
					    	i++;
					    	historyadapter.notifyDataSetChanged();
					    	// Moves the list to position i, using the value after the increment.
					    	gview.setSelection(i);
					    }
							
								
				
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(activity, R.string.common_error_message, Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		apiClass.execute();;
	
		// The returned list is the shared field that the listener fills; onCreate and
		// onScrollStateChanged ignore this return value.
		return historyList;
	}

	/**
	 * Function : To get values for history from json object
	 */
	private HistoryModel getObjectValues(JSONObject Object)
			throws JSONException {

		HistoryModel historymodel = new HistoryModel();
		// optString yields an empty string for a missing key, so absent fields become empty values
		// instead of throwing.
		String bp=Object.optString("bp_diastolic");
		System.out.println("BP::"+bp);
		historymodel.setPressure_val_dias(Object.optString("bp_diastolic"));
		historymodel.setPressure_val_sys(Object.optString("bp_systolic"));
		historymodel.setSugar_val_min(Object.optString("blood_sugar_min"));
		historymodel.setSugar_val_max(Object.optString("blood_sugar_max"));
		historymodel.setCholestrol_val(Object.optString("cholestrol"));
		historymodel.setCheckup_date(Object.optString("last_eye_check"));
		historymodel.setPost_date(Object.optString("time_Stamp"));
		System.out.println("Within getvalues");
		
		return historymodel;

	}

	/**
	 * Left empty; loading is driven only by onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Loads the next page once the list comes to rest at its end.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int threshold = 1;
		int count = gview.getCount();

		// Example: with 5 rows, count is 5 and the last visible position is 4, so 4 >= 5 - 1 holds
		// and, as 5 differs from mPrevTotalItemCount, the next page is requested; if that request
		// adds no rows, count stays 5 and later stops at the end request nothing.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (gview.getLastVisiblePosition() >= count	- threshold
					&& count > 0 && count != mPrevTotalItemCount) {
				mPrevTotalItemCount = count;
				int temp = count - threshold;
				System.out.println("order"+gview.getLastVisiblePosition()+"threshold"+temp);
				getHistoryApi();
				
			}
		}	
		
	}
}
