/*
 * Lists department models by name and supports text filtering through Android's Filter. The first
 * filtering run copies the current list into cmodel, and each later run filters that copy, so both
 * narrowing and widening a query start from the full original set. publishResults swaps deplist
 * for the result, which getCount, getItem and getView then read. Rows reuse recycled views and
 * alternate background colours at half opacity.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.PhotosManager;
import com.fennonex.model.DepartmentModel;

import java.util.ArrayList;

public class FindermainpageAdapter extends BaseAdapter implements Filterable,
		ICacheDirConstants {

	private ImageView Img;
	private TextView newsDate;
	private TextView profileName;
	private TextView title;
	private Context context;
	private LayoutInflater inflater;
	private View view;
	private ArrayList<DepartmentModel> deplist;
	private PhotosManager photosManager;
	RelativeLayout rel1, rel2;
	ProgressBar progressImg;
	ViewAnimator anim = null;
	public ArrayList<DepartmentModel> cmodel = null;
	public Filter filter;

	public FindermainpageAdapter(Context context,
			ArrayList<DepartmentModel> Departmentlist) {
		this.context = context;
		this.deplist = Departmentlist;

	}

	@Override
	public int getCount() {
		return deplist.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) deplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.custom_finderlist, null);

		} else {
			view = convertView;
		}

		Img = (ImageView) view.findViewById(R.id.Img);

		title = (TextView) view.findViewById(R.id.title);

		title.setText(deplist.get(position).getDept());

		if (position % 2 == 0) {

			view.setBackgroundColor(context.getResources().getColor(

			R.color.evenrow_color));
			view.setAlpha(0.5f);
		} else {
			view.setBackgroundColor(context.getResources().getColor(

			R.color.oddrow_color));
			view.setAlpha(0.5f);
		}

		return view;
	}

	@Override
	public Filter getFilter() {

		// The filter is created once and reused, so cmodel is shared by every query.
		if (filter == null) {
			filter = new ArrayFilter();
		}

		return filter;

	}

	public class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// After the first run deplist holds filtered results, so copying it again would lose
			// rows already filtered out; the null check keeps the first full copy.
			if (cmodel == null) {
				// The lock is on the filter object, not the adapter.
				synchronized (this) {
					cmodel = new ArrayList<DepartmentModel>(deplist);
				}
			}

			// A null or empty query hands back a fresh copy of the full list, so deplist never
			// becomes cmodel itself.
			if (prefix == null || prefix.length() == 0) {
				synchronized (this) {
					ArrayList<DepartmentModel> list = new ArrayList<DepartmentModel>(

					cmodel);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Matching is a case-insensitive substring test: the query "Card" becomes "card",
				// "Cardiology" becomes "cardiology" and is kept because it contains it, while
				// "Neurology" is dropped.
				String prefixString = prefix.toString().toLowerCase();

				ArrayList<DepartmentModel> values = cmodel;
				int count = values.size();

				ArrayList<DepartmentModel> newValues = new ArrayList<DepartmentModel>(

				count);

				for (int i = 0; i < count; i++) {
					DepartmentModel value = values.get(i);
					String valueText = value.getDept().toString().toLowerCase();

					if (valueText.contains(prefixString)) {
						newValues.add(value);
					} else {
						String[] words = valueText.split(" ");
						int wordCount = words.length;

						for (int k = 0; k < wordCount; k++) {
							if (words[k].contains(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Per Filter's contract this runs on the UI thread after performFiltering finishes on
			// a worker thread. A non-empty result notifies a data change; an empty one invalidates
			// the data set.
			deplist = (ArrayList<DepartmentModel>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}

	}
}
