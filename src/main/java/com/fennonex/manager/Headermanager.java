package com.fennonex.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.ThemeModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * Headermanager fills the title bar of a screen. getHeader() inflates the
 * header_bar layout into the screen's header holder, sets the title and
 * gives the screen its left (back) and right buttons. The bar takes the
 * navigation bar and title text colours of the theme.
 */
public class Headermanager {
	private Activity activity;
	private String title;
	private TextView txtTitle;
	private ImageView leftButton, rightButton;

	public Headermanager(Activity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	/**
	 * The title is given later with setTitle(); until then the bar shows none.
	 * The only caller passes showLabel false.
	 */
	public Headermanager(boolean showLabel, Activity activity) {
		this(activity, "");
	}

	/**
	 * getHeader() puts the title bar into headerHolder
	 * 
	 * @param headerHolder
	 *            the screen's header layout
	 * @param type
	 *            0 shows the left and the right button, 1 the left button only
	 */
	public void getHeader(RelativeLayout headerHolder, int type) {
		getHeader(headerHolder, true, type);
	}

	/**
	 * getHeader() puts the title bar into headerHolder; with showRight false
	 * the right button is hidden whatever the type.
	 */
	public void getHeader(RelativeLayout headerHolder, boolean showRight,
			int type) {
		headerHolder.removeAllViews();
		View headerBar = LayoutInflater.from(activity).inflate(
				R.layout.header_bar, headerHolder, false);
		headerHolder.addView(headerBar);
		txtTitle = (TextView) headerBar.findViewById(R.id.txtHeaderTitle);
		leftButton = (ImageView) headerBar.findViewById(R.id.imgHeaderLeft);
		rightButton = (ImageView) headerBar.findViewById(R.id.imgHeaderRight);
		txtTitle.setText(title);
		if (!showRight || type != 0) {
			rightButton.setVisibility(View.GONE);
		}
		SetTheme.setBaseTitle(headerBar, activity);
		ArrayList<ThemeModel> themeList = AppPreferenceManager
				.getThemeList(activity);
		if (themeList.size() > 0) {
			txtTitle.setTextColor(themeList.get(0).getRGB_VALUE_TITLETEXT());
		}
	}

	public void setTitle(String title) {
		this.title = title;
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}

	public ImageView getLeftButton() {
		return leftButton;
	}

	public ImageView getRightButton() {
		return rightButton;
	}

	public void setButtonLeftSelector(int normal, int pressed) {
		leftButton.setImageDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, normal, pressed));
	}

	public void setButtonRightSelector(int normal, int pressed) {
		rightButton.setImageDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, normal, pressed));
	}
}
