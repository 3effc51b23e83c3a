/*
 * Shows a list of health tips, one row per model, with the author picture loaded through a
 * PhotosManager, the author name, the tip text and a shortened creation date. Rows are recycled
 * through convertView, and every field is looked up and rewritten on each call. Rows alternate
 * between two theme states by position.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.PhotosManager;
import com.fennonex.manager.RoundedImageView;
import com.fennonex.model.HealthTipsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class HealthTipsAdapter extends BaseAdapter implements ICacheDirConstants {
	ViewAnimator anim = null;
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<HealthTipsModel> newsList;
	RelativeLayout rel1, rel2;
	ProgressBar progressImg;
	private PhotosManager photosManager;
	private RoundedImageView profileImg;
	private TextView profileName, newsDate;
	private TextView txtName;
	private View view;

	public HealthTipsAdapter(Context context, ArrayList<HealthTipsModel> newsList) {
		this.context = context;
		this.newsList = newsList;
		// The manager is created once per adapter with a cache subfolder and an image size taken
		// from dimension resources, and it is reused for every row's picture.
		photosManager = new PhotosManager(context, "rbhhospV8.3/tips/IMAGE/",
				(int) context.getResources().getDimension(R.dimen.image_width),
				(int) context.getResources().getDimension(R.dimen.image_height), 0);
	}

	@Override
	public int getCount() {

		return newsList.size();
	}

	@Override
	public Object getItem(int position) {

		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_event_list, null);
		} else {
			view = convertView;
		}

		profileImg = (RoundedImageView) view.findViewById(R.id.profileImg);
		profileName = (TextView) view.findViewById(R.id.profileName);
		profileImg.setBorderWidth(1);
		// The cast requires the context to be a ContextThemeWrapper, such as an Activity; any
		// other Context throws ClassCastException here.
		profileImg.setCornerRadius((int) ((ContextThemeWrapper) context).getResources().getDimension(R.dimen.round_greeting));
		txtName = (TextView) view.findViewById(R.id.newsBody);
		newsDate = (TextView) view.findViewById(R.id.newsDate);
		photosManager.DisplayImage(newsList.get(position).getProfile_image(), profileImg);
		profileName.setText(newsList.get(position).getProfile_name());
		txtName.setText(newsList.get(position).getText());
		// created_at must have at least 30 characters or this throws
		// StringIndexOutOfBoundsException; characters 0–10 and 26–29 are joined into a
		// 15-character string.
		String date = newsList.get(position).getCreated_at().substring(0, 11)
				+ newsList.get(position).getCreated_at().substring(26, 30);
		// From that 15-character string, characters 4–9, then a comma and space, then characters
		// 11–14 make up the date that is shown.
		String date1 = date.substring(4, 10) + ", " + date.substring(11, 15);
		System.out.println("date check" + date1);
		newsDate.setText(date1);
		// Position 0 gets the odd-row states, so the first row, counted from one, is treated as
		// odd.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(view, context);
		} else {
			SetTheme.setEvenRowStates(view, context);
		}

		return view;
	}

}
