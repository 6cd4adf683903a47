package com.alteria.photo.effect.picstudio.effects;

/** Square blocks, a twentieth of the shorter side, each of its average colour; alpha is kept. */
public class PixelateFilter implements Effect {

	@Override
	public FilterBitmap apply(FilterBitmap bitmap) {
		int size = Math.max(2, Math.min(bitmap.width, bitmap.height) / 20);
		int[] pixels = bitmap.pixels;
		for (int top = 0; top < bitmap.height; top += size) {
			for (int left = 0; left < bitmap.width; left += size) {
				int bottom = Math.min(top + size, bitmap.height), right = Math.min(left + size, bitmap.width);
				long r = 0, g = 0, b = 0, n = (bottom - top) * (right - left);
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						int c = pixels[y * bitmap.width + x];
						r += PixelEffect.red(c);
						g += PixelEffect.green(c);
						b += PixelEffect.blue(c);
					}
				}
				int average = PixelEffect.rgb(r / (double) n, g / (double) n, b / (double) n);
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						int i = y * bitmap.width + x;
						pixels[i] = (pixels[i] & 0xFF000000) | tile(average, x == left || y == top);
					}
				}
			}
		}
		return bitmap;
	}

	/** The colour of a tile's pixel, given the tile's average and whether it is on its top or left edge. */
	int tile(int average, boolean edge) {
		return average;
	}
}
