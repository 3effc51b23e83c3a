/*
 * Serves as a home screen activity whose image tiles and emergency button lead to other screens, a
 * language alert or an emergency-alert dialog. onCreate inflates the layout and wires each tile,
 * then starts a background user-status check whose completion launches the Google registration
 * service; onResume repeats that check when preferences mark the app as already launched. Tile
 * taps store an appointment click id in preferences and start the chosen screen for a result, and
 * a result code of 1001 from that screen closes the dashboard. The emergency flow chains two
 * AsyncTasks: one makes sure a message template is stored and then shows a confirmation dialog,
 * and the other posts that template with the comma-joined numbers from the local emergency table.
 */
package com.fennonex.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.adapter.HomeAdapter;
import com.fennonex.adapter.HomeGalleryAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IAppAccountConstants;
import com.fennonex.constants.IClassConstants;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.ISocialMediaNames;
import com.fennonex.constants.IStringConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomGallery;
import com.fennonex.manager.GoogleRegisterationService;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.alerts.NotificationListActivity;
import com.fennonex.ui.contact.EmergencyContactList;
import com.fennonex.ui.contact.Feedback;
import com.fennonex.ui.finder.Appoinmentlist;
import com.fennonex.ui.htmlcontent.HtmlUrlFromApi;
import com.fennonex.ui.insurance.Insuranceprovider;
import com.fennonex.ui.locate.Location;
import com.fennonex.ui.photo_gallerry.Constants;
import com.fennonex.ui.photo_gallerry.ImageGridActivity;
import com.fennonex.ui.reminder.PregnancyJourneyList;
import com.fennonex.ui.sendphotos.PhotographForPhysicianList;
import com.fennonex.ui.settings.Settings;
import com.fennonex.ui.specialist.MedicalServices;
import com.fennonex.ui.specialist.SpecialistDepartmentListActivity;
import com.fennonex.ui.tips.TipsList;
import com.fennonex.ui.tools.Tools;
import com.fennonex.ui.vaccination.BabyTips;
import com.fennonex.ui.vaccination.ScheduleList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tiles and as the item listener for the menu list; the
 * implemented constant interfaces supply values such as REQUESTCODE_NEW_ACTIVITY used below.
 */
