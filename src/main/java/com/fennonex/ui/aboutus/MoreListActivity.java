/*
 * Shows a screen titled with the more string: a header with a back button, and a list fed from two
 * arrays that start empty, where item taps do nothing. The back icon and the back key both finish
 * the activity. switchlanguagealert asks the user to toggle the stored language between en and ar,
 * clears the stored app dates, and then either loads the default theme or calls apicall. apicall
 * posts to the app status endpoint. When the status is 1, it records a changed publish date and
 * loads the default or server theme, depending on the stored theme status.
 */
package com.fennonex.ui.aboutus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IAppAccountConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.IStringConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, IResultConstants, IIntentPassValues,
		IStringConstants, IAPIConstants, IAppAccountConstants, IJSONTagConstants {
	// DECLARATION PART
	private Activity mActivity;
	private Headermanager mHeadrMngr;
	private RelativeLayout mHeader;
	private ImageView mBack;
	private ListView mNotificationList;

	/**
	 * Starts empty; it is passed to NotificationListAdapter together with mListStrings as the
	 * adapter's data.
	 */
	private Drawable[] mListDrawables = {};

	private String[] mListStrings = {};

	private NotificationListAdapter mListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);
		mActivity = this;
		initialiseUI();
		setClickListeners();
	}

	/**
	 * Method to initialize ui
	 */
	private void initialiseUI() {
		mHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
		mHeadrMngr = new Headermanager(mActivity, getResources().getString(
				R.string.more));
		mHeadrMngr.getHeader(mHeader, 1);
		mBack = mHeadrMngr.getLeftButton();
		mHeadrMngr.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, mActivity);
		mNotificationList = (ListView) findViewById(R.id.lstnotifications);
		// Set the data in listview using listview adapter
		mListAdapter = new NotificationListAdapter(mActivity, mListStrings,
				mListDrawables);

		// The footer is an empty View added before setAdapter, which older ListView versions
		// require for any footer.
		mNotificationList.addFooterView(new View(mActivity), null, true);
		mNotificationList.setAdapter(mListAdapter);
	}

	/**
	 * Set the click event for the views
	 */
	private void setClickListeners() {
		mBack.setOnClickListener(this);
		mNotificationList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
	
	}

	// HANDLE OF BACK PRESS
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returning true marks the key as handled, so the default back handling does not also
			// run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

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
									if (AppPreferenceManager.getLuanguage(
											mActivity).equals("en")) {
										changelanguage("ar");
										AppPreferenceManager
												.savelanguagetype(2, mActivity);
									} else {
										changelanguage("en");
										AppPreferenceManager
												.savelanguagetype(1, mActivity);
									}

									// With the stored app date now empty, apicall treats any
									// non-empty published date from the server as changed.
									AppPreferenceManager.setAppDate(mActivity, "");
									AppPreferenceManager.setAppDateTemp(mActivity, "");
									// Theme status "0" loads the default theme locally when
									// online; any other status goes to the server first through
									// apicall.
									if (AppPreferenceManager.getThemeStatus(mActivity).equalsIgnoreCase("0")) {
										if (Utils.checkInternet(mActivity)) {
											SetTheme setTheme = new SetTheme(
													mActivity, "sliding");
											setTheme.getDefaultTheme();
										} else {
											Utils.showToast(
													mActivity
															.getResources()
															.getString(
																	R.string.Internet_check),
													mActivity);
										}
									} else {
										
										apicall();
									}

								}
							})
					.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		} catch (Exception e1) {

		}
	}

	// THIS FUNCTION CALLED IF USER CHANG THE LANGUAGE
	private void changelanguage(String language) {
		// The language is saved before Utils.languageChange is called with the activity.
		AppPreferenceManager.saveLanguage(language, mActivity);
		Utils.languageChange(mActivity);
	}


	/**
	 * Method to call the api for getting the app status
	 */
	public void apicall() {

		if (Utils.checkInternet(mActivity)) {
			System.out.println("internet check"
					+ Utils.checkInternet(mActivity));
			String[] name = { "app_id" };
			String[] value = { "YOUR_APP_ID" };
			final Apimanager apicalls = new Apimanager("http://203.0.113.10:8081/RBH/api/home/getappstatus",
					name, value, mActivity, true);
			apicalls.execute();
			apicalls.setDataDownloadListener(new Apimanager.DataDownloadListener() {

				@Override
				public void dataDownloadedSuccessfully(String response) {

					// A null response is ignored and no message is shown.
					if (response != null) {
						System.out.println("Response status" + response);
						try {
							// The reply must be a JSON array, and only its first object is read;
							// an empty array throws, and the catch below shows the error text.
							JSONArray resArray = new JSONArray(response);
							JSONObject resObject = resArray.getJSONObject(0);
							// optString returns an empty string for a missing key, so a missing
							// status is not "1" and leads to the renew subscription message.
							String status = resObject.optString("app_status");
							String appDate = resObject.optString("publishedon");
							if (status.equalsIgnoreCase("1")) {
								System.out.println("Appst:"+appDate+"fssf" +
								AppPreferenceManager.getAppDate(mActivity));
								// Example: a stored date "" and a publishedon "X" differ, so the
								// stored date is set empty and the temp date becomes "X"; equal
								// dates leave both unchanged.
								if (!appDate.equalsIgnoreCase(AppPreferenceManager
										.getAppDate(mActivity))) {
									AppPreferenceManager.setAppDate(mActivity,
											"");
									AppPreferenceManager.setAppDateTemp(
											mActivity, appDate);
								}
								if (Utils.checkInternet(mActivity)) {
									SetTheme setTheme = new SetTheme(mActivity,
											"sliding");
									// Theme status "0" uses the default theme; any other value
									// fetches the theme from the server.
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
										mActivity
												.getResources()
												.getString(
														R.string.renewSubscription),
										mActivity);
							}
						} catch (Exception e) {
							// Any exception in the parsing block lands here and shows the common
							// error text.
							System.out.println("Exception..." + e);
							Utils.showToast(
									mActivity.getResources().getString(
											R.string.common_error_message),
									mActivity);
						}

					}
				}
			});

		} else {
			// Without a connection no request is made; only the internet check message appears.
			Utils.showToast(
					mActivity.getResources().getString(R.string.Internet_check),
					mActivity);
		}
	}

	
}
