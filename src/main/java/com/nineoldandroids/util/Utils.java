package com.nineoldandroids.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class Utils {
	/**
	 * Compresses the bitmap to PNG bytes, the share thumbnail. With recycle true the bitmap is
	 * recycled afterwards, so the caller must not use it again.
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (recycle) {
			bitmap.recycle();
		}
		return output.toByteArray();
	}
}
