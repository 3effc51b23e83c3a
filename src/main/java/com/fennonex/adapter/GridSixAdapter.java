/*
 * Supplies grid cells, one per entry of the normal-image array, each holding a button whose
 * background is a state drawable that SelectorManager builds from the normal and pressed image ids
 * at the same index. A click on either the button or the whole cell is passed, with the cell
 * position, to one listener kept in a static field. Every instance therefore shares that listener,
 * and it must be registered through setOnItemClickListener before the first click.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.SelectorManager;

public class GridSixAdapter extends BaseAdapter {

	/**
	 * Static, so the last listener set replaces any earlier one for all grids; if it is still
	 * null, any click throws NullPointerException.
	 */
	static onItemClickListener item;
	LayoutInflater inflater;
	private Context mContext;
	int imagesvalues[], imagesvaluespress[];
	ViewCache viewCache;

	public interface onItemClickListener {
		public void setonItemClick(int position);
	}

	/**
	 * imagecodes must be at least as long as imagecode, because getView reads both at the same
	 * position while the count comes from imagecode alone.
	 */
	public GridSixAdapter(Context c, int imagecode[], int imagecodes[]) {
		mContext = c;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imagesvalues = imagecode;
		imagesvaluespress = imagecodes;
	}

	public int getCount() {
		return imagesvalues.length;
	}

	public Object getItem(int position) {
		return imagesvalues[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new cell is inflated on every call and convertView is ignored, so the ViewCache stored in
	 * the tag is only used within this call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewCache = null;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.layout_customgridsix, parent,
				false);
		viewCache = new ViewCache(rowView);
		rowView.setTag(viewCache);
		Button imgs = viewCache.getImage();
		// Cell 2, for example, uses imagecode[2] as the normal image and imagecodes[2] as the
		// pressed image.
		imgs.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(mContext,
						imagesvalues[position], imagesvaluespress[position]));
		// Both listeners report the same captured position, so tapping the button in cell 3 calls
		// setonItemClick(3), just as tapping the cell does.
		imgs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setonItemClick(position);
			}
		});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setonItemClick(position);
			}
		});
		return rowView;
	}

	public static void setOnItemClickListener(onItemClickListener items) {
		item = items;
	}

	/**
	 * Holds one cell's child views and finds each only on first request.
	 */
	class ViewCache {
		Button imgs;
		View baseView;
		TextView text;
		TextView textcount;
		RelativeLayout textbadgelayout;

		public ViewCache(View base) {
			this.baseView = base;
		}

		/**
		 * The button is found once and kept, so later calls return the same view.
		 */
		public Button getImage() {
			if (imgs == null) {
				imgs = (Button) baseView.findViewById(R.id.icon_imageview);
			}
			return imgs;
		}

		public TextView gettext() {
			if (text == null) {
				text = (TextView) baseView.findViewById(R.id.text);
			}
			return text;
		}
	}
}
