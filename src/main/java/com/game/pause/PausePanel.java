package com.game.pause;

import com.game.core.graphics.Image;
import com.ui.widget.ButtonPanel;

/**
 * ButtonPanel whose show and hide hooks do nothing.
 */
public class PausePanel extends ButtonPanel {

	public PausePanel(Image img, String name, int flag) {
		super(img, name, flag);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
}
