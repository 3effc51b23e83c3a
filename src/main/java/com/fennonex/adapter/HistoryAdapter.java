/*
 * Lists saved health readings, one row per HistoryModel. Blood pressure and blood sugar are shown
 * as pairs joined by a slash, cholesterol as is, the checkup date after reformatting by Utils, and
 * the post date as stored. Rows are reused through convertView, each text view is found again and
 * rewritten on every call, and row colors alternate by position through SetTheme.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.Utils;
import com.fennonex.model.HistoryModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private View view;
	private ArrayList<HistoryModel> historyList;

	// text view history adapter

	TextView txtPressure, txtPressureData, txtSugar, txtSugarData,
			txtCholestrol, txtCholestrolData, txtEye, txtEyeData, txtDate;

	public HistoryAdapter(Context context, ArrayList<HistoryModel> historylist) {
		this.context = context;
		this.historyList = historylist;
	}

	/**
	 * Both branches yield historyList.size() and log it, so the split only duplicates the log
	 * line; a null list throws here.
	 */
	@Override
	public int getCount() {
		int count;
		if (historyList.size() == 0) {
			System.out.println("GETCOUNT:" + historyList.size());
			count = 0;
		} else {
			System.out.println("GETCOUNT:" + historyList.size());
			count = historyList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_history, null);

		} else {
			view = convertView;
		}

		/*---------------------Blood Pressure--------------------*/

		txtPressure = (TextView) view.findViewById(R.id.txtPressure);
		txtPressureData = (TextView) view.findViewById(R.id.txtPressureData);
		// Systolic comes first, then diastolic: 120 and 80 give "120/80".
		txtPressureData.setText(new StringBuilder(String.valueOf(historyList
				.get(position).getPressure_val_sys()))
				.append("/")
				.append(historyList.get(position).getPressure_val_dias())
				.toString());

		/*---------------------Blood Sugar--------------------*/

		txtSugar = (TextView) view.findViewById(R.id.txtSugar);
		txtSugarData = (TextView) view.findViewById(R.id.txtSugarData);
		// Minimum comes first, then maximum: 90 and 140 give "90/140".
		txtSugarData.setText(new StringBuilder(String.valueOf(historyList.get(
				position).getSugar_val_min())).append("/")
				.append(historyList.get(position).getSugar_val_max())
				.toString());

		/*---------------------Cholestrol--------------------*/

		txtCholestrol = (TextView) view.findViewById(R.id.txtCholesterol);
		txtCholestrolData = (TextView) view
				.findViewById(R.id.txtCholestrolData);
		// Unlike the two readings above, the cholesterol value is passed to setText without any
		// formatting or joining.
		txtCholestrolData.setText(historyList.get(position)
				.getCholestrol_val());

		/*---------------------EyeCheckUp--------------------*/

		txtEye = (TextView) view.findViewById(R.id.txtEyeCheck);
		txtEyeData = (TextView) view.findViewById(R.id.txtEyeCheckData);

		// The checkup date goes through Utils.convertWithDateFirstandTimeReport before display,
		// while the post date below is shown unchanged.
		txtEyeData.setText(Utils.convertWithDateFirstandTimeReport(historyList
				.get(position).getCheckup_date()));

		/*-------------------- Post date --------------------*/

		txtDate = (TextView) view.findViewById(R.id.txtDate);
		txtDate.setText(historyList.get(position)
				.getPost_date());
		// Even positions get the odd-row states, so rows 0 and 2 match and row 1 differs.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(view, context);
		} else {
			SetTheme.setEvenRowStates(view, context);
		}
		return view;
	}

}
