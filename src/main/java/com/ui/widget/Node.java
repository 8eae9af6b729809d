/*
 * Declares a Movable node that adds child nodes and looks them up by a dir value.
 */
package com.ui.widget;

public interface Node extends Movable {

    public void addChild(Node node);

    public Node getChild(int dir);
}
