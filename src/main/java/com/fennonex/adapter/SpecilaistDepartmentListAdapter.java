/*
 * Lists DepartmentModel entries, each with the department's trimmed name and an icon that a
 * PhotoManager loads from baseUrl joined with the entry's icon path. The PhotoManager is built
 * once in the constructor with a cache path and image size dimension resources, then used for
 * every row. getView reuses recycled rows through a ViewCache in the row tag and applies
 * alternating theme states by parity. When an entry has no icon, getView clears the image instead
 * of loading one.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.PhotoManager;
import com.fennonex.model.DepartmentModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class SpecilaistDepartmentListAdapter extends BaseAdapter implements
		ICacheDirConstants {
	Context context;
	LayoutInflater inflater;
	ArrayList<DepartmentModel> deptlist;
	private PhotoManager photosManager;
	ViewCache viewCache;
	private String baseUrl;

	/**
	 * Caches one row's name, icon and progress views, each found with findViewById only on its
	 * first request.
	 */
	class ViewCache {

		View baseView;
		TextView txtName;
		ImageView listImg;
		ProgressBar listProgress;

		public ViewCache(View base) {
			baseView = base;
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

		public ProgressBar getlistProgress() {
			if (listProgress == null) {
				listProgress = (ProgressBar) baseView
						.findViewById(R.id.listProgress);
			}
			return listProgress;
		}
	}

	public SpecilaistDepartmentListAdapter(Context context,
			ArrayList<DepartmentModel> deptlist, String baseUrl) {
		this.context = context;
		this.deptlist = deptlist;
		inflater = LayoutInflater.from(context);
		this.baseUrl = baseUrl;

		photosManager = new PhotoManager(context, "rbhhospV8.3/department/listIcon/",
				R.dimen.ins_img_wdt, R.dimen.ins_img_ht, 0);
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

		View rowView = convertView;
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(
					R.layout.custom_specialist_department_list, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else
			viewCache = (ViewCache) rowView.getTag();

		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}

		TextView txtName = viewCache.getName();
		ImageView listImg = viewCache.getlistIcon();
		ProgressBar progress = viewCache.getlistProgress();
		// getDepartmentIcon must not be null, since equals is called on it. An empty icon hides
		// the progress bar and clears the image, so a recycled row does not keep the icon from its
		// previous position. Otherwise the icon address is a plain concatenation: baseUrl "base/"
		// with icon "a.png" gives "base/a.png".
		if ((deptlist.get(position).getDepartmentIcon()).equals("")) {
			progress.setVisibility(View.GONE);
			listImg.setImageDrawable(null);
		} else {
			photosManager.DisplayImage(baseUrl
					+ deptlist.get(position).getDepartmentIcon(), listImg,
					progress);
		}
		// getDept must not be null; trim removes surrounding whitespace before the name is shown.
		txtName.setText(deptlist.get(position).getDept().trim());

		return rowView;

	}

}
