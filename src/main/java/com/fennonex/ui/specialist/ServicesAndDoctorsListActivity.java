/*
 * Shows a one-entry services menu whose only row opens SpecialistDepartmentListActivity.
 * initialiseUI builds the header, the parallel label and icon arrays, and the list adapter.
 * setClickListeners must run after it because it attaches listeners to views that initialiseUI
 * looks up.
 */
package com.fennonex.ui.specialist;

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
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;

public class ServicesAndDoctorsListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Activity mActivity;
	private RelativeLayout mHeader;
	private Headermanager mHeadrMngr;
	private ImageView mBack;
	private ListView mNotificationList;
	private NotificationListAdapter mListAdapter;
	/**
	 * Built in parallel with mListDrawables, one element each at index 0, and both arrays are
	 * handed to the adapter together.
	 */
	private String[] mListStrings;
	private Drawable[] mListDrawables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);

		mActivity = this;
		initialiseUI();
		setClickListeners();

	}

	private void initialiseUI() {

		// Setting header
		mHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
		mHeadrMngr = new Headermanager(mActivity, getResources().getString(R.string.services));
		mHeadrMngr.getHeader(mHeader, 1);
		mBack = mHeadrMngr.getLeftButton();
		mHeadrMngr.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		mListStrings = new String[] { getResources().getString(R.string.docterlist) };
		mListDrawables = new Drawable[] { getResources().getDrawable(
				R.drawable.doctorslist) };

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, mActivity);

		mNotificationList = (ListView) findViewById(R.id.lstnotifications);
		mListAdapter = new NotificationListAdapter(mActivity, mListStrings,
				mListDrawables);
		// Added before setAdapter, which ListView on older Android versions requires for footer
		// views.
		mNotificationList.addFooterView(new View(this), null, true);
		mNotificationList.setAdapter(mListAdapter);
	}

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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		Intent mIntent = null;
		// Position 0 is the single doctor-list entry.
		if (position == 0) {
			mIntent = new Intent(this, SpecialistDepartmentListActivity.class);

		}
		startActivity(mIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes this screen directly and consumes the event, so the default handling
		// is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
