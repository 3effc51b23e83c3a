/*
 * Runs the settings screen, which opens linked screens, stores two on/off switches and handles
 * logout. onCreate builds the views, then attaches listeners, and a single onClick dispatches on
 * which view was tapped. The list rows depend on AppPreferenceManager.isalreadylaunched, and
 * onItemClick maps row positions using that same check. Logout clears the saved login data and
 * finishes with result code 1001. onActivityResult also passes that code up when a child screen
 * returns it, so a logout anywhere below this screen unwinds back through it.
 */
package com.fennonex.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fennonex.R;
import com.fennonex.accounts.facebook.FacebookAccount;
import com.fennonex.adapter.SettingsAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.aboutus.CopyRightHome;
import com.fennonex.ui.aboutus.Policy;
import com.fennonex.ui.contact.ContactDoctor;
import com.fennonex.ui.htmlcontent.HtmlUrlFromApi;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends Activity implements IResultConstants,IJSONTagConstants,View.OnClickListener, IAPIConstants, CompoundButton.OnCheckedChangeListener,IResponseConstatant,AdapterView.OnItemClickListener,IIntentConstants
{
	private Headermanager headermanager;
	private RelativeLayout header,relativeMain;
	private RelativeLayout relativePrivacy,relativeTerms,logout,relativeContact,relativeAdd,relativeLanguage,passwordreset;
	/**
	 * Reused for every screen launched from this activity; it only holds the most recent Intent.
	 */
	private Intent intent;
	private Activity activity;
	private ToggleButton tglAlert,tglNotification;
	ImageView splitIcon;
	/**
	 * Filled by the alert-status response callback from the "status" and "alertstatus" fields of
	 * the JSON "response" object.
	 */
	private String status,alertType;
    /**
     * Created in initialiseUI and handed to each ApiClass request built here.
     */
    private CustomProgressDialog mProgressDialog;
    private ListView lstsettings;
    /**
     * Static, so it is shared by every instance in the process; only logout() sets it, and nothing
     * here resets it to false.
     */
    public static boolean islogout=false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		activity=this;
		// Must run before setListeners, which reads the fields this call assigns.
		initialiseUI();
		setListeners();
	}
	
	private void initialiseUI() 
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		relativePrivacy=(RelativeLayout)findViewById(R.id.relativePrivacy);
		relativeTerms=(RelativeLayout)findViewById(R.id.relativeTerms);
		relativeContact=(RelativeLayout)findViewById(R.id.relativeContact);
		relativeAdd=(RelativeLayout)findViewById(R.id.relativeAdd);
		relativeLanguage = (RelativeLayout) findViewById(R.id.relativeLanguage);
		RelativeLayout rl1=(RelativeLayout)findViewById(R.id.relativeHeader1);
		RelativeLayout rl2=(RelativeLayout)findViewById(R.id.relativeHeader2);
		headermanager = new Headermanager(activity,getResources().getString(R.string.settings));
		// The header is built before getLeftButton is called, so the back button exists by the
		// time it is fetched.
		headermanager.getHeader(header,1);
		relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		passwordreset=(RelativeLayout)findViewById(R.id.relativeReset);
		logout=(RelativeLayout)findViewById(R.id.relativeLogout);
		passwordreset.setOnClickListener(this);
		logout.setOnClickListener(this);
		tglAlert=(ToggleButton)findViewById(R.id.tglAlert);
		tglNotification=(ToggleButton)findViewById(R.id.tglAlertnew);
		splitIcon=headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		lstsettings=(ListView)findViewById(R.id.lstsettings);
		// Both branches start with the same two rows, so positions 0 and 1 match in onItemClick;
		// only the launched case adds a third, profile row.
		if(AppPreferenceManager.isalreadylaunched(activity))
		{
			String arr[]={activity.getResources().getString(R.string.terms_of_use),activity.getResources().getString(R.string.privacy_policy),activity.getResources().getString(R.string.myprofile)};
			// The footer is added before setAdapter, as older ListView versions require. Being
			// selectable, it takes the position right after the last string, which is 3 here.
			lstsettings.addFooterView(new View(activity),null,true);
			lstsettings.setAdapter(new SettingsAdapter(activity, arr, "settings"));
		}
		else
		{
			String arr[]={activity.getResources().getString(R.string.terms_of_use),activity.getResources().getString(R.string.privacy_policy)};
			lstsettings.addFooterView(new View(activity), null, true);
			lstsettings.setAdapter(new SettingsAdapter(activity, arr, "settings"));
		}
		
		
		tglAlert.setBackgroundDrawable(SelectorManager.getToggleButtonDrawableByScreenCathegory(activity, R.drawable.switch_on, R.drawable.switch_off));
		tglNotification.setBackgroundDrawable(SelectorManager.getToggleButtonDrawableByScreenCathegory(activity, R.drawable.switch_on, R.drawable.switch_off));
		tglAlert.setOnClickListener(this);
		tglNotification.setOnClickListener(this);
		// setChecked does not fire onClick, so restoring the saved state here writes nothing back
		// to the preferences.
		tglNotification.setChecked(AppPreferenceManager.IsNotificationOn(activity));
		tglAlert.setChecked(AppPreferenceManager.IsAlertOn(activity));
		// Showing the dialog creates it and sets the shared loadingTxt view; dismissing it at once
		// leaves a ready dialog without blocking the screen.
		mProgressDialog = CustomProgressDialog.show(activity, true);	
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		mProgressDialog.dismiss();
	}
	public void setListeners() {
		relativePrivacy.setOnClickListener(this);
		relativeTerms.setOnClickListener(this);
		relativeContact.setOnClickListener(this);
		relativeAdd.setOnClickListener(this);
		relativeLanguage.setOnClickListener(this);
		// The same listener was already set in initialiseUI; setting it again replaces it with the
		// same object.
		splitIcon.setOnClickListener(this);
		lstsettings.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		// Branches compare view identity, so each tapped view matches at most one branch, and
		// views not listed here do nothing.
		if(v==passwordreset)
		{
			intent=new Intent(activity,PasswordReset.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}
		else if(v==tglAlert)
		{
			// The saved preference is the source of truth. The button's own toggle on click is
			// overwritten by setChecked, so the switch always matches what was stored.
			if(AppPreferenceManager.IsAlertOn(activity))
			{
				AppPreferenceManager.saveIsAlertOn(false, activity);
				tglAlert.setChecked(false);
			}
			else
			{
				AppPreferenceManager.saveIsAlertOn(true, activity);
				tglAlert.setChecked(true);
			}
			System.out.println("AppPreferenceManager.IsAlertOn(activity)"+AppPreferenceManager.IsAlertOn(activity));
		}
		else if(v==tglNotification)
		{
			if(AppPreferenceManager.IsNotificationOn(activity))
			{
				AppPreferenceManager.saveIsNotificationOn(false, activity);
				tglNotification.setChecked(false);
			}
			else
			{
				AppPreferenceManager.saveIsNotificationOn(true, activity);
				tglNotification.setChecked(true);
			}
			System.out.println("AppPreferenceManager.IsNotificationOn(activity)"+AppPreferenceManager.IsNotificationOn(activity));
		}
		else if(v==logout)
		{
			// Unlike logout(), this path shows no confirmation, leaves islogout untouched and also
			// resets the saved preference through setPreference.
			FacebookAccount fb=new FacebookAccount(this);
			fb.logout();
			AppPreferenceManager.setPreference(this, "", "");
			AppPreferenceManager.saveCount("", activity);
			AppPreferenceManager.saveIsalreadylogin(false, activity);
			// The caller gets 1001 and, if it handles it like onActivityResult below, finishes in
			// turn.
			setResult(1001);
			finish();
			
		}
		else if(v==relativePrivacy)
		{
			intent=new Intent(activity,Policy.class);
			// Launched for a result so a 1001 returned from Policy reaches onActivityResult and
			// closes this screen too.
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}
		else if(v==relativeTerms)
		{
			intent=new Intent(activity,HtmlUrlFromApi.class);
			intent.putExtra("title",getResources().getString(R.string.terms_of_use));
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}
		else if(v==relativeContact)
		{
			intent=new Intent(activity,ContactDoctor.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}
		else if (v==relativeAdd) {
			
			intent=new Intent(activity,AddMemberHome.class);
			// Started without a request code, so a result from AddMemberHome or LanguageSettings
			// never reaches onActivityResult.
			startActivity(intent);
			
		}
		else if (v==relativeLanguage){
			intent = new Intent(activity,LanguageSettings.class);
			startActivity(intent);
		}
		
		else if(v==splitIcon)
		{
			// Finishes without calling setResult, so the caller receives the default canceled
			// result.
			finish();
		}
		
	}
	private void getalertstatusApiCall() 
	{
		// keys and values are parallel arrays; the single pair sends the stored user id as
		// "user_id".
		String keys[]={"user_id"};
		String values[]={AppPreferenceManager.getUSERID(activity)};
		// Shares the progress dialog created in initialiseUI; the response arrives in the listener
		// set on the next line.
		ApiClass favourites=new ApiClass("http://203.0.113.10:8081/RBH/api/users/getalertstatus", keys, values, mProgressDialog, this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() 
		{
			@Override
			public void dataDownloadedSuccessfully(String result)
			{
				System.out.println("response="+result);
				if(result!=null)
				{
					try {
						JSONObject object1=new JSONObject(result);
						JSONObject object2=object1.optJSONObject("response");
						status=object2.optString("status");
						alertType=object2.optString("alertstatus");
						System.out.println("result"+status);
						System.out.println("result2"+alertType);
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
					// A substring match, so any status containing "Success" counts as success.
					if(status.contains("Success"))
					{
						// "0" turns the switch off and "1" turns it on; any other value leaves the
						// switch and the stored preference unchanged.
						if(alertType.equals("0"))
						{
							tglAlert.setChecked(false);
						}else if(alertType.equals("1"))
						{
							tglAlert.setChecked(true);
						}
						
					}else
					{
						// The same message is shown for a failed status and, in the else branch
						// below, for a null response.
						Utils.showToast(getResources().getString(R.string.common_error_message), activity);
					}
				}
				else
				{
					Utils.showToast(getResources().getString(R.string.common_error_message), activity);
				}	
			}
		});
		favourites.execute();
	}
	
	private void postalertstatusApiCall() 
	{
		// Sends only the user id, so the request carries no on or off value.
		String keys[]={"user_id"};
		String values[]={AppPreferenceManager.getUSERID(activity)};
		ApiClass favourites=new ApiClass("http://203.0.113.10:8081/RBH/api/users/postalertonoff", keys, values, mProgressDialog, this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() 
		{
			@Override
			public void dataDownloadedSuccessfully(String result)
			{
				System.out.println("response="+result);
				if(result!=null)
				{
					result.contains("Success");
				}
			}
		});
		favourites.execute();
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than 1001 is ignored, and this screen stays open.
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 signals a logout; pass it on to the caller
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the same check as initialiseUI, so positions line up with the rows built there. For
		// example, position 2 is the profile row when launched but the footer otherwise.
		if(AppPreferenceManager.isalreadylaunched(activity))
		{
			if(position==0)
			{
				intent=new Intent(activity,HtmlUrlFromApi.class);
				intent.putExtra("title",getResources().getString(R.string.terms_of_use));
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
			else if(position==1)
			{
				intent=new Intent(activity,HtmlUrlFromApi.class);
				intent.putExtra("title",getResources().getString(R.string.privacy_policy));
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
			else if(position==2)
			{
				intent=new Intent(activity,MyProfileActivity.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
		}else
		{
			if(position==0)
			{
				intent=new Intent(activity,HtmlUrlFromApi.class);
				intent.putExtra("title",getResources().getString(R.string.terms_of_use));
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
			else if(position==1)
			{
				intent=new Intent(activity,HtmlUrlFromApi.class);
				intent.putExtra("title",getResources().getString(R.string.privacy_policy));
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
			else if(position==2)
			{
				// Reached by tapping the empty footer row, since the not-launched list has only
				// two string rows.
				intent=new Intent(activity,CopyRightHome.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
		}
		
		
	}

	
	private void alert()
	{
		// Not cancelable, so the dialog closes only through Yes or No.
		final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		 
		alert.setTitle(R.string.logout);
		alert.setMessage(getResources().getString(R.string.logout_msg));
		alert.setCancelable(false);
		// Setting Positive "Yes" Button
		alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
 
				// The dialog is dismissed before logout(), which finishes the activity.
				dialog.dismiss();
				logout();
				
			}

		}) .setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		
		// Showing Alert Message
		alert.show();
		
		
	}
	private void logout()
	{
		FacebookAccount fb=new FacebookAccount(this);
		fb.logout();
		AppPreferenceManager.saveCount("", activity);
		AppPreferenceManager.saveIsalreadylogin(false, activity);
		setResult(1001);
		islogout=true;
		// Builds a four-row list with reset and about-us rows. Because finish() follows at once,
		// the list is only replaced on this instance.
		String arr[]={activity.getResources().getString(R.string.terms_of_use),activity.getResources().getString(R.string.privacy_policy),activity.getResources().getString(R.string.reset_password),activity.getResources().getString(R.string.about_us),};
		// Each call adds another footer, so calling logout() after initialiseUI leaves two footers
		// on the list.
		lstsettings.addFooterView(new View(activity),null,true);
		lstsettings.setAdapter(new SettingsAdapter(activity, arr, "settings"));
		finish();
	
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Finishing here still lets super handle the key, which also finishes the activity by
		// default; no result code is set.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
