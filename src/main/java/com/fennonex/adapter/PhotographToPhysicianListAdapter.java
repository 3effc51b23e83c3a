/*
 * Lists photograph categories as rows that show the category name and an icon looked up by
 * resource name, with alternating row styles. Rows are recycled through a ViewCache held in the
 * row's tag, which finds each child view once per inflated row. The icon name from each model is
 * resolved against this app's drawables each time a row is bound.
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
import com.fennonex.model.PhotographForPhysician;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class PhotographToPhysicianListAdapter extends BaseAdapter{
        LayoutInflater inflater;
        Context context;
        ArrayList<PhotographForPhysician> questlist;

        public PhotographToPhysicianListAdapter(Context context, ArrayList<PhotographForPhysician> questlist) {

                this.context = context;
                this.questlist = questlist;
                inflater = LayoutInflater.from(context);
        }

        public int getCount() {
                return questlist.size();
        }

        public Object getItem(int position) {
                return questlist.get(position);
        }

        public long getItemId(int position) {
                return position;
        }
        ViewCache viewCache;
        public View getView(int position, View convertView, ViewGroup parent) {


        View rowView = convertView;
		// Reset before each bind, so the adapter-level field only ever refers to the row bound
		// last.
		viewCache = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.layout_customrow_photograph, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		final TextView txtName = viewCache.getName();
		final ImageView imageView = viewCache.getIcon();
		txtName.setText(questlist.get(position).getCategory());
		// Icon is looked up by drawable name
		int resIdIcon = context.getResources().getIdentifier(questlist.get(position).getIconUrl(), "drawable", context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name; in that case the image
		// background is not touched and keeps whatever this view last showed.
		if (resIdIcon != 0) {
			imageView.setBackgroundResource(resIdIcon);
		}

		RelativeLayout relativeMain=viewCache.getRelative();

		// Position 0 is the first row, so even positions get the odd-row state.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(relativeMain, context);
		else
			SetTheme.setEvenRowStates(relativeMain, context);

		return rowView;


        }

	/**
	 * Lazily finds and keeps the row's name, icon and background views, so each lookup happens at
	 * most once per inflated row.
	 */
	class ViewCache {
		View baseView;
		TextView txtName;
		ImageView imageView;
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

		public ImageView getIcon() {
			if (imageView == null) {
				imageView = (ImageView) baseView.findViewById(R.id.listImg);
			}
			return imageView;
		}

		public RelativeLayout getRelative() {
			if (relativeMain == null) {
				relativeMain = (RelativeLayout) baseView.findViewById(R.id.relativeMain);
			}
			return relativeMain;
		}

	}

}
