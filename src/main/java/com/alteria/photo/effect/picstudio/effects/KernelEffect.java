/*
 * Averages the (2·radius+1)² square around each pixel, weighting every neighbour by weight(dx, dy)
 * and dividing by the weight sum; FilterBitmap.at repeats border pixels past the edges.
 */
package com.alteria.photo.effect.picstudio.effects;

/**
 * Sets each pixel to the weighted average of the colours around it, within radius.
 */
abstract class KernelEffect extends NeighbourEffect {

	private final int radius;

	KernelEffect(int radius) {
		this.radius = radius;
	}

	abstract int weight(int dx, int dy);

	@Override
	int color(FilterBitmap bitmap, int[] source, int x, int y) {
		int r = 0, g = 0, b = 0, total = 0;
		for (int dy = -radius; dy <= radius; dy++) {
			for (int dx = -radius; dx <= radius; dx++) {
				int c = bitmap.at(source, x + dx, y + dy), w = weight(dx, dy);
				r += PixelEffect.red(c) * w;
				g += PixelEffect.green(c) * w;
				b += PixelEffect.blue(c) * w;
				total += w;
			}
		}
		// SmoothFilter's weights sum to 16, and BlurFilter's 25 ones sum to 25.
		return PixelEffect.rgb(r / (double) total, g / (double) total, b / (double) total);
	}
}
