/*
 * Builds a themed screen with a header whose left button closes it, and a list of two rows
 * labelled from string resources. Tapping a row opens MedicationReminderList, with the extra
 * "activity_type" set to "appointment" for row 0 and to "medication" for any other row.
 */
package com.fennonex.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.SettingsAdapter;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.alerts.MedicationReminderList;

/**
 * Reminders menu: the appointment reminders and the medication reminders
 * kept in the device calendar. Row 0 and row 1 follow the icon order of
 * SettingsAdapter type "reminder" (appoint, medication).
 */
public class ReminderHome extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private ListView lstReminders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_home);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		// The header is built into the layout's header view before its left button is fetched and
		// given the back selector below.
		headermanager = new Headermanager(activity, getResources().getString(R.string.Reminders));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);

		// The order of these labels must match the branches in onItemClick: index 0 is the
		// appointment row and index 1 is the medication row.
		String[] contents = new String[] {
				getResources().getString(R.string.appointment_reminder),
				getResources().getString(R.string.medication_reminder) };
		lstReminders = (ListView) findViewById(R.id.lstreminders);
		lstReminders.setAdapter(new SettingsAdapter(activity, contents, "reminder"));
		lstReminders.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MedicationReminderList.class);
		// Any position other than 0 counts as medication, so a third label added to contents would
		// also open the medication list.
		if (position == 0) {
			intent.putExtra("activity_type", "appointment");
		} else {
			intent.putExtra("activity_type", "medication");
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the header's left button is registered with this listener, so a click from it just
		// closes the menu.
		if (v == splitIcon) {
			finish();
		}
	}
}
