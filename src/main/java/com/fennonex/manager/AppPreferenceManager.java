/*
 * Static helpers save and read back app state in Android SharedPreferences: account identifiers,
 * profile names, language, notification and alert switches, pregnancy and vaccination dates, table
 * timestamps, social links, ambulance and HIS data, and theme models. Most values go either to the
 * private file named "GDSC" or to the default shared preferences. Theme fields sit in
 * "themeModel", the theme status in "rbhhospv6" and the update flags in "Client", so a setter and
 * its getter see each other's data only when they use the same file and the same key. Every setter
 * applies its change with commit(), which writes synchronously on the calling thread and whose
 * boolean result is ignored. A getter given a key that was never stored returns a default chosen
 * per key, mostly "", 0 or false, and never throws for the missing key.
 */
package com.fennonex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennonex.constants.IStringConstants;
import com.fennonex.model.ThemeModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * The class holds no fields or instance state. Each call looks up its preference file again
 * through the Context it is given, so the methods can be called in any order from anywhere a
 * Context is available.
 */
public class AppPreferenceManager implements IStringConstants {

	/**
	 * Returns eight flags read from keys updateArray_0 to updateArray_7 in the "Client" file. No
	 * method in this class writes those keys, so a flag that was never stored elsewhere comes back
	 * as true.
	 */
	public static Boolean[] isUpdate(Context context) {

		// The array length fixes how many keys are read, and each starting true is the default
		// passed to getBoolean for its key. Adding a ninth element would also read updateArray_8.
		final Boolean[] value = { true, true, true, true, true, true, true,true};
		final SharedPreferences prefs = context.getSharedPreferences(
				"Client", 0);
		for (int i = 0; i < value.length; i++) {
			// Each stored flag replaces its default in place. For example, if only updateArray_2
			// was saved as false, the result is true, true, false, true, true, true, true, true.
			value[i] = prefs.getBoolean("updateArray_" + i, value[i]);
		}

		return value;

	}

	/**
	 * Save Send camera image url
	 * 
	 */
	public static void setSendCameraImageUrl(Context context,String sendCameraImageUrl) {
		// Uses the default shared preferences, not the "GDSC" file, so this URL is stored apart
		// from the account values written further down.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("SendCameraImageUrl", sendCameraImageUrl);
		editor.commit();
	}
	/**
	 * Get send camera image url
	 * 
	 */
	public static String getSendCameraImageUrl(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// An empty string means no camera image URL has been saved yet.
		String sendCameraImageUrl = preferences.getString("SendCameraImageUrl","");
		return sendCameraImageUrl;
	}
	/**
   	 *Pwd no to shared Preference
   	 */
   	public static void savePWDNO(String pwdno,Context mContext)
	{

		// Mode 0 is Context.MODE_PRIVATE, so the "GDSC" file belongs to this app alone; every
		// method that uses the name "GDSC" shares this one file.
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pwdno", pwdno);
		editor.commit();
	}
   	/**
 	 *To Get Saved pwdno from Shared Preference
 	 */
 	public static String getPWDNO(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Returns "" until savePWDNO has stored a value under the same "pwdno" key.
		String iosRegId = prefs.getString("pwdno", "");
		return iosRegId;
	}
 	
 	/**
   	 *Medical No to shared Preference
   	 */
   	public static void saveMRNO(String mrno,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		System.out.println("Medical Number---------->"+mrno);
		editor.putString("mrno", mrno);
		editor.commit();
	}
   	/**
 	 *To Get Saved MRNO from Shared Preference
 	 */
 	public static String getMRNO(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Returns an empty string when no MRNO has been saved, so callers tell the unset case
		// apart by testing for "".
		String iosRegId = prefs.getString("mrno", "");
		return iosRegId;
	}
 	
 	/**
   	 *Full name to shared Preference
   	 */
   	public static void savefullname(String fullname,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// The key "fullname" in "GDSC" is separate from "user_full_name" in the default file,
		// which setUserFullName writes. The two full names can hold different values.
		editor.putString("fullname", fullname);
		editor.commit();
	}
   	/**
 	 *To Get Saved FULLNAME from Edit Shared Preference
 	 */
 	public static String getFullname(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Returns "" when savefullname has never run.
		String fullname = prefs.getString("fullname", "");
		return fullname;
	}
 	
 	/**
   	 *CPR No to shared Preference
   	 */
   	public static void saveCPRNO(String cprno,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// Stored as text, so leading zeros or separators in the CPR number are kept exactly as
		// given.
		editor.putString("cprno", cprno);
		editor.commit();
	}
   	/**
 	 *To Get Saved CPRNO from Shared Preference
 	 */
 	public static String getCPRNO(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		String iosRegId = prefs.getString("cprno", "");
		return iosRegId;
	}
 	
 	/**
   	 *UserId to shared Preference
   	 */
   	public static void saveUSERID(String userid,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// saveUSERID and saveWalkinUSERID write different keys, "userid" and "walkinuserid", so
		// saving one leaves the other unchanged.
		editor.putString("userid", userid);
		editor.commit();
	}
   	/**
   	 *WAlkinuserid to shared Preference
   	 */
   	public static void saveWalkinUSERID(String userid,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("walkinuserid", userid);
		editor.commit();
	}
   	
   	/**
 	 *To Get Saved walkin userid from Shared Preference
 	 */
 	
