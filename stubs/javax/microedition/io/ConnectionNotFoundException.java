// Stand-in for J2ME's javax.microedition.io.ConnectionNotFoundException.
package javax.microedition.io;

import java.io.IOException;

/**
 * Lacks J2ME's no-argument constructor.
 */
public class ConnectionNotFoundException extends IOException {
	public ConnectionNotFoundException(String message) {
		super(message);
	}
}
