/*
 * Marks edges by how far a pixel's luminance differs from that of its four neighbours, whitening
 * flat areas.
 */
package com.alteria.photo.effect.picstudio.effects;

/** Dark lines where the luminance changes, on white. */
public class SketchFilter extends NeighbourEffect {

	@Override
	int color(FilterBitmap bitmap, int[] source, int x, int y) {
		int edge = 4 * luminance(bitmap, source, x, y) - luminance(bitmap, source, x - 1, y)
				- luminance(bitmap, source, x + 1, y) - luminance(bitmap, source, x, y - 1)
				- luminance(bitmap, source, x, y + 1);
		// An edge of 0 gives white; an |edge| of 128 or more clamps to black.
		return PixelEffect.grey(255 - 2 * Math.abs(edge));
	}
}
