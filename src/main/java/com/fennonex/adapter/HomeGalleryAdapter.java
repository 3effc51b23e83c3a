/*
 * Feeds a Gallery with three fixed drawables, each shown in a fresh ImageView that carries a
 * gesture detector. A horizontal fling on the image swaps its background to the neighbouring
 * drawable, using the position last passed to getItemId as the current index. The image view and
 * the detector are kept in fields that every getView call replaces, so all touch and fling
 * handlers act on the most recently created view and detector.
 */
package com.fennonex.adapter;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fennonex.R;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.IUrlConstants;

public class HomeGalleryAdapter extends BaseAdapter implements
		IResultConstants, IUrlConstants, IIntentPassValues {

	private Activity mContext;
	private String url;
	private int[] galleryImages = { R.drawable.d8_gallery_3,
			R.drawable.d8_gallery_2, R.drawable.d8_gallery_1 };
	private ImageView mImages;
	private GestureDetector mDetector;
	private int mPostion;

	public HomeGalleryAdapter(Activity context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return galleryImages.length;
	}

	@Override
	public Object getItem(int position) {
		return galleryImages[position];
	}

	@Override
	public long getItemId(int position) {
		// Records the position for the fling handler; the handler uses whatever position the
		// caller last asked an id for.
		mPostion = position;
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		mImages = new ImageView(mContext);
		mImages.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mImages.setAdjustViewBounds(true);
		mImages.setBackgroundResource(galleryImages[position]);

		mDetector = new GestureDetector(mContext,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent ev) {
						System.out.println("Event Double Tap");
						return true;
					}

					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					public boolean onFling(MotionEvent ev1, MotionEvent ev2,
							float velocityX, float velocityY) {
						System.out.println("Event onFling");
						// A leftward swipe needs more than 120 pixels of travel and more than 200
						// pixels per second of horizontal speed. With mPostion 1 it shows image 2,
						// and at the last index it keeps the last image.
						if (ev1.getX() - ev2.getX() > 120
								&& Math.abs(velocityX) > 200) {
							// show the next image, or stay on the last one
							if (mPostion < galleryImages.length - 1) {
								System.out.println("Event 11 onFling");
								mImages.setBackgroundResource(galleryImages[mPostion + 1]);
							} else if (mPostion == galleryImages.length - 1) {
								System.out.println("Event 12 onFling");
								mImages.setBackgroundResource(galleryImages[galleryImages.length - 1]);
							}
						} else if (ev2.getX() - ev1.getX() > 120
								&& Math.abs(velocityX) > 200) {
							if (mPostion > 0) {
								System.out.println("Event 21 onFling");
								mImages.setBackgroundResource(galleryImages[mPostion - 1]);
							} else if (mPostion == 0) {
								System.out.println("Event 22 onFling");
								mImages.setBackgroundResource(galleryImages[0]);
							}
						}
						return false;
					}
				});
		View.OnTouchListener gestureListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// When the detector handles an event, the listener returns false so the view's own
				// touch handling still runs; when the detector does not handle it, the listener
				// consumes it.
				return !mDetector.onTouchEvent(event);
			}
		};
		mImages.setOnTouchListener(gestureListener);
		return mImages;
	}
}
