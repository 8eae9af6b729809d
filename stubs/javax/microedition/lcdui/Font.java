// Stand-in for J2ME's javax.microedition.lcdui.Font, measured by the Platform with an Android Paint
// (small 14 px, medium 18 px, large 22 px).
package javax.microedition.lcdui;

import javax.microedition.enhance.Platform;

public final class Font {
	public static final int FACE_SYSTEM = 0, FACE_MONOSPACE = 32, FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0, STYLE_BOLD = 1, STYLE_ITALIC = 2, STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8, SIZE_MEDIUM = 0, SIZE_LARGE = 16;

	private static volatile Font defaultFont;

	final Platform.FontPeer peer;

	private Font(int face, int style, int size) {
		peer = Platform.get().font(face, style, size);
	}

	/**
	 * No arguments are checked here, unlike MIDP, which throws IllegalArgumentException for an
	 * unknown face, style or size.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	public static Font getDefaultFont() {
		Font font = defaultFont;
		if (font == null) {
			font = defaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		}
		return font;
	}

	public int getHeight() {
		return peer.height();
	}

	public int charWidth(char ch) {
		return peer.stringWidth(String.valueOf(ch));
	}

	public int stringWidth(String str) {
		return peer.stringWidth(str);
	}
}
