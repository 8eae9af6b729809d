/*
 * Button panel used by the main menu; it only forwards its constructors to ButtonPanel and leaves
 * both activation hooks empty.
 */
package com.game.pause;

import javax.microedition.lcdui.Image;
import com.ui.widget.ButtonPanel;

public class TitlePanel extends ButtonPanel{

	public TitlePanel(int zOrder) {
		super(zOrder);
	}
	
	public TitlePanel(Image img, String id, int zOrder) {
		super(img, id, zOrder);
	}

	@Override
	public void activate() {
		
	}

	@Override
	public void deactivate() {
		
	}

}
