/*
 * Shows a fixed array of label strings, each beside an icon from a drawable list that the
 * constructor picks by the type string. getView reuses recycled rows through a ViewCache kept in
 * the row tag. It then sets the icon and label for the position and alternates the theme states by
 * position parity.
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
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.theme.SetTheme;

public class SettingsAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	String[] contents;
	ViewCache viewCache;
	int[] listImage;
	ImageView listIcon;
	String type;

	class ViewCache {

		View baseView;
		TextView txtName, txtDate;

		FrameLayout frames;
		Button btndelete;

		public ViewCache(View base) {
			baseView = base;
		}

		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}
	}

	public SettingsAdapter(Context context, String[] contents, String type) {
		this.context = context;
		this.contents = contents;
		this.type = type;
		inflater = LayoutInflater.from(context);
		// The type is compared ignoring case. "settings" gets four icons when AppPreferenceManager
		// reports the app as already launched and three otherwise, while "reminder" and "feedback"
		// get two each. Because getView indexes listImage by position, contents may hold no more
		// entries than the chosen icon array, for example three settings labels on a first launch.
		if (type.equalsIgnoreCase("settings")) {
			if (AppPreferenceManager.isalreadylaunched(context)) {
				listImage = new int[] { R.drawable.termsofuse_icon,
						R.drawable.privacypolicy_icon, R.drawable.myprofile,
						R.drawable.aboutus_list };
			} else {
				listImage = new int[] { R.drawable.termsofuse_icon,
						R.drawable.privacypolicy_icon, R.drawable.aboutus_list };
			}

		} else if (type.equalsIgnoreCase("reminder")) {
			listImage = new int[] { R.drawable.appoint, R.drawable.medication };
		} else if (type.equalsIgnoreCase("feedback")) {
			listImage = new int[] { R.drawable.helps, R.drawable.contactdoctor };
		}

	}

	@Override
	public int getCount() {
		return contents.length;
	}

	@Override
	public Object getItem(int arg0) {
		return contents[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.custom_settings, parent,
					false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else
			viewCache = (ViewCache) rowView.getTag();

		// The icon view is looked up directly on every bind rather than through the cache, and it
		// is kept in the shared listIcon field.
		listIcon = (ImageView) rowView.findViewById(R.id.listImg);
		listIcon.setBackgroundResource(listImage[position]);
		TextView txtName = viewCache.getName();
		txtName.setText(contents[position]);

		// Even positions get the odd-row states, and odd positions get the even-row states.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}

		return rowView;
	}

}
