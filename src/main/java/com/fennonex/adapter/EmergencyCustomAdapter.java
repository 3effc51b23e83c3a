/*
 * Builds rows for two kinds of emergency list, chosen by a type string compared
 * case-insensitively: "emergency_main_list" shows a string array with a fixed icon per row, and
 * any other type shows contact models with a name and a number. Count, item lookup and row layout
 * all branch on the same type, so it must not change during the adapter's life. A ViewCache stored
 * as each row's tag keeps child views once found, so recycled rows skip repeat lookups. Rows
 * alternate between the theme's odd and even row states.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.EmergencyContactModel;
import com.fennonex.theme.SetTheme;

import java.util.List;

public class EmergencyCustomAdapter extends BaseAdapter {

	Context context;
	String[] contents;
	List<EmergencyContactModel> emergnecyContactModels;
	int[] listImage;
	ImageView listIcon;
	LayoutInflater inflater;
	String type;
	ViewCache viewCache;

	public EmergencyCustomAdapter(Context context, String[] contents,
			String type, List<EmergencyContactModel> listNursing) {

		this.context = context;
		this.contents = contents;
		this.type = type;
		emergnecyContactModels = listNursing;

		inflater = (LayoutInflater) LayoutInflater.from(context);

		// Only the main-list type gets an icon table, with two drawables; getView reads it by
		// position, so that list can hold at most two entries before indexing runs past the array.
		// Other types leave listImage null and never read it.
		if (type.equalsIgnoreCase("emergency_main_list")) {
			listImage = new int[] { R.drawable.feedbacklist,
					R.drawable.contactdoctor };
		} else if (type
				.equalsIgnoreCase("contact_emergency")) {
		}

	}

	@Override
	public int getCount() {
		if (type.equalsIgnoreCase("emergency_main_list")) {

			return contents.length;
		} else {

			return emergnecyContactModels.size();
		}

	}

	@Override
	public Object getItem(int position) {
		if (type.equalsIgnoreCase("emergency_main_list")) {

			return contents[position];
		} else {
			return emergnecyContactModels.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Cleared first so a cache from an earlier call is never reused by mistake.
		viewCache = null;
		if (rowView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The layout depends on the type; since one adapter keeps one type, a recycled row
			// always has the layout this call needs.
			if (type.equalsIgnoreCase("emergency_main_list")) {
				rowView = inflater.inflate(
						R.layout.custom_emergnecy_main_list, parent, false);

			} else {
				rowView = inflater.inflate(R.layout.custom_emergency_list,
						parent, false);
			}

			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			// A reused row carries the ViewCache set when it was first inflated, so the cache
			// matches that row's layout.
			viewCache = (ViewCache) rowView.getTag();

		}

		if (type.equalsIgnoreCase("emergency_main_list")) {
			listIcon = viewCache.getImage();

			listIcon.setBackgroundResource(listImage[position]);

			TextView txtName = viewCache.getName();
			txtName.setText(contents[position]);

		} else {
			TextView txtName = viewCache.getName();
			txtName.setText(emergnecyContactModels.get(position)
					.getContact_name());

			TextView txtNumber = viewCache.getNumber();
			txtNumber.setText(emergnecyContactModels.get(position)
					.getContact_number());

		}

		// Position 0 takes the odd-row state, as the first row counted from one.
		if(position%2==0){
			SetTheme.setOddRowStates(rowView, context);
		}else
		{
			SetTheme.setEvenRowStates(rowView, context);
		}
		
		return rowView;
	}

	/**
	 * Looks up each child view on first request and keeps it for later calls on the same row;
	 * findViewById gives null when the layout has no such id, so that lookup repeats each time.
	 */
	class ViewCache {
		View baseView;
		TextView txtName;
		ImageView listIcon;
		TextView txtNumber;

		public ViewCache(View base) {
			this.baseView = base;
		}

		public TextView getName() {

			if (txtName == null) {
				txtName = (TextView) baseView
						.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}

		public TextView getNumber() {
			if (txtNumber == null) {
				txtNumber = (TextView) baseView
						.findViewById(R.id.txtcontentnumber);
			}
			return txtNumber;
		}

		public ImageView getImage() {

			if (listIcon == null) {
				listIcon = (ImageView) baseView.findViewById(R.id.listImg);
			}
			return listIcon;
		}

	}
}
