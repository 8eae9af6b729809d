/*
 * Declares a Node that is handed the whole int grid on each change.
 */
package com.game.core.grid;

import com.ui.widget.Node;

public interface GridCallback extends Node {
    void onGridChanged(int[][] gridData);
}
