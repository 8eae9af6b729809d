/*
 * Runs the main play screen: touches move Food objects between four plates, four stoves, a trash
 * bin, two side holders and four customer seats, and each tick advances customers, stoves and food
 * motion. currentMode records what is selected. selectedStove, pendingFoodA and pendingFoodB name
 * the selected stove and the two held foods, and activeFoods holds every food that is drawn and
 * moved. pointerReleased runs the touch handlers in turn on each release; they place foods and
 * call serveFood, which pays gold and adjusts power and GameUtils.level. run spawns customers on a
 * per-level timer, removes finished foods and seats, and ends the game once power has been at or
 * below zero for five ticks. In the tutorial, showGuideStep loads each step from
 * guide_big.properties, and the pointer methods accept touches only as that step allows.
 */
package com.game.pause;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import com.game.core.play.AchievementManager;
import com.game.core.play.Food;
import com.game.core.play.FoodItem;
import com.game.core.play.GameEvent;
import com.game.core.play.GodUnit;
import com.game.core.play.ScorePanel;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;
import com.game.render.Sprite;
import com.ui.widget.ToggleImageWidget;
import com.ui.widget.Widget;
import com.ui.widget.WidgetListener;
import me.gall.main.Midlet;
import me.gall.main.Scene;

public class GameScreen implements WidgetListener, Scene {
	/**
	 * True when at least one customer was collecting gold in the last customer pass of run; it
	 * selects the coin icon's action.
	 */
	public boolean goldCollecting;
	public PauseScreen pauseScreen;
	public OptionPanel optionsScreen;
	public SettlePanel gameOverScreen;
	/**
	 * Current bonus event. While index is below count, it supplies the next customers in
	 * spawnCustomer and its banner is painted. Once index equals count, each serve lowers its
	 * cooldown and the event is dropped at zero.
	 */
	public GameEvent bonusEvent;
	/**
	 * Taken from the SETFIRE value of each tutorial step.
	 */
	public int fireIndex;
	/**
	 * Stove whose food is selected while currentMode is 2; the paths that leave mode 2 set it back
	 * to null.
	 */
	FoodItem selectedStove;
	/**
	 * Food parked in the left holder, which mode 3 selects; null when the holder is empty.
	 */
	Food pendingFoodA;
	/**
	 * Food parked in the right holder, which mode 4 selects; null when the holder is empty.
	 */
	Food pendingFoodB;
	/**
	 * Lowered by one per tick in run until it reaches 0.
	 */
	public int shakeTimer = 0;
	/**
	 * Index 0 is drawn while the open button is up and index 1 while it is held.
	 */
	Image[] openImages = new Image[2];
	/**
	 * Indices 0 and 2 are the left and right holder images drawn under the foods, and 1 and 3 are
	 * drawn at the same spots on top of them. The holder hit areas are sized from these images.
	 */
	Image[] buttonImages = new Image[4];
	/**
	 * The four plates foods are taken from; each plate's action follows its food type's current
	 * tier in GameUtils.slotCounts.
	 */
	public Sprite[] foodPanels = new Sprite[4];
	/**
	 * Four stoves in a two-by-two grid: 0 and 1 in the left column, 2 and 3 in the right (see
	 * paint).
	 */
	FoodItem[] stoves = new FoodItem[4];
	/**
	 * Every Food that is drawn and moved each tick. In modes 1 and 5 the last element is the food
	 * just picked and not yet placed, which is why cancelling those modes removes lastElement().
	 */
	Vector activeFoods = new Vector();
	Image[] foodImages = new Image[4];
	public Image hpFrameImage = null;
	public Image flyImage = null;
	/**
	 * Four seats, each a quarter of the screen width wide; null marks a free seat.
	 */
	GodUnit[] customerSlots = new GodUnit[4];
	/**
	 * Horizontal offset of the stove grid: the left column starts stoveSpacing / 2 to the left of
	 * the screen centre.
	 */
	public int stoveSpacing = 252;
	/**
	 * Height of the stove grid; the lower row starts stoveHeight / 2 below the upper one.
	 */
	public int stoveHeight = 232;
	/**
	 * Number of serves this game; feeds the bonus-event threshold and the every-twentieth-serve
	 * roll in serveFood.
	 */
	public int servedCount = 0;
	public Image[] clickImages = new Image[2];
	public Image guideBox = null;
	public int guideStep = 0;
	public int guideStepCount = 0;
	public String guideContext = "";
	/**
	 * Seat and GodUnit value parsed from the current step's ADDGOD entry.
	 */
	public int[] addGodValues = new int[2];
	/**
	 * Stove index and godWantFood.properties entry parsed from ADDFOOD.
	 */
	public int[] addFoodValues = new int[2];
	/**
	 * Stove index and level parsed from SETSTOVE; a level of 0 resets the stove instead.
	 */
	public int[] setStoveValues = new int[2];
	/**
	 * The x, y, width and height of the tutorial focus rectangle from FORCE; touches outside it
	 * are refused while guidePress is set.
	 */
	public int[] forceValues = new int[4];
	/**
	 * Tutorial wait mode from WAIT. Touches are taken only while it is negative or 2. A value of 0
	 * waits until a stove food reaches level 2, and 2 lets a customer who starts showing gold
	 * advance the step (see run).
	 */
	public int wait = -1;
	public int countdown, countdownStart;
	public boolean guidePress = false;
	/**
	 * Gold number on screen; paint moves it toward wallet.score by steps of powers of ten per
	 * frame.
	 */
	public int displayedGold = 0;
	/**
	 * Set while the open button is held between press and release; chooses openImages[1].
	 */
	public boolean openButtonPressed = false;
	// 1: food taken from a plate, 2: food on a stove selected, 3/4: food in a side holder selected, 5: food from the game panel
	public int currentMode = 0;
	/**
	 * Mode that each finished or cancelled action returns to; it starts at 0, which none of the
	 * MODE constants uses.
	 */
	public int idleMode = 0;
	/**
	 * Names for the currentMode values; the handlers compare against the same numbers written as
	 * literals.
	 */
	public final int MODE_PLATE_FOOD = 1;
	public final int MODE_STOVE_FOOD = 2;
	public final int MODE_LEFT_HOLDER = 3;
	public final int MODE_RIGHT_HOLDER = 4;
	public final int MODE_PANEL_FOOD = 5;
	/**
	 * Holds the food being discarded only between the two statements that remove it from
	 * activeFoods.
	 */
	Food removedFood = null;
	/**
	 * Tick counter toward the next customer, compared with godCooldowns[level] * 25. Starting it
	 * at (cooldown - 2) * 25 makes the first customer arrive after 50 ticks.
	 */
	int spawnTimer = 0;
	/**
	 * Ticks spent without a bonus event outside the tutorial; reaching 1500 (60 * 25) starts one.
	 */
	public int idleTicks = 0;
	/**
	 * Set by onWidgetActivated when a panel button takes the touch. pointerReleased resumes the
	 * engine only when this is false, and clears it afterwards.
	 */
	public boolean touchHandled = false;
	public Image goldNumImage;
	public Image goldNumBigImage;
	Image bgImage;
	Image msgImage;
	Image upBgImage;
	Sprite trashBin;
	public Sprite goldCoin;
	public ScorePanel wallet;
	/**
	 * Per level, how many more serves remain before GameUtils.level rises; loaded from COUNT in
	 * level.properties.
	 */
	public int[] godMaxCounts;
	/**
	 * Per level, the spawn interval from GODCD, multiplied by 25 to get ticks.
	 */
	public int[] godCooldowns;
	/**
	 * Price of each tier from foodLevel.properties, indexed by a food type's tier in
	 * GameUtils.slotCounts.
	 */
	public int[] foodPrices;
	/**
	 * Remaining stock indexed [food index][tier]: eight rows, one per food index 0 to 7, each with
	 * one column per tier.
	 */
	public int[][] foodCounts;
	/**
	 * JEWEL value of each tier, read at construction.
	 */
	public int[] foodJewels;
	/**
	 * Panel of four toggle buttons, game0 to game3; onWidgetActivated turns a press on one of them
	 * into a panel food.
	 */
	public RewardPanel gamePanel;
	public Image fogImage;
	public Image focusImage;

