/*
 * Fills a grid from a string array of labels, giving each cell a button whose background
 * SelectorManager builds from the normal and pressed images at the same position. Clicks on the
 * button or anywhere on the cell go to one static listener, set through setOnItemClickListener and
 * shared by every GridAdapter instance. The label array sets the count, so both image arrays must
 * be at least as long as it.
 */
package com.fennonex.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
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

public class GridAdapter extends BaseAdapter {

	public interface onItemClickListener {
		public void setonItemClick(int position);
	}

	/**
	 * Being static, registering a listener from one screen replaces any other; it must be set
	 * before a cell is tapped, because both click handlers call it directly.
	 */
	static onItemClickListener item;

	int[] imagesvalues;
	int[] imagesvaluespress;
	LayoutInflater inflater;
	private Typeface _font;

	ArrayList<HomePageModel> homePageList;

	private Context mContext;
	ViewCache viewCache;
	String[] listValues;

	public GridAdapter(Context ctx, ArrayList<HomePageModel> homePageList,
			int[] imagesvalues, int[] imagesvaluespress, String[] listValues) {
		mContext = ctx;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listValues = listValues;

		this.imagesvalues = imagesvalues;
		this.homePageList = homePageList;

		this.imagesvaluespress = imagesvaluespress;

	}

	@Override
	public int getCount() {

		return listValues.length;
	}

	@Override
	public Object getItem(int position) {

		return listValues[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewCache = null;

		View rowView = convertView;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new cell is inflated on every call, even when convertView is given, so each cell gets
		// a fresh ViewCache and click handlers bound to its own position.
		rowView = inflater.inflate(R.layout.layout_customgrid, parent, false);
		viewCache = new ViewCache(rowView);
		rowView.setTag(viewCache);

		Button imgs = viewCache.getImage();

		TextView txt = viewCache.gettext();
		txt.setText(listValues[position]);

		imgs.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(mContext,
						imagesvalues[position], imagesvaluespress[position]));

		// Both handlers report the same position, so a tap on the button or on the cell gives the
		// listener the same index.
		imgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				item.setonItemClick(position);
			}
		});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				item.setonItemClick(position);

			}
		});

		return rowView;
	}

	/**
	 * Replaces the listener for all GridAdapter instances at once.
	 */
	public static void setOnItemClickListener(onItemClickListener items) {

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
