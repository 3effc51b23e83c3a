/*
 * Turns a list of type strings into grid cells, each an icon over a label. A type matches a known
 * entry by its code or by its translated label. A match sets that entry's icon and label; anything
 * else shows the raw text with no icon.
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

/**
 * Health record types (doc, pic, pdf, resl) as an icon over the type's label. A type is either
 * the code (DetailedList) or its label string (ViewRecords).
 */
public class ImageAdapter extends BaseAdapter {

	/**
	 * The four arrays are parallel: index i of TYPES, TYPE_LABELS and TYPE_ICONS describe the same
	 * type.
	 */
	static final String[] TYPES = { "doc", "pic", "pdf", "resl" };
	static final int[] TYPE_LABELS = { R.string.doc, R.string.pic, R.string.pdf, R.string.resl };
	static final int[] TYPE_ICONS = { R.drawable.medical, R.drawable.piclist,
			R.drawable.labresults, R.drawable.recordstattics };

	Context context;
	String[] types;
	LayoutInflater layoutInflater;

	public ImageAdapter(Context context, String[] types) {
		this.context = context;
		this.types = types;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public Object getItem(int position) {
		return types[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.image_adapter, null);
		} else {
			view = convertView;
		}

		TextView label = (TextView) view.findViewById(R.id.grid_item_label);
		// The raw text is set first as the fallback for a type with no match.
		label.setText(types[position]);

		ImageView image = (ImageView) view.findViewById(R.id.grid_item_image);
		// Clears the icon a recycled cell may still show, so an unknown type ends up with no
		// image.
		image.setImageDrawable(null);
		for (int i = 0; i < TYPES.length; i++) {
			// Example: "pic", or the text of R.string.pic, gets the piclist icon and the
			// R.string.pic label.
			if (types[position].equals(TYPES[i])
					|| types[position].equals(context.getString(TYPE_LABELS[i]))) {
				image.setImageResource(TYPE_ICONS[i]);
				label.setText(TYPE_LABELS[i]);
			}
		}

		return view;
	}
}
