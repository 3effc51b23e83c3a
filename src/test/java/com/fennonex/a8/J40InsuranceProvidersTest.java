/*
 * Checks the insurance menu reached from row 4 of the More list: its two entries, the providers
 * list its first entry opens, and where the add-card entry leads for a signed-in patient and for a
 * visitor who has not signed in.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.insurance.InsuranceHome;
import com.fennonex.ui.insurance.Insuranceprovider;

import java.util.Arrays;

import org.junit.Test;

/** J40: the insurance menu and the approved providers from the server. */
public class J40InsuranceProvidersTest extends A8Base {

	private Insuranceprovider menu;
	private ListView rows;

	private void openMenu() {
		// The same Insuranceprovider class shows both the menu and, when opened from the menu's
		// first row, the providers list.
		menu = launch(Insuranceprovider.class, more(4, Insuranceprovider.class));
		rows = (ListView) menu.findViewById(R.id.lstInsurance);
		assertEquals(Arrays.asList(menu.getString(R.string.appinsprov), menu.getString(R.string.addins)), texts(rows));
	}

	@Test
	public void menuOpensProvidersAndMyCards() {
		signIn();
		openMenu();
		Intent open = tap(menu, rows, 0);
		Insuranceprovider providers = launch(Insuranceprovider.class, open);
		ListView list = (ListView) providers.findViewById(R.id.lstInsurance);
		// Three providers, in the order the server returns them.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(Arrays.asList("Gulf Health", "NMC", "Family Care"), texts(list));
		assertEquals(InsuranceHome.class.getName(), tap(menu, rows, 1).getComponent().getClassName());
	}

	@Test
	public void addInsuranceAsksAStrangerToSignUp() {
		// Without signIn, the add-card row opens GDSCSignup instead of InsuranceHome.
		openMenu();
		assertEquals(GDSCSignup.class.getName(), tap(menu, rows, 1).getComponent().getClassName());
	}
}
