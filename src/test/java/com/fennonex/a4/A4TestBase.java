package com.fennonex.a4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;

/** Shared steps of the A4 jobs: a signed-in seed user, the home's More menu, a camera shot cropped. */
abstract class A4TestBase extends AppTestBase {

	/** Saves what Login saves for a registered seed user who signed in. */
	static void signIn(Context ctx, String userId, String fullname, String phone, String email) {
		AppPreferenceManager.saveRegistrationStatus(2, ctx);
		AppPreferenceManager.saveIsalreadylogin(true, ctx);
		AppPreferenceManager.saveUSERID(userId, ctx);
		AppPreferenceManager.savefullname(fullname, ctx);
		AppPreferenceManager.savephno(phone, ctx);
		AppPreferenceManager.setPreference(ctx, email, "secret");
	}

	/** Home -> More -> the row at pos; returns the intent the row started. */
	static Intent moreRow(int pos) {
		DashBoardSecond home = launch(DashBoardSecond.class);
		home.findViewById(R.id.imgMore).performClick();
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class, nextStarted(home));
		ListView rows = (ListView) more.findViewById(R.id.lstnotifications);
		rows.performItemClick(rows.getChildAt(pos), pos, pos);
		return nextStarted(more);
	}

	/** The camera the activity just started takes a shot, then the one crop app returns a 20x20 photo. */
	static void shootAndCrop(Activity activity) {
		Intent camera = nextStarted(activity);
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setType("image/*");
		if (activity.getPackageManager().queryIntentActivities(crop, 0).isEmpty()) {
			ResolveInfo cropApp = new ResolveInfo();
			cropApp.activityInfo = new ActivityInfo();
			cropApp.activityInfo.packageName = "com.example.crop";
			cropApp.activityInfo.name = "com.example.crop.Crop";
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(crop, cropApp);
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
	}
}
