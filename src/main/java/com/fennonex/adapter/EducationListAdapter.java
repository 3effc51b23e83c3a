/*
 * Supplies rows inflated from an education list layout, reusing a recycled view when one is passed
 * in. getCount reports zero items, so a list bound to it asks for no rows, and item lookup returns
 * the position itself.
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

public class EducationListAdapter extends BaseAdapter {
	private TextView txtView;
	private Context context;
	private LayoutInflater inflater;
	private View view;
	private ImageView imgView;

	public EducationListAdapter(Context context) {
		this.context=context;

	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on each call; only a fresh inflation looks up the text and image
		// views, and the last ones found stay in the fields.
		inflater= LayoutInflater.from(context);
		if(convertView==null){

			view=inflater.inflate(R.layout.education_list, null);
			txtView=(TextView) view.findViewById(R.id.txtContent);
			imgView=(ImageView) view.findViewById(R.id.img);
		}
		else
		{
			view=convertView;
		}

		return view;
	}

}
