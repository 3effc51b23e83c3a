/*
 * Keeps a lazily built, shared lookup from tab id strings to the activity class and icon resource
 * for each tab. The first getTabData call runs the private no-argument constructor, which fills
 * the map once, and later calls reuse it. Entries are TabConstants objects made with the
 * three-argument constructor, so one type serves as both the registry and its records.
 */
package com.fennonex.constants;

import com.fennonex.R;
import com.fennonex.ui.TipsOftheDay.TipsOftheDay;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.contact.Feedback;
import com.fennonex.ui.departments.QuestionsList;
import com.fennonex.ui.finder.Appoinmentlist;
import com.fennonex.ui.firstaid.HomeView;
import com.fennonex.ui.photo_gallerry.ImageGridActivity;
import com.fennonex.ui.reminder.ReminderDetailList;
import com.fennonex.ui.reminder.ReminderHome;
import com.fennonex.ui.settings.Settings;
import com.fennonex.ui.specialist.SpecialistDepartmentListActivity;
import com.fennonex.ui.tips.HealthTips;
import com.fennonex.ui.tools.Tools;
import com.fennonex.ui.vaccination.BabyTips;
import com.fennonex.ui.video.VideoListActivity;

import java.util.HashMap;

public class TabConstants {

	/**
	 * Public and not final, and getTabData returns the shared entry itself, so a change made
	 * through a returned object shows up in every later lookup of that id.
	 */
	public Class<?> className;
	public int tabIcon;
	public String tabId;

	/**
	 * Stays null until the first getTabData call.
	 */
	private static TabConstants tabObj = null;

	/**
	 * Filled only on the registry instance; each entry object carries its own empty map. Each key
	 * equals the tabId of the entry stored under it.
	 */
	private HashMap<String, TabConstants> tabArray = new HashMap<String, TabConstants>();

	private TabConstants(Class<?> className, int tabIcon, String tabId) {

		this.className = className;
		this.tabIcon = tabIcon;
		this.tabId = tabId;

	}

	/**
	 * Registers fifteen ids: 1, 2, 3, 5, 7 to 12 and 15 to 19. The gaps 4, 6, 13 and 14 have no
	 * entry.
	 */
	private TabConstants() {

		TabConstants photoTab = new TabConstants(Appoinmentlist.class,
				R.drawable.d8_appointmentpress, "1");
		tabArray.put("1", photoTab);
		TabConstants newsTab = new TabConstants(ReminderHome.class,
				R.drawable.reminders, "2");
		tabArray.put("2", newsTab);
		TabConstants fanwallTab = new TabConstants(TipsOftheDay.class,
				R.drawable.homequoteof, "3");
		tabArray.put("3", fanwallTab);
		TabConstants videosTab = new TabConstants(Alerts.class,
				R.drawable.alerts, "5");
		tabArray.put("5", videosTab);
		TabConstants copyrightTab = new TabConstants(ReminderDetailList.class,
				R.drawable.pregnancy, "7");
		tabArray.put("7", copyrightTab);
		TabConstants accountsTab = new TabConstants(BabyTips.class,
				R.drawable.vaccination, "8");
		tabArray.put("8", accountsTab);
		TabConstants topusersTab = new TabConstants(Tools.class,
				R.drawable.healthtools, "9");
		tabArray.put("9", topusersTab);
		TabConstants storeTab = new TabConstants(HealthTips.class,
				R.drawable.healthtips, "10");
		tabArray.put("10", storeTab);

		TabConstants showsTab = new TabConstants(HomeView.class,
				R.drawable.firstaids, "11");
		tabArray.put("11", showsTab);
		TabConstants couponsTab = new TabConstants(VideoListActivity.class,
				R.drawable.video, "12");
		tabArray.put("12", couponsTab);

		TabConstants locationsTab = new TabConstants(Feedback.class,
				R.drawable.feedbacklist, "15");
		tabArray.put("15", locationsTab);
		TabConstants livestreamTab = new TabConstants(QuestionsList.class,
				R.drawable.doctor, "16");
		tabArray.put("16", livestreamTab);
		// settings 17
		TabConstants favouritesTab = new TabConstants(Settings.class,
				R.drawable.settings, "17");
		tabArray.put("17", favouritesTab);
		// specialist 18
		TabConstants specialistTab = new TabConstants(
				SpecialistDepartmentListActivity.class, R.drawable.specialist,
				"18");
		tabArray.put("18", specialistTab);
		// image gallery 19
		TabConstants galleryTab = new TabConstants(ImageGridActivity.class,
				R.drawable.photogallery, "19");
		tabArray.put("19", galleryTab);
	}

	public static TabConstants getTabData(String index) {
		// instanceof is false for null, so the registry is built only when none exists yet.
		if (!(tabObj instanceof TabConstants))
			tabObj = new TabConstants();
		// Returns null for any unregistered id, for example "4", so callers must handle a missing
		// tab.
		return tabObj.tabArray.get(index);
	}

}
