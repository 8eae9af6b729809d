/*
 * Shop scene configured from /shop/shop.properties, which supplies an item count and, for each
 * INDEXi block, a quantity, a label id and a code. paint lays out a free-coin offer, two revive
 * tiles and the coin total, then draws a purchase panel that slides down from the top. Presses
 * only mark the panel's buy and cancel buttons as pressed; releases perform the action, such as
 * SmsSender.send with the selected index, closing the panel, returning to the pause scene or
 * granting free coins.
 */
package com.game.pause;

import com.a.a.bz.SmsSender;
import com.game.core.play.ExpiryDate;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.ui.widget.WidgetManager;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;

import me.gall.main.Midlet;
import me.gall.main.Scene;

public class ShopScreen implements Scene {
	Image[] freeButtons = new Image[2];
	Image lineImage = null;
	Image lineDownImage = null;
	Image[] buyButtons = new Image[2];
	Image[] liveUpButtons = new Image[2];
	/**
	 * Set from LENGTH, then reduced by 2 once the item arrays are sized, so the arrays hold count
	 * + 2 entries.
	 */
	private int count = 0;
	Image numImage = null;
	Image selectedLabel = null;
	int[] labelIds = null;

	Image[] buyMenuButtons = new Image[2];
	Image[] cancelMenuButtons = new Image[2];
	Image titleImage = null;
	String contextText = "";
	
	private boolean menuOpen;
	/**
	 * Bottom edge of the sliding panel, because it is drawn with anchor 36 (BOTTOM|LEFT); at 0 the
	 * panel sits entirely above the screen.
	 */
	public int panelY = 0;
	/**
	 * Item chosen by the last revive tap, 5 or 6; also the argument passed to SmsSender.send.
	 */
	int index = 0;
	public boolean[] owned = new boolean[4];
	private boolean buyPressed;
	private boolean cancelPressed;
	int rowOverlap = 15;
	public int[] itemNums;
	public String[] itemCodes;
	Image labelImage;
	Image menuImage;
	public ShopScreen() {

		liveUpButtons[0] = GameUtils.loadImage("shop/liveUP1");
		liveUpButtons[1] = GameUtils.loadImage("shop/liveUP2");

		lineImage = GameUtils.loadImage("shop/line");
		lineDownImage = GameUtils.loadImage("shop/line_down");
		titleImage = GameUtils.loadImage("shop/title");
		String allText = GameUtils
				.readTextFile("/shop/shop.properties");

		count = GameUtils.parseIntValue(allText, "LENGTH");
		itemNums = new int[count];
		labelIds = new int[count];
		itemCodes = new String[count];

		numImage = GameUtils.loadImage("shop/num");
		labelImage = GameUtils.loadImage("shop/label");

		buyMenuButtons[0] = GameUtils.loadImage("shop/menu_buy");
		buyMenuButtons[1] = GameUtils.loadImage("shop/menu_buy_pressed");
		cancelMenuButtons[0] = GameUtils.loadImage("shop/menu_cancel");
		cancelMenuButtons[1] = GameUtils.loadImage("shop/menu_cancel_pressed");
		// Each item's NUM, LABEL and CODE come from its own INDEXi block; the NUM from INDEX0 is
		// the free-coin amount used by paint and pointerReleased.
		for (int i = 0; i < count; i++) {
			itemNums[i] = GameUtils.parseIntValue(GameUtils.extractTagContent(
					allText, "INDEX" + i), "NUM");
			labelIds[i] = GameUtils.parseIntValue(GameUtils.extractTagContent(
					allText, "INDEX" + i), "LABEL");
			itemCodes[i] = GameUtils.parseStringValue(
					GameUtils.extractTagContent(allText, "INDEX" + i), "CODE");
		}
		freeButtons[0] = GameUtils.loadImage("shop/free");
		freeButtons[1] = GameUtils.loadImage("shop/free_pressed");
		buyButtons[0] = GameUtils.loadImage("shop/buy");
		buyButtons[1] = GameUtils.loadImage("shop/buy_pressed");
		menuImage = GameUtils.loadImage("shop/menu");
		
		owned = new boolean[count];

		SmsSender.setConfig(this);
		// From here on, count leaves out the last two entries. With LENGTH 7, count becomes 5,
		// paint computes 5 / 2 = 2 rows, and index 5 or 6 fails the index < count tests in
		// paintShopPanel.
		count = count - 2;
		Midlet.setButtonPanel(new ShopPanel(GameUtils.loadImage("shop/panel"),"shop",0));
	}
          


