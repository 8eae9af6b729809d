/*
 * Draws and drives the in-game pause menu: four upgrade slots, four shop tiles, an HP refill
 * widget, a fire button that stays locked until every slot is upgraded, and a detail panel that
 * slides in. The constructor loads every image, adds the free and addHP widgets to the GamePause
 * container, registers this class as that container's listener, and installs pausePanel as the
 * active button panel. paint runs each frame and ends by calling drawPanel, which draws the
 * content chosen by index and moves panelY one step of the slide animation. pointerPressed only
 * sets pressed flags. pointerReleased clears them, picks index, opens or closes the panel and
 * carries out purchases, so each press must be followed by its release.
 */
package com.game.pause;

import java.io.IOException;

import com.a.a.bz.SmsSender;
import com.game.core.play.ExpiryDate;
import com.game.core.play.Food;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;
import com.ui.widget.ImageWidget;
import com.ui.widget.Widget;
import com.ui.widget.WidgetListener;
import com.ui.widget.WidgetManager;
import me.gall.main.Midlet;

public class PauseScreen implements WidgetListener {

	/**
	 * One tile image per shop slot. paint lays them out in a row, pointerReleased hit-tests the
	 * same positions, and the shop modes pick one with index - 4.
	 */
	Image[] panelImages = new Image[4];
	/**
	 * Indexed directly by index for modes 0 to 7, so drawPanel reads items[index].name for both
	 * upgrade and shop panels.
	 */
	Food[] items = new Food[8];
	int tick = 0;
	/**
	 * One flag per upgrade slot. It is set on a press inside the slot's rectangle and cleared only
	 * when the release lands in that same rectangle; paint reads it to swap in the pressed
	 * level-up icon.
	 */
	public boolean[] pressedFlags = new boolean[4];
	/**
	 * Only prices[2] is read here, as the gem cost shown and charged in modeBuyCoins.
	 */
	public int[] prices = { 40, 20, 100 };
	public boolean buyPressed = false;
	public boolean cancelPressed = false;
	/**
	 * panelOpen is the target state and panelY the animated position. drawPanel moves panelY
	 * toward menuTop's height while open and toward zero while closed, and the panel's cancel
	 * button only takes input once panelY equals that height.
	 */
	public boolean panelOpen = false;
	public int panelY = 0;
	/**
	 * Chooses the detail panel content and what the buy button purchases. Values outside 0 to 10
	 * draw no content and buy nothing.
	 */
	public int index = 0;
	/**
	 * Upgrade modes double as slot numbers into foodPanels, foodImages and GameUtils.slotCounts.
	 */
	public final int modeUpgrade0 = 0, modeUpgrade1 = 1, modeUpgrade2 = 2, modeUpgrade3 = 3;
	/**
	 * Shop modes map to tile index - 4 and to shop entry and send code index - 3, which gives 1 to
	 * 4.
	 */
	public final int modeShop0 = 4, modeShop1 = 5, modeShop2 = 6, modeShop3 = 7;
	public final int modeAddHp = 8, modeBuyCoins = 9, modeInfo = 10;
	Image menuTop, levelUpIcon, levelUpIconPressed, fireIcon, lockIcon, hpIcon, titleIcon;
	public Image gemIcon, gemCount;
	String[] texts;
	Image buyButton, buyButtonPressed, cancelButton, cancelButtonPressed, levelUpButton,
			levelUpButtonPressed;
	public PausePanel pausePanel;
	Image backButton, menuTitle, giveMeButton;