	public GameScreen() {
		// Empties the shared item list and replaces it with a fresh Vector, so items from an
		// earlier game do not carry over.
		GameUtils.itemList.removeAllElements();
		GameUtils.itemList = new Vector();
		servedCount = 0;
		goldNumImage = GameUtils.loadImage("game/goldNum");
		goldNumBigImage = GameUtils.loadImage("game/goldNumBig");
		bgImage = GameUtils.loadImage("game/gameScreenBg");
		msgImage = GameUtils.loadImage("game/msg");
		upBgImage = GameUtils.loadImage("game/upBg");
		openImages[0] = GameUtils.loadImage("game/open0");
		openImages[1] = GameUtils.loadImage("game/open1");
		buttonImages[2] = GameUtils.loadImage("game/huang");
		buttonImages[3] = GameUtils.loadImage("game/huangDown");
		buttonImages[0] = GameUtils.loadImage("game/hong");
		buttonImages[1] = GameUtils.loadImage("game/hongDown");
		trashBin = new Sprite("/game/lajitong.sprite", "/game/lajitong.png");
		trashBin.setPosition(0, GameUtils.viewHeight - trashBin.getHeight());
		goldCoin = new Sprite("/game/gold.sprite", "/game/gold.png");
		Image panziImage = GameUtils.loadImage("food/panzi");
		for (int i = 0; i < foodPanels.length; i++) {
			foodPanels[i] = new Sprite("/food/panzi.sprite", panziImage);
		}
		// With keyHeld set, each food type starts at its last tier: the tier in slotCounts and the
		// plate action both become the plate's last action.
		if (GameUtils.keyHeld) {
			for (int i = 0; i < GameUtils.slotCounts.length; i++) {
				GameUtils.slotCounts[i] = foodPanels[i].getActionCount() - 1;
				foodPanels[i].setAction((byte) (foodPanels[i].getActionCount() - 1));
			}
		}
		GameUtils.loadImage("game/gamePanelBg_b");
		Image fireImage = GameUtils.loadImage("game/fire");
		String stoveProps = GameUtils.readTextFile("/stove/stove.properties");
		Image shuImage = GameUtils.loadImage("food/shu");
		Image effectImage = GameUtils.loadImage("food/tooooldEffect");
		// Each stove gets byte 3 in the tutorial; otherwise stove i gets i + 1, giving 1 to 4.
		for (int i = 0; i < stoves.length; i++) {
			if (GameUtils.guideMode) {
				stoves[i] = new FoodItem(stoveProps, fireImage, (byte) 3, shuImage, effectImage);
			} else {
				stoves[i] = new FoodItem(stoveProps, fireImage, (byte) (i + 1), shuImage, effectImage);
			}
		}
		GameUtils.readTextFile("/food/food.properties");
		for (int i = 0; i < 4; i++) {
			foodImages[i] = GameUtils.loadImage(new StringBuffer().append("food/food").append(i).toString());
		}
		wallet = new ScorePanel();
		hpFrameImage = GameUtils.loadImage("food/hp_kuang");
		flyImage = GameUtils.loadImage("food/paofeite");
		String levelProps = GameUtils.readTextFile("/god/level.properties");
		// level.properties holds NUM levels, each an INDEXn block with GODCD and COUNT.
		int godCount = GameUtils.parseIntValue(levelProps, "NUM");
		godMaxCounts = new int[godCount];
		godCooldowns = new int[godCount];
		for (int i = 0; i < godCount; i++) {
			String godEntry = GameUtils.extractTagContent(levelProps, new StringBuffer().append("INDEX").append(i).toString());
			godCooldowns[i] = GameUtils.parseIntValue(godEntry, "GODCD");
			godMaxCounts[i] = GameUtils.parseIntValue(godEntry, "COUNT");
		}
		// Example: a GODCD of 4 starts the timer at 50 against a threshold of 100, so the first
		// customer comes after 50 ticks.
		spawnTimer = (godCooldowns[GameUtils.level] - 2) * 25;
		String foodLevelProps = GameUtils.readTextFile("/food/foodLevel.properties");
		// Each INDEXn block of foodLevel.properties is one tier, with PRICE, JEWEL and COUNT.
		int foodTypeCount = GameUtils.parseIntValue(foodLevelProps, "NUM");
		foodPrices = new int[foodTypeCount];
		foodCounts = new int[8][foodTypeCount];
		foodJewels = new int[foodTypeCount];
		for (int i = 0; i < foodTypeCount; i++) {
			String foodEntry = GameUtils.extractTagContent(foodLevelProps, new StringBuffer().append("INDEX").append(i).toString());
			foodPrices[i] = GameUtils.parseIntValue(foodEntry, "PRICE");
			foodJewels[i] = GameUtils.parseIntValue(foodEntry, "JEWEL");
		}
		// Every food row gets the same per-tier COUNT values, so each type starts with identical
		// stock.
		for (int i = 0; i < foodCounts.length; i++) {
			for (int j = 0; j < foodCounts[i].length; j++) {
				String foodEntry = GameUtils.extractTagContent(foodLevelProps, new StringBuffer().append("INDEX").append(j).toString());
				foodCounts[i][j] = GameUtils.parseIntValue(foodEntry, "COUNT");
			}
		}
		// Starting equal to the score means paint shows no count-up when the game begins.
		displayedGold = Integer.parseInt(wallet.score) * 1;
		Image panelBgImage;
		// scrollFromBottom picks between the two panel backgrounds.
		if (GameUtils.scrollFromBottom) {
			panelBgImage = GameUtils.loadImage("game/gamePanelBg_b");
		} else {
			panelBgImage = GameUtils.loadImage("game/gamePanelBg_s");
		}
		gamePanel = new RewardPanel(this, panelBgImage, "GamePanel", 0);
		// Buttons are named game0 to game3 because onWidgetActivated reads the last character of
		// the name as the panel index. In the tutorial the pressed image is the same as the normal
		// one.
		for (int i = 0; i < 4; i++) {
			Image panelImage = GameUtils.loadImage(new StringBuffer().append("game/panel").append(i).toString());
			Image panelPressedImage = GameUtils.loadImage(new StringBuffer().append("game/panel").append(i).append("_pressed").toString());
			if (GameUtils.guideMode) {
				gamePanel.addToggleButton(new StringBuffer().append("game").append(i).toString(), panelImage, panelImage, this);
			} else {
				gamePanel.addToggleButton(new StringBuffer().append("game").append(i).toString(), panelImage, panelPressedImage, this);
			}
		}
		String guideProps = GameUtils.readTextFile("/guide_big.properties");
		// Tutorial setup loads the guide images and shows step 0 at once.
		if (GameUtils.guideMode) {
			guideStep = 0;
			guideStepCount = GameUtils.parseIntValue(guideProps, "NUM");
			fogImage = GameUtils.loadImage("fog");
			guideBox = GameUtils.loadImage("teach/kuang");
			focusImage = GameUtils.loadImage("teach/focus");
			clickImages[0] = GameUtils.loadImage("teach/click1");
			clickImages[1] = GameUtils.loadImage("teach/click2");
			showGuideStep();
		}
		// The engine is resumed and gamePanel becomes the active button panel only after
		// everything it and paint use is loaded.
		Midlet.resumeEngine();
		Midlet.setButtonPanel(gamePanel);
	}

	/**
	 * Handles a release over a seat: it collects the customer's gold if it is showing, or serves
	 * the food selected on a stove or held in either holder. Each seat's area is a quarter of
	 * viewWidth wide, between y 87 and 309 exclusive; with a viewWidth of 480, seat 1 covers x 121
	 * to 239.
	 */
	public void handleSlotTouch(int touchX, int touchY) {
		for (int slot = 0; slot < customerSlots.length; slot++) {
			if (touchX <= GameUtils.viewWidth / 4 * slot
					|| touchX >= GameUtils.viewWidth / 4 * (slot + 1)
					|| touchY <= 87 || touchY >= 309
					|| customerSlots[slot] == null) {
				continue;
			}
			Midlet.gameScreen.playEffect(5, 1);
			// Collecting gold uses up the touch for this seat, so nothing is served.
			if (customerSlots[slot].goldShowing) {
				customerSlots[slot].collectGold();
				customerSlots[slot].goldShowing = false;
				Midlet.gameScreen.playEffect(1, 1);
			} else if (customerSlots[slot].state < 3) {
				// A food at level 5 cannot be served from a stove, and an empty selected stove
				// does nothing.
				if (currentMode == 2) {
					if (selectedStove.getHost() == null
							|| selectedStove.getHost().level == 5) {
						continue;
					}
					// The food flies to a point half a sprite width left of the customer's x and
					// 80 pixels below its anchor; run follows the velocity and target each tick
					// through sprite.updateMotion.
					int[] steps = GameUtils.computeStepVector(
							selectedStove.getHost().sprite.getX(), selectedStove.getHost().sprite.getY(),
							customerSlots[slot].godSprite.getX()
							- (customerSlots[slot].godSprite.getWidth() >> 1),
							customerSlots[slot].godSprite.getAnchorY() + 80, 10);
					selectedStove.getHost().sprite.moving = true;
					selectedStove.getHost().sprite.setVelocity(steps[0], steps[1]);
					selectedStove.getHost().sprite.setTarget(
							customerSlots[slot].godSprite.getX()
							- (customerSlots[slot].godSprite.getWidth() >> 1),
							customerSlots[slot].godSprite.getAnchorY() + 80);
					selectedStove.getHost().setToggled(false);
					// Food state 8 marks a served food; 7 marks a trashed one, and 5 and 6 the two
					// holders.
					selectedStove.getHost().selected = 8;
					// Resetting the mode here keeps later seats in this loop from serving the same
					// food again.
					currentMode = idleMode;
					serveFood(slot, selectedStove.getHost());
					selectedStove.clearHost();
					selectedStove = null;
					continue;
				}
				// Same flight and serve as above, for the food in the left holder, which is then
				// emptied.
				if (currentMode == 3) {
					int[] steps = GameUtils.computeStepVector(
							pendingFoodA.sprite.getX(), pendingFoodA.sprite.getY(),
							customerSlots[slot].godSprite.getX()
							- (customerSlots[slot].godSprite.getWidth() >> 1),
							customerSlots[slot].godSprite.getAnchorY() + 80, 10);
					pendingFoodA.sprite.moving = true;
					pendingFoodA.sprite.setVelocity(steps[0], steps[1]);
					pendingFoodA.sprite.setTarget(
							customerSlots[slot].godSprite.getX()
							- (customerSlots[slot].godSprite.getWidth() >> 1),
							customerSlots[slot].godSprite.getAnchorY() + 80);
					pendingFoodA.setToggled(false);
					pendingFoodA.selected = 8;
					currentMode = idleMode;
					serveFood(slot, pendingFoodA);
					pendingFoodA = null;
					continue;
				}
				if (currentMode == 4) {
					int[] steps = GameUtils.computeStepVector(
							pendingFoodB.sprite.getX(), pendingFoodB.sprite.getY(),
							customerSlots[slot].godSprite.getX()
							- (customerSlots[slot].godSprite.getWidth() >> 1),
							customerSlots[slot].godSprite.getAnchorY() + 80, 10);
					pendingFoodB.sprite.moving = true;
					pendingFoodB.sprite.setVelocity(steps[0], steps[1]);
					pendingFoodB.sprite.setTarget(
							customerSlots[slot].godSprite.getX()
							- (customerSlots[slot].godSprite.getWidth() >> 1),
							customerSlots[slot].godSprite.getAnchorY() + 80);
					pendingFoodB.setToggled(false);
					pendingFoodB.selected = 8;
					currentMode = idleMode;
					serveFood(slot, pendingFoodB);
					pendingFoodB = null;
				}
			}
		}
	}

	/**
	 * Handles a release on a plate. It cancels whatever was selected, then either picks a new food
	 * of that plate's type or, if the plate was already selected, deselects it. Only the first
	 * plate containing the point is handled.
	 */
	public void handlePanelTouch(int touchX, int touchY) {
		for (int i = 0; i < foodPanels.length; i++) {
			if (touchX <= foodPanels[i].getX()
					|| touchX >= foodPanels[i].getX() + foodPanels[i].getWidth()
					|| touchY <= foodPanels[i].getY()
					|| touchY >= foodPanels[i].getY() + foodPanels[i].getHeight()) {
				continue;
			}
			// Cancelling: in modes 1 and 5 the unplaced food at the end of activeFoods is dropped;
			// otherwise the selected stove food or holder food is untoggled.
			switch (currentMode) {
				case 1:
					activeFoods.removeElement(activeFoods.lastElement());
					break;
				case 2:
					selectedStove.getHost().setToggled(false);
					selectedStove = null;
					break;
				case 3:
					pendingFoodA.setToggled(false);
					break;
				case 4:
					pendingFoodB.setToggled(false);
					break;
				case 5:
					for (int j = 0; j < gamePanel.getButtons().size(); j++) {
						((ToggleImageWidget) gamePanel.getButtons().elementAt(j)).setToggled(false);
					}
					activeFoods.removeElement(activeFoods.lastElement());
					break;
			}
			// Tapping a selected plate again first drops its food above, then takes the else
			// branch and returns to idle.
			currentMode = 1;
			if (!foodPanels[i].selected) {
				for (int j = 0; j < foodPanels.length; j++) {
					if (j != i) {
						foodPanels[j].selected = false;
					}
				}
				foodPanels[i].selected = true;
				// The new food starts on the plate and uses Food.stateIdsLow for that plate; it
				// stays at the end of activeFoods until it is placed or cancelled.
				activeFoods.addElement(new Food(i));
				((Food) activeFoods.lastElement()).sprite.setPosition(foodPanels[i].getX(), foodPanels[i].getY());
				((Food) activeFoods.lastElement()).setToggled(true);
				((Food) activeFoods.lastElement()).selected = Food.stateIdsLow[i];
				Midlet.vibrate();
			} else {
				foodPanels[i].selected = false;
				currentMode = idleMode;
			}
			Midlet.gameScreen.playEffect(5, 1);
			break;
		}
	}

