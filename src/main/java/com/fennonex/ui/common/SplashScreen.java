package com.fennonex.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fennonex.R;
import com.fennonex.constants.IStringConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

/**
 * The launcher. Applies the saved language, loads the theme (the default one
 * from the assets; the one from the server only when the theme status asks
 * for it and the app-status check answers active) and opens the home screen
 * when the server theme has arrived or after SPLASH_TIME.
 */
public class SplashScreen extends Activity implements IStringConstants {
	private static final int SPLASH_TIME = 1500;
	private Activity activity;
	private Handler handler;
	private boolean isMoved = false;

	private Runnable moveOn = new Runnable() {
		@Override
		public void run() {
			openDashBoard();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Utils.languageChange(activity);
		setContentView(R.layout.splash_screen);
		handler = new Handler();
		loadTheme();
		handler.postDelayed(moveOn, SPLASH_TIME);
	}

	/*
	 * the default theme first, so the screens are themed offline as well;
	 * then, with a theme status other than the default one, the theme of the
	 * server through the app-status check, which opens the home screen when it
	 * is saved
	 */
	private void loadTheme() {
		SetTheme setTheme = new SetTheme(activity, SPLASH);
		SetTheme.setonFinishListener(new SetTheme.OnFinishListener() {
			@Override
			public void onFinish() {
			}
		});
		setTheme.getDefaultTheme();
		if (!AppPreferenceManager.getThemeStatus(activity).equalsIgnoreCase(THEMESTATUS)) {
			SetTheme.setonFinishListener(new SetTheme.OnFinishListener() {
				@Override
				public void onFinish() {
					openDashBoard();
				}
			});
			Utils.appStatusCall(activity);
		}
	}

	private void openDashBoard() {
		if (!isMoved) {
			isMoved = true;
			handler.removeCallbacks(moveOn);
			Intent intent = new Intent(activity, DashBoardSecond.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// left with back: the theme arriving later opens nothing
		isMoved = true;
		handler.removeCallbacks(moveOn);
		super.onDestroy();
	}
}
