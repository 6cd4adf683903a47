package com.alteria.photo.effect.picstudio.effects;

/** The given RGB colour blended over each pixel at half strength; its alpha byte is ignored. */
public class ColorOverlayFilter extends PixelEffect {

	private final int overlay;

	public ColorOverlayFilter(int color) {
		overlay = color;
	}

	@Override
	int color(int c, float fx, float fy) {
		return rgb((red(c) + red(overlay)) / 2.0, (green(c) + green(overlay)) / 2.0,
				(blue(c) + blue(overlay)) / 2.0);
	}
}
