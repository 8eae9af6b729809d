// Stand-in for J2ME's javax.microedition.media.Control (MMAPI): what getControl returns.
package javax.microedition.media;

public interface Control {
}
