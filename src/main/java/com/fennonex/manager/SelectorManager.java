package com.fennonex.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * SelectorManager builds the state list drawables of buttons from a pair of
 * drawables: one for the normal state, one for the pressed (or checked)
 * state.
 */
public class SelectorManager {

	/**
	 * getButtonDrawableByScreenCathegory() shows pressed while the button is
	 * pressed or focused and normal otherwise
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getButtonDrawableByScreenCathegory(
			Context context, int normal, int pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, context
				.getResources().getDrawable(pressed));
		states.addState(new int[] { android.R.attr.state_focused }, context
				.getResources().getDrawable(pressed));
		states.addState(new int[] {},
				context.getResources().getDrawable(normal));
		return states;
	}

	/**
	 * getToggleButtonDrawableByScreenCathegory() shows on while the toggle is
	 * checked and off otherwise
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getToggleButtonDrawableByScreenCathegory(
			Context context, int on, int off) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_checked }, context
				.getResources().getDrawable(on));
		states.addState(new int[] {}, context.getResources().getDrawable(off));
		return states;
	}
}
