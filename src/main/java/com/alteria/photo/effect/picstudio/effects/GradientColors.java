package com.alteria.photo.effect.picstudio.effects;

import android.graphics.Color;

import java.util.List;

/**
 * Colours evenly spaced along a gradient, from the first at 0 to the last at 1.
 */
public final class GradientColors {

	private final List<Integer> colors;

	public GradientColors(List<Integer> colors) {
		this.colors = colors;
	}

	/** The colour at t (0 to 1), between the two listed colours around it. */
	public int getColor(float t) {
		float position = Math.max(0, Math.min(1, t)) * (colors.size() - 1);
		int i = Math.min((int) position, colors.size() - 2);
		float f = position - i;
		int a = colors.get(i), b = colors.get(i + 1);
		return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
				Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
				Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
	}
}
