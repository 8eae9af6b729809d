/*
 * Gives the pause screen a ButtonPanel whose activate and deactivate hooks do nothing.
 */
package com.game.pause;

import javax.microedition.lcdui.Image;
import com.ui.widget.ButtonPanel;

public class PausePanel extends ButtonPanel {

	public PausePanel(Image img, String name, int flag) {
		super(img, name, flag);
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}
}
