// Stand-in for J2ME's javax.microedition.lcdui.Display: shows the current Canvas as the hosting
// activity's content view and vibrates through the Android Vibrator (both through the Platform).
package javax.microedition.lcdui;

import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.enhance.Platform;
import javax.microedition.midlet.MIDlet;

public class Display {
	private static final Map<MIDlet, Display> displays = new WeakHashMap<MIDlet, Display>();

	private volatile Displayable current;

	private Display() {
	}

	/** The one Display of the MIDlet. */
	public static Display getDisplay(MIDlet midlet) {
		if (midlet == null) {
			throw new NullPointerException();
		}
		synchronized (displays) {
			Display display = displays.get(midlet);
			if (display == null) {
				display = new Display();
				displays.put(midlet, display);
			}
			return display;
		}
	}

	public Displayable getCurrent() {
		return current;
	}

	/**
	 * On the UI thread (posted there when called from another thread): the previous canvas gets
	 * hideNotify, next's view becomes the activity's content and next gets showNotify. null changes
	 * nothing.
	 */
	public void setCurrent(final Displayable next) {
		if (next == null) {
			return;
		}
		Platform.get().runOnMain(new Runnable() {
			@Override
			public void run() {
				Displayable old = current;
				current = next;
				if (old instanceof Canvas && old != next) {
					((Canvas) old).hide();
				}
				if (next instanceof Canvas) {
					((Canvas) next).show();
				}
			}
		});
	}

	/** Vibrates for duration ms (0 stops); false when there is no vibrator. */
	public boolean vibrate(int duration) {
		return Platform.get().vibrate(duration);
	}
}
