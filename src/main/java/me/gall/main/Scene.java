/*
 * Contract for what GameScreen shows: the screen calls run once per loop pass and paint on
 * repaint, and forwards pointer presses and releases.
 */
package me.gall.main;

import javax.microedition.lcdui.Graphics;

import java.io.IOException;

public abstract interface Scene {
	public abstract void paint(Graphics graphics_);

	public abstract void pointerPressed(int pointerX_, int pointerY_);

	public abstract void pointerReleased(int pointerX_, int pointerY_) throws IOException;

	public abstract void pointerDragged(int pointerX_, int pointerY_);
	
	public abstract void run();
}
