package com.ui.widget;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Screen host for the content panel and the button panel.
 */
public final class ScreenHost extends Canvas {
    /**
     * Resolution codes returned by getScreenResolution. UNKNOWN (0) covers any size that does not
     * match one of the listed sizes exactly.
     */
    public static final int SCREEN_RESOLUTION_UNKNOWN  = 0,
                            SCREEN_RESOLUTION_QVGA     = 1,
                            SCREEN_RESOLUTION_HVGA     = 2,
                            SCREEN_RESOLUTION_WVGA     = 3,
                            SCREEN_RESOLUTION_FWVGA    = 4,
                            
                            SCREEN_ORIENTATION_PORTRAIT    = 0,
                            SCREEN_ORIENTATION_LANDSCAPE    = 1;
                            
    /**
     * The layer drawn behind and over the panels.
     */
    private ScreenLayer layer;
    /**
     * The current button panel
     */
    private ButtonPanel buttonPanel;
    /** The content panel, resized whenever it is set. */
    private ScreenPanel contentPanel;
    
    /** The design height of the content panel. */
    private final int designHeight = 640;
    
    /** Whether the screen holds the full 480x640 content area. */
    private static boolean largeScreen = false;
            
    /** one and only one instance. */
    private static ScreenHost instance;
    /** The display the host is shown on. */
    private Display display;
    
    private ScreenHost(Display display) {
        super();
        this.display = display;
    }
    
    /** 
     * Creates the instance if needed, sets it to full screen mode
     * and shows it on the display.
     */
    public static void start(Display display) {
        // Only the first call creates the host. Later calls reuse it and keep the display passed
        // first, but still re-show and resize it.
        if (instance == null) {
            instance = new ScreenHost(display);
        }
        instance.setFullScreenMode(true);
        // Sizing runs after full screen mode and setCurrent, so it reads the size the canvas
        // reports after those calls. Passing null sets only the shared static sizes and notifies
        // no panel.
        display.setCurrent(instance);
        
        // size the panel areas to the screen
        instance.sizeContent(null);
        instance.sizeButtonPanel(null);
    }
    
    /** resize the design part of screen base on the design height of 640 pixels */    
    private void sizeContent(ScreenPanel panel) {
        // fixed to design height
        int originWidth = getWidth();
        int originHeight = getHeight();
        
        // A screen of at least 480x640 gets a fixed 480x640 area and large-screen layout. A
        // smaller screen keeps its own width but height stays 640, so 320x480 gives a 320x640
        // area, taller than the screen.
        if (originWidth >= 480 && originHeight >= designHeight) {
            ScreenPanel.setScreenWidth(480);
            ScreenPanel.setScreenHeight(designHeight);
            
            largeScreen = true;
        } else {
            // Set the content panel screen height to 640
            int screenWidth = originWidth;
            int screenHeight = designHeight;

            ScreenPanel.setScreenWidth(screenWidth);
            ScreenPanel.setScreenHeight(screenHeight);
            
            largeScreen = false;
        }
        
        // Every ScreenPanel reads the same static size, so the notified panel gets the size all
        // content panels now report.
        if (panel != null) {
            panel.sizeChanged(ScreenPanel.getScreenWidth(), ScreenPanel.getScreenHeight());
        }
    }
    
    /** Size and place the button panel at the bottom of the screen. */
    private void sizeButtonPanel(ButtonPanel panel) {
        int originWidth = getWidth();
        int originHeight = getHeight();
        
        int buttonHeight = 160;
        
        // Only at 480x800 or more is the panel fixed at 480x160 at y=640, directly under the
        // content area, and marked shown. Otherwise it sits at the bottom, e.g. 320x160 at y=320
        // on 320x480, and the shown flag is left as it was.
        if (originWidth >= 480 && originHeight >= 800) {
            ButtonPanel.setShown(true);
            ButtonPanel.setOffsetX(0);
            ButtonPanel.setOffsetY(640);
            ButtonPanel.setScreenWidth(480);
            ButtonPanel.setScreenHeight(160);
        } else {
            // size and position from the screen size
            ButtonPanel.setOffsetX(0);
            ButtonPanel.setOffsetY(originHeight - buttonHeight);
            ButtonPanel.setScreenWidth(originWidth);
            ButtonPanel.setScreenHeight(buttonHeight);
        }
        
        if (panel != null) {
            panel.sizeChanged(ButtonPanel.getScreenWidth(), ButtonPanel.getScreenHeight());
        }
    }
    