	public void paintShopPanel(Graphics g) {
			
			g.setColor(0);
				g.drawImage(menuImage, 0, panelY,
						36);
			
			
			if (selectedLabel != null) {
				
				g.drawImage(selectedLabel, 30, panelY - menuImage.getHeight() + 40, 20);
				// The label image and the item quantity are drawn only for indices below the
				// reduced count.
				if (index < count)
					g.drawImage(labelImage, selectedLabel.getWidth() + 30,
							panelY - menuImage.getHeight() + 40, 20);
				if (index < count)
					GameUtils.drawNumber(g, numImage,
							itemNums[index],
							selectedLabel.getWidth() + 81, panelY
									- menuImage.getHeight() + 13 + 40);
			}

			g.setColor(-1);
			GraphicsUtil.drawWrappedText(g, contextText, 155, panelY + 98
					- menuImage.getHeight(), 453, 174);
			// Slides 40 px per frame; opening clamps at the panel height, and closing stops once
			// panelY is at most 0. With a height of 100, opening goes 0, 40, 80, then 100 after
			// clamping, and closing goes 100, 60, 20, -20.
			if (menuOpen) {
				if (panelY < menuImage.getHeight()) {
					panelY += 40;
				}

				if (panelY > menuImage.getHeight()) {
					panelY = menuImage.getHeight();
				}

			} else {
				if (panelY > 0) {
					panelY -= 40;
				}
			}
			paintBuyButtons(g);
		
	}


	/**
	 * Draws only once a label is selected. The y term simplifies to panelY - buyHeight - 45, so
	 * the buttons move with the panel, and cancel is right-aligned 20 px from the view edge. The
	 * pointer handlers test these same rectangles, so any edit must match in all three places.
	 */
	public void paintBuyButtons(Graphics g) {

		if (selectedLabel != null) {
			if (!buyPressed) {
				g.drawImage(buyMenuButtons[0], selectedLabel.getWidth() + 12 + 40,
						panelY + 15 - menuImage.getHeight()
								+ menuImage.getHeight()
								- buyMenuButtons[0].getHeight() - 60, 0);
			} else {
				g.drawImage(buyMenuButtons[1], selectedLabel.getWidth() + 12 + 40,
						panelY + 15 - menuImage.getHeight()
								+ menuImage.getHeight()
								- buyMenuButtons[0].getHeight() - 60, 0);
			}

			if (!cancelPressed) {
				g.drawImage(cancelMenuButtons[0], GameUtils.viewWidth - 20
						- cancelMenuButtons[0].getWidth(), panelY + 15
						- menuImage.getHeight() + menuImage.getHeight()
						- buyMenuButtons[0].getHeight() - 60, 0);
			} else {
				g.drawImage(cancelMenuButtons[1], GameUtils.viewWidth - 20
						- cancelMenuButtons[0].getWidth(), panelY + 15
						- menuImage.getHeight() + menuImage.getHeight()
						- buyMenuButtons[0].getHeight() - 60, 0);
			}
		}

	}

