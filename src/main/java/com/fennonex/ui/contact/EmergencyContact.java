/*
 * Shows the saved emergency contacts from the tbl_emergency table in a list and lets the user add,
 * edit and delete them through modal dialogs. onCreate builds the header and list, then
 * readContactFromDb loads every row into emergencyConatctModel and binds the adapter. The header
 * add button and a plain tap on a row open showPhonebookDialog in new or edit mode, and a
 * right-to-left swipe opens showDeleteAlertDialog. Each confirmed insert, update or delete is
 * followed by readContactFromDb, so the list is rebuilt from the table after every change. Insert
 * takes the row count as the new id and delete shifts later ids down by one, so ids starting at
 * zero stay consecutive as long as the table is changed only here.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.adapter.EmergencyCustomAdapter;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.SwipeDetector;
import com.fennonex.model.EmergencyContactModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContact extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Headermanager headermanager;
	private RelativeLayout header;
	private Activity activity;
	private ListView lstConatcts;
	/**
	 * Rows read from the table. It is replaced by a new list on every load and on insert, and it
	 * is indexed by list position in onItemClick.
	 */
	List<EmergencyContactModel> emergencyConatctModel;
	ImageView splitIcon,addContact;
	private final static int PICK_CONATCT=2001;
	/**
	 * Registered as the list's touch listener so that onItemClick can ask whether the touch behind
	 * a click was a swipe, and in which direction.
	 */
	SwipeDetector swipeDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.emergency_contatct_detail);
		initializeUI();
	}
	public void initializeUI()
	{
		header = (RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,getResources().getString(R.string.emergency_details));
		headermanager.getHeader(header, 0);
		// The left header button closes the screen and the right one opens the new-contact dialog,
		// as handled in onClick.
		splitIcon=headermanager.getLeftButton();
		addContact=headermanager.getRightButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		headermanager.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
		splitIcon.setOnClickListener(this);
		addContact.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		lstConatcts=(ListView)findViewById(R.id.lstConatcts);
		swipeDetector = new SwipeDetector();
		lstConatcts.setOnTouchListener(swipeDetector);
		// Runs only after lstConatcts is found, because readContactFromDb sets that list's
		// adapter.
		readContactFromDb();
	}
	@Override
	public void onClick(View v) {
		// Compared by reference against the two header views kept in initializeUI.
		if(v==splitIcon)
		{
			finish();
		}
		else if(v==addContact)
		{
		// In new mode the fields start empty and no id is passed, because insertContactIntoDb
		// picks its own id.
		showPhonebookDialog("new",null,null,null);	
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// a right-to-left swipe asks to delete the contact, a plain tap edits it
		if (swipeDetector.swipeDetected()) {
			if (swipeDetector.getAction() == SwipeDetector.Action.RL) {
				// The id is passed as a string because the model stores it as one and the delete
				// SQL concatenates it.
				showDeleteAlertDialog(emergencyConatctModel.get(position).getId()+"");
			}
		} else {
			if(emergencyConatctModel.size()!=0)
			{
				// Edit mode pre-fills the dialog with this row's name and number and carries its
				// id, so the update targets the same row.
				showPhonebookDialog("edit",emergencyConatctModel.get(position).getContact_name(),emergencyConatctModel.get(position).getContact_number(),emergencyConatctModel.get(position).getId()+"");
			}
		}
	}
	/**
	 * Rebuilds emergencyConatctModel from all rows of tbl_emergency and rebinds the list. When the
	 * table is empty, the list gets no adapter and shows nothing.
	 */
	public void readContactFromDb()
	{
		emergencyConatctModel = new ArrayList<EmergencyContactModel>();
		SQLiteAdapter sqladptr=new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String [] columns={"id","contactname","contactnumber"};
		EmergencyContactModel emergencyConatctMode;
		Cursor cursor=sqladptr.queueAll("tbl_emergency", columns,"", null);
		cursor.getCount();
		// On an empty cursor, moveToPosition(0) fails and leaves the cursor after the last row, so
		// the loop body never runs and the list stays empty.
		cursor.moveToPosition(0);
		while (!cursor.isAfterLast()) {
			emergencyConatctMode=new EmergencyContactModel();
			// Columns are read by index in the order of the columns array: 0 is id, 1 is name and
			// 2 is number.
			emergencyConatctMode.setId(cursor.getInt(0)+"");
			emergencyConatctMode.setContact_name(cursor.getString(1));
			emergencyConatctMode.setContact_number(cursor.getString(2));
			System.out.println("ID::::"+emergencyConatctMode.getId()+"phone number:::"+emergencyConatctMode.getContact_name());
			emergencyConatctModel.add(emergencyConatctMode);
			cursor.moveToNext();
		}
		// The cursor and database are closed before binding, because the model objects already
		// hold the read values.
		cursor.close();
		sqladptr.close();
		if(emergencyConatctModel.size()!=0)
		{
		EmergencyCustomAdapter emergencyCustomAdapter=new EmergencyCustomAdapter(activity,null,"contact_emergency",emergencyConatctModel);
		lstConatcts.setAdapter(emergencyCustomAdapter);
		// The click listener is attached only when there are rows, so onItemClick has entries to
		// index.
		lstConatcts.setOnItemClickListener(this);
		}
		else
		{
			lstConatcts.setAdapter(null);
		}
	}
	/**
	 * Shared add and edit form. The type is either new or edit, compared ignoring case; name,
	 * phnNumber and id are used only in edit mode.
	 */
	private void showPhonebookDialog(final String type,String name,String phnNumber,final String id) {
		final Dialog alrtDbldr = new Dialog(activity,R.style.pregDialog);
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(R.layout.popupform_emergency_contact, null);
		final EditText etName = (EditText)view.findViewById(R.id.edt_firstname);
		final EditText etmobNumber = (EditText)view.findViewById(R.id.edt_mobileno);
		if(type.equalsIgnoreCase("edit"))
		{
			etName.setText(name);
			etmobNumber.setText(phnNumber);
		}
		RelativeLayout relativeMain=(RelativeLayout)view.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader=(RelativeLayout)view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		Button buttonSet = (Button)view.findViewById(R.id.btnset);
		buttonSet.setText(getResources().getString(R.string.cancel_appt_save));
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(type.equalsIgnoreCase("new"))
					{
					insertContactIntoDb(etName.getText().toString(),etmobNumber.getText().toString());
					}
					else
					{
						updateContactIntoDb(etName.getText().toString(),etmobNumber.getText().toString(),id);
					}
				// Reloads before closing so the list shows the written row. This also refills
				// emergencyConatctModel, which insertContactIntoDb leaves empty.
				readContactFromDb();
				alrtDbldr.cancel();
			}
		});
		Button buttonCancel = (Button)view.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});
		alrtDbldr.setContentView(view);
		// The dialog is not cancelable, so only the two buttons dismiss it.
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}
	/**
	 * Counts the rows with a full query, then inserts using that count as the id. For example,
	 * with ids 0, 1 and 2 stored the count is 3, so the new row gets id 3.
	 */
	public void insertContactIntoDb(String name,String phnNumber)
	{
		emergencyConatctModel=new ArrayList<EmergencyContactModel>();
		SQLiteAdapter sqladptr=new SQLiteAdapter(activity);
		sqladptr.openToWrite();
		String [] columnscount={"id","contactname","contactnumber"};
		Cursor cursor=sqladptr.queueAll("tbl_emergency", columnscount,"", null);
		// the new row's id is the current row count
		int index=cursor.getCount();
		cursor.close();
		String[][] columns={{"id", index+""},{"contactname", name},{"contactnumber", phnNumber}};
		sqladptr.insert(columns,"tbl_emergency");
		sqladptr.close();
	}
	public void updateContactIntoDb(String name,String phnNumber,String id)
	{
		SQLiteAdapter sqladptr=new SQLiteAdapter(activity);
		sqladptr.openToWrite();
		// Only the name and number change; the id is used only in the where constraint.
		String[][] columns={{"contactname", name},{"contactnumber", phnNumber}};
		String[][] constarints={{"id", id}};
		sqladptr.update(columns,"tbl_emergency", constarints);
		sqladptr.close();
	}
	/**
	 * Deletes one row, then closes the gap in ids. For example, with ids 0, 1, 2 and 3, deleting
	 * id 1 removes that row and renumbers 2 and 3 to 1 and 2, so the next insert, which uses the
	 * count 3, gets an unused id.
	 */
	public void deleteContatcFromDb(String id)
	{
		SQLiteAdapter sqladptr=new SQLiteAdapter(activity);
		sqladptr.openToWrite();
		sqladptr.makeEmpty("tbl_emergency", "id="+id);
		// shift the following ids down so they stay consecutive
		sqladptr.excuteRawQuery("update tbl_emergency set id=id-1 where id>"+id+";");
		sqladptr.close();
		// parseInt gives an int, so remove drops the element at that position rather than
		// searching for an equal object. The caller reloads the list right after this.
		emergencyConatctModel.remove(Integer.parseInt(id));
	}
	/**
	 * Confirmation dialog for a swipe delete; the id is captured for the delete button's handler.
	 */
	private void showDeleteAlertDialog(final String id) {
		final Dialog alrtDbldr = new Dialog(activity,R.style.pregDialog);
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(R.layout.popupform_emergency_alert_confirmation, null);
		final TextView txtMessage = (TextView)view.findViewById(R.id.txtmessage);
		txtMessage.setText(getResources().getString(R.string.delete_alert_message));
		RelativeLayout relativeMain=(RelativeLayout)view.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader=(RelativeLayout)view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		Button buttonSet = (Button)view.findViewById(R.id.btnset);
		buttonSet.setText(getResources().getString(R.string.delete));
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes first and then reloads, so the list matches the renumbered ids before
				// later taps and swipes index into it.
				deleteContatcFromDb(id);
				readContactFromDb();
				alrtDbldr.cancel();
			}
		});
		Button buttonCancel = (Button)view.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});
		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}
}
