/*
 * Button panel built from a background image, tag and style; its activate and deactivate hooks do
 * nothing.
 */
package com.game.pause;

import javax.microedition.lcdui.Image;
import com.ui.widget.ButtonPanel;

public class AchievementPanel extends ButtonPanel
{
	public AchievementPanel(Image bgImage, String tag, int style) {
		super(bgImage, tag, style);
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}
}
