/*
 * Binds VaccinationListmodel entries to the same row layout as the reminder list: each entry's
 * title goes in the week text view, the second text view is hidden, and a status check box is
 * offered. getView reuses recycled rows through a ViewCache in the row tag. A check box click
 * flips the model's status between 0 and 1, updates the row whose id is position + 1 in a table
 * chosen by the language preference, and calls notifyDataSetChanged so the list rebinds from the
 * model. getItem returns null and getItemId returns 0 for every position, so rows are identified
 * only by position.
 */
package com.fennonex.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.constants.IdbConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.model.VaccinationListmodel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class VaccinationListAdapter extends BaseAdapter implements IdbConstants {
	Context context;
	LayoutInflater inflater;
	ArrayList<VaccinationListmodel> vaccinationListAdapters;
	ViewCache viewCache;

	/**
	 * Looks up each child view once, on its first request, and keeps it while this row is reused.
	 */
	class ViewCache {

		View baseView;
		TextView txtName, txtTitle;
		CheckBox chkbox;
		FrameLayout frames;
		Button btndelete;

		public ViewCache(View base) {
			baseView = base;
		}

		public TextView getWeek() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.textViewWeek);
			}
			return txtName;
		}

		public CheckBox getcheckBox() {
			if (chkbox == null) {
				chkbox = (CheckBox) baseView.findViewById(R.id.checkBoxStatus);
			}
			return chkbox;
		}

		public TextView getTitle() {
			if (txtTitle == null) {
				txtTitle = (TextView) baseView.findViewById(R.id.textViewTitle);
			}
			return txtTitle;
		}

	}

	public VaccinationListAdapter(Context context,
			ArrayList<VaccinationListmodel> vaccinationListAdapters) {
		this.context = context;
		this.vaccinationListAdapters = vaccinationListAdapters;
		System.out.println("SIZE:" + vaccinationListAdapters.size());
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return vaccinationListAdapters.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Get a View that displays the data at the specified position
		View rowView = convertView;
		// A new row gets a fresh cache stored as its tag. A recycled row reads back the cache
		// stored when it was inflated.
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(
					R.layout.inflate_reminder_listview, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}

		TextView textViewWeek = viewCache.getWeek();
		TextView textViewTitle = viewCache.getTitle();
		CheckBox checkBoxStatus = viewCache.getcheckBox();

		// The entry's title goes into the view with id textViewWeek, and textViewTitle is hidden
		// on every bind.
		textViewWeek.setText(vaccinationListAdapters.get(position).getTitle());

		String week = String.valueOf(vaccinationListAdapters.get(position)
				.getWeek());

		textViewTitle.setVisibility(View.GONE);

		// The listener is replaced on each bind, so the captured position matches the item now
		// shown in a possibly recycled row.
		checkBoxStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SQLiteAdapter sqladptr = new SQLiteAdapter(context);
				sqladptr.openToWrite();
				ContentValues values = new ContentValues();

				// Statuses other than 0 and 1 change nothing, though the adapter is still closed
				// and notified. Language type 1 writes to tbl_vaccination and any other value
				// writes to tbl_vaccination_ar; position 2 updates id "3".
				if (vaccinationListAdapters.get(position).getStatus() == 0) {
					values.put("status", 1);
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "tbl_vaccination", "id",
								String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "tbl_vaccination_ar", "id",
								String.valueOf(position + 1));
					}

					vaccinationListAdapters.get(position).setStatus(1);
				} else if (vaccinationListAdapters.get(position).getStatus() == 1) {
					values.put("status", 0);
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "tbl_vaccination", "id",
								String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "tbl_vaccination_ar", "id",
								String.valueOf(position + 1));
					}
					vaccinationListAdapters.get(position).setStatus(0);
				}

				sqladptr.close();

				notifyDataSetChanged();
			}

		});
		System.out.println("status "+position +" =" +vaccinationListAdapters.get(position).getStatus());
		// The check box is set from the model on each bind, so a recycled row does not keep the
		// previous item's checked state.
		if (vaccinationListAdapters.get(position).getStatus() == 1) {
			checkBoxStatus.setChecked(true);
		} else {
			checkBoxStatus.setChecked(false);
		}

		// Positions 0, 2 and 4 get the odd-row states, and 1, 3 and 5 get the even-row states.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}

		return rowView;
	}
}
