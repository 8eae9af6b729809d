// Stand-in for J2ME's javax.microedition.lcdui.Displayable: what Display.setCurrent shows.
package javax.microedition.lcdui;

public abstract class Displayable {
	Displayable() {
	}
}
