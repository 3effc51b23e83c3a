/*
 * Turns a list of calendar-event models into list rows, each showing the event title, its
 * description, its start time as formatted text and an icon chosen by the adapter-wide activity
 * type. The activity type is fixed at construction, so every row of one adapter gets the same
 * icon. getView reuses a recycled row when one is supplied. The row views are kept in instance
 * fields that each call overwrites, so they only hold the last bound row.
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
import com.fennonex.model.AddToCalendarModel;
import com.fennonex.theme.SetTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MedicationReminderListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AddToCalendarModel> addToCalList;
    private ImageView mImgIcon,mImgDelete;
    private TextView medicineName,brandName,dateTime;
    private LayoutInflater inflater;
    private View view;
    private String activity_type;

    public MedicationReminderListAdapter(Context context, ArrayList<AddToCalendarModel> addToCal,String activity_type) {
        mContext = context;
        addToCalList = addToCal;
        this.activity_type = activity_type;
    }

    public int getCount() {
        return addToCalList.size();
    }

    public Object getItem(int position) {
        return addToCalList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.custom_medication_reminder_list_adapter, null);
        } else {
            view = convertView;
        }

        mImgIcon = (ImageView) view.findViewById(R.id.iconImg);
        // Only these two exact, case-sensitive values set an icon; for any other type the
        // background stays as the layout gives it.
        if(activity_type.equals("medication")){
            mImgIcon.setBackgroundResource(R.drawable.alert_icon);
        }else if(activity_type.equals("appointment")){
            mImgIcon.setBackgroundResource(R.drawable.booking);
        }

        mImgDelete = (ImageView) view.findViewById(R.id.deleteImg);
        mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewDelete) {
            }
        });

        medicineName = (TextView) view.findViewById(R.id.medcineName);
        medicineName.setText(addToCalList.get(position).getEventTitle());

        brandName = (TextView) view.findViewById(R.id.brandName);
        brandName.setText(addToCalList.get(position).getEventDescription());


        // Display the event start time on the event list
        dateTime = (TextView) view.findViewById(R.id.dateTime);
        // The event start must be a decimal string of epoch milliseconds; Long.parseLong throws
        // NumberFormatException otherwise, which stops this row from being bound.
        long currentDateTime = Long.parseLong(addToCalList.get(position).getEventStart());
        Date currentTime = new Date(currentDateTime);

        // The pattern uses a 24-hour clock in the device's default time zone; for example a start
        // of 0 formats as 1970-01-01 00:00:00 when that zone is UTC.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentDateTime);
        String dateText = df.format(cal.getTime());

        dateTime.setText(dateText);

        RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.relativeMain);
        // Positions count from zero, so position 0, the first row, gets the odd-row state and
        // position 1 gets the even one.
        if (position % 2 == 0)
            SetTheme.setOddRowStates(relativeMain, mContext);
        else
            SetTheme.setEvenRowStates(relativeMain, mContext);

        return view;
    }
}
