package com.ui.widget;

import javax.microedition.lcdui.Graphics;

/** A raw widget. No event handling is really in place, the
 * instance's owning container is responsible for all the event
 * handling and other infrastructure. */
public interface Widget {

    /**
     * The container calls this on every drag event for enabled widgets.
     */
    public void drag(int x, int y);
    
    public void disable();

    public void enable();

    public int getHeight();

    public String getName();

    public int getWidth();

    public int getX();

    public int getY();

    public void hide();

    public boolean isPressed();

    public boolean isVisible();

    /** Press down on the Widget. */
    public boolean press();
    
    /**
     * In pointerDragged, a true result makes the container notify its listener.
     */
    public boolean release();
    
    public boolean isEnabled();
    
    /** Draw the Widget centered. */
    public void paintAnchored(Graphics g);
    
    /** Draw the Widget. */
    public void paint(Graphics g);

    public void show();


}
