/*
 * Draws a widget as one of two images at its position, with AbstractWidget.paint and paintAnchored
 * choosing the normal or pressed image by the pressed flag. The plain draws pass anchor 0, which
 * MIDP treats as top-left, so x and y are the image's corner. The anchored draws pass 3,
 * HCENTER|VCENTER, so the image is centred on x and y.
 */
package com.ui.widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Represents a simple image widget. */
public class ImageWidget extends AbstractWidget {
    
    /**
     * Either image may be null, and the draw method that uses it then draws nothing.
     */
    private Image normalImage;
    private Image pressedImage;

    /**
     * Creates a new widget using the specified name, location,
     * width, height, as well as the normal and pressed graphics
     * to use.
     */
    public ImageWidget(String name, int x, int y, int width, int height,
                       Image normal, Image pressed) {
        super(name, x, y, width, height);
        normalImage  = normal;
        pressedImage = pressed;
    }

    public void setNormalImage(Image normalImage) {
        this.normalImage = normalImage;
    }

    public void setPressedImage(Image pressedImage) {
        this.pressedImage = pressedImage;
    }

    @Override
    public void drawNormal(Graphics g) {
        // A hidden widget draws nothing even when called directly, not only when reached through
        // the container's visibility check.
        if(normalImage != null && isVisible()) {
            g.drawImage(normalImage, 
                getX(), 
                getY(), 
                0);
        }
    }

    @Override
    public void drawPressed(Graphics g) {
        if(pressedImage != null && isVisible()) {

            g.drawImage(pressedImage, 
                getX(), 
                getY(),
                0);
        }
    }

    @Override
    public void drawNormalAnchored(Graphics g) {
        if(normalImage != null && isVisible()) {
            g.drawImage(normalImage, 
                getX(), 
                getY(), 
                3);
        }
    }

    @Override
    public void drawPressedAnchored(Graphics g) {
        if(pressedImage != null && isVisible()) {
            g.drawImage(pressedImage, 
                getX(), 
                getY(),
                3);
        }
    }

    /**
     * Delegates unchanged, so release clears the pressed flag and returns false.
     */
    @Override
    public boolean release() {
        return super.release();
    }

    public Image getNormalImage() { return normalImage; }
    public Image getPressedImage() { return pressedImage; }

}
