package com.fennonex.a2;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.finder.Appoinmentlist;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class J03PatientSignupTest extends AppTestBase {

	@Test
	public void registerAsPatient() throws Exception {
		DashBoardSecond home = launch(DashBoardSecond.class);
		home.findViewById(R.id.imgAppointment).performClick();
		Intent i = nextStarted(home);
		assertEquals(GDSCSignup.class.getName(), i.getComponent().getClassName());
		GDSCSignup signup = launch(GDSCSignup.class, i);
		((EditText) signup.findViewById(R.id.etfirstName)).setText("Mona Ali");
		((EditText) signup.findViewById(R.id.etCity)).setText("Riffa");
		EditText phone = (EditText) signup.findViewById(R.id.etPHNno);
		System.out.println("PHONE " + phone.getText());
		phone.setText("+97333999111");
		((EditText) signup.findViewById(R.id.etMedicalRecordNo)).setText("(00)");
		((EditText) signup.findViewById(R.id.etDocumentNumber)).setText("990011223");
		((EditText) signup.findViewById(R.id.etUserName)).setText("mona");
		((EditText) signup.findViewById(R.id.etPassword)).setText("mona123");
		signup.findViewById(R.id.radioFemale).performClick();
		signup.findViewById(R.id.imgSignup).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		i = nextStarted(signup);
		assertEquals(ConfirmationPage.class.getName(), i.getComponent().getClassName());
		String code = server.db.getJSONArray("pending").getJSONObject(0).getString("vcode");
		ConfirmationPage confirm = launch(ConfirmationPage.class, i);
		((EditText) confirm.findViewById(R.id.edtconfirmcode)).setText(code);
		confirm.findViewById(R.id.submit).performClick();
		idle();
		i = nextStarted(confirm);
		assertEquals(Appoinmentlist.class.getName(), i.getComponent().getClassName());
		System.out.println(server.db.getJSONArray("users"));
	}
}
