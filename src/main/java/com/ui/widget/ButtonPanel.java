package com.ui.widget;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import me.gall.verdandi.APIBridge;
import me.gall.verdandi.APINotAvailableException;

/**
 * The panel that holds the buttons.
 */
public abstract class ButtonPanel extends ScreenBase {
    /**
     * Values for backgroundMode.
     */
    public static final int CENTER = 0, 
                            TILE = 1,
                            ZOOM = 2;  
    /**
     * Layout and shown state are static, shared by every ButtonPanel, and written by ScreenHost
     * when it sizes the panel.
     */
    private static boolean shown;
    private static int offsetX, offsetY;
    private static int width, height;
    
    static boolean setShown(boolean shown) {
        ButtonPanel.shown = shown;
        return shown;
    }
    
    static int setOffsetX(int offsetX) {
        ButtonPanel.offsetX = offsetX;
        return offsetX;
    }
    
    static int setOffsetY(int offsetY) {
        ButtonPanel.offsetY = offsetY;
        return offsetY;
    }
    
    static int setScreenWidth(int w) {
        ButtonPanel.width = w;
        return w;
    }
    
    static int setScreenHeight(int h) {
        ButtonPanel.height = h;
        return h;
    }
    
    static int getScreenWidth() {
        return ButtonPanel.width;
    }
    
    static int getScreenHeight() {
        return ButtonPanel.height;
    }
    
    /**
     * Static forms of getOffsetX and getOffsetY; both read the same shared fields.
     */
    static int getSharedOffsetX() {
        return ButtonPanel.offsetX;
    }
    
    static int getSharedOffsetY() {
        return ButtonPanel.offsetY;
    }
    
    private int cellWidth = 1, cellHeight = 1; 
    private int row, column;
    /**
     * Joined to the panel name to key the widget container, so panels with the same name share one
     * container.
     */
    private final String managerTag = "GamePanelDefaultButtonManager"; // manager tag
    private int buttonSize = 80;
    private String name;
    private int backgroundMode; // 0: center; 1: tile; 2: zoom
    int backgroundColor;
    private boolean gridMode;
    /** Indicate if able to interact with buttons */
    private boolean interactive;
    private int pressedX, pressedY, lastX, lastY;
    /** The images for the background */
    Image backgroundImage, buffer;
    /** Manager for the button widgets */
    WidgetContainer buttonManager;
    // scroll page
    private int scrollX, scrollY;
    /**
     * Current page x.
     */
    protected int pageX; 
    /**
     * Current page y.
     */
    protected int pageY;
    
    /**
     * Constructor of the panel.
     * @param color The color for the background
     */
    public ButtonPanel(int color) {
        // No widget container is attached here. Paint and the pointer handlers skip buttons while
        // buttonManager is null; the add and layout methods need it set.
        super();
        this.name = "";
        this.backgroundMode = 0;
        this.gridMode = false;
        this.interactive = true;
        this.pressedX = -1;
        this.pressedY = -1;
        this.lastX = -1;
        this.lastY = -1;
        
        this.backgroundColor = color;
    }

    /**
     * Constructor of the panel
     * @param image The background image
     * @param name The name of the panel
     * @param mode The background mode: CENTER, TILE or ZOOM
     */
    public ButtonPanel(Image image, String name, int mode) {
        super();
        this.name = "";
        this.backgroundMode = 0;
        this.backgroundColor = 0;
        this.gridMode = false;
        this.interactive = true;
        this.pressedX = -1;
        this.pressedY = -1;
        this.lastX = -1;
        this.lastY = -1;
        
        this.backgroundMode = mode;
        backgroundImage = image;
        this.name = name;
        
        // get the manager of the panel's name, cleared of old widgets
        WidgetManager.getInstance().getContainer(name + managerTag).clearWidgets();
        buttonManager = WidgetManager.getInstance().getContainer(name + managerTag);
        
        // The buffer takes the shared size at construction; paint recreates it only when it is
        // null.
        buffer = Image.createImage(width, height);
    }
    
