/*
 * Shows first aid models as rows holding each model's title, inflating a row only when no recycled
 * view is passed in. getItem returns the model at a position, and every id is 0.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.FirstAidModel;

import java.util.ArrayList;

public class FirstAidAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	ArrayList<FirstAidModel> firstAidModelsArrList;

	public FirstAidAdapter(Context ctx,
			ArrayList<FirstAidModel> firstAidModelsArrList) {
		this.firstAidModelsArrList = firstAidModelsArrList;
		context = ctx;

	}

	@Override
	public int getCount() {

		return firstAidModelsArrList.size();
	}

	@Override
	public Object getItem(int position) {

		return firstAidModelsArrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.custom_firstaid, null);

		} else {
			view = convertView;
		}

		// The title view is looked up on every call and its text overwritten, so a reused row
		// never keeps an earlier title.
		TextView titleText = (TextView) view.findViewById(R.id.titleText);

		titleText.setText(firstAidModelsArrList.get(position).getTitle());

		return view;

	}

}
