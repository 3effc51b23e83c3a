/*
 * Shows a list of department service models, one row per model holding its title text, and reads
 * the list by position through the reference given to the constructor. A recycled view is reused
 * instead of inflating a new row.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.Departmentservicemodel;

import java.util.ArrayList;

public class DepartmentserviceAdapter extends BaseAdapter {
	/**
	 * Holds the last row view handed out; getView overwrites it on every call, so it is shared
	 * state, not per-row.
	 */
	View view;
	LayoutInflater inflater;
	Context context;
	ArrayList<Departmentservicemodel> deptlist;

	public DepartmentserviceAdapter(Context context,
			ArrayList<Departmentservicemodel> deptlist) {
		this.context = context;
		this.deptlist = deptlist;
		// Prints the list size to standard output when the adapter is built; a null list throws
		// here.
		System.out.println("size" + deptlist.size());
	}

	@Override
	public int getCount() {
		return deptlist.size();
	}

	@Override
	public Object getItem(int position) {
		return deptlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are unique only within the current list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			inflater = (LayoutInflater) LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_notification_adapter, null);

		} else {

			view = convertView;

		}
		TextView txtName = (TextView) view.findViewById(R.id.txtcontentname);
		txtName.setText(deptlist.get(position).getTitle());

		return view;
	}

}