    /**
     * Set the button grid to the specified row and columns.
     * Once set, the grid is used whenever the buttons are laid out.
     * @param row The row of the grid
     * @param column The column of the grid
     */
    public void setGrid(int row, int column) {
        // Cell sizes are fixed at call time: the 480x160 layout with setGrid(4, 2) gives 120x80
        // cells. A zero row or column throws ArithmeticException. The grid is used only in the
        // large-screen layout.
        gridMode = true;
        this.row = row;
        this.column = column;
        cellWidth = getWidth() / row;
        cellHeight = getHeight() / column;
    }
    
    /**
     * Set the flag that the panel is interactive.
     * Default: true.
     * @param enabled The interaction flag
     */
    public void setInteractive(boolean enabled) {
        interactive = enabled;
    }

    /**
     * Add a button to the panel and lay the buttons out again.
     * @param label The label of the button
     * @param image The normal state image
     * @param active The active state image
     * @param buttonListener The listener of the buttons
     */
    public void addButton(String label, Image image, Image active, WidgetListener buttonListener) {
        // get the position of the last button
        int bx = 0, by = 0;
        // The new button starts right of the last widget at its y, then layoutButtons repositions
        // all of them. One listener serves the whole container, so the last listener passed wins.
        if (!buttonManager.getWidgets().isEmpty()) {
            bx = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getX() + ((AbstractWidget)buttonManager.getWidgets().lastElement()).getWidth();
            by = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getY();
        }
        
        buttonManager.addWidget(new ImageWidget(label, bx, by, buttonSize, buttonSize, image, active));
        ((AbstractWidget)buttonManager.getWidgets().lastElement()).centered  = true;
        // relayout the buttons
        layoutButtons();
        
        // set the listener
        if (buttonManager.getListener() != buttonListener) {
            buttonManager.setListener(buttonListener);
        }
    }
    
    /**
     * Add a button to the panel.
     * @param label The label of the button.
     * @param image The normal state images.
     * @param active The active state images.
     * @param buttonListener The listener of the buttons.
     */
    public void addButtonGroup(String label, Image[] image, Image[] active,  WidgetListener buttonListener) {
        // get the position of the last button
        int bx = 0, by = 0;
        if (!buttonManager.getWidgets().isEmpty()) {
            bx = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getX() + ((AbstractWidget)buttonManager.getWidgets().lastElement()).getWidth();
            by = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getY();
        }
        
        // Same placement and listener rule as addButton.
        buttonManager.addWidget(new AnimatedWidget(label, bx, by, buttonSize, buttonSize, image, active));
        ((AbstractWidget)buttonManager.getWidgets().lastElement()).centered  = true;
        // relayout the buttons
        layoutButtons();
        
        // set the listener
        if (buttonManager.getListener() != buttonListener) {
            buttonManager.setListener(buttonListener);
        }
    }
    
    /**
     * Add a toggle button.
     * @param label The label of the button
     * @param image0 The first state image of the button
     * @param image1 The second state image of the button
     * @param buttonListener The listener of the buttons
     */
    public void addToggleButton(String label, Image image0, Image image1, WidgetListener buttonListener) {
        // get the position of the last button
        int bx = 0, by = 0;
        if (!buttonManager.getWidgets().isEmpty()) {
            bx = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getX() + ((AbstractWidget)buttonManager.getWidgets().lastElement()).getWidth();
            by = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getY();
        }
        
        // Same placement and listener rule as addButton.
        buttonManager.addWidget(new ToggleImageWidget(label, bx, by, buttonSize, buttonSize, image0, image1));
        ((AbstractWidget)buttonManager.getWidgets().lastElement()).centered = true;
        // relayout the buttons
        layoutButtons();
        
        // set the listener
        if (buttonManager.getListener() != buttonListener) {
            buttonManager.setListener(buttonListener);
        }
    }
    
    /**
     * Set the default size of the buttons added to the panel.
     * @param size The size of the button in pixels
     */
    public void setButtonSize(int size) {
        // Read when buttons are added and on every layoutButtons call.
        this.buttonSize = size;
    }
    
