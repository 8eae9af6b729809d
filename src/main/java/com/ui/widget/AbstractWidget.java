package com.ui.widget;

import javax.microedition.lcdui.Graphics;

/** Provides default event and state handling for widgets. */
public abstract class AbstractWidget implements Widget {

    private boolean pressed;
    private String name;
    private int x, y, width, height;
    /**
     * WidgetContainer reads this directly. When true, pointer hit tests treat x and y as the
     * widget's centre.
     */
    protected boolean centered = false;
    private boolean visible = true;
    private boolean enabled = true;
    
    /** Constructs a new widget with the specified name, x, y, width,
     * and height. */
    public AbstractWidget(String name, int x, int y, int width, int height) {
        this.name = name;
        this.x    = x;
        this.y    = y;
        this.width = width;
        this.height = height;
    }
    
    /**
     * Package-level static setters let WidgetContainer reposition widgets without public mutators;
     * each returns the value assigned.
     */
    static int setX(AbstractWidget w, int x) { return w.x = x; }
    static int setY(AbstractWidget w, int y) { return w.y = y; }
    static int setWidth(AbstractWidget w, int width) { return w.width = width; }
    static int setHeight(AbstractWidget w, int height) { return w.height = height; }

    @Override
    public void drag(int x, int y) { }

    @Override
    public void disable() { this.enabled = false; }
    @Override
    public void enable() { this.enabled = true; }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void hide() {
        this.visible = false;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    // the graphic to use when drawing this widget in the normal state
    public abstract void drawNormal(Graphics g);

    // the graphic to use when drawing this widget in the pressed state
    public abstract void drawPressed(Graphics g);
    
    // the graphic to use when drawing this widget in the normal state
    // and will be anchored to the center
    public abstract void drawNormalAnchored(Graphics g);
    
    // the graphic to use when drawing this widget in the pressed state
    // and will be anchored to the center
    public abstract void drawPressedAnchored(Graphics g);

    /** Marks the widget as pressed. Returns false. */
    @Override
    public boolean press() {
        // Returning false is what lets the container go on to notify the listener in
        // pointerPressed and pointerReleased.
        pressed = true;
        return false;
    }
    
    /** Marks the widget as released. Returns false. */
    @Override
    public boolean release() {
        pressed = false;
        // Always false, so pointerDragged never notifies the listener for these widgets.
        return false;
    }

    /**
     * Checks if widget can be pressed, and if so returns
     * true.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }
    
    @Override
    public void paintAnchored(Graphics g) {
        // The image is chosen by pressed state alone; visibility is checked in the draw methods.
        if(isPressed()) {
            drawPressedAnchored(g);
        } else {
            drawNormalAnchored(g);
        }
    }
    
    @Override
    public void paint(Graphics g) {
        if(isPressed()) {
            drawPressed(g);
        } else {
            drawNormal(g);
        }
    }
    
    @Override
    public void show() {
        this.visible = true;
    }


}