	/**
	 * Handles a release on a stove. It places a picked plate or panel food, moves or selects a
	 * stove's food, or, on an empty stove in idle mode, cycles its level. Only the first stove
	 * containing the point is handled.
	 */
	public void handleStoveTouch(int touchX, int touchY) {
		for (int i = 0; i < stoves.length; i++) {
			if (touchX <= stoves[i].getX()
					|| touchX >= stoves[i].getX() + stoves[i].getWidth()
					|| touchY <= stoves[i].getY()
					|| touchY >= stoves[i].getY() + stoves[i].getHeight()) {
				continue;
			}
			// Tapping an active stove cancels any selection and sets finishing. Because
			// currentMode is then idleMode, the idle branch below still runs for this stove: it
			// selects the stove's food if there is one, or cycles its level if not.
			if (stoves[i].isActive()) {
				if (currentMode == 1) {
					activeFoods.removeElement(activeFoods.lastElement());
					for (int j = 0; j < foodPanels.length; j++) {
						foodPanels[j].selected = false;
					}
				}
				if (currentMode == 2 && selectedStove != null) {
					if (selectedStove.getHost() != null) {
						selectedStove.getHost().setToggled(false);
					}
					selectedStove = null;
				}
				if (currentMode == 3) {
					pendingFoodA.setToggled(false);
				}
				if (currentMode == 4) {
					pendingFoodB.setToggled(false);
				}
				Midlet.vibrate();
				stoves[i].finishing = true;
				currentMode = idleMode;
			}
			if (currentMode == 1) {
				for (int j = 0; j < foodPanels.length; j++) {
					foodPanels[j].selected = false;
				}
				if (stoves[i].getHost() == null) {
					// The target centres the food on the stove: with a stove at x 100 and width
					// 120 and a food 40 wide, targetX is 100 + 60 - 20 = 140.
					int x = ((Food) activeFoods.lastElement()).sprite.getX();
					int y = ((Food) activeFoods.lastElement()).sprite.getY();
					int stoveX = stoves[i].getX();
					int targetX = (stoves[i].getWidth() >> 1) + stoveX
							- (((Food) activeFoods.lastElement()).sprite.getWidth() >> 1);
					int stoveY = stoves[i].getY();
					int[] steps = GameUtils.computeStepVector(x, y, targetX,
							(stoves[i].getHeight() >> 1) + stoveY
							- (((Food) activeFoods.lastElement()).sprite.getHeight() >> 1),
							10);
					((Food) activeFoods.lastElement()).sprite.moving = true;
					((Food) activeFoods.lastElement()).sprite.setVelocity(steps[0], steps[1]);
					((Food) activeFoods.lastElement()).sprite.setTarget(targetX,
							(stoves[i].getHeight() >> 1) + stoveY
							- (((Food) activeFoods.lastElement()).sprite.getHeight() >> 1));
					((Food) activeFoods.lastElement()).setToggled(false);
					((Food) activeFoods.lastElement()).level = 0;
					((Food) activeFoods.lastElement()).selected = Food.stateIdsHigh[i];
					((Food) activeFoods.lastElement()).sprite.setAction((byte) 0);
					// Placing a plate food costs the price of its type's current tier and uses one
					// unit of that tier's stock. With a price of 20 and a score of 100, the score
					// becomes 80.
					stoves[i].setHost((Food) activeFoods.lastElement());
					currentMode = idleMode;
					int remaining = Integer.parseInt(wallet.score)
							- foodPrices[GameUtils.slotCounts[stoves[i].getHost().getIndex()]];
					wallet.score = new StringBuffer().append(remaining).append("").toString();
					foodCounts[stoves[i].getHost().getIndex()][GameUtils.slotCounts[stoves[i].getHost().getIndex()]]--;
					// A food type's stock is counted per tier. When the current tier's count
					// reaches zero, the type moves to the next tier and its plate switches to the
					// matching action. The tier stops advancing at the last tier that
					// foodLevel.properties defines.
					if (foodCounts[stoves[i].getHost().getIndex()][GameUtils.slotCounts[stoves[i].getHost().getIndex()]] == 0
							&& GameUtils.slotCounts[stoves[i].getHost().getIndex()] < foodCounts[stoves[i].getHost().getIndex()].length - 1) {
						GameUtils.slotCounts[stoves[i].getHost().getIndex()]++;
						if (foodPanels[stoves[i].getHost().getIndex()].getAction() != GameUtils.slotCounts[stoves[i].getHost().getIndex()]) {
							foodPanels[stoves[i].getHost().getIndex()].setAction((byte) GameUtils.slotCounts[stoves[i].getHost().getIndex()]);
						}
					}
				} else {
					// On an occupied stove the tap selects that stove's food instead, and the
					// picked plate food is dropped.
					activeFoods.removeElement(activeFoods.lastElement());
					selectedStove = stoves[i];
					selectedStove.getHost().setToggled(true);
					currentMode = 2;
				}
				Midlet.vibrate();
			} else if (currentMode == 5) {
				System.out.println(new StringBuffer().append("=====").append(stoves[i].getHost()).toString());
				for (int j = 0; j < gamePanel.getButtons().size(); j++) {
					((ToggleImageWidget) gamePanel.getButtons().elementAt(j)).setToggled(false);
				}
				// A panel food costs no gold; instead the panel's GameUtils.lifeCounts entry, at
				// getIndex() - 4, drops by one.
				if (stoves[i].getHost() == null) {
					int x = ((Food) activeFoods.lastElement()).sprite.getX();
					int y = ((Food) activeFoods.lastElement()).sprite.getY();
					int stoveX = stoves[i].getX();
					int targetX = (stoves[i].getWidth() >> 1) + stoveX
							- (((Food) activeFoods.lastElement()).sprite.getWidth() >> 1);
					int stoveY = stoves[i].getY();
					int[] steps = GameUtils.computeStepVector(x, y, targetX,
							(stoves[i].getHeight() >> 1) + stoveY
							- (((Food) activeFoods.lastElement()).sprite.getHeight() >> 1),
							10);
					((Food) activeFoods.lastElement()).sprite.moving = true;
					((Food) activeFoods.lastElement()).sprite.setVelocity(steps[0], steps[1]);
					((Food) activeFoods.lastElement()).sprite.setTarget(targetX,
							(stoves[i].getHeight() >> 1) + stoveY
							- (((Food) activeFoods.lastElement()).sprite.getHeight() >> 1));
					((Food) activeFoods.lastElement()).setToggled(false);
					((Food) activeFoods.lastElement()).level = 0;
					((Food) activeFoods.lastElement()).selected = Food.stateIdsHigh[i];
					((Food) activeFoods.lastElement()).sprite.setAction((byte) 0);
					stoves[i].setHost((Food) activeFoods.lastElement());
					GameUtils.lifeCounts[stoves[i].getHost().getIndex() - 4]--;
					currentMode = idleMode;
					Midlet.vibrate();
				} else {
					activeFoods.removeElement(activeFoods.lastElement());
					selectedStove = stoves[i];
					selectedStove.getHost().setToggled(true);
					currentMode = 2;
					Midlet.vibrate();
				}
			} else if (currentMode == 2) {
				// Mode 2: an empty stove receives the selected food, the same stove deselects it,
				// and another occupied stove takes over the selection.
				if (stoves[i].getHost() == null) {
					int[] steps = GameUtils.computeStepVector(
							selectedStove.getHost().sprite.getX(), selectedStove.getHost().sprite.getY(),
							stoves[i].getX() + (stoves[i].getWidth() >> 1)
							- (selectedStove.getHost().sprite.getWidth() >> 1),
							stoves[i].getY() + (stoves[i].getHeight() >> 1)
							- (selectedStove.getHost().sprite.getHeight() >> 1),
							10);
					selectedStove.getHost().sprite.moving = true;
					selectedStove.getHost().sprite.setVelocity(steps[0], steps[1]);
					selectedStove.getHost().sprite.setTarget(stoves[i].getX() + (stoves[i].getWidth() >> 1)
							- (selectedStove.getHost().sprite.getWidth() >> 1),
							stoves[i].getY() + (stoves[i].getHeight() >> 1)
							- (selectedStove.getHost().sprite.getHeight() >> 1));
					selectedStove.getHost().setToggled(false);
					selectedStove.getHost().selected = Food.stateIdsHigh[i];
					stoves[i].setHost(selectedStove.getHost());
					selectedStove.clearHost();
					selectedStove = null;
					currentMode = idleMode;
					Midlet.vibrate();
				} else if (selectedStove == stoves[i]) {
					selectedStove.getHost().setToggled(false);
					selectedStove = null;
					currentMode = idleMode;
				} else {
					selectedStove.getHost().setToggled(false);
					stoves[i].getHost().setToggled(true);
					selectedStove = stoves[i];
					Midlet.vibrate();
				}
			} else if (currentMode == 3) {
				// From a holder, only an occupied stove does anything: the selection moves to its
				// food and the holder food stays where it is.
				if (stoves[i].getHost() != null) {
					pendingFoodA.setToggled(false);
					stoves[i].getHost().setToggled(true);
					selectedStove = stoves[i];
					currentMode = 2;
					Midlet.vibrate();
				}
			} else if (currentMode == 4) {
				if (stoves[i].getHost() != null) {
					pendingFoodB.setToggled(false);
					stoves[i].getHost().setToggled(true);
					selectedStove = stoves[i];
					currentMode = 2;
					Midlet.vibrate();
				}
			} else if (currentMode == idleMode) {
				// Idle: an occupied stove selects its food; an empty one cycles its level.
				if (stoves[i].getHost() != null) {
					selectedStove = stoves[i];
					stoves[i].getHost().setToggled(true);
					currentMode = 2;
					Midlet.vibrate();
				} else {
					stoves[i].cycleLevel();
				}
			}
			// The click sound plays for any stove that is hit, even when nothing changed.
			Midlet.gameScreen.playEffect(5, 1);
			break;
		}
	}

