/*
 * Opens the photo gallery through entry 6 of the More list and checks that the grid holds every
 * entry of Constants.IMAGES, starting with the first.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.fennonex.R;
import com.fennonex.ui.photo_gallerry.Constants;
import com.fennonex.ui.photo_gallerry.ImageGridActivity;

import org.junit.Test;

/** J46: the photo gallery from the More list. */
public class J46GalleryTest extends A8Base {

	@Test
	public void moreListOpensTheGallery() {
		ImageGridActivity gallery = launch(ImageGridActivity.class, more(6, ImageGridActivity.class));
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		assertEquals(Constants.IMAGES.length, grid.getAdapter().getCount());
		assertEquals(Constants.IMAGES[0], grid.getAdapter().getItem(0));
		// Child views exist only for cells that were laid out, so this count shows that every
		// image got a cell.
		assertEquals(Constants.IMAGES.length, grid.getChildCount());
	}
}
