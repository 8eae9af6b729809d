/*
 * Checks ImageUtils' pixel operations on tiny images whose ARGB values are read back with getRGB.
 * It covers the blank image, setting alpha, overlay, tint, nearest-pixel resize, clone, and colour
 * averaging. numbered() gives pixel i the blue value i, so every pixel of a 4x4 image can be told
 * apart after a resize.
 */
package com.game.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ImageUtils' pixel operations. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
	private static int[] pixels(Image image) {
		int[] out = new int[image.getWidth() * image.getHeight()];
		// The scan length equals the width, so rows are packed with no gap.
		image.getRGB(out, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return out;
	}

	/** A 4x4 opaque image whose pixel i has blue value i. */
	private static Image numbered() {
		int[] px = new int[16];
		for (int i = 0; i < 16; i++) px[i] = 0xFF000000 | i;
		return Image.createRGBImage(px, 4, 4, true);
	}

	@Test
	public void blankAlphaOverlayAndTint() {
		Image blank = ImageUtils.createBlankImage(3, 2);
		assertEquals(3, blank.getWidth());
		// Pixel 5 is the last pixel of the 3x2 image, and a blank image is opaque white
		// throughout.
		assertEquals(0xFFFFFFFF, pixels(blank)[5]);

		int[] half = pixels(ImageUtils.setImageAlpha(numbered(), 0x80));
		// Only the alpha byte is replaced: pixel 0 stays black with blue 0.
		assertEquals(0x80000000, half[0]);
		assertEquals(0x80, half[15] >>> 24);

		Image base = Image.createRGBImage(new int[] { 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF }, 2, 2, false);
		// The dot's second pixel is fully transparent white, so only its red pixel can land on the
		// base.
		Image dot = Image.createRGBImage(new int[] { 0xFFFF0000, 0x00FFFFFF }, 2, 1, true);
		assertArrayEquals("red lands at (1,1); the white-transparent pixel and the rest leave the base",
				new int[] { 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFFFF0000 },
				pixels(ImageUtils.overlayImage(base, dot, 1, 1)));

		int[] tinted = pixels(ImageUtils.tintImage(base, 0x00FF00, 0));
		assertEquals("a fully transparent target leaves the tint", 0xFF00FF00, tinted[0]);
	}

	@Test
	public void resizeSamplesTheNearestSourcePixels() {
		int[] up = pixels(ImageUtils.resizeImage(numbered(), 8, 8));
		assertEquals(0xFF000000, up[0]);
		assertEquals(0xFF000000, up[9]);
		// Pixel (2,2) of the 8x8 result samples source pixel (1,1), which is index 1 * 4 + 1 = 5.
		assertEquals(0xFF000005, up[2 * 8 + 2]);
		assertEquals(0xFF00000F, up[63]);
		int[] down = pixels(ImageUtils.resizeImage(numbered(), 2, 2));
		// Halving samples source pixels (1,1), (3,1), (1,3) and (3,3), which are indices 5, 7, 13
		// and 15.
		assertArrayEquals(new int[] { 0xFF000005, 0xFF000007, 0xFF00000D, 0xFF00000F }, down);
		assertArrayEquals(pixels(numbered()), pixels(ImageUtils.cloneImage(numbered())));
	}

	@Test
	public void averageColourOfEachChannelSkippingMinusTwo() {
		// Each channel is averaged with integer division: 0xFF / 2 = 0x7F, 0x20 / 2 = 0x10, 0x40 /
		// 2 = 0x20 and 0x60 / 2 = 0x30.
		assertEquals(0x7F102030, ImageUtils.averageTwoColors(0xFF204060, 0x00000000));
		// The -2 entry is skipped, so the alpha is (0x80 + 0xFF) / 2 = 383 / 2 = 191 = 0xBF.
		assertEquals(0xBF000000, ImageUtils.averageColor(new int[] { 0x80000000, 0xFF000000, -2 }));
	}
}
