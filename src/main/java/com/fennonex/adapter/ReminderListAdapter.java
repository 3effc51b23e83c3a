/*
 * Binds a list of ReminderListModel entries to rows that show a week label, a description and a
 * status check box, and writes check box toggles back to the database. getView reuses a recycled
 * row when it is given one and reaches the row's child views through a ViewCache kept in the row's
 * tag. It then fills those views from the model at that position. A click flips the model's status
 * between 0 and 1, updates the matching database row in a table chosen by the language preference,
 * and calls notifyDataSetChanged so the list redraws from the updated model.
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
import com.fennonex.model.ReminderListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class ReminderListAdapter extends BaseAdapter implements IdbConstants {
	Context context;
	LayoutInflater inflater;
	ArrayList<ReminderListModel> reminderListAdapters;
	ViewCache viewCache;

	/**
	 * Holds one row's root view and looks up each child with findViewById only on the first
	 * request, so a recycled row skips repeated searches.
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

	public ReminderListAdapter(Context context,
			ArrayList<ReminderListModel> reminderListAdapters) {
		this.context = context;
		this.reminderListAdapters = reminderListAdapters;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return reminderListAdapters.size();
	}

	@Override
	public Object getItem(int position) {
		return reminderListAdapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Get a View that displays the data at the specified position
		View rowView = convertView;
		// A new row gets a fresh ViewCache stored in its tag. A recycled row reads back the cache
		// that was stored when it was first inflated.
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

		// The listener is replaced on every bind because the row may be recycled from another
		// position. Replacing it makes the captured position match the item now shown.
		checkBoxStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SQLiteAdapter sqladptr = new SQLiteAdapter(context);
				sqladptr.openToWrite();
				ContentValues values = new ContentValues();

				// Only statuses 0 and 1 are toggled. Any other value changes nothing, though close
				// and notifyDataSetChanged still run. The id written is position + 1, so position
				// 0 updates id "1". Language type 1 picks Pregancy_Details, and any other value
				// picks Pregancy_DetailsArbic.
				if (reminderListAdapters.get(position).getStatus() == 0) {
					values.put("status", 1);
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "Pregancy_Details", "id",
								String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "Pregancy_DetailsArbic", "id",
								String.valueOf(position + 1));
					}
					reminderListAdapters.get(position).setStatus(1);
				} else if (reminderListAdapters.get(position).getStatus() == 1) {
					values.put("status", 0);
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "Pregancy_Details", "id",
								String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "Pregancy_DetailsArbic", "id",
								String.valueOf(position + 1));
					}
					reminderListAdapters.get(position).setStatus(0);
				}

				sqladptr.close();

				// Makes the list call getView again, so the check box below is set from the new
				// status.
				notifyDataSetChanged();
			}

		});
		// The check box is set from the model on each bind, so a recycled row does not keep the
		// checked state of the item it showed before.
		if (reminderListAdapters.get(position).getStatus() == 1) {
			checkBoxStatus.setChecked(true);
		} else {
			checkBoxStatus.setChecked(false);
		}

		String week = reminderListAdapters.get(position).getWeek();

		textViewWeek.setText(week);

		textViewTitle.setText(reminderListAdapters.get(position)
				.getDescription());

		// Positions 0, 2 and 4 get the odd-row states, and 1, 3 and 5 get the even-row states.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}

		return rowView;
	}
}