public class DashBoardSecond extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, IResultConstants, IJSONTagConstants,
		IStringConstants, IAppAccountConstants, IAPIConstants,
		IResponseConstatant, IUrlConstants, IIntentPassValues,
		ISocialMediaNames, IIntentConstants {
	private Activity activity;
	private RelativeLayout mRelServices;
	private ImageView mImgService;

	private RelativeLayout mRelAppointment;
	private ImageView mImgApp;

	private RelativeLayout mRelSchedule;
	private ImageView mImgSch;

	private RelativeLayout mRelMore;
	private ImageView mImgMore;
	private ImageView  mImgAbt;
	private ImageView  mImgSettings;
	int mPress = 0;
	/**
	 * Records which menu list is shown (0 services, 1 schedule, 2 more), and onItemClick reads it
	 * to decide what a row position means.
	 */
	int type = 0;
	ListView listMenu;
	Button btnService, btnSchedule, btnAppointment, btnMore, btnAbout,
	btnEmergency,btnFb,btnTwitter,btnLinkedin,btnCall;
	
	HomeAdapter mAdapter;
	/**
	 * Set by DownloadApiCall when the status check throws; it is reset in onPreExecute so a
	 * failure from an earlier run does not cause another toast.
	 */
	private boolean isException = false;
	InternetManager manager;

	private CustomGallery gallery_images;
	private HomeGalleryAdapter gallery_adapter;
	
	private ImageView mImgFooterOne;
	private ImageView mImgFooterTwo;
	private String mrno,status,usertype, cprno;
	private RelativeLayout header;
	private Headermanager headermanager;
	private Intent googleregserviceintent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rbh_home_layout);
		// Kept as a field so the inner AsyncTasks and dialogs can reach the activity context.
		activity = this;
		initialiseVerticalUi();
	}

	/*
	 * set vertical ui
	 */
	private void initialiseVerticalUi() {
		// Each tile gets a drawable from SelectorManager built from a normal and a pressed image,
		// and this activity as its listener, so onClick tells the tiles apart by reference.
		mRelServices = (RelativeLayout) findViewById(R.id.relOne);
		mImgService = (ImageView) findViewById(R.id.imgServices);
		mImgService.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.services, R.drawable.servicespress));
		mImgService.setOnClickListener(this);
		mRelAppointment = (RelativeLayout) findViewById(R.id.relTwo);
		mImgApp = (ImageView) findViewById(R.id.imgAppointment);
		mImgApp.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.appointments, R.drawable.appointmentspress));
		mImgApp.setOnClickListener(this);
		mRelSchedule = (RelativeLayout) findViewById(R.id.relThree);
		mImgSch = (ImageView) findViewById(R.id.imgSchedule);
		mImgSch.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.schedule, R.drawable.schedulepress));
		mImgSch.setOnClickListener(this);
		mRelMore = (RelativeLayout) findViewById(R.id.relFour);
		mImgMore = (ImageView) findViewById(R.id.imgMore);
		mImgMore.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.more,
						R.drawable.morepress));
		mImgMore.setOnClickListener(this);
		mImgAbt = (ImageView) findViewById(R.id.imgAboutUs);
		mImgAbt.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.doctorsprofile, R.drawable.doctorsprofilepress));
		mImgAbt.setOnClickListener(this);
		btnEmergency = (Button) findViewById(R.id.btnEmergency);
		btnEmergency.setOnClickListener(this);

	
		SetTheme.setonFinishListener(new SetTheme.OnFinishListener() {

			@Override
			public void onFinish() {
			}
		});
		
		// Runs the user-status check in the background right after the tiles are wired; its
		// completion starts the registration service.
		DownloadApiCall dApi = new DownloadApiCall();
		dApi.execute();
		
		Utils.settimeforNotification(this);
	}

	private void setServiceList() {
		// type is set together with the adapter because onItemClick maps positions by it; here
		// position 0 is the doctor list and 1 is medical services.
		type = 0;
		final String[] listValues = new String[] {
				getResources().getString(R.string.docterlist),
				getResources().getString(R.string.medicalservices) };
		mAdapter = new HomeAdapter(activity, listValues, "0");
		listMenu.setAdapter(mAdapter);
	}

	private void setScheduleList() {
		type = 1;
		final String[] listValues = new String[] {
				getResources().getString(R.string.pregnancy_followup),
				getResources().getString(R.string.vaccination) };
		mAdapter = new HomeAdapter(activity, listValues, "1");
		listMenu.setAdapter(mAdapter);
	}

	private void setMoreList() {
		// The order of these fourteen entries fixes the position mapping in onItemClick, for
		// example index 7 is the photo gallery and index 6 is the language entry, which opens an
		// alert instead of a screen.
		type = 2;
		final String[] listValues = new String[] {
				getResources().getString(R.string.askdoctor),
				getResources().getString(R.string.health_tools),
				getResources().getString(R.string.location),
				getResources().getString(R.string.notification),
				getResources().getString(R.string.insurance),
				getResources().getString(R.string.familymember),
				getResources().getString(R.string.applanguage),
				getResources().getString(R.string.photo_gallery),
				getResources().getString(R.string.feedback),
				getResources().getString(R.string.settings),
				getResources().getString(R.string.menu_tips),
				getResources().getString(R.string.about_hospital),
				getResources().getString(R.string.emergency_contact_list),
				getResources().getString(R.string.send_photos)};
		mAdapter = new HomeAdapter(activity, listValues, "2");
		listMenu.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (v == mImgApp) {
			// Appointment and More tiles store click id 1, while Schedule and Services store 0.
			AppPreferenceManager.saveAppointmentClickId(activity, 1);
			
			// Registration status picks the target: 0 opens signup, 1 opens the confirmation page
			// with type "home", 2 opens the appointment list; any other value leaves intent null
			// and nothing is started.
			if(AppPreferenceManager.getRegistrationStatus(activity)==0)
			{
				intent =new Intent(activity, GDSCSignup.class);
				intent.putExtra("Type", 0);
				// Click type 1 is saved here and in the confirmation branch, but not when the
				// appointment list opens directly.
				AppPreferenceManager.saveclicktype(1, activity);
	
			}
			else if(AppPreferenceManager.getRegistrationStatus(activity)==1)
			{
				intent=new Intent(activity, ConfirmationPage.class);
				intent.putExtra("Type", 0);
				intent.putExtra("type", "home");
				AppPreferenceManager.saveclicktype(1, activity);
		
			}
			else if(AppPreferenceManager.getRegistrationStatus(activity)==2)
			intent = new Intent(activity, Appoinmentlist.class);
		}

		else if (v == mImgSch) {
			AppPreferenceManager.saveAppointmentClickId(activity, 0);
			intent =new Intent(activity,ScheduleList.class);

		} else if (v == mImgService) {
			AppPreferenceManager.saveAppointmentClickId(activity, 0);
			intent = new Intent(activity, MedicalServices.class);
		} else if (v == mImgMore) {
			AppPreferenceManager.saveAppointmentClickId(activity, 1);
			intent = new Intent(activity, DesignEightMoreListActivity.class);
		}
		
		else if (v == mImgAbt) {
			
			intent =  new Intent(this,SpecialistDepartmentListActivity.class);
			intent.putExtra("type","0");
		
		}else if (v == mImgSettings){
			Utils.switchlanguagealert(this);
		}else if (v == btnEmergency){
			// The emergency button opens no screen itself; the task fetches the template if needed
			// and then shows the send dialog.
			new getEmergencymessageTemplate().execute();
		}
		// Taps that only show an alert or start a task leave intent null, so this guard skips
		// starting an activity.
		if (intent != null) {
			// Started for a result so onActivityResult can close the dashboard when the child
			// returns 1001.
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the saved language each time the screen comes back to the foreground.
		Utils.languageChange(this);

		// Repeats the status check on resume only when preferences mark the app as already
		// launched.
		if(AppPreferenceManager.isalreadylaunched(activity)){
			DownloadApiCall dApi = new DownloadApiCall();
			dApi.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1001 from any child started with REQUESTCODE_NEW_ACTIVITY finishes this
		// dashboard; other results keep it open.
		if ((requestCode == REQUESTCODE_NEW_ACTIVITY) && (resultCode == 1001))
			finish();
	}

	/**
	 * Builds an ACTION_CALL intent for the number from AppPreferenceManager.getPWDNO and binds it
	 * to a resolving activity, returning null when no activity resolves it.
	 */
	public Intent findDilaerClient() {
		String[] instagramApps = { "com.instagram.android", "com.instagram" };
		Intent shareIntent = new Intent(Intent.ACTION_CALL);
		shareIntent.setData(Uri.parse("tel:" + AppPreferenceManager.getPWDNO(activity)));

		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// An empty query result means no app can place the call, so null is returned.
		if (!resInfo.isEmpty()) {
			for (int n = 0; n < instagramApps.length; n++) {
				// the first resolved activity with a package name handles the call
				for (ResolveInfo info : resInfo) {
					ActivityInfo activity = info.activityInfo;
					String packagename = info.activityInfo.packageName;
					if (packagename != null) {
						System.out.println("packageeee" + packagename);

						ComponentName name = new ComponentName(
								activity.applicationInfo.packageName,
								activity.name);
						// The chosen component is set explicitly so the intent goes straight to
						// that activity; launcher category and new-task flags are added before
						// returning.
						shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						shareIntent.setComponent(name);
						return shareIntent;
					}
				}
				return null;
			}

		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by an exit confirmation alert, so the default back
		// handling never closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertManager.exitAlert(activity,
					getResources().getString(R.string.exitMsg));

			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = null;
		// Type 0 and type 1 rows start their screens with plain startActivity, so their results
		// never reach onActivityResult.
		if (type == 0) {
			if (position == 0) {
				mIntent = new Intent(activity,
						SpecialistDepartmentListActivity.class);
			} else if (position == 1) {
				mIntent = new Intent(activity, MedicalServices.class);
			}

			startActivity(mIntent);
		} else if (type == 1) {
			if (position == 0) {
				mIntent = new Intent(activity, PregnancyJourneyList.class);
				mIntent.putExtra("type", "pregnancy");
			} else if (position == 1) {
				mIntent = new Intent(activity, BabyTips.class);
			}

			startActivity(mIntent);
		} else if (type == 2) {
			Intent intent = null;
			if (position == 0) {
				// Rows 0 and 5 get their intent from IClassConstants.getIntentWithLogin with the
				// row id as a string; row 0 also adds type IMAGE.
				intent = IClassConstants.getIntentWithLogin(activity,"2");
				intent.putExtra("type", "IMAGE");

			} else if (position == 1) {
				intent = new Intent(activity, Tools.class);
			} else if (position == 2) {
				intent = new Intent(activity, Location.class);
			} else if (position == 3) {
				intent = new Intent(activity, NotificationListActivity.class);
			} else if (position == 4) {
				intent = new Intent(activity, Insuranceprovider.class);
				intent.putExtra("type", "1");
			}else if(position==5){
				
				intent = IClassConstants.getIntentWithLogin(activity,"5");
			}else if(position==6){
				Utils.switchlanguagealert(this);
			}
			 else if (position == 7) {
				
				intent = new Intent(activity,ImageGridActivity.class);
				intent.putExtra("com.fennonex.ui.photo_gallerry.IMAGES", Constants.IMAGES);
				intent.putExtra("searchtext","");
				intent.putExtra("isSearch",false);
			} 
			 else if (position == 8) {
				intent = new Intent(activity, Feedback.class);
				 
			} else if (position == 9) {
				intent = new Intent(activity, Settings.class);
			} 
			else if (position == 10) {
				intent =  new Intent(this,TipsList.class);
			}else if (position == 11) {
				intent = new Intent(activity,HtmlUrlFromApi.class);
				intent.putExtra("title", getResources().getString(R.string.about_hospital));
			}else if (position == 12) {
				intent = new Intent(activity,EmergencyContactList.class);
				intent.putExtra("type", "0");
			}
			else if (position == 13) {
				intent=new Intent(activity, PhotographForPhysicianList.class);
				intent.putExtra("type", "0");
			}
			// Row 6 only shows the language alert, so no activity is started for it; the other
			// rows start for a result, as the tiles do.
			if(position != 6){
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
		}
		

	}

	private void loadUrl(String urlstring) {
		// An empty URL shows a no-valid-url toast instead of launching a viewer.
		if(!(urlstring.equals(""))){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(urlstring));
		startActivity(i);
		}else{
			Utils.showtoast(this, getResources().getString(R.string.no_valid_url));
		}

	}
	


	/**
	 * Checks the user's status on a background thread through Utils.userExistingCheck and reports
	 * failure through the shared isException field.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isException = false;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The registration service is started after every run, whether or not the check
			// failed; only the error toast depends on isException.
			googleregserviceintent = new Intent(activity, GoogleRegisterationService.class);
			activity.startService(googleregserviceintent);
			if (isException) {
				Utils.showToast(activity.getResources().getString(
						R.string.common_error_message), activity);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String args;
			try {
				
				args = "http://203.0.113.10:8081/RBH/api/users/checkuserstatus/?user_id=";
								
				// Any exception from the check marks the run as failed; the toast is shown later
				// on the UI thread in onPostExecute.
				Utils.userExistingCheck(args,
						DashBoardSecond.this);
				Log.v("LOG", "FLOW!" + args);
				 
			}

			catch (Exception e) {
				isException = true;
			}
			return null;
		}

	}

	
	
	/**
	 * Makes sure an emergency message template is stored, then shows the confirmation dialog on
	 * the UI thread.
	 */
	public class getEmergencymessageTemplate extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showEmergencyAlertDialog();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The template is downloaded only when the saved one is empty, so later presses reuse
			// the stored text without a network call.
			if (AppPreferenceManager.getSavedEmeregencymessageTemplate(activity).equalsIgnoreCase("")) {

				Utils.getEmergencyMessageTemplateFromApi(
						"http://203.0.113.10:8081/RBH/api/secondphase/getemergencyalertdetails",
						activity);
			}
			return null;
		}

		private void showEmergencyAlertDialog() {
				// The dialog is built from a layout and themed by SetTheme; setCancelable(false)
				// below means only the two buttons close it.
				final Dialog alrtDbldr = new Dialog(activity, R.style.pregDialog);
				LayoutInflater mInflater = activity.getLayoutInflater();
				android.view.View view = mInflater.inflate(R.layout.popupform_emergency_alert_confirmation, null);

				RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.relativeMain);
				RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);

				SetTheme.setDialogBg(relativeMain, activity);
				SetTheme.setBaseTitle(relativeHeader, activity);

				Button buttonSet = (Button) view.findViewById(R.id.btnset);
				buttonSet.setText(getResources().getString(R.string.button_send));

				buttonSet.setBackgroundDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
				buttonSet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Send starts the post task and closes the dialog at once, without waiting
						// for the result.
						new postEmergencymessageTemplate().execute();
						
						alrtDbldr.cancel();
						
					}
				});

				Button buttonCancel = (Button) view.findViewById(R.id.btncancel);
				buttonCancel.setBackgroundDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
				buttonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alrtDbldr.cancel();
					}
				});
				alrtDbldr.setContentView(view);
				alrtDbldr.setCancelable(false);

				alrtDbldr.show();
		}
	}
	
	
	/**
	 * Posts the stored template and the saved emergency numbers; only an exception from the post
	 * sets isFailed and causes the error toast.
	 */
	public class postEmergencymessageTemplate extends AsyncTask<Void, Void, Void>{
		private boolean isFailed = false;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (isFailed) {
				Utils.showToast(activity.getResources().getString(
						R.string.common_error_message), activity);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			String mobileNumbers = readContactFromDb();
			
			// Field names and values are paired by index, so message goes with the template and
			// contacts with the joined numbers.
			String[] name = { "message", "contacts" };
			String[] value = { AppPreferenceManager.getSavedEmeregencymessageTemplate(activity),mobileNumbers
								};
			String url = "http://203.0.113.10:8081/RBH/api/secondphase/postemergencyalert";
			InternetManager manager = new InternetManager(url);
			String response;
			try {
				
				response = manager.commonPostData(url,name, value);
				System.out.println("RESSSSS="+response);
				if(response != null){
					// The response is only checked to be valid JSON; a parse error is printed but
					// does not set isFailed.
					try {
						new JSONObject(response);
						System.out.println("response"+response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			} catch (Exception e) {
				isFailed = true;
				e.printStackTrace();
			}
			
			return null;
		}
		
		/**
		 * Joins the contactnumber column of tbl_emergency with commas and no trailing comma; for
		 * rows 5551 and 5552 it returns "5551,5552". With no rows the loop body never runs and the
		 * result is empty.
		 */
		private String readContactFromDb() {
			StringBuilder phnNumberContent = new StringBuilder();
			SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
			sqladptr.openToRead();
			String[] columns = { "contactnumber" };
			Cursor cursor = sqladptr.queueAll("tbl_emergency",columns, "", null);
			cursor.getCount();
			cursor.moveToPosition(0);
			while (!(cursor.isAfterLast())) {
				phnNumberContent.append(cursor.getString(0));
				// isLast is checked before moving, so the separator goes only between numbers.
				if(!cursor.isLast()){
					phnNumberContent.append(",");
				}
				cursor.moveToNext();
			}
			// Cursor and adapter are closed before returning so the database handle is released on
			// each call.
			cursor.close();
			sqladptr.close();
			return phnNumberContent.toString();
		}
	}
}
