package com.alteria.photo.effect.picstudio.effects;

/** Channel values above the middle are inverted, the others kept. */
public class SolarizeFilter extends PixelEffect {

	@Override
	int color(int c, float fx, float fy) {
		return rgb(solarize(red(c)), solarize(green(c)), solarize(blue(c)));
	}

	private static int solarize(int value) {
		return value > 127 ? 255 - value : value;
	}
}
