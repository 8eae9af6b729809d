/*
 * Button panel for the shop screen whose activate and deactivate hooks do nothing.
 */
package com.game.pause;

import javax.microedition.lcdui.Image;
import com.ui.widget.ButtonPanel;

public class ShopPanel extends ButtonPanel {

	public ShopPanel(Image img, String id, int zOrder) {
		super(img, id, zOrder);
	}

	@Override
	public void activate() {

	}

	@Override
	public void deactivate() {

	}

}
