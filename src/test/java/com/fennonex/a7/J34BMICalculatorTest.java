/*
 * Checks the BMI calculator opened from Tools. Two height and weight pairs must give the printed
 * BMI values, the help dialog must list the categories and close, and an empty weight must flag
 * the field and print no BMI.
 */
package com.fennonex.a7;

import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.ui.tools.BMICalculator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J34 BMI calculator: BMI from height (cm) and weight (kg), and the categories to read it by. */
public class J34BMICalculatorTest extends HealthToolsBase {

	@Test
	public void j34ComputesTheBmiAndShowsItsCategories() throws Exception {
		BMICalculator screen = open(openTools(), R.id.relativeBMICalculator, BMICalculator.class);
		type(screen, R.id.etHeight, "170");
		type(screen, R.id.etWeight, "65");
		screen.findViewById(R.id.imgComputeBmi).performClick();
		// Height is in centimetres, so 65 kg over 1.70 m squared is 65 / 2.89 = 22.4913...,
		// printed as 22.491348.
		assertEquals(screen.getString(R.string.your_bmi) + " 22.491348",
				((TextView) screen.findViewById(R.id.txtYourBmiCount)).getText().toString());

		type(screen, R.id.etHeight, "160");
		type(screen, R.id.etWeight, "80");
		screen.findViewById(R.id.imgComputeBmi).performClick();
		// 80 / (1.60 × 1.60) is exactly 31.25, but the screen prints the float result 31.249998,
		// so the expected text must match that.
		assertEquals(screen.getString(R.string.your_bmi) + " 31.249998",
				((TextView) screen.findViewById(R.id.txtYourBmiCount)).getText().toString());

		screen.findViewById(R.id.imgHeaderRight).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		// The header's right button opens a help dialog whose text includes the normal weight
		// range.
		assertTrue(texts(help.getWindow().getDecorView()).toString().contains("Normal weight: 18.5 - 24.9"));
		help.findViewById(R.id.imclose).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void j34EmptyWeightGivesNoBmi() throws Exception {
		BMICalculator screen = open(openTools(), R.id.relativeBMICalculator, BMICalculator.class);
		type(screen, R.id.etHeight, "170");
		screen.findViewById(R.id.imgComputeBmi).performClick();

		// With no weight entered, the field gets an error and the result view never gains the BMI
		// label.
		assertNotNull(((EditText) screen.findViewById(R.id.etWeight)).getError());
		assertFalse(((TextView) screen.findViewById(R.id.txtYourBmiCount)).getText().toString()
				.contains(screen.getString(R.string.your_bmi)));
	}
}
