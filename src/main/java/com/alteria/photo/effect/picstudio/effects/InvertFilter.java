package com.alteria.photo.effect.picstudio.effects;

/** Each colour channel c becomes 255 - c. */
public class InvertFilter extends PixelEffect {

	@Override
	int color(int c, float fx, float fy) {
		return ~c;
	}
}
