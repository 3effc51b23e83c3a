/*
 * Shows a channel's videos as a list that loads more pages as the user scrolls to the end.
 * onCreate builds the header and list, then getChannelName asks the server for the channel URL.
 * Its listener stores that URL in UrlChannelName and starts a DownloadYoutubeVideos task. The task
 * fetches 25 items from startIndex in the background, then appends them to videoList on the UI
 * thread and creates or refreshes the adapter. When scrolling stops at the last row,
 * onScrollStateChanged starts the next page. The scroll handler and the task share startIndex,
 * videoListparsed and downloadYoutubeVideos.
 */
package com.fennonex.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.VideoAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.manager.YoutubeManager;
import com.fennonex.model.YoutubeModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends Activity implements IUrlConstants,View.OnClickListener, IAPIConstants, IJSONTagConstants, AbsListView.OnScrollListener

{
	private Headermanager headermanager;
	private YoutubeManager youtubeManager;
	private RelativeLayout header;
	/**
	 * Holds only the most recent page; it is replaced for each load and merged into videoList in
	 * onPostExecute, and an empty page here blocks further scroll loads.
	 */
	private ArrayList<YoutubeModel> videoListparsed;
	/**
	 * Backing list of the adapter; it grows page by page and nothing here clears it.
	 */
	private ArrayList<YoutubeModel> videoList;
	
	private VideoAdapter videosAdapter;
	private ListView videolistview;
 
	 /**
	  * One-based index of the first row to request; it is set from the row count before each later
	  * page and set back to 1 when a page comes back empty.
	  */
	 private int startIndex =1;
	 private ImageView splitImage;
	 Context context;
	private CustomProgressDialog mProgressDialog;
	/**
	 * Static, so the value is shared by every instance of this activity in the process; each later
	 * page request reads it again.
	 */
	static String UrlChannelName="";
	 /**
	  * Kept so the scroll handler can tell whether a page load is still running.
	  */
	 DownloadYoutubeVideos downloadYoutubeVideos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist_activity);
		context=this;
		 youtubeManager=new YoutubeManager();
		 initializeUI();
		videoList=new ArrayList<YoutubeModel>();
		
		if (Utils.checkInternet(context)) {
			getChannelName();
		}else{
			Utils.showToast(getResources().getString(R.string.Internet_check), context);
		}
		
	}
	
	public void adPost() {

	}
	
    public void onResume() {
		super.onResume();
		if (Utils.checkInternet(context)) {
			System.out.println("internet check" + Utils.checkInternet(context));
			adPost();
		} else {
			AlertManager.toast(context.getResources().getString(R.string.Internet_check), context);
		}
	}
	private void initializeUI()
	{
		// Created before any request; it is dismissed in onPostExecute when a page load finishes.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(this, getResources().getString(R.string.videos));
		headermanager.getHeader(header, 1);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, VideoListActivity.this);
		splitImage = headermanager.getLeftButton();
		splitImage.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		videolistview=(ListView) findViewById(R.id.listView);
		// Paging is driven by these scroll callbacks; see onScrollStateChanged.
		videolistview.setOnScrollListener(this);

		
		
	}
	public void onClick(View v) {
		if(v==splitImage)
		{
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes a 1001 result on to this activity's own caller and closes this one too.
		if(resultCode==1001)
		{
			setResult(1001);
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// After finish, the event still goes to the default handler.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// Fetches the YouTube channel URL from the server, then loads its videos
	private void getChannelName()
	{
		String[] name = { "" };
		String[] value = { "" };
		String url = "http://203.0.113.10:8081/RBH/api/users/youtubevideo";
		Apimanager apiManager = new Apimanager(url, name, value,context, true);
		apiManager.execute();
		apiManager.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {

				if(data!=null){
					try {
					JSONObject reader = new JSONObject(data);
					JSONArray jsonInfo = reader.getJSONArray("response");
					// Only the first element of the response array is read. A missing "response"
					// key or an empty array throws JSONException, which is only printed, so no
					// videos load.
					JSONObject stats = jsonInfo.getJSONObject(0);
					UrlChannelName=stats.optString("url");
					System.out.println("CHANEEL:"+UrlChannelName);
					
			if (Utils.checkInternet(context)) {
				// The first page uses startIndex, which is still 1 at this point.
				downloadYoutubeVideos = new DownloadYoutubeVideos(UrlChannelName);
				downloadYoutubeVideos.execute();
			}else{
				Utils.showToast(getResources().getString(R.string.Internet_check), context);
			}
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			
			}

		});

	}
	
	
	private class DownloadYoutubeVideos extends AsyncTask<Void, Integer, Void> {
		String mchannelName;
		private DownloadYoutubeVideos(String channel){
			this.mchannelName=channel;
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before merging, even when nothing was returned.
			mProgressDialog.dismiss();
			// Each page is appended here, on the UI thread, because the list shows videoList.
			if (videoListparsed != null) {
				videoList.addAll(videoListparsed);
			}
		
			// videoList is created in onCreate, so in practice only the size check returns early;
			// an empty first page leaves the list without an adapter.
			if (videoList == null || videoList.size() == 0) {
				return;
			}

			// startIndex is 1 for the first page or after doInBackground saw an empty page; in
			// that second case a new adapter is built over the same videoList.
			if (startIndex == 1) {
			    
				videosAdapter = new VideoAdapter(VideoListActivity.this, videoList);
				videolistview.setAdapter(videosAdapter);
			
			} else {
			
				videosAdapter.notifyDataSetChanged();
			}
			for(int i=0;i<videoList.size();i++){
				
				System.out.println("videolist..."+videoList.get(i).getTitle());
			}
		
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Starts each load with an empty list, which doInBackground then replaces with the
			// fetched page.
			videoListparsed = new ArrayList<YoutubeModel>();
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and requests 25 items from startIndex; it writes fields that
			// onPostExecute and the scroll handler read on the UI thread.
			videoListparsed = youtubeManager.getyoutubeChannelResult(mchannelName,VideoListActivity.this, startIndex, 25);
			if (videoListparsed != null) {
				if (videoListparsed.size() == 0) // no more results found
				{

					// For example, a request from 51 that returns nothing sets this back to 1.
					startIndex = 1;
				}
			}
			return null;
		}

	}
	/**
	 * Paging happens only when scrolling stops, not here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Rows currently in the list; used both to detect the end and to compute the next start.
		int count = videolistview.getCount();
		System.out.println("scroll state change "+scrollState+"count"+count);
		// With a threshold of 1 and 25 rows, loading starts once position 24, the last row, is
		// visible.
		int threshold = 1;
		if(scrollState == SCROLL_STATE_IDLE) {
		 
		    System.out.println("scroll first position "+videolistview.getFirstVisiblePosition());
		 
		 
		    // load the next page once the end of the list is reached, one page at a time, and none
		    // after an empty page, the end of the channel
		    if((videolistview.getLastVisiblePosition())>=(count-threshold)
		    		&& (downloadYoutubeVideos == null || downloadYoutubeVideos.getStatus() == AsyncTask.Status.FINISHED)
		    		&& (videoListparsed == null || videoListparsed.size() > 0)) {
		    	if (Utils.checkInternet(context)) {
				// Starts after the rows already shown, e.g. the first page starts at 1 and has 25
				// rows, so the next request starts at 26.
				startIndex = count + 1;

				System.out.println("startIndexValue" + startIndex);
				
					downloadYoutubeVideos = new DownloadYoutubeVideos(UrlChannelName);
					downloadYoutubeVideos.execute();
					
				
			}else{
				Utils.showToast(getResources().getString(R.string.Internet_check), context);
			}
		    	
		    	
		    	
		    }
		}
	}
	
	
	
	
}
