/*
 * Lists medical services, each with a title and an icon that Picasso loads from the base URL
 * joined with the model's icon path. A progress bar takes the icon's place when loading fails.
 * Rows are recycled through convertView, each view is looked up again per call, and the
 * description is hidden every time. A separate static helper decodes an image from the app assets
 * into a drawable.
 */
package com.fennonex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.MedicalServicesListModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MedicalServicesListAdapter extends BaseAdapter {
	Context context;
	ArrayList<MedicalServicesListModel> medicalServicesListModelListModels;
	LayoutInflater layoutInflater;
	String url;

	public MedicalServicesListAdapter(
			Context context,
			ArrayList<MedicalServicesListModel> medicalServicesListModelListModels,
			String url) {
		this.context = context;
		this.medicalServicesListModelListModels = medicalServicesListModelListModels;
		this.layoutInflater = LayoutInflater.from(context);
		this.url = url;
	}

	@Override
	public int getCount() {
		return medicalServicesListModelListModels.size();
	}

	@Override
	public Object getItem(int i) {
		return medicalServicesListModelListModels.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = layoutInflater.inflate(R.layout.custom_medical_service_list,
					null);

		}
		TextView textViewTitle = (TextView) view
				.findViewById(R.id.txtcontentname);
		textViewTitle.setText(medicalServicesListModelListModels.get(i)
				.getTitle());
		TextView txtcontentdescription = (TextView) view
				.findViewById(R.id.txtcontentdescription);
		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.progressBar1);
		// The description text is hidden on every row, whatever the model holds.
		txtcontentdescription.setVisibility(View.GONE);
		final ImageView listImg = (ImageView) view.findViewById(R.id.listImg);

		// The address is plain concatenation, so url must end where the icon path begins; a base
		// ending in a slash and a path of a.png give the base followed by a.png.
		Picasso.with(context).load(url + medicalServicesListModelListModels.get(i).getPage_icon())
				.into(listImg, new Callback() {
					// On success the icon is shown and the bar hidden; on error the reverse holds,
					// so a failed icon leaves the progress bar visible in its place.
					@Override
					public void onSuccess() {
						listImg.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onError() {
						progressBar.setVisibility(View.VISIBLE);
						listImg.setVisibility(View.INVISIBLE);
					}
				});
		return view;
	}

	/**
	 * Returns null when the asset cannot be opened; if it opens but cannot be decoded,
	 * BitmapFactory yields null and the drawable wraps no bitmap.
	 */
	public static Drawable getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		BitmapDrawable drawable = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			return null;
		} finally {
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException ignored) {
				}
			}
		}

		return drawable;

	}
}
