/*
 * Shows a "More" menu as a list of thirteen labelled icons; tapping a row builds an Intent for the
 * matching screen and starts it for a result. A result code of 1001 from any child is passed back
 * up and closes this screen too. The label array, the icon array and the position checks in
 * onItemClick share one order, so all three must change together. The class also holds a
 * language-switch dialog that stores the other language, clears the saved app dates, and then
 * either loads the default theme or calls apicall. apicall checks the app status on the server
 * before reloading the theme.
 */
package com.fennonex.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.NotificationListAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IAppAccountConstants;
import com.fennonex.constants.IClassConstants;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.IStringConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.aboutus.CopyRightHome;
import com.fennonex.ui.alerts.NotificationListActivity;
import com.fennonex.ui.htmlcontent.HtmlUrlFromApi;
import com.fennonex.ui.insurance.Insuranceprovider;
import com.fennonex.ui.locate.Location;
import com.fennonex.ui.photo_gallerry.Constants;
import com.fennonex.ui.photo_gallerry.ImageGridActivity;
import com.fennonex.ui.rbhfeedback.FeedbackHomeActivity;
import com.fennonex.ui.settings.Settings;
import com.fennonex.ui.tips.TipsList;
import com.fennonex.ui.tools.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the constant interfaces so names such as REQUESTCODE_NEW_ACTIVITY can be used
 * unqualified.
 */
