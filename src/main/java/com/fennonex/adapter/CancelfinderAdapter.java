/*
 * Lists appointments that can be cancelled, reusing convertView when one is given. Each row shows
 * "name-department" and the preferred date, gets a striped background by position parity, and
 * shows a confirmation icon only when the status is "2".
 */
package com.fennonex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.AppointmentListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class CancelfinderAdapter extends BaseAdapter
{
	private Context context;
	ArrayList<AppointmentListModel> appoinmentlist;
	private LayoutInflater inflater;
	private View view;
	private ImageView imgarrow;
	private TextView profileName,newsDate;
	ImageView cnfrmImage;
	Activity activity;
	/**
	 * The list is taken as a raw ArrayList, so its elements must be AppointmentListModel or the
	 * reads in getView fail with ClassCastException.
	 */
	public CancelfinderAdapter(Context context,ArrayList appoinmentlist,Activity activity)
	{
		this.context=context;
		this.appoinmentlist=appoinmentlist;
		this.activity=activity;
	}
	
	@Override
	public int getCount() 
	{
		
		return appoinmentlist.size();
	}
	@Override
	public Object getItem(int arg0) 
	{
		
		// Returns null for every position, so items can't be fetched through the adapter.
		return null;
	}
	@Override
	public long getItemId(int arg0) 
	{
		
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) 
	{
		
		 if (convertView == null)
		    {
			    
			    
			    inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_cancel, null);
		    }
		    else
		    {
		        view = convertView;
		    }
		newsDate=(TextView)view.findViewById(R.id.newsDate);
		profileName=(TextView)view.findViewById(R.id.txtcontentname);
		imgarrow=(ImageView)view.findViewById(R.id.arrowImg);
		
		
		// Name and department are joined with a dash; for example, "X" and "Cardiology" give
		// "X-Cardiology".
		profileName.setText(appoinmentlist.get(position).getName()+"-"+appoinmentlist.get(position).getDepartment());
		newsDate.setText(appoinmentlist.get(position).getPrefered_date());
		
		RelativeLayout relativeMain=(RelativeLayout)view.findViewById(R.id.relativeMain);
		// Position 0 and other even rows get the odd-row states on the row's main layout.
		if(position%2==0)
		{
			SetTheme.setOddRowStates(relativeMain, context);
		}
		else
		{
			SetTheme.setEvenRowStates(relativeMain, context);
		}
		
		cnfrmImage = (ImageView)view.findViewById(R.id.cnfrmImage);
		// Both branches set visibility because rows are recycled: a row reused from a status "2"
		// item would otherwise keep showing the icon. A null status throws here.
		if(appoinmentlist.get(position).getStatus().equals("2")){
			
			cnfrmImage.setVisibility(View.VISIBLE);
		}
		else
		{
			cnfrmImage.setVisibility(View.GONE);
		}
		
		return view;
	}

}
