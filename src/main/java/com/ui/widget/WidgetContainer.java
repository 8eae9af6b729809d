package com.ui.widget;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/** A simple widget container class.  This is used to group related
 * widgets together. Useful for event handling. */
public final class WidgetContainer {

    private final Vector widgets;
    private String name;
    private WidgetListener listener;

    protected WidgetContainer(String name) {
        this.name = name;
        this.widgets = new Vector();
    }

    /**
     * Edges are exclusive, so a point on the left or top border misses; with ax 10 and width 20,
     * only x from 11 to 29 hits.
     */
    private static final boolean hitTest(int x, int y, int ax, int ay,
                                         int width, int height) {
        if(ax < x && ay < y && (ax + width) > x && (ay + height) > y)
            return true;
        else
            return false;
    }

    /**
     * Every element must be an AbstractWidget or the cast fails. Fill mode lays widgets in rows of
     * xDiv cells, each at its cell centre; xDiv 0 throws ArithmeticException. With xDiv 3, width
     * 40, height 30, widget 4 lands at x 60, y 45.
     */
    protected void arrange(int xDiv, int yDiv, int width, int height, boolean fill) {
        if(fill) {
            // arrange the widgets in a grid, positioned at the cell centres
            for(int i = 0; i < widgets.size(); ++i) {
                AbstractWidget.setX((AbstractWidget)widgets.elementAt(i), i % xDiv * width + (width >>1));
                AbstractWidget.setY((AbstractWidget)widgets.elementAt(i), i / xDiv * height + (height >>1));
                AbstractWidget.setWidth((AbstractWidget)widgets.elementAt(i), width);
                AbstractWidget.setHeight((AbstractWidget)widgets.elementAt(i), height);
            }
        }
        // arrange them horizontally
        else {
            // Non-fill mode puts all widgets in one row starting at x 0, and xDiv is ignored.
            for(int i = 0; i < widgets.size(); ++i) {
                AbstractWidget.setX((AbstractWidget)widgets.elementAt(i), i * width);
                AbstractWidget.setY((AbstractWidget)widgets.elementAt(i), 0);
                AbstractWidget.setWidth((AbstractWidget)widgets.elementAt(i), width);
                AbstractWidget.setHeight((AbstractWidget)widgets.elementAt(i), height);
            }
        }


    }

