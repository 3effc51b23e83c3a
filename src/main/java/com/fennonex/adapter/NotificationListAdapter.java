/*
 * Shows a fixed list of labels, each with the drawable at the same index, as alternately styled
 * rows. getView inflates a row only when no recycled one is supplied. A ViewCache stored as the
 * row's tag keeps that row's child views, so later binds skip repeated lookups.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.theme.SetTheme;

public class NotificationListAdapter extends BaseAdapter {
	/**
	 * The row count comes from this array, so mListDrawables must be at least as long, or binding
	 * a later row throws ArrayIndexOutOfBoundsException.
	 */
	private String[] mListStrings;
	private Context mContext;
	private Drawable[] mListDrawables;
	private ViewCache viewCache;

	public NotificationListAdapter(Context context, String[] listStrings, Drawable[] listDrawables) {
		mContext = context;
		mListStrings = listStrings;
		mListDrawables = listDrawables;
	}

	@Override
	public int getCount() {
		return mListStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return mListStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false gives the row layout parameters suited to
			// the list without adding it; the list adds the row itself.
			rowView = inflater.inflate(R.layout.custom_notification_adapter,
					parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			// A recycled row comes back with the ViewCache that was tagged when it was inflated
			// above.
			viewCache = (ViewCache) rowView.getTag();
		}

		RelativeLayout relativeMain = viewCache.getRelative();

		// Even positions get the odd-row state because the first row is position 0.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(relativeMain, mContext);
		else
			SetTheme.setEvenRowStates(relativeMain, mContext);

		TextView txtName = viewCache.getName();
		txtName.setText(mListStrings[position]);

		ImageView imgView = viewCache.getImages();
		imgView.setBackgroundDrawable(mListDrawables[position]);

		return rowView;
	}

	/**
	 * Finds each child view on first request and keeps it, so each lookup runs at most once per
	 * inflated row.
	 */
	class ViewCache {
		private View baseView;
		private TextView mTxtName;
		private ImageView mImgView;
		private RelativeLayout relativeMain;

		public ViewCache(View base) {
			baseView = base;
		}

		public TextView getName() {
			if (mTxtName == null) {
				mTxtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return mTxtName;
		}

		public ImageView getImages() {
			if (mImgView == null) {
				mImgView = (ImageView) baseView.findViewById(R.id.listImg);
			}
			return mImgView;
		}

		public RelativeLayout getRelative() {
			if (relativeMain == null) {
				relativeMain = (RelativeLayout) baseView
						.findViewById(R.id.relativeMain);
			}
			return relativeMain;
		}

	}
}
