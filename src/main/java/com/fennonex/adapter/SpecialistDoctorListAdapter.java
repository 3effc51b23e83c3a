/*
 * Displays a list of DoctoresListModel entries as rows that show only each doctor's name. getView
 * reuses a recycled row when one is passed and finds the name view through a ViewCache kept in the
 * row tag. It applies alternating row theme states by position parity and writes the name from the
 * model at that position.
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
import android.widget.ViewAnimator;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.CustomTextView;
import com.fennonex.manager.PhotosManager;
import com.fennonex.model.DoctoresListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class SpecialistDoctorListAdapter extends BaseAdapter implements
		ICacheDirConstants {

	private Context context;
	private ArrayList<DoctoresListModel> docterlist;
	ProgressBar progressImg;
	private TextView profileName;
	private CustomTextView title;
	private TextView newsDate;
	private ImageView Img;
	private View view;
	private LayoutInflater inflater;

	private PhotosManager photosManager;

	RelativeLayout rel1, rel2;
	ViewAnimator anim = null;
	ViewCache viewCache;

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

	/**
	 * Only the context and the list are stored. getView inflates rows with a LayoutInflater
	 * fetched from the context's system service.
	 */
	public SpecialistDoctorListAdapter(Context context,
			ArrayList<DoctoresListModel> docterlist) {
		this.context = context;
		this.docterlist = docterlist;
	}

	@Override
	public int getCount() {
		return docterlist.size();
	}

	@Override
	public Object getItem(int position) {
		return docterlist.get(position);
	}

	/**
	 * Every row reports id 0, so ids do not tell rows apart; only the position does.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		// A fresh row gets a new ViewCache stored as its tag. A recycled row reuses the cache
		// stored when it was first inflated, so its name lookup happens once.
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(
					R.layout.custom_specialist_doctor_list, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else
			viewCache = (ViewCache) rowView.getTag();

		// Positions 0, 2 and 4 take the odd-row states, and 1, 3 and 5 take the even-row states.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}

		TextView txtName = viewCache.getName();
		txtName.setText(docterlist.get(position).getDoctersname());
		return rowView;

	}

}
