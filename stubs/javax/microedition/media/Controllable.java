// Stand-in for J2ME's javax.microedition.media.Controllable (MMAPI).
package javax.microedition.media;

public interface Controllable {
	Control getControl(String controlType);
}
