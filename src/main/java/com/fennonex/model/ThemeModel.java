/*
 * Holds display settings that can be passed between components by Java serialization: two string
 * lists, two status strings and twelve int values named RGB_VALUE_*. Every field is public and
 * also has a plain getter and setter, so reading or writing either way has the same effect. No
 * method checks, converts or derives anything; each setter only replaces its field, and nothing
 * ties one value to another.
 */
package com.fennonex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeModel implements Serializable{
		/**
		 * Null until setPositionList runs, so a reader must check for null before iterating.
		 */
		public ArrayList<String> positionList;
		/**
		 * Returns the stored list itself, not a copy, so changes made through the returned list
		 * are seen by every holder of this model.
		 */
		public ArrayList<String> getPositionList() {
			return positionList;
		}
		public void setPositionList(ArrayList<String> positionList) {
			// Keeps the caller's list by reference; later edits the caller makes to that list
			// change this model too.
			this.positionList = positionList;
		}

		/**
		 * Also null until set; no code pairs it with positionList by index or keeps the two lists
		 * the same length.
		 */
		public ArrayList<String> nameList;
		public ArrayList<String> getNameList() {
			return nameList;
		}
		public void setNameList(ArrayList<String> nameList) {
			this.nameList = nameList;
		}
		/**
		 * Starts as an empty string rather than null, so calling String methods on it before any
		 * setter runs does not throw.
		 */
		public String APP_STATUS = "";
		/**
		 * Starts as the text "0"; it is kept as a string, so nothing here rejects non-numeric
		 * values.
		 */
		public String HOME_CHECKIN_BTN = "0";
		public String getAPP_STATUS() {
			return APP_STATUS;
		}
		public void setAPP_STATUS(String aPP_STATUS) {
			APP_STATUS = aPP_STATUS;
		}
		public String getHOME_CHECKIN_BTN() {
			return HOME_CHECKIN_BTN;
		}
		public void setHOME_CHECKIN_BTN(String hOME_CHECKIN_BTN) {
			HOME_CHECKIN_BTN = hOME_CHECKIN_BTN;
		}
		/**
		 * Each of these twelve int fields is 0 until set; the *_TRANSPARENT fields are stored on
		 * their own, and no code here derives them from the plain row or table values.
		 */
		public int RGB_VALUE_NAVBAR;
		public int RGB_VALUE_TABBG;
		public int RGB_VALUE_TABLEBG;
		public int RGB_VALUE_EVENROW;
		public int RGB_VALUE_ODDROW;
		public int RGB_VALUE_EVENROW_TRANSPARENT;
		public int RGB_VALUE_ODDROW_TRANSPARENT;
		public int RGB_VALUE_TABLEBG_TRANSPARENT;
		public int RGB_VALUE_SEPARATOR;
		public int RGB_VALUE_TITLETEXT;
		public int RGB_VALUE_GLOBALTEXT;
		public int RGB_VALUE_ALTERTEXT;
		public int getRGB_VALUE_NAVBAR() {
			return RGB_VALUE_NAVBAR;
		}
		public void setRGB_VALUE_NAVBAR(int rGB_VALUE_NAVBAR) {
			RGB_VALUE_NAVBAR = rGB_VALUE_NAVBAR;
		}
		public int getRGB_VALUE_TABBG() {
			return RGB_VALUE_TABBG;
		}
		public void setRGB_VALUE_TABBG(int rGB_VALUE_TABBG) {
			RGB_VALUE_TABBG = rGB_VALUE_TABBG;
		}
		public int getRGB_VALUE_TABLEBG() {
			return RGB_VALUE_TABLEBG;
		}
		public void setRGB_VALUE_TABLEBG(int rGB_VALUE_TABLEBG) {
			RGB_VALUE_TABLEBG = rGB_VALUE_TABLEBG;
		}
		public int getRGB_VALUE_EVENROW() {
			return RGB_VALUE_EVENROW;
		}
		public void setRGB_VALUE_EVENROW(int rGB_VALUE_EVENROW) {
			RGB_VALUE_EVENROW = rGB_VALUE_EVENROW;
		}
		public int getRGB_VALUE_ODDROW() {
			return RGB_VALUE_ODDROW;
		}
		public void setRGB_VALUE_ODDROW(int rGB_VALUE_ODDROW) {
			RGB_VALUE_ODDROW = rGB_VALUE_ODDROW;
		}
		public int getRGB_VALUE_EVENROW_TRANSPARENT() {
			return RGB_VALUE_EVENROW_TRANSPARENT;
		}
		public void setRGB_VALUE_EVENROW_TRANSPARENT(int rGB_VALUE_EVENROW_TRANSPARENT) {
			RGB_VALUE_EVENROW_TRANSPARENT = rGB_VALUE_EVENROW_TRANSPARENT;
		}
		public int getRGB_VALUE_ODDROW_TRANSPARENT() {
			return RGB_VALUE_ODDROW_TRANSPARENT;
		}
		public void setRGB_VALUE_ODDROW_TRANSPARENT(int rGB_VALUE_ODDROW_TRANSPARENT) {
			RGB_VALUE_ODDROW_TRANSPARENT = rGB_VALUE_ODDROW_TRANSPARENT;
		}
		public int getRGB_VALUE_TABLEBG_TRANSPARENT() {
			return RGB_VALUE_TABLEBG_TRANSPARENT;
		}
		public void setRGB_VALUE_TABLEBG_TRANSPARENT(int rGB_VALUE_TABLEBG_TRANSPARENT) {
			RGB_VALUE_TABLEBG_TRANSPARENT = rGB_VALUE_TABLEBG_TRANSPARENT;
		}
		public int getRGB_VALUE_SEPARATOR() {
			return RGB_VALUE_SEPARATOR;
		}
		public void setRGB_VALUE_SEPARATOR(int rGB_VALUE_SEPARATOR) {
			RGB_VALUE_SEPARATOR = rGB_VALUE_SEPARATOR;
		}
		public int getRGB_VALUE_TITLETEXT() {
			return RGB_VALUE_TITLETEXT;
		}
		public void setRGB_VALUE_TITLETEXT(int rGB_VALUE_TITLETEXT) {
			RGB_VALUE_TITLETEXT = rGB_VALUE_TITLETEXT;
		}
		public int getRGB_VALUE_GLOBALTEXT() {
			return RGB_VALUE_GLOBALTEXT;
		}
		public void setRGB_VALUE_GLOBALTEXT(int rGB_VALUE_GLOBALTEXT) {
			RGB_VALUE_GLOBALTEXT = rGB_VALUE_GLOBALTEXT;
		}
		public int getRGB_VALUE_ALTERTEXT() {
			return RGB_VALUE_ALTERTEXT;
		}
		public void setRGB_VALUE_ALTERTEXT(int rGB_VALUE_ALTERTEXT) {
			RGB_VALUE_ALTERTEXT = rGB_VALUE_ALTERTEXT;
		}
		
		
}
