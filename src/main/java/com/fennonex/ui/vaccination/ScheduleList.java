/*
 * Shows a two-row menu, pregnancy follow-up and vaccination, under the shared header and themed
 * background. onCreate sets the layout and stores the activity reference, then initialiseUI builds
 * the header, the row texts and icons, the list adapter and the listeners. Tapping a row starts
 * that row's screen for a result. The header back button and the hardware back key both close this
 * screen.
 */
package com.fennonex.ui.vaccination;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.NotificationListAdapter;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.reminder.PregnancyJourneyList;

/* -------------------------------------------------------------------------- */
/*                      Java Class for showing Schedule List                  */
/* -------------------------------------------------------------------------- */

public class ScheduleList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		IResultConstants {
	/**
	 * Builds the common header; initialiseUI takes the back button from it after the header is
	 * laid into mHeader.
	 */
	Headermanager mHeaderMngr;
	RelativeLayout mHeader;
	ImageView mBack;
	
	ListView mScheduleList;
	
	/**
	 * Filled in the same order as images, so index 0 is the pregnancy row and index 1 the
	 * vaccination row; onItemClick relies on that order.
	 */
	String[] contents;
	Drawable[] images;
	Activity mActivity;
	NotificationListAdapter adapter;
	Intent mIntent;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
             // Must be set before initialiseUI, which passes mActivity to Headermanager, SetTheme
             // and the adapter; called any earlier, they would get null.
             mActivity=this; 
        
        initialiseUI();
               
    }
    
    /* -------------------------------------------------------------------------- */
 	/*                   All Initialisation and Listeners Called from Here        */
 	/* -------------------------------------------------------------------------- */

    private void initialiseUI()
	{
              
        mHeader=(RelativeLayout)findViewById(R.id.relativeHeader);  
 
  		mHeaderMngr = new Headermanager(mActivity, getResources().getString(R.string.schedule_list));//Set header title
  		
  		// Fills the header layout found above; the back button is read from the manager only after
  		// this call.
  		mHeaderMngr.getHeader(mHeader, 1);//calling common header and Set header title
  
  		mBack=mHeaderMngr.getLeftButton();
  		
		mHeaderMngr.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

       
        RelativeLayout baseRelative=(RelativeLayout)findViewById(R.id.relativeMAin);
					
        SetTheme.setBaseBG(baseRelative,mActivity);//calling themes
        
        mScheduleList=(ListView)findViewById(R.id.lstnotifications);
        
        // Each string here pairs with the drawable at the same index in images below.
        contents=new String[]
        		{
        		getResources().getString(R.string.pregnancy_followup),getResources().getString(R.string.vaccination)
        		};
        
        images=new Drawable[]
        		{
        		getResources().getDrawable(R.drawable.pregnancylist),getResources().getDrawable(R.drawable.vaccinationlist)
        		};
        
        // The empty footer view adds a third, selectable position (2) after the two rows; a tap on
        // it reaches the final else branch in onItemClick and returns without starting anything.
        View lFooter = new View(this);
		mScheduleList.addFooterView(lFooter, null, true);
        // The adapter gets the activity and both parallel arrays, which initialiseUI has just
        // built.
        mScheduleList.setAdapter(new NotificationListAdapter(mActivity,contents,images));
		
		mBack.setOnClickListener(this);
		// Taps on the header button go to onClick; taps on rows go to onItemClick.
		mScheduleList.setOnItemClickListener(this);
        
          
    }
    
    
	
	@Override
	/* -------------------------------------------------------------------------- */
	/*                         the click listener for list items goes here        */
	/* -------------------------------------------------------------------------- */

	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		
		// pos counts from the top of the list, so 0 and 1 are the two rows built in initialiseUI.
		// The pregnancy row opens the pregnancy journey with a "type" extra of "pregnancy".
		if(pos==0)
		{
		// mIntent is a shared field that is overwritten on each tap, so only the branch just taken
		// decides which screen starts.
		mIntent=new Intent(mActivity,PregnancyJourneyList.class);
		mIntent.putExtra("type","pregnancy");
		}
		else if(pos==1)
		{
			// Position 1, the vaccination row, opens BabyTips without any extra.
			mIntent=new Intent(mActivity,BabyTips.class);
		}
		else
			return;
		
		// Both screens start with the same request code from IResultConstants.
		startActivityForResult(mIntent, REQUESTCODE_NEW_ACTIVITY);
		
	}
    
	

	@Override
	/* -------------------------------------------------------------------------- */
	/*                         Click listener for onClick events go here          */
	/* -------------------------------------------------------------------------- */

	public void onClick(View v) {
		// Compares by reference, so only the exact header button instance closes the screen.
		if(v==mBack)
			finish();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // The back key is consumed by returning true, so the default handling never runs for it;
		  // every other key goes to the superclass.
		  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			  finish();
				return true;
		    }
		return super.onKeyDown(keyCode, event);
	}
    
    
}