    /** 
     * Obtain the instance of ScreenHost.
     * @return the instance of ScreenHost 
     */
    public static ScreenHost getInstance() {
        return instance;
    }
    
    /**
     * Set by the last sizeContent call and read by ButtonPanel.layoutButtons to pick its layout.
     */
    static boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * Determine if a size is at least the target.
     * @param height The size to check
     * @param target The target to be compared
     * @return 1 if height is at least target, else 0
     */
    public int isAtLeast(int height, int target) {
        // Returns an int flag, not a boolean: isAtLeast(640, 640) is 1.
        return height >= target ? 1 : 0;
    }
    
    /**
     * Set the layer, 0-index.
     * @param layer The layer to place at bottom.
     */
    public void setLayer(ScreenLayer layer) {
        this.layer = layer;
    }
    
    /**
     * Set the content panel to display.
     */
    public void setContentPanel(ScreenPanel gamePanel) {
        // The new panel is sized and gets sizeChanged before the old one is deactivated. Setting
        // the same panel again deactivates and then reactivates it. A null panel is stored and
        // throws NullPointerException at activate, after the old panel was deactivated.
        sizeContent(gamePanel);
        if (this.contentPanel != null) {
            this.contentPanel.deactivate();
        }
        this.contentPanel = gamePanel;
        this.contentPanel.activate();
    }
    
    public void setButtonPanel(ButtonPanel buttonPanel) {
        // Same order and null behaviour as setContentPanel.
        sizeButtonPanel(buttonPanel);
        if (this.buttonPanel != null)
            this.buttonPanel.deactivate();
        this.buttonPanel = buttonPanel;
        this.buttonPanel.activate();
    }
    
    public void showContent(ScreenPanel screenPanel) {
        setContentPanel(screenPanel);
    }
    
    @Override
    protected void hideNotify() {
        // On hide only the content panel gets hideNotify; the button panel is just resized.
        if (contentPanel != null) {
            contentPanel.hideNotify();
        }
        if (buttonPanel != null) {
            sizeButtonPanel(buttonPanel);
        }
    }
    
    @Override
    protected void keyPressed(int keyCode) {
        if (contentPanel != null) {
            contentPanel.keyPressed(keyCode);
        }
    }
    
    @Override
    protected void keyReleased(int keyCode) {
        if (contentPanel != null) {
            contentPanel.keyReleased(keyCode);
        }
    }
    
    @Override
    protected void keyRepeated(int keyCode) {
        if (contentPanel != null) {
            contentPanel.keyRepeated(keyCode);
        }
    }
    
    public ButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    public ScreenPanel getContentPanel() {
        return contentPanel;
    }

    public ScreenLayer getLayer() {
        return layer;
    }

    public int getScreenResolution() {
        // Comparing the shorter and the longer side matches portrait and landscape alike:
        // 800x480 gives WVGA.
        int shortSide = Math.min(getWidth(), getHeight());
        int longSide = Math.max(getWidth(), getHeight());
        
        int resolution = ScreenHost.SCREEN_RESOLUTION_UNKNOWN;
        
        if (shortSide == 240 && longSide == 320) {
            resolution = ScreenHost.SCREEN_RESOLUTION_QVGA;
        } else if (shortSide == 320 && longSide == 480) {
            resolution = ScreenHost.SCREEN_RESOLUTION_HVGA;
        } else if (shortSide == 480 && longSide == 800) {
            resolution = ScreenHost.SCREEN_RESOLUTION_WVGA;
        } else if (shortSide == 480 && longSide == 854) {
            resolution = ScreenHost.SCREEN_RESOLUTION_FWVGA;
        } else {
            // undetermined
            resolution = ScreenHost.SCREEN_RESOLUTION_UNKNOWN;
        }
        
        return resolution;
    }
    
