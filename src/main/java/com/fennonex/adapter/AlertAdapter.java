/*
 * Builds the rows of an alert list, inflating a new row for every position and ignoring
 * convertView. Each row first gets an icon picked from the alert's push message type and, for
 * "Generic" pushes, from its alert type. It then gets a striped background based on position
 * parity, and last a title: either a lab result date or the push message text. The view fields are
 * overwritten on each call, so they always refer to the row built most recently.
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
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.PhotosManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AlertsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class AlertAdapter extends BaseAdapter implements ICacheDirConstants,IJSONTagConstants
{
	private Context context;
	private ArrayList<AlertsModel> alertList;
	private LayoutInflater inflater;
	private View view;
	private ImageView Img;
	private TextView title,newsDate,profileName;
	ViewAnimator anim=null;
	ProgressBar progressImg;
	RelativeLayout rel1;RelativeLayout rel2;
	String type;
	@SuppressWarnings("unused")
	private PhotosManager photosManager;
	
	public AlertAdapter(Context context,ArrayList<AlertsModel> alertList,String type)
	{
		this.context=context;
		this.alertList=alertList;
		this.type=type;
	}
	
	@Override
	public int getCount() 
	{
		
		return alertList.size();
	}
	@Override
	public Object getItem(int arg0) 
	{
		
		return alertList.get(arg0);
	}
	@Override
	public long getItemId(int arg0) 
	{
		
		// Every row reports id 0, so item ids can't tell rows apart.
		return 0;
	}
	
	
@Override
public View getView(final int position, View convertView, ViewGroup viewgroup) {
	 inflater = LayoutInflater.from(context);
	 // A fresh inflate on every call means scrolled-off rows are never recycled; with a null
	 // parent the layout root's own layout params are not applied.
	 view=inflater.inflate(R.layout.layout_alertlist, null);
		
     Img=(ImageView)view.findViewById(R.id.Img);
     title=(TextView)view.findViewById(R.id.title);
     
          // Icon checks use case-sensitive equals, so a null push message type throws here. A push
          // type other than the three matched leaves the layout's default icon. "Labalert" and the
          // generic fallback set the background, while video, audio and image set the image
          // drawable.
          if(alertList.get(position).getPushmessagetype().equals("Generic")){
        	  
        	  if(alertList.get(position).getAlerttype().equals("Video")){//videolist
        		  Img.setImageResource(R.drawable.videolist);
        		  
        	  }else if(alertList.get(position).getAlerttype().equals("Audio")){
        		  Img.setImageResource(R.drawable.audio);
        		  
        	  }else if(alertList.get(position).getAlerttype().equals("Image")){
        		  Img.setImageResource(R.drawable.piclist);        		  
        	  }else if(alertList.get(position).getAlerttype().equals("Labalert")){
        		  Img.setBackgroundResource(R.drawable.labresults);
        	  }else{
        		  Img.setBackgroundResource(R.drawable.genericalerts);
        	  }
          }
          else if(alertList.get(position).getPushmessagetype().equals("Insurance")){
        	  Img.setBackgroundResource(R.drawable.insurancealerts);
          }
          else if(alertList.get(position).getPushmessagetype().equals("LabAlerts")){//labresults
        	  Img.setBackgroundResource(R.drawable.labresults);
          }
     
     // Even positions use the odd-row states and odd positions the even-row states; for example,
     // the first row (position 0) gets setOddRowStates.
     if(position%2==0)
	{
		SetTheme.setOddRowStates(view, context);
	}
	else
	{
		SetTheme.setEvenRowStates(view, context);
	}
     
     // This check ignores case while the icon check above does not. An alert type of "labalert"
     // therefore gets the generic icon but a lab result title.
     if(alertList.get(position).getAlerttype().equalsIgnoreCase("Labalert")) {
	     String strLabtest=alertList.get(position).getPushmessagedate();
	          String date=Utils.convertWithDateForgraph(strLabtest);
	          System.out.println("date 24102014:"+date);
	          // The push message date is reformatted by Utils and shown after the fixed prefix
	          // instead of the message text.
	          title.setText("LabResult on "+date);
          }
     else{
          title.setText(alertList.get(position).getPushmessage());
     }
	return view;
}

}
