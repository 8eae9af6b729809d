/*
 * ScreenHost calls drawBackground before painting panels and drawForeground after, both across the
 * whole canvas.
 */
package com.ui.widget;

import javax.microedition.lcdui.Graphics;

public interface ScreenLayer {
    void drawBackground(Graphics g, int x, int y, int width, int height);
    void drawForeground(Graphics g, int x, int y, int width, int height);
}