 	public static String getWalkinUSERID(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Reads only the "walkinuserid" key; it never falls back to the regular "userid" when
		// empty.
		String iosRegId = prefs.getString("walkinuserid", "");
		return iosRegId;
	}
 	/**
   	 *PH no to shared Preference
   	 */
   	public static void savephno(String phno,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// The phone number is kept as a string, so a leading plus sign or leading zeros survive.
		editor.putString("phno", phno);
		editor.commit();
	}
   	/**
 	 *To Get Saved PHOne no from Shared Preference
 	 */
 	public static String getphno(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		String iosRegId = prefs.getString("phno", "");
		return iosRegId;
	}
 	
 	/**
 	 *To Get Saved userid from Shared Preference
 	 */
 	public static String getUSERID(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Reads the "userid" key written by saveUSERID, and returns "" before the first save.
		String iosRegId = prefs.getString("userid", "");
		return iosRegId;
	}
 	/**
   	 *count to shared Preference
   	 */
   	public static void saveCount(String count,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// The count is stored as text, not as an int. getcount returns it unparsed, and "" when
		// unset, so a caller that uses Integer.parseInt on the result must handle the empty
		// string, which throws NumberFormatException.
		editor.putString("count", count);
		editor.commit();
	}
   	/**
 	 *To Get Saved count from Shared Preference
 	 */
 	public static String getcount(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		String iosRegId = prefs.getString("count", "");
		return iosRegId;
	}
 	/**
  	 *Registration id to shared Preference
  	 */
  	public static void saveRegid(String Regid,Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// The key "Regid" is case-sensitive and must match the key in getRegid exactly.
		editor.putString("Regid", Regid);
		editor.commit();
	}
  	/**
 	 *To Get Saved registration id from Shared Preference
 	 */
 	public static String getRegid(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Returns "" when no registration id has been saved.
		String iosRegId = prefs.getString("Regid", "");
		return iosRegId;
	}
 	/**
	 * To save Username in Shared Preference; the Pwd is not kept in plain text, and one kept before is removed
	 */
	public static void setPreference(Context context, String emailUser,String pwd) {
		// Writes the username and then, in a second commit, deletes any value under "password".
		// The pwd argument is not written anywhere, so getPassword returns "" after this call.
		SharedPreferences prefs = context.getSharedPreferences(
				"GDSC", 0);
		// This is the same "username" key that setUserName writes, so whichever of the two runs
		// last decides the stored name.
		prefs.edit().putString("username", emailUser).commit();
		// Removing a key that does not exist changes nothing, so this step is harmless on a first
		// login.
		prefs.edit().remove("password").commit();
	}
	/**
	 * Get USerName from Shared Preference
	 */
	public static String getUsername(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Returns "" before either setPreference or setUserName has stored a name.
		String username = prefs.getString("username", "");
		return username;
	}
	
	/**
	 * Stores only the username and leaves any "password" entry untouched, unlike setPreference.
	 */
	public static void setUserName(Context mContext, String emailUser) {

		SharedPreferences preferences = mContext.getSharedPreferences(
				"GDSC", 0);
		SharedPreferences.Editor editor = preferences
				.edit();
		editor.putString("username",
				emailUser);
		editor.commit();

	}

	
	
	/**
	 * Get Profile Name from Shared Preference
	 */
	public static String getProfileName(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Reads the "name" key written by setProfileName. The baby tips variant uses
		// "name_babytips" instead, so the two names are independent.
		String username = prefs.getString("name", "");
		return username;
	}
	/**
	 * Get Profile Last Name from Shared Preference
	 */
	public static String getProfileLastName(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Reads the "lastname" key written by setProfileLastName.
		String username = prefs.getString("lastname", "");
		return username;
	}
	
	/**
	 * To save ProfileName in Shared Preference
	 */
	public static void setProfileName(Context context, String username) {
		
		try {
			// A null username throws NullPointerException here. That exception is not caught, so
			// nothing is saved.
			byte[] bytes = username.getBytes("UTF-8");
			// Encoding to UTF-8 and decoding back gives an equal string for well-formed text. A
			// lone surrogate char would be replaced during encoding, so only well-formed text
			// passes through unchanged.
			username = new String(bytes,"UTF-8");
			SharedPreferences prefs = context.getSharedPreferences(
					"GDSC", 0);
			prefs.edit().putString("name", username)
					.commit();

		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached
			// in practice. If it were, the name would not be saved.
			e.printStackTrace();
		}
	
	}
	
