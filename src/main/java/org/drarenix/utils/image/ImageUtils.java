package org.drarenix.utils.image;

import android.graphics.Bitmap;

public class ImageUtils {

	private ImageUtils() {
	}

	/** The bitmap scaled to width × height; null stays null. */
	public static Bitmap resetImage(Bitmap bitmap, int width, int height) {
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
