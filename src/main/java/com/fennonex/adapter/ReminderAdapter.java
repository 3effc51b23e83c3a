/*
 * Shows reminders as rows of an alert list layout, with alternating row styles. The title text
 * comes from the model's brand and the date text from its name. A row is inflated only when none
 * is recycled, and the views found during a bind are held in instance fields that the next bind
 * overwrites.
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
import com.fennonex.manager.PhotosManager;
import com.fennonex.model.ReminderModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class ReminderAdapter extends BaseAdapter implements ICacheDirConstants {

    private PhotosManager photosManager;
    private ArrayList<ReminderModel> reminderList;
    private Context context;
    private TextView profileName, txtDate, title;
    private ImageView Img;
    private LayoutInflater inflater;
    private View view;
    RelativeLayout rel1, rel2;

    ViewAnimator anim = null;
    ProgressBar progressImg;

    public ReminderAdapter(Context context, ArrayList<ReminderModel> reminderList) {
        this.context = context;
        this.reminderList = reminderList;
    }

    @Override
    public int getCount() {
        return reminderList.size();
    }

    @Override
    public Object getItem(int position) {
        return reminderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the layout's root attributes are not applied at
            // inflation time.
            view = inflater.inflate(R.layout.custome_alertlist, null);
        } else {
            view = convertView;
        }

        Img = (ImageView) view.findViewById(R.id.Img);
        txtDate = (TextView) view.findViewById(R.id.newsDate);
        title = (TextView) view.findViewById(R.id.title);

        // Even positions, starting with the first row at 0, get the odd-row state on the whole row
        // view.
        if (position % 2 == 0)
            SetTheme.setOddRowStates(view, context);
        else
            SetTheme.setEvenRowStates(view, context);

        // The brand value fills the title view and the name value fills the date view, as the
        // getters used here show.
        title.setText(reminderList.get(position).getBrand());
        txtDate.setText(reminderList.get(position).getName());

        return view;
    }

}
