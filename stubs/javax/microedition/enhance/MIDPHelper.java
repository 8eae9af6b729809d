// Stand-in for the J2ME runtime's resource helper: reads a resource from the class path.
package javax.microedition.enhance;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MIDPHelper {
	private MIDPHelper() {
	}

	/**
	 * The resource at path on the class path, read whole (so available() gives its full size), or
	 * null when there is none. The class is ignored: callers pass java.lang.Class.
	 */
	public static InputStream c(Class<?> ignored, String path) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		InputStream in = MIDPHelper.class.getClassLoader().getResourceAsStream(name);
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		if (in == null && context != null) {
			in = context.getResourceAsStream(name);
		}
		if (in == null) {
			return null;
		}
		try (InputStream source = in) {
			return new ByteArrayInputStream(source.readAllBytes());
		} catch (IOException e) {
			return null;
		}
	}
}