	/**
	 * Every image has to load here before paint runs, because the draw and hit-test code reads
	 * their sizes on every frame with no null checks.
	 */
	public PauseScreen() {
		menuTop = GameUtils.loadImage("pause/menu");
		gemIcon = GameUtils.loadImage("pause/zuanshiIcon");
		gemCount = GameUtils.loadImage("pause/zuanshiNum");
		Image freeButton = GameUtils.loadImage("pause/freeGiveMe");
		Image freeButtonPressed = GameUtils.loadImage("pause/freeGiveMe_pressed");
		// The free button sits 30 pixels from the left edge with its bottom 10 pixels above the
		// screen bottom. paint places the gem counter and the blinking give-me image relative to
		// it.
		WidgetManager.getInstance().getContainer("GamePause")
				.addWidget(
						new ImageWidget("free", 30, (GameUtils.viewHeight - 10)
								- freeButton.getHeight(), freeButton.getWidth(), freeButton.getHeight(),
								freeButton, freeButtonPressed));
		Image addButton = GameUtils.loadImage("pause/addHP");
		Image addButtonPressed = GameUtils.loadImage("pause/addHP_pressed");
		WidgetManager.getInstance().getContainer("GamePause").addWidget(
				new ImageWidget("addHP", 340, 596, addButton.getWidth(), addButton.getHeight(),
						addButton, addButtonPressed));
		// Registering this class makes onWidgetActivated receive activations of the free and addHP
		// widgets.
		WidgetManager.getInstance().getContainer("GamePause").setListener(this);
		levelUpIcon = GameUtils.loadImage("pause/levelUp");
		levelUpIconPressed = GameUtils.loadImage("pause/levelUp_pressed");
		for (int i = 0; i < panelImages.length; i++)
			panelImages[i] = GameUtils.loadImage("game/panel" + i);
		fireIcon = GameUtils.loadImage("pause/fire");
		lockIcon = GameUtils.loadImage("pause/lock");
		hpIcon = GameUtils.loadImage("pause/HP");
		titleIcon = GameUtils.loadImage("pause/title");
		// Lines of cof.txt supply the panel captions. drawPanel reads texts[0] to texts[5], so the
		// file needs at least six lines.
		texts = GraphicsUtil.readLines("/" + Midlet.resourceRoot + "cof.txt");
		buyButton = GameUtils.loadImage("pause/buy");
		buyButtonPressed = GameUtils.loadImage("pause/buy_pressed");
		cancelButton = GameUtils.loadImage("pause/cancel");
		cancelButtonPressed = GameUtils.loadImage("pause/cancel_pressed");
		levelUpButton = GameUtils.loadImage("pause/levelUpButton");
		levelUpButtonPressed = GameUtils.loadImage("pause/levelUpButton_pressed");
		for (int i = 0; i < items.length; i++)
			items[i] = new Food(i);
		// Installed as the active button panel on the constructor's last line; the back button in
		// pointerReleased later swaps in the game panel.
		pausePanel = new PausePanel(GameUtils.loadImage("pause/PanelBg"), "pausePanel", 0);
		backButton = GameUtils.loadImage("pause/backGame");
		menuTitle = GameUtils.loadImage("pause/titleMenu");
		giveMeButton = GameUtils.loadImage("pause/giveMe");
		Midlet.setButtonPanel(pausePanel);
	}

	// mode 0 draws the buy button, 1 the level-up button, 2 only the cancel button
	public void drawActionButton(Graphics g, int mode) {
		// Both buttons share one row at y = panelY + 15 - menuTop height + titleIcon height + 60.
		// With the panel fully open, panelY equals menuTop height, so the row sits at 75 +
		// titleIcon height. The buy or level-up button starts at x = 52 + hpIcon width, and cancel
		// starts 80 pixels past buyButton's right edge, matching the hit tests in both pointer
		// handlers.
		switch (mode) {
		case 0:
			if (!buyPressed)
				g.drawImage(buyButton, 40 + hpIcon.getWidth() + 12, panelY + 15
						- menuTop.getHeight() + titleIcon.getHeight() + 60, 0);
			else
				g.drawImage(buyButtonPressed, 40 + hpIcon.getWidth() + 12, panelY + 15
						- menuTop.getHeight() + titleIcon.getHeight() + 60, 0);
			break;
		case 1:
			if (!buyPressed)
				g.drawImage(levelUpButton, 40 + hpIcon.getWidth() + 12, panelY + 15
						- menuTop.getHeight() + titleIcon.getHeight() + 60, 0);
			else
				g.drawImage(levelUpButtonPressed, 40 + hpIcon.getWidth() + 12, panelY + 15
						- menuTop.getHeight() + titleIcon.getHeight() + 60, 0);
			break;
		case 2:
			break;
		}
		// Cancel is drawn in every mode, including mode 2, so a panel can always be closed.
		if (!cancelPressed)
			g.drawImage(cancelButton, 40 + hpIcon.getWidth() + 12 + buyButton.getWidth() + 80, panelY + 15
					- menuTop.getHeight() + titleIcon.getHeight() + 60, 0);
		else
			g.drawImage(cancelButtonPressed, 40 + hpIcon.getWidth() + 12 + buyButton.getWidth() + 80,
					panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60, 0);
	}

