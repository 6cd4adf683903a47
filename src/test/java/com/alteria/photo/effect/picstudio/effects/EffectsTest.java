/*
 * Tests each filter on bitmaps of one to nine pixels, built from row-major colour arrays, so every
 * expected value can be worked out by hand. An effect's apply wraps the photo in a FilterBitmap,
 * and render must run before result is read. The original bitmap must stay unchanged throughout.
 */
package com.alteria.photo.effect.picstudio.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each filter's rule, on tiny bitmaps given row by row. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	private static final int W = Color.WHITE, K = Color.BLACK;

	private static Bitmap bitmap(int width, int... pixels) {
		// The copy is immutable, so an effect that wrote into its input would throw instead of
		// passing. Height is pixels.length / width: nine pixels at width 3 give three rows.
		return Bitmap.createBitmap(pixels, width, pixels.length / width, Bitmap.Config.ARGB_8888)
				.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** The pixels of the bitmap after the effect. */
	private static int[] run(Effect effect, int width, int... pixels) {
		FilterBitmap filterBitmap = effect.apply(new FilterBitmap(bitmap(width, pixels)));
		filterBitmap.render();
		Bitmap result = filterBitmap.result;
		int[] out = new int[pixels.length];
		// The stride equals width, so out comes back row by row in the same order as the input
		// pixels.
		result.getPixels(out, 0, width, 0, 0, width, result.getHeight());
		return out;
	}

	private static int one(Effect effect, int color) {
		return run(effect, 1, color)[0];
	}

	private static int grey(int value) {
		return Color.rgb(value, value, value);
	}

	@Test
	public void noEffectGivesTheUntouchedPhotoAndAnEffectNeverChangesIt() {
		Bitmap photo = bitmap(2, Color.RED, Color.BLUE);
		// With no effect applied, result is the very photo object that was passed in.
		assertSame(photo, new FilterBitmap(photo).result);
		FilterBitmap inverted = new InvertFilter().apply(new FilterBitmap(photo));
		inverted.render();
		assertSame(photo, inverted.original);
		assertEquals(Color.RED, photo.getPixel(0, 0));
		assertEquals(Color.CYAN, inverted.result.getPixel(0, 0));
	}

	@Test
	public void colourFiltersWorkOnEachPixelAndKeepAlpha() {
		int c = Color.rgb(200, 100, 50);
		assertEquals(grey(76), one(new GrayscaleFilter(), Color.RED));
		// Alpha 0x80 survives, while each colour byte becomes 255 minus itself.
		assertEquals(0x8000FFFF, one(new InvertFilter(), 0x80FF0000));
		assertEquals(grey(179), one(new NegativeFilter(), Color.RED));
		// Only red changes here, from 200 to 255 − 200 = 55.
		assertEquals(Color.rgb(55, 100, 50), one(new SolarizeFilter(), c));
		assertEquals(c, one(new BrightnessFilter(100), c));
		// At 50 each channel halves: (200, 100, 50) becomes (100, 50, 25).
		assertEquals(Color.rgb(100, 50, 25), one(new BrightnessFilter(50), c));
		// Doubling gives red 400, which is held at 255, with green 200 and blue 100.
		assertEquals(Color.rgb(255, 200, 100), one(new BrightnessFilter(200), c));
		// the overlay colour has no alpha byte, and still tints
		assertEquals(Color.rgb(0, 128, 0), one(new ColorOverlayFilter(0x00FF00), K));
		assertEquals(Color.rgb(128, 0, 0), one(new TintFilter(0xFF0000), grey(128)));
		assertEquals(Color.rgb(255, 255, 239), one(new SepiaFilter(), W));
	}

	@Test
	public void placeFiltersFollowThePixelsPosition() {
		assertArrayEquals(new int[] { Color.BLUE, Color.GREEN, Color.RED },
				run(new FlipFilter(), 3, Color.RED, Color.GREEN, Color.BLUE));
		GradientColors colors = new GradientColors(Arrays.asList(Color.BLUE, W, Color.RED));
		assertEquals(grey(128), new GradientColors(Arrays.asList(K, W)).getColor(0.5f));
		// With three pixels, the three gradient colours land one per column, whatever the input
		// colours.
		assertArrayEquals(new int[] { Color.BLUE, W, Color.RED }, run(new GradientFilter(colors), 3, W, W, W));
		int[] vignette = run(new VignetteFilter(), 3, W, W, W, W, W, W, W, W, W);
		assertEquals(W, vignette[4]);
		// The centre of a 3×3 white image stays white, while the corner keeps 51 of 255, a fifth.
		assertEquals(grey(51), vignette[0]);
	}

	@Test
	public void neighbourFiltersReadThePixelsAround() {
		int[] dot = { K, K, K, K, W, K, K, K, K };
		assertEquals(grey(64), run(new SmoothFilter(), 3, dot)[4]);
		assertEquals(grey(10), run(new BlurFilter(), 3, dot)[4]);
		assertEquals(W, run(new SketchFilter(), 3, K, K, K)[1]);
		assertEquals(K, run(new SketchFilter(), 3, W, K, W)[1]);
		assertEquals(grey(128), run(new EmbossFilter(), 2, W, W, W, W)[0]);
		assertEquals(W, run(new EmbossFilter(), 3, W, K, K, K, K, K, K, K, K)[4]);
	}

	@Test
	public void blockFiltersFillTilesWithTheirAverage() {
		assertArrayEquals(new int[] { grey(64), grey(64), grey(64), grey(64) },
				run(new PixelateFilter(), 2, W, K, K, K));
		int[] mosaic = run(new MosaicFilter(), 2, W, W, W, W);
		assertEquals(grey(77), mosaic[0]);
		assertEquals(W, mosaic[3]);
	}
}
