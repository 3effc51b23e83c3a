/*
 * Shows AboutUsModel items by their center name, reusing convertView when one is passed in. Every
 * row's container is forced to a fixed height read once from the table_height dimension.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.AboutUsModel;

import java.util.ArrayList;

public class CommonListAdapter extends BaseAdapter
{
	private Context context;
	ArrayList<AboutUsModel> commonListAdapters;
	private LayoutInflater inflater;
	private View view;
	private RelativeLayout layer;
	int height;
	private TextView txtName;
	private AbsListView.LayoutParams params;
	public CommonListAdapter(Context context,ArrayList<AboutUsModel> commonListAdapters)
	{
		this.context=context;
		this.commonListAdapters=commonListAdapters;
		// The dimension resource is converted to pixels and truncated to an int once, for all
		// rows.
		height = (int) context.getResources().getDimension(R.dimen.table_height);
	}
	
	@Override
	public int getCount() 
	{
		
		return commonListAdapters.size();
	}
	@Override
	public Object getItem(int arg0) 
	{
		
		return commonListAdapters.get(arg0);
	}
	@Override
	public long getItemId(int arg0) 
	{
		
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) 
	{
		
		 if (convertView == null)
		    {
			    inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.common_text_list, null);
			// The params object is created only when a row is inflated and is then kept in a
			// field, so later calls apply that same object to every row.
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height);
		    }
		    else
		    {
		        view = convertView;
		    }
		txtName=(TextView)view.findViewById(R.id.txtContent);
		layer = (RelativeLayout)view.findViewById(R.id.layer);
		// The fixed height is applied on every bind, recycled rows included, before the row text
		// is set.
		layer.setLayoutParams(params);
		txtName.setText(commonListAdapters.get(position).getCentername());
		
		return view;
	}
}
