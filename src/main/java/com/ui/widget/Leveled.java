/*
 * Declares a Movable contract that adds a rate, a level and a reset.
 */
package com.ui.widget;

public interface Leveled extends Movable {

    public void setRate(int speed);

    public void reset();

    public void setLevel(int level);
}
