package com.alteria.photo.effect.picstudio.effects;

/**
 * An effect that sets each pixel's colour from the pixels around it, as they stood before; alpha
 * is kept.
 */
abstract class NeighbourEffect implements Effect {

	@Override
	public FilterBitmap apply(FilterBitmap bitmap) {
		int[] source = bitmap.pixels.clone();
		for (int y = 0; y < bitmap.height; y++) {
			for (int x = 0; x < bitmap.width; x++) {
				int i = y * bitmap.width + x;
				bitmap.pixels[i] = (source[i] & 0xFF000000) | color(bitmap, source, x, y);
			}
		}
		return bitmap;
	}

	/** The new RGB at (x, y), read from source through bitmap.at. */
	abstract int color(FilterBitmap bitmap, int[] source, int x, int y);

	static int luminance(FilterBitmap bitmap, int[] source, int x, int y) {
		return PixelEffect.luminance(bitmap.at(source, x, y));
	}
}