	/**
	 * Text of the selected shop.properties entry. drawPanel reads it in shop and HP modes, and it
	 * is set when a tile or the addHP widget is selected.
	 */
	String shopText;
	ShopScreen dialog;

	@Override
	public void onWidgetActivated(Widget widget) {
		// Switches to the HP mode and loads the INDEX7 text. SmsSender.send(7) is called only
		// while power is below maxPower; when SmsSender.config is null, a ShopScreen is
		// constructed first and the instance is not kept.
		if (widget.getName().equals("addHP")) {
			index = modeAddHp;
			shopText = GameUtils.parseValue(GameUtils.extractTagContent(
					GameUtils.readTextFile("/shop/shop.properties"), "INDEX7"), "CONTEXT");
			if (Midlet.instance.gameState.wallet.power < Midlet.instance.gameState.wallet.maxPower) {
				if (SmsSender.config == null)
					new ShopScreen();
				SmsSender.send(7);
			}
			Midlet.gameScreen.playEffect(5, 1);
		}
		// The free widget replaces the current scene with a new ShopScreen.
		if (widget.getName().equals("free")) {
			Midlet.gameScreen.setScene(new ShopScreen());
			Midlet.gameScreen.playEffect(5, 1);
		}
	}

	public void run() {
	}

	/**
	 * Every content mode anchors menuTop by its bottom-left corner (36 is Graphics.BOTTOM | LEFT)
	 * at y = panelY. The menu's top edge is therefore panelY - menuTop height, and all other
	 * offsets are measured from it; with panelY at 0 the whole menu sits above the screen.
	 */
	public void drawPanel(Graphics g) {
		g.setColor(0x000000);
		switch (index) {
		case modeUpgrade0:
		case modeUpgrade1:
		case modeUpgrade2:
		case modeUpgrade3:
			g.drawImage(menuTop, 0, panelY, 36);
			g.drawImage(titleIcon, 12 + hpIcon.getWidth(), panelY + 10 - menuTop.getHeight(), 0);
			g.drawImage(gemIcon, 50 + hpIcon.getWidth() + 12, panelY + 17 - menuTop.getHeight()
					+ titleIcon.getHeight() + 25, 0);
			Midlet.instance.gameState.foodPanels[index].draw(g, 10, panelY + 20
					- menuTop.getHeight());
			g.drawImage(Midlet.instance.gameState.foodImages[index], 10, panelY + 20
					- menuTop.getHeight(), 0);
			g.drawString(items[index].name, (GameUtils.viewWidth - 12 + hpIcon.getWidth()) >> 1, panelY + 10
					- menuTop.getHeight(), 17);
			// A slot whose level equals getActionCount() - 1 is fully upgraded, so the cost shows
			// 0 and only cancel is drawn. Otherwise foodJewels at the current level gives the next
			// cost. Example: with 5 actions, level 4 is the top, while level 2 shows foodJewels[2]
			// and a level-up button.
			if (GameUtils.slotCounts[index] == Midlet.instance.gameState.foodPanels[index]
					.getActionCount() - 1) {
				// Shows the level one-based: slotCounts 0 draws texts[1] followed by 1.
				g.drawString(texts[1] + (GameUtils.slotCounts[index] + 1), 12 + hpIcon.getWidth() + 50,
						panelY + 10 - menuTop.getHeight() + titleIcon.getHeight(),
						17);
				GameUtils.drawNumber(g, gemCount, 0, 12 + hpIcon.getWidth() + 50
						+ gemIcon.getWidth(), panelY + 10 - menuTop.getHeight()
						+ titleIcon.getHeight() + 40);
				drawActionButton(g, 2);
			} else {
				g.drawString(texts[1] + (GameUtils.slotCounts[index] + 1), 12 + hpIcon.getWidth() + 50,
						panelY + 10 - menuTop.getHeight() + titleIcon.getHeight(),
						17);
				GameUtils.drawNumber(g, gemCount,
						Midlet.instance.gameState.foodJewels[GameUtils.slotCounts[index]] * 1,
						12 + hpIcon.getWidth() + 50 + gemIcon.getWidth(), panelY + 10
								- menuTop.getHeight() + titleIcon.getHeight() + 40);
				drawActionButton(g, 1);
			}
			break;
		case modeShop0:
		case modeShop1:
		case modeShop2:
		case modeShop3:
			g.drawImage(menuTop, 0, panelY, 36);
			g.drawImage(titleIcon, 12 + hpIcon.getWidth(), panelY + 10 - menuTop.getHeight(), 0);
			// Shop tiles offset by four: index 5 shows panelImages[1] and lifeCounts[1].
			g.drawImage(panelImages[index - 4], 10, panelY + 20 - menuTop.getHeight(), 0);
			g.drawString(items[index].name, (GameUtils.viewWidth - 12 + hpIcon.getWidth()) >> 1, panelY + 10
					- menuTop.getHeight(), 17);
			g.drawString(texts[2] + GameUtils.lifeCounts[index - 4], 12 + hpIcon.getWidth() + 50, panelY
					+ 10 - menuTop.getHeight() + titleIcon.getHeight(), 17);
			GraphicsUtil.drawWrappedText(g, shopText, 155, (panelY + 80 - menuTop.getHeight()),
					453, 174);
			drawActionButton(g, 0);
			break;
		case modeAddHp:
			g.drawImage(menuTop, 0, panelY, 36);
			g.drawImage(titleIcon, 12 + hpIcon.getWidth(), panelY + 10 - menuTop.getHeight(), 0);
			g.drawImage(hpIcon, 10, panelY + 20 - menuTop.getHeight(), 0);
			g.drawString(texts[0], (GameUtils.viewWidth - 12 + hpIcon.getWidth()) >> 1, panelY + 10
					- menuTop.getHeight(), 17);
			Midlet.instance.gameState.wallet.paintLeftBar(g, 95 + hpIcon.getWidth(), panelY + 10
					- menuTop.getHeight() + titleIcon.getHeight());
			GraphicsUtil.drawWrappedText(g, shopText, 155, (panelY + 80 - menuTop.getHeight()),
					453, 174);
			// At full power only cancel is drawn, matching the check that skips SmsSender.send(7).
			if (Midlet.instance.gameState.wallet.power < Midlet.instance.gameState.wallet.maxPower)
				drawActionButton(g, 0);
			else
				drawActionButton(g, 2);
			break;
		// Reached only from the fire button once every slot is at level 4 or above; it shows and
		// charges the fixed price prices[2].
		case modeBuyCoins:
			g.drawImage(menuTop, 0, panelY, 36);
			g.drawImage(titleIcon, 12 + hpIcon.getWidth(), panelY + 10 - menuTop.getHeight(), 0);
			g.drawString(texts[4], (GameUtils.viewWidth - 12 + hpIcon.getWidth()) >> 1, panelY + 10
					- menuTop.getHeight(), 17);
			g.drawImage(fireIcon, 10, panelY + 20 - menuTop.getHeight(), 0);
			GraphicsUtil.drawWrappedText(g, texts[5],
					(12 + hpIcon.getWidth()), (panelY + 10 - menuTop.getHeight() + titleIcon
							.getHeight()), GameUtils.viewWidth - 40, menuTop.getHeight());
			g.drawImage(gemIcon, 50 + hpIcon.getWidth() + 12, panelY + 17 - menuTop.getHeight()
					+ titleIcon.getHeight() + 25, 0);
			GameUtils.drawNumber(g, gemCount, prices[2] * 1, 12 + hpIcon.getWidth() + 50
					+ gemIcon.getWidth(), panelY + 10 - menuTop.getHeight() + titleIcon.getHeight()
					+ 40);
			drawActionButton(g, 0);
			break;
		// Shows texts[3] in place of a purchase while the fire button is still locked.
		case modeInfo:
			g.drawImage(menuTop, 0, panelY, 36);
			GraphicsUtil.drawWrappedText(g, texts[3], 20, panelY + 10 - menuTop.getHeight(),
					GameUtils.viewWidth - 40, menuTop.getHeight());
			drawActionButton(g, 2);
			break;
		}
		// slide the panel in while open, out while closed
		if (panelOpen) {
			// Slides 40 pixels per drawPanel call and clamps at menuTop's height. With a height of
			// 100, panelY goes 0, 40, 80, 120 and is cut back to 100. Closing has no clamp, so
			// from 100 it goes 60, 20, -20 and stops below zero, which is why the back button
			// checks panelY <= 0.
			if (panelY < menuTop.getHeight())
				panelY += 40;
			if (panelY > menuTop.getHeight()) {
				panelY = menuTop.getHeight();
			}
		} else {
			if (panelY > 0) {
				panelY -= 40;
			}
		}
	}

