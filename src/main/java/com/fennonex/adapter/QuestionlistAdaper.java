/*
 * Lists questions as rows showing the department, a date string and a status image that appears
 * only when the model's answer status is 1, with alternating row styles. Rows are inflated once
 * and then recycled. Each row keeps a ViewCache in its tag that finds its child views on first
 * use.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.QuestionlistModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class QuestionlistAdaper extends BaseAdapter {

	Context context;
	ArrayList<QuestionlistModel> questlist;
	LayoutInflater inflater;
	ViewCache viewCache;

	public QuestionlistAdaper(Context context,
			ArrayList<QuestionlistModel> questlist) {
		this.context = context;
		this.questlist = questlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questlist.size();
	}

	@Override
	public Object getItem(int position) {
		return questlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		// Cleared first so the field refers only to the row bound in this call.
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.layout_questionlist, parent,
					false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}

		final TextView txtName = viewCache.getName();
		final ImageView imgStatus = viewCache.getImage();
		final TextView txtDate = viewCache.getDate();

		System.out.println("Datesd" + questlist.get(position).getDate());
		txtDate.setText(questlist.get(position).getDate());
		// The department value must be non-null, since trim is called on it; trimming removes
		// surrounding whitespace before display.
		txtName.setText(questlist.get(position).getDepartment().trim());

		RelativeLayout relativeMain = viewCache.getRelative();

		// Position 0 is the first row, so even positions take the odd-row state.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(relativeMain, context);
		else
			SetTheme.setEvenRowStates(relativeMain, context);

		// Compared ignoring case against 1, so only that value shows the image; for example 0
		// hides it. Both branches set visibility, so a recycled row never keeps the previous row's
		// state.
		if (questlist.get(position).getAnswerstatus().equalsIgnoreCase("1")) {

			imgStatus.setVisibility(View.VISIBLE);

		} else {
			imgStatus.setVisibility(View.GONE);

		}
		return rowView;
	}

	/**
	 * Caches the row's child views after their first lookup; each getter runs findViewById at most
	 * once per inflated row.
	 */
	class ViewCache {
		View baseView;
		TextView txtName;
		ImageView imgStatus;
		TextView txtDate;
		Button btndelete;
		RelativeLayout relativeMain;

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
			if (imgStatus == null) {
				imgStatus = (ImageView) baseView.findViewById(R.id.statusImg);
			}
			return imgStatus;
		}

		public TextView getDate() {
			if (txtDate == null) {
				txtDate = (TextView) baseView.findViewById(R.id.txtDates);
			}
			return txtDate;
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
