/*
 * Shows ambulance booking history rows, reusing convertView when one is passed in. Each row splits
 * the created timestamp at the first space into a date field and a time field. It also maps the
 * numeric status code to a localized label.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.AmbulanceHistory;

import java.util.ArrayList;

public class AmbulanceHistoryAdapter extends BaseAdapter {

	ArrayList<AmbulanceHistory> mAmbulanceBookingHistories;
	Context mContext;
	LayoutInflater mLayoutInflater;
	public  AmbulanceHistoryAdapter(ArrayList<AmbulanceHistory> mAmbulanceBookingHistories,
			Context mContext) {
		super();
		this.mAmbulanceBookingHistories = mAmbulanceBookingHistories;
		this.mContext = mContext;
		// The inflater is taken once from the context and reused for every new row.
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mAmbulanceBookingHistories.size();
	}

	@Override
	public Object getItem(int position) {
		return mAmbulanceBookingHistories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.ambulance_history_custom_row, null, false);
		}
		TextView tvPostDate = (TextView) convertView
				.findViewById(R.id.tvPostDate);
		TextView tvPostTime = (TextView) convertView
				.findViewById(R.id.tvPostTime);
		TextView tvPostStatus = (TextView) convertView
				.findViewById(R.id.tvPostStatus);

		// A created value of "A B" shows "A" as the date and "B" as the time; a value with no
		// space makes index [1] below throw ArrayIndexOutOfBoundsException.
		tvPostDate.setText(mAmbulanceBookingHistories.get(position)
				.getCreated().split(" ")[0]);
		tvPostTime.setText(mAmbulanceBookingHistories.get(position)
				.getCreated().split(" ")[1]);
		String status = "";
		// A status that is not an integer throws NumberFormatException. Codes 0 to 3 pick pending,
		// approved, admin-rejected or user-rejected. Any other code leaves the label empty, which
		// also clears the old text of a recycled row.
		switch (Integer.parseInt(mAmbulanceBookingHistories.get(position)
				.getStatus())) {
		case 0:
			status = mContext.getResources()
					.getString(R.string.amb_pending);
			break;
		case 1:
			status = mContext.getResources()
					.getString(R.string.amb_approve);
			break;
		case 2:
			status = mContext.getResources()
					.getString(R.string.amb_admin_reject);
			break;
		case 3:
			status = mContext.getResources().getString(
					R.string.amb_user_reject);
			break;

		default:
			break;
		}

		tvPostStatus.setText(status);
		return convertView;
	}

}
