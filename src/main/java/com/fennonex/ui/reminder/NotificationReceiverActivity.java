/*
 * initialiseUI must run before setWeekNotice, because setWeekNotice writes into the text views it
 * finds. setWeekNotice reads the saved date and asks AlarmRecieverManager for the days and weeks
 * left. It turns the first value into a week number, looks that week up in the pregnancy table for
 * the current language, and shows the row's title and description.
 */
package com.fennonex.ui.reminder;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.manager.AlarmRecieverManager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;

/**
 * Opened from the weekly pregnancy notification of AlarmRecieverManager,
 * which passes no extras: shows the notice of the current week, worked out
 * from the saved due date the same way the notification is.
 */
public class NotificationReceiverActivity extends Activity implements View.OnClickListener {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private TextView txtWeek, txtTitle, txtDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pregnancyfollowupdetails);
		activity = this;
		initialiseUI();
		setWeekNotice();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.pregnancy_followup));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		txtWeek = (TextView) findViewById(R.id.txtWeek);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
	}

	/* the week shown is 43 minus the whole weeks left, as in the notification */
	private void setWeekNotice() {
		String pregnancyDueDate = AppPreferenceManager.getLMBDate(activity);
		// An empty saved date means none was set; the title then shows the no-notice text, and
		// week and description stay blank.
		if (pregnancyDueDate.equalsIgnoreCase("")) {
			txtTitle.setText(getResources().getString(R.string.no_pregnancy_notice));
			return;
		}
		String[] daysWeeks = new AlarmRecieverManager().getDaysAndWeeks(pregnancyDueDate);
		// A null result from getDaysAndWeeks is handled the same way as a missing date.
		if (daysWeeks == null) {
			txtTitle.setText(getResources().getString(R.string.no_pregnancy_notice));
			return;
		}
		// Example: with 10 whole weeks left, daysWeeks[0] is "10" and the screen shows week 33. A
		// non-numeric value throws NumberFormatException.
		int weekDisShow = 43 - Integer.parseInt(daysWeeks[0]);
		txtWeek.setText(getResources().getString(R.string.week) + " " + weekDisShow);

		String tbl_pregnancy;
		// Language type 1 selects Pregancy_Details, and any other value selects
		// Pregancy_DetailsArbic.
		if (AppPreferenceManager.getlanguagetype(activity) == 1)
			tbl_pregnancy = "Pregancy_Details";
		else
			tbl_pregnancy = "Pregancy_DetailsArbic";
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String[] columns = { "title", "descrption" };
		// The clause matches rows whose Weeks text is exactly "Week " followed by the number, for
		// example "Week 33"; with no match, title and description stay blank.
		Cursor cursor = sqladptr.queueAll(tbl_pregnancy, columns, "",
				" Weeks ='Week " + weekDisShow + "'");
		if (cursor.moveToFirst()) {
			txtTitle.setText(cursor.getString(0));
			txtDescription.setText(cursor.getString(1));
		}
		// The cursor and the database adapter are both closed once the row has been read.
		cursor.close();
		sqladptr.close();
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}
}
