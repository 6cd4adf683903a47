package com.alteria.photo.effect.picstudio.effects;

/** Each pixel becomes the grey of its luminance. */
public class GrayscaleFilter extends PixelEffect {

	@Override
	int color(int c, float fx, float fy) {
		return grey(luminance(c));
	}
}
