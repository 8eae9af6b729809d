package com.ui.widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Creates an animated sprite widget that takes a list of normal and
 * pressed frames to animate. */
public class AnimatedWidget extends AbstractWidget {

    private Image[] frames;
    private Image[] pressedFrames;

    /**
     * One counter serves both frame arrays. It must stay below the length of whichever array is
     * drawn, or drawImage's index goes out of range.
     */
    private int count;
    private boolean animating;
    
    /**
     * Creates a new animated widget with the specified name, x, y,
     * width, height, and list of images to animate.
     */
    public AnimatedWidget(String name, int x, int y, int width, int height,
                          Image[] frames, Image[] pressedFrames) {
        super(name, x, y, width, height);
        this.frames = frames;
        this.pressedFrames = pressedFrames;
    }
    
    /** Sets the frames for the widget. */
    public void setFrames(Image[] frames) {
        this.frames = frames;
    }
    
    /** Sets the pressed-state frames for the widget. */
    public void setPressedFrames(Image[] pressedFrames) {
        this.pressedFrames = pressedFrames;
    }

    /** Draws the normal state of the animation. */
    @Override
    public void drawNormal(Graphics g) {
        // if we're not animating the frame shouldn't advance.
        if(!animating) {
            // we're not animating, so we don't need to increment the frame
        } else if(frames != null && count < frames.length - 1) {
            // still need to go through
            ++count;
        } else {
            // reset to start, we're at the end
            count = 0;
        }
        
        // While animating, count advances once per draw. With four frames starting at 0, the
        // draws show frames 1, 2, 3, 0.
        if(frames != null && isVisible()) {
            g.drawImage(frames[count], getX(), getY(), 0);
        }
    }

    /** Draws the pressed state of the animation. */
    @Override
    public void drawPressed(Graphics g) {
        // if we're not animating the frame shouldn't advance.
        if(!animating) {
            // we're not animating, so we don't need to increment the frame
        } else if(pressedFrames != null && count < pressedFrames.length - 1) {
            // still need to go through
            ++count;
        } else {
            // reset to start, we're at the end
            count = 0;
        }

        if(pressedFrames != null && isVisible()) {
            g.drawImage(pressedFrames[count], getX(), getY(), 
                0);
        }
    }
    
    /** Draws the normal state of the animation, anchored to the center. */
    @Override
    public void drawNormalAnchored(Graphics g) {
        // if we're not animating the frame shouldn't advance.
        if(!animating) {
            // we're not animating, so we don't need to increment the frame
        } else if(frames != null && count < frames.length - 1) {
            // still need to go through
            ++count;
        } else {
            // reset to start, we're at the end
            count = 0;
        }
        
        if(frames != null && isVisible()) {
            g.drawImage(frames[count], getX(), getY(), 3);
        }
    }

    /** Draws the pressed state of the animation, anchored to the center. */
    @Override
    public void drawPressedAnchored(Graphics g) {
        // if we're not animating the frame shouldn't advance.
        if(!animating) {
            // we're not animating, so we don't need to increment the frame
        } else if(pressedFrames != null && count < pressedFrames.length - 1) {
            // still need to go through
            ++count;
        } else {
            // reset to start, we're at the end
            count = 0;
        }

        if(pressedFrames != null && isVisible()) {
            g.drawImage(pressedFrames[count], getX(), getY(), 
                3);
        }
    }
    
    /** Start the animation. */
    public void startAnimation() {
        animating = true;
    }
    
    /** Stop the animation from playing. */
    public void stopAnimation() {
        animating = false;
    }
    
    @Override
    public boolean press() {
        // Resetting here keeps count in range when switching between frame arrays of different
        // lengths.
        this.count = 0;
        return super.press();
    }
  
    @Override
    public boolean release() {
        this.count = 0;
        return super.release();
    }
    
    public Image[] getFrames() { return frames; }
    public Image[] getPressedFrames() { return pressedFrames; }

}
