/*
 * Binds a list of Premodel items to rows of the settings layout, showing each item's title and
 * styling the rows alternately by position.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.Premodel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class PremodelAdapter extends BaseAdapter {

	Context context;
	ArrayList<Premodel> suitesListModels;
	LayoutInflater layoutInflater;

	public PremodelAdapter(Context context, ArrayList<Premodel> suitesListModels) {
		this.context = context;
		this.suitesListModels = suitesListModels;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return suitesListModels.size();
	}

	@Override
	public Object getItem(int position) {
		return suitesListModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused as is; a new row is inflated with a null parent, which drops
		// the layout attributes on the row's root element until the list supplies its own.
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.custom_settings, null);
		} else {
			view = convertView;
		}

		// Views are looked up on every bind because no holder is kept on the row.
		TextView textViewTitle = (TextView) view.findViewById(R.id.txtcontentname);
		textViewTitle.setText(suitesListModels.get(position).getTitle());

		ImageView view1 = (ImageView) view.findViewById(R.id.listImg);

		// Theming applies to the whole row view; position 0 counts as the first, odd row.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(view, context);
		else
			SetTheme.setEvenRowStates(view, context);

		return view;

	}
}