	/**
	 * Discards the selected stove food or holder food when the release lands on the trash bin. The
	 * bin accepts only while its action is 0. Setting action 1 plays its animation, and run sets
	 * it back to 0 at the animation's last frame.
	 */
	public void handleTrashTouch(int touchX, int touchY) {
		if (touchX <= trashBin.getX()
				|| touchX >= trashBin.getX() + trashBin.getWidth()
				|| touchY <= trashBin.getY()
				|| touchY >= trashBin.getY() + trashBin.getHeight()) {
			return;
		}
		if (currentMode == 2 && trashBin.getAction() == 0) {
			int[] steps = GameUtils.computeStepVector(
					selectedStove.getHost().sprite.getX(), selectedStove.getHost().sprite.getY(),
					trashBin.getX() + (trashBin.getWidth() >> 1)
					- (selectedStove.getHost().sprite.getWidth() >> 1),
					trashBin.getY() + (trashBin.getHeight() >> 1)
					- (selectedStove.getHost().sprite.getHeight() >> 1),
					10);
			selectedStove.getHost().sprite.moving = true;
			selectedStove.getHost().sprite.setVelocity(steps[0], steps[1]);
			selectedStove.getHost().sprite.setTarget(trashBin.getX() + (trashBin.getWidth() >> 1)
					- (selectedStove.getHost().sprite.getWidth() >> 1),
					trashBin.getY() + (trashBin.getHeight() >> 1)
					- (selectedStove.getHost().sprite.getHeight() >> 1));
			selectedStove.getHost().setToggled(false);
			selectedStove.getHost().selected = 7;
			removedFood = selectedStove.getHost();
			activeFoods.removeElement(removedFood);
			removedFood = null;
			// The stove is emptied so it can take a new food.
			selectedStove.clearHost();
			selectedStove = null;
			currentMode = idleMode;
			trashBin.setAction((byte) 1);
			Midlet.gameScreen.playEffect(5, 1);
		} else if (currentMode == 3 && trashBin.getAction() == 0) {
			int[] steps = GameUtils.computeStepVector(
					pendingFoodA.sprite.getX(), pendingFoodA.sprite.getY(),
					trashBin.getX() + (trashBin.getWidth() >> 1)
					- (pendingFoodA.sprite.getWidth() >> 1),
					trashBin.getY() + (trashBin.getHeight() >> 1)
					- (pendingFoodA.sprite.getHeight() >> 1),
					10);
			pendingFoodA.sprite.moving = true;
			pendingFoodA.sprite.setVelocity(steps[0], steps[1]);
			pendingFoodA.sprite.setTarget(
					trashBin.getX() + (trashBin.getWidth() >> 1)
					- (pendingFoodA.sprite.getWidth() >> 1),
					trashBin.getY() + (trashBin.getHeight() >> 1)
					- (pendingFoodA.sprite.getHeight() >> 1));
			pendingFoodA.setToggled(false);
			pendingFoodA.selected = 7;
			removedFood = pendingFoodA;
			activeFoods.removeElement(removedFood);
			removedFood = null;
			pendingFoodA = null;
			currentMode = idleMode;
			trashBin.setAction((byte) 1);
			Midlet.gameScreen.playEffect(5, 1);
		} else if (currentMode == 4 && trashBin.getAction() == 0) {
			int[] steps = GameUtils.computeStepVector(
					pendingFoodB.sprite.getX(), pendingFoodB.sprite.getY(),
					trashBin.getX() + (trashBin.getWidth() >> 1)
					- (pendingFoodB.sprite.getWidth() >> 1),
					trashBin.getY() + (trashBin.getHeight() >> 1)
					- (pendingFoodB.sprite.getHeight() >> 1),
					10);
			pendingFoodB.sprite.moving = true;
			pendingFoodB.sprite.setVelocity(steps[0], steps[1]);
			pendingFoodB.sprite.setTarget(
					trashBin.getX() + (trashBin.getWidth() >> 1)
					- (pendingFoodB.sprite.getWidth() >> 1),
					trashBin.getY() + (trashBin.getHeight() >> 1)
					- (pendingFoodB.sprite.getHeight() >> 1));
			pendingFoodB.setToggled(false);
			pendingFoodB.selected = 7;
			removedFood = pendingFoodB;
			activeFoods.removeElement(removedFood);
			removedFood = null;
			activeFoods.removeElement(pendingFoodB);
			pendingFoodB = null;
			currentMode = idleMode;
			trashBin.setAction((byte) 1);
			Midlet.gameScreen.playEffect(5, 1);
		}
	}

