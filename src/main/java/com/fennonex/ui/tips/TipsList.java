/*
 * Shows four rows labelled from string resources and maps each tapped position to a screen: 0
 * opens HomeView, 1 opens HealthTips, 2 opens VideoListActivity and any other position opens
 * TipsOftheDay. The header's left button closes the menu.
 */
package com.fennonex.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.HomeAdapter;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.TipsOftheDay.TipsOftheDay;
import com.fennonex.ui.firstaid.HomeView;
import com.fennonex.ui.video.VideoListActivity;

/**
 * Health tips menu. The rows follow the icons of HomeAdapter type "4": first
 * aid, health tips (the hospital's tweets), videos, tip of the day.
 */
public class TipsList extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private ListView lstTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_list);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.menu_tips));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);

		// These indices are the positions tested in onItemClick, so reordering the labels without
		// the branches opens the wrong screen for a row.
		String[] listValues = new String[] {
				getResources().getString(R.string.firstaidinfo),
				getResources().getString(R.string.health_tips),
				getResources().getString(R.string.videos),
				getResources().getString(R.string.quote_heading) };
		lstTips = (ListView) findViewById(R.id.lstTips);
		lstTips.setAdapter(new HomeAdapter(activity, listValues, "4"));
		lstTips.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if (position == 0) {
			intent = new Intent(activity, HomeView.class);
		} else if (position == 1) {
			intent = new Intent(activity, HealthTips.class);
		} else if (position == 2) {
			intent = new Intent(activity, VideoListActivity.class);
		} else {
			intent = new Intent(activity, TipsOftheDay.class);
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}
}
