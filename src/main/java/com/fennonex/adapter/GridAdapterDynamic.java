/*
 * Fills a home grid the same way as GridAdapter but from its own cell layout, with the count taken
 * from the normal-image array, so the label and pressed-image arrays must be at least as long.
 * getItem returns the image resource id at a position, and every id is 0. Clicks on a cell or its
 * button go to a static onItemClickListeners, set through setOnItemClickListeners and kept apart
 * from GridAdapter's listener.
 */
package com.fennonex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.SelectorManager;
import com.fennonex.model.HomePageModel;

import java.util.ArrayList;

public class GridAdapterDynamic extends BaseAdapter {

	public interface onItemClickListeners {
		public void setonItemClick(int position);
	}

	/**
	 * Static and separate from GridAdapter's listener; it must be set before a cell is tapped,
	 * because both click handlers call it directly.
	 */
	static onItemClickListeners item;

	int[] imagesvalues;
	int[] imagesvaluespress;
	String[] listValues;
	LayoutInflater inflater;
	private Typeface _font;

	ArrayList<HomePageModel> homePageList;

	private Context mContext;
	ViewCache viewCache;

	public GridAdapterDynamic(Context ctx,
			ArrayList<HomePageModel> homePageList, int[] imagesvalues,
			int[] imagesvaluespress, String[] listValues) {
		mContext = ctx;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.imagesvalues = imagesvalues;
		this.homePageList = homePageList;

		this.imagesvaluespress = imagesvaluespress;
		this.listValues = listValues;

	}

	@Override
	public int getCount() {

		return imagesvalues.length;
	}

	@Override
	public Object getItem(int position) {

		return imagesvalues[position];
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewCache = null;

		View rowView = convertView;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new cell is inflated on every call, even when convertView is given, so each cell gets
		// a fresh ViewCache and handlers bound to its position.
		rowView = inflater.inflate(R.layout.custom_homegriditem, parent, false);
		viewCache = new ViewCache(rowView);
		rowView.setTag(viewCache);

		Button imgs = viewCache.getImage();
		TextView txt = viewCache.gettext();
		// Label, normal image and pressed image are all read at the same position, so the three
		// arrays line up by index.
		txt.setText(listValues[position]);
		imgs.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(mContext,
						imagesvalues[position], imagesvaluespress[position]));

		imgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				item.setonItemClick(position);
			}
		});

		// The cell and its button report the same position to the listener.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				item.setonItemClick(position);

			}

		});

		return rowView;
	}

	/**
	 * Replaces the listener for all GridAdapterDynamic instances at once.
	 */
	public static void setOnItemClickListeners(onItemClickListeners items) {

		item = items;
	}

	/*
	 * Viewholder Classs
	 */

	class ViewCache {
		View baseView;
		TextView text;
		Button imgs;
		TextView textcount;

		RelativeLayout textbadgelayout;

		public ViewCache(View base) {
			this.baseView = base;
		}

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