	/**
	 * Handles a release on the left holder, which lies right of the plate column along the bottom
	 * edge and is as wide and tall as buttonImages[0]. It parks the selected stove food there,
	 * selects the parked food, or moves a food across from the right holder.
	 */
	public void handleLeftSideTouch(int touchX, int touchY) {
		if (touchX <= foodPanels[0].getWidth()
				|| touchX >= foodPanels[0].getWidth() + buttonImages[0].getWidth()
				|| touchY <= GameUtils.viewHeight - buttonImages[0].getHeight()) {
			return;
		}
		// From a stove, an empty holder takes the food unless its level is 5; a full holder
		// switches the selection to the food it already holds.
		if (currentMode == 2) {
			if (pendingFoodA == null) {
				if (selectedStove.getHost() == null
						|| selectedStove.getHost().level == 5) {
					return;
				}
				int[] steps = GameUtils.computeStepVector(
						selectedStove.getHost().sprite.getX(), selectedStove.getHost().sprite.getY(),
						foodPanels[0].getWidth() + (buttonImages[0].getWidth() >> 1)
						- (selectedStove.getHost().sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[0].getHeight(),
						10);
				selectedStove.getHost().sprite.moving = true;
				selectedStove.getHost().sprite.setVelocity(steps[0], steps[1]);
				selectedStove.getHost().sprite.setTarget(
						foodPanels[0].getWidth() + (buttonImages[0].getWidth() >> 1)
						- (selectedStove.getHost().sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[0].getHeight());
				selectedStove.getHost().setToggled(false);
				selectedStove.getHost().selected = 5;
				pendingFoodA = selectedStove.getHost();
				// Selecting a held food from idle or the other holder requires animating to be false.
				// animating is set true whenever a food is moved in.
				pendingFoodA.animating = true;
				// action records where the food came from: 1 is stove to left, 2 stove to right, 3
				// left to right, and 4 right to left. serveFood also compares it with the
				// customer's foodAmount.
				pendingFoodA.action = 1;
				selectedStove.clearHost();
				selectedStove = null;
				currentMode = idleMode;
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			} else {
				currentMode = 3;
				selectedStove.getHost().setToggled(false);
				selectedStove = null;
				pendingFoodA.setToggled(true);
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			}
		} else if (currentMode == 1) {
			// With a plate food picked, tapping a filled holder drops the picked food and selects
			// the held one.
			if (pendingFoodA != null) {
				activeFoods.removeElement(activeFoods.lastElement());
				for (int i = 0; i < foodPanels.length; i++) {
					foodPanels[i].selected = false;
				}
				currentMode = 3;
				pendingFoodA.setToggled(true);
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			}
		} else if (currentMode == 3) {
			// Tapping the holder whose food is selected deselects it.
			pendingFoodA.setToggled(false);
			currentMode = idleMode;
			Midlet.vibrate();
			Midlet.gameScreen.playEffect(5, 1);
		} else if (currentMode == 4) {
			// A food that came from the left holder (action 3) is not sent back. Otherwise the
			// right food moves left when the left holder is empty, or the selection switches to
			// the left food once it has stopped animating.
			if (pendingFoodA == null && pendingFoodB.action != 3) {
				int[] steps = GameUtils.computeStepVector(
						pendingFoodB.sprite.getX(), pendingFoodB.sprite.getY(),
						foodPanels[0].getWidth() + (buttonImages[0].getWidth() >> 1)
						- (pendingFoodB.sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[0].getHeight(),
						10);
				pendingFoodB.sprite.moving = true;
				pendingFoodB.sprite.setVelocity(steps[0], steps[1]);
				pendingFoodB.sprite.setTarget(
						foodPanels[0].getWidth() + (buttonImages[0].getWidth() >> 1)
						- (pendingFoodB.sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[0].getHeight());
				pendingFoodB.setToggled(false);
				pendingFoodB.selected = 5;
				pendingFoodA = pendingFoodB;
				pendingFoodA.animating = true;
				pendingFoodA.action = 4;
				pendingFoodB = null;
				currentMode = idleMode;
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			} else if (pendingFoodA != null && !pendingFoodA.animating) {
				pendingFoodB.setToggled(false);
				pendingFoodA.setToggled(true);
				currentMode = 3;
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			}
		} else if (currentMode == idleMode && pendingFoodA != null
				&& !pendingFoodA.animating) {
			// Idle: selects the held food once its move-in animation is over.
			currentMode = 3;
			pendingFoodA.setToggled(true);
			Midlet.vibrate();
			Midlet.gameScreen.playEffect(5, 1);
		}
	}

	/**
	 * Mirror of handleLeftSideTouch for the right holder, which starts where the left one ends and
	 * is as wide as buttonImages[1]. Moves into it set action 2 from a stove and 3 from the left
	 * holder.
	 */
	public void handleRightSideTouch(int touchX, int touchY) {
		if (touchX <= foodPanels[0].getWidth() + buttonImages[0].getWidth()
				|| touchX >= foodPanels[0].getWidth() + buttonImages[0].getWidth() + buttonImages[1].getWidth()
				|| touchY <= GameUtils.viewHeight - buttonImages[2].getHeight()) {
			return;
		}
		if (currentMode == 2) {
			if (pendingFoodB == null) {
				if (selectedStove.getHost() == null
						|| selectedStove.getHost().level == 5) {
					return;
				}
				int[] steps = GameUtils.computeStepVector(
						selectedStove.getHost().sprite.getX(), selectedStove.getHost().sprite.getY(),
						foodPanels[0].getWidth() + buttonImages[0].getWidth()
						+ (buttonImages[2].getWidth() >> 1)
						- (selectedStove.getHost().sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[2].getHeight(),
						10);
				selectedStove.getHost().sprite.moving = true;
				selectedStove.getHost().sprite.setVelocity(steps[0], steps[1]);
				selectedStove.getHost().sprite.setTarget(
						foodPanels[0].getWidth() + buttonImages[2].getWidth()
						+ (buttonImages[2].getWidth() >> 1)
						- (selectedStove.getHost().sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[2].getHeight());
				selectedStove.getHost().setToggled(false);
				selectedStove.getHost().selected = 6;
				pendingFoodB = selectedStove.getHost();
				pendingFoodB.animating = true;
				pendingFoodB.action = 2;
				selectedStove.clearHost();
				selectedStove = null;
				currentMode = idleMode;
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			} else {
				currentMode = 4;
				selectedStove.getHost().setToggled(false);
				selectedStove = null;
				pendingFoodB.setToggled(true);
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			}
		} else if (currentMode == 1) {
			if (pendingFoodB != null) {
				activeFoods.removeElement(activeFoods.lastElement());
				for (int i = 0; i < foodPanels.length; i++) {
					foodPanels[i].selected = false;
				}
				currentMode = 4;
				pendingFoodB.setToggled(true);
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			}
		} else if (currentMode == 4) {
			pendingFoodB.setToggled(false);
			currentMode = idleMode;
			Midlet.vibrate();
			Midlet.gameScreen.playEffect(5, 1);
		} else if (currentMode == 3) {
			// A food that came from the right holder (action 4) is not sent back. Otherwise the
			// left food moves right when the right holder is empty.
			if (pendingFoodB == null && pendingFoodA.action != 4) {
				int[] steps = GameUtils.computeStepVector(
						pendingFoodA.sprite.getX(), pendingFoodA.sprite.getY(),
						foodPanels[0].getWidth() + buttonImages[0].getWidth()
						+ (buttonImages[2].getWidth() >> 1)
						- (pendingFoodA.sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[2].getHeight(),
						10);
				pendingFoodA.sprite.moving = true;
				pendingFoodA.sprite.setVelocity(steps[0], steps[1]);
				pendingFoodA.sprite.setTarget(
						foodPanels[0].getWidth() + buttonImages[2].getWidth()
						+ (buttonImages[2].getWidth() >> 1)
						- (pendingFoodA.sprite.getWidth() >> 1),
						GameUtils.viewHeight - buttonImages[2].getHeight());
				pendingFoodA.setToggled(false);
				pendingFoodA.selected = 6;
				pendingFoodB = pendingFoodA;
				pendingFoodB.animating = true;
				pendingFoodB.action = 3;
				pendingFoodA = null;
				currentMode = idleMode;
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			} else if (pendingFoodB != null && !pendingFoodB.animating) {
				pendingFoodA.setToggled(false);
				pendingFoodB.setToggled(true);
				currentMode = 4;
				Midlet.vibrate();
				Midlet.gameScreen.playEffect(5, 1);
			}
		} else if (currentMode == idleMode && pendingFoodB != null
				&& !pendingFoodB.animating) {
			currentMode = 4;
			pendingFoodB.setToggled(true);
			Midlet.vibrate();
			Midlet.gameScreen.playEffect(5, 1);
		}
	}

	/**
	 * Gives food to the customer in slot and settles the outcome: achievement progress, the gold
	 * spawned, the customer's new state, and changes to power and level. It may also start a bonus
	 * event.
	 */
	public void serveFood(int slot, Food food) {
		servedCount++;
		// Once a bonus event has spawned all its customers, each serve stops its effect sound and
		// lowers its cooldown; at zero the event is cleared.
		if (bonusEvent != null && bonusEvent.index == bonusEvent.count) {
			Midlet.gameScreen.stopEffect(bonusEvent.what);
			bonusEvent.cooldown--;
			if (bonusEvent.cooldown <= 0) {
				bonusEvent = null;
			}
		}
		// targetFood lets run remove the food from activeFoods when the customer leaves.
		customerSlots[slot].targetFood = food;
		int index = food.getIndex();
		if (!GameUtils.guideMode) {
			// Outside the tutorial, each FOOD achievement counts this food against its listed
			// indexes; when mustEqual is set, level must also equal the achievement's state and
			// action its bonus.
			for (int i = 0; i < Midlet.instance.achievementManager.getByType(AchievementManager.FOOD).length; i++) {
				for (int j = 0; j < Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].foodIndexes.length; j++) {
					if (Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].mustEqual) {
						if (food.getIndex() == Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].foodIndexes[j]
								&& food.level == Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].state
								&& food.action == Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].bonus) {
							Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].consumeFood(j);
						}
					} else if (food.getIndex() == Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].foodIndexes[j]) {
						Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[i].consumeFood(j);
					}
				}
			}
		}
		int price;
		// Panel foods (index above 3) are priced at the last tier, and plate foods at their type's
		// current tier.
		if (index > 3) {
			price = foodPrices[foodPrices.length - 1];
		} else {
			price = foodPrices[GameUtils.slotCounts[food.getIndex()]];
		}
		// Level scales the price: 0 gives 80%, 1 gives 200%, 2 gives 300%, 3 gives 160% and 4
		// gives 50%. Level 5 pays nothing but counts for achievements whose first food index is 8.
		switch (food.level) {
			case 0:
				price = price * 80 / 100;
				customerSlots[slot].goldSprite.setAction((byte) 0);
				break;
			case 1:
				price = price * 200 / 100;
				customerSlots[slot].goldSprite.setAction((byte) 1);
				break;
			case 2:
				price = price * 300 / 100;
				customerSlots[slot].goldSprite.setAction((byte) 2);
				break;
			case 3:
				price = price * 160 / 100;
				customerSlots[slot].goldSprite.setAction((byte) 1);
				break;
			case 4:
				price = price * 50 / 100;
				customerSlots[slot].goldSprite.setAction((byte) 0);
				break;
			case 5:
				for (int k = 0; k < Midlet.instance.achievementManager.getByType(AchievementManager.FOOD).length; k++) {
					if (Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[k].foodIndexes[0] == 8) {
						Midlet.instance.achievementManager.getByType(AchievementManager.FOOD)[k].consumeFood(0);
					}
				}
				price = 0;
				break;
		}
		// Customer state 0 adds 25% and states 1 and 2 take 25% off. Example: a base price of 40
		// at level 2 becomes 120, then 150 in state 0, and the gold paid is 150 plus
		// randomInRange(-10, 0).
		switch (customerSlots[slot].state) {
			case 0:
				price = price * 125 / 100;
				break;
			case 1:
			case 2:
				price = price * 75 / 100;
				break;
		}
		int gold;
		if (price > 0) {
			gold = price + GameUtils.randomInRange(-10, 0);
		} else {
			gold = 0;
		}
		// Right food: spawnGolds gets gold / 10 + 1 and gold, with the gold doubled during a bonus
		// event. A gold of 145 gives 15 and 145 normally, or 30 and 290 during an event.
		if (food.getIndex() == customerSlots[slot].foodCode) {
			if (bonusEvent == null || bonusEvent.index >= bonusEvent.count) {
				customerSlots[slot].spawnGolds(gold / 10 + 1, gold);
			} else {
				customerSlots[slot].spawnGolds(gold * 2 / 10 + 1, gold * 2);
			}
			// Matching foodAmount at level 1 to 3 is a correct serve: level 2 to a customer in
			// state 0 gives state 6 and +100 power, and the other cases give state 5. Anything
			// else gives state 3, counts as a mistake and costs 100 power.
			if (food.action == customerSlots[slot].foodAmount
					&& food.level != 0 && food.level != 4 && food.level != 5) {
				if (food.action == customerSlots[slot].foodAmount
						&& food.level == 2 && customerSlots[slot].state == 0) {
					customerSlots[slot].state = 6;
					wallet.changePower(100);
				} else if (food.action == customerSlots[slot].foodAmount
						&& food.level > 0 && food.level < 4) {
					customerSlots[slot].state = 5;
				}
			} else {
				customerSlots[slot].state = 3;
				Midlet.instance.achievementManager.hadMistake = true;
				wallet.changePower(-100);
				// If power lands exactly on 200 or 400 after a penalty, the level drops by one
				// (not below 0) and that level's remaining count is reloaded from
				// level.properties.
				if (wallet.power == 200 || wallet.power == 400) {
					if (GameUtils.level > 0) {
						GameUtils.level--;
					}
					String levelProps = GameUtils.extractTagContent(GameUtils.readTextFile("/god/level.properties"), new StringBuffer().append("INDEX").append(GameUtils.level).toString());
					godMaxCounts[GameUtils.level] = GameUtils.parseIntValue(levelProps, "COUNT");
				}
			}
		} else {
			// Wrong food: half the gold (full gold during an event), state 4, a mistake and -200
			// power.
			if (bonusEvent == null || bonusEvent.index >= bonusEvent.count) {
				customerSlots[slot].spawnGolds(gold / 2 / 10 + 1, gold / 2);
			} else {
				customerSlots[slot].spawnGolds(gold / 10 + 1, gold);
			}
			customerSlots[slot].state = 4;
			Midlet.instance.achievementManager.hadMistake = true;
			wallet.changePower(-200);
			if (wallet.power == 200 || wallet.power == 400) {
				if (GameUtils.level > 0) {
					GameUtils.level--;
				}
				String levelProps = GameUtils.extractTagContent(GameUtils.readTextFile("/god/level.properties"), new StringBuffer().append("INDEX").append(GameUtils.level).toString());
				godMaxCounts[GameUtils.level] = GameUtils.parseIntValue(levelProps, "COUNT");
			}
		}
		// Each serve counts down the current level; at zero the level rises unless it is already
		// the last.
		godMaxCounts[GameUtils.level]--;
		if (godMaxCounts[GameUtils.level] == 0
				&& GameUtils.level < godMaxCounts.length - 1) {
			GameUtils.level++;
		}
		if (!GameUtils.guideMode && Midlet.instance.achievementManager.getByType(AchievementManager.GOD).length > 0) {
			for (int j = 0; j < Midlet.instance.achievementManager.getByType(AchievementManager.GOD).length; j++) {
				Midlet.instance.achievementManager.getByType(AchievementManager.GOD)[j].consumeTarget();
			}
		}
		// Bonus events start on a 5% roll once the score reaches 1.5 times the type-0 tier price
		// per serve plus 200 (a price of 20 after 10 serves needs 500), or on a 20% roll at each
		// twentieth serve.
		if (!GameUtils.guideMode) {
			if (Integer.parseInt(wallet.score)
					>= foodPrices[GameUtils.slotCounts[0]] * servedCount * 150 / 100 + 200
					&& bonusEvent == null
					&& GameUtils.randomInRange(1, 100) <= 5) {
				int eventType = GameUtils.randomInRange(0, 2);
				Midlet.instance.gameState.bonusEvent = new GameEvent(eventType);
			}
			if (servedCount % 20 == 0 && bonusEvent == null
					&& GameUtils.randomInRange(1, 100) <= 20) {
				int eventType = GameUtils.randomInRange(0, 2);
				Midlet.instance.gameState.bonusEvent = new GameEvent(eventType);
			}
		}
	}

