/*
 * Shows one entry from a list of photo instructions passed in by the calling screen, and lets the
 * user photograph and crop an image for that entry. A camera tap writes the capture to a
 * timestamped file in a FileCache directory. The camera result starts a crop activity, and the
 * crop result is shown and saved as a second timestamped file. When the user leaves through the
 * header back button or the system back key, the saved crop's URI, the raw capture URI and the
 * entry index go back to the caller, but only once a crop has been saved. Any previously saved
 * photo for the entry is looked up by file name in the same directory and shown when the screen
 * opens.
 */
package com.fennonex.ui.sendphotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.manager.CropOption;
import com.fennonex.manager.CropOptionAdapter;
import com.fennonex.manager.FileCache;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.PhotographForPhysician;
import com.fennonex.model.ScreenResolution;
import com.fennonex.theme.SetTheme;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * Photograph to physician detail screen shows the text of the selected position
 * and lets the user capture and crop a photo for it
 * */
public class PhotographToPhysicianDetail extends Activity implements
		View.OnClickListener, IIntentPassValues, ICacheDirConstants {
	private ImageView imgCamera,imgInfectedArea;

	private RelativeLayout  headerHolder,relativeMain;

	/** The Constant PICK_FROM_CAMERA. */
	private static final int PICK_FROM_CAMERA = 101;

	/** The Constant CROP_FROM_CAMERA. */
	private static final int CROP_FROM_CAMERA = 202;

	/**
	 * URI of the saved cropped image; it stays null until a crop result is written, and only a
	 * non-null value makes the screen return RESULT_OK.
	 */
	private Uri mImageCaptureUri;
	/**
	 * URI of the file the camera is asked to write into; it is replaced on every camera tap and is
	 * the input handed to the crop activity.
	 */
	private Uri mImageCaptureUriFile;

	Headermanager headermanager;
	/** The context. */
	private Context context;

	private Bundle extras;
	private ArrayList<PhotographForPhysician> questionList = new ArrayList<PhotographForPhysician>();
	
	
	/**
	 * Index into questionList of the entry this screen shows; it is also returned to the caller so
	 * the photo can be matched to its entry.
	 */
	private int pos = 0;
 	/**
 	 * Every file name in this screen (new captures, saved crops, earlier saved photos) is resolved
 	 * through this directory via getFileWithName.
 	 */
 	FileCache CameraDirectory;

	/** displays the title text of the position. */
	TextView tvAffectedAreaHead;
	
	/** Displays the detail text of the position. */
	TextView tvAffectedAreaContent;

	private ImageView  splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		context = this;		
		  
		// The directory must exist before initializeUI runs, because setBitmapForCameraHolder
		// looks up files in it at the end of initializeUI.
		CameraDirectory = new FileCache(context, "rbhhospV8.3/rbhhospimage/",true);

		
		
		setContentView(R.layout.layout_photograph_pysician_details);
		initializeUI();

	}

	/**
	 * Inits the ui initialisations,setting gui function
	 */
	private void initializeUI() {
		extras = getIntent().getExtras();
 
    	 headerHolder=(RelativeLayout) findViewById(R.id.headerHolder);
		tvAffectedAreaHead=(TextView) findViewById(R.id.tvAffectedAreaHead);
		tvAffectedAreaContent=(TextView) findViewById(R.id.tvPicturecondhead);
		
 
		/** Getting the extras from the previous screen,extras contain current  position*/
		if(extras!=null){
		    // The caller supplies the list under "PASSING_ARRAY" and the index under "POSITION";
		    // pos must be a valid index, since every later read goes through
		    // questionList.get(pos).
		    questionList = (ArrayList<PhotographForPhysician>) extras
			.getSerializable("PASSING_ARRAY");
	        pos=extras.getInt("POSITION");
	       
	        headermanager=new Headermanager((Activity)context, questionList.get(pos).getCategory());
	    	
 	    	
		     /** assigns text contents to corresponding text views*/
		     tvAffectedAreaHead.setText(Html.fromHtml(questionList.get(pos).getTitleContentHead()));
		     tvAffectedAreaContent.setText(questionList.get(pos).getTitleContent());
		    
		     
		    headermanager.getHeader(headerHolder,1);
		    
		    // The header's left button serves as the back button; onClick gives it the same result
		    // handling as onBackPressed.
		    splitIcon=headermanager.getLeftButton();
		    headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		
		}
		relativeMain=(RelativeLayout) findViewById(R.id.relativeMain);
		
		SetTheme.setBaseBG(relativeMain, context);

 
		imgCamera = (ImageView) findViewById(R.id.imgCamera);
	 	imgInfectedArea = (ImageView) findViewById(R.id.imgInfectedArea);
		
		ScreenResolution sr = Utils.deviceDimensions(context);

		// Reducing width and height by their GCD gives the screen ratio in lowest terms, e.g.
		// 1080x1920 has GCD 120, giving 9:16.
		int gcd = Utils.GCD(sr.getWidth(), sr.getHeight());

		int aspectX = sr.getWidth() / gcd;

		int aspectY = sr.getHeight() / gcd;

		System.out.print("output xx" + aspectX + "y" + aspectY);

		int outputX = sr.getWidth();

		int outputY = sr.getHeight();

		// The image view is a square sized from the shorter side less five ratio units: for
		// 1080x1920, 1080 - 9*5 = 1035, so 1035x1035; for 1920x1080, 1080 - 16*5 = 1000.
		if (outputX < outputY) {
			outputX = sr.getWidth() - (aspectX * 5);
			outputY = outputX;
		} else {
			outputY = sr.getHeight() - (aspectY * 5);
			outputX = outputY;
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(outputX,outputY);
		// The square is placed below the content text and centred horizontally, replacing any
		// layout parameters set in XML.
		params.addRule(RelativeLayout.BELOW, R.id.tvAffectedAreaContent);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		imgInfectedArea.setLayoutParams(params); 
 		
 		//setting onclick listeners
 		splitIcon.setOnClickListener(this);
		imgCamera.setOnClickListener(this);
		
		// Runs last so the image view already has its square size when an earlier saved photo is
		// drawn into it.
		setBitmapForCameraHolder();
	}

	/**
	 * Sets the bitmap on camera holder based on the status
	 */
	private void setBitmapForCameraHolder() {
		if(questionList.get(pos)!=null){

			if(questionList.get(pos).getSavedFilepath()!=null){
				if(!questionList.get(pos).getSavedFilepath().equalsIgnoreCase("")){
 					// Only the part after the last "/" of the saved path is used, so "a/b/c.jpg"
 					// becomes "c.jpg" and is looked up in CameraDirectory; a path with no slash is
 					// used whole, because lastIndexOf returns -1 and -1 + 1 is 0.
 					if(!(CameraDirectory.getFileWithName(questionList.get(pos).getSavedFilepath().substring(questionList.get(pos).getSavedFilepath().lastIndexOf("/") + 1))).exists()){
						//does not show holder avatar
						setImageHolderBasedOnType();
						  
					}else{
						BitmapFactory.Options options = new BitmapFactory.Options();

						options.inJustDecodeBounds = false;
						// RGB_565 uses two bytes per pixel instead of four, and inSampleSize 2
						// halves both dimensions, so a 2000x1500 file decodes to 1000x750 at a
						// quarter of the pixel count.
						options.inPreferredConfig=Bitmap.Config.RGB_565;   
						options.inDither=true;
						options.inSampleSize=2;
						final Bitmap imgFromCameraOutputPath = BitmapFactory.decodeFile(Uri.fromFile(CameraDirectory.getFileWithName(questionList.get(pos).getSavedFilepath().substring(questionList.get(pos).getSavedFilepath().lastIndexOf("/") + 1))).getPath(), options);
						if (imgFromCameraOutputPath != null) {
 
							imgInfectedArea.setImageBitmap(imgFromCameraOutputPath);

						}else{
							System.out.println("bitmap is nullllllll11111");

							setImageHolderBasedOnType();
						}
	 					 
						
					}
				}else{
					//does not show holder avatar
					setImageHolderBasedOnType();
				}
			}else{
				//does not show holder avatar
				setImageHolderBasedOnType();
			}
		}else{
			//does not show holder avatar
			setImageHolderBasedOnType();
		}
	}

	/**
	 * Hook for showing a default image when no saved photo is available; currently does nothing
	 */
	public void setImageHolderBasedOnType() {
			 

	}

 	/**
 	 * Unless a crop has been saved, setResult is never called and the caller receives the default
 	 * RESULT_CANCELED.
 	 */
 	@Override
	public void onBackPressed() {
		Intent callingIntent = getIntent();

		if (callingIntent != null){
			if(mImageCaptureUri!=null){
				// The URIs are sent as strings by concatenating them with "", so the caller must
				// parse them back.
				callingIntent.putExtra("PASS_FILE_PATH_NAME", ""+mImageCaptureUri);
				callingIntent.putExtra("camerapath", ""+mImageCaptureUriFile);
				callingIntent.putExtra("POSITION", pos);
				setResult(RESULT_OK, callingIntent);
			}

		}
		finish();
		super.onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		if(v==splitIcon){
            Intent callingIntent = getIntent();
			
			 
			if (callingIntent != null){
				
					if(mImageCaptureUri!=null){
				        callingIntent.putExtra("PASS_FILE_PATH_NAME", ""+mImageCaptureUri);
				        callingIntent.putExtra("camerapath", ""+mImageCaptureUriFile);
				        callingIntent.putExtra("POSITION", pos);
				        setResult(RESULT_OK, callingIntent);
			        }
					
		 	 }
		 
			finish();
		}
		else if (v == imgCamera) {

			// The camera writes the full-size photo into the file given by EXTRA_OUTPUT;
			// onActivityResult reads that file only through mImageCaptureUriFile.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			 // The file name is built from the current time down to the second, so each tap
			 // normally gets its own file.
			 CharSequence s1  = DateFormat.format("MM-dd-yy-hh-mm-ss", new Date().getTime());

			 mImageCaptureUriFile =Uri.fromFile(CameraDirectory.getFileWithName("TeleMed"+s1+".jpg"));

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUriFile);

			try {
				intent.putExtra("return-data", true);
				startActivityForResult(intent, PICK_FROM_CAMERA);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled camera or crop returns here with no change, so any earlier crop and its URI
		// are kept.
		if (resultCode != RESULT_OK){
			System.out.println("result not okkkk");
			return;
		}
		switch (requestCode) {

		case PICK_FROM_CAMERA:

			// The crop reads the file the camera wrote, so it starts only when a capture target
			// was set by the camera tap.
			if(mImageCaptureUriFile!=null){
	 
				doCrop();
			}

		

			break;

		case CROP_FROM_CAMERA:

			Bundle extras = null;
			if(data!=null)
			         extras = data.getExtras();

			if (extras != null) {

				// Because doCrop sets "return-data" to true, the cropped image comes back as a
				// Bitmap under the "data" extra instead of as a file.
				Bitmap photo = extras.getParcelable("data");
				if (photo == null) {
					System.out.println("bitmap is nullllll");
					break;
				}

				imgInfectedArea.setImageBitmap(photo);
				
				 
			
				CharSequence s1  = DateFormat.format("MM-dd-yy-hh-mm-ss", new Date().getTime());

			        
				// The crop is saved under a new timestamped name and does not overwrite the
				// camera's file, so both URIs stay valid for the caller.
				Uri savedUri=saveBitmapInPrivateDirecory(CameraDirectory.getFileWithName("TeleMed"+s1+".jpg"),photo);
				if (savedUri != null) {
					mImageCaptureUri=savedUri;
					Log.d("image capture uri", savedUri.getPath());
				}

				
			} else {
				System.out.println("bitmap is nullllll");
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	
	/**
	 * Compresses the bitmap to JPEG at quality 100 in memory, then writes the bytes to the given
	 * file; the stream is closed in finally even if the write fails.
	 */
	private Uri saveBitmapInPrivateDirecory(File file,Bitmap bm)
	{
		try {
			 
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] bitmapdata = bos.toByteArray();
			//write the bytes in file
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bitmapdata);
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The Uri is returned only when the file was written; null means writing failed.
		return Uri.fromFile(file);
		
	
	}

	 

	
	/**
	 * Returns a power of two for BitmapFactory.Options.inSampleSize; it needs outWidth and
	 * outHeight already filled by a bounds-only decode. Example: a 4000x3000 image with 1000x1000
	 * requested gives halves 2000 and 1500; at 1 both exceed 1000, so it becomes 2; at 2, 1500/2 =
	 * 750 is not above 1000, so it returns 2. An image already within the requested size returns
	 * 1.
	 */
	public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Half of the raw height and width
            final int heightRatio = height / 2;
            final int widthRatio =  width / 2;

            // Largest power of two that keeps both halved dimensions
            // above the requested height and width.
            while(heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth){
            	inSampleSize *= 2;
            }
        }
        Log.d("sample size", "sample size"+inSampleSize);

        return inSampleSize;
    }

    /**
     * Decodes a bitmap from file and rotates it according to its EXIF orientation.
     *
     * @param path the file path
     * @param reqWidth the req width
     * @param reqHeight the req height
     * @return the rotated bitmap, or null on failure
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,
            int reqWidth, int reqHeight) { 
    	

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the file at a reduced sample size, then rotates it upright using its EXIF
        // orientation tag. The bounds-only decode fills outWidth and outHeight without allocating
        // pixels, which calculateInSampleSize needs before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(path, options);
        
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        // ARGB_8888 keeps four bytes per pixel, so memory use is governed mainly by the sample
        // size chosen above.
        options.inPreferredConfig=Bitmap.Config.ARGB_8888;   
		options.inDither=true;

		final Bitmap imgFromCameraOutputPath = BitmapFactory.decodeFile(path, options);

		Bitmap correted = null;

		int angle = 0;

		int orientationSS = 0;

		try {
			ExifInterface exif = new ExifInterface(path);

			String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

			// A missing orientation tag counts as normal, leaving the angle at 0; a value that is
			// not a number throws, and the catch below returns null.
			orientationSS = orientString != null ? Integer.parseInt(orientString)

			: ExifInterface.ORIENTATION_NORMAL;

			// Only the three pure rotation values set an angle; flipped or transposed orientations
			// keep 0, so the image is left unrotated.
			if (orientationSS == ExifInterface.ORIENTATION_ROTATE_90)

			{

				angle = 90;

			}

			if (orientationSS == ExifInterface.ORIENTATION_ROTATE_180)

			{

				angle = 180;

			}

			if (orientationSS == ExifInterface.ORIENTATION_ROTATE_270)

			{

				angle = 270;

			}

			Log.d("rotation angle from camera", "orientationSS" + orientationSS

			+ " angle" + angle + orientString);

			float aspect = ((float) (imgFromCameraOutputPath.getWidth())

			/ (float) (imgFromCameraOutputPath.getHeight()));

			Matrix m = new Matrix();

			// The rotation is about the bitmap's centre, and createBitmap with this matrix sizes
			// its output to the rotated bounds, so a 90 degree turn swaps width and height.
			m.setRotate(angle, (float) (imgFromCameraOutputPath.getWidth()) / 2,

			(float) (imgFromCameraOutputPath.getHeight()) / 2);

			System.out.println("sizeeee" + imgFromCameraOutputPath.getWidth()

			+ "/" + imgFromCameraOutputPath.getHeight());

			correted = Bitmap

			.createBitmap(imgFromCameraOutputPath, 0, 0, imgFromCameraOutputPath
					.getWidth(), imgFromCameraOutputPath.getHeight(), m,
					true);

 
			// If the decode returned null, the first getWidth call throws, and the catch below
			// turns that into a null return.
			return correted;

		} catch (Exception e) {

			

			e.printStackTrace();

		}
		return null;
		
        
    }

	/*
	 * Device intent call to crop activity
	 */
	private void doCrop() {
		// Builds a crop intent for the captured file and starts it directly when one app can
		// handle it, or through a chooser dialog when several can. Its result arrives in
		// onActivityResult as CROP_FROM_CAMERA.
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();

		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);

		int size = list.size();

		// With no crop handler the user sees a toast and no result follows, so mImageCaptureUri
		// stays unchanged and the uncropped capture is not returned.
		if (size == 0) {

			Toast.makeText(PhotographToPhysicianDetail.this, R.string.no_img,
					Toast.LENGTH_SHORT).show();

			return;

		} else {

			ScreenResolution sr = Utils.deviceDimensions(context);

			int gcd = Utils.GCD(sr.getWidth(), sr.getHeight());

			int aspectX = sr.getWidth() / gcd;

			int aspectY = sr.getHeight() / gcd;

			int outputX = sr.getWidth();

			int outputY = sr.getHeight();

			
				// The crop is forced square by equalising the aspect values, using the shorter
				// side less fifteen ratio units: for 1080x1920, 1080 - 9*15 = 945, so 945x945 at
				// aspect 9:9.
				if (outputX < outputY) {

					outputX = sr.getWidth() - (aspectX * 15);

					outputY = sr.getWidth() - (aspectX * 15);
					
					aspectY = aspectX;

				} else {

					outputX = sr.getHeight() - aspectY * 15;

					outputY = sr.getHeight() - (aspectY * 15);
					
					aspectX = aspectY;

				}
			
			

			System.out.println("crop x and y" + outputX + ";;;" + outputY);

			intent.setData(mImageCaptureUriFile);

			intent.putExtra("outputX", outputX);

			intent.putExtra("outputY", outputY);

			intent.putExtra("aspectX", aspectX);

			intent.putExtra("aspectY", aspectY);

			intent.putExtra("scale", true);

			intent.putExtra("crop", "true");

			intent.putExtra("return-data", true);

			// A single handler is targeted explicitly by package and class name, so no chooser
			// appears.
			if (size == 1) {

				Intent i = new Intent(intent);

				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));

				startActivityForResult(i, CROP_FROM_CAMERA);

			} else {

				for (ResolveInfo res : list) {

					final CropOption co = new CropOption();

					co.title = getPackageManager().getApplicationLabel(

					res.activityInfo.applicationInfo);

					co.icon = getPackageManager().getApplicationIcon(

					res.activityInfo.applicationInfo);

					// Each option gets its own copy of the intent with an explicit component, so
					// the list index chosen in the dialog selects exactly one app.
					co.appIntent = new Intent(intent);

					co.appIntent.setComponent(new ComponentName(

					res.activityInfo.packageName, res.activityInfo.name));

					cropOptions.add(co);

				}

				CropOptionAdapter adapter = new CropOptionAdapter(
						getApplicationContext(), cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						PhotographToPhysicianDetail.this);

				builder.setTitle(R.string.choose_app);

				builder.setAdapter(adapter,

				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int item) {

						startActivityForResult(cropOptions.get(item).appIntent,
								CROP_FROM_CAMERA);

					}

				});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					// Cancelling the chooser starts no crop, so the captured file is left
					// uncropped and no result is set.
					public void onCancel(DialogInterface dialog) {

						 
					}

				});

				AlertDialog alert = builder.create();

				alert.show();

			}

		}
	}

}
