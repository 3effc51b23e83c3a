package com.fennonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fennonex.standin.StandInServer;
import com.fennonex.ui.common.SplashScreen;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start command (see README): launches the launcher with the server stand-in up, lets the
 * splash move on, prints the screen reached and saves its picture as target/start-screen.png.
 * Not one of the tests (its name matches no test pattern); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		// Runs AsyncTask background work on the calling thread, so its results are posted to the
		// main looper, which the idles below drain.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(splash).getNextStartedActivity();
			Activity screen = splash;
			// If the splash started nothing within the wait, the splash itself is the screen
			// pictured.
			if (next != null) {
				@SuppressWarnings("unchecked")
				Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
				screen = Robolectric.buildActivity(type, next).setup().get();
			}
			shadowOf(Looper.getMainLooper()).idle();
			View root = screen.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// A relative path, so the file lands under target in the run's working directory.
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen reached: " + screen.getClass().getName());
			System.out.println("Visible texts: " + AppTestBase.texts(root));
			System.out.println("Picture: target/start-screen.png");
		} finally {
			server.stop();
		}
	}
}