    /**
     * Handles the selection of a button.
     * @param key The key of the button
     */
    public void onSelect(String key) {
        // override
    }
    
    /**
     * Find a button by its key.
     * @param key The key of the button
     * @return The button
     */
    public Widget findButton(String key) {
        return buttonManager.findWidget(key);
    }
    
    @Override
    public int getHeight() {
        // The size comes from the shared static fields, not from this Canvas.
        return ButtonPanel.getScreenHeight();
    }
    
    @Override
    public int getWidth() {
        return ButtonPanel.getScreenWidth();
    }
    
    @Override
    public void hideNotify() {
        // override
    }
    
    @Override
    public boolean isShown() {
        return ButtonPanel.shown;
    }

    /**
     * Get all the buttons
     * @return The buttons in vector
     */
    public Vector getButtons() {
        return buttonManager.getWidgets();
    }
    
    /**
     * Re-layout the buttons of the panel.
     */
    public void layoutButtons() {
        // With a 480x160 panel and buttonSize 80, six fit per row. Four buttons become 120x160
        // each. Eight give two rows of six 80x80 cells. With no widgets, or a buttonSize wider
        // than the panel, a division by zero throws ArithmeticException.
        if (ScreenHost.isLargeScreen()) {
            // a set grid keeps its cell sizes
            if (gridMode) {
                buttonManager.arrange(row, column, cellWidth, cellHeight, true);
            } else {
                int buttonRow = 1;
                int numOfButtons = buttonManager.getWidgets().size();
                // tolerence of each row
                int tolerenceOfRow = getWidth() / buttonSize;
                int tolerenceOfColumn = getHeight();
                int actualButtonRow = numOfButtons;
                int actualButtonColumn = 1;
                int actualButtonSizeWidth = buttonSize;
                int actualButtonSizeHeight = tolerenceOfColumn;
                
                // more buttons than fit in one row
                if (numOfButtons > tolerenceOfRow) {
                    // actualButtonRow holds buttons per row and actualButtonColumn the number of
                    // rows; 12 buttons give 12/6+1 = 3 rows.
                    buttonRow = (numOfButtons / tolerenceOfRow) + 1;
                    tolerenceOfColumn /= buttonRow;
                    
                    actualButtonRow = tolerenceOfRow;
                    actualButtonColumn = buttonRow;
                    actualButtonSizeWidth = buttonSize;
                    actualButtonSizeHeight = tolerenceOfColumn;
                } else {
                    tolerenceOfRow = numOfButtons;
                    actualButtonRow = numOfButtons;
                    actualButtonColumn = 1;
                    actualButtonSizeWidth = getWidth() / actualButtonRow;
                    actualButtonSizeHeight = tolerenceOfColumn;
                }
                // setup cell
                cellWidth = getWidth() / tolerenceOfRow;
                cellHeight = getHeight() / buttonRow;
                // arrange
                buttonManager.arrange(actualButtonRow, actualButtonColumn, actualButtonSizeWidth, actualButtonSizeHeight, true);
            }
        } else {
            // on small screens the buttons stay in one row
            cellWidth = buttonSize;
            cellHeight = getHeight() / 1;
            buttonManager.arrange(999, 1, buttonSize, getHeight(), false);
        }
    }
    
    /**
     * Add a spacer to add space between buttons.
     */
    public void addSpacer() {
        // get the position of the last button
        int bx = 0, by = 0;
        if (!buttonManager.getWidgets().isEmpty()) {
            bx = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getX() + ((AbstractWidget)buttonManager.getWidgets().lastElement()).getWidth();
            by = ((AbstractWidget)buttonManager.getWidgets().lastElement()).getY();
        }
        
        // A spacer is an ImageWidget with an empty label and no images, so it takes a button slot
        // in the layout.
        buttonManager.addWidget(new ImageWidget("", bx, by, buttonSize, buttonSize, null, null));
        ((AbstractWidget)buttonManager.getWidgets().lastElement()).centered = true;
        // relayout the buttons
        layoutButtons();
    }
    
    /**
     * Remove all the buttons.
     */
    public void clearButtons() {
        buttonManager.clearWidgets();
    }
    
