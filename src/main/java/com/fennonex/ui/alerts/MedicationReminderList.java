/*
 * Shows the calendar events whose ids are kept in app preferences, as medication or appointment
 * reminders depending on the "activity_type" extra, and lets the user reschedule or delete them.
 * getData turns the stored comma-separated id string into useEventId, scans the calendar
 * provider's events and keeps the matching rows in calendarList, which backs the list adapter. A
 * long press opens a confirm dialog whose Set button calls deleteEvents; that removes the provider
 * row and the list entry, then drops the id from the stored string. A tap opens a date and time
 * dialog whose plus and minus buttons step the shared calendar field and its text views. OK writes
 * the displayed values as the event's new start and reloads the list, so onItemClick and
 * showDateAndTimePicker must set mEventId, mnthId and the picker fields first.
 */
package com.fennonex.ui.alerts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.MedicationReminderListAdapter;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomButton;
import com.fennonex.manager.CustomFont;
import com.fennonex.manager.CustomTextView;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AddToCalendarModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.reminder.ReminderList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One listener serves the header buttons and every date and time dialog button, told apart by view
 * identity in onClick, plus the list's tap and long-press callbacks.
 */
public class MedicationReminderList extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	/**
	 * Holds this activity; used as the context for dialogs, preferences and the adapter.
	 */
	private Activity activity;
	private TextView mHlpText;
	private ListView mListView;
	private Headermanager headermanager;
	private MedicationReminderListAdapter mListAdapter;
	/**
	 * Scratch model reassigned to a fresh instance by getObjectValues and by each kept row in
	 * deleteEvents.
	 */
	private AddToCalendarModel addToCalList;
	/**
	 * Rows on screen, in cursor order; list positions from the click callbacks index into it, so
	 * it must stay aligned with the adapter.
	 */
	private ArrayList<AddToCalendarModel> calendarList;
	private ArrayList<AddToCalendarModel> tempCalendarArrayList;
	private RelativeLayout header;

	private ImageView splitIcon;
	private ImageView btnAddEvent;
	/**
	 * Month names from resources, indexed by the zero-based Calendar.MONTH value.
	 */
	private String[] months;
	/**
	 * Working value of the date and time dialog; created in showDateAndTimePicker and stepped by
	 * the plus and minus handlers.
	 */
	private Calendar calendar;
	private Dialog mDateTimeDialog;

	/**
	 * The OK handler reads year, day, hour and minute back from these texts, not from calendar, so
	 * each handler must keep its text in step.
	 */
	private TextView yearTxt;
	private TextView mntTxt;
	private TextView dateTxt;
	private TextView hourTxt;
	private TextView minuteTxt;
	private Button mnthPlus;
	private Button mnthMinus;
	private Button datePlus;
	private Button dateMinus;
	private Button yearPlus;
	private Button yearMinus;
	private Button hourplus;
	private Button hourminus;
	private Button minutePlus;
	private Button minuteMinus;
	private Button btnOk;
	private Button btnCancel;
	private TextView deptNameText;
	private TextView medcineName;
	private CustomTextView mdcnNme;
	private CustomTextView brndNme;

	private String medcineNameText;
	private String brandNameText;
	private String data;

	/**
	 * Public and static; reset to false on every onResume.
	 */
	public static boolean mAddToCalendarFlag = false;
	/**
	 * Last values copied out of a cursor row by getObjectValues.
	 */
	private String calID, eventID, eventTitle, eventDescription, eventStart;
	/**
	 * Stored event ids after parsing; getData keeps a provider row only when its _ID equals one of
	 * these.
	 */
	private String[] useEventId;
	/**
	 * Id of the tapped event, set in onItemClick; OK builds its update URI from it.
	 */
	private String mEventId;
	/**
	 * Zero-based month index as text, found by looking the displayed month name up in months; OK
	 * and both day buttons parse it.
	 */
	private String mnthId = "";
	/**
	 * Bounds for the year buttons, which wrap: plus at 2100 or later jumps to 1902, minus at 1902
	 * or earlier jumps to 2100.
	 */
	private int startYear = 1902;
	private int endYear = 2100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alerts);
		activity = this;
		data = "medication";
		if (getIntent().getExtras() != null) {
			data = getIntent().getExtras().getString("activity_type");
		}
		initialiseUI();
	}

	@Override
	protected void onResume() {
		mAddToCalendarFlag = false;
		if (data.equals("medication")) {
			// The array is sized from the string's length; for a non-empty string getData replaces
			// it with the split ids, and for an empty one it stays empty.
			useEventId = new String[AppPreferenceManager.getMedicationCalendarEventId(activity).length()];
			getData(AppPreferenceManager.getMedicationCalendarEventId(activity));
		} else if (data.equals("appointment")) {
			useEventId = new String[AppPreferenceManager.getAppointmentCalendarEventId(activity).length()];
			getData(AppPreferenceManager.getAppointmentCalendarEventId(activity));
		}
		super.onResume();
	}

	/**
	 * Finds the list and header views, wires their listeners, picks the title by data and performs
	 * the first load.
	 */
	private void initialiseUI() {

		mListView = (ListView) findViewById(R.id.listViewAlerts);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(this);

		months = getResources().getStringArray(R.array.calendar_month);
		final RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		mHlpText = (TextView) findViewById(R.id.txtHeader);
		mHlpText.setText(getResources().getString(R.string.reminder_help_text));
		if (data.equals("medication")) {
			headermanager = new Headermanager(activity, getResources().getString(R.string.med_reminder_list));
		} else if (data.equals("appointment")) {
			headermanager = new Headermanager(activity, getResources().getString(R.string.appoint_reminder_list));
		}

		headermanager.getHeader(header, 0);
		splitIcon = headermanager.getLeftButton();
		splitIcon.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		btnAddEvent = headermanager.getRightButton();
		headermanager.setButtonRightSelector(R.drawable.rem_list, R.drawable.rem_list_press);
		btnAddEvent.setOnClickListener(this);
		if (data.equals("medication")) {
			useEventId = new String[AppPreferenceManager.getMedicationCalendarEventId(activity).length()];
			getData(AppPreferenceManager.getMedicationCalendarEventId(activity));

		} else if (data.equals("appointment")) {
			useEventId = new String[AppPreferenceManager.getAppointmentCalendarEventId(activity).length()];
			getData(AppPreferenceManager.getAppointmentCalendarEventId(activity));
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		if (arg0 == splitIcon) {
			finish();

		} else if (arg0 == btnAddEvent) {
			if (data.equalsIgnoreCase("appointment")) {
				showAddedReminderList("appointment");
			} else if (data.equalsIgnoreCase("medication")) {
				showAddedReminderList("medication");
			}

		} else if (arg0 == mnthPlus) {
			// Calendar.add keeps the day valid for the new month, e.g. 31 January plus one month
			// gives 28 February in a non-leap year, so the day text is refreshed whenever the day
			// changed.
			try {
				calendar.add(Calendar.MONTH, 1);
				mntTxt.setText(months[calendar.get(Calendar.MONTH)]);
				if (calendar.get(Calendar.DAY_OF_MONTH) != Integer.parseInt(dateTxt.getText().toString()))
					dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				// Recomputes mnthId from the new month name so OK and the day buttons use the
				// month shown.
				for (int i = 0; i < months.length; i++) {
					if (mntTxt.getText().toString().equalsIgnoreCase(months[i])) {
						mnthId = String.valueOf(i);
						System.out.println("mnthId " + mnthId);
					}
				}
			} catch (Exception e) {
				System.out.println("month exception " + e.toString());
			}
		} else if (arg0 == mnthMinus) {
			try {
				calendar.add(Calendar.MONTH, -1);
				mntTxt.setText(months[calendar.get(Calendar.MONTH)]);
				if (calendar.get(Calendar.DAY_OF_MONTH) != Integer.parseInt(dateTxt.getText().toString()))
					dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				for (int i = 0; i < months.length; i++) {
					if (mntTxt.getText().toString().equalsIgnoreCase(months[i])) {
						mnthId = String.valueOf(i);
						System.out.println("mnthId " + mnthId);
					}
				}
			} catch (Exception e) {
				System.out.println("month exception " + e.toString());
			}
		} else if (arg0 == datePlus) {
			try {
				// Re-applies the displayed month and year to calendar before stepping, so the step
				// starts from what the dialog shows, e.g. day 14 becomes 15.
				calendar.set(Calendar.MONTH, Integer.parseInt(mnthId));
				calendar.set(Calendar.YEAR, Integer.parseInt(yearTxt.getText().toString()));
				if (calendar.get(Calendar.DATE) <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				} else {
					dateTxt.setText(String.valueOf(calendar.getActualMinimum(Calendar.DAY_OF_MONTH)));
				}
			} catch (Exception e) {
				System.out.println("date exception " + e.toString());
			}
			// Re-enables day minus, which the day-minus branch disables when the shown day reaches
			// 1.
			dateMinus.setClickable(true);
		} else if (arg0 == dateMinus) {
			try {
				calendar.set(Calendar.MONTH, Integer.parseInt(mnthId));
				calendar.set(Calendar.YEAR, Integer.parseInt(yearTxt.getText().toString()));
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				// Disables this button once the shown day is 1; day plus enables it again.
				if (dateTxt.getText().toString().equals("1"))
					dateMinus.setClickable(false);
			} catch (Exception e) {
				System.out.println("date exception " + e.toString());
			}
		} else if (arg0 == yearPlus) {
			try {
				// Wraps instead of going past endYear; otherwise adds a year, which can shift the
				// day, e.g. 29 February 2024 plus one year gives 28 February 2025, hence the day
				// text check.
				if (calendar.get(Calendar.YEAR) >= endYear) {
					calendar.set(Calendar.YEAR, startYear);
				} else {
					calendar.add(Calendar.YEAR, +1);
					if (calendar.get(Calendar.DAY_OF_MONTH) != Integer.parseInt(dateTxt.getText().toString()))
						dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				}
				yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));
			} catch (Exception e) {
				System.out.println("year exception " + e.toString());
			}
		} else if (arg0 == yearMinus) {
			try {
				// Mirror of year plus: wraps to endYear at or below startYear, otherwise subtracts
				// a year and refreshes the day if it changed.
				if (calendar.get(Calendar.YEAR) <= startYear) {
					calendar.set(Calendar.YEAR, endYear);
				} else {
					calendar.add(Calendar.YEAR, -1);
					if (calendar.get(Calendar.DAY_OF_MONTH) != Integer.parseInt(dateTxt.getText().toString()))
						dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				}
				yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));
			} catch (Exception e) {
				System.out.println("year exception " + e.toString());
			}
		} else if (arg0 == hourplus) {
			try {
				// HOUR_OF_DAY wraps within the day's 0 to 23 range, e.g. 23 plus one shows 0.
				calendar.add(Calendar.HOUR_OF_DAY, 1);
				hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
			} catch (Exception e) {
				System.out.println("hour exception " + e.toString());
			}
		} else if (arg0 == hourminus) {
			try {
				calendar.add(Calendar.HOUR_OF_DAY, -1);
				hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
			} catch (Exception e) {
				System.out.println("hour exception " + e.toString());
			}
		} else if (arg0 == minutePlus) {
			try {
				// Minutes carry into hours, e.g. 10:59 plus one gives 11:00, so the hour text is
				// refreshed too.
				calendar.add(Calendar.MINUTE, 1);
				minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
				hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
			} catch (Exception e) {
				System.out.println("minute exception " + e.toString());
			}
		} else if (arg0 == minuteMinus) {
			try {
				calendar.add(Calendar.MINUTE, -1);
				minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
				hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
			} catch (Exception e) {
				System.out.println("minute exception " + e.toString());
			}

		} else if (arg0 == btnOk) {
			final ContentResolver cr = getContentResolver();
			final ContentValues values = new ContentValues();
			// Builds the start from the displayed texts; mnthId is already zero-based as
			// Calendar.set expects, e.g. year "2025", mnthId "3", day "9", hour "14", minute "5"
			// gives 9 April 2025 14:05 local time. Seconds and milliseconds keep those of the
			// current moment from getInstance.
			final Calendar beginTime = Calendar.getInstance();
			beginTime.set(Integer.parseInt(yearTxt
					.getText().toString()), Integer
					.parseInt(mnthId), Integer
					.parseInt(dateTxt.getText().toString()), Integer.parseInt(hourTxt.getText().toString()), Integer
					.parseInt(minuteTxt.getText().toString()));
			values.put(Events.DTSTART, beginTime.getTimeInMillis());

			Uri updateUri = null;
			// Only DTSTART of the event mEventId changes; the list is then reloaded from
			// preferences so it shows the new start before the dialog closes.
			updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(mEventId));
			int rows = getContentResolver().update(updateUri, values, null, null);
			if (data.equals("medication")) {
				useEventId = new String[AppPreferenceManager.getMedicationCalendarEventId(activity).length()];
				getData(AppPreferenceManager.getMedicationCalendarEventId(activity));

			} else if (data.equals("appointment")) {
				useEventId = new String[AppPreferenceManager.getAppointmentCalendarEventId(activity).length()];
				getData(AppPreferenceManager.getAppointmentCalendarEventId(activity));
			}
			mDateTimeDialog.cancel();
		} else if (arg0 == btnCancel) {
			mDateTimeDialog.cancel();
		}

	}

	/**
	 * Loads the rows for a stored id string: an empty string gives an empty list, otherwise the
	 * ids are parsed and matched against every event from the calendar provider.
	 */
	public void getData(String eventId) {
		if (eventId.length() > 0) {

			// Stored ids begin with a comma, as written by deleteEvents, so the first character is
			// dropped before splitting. For example ",12,57" becomes "12,57" and then ["12",
			// "57"]. An empty string shows an empty list.
			String useEventIdArray = eventId.substring(1);
			int i;
			// After this loop useEventId holds the split ids, e.g. ["12", "57"].
			for (i = 0; i < useEventIdArray.length(); i++) {
				useEventId = useEventIdArray.split(",");
			}
			// The columns that getObjectValues reads by name must be in this projection.
			String[] projection = new String[] {
					Events.EVENT_TIMEZONE,
					Events.CALENDAR_ID,
					Events._ID,
					Events.TITLE,
					Events.DESCRIPTION,
					Events.DTSTART
			};

			final Uri calendars = getCalendarUri("events");
			ContentResolver contentResolver = getBaseContext().getContentResolver();
			calendarList = new ArrayList<AddToCalendarModel>();
			// No selection is passed, so every event the provider returns is read and filtered by
			// id here.
			Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);
			if (managedCursor != null) {
				System.out.println("eventTitle cal listdd " + managedCursor);
				if (managedCursor.moveToFirst()) {
					System.out.println("eventTitle cal listddw ");
					managedCursor.moveToFirst();
					while (!managedCursor.isAfterLast()) {
						// Each row is compared with every stored id and added once per match, so
						// an id stored twice shows twice; the list follows cursor order, not the
						// stored order.
						for (i = 0; i < useEventId.length; i++) {
							String id = managedCursor.getString(managedCursor.getColumnIndex(Events._ID));
							System.out.println("eventTitle cal listddws " + id + "lis" + useEventId[i]);
							if (String.valueOf(id).equals(useEventId[i])) {
								calendarList.add(getObjectValues(managedCursor));
							}
						}
						managedCursor.moveToNext();
					}

				}

				// The adapter is rebuilt only when the query returned a cursor; with a null cursor
				// the list keeps its previous adapter.
				managedCursor.close();
				mListAdapter = new MedicationReminderListAdapter(activity, calendarList, data);
				mListView.setAdapter(mListAdapter);
			}
		} else {
			// An empty stored string shows an empty list without querying the provider.
			calendarList = new ArrayList<AddToCalendarModel>();
			mListAdapter = new MedicationReminderListAdapter(activity, calendarList, data);
			mListView.setAdapter(mListAdapter);
		}
	}

	private Uri getCalendarUri(String path) {

		return Uri.parse(getCalendarUriBase() + "/" + path);
	}

	private String getCalendarUriBase() {

		return "content://com.android.calendar";
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		showDeleteAlertDialog(calendarList.get(position).getEventId(), position);
		return true;
	}

	/**
	 * Copies the cursor's current row into a new model; the cursor must sit on a row and each
	 * column must be in getData's projection.
	 */
	private AddToCalendarModel getObjectValues(Cursor managedCursor) {
		addToCalList = new AddToCalendarModel();
		calID = managedCursor.getString(managedCursor.getColumnIndex(Events.CALENDAR_ID));
		addToCalList.setCal_ID(calID);
		eventID = managedCursor.getString(managedCursor.getColumnIndex(Events._ID));
		addToCalList.setEventId(eventID);

		eventTitle = managedCursor.getString(managedCursor.getColumnIndex(Events.TITLE));
		System.out.println("Events.TITLE " + eventTitle);
		addToCalList.setEventTitle(eventTitle);
		eventDescription = managedCursor.getString(managedCursor.getColumnIndex(Events.DESCRIPTION));
		addToCalList.setEventDescription(eventDescription);
		eventStart = managedCursor.getString(managedCursor.getColumnIndex(Events.DTSTART));
		addToCalList.setEventStart(eventStart);
		System.out.println("calid" + calID);

		System.out.println("evid" + eventID);
		return addToCalList;
	}

	/**
	 * Builds a non-cancelable confirm dialog whose texts depend on data; only its Set button
	 * deletes, passing true so deleteEvents shows a toast.
	 */
	public void showDeleteAlertDialog(final String eventId, int position) {
		final Dialog alrtDbldr = new Dialog(activity, R.style.pregDialog);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.custom_delete_alert_dialog, null);
		final RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.relativeMain);
		final RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		Button buttonSet = (Button) view.findViewById(R.id.btnset);
		Button buttonCancel = (Button) view.findViewById(R.id.btncancel);
		final CustomTextView questionText = (CustomTextView) view.findViewById(R.id.questionText);
		final CustomFont headerText = (CustomFont) view.findViewById(R.id.textHeader);
		if (data.equals("medication")) {
			questionText.setText(activity.getResources().getString(R.string.med_reminder_delete));
			headerText.setText(activity.getResources().getString(R.string.medication_reminder));
		} else if (data.equals("appointment")) {
			questionText.setText(activity.getResources().getString(R.string.appoint_reminder_delete));
			headerText.setText(activity.getResources().getString(R.string.appointment_reminder));
		}
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.dismiss();
			}
		});

		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteEvents(eventId, true);
				alrtDbldr.dismiss();
			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	@SuppressLint("NewApi")
	private void deleteEvents(String eventId, boolean mDeleteFlag) {
		String eventID = eventId;
		final ContentResolver cr = activity.getContentResolver();
		final ContentValues values = new ContentValues();
		int rows;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventID));
			rows = activity.getContentResolver().delete(deleteUri, null, null);
			if (mDeleteFlag) {
				Toast.makeText(activity, getResources().getString(R.string.reminder_delete_success), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			if (mDeleteFlag) {
				Toast.makeText(activity, getResources().getString(R.string.reminder_delete_fail), Toast.LENGTH_LONG)
						.show();
			}
		}
		tempCalendarArrayList = new ArrayList<AddToCalendarModel>();
		int i;
		// Keeps every row whose id differs from the deleted one, copying id, title, description
		// and start into new models.
		for (i = 0; i < calendarList.size(); i++) {
			if (!eventId.equals(calendarList.get(i).getEventId())) {
				addToCalList = new AddToCalendarModel();
				addToCalList.setEventId(calendarList.get(i).getEventId());
				addToCalList.setEventTitle(calendarList.get(i).getEventTitle());
				addToCalList.setEventDescription(calendarList.get(i).getEventDescription());
				addToCalList.setEventStart(calendarList.get(i).getEventStart());
				tempCalendarArrayList.add(addToCalList);
			}
		}
		// calendarList is refilled in place rather than replaced, so the adapter is told of the
		// change through notifyDataSetChanged at the end.
		calendarList.clear();
		calendarList.addAll(tempCalendarArrayList);

		// Rebuilds the preference in the leading-comma form getData expects. For example, ids 12
		// and 57 give ",12,57". An empty list gives "", which getData shows as an empty list.
		String appEventId = "";
		for (i = 0; i < calendarList.size(); i++) {
			appEventId = appEventId + "," + calendarList.get(i).getEventId();
		}

		// Writes the rebuilt string back under the preference that matches data, so the next
		// getData call loads the same rows.
		if (data.equals("medication")) {
			AppPreferenceManager.saveMedicationCalendarEventId(activity, appEventId);
		} else if (data.equals("appointment")) {
			AppPreferenceManager.saveAppointmentCalendarEventId(activity, appEventId);
		}
		mListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mEventId = calendarList.get(position).getEventId();
		medcineNameText = calendarList.get(position).getEventTitle();
		brandNameText = calendarList.get(position).getEventDescription();
		showDateAndTimePicker(medcineNameText, brandNameText,
				Utils.getTimeStamp(
						Utils.convertMillisecondsToDate(Long.parseLong(calendarList.get(position).getEventStart()))));
	}

	/**
	 * Builds the non-cancelable date and time dialog, seeds calendar and every display from date,
	 * and registers this activity as listener for all its buttons so onClick handles them.
	 */
	public void showDateAndTimePicker(String mdcnName, String brndName, Date date) {
		System.out.println("dAte " + date);
		mDateTimeDialog = new Dialog(activity, R.style.pregDialog);
		// Date.getYear counts years from 1900, e.g. 125 gives 2025; Date.getMonth is zero-based
		// like Calendar.MONTH, so it passes through unchanged.
		int year = date.getYear() + 1900;
		String yearString = String.valueOf(year);

		final View view = activity.getLayoutInflater().inflate(R.layout.custom_date_time_dialog, null);
		final RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.DateTimeDialog);
		final RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		final CustomFont headerText = (CustomFont) view.findViewById(R.id.textHeader);
		headerText.setText(getResources().getString(R.string.medication_reminder));

		// A new Calendar per dialog, so steps from an earlier dialog do not carry over.
		calendar = Calendar.getInstance();
		calendar.set(Integer
				.parseInt(yearString), date.getMonth(),
				date.getDate(), date.getHours(), date.getMinutes());

		mnthPlus = (Button) view.findViewById(R.id.month_plus);
		mnthPlus.setOnClickListener(this);
		mntTxt = (TextView) view.findViewById(R.id.month_display);
		mntTxt.setText(months[calendar.get(Calendar.MONTH)]);
		// Sets mnthId to the index of the shown name, e.g. the fourth name gives "3"; if names
		// repeat, the last match wins.
		for (int i = 0; i < months.length; i++) {
			if (mntTxt.getText().toString().equalsIgnoreCase(months[i])) {
				mnthId = String.valueOf(i);
				System.out.println("mnthId " + mnthId);
			}

		}
		mnthMinus = (Button) view.findViewById(R.id.month_minus);
		mnthMinus.setOnClickListener(this);

		datePlus = (Button) view.findViewById(R.id.date_plus);
		datePlus.setOnClickListener(this);
		dateTxt = (TextView) view.findViewById(R.id.date_display);
		dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

		dateMinus = (Button) view.findViewById(R.id.date_minus);
		dateMinus.setOnClickListener(this);

		yearPlus = (Button) view.findViewById(R.id.year_plus);
		yearPlus.setOnClickListener(this);
		yearTxt = (TextView) view.findViewById(R.id.year_display);
		yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));

		yearMinus = (Button) view.findViewById(R.id.year_minus);
		yearMinus.setOnClickListener(this);

		hourplus = (Button) view.findViewById(R.id.hour_plus);
		hourplus.setOnClickListener(this);
		hourTxt = (TextView) view.findViewById(R.id.hour_display);
		hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));

		hourminus = (Button) view.findViewById(R.id.hour_minus);
		hourminus.setOnClickListener(this);

		minutePlus = (Button) view.findViewById(R.id.min_plus);
		minutePlus.setOnClickListener(this);
		minuteTxt = (TextView) view.findViewById(R.id.min_display);
		minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE)));

		minuteMinus = (Button) view.findViewById(R.id.min_minus);
		minuteMinus.setOnClickListener(this);

		deptNameText = (TextView) view.findViewById(R.id.brandNameText);
		deptNameText.setText(getResources().getString(R.string.brandname));

		medcineName = (TextView) view.findViewById(R.id.medcineNameText);
		medcineName.setText(getResources().getString(R.string.medicinename));
		mdcnNme = (CustomTextView) view.findViewById(R.id.medname);
		mdcnNme.setText(mdcnName);
		brndNme = (CustomTextView) view.findViewById(R.id.brandname);
		brndNme.setText(brndName);

		// Both dialog buttons are CustomButton views stored as Button; onClick matches them by
		// identity.
		btnOk = (CustomButton) view.findViewById(R.id.SetDateTime);
		btnOk.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
				R.drawable.loginbuttonpress));
		btnOk.setOnClickListener(this);

		btnCancel = (CustomButton) view.findViewById(R.id.CancelDialog);
		btnCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnCancel.setOnClickListener(this);
		mDateTimeDialog.setContentView(view);
		mDateTimeDialog.setCancelable(false);
		mDateTimeDialog.show();

	}

	/**
	 * Opens ReminderList with the same activity_type extra this screen was started with.
	 */
	private void showAddedReminderList(String activity_type) {
		Intent reminderListIntent = new Intent(activity, ReminderList.class);
		reminderListIntent.putExtra("activity_type", activity_type);
		startActivity(reminderListIntent);
	}

}