	/**
	 * To save ProfileLastName in Shared Preference
	 */
	public static void setProfileLastName(Context context, String username) {

		try {
			// Same UTF-8 round trip as setProfileName, applied to the last name and stored under
			// "lastname".
			byte[] bytes = username.getBytes("UTF-8");
			username = new String(bytes,"UTF-8");
			SharedPreferences prefs = context.getSharedPreferences(
					"GDSC", 0);
			prefs.edit().putString("lastname", username)
					.commit();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Get Password from Shared Preference
	 */
	public static String getPassword(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// No method in this class writes "password", and setPreference deletes it. After a
		// setPreference call this getter returns "".
		String password = prefs.getString("password", "");
		return password;
	}
	
	//////luanguage///////
	/**
   	 * Save Luanguage.
   	 * @param language
   	 * @param mContext 
   	 */
   	
   		
   	public static void saveLanguage(String language, Context mContext) {
   		// The language here is a string under "language". savelanguagetype keeps a separate int
   		// under "languagetype", and nothing in this class keeps the two in step.
   		SharedPreferences prefs = mContext.getSharedPreferences(
   				"GDSC", 0);
   		SharedPreferences.Editor editor = prefs.edit();
   		editor.putString("language", language);
   		editor.commit();
   	}
   	
   	
   	/**
   	 * Get saved Luanguage, "en" by default
   	 * @return
   	 */
   	public static String getLuanguage(Context mContext) {
   		SharedPreferences prefs = mContext.getSharedPreferences(
   				"GDSC", 0);
   		// Falls back to "en" when no language was saved, so first-run callers get English rather
   		// than an empty string.
   		String language = prefs.getString("language", "en");
   		return language;
   }
	/**
	 * Save Pregnancy Due Date
	 * 
	 */
	public static void setPregnancyDueDate(Context context,String pregnancyDueDate) {
		// The due date is stored as whatever string the caller passes; no format is checked or
		// parsed here.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PregnancyDueDate", pregnancyDueDate);
		editor.commit();
	}
	/**
	 * Get Pregnancy Due Date
	 * 
	 */
	public static String getPregnancyDueDate(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String pregnancyDueDate = preferences.getString("PregnancyDueDate","");
		return pregnancyDueDate;
	}
	/**
	 * Save lmbdate
	 * 
	 */
	public static void setLMBDate(Context context,String lmbDate) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The key is "Lmbdate" with a capital L. The getter below reads the same spelling.
		editor.putString("Lmbdate", lmbDate);
		editor.commit();
	}
	/**
	 * Get lmbdate
	 * 
	 */
	public static String getLMBDate(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String lmbDate = preferences.getString("Lmbdate","");
		return lmbDate;
	}
	/**
	 * Save Babby Vaccination Date
	 */
	public static void setBabbyVaccinationDate(Context context,String babbyVaccinationDate) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// setBabbyVaccinationDate and setbirthdate both write "BabbyVaccinationDate" in the
		// default file, so each call overwrites what the other saved.
		editor.putString("BabbyVaccinationDate", babbyVaccinationDate);
		editor.commit();
	}
	/**
	 * Get Babby Vaccination Date, "NILL" when not set
	 * @return 
	 * 
	 */
	public static String getBabbyVaccinationDate(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// When unset, returns the marker "NILL". getbirthdate reads the same key but defaults to
		// "", so callers must test for the marker that matches the getter they use.
		String babbyVaccinationDate = preferences.getString("BabbyVaccinationDate","NILL");
		return babbyVaccinationDate;
	}
	public static void saveIsalreadylogin(boolean islogin,Context context) {
  		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
  		// The "islogin" flag is read back by isalreadylaunched, not by a method named after login.
  		preferences.edit().putBoolean("islogin",
				islogin).commit();
  	}
  	
