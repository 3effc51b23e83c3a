/*
 * Lets the user choose English or Arabic with two checkboxes that act as a single choice. onCreate
 * builds the header, keepCheckBoxChecked marks the box that matches the stored language code, and
 * then the listeners are attached. Tapping a box unchecks the other one, saves the language code
 * and its numeric type, applies the change through Utils.languageChange, opens DashBoardSecond and
 * finishes this screen.
 */
package com.fennonex.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.ui.common.DashBoardSecond;

public class LanguageSettings extends Activity implements IResultConstants,View.OnClickListener{
	private CheckBox chkEnglish,chkArabic;
	private RelativeLayout header;
	private Headermanager headermanager;
	private Activity activity;
	ImageView splitIcon;
	private Intent intent;
	private String getLanguage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.languagesettings);
        activity = this;
        intializeUI();
        // Must follow intializeUI, because it sets the checkboxes found there.
        keepCheckBoxChecked();
		setClickListeners();
	}
	private void intializeUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getString(R.string.lang_set));
		headermanager.getHeader(header,1);
		chkEnglish = (CheckBox)findViewById(R.id.chkinglish);
		chkArabic = (CheckBox)findViewById(R.id.chkingarabik);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
	}
	private void setClickListeners() {
		chkEnglish.setOnClickListener(this);
		chkArabic.setOnClickListener(this);
		splitIcon.setOnClickListener(this);

	}
	@Override
	public void onClick(View view) {

		// A CheckBox flips its own state before onClick runs; this branch saves Arabic whatever
		// the box's new state is.
		if (view == chkArabic) {
			chkEnglish.setChecked(false);
			AppPreferenceManager.saveLanguage("ar", activity);
			// The numeric type pairs with the code: 2 for "ar" here and 1 for "en" below.
			AppPreferenceManager.savelanguagetype(2, activity);
			Utils.languageChange(this);
			
			intent = new Intent(activity, DashBoardSecond.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			// Finishing right after the launch removes this screen from the back stack, so Back on
			// the dashboard does not return here.
			finish();
			
		} else if (view == chkEnglish) {
			chkArabic.setChecked(false);
			AppPreferenceManager.saveLanguage("en", activity);
			AppPreferenceManager.savelanguagetype(1, activity);
			Utils.languageChange(this);
			
			intent = new Intent(activity, DashBoardSecond.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			finish();
		}
	    else if(view == splitIcon){
		   finish();
	}
}
	private void keepCheckBoxChecked() {
		
		getLanguage = AppPreferenceManager.getLuanguage(this);
		System.out.println("language code "+getLanguage);
		// Any stored code other than "ar", including an empty one, shows English as checked.
		if(getLanguage.equals("ar")){
			chkArabic.setChecked(true);
			chkEnglish.setChecked(false);
		}else{
			chkEnglish.setChecked(true);
			chkArabic.setChecked(false);
		}	
	}


}
