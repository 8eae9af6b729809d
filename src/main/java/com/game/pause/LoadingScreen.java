/*
 * Shows a loading scene with one randomly chosen FAQ question and answer and a sliding bar, and
 * starts a background thread on a set frame. index picks the thread: 0 starts GameStartThread when
 * frameCount reaches 3, and 1 starts GameStopThread at 5. Any other value starts none.
 */
package com.game.pause;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;
import me.gall.main.Midlet;
import me.gall.main.Scene;

public class LoadingScreen implements Scene
{
	Image barFrame;
	Image loadingBg;
	Image loadingBar;
	public int index;
	int frameCount = 0;
	int slideOffset = 0;
	String question;
	String answer;

	public LoadingScreen(int index) {
		this.index = index;
		barFrame = GameUtils.loadImage("game/loadingbg");
		loadingBg = GameUtils.loadImage("game/loadingbb");
		loadingBar = GameUtils.loadImage("game/loading");
		Midlet.setButtonPanel(new LoadingPanel(0));
		
		String faq = GameUtils.readTextFile("/faq/faq.properties");
		int faqIndex = GameUtils.randomInRange(0, GameUtils.parseIntValue(faq,
				"NUM"));
		question = GameUtils.parseValue(GameUtils
				.extractTagContent(faq, "INDEX" + faqIndex), "Q");
		answer = GameUtils.parseValue(GameUtils.extractTagContent(faq,
				"INDEX" + faqIndex), "A");
	}

	@Override
	public void run() {
		/* Frame logic */
		
		switch (index) {
		case 0:
			// frameCount passes each value only once as it counts up, so each thread is started a
			// single time.
			if (frameCount == 3) new GameStartThread(this).start();
			break;
		case 1:
			if (frameCount == 5) new GameStopThread(this).start();
			break;
		}
		frameCount++;
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(loadingBg, 0, 0, 0);
		
		g.setColor(-1);
		g.drawString(question, GameUtils.viewWidth >> 1, 122,
				17);
		// Two copies of the bar, one starting at the centre and one a bar width to its left, both
		// shift right by slideOffset.
		g.drawImage(loadingBar, (GameUtils.viewWidth >> 1) + slideOffset, 446,
				3);
		g.drawImage(loadingBar, (GameUtils.viewWidth >> 1) - loadingBar.getWidth() + slideOffset,
				446, 3);
		g.drawImage(barFrame, GameUtils.viewWidth >> 1, 446,
				3);
		GraphicsUtil.drawWrappedText(g, answer, 10 + 20, loadingBar.getHeight()
				+ 446, GameUtils.viewWidth - 10 - 20, GameUtils.viewHeight >> 1);
		slideOffset += 5;
		// slideOffset grows by 5 per paint and wraps at half the view width: for width 480 it
		// returns to 0 after 48 paints.
		if (slideOffset == (GameUtils.viewWidth >> 1)) slideOffset = 0;
		
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public void pointerPressed(int x, int y) {
	}

	@Override
	public void pointerReleased(int x, int y) {
	}

}
