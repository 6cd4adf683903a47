package com.alteria.photo.effect.picstudio.effects;

/** A gradient from left to right through the given colours, multiplied into the photo. */
public class GradientFilter extends PixelEffect {

	private final GradientColors colors;

	public GradientFilter(GradientColors colors) {
		this.colors = colors;
	}

	@Override
	int color(int c, float fx, float fy) {
		int g = colors.getColor(fx);
		return rgb(red(c) * red(g) / 255.0, green(c) * green(g) / 255.0, blue(c) * blue(g) / 255.0);
	}
}
