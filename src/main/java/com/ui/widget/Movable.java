/*
 * Declares setters for direction and speed, with four MOVE_DIR constants valued 0 to 3 for left,
 * right, up and down.
 */
package com.ui.widget;

public interface Movable {
    public static final int MOVE_DIR_DOWN = 3;
    public static final int MOVE_DIR_LEFT = 0;
    public static final int MOVE_DIR_RIGHT = 1;
    public static final int MOVE_DIR_UP = 2;

    public void setDirection(int dir);

    public void setSpeed(int velocity);
}
