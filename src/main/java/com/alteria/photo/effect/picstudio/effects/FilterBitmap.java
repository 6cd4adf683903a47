package com.alteria.photo.effect.picstudio.effects;

import android.graphics.Bitmap;

/**
 * The photo an effect works on. Effects change the ARGB pixels, a copy of original's, which is
 * never changed; result is original until render() makes it the filtered bitmap.
 */
public final class FilterBitmap {

	public Bitmap original;
	public Bitmap result;
	final int width, height;
	final int[] pixels;

	public FilterBitmap(Bitmap bitmap) {
		original = bitmap;
		result = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	public void render() {
		result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/** The colour at (x, y) of source, a copy of the pixels, with x and y held inside the image. */
	int at(int[] source, int x, int y) {
		x = Math.max(0, Math.min(width - 1, x));
		y = Math.max(0, Math.min(height - 1, y));
		return source[y * width + x];
	}
}
