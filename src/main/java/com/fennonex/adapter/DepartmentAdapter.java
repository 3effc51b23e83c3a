/*
 * Fills list rows with each department's trimmed name and its icon, reusing row views through a
 * ViewCache kept in each row's tag. Row backgrounds alternate by position through SetTheme, and
 * PhotoManager fetches each icon from baseUrl joined with the department's icon path.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.PhotoManager;
import com.fennonex.model.DepartmentModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class DepartmentAdapter extends BaseAdapter implements
		ICacheDirConstants {
	Context context;
	ArrayList<DepartmentModel> deptlist;
	LayoutInflater inflater;
	ViewCache viewCache;
	private PhotoManager photosManager;
	private String baseUrl;

	public DepartmentAdapter(Context context,
			ArrayList<DepartmentModel> deptlist, String baseUrl) {
		super();
		this.context = context;
		this.deptlist = deptlist;
		this.baseUrl = baseUrl;
		this.inflater = LayoutInflater.from(context);
		// Built once per adapter, so every row goes through the same PhotoManager.
		photosManager = new PhotoManager(context,
				"rbhhospV8.3/department/listIcon/", R.dimen.ins_img_wdt,
				R.dimen.ins_img_ht, 0);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row stores its ViewCache as the tag, and a recycled row reuses it, so view
			// lookups happen once per inflated row.
			rowView = inflater.inflate(R.layout.custom_settings, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}

		RelativeLayout relativeMain = viewCache.getRelative();

		// Position 0 is the first row, so even positions take the odd-row states, and neighbouring
		// rows always differ.
		if ((position % 2) == 0) {
			SetTheme.setOddRowStates(relativeMain, context);
		} else {
			SetTheme.setEvenRowStates(relativeMain, context);
		}

		TextView txtName = viewCache.getName();
		txtName.setText(deptlist.get(position).getDept().trim());

		ImageView listImg = viewCache.getlistIcon();
		ProgressBar progress = viewCache.getlistProgress();

		System.out.println("icon "+deptlist.get(position).getDepartmentIcon());
		// An empty icon path hides the progress bar and clears the image, so a recycled row does
		// not keep the previous department's icon. Otherwise PhotoManager receives the full
		// address together with the image view and its progress bar.
		if (deptlist.get(position).getDepartmentIcon().equals("")) {
			progress.setVisibility(View.GONE);
			listImg.setImageDrawable(null);
		} else {
			photosManager.DisplayImage(
					baseUrl + deptlist.get(position).getDepartmentIcon(),
					listImg, progress);
		}

		return rowView;
	}

	/**
	 * Holds one row's views. Each view is looked up on first request and then kept, so later
	 * getView calls on the same recycled row skip findViewById.
	 */
	class ViewCache {
		View baseView;
		TextView txtName, txtDate;
		Button btndelete;
		ImageView listImg;
		RelativeLayout relativeMain;
		FrameLayout frames;
		ProgressBar listProgress;

		public ViewCache(View base) {

			this.baseView = base;
		}

		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}

		public ImageView getlistIcon() {
			if (listImg == null) {
				listImg = (ImageView) baseView.findViewById(R.id.listImg);
			}
			return listImg;
		}

		public RelativeLayout getRelative() {
			if (relativeMain == null) {
				relativeMain = (RelativeLayout) baseView
						.findViewById(R.id.relativeMain);
			}
			return relativeMain;
		}

		public ProgressBar getlistProgress() {
			if (listProgress == null) {
				listProgress = (ProgressBar) baseView
						.findViewById(R.id.listProgress);
			}
			return listProgress;
		}
	}

}
