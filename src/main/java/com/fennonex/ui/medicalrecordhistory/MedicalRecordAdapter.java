/*
 * Turns a list of MedicalRecordModel entries into list rows showing each record's event name and
 * date-time, with alternating row backgrounds. It keeps the caller's list reference, so getCount
 * follows whatever that list holds.
 */
package com.fennonex.ui.medicalrecordhistory;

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
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class MedicalRecordAdapter extends BaseAdapter {

	ArrayList<MedicalRecordModel> medicallist;
	private Context context;
	private LayoutInflater inflater;
	private View view;
	private TextView profileName,newsDate;
	private ImageView  imgarrow;
	ImageView cnfrmImage;
	Activity activity;

	public MedicalRecordAdapter(Context con,ArrayList list, Activity activity)
	{
		this.context = con;
		this.medicallist = list;
		this.activity=activity;
	}
	@Override
	public int getCount() {

		return medicallist.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		// Always null, so row data must be read from the backing list, as MedicalRecordList does
		// with its own medicalList.
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		// Inflates custom_medical_record only when no recycled row is offered; a recycled row is
		// reused and its views are refilled.
		if (convertView == null)
		{        
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_medical_record,null);
		}
		else
		{
			view = convertView;

		}
		newsDate = (TextView)view.findViewById(R.id.newsDate);
		profileName = (TextView)view.findViewById(R.id.txtcontentname);
		imgarrow = (ImageView)view.findViewById(R.id.arrowImg);
		profileName.setText(medicallist.get(position).getEventName());
		newsDate.setText(medicallist.get(position).getDateAndTime());
		RelativeLayout relativeMain=(RelativeLayout)view.findViewById(R.id.relativeMain);
    	// Index 0 is even, so the first row gets setOddRowStates and the second gets
    	// setEvenRowStates.
    	if (position%2==0)
    	{
    		SetTheme.setOddRowStates(relativeMain,context);
    	}
    	else {
    		SetTheme.setEvenRowStates(relativeMain,context);
    	}
    	cnfrmImage=(ImageView)view.findViewById(R.id.cnfrmImage);
		
		return view;
	}
}
