/*
 * Renders a list of ToolsModel entries as rows with a trimmed label, an icon picked by position
 * from a fixed array of eight drawables, and a count badge. The badge is shown only when the
 * entry's count is above zero. getView inflates a new row on every call and never uses
 * convertView, so each row starts from the layout as inflated. Rows alternate theme states by
 * position parity.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.ToolsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class ToolsAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<ToolsModel> deptlist;
	ViewCache viewCache;
	int[] listImage;
	class ViewCache {

		View baseView;
		ImageView img;
		TextView txtName, txtCount;

		RelativeLayout frames;

		public ViewCache(View base) {
			baseView = base;
		}

		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtPictuer);
			}
			return txtName;
		}

		public TextView getCount() {
			if (txtCount == null) {
				txtCount = (TextView) baseView
						.findViewById(R.id.txtPictuercount);
			}
			return txtCount;
		}

		public RelativeLayout getRelative() {
			if (frames == null) {
				frames = (RelativeLayout) baseView
						.findViewById(R.id.relativePicss);
			}
			return frames;
		}

		

		public ImageView getImage() {
			if (img == null) {
				img = (ImageView) baseView.findViewById(R.id.toolsimag);
			}
			return img;
		}

	}

	public ToolsAdapter(Context context, ArrayList<ToolsModel> deptlist) {
		this.context = context;
		this.deptlist = deptlist;
		// Icons are matched to rows by index alone, so the list passed in needs at most eight
		// entries, in the same order as these drawables. Position 8 or higher would fall outside
		// the array.
		listImage = new int[] { R.drawable.recordstattics,
				R.drawable.healthgraph, R.drawable.bmicalculator,
				R.drawable.weightmanagement, R.drawable.audio,
				R.drawable.videolist, R.drawable.piclist,
				R.drawable.historystatistics };
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return deptlist.size();
	}

	@Override
	public Object getItem(int position) {
		return deptlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on each call, so the badge visibility set below never carries
		// over from another position.
		final View rowView;
		viewCache = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView2 = inflater.inflate(R.layout.custom_tools, parent, false);
		viewCache = new ViewCache(rowView2);
		rowView2.setTag(viewCache);
		rowView = rowView2;

		// Positions 0, 2 and 4 get the odd-row states, and 1, 3 and 5 get the even-row states.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}

		TextView txtName = viewCache.getName();
		txtName.setText(deptlist.get(position).getTxtContent().trim());
		ImageView img = viewCache.getImage();
		img.setBackgroundResource(listImage[position]);
		// Only a positive count makes the badge container and count text visible, with the number
		// as text; a count of 3 shows "3". For a count of zero or less, both views keep the
		// visibility they had when inflated.
		if (deptlist.get(position).getCount() > 0) {
			System.out.println("tool pos" + position + "count"
					+ deptlist.get(position).getCount());
			RelativeLayout relativemain = viewCache.getRelative();
			relativemain.setVisibility(View.VISIBLE);

			TextView txtcount = viewCache.getCount();
			txtcount.setVisibility(View.VISIBLE);
			txtcount.setText(String.valueOf(deptlist.get(position).getCount()));
		}
		return rowView;

	}

}
