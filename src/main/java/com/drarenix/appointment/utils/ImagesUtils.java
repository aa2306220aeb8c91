package com.drarenix.appointment.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.apache.commons.lang.ObjectUtils;
import org.drarenix.utils.encode.Base64;

/**
 * The doctor's photo, sent as Base64 image data (as MySimpleAdapter reads it).
 */
public class ImagesUtils {

	public static Bitmap getImageBitMap(Object photo, ImageView imageView) {
		byte[] bytes = Base64.decode(ObjectUtils.toString(photo));
		return bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
