/*
 * Shows insurance providers as rows with the provider's name and an icon, styled alternately by
 * position. The type chosen at construction decides the icon. Type 1 loads a remote image through
 * PhotoManager, using baseUrl plus the model's icon value, and hides the arrow; any other type
 * uses a fixed drawable. Child views are found once per inflated row through a ViewCache held in
 * the row's tag.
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
import com.fennonex.model.InsuranceProviderModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class ProviderAdapter extends BaseAdapter implements ICacheDirConstants {

	Context context;
	ArrayList<InsuranceProviderModel> insuranceModelsArrayList;
	LayoutInflater inflater;
	private PhotoManager photosManager;
	int type;
	String baseUrl;



	/**
	 * Leaves baseUrl unset, so it fits types other than 1, whose rows never read baseUrl.
	 */
	public ProviderAdapter(Context context,
						   ArrayList<InsuranceProviderModel> insuranceModelsArrayList, int type) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type = type;
		Integer[] integers = {R.drawable.insuranceprovider,
				R.drawable.insurancelist};
		this.insuranceModelsArrayList = insuranceModelsArrayList;
		// PhotoManager is given a cache directory path and the dimension resources for list icon
		// width and height; getView passes it each image request.
		photosManager = new PhotoManager(context,
				"rbhhospV8.3/insurance/listIcon/", R.dimen.ins_img_wdt,
				R.dimen.ins_img_ht, 0);


	}

	/**
	 * Needed for type 1, since each image URL is formed by appending the model's icon value to
	 * baseurl.
	 */
	public ProviderAdapter(Context context,
			ArrayList<InsuranceProviderModel> insuranceModelsArrayList,
			int type, String baseurl) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type = type;
		baseUrl = baseurl;
		this.insuranceModelsArrayList = insuranceModelsArrayList;
		photosManager = new PhotoManager(context,
				"rbhhospV8.3/insurance/listIcon/", R.dimen.ins_img_wdt,
				R.dimen.ins_img_ht, 0);


	}

	@Override
	public int getCount() {
		return insuranceModelsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return insuranceModelsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewCache viewCache;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater
					.inflate(R.layout.custom_settings, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}

		TextView txtName = viewCache.getName();
		txtName.setText(insuranceModelsArrayList.get(position)
				.getInsuranceproviderName());
		//Images
		ImageView img = viewCache.getImage();
		ImageView arrowImg = viewCache.getArrowImage();
		if (type == 1) {
			ProgressBar progress = viewCache.getlistProgress();
			// The URL is plain string concatenation, so baseUrl must end with any separator the
			// icon value lacks; the image view and the row's progress bar are handed to
			// PhotoManager with it.
			photosManager.DisplayImage(baseUrl
					+ insuranceModelsArrayList.get(position)
							.getInsuranceproviderIcon(), img, progress);
			// Type 1 rows remove the arrow and its space from the layout.
			arrowImg.setVisibility(View.GONE);
		} else
			img.setBackgroundResource((R.drawable.insuranceprovider));

		// Styles the entire row; position 0, the first row, takes the odd-row state.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(rowView, context);
		else
			SetTheme.setEvenRowStates(rowView, context);

		return rowView;
	}

	/**
	 * Each getter finds its view on first call and keeps it; the progress bar is only looked up
	 * for type 1 rows.
	 */
	class ViewCache {
		View baseView;
		TextView txtName;
		ImageView img, arrowImg;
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

		public ImageView getImage() {

			if (img == null) {
				img = (ImageView) baseView.findViewById(R.id.listImg);
			}
			return img;
		}

		public ImageView getArrowImage() {

			if (arrowImg == null) {
				arrowImg = (ImageView) baseView.findViewById(R.id.arrowImg);
			}
			return arrowImg;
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
