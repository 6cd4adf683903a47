package com.alteria.photo.effect.picstudio.effects;

/** A black-and-white negative: the inverted grey of each pixel's luminance. */
public class NegativeFilter extends PixelEffect {

	@Override
	int color(int c, float fx, float fy) {
		return grey(255 - luminance(c));
	}
}
