package com.fennonex.a4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.departments.AskDoctor;
import com.fennonex.ui.departments.HospitalDepartments;
import com.fennonex.ui.departments.QuestionsList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class J17AskDoctorTest extends AppTestBase {

	@Test
	public void askAndSeeAnswers() throws Exception {
		Activity ctx = launch(DashBoardSecond.class);
		AppPreferenceManager.saveRegistrationStatus(2, ctx);
		AppPreferenceManager.saveIsalreadylogin(true, ctx);
		AppPreferenceManager.saveUSERID("101", ctx);
		ctx.findViewById(R.id.imgMore).performClick();
		Intent i = nextStarted(ctx);
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class, i);
		ListView list = (ListView) more.findViewById(R.id.lstnotifications);
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityController<QuestionsList> qc = Robolectric.buildActivity(QuestionsList.class, nextStarted(more)).setup();
		idle();
		QuestionsList q = qc.get();
		System.out.println(texts(q.getWindow().getDecorView()));
		q.findViewById(R.id.imgHeaderRight).performClick();
		HospitalDepartments d = launch(HospitalDepartments.class, nextStarted(q));
		list = (ListView) d.findViewById(R.id.lstdepts);
		System.out.println(texts(list));
		list.performItemClick(list.getChildAt(1), 1, 1);
		AskDoctor ask = launch(AskDoctor.class, nextStarted(d));
		System.out.println(texts(ask.getWindow().getDecorView()));
		Spinner docs = (Spinner) ask.findViewById(R.id.spinProviders);
		System.out.println("docs " + docs.getCount());
		docs.setSelection(2);
		idle();
		ask.findViewById(R.id.imgLoad).performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(pick).clickOnItem(0);
		Intent camera = nextStarted(ask);
		System.out.println("camera " + camera);
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setType("image/*");
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = "com.example.crop";
		ri.activityInfo.name = "Crop";
		shadowOf(ask.getPackageManager()).addResolveInfoForIntent(crop, ri);
		shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent cropStarted = nextStarted(ask);
		System.out.println("crop " + cropStarted);
		shadowOf(ask).receiveResult(cropStarted, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		((EditText) ask.findViewById(R.id.edtQuest)).setText("Is a rash after a new cream an allergy?");
		ask.findViewById(R.id.imgSubmit).performClick();
		idle();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + ask.isFinishing());
		System.out.println(server.db.getJSONArray("questions"));
		System.out.println(server.media.keySet());
	}
}
