/*
 * Builds a menu list whose rows pair a label from contents with an icon picked by position from
 * one of five fixed drawable arrays. The type code given to the constructor chooses the array. A
 * ViewCache is stored in each newly inflated row's tag and read back when the row is recycled, so
 * the label view is looked up once per row, while the icon view is looked up on every call. Row
 * backgrounds alternate through SetTheme.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.theme.SetTheme;

public class HomeAdapter extends BaseAdapter {

	Context context;
	String[] contents;
	String type;
	int listImage[];
	LayoutInflater inflater;
	ImageView listIcon;
	ViewCache viewCache;

	public HomeAdapter(Context context, String[] contents, String type) {

		this.context = context;
		this.contents = contents;
		this.type = type;

		inflater = LayoutInflater.from(context);

		// Types "0", "1" and "3" give two icons, "4" gives four and "2" gives fourteen. Case is
		// ignored, any other code leaves listImage null, and a null type throws.
		if (type.equalsIgnoreCase("0")) {

			listImage = new int[] { R.drawable.doctorslist,
					R.drawable.medicalservices };

		} else if (type.equalsIgnoreCase("1")) {

			listImage = new int[] { R.drawable.pregnancylist,
					R.drawable.vaccinationlist,

			};

		} else if (type.equalsIgnoreCase("2")) {

			listImage = new int[] { R.drawable.askdoctorslist,
					R.drawable.healthtoollist, R.drawable.locationlist,
					R.drawable.notification, R.drawable.insurancelist,
					R.drawable.familylist, R.drawable.languagelist,
					R.drawable.gallerylist, R.drawable.feedbacklist,
					R.drawable.settingslist, R.drawable.tipslist,
					R.drawable.abouthospitallist, R.drawable.contactdoctor,
					R.drawable.piclist };

		} else if (type.equalsIgnoreCase("3")) {

			listImage = new int[] { R.drawable.alert_icon,
					R.drawable.reminders,

			};
		} else if (type.equalsIgnoreCase("4")) {

			listImage = new int[] { R.drawable.firstaids,
					R.drawable.health_tweets, R.drawable.videoicons,
					R.drawable.quotess };

		}

	}

	@Override
	public int getCount() {

		// The count comes from the labels, so contents must not be longer than the icon array for
		// the type, or getView fails at the extra positions.
		return contents.length;

	}

	@Override
	public Object getItem(int position) {

		return contents[position];

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		viewCache = null;
		if (null == rowView) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.custom_settings, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {

			// A recycled row carries the ViewCache that was set when it was inflated in the branch
			// above.
			viewCache = (ViewCache) rowView.getTag();
		}

		listIcon = (ImageView) rowView.findViewById(R.id.listImg);
		// Icons match labels by index; for example, position 3 with type "2" shows the
		// notification drawable.
		listIcon.setBackgroundResource(listImage[position]);
		TextView txtName = viewCache.getName();

		txtName.setText(contents[position]);

		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}

		return rowView;

	}

	class ViewCache {

		TextView txtName, txtDate;
		View baseView;
		FrameLayout frames;
		Button btndelete;

		public ViewCache(View base) {
			this.baseView = base;
		}

		/**
		 * The label view is found on first use and kept for later rebinds of the same row.
		 */
		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}

	}

}
