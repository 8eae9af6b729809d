/*
 * Contract for a titled view that paints itself and takes pointer press, release and drag at
 * screen coordinates.
 */
package me.gall.main;

import javax.microedition.lcdui.Graphics;

public abstract interface Panel {
	public abstract void paint(Graphics graphics);

	public abstract String getTitle();

	public abstract void pointerPressed(int x, int y);

	public abstract void pointerReleased(int x, int y);

	public abstract void pointerDragged(int x, int y);
}
