/*
 * Shows a themed screen with a two-row list, Alerts and Reminders, under a header whose left
 * button acts as back. onCreate sets the layout, then initialiseUI builds the header, the list
 * data and the adapter, and only then does setClickListeners attach this activity as the listener.
 * Tapping a row builds an intent through IClassConstants.getIntentWithLogin with a code string and
 * starts it for a result. The header's back button and the hardware back key both close the
 * screen.
 */
package com.fennonex.ui.alerts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.NotificationListAdapter;
import com.fennonex.constants.IClassConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;

/**
 * <h1>Notification List Activity</h1>
 * <p> The class is used to display alerts and reminders option for the user</p>
 * <p>According to the selection the corresponding screen will be opened</p>
 */
public class NotificationListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,IResultConstants{

	private RelativeLayout mHeader;
	private Headermanager mHeadrMngr;
	private ImageView mBack;
	private ListView mNotificationList;
	private NotificationListAdapter mListAdapter;
	private Activity mActivity;
	private String[] mListStrings;
	private Drawable[] mListDrawables;
	private Intent mIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);
		// mActivity must be set before initialiseUI, because the header manager, the theme call
		// and the adapter all receive it.
		mActivity = this;
		initialiseUI();
		// This must run after initialiseUI, since mBack and mNotificationList stay null until
		// then.
		setClickListeners();
	}
	/**
	 * Here we initialise UI components and set the userinterface screen
	 */
	private void initialiseUI() {
		mHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
		mHeadrMngr = new Headermanager(mActivity, getResources().getString(R.string.notification));
		// getHeader is called before getLeftButton, and mBack is taken from the header manager
		// rather than looked up in the layout.
		mHeadrMngr.getHeader(mHeader, 1);
	
		mBack = mHeadrMngr.getLeftButton();
		mHeadrMngr.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		
		// The string and drawable arrays are parallel, so index 0 is Alerts and index 1 is
		// Reminders, matching the positions onItemClick handles.
		mListStrings = new String[] { getResources().getString(R.string.Alerts),
				getResources().getString(R.string.Reminders) };
		mListDrawables = new Drawable[] {
				getResources().getDrawable(R.drawable.alert_icon),
				getResources().getDrawable(R.drawable.reminders) };
		
		// Base background
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, mActivity);
		
		mNotificationList = (ListView) findViewById(R.id.lstnotifications);
		mListAdapter = new NotificationListAdapter(mActivity, mListStrings, mListDrawables);
		// The empty footer is selectable and sits after the two rows at position 2, so a tap on it
		// reaches the else branch in onItemClick and does nothing.
		mNotificationList.addFooterView(new View(this),null, true);
		mNotificationList.setAdapter(mListAdapter);
		
	}
	/**
	 * Here we set Click Listeners to the elements in the User interface
	 */
	private void setClickListeners() {
		mBack.setOnClickListener(this);
		mNotificationList.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// "6" opens the alerts screen, "3" the reminders screen
		if(position == 0){
			mIntent = IClassConstants.getIntentWithLogin(mActivity, "6");
		}else if(position == 1){
			mIntent = IClassConstants.getIntentWithLogin(mActivity, "3");
		}else{
			return;
		}
		// Both rows use the same request code, so a returned result cannot tell which screen was
		// opened.
		startActivityForResult(mIntent, REQUESTCODE_NEW_ACTIVITY);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and returns true so the default handling is skipped,
		// while every other key falls through to super.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
