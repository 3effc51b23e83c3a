/*
 * onCreate calls the base onCreate first, which initialises the shared image loader before any
 * cell requests an image. It then reads the URL array from the extra, builds one
 * DisplayImageOptions for every cell, sets up the themed header and background, and gives the grid
 * an ImageAdapter. The adapter serves positions straight from imageUrls. For each cell it asks the
 * inherited loader to fetch and show the image, and it toggles that cell's progress bar through
 * the load callbacks.
 */
package com.fennonex.ui.photo_gallerry;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The photo gallery: a grid of the images given as
 * "com.fennonex.ui.photo_gallerry.IMAGES" (Constants.IMAGES), loaded by the
 * universal-image-loader. Its callers pass "isSearch" false, so every image is shown.
 */
public class ImageGridActivity extends AbsListViewBaseActivity implements View.OnClickListener {

	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	/**
	 * Empty rather than null, so getCount returns 0 and the grid stays blank when no array was
	 * passed.
	 */
	private String[] imageUrls = new String[0];
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_grid_activity);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getStringArray("com.fennonex.ui.photo_gallerry.IMAGES") != null) {
			imageUrls = bundle.getStringArray("com.fennonex.ui.photo_gallerry.IMAGES");
		}

		// Memory and disk caching let a recycled cell show an image again without fetching it
		// anew. considerExifParams applies the photo's EXIF orientation. RGB_565 uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888, which halves bitmap memory and gives up alpha.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(this, getResources().getString(R.string.photo_gallery));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, this);

		listView = (GridView) findViewById(R.id.gridview);
		((GridView) listView).setAdapter(new ImageAdapter());
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}

	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return imageUrls[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			// Cells are recycled: a view is inflated only when the grid offers none to reuse, and
			// the holder kept in its tag avoids repeated findViewById calls.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.item_grid_image_ask_doctor, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// holder is final so the anonymous listener can reach this cell's progress bar. The
			// bar shows on start and hides on both failure and completion, so it does not stay
			// spinning after a load ends.
			imageLoader.displayImage(imageUrls[position], holder.imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							holder.progressBar.setVisibility(View.GONE);
						}
					});
			return view;
		}

		class ViewHolder {
			ImageView imageView;
			ProgressBar progressBar;
		}
	}
}
