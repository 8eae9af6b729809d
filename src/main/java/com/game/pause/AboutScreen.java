/*
 * Runs a scrolling about panel. The constructor loads the background image, the about lines and
 * the FAQ text, and sets the text area to the view height less that image's height. Each paint
 * draws the title and wrapped body offset by scrollY. It then moves scrollY toward textAreaHeight
 * or back toward zero, depending on scrolling.
 */
package com.game.pause;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;
import me.gall.main.Midlet;

public class AboutScreen
{
	String[] aboutLines;
	int scrollY;
	public int textAreaHeight;
	String faqText = "";
	public boolean scrolling;
	Image optionBg;

	public AboutScreen() {
		scrollY = 0;
		textAreaHeight = 0;
		scrolling = false;

		optionBg = GameUtils.loadImage("option/optionBg");
		aboutLines = GraphicsUtil.readLines("/" + Midlet.resourceRoot
				+ "about.properties");
		String faq = GameUtils.readTextFile("/faq/faq.properties");
		// Joins every FAQ question and answer with underscores. A separator goes in front of an
		// entry only after the first one.
		for (int i = 0; i < GameUtils.parseIntValue(faq, "NUM"); i++) {
			String question = GameUtils.parseValue(GameUtils
					.extractTagContent(faq, "INDEX" + i), "Q");
			String answer = GameUtils.parseValue(GameUtils.extractTagContent(
					faq, "INDEX" + i), "A");
			if (i > 0) {
				faqText += "_" + question + "_" + answer;
			} else {
				faqText += question + "_" + answer;
			}
		}
		textAreaHeight = GameUtils.viewHeight - optionBg.getHeight();
	}

	public void paint(Graphics g) {
		g.setColor(0x74481D);
		g.fillRect(0, 0, GameUtils.viewWidth, scrollY);
		g.setColor(-1);
		g.drawString(aboutLines[0],
				GameUtils.viewWidth >> 1,
				5 - textAreaHeight + scrollY,
				17);
		String text = aboutLines[1];
		int textY = GameUtils.FONT_HEIGHT + 5 - textAreaHeight;
		GraphicsUtil.drawWrappedText(g, text, 10, textY
				+ scrollY, GameUtils.viewWidth, textAreaHeight);
		if (scrollY > 0)
			g.drawImage(optionBg, GameUtils.viewWidth >> 1, scrollY,
					17);
		
		// Each paint moves scrollY by a quarter of the text area: for textAreaHeight 400 the step
		// is 100, so opening or closing takes four paints.
		if (scrolling) {
			if (scrollY < textAreaHeight)
				scrollY += textAreaHeight / 4;
		} else {
			if (scrollY > 0)
				scrollY -= textAreaHeight / 4;
		}
	}
}
