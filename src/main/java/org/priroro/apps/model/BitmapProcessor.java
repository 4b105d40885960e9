package org.priroro.apps.model;

import android.graphics.Bitmap;

/**
 * Holds one bitmap. Resizing replaces it with the scaled copy.
 */
public class BitmapProcessor {

	private Bitmap _bitmap;

	public Bitmap getBitmap() {
		return _bitmap;
	}

	public BitmapProcessor(Bitmap bitmap) {
		_bitmap = bitmap;
	}

	/**
	 * Resizes during construction, so getBitmap already returns the scaled copy.
	 */
	public BitmapProcessor(Bitmap bitmap, int maxWidth, int maxHeight) {
		_bitmap = bitmap;
		resizeIfBiggerThan(maxWidth, maxHeight);
	}

	/**
	 * Scales the bitmap down, keeping its aspect ratio, if it reaches or
	 * exceeds the given width or height.
	 */
	public Bitmap resizeIfBiggerThan(int maxWidth, int maxHeight) {
		int originalWidth = _bitmap.getWidth();
		int originalHeight = _bitmap.getHeight();
		int newWidth = originalWidth;
		int newHeight = originalHeight;

		// small enough already, keep the bitmap as it is
		if (originalWidth < maxWidth && originalHeight < maxHeight)
			return _bitmap;

		// For 1000x500 into 400x400, factor 2.5 gives 400x200, which fits. For 300x900 the width
		// step is skipped and factor 2.25 gives 133x400.
		float divFactor;
		// fit the width first
		if (originalWidth >= maxWidth) {

			// factor which converts into the maximum width
			divFactor = (float) originalWidth / maxWidth;

			newWidth = maxWidth;

			// scale the height by the same factor
			newHeight = (int) (originalHeight / divFactor);
		}

		// then fit the height
		if (newHeight >= maxHeight) {
			divFactor = (float) newHeight / maxHeight;

			newHeight = maxHeight;

			// scale the width by the same factor
			newWidth = (int) (newWidth / divFactor);

			// after scaling to the height the width might not fit anymore
			if (newWidth >= maxWidth) {
				// Applies when the width is still at or over the limit after the height step.
				divFactor = (float) newWidth / maxWidth;

				newWidth = maxWidth;

				newHeight = (int) (newHeight / divFactor);
			}
		}

		// create a scaled down bitmap
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(_bitmap, newWidth,
				newHeight, true);

		_bitmap = scaledBitmap;

		return _bitmap;
	}
}
