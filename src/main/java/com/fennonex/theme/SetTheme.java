/*
 * Loads the app's tab and colour theme and applies it to views. getThemeApi downloads the
 * settings, and getDefaultTheme reads a bundled JSON asset picked by language. Both parse the
 * first colortab object, fill TAB_COUNT and the tab lists, build a ThemeModel through setValues,
 * save it as a one-element list in AppPreferenceManager, and then call the static
 * OnFinishListener. The static set* methods read that saved list back on each call and colour a
 * view from element 0. setonFinishListener must run before a load succeeds, because onfinish is
 * called with no null check.
 */
package com.fennonex.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IAppAccountConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IStringConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.ThemeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SetTheme implements IAPIThemesConstants, IAPIConstants,
		ICacheDirConstants, IAppAccountConstants, IResponseConstatant,
		IJSONTagConstants, IStringConstants {
	/************** Variables *****************************************/
	static OnFinishListener onfinish;
	/**
	 * Static and rewritten by every constructor; it always holds an application context, used for
	 * preferences and assets.
	 */
	static Context context;
	ArrayList<ThemeModel> themeList;
	public ArrayList<String> nameList;
	public ArrayList<String> positionList;
	public Boolean IsServerErr = false;
	String type;
	/**
	 * The caller's own context, which is passed to Apimanager instead of the application context.
	 */
	private final Context uiContext;

	/******************************************************************/
	public SetTheme(Context context, String type) {
		// Only the application context goes into the static field, so the static reference does
		// not keep the caller's activity alive.
		SetTheme.context = context.getApplicationContext();
		this.uiContext = context;
		this.type = type;
	}

	/**
	 * getThemeApi() get the tab presents in the slider menu and in landing
	 * screen from the remote server
	 */
	public void getThemeApi() {
		boolean isprogress;
		// Type "splash" (in any case) turns off the progress flag passed to Apimanager; every
		// other type turns it on.
		if (type.equalsIgnoreCase("splash")) {
			isprogress = false;
		} else {
			isprogress = true;
		}

		String[] namevaluepair = {
				"app_id",
				"language_type",

		};
		// Values pair with namevaluepair by index: app_id gets "122" and language_type gets the
		// stored language number.
		String[] value = { "122", String.valueOf(AppPreferenceManager.getlanguagetype(context)), };

		Apimanager googleApi = new Apimanager(
				"http://203.0.113.10:8081/app/api/home/getsettings",namevaluepair, value, uiContext, isprogress,"clientappV8.3/getsetting/");

		googleApi.execute();

		googleApi.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String result) {
				String response = result;
				System.out.println("setting response" + response);
				JSONObject tabcolor_object;
				// The lists are replaced, not cleared, on each response, so a caller holding the
				// old nameList or positionList keeps the previous values.
				themeList = new ArrayList<ThemeModel>();
				positionList = new ArrayList<String>();
				nameList = new ArrayList<String>();
				try {
					// A null response saves nothing and never calls onFinish.
					if (response != null) {
						// The temporary app date is promoted before parsing, so it is stored even
						// when the parse below fails.
						AppPreferenceManager.setAppDate(context, AppPreferenceManager.getAppDateTemp(context));
						
						// The expected shape is an array whose element 0 has a colortab array, and
						// that array's element 0 holds every setting. A missing key or wrong type
						// throws JSONException, which is caught below, so nothing is saved and
						// onFinish is not called.
						tabcolor_object = new JSONArray(response)
								.getJSONObject(0)
								.getJSONArray(
										IAPIThemesConstants.JTAG_SETTINGS_COLOR_TAB)
								.getJSONObject(0);
						// A non-numeric tabcount throws NumberFormatException, which the
						// JSONException catch does not handle.
						IAPIThemesVariables.TAB_COUNT = Integer
								.parseInt(tabcolor_object
										.getString(IAPIThemesConstants.JTAG_TABBAR_COUNT));
						String[] temp = tabcolor_object.getString(
								IAPIThemesConstants.JTAG_TABBAR_ARRANGE).split(
								",");
						String[] temp1 = tabcolor_object.getString(
								IAPIThemesConstants.JTAG_TABBAR_TITLE).split(
								",");
						// Clamps the count to the shorter list so indexing stays in range. For
						// example, tabcount 5 with arrange "1,2,3,4" and title "A,B,C" gives 3,
						// and the loop adds the first three of each.
						IAPIThemesVariables.TAB_COUNT = Math.min(
								IAPIThemesVariables.TAB_COUNT,
								Math.min(temp.length, temp1.length));
						for (int i = 0; i < IAPIThemesVariables.TAB_COUNT; i++) {

							positionList.add(temp[i]);
							nameList.add(temp1[i]);
						}
						ThemeModel thmodel = setValues(tabcolor_object,
								positionList, nameList);
						// setValues returns null when a required colour key is missing. TAB_COUNT
						// and the lists are already updated by then, but nothing is saved and
						// onFinish is skipped.
						if (thmodel == null) {
							return;
						}
						themeList.add(thmodel);

						// The static set* methods read element 0 of this saved list.
						AppPreferenceManager.setThemeList(context, themeList);
						// Throws NullPointerException if setonFinishListener was never called.
						onfinish.onFinish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * getDefaultTheme() loads the default theme from the local asset folder
	 * according to the selected language
	 *          
	 */
	public void getDefaultTheme() {
		// Runs the same parse as getThemeApi, but synchronously on the caller's thread, so
		// onFinish fires before this method returns.
		JSONObject tabcolor_object;
		themeList = new ArrayList<ThemeModel>();
		positionList = new ArrayList<String>();
		nameList = new ArrayList<String>();
		String result = null;
		// Language type 1 selects the asset "Json"; any other value selects "Json-ar".
		if(AppPreferenceManager.getlanguagetype(context) == 1){
		 result = Utils.loadJSONFromAsset(context, "Json");
		}else{
		result = Utils.loadJSONFromAsset(context, "Json-ar");
		}
		// If the asset load returns null, nothing is saved and onFinish is not called.
		if (result != null) {
			try {
				AppPreferenceManager.setAppDate(context, AppPreferenceManager.getAppDateTemp(context));
				 tabcolor_object = new JSONArray(result)
						.getJSONObject(0)
						.getJSONArray(
								IAPIThemesConstants.JTAG_SETTINGS_COLOR_TAB)
						.getJSONObject(0);
				IAPIThemesVariables.TAB_COUNT = Integer
						.parseInt(tabcolor_object
								.getString(IAPIThemesConstants.JTAG_TABBAR_COUNT));
				String[] temp = tabcolor_object.getString(
						IAPIThemesConstants.JTAG_TABBAR_ARRANGE).split(",");
				String[] temp1 = tabcolor_object.getString(
						IAPIThemesConstants.JTAG_TABBAR_TITLE).split(",");
				// Same clamp as in getThemeApi, keeping both split arrays in range.
				IAPIThemesVariables.TAB_COUNT = Math.min(
						IAPIThemesVariables.TAB_COUNT,
						Math.min(temp.length, temp1.length));
				for (int i = 0; i < IAPIThemesVariables.TAB_COUNT; i++) {
					positionList.add(temp[i]);
					nameList.add(temp1[i]);
				}
				ThemeModel thmodel = setValues(tabcolor_object,
						positionList, nameList);
				if (thmodel == null) {
					return;
				}
				themeList.add(thmodel);
				AppPreferenceManager.setThemeList(context, themeList);
				onfinish.onFinish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * setBaseBG() set theme tab background color as per the response with the
	 * help of theme variables
	 * 
	 * @param View
	 *            and Context
	 */

	@SuppressWarnings("deprecation")
	public static void setBaseBG(View v, Context context) {
		// The new empty list is replaced at once by the saved one; with nothing saved (size 0),
		// the view keeps its current background.
		ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
		themeList = AppPreferenceManager.getThemeList(context);
		if (themeList.size() > 0) {
			System.out.println("TBG" + themeList.get(0).getRGB_VALUE_TABBG());
			// Also updates the shared RGB_VALUE_TABBG, overwriting the value setValues stored
			// there.
			IAPIThemesVariables.RGB_VALUE_TABBG = themeList.get(0)
					.getRGB_VALUE_TABBG();
			v.setBackgroundColor(IAPIThemesVariables.RGB_VALUE_TABBG);
		}
	}

	/**
	 * setBaseTitle() set theme title bar background color as per the response
	 * with the help of theme variables
	 * 
	 * @param View
	 *            and Context
	 */
	@SuppressWarnings("deprecation")
	public static void setBaseTitle(View v, Context context) {
		ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
		themeList = AppPreferenceManager.getThemeList(context);
		if (themeList.size() > 0) {
			System.out.println("TBGT" + themeList.get(0).getRGB_VALUE_NAVBAR());
			// Mirrors setBaseBG for the title bar, refreshing the shared RGB_VALUE_NAVBAR before
			// using it.
			IAPIThemesVariables.RGB_VALUE_NAVBAR = themeList.get(0)
					.getRGB_VALUE_NAVBAR();
			v.setBackgroundColor(IAPIThemesVariables.RGB_VALUE_NAVBAR);
		}
	}

	/**
	 * setAlterTextColor() set text color as per the response with the help of
	 * theme variables
	 * 
	 * @param View
	 *            and Context
	 */
	@SuppressWarnings("deprecation")
	public static void setAlterTextColor(View view, Context context) {
		ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
		themeList = AppPreferenceManager.getThemeList(context);
		if (themeList.size() > 0) {
			// The view must be a TextView; any other view type throws ClassCastException here.
			TextView txt = (TextView) view;
			txt.setTextColor(themeList.get(0).getRGB_VALUE_ALTERTEXT());
		}

	}

	public static void setDialogBg(View view, Context context) {
	}

	/**
	 * setEvenColor() set even row color as per the response with the help of
	 * theme variables
	 * 
	 * @param View
	 *            and Context
	 */
	@SuppressWarnings("deprecation")
	public static void setEvenColor(View v, Context context) {
		ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
		themeList = AppPreferenceManager.getThemeList(context);
		if (themeList.size() > 0) {
			// Uses the solid EVENROW colour, not RGB_VALUE_EVENROW_TRANSPARENT, and leaves the
			// shared global untouched.
			v.setBackgroundColor(themeList.get(0).getRGB_VALUE_EVENROW());
		}
	}

	/**
	 * setOddColor() set odd row color as per the response with the help of
	 * theme variables
	 * 
	 * @param View
	 *            and Context
	 */
	@SuppressWarnings("deprecation")
	public static void setOddColor(View v, Context context) {
		ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
		themeList = AppPreferenceManager.getThemeList(context);
		if (themeList.size() > 0) {
			// Uses the solid ODDROW colour; unlike setOddRowStates, it leaves the shared global
			// untouched.
			v.setBackgroundColor(themeList.get(0).getRGB_VALUE_ODDROW());
		}
	}

	/**
	 * setEvenRowStates() set even row list style as per the response with the
	 * help of theme variables
	 * 
	 * @param View
	 *            and Context
	 */
	@SuppressWarnings({ "deprecation" })
	@SuppressLint("NewApi")
	public static void setEvenRowStates(View v, Context context) {
		ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
		themeList = AppPreferenceManager.getThemeList(context);
		// With no saved theme, the global keeps its last value, which is 0 before anything assigns
		// it, and the drawable is still built and applied.
		if (themeList.size() > 0) {
			IAPIThemesVariables.RGB_VALUE_EVENROW = themeList.get(0)
					.getRGB_VALUE_EVENROW();
		}
		StateListDrawable states = new StateListDrawable();
		// Pressed, focused and default states all use the same colour. The empty state set matches
		// any state, so it has to stay last, because StateListDrawable picks the first match.
		states.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(
						IAPIThemesVariables.RGB_VALUE_EVENROW));
		states.addState(new int[] { android.R.attr.state_focused },
				new ColorDrawable(
						IAPIThemesVariables.RGB_VALUE_EVENROW));
		states.addState(new int[] {}, new ColorDrawable(
				IAPIThemesVariables.RGB_VALUE_EVENROW));
		// Alpha 200 out of 255 leaves the row about 78 percent opaque.
		states.setAlpha(200);
		v.setBackgroundDrawable(states);

	}

	/**
	 * setOddRowStates() set odd row list style as per the response with the
	 * help of theme variables
	 * 
	 * @param View
	 *            and Context
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setOddRowStates(View v, Context context) {
		ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
		themeList = AppPreferenceManager.getThemeList(context);
		// Same flow as setEvenRowStates, using the odd-row colour and its global.
		if (themeList.size() > 0) {
			IAPIThemesVariables.RGB_VALUE_ODDROW = themeList.get(0)
					.getRGB_VALUE_ODDROW();
		}
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(IAPIThemesVariables.RGB_VALUE_ODDROW));
		states.addState(new int[] { android.R.attr.state_focused },
				new ColorDrawable(IAPIThemesVariables.RGB_VALUE_ODDROW));
		states.addState(new int[] {}, new ColorDrawable(
				IAPIThemesVariables.RGB_VALUE_ODDROW));
		states.setAlpha(200);
		v.setBackgroundDrawable(states);
	}

	/**
	 * setValues() get every response data to the model class
	 * 
	 * @param tabcolor_object
	 * @param poslist
	 * @param namlist
	 * @return the filled ThemeModel
	 */

	private ThemeModel setValues(JSONObject tabcolor_object,
			ArrayList<String> poslist, ArrayList<String> namlist) {
		// Keys read with getString are required, and if any is missing the catch returns null.
		// Keys read with optString (home check-in, nav bar, table background, app status) do not
		// throw.
		ThemeModel thmodel = new ThemeModel();
		try {
			thmodel.setHOME_CHECKIN_BTN(tabcolor_object
					.optString(IAPIThemesConstants.JTAG_SETTINGS_HOME_CHECKINBTN));
			thmodel.setRGB_VALUE_ALTERTEXT(Utils.rgbSpliter(tabcolor_object
					.getString(IAPIThemesConstants.JTAG_SETTINGS_ALTER_TEXT)));
			// The even-row string is parsed twice: by rgbSpliter for the solid colour and by
			// argbSpliter for the transparent one; the odd row below works the same way.
			thmodel.setRGB_VALUE_EVENROW(Utils.rgbSpliter(tabcolor_object
					.getString(IAPIThemesConstants.JTAG_SETTINGS_EVEN_ROW)));
			thmodel.setRGB_VALUE_EVENROW_TRANSPARENT(Utils
					.argbSpliter(tabcolor_object.getString(IAPIThemesConstants.JTAG_SETTINGS_EVEN_ROW)));
			thmodel.setRGB_VALUE_GLOBALTEXT(Utils.rgbSpliter(tabcolor_object
					.getString(IAPIThemesConstants.JTAG_SETTINGS_GLOBAL_TEXT)));
			thmodel.setRGB_VALUE_NAVBAR(Utils.rgbSpliter(tabcolor_object
					.optString(IAPIThemesConstants.JTAG_SETTINGS_NAV_BAR)));
			thmodel.setRGB_VALUE_ODDROW(Utils.rgbSpliter(tabcolor_object
					.getString(IAPIThemesConstants.JTAG_SETTINGS_ODD_ROW)));
			thmodel.setRGB_VALUE_ODDROW_TRANSPARENT(Utils
					.argbSpliter(tabcolor_object.getString(IAPIThemesConstants.JTAG_SETTINGS_ODD_ROW)));
			thmodel.setRGB_VALUE_SEPARATOR(Utils.rgbSpliter(tabcolor_object
					.getString(IAPIThemesConstants.JTAG_SETTINGS_SEPERATOR)));
			thmodel.setRGB_VALUE_TABBG(Utils.rgbSpliter(tabcolor_object
					.getString(IAPIThemesConstants.JTAG_SETTINGS_TAB_BG)));
			// These two globals are written inside the try before later required keys are read, so
			// a failure further down still leaves them updated even though null is returned.
			IAPIThemesVariables.RGB_VALUE_NAVBAR = Utils
					.rgbSpliter(tabcolor_object
							.optString(IAPIThemesConstants.JTAG_SETTINGS_NAV_BAR));
			IAPIThemesVariables.RGB_VALUE_TABBG = Utils
					.rgbSpliter(tabcolor_object
							.getString(IAPIThemesConstants.JTAG_SETTINGS_TAB_BG));
			thmodel.setRGB_VALUE_TABLEBG(Utils.rgbSpliter(tabcolor_object
					.optString(IAPIThemesConstants.JTAG_SETTINGS_TABLE_BG)));
			// The transparent table background comes from the fixed string "0,0,0", not from the
			// response.
			thmodel.setRGB_VALUE_TABLEBG_TRANSPARENT(Utils
					.argbSpliter("0,0,0"));
			thmodel.setRGB_VALUE_TITLETEXT(Utils.rgbSpliter(tabcolor_object
					.getString(IAPIThemesConstants.JTAG_SETTINGS_TITLE_TEXT)));
			thmodel.setAPP_STATUS(tabcolor_object
					.optString(IAPIThemesConstants.JTAG_SETTINGS_APPSTATUS));
			thmodel.setPositionList(poslist);
			thmodel.setNameList(namlist);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return thmodel;
	}

	/******************* OnFinishListener *********************************/
	public interface OnFinishListener {
		public void onFinish();
	}

	/**
	 * Static, so it replaces the listener for every instance; call it before getThemeApi or
	 * getDefaultTheme.
	 */
	public static void setonFinishListener(OnFinishListener onFinish) {

		onfinish = onFinish;
	}

}
