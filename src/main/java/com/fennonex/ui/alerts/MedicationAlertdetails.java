/*
 * Shows one medication reminder taken from a list passed in the launching intent, and lets the
 * user schedule it as a calendar reminder. onCreate takes the list and index from the extras,
 * initialiseUI fills the detail labels from that entry, and the add-to-calendar button opens a
 * date and time dialog built by showDateAndTimePicker. The dialog's step buttons all route to
 * onClick, which moves one shared Calendar and copies its fields into text views. OK then hands
 * the displayed values, the zero-based month index and the medicine's name and brand to the
 * AddReminderToCalendar service, while addReminder writes an event and a reminder straight into
 * the calendar provider and records the event id in preferences.
 */
package com.fennonex.ui.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomButton;
import com.fennonex.manager.CustomFont;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.CustomTextView;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.ReminderModel;
import com.fennonex.services.AddReminderToCalendar;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the add-to-calendar button and every button in the picker
 * dialog arrive at the same onClick, which tells them apart by reference.
 */
public class MedicationAlertdetails extends Activity implements IResultConstants, IIntentPassValues, IAPIConstants, IJSONTagConstants, View.OnClickListener {

    private TextView mntTxt, yearTxt, dateTxt, hourTxt, minuteTxt, medcineName, deptNameText;
    private Button yearPlus, yearMinus, mnthPlus, mnthMinus, datePlus, dateMinus, hourplus, hourminus, minutePlus, minuteMinus, btnOk, btnCancel;
    private Dialog mDateTimeDialog;
    /**
     * Shared by showDateAndTimePicker, which resets it to the current time, and onClick, whose
     * step buttons change it; it is null until the dialog has been opened once.
     */
    private Calendar calendar;
    /**
     * Month names from resources; their positions are used as Calendar month numbers, so the first
     * entry stands for month 0.
     */
    private String[] months;
    /**
     * Zero-based month index kept as text, found by matching the shown month name against months;
     * the date buttons parse it back into Calendar.MONTH and OK passes it on unchanged.
     */
    private String mnthId = "";
    /**
     * Lower and upper bounds of the year stepper; stepping past either end wraps to the other one.
     */
    private int startYear = 1902;
    private int endYear = 2100;
    private CustomTextView mdcnNme, brndNme;
    private Button addto_calender;
    private TextView name, contat, gender, email, preferddate, medicinename, route;
    private TextView drname;
    private ImageView back;
    private Activity activity;
    private CustomProgressDialog mProgressDialog;
    private Bundle extras;
    /**
     * Reminder entries received from the launching intent; only the one at position is shown and
     * scheduled.
     */
    private ArrayList<ReminderModel> listalert;
    private RelativeLayout header;
    private Headermanager headermanager;
    private Intent intent;
    private int position;
    private TextView nextprerfrdate;
    private TextView preferedcontact;
    private String read_api_response;
    private String alert_response;
    InternetManager manager;
    private String unreadcount;
    /**
     * Kept after OK is pressed so that onBackPressed can stop the same service it started.
     */
    private Intent addCalendarIntent;
    TextView txtHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.medication_alert_indetail);
        extras = getIntent().getExtras();
        listalert = new ArrayList<ReminderModel>();
        System.out.println("extras   " + extras);

        // initialiseUI reads listalert.get(position), so the launching intent must carry
        // PASSING_ARRAY and a POSITION that is a valid index into it.
        if (extras != null) {
            position = extras.getInt("POSITION");
            // Unchecked cast: the serialized extra is taken to be an ArrayList of ReminderModel.
            listalert = (ArrayList<ReminderModel>) extras.getSerializable("PASSING_ARRAY");
            System.out.println("listalert  " + listalert.get(position).getName());
        }

        initialiseUI();
    }

    private void initialiseUI() {

        header = (RelativeLayout) findViewById(R.id.relativeHeader);

        headermanager = new Headermanager(activity, getResources().getString(R.string.Medication_Alert));
        // getHeader builds the header first, because getLeftButton and the selector call below ask
        // it for the back button.
        headermanager.getHeader(header, 1);
        drname = (TextView) findViewById(R.id.doctername);
        // Loaded here because both the picker dialog and the month buttons in onClick index into
        // this array.
        months = getResources().getStringArray(R.array.calendar_month);

        back = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name = (TextView) findViewById(R.id.tname);

        contat = (TextView) findViewById(R.id.tcontact);
        medicinename = (TextView) findViewById(R.id.textmedicineame);
        gender = (TextView) findViewById(R.id.tgender);
        email = (TextView) findViewById(R.id.temail);
        preferddate = (TextView) findViewById(R.id.tprefrdcontct);
        route = (TextView) findViewById(R.id.troute);
        addto_calender = (Button) findViewById(R.id.addtocalnder);
        // The click reaches onClick, which opens the picker with the medicine name and the text
        // shown in drname, which holds the brand.
        addto_calender.setOnClickListener(this);
        addto_calender.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));

        // Each label shows one field of the selected ReminderModel, and the view names differ from
        // what they show, e.g. name holds the dosage and gender the duration.
        medicinename.setText(listalert.get(position).getName());
        System.out.println("errotr " + listalert.get(position).getName());
        drname.setText(listalert.get(position).getBrand());
        name.setText(listalert.get(position).getDosage());
        contat.setText(listalert.get(position).getFrequency());
        gender.setText(listalert.get(position).getDuration());
        email.setText(listalert.get(position).getStart_on());
        preferddate.setText(listalert.get(position).getEnd_on());
        route.setText(listalert.get(position).getRoute());

        // The progress dialog is shown only while the base background is themed and is dismissed
        // straight after.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
        SetTheme.setBaseBG(baseRelative, activity);
        mProgressDialog.dismiss();
    }

    private void alertcountcall(String url) {
        String params[] = {"user_id"};
        String values[] = {AppPreferenceManager.getUSERID(MedicationAlertdetails.this)};
        manager = new InternetManager(url);
        try {
            alert_response = manager.commonPostData(url, params, values);
            System.out.println("Api Class Response" + alert_response);
            if (alert_response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(alert_response);

                    JSONObject responseObject = jsonObject.optJSONObject("response");
                    unreadcount = responseObject.optString("count");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showToast(getResources().getString(R.string.common_error_message), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            mProgressDialog.dismiss();
            Utils.showToast(read_api_response, activity);
            Utils.showToast(alert_response, activity);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = CustomProgressDialog.show(activity, true);
            mProgressDialog.show();
        }

    }

    @Override
    public void onClick(View arg0) {

        // The dialog buttons are null until showDateAndTimePicker runs, so before that only this
        // branch can match.
        if (arg0 == addto_calender) {
            showDateAndTimePicker(medicinename.getText().toString(), drname.getText().toString());
        }
        // if month plus button is clicked
        else if (arg0 == mnthPlus) {
            try {
                // Calendar.add clamps the day to the new month's length, e.g. 31 January plus one
                // month gives 28 February in a non-leap year, which is why the date text is
                // refreshed afterwards.
                calendar.add(Calendar.MONTH, 1);
                mntTxt.setText(months[calendar.get(Calendar.MONTH)]);
                if (!dateTxt.getText().toString().equals(String.valueOf(calendar.get(Calendar.DATE)))) {
                    dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
                }
                // Maps the shown name back to its index; with distinct names in months this equals
                // calendar.get(Calendar.MONTH).
                for (int i = 0; i < months.length; i++) {
                    if (mntTxt.getText().toString()
                            .equalsIgnoreCase(months[i])) {
                        mnthId = String.valueOf(i);
                        System.out.println("mnthId " + mnthId);
                    }
                }
            } catch (Exception e) {
                System.out.println("month exception " + e.toString());
            }
        }
        // if month minus button is clicked
        else if (arg0 == mnthMinus) {
            try {
                // Same clamping as the plus step, e.g. 31 March minus one month gives 28 or 29
                // February depending on the year.
                calendar.add(Calendar.MONTH, -1);
                mntTxt.setText(months[calendar.get(Calendar.MONTH)]);
                if (!dateTxt.getText().toString().equals(String.valueOf(calendar.get(Calendar.DATE)))) {
                    dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
                }
                for (int i = 0; i < months.length; i++) {
                    if (mntTxt.getText().toString().equalsIgnoreCase(months[i])) {
                        mnthId = String.valueOf(i);
                        System.out.println("mnthId " + mnthId);
                    }
                }
            } catch (Exception e) {
                System.out.println("month exception " + e.toString());
            }
        }
        // if date plus button is clicked
        else if (arg0 == datePlus) {
            try {
                // Month and year are reapplied from mnthId and the year text before stepping, so
                // the step starts from the month and year the user sees.
                calendar.set(Calendar.MONTH, Integer.parseInt(mnthId));
                calendar.set(Calendar.YEAR, Integer.parseInt(yearTxt
                        .getText().toString()));
                if (calendar.get(Calendar.DATE) <= calendar
                        .getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    // add rolls over at the end of a month, e.g. 30 April plus one day shows 1.
                    calendar.add(Calendar.DATE, 1);
                    dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
                } else {
                    dateTxt.setText(String.valueOf(calendar
                            .getActualMinimum(Calendar.DAY_OF_MONTH)));
                }
            } catch (Exception e) {
                System.out.println("date exception " + e.toString());
            }
            // Re-enables the minus button, which the minus branch makes unclickable once the shown
            // date reaches 1.
            dateMinus.setClickable(true);
        }
        // if date minus button is clicked
        else if (arg0 == dateMinus) {
            try {
                calendar.set(Calendar.MONTH, Integer.parseInt(mnthId));
                calendar.set(Calendar.YEAR, Integer.parseInt(yearTxt.getText().toString()));
                calendar.add(Calendar.DATE, -1);
                dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
                // Once the shown date is 1 the button is made unclickable until a date plus click
                // enables it again.
                if (dateTxt.getText().toString().equals("1")) {
                    dateMinus.setClickable(false);
                }
            } catch (Exception e) {
                System.out.println("date exception " + e.toString());
            }
        }
        // if year plus button is clicked
        else if (arg0 == yearPlus) {
            try {
                // At 2100 the next step wraps back to 1902 instead of counting up.
                if (calendar.get(Calendar.YEAR) >= endYear) {
                    calendar.set(Calendar.YEAR, startYear);
                } else {
                    // Adding a year clamps 29 February to 28 February in a non-leap year, so the
                    // date text is refreshed when it differs.
                    calendar.add(Calendar.YEAR, 1);
                    if (!dateTxt.getText().toString().equals(String.valueOf(calendar.get(Calendar.DATE)))) {
                        dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
                    }
                }
                yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));
            } catch (Exception e) {
                System.out.println("year exception " + e.toString());
            }
        }
        // if year minus button is clicked
        else if (arg0 == yearMinus) {
            try {
                // At 1902 the next step wraps to 2100 instead of counting down.
                if (calendar.get(Calendar.YEAR) <= startYear) {
                    calendar.set(Calendar.YEAR, endYear);
                } else {
                    calendar.add(Calendar.YEAR, -1);
                    if (!dateTxt.getText().toString().equals(String.valueOf(calendar.get(Calendar.DATE)))) {
                        dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
                    }
                }
                yearTxt.setText(String.valueOf(calendar.get(Calendar.YEAR)));
            } catch (Exception e) {
                System.out.println("year exception " + e.toString());
            }
        }
        // if hour plus button is clicked
        else if (arg0 == hourplus) {
            try {
                // HOUR_OF_DAY runs from 0 to 23 and add carries past midnight, so 23 plus one hour
                // shows 0.
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
            } catch (Exception e) {
                System.out.println("hour exception " + e.toString());
            }
        }
        // if hour minus button is clicked
        else if (arg0 == hourminus) {
            try {
                calendar.add(Calendar.HOUR_OF_DAY, -1);
                hourTxt.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));

            } catch (Exception e) {
                System.out.println("hour exception " + e.toString());
            }
        }
        // if minute plus button is clicked
        else if (arg0 == minutePlus) {
            try {
                // MINUTE runs from 0 to 59 and add carries into the hour, so 59 plus one minute
                // shows 0.
                calendar.add(Calendar.MINUTE, 1);
                minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
            } catch (Exception e) {
                System.out.println("minute exception " + e.toString());
            }
        }
        // if minute minus button is clicked
        else if (arg0 == minuteMinus) {
            try {
                calendar.add(Calendar.MINUTE, -1);
                minuteTxt.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
            } catch (Exception e) {
                System.out.println("minute exception " + e.toString());
            }
        }
        // if ok button is clicked
        else if (arg0 == btnOk) {
            // OK sends the displayed text fields rather than the calendar itself, so the service
            // gets exactly what the user sees; monthId is the zero-based index, e.g. "0" for the
            // first name in months.
            addCalendarIntent = new Intent(this, AddReminderToCalendar.class);
            addCalendarIntent.putExtra("monthId", mnthId);
            addCalendarIntent.putExtra("year", yearTxt.getText().toString());
            addCalendarIntent.putExtra("date", dateTxt.getText().toString());
            addCalendarIntent.putExtra("hour", hourTxt.getText().toString());
            addCalendarIntent.putExtra("minute", minuteTxt.getText().toString());
            addCalendarIntent.putExtra("medicinename", listalert.get(position).getName());
            addCalendarIntent.putExtra("brandname", listalert.get(position).getBrand());
            addCalendarIntent.putExtra("activity_type", "medication");
            // Runs as a service, so the scheduling can go on while this activity closes just
            // below.
            startService(addCalendarIntent);
            // finish() only asks for the activity to close, so the parsing below still runs.
            mDateTimeDialog.cancel();
            finish();

            int year = Integer.parseInt(yearTxt.getText().toString());
            int month = Integer.parseInt(mnthId);
            int day = Integer.parseInt(dateTxt.getText().toString());
            int hour = Integer.parseInt(hourTxt.getText().toString());
            int min = Integer.parseInt(minuteTxt.getText().toString());

        }
        // if cancel button is clicked
        else if (arg0 == btnCancel) {
            // Only the dialog closes; the activity stays open, and the add-to-calendar button
            // builds a fresh dialog next time.
            mDateTimeDialog.cancel();
        }
    }


    /**
     * Inserts one event between the two given times into the calendar provider and one reminder
     * tied to it. Months are zero-based as in Calendar.set, and fields that are not set, such as
     * seconds, keep the current time's values from getInstance.
     */
    public void addReminder(int statrYear, int startMonth, int startDay, int startHour, int startMinut,
                            int endYear, int endMonth, int endDay, int endHour, int endMinuts, String name, String brand) {

        Calendar beginTime = Calendar.getInstance();
        beginTime.set(statrYear, startMonth, startDay, startHour, startMinut);
        long startMillis = beginTime.getTimeInMillis();
        Calendar endTime = Calendar.getInstance();
        // The endYear parameter shadows the endYear field inside this method, so the end time uses
        // the caller's value, not the stepper bound.
        endTime.set(endYear, endMonth, endDay, endHour, endMinuts);
        long endMillis = endTime.getTimeInMillis();

        String eventUriString = "content://com.android.calendar/events";
        ContentValues eventValues = new ContentValues();

        // id of the calendar the event is added to
        eventValues.put("calendar_id", 1);
        eventValues.put("title", name);
        eventValues.put("description", brand);
        // The event's time zone is the device default, the same zone the two Calendar instances
        // used to compute the millisecond times.
        eventValues.put("eventTimezone", Calendar.getInstance().getTimeZone().getID());
        eventValues.put("dtstart", startMillis);
        eventValues.put("dtend", endMillis);
        eventValues.put("eventStatus", 1);
        eventValues.put("hasAlarm", 1);


        Uri eventUri = getContentResolver().insert(Uri.parse(eventUriString), eventValues);
        // The provider returns the new row's URI; its last path segment is the event id needed to
        // link the reminder.
        long eventID = Long.parseLong(eventUri.getLastPathSegment());

        String reminderUriString = "content://com.android.calendar/reminders";
        ContentValues reminderValues = new ContentValues();
        reminderValues.put("event_id", eventID);
        // The reminder is set to fire one minute before the event starts.
        reminderValues.put("minutes", 1);
        reminderValues.put("method", 1);

        Uri reminderUri = getContentResolver().insert(Uri.parse(reminderUriString), reminderValues);
        Long.parseLong(reminderUri.getLastPathSegment());
        // Appends the new id after a comma to the stored list, e.g. a stored "12" becomes "12,42"
        // for event id 42.
        AppPreferenceManager.saveMedicationCalendarEventId(getBaseContext(), AppPreferenceManager.getMedicationCalendarEventId(getBaseContext()) + "," + eventID);
        System.out.println("event id " + AppPreferenceManager.getMedicationCalendarEventId(getBaseContext()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1001 from an activity started here is passed on to this activity's own
        // caller before this screen closes.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    /**
     * Builds a fresh dialog on each call, resets calendar to now and fills every display from it,
     * so earlier picks are dropped. All step, OK and Cancel buttons use this activity as listener,
     * and setCancelable(false) leaves OK and Cancel as the only ways to close it.
     */
    public void showDateAndTimePicker(String mdcnName, String brndName) {

        mDateTimeDialog = new Dialog(activity, R.style.pregDialog);

        View view = activity.getLayoutInflater().inflate(R.layout.custom_date_time_dialog, null);

        RelativeLayout relativeMain = (RelativeLayout) view.findViewById(R.id.DateTimeDialog);
        RelativeLayout relativeHeader = (RelativeLayout) view.findViewById(R.id.Header);
        SetTheme.setDialogBg(relativeMain, activity);
        SetTheme.setBaseTitle(relativeHeader, activity);
        CustomFont headerText = (CustomFont) view.findViewById(R.id.textHeader);
        headerText.setText(getResources().getString(R.string.medication_reminder));

        calendar = Calendar.getInstance();

        mnthPlus = (Button) view.findViewById(R.id.month_plus);
        mnthPlus.setOnClickListener(this);

        mntTxt = (TextView) view.findViewById(R.id.month_display);
        mntTxt.setText(months[calendar.get(Calendar.MONTH)]);

        // Derives mnthId from the shown name the same way onClick does, so it is set before any
        // date step parses it.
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
        dateTxt.setText(String.valueOf(calendar.get(Calendar.DATE)));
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

        btnOk = (CustomButton) view.findViewById(R.id.SetDateTime);
        btnOk.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));

        btnOk.setOnClickListener(this);
        btnCancel = (CustomButton) view.findViewById(R.id.CancelDialog);
        btnCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));

        btnCancel.setOnClickListener(this);

        mDateTimeDialog.setContentView(view);
        mDateTimeDialog.setCancelable(false);
        mDateTimeDialog.show();
    }

    @Override
    public void onBackPressed() {
        // addCalendarIntent is only set after OK, so back before then just closes the screen;
        // after OK it stops the AddReminderToCalendar service started there.
        if (addCalendarIntent != null) {
            stopService(addCalendarIntent);
            System.out.println("Service stopped");
        }
        super.onBackPressed();
    }
}
