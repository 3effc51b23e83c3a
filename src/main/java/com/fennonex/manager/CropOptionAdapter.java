/*
 * Shows CropOption entries in a chooser list. Each row is a crop_selector view holding the
 * option's icon and title. A recycled view is reused when the list passes one in.
 */
package com.fennonex.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonex.R;

import java.util.ArrayList;

/**
 * CropOptionAdapter lists the apps that can crop a picture, each with its
 * icon and name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {
	private ArrayList<CropOption> mOptions;
	private LayoutInflater mInflater;

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		// The same list is given to ArrayAdapter, so the count and items come from the superclass
		// and match mOptions.
		super(context, R.layout.crop_selector, options);
		mOptions = options;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		CropOption item = mOptions.get(position);
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// params; the list attaches it itself.
			convertView = mInflater.inflate(R.layout.crop_selector, group,
					false);
		}
		((ImageView) convertView.findViewById(R.id.imgCropIcon))
				.setImageDrawable(item.icon);
		((TextView) convertView.findViewById(R.id.txtCropName))
				.setText(item.title);
		return convertView;
	}
}
