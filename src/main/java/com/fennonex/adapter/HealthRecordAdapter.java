/*
 * Lists four visit dates without holding any data. getItem turns a row's position into a days-back
 * count and asks the hosting ListOfDateOfVisits for that date's text. getView shows that text in
 * themed alternating rows.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.health.ListOfDateOfVisits;

/**
 * Dates of visits for ListOfDateOfVisits (the health records demo): one visit every 30 days back
 * from today, dated by ListOfDateOfVisits.setDate.
 */
public class HealthRecordAdapter extends BaseAdapter {

	static final int VISITS = 4;
	static final int DAYS_BETWEEN_VISITS = 30;

	Context context;
	LayoutInflater layoutInflater;

	public HealthRecordAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return VISITS;
	}

	@Override
	public Object getItem(int position) {
		// The context must be a ListOfDateOfVisits, or this cast throws. Example: position 2 asks
		// for 60 days back.
		return ((ListOfDateOfVisits) context).setDate(position * DAYS_BETWEEN_VISITS);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.health_record_adapter, null);
		} else {
			view = convertView;
		}

		TextView txtVisitDate = (TextView) view.findViewById(R.id.txtVisitDate);
		// Relies on setDate returning a String.
		txtVisitDate.setText((String) getItem(position));

		if (position % 2 == 0)
			SetTheme.setOddRowStates(view, context);
		else
			SetTheme.setEvenRowStates(view, context);

		return view;
	}
}
