/*
 * Paints the base button panel, then a count label for each of four life entries. When the owning
 * GameScreen has a fog image, that image is drawn over the panel last.
 */
package com.game.pause;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.ui.widget.ButtonPanel;

public class RewardPanel extends ButtonPanel
{
	private final GameScreen gameScreen;
	public RewardPanel(GameScreen gameScreen, Image bgImage, String tag, int style) {
		super(bgImage, tag, style);
		this.gameScreen = gameScreen;
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		for (int i = 0; i < 4; i++) {
			g.setColor(0);
			// Each label is drawn black, then white one pixel up and left, giving a shadow. With
			// width 480 the labels sit at x 90, 210, 330 and 450.
			g.drawString("x" + GameUtils.lifeCounts[i],
					getWidth() / 4 * i + getWidth() / 4 - 30,
					getOffsetY() + getHeight() - g.getFont().getHeight() - 5,
					0);
			g.setColor(-1);
			g.drawString("x" + GameUtils.lifeCounts[i],
					getWidth() / 4 * i + getWidth() / 4 - 30-1,
					getOffsetY() + getHeight() - g.getFont().getHeight() - 5-1,
					0);

		}
//draw the lock fog image
		if(gameScreen.fogImage!=null)
			g.drawImage(gameScreen.fogImage, getOffsetX(), getOffsetY(),
					0);
	}
}
