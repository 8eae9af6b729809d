// Stand-in for J2ME's javax.microedition.media.control.VolumeControl (MMAPI).
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
	boolean isMuted();

	int getLevel();
}
