/*
 * Checks the tip of the day screen and the NotificationService that posts it daily. openTip walks
 * home, More, Tips and Tips of the Day. The first test follows the stored notification time
 * through the clock dialog, a boot broadcast and a minute tick that posts the tip. The second
 * moves the default time zone so that a noon time is not yet due. The third checks that Arabic
 * quotes are downloaded only once.
 */
package com.fennonex.a6;

import static com.fennonex.SharedSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TimePicker;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Utils;
import com.fennonex.reciever.NotificationService;
import com.fennonex.ui.TipsOftheDay.TipsOftheDay;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.tips.TipsList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J28: tip of the day (More -> Tips -> Tips of the Day) and its daily notification. */
public class J28TipOfTheDayTest extends AppTestBase {
	/**
	 * Application context used for preferences, broadcasts and the shadowed service and
	 * notification state.
	 */
	private final Application ctx = RuntimeEnvironment.getApplication();

	/** Home -> More -> Tips -> Tips of the Day. */
	private TipsOftheDay openTip(DashBoardSecond home) {
		home.findViewById(R.id.imgMore).performClick();
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class, nextStarted(home));
		ListView menu = (ListView) more.findViewById(R.id.lstnotifications);
		// Row 9 of the More menu is Tips, and row 3 of the tips list is Tips of the Day.
		menu.performItemClick(menu.getChildAt(9), 9, 9);
		TipsList tips = launch(TipsList.class, nextStarted(more));
		ListView rows = (ListView) tips.findViewById(R.id.lstTips);
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		return launch(TipsOftheDay.class, nextStarted(tips));
	}

	@Test
	public void tipAndDailyNotification() throws Exception {
		DashBoardSecond home = launch(DashBoardSecond.class);
		// the home screen starts the notification service
		assertEquals(NotificationService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
		TipsOftheDay tip = openTip(home);
		assertEquals("The greatest wealth is health.", text(tip, R.id.txt_quote));
		assertEquals("Virgil", text(tip, R.id.txt_author));

		// the clock button sets the daily time: one already past today goes to tomorrow
		tip.findViewById(R.id.imgHeaderRight).performClick();
		Dialog clock = ShadowDialog.getLatestDialog();
		Calendar at = Calendar.getInstance();
		// Picks a time one minute before now. For example, at 10:15 the picker gets 10:14, which
		// has already passed, so the stored time must be tomorrow at 10:14 in dd/MM/yyyy HH:mm.
		at.add(Calendar.MINUTE, -1);
		TimePicker picker = (TimePicker) clock.findViewById(R.id.timePicker);
		picker.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(at.get(Calendar.MINUTE));
		clock.findViewById(R.id.buttonSet).performClick();
		at.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(at.getTime()), AppPreferenceManager.getNotificationTime(ctx));

		// after a reboot both receivers start the service again
		shadowOf(ctx).clearStartedServices();
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(NotificationService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
		assertEquals(NotificationService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());

		// the running service gets the minute ticks; when the time is due the tip is posted
		Robolectric.buildService(NotificationService.class).create();
		// A due time one minute in the past makes the next tick post the tip as notification id 1,
		// with a tap intent that opens TipsOftheDay. The stored time then moves on by one day.
		String due = Utils.formatDateForNotification(System.currentTimeMillis() - 60000);
		AppPreferenceManager.saveNotificationTime(due, ctx);
		ctx.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		NotificationManager notices = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification daily = shadowOf(notices).getNotification(1);
		assertEquals("The greatest wealth is health.", shadowOf(daily).getContentText().toString());
		Intent open = shadowOf(daily.contentIntent).getSavedIntent();
		assertEquals(TipsOftheDay.class.getName(), open.getComponent().getClassName());
		assertEquals(Utils.addDatedd_mm_yyyy(due, 1), AppPreferenceManager.getNotificationTime(ctx));
	}

	/** A tip set for 12:40 is not posted hours before 12:40. */
	@Test
	public void aNoonTipWaitsForNoon() {
		// Saved so the finally block can restore the default zone for the tests that follow.
		TimeZone zone = TimeZone.getDefault();
		// a clock zone in which it is now about 06:00
		TimeZone.setDefault(new SimpleTimeZone((6 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))
				.get(Calendar.HOUR_OF_DAY)) * 3600000, "Morning"));
		try {
			Robolectric.buildService(NotificationService.class).create();
			// Today at 12:40 in this zone is still hours ahead, so the tick must post nothing
			// under id 1.
			AppPreferenceManager.saveNotificationTime(new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + " 12:40", ctx);
			ctx.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			idle();
			NotificationManager notices = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			assertNull(shadowOf(notices).getNotification(1));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** The Arabic quotes download once and are then used without downloading again. */
	@Test
	public void arabicQuotesDownloadOnce() throws Exception {
		AppPreferenceManager.saveLanguage("ar", ctx);
		AppPreferenceManager.savelanguagetype(2, ctx);
		String first = server.db.getJSONArray("quotes").getJSONObject(0).getString("quote_ar");
		DashBoardSecond home = launch(DashBoardSecond.class);
		assertEquals(first, text(openTip(home), R.id.txt_quote));
		// Changes the server's first Arabic quote after the first visit. The second visit must
		// still show the first value from the local copy, and the stored timestamp must match the
		// server's dump time for quotes.
		server.db.getJSONArray("quotes").getJSONObject(0).put("quote_ar", "تغيير");

		assertEquals(first, text(openTip(home), R.id.txt_quote));
		assertEquals(server.db.getJSONObject("dumps").getString("quotes"), AppPreferenceManager.getQuotesTableArabicTimeStamp(ctx));
	}
}