    public void setListener(WidgetListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside the vector throws ArrayIndexOutOfBoundsException.
     */
    protected void setBounds(int index, int x, int y, int width, int height) {
        AbstractWidget.setX((AbstractWidget)widgets.elementAt(index), x);
        AbstractWidget.setY((AbstractWidget)widgets.elementAt(index), y);
        AbstractWidget.setWidth((AbstractWidget)widgets.elementAt(index), width);
        AbstractWidget.setHeight((AbstractWidget)widgets.elementAt(index), height);
    }

    /**
     * Adds the specified widget to the list of widgets this 
     * container manages. 
     */
    public void addWidget(Widget w) {
        // Vector.contains uses equals, so a widget equal to one already held is not added again.
        if(!widgets.contains(w))
            widgets.addElement(w);
    }

    /**
     * Removes the specified widget from the list of widgets
     * this container manages.
     */
    public void removeWidget(Widget w) {
        // Removes only the first match and does nothing if the widget is absent.
        widgets.removeElement(w);
    }

    /** Find a widget in this container by name. They should be unique, so
     * if there are two that match, the first one is returned. */
    public Widget findWidget(String name) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                Widget w = (Widget)widgets.elementAt(i);
                // Every widget needs a non-null name or this throws; a null argument matches
                // nothing.
                if(w.getName().equals(name)) {
                    return w;
                }
            }
        }
        return null;
    }
    
    /** Does this container have a widget? */
    public boolean hasWidget(String name) {
        return findWidget(name) != null;
    }

    /**
     * Hides all widgets in this container except the specified one.
     */
    public void hideOthers(Widget w) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                // Compared by identity; passing null excludes nothing, which hideAll relies on.
                if(w != widgets.elementAt(i))
                    ((Widget)widgets.elementAt(i)).hide();
            }
        }
    }

    /**
     * Disables all widgets in this container except the specified one.
     */
    public void disableOthers(Widget w) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                if(w != widgets.elementAt(i))
                    ((Widget)widgets.elementAt(i)).disable();
            }
        }
    }

    /** Get the name of this container. */
    public String getName() {
        return name;
    }

    /** Calls the paint method on all of the visible widgets in this container. */
    public void paintWidgets(Graphics g) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                Widget w = (Widget)widgets.elementAt(i);
                // Only visibility decides painting; disabled widgets are still drawn.
                if(w.isVisible()) {
                    w.paint(g);
                }
            }
        }
    }
    
    /** Calls the paintAnchored method on all of the visible widgets in this container. 
     */
    public void paintWidgetStates(Graphics g) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                Widget w = (Widget)widgets.elementAt(i);
                if(w.isVisible()) {
                    w.paintAnchored(g);
                }
            }
        }
    }

    /**
     * Hides all widgets in this container.
     */
    public void hideAll() {
        hideOthers(null);
    }

    /**
     * Shows all widgets in this container.
     */
    public void showAll() {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                ((Widget)widgets.elementAt(i)).show();
            }
        }
    }

    /**
     * Disables all widgets in this container.
     */
    public void disableAll() {
        disableOthers(null);
    }

    /**
     * Enables all the widgets in this container.
     */
    public void enableAll() {
		if(!widgets.isEmpty()) {
			for(int i = 0, leng = widgets.size(); i < leng; ++i) {
				((Widget)widgets.elementAt(i)).enable();
			}
		}
    }

    /** Returns all the widgets in this container. */
    public Vector getWidgets() {
        // This is the container's own vector, so changes made through it change the container.
        return widgets;
    }
    
    /** Clears out all of the widgets from this container. */
    public void clearWidgets() {
        widgets.removeAllElements();
    }
    
    /** Gets the listener that should be notified when one of the
     * widgets in this container is activated. */
    public WidgetListener getListener() {
        return listener;
    }

    /**
     * Same hit tests as pointerPressed. drag() runs before the pressed state changes.
     */
    public void pointerDragged(int x, int y) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                Widget w = (Widget)widgets.elementAt(i);
                if(w.isEnabled()) {
                    w.drag(x, y);
                    // press the widget when the pointer moves onto it; when the pointer
                    // leaves a pressed widget, release it and notify the listener if the
                    // release was consumed.
                    int cx = ((AbstractWidget)w).centered ? w.getWidth() >> 1 : 0;
                    int cy = ((AbstractWidget)w).centered ? w.getHeight() >> 1 : 0;
                    boolean hit = hitTest(x, y, w.getX() - cx, w.getY() - cy, w.getWidth(), w.getHeight());
                    boolean on = w.isPressed();
                    if(hit && !on) {
                        // press() marks the widget pressed; its result is not used here.
                        if(w.press() && listener != null) { }
                    }
                    else if(!hit && on) {
                        // The listener is told only when release() returns true, which
                        // AbstractWidget.release never does.
                        if(w.release()) {
                            if(listener != null)
                                listener.onWidgetActivated(w);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every widget must be an AbstractWidget. centered widgets are hit-tested on a box
     * centred on their x and y: centre 100 and width 40 hit from 81 to 119. Others use x and y as
     * the top-left corner. The pressed and unpressed branches do the same thing.
     */
    public void pointerPressed(int x, int y) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                Widget w = (Widget)widgets.elementAt(i);
                if(((AbstractWidget)w).centered) {
                    // if it's pressed already
                    if(w.isPressed()) {
                        if(w.isEnabled() && hitTest(x, y, w.getX() - (w.getWidth()>>1), w.getY() - (w.getHeight() >> 1), w.getWidth(), w.getHeight())) {
                            // An enabled hit widget is always pressed once. It is pressed again
                            // when press() returned false, a listener is set and its name is not
                            // empty.
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {

                                } else {
                                    w.press();
                                }

                            }
                        }
                    } 
                    // lastly it must not be pressed, so check to see if it should be
                    else {
                        if(w.isEnabled() && hitTest(x, y, w.getX() - (w.getWidth()>>1), w.getY() - (w.getHeight() >> 1), w.getWidth(), w.getHeight())) {
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {
                                } else {
                                    w.press();
                                }
                            }
                        }
                    }                    
                } else {
                    // if it's pressed already
                    if(w.isPressed()) {
                        if(w.isEnabled() && hitTest(x, y, w.getX(), w.getY(), w.getWidth(), w.getHeight())) {
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {

                                } else {
                                    w.press();
                                }

                            }
                        }
                    } 
                    // lastly it must not be pressed, so check to see if it should be
                    else {
                        if(w.isEnabled() && hitTest(x, y, w.getX(), w.getY(), w.getWidth(), w.getHeight())) {
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {
                                } else {
                                    w.press();
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Same hit tests as pointerPressed. The widget is pressed first, and only then is the listener
     * considered.
     */
    public void pointerReleased(int x, int y) {
        if(!widgets.isEmpty()) {
            for(int i = 0, leng = widgets.size(); i < leng; ++i) {
                Widget w = (Widget)widgets.elementAt(i);
                if(((AbstractWidget)w).centered) {
                    // if it's pressed already
                    if(w.isPressed()) {
                        if(w.isEnabled() && hitTest(x, y, w.getX() - (w.getWidth()>>1), w.getY() - (w.getHeight() >> 1), w.getWidth(), w.getHeight())) {
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {
                                } else {
                                    // The listener runs before release(), so isPressed() is still
                                    // true inside the callback.
                                    listener.onWidgetActivated(w);
                                    w.release();
                                }
                            }
                        }
                    } 
                    // lastly it must not be pressed, so check to see if it should be
                    else {
                        if(w.isEnabled() && hitTest(x, y, w.getX() - (w.getWidth()>>1), w.getY() - (w.getHeight() >> 1), w.getWidth(), w.getHeight())) {
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {
                                } else {
                                    listener.onWidgetActivated(w);
                                    w.release();
                                }
                            }
                        }
                    }  
                } else {
                    // if it's pressed already
                    if(w.isPressed()) {
                        if(w.isEnabled() && hitTest(x, y, w.getX(), w.getY(), w.getWidth(), w.getHeight())) {
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {
                                } else {
                                    listener.onWidgetActivated(w);
                                    w.release();
                                }
                            }
                        }
                    } 
                    // lastly it must not be pressed, so check to see if it should be
                    else {
                        if(w.isEnabled() && hitTest(x, y, w.getX(), w.getY(), w.getWidth(), w.getHeight())) {
                            if(!w.press() && listener != null) {
                                if(w.getName().equals("")) {
                                } else {
                                    listener.onWidgetActivated(w);
                                    w.release();
                                }
                            }
                        }
                    }  
                }
                // A release leaves no widget pressed, wherever it lands.
                if(w.isPressed()) {
                    w.release();
                }
            }
        }
    }

}