public class DesignEightMoreListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, IResultConstants,
		IIntentPassValues, IStringConstants, IAPIConstants,
		IAppAccountConstants, IJSONTagConstants, IIntentConstants {

	private RelativeLayout mHeader;
	private Activity mActivity;
	private Headermanager mHeadrMngr;
	private ListView mNotificationList;
	private NotificationListAdapter mListAdapter;
	/**
	 * Parallel to mListStrings: icon i belongs to label i and to list position i in onItemClick.
	 */
	private Drawable[] mListDrawables;
	private String[] mListStrings;
	private ImageView mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the notification list layout, which is where the header, background and list ids
		// below are found.
		setContentView(R.layout.activity_notification_list);
		mActivity = this;
		// initialiseUI must run first, because it assigns mBack and mNotificationList, which
		// setClickListeners dereferences.
		initialiseUI();
		setClickListeners();
	}

	private void initialiseUI() {
		Log.d("TAG", "Ask Doctor Main----------->");
		mHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
		mHeadrMngr = new Headermanager(mActivity, getResources().getString(
				R.string.more));
		mHeadrMngr.getHeader(mHeader, 1);
		// Kept so onClick can tell the back button apart by identity.
		mBack = mHeadrMngr.getLeftButton();

		mHeadrMngr.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

		// Index here is the position tested in onItemClick; for example, index 10 (call_ambulance)
		// is handled by the pos == 10 branch.
		mListStrings = new String[] {
				getResources().getString(R.string.askdoctor),
				getResources().getString(R.string.health_tools),
				getResources().getString(R.string.location),
				getResources().getString(R.string.notification),
				getResources().getString(R.string.insurance),
				getResources().getString(R.string.familymember),
				getResources().getString(R.string.photo_gallery),
				getResources().getString(R.string.feedback),
				getResources().getString(R.string.settings),
				getResources().getString(R.string.menu_tips),
				getResources().getString(R.string.call_ambulance),
				getResources().getString(R.string.about_hospital),
				getResources().getString(R.string.about_developer), };

		mListDrawables = new Drawable[] {
				getResources().getDrawable(R.drawable.askdoctorslist),
				getResources().getDrawable(R.drawable.healthtoollist),
				getResources().getDrawable(R.drawable.locationlist),
				getResources().getDrawable(R.drawable.notification),
				getResources().getDrawable(R.drawable.insurancelist),
				getResources().getDrawable(R.drawable.familylist),
				getResources().getDrawable(R.drawable.gallerylist),
				getResources().getDrawable(R.drawable.feedbacklist),
				getResources().getDrawable(R.drawable.settingslist),
				getResources().getDrawable(R.drawable.tipslist),
				getResources().getDrawable(R.drawable.callambulance),
				getResources().getDrawable(R.drawable.abouthospitallist),
				getResources().getDrawable(R.drawable.aboutdeveloperslist), };

		((RelativeLayout) findViewById(R.id.relativeMAin))
				.setBackgroundResource(R.drawable.d8_homebg);
		mNotificationList = (ListView) findViewById(R.id.lstnotifications);
		mListAdapter = new NotificationListAdapter(mActivity, mListStrings,
				mListDrawables);
		// The empty footer sits at position 13, after the thirteen items; no branch matches it, so
		// tapping it starts nothing.
		mNotificationList.addFooterView(new View(mActivity), null, true);
		mNotificationList.setAdapter(mListAdapter);

	}

	private void setClickListeners() {
		mBack.setOnClickListener(this);
		mNotificationList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		// Reapplies the stored language each time the screen returns to the front, before the
		// superclass resume runs.
		Utils.languageChange(this);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// Stays null for any position without a branch, such as the footer, and the null check
		// below then skips starting anything.
		Intent intent = null;
		if (pos == 0) {
			Log.d("TAG", "Ask Doctor List----------->");
			// Positions 0, 5 and 10 get their Intent from IClassConstants.getIntentWithLogin with
			// a code string instead of a named class; extras are then added to whatever it
			// returns.
			intent = IClassConstants.getIntentWithLogin(this, "2");
			intent.putExtra("type", "IMAGE");
		} else if (pos == 1) {
			intent = new Intent(this, Tools.class);
		} else if (pos == 2) {
			intent = new Intent(this, Location.class);
		} else if (pos == 3) {
			intent = new Intent(this, NotificationListActivity.class);
		} else if (pos == 4) {
			intent = new Intent(this, Insuranceprovider.class);
			intent.putExtra("type", "1");
		} else if (pos == 5) {
			intent = IClassConstants.getIntentWithLogin(this, "5");
		} else if (pos == 6) {
			intent = new Intent(this, ImageGridActivity.class);
			// The gallery receives the shared image list plus an empty search text with isSearch
			// false, so it opens unfiltered.
			intent.putExtra("com.fennonex.ui.photo_gallerry.IMAGES",
					Constants.IMAGES);
			intent.putExtra("searchtext", "");
			intent.putExtra("isSearch", false);
		} else if (pos == 7) {
			intent = new Intent(this, FeedbackHomeActivity.class);
		} else if (pos == 8) {
			intent = new Intent(this, Settings.class);
		} else if (pos == 9) {
			intent = new Intent(this, TipsList.class);
		} else if (pos == 10) {
			intent = IClassConstants.getIntentWithLogin(this, "8");
			intent.putExtra("type", "IMAGE");
		} else if (pos == 11) {
			intent = new Intent(this, HtmlUrlFromApi.class);
			intent.putExtra("title", getResources().getString(R.string.about_hospital));
		} else if (pos == 12) {
			intent = new Intent(this, CopyRightHome.class);
			intent.putExtra("type", "1");
		}
		if (intent != null) {
			// Every destination uses the same request code; onActivityResult looks only at the
			// result code.
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnvalue;
		// Back finishes the screen and consumes the key by returning true; every other key gets
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			returnvalue = true;
		} else {
			returnvalue = super.onKeyDown(keyCode, event);
		}
		return returnvalue;
	}

	/* Asks to switch between English and Arabic, then reloads the theme */
	private void switchlanguagealert() {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					mActivity);
			alertDialogBuilder
					.setMessage(mActivity.getString(R.string.change_language))
					.setCancelable(false)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Toggles the language: a stored "en" becomes "ar" with type
									// 2, and any other stored value becomes "en" with type 1.
									if (AppPreferenceManager
											.getLuanguage(mActivity)
											.equals("en")) {
										changelanguage("ar");
										AppPreferenceManager
												.savelanguagetype(
														2,
														mActivity);
									} else {
										changelanguage("en");
										AppPreferenceManager
												.savelanguagetype(
														1,
														mActivity);
									}
									// Clearing both saved dates means a later status check sees
									// any non-empty publishedon as different from the stored date.
									AppPreferenceManager
											.setAppDate(mActivity, "");
									AppPreferenceManager.setAppDateTemp(
											mActivity, "");
									// Theme status "0" loads the default theme only when online,
									// otherwise a toast is shown; any other status goes through
									// apicall. The screen finishes right after, without waiting
									// for a download callback.
									if (AppPreferenceManager.getThemeStatus(
											mActivity).equalsIgnoreCase("0")) {
										if (Utils
												.checkInternet(mActivity)) {
											SetTheme setTheme = new SetTheme(
													mActivity,
													"sliding");
											setTheme.getDefaultTheme();
										} else {
											Utils.showToast(mActivity
													.getResources()
													.getString(
															R.string.Internet_check),
													mActivity);
										}
									} else {
										apicall();

									}
									finish();
								}
							})
					.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Declining only closes the dialog; no preference is changed.
									dialog.cancel();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Saves the language code first so that Utils.languageChange applies the new value.
	 */
	private void changelanguage(String language) {
		AppPreferenceManager.saveLanguage(language, mActivity);
		Utils.languageChange(mActivity);
	}

	/**
	 * Sends app_id to the status endpoint and expects a JSON array whose first object has
	 * app_status and publishedon. If offline, only a toast is shown and nothing is sent.
	 */
	public void apicall() {
		if (Utils.checkInternet(mActivity)) {
			System.out
					.println("internet check" + Utils.checkInternet(mActivity));
			String[] name = { "app_id" };
			String[] value = { "YOUR_APP_ID" };
			Apimanager apicalls = new Apimanager("http://203.0.113.10:8081/RBH/api/home/getappstatus",
					name, value, mActivity, true);
			apicalls.execute();
			apicalls.setDataDownloadListener(new Apimanager.DataDownloadListener() {
				@Override
				public void dataDownloadedSuccessfully(String response) {
					// A null response is ignored silently; any parse failure below shows the
					// common error toast.
					if (response != null) {
						System.out.println("Response status" + response);
						try {
							JSONArray appstatusarray = new JSONArray(response);
							JSONObject resObject = appstatusarray
									.getJSONObject(0);
							String status = resObject.optString("app_status");
							String appDate = resObject.optString("publishedon");
							// Only status "1" reloads the theme; any other value shows the
							// renew-subscription toast.
							if (status.equalsIgnoreCase("1")) {
								System.out
										.println("Appst:"
												+ appDate
												+ "fssf"
												+ AppPreferenceManager
														.getAppDate(mActivity));
								// Example: a stored date of "" and a publishedon of "X" differ, so
								// the stored date is cleared and "X" goes into the temp slot.
								if (!appDate
										.equalsIgnoreCase(AppPreferenceManager
												.getAppDate(mActivity))) {
									AppPreferenceManager.setAppDate(mActivity,
											"");
									AppPreferenceManager.setAppDateTemp(
											mActivity, appDate);
								}
								if (Utils.checkInternet(mActivity)) {
									SetTheme setTheme = new SetTheme(mActivity,
											"sliding");
									// Theme status "0" selects the built-in default theme; any
									// other value fetches the theme from the API.
									if (AppPreferenceManager
											.getThemeStatus(mActivity)
											.equalsIgnoreCase("0")) {
										setTheme.getDefaultTheme();
									} else {
										setTheme.getThemeApi();
									}

								} else {
									Utils.showToast(
											mActivity
													.getResources()
													.getString(
															R.string.Internet_check),
											mActivity);
								}
							} else {
								Utils.showToast(
										mActivity.getResources().getString(
												R.string.renewSubscription),
										mActivity);
							}
						} catch (Exception e) {
							System.out.println("Exception..." + e);
							Utils.showToast(mActivity.getResources()
									.getString(R.string.common_error_message),
									mActivity);
						}
					}
				}
			});
		} else {
			Utils.showToast(
					mActivity.getResources().getString(
							R.string.Internet_check), mActivity);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is passed upward with the same code, so each screen in the chain that does this
		// closes in turn.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}

}
