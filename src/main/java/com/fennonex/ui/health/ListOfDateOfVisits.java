/*
 * Shows the visit list supplied by HealthRecordAdapter under a header with a back button, and
 * opens DetailedList when a row is tapped. The tapped item is only printed, and DetailedList is
 * started without extras, so every row leads to the same screen. setDate works out a past date
 * string and is not used by the list flow.
 */
package com.fennonex.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.HealthRecordAdapter;
import com.fennonex.manager.Headermanager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ListOfDateOfVisits extends Activity {

	Activity context;
	ListView list;
	ImageView splitIcon;
	private Headermanager headermanager;
	private RelativeLayout header;
	Intent intent;
	HealthRecordAdapter healthrecordadapter;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancehome);
		context = this;
		list=(ListView)findViewById(R.id.list);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(ListOfDateOfVisits.this, getResources().getString(
				R.string.visits));
		headermanager.getHeader(header, 1);
		// The header's left button serves as back; Click finishes the activity only when the
		// tapped view is that button.
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		splitIcon.setOnClickListener(new Click());
		healthrecordadapter=new  HealthRecordAdapter(this);
		list.setAdapter(healthrecordadapter);
		list.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("Selected:"+list.getItemAtPosition(position));
				intent=new Intent(context,DetailedList.class);
				startActivity(intent);

			}

		});

	}
	/**
	 * Returns the date the given number of days before today, formatted as yyyy-MM-dd, by
	 * subtracting days from a Calendar set to the current time. Example: days = 7 gives the date
	 * one week ago, days = 0 gives today, and a negative value moves the date forward.
	 */
	public String setDate(int days)
	{
		Date curDate = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.format(curDate);

		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		cal.add(Calendar.DAY_OF_MONTH, -days);
		Date dateBefore30Days = cal.getTime();
		String Before30AsString = format.format(dateBefore30Days);

		return Before30AsString;
}
	class Click implements OnClickListener {
		public void onClick(View v) {
			if (v == splitIcon) {
				finish();
			}
		}
	}



}
