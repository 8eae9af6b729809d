/*
 * Models one god standing in a column of the play area: it asks for a food read from property
 * files, grows hungrier over time, and pays out gold. run is the per-frame step: it updates the
 * sprite, turns a finished end action into leaving, moves collected coins, counts down
 * goldCountdown while gold shows, and on every 25th visible call lowers satiety and picks a mood.
 * paint draws one phase, checked in the order entering, leaving, gold showing, collecting, idle.
 * spawnGolds must run before collectGold, and before tickGold or paint run while collecting, since
 * they read goldSprites.
 */
package com.game.core.play;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.game.render.Sprite;

import me.gall.main.Midlet;

public class GodUnit {
	public static final byte DEFAULT = 0;
	public static final byte JIAOJI = 1;
	public static final byte YAOZOU = 2;
	public static final byte GANGA = 3;
	public static final byte SHENGQI = 4;
	public static final byte MANYI = 5;
	public static final byte PAOFEITE = 6;
	public Sprite[] goldSprites;
	public Food targetFood;
	public byte state = DEFAULT;
	public int foodCode = 0;
	public int foodAmount = 0;
	public int satiety = 20000;
	public int[] thresholds = new int[2];
	public boolean goldShowing = false;
	public boolean collecting = false;
	public int goldCountdown = 0;
	int hungerTicks = 1;
	public int reward = 0;
	public int pendingReward = 0;
	/**
	 * Column number; the column centre is viewWidth/4*(index+1) minus half a column, so a 480-wide
	 * view puts column 0 at 60 and column 3 at 420.
	 */
	public int index;
	public int hungerRate;
	public Sprite godSprite;
	public Sprite foodSprite;
	public Sprite goldSprite;
	Image goldImage;

	/**
	 * Reads DOT and the START to END food-index range from the current level's block, picks a
	 * random index, and splits its FOODCODE "code;amount": "3;2" gives foodCode 3, foodAmount 2
	 * and food action 12.
	 */
	public GodUnit(int index, int godType) {
		this.index = index;

		String hungerProp = GameUtils.extractTagContent(
				GameUtils.readTextFile("/god/level.properties"), "INDEX" + GameUtils.level);
		hungerRate = GameUtils.parseIntValue(hungerProp, "DOT");
		int startIndex = GameUtils.parseIntValue(hungerProp, "START");
		int endIndex = GameUtils.parseIntValue(hungerProp, "END");
		String moodProp = GameUtils.readTextFile("/god/godWantFood.properties");
		int foodIndex = GameUtils.randomInRange(startIndex, endIndex);
		String moodDetail = GameUtils.extractTagContent(moodProp, "INDEX" + foodIndex);
		String foodDetail = GameUtils.parseValue(moodDetail, "FOODCODE");
		String[] foodDetailList = GameUtils.split(foodDetail, ";");
		foodCode = Integer.parseInt(foodDetailList[0]);
		foodAmount = Integer.parseInt(foodDetailList[1]);
		godSprite = new Sprite("/god/god" + godType + ".sprite", "/god/god" + godType + ".png");
		foodSprite = new Sprite("/food/food" + foodCode + ".sprite",
				"/food/sp_food" + foodCode + ".png");
		foodSprite.setAction((byte) (foodAmount + 10));
		// Mood boundaries below the starting satiety of 20000: under 10000 is JIAOJI, under 2000
		// is YAOZOU.
		thresholds[0] = 10000;
		thresholds[1] = 2000;
		goldSprite = new Sprite("/god/gold.sprite", "/god/gold.png");
		goldSprite.setVisible(false);
		goldImage = GameUtils.loadImage("game/gold");
		// The count comes from godCooldowns for the current level and runs down by one per run call
		// while gold is showing.
		goldCountdown = Midlet.instance.gameState.godCooldowns[GameUtils.level];
	}