	/**
	 * Draws the tutorial focus around the rectangle x, y, width, height: the fog image is placed
	 * around it on every side, a corner piece sits 10 pixels outside each corner, and a click hint
	 * blinks at the top-right corner.
	 */
	public void drawGuideFrame(Graphics g, int x, int y, int width, int height) {
		// Anchors 40, 24 and 36 put fog above and to the left, to the left, and above the
		// rectangle; anchor 20 at x + width fills the right, and the clipped copy fills below.
		g.drawImage(fogImage, x, y, 40);
		g.drawImage(fogImage, x, y, 24);
		g.drawImage(fogImage, x, y, 36);
		g.drawImage(fogImage, x + width, y, 20);
		g.setClip(x, y + height, width, 480);
		g.drawImage(fogImage, x, y + height, 20);
		// focusImage holds four corner pieces side by side, each a quarter of its width. Each clip
		// shows one quarter, and the draw offset slides the matching piece under it: pieces 0 to 3
		// go to the top-left, top-right, bottom-left and bottom-right.
		g.setClip(x - 10, y - 10, focusImage.getWidth() >> 2, focusImage.getHeight());
		g.drawImage(focusImage, x - 10, y - 10, 0);
		g.setClip(x + width + 10 - (focusImage.getWidth() >> 2), y - 10, focusImage.getWidth() >> 2, focusImage.getHeight());
		g.drawImage(focusImage, x + width + 10 - (focusImage.getWidth() >> 1), y - 10, 0);
		g.setClip(x - 10, y + 10 + height - focusImage.getHeight(), focusImage.getWidth() >> 2, focusImage.getHeight());
		g.drawImage(focusImage, x - 10 - focusImage.getWidth() / 4 * 2, y + 10 + height - focusImage.getHeight(), 0);
		g.setClip(x + 10 + width - focusImage.getWidth() / 4, y + 10 + height - focusImage.getHeight(), focusImage.getWidth() >> 2, focusImage.getHeight());
		g.drawImage(focusImage, x + 10 + width - focusImage.getWidth() / 4 * 3 - focusImage.getWidth() / 4, y + 10 + height - focusImage.getHeight(), 0);
		g.setClip(0, 0, GameUtils.viewWidth, GameUtils.viewHeight);
		// The click image alternates every four frames.
		if (Midlet.gameScreen.frameCount % 8 < 4) {
			g.drawImage(clickImages[0], x + width, y, 36);
		} else {
			g.drawImage(clickImages[1], x + width, y, 36);
		}
	}

	/**
	 * Turns a press on panel button gameN into a panel food with index N + 4, or opens the pause
	 * screen when that panel has no lives left. In the tutorial only the sound plays.
	 */
	@Override
	public void onWidgetActivated(Widget widget) {
		Midlet.gameScreen.playEffect(5, 1);
		if (!GameUtils.guideMode) {
			touchHandled = true;
			// The index is the last character of the name, so the names game0 to game3 give 0 to
			// 3.
			int panelIndex = Integer.parseInt(new StringBuffer().append("").append(widget.getName().charAt(widget.getName().length() - 1)).toString());
			// A panel with no lives left opens the pause screen instead of giving a food. While
			// pauseScreenShown is set, the PauseScreen overlay owns painting and touches.
			if (GameUtils.lifeCounts[panelIndex] == 0) {
				for (int i = 0; i < gamePanel.getButtons().size(); i++) {
					((ToggleImageWidget) gamePanel.getButtons().elementAt(i)).setToggled(false);
				}
				openButtonPressed = false;
				GameUtils.pauseScreenShown = true;
				if (pauseScreen == null) {
					pauseScreen = new PauseScreen();
				}
				Midlet.setButtonPanel(pauseScreen.pausePanel);
			} else {
				// The other buttons are untoggled so only the pressed one stays on.
				for (int i = 0; i < gamePanel.getButtons().size(); i++) {
					if (!gamePanel.getButtons().elementAt(i).equals(widget)) {
						((ToggleImageWidget) gamePanel.getButtons().elementAt(i)).setToggled(false);
					}
				}
				// Mode 1 swaps the picked plate food for the panel food, and mode 5 treats a
				// second press as a cancel. Mode 2 drops the stove selection first. In modes 3 and
				// 4 the holder food is only untoggled and no food is created.
				if (currentMode == 1) {
					activeFoods.removeElement(activeFoods.lastElement());
					for (int i = 0; i < foodPanels.length; i++) {
						foodPanels[i].selected = false;
					}
					activeFoods.addElement(new Food(panelIndex + 4));
					((Food) activeFoods.lastElement()).sprite.setPosition(widget.getX(), widget.getY() + 640);
					((Food) activeFoods.lastElement()).setToggled(true);
					currentMode = 5;
				} else if (currentMode == 5) {
					activeFoods.removeElement(activeFoods.lastElement());
					currentMode = idleMode;
				} else if (currentMode == 2) {
					selectedStove.getHost().setToggled(false);
					selectedStove = null;
					activeFoods.addElement(new Food(panelIndex + 4));
					((Food) activeFoods.lastElement()).sprite.setPosition(GameUtils.viewWidth / 4 * panelIndex, GameUtils.viewHeight);
					((Food) activeFoods.lastElement()).setToggled(true);
					currentMode = 5;
				} else if (currentMode == 3) {
					pendingFoodA.setToggled(false);
				} else if (currentMode == 4) {
					pendingFoodB.setToggled(false);
				} else if (currentMode == idleMode) {
					activeFoods.addElement(new Food(panelIndex + 4));
					((Food) activeFoods.lastElement()).sprite.setPosition(GameUtils.viewWidth / 4 * panelIndex, GameUtils.viewHeight);
					((Food) activeFoods.lastElement()).setToggled(true);
					currentMode = 5;
				}
			}
		}
	}

	public void showGuideStep() {
		// After the last step, a guide replayed from the title returns to the main menu;
		// otherwise event 1 is dispatched.
		if (guideStep == guideStepCount) {
			if (GameUtils.guideReplayed) {
				Midlet.gameScreen.playEffect(5, 1);
				Midlet.gameScreen.setScene(new MainMenu());
				GameUtils.guideReplayed = false;
			} else {
				Midlet.instance.showLoading(1);
			}
		} else {
			// Each INDEXn block of guide_big.properties gives FORCE as four semicolon-separated
			// numbers, plus PRESS, CONTEXT, and the ADDGOD, ADDFOOD and SETSTOVE pairs, where -10
			// means no change.
			String guideEntry = GameUtils.extractTagContent(GameUtils.readTextFile("/guide_big.properties"), new StringBuffer().append("INDEX").append(guideStep).toString());
			String[] forceParts = GameUtils.split(GameUtils.parseValue(guideEntry, "FORCE"), ";");
			for (int i = 0; i < forceValues.length; i++) {
				forceValues[i] = Integer.parseInt(forceParts[i]);
			}
			if (GameUtils.parseIntValue(guideEntry, "PRESS") == 1) {
				guidePress = true;
			} else {
				guidePress = false;
			}
			guideContext = GameUtils.parseValue(guideEntry, "CONTEXT");
			String addGodText = GameUtils.parseValue(guideEntry, "ADDGOD");
			if (!addGodText.equals("-10")) {
				String[] godParts = GameUtils.split(addGodText, ";");
				addGodValues[0] = Integer.parseInt(godParts[0]);
				addGodValues[1] = Integer.parseInt(godParts[1]);
				// The seat's GodUnit gets a random value of 0 or 1 plus the second ADDGOD number.
				customerSlots[addGodValues[0]] = new GodUnit(addGodValues[0], GameUtils.randomInRange(0, 1), addGodValues[1]);
			}
			String addFoodText = GameUtils.parseValue(guideEntry, "ADDFOOD");
			if (!addFoodText.equals("-10")) {
				String[] foodParts = GameUtils.split(addFoodText, ";");
				addFoodValues[0] = Integer.parseInt(foodParts[0]);
				addFoodValues[1] = Integer.parseInt(foodParts[1]);
				// FOODCODE in the named godWantFood.properties entry is code;amount. The food is
				// created with that code, its action is set to amount + 10, and it is placed
				// centred on the stove as its host.
				String[] foodCodeParts = GameUtils.split(GameUtils.parseValue(GameUtils.extractTagContent(GameUtils.readTextFile("/god/godWantFood.properties"), new StringBuffer().append("INDEX").append(addFoodValues[1]).toString()), "FOODCODE"), ";");
				activeFoods.addElement(new Food(Integer.parseInt(foodCodeParts[0])));
				((Food) activeFoods.lastElement()).sprite.setAction((byte) (Integer.parseInt(foodCodeParts[1]) + 10));
				Sprite sprite = ((Food) activeFoods.lastElement()).sprite;
				int stoveX = stoves[addFoodValues[0]].getX();
				int foodX = (stoves[addFoodValues[0]].getWidth() >> 1) + stoveX
						- (((Food) activeFoods.lastElement()).sprite.getWidth() >> 1);
				int stoveY = stoves[addFoodValues[0]].getY();
				sprite.setPosition(foodX,
						(stoves[addFoodValues[0]].getHeight() >> 1) + stoveY
						- (((Food) activeFoods.lastElement()).sprite.getHeight() >> 1));
				stoves[addFoodValues[0]].setHost((Food) activeFoods.lastElement());
			}
			String setStoveText = GameUtils.parseValue(guideEntry, "SETSTOVE");
			if (!setStoveText.equals("-10")) {
				String[] stoveParts = GameUtils.split(setStoveText, ";");
				setStoveValues[0] = Integer.parseInt(stoveParts[0]);
				setStoveValues[1] = Integer.parseInt(stoveParts[1]);
				if (setStoveValues[1] == 0) {
					stoves[setStoveValues[0]].reset();
				} else {
					stoves[setStoveValues[0]].level = (byte) setStoveValues[1];
				}
			}
			// SETFIRE and WAIT are read for every step; WAIT decides how the next step is reached.
			fireIndex = GameUtils.parseIntValue(guideEntry, "SETFIRE");
			wait = GameUtils.parseIntValue(guideEntry, "WAIT");
		}
	}

	public void countCustomers() {
	}

