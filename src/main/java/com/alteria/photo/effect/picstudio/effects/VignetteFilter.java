package com.alteria.photo.effect.picstudio.effects;

/** Darkens the photo towards its corners; the middle stays as it was. */
public class VignetteFilter extends PixelEffect {

	@Override
	int color(int c, float fx, float fy) {
		// 0 in the middle, 1 in a corner
		double d = ((fx - 0.5) * (fx - 0.5) + (fy - 0.5) * (fy - 0.5)) * 2;
		return scale(c, 1 - 0.8 * d);
	}
}
