// Stand-in for J2ME's javax.microedition.lcdui.Image; the pixels are an ARGB_8888 Android Bitmap
// kept by the Platform.
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.enhance.MIDPHelper;
import javax.microedition.enhance.Platform;

public class Image {
	final Platform.Pixmap pixmap;
	private final boolean mutable;

	private Image(Platform.Pixmap pixmap, boolean mutable) {
		this.pixmap = pixmap;
		this.mutable = mutable;
	}

	/** The PNG at name on the class path. */
	public static Image createImage(String name) throws IOException {
		InputStream in = MIDPHelper.c(Image.class, name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
		byte[] data = in.readAllBytes();
		in.close();
		Platform.Pixmap pixmap = Platform.get().decodePixmap(data, 0, data.length);
		if (pixmap == null) {
			throw new IOException("not an image: " + name);
		}
		return new Image(pixmap, false);
	}

	/** A mutable image, white all over. */
	public static Image createImage(int width, int height) {
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException(width + "x" + height);
		}
		return new Image(Platform.get().createPixmap(width, height), true);
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		Platform.Pixmap pixmap = Platform.get().decodePixmap(imageData, imageOffset, imageLength);
		if (pixmap == null) {
			throw new IllegalArgumentException("not an image");
		}
		return new Image(pixmap, false);
	}

	/** Without processAlpha every pixel is opaque. */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		// There is no check for width or height <= 0 here, where MIDP's createRGBImage throws
		// IllegalArgumentException.
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = processAlpha ? rgb[i] : 0xFF000000 | rgb[i];
		}
		return new Image(Platform.get().createPixmap(pixels, width, height), false);
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		pixmap.getRGB(rgbData, offset, scanlength, x, y, width, height);
	}

	/** A Graphics drawing into this image; only for mutable images. */
	public Graphics getGraphics() {
		if (!mutable) {
			throw new IllegalStateException("immutable image");
		}
		return new Graphics(pixmap.surface());
	}

	public int getWidth() {
		return pixmap.width();
	}

	public int getHeight() {
		return pixmap.height();
	}
}