	/**
	 * The drawing order sets the layering. Background, gem count, widgets, slots, tiles, fire
	 * button and title come first; the sliding panel, the pause button and the options overlay are
	 * drawn over them.
	 */
	public void paint(Graphics g) {
		g.setColor(0x0F6D85);
		g.fillRect(0, 0, GameUtils.viewWidth, GameUtils.viewHeight);
		// startScoreText holds the gem count as a decimal string, and Integer.parseInt throws if
		// it holds anything else.
		g.drawImage(gemIcon, 3, (GameUtils.viewHeight
				- WidgetManager.getInstance().getContainer("GamePause").findWidget("free").getHeight() - 5),
				36);
		GameUtils.drawNumber(g, gemCount, Integer.parseInt(GameUtils.startScoreText),
				gemIcon.getWidth() + 3, (GameUtils.viewHeight - gemCount.getHeight() - 10 - WidgetManager
						.getInstance().getContainer("GamePause").findWidget("free").getHeight()) - 5);
		Midlet.instance.gameState.wallet.paintLeftBar(g, 321, 560);
		WidgetManager.getInstance().getContainer("GamePause").paintWidgets(g);
		// Slots form a 2x2 grid at x 29 and 281, y 281 and 395, with each level-up icon placed
		// right of its panel. The pointer handlers hit-test x 30 to 199 or 281 to 541 and y 282 to
		// 394 or 397 to 507.
		Midlet.instance.gameState.foodPanels[0].draw(g, 29, 281);
		g.drawImage(Midlet.instance.gameState.foodImages[0], 29, 281, 0);
		if (pressedFlags[0])
			g.drawImage(levelUpIconPressed, 29 + Midlet.instance.gameState.foodPanels[0].getWidth(), 281, 0);
		else
			g.drawImage(levelUpIcon, 29 + Midlet.instance.gameState.foodPanels[0].getWidth(), 281, 0);
		Midlet.instance.gameState.foodPanels[1].draw(g, 29, 395);
		g.drawImage(Midlet.instance.gameState.foodImages[1], 29, 395, 0);
		if (pressedFlags[1])
			g.drawImage(levelUpIconPressed, 29 + Midlet.instance.gameState.foodPanels[0].getWidth(), 395, 0);
		else
			g.drawImage(levelUpIcon, 29 + Midlet.instance.gameState.foodPanels[0].getWidth(), 395, 0);
		Midlet.instance.gameState.foodPanels[2].draw(g, 281, 281);
		g.drawImage(Midlet.instance.gameState.foodImages[2], 281, 281, 0);
		if (pressedFlags[2])
			g.drawImage(levelUpIconPressed, 281 + Midlet.instance.gameState.foodPanels[0].getWidth(), 281, 0);
		else
			g.drawImage(levelUpIcon, 281 + Midlet.instance.gameState.foodPanels[0].getWidth(), 281, 0);
		Midlet.instance.gameState.foodPanels[3].draw(g, 281, 395);
		g.drawImage(Midlet.instance.gameState.foodImages[3], 281, 395, 0);
		if (pressedFlags[3])
			g.drawImage(levelUpIconPressed, 281 + Midlet.instance.gameState.foodPanels[0].getWidth(), 395, 0);
		else
			g.drawImage(levelUpIcon, 281 + Midlet.instance.gameState.foodPanels[0].getWidth(), 395, 0);
		// Tiles start at x 9 and step by tile width plus a 4-pixel gap at y 166; pointerReleased
		// uses the same formula for its hit test.
		for (int i = 0; i < panelImages.length; i++)
			g.drawImage(panelImages[i], 9 + (panelImages[i].getWidth() + 4) * i, 166, 0);
		g.drawImage(fireIcon, 182, 520, 0);
		// the fire button stays locked until every slot reaches level 4
		int count = 0;
		// With an empty slotCounts array the count equals the length, so no lock is drawn.
		for (int j = 0; j < GameUtils.slotCounts.length; j++)
			if (GameUtils.slotCounts[j] >= 4)
				count++;
		if (count != GameUtils.slotCounts.length)
			g.drawImage(lockIcon, 182, 520, 0);
		// Anchor 17 is HCENTER | TOP, centring the title on the top edge.
		g.drawImage(menuTitle, GameUtils.viewWidth >> 1, 0, 17);
		g.drawImage(backButton, 0, 0, 0);
		drawPanel(g);
		// Anchor 24 is TOP | RIGHT, pinning the pause button to the right edge. pointerReleased
		// treats the strip x > viewWidth - 100, y < 30 as its hit area.
		g.drawImage(Midlet.instance.gameState.wallet.pauseButton, GameUtils.viewWidth, 5,
				24);
		// While optionsShown is set, the option panel is drawn on
		// top and pointerReleased hands all input to it.
		if (GameUtils.optionsShown)
			Midlet.instance.gameState.optionsScreen.paint(g);
		// After expiry, the give-me image covers the free button on one frame in three while that
		// widget is not pressed, so it blinks.
		if (ExpiryDate.isExpired() && Midlet.gameScreen.frameCount % 3 == 0
				&& !WidgetManager.getInstance().getContainer("GamePause").findWidget("free").isPressed())
			g.drawImage(giveMeButton, 30, (GameUtils.viewHeight - 10)
					- giveMeButton.getHeight(), 0);
	}

