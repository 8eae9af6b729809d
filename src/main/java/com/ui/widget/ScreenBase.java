/*
 * Base for the panels drawn inside ScreenHost: repaint requests go to the shared host canvas,
 * since panels are not shown themselves, and subclasses supply activation hooks and their drawing
 * offsets.
 */
package com.ui.widget;

import javax.microedition.lcdui.Canvas;

public abstract class ScreenBase extends Canvas {
    /**
     * Repaint the screen.
     */
    public void repaintScreen() {
        // Before ScreenHost.start, getInstance returns null; the resulting exception is caught and
        // printed, not thrown.
        try {
            ScreenHost.getInstance().repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Service pending repaints of the screen.
     */
    public void serviceRepaintsScreen() {
        try {
            ScreenHost.getInstance().serviceRepaints();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public abstract void activate();
    
    public abstract void deactivate();
    
    public abstract int getOffsetX();
    
    public abstract int getOffsetY();
}