	@Override
	public void paint(Graphics g) {

		// 背景颜色
		g.setColor(0x0f6d85);
		g.fillRect(
				0,
				0,
				GameUtils.viewWidth, GameUtils.viewHeight);
		// 标题画面区域
		g.drawImage(titleImage, (GameUtils.viewWidth) >> 1,
				50, 17);

		// 免费领取金币区域
		if (ExpiryDate.isExpired()) {
			// 如果没领取；
			g.drawImage(freeButtons[0], (GameUtils.viewWidth) >> 1, 200, 17);
			// While ExpiryDate.isExpired() is true, the offer is claimable and shows the INDEX0
			// amount; the other branch shows the claimed button and 0.
			GameUtils.drawNumber(g, numImage, itemNums[0], ((GameUtils.viewWidth) >> 1)
					- numImage.getWidth() / 10 * 3, 213);
		} else {// 如果已领取
			g.drawImage(freeButtons[1], (GameUtils.viewWidth) >> 1, 200, 17);
			GameUtils.drawNumber(g, numImage, 0, ((GameUtils.viewWidth) >> 1)
					- numImage.getWidth() / 10 * 3, 213);
		}

		// 分割线 区域

		g.drawImage(lineDownImage, ((GameUtils.viewWidth) >> 1),
				205 + freeButtons[0].getHeight(), 17);

		// There are count/2 rows, each buyButtons height minus rowOverlap (15 px) tall. With count
		// 5, that gives 2 rows.
		g.drawImage(lineImage, ((GameUtils.viewWidth) >> 1), 200
				+ freeButtons[0].getHeight()
				+ 50 // 离分割线下面的距离
				+ (count / 2) * (buyButtons[0].getHeight() - rowOverlap)
				+ 5 // 上下按钮之间的距离。
				+ buyButtons[0].getHeight(), 17);

		// 复活图片区域
		g
				.drawImage(
						liveUpButtons[0],
						0,
						43
								+ freeButtons[0].getHeight()
								+ 50 // 离分割线下面的距离
								+ (count / 2)
								* (buyButtons[0].getHeight() - rowOverlap) + 5
								+ buyButtons[0].getHeight()
								+ lineDownImage.getHeight() + 10, 20);

		// Mirrors the left revive tile at the same height, placed the free button's width plus 10
		// px from the right edge.
		g.drawImage(liveUpButtons[1], GameUtils.viewWidth
				- freeButtons[0].getWidth() - 10,
				43 + freeButtons[0].getHeight()
						+ 50 // 离下分割线的距离
						+ (count / 2) * (buyButtons[0].getHeight() - rowOverlap) + 5
						+ buyButtons[0].getHeight()
						+ lineDownImage.getHeight() + 10, 20);

		// 菜单返回图片
		g.drawImage(Midlet.instance.gameState.pauseScreen.backButton, 0, 0, 0);

		// Drawn after the back button and before the coin total, so the sliding panel covers the
		// shop layout but not the total.
		paintShopPanel(g);
		
		// The gem icon and count are lifted by the height of the GamePause container's free
		// widget, with bottom-left anchoring.
		g.drawImage(Midlet.instance.gameState.pauseScreen.gemIcon, 3, GameUtils.viewHeight
				- WidgetManager.getInstance().getContainer("GamePause").findWidget("free").getHeight() - 5,
				36);
		// The coin total is GameUtils.startScoreText parsed as an int; Integer.parseInt throws
		// NumberFormatException if that text is not numeric.
		GameUtils.drawNumber(g, Midlet.instance.gameState.pauseScreen.gemCount, Integer
				.parseInt(GameUtils.startScoreText), 3
				+ Midlet.instance.gameState.pauseScreen.gemIcon.getWidth(), GameUtils.viewHeight
				- Midlet.instance.gameState.pauseScreen.gemCount.getHeight() - 10
				- WidgetManager.getInstance().getContainer("GamePause").findWidget("free").getHeight() - 5);
	}

	@Override
	public void pointerDragged(int x, int y) {
	
	}