	/**
	 * A press only marks visuals: widget state, slot flags and the cancel and buy flags. No game
	 * state changes until pointerReleased.
	 */
	public void pointerPressed(int x, int y) {
		WidgetManager.getInstance().getContainer("GamePause").pointerPressed(x, y);
		if (x > 30 && x < 199 && y > 282 && y < 394)
			pressedFlags[0] = true;
		if (x > 30 && x < 199 && y > 397 && y < 507)
			pressedFlags[1] = true;
		if (x > 281 && x < 541 && y > 282 && y < 394)
			pressedFlags[2] = true;
		if (x > 281 && x < 541 && y > 397 && y < 507)
			pressedFlags[3] = true;
		// Cancel can be pressed only once the panel has fully slid in.
		if (panelOpen && panelY == menuTop.getHeight()) {
			if (x > 40 + hpIcon.getWidth() + 12 + buyButton.getWidth() + 80
					&& x < 40 + hpIcon.getWidth() + 12 + buyButton.getWidth() + 80
							+ cancelButton.getWidth()) {
				if (y > panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
						&& y < panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
								+ cancelButton.getHeight()) {
					cancelPressed = true;
				}
			}
		}
		// Buy hit box: x from 52 + hpIcon width across buyButton's width, in the same row that
		// drawActionButton uses.
		if (x > 40 + hpIcon.getWidth() + 12 && x < 40 + hpIcon.getWidth() + 12 + buyButton.getWidth()) {
			if (y > panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
					&& y < panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
							+ buyButton.getHeight()) {
				buyPressed = true;
			}
		}
	}