	/**
	 * Counts the non-null seats, giving 0 to 4.
	 */
	public int countSeatedCustomers() {
		int count = 0;
		for (int i = 0; i < customerSlots.length; i++) {
			if (customerSlots[i] != null) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Seats a new customer in a random free seat. At least one seat must be free; run calls this
	 * only when fewer than four seats are taken or right after freeing one.
	 */
	public void spawnCustomer() {
		Vector freeSeats = new Vector();
		for (int i = 0; i < customerSlots.length; i++) {
			if (customerSlots[i] == null) {
				freeSeats.addElement(new StringBuffer().append(i).append("").toString());
			}
		}
		int seat = Integer.parseInt((String) freeSeats.elementAt(GameUtils.randomInRange(0, freeSeats.size() - 1)));
		// Outside an event the customer type is random from 0 to 3. During an event, the next item
		// fixes the type and picks a food from its start to end range in godWantFood.properties;
		// index then moves on to the following item.
		if (bonusEvent == null || bonusEvent.index >= bonusEvent.count) {
			customerSlots[seat] = new GodUnit(seat, GameUtils.randomInRange(0, 3));
		} else {
			customerSlots[seat] = new GodUnit(seat, bonusEvent.items[bonusEvent.index].godType);
			String godProps = GameUtils.readTextFile("/god/godWantFood.properties");
			int foodIndex = GameUtils.randomInRange(bonusEvent.items[bonusEvent.index].start, bonusEvent.items[bonusEvent.index].end);
			System.out.println(new StringBuffer().append("[====]").append(foodIndex).append(" ").append(bonusEvent.items[bonusEvent.index].start).append("  ").append(bonusEvent.items[bonusEvent.index].end).toString());
			String[] foodParts = GameUtils.split(GameUtils.parseValue(GameUtils.extractTagContent(godProps, new StringBuffer().append("INDEX").append(foodIndex).toString()), "FOODCODE"), ";");
			customerSlots[seat].foodCode = Integer.parseInt(foodParts[0]);
			customerSlots[seat].foodAmount = Integer.parseInt(foodParts[1]);
			customerSlots[seat].foodSprite = new Sprite(new StringBuffer().append("/food/food").append(customerSlots[seat].foodCode).append(".sprite").toString(), new StringBuffer().append("/food/sp_food").append(customerSlots[seat].foodCode).append(".png").toString());
			// The +10 action offset matches the one showGuideStep uses for food actions.
			customerSlots[seat].foodSprite.setAction((byte) (customerSlots[seat].foodAmount + 10));
			bonusEvent.index++;
		}
	}

	public void onResume() {
	}

	/**
	 * While the pause overlay is shown, it is painted alone. Otherwise the game is painted from
	 * back to front, with the options overlay and the tutorial frame and text on top.
	 */
	@Override
	public void paint(Graphics g) {
		if (GameUtils.pauseScreenShown) {
			pauseScreen.paint(g);
		} else {
			// Anchor 17 is top and horizontal centre; anchor 33 below is bottom and horizontal
			// centre.
			g.drawImage(upBgImage, GameUtils.viewWidth >> 1, msgImage.getHeight(), 17);
			if (bonusEvent != null && bonusEvent.index < bonusEvent.count) {
				bonusEvent.draw(g, 0, msgImage.getHeight());
			}
			g.drawImage(msgImage, GameUtils.viewWidth >> 1, 0, 17);
			goldCoin.draw(g, (goldCoin.getWidth() >> 1) + 5, (goldCoin.getHeight() >> 1) + 5);
			wallet.paintTop(g);
			// the shown gold counts towards the real amount a few digits per frame
			if (Integer.parseInt(wallet.score) * 1 > displayedGold) {
				if (Integer.parseInt(wallet.score) * 1 - displayedGold > 100000) {
					displayedGold += 100000;
				}
				if (Integer.parseInt(wallet.score) * 1 - displayedGold > 10000) {
					displayedGold += 10000;
				}
				if (Integer.parseInt(wallet.score) * 1 - displayedGold > 1000) {
					displayedGold += 1000;
				}
				if (Integer.parseInt(wallet.score) * 1 - displayedGold > 100) {
					displayedGold += 100;
				}
				if (Integer.parseInt(wallet.score) * 1 - displayedGold > 10) {
					displayedGold += 10;
				}
				if (Integer.parseInt(wallet.score) * 1 - displayedGold > 0) {
					displayedGold++;
				}
				GameUtils.drawNumber(g, goldNumBigImage, displayedGold, goldCoin.getWidth() + 5, 0);
			} else if (Integer.parseInt(wallet.score) * 1 < displayedGold) {
				if (displayedGold - Integer.parseInt(wallet.score) * 1 > 100000) {
					displayedGold -= 100000;
				}
				if (displayedGold - Integer.parseInt(wallet.score) * 1 > 10000) {
					displayedGold -= 10000;
				}
				if (displayedGold - Integer.parseInt(wallet.score) * 1 > 1000) {
					displayedGold -= 1000;
				}
				if (displayedGold - Integer.parseInt(wallet.score) * 1 > 100) {
					displayedGold -= 100;
				}
				if (displayedGold - Integer.parseInt(wallet.score) * 1 > 10) {
					displayedGold -= 10;
				}
				if (displayedGold - Integer.parseInt(wallet.score) * 1 > 0) {
					displayedGold--;
				}
				GameUtils.drawNumber(g, goldNumBigImage, displayedGold, goldCoin.getWidth() + 5, 0);
			} else {
				GameUtils.drawNumber(g, goldNumImage, Integer.parseInt(wallet.score) * 1, goldCoin.getWidth() + 5, 8);
			}
			for (int i = 0; i < customerSlots.length; i++) {
				if (customerSlots[i] != null) {
					customerSlots[i].paint(g);
				}
			}
			// The background is drawn after the customers, so it covers them where they overlap.
			g.drawImage(bgImage, GameUtils.viewWidth >> 1, GameUtils.viewHeight, 33);
			// Plates 0 and 1 stack on the left and 2 and 3 on the right, both above the trash
			// bin's height. viewHeight is the bottom edge of the play area.
			foodPanels[0].draw(g, 0, GameUtils.viewHeight - trashBin.getHeight() - foodPanels[0].getHeight() - foodPanels[0].getHeight());
			foodPanels[1].draw(g, 0, GameUtils.viewHeight - trashBin.getHeight() - foodPanels[0].getHeight());
			foodPanels[2].draw(g, GameUtils.viewWidth - foodPanels[2].getWidth(), GameUtils.viewHeight - trashBin.getHeight() - foodPanels[0].getHeight() - foodPanels[0].getHeight());
			foodPanels[3].draw(g, GameUtils.viewWidth - foodPanels[2].getWidth(), GameUtils.viewHeight - trashBin.getHeight() - foodPanels[0].getHeight());
			// Food icons sit at each plate's bottom corner: anchor 36 is bottom-left and 40 is
			// bottom-right.
			g.drawImage(foodImages[0], 0, GameUtils.viewHeight - trashBin.getHeight() - foodPanels[0].getHeight(), 36);
			g.drawImage(foodImages[1], 0, GameUtils.viewHeight - trashBin.getHeight(), 36);
			g.drawImage(foodImages[2], GameUtils.viewWidth, GameUtils.viewHeight - trashBin.getHeight() - foodPanels[0].getHeight(), 40);
			g.drawImage(foodImages[3], GameUtils.viewWidth, GameUtils.viewHeight - trashBin.getHeight(), 40);
			// Stoves form a two-by-two grid around the screen centre. With a viewWidth of 480 the
			// left column is at 240 - 126 = 114 and the right at 240, and the lower row starts
			// stoveHeight / 2 below the upper one.
			stoves[0].render(g, (GameUtils.viewWidth >> 1) - (stoveSpacing >> 1), GameUtils.viewHeight - trashBin.getHeight() - stoveHeight);
			stoves[1].render(g, (GameUtils.viewWidth >> 1) - (stoveSpacing >> 1), GameUtils.viewHeight - trashBin.getHeight() - (stoveHeight >> 1));
			stoves[2].render(g, GameUtils.viewWidth >> 1, GameUtils.viewHeight - trashBin.getHeight() - stoveHeight);
			stoves[3].render(g, GameUtils.viewWidth >> 1, GameUtils.viewHeight - trashBin.getHeight() - (stoveHeight >> 1));
			// Images 0 and 2 go under the foods; 1 and 3 are drawn at the same places after the
			// foods and the trash bin, on top of them.
			g.drawImage(buttonImages[0], foodPanels[0].getWidth(), GameUtils.viewHeight, 36);
			g.drawImage(buttonImages[2], foodPanels[0].getWidth() + buttonImages[0].getWidth(), GameUtils.viewHeight, 36);
			if (!activeFoods.isEmpty()) {
				for (int i = 0; i < activeFoods.size(); i++) {
					((Food) activeFoods.elementAt(i)).draw(g);
				}
			}
			for (int i = 0; i < stoves.length; i++) {
				stoves[i].paintEffects(g);
			}
			trashBin.paint(g);
			g.drawImage(buttonImages[1], foodPanels[0].getWidth(), GameUtils.viewHeight, 36);
			g.drawImage(buttonImages[3], foodPanels[0].getWidth() + buttonImages[0].getWidth(), GameUtils.viewHeight, 36);
			if (!openButtonPressed) {
				g.drawImage(openImages[0], GameUtils.viewWidth, GameUtils.viewHeight, 40);
			} else {
				g.drawImage(openImages[1], GameUtils.viewWidth, GameUtils.viewHeight, 40);
			}
			if (GameUtils.optionsShown) {
				optionsScreen.paint(g);
			}
			if (GameUtils.guideMode) {
				if (guidePress) {
					drawGuideFrame(g, forceValues[0], forceValues[1], forceValues[2], forceValues[3]);
				}
				g.setClip(0, 0, GameUtils.viewWidth, GameUtils.viewHeight);
				// setColor(-1) uses the low 24 bits, which are all set, so the text is white.
				g.setColor(-1);
				g.drawImage(guideBox, GameUtils.viewWidth >> 1, 130, 0);
				GraphicsUtil.drawWrappedText(g, guideContext, (GameUtils.viewWidth >> 1) + 10, 140, (GameUtils.viewWidth >> 1) + 10 + guideBox.getWidth() - 20, guideBox.getHeight() + 130 - 20);
			}
		}
	}

	@Override
	public void pointerDragged(int touchX, int touchY) {
	}

	/**
	 * Presses only mark the open button as held (openButtonPressed) or pass to an overlay; game
	 * actions happen on release.
	 */
	@Override
	public void pointerPressed(int touchX, int touchY) {
		// in the tutorial, touches are only taken while the current guide step allows them
		if ((!GameUtils.guideMode || wait < 0 || wait == 2)
				&& (!GameUtils.guideMode || guidePress || wait >= 0)
				&& (!GameUtils.guideMode || !guidePress || wait >= 0 && wait != 2
						|| touchX > forceValues[0] && touchX < forceValues[0] + forceValues[2]
						&& touchY > forceValues[1] && touchY < forceValues[1] + forceValues[3])) {
			// Put together, a tutorial press passes in two cases: wait is 2 and either guidePress
			// is off or the point is inside the forced rectangle, or wait is negative, guidePress
			// is on and the point is inside it.
			if (GameUtils.pauseScreenShown) {
				pauseScreen.pointerPressed(touchX, touchY);
			} else if (GameUtils.optionsShown) {
				optionsScreen.pointerPressed(touchX, touchY);
			} else if (touchX > 377 && touchY > 537 && touchY < 640) {
				openButtonPressed = true;
			}
		}
	}

	/**
	 * Applies a touch on release. It advances text-only tutorial steps, forwards the touch to an
	 * open overlay, or runs every game handler and then checks the open button and the top-right
	 * corner.
	 */
	@Override
	public void pointerReleased(int touchX, int touchY) throws IOException {
		if (!GameUtils.guideMode || wait < 0 || wait == 2) {
			// A tutorial step with no forced press and a negative wait advances on any release.
			if (GameUtils.guideMode && !guidePress && wait < 0) {
				guideStep++;
				showGuideStep();
			} else if (!GameUtils.guideMode || !guidePress || wait >= 0 && wait != 2
					|| touchX > forceValues[0] && touchX < forceValues[0] + forceValues[2]
					&& touchY > forceValues[1] && touchY < forceValues[1] + forceValues[3]) {
				if (GameUtils.pauseScreenShown) {
					pauseScreen.pointerReleased(touchX, touchY);
				} else if (GameUtils.optionsShown) {
					optionsScreen.pointerReleased(touchX, touchY);
				} else {
					// All six handlers run on each release; each acts only inside its own area and
					// sees currentMode as the earlier ones left it.
					handlePanelTouch(touchX, touchY);
					handleStoveTouch(touchX, touchY);
					handleTrashTouch(touchX, touchY);
					handleLeftSideTouch(touchX, touchY);
					handleRightSideTouch(touchX, touchY);
					handleSlotTouch(touchX, touchY);
					// onWidgetActivated sets touchHandled; when it is not set and scrollFromBottom
					// is off, the engine is resumed. The flag is then cleared for the next
					// release.
					if (!touchHandled && !GameUtils.scrollFromBottom) {
						Midlet.resumeEngine();
					}
					touchHandled = false;
					// open button in the bottom-right corner
					if (touchX > 377 && touchY > 537 && touchY < 640) {
						Midlet.gameScreen.playEffect(5, 1);
						// With scrollFromBottom the open button shows the pause screen; otherwise
						// it pauses the engine if it is running.
						if (GameUtils.scrollFromBottom) {
							openButtonPressed = false;
							if (pauseScreen == null) {
								pauseScreen = new PauseScreen();
							}
							GameUtils.pauseScreenShown = true;
							Midlet.setButtonPanel(pauseScreen.pausePanel);
						} else {
							openButtonPressed = false;
							if (!Midlet.paused) {
								Midlet.pauseEngine();
							}
						}
					}
					// The top-right strip, 100 wide and 30 high, opens the options (stopping all
					// effects) with scrollFromBottom, or the pause screen otherwise.
					if (touchX > GameUtils.viewWidth - 100 && touchY < 30) {
						Midlet.gameScreen.playEffect(5, 1);
						if (GameUtils.scrollFromBottom) {
							if (optionsScreen == null) {
								optionsScreen = new OptionPanel();
							}
							GameUtils.optionsShown = true;
							GameUtils.refreshSoundState(false);
							optionsScreen.closing = false;
							Midlet.gameScreen.stopAllEffects();
						} else {
							openButtonPressed = false;
							if (pauseScreen == null) {
								pauseScreen = new PauseScreen();
							}
							GameUtils.pauseScreenShown = true;
							Midlet.setButtonPanel(pauseScreen.pausePanel);
						}
					}
					// In the tutorial, a release that got this far also advances the step while
					// wait is negative.
					if (GameUtils.guideMode && wait < 0) {
						Midlet.gameScreen.playEffect(5, 1);
						guideStep++;
						showGuideStep();
					}
				}
			}
		}
	}

	/**
	 * Advances one game tick unless an overlay is shown: the game-over check, the bonus-event
	 * timer, customer spawning, coin and trash animation, customers, stoves, the cooking sound and
	 * food motion.
	 */
	@Override
	public void run() {
		// Overlays are dropped once their flags clear, and created again the next time they open.
		if (!GameUtils.pauseScreenShown && pauseScreen != null) {
			pauseScreen = null;
		}
		if (!GameUtils.optionsShown && optionsScreen != null) {
			optionsScreen = null;
		}
		if (!GameUtils.pauseScreenShown && !GameUtils.optionsShown) {
			// wallet.zeroPowerTicks counts ticks with power at or below zero. The fifth such tick
			// replaces this scene with the settle panel and ends the tick early.
			if (wallet.power <= 0) {
				wallet.zeroPowerTicks++;
				if (wallet.zeroPowerTicks == 5) {
					wallet.zeroPowerTicks = 0;
					Midlet.gameScreen.stopAllEffects();
					gameOverScreen = new SettlePanel();
					Midlet.gameScreen.setScene(gameOverScreen);
					Midlet.setButtonPanel(gameOverScreen.bgPanel);
					return;
				}
			}
			if (!GameUtils.guideMode && bonusEvent == null) {
				idleTicks++;
				// The counter is reset at 1500 ticks, so the division reaches 60 only once per
				// cycle.
				if (idleTicks / 25 == 60) {
					idleTicks = 0;
					int eventType = GameUtils.randomInRange(0, 2);
					Midlet.instance.gameState.bonusEvent = new GameEvent(eventType);
				}
			} else if (idleTicks != 0) {
				idleTicks = 0;
			}
			if (!GameUtils.guideMode) {
				Midlet.instance.achievementManager.run();
			}
			if (shakeTimer > 0) {
				shakeTimer--;
			}
			int j;
			if (!GameUtils.guideMode) {
				// With a cooldown of 4 at the current level, a new customer comes every 100 ticks
				// while a seat is free.
				if (countSeatedCustomers() < 4) {
					spawnTimer++;
					if (spawnTimer >= godCooldowns[GameUtils.level] * 25) {
						spawnTimer = 0;
						spawnCustomer();
					}
				} else if (countSeatedCustomers() == 4) {
					// with all seats taken, a customer whose gold has been collected is replaced
					boolean found = false;
					int slot = 0;
					while (true) {
						if (slot < customerSlots.length) {
							if (customerSlots[slot].goldShowing
									&& customerSlots[slot].goldCountdown == 0) {
								found = true;
								break;
							}
							slot++;
							continue;
						}
						break;
					}
					// When all four seats are full, the first customer whose gold is showing and
					// whose goldCountdown is 0 is replaced on the same timer.
					if (found) {
						spawnTimer++;
						if (spawnTimer >= godCooldowns[GameUtils.level] * 25) {
							for (j = 0; j < customerSlots.length; j++) {
								if (customerSlots[j].goldShowing
										&& customerSlots[j].goldCountdown == 0) {
									customerSlots[j] = null;
									spawnCustomer();
									break;
								}
							}
							spawnTimer = 0;
						}
					}
				}
			}
			// The coin action uses goldCollecting from the previous tick, because goldCollecting is reset
			// below and set again while customers are collected.
			if (goldCollecting) {
				if (goldCoin.getAction() != 1) {
					goldCoin.setAction((byte) 1);
				}
			} else if (goldCoin.getAction() != 0) {
				goldCoin.setAction((byte) 0);
			}
			// The coin advances a frame only every third frame.
			if (Midlet.gameScreen.frameCount % 3 == 0) {
				goldCoin.nextFrame();
			}
			trashBin.update();
			goldCollecting = false;
			int collectingCount = 0;
			for (int i = 0; i < customerSlots.length; i++) {
				if (customerSlots[i] != null) {
					customerSlots[i].run();
					if (customerSlots[i].leaving) {
						// At enterTicks 4 the served food disappears. At 0 a customer with a served
						// food and a reward shows gold; otherwise the seat is freed.
						if (customerSlots[i].enterTicks == 4) {
							activeFoods.removeElement(customerSlots[i].targetFood);
						}
						if (customerSlots[i].enterTicks == 0) {
							if (customerSlots[i].targetFood != null) {
								activeFoods.removeElement(customerSlots[i].targetFood);
							}
							if (customerSlots[i].targetFood != null && customerSlots[i].reward > 0) {
								customerSlots[i].leaving = false;
								customerSlots[i].goldShowing = true;
								if (GameUtils.guideMode && wait == 2) {
									wait = 0;
									guideStep++;
									showGuideStep();
								}
							} else {
								if (customerSlots[i].targetFood != null) {
									activeFoods.removeElement(customerSlots[i].targetFood);
								}
								customerSlots[i].leaving = false;
								customerSlots[i] = null;
							}
						}
					} else if (customerSlots[i].collecting) {
						collectingCount++;
						goldCollecting = true;
						int settled = 0;
						// A collecting customer leaves once all its gold sprites have stopped and
						// have no steps pending.
						for (int t = 0; t < customerSlots[i].goldSprites.length; t++) {
							if (!customerSlots[i].goldSprites[t].moving
									&& customerSlots[i].goldSprites[t].pendingSteps == 0) {
								settled++;
							}
						}
						if (settled == customerSlots[i].goldSprites.length) {
							customerSlots[i] = null;
						}
					}
				}
			}
			// Ending the trash animation at its last frame lets the bin accept food again.
			if (trashBin.getAction() == 1
					&& trashBin.getFrame() == trashBin.getFrameCount() - 1) {
				trashBin.setAction((byte) 0);
			}
			int occupiedStoves = 0;
			for (j = 0; j < stoves.length; j++) {
				stoves[j].run();
				// Tutorial wait 0 ends when any stove food reaches level 2.
				if (GameUtils.guideMode && wait == 0
						&& stoves[j].getHost() != null
						&& stoves[j].getHost().level == 2) {
					wait = -1;
					guideStep++;
					showGuideStep();
				}
				// An active stove advances its food's animation each tick; at the last frame the
				// food is removed and the stove is emptied.
				if (stoves[j].isActive()) {
					if (stoves[j].getHost() != null) {
						stoves[j].getHost().sprite.nextFrame();
						if (stoves[j].getHost().sprite.getFrame() == stoves[j].getHost().sprite.getFrameCount() - 1) {
							activeFoods.removeElement(stoves[j].getHost());
							stoves[j].clearHost();
							// a dropped food can no longer stay selected
							if (currentMode == 2 && selectedStove == stoves[j]) {
								selectedStove = null;
								currentMode = idleMode;
							}
						}
					}
				} else if (stoves[j].getHost() != null) {
					// Only food on inactive stoves counts toward the cooking sound.
					occupiedStoves++;
				}
			}
			// the cooking sound loops while any stove holds food
			if (occupiedStoves > 0) {
				if (Midlet.gameScreen.effectPlayers[0] != null
						&& Midlet.gameScreen.effectPlayers[0].getState() != Player.STARTED) {
					Midlet.gameScreen.playEffect(0, -1);
				}
			} else if (occupiedStoves == 0 && Midlet.gameScreen.effectPlayers[0] != null
					&& Midlet.gameScreen.effectPlayers[0].getState() == Player.STARTED) {
				Midlet.gameScreen.stopEffect(0);
			}
			// Last, each food follows the velocity and target set by the touch handlers.
			for (j = 0; j < activeFoods.size(); j++) {
				((Food) activeFoods.elementAt(j)).sprite.updateMotion();
			}
		}
	}
}
