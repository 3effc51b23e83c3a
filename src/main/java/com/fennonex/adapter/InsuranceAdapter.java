/*
 * Lists insurance providers, one row per InsuranceListModel, each with a fixed alert icon, the
 * provider name and a status image that is shown or hidden by the model's status. Rows are
 * recycled through convertView, with a ViewCache in the row tag so the name, status image and main
 * layout are found once per inflated row. Alternate rows get different theme states, applied to
 * the inner main layout rather than to the whole row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.InsuranceListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class InsuranceAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InsuranceListModel> insuranceList;
	private LayoutInflater inflater;
	private ViewCache viewCache;
	private View view;
	private TextView profileName, newsDate;
	private ImageView listImg, imgarrow;

	/**
	 * An adapter built this way has no list, and getCount throws NullPointerException as soon as a
	 * list view asks for the count.
	 */
	public InsuranceAdapter(Context mConext) {
		this.context = mConext;

	}

	public InsuranceAdapter(Context context,
			ArrayList<InsuranceListModel> insuranceList) {
		this.context = context;
		this.insuranceList = insuranceList;

	}

	@Override
	public int getCount() {
		// Both branches return the list size and log it.
		int count;
		if (insuranceList.size() == 0) {
			System.out.println("getCount  " + insuranceList.size());
			count = 0;
		} else {
			System.out.println("getCount  " + insuranceList.size());
			count = insuranceList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Logs the model's string form on every lookup before returning it.
		System.out.println("objects  "
				+ String.valueOf(insuranceList.get(position)));
		return insuranceList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		viewCache = null;
		System.out.println("getView getView");

		if (null == rowView) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.custom_insurance_list, parent,
					false);

			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			// A recycled row carries the ViewCache set when it was inflated, so the cached views
			// below belong to this row.
			viewCache = (ViewCache) rowView.getTag();
		}

		/************************* List Pic Set ************************/
		listImg = (ImageView) rowView.findViewById(R.id.listImg);
		// Every row shows the same drawable, whatever its model holds.
		listImg.setBackgroundResource(R.drawable.insurancealerts);

		RelativeLayout relativeMain = viewCache.getRelative();
		// Even positions get the odd-row states, so the first row shown counts as row one.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(relativeMain, context);
		} else {
			SetTheme.setEvenRowStates(relativeMain, context);
		}

		TextView txtName = viewCache.getName();
		txtName.setText(insuranceList.get(position).getProvidername());

		ImageView imgStatus = viewCache.getImage();
		// A status of "0", in any case, hides the status image, and any other value shows it; a
		// null status throws here.
		if (insuranceList.get(position).getStatus()
				.equalsIgnoreCase("0")) {
			imgStatus.setVisibility(View.GONE);
		} else {
			imgStatus.setVisibility(View.VISIBLE);
		}

		return rowView;

	}

	class ViewCache {

		View baseView;
		TextView txtName, txtDate;
		FrameLayout frames;
		Button btndelete;
		ImageView imgStatus;
		RelativeLayout relativeMain;

		public ViewCache(View base) {
			this.baseView = base;
		}

		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}

		/**
		 * The status image is found once per row and kept, as is the main layout in getRelative.
		 */
		public ImageView getImage() {
			if (imgStatus == null) {
				imgStatus = (ImageView) baseView.findViewById(R.id.statusImg);
			}
			return imgStatus;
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
