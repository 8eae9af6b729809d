// Stand-in for J2ME's javax.microedition.io.Connector: only sms://, the carrier's SMS billing
// (org.briviro.core.SmsConnection, through the Platform).
package javax.microedition.io;

import java.io.IOException;

import javax.microedition.enhance.Platform;

public final class Connector {
	private Connector() {
	}

	public static Connection open(String url) throws IOException {
		if (url.startsWith("sms://")) {
			return Platform.get().openSms(url);
		}
		throw new ConnectionNotFoundException("no protocol for " + url);
	}
}