	public void pointerReleased(int x, int y) throws IOException {
		// The hit tests below are separate ifs, not else-ifs, so they all run in order, and later
		// ones see the index and panelOpen values set by earlier ones.
		if (!GameUtils.optionsShown) {
			WidgetManager.getInstance().getContainer("GamePause").pointerReleased(x, y);
			// Releasing on a slot clears its press flag, opens the panel and selects that slot's
			// upgrade mode, 0 to 3.
			if (x > 30 && x < 199 && y > 282 && y < 394) {
				pressedFlags[0] = false;
				panelOpen = true;
				index = 0;
				Midlet.gameScreen.playEffect(5, 1);
			}
			if (x > 30 && x < 199 && y > 397 && y < 507) {
				panelOpen = true;
				index = 1;
				pressedFlags[1] = false;
				Midlet.gameScreen.playEffect(5, 1);
			}
			if (x > 281 && x < 541 && y > 282 && y < 394) {
				panelOpen = true;
				index = 2;
				pressedFlags[2] = false;
				Midlet.gameScreen.playEffect(5, 1);
			}
			if (x > 281 && x < 541 && y > 397 && y < 507) {
				panelOpen = true;
				index = 3;
				pressedFlags[3] = false;
				Midlet.gameScreen.playEffect(5, 1);
			}
			// Tile i spans x from 9 + (w + 4) * i to 9 + (i + 1) * (w + 4) and y from 167 to 277,
			// where w is that tile's width. Selecting it sets index 4 + i, loads entry INDEX(i +
			// 1) and calls SmsSender.send(i + 1) at once; for tile 2 that is index 6, key INDEX3
			// and code 3. The break ends the loop at the first match.
			for (int i = 0; i < panelImages.length; i++)
				if (x > 9 + (panelImages[i].getWidth() + 4) * i
						&& x < 9 + (i + 1) * (panelImages[i].getWidth() + 4) && y > 166
						&& y < 278) {
					if (i == 0) {
						index = 4;
						shopText = GameUtils.parseValue(GameUtils.extractTagContent(
								GameUtils.readTextFile("/shop/shop.properties"), "INDEX" + (index - 3)),
								"CONTEXT");
						Midlet.gameScreen.playEffect(5, 1);
						if (SmsSender.config == null)
							new ShopScreen();
						SmsSender.send(index - 3);
						break;
					}
					if (i == 1) {
						index = 5;
						shopText = GameUtils.parseValue(GameUtils.extractTagContent(
								GameUtils.readTextFile("/shop/shop.properties"), "INDEX" + (index - 3)),
								"CONTEXT");
						Midlet.gameScreen.playEffect(5, 1);
						if (SmsSender.config == null)
							new ShopScreen();
						SmsSender.send(index - 3);
						break;
					}
					if (i == 2) {
						index = 6;
						shopText = GameUtils.parseValue(GameUtils.extractTagContent(
								GameUtils.readTextFile("/shop/shop.properties"), "INDEX" + (index - 3)),
								"CONTEXT");
						Midlet.gameScreen.playEffect(5, 1);
						if (SmsSender.config == null)
							new ShopScreen();
						SmsSender.send(index - 3);
						break;
					}
					if (i == 3) {
						index = 7;
						shopText = GameUtils.parseValue(GameUtils.extractTagContent(
								GameUtils.readTextFile("/shop/shop.properties"), "INDEX" + (index - 3)),
								"CONTEXT");
						Midlet.gameScreen.playEffect(5, 1);
						if (SmsSender.config == null)
							new ShopScreen();
						SmsSender.send(index - 3);
						break;
					}
				}
			// Cancel closes the panel only once it has fully slid in; drawPanel then slides it
			// back out over the next frames.
			if (panelOpen && panelY == menuTop.getHeight()) {
				if (x > 40 + hpIcon.getWidth() + 12 + buyButton.getWidth() + 80
						&& x < 40 + hpIcon.getWidth() + 12 + buyButton.getWidth() + 80
								+ cancelButton.getWidth()) {
					if (y > panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
							&& y < panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
									+ cancelButton.getHeight()) {
						cancelPressed = false;
						panelOpen = false;
						Midlet.gameScreen.playEffect(5, 1);
					}
				}
			}
			// The buy handler acts on whatever mode index holds at this point.
			if (x > 40 + hpIcon.getWidth() + 12 && x < 40 + hpIcon.getWidth() + 12 + buyButton.getWidth()) {
				if (y > panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
						&& y < panelY + 15 - menuTop.getHeight() + titleIcon.getHeight() + 60
								+ buyButton.getHeight()) {
					Midlet.gameScreen.playEffect(5, 1);
					buyPressed = false;
					int paid;
					switch (index) {
					case modeUpgrade0:
					case modeUpgrade1:
					case modeUpgrade2:
					case modeUpgrade3:
						// An upgrade needs enough gems and a level below the last action, and the
						// cost depends only on the current level, not on the slot. Example: 50
						// gems and a level-1 slot with foodJewels[1] = 30 and 4 actions leave 20
						// gems and level 2. The panel's action is then set to 2 and the game is
						// saved.
						if (Integer.parseInt(GameUtils.startScoreText)
								>= Midlet.instance.gameState.foodJewels[GameUtils.slotCounts[index]]
								&& GameUtils.slotCounts[index] < Midlet.instance.gameState.foodPanels[index]
										.getActionCount() - 1) {
							paid = Integer.parseInt(GameUtils.startScoreText)
									- Midlet.instance.gameState.foodJewels[GameUtils.slotCounts[index]];
							// Gems are stored back as a decimal string, the form that paint and
							// this check parse.
							GameUtils.startScoreText = paid + "";
							GameUtils.slotCounts[index]++;
							// The byte cast keeps the level intact only while levels stay below
							// 128.
							Midlet.instance.gameState.foodPanels[index]
									.setAction((byte) GameUtils.slotCounts[index]);
							Midlet.instance.save();
						}
						break;
					case modeShop0:
					case modeShop1:
					case modeShop2:
					case modeShop3:
						// Shop tiles send code index - 3, the same 1 to 4 used when the tile was
						// selected.
						if (SmsSender.config == null)
							new ShopScreen();
						SmsSender.send(index - 3);
						break;
					case modeAddHp:
						if (Midlet.instance.gameState.wallet.power < Midlet.instance.gameState.wallet.maxPower) {
							if (SmsSender.config == null)
								new ShopScreen();
							SmsSender.send(7);
						}
						break;
					case modeBuyCoins:
						// Costs prices[2], which is 100 gems, and adds 4500 to wallet.score, which
						// is also kept as a decimal string. With 150 gems the result is 50 gems
						// and 4500 more score; with fewer than 100 gems nothing changes.
						if (Integer.parseInt(GameUtils.startScoreText) >= prices[2]) {
							paid = Integer.parseInt(GameUtils.startScoreText) - prices[2];
							GameUtils.startScoreText = paid + "";
							Midlet.instance.gameState.wallet.score = Integer.parseInt(Midlet.instance.gameState.wallet.score) + 4500 + "";
							Midlet.instance.save();
						}
						break;
					}
				}
			}
			// The top-left back button leaves the pause screen only when no panel is showing. It
			// clears pauseScreenShown and puts the game's button panel back in place of
			// pausePanel.
			if (!panelOpen && panelY <= 0) {
				if (x < backButton.getWidth() && y < backButton.getHeight()) {
					Midlet.gameScreen.playEffect(5, 1);
					GameUtils.pauseScreenShown = false;
					Midlet.setButtonPanel(Midlet.instance.gameState.gamePanel);
				}
			}
			// The fire button area opens modeBuyCoins once every slot is at level 4 or more, and
			// modeInfo otherwise, using the same count as the lock icon in paint.
			if (x > 184 && y > 521 && x < 294 && y < 632) {
				int unlock = 0;
				for (int i = 0; i < GameUtils.slotCounts.length; i++) {
					if (GameUtils.slotCounts[i] >= 4)
						unlock++;
				}
				panelOpen = true;
				if (unlock == GameUtils.slotCounts.length)
					index = modeBuyCoins;
				else
					index = modeInfo;
				Midlet.gameScreen.playEffect(5, 1);
			}
			// The top-right strip opens the options overlay. It creates the OptionPanel on first
			// use and resets its closing flag before repainting.
			if (x > GameUtils.viewWidth - 100) {
				if (y < 30) {
					Midlet.gameScreen.playEffect(5, 1);
					if (Midlet.instance.gameState.optionsScreen == null)
						Midlet.instance.gameState.optionsScreen = new OptionPanel();
					GameUtils.optionsShown = true;
					GameUtils.refreshSoundState(false);
					Midlet.instance.gameState.optionsScreen.closing = false;
					Midlet.gameScreen.repaintScreen();
				}
			}
		} else
			Midlet.instance.gameState.optionsScreen.pointerReleased(x, y);
	}
}
