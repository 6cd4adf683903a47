package com.alteria.photo.effect.picstudio.effects;

/** Each channel times value / 100: 100 leaves the photo as it was. */
public class BrightnessFilter extends PixelEffect {

	private final float factor;

	public BrightnessFilter(float value) {
		factor = value / 100f;
	}

	@Override
	int color(int c, float fx, float fy) {
		return scale(c, factor);
	}
}
