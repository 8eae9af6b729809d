// Stand-in for J2ME's javax.microedition.media.Manager (MMAPI): players that make no sound but
// keep the time the media would take.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {
	private Manager() {
	}

	/** Reads the whole stream: its size sets the duration (128 kbit/s). */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("null stream");
		}
		long bytes = 0;
		byte[] buffer = new byte[8192];
		for (int n; (n = stream.read(buffer)) != -1;) {
			bytes += n;
		}
		// The type argument is ignored, so no MediaException comes for an unsupported type, as
		// MMAPI would throw.
		return new SilentPlayer(bytes * 8 / 128);
	}
}
