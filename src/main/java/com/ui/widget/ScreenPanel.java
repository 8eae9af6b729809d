/*
 * Base for the content panel: every instance reports one size, held in static fields that
 * ScreenHost.sizeContent writes before calling sizeChanged, so subclasses read dimensions through
 * getWidth and getHeight. Input and lifecycle callbacks are empty hooks; only paint must be
 * implemented.
 */
package com.ui.widget;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenPanel extends ScreenBase {
    /**
     * Shared by all instances; width is 480 or the canvas width, height is 640 in both cases.
     */
    private static int width, height;
    /**
     * Never assigned, so both stay 0 and ScreenHost passes pointer coordinates through unchanged.
     */
    private static int offsetX, offsetY;

    static int setScreenWidth(int w) {
        ScreenPanel.width = w;
        return w;
    }
    
    static int setScreenHeight(int h) {
        ScreenPanel.height = h;
        return h;
    }
    
    static int getScreenWidth() {
        return ScreenPanel.width;
    }
    
    static int getScreenHeight() {
        return ScreenPanel.height;
    }
    
    @Override
    public int getHeight() {
        // Overrides Canvas so the host clips to the design size rather than the device size.
        return ScreenPanel.getScreenHeight();
    }
    
    @Override
    public int getWidth() {
        return ScreenPanel.getScreenWidth();
    }
    
    @Override
    public void hideNotify() {
        // override
    }
    
    @Override
    public void keyPressed(int keyCode) {
        // override
    }
    
    @Override
    public void keyReleased(int keyCode) {
        // override
    }
    
    @Override
    public void keyRepeated(int keyCode) {
        // override
    }
    
    /**
     * Get the x offset of the panel.
     * @return The x offset
     */
    @Override
    public int getOffsetX() {
        return ScreenPanel.offsetX;
    }
    
    /**
     * Get the y offset of the panel.
     * @return The y offset
     */
    @Override
    public int getOffsetY() {
        return ScreenPanel.offsetY;
    }
    
    @Override
    public abstract void paint(Graphics g);
    
    @Override
    public void pointerDragged(int x, int y) {
        // override
    }
    
    @Override
    public void pointerPressed(int x, int y) {
        // override
    }
    
    @Override
    public void pointerReleased(int x, int y) throws IOException {
        // override
    }
    
    @Override
    public void showNotify() throws IOException {
        // override
    }
    
    @Override
    public void sizeChanged(int w, int h) {
        // override
    }
}