  	public static boolean isalreadylaunched(Context context){
  		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);    		
  		// Returns false until saveIsalreadylogin(true, ...) has run, so a fresh install counts as
  		// not logged in.
  		boolean  islogin = preferences.getBoolean("islogin", false);
  		return islogin;
  	}
  	public static void saveclicktype(int clicktype,Context context) {
  		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
  		// Stored as an int under "clicktype"; the meaning of each value is set by the callers.
  		preferences.edit().putInt("clicktype",
				clicktype).commit();
  	}
  	public static int getclicktype(Context context){
  		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);    		
  		// Returns 0 when no click type has been saved.
  		int clicktype = preferences.getInt("clicktype", 0);
  		return clicktype;
  	}
  	
  	public static void savelanguagetype(int languagetype,Context context) {
  		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
  		preferences.edit().putInt("languagetype",
				languagetype).commit();
  	}
  	public static int getlanguagetype(Context context){
  		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);    		
  		// Defaults to 1 when nothing was saved, unlike getclicktype, which defaults to 0.
  		int languagetype = preferences.getInt("languagetype", 1);
  		return languagetype;
  	}
	/**
	 * Save vaccinationnotification
	 * 
	 */
	public static void  setVaccinationNotification(Context context,String vaccinationnotification) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The vaccination notification text goes under its own key and is separate from
		// "Pregnancynotification".
		editor.putString("vaccinationnotification", vaccinationnotification);
		editor.commit();
	}
	/**
	 * Get vaccinationnotification
	 * 
	 */
	public static String getVaccinationNotification(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String vaccinationnoti = preferences.getString("vaccinationnotification","");
		return vaccinationnoti;
	}
	/**
	 * Save Babby Vaccination Date
	 * 
	 */
	public static void setbirthdate(Context context,String vacdate) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// A date saved here is exactly what getBabbyVaccinationDate returns afterwards, and the
		// reverse also holds.
		editor.putString("BabbyVaccinationDate", vacdate);
		editor.commit();
	}
	/**
	 * Get Babby Vaccination Date
	 * 
	 */
	public static String getbirthdate(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Uses the same key as getBabbyVaccinationDate but returns "" instead of "NILL" when
		// unset.
		String vacdt = preferences.getString("BabbyVaccinationDate","");
		return vacdt;
	}
	/**
	 * Save Next vaccination Date
	 * 
	 */
	public static void setNextvaccinationDate(Context context,String nextvacdate) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The next vaccination date has its own key, so changing the birth or vaccination date
		// does not move it.
		editor.putString("NextvaccinationDate", nextvacdate);
		editor.commit();
	}
	/**
	 * Get Next vaccination Date
	 * 
	 */
	public static String getNextvaccinationDate(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String nextvacdt = preferences.getString("NextvaccinationDate","");
		return nextvacdt;
	}
	/**
	 * Get Profile Name Baby tips
	 */
	public static String getProfileName_babytips(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Reads "name_babytips", which is separate from "name", so this value does not change when
		// setProfileName runs.
		String username = prefs.getString("name_babytips", "");
		return username;
	}
	/**
	 * Get Profile Last Name from Shared Preference
	 */
	public static String getProfileLastName_babaytips(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// The key is spelled "lastname_babaytips", and setProfileLastName_babytips writes that
		// exact spelling. Changing one without the other would make this always return "".
		String username = prefs.getString("lastname_babaytips", "");
		return username;
	}

	/**
	 * To save ProfileName in Shared Preference
	 */
	public static void setProfileName_babytips(Context context, String username) {
		SharedPreferences prefs = context.getSharedPreferences(
				"GDSC", 0);
		// Unlike setProfileName, this setter does no UTF-8 round trip; the string is stored as
		// given.
		prefs.edit().putString("name_babytips", username)
				.commit();
	}
	/**
	 * To save ProfileLastName in Shared Preference
	 */
	public static void setProfileLastName_babytips(Context context, String username) {
		SharedPreferences prefs = context.getSharedPreferences(
				"GDSC", 0);
		// Writes the same "lastname_babaytips" key that getProfileLastName_babaytips reads.
		prefs.edit().putString("lastname_babaytips", username)
				.commit();
	}
	
	/**
	 * To save System Time in Shared Preference
	 */
	public static void saveSystemTime(String systemTime,Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The time is kept as a string under "SYSTEM_TIME"; no parsing or format check happens
		// here.
		preferences.edit().putString("SYSTEM_TIME", systemTime).commit();
	}
	/**
	 * To get System Time in Shared Preference
	 */
	public static String getSavedTime(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// Returns "" when no time was saved, so callers comparing times must handle the empty case
		// first.
		String timmer = preferences.getString("SYSTEM_TIME","");
		return timmer;
	}
	
	/**
	 * To save QUOTES ID in Shared Preference
	 */
	public static void saveQuoteId(int id,Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The quote id is stored as an int under "QUOTES_ID".
		preferences.edit().putInt("QUOTES_ID", id).commit();
	}
	/**
	 * To get QUOTES ID in Shared Preference
	 */
	public static int getQuoteId(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// Returns 0 when no quote id was saved, and prints the value to standard output on every
		// call.
		int id = preferences.getInt("QUOTES_ID",0);
		System.out.println("Quote Id"+id);
		return id;
	}
	
	/**
	 * To save Notification Time in Shared Preference
	 */
	public static void saveNotificationTime(String notificationTime,Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The notification time string is stored unchanged under "NOTIFICATION_TIME".
		preferences.edit().putString("NOTIFICATION_TIME", notificationTime).commit();
	}
	/**
	 * To get Notification Time in Shared Preference
	 */
	public static String getNotificationTime(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		String timmer = preferences.getString("NOTIFICATION_TIME","");
		return timmer;
	}
	
	/**
	 * To save Notification On Off status in Shared Preference
	 */
	public static void saveIsNotificationOn(boolean isNotificationOn,Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		preferences.edit().putBoolean("isNotificationOn", isNotificationOn).commit();
	}
	/**
	 * To get Notification status in Shared Preference
	 */
	public static boolean IsNotificationOn(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// Notifications count as on until saveIsNotificationOn(false, ...) is called, because the
		// default is true.
		boolean isNotificationOn = preferences.getBoolean("isNotificationOn",true);
		return isNotificationOn;
	}
	/**
	 * Save Pregnancynotification
	 * 
	 */
	public static void  setPregnancyNotification(Context context,String pregnancynotification) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The key "Pregnancynotification" starts with a capital P, and the getter below uses the
		// same spelling.
		editor.putString("Pregnancynotification", pregnancynotification);
		editor.commit();
	}
	/**
	 * Get Pregnancy notification
	 * 
	 */
	public static String getPregnancyNotification(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String pregnancynoti = preferences.getString("Pregnancynotification","");
		return pregnancynoti;
	}
	/**
	 * Save appDate
	 * 
	 */
	public static void  setAppDate(Context context,String appdate) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// "Appdate" and "Appdatetemp" are separate keys, so setting one never changes the other.
		editor.putString("Appdate", appdate);
		editor.commit();
	}
	/**
	 * Get appdate
	 * 
	 */
	public static String getAppDate(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String appDate = preferences.getString("Appdate","");
		return appDate;
	}
	/**
	 * Save app date temp
	 * 
	 */
	public static void  setAppDateTemp(Context context,String appdatetemp) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored under "Appdatetemp" in the default file, next to "Appdate".
		editor.putString("Appdatetemp", appdatetemp);
		editor.commit();
	}
	/**
	 * Get app date temp
	 * 
	 */
	public static String getAppDateTemp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String appDatetemp = preferences.getString("Appdatetemp","");
		return appDatetemp;
	}
	/**
	 * Save theme count
	 * 
	 */
	public static void  setThemeCount(Context context,int count) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// This count limits the outer loop in getThemeList. setThemeList sets it to the list size;
		// a larger value stored here would make getThemeList build extra models whose fields are
		// all "" or 0.
		editor.putInt("themecount", count);
		editor.commit();
	}
	/**
	 * Get theme Count
	 * 
	 */
	public static int getthemeCount(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		int c = preferences.getInt("themecount",0);
		return c;
	}
	/**
	 * Save tab count
	 * 
	 */
	public static void  setTabCount(Context context,int count) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The tab count limits how many position and name entries getThemeList reads back for each
		// theme.
		editor.putInt("tabcount", count);
		editor.commit();
	}
	/**
	 * Get tabcount
	 * 
	 */
	public static int getTabCount(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		int c = preferences.getInt("tabcount",0);
		return c;
	}
	/**
	 * Save theme Model List, with the position and name lists of the first theme
	 * 
	 */
	public static void  setThemeList(Context context,ArrayList<ThemeModel> themeModelList) {
		// Precondition: themeModelList must hold at least one element, or get(0) throws
		// IndexOutOfBoundsException; a null list throws NullPointerException.
		SharedPreferences preferences = context.getSharedPreferences(
				"themeModel", 0);
		ArrayList<String> posL = new ArrayList<String>();
		ArrayList<String> nameL = new ArrayList<String>();
		// Only the first model's position and name lists are saved. On read, every model gets
		// these same lists back.
		posL = themeModelList.get(0).getPositionList();
		nameL=themeModelList.get(0).getNameList();
		// The tab count is the size of the name list alone. For example, 4 positions and 3 names
		// store tabcount 3, so only posl0 to posl2 are read back. With fewer positions than names,
		// the missing posl entries read as "" unless an earlier save left them behind.
		setTabCount(context, nameL.size());
		// The counts are written to the default file before any theme key is written to
		// "themeModel".
		setThemeCount(context, themeModelList.size());
		
		// Each field of theme i goes to its own key, the field prefix plus i; for example, theme
		// 2's navbar colour is stored under "tnavbar2". Every put is committed on its own, so each
		// theme takes fourteen separate commits.
		for (int i = 0; i < themeModelList.size(); i++) {
			preferences.edit().putString("tappstatus" + i,
					themeModelList.get(i).getAPP_STATUS()).commit();
			preferences.edit().putString("thomebtn" + i,
					themeModelList.get(i).getHOME_CHECKIN_BTN()).commit();
			preferences.edit().putInt("talerttxt" + i,
					themeModelList.get(i).getRGB_VALUE_ALTERTEXT()).commit();
			preferences.edit().putInt("tevenrow" + i,
					themeModelList.get(i).getRGB_VALUE_EVENROW()).commit();
			preferences.edit().putInt("tevenrowtransparent" + i,
					themeModelList.get(i).getRGB_VALUE_EVENROW_TRANSPARENT())
					.commit();
			preferences.edit().putInt("tglobaltxt" + i,
					themeModelList.get(i).getRGB_VALUE_GLOBALTEXT()).commit();
			preferences.edit().putInt("tnavbar" + i,
					themeModelList.get(i).getRGB_VALUE_NAVBAR()).commit();
			preferences.edit().putInt("toddrow" + i,
					themeModelList.get(i).getRGB_VALUE_ODDROW()).commit();
			preferences.edit().putInt("toddtransparent" + i,
					themeModelList.get(i).getRGB_VALUE_ODDROW_TRANSPARENT())
					.commit();
			preferences.edit().putInt("tvseparator" + i,
					themeModelList.get(i).getRGB_VALUE_SEPARATOR()).commit();
			preferences.edit().putInt("ttabbg" + i,
					themeModelList.get(i).getRGB_VALUE_TABBG()).commit();
			preferences.edit().putInt("ttablebg" + i,
					themeModelList.get(i).getRGB_VALUE_TABLEBG()).commit();
			preferences.edit().putInt("ttablebgtransparent" + i,
					themeModelList.get(i).getRGB_VALUE_TABLEBG_TRANSPARENT())
					.commit();
			preferences.edit().putInt("ttitletxt" + i,
					themeModelList.get(i).getRGB_VALUE_TITLETEXT()).commit();
		}
		
		// Index keys beyond the new sizes, left by an earlier and longer save, are not removed.
		// They stay out of reach only while the stored counts are smaller than their index.
		for (int i = 0; i <posL.size() ; i++) {
			preferences.edit().putString("posl" + i,posL.get(i)).commit();
		}
		for (int i = 0; i <nameL.size() ; i++) {
			preferences.edit().putString("namel" + i,nameL.get(i)).commit();
		}
	}
	/**
	 * get theme modelList
	 * 
	 */
	public static ArrayList<ThemeModel> getThemeList(Context context) {
		// Rebuilds the list from the keys setThemeList wrote. With no saved themes the count is 0
		// and the result is an empty list, never null.
		SharedPreferences preferences =context.getSharedPreferences(
				"themeModel", 0);
		ArrayList<ThemeModel> themeModelList = new ArrayList<ThemeModel>();
		// getthemeCount is read again from the default file on every loop test, not once before
		// the loop.
		for (int i = 0; i<getthemeCount(context) ; i++) {
			ArrayList<String> posList = new ArrayList<String>();
			ArrayList<String> namelist = new ArrayList<String>();
			ThemeModel thmodel = new ThemeModel();
			// A missing string field comes back as "" and a missing colour as 0, so a partly saved
			// theme still produces a model.
			thmodel.setAPP_STATUS(preferences.getString("tappstatus" + i, ""));
			thmodel.setHOME_CHECKIN_BTN(preferences
					.getString("thomebtn" + i, ""));
			thmodel.setRGB_VALUE_ALTERTEXT(preferences.getInt("talerttxt" + i,
					0));
			thmodel.setRGB_VALUE_EVENROW(preferences.getInt("tevenrow" + i, 0));
			thmodel.setRGB_VALUE_EVENROW_TRANSPARENT(preferences.getInt(
					"tevenrowtransparent" + i, 0));
			thmodel.setRGB_VALUE_GLOBALTEXT(preferences
					.getInt("tglobaltxt" + i, 0));
			thmodel.setRGB_VALUE_NAVBAR(preferences.getInt("tnavbar" + i, 0));
			thmodel.setRGB_VALUE_ODDROW(preferences.getInt("toddrow" + i, 0));
			thmodel.setRGB_VALUE_ODDROW_TRANSPARENT(preferences.getInt(
					"toddtransparent" + i, 0));
			thmodel.setRGB_VALUE_SEPARATOR(preferences.getInt("tvseparator" + i,
					0));
			thmodel.setRGB_VALUE_TABBG(preferences.getInt("ttabbg" + i, 0));
			thmodel.setRGB_VALUE_TABLEBG(preferences.getInt("ttablebg" + i, 0));
			thmodel.setRGB_VALUE_TABLEBG_TRANSPARENT(preferences.getInt(
					"ttablebgtransparent" + i, 0));
			thmodel.setRGB_VALUE_TITLETEXT(preferences.getInt("ttitletxt" + i,
					0));

			// Both inner loops read the same posl and namel keys for every theme, so every model
			// gets equal contents in its own list objects. For example, with tabcount 3 each model
			// gets posl0 to posl2 and namel0 to namel2.
			for (int j = 0; j < getTabCount(context); j++) {
				posList.add(preferences.getString("posl" + j, ""));
			}
			for (int j = 0; j < getTabCount(context); j++) {
				namelist.add(preferences.getString("namel" + j, ""));
			}

			thmodel.setPositionList(posList);
			thmodel.setNameList(namelist);

			themeModelList.add(thmodel);
		}

		// Models keep the order of their saved index, so index 0 comes first, as it did in the
		// list passed to setThemeList.
		return themeModelList;
	}
	/**
	 * Save Baby Vaccination Id
	 * 
	 */
	public static void setProfileIDBabyVaccination(Context context,String profileId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"GDSC", 0);
		// The baby vaccination profile id is stored in "GDSC" under "ProfileIDBabyVaccination".
		prefs.edit().putString("ProfileIDBabyVaccination", profileId)
				.commit();
	}
	/**
	 * Get  Baby Vaccination Id
	 * 
	 */
	public static String getProfileIDBabyVaccination(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"GDSC", 0);
		// Returns "" when no profile id was saved.
		String profileId = prefs.getString("ProfileIDBabyVaccination", "");
		return profileId;
	}
	
	/**
	 * To save Theme Status in Shared Preference
	 */
	public static void setThemeStatus(Context context, String themeStatus) {
		SharedPreferences prefs = context.getSharedPreferences(
				"rbhhospv6", 0);
		// The theme status is the only value this class keeps in the "rbhhospv6" file. It is a
		// string, separate from the int theme count.
		prefs.edit().putString("themestatus", themeStatus)
				.commit();
	}

	/**
	 * Get Theme Status from Shared Preference
	 */
	public static String getThemeStatus(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"rbhhospv6", 0);
		// Returns the string "0" when unset, so callers compare with "0" rather than with the
		// number 0.
		String s = prefs.getString("themestatus", "0");
		return s;
	}
	/**
  	 *city to shared Preference
  	 */
	public static void savecity(String language, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The parameter named language carries the city; it is stored under "city".
		preferences.edit().putString("city", language).commit();
	}
	public static String getcity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// Returns "" when no city was saved.
		String language = preferences.getString("city", "");
		return language;
	}
  	
	
  	
  	//country to shared Preference
  	public static void savecountry(String language, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The parameter named language carries the country, stored under "country".
		preferences.edit().putString("country", language).commit();
	}
	public static String getcountry(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		String language = preferences.getString("country", "");
		return language;
	}
	
	
	//gender to shared Preference
  	public static void saveGender(String language, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The parameter named language carries the gender, stored under "gender".
		preferences.edit().putString("gender", language).commit();
	}
	public static String getGender(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		String language = preferences.getString("gender", "");
		return language;
	}
	
	public static void savevcode(String language, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The parameter named language carries the vcode value, stored under "vcode"; the getter
		// returns "" when it is unset.
		preferences.edit().putString("vcode", language).commit();
	}
	public static String getvcode(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		String language = preferences.getString("vcode", "");
		return language;
	}
	
	public static void saveRegistrationStatus(int regstatus, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The registration status is an int. The getter returns 0 when nothing has been saved, so
		// 0 also stands for the never-set case.
		preferences.edit().putInt("regstatus", regstatus).commit();
	}
	public static int getRegistrationStatus(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		int regstatus = preferences.getInt("regstatus", 0);
		return regstatus;
	}
	/**
	 * To save Alert On Off status in Shared Preference
	 */
	public static void saveIsAlertOn(boolean isAlertOn,Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// Stored under "isAlertOn", separate from the notification switch "isNotificationOn".
		preferences.edit().putBoolean("isAlertOn", isAlertOn).commit();
	}
	/**
	 * To get Alert status in Shared Preference
	 */
	public static boolean IsAlertOn(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// Alerts count as on until saveIsAlertOn(false, ...) is called, because the default is
		// true.
		boolean isAlertOn = preferences.getBoolean("isAlertOn",true);
		return isAlertOn;
	}
	/**
	 * To save Medication Calendar Event Ids in Shared Preference
	 */
	public static void saveMedicationCalendarEventId(Context context,String calendarEventIds) {
		
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The calendar event ids are kept as one string. No splitting or joining happens here: the
		// string is stored and returned whole.
		preferences.edit().putString("medication_calendarEventIds", calendarEventIds).commit();
	}
	/**
	 * To get Medication Calendar Event Ids in Shared Preference
	 */
	public static String getMedicationCalendarEventId(Context context) {
		
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		String eventId = preferences.getString("medication_calendarEventIds","");
		return eventId;
	}
	/**
	 * To save Appointment Calendar Event Ids in Shared Preference
	 */
	public static void saveAppointmentCalendarEventId(Context context,String calendarEventIds) {
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// Appointment ids use a different key from medication ids, so saving one list leaves the
		// other intact.
		preferences.edit().putString("appointment_calendarEventIds", calendarEventIds).commit();
	}
	/**
	 * To get Appointment Calendar Event Ids in Shared Preference
	 */
	public static String getAppointmentCalendarEventId(Context context) {
		
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		String eventId = preferences.getString("appointment_calendarEventIds","");
		return eventId;
	}
	/**
	 * To save Appointment Alert Click Id in Shared Preference
	 */
	public static void saveAppointmentClickId(Context context,int appClickId) {
		
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		// The click id is an int, and getAppointmentClickId returns 0 when it was never saved.
		preferences.edit().putInt("appointment_ClickId", appClickId).commit();
	}
	
	/**
	 * To get Appointment Alert Click Id in Shared Preference
	 */
	public static int getAppointmentClickId(Context context) {
		
		SharedPreferences preferences = context.getSharedPreferences(
				"GDSC", 0);
		int clickId = preferences.getInt("appointment_ClickId",0);
		return clickId;
	}
	/**
	 * Save Pregnacy Table Time stamp
	 * 
	 */
	public static void  setPregnancyTableTimeStamp(Context context,String timeStamp) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The key "PreganacyTableTimeStamp" is spelled the same way in the getter below; both must
		// change together.
		editor.putString("PreganacyTableTimeStamp", timeStamp);
		editor.commit();
	}
	/**
	 * Get pregncy timestamp
	 * 
	 */
	public static String getPregnancyTableTimeStamp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String timeStamp = preferences.getString("PreganacyTableTimeStamp","");
		return timeStamp;
	}
	/**
	 * Save Pregnacy Table Arabic Time stamp
	 * 
	 */
	public static void  setPregnancyTableArabicTimeStamp(Context context,String timeStamp) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The Arabic table has its own timestamp key, so updating one language's stamp leaves the
		// other's unchanged.
		editor.putString("PreganacyTableArabicTimeStamp", timeStamp);
		editor.commit();
	}
	/**
	 * Get pregncy Arabic timestamp
	 * 
	 */
	public static String getPregnancyTableArabicTimeStamp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" when no Arabic pregnancy table timestamp has been saved.
		String timeStamp = preferences.getString("PreganacyTableArabicTimeStamp","");
		return timeStamp;
	}
	/**
	 * Save Vaccine Table Time Stamp
	 * 
	 */
	public static void  setVaccineTableTimeStamp(Context context,String timeStamp) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The vaccine table timestamp is stored as text in the default file.
		editor.putString("VaccineTableTimeStamp", timeStamp);
		editor.commit();
	}
	/**
	 * Get Vaccine Table Time Stamp
	 * 
	 */
	public static String getVaccineTableTimeStamp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String timeStamp = preferences.getString("VaccineTableTimeStamp","");
		return timeStamp;
	}
	/**
	 * Save Vaccine Table Arabic Time Stamp
	 * 
	 */
	public static void  setVaccineTableArabicTimeStamp(Context context,String timeStamp) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The Arabic vaccine stamp is kept under a separate key from the non-Arabic one.
		editor.putString("VaccineTableArabicTimeStamp", timeStamp);
		editor.commit();
	}
	/**
	 * Get Vaccine Table Arabic Time Stamp
	 * 
	 */
	public static String getVaccineTableArabicTimeStamp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String timeStamp = preferences.getString("VaccineTableArabicTimeStamp","");
		return timeStamp;
	}
	
	/**
	 * Save Quotes Table Time Stamp
	 * 
	 */
	public static void  setQuotesTableTimeStamp(Context context,String timeStamp) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The quotes table timestamp is stored as text; "" from the getter means it was never set.
		editor.putString("QuotesTableTimeStamp", timeStamp);
		editor.commit();
	}
	/**
	 * Get Quotes Table Time Stamp
	 * 
	 */
	public static String getQuotesTableTimeStamp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String timeStamp = preferences.getString("QuotesTableTimeStamp","");
		return timeStamp;
	}
	/**
	 * Save Quotes Table Arabic Time Stamp
	 * 
	 */
	public static void  setQuotesTableArabicTimeStamp(Context context,String timeStamp) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The Arabic quotes stamp is kept under its own key, next to "QuotesTableTimeStamp".
		editor.putString("QuotesTableArabicTimeStamp", timeStamp);
		editor.commit();
	}
	/**
	 * Get Quotes Table Arabic Time Stamp
	 * 
	 */
	public static String getQuotesTableArabicTimeStamp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String timeStamp = preferences.getString("QuotesTableArabicTimeStamp","");
		return timeStamp;
	}
	/**
	 * Save Facebook Url
	 * 
	 */
	public static void  setFacebookUrl(Context context,String URL) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Each social link has its own key in the default file, and an unset link reads back as
		// "".
		editor.putString("facebook_url", URL);
		editor.commit();
	}
	/**
	 * Get Facebook Url
	 * 
	 */
	public static String getFacebookUrl(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String URL = preferences.getString("facebook_url","");
		return URL;
	}
	/**
	 * Save Twitter Url
	 * 
	 */
	public static void  setTwitterUrl(Context context,String URL) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored under "twitter_url"; no URL format check is made.
		editor.putString("twitter_url", URL);
		editor.commit();
	}
	/**
	 * Get Twitter Url
	 * 
	 */
	public static String getTwitterUrl(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String URL = preferences.getString("twitter_url","");
		return URL;
	}

	/**
	 * Save Linked In Url
	 * 
	 */
	public static void  setLinkedInUrl(Context context,String URL) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The key "linkedIn_url" has a capital I, matching the getter.
		editor.putString("linkedIn_url", URL);
		editor.commit();
	}
	/**
	 * Get Linked In Url
	 * 
	 */
	public static String getLinkedInUrl(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String URL = preferences.getString("linkedIn_url","");
		return URL;
	}
	/**
	 * Save Youtube Url
	 * 
	 */
	public static void  setYoutubeUrl(Context context,String URL) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored under "youtube_url" in the default file.
		editor.putString("youtube_url", URL);
		editor.commit();
	}
	/**
	 * Get Youtube Url
	 * 
	 */
	public static String getYoutubeUrl(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String URL = preferences.getString("youtube_url","");
		return URL;
	}

	/**
	 * Save Pinterest Url
	 * 
	 */
	public static void  setPinterestUrl(Context context,String URL) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored under "pinterest_url" in the default file.
		editor.putString("pinterest_url", URL);
		editor.commit();
	}
	/**
	 * Get Pinterest Url
	 * 
	 */
	public static String getPinterestUrl(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String URL = preferences.getString("pinterest_url","");
		return URL;
	}
	/**
	 * Getting saved Emeregency message template
	 */
	
	public static String getSavedEmeregencymessageTemplate(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The key "emeregency_message_template" must match the spelling in the setter below.
		String URL = preferences.getString("emeregency_message_template","");
		return URL;
	}
	
	/**
	 * Setting Emeregency message template
	 */
	
	public static void setSavedEmeregencymessageTemplate(Context context,String message){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Replaces any earlier template completely; no merging is done.
		editor.putString("emeregency_message_template",message );
		editor.commit();
	}
	
	/**Set Ambulance Request id
	 * */
	
	public static void setAmbulanceRequestId(Context context,String amb_id){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The ambulance request id is stored as text under "amb_id".
		editor.putString("amb_id",amb_id );
		editor.commit();
	}
	
	/**Get Ambulance Request id
	 * */
	
	public static String getAmbulanceRequestId(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" when no ambulance request id has been saved.
		String URL = preferences.getString("amb_id","");
		return URL;
	}
	
	/**Set Ambulance Hospital Location
	 * */
	
	public static void setAmbulanceHospitalLocation(Context context,String amb_id){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The parameter named amb_id carries the hospital location, which is stored under
		// "hosp_loc" and not under "amb_id".
		editor.putString("hosp_loc",amb_id );
		editor.commit();
	}
	
	/**Get Ambulance Hospital Location
	 * */
	
	public static String getAmbulanceHospitalLocation(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String URL = preferences.getString("hosp_loc","");
		return URL;
	}
	
	/**Set User Full Name
	 * */
	
	public static void setUserFullName(Context context,String name){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored under "user_full_name" in the default file, separate from the "fullname" entry in
		// "GDSC".
		editor.putString("user_full_name",name );
		editor.commit();
	}
	
	/**Get User Full Name
	 * */
	
	public static String getUserFullName(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("user_full_name","");
		return name;
	}
	
	/**Set Saved His username
	 * */
	
	public static void setHISUserName(Context context,String HISUserName){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Read back by getHISUserName from the same "his_user_name" key in the default file.
		editor.putString("his_user_name", HISUserName);
		editor.commit();
	}
	
	/**Get Saved HIS Username
	 * */
	
	public static String getHISUserName(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String HISUserName = preferences.getString("his_user_name", "");
		return HISUserName;
	}
	
	
	/**Set Saved His Password
	 * */
	
	public static void setHISUserPassword(Context context,String HISUserPassword){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Read back by getHISUserPassword from the "his_user_password" key.
		editor.putString("his_user_password", HISUserPassword);
		editor.commit();
	}
	
	/**Get Saved HIS Password
	 * */
	
	public static String getHISUserPassword(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String HISUserPassword = preferences.getString("his_user_password", "");
		return HISUserPassword;
	}  
	
	/*Set His document Id and File Data
	 * */
	
	public static void setDumentTypeIdAndData(Context context,String docTypeId,String docData){
		// Both values are put on one editor and applied in a single commit, so the type id and the
		// data are saved together as a pair.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("his_doc_type", docTypeId);
		editor.putString("his_doc_data", docData);
		editor.commit();
	}
	
	/**
	 * Method to get HIS Document id
	 */
	
	public static String getHISDocumentId(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns the type id from the last setDumentTypeIdAndData call, or "" if there was none.
		String docTypeId = preferences.getString("his_doc_type", "");
		return docTypeId;
	}
	
	/**
	 * Method to get HIS File Data
	 */
	
	public static String getHISDocumentData(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns the data saved together with that type id, or "" if none was saved.
		String docData = preferences.getString("his_doc_data", "");
		return docData;
	}
}
