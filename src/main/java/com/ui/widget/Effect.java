/*
 * Declares a Movable contract with two int constants and methods to combine effects, set a level
 * and manage a duration.
 */
package com.ui.widget;

public interface Effect extends Movable {
    public static final int HARMFUL = 1;
    public static final int GAIN = 0;

    public void combine(Effect other, int level, int duration);

    public Effect withLevel(int level);

    public void setDuration(int duration);

    public int getDuration(int orig_duration);
}
