package com.alteria.photo.effect.picstudio.effects;

/** The warm brown tones of an old photograph. */
public class SepiaFilter extends PixelEffect {

	@Override
	int color(int c, float fx, float fy) {
		int r = red(c), g = green(c), b = blue(c);
		return rgb(0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
				0.272 * r + 0.534 * g + 0.131 * b);
	}
}
