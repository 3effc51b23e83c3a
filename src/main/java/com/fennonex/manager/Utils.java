package com.fennonex.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.model.ScreenResolution;
import com.fennonex.reciever.NotificationService;
import com.fennonex.theme.SetTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers used across the app: connectivity, toasts, field errors, dates, language, theme
 * colours, files, and two server checks. Dates are formatted with Locale.ENGLISH so their digits
 * parse back whatever language is applied.
 */
public class Utils {

	/**
	 * The stored notification times, 24-hour, as NotificationReciever parses them and
	 * TipsOftheDay stores them.
	 */
	private static final String NOTIFICATION_FORMAT = "dd/MM/yyyy HH:mm";

	/******************* Network *******************************************/

	/** true when a network connection is up */
	public static boolean checkInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Without a connection, shows the internet-check toast and finishes the activity. Safe to
	 * call off the UI thread.
	 */
	public static void checkInternetAndFinish(final Activity activity) {
		if (!checkInternet(activity)) {
			runOnMainThread(new Runnable() {
				public void run() {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.Internet_check),
							Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			});
		}
	}

	/**
	 * Checks that the signed-in user still exists: GETs url followed by the saved user id. A
	 * "response" whose "status" is "InvalidUser" clears the saved user id, login and
	 * registration state, so the gated screens ask to register again. Does nothing when no user
	 * id is saved or no answer comes. Throws when the answer is not the expected JSON.
	 */
	public static void userExistingCheck(String url, Activity activity)
			throws JSONException {
		String userId = AppPreferenceManager.getUSERID(activity);
		if (userId.equals("")) {
			return;
		}
		String response = new InternetManager(url + userId).URLRequest();
		if (response != null && !response.equals("")) {
			String status = new JSONObject(response).getJSONObject("response")
					.optString("status");
			if (status.equalsIgnoreCase("InvalidUser")) {
				AppPreferenceManager.saveUSERID("", activity);
				AppPreferenceManager.saveIsalreadylogin(false, activity);
				AppPreferenceManager.saveRegistrationStatus(0, activity);
			}
		}
	}

