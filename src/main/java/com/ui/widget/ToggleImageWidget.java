/*
 * An ImageWidget whose drawn state follows a toggled flag rather than the pressed flag. Each press
 * call flips toggled, and paint and paintAnchored draw the pressed image while it is true. The
 * superclass still sets and clears the pressed flag as usual.
 */
package com.ui.widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ToggleImageWidget extends ImageWidget {

    private Image normalImage;
    private Image pressedImage;
    private boolean toggled;
    
    public ToggleImageWidget(String name, int x, int y, int w, int h, Image normal,
                             Image pressed) {
        super(name, x, y, w, h, normal, pressed);
    }
    
    public void setToggled(boolean toggled) { this.toggled = toggled; }
   
    @Override
    public boolean press() {
        // The flip happens on every call to press, whether or not the widget was already pressed.
        toggled = !toggled;
        return super.press();
    }

    public boolean isToggled() { return toggled; }
    
    @Override
    public void paintAnchored(Graphics g) {
        if(toggled) {
            drawPressedAnchored(g);
        } else {
            drawNormalAnchored(g);
        }
    }
    
    @Override
    public void paint(Graphics g) {
        if(toggled) {
            drawPressed(g);
        } else {
            drawNormal(g);
        }
    }
    
}
