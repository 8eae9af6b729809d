// Stand-in for J2ME's javax.microedition.io.Connection (Generic Connection Framework).
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
