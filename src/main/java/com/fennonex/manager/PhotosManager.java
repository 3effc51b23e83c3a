package com.fennonex.manager;

import android.content.Context;

/**
 * PhotosManager loads photos (profiles, covers, tweets) by url into
 * ImageViews, the same way as PhotoManager.
 */
public class PhotosManager extends PhotoManager {

	public PhotosManager(Context context, String dir, int width, int height,
			int stubId) {
		super(context, dir, width, height, stubId);
	}
}
