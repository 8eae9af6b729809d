/*
 * Tracks a power bar from 0 to maxPower, a score kept as a decimal string, and a combo count, and
 * draws either the bar or the combo. Gains that arrive while power is full feed the combo instead,
 * and the next loss pays the combo into the score and clears it.
 */
package com.game.core.play;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;

import me.gall.main.Midlet;

public class ScorePanel {

	Stage stage;
	public int maxPower =500;
	public int power =0;
	public String score="";
	public int comboCount=0;
	public int zeroPowerTicks=0;

	Image leftBar;
	Image leftBarBg;
	public Image pauseButton;
	Image comboImage;
	Image comboNumImage;

	public ScorePanel() {
		// A new panel starts with 400 power and a score of "600".
		power = 400;
		score = "600";

		leftBar = GameUtils.loadImage("game/left");
		leftBarBg = GameUtils.loadImage("game/left_bg");
		pauseButton = GameUtils.loadImage("game/pause");
		comboImage = GameUtils.loadImage("game/combo");
		comboNumImage = GameUtils.loadImage("game/comboNum");
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void changePower(int p) {
		if (p > 0) {
			if (power == maxPower) {
				comboCount += p;
				// Rolls for a bonus event when comboCount/100 is a multiple of 10, with a percent
				// chance of (comboCount/1000) squared: 2050 gives 20, so 4 percent; below 1000 the
				// chance is 0.
				if (comboCount / 100 % 10 == 0) {
					if (Midlet.instance.gameState.bonusEvent == null) {
						if (GameUtils.randomInRange(1, 100) <= (comboCount / 100 / 10)
								* (comboCount / 100 / 10)) {
							int idx = GameUtils.randomInRange(0, 2);
							Midlet.instance.gameState.bonusEvent = new GameEvent(idx);
						}
					}
				}
			} else {
				power += p;
				// Overflow is dropped, not moved into the combo: 450 plus 100 stops at 500.
				if (power > maxPower) {
					power = maxPower;
				}
			}
		} else {
			power += p;

			// Zero counts as a loss here. A combo of 2050 adds 2*2*200 = 800 points before it is
			// cleared.
			if (comboCount / 100 > 0) {
				int newScore = Integer.parseInt(score) + (comboCount / 100 / 10)
						* (comboCount / 100 / 10) * (comboCount / 100 * 10);
				score = newScore + "";
			}
			comboCount = 0;
		}
	}

	public void paintLeftBar(Graphics g, int x, int y) {
		for (int i = 0; i < 5; i++) {
			g.drawImage(leftBarBg, x + leftBarBg.getWidth() * i, y, 0);
		}
		// The fill is clipped to power*5*tileWidth/maxPower: 20 px tiles at 250 power show 50 px,
		// two and a half tiles.
		g.setClip(x, y, power * 5 * leftBarBg.getWidth() / maxPower, leftBar.getHeight());
		for (int i = 0; i < 5; i++) {
			g.drawImage(leftBar, x + leftBarBg.getWidth() * i, y, 0);
		}
		g.setClip(0, 0, 480, 800);
	}

	public void paintTop(Graphics g) {
		if (power == maxPower && comboCount >= 100) {
			g.drawImage(comboImage, GameUtils.viewWidth - pauseButton.getWidth(), 5, 24);
			int combo = comboCount / 100;
			String comboText = combo + "";
			GameUtils.drawNumber(g, comboNumImage, (comboCount / 100), GameUtils.viewWidth
					- pauseButton.getWidth() - comboImage.getWidth()
					- comboText.length() * comboNumImage.getWidth() / 10, 5);
		} else {
			for (int i = 0; i < 5; i++) {
				g.drawImage(leftBarBg,
						GameUtils.viewWidth - leftBarBg.getWidth() * 5 - pauseButton.getWidth()
								+ leftBarBg.getWidth() * i, 5, 0);
			}
			g.setClip(GameUtils.viewWidth - leftBarBg.getWidth() * 5 - pauseButton.getWidth(), 5, power
					* 5 * leftBarBg.getWidth() / maxPower, leftBar.getHeight());
			for (int i = 0; i < 5; i++) {
				g.drawImage(leftBar, GameUtils.viewWidth - leftBarBg.getWidth() * 5
						- pauseButton.getWidth() + leftBarBg.getWidth() * i, 5, 0);
			}
			g.setClip(0, 0, 480, 800);
		}
		// Anchor 24 is TOP|RIGHT, so the button's right edge sits on the view's right edge.
		g.drawImage(pauseButton, GameUtils.viewWidth, 5, 24);
	}

	public Stage getStage() {
		return stage;
	}
}
