package com.alteria.photo.effect.picstudio.effects;

/** A 3x3 weighted average: the pixel counts four times, its sides twice, its corners once. */
public class SmoothFilter extends KernelEffect {

	public SmoothFilter() {
		super(1);
	}

	@Override
	int weight(int dx, int dy) {
		return (2 - Math.abs(dx)) * (2 - Math.abs(dy));
	}
}
