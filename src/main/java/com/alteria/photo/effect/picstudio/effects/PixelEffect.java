package com.alteria.photo.effect.picstudio.effects;

/**
 * An effect that sets each pixel's colour from its own colour and place; alpha is kept.
 */
abstract class PixelEffect implements Effect {

	@Override
	public FilterBitmap apply(FilterBitmap bitmap) {
		int[] pixels = bitmap.pixels;
		for (int y = 0; y < bitmap.height; y++) {
			for (int x = 0; x < bitmap.width; x++) {
				int i = y * bitmap.width + x;
				int color = color(pixels[i], x / Math.max(1f, bitmap.width - 1),
						y / Math.max(1f, bitmap.height - 1));
				pixels[i] = (pixels[i] & 0xFF000000) | (color & 0xFFFFFF);
			}
		}
		return bitmap;
	}

	/** The new RGB of a pixel of colour c at (fx, fy), each 0 at the left or top and 1 at the other side. */
	abstract int color(int c, float fx, float fy);

	static int red(int c) {
		return (c >> 16) & 0xFF;
	}

	static int green(int c) {
		return (c >> 8) & 0xFF;
	}

	static int blue(int c) {
		return c & 0xFF;
	}

	static int luminance(int c) {
		return (299 * red(c) + 587 * green(c) + 114 * blue(c)) / 1000;
	}

	/** Packs the channels, each rounded and held within 0 to 255. */
	static int rgb(double r, double g, double b) {
		return (channel(r) << 16) | (channel(g) << 8) | channel(b);
	}

	/** Each channel of c times factor. */
	static int scale(int c, double factor) {
		return rgb(red(c) * factor, green(c) * factor, blue(c) * factor);
	}

	static int grey(double value) {
		return rgb(value, value, value);
	}

	private static int channel(double value) {
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}
}
