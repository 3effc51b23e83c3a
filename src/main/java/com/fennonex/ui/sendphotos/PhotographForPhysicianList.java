/*
 * Builds one PhotographForPhysician per entry of the categories array, pairing it by index with
 * the heads and contents arrays, and keeps them all in photographList, which is the screen's
 * shared state. Tapping a row sends the whole list and the position to the detail screen for a
 * result, and that result writes the cropped path and the camera path back into that one entry.
 * The ask-doctor button collects both path arrays and moves on only when at least one cropped path
 * is non-empty. The mail screen's result then overwrites the paths entry by entry.
 */
package com.fennonex.ui.sendphotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.PhotographToPhysicianListAdapter;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.PhotographForPhysician;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * The photographs of an affected area a physician asks for, one row each. A
 * row opens PhotographToPhysicianDetail, which takes and crops that photo
 * and hands its paths back; the button mails the photos taken through
 * AskDoctorByEmail, which hands back what is left of them.
 */
public class PhotographForPhysicianList extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Request codes that tell onActivityResult which screen returned; they only need to differ
	 * from each other.
	 */
	private static final int PHOTOGRAPH_DETAIL_REQUEST_CODE = 201;
	private static final int ASK_DOCTOR_REQUEST_CODE = 202;

	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private ListView listPhotographs;
	private Button btnAskDoctor;
	private ArrayList<PhotographForPhysician> photographList = new ArrayList<PhotographForPhysician>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photograph_for_physician_list);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.send_photos));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		String[] categories = getResources().getStringArray(R.array.photograph_categories);
		String[] heads = getResources().getStringArray(R.array.photograph_heads);
		String[] contents = getResources().getStringArray(R.array.photograph_contents);
		// heads and contents are indexed by the categories count, so each must have at least as
		// many entries. Ids start at 1: entry 0 gets "1".
		for (int i = 0; i < categories.length; i++) {
			photographList.add(new PhotographForPhysician(String.valueOf(i + 1), categories[i],
					"piclist", heads[i], contents[i]));
		}
		listPhotographs = (ListView) findViewById(R.id.listPhotographs);
		listPhotographs.setAdapter(new PhotographToPhysicianListAdapter(activity, photographList));
		listPhotographs.setOnItemClickListener(this);

		btnAskDoctor = (Button) findViewById(R.id.btnAskDoctor);
		btnAskDoctor.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnAskDoctor.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PhotographToPhysicianDetail.class);
		// The detail screen gets the whole list, but only the entry at POSITION is updated from
		// its result.
		intent.putExtra("PASSING_ARRAY", photographList);
		intent.putExtra("POSITION", position);
		startActivityForResult(intent, PHOTOGRAPH_DETAIL_REQUEST_CODE);
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		} else if (v == btnAskDoctor) {
			// Both arrays have one slot per photo, so slot i always belongs to photographList
			// entry i, whether or not that entry has a photo.
			String[] imageUrls = new String[photographList.size()];
			String[] imageUrlsCamera = new String[photographList.size()];
			boolean isSelected = false;
			for (int i = 0; i < photographList.size(); i++) {
				imageUrls[i] = photographList.get(i).getSavedFilepath();
				imageUrlsCamera[i] = photographList.get(i).getSavedFilepathcamera();
				// Only the cropped path decides whether anything is selected; a camera path alone
				// does not count. Example: paths {null, "", "/a.jpg"} set isSelected only at the
				// third entry.
				if (imageUrls[i] != null && !imageUrls[i].equals("")) {
					isSelected = true;
				}
			}
			if (isSelected) {
				Intent intent = new Intent(activity, AskDoctorByEmail.class);
				intent.putExtra("com.fennonex.ui.photo_gallerry.IMAGES", imageUrls);
				intent.putExtra("cameraimages", imageUrlsCamera);
				startActivityForResult(intent, ASK_DOCTOR_REQUEST_CODE);
			} else {
				Utils.showToast(getResources().getString(R.string.no_images_selected), activity);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled return leaves every stored path as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == PHOTOGRAPH_DETAIL_REQUEST_CODE) {
			// POSITION falls back to 0 when the result lacks it, so the first photo would be
			// updated.
			int position = data.getIntExtra("POSITION", 0);
			photographList.get(position).setSavedFilepath(data.getStringExtra("PASS_FILE_PATH_NAME"));
			photographList.get(position).setSavedFilepathcamera(data.getStringExtra("camerapath"));
		} else if (requestCode == ASK_DOCTOR_REQUEST_CODE) {
			String[] imageUrls = data.getStringArrayExtra("com.fennonex.ui.photo_gallerry.IMAGES");
			String[] imageUrlsCamera = data.getStringArrayExtra("cameraimages");
			// Matched by index: item i of the returned arrays replaces both paths of photo i, so a
			// slot cleared there clears the photo here.
			for (int i = 0; i < imageUrls.length; i++) {
				photographList.get(i).setSavedFilepath(imageUrls[i]);
				photographList.get(i).setSavedFilepathcamera(imageUrlsCamera[i]);
			}
		}
	}
}
