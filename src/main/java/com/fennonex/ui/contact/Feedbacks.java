/*
 * Shows a two-row list: the feedback title opens Feedback and the contact-doctor title opens
 * ContactDetail. The header's left button closes the screen. onCreate runs initializeUi before
 * setListeners, because setListeners needs lstfeeds and splitIcon to be assigned.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.SettingsAdapter;
import com.fennonex.manager.Headermanager;

public class Feedbacks extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    ListView lstfeeds;
    Context context;
    private RelativeLayout header;
    private Headermanager headermanager;
    ImageView splitIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedbacks);
        context=this;
        initializeUi();
        setListeners();
    }


    private void initializeUi(){

        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        // Builds the header with the feedback title; the left button must be fetched only after
        // getHeader has run.
        headermanager = new Headermanager((Activity)context, getResources().getString(R.string.feedback));
        headermanager.getHeader(header, 1);
        splitIcon = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);


        final  String[] names =new String[]{context.getResources().getString(R.string.feedback),context.getResources().getString(R.string.contact_doctor)};
        lstfeeds= (ListView) findViewById(R.id.lstfeeds);
        // An empty View is added as a selectable footer before setAdapter. Tapping it gives
        // position 2, which onItemClick ignores.
        lstfeeds.addFooterView(new View(context),null,true);
        lstfeeds.setAdapter(new SettingsAdapter(context,names,"feedback"));
    }

    private void setListeners(){

        lstfeeds.setOnItemClickListener(this);
        splitIcon.setOnClickListener(this);

    }



    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Positions follow the order of the names array, so reordering names means updating these
        // branches too.
        if(position==0){
            Intent intent=new Intent(context,Feedback.class);
            startActivity(intent);
        }else if(position==1){
            Intent intent=new Intent(context,ContactDetail.class);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View view) {

        // Only the header's left button is handled; it closes this screen.
        if(view==splitIcon){
            this.finish();
        }
    }


}
