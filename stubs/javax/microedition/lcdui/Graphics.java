// Stand-in for J2ME's javax.microedition.lcdui.Graphics: MIDP anchors, translation and state here,
// the pixels drawn by the Platform on an android.graphics.Canvas. reset() is this runtime's own.
package javax.microedition.lcdui;

import javax.microedition.enhance.Platform;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32,
			BASELINE = 64;
	public static final int TRANS_NONE = 0, TRANS_MIRROR_ROT180 = 1, TRANS_MIRROR = 2,
			TRANS_ROT180 = 3, TRANS_MIRROR_ROT270 = 4, TRANS_ROT90 = 5, TRANS_ROT270 = 6,
			TRANS_MIRROR_ROT90 = 7;

	private final Platform.Surface surface;
	private int argb;
	private Font font;
	private int tx, ty;

	Graphics(Platform.Surface surface) {
		this.surface = surface;
		reset();
	}

	/** Back to no translation, the full clip, black and the default font. */
	public void reset() {
		tx = ty = 0;
		surface.clip(0, 0, surface.width(), surface.height());
		setColor(0);
		setFont(null);
	}

	public void setColor(int rgb) {
		argb = 0xFF000000 | rgb;
	}

	/** The colour as 0xRRGGBB. */
	public int getColor() {
		return argb & 0xFFFFFF;
	}

	public void setColor(int red, int green, int blue) {
		// Each part is masked to 8 bits, so 256 becomes 0, unlike MIDP, which throws
		// IllegalArgumentException outside 0 to 255.
		setColor((red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
	}

	public void setFont(Font font) {
		this.font = font != null ? font : Font.getDefaultFont();
	}

	public Font getFont() {
		return font;
	}

	/** Replaces the clip (in translated coordinates). */
	public void setClip(int x, int y, int width, int height) {
		surface.clip(x + tx, y + ty, width, height);
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0) {
			surface.fillRect(x + tx, y + ty, width, height, argb);
		}
	}

	/** The outline covers width + 1 by height + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int width, int height) {
		if (width >= 0 && height >= 0) {
			fillRect(x, y, width + 1, 1);
			fillRect(x, y + height, width + 1, 1);
			fillRect(x, y, 1, height + 1);
			fillRect(x + width, y, 1, height + 1);
		}
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		surface.fillRoundRect(x + tx, y + ty, width, height, arcWidth, arcHeight, argb);
	}

	/** Both end points are drawn. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (x1 == x2 || y1 == y2) {
			fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
		} else {
			surface.drawLine(x1 + tx, y1 + ty, x2 + tx, y2 + ty, argb);
		}
	}

	public void drawString(String str, int x, int y, int anchor) {
		int width = font.stringWidth(str);
		// Anchors are not checked, unlike MIDP, which rejects VCENTER and conflicting bits for
		// text; here HCENTER wins over RIGHT and VCENTER centres the text.
		int left = x + tx - ((anchor & HCENTER) != 0 ? width / 2 : (anchor & RIGHT) != 0 ? width : 0);
		int ascent = font.peer.ascent();
		int height = font.getHeight();
		int baseline = y + ty + ((anchor & BASELINE) != 0 ? 0
				: (anchor & BOTTOM) != 0 ? ascent - height
						: (anchor & VCENTER) != 0 ? ascent - height / 2 : ascent);
		surface.drawText(str, left, baseline, font.peer, argb);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		int w = img.getWidth();
		int h = img.getHeight();
		surface.drawPixmap(img.pixmap, 0, 0, w, h, TRANS_NONE, left(x + tx, w, anchor), top(y + ty, h, anchor));
	}

	/** The region, transformed by TRANS_*, is anchored at (x_dest, y_dest). */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		// Only the transform is checked; MIDP also throws IllegalArgumentException when the region
		// reaches past the source image.
		if (transform < 0 || transform > 7) {
			throw new IllegalArgumentException("transform " + transform);
		}
		boolean turned = transform >= TRANS_MIRROR_ROT270;
		int w = turned ? height : width;
		int h = turned ? width : height;
		surface.drawPixmap(src.pixmap, x_src, y_src, width, height, transform, left(x_dest + tx, w, anchor),
				top(y_dest + ty, h, anchor));
	}

	private static int left(int x, int width, int anchor) {
		return (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static int top(int y, int height, int anchor) {
		return (anchor & VCENTER) != 0 ? y - height / 2 : (anchor & (BOTTOM | BASELINE)) != 0 ? y - height : y;
	}
}