    /**
     * Get the x offset of the panel.
     * @return The x offset
     */
    @Override
    public int getOffsetX() {
        return ButtonPanel.offsetX;
    }
    
    /**
     * Get the y offset of the panel.
     * @return The y offset
     */
    @Override
    public int getOffsetY() {
        return ButtonPanel.offsetY;
    }
    
    @Override
    public void paint(Graphics g) {
        if (buffer == null)  buffer = Image.createImage(width, height);
        Graphics bg = buffer.getGraphics();
        
        // clear the background
        bg.setColor(backgroundColor);
        bg.fillRect(0, 0, getWidth(), getHeight());
        
        if (backgroundImage != null) {
            switch (backgroundMode) {
            case CENTER:
                bg.drawImage(backgroundImage, getWidth() >> 1, getHeight() >> 1, 3);
                break;
            case TILE:
                // Only whole tiles are drawn: a 100x100 image on 480x160 gives 4x1 tiles, leaving
                // the right 80 and bottom 60 pixels in the fill color.
                for (int x = 0; x < getWidth() / backgroundImage.getWidth(); ++x) {
                    for (int y = 0; y < getHeight() / backgroundImage.getHeight(); ++y) {
                        bg.drawImage(backgroundImage, backgroundImage.getWidth() * x, backgroundImage.getHeight() * y, 0);
                    }
                }
                break;
            case ZOOM:
                try {
                    // If the zoom API is unavailable, the stack trace is printed and only the fill
                    // color shows.
                    APIBridge.getGraphicsUtil().drawZoomImage(bg, backgroundImage, 0, 0, getWidth(), getHeight(), true);
                } catch (APINotAvailableException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        
        if (buttonManager != null && !buttonManager.getWidgets().isEmpty()) {
            // Each paint moves the scroll a quarter of the panel toward -page*size, stopping on it,
            // so a page change needs repeated repaints. With width 480 and pageX 1: 0, -120, -240,
            // -360, -480.
            if (scrollX > -pageX * getWidth()) {
                scrollX = Math.max(scrollX - (getWidth() >> 2), -pageX * getWidth());
            } else if (scrollX < -pageX * getWidth()) {
                scrollX = Math.min(scrollX + (getWidth() >> 2), -pageX * getWidth());
            }
            
           // scroll y
            if (scrollY < -pageY * getHeight()) {
                scrollY = Math.min(scrollY + (getHeight() >> 2), -pageY * getHeight());
            } else if (scrollY > -pageY * getHeight()) {
                scrollY = Math.max(scrollY - (getHeight() >> 2), -pageY * getHeight());
            }
            
            bg.translate(scrollX, scrollY);
            buttonManager.paintWidgetStates(bg);
            bg.translate(-scrollX, -scrollY);
        }
        
        // Drawn at the shared offset, inside the clip ScreenHost set for the panel.
        g.drawImage(buffer, offsetX, offsetY, 0);
    }
    
    @Override
    public void pointerDragged(int x, int y) {
        // override
    }
    
    @Override
    public void pointerPressed(int x, int y) {
        // remember the press point when interactive
        if (interactive) {
            // The press point is kept only while interactive, but the container gets the press
            // either way.
            pressedX = x;
            pressedY = y;
        }
        
        if (buttonManager != null && !buttonManager.getWidgets().isEmpty()) {
            // tune the coordinate system from button into panel, as pointerReleased does
            buttonManager.pointerPressed(pageX * getWidth() + x, pageY * getHeight() + y);
        }
    }
    
    @Override
    public void pointerReleased(int x, int y) {
        if (interactive) {
            if (buttonManager != null) {
                if (buttonManager != null && !buttonManager.getWidgets().isEmpty()) {
                    // tune the coordinate system from button into panel
                    buttonManager.pointerReleased(pageX * getWidth() + x, pageY * getHeight() + y);
                }
            }
        }
    }
    
    @Override
    public void showNotify() {
        // override
    }
    
    @Override
    public void sizeChanged(int w, int h) {
        // override
    }
}