	@Override
	public void pointerPressed(int x, int y){
		// While the panel is open or still sliding, presses only set pressed flags; the action
		// happens on release.
		if (menuOpen ||  panelY > 0) {
		if (x > selectedLabel.getWidth() + 12 + 40
				&& x < selectedLabel.getWidth() + 12 + 40
						+ buyMenuButtons[0].getWidth()
				&& y > panelY + 15 - menuImage.getHeight()
						+ menuImage.getHeight()
						- buyMenuButtons[0].getHeight() - 60
				&& y < panelY + 15 - menuImage.getHeight()
						+ menuImage.getHeight()
						- buyMenuButtons[0].getHeight() - 60
						+ buyMenuButtons[0].getHeight()) {
			buyPressed = true;
		}

		if (x > GameUtils.viewWidth
				- 20 - cancelMenuButtons[0].getWidth()
				&& x < GameUtils.viewWidth
						- 20 - cancelMenuButtons[0].getWidth()
						+ cancelMenuButtons[0].getWidth()
				&& y > panelY + 15 - menuImage.getHeight()
						+ menuImage.getHeight()
						- buyMenuButtons[0].getHeight() - 60
				&& y < panelY + 15 - menuImage.getHeight()
						+ menuImage.getHeight()
						- buyMenuButtons[0].getHeight() - 60
						+ buyMenuButtons[0].getHeight()) {
			cancelPressed = true;
		}
		}
	}
	@Override
	public void pointerReleased(int x, int y) {
		// The panel branch is checked first. When the panel is inactive, the back button and then
		// the free-coin area are tested, and each returns on a hit.
		if (menuOpen ||panelY > 0) {
			if (x > selectedLabel.getWidth() + 12 + 40
					&& x < selectedLabel.getWidth() + 12 + 40
							+ buyMenuButtons[0].getWidth()
					&& y > panelY + 15 - menuImage.getHeight()
							+ menuImage.getHeight()
							- buyMenuButtons[0].getHeight() - 60
					&& y < panelY + 15 - menuImage.getHeight()
							+ menuImage.getHeight()
							- buyMenuButtons[0].getHeight() - 60
							+ buyMenuButtons[0].getHeight()) {
				buyPressed = false;
				cancelPressed = false;
				// Buying sends the currently selected index and leaves the panel open.
				SmsSender.send(index);
			}

			if (x > GameUtils.viewWidth
					- 20 - cancelMenuButtons[0].getWidth()
					&& x < GameUtils.viewWidth
							- 20 - cancelMenuButtons[0].getWidth()
							+ cancelMenuButtons[0].getWidth()
					&& y > panelY + 15 - menuImage.getHeight()
							+ menuImage.getHeight()
							- buyMenuButtons[0].getHeight() - 60
					&& y < panelY + 15 - menuImage.getHeight()
							+ menuImage.getHeight()
							- buyMenuButtons[0].getHeight() - 60
							+ buyMenuButtons[0].getHeight()) {
				Midlet.gameScreen.playEffect(5, 1);
				buyPressed = false;
				cancelPressed = false;
				// Clearing menuOpen makes paintShopPanel slide the panel back up by 40 px per
				// frame.
				menuOpen = false;
			}
		} else if (x < Midlet.instance.gameState.pauseScreen.backButton.getWidth()
				&& y < Midlet.instance.gameState.pauseScreen.backButton.getHeight()) {
			Midlet.gameScreen.playEffect(5, 1);
			Midlet.gameScreen.setScene(Midlet.instance.gameState);
			Midlet.setButtonPanel(Midlet.instance.gameState.pauseScreen.pausePanel);
			return;
		} else if (x > 129 && x < 350 && y > 195 && y < 195 + 65
				&& ExpiryDate.isExpired()) {
			// 领取免费金币
			Midlet.gameScreen.playEffect(5, 1);
			// Adds the NUM from INDEX0 to the coin text, then records the date through ExpiryDate
			// and saves the game. For example, text "120" with NUM 50 becomes "170".
			GameUtils.startScoreText = (Integer.parseInt(GameUtils.startScoreText) + itemNums[0])
					+ "";
			ExpiryDate.saveDate();
			Midlet.instance.save();
			Midlet.gameScreen.playEffect(3, 1);
			return;
		}

		// The revive row covers y 371 to 439. x from 1 to 239 selects item 5 and x from 241 to 479
		// selects item 6, so x = 240 selects nothing. Each choice rereads the properties file for
		// its CONTEXT text and calls SmsSender.send at once. This check also runs after the panel
		// branch, which does not return.
		if (y > 370 && y < 370 + 70) {
			if (x > 0 && x < 240) {
				index = 5;
				selectedLabel = GameUtils.loadImage("shop/label3");
				contextText = GameUtils
						.parseValue(GameUtils
								.extractTagContent(GameUtils
										.readTextFile("/shop/shop.properties"),
										"INDEX5"), "CONTEXT");
				Midlet.gameScreen.playEffect(5, 1);
				buyPressed = false;
				cancelPressed = false;
				SmsSender.send(index);
			} else if (x > 240 && x < 480) {
				index = 6;
				selectedLabel = GameUtils.loadImage("shop/label4");
				contextText = GameUtils
						.parseValue(GameUtils
								.extractTagContent(GameUtils
										.readTextFile("/shop/shop.properties"),
										"INDEX6"), "CONTEXT");
				Midlet.gameScreen.playEffect(5, 1);
				buyPressed = false;
				cancelPressed = false;
				SmsSender.send(index);
			}
		}
	}








	@Override
	public void run() {
		
	}
}
