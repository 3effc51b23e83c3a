/*
 * Lists family members by name, one row per model, reusing recycled rows. Each row's main
 * RelativeLayout alternates between the theme's odd and even row states. The list is held by
 * reference, so rows read whatever the caller's list holds when getView runs.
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
import com.fennonex.model.FamilyModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class FamilyMemberAdapter extends BaseAdapter {

	private ImageView imgPicture;
	private TextView newsDate;
	private Context context;
	private LayoutInflater inflater;
	private View view;

	ArrayList<FamilyModel> familylist;

	public FamilyMemberAdapter(Context context,
			ArrayList<FamilyModel> familylist) {
		this.context = context;
		this.familylist = familylist;
	}

	@Override
	public int getCount() {
		return familylist.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId 0 for every position, so item lookups through the
		// adapter give no model.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.custom_add_member, null);

		} else {
			view = convertView;
		}

		RelativeLayout relativeMain = (RelativeLayout) view
				.findViewById(R.id.relativeMain);

		// The state is applied to relativeMain rather than the row root; position 0 takes the
		// odd-row state.
		if (position % 2 == 0) {

			SetTheme.setOddRowStates(relativeMain, context);
		} else {
			SetTheme.setEvenRowStates(relativeMain, context);
		}
		
		newsDate = (TextView) view.findViewById(R.id.txtcontentname);

		// imgPicture is looked up on each call but not filled here; only the name text is set.
		imgPicture = (ImageView) view.findViewById(R.id.imgPicture);

		newsDate.setText(familylist.get(position).getName());

		return view;
	}

}
