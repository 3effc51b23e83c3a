/*
 * Adapts a list of department models into rows for an Android list view, each row showing the
 * model's department name in a title text view. A recycled view is reused when the list passes one
 * in. Rows alternate between two background colours, both drawn at half opacity.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.DepartmentModel;

import java.util.ArrayList;

public class DepartmentsAdapter extends BaseAdapter {

	Context context;
	ArrayList<DepartmentModel> dipDepartmentModelsArrayList;

	public DepartmentsAdapter(Context ctx,
			ArrayList<DepartmentModel> dipDepartmentModelsArrayList) {
		context = ctx;
		this.dipDepartmentModelsArrayList = dipDepartmentModelsArrayList;
	}

	@Override
	public int getCount() {
		return dipDepartmentModelsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return dipDepartmentModelsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.custom_firstaid, null);

		}

		// Position 0, the first row, takes the even-row colour and position 1 the odd-row colour;
		// alpha is set in both branches, so a recycled row always ends at 0.5.
		if (position % 2 == 0) {

			view.setBackgroundColor(context.getResources().getColor(

			R.color.evenrow_color));
			view.setAlpha(0.5f);
		} else {
			view.setBackgroundColor(context.getResources().getColor(

			R.color.oddrow_color));
			view.setAlpha(0.5f);
		}

		TextView textView = (TextView) view.findViewById(R.id.titleText);

		textView.setText(dipDepartmentModelsArrayList.get(position).getDept());

		return view;
	}

}
