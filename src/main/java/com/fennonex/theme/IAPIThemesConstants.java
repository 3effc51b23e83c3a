/*
 * Holds endpoint strings and the JSON key names that SetTheme reads from the settings response.
 */
package com.fennonex.theme;

@SuppressWarnings("unused")
public interface IAPIThemesConstants {
	public static final String URL = "http://storefront.example/api/";
	public static final String URL_GETSETTINGS = "http://storefront.example/api/home/getsettings?userid=4";

	//JSON TAGS 
	public static final String JTAG_SETTINGS_RESPONSE = "response";
	/**
	 * Key of the array whose first object holds every other settings key below; SetTheme reads
	 * only element 0.
	 */
	public static final String JTAG_SETTINGS_COLOR_TAB = "colortab";
	public static final String JTAG_SETTINGS_APPSTATUS = "app_status";
	public static final String JTAG_SETTINGS_HOME_CHECKINBTN = "home_checkin_button";
	public static final String JTAG_TABBAR_COUNT = "tabcount";
	/**
	 * tabarrange and tabtitle are comma-separated lists split on ","; SetTheme pairs them by index
	 * and keeps at most tabcount of each.
	 */
	public static final String JTAG_TABBAR_ARRANGE = "tabarrange";
	public static final String JTAG_TABBAR_TITLE = "tabtitle";
	public static final String JTAG_SETTINGS_ALTER_TEXT = "alttext";
	public static final String JTAG_SETTINGS_EVEN_ROW = "evenrow";
	public static final String JTAG_SETTINGS_GLOBAL_TEXT = "globaltext";
	public static final String JTAG_SETTINGS_NAV_BAR = "navbar";
	public static final String JTAG_SETTINGS_ODD_ROW = "oddrow";
	public static final String JTAG_SETTINGS_SEPERATOR = "separator";
	public static final String JTAG_SETTINGS_TABLE_BG = "tablebg";
	public static final String JTAG_SETTINGS_TAB_BG = "tabbg";
	public static final String JTAG_SETTINGS_TITLE_TEXT = "titletext";
	
	/**
	 * Matches the userid query value in URL_GETSETTINGS, so changing one needs the other changed
	 * too.
	 */
	public static final String URL_USERID =  "4";
	
}
