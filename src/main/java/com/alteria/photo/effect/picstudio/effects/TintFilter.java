package com.alteria.photo.effect.picstudio.effects;

/** Each pixel's luminance shown in the given colour. */
public class TintFilter extends PixelEffect {

	private final int tint;

	public TintFilter(int color) {
		tint = color;
	}

	@Override
	int color(int c, float fx, float fy) {
		double l = luminance(c) / 255.0;
		return rgb(red(tint) * l, green(tint) * l, blue(tint) * l);
	}
}
