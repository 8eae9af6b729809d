// Stand-in for J2ME's javax.microedition.midlet.MIDlet, hosted by org.briviro.core.BriviroActivity
// (which calls the protected life-cycle methods). startApp may throw IOException here.
package javax.microedition.midlet;

import java.io.IOException;

import javax.microedition.enhance.Platform;
import javax.microedition.io.ConnectionNotFoundException;

public abstract class MIDlet {
	protected MIDlet() {
	}

	protected abstract void startApp() throws IOException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** Opens url (trimmed) with an ACTION_VIEW intent on the hosting activity; returns false. */
	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		// MIDP cancels pending requests on an empty url; this passes it on.
		Platform.get().platformRequest(url.trim());
		return false;
	}
}