	/**
	 * POSTs user_id to url and saves the "message" of its "response" as the emergency message
	 * template. Failures are only logged. Runs the request on the calling thread.
	 */
	public static void getEmergencyMessageTemplateFromApi(String url,
			Activity activity) {
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };
		try {
			String response = new InternetManager(url).commonPostData(url, name, value);
			if (response != null && !response.equals("")) {
				String message = new JSONObject(response).getJSONObject("response")
						.optString("message");
				if (!message.equals("")) {
					AppPreferenceManager.setSavedEmeregencymessageTemplate(activity, message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/******************* Toasts and dialogs ********************************/

	/** Short toast; safe to call off the UI thread */
	public static void showToast(String message, Context context) {
		toast(context, message);
	}

	/** Short toast; safe to call off the UI thread */
	public static void showtoast(Context context, String message) {
		toast(context, message);
	}

	/** A dialog with title, message and an OK button that closes it */
	public static void DialogShow(Activity activity, String message, String title) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveButton(activity.getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.show();
	}

	/**
	 * Tells that location is off (message) and offers the location settings. Cancel only closes
	 * the dialog.
	 */
	public static void alertGps(final Context context, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setMessage(message);
		alert.setCancelable(false);
		alert.setPositiveButton(context.getResources().getString(R.string.settings),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
		alert.setNegativeButton(context.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alert.show();
	}

	/** Hides the soft keyboard of the activity's focused view */
	public static void hideKeyBoard(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/******************* Field errors and validation ************************/

	/** Shows message as the field's error and moves the focus to it */
	public static void setErrorForEditText(EditText editText, String message) {
		editText.setError(message);
		editText.requestFocus();
	}

	/** Shows message as the view's error */
	public static void setErrorForTextView(TextView textView, String message) {
		textView.setError(message);
	}

	/** From now on the field shows message while it is empty and no error once text is typed */
	public static void textWatcherForEditText(EditText editText, String message) {
		textWatcherForTextView(editText, message);
	}

	/**
	 * Same as textWatcherForEditText, for the phone field whose country code the spinner fills
	 * (type 1 is that phone field, the only caller's use).
	 */
	public static void textWatcherForSpinnerEditText(EditText editText,
			String message, int type) {
		textWatcherForTextView(editText, message);
	}

	/** From now on the view shows message while it is empty and no error once text is typed */
	public static void textWatcherForTextView(final TextView textView,
			final String message) {
		textView.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().trim().length() == 0) {
					textView.setError(message);
				} else {
					textView.setError(null);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/** A country code and number: an optional "+" then 8 to 15 digits, spaces ignored */
	public static boolean isValidPhoneNumber(String phone) {
		return phone != null && phone.replaceAll(" ", "").matches("\\+?[0-9]{8,15}");
	}

	/** Medical record numbers start with "00" */
	public static boolean isValidMrNumber(String mrno) {
		return mrno != null && mrno.trim().startsWith("00");
	}

	/******************* Device *********************************************/

	/** The device's ANDROID_ID, or "" when there is none */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}

	/** Screen width in pixels */
	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Screen width and height in pixels */
	public static ScreenResolution deviceDimensions(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new ScreenResolution(metrics.widthPixels, metrics.heightPixels);
	}

	/** Greatest common divisor */
	public static int GCD(int a, int b) {
		return b == 0 ? a : GCD(b, a % b);
	}

	/******************* Language *******************************************/

	/** Applies the saved language ("en" or "ar") to the app's resources */
	public static void languageChange(Context context) {
		Locale locale = new Locale(AppPreferenceManager.getLuanguage(context));
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/**
	 * Asks to switch between English and Arabic. Yes saves and applies the other language and its
	 * language type, clears the app dates, reloads the theme (theme status "0": the default theme,
	 * which needs a connection; otherwise through the app-status check) and recreates the
	 * activity in the new language.
	 */
	public static void switchlanguagealert(final Activity activity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder
				.setMessage(activity.getString(R.string.change_language))
				.setCancelable(false)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (AppPreferenceManager.getLuanguage(activity).equals("en")) {
									AppPreferenceManager.saveLanguage("ar", activity);
									AppPreferenceManager.savelanguagetype(2, activity);
								} else {
									AppPreferenceManager.saveLanguage("en", activity);
									AppPreferenceManager.savelanguagetype(1, activity);
								}
								languageChange(activity);
								AppPreferenceManager.setAppDate(activity, "");
								AppPreferenceManager.setAppDateTemp(activity, "");
								if (AppPreferenceManager.getThemeStatus(activity)
										.equalsIgnoreCase("0")) {
									if (checkInternet(activity)) {
										new SetTheme(activity, "sliding").getDefaultTheme();
									} else {
										showToast(activity.getResources().getString(
												R.string.Internet_check), activity);
									}
								} else {
									appStatusCall(activity);
								}
								activity.recreate();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		alertDialogBuilder.create().show();
	}

	/**
	 * The app-status check before a server theme is loaded: status "1" loads the theme, any other
	 * asks to renew the subscription.
	 */
	public static void appStatusCall(final Activity activity) {
		if (!checkInternet(activity)) {
			showToast(activity.getResources().getString(R.string.Internet_check), activity);
			return;
		}
		String[] name = { "app_id" };
		String[] value = { "YOUR_APP_ID" };
		Apimanager apicalls = new Apimanager(
				"http://203.0.113.10:8081/RBH/api/home/getappstatus", name, value,
				activity, true);
		apicalls.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			public void dataDownloadedSuccessfully(String response) {
				try {
					JSONObject resObject = new JSONArray(response).getJSONObject(0);
					String status = resObject.optString("app_status");
					String appDate = resObject.optString("publishedon");
					if (status.equalsIgnoreCase("1")) {
						if (!appDate.equalsIgnoreCase(AppPreferenceManager.getAppDate(activity))) {
							AppPreferenceManager.setAppDate(activity, "");
							AppPreferenceManager.setAppDateTemp(activity, appDate);
						}
						new SetTheme(activity, "sliding").getThemeApi();
					} else {
						showToast(activity.getResources().getString(
								R.string.renewSubscription), activity);
					}
				} catch (JSONException e) {
					showToast(activity.getResources().getString(
							R.string.common_error_message), activity);
				}
			}
		});
		apicalls.execute();
	}

	/******************* Notifications **************************************/

	/**
	 * Sets the daily tip time to the next 08:00 when none is saved, and starts NotificationService,
	 * which registers the receivers for the minute ticks.
	 */
	public static void settimeforNotification(Activity activity) {
		if (AppPreferenceManager.getNotificationTime(activity).equals("")) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 8);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			AppPreferenceManager.saveNotificationTime(
					formatDateForNotification(calendar.getTimeInMillis()), activity);
		}
		activity.startService(new Intent(activity, NotificationService.class));
	}

	/** millis as "dd/MM/yyyy HH:mm" */
	public static String formatDateForNotification(long millis) {
		return format(NOTIFICATION_FORMAT).format(new Date(millis));
	}

	/**
	 * date ("dd/MM/yyyy HH:mm") moved by days (negative goes back), in the same pattern. Returns
	 * date unchanged when it does not parse.
	 */
	public static String addDatedd_mm_yyyy(String date, int days) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format(NOTIFICATION_FORMAT).parse(date));
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return format(NOTIFICATION_FORMAT).format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/** Now as "dd/MM/yyyy HH:mm", the saved time of the shown quote */
	public static String getCurrentTime() {
		return format(NOTIFICATION_FORMAT).format(new Date());
	}

	/** true when the saved time (from getCurrentTime) falls on today */
	public static boolean dateComparisonToday(String savedTime) {
		try {
			Date date = format("dd/MM/yyyy").parse(savedTime);
			return format("dd/MM/yyyy").format(date).equals(
					format("dd/MM/yyyy").format(new Date()));
		} catch (ParseException e) {
			return false;
		}
	}

	/** {hour of day, minute} of now */
	public static int[] getCurrentTimeForPicker() {
		Calendar calendar = Calendar.getInstance();
		return new int[] { calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE) };
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/******************* Dates **********************************************/

	/** Two digits: 5 gives "05" */
	public static String checkDigit(int number) {
		return number <= 9 ? "0" + number : String.valueOf(number);
	}

	/**
	 * The birth date ("dd/MM/yyyy") plus days, at 08:00, as "yyyy-MM-dd HH:mm:ss" for
	 * CalendarManager. Returns "" when the date does not parse.
	 */
	public static String addDate(String date, int days) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format("dd/MM/yyyy").parse(date));
			calendar.add(Calendar.DAY_OF_MONTH, days);
			calendar.set(Calendar.HOUR_OF_DAY, 8);
			return format("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Today as "MM/dd/yyyy" */
	public static String getCurrentDate() {
		return format("MM/dd/yyyy").format(new Date());
	}

	/** A "dd/MM/yyyy" date as "MM/dd/yyyy", to compare with getCurrentDate */
	public static String getTimeStampMMDDYYYY(String date) {
		return convert(date, "dd/MM/yyyy", "MM/dd/yyyy");
	}

	/**
	 * A "MM-dd-yyyy" date (as the date pickers write it) as the Date of that day's start; compare
	 * it with dateComprisonTodayb. Returns null when it does not parse.
	 */
	@SuppressWarnings("deprecation")
	public static Date getTimeStampMM_DD_YYYY(String date) {
		try {
			String[] parts = date.trim().split("-");
			return new Date(Integer.parseInt(parts[2]) - 1900, Integer.parseInt(parts[0]) - 1,
					Integer.parseInt(parts[1]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** true when date (a day's start) is not after today */
	public static boolean dateComprisonTodayb(Date date) {
		return date != null && !date.after(today());
	}

	/** true when date (a day's start) is today or later */
	public static boolean dateComprisonToday(Date date) {
		return !date.before(today());
	}

	/** true when next is on or after previous */
	public static boolean dateComprison(Date previous, Date next) {
		return !next.before(previous);
	}

	/** Epoch millis as "yyyy-MM-dd HH:mm:ss", read back by getTimeStamp */
	public static String convertMillisecondsToDate(long millis) {
		return format("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** A "yyyy-MM-dd HH:mm:ss" time as a Date, or null when it does not parse */
	public static Date getTimeStamp(String date) {
		try {
			return format("yyyy-MM-dd HH:mm:ss").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A tweet's created_at ("EEE MMM dd HH:mm:ss Z yyyy") as "dd MMM yyyy" */
	public static String convertDate(String date) {
		return convert(date, "EEE MMM dd HH:mm:ss Z yyyy", "dd MMM yyyy");
	}

	/** The birth date ("d/MM/yyyy" from the picker) as "dd/MM/yyyy" */
	public static String convertDates(String date) {
		return convert(date, "dd/MM/yyyy", "dd/MM/yyyy");
	}

	/** A server date ("yyyy-MM-dd", time ignored) as "MM-dd-yyyy" */
	public static String convertDatesMMDDYYYY(String date) {
		return convert(date, "yyyy-MM-dd", "MM-dd-yyyy");
	}

	/** A family member's dofb as the server sends it ("yyyy-MM-dd"), as "dd-MM-yyyy" */
	public static String convetionInbabyTips(String date) {
		return convert(date.replace("/", "-"), "yyyy-MM-dd", "dd-MM-yyyy");
	}

	/** The insurance validity as the server sends it ("yyyy-MM-dd"), as "dd/MM/yyyy" */
	public static String convertWithDateFirst(String date) {
		return convert(date, "yyyy-MM-dd", "dd/MM/yyyy");
	}

	/** The last eye check as posted, month first ("MM-dd-yyyy"), as "dd-MM-yyyy" */
	public static String convertWithDateFirstandTimeReport(String date) {
		return convert(date.replace("/", "-"), "MM-dd-yyyy", "dd-MM-yyyy");
	}

	/** A server time stamp ("yyyy-MM-dd", time ignored) as "dd/MM/yyyy", for graph labels */
	public static String convertWithDateForgraph(String date) {
		return convert(date, "yyyy-MM-dd", "dd/MM/yyyy");
	}

	/**
	 * date read with inputFormat and written with outputFormat. Returns date unchanged when it
	 * does not parse (e.g. when it is already in outputFormat).
	 */
	public static String formatDateWithInput(String date, String outputFormat,
			String inputFormat) {
		return convert(date, inputFormat, outputFormat);
	}

	/******************* Theme, assets, files and urls ***********************/

	/** The text of an asset file, or null when it cannot be read */
	public static String loadJSONFromAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			return new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** "r,g,b" as an opaque colour; 0 when it is not three numbers */
	public static int rgbSpliter(String rgb) {
		try {
			String[] parts = rgb.split(",");
			return Color.rgb(Integer.parseInt(parts[0].trim()),
					Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** "r,g,b" as a half-transparent colour (the *_TRANSPARENT theme values) */
	public static int argbSpliter(String rgb) {
		int color = rgbSpliter(rgb);
		return Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Writes bitmap as a JPEG named name in the external storage folder and returns its path, or
	 * "" when it cannot be written.
	 */
	public static String toFile(Bitmap bitmap, String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** A url from a JSON answer without its escaping backslashes and with spaces encoded */
	public static String filterUrlString(String url) {
		return url.replace("\\", "").trim().replace(" ", "%20");
	}

	/******************* Private ********************************************/

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH);
	}

	private static String convert(String date, String inputFormat, String outputFormat) {
		try {
			return format(outputFormat).format(format(inputFormat).parse(date.trim()));
		} catch (ParseException e) {
			return date;
		}
	}

	/** The start of today */
	@SuppressWarnings("deprecation")
	private static Date today() {
		Calendar calendar = Calendar.getInstance();
		return new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	private static void toast(final Context context, final String message) {
		runOnMainThread(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Runs now on the UI thread, or posts to it from any other thread */
	static void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
