/*
 * Shows one vaccination entry chosen by the "pos" index from the list passed under "arrays", with
 * its title in the week view and its description in the question view. The calendar icon adds a
 * calendar event dated from the stored birth date plus the entry's due week. The icon is hidden
 * for entries whose week is 0. The header's left button closes the screen.
 */
package com.fennonex.ui.vaccination;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CalendarManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.VaccinationListmodel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * set the deatil of the particular vaccinationlist 
 *
 */
public class VaccinationDetail extends Activity implements View.OnClickListener {
	Activity activity = this;
	private Headermanager headermanager;
	private RelativeLayout header;
	TextView txtQuestion, txtcontent, txtweek;
	ImageView imgcal,splitIcon;
	Bundle extras;
	/**
	 * Filled from the launching intent; initializeUi and onClick both read it at position.
	 */
	ArrayList<VaccinationListmodel> arratListvaccinationListModels;
	int position;
	String type;
	RelativeLayout relativeMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vaccinationfollowup);
		initializeUi();

	}

	private void initializeUi() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);

		SetTheme.setBaseBG(relativeMain, activity);
		txtweek = (TextView) findViewById(R.id.txt_week);
		txtcontent = (TextView) findViewById(R.id.content);
		txtQuestion = (TextView) findViewById(R.id.txtQuestions);
		imgcal = (ImageView) findViewById(R.id.imgcalendar);
		imgcal.setOnClickListener(this);

		// The intent must carry "arrays", because the week check near the end of initializeUi
		// reads the list outside these null checks.
		extras = getIntent().getExtras();
		if (extras != null) {
			arratListvaccinationListModels = (ArrayList<VaccinationListmodel>) extras
					.getSerializable("arrays");
			if (arratListvaccinationListModels != null) {
				// Bundle.getInt returns 0 when "pos" is missing, so the first entry is shown by
				// default.
				position = extras.getInt("pos");

				// The week view gets the entry's title under either language setting.
				if (AppPreferenceManager.getlanguagetype(activity) == 1) {
					String weekText = getResources().getString(R.string.week)
							+ " "
							+ arratListvaccinationListModels.get(position)
									.getWeek();
					txtweek.setText(arratListvaccinationListModels
							.get(position).getTitle());

				} else {
					String weekText = getResources().getString(R.string.week)
							+ " "
							+ arratListvaccinationListModels.get(position)
									.getWeek();
					txtweek.setText(arratListvaccinationListModels
							.get(position).getTitle());
				}

			
				txtQuestion.setText(arratListvaccinationListModels
						.get(position).getDescription());
			}
		}

		headermanager = new Headermanager(activity,
				getResources().getString(R.string.vaccination));
		// Builds the header; the left button is read from the manager only after this call.
		headermanager.getHeader(header, false, 0);//calling the header
		
		splitIcon = headermanager.getLeftButton();

		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		
		// A due week of 0 has no offset from birth, so the calendar option is removed.
		if(arratListvaccinationListModels.get(position)
					.getWeek()==0)
		{
			imgcal.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		} else if (v == imgcal) 
		{
			// The same date string is both the event's start and its end.
			String startDate = calcuateVaccinationdate();
			CalendarManager.addCalendarEvent(activity,
					arratListvaccinationListModels.get(position)
							.getTitle(),
							arratListvaccinationListModels.get(position)
							.getDescription(),startDate,startDate);
		
		}

	}
	
	
	
	/**
	 * Gets the due date by adding days to the stored birth date through Utils.addDate; the date
	 * format is whatever that helper and the stored preference use.
	 */
	private String calcuateVaccinationdate()
	{
		String dateofbirth=AppPreferenceManager.getbirthdate(activity);
		int dueWeek=arratListvaccinationListModels
				.get(position).getWeek();
		System.out.println("dateofbirth"+dateofbirth+
				"dueWeek"+dueWeek);
		// Weeks become days at seven per week, e.g. week 6 gives 42 days.
		int pentingDays=dueWeek*7;
		System.out.println("pentingDays"+pentingDays);
		String duedate;
		// Week 1 adds a single day, not 7; every other week adds dueWeek*7 days.
		if(dueWeek==1)
		{
		duedate=Utils.addDate(dateofbirth,1);
		}
		else
		{
		duedate=Utils.addDate(dateofbirth,pentingDays);
		}
		System.out.println("duedate"+duedate);
		return duedate;
		
	}

}
