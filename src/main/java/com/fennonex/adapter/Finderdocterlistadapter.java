/*
 * Shows doctor models as rows titled with each doctor's name, reusing recycled rows and colouring
 * them alternately from the even and odd row colours at half opacity. getItem returns the model at
 * a position, while every id is 0. It implements a cache-directory constants interface, which
 * gives it those constants by name.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.PhotosManager;
import com.fennonex.model.DoctoresListModel;

import java.util.ArrayList;

public class Finderdocterlistadapter extends BaseAdapter implements
		ICacheDirConstants {

	private ImageView Img;
	private TextView newsDate;
	private TextView profileName;
	private TextView title;
	private Context context;
	private LayoutInflater inflater;
	private View view;
	private ArrayList<DoctoresListModel> docterlist;
	private PhotosManager photosManager;
	RelativeLayout rel1, rel2;
	ProgressBar progressImg;
	ViewAnimator anim = null;

	public Finderdocterlistadapter(Context context,
			ArrayList<DoctoresListModel> Departmentlist) {
		this.context = context;
		this.docterlist = Departmentlist;

	}

	@Override
	public int getCount() {
		return docterlist.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) docterlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.custom_list_finderdocterlist, null);

		} else {
			view = convertView;
		}

		// Img is looked up on each call, but only the title is filled from the model.
		Img = (ImageView) view.findViewById(R.id.Img);

		title = (TextView) view.findViewById(R.id.title);

		title.setText(docterlist.get(position).getDoctersname());

		// Position 0 takes the even-row colour and position 1 the odd-row colour.
		if (position % 2 == 0) {

			view.setBackgroundColor(context.getResources().getColor(

			R.color.evenrow_color));
		} else {
			view.setBackgroundColor(context.getResources().getColor(

			R.color.oddrow_color));
		}

		// Alpha is set after both branches, so every row, new or recycled, ends at 0.5.
		view.setAlpha(0.5f);
		return view;
	}

}