	/**
	 * Same setup, but the food index comes from the caller instead of a random pick.
	 */
	public GodUnit(int index, int godType, int foodIndex) {
		this.index = index;
		String hungerProp = GameUtils.readTextFile("/god/level.properties");
		hungerProp = GameUtils.extractTagContent(hungerProp, "INDEX" + GameUtils.level);
		hungerRate = GameUtils.parseIntValue(hungerProp, "DOT");
		String moodProp = GameUtils.readTextFile("/god/godWantFood.properties");
		String moodDetail = GameUtils.extractTagContent(moodProp, "INDEX" + foodIndex);
		String foodDetail = GameUtils.parseValue(moodDetail, "FOODCODE");
		String[] foodDetailList = GameUtils.split(foodDetail, ";");
		foodCode = Integer.parseInt(foodDetailList[0]);
		foodAmount = Integer.parseInt(foodDetailList[1]);
		godSprite = new Sprite("/god/god" + godType + ".sprite", "/god/god" + godType + ".png");
		foodSprite = new Sprite("/food/food" + foodCode + ".sprite",
				"/food/sp_food" + foodCode + ".png");
		foodSprite.setAction((byte) (foodAmount + 10));
		thresholds[0] = 10000;
		thresholds[1] = 2000;
		goldSprite = new Sprite("/god/gold.sprite", "/god/gold.png");
		goldSprite.setVisible(false);
		goldImage = GameUtils.loadImage("game/gold");
		goldCountdown = Midlet.instance.gameState.godCooldowns[GameUtils.level];
	}

	/**
	 * Caps the count at 10; delays 1, 2, 3 and so on make the coins start moving one tick apart
	 * from one point above the god.
	 */
	public void spawnGolds(int count, int award) {
		if (count > 10)
			count = 10;
		reward = award;
		pendingReward = award;
		goldSprites = new Sprite[count];
		for (int i = 0; i < count; i++) {
			goldSprites[i] = new Sprite("/game/gold.sprite", goldImage);
			goldSprites[i].setVisible(false);
			goldSprites[i].delay = i + 1;
			goldSprites[i].setPosition(GameUtils.viewWidth / 4 * (index + 1)
					- (GameUtils.viewWidth / 4 * 1 >> 1) - (godSprite.getWidth() >> 1)
					+ (goldSprite.getWidth() >> 1),
					309 - godSprite.getHeight() + (goldSprite.getHeight() >> 1));
		}
	}

	/**
	 * For an end state the sprite plays that action, and its last frame sets leaving so paint
	 * slides the god out.
	 */
	public void checkActionDone() {
		if (godSprite.isVisible() && (state == GANGA || state == SHENGQI || state == PAOFEITE || state == MANYI)) {
			if (godSprite.getAction() != state) {
				godSprite.setAction(state);
			}
			if (godSprite.getFrame() == godSprite.getFrameCount() - 1) {
				leaving = true;
			}
		}
	}

	public void collectGold() {
		for (int i = 0; i < goldSprites.length; i++) {
			// Each coin gets a velocity from computeStepVector and a target half a coin plus 5 px
			// inside the top-left corner.
			int[] delta = GameUtils.computeStepVector(goldSprites[i].getX(), goldSprites[i].getY(),
					(goldSprites[i].getWidth() >> 1) + 5, (goldSprites[i].getHeight() >> 1) + 5, 6);
			goldSprites[i].setVelocity(delta[0], delta[1]);
			goldSprites[i].setTarget((goldSprites[i].getWidth() >> 1) + 5, (goldSprites[i].getHeight() >> 1) + 5);

			goldSprites[i].moving = true;
		}
		collecting = true;
	}

	public void tickGold() {
		if (collecting) {
			for (int i = 0; i < goldSprites.length; i++) {
				if (goldSprites[i].moving) {
					// A coin waits out its delay before moving; with score "600" and pendingReward
					// 50, the first moving tick writes "650" and later ticks add 0.
					if (goldSprites[i].delay <= 0) {
						goldSprites[i].updateMotion();
						// the reward is credited once, then cleared
						int s = Integer.parseInt(Midlet.instance.gameState.wallet.score)
								+ pendingReward;
						Midlet.instance.gameState.wallet.score = s + "";
						pendingReward = 0;
					} else {
						goldSprites[i].delay--;
					}
				}
			}
		}
	}

