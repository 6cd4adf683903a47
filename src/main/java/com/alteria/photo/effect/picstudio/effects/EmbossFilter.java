package com.alteria.photo.effect.picstudio.effects;

/** Relief in grey: flat areas are mid-grey, edges lit from the top left or shaded. */
public class EmbossFilter extends NeighbourEffect {

	@Override
	int color(FilterBitmap bitmap, int[] source, int x, int y) {
		return PixelEffect.grey(128 + luminance(bitmap, source, x - 1, y - 1)
				- luminance(bitmap, source, x + 1, y + 1));
	}
}