    /* Buttons state */
    
    /**
     * Show the buttons for the screen.
     */
    public void showButtons() {
        if (buttonPanel != null) {
            // Nothing changes when the shared layout is exactly x=0, y=800, width 480. Otherwise
            // the shared shown flag is set and the panel is notified.
            if (ButtonPanel.getSharedOffsetX() != 0 || ButtonPanel.getSharedOffsetY() != 800 || ButtonPanel.getScreenWidth() != 480) {
                ButtonPanel.setShown(true);
                buttonPanel.showNotify();
            }
        }
    }
    
    /**
     * Hide the buttons for the screen.
     */
    public void hideButtons() {
        if (buttonPanel != null) {
            if (ButtonPanel.getSharedOffsetX() != 0 || ButtonPanel.getSharedOffsetY() != 800 || ButtonPanel.getScreenWidth() != 480) {
                ButtonPanel.setShown(false);
                buttonPanel.hideNotify();
            }
        }
    }
    
    @Override
    protected void paint(Graphics g) {
        // draw layer background
        if (layer != null) {
            // Paint order is background, content, buttons, foreground; each later step draws over
            // the earlier ones.
            layer.drawBackground(g, 0, 0, getWidth(), getHeight());
        }
        
        if (contentPanel != null) {
            // set the clip region for the panel
            g.setClip(0, 0, contentPanel.getWidth(), contentPanel.getHeight());
            contentPanel.paint(g);
        }
            
        // Buttons paint after the content, so where they overlap (y 320 to 480 on a 320x480
        // screen) the buttons cover it.
        if (buttonPanel != null && buttonPanel.isShown()) {
            // set the clip region for the panel
            g.setClip(buttonPanel.getOffsetX(), buttonPanel.getOffsetY(), buttonPanel.getWidth(), buttonPanel.getHeight());
            buttonPanel.paint(g);
        }
        
        // draw layer foreground
        if (layer != null) {
            // The foreground is drawn last, over both panels.
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            layer.drawForeground(g, 0, 0, getWidth(), getHeight());
        }
    }
    
    @Override
    protected void pointerDragged(int x, int y) {
        // pass the point relative to each panel
        if (buttonPanel != null && buttonPanel.isShown()) {
            // Each point goes to both panels, button panel first, shifted by each panel's offset.
            // A touch on the buttons also reaches the content panel.
            buttonPanel.pointerDragged(x - buttonPanel.getOffsetX(), y - buttonPanel.getOffsetY());
        }
        
        if (contentPanel != null) {
            contentPanel.pointerDragged(x - contentPanel.getOffsetX(), y - contentPanel.getOffsetY());
        }
    }
    
    @Override
    protected void pointerPressed(int x, int y) {
        // pass the point relative to each panel
        if (buttonPanel != null && buttonPanel.isShown()) {
            buttonPanel.pointerPressed(x - buttonPanel.getOffsetX(), y - buttonPanel.getOffsetY());
        }
        
        if (contentPanel != null) {
            contentPanel.pointerPressed(x - contentPanel.getOffsetX(), y - contentPanel.getOffsetY());
        }
    }
    
    @Override
    protected void pointerReleased(int x, int y) throws IOException {
        // pass the point relative to each panel
        if (buttonPanel != null && buttonPanel.isShown()) {
            buttonPanel.pointerReleased(x - buttonPanel.getOffsetX(), y - buttonPanel.getOffsetY());
        }
        
        if (contentPanel != null) {
            contentPanel.pointerReleased(x - contentPanel.getOffsetX(), y - contentPanel.getOffsetY());
        }
    }
      
    @Override
    protected void showNotify() throws IOException {
        // resize the panels to the screen
        if (contentPanel != null) {
            // Panels are resized on every show, picking up a changed canvas size. Only the content
            // panel gets showNotify.
            sizeContent(contentPanel);
            
            contentPanel.showNotify();
        }
        if (buttonPanel != null) {
            sizeButtonPanel(buttonPanel);
        }
    }
}
