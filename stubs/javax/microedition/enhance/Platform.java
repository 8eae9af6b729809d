// The runtime's link from the J2ME stand-ins (javax.microedition.*, plain Java) to the device.
// Robolectric never loads javax.* classes inside its Android sandbox, so they must not name Android
// or project classes: everything device-side goes through this Platform, which the host installs
// (org.briviro.core.MidpPlatform, also found through the thread's class loader when none is set).
package javax.microedition.enhance;

import java.io.File;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

public abstract class Platform {
	private static final String DEFAULT = "org.briviro.core.MidpPlatform";
	private static volatile Platform current;

	public static void install(Platform platform) {
		current = platform;
	}

	public static Platform get() {
		Platform platform = current;
		if (platform == null) {
			try {
				platform = (Platform) Class.forName(DEFAULT, true, Thread.currentThread().getContextClassLoader())
						.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | LinkageError e) {
				throw new IllegalStateException("no platform installed", e);
			}
			current = platform;
		}
		return platform;
	}

	/** Runs r on the UI thread: now when called there, else posted. */
	public abstract void runOnMain(Runnable r);

	/** Opens url with the hosting activity (ACTION_VIEW). */
	public abstract void platformRequest(String url) throws ConnectionNotFoundException;

	/**
	 * Makes a view showing canvas the hosting activity's content (UI thread only) and returns it:
	 * view again when it belongs to that activity, else a new one; view when no activity hosts.
	 */
	public abstract View setContent(View view, CanvasLink canvas);

	public abstract int screenWidth();

	public abstract int screenHeight();

	public abstract boolean vibrate(int ms);

	public abstract FontPeer font(int face, int style, int size);

	/** A mutable image, white all over. */
	public abstract Pixmap createPixmap(int width, int height);

	/** An immutable image of the given ARGB pixels. */
	public abstract Pixmap createPixmap(int[] argb, int width, int height);

	/** The decoded image, or null when the bytes are no image. */
	public abstract Pixmap decodePixmap(byte[] data, int offset, int length);

	/** The folder where record stores are kept. */
	public abstract File filesDir();

	/** The music stream's volume, 0..100. */
	public abstract int musicLevel();

	public abstract boolean musicMuted();

	/** A text-message connection for an sms:// url. */
	public abstract Connection openSms(String url) throws IOException;

	/** A Canvas as seen by its view. */
	public interface CanvasLink {
		void paint(Surface surface);

		void pointerPressed(int x, int y);

		void pointerDragged(int x, int y);

		void pointerReleased(int x, int y);

		void sizeChanged(int width, int height);
	}

	/** The view showing a Canvas. */
	public interface View {
		/** 0 until laid out. */
		int width();

		int height();

		/** Any thread. */
		void repaint();
	}

	/** Something to draw on; coordinates are absolute, colours ARGB. */
	public interface Surface {
		int width();

		int height();

		/** Replaces the clip. */
		void clip(int x, int y, int width, int height);

		void fillRect(int x, int y, int width, int height, int argb);

		void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, int argb);

		void drawLine(int x1, int y1, int x2, int y2, int argb);

		void drawText(String text, int x, int baseline, FontPeer font, int argb);

		/** The region, transformed as MIDP's TRANS_* says, with its top-left at (left, top). */
		void drawPixmap(Pixmap src, int x, int y, int width, int height, int transform, int left, int top);
	}

	public interface Pixmap {
		int width();

		int height();

		void getRGB(int[] argb, int offset, int scanlength, int x, int y, int width, int height);

		/** Drawing into a mutable image. */
		Surface surface();
	}

	public interface FontPeer {
		/** Top of the text to its baseline. */
		int ascent();

		int height();

		int stringWidth(String text);
	}
}
