package com.fennonex.theme;

import android.graphics.drawable.StateListDrawable;

/**
 * IAPIThemesVariables has all theme variables declared for access all
 * class.based on response colours will set to theme color
 * 
 *
 */
public class IAPIThemesVariables {
	public static int RGB_VALUE_ALTERTEXT, RGB_VALUE_EVENROW,
			RGB_VALUE_EVENROW_TRANSPARENT, RGB_VALUE_GLOBALTEXT,
			RGB_VALUE_NAVBAR, RGB_VALUE_ODDROW, RGB_VALUE_ODDROW_TRANSPARENT,
			RGB_VALUE_SEPARATOR, RGB_VALUE_TABBG, RGB_VALUE_TABLEBG,
			RGB_VALUE_TABLEBG_TRANSPARENT, RGB_VALUE_TITLETEXT;
	public static StateListDrawable EVEN_ROW_STATES, ODD_ROW_STATES;
	public static String APP_STATUS = "";
	public static String HOME_CHECKIN_BTN = "0";
	public static int TAB_COUNT = 0;

	public static String[][] TAB_DATA;
}
