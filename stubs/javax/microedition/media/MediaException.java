// Stand-in for J2ME's javax.microedition.media.MediaException (MMAPI).
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException(String reason) {
		super(reason);
	}
}