	public void paint(Graphics g) {
		// The slides advance once per paint, not per run: with a sprite height of 100, entering
		// draws at 409, 389, 369, 349, 329, then idles at 309.
		if (entering) {
			godSprite.draw(g, GameUtils.viewWidth / 4 * (index + 1)
					- (GameUtils.viewWidth / 4 * 1 >> 1), 309
					+ (5 - enterTicks) * godSprite.getHeight() / 5);
			enterTicks++;
			if (enterTicks == 5) {
				entering = false;
			}
		} else if (leaving) {
			godSprite.draw(g, GameUtils.viewWidth / 4 * (index + 1)
					- (GameUtils.viewWidth / 4 * 1 >> 1), 309
					+ (5 - enterTicks) * godSprite.getHeight() / 5);
			enterTicks--;
			if (enterTicks == 0) {
				godSprite.setVisible(false);
			}
		} else if (goldShowing) {
			if (!goldSprite.isVisible()) {
				goldSprite.setVisible(true);
			}
			goldSprite.draw(g, GameUtils.viewWidth / 4 * (index + 1)
					- (GameUtils.viewWidth / 4 * 1 >> 1) - (godSprite.getWidth() >> 1),
					309 - godSprite.getHeight());
		} else if (collecting) {
			for (int i = 0; i < goldSprites.length; i++) {
				if (!goldSprites[i].isVisible()) {
					goldSprites[i].setVisible(true);
				}
				goldSprites[i].paint(g);
			}
			// Shows the reward amount above the coins.
			GameUtils.drawNumber(g, Midlet.instance.gameState.goldNumImage, reward * 1,
					GameUtils.viewWidth
							/ 4
							* (index + 1)
							- (GameUtils.viewWidth / 4 * 1 >> 1)
							- godSprite.getWidth()
							+ (goldSprite.getWidth() >> 1)
							+ 20,
					309 - godSprite.getHeight() + (goldSprite.getHeight() >> 1)
							- goldSprites[0].getHeight() - Midlet.instance.gameState.goldNumImage.getHeight());
		} else {
			// The food request sits just above the god, its bottom overlapping the god's top by 30
			// px.
			godSprite.draw(g, GameUtils.viewWidth / 4 * (index + 1)
					- (GameUtils.viewWidth / 4 * 1 >> 1), 309);
			foodSprite.draw(g, GameUtils.viewWidth / 4 * (index + 1)
					- (GameUtils.viewWidth / 4 * 1 >> 1) - (godSprite.getWidth() >> 1),
					godSprite.getTop() - foodSprite.getHeight() + 30);
		}
	}

	public boolean leaving = false;
	/**
	 * A new god starts out entering, so paint slides it in before it idles.
	 */
	public boolean entering = true;
	public int enterTicks = 0;

	public void run() {
		godSprite.update();
		checkActionDone();
		tickGold();
		// Counts down only while gold shows, and stops at 0.
		if (goldShowing && goldCountdown > 0) {
			goldCountdown--;
		}
		if (godSprite.isVisible()) {
			// hungerTicks climbs from 1 to 25, so hunger applies once every 25 calls and is skipped
			// while the guide runs.
			if (hungerTicks % 25 == 0) {
				if (!GameUtils.guideMode) {
					satiety -= hungerRate;
				}
				hungerTicks = 1;
				// Mood changes only while no end action plays and the god is not sliding in or
				// out.
				if (godSprite.getAction() != MANYI
						&& godSprite.getAction() != SHENGQI
						&& godSprite.getAction() != PAOFEITE
						&& godSprite.getAction() != GANGA && !leaving && !entering) {
					// Lower bands are checked first, so they win: with hungerRate 100, satiety
					// reaches 9900 on the 101st drop, 2525 calls in, and turns JIAOJI.
					if (satiety <= 0) {

						// The angry switch happens once: it sets godAngry, takes 200 power, and
						// the new state makes checkActionDone play SHENGQI and then leave.
						if (state != SHENGQI) {
							state = SHENGQI;
							Midlet.instance.achievementManager.godAngry = true;
							Midlet.instance.gameState.wallet.changePower(-200);
						}
					} else if (satiety < thresholds[1]) {
						state = YAOZOU;
						if (godSprite.getAction() != YAOZOU) {
							godSprite.setAction(YAOZOU);
						}
					} else if (satiety < thresholds[0]) {
						state = JIAOJI;
						if (godSprite.getAction() != JIAOJI) {
							godSprite.setAction(JIAOJI);
						}
					}
				}
			} else {
				hungerTicks++;
			}
		}
	}
}
