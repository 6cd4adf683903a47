/*
 * Mirrors each row in place, stepping through the flat pixel array one width at a time.
 */
package com.alteria.photo.effect.picstudio.effects;

/** Mirrors the photo left to right. */
public class FlipFilter implements Effect {

	@Override
	public FilterBitmap apply(FilterBitmap bitmap) {
		int[] pixels = bitmap.pixels;
		for (int row = 0; row < pixels.length; row += bitmap.width) {
			// With an odd width the middle pixel stays where it is.
			for (int left = row, right = row + bitmap.width - 1; left < right; left++, right--) {
				int c = pixels[left];
				pixels[left] = pixels[right];
				pixels[right] = c;
			}
		}
		return bitmap;
	}
}
