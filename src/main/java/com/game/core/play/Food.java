/*
 * A cookable food item configured from the INDEX<idx> section of /food/food.properties: hp
 * capacity, six hp thresholds, a name and a sprite. run maps hp to a level, which is the first
 * threshold hp does not exceed. It then sets the sprite action to level*5+action and marks the
 * food dead when hp equals the DEAD threshold. draw plays a short bob animation, then paints the
 * sprite and, for selections in the high state set, an hp bar with a marker at the SHU threshold.
 */
package com.game.core.play;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.game.render.Sprite;

import me.gall.main.Midlet;

public class Food {
	/**
	 * These level codes also index thresholds, so run can read thresholds[DEAD].
	 */
	public static final byte SHENG = 0;
	public static final byte SHU = 1;
	public static final byte PAOFEITE = 2;
	public static final byte OLD = 3;
	public static final byte TOOOOOLD = 4;
	public static final byte DEAD = 5;
	public static final int GOD = 8;
	public static final int hongjiang = 5;
	public static final int huangjiang = 6;
	public static final int lajitong = 7;

	public byte action = 0;
	public final byte stateSheng = 0;

	public final byte stateShu = 1;

	public final byte statePaofeite = 2;

	public final byte stateOld = 3;

	public final byte stateToold = 4;
	/**
	 * Static, so all foods share them; each constructor refills them with 0 to 3 and 4 to 7.
	 */
	public static int[] stateIdsLow = new int[4];
	public static int[] stateIdsHigh = new int[4];
	public boolean hidden;
	public boolean locked;
	public boolean animating = false;
	public int bobStep = 0;
	/**
	 * Six values, indexed by the level constants SHENG through DEAD.
	 */
	public int[] thresholds; // 0 生 1 熟 2 泡肥肠 3 老 4 涷老
	public byte level = 0;
	public int hp = 0;
	public int maxHp = 0;
	public int selected = 0;
	public int lastState = -1;
	/**
	 * One hp-bar colour for each level from 0 to 5.
	 */
	public int[] colors = new int[] { 0x00e0f4, 0xd2ff00, 0xffde00, 0xef9800,
			0x9a4800, 0x411d00 };
	public String name = "";
	Image image;
	public int index;
	public Sprite sprite;
	public boolean toggled;
	public boolean dead = false;

	public void setToggled(boolean b) {
		toggled = b;
		if (b) {
			sprite.setToggle((byte) 1);
			toggled = true;
		} else {
			toggled = false;
			sprite.setToggle((byte) 0);
		}
	}

	public Food(int idx) {
		String data = GameUtils.readTextFile("/food/food.properties");
		data = GameUtils.extractTagContent(data, "INDEX" + idx);
		index = idx;
		// Only ids below 4 get the plain image that drawAt uses; for the others image stays null.
		if (idx < 4) {
			image = GameUtils.loadImage("food/food" + idx);
		}
		maxHp = GameUtils.parseIntValue(data, "HP");
		thresholds = new int[6];
		thresholds[0] = GameUtils.parseIntValue(data, "SHENG");
		thresholds[1] = GameUtils.parseIntValue(data, "SHU");
		thresholds[2] = GameUtils.parseIntValue(data, "PAOFEITE");
		thresholds[3] = GameUtils.parseIntValue(data, "OLD");
		thresholds[4] = GameUtils.parseIntValue(data, "TOOLD");
		thresholds[5] = GameUtils.parseIntValue(data, "DEAD");
		name = GameUtils.parseValue(data, "NAME");
		sprite = new Sprite("/food/food" + idx + ".sprite", "/food/sp_food"
				+ idx + ".png");
		for (int i = 0; i < 4; i++) {
			stateIdsLow[i] = i;
			stateIdsHigh[i] = 4 + i;
		}
	}

	public void drawAt(Graphics g, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}

	/**
	 * movingUp and cycles track the bob animation in draw.
	 */
	boolean movingUp = false;

	int cycles = 0;

	/**
	 * Only the upper bound is clamped; run then recomputes the level from the new hp.
	 */
	public void addHp(int i) {
		hp += i;
		if (hp > maxHp) {
			hp = maxHp;
		}
		run();
	}

	public void setAction(byte a) {
		// Each level has five actions. For example, level 2 with action 1 selects sprite action
		// 11.
		sprite.setAction((byte) (level * 5 + a));
	}

	public void draw(Graphics g) {
		if (animating && !sprite.stopped) {
			// Each half-cycle is three moves of 3 px, and the animation starts downward. After
			// four half-cycles (down, up, down, up) the sprite is back where it started and the
			// action is restored.
			if (cycles == 4) {
				animating = false;
				cycles = 0;
				movingUp = false;
				bobStep = 0;
				setAction(action);
				// When gameState.wait is 1, the finished animation sets it to -1 and advances the
				// guide step.
				if(Midlet.instance.gameState.wait==1){
					Midlet.instance.gameState.wait=-1;
					Midlet.instance.gameState.guideStep++;
					Midlet.instance.gameState.showGuideStep();
				}
			} else if (movingUp) {
				if (bobStep < 3) {
					sprite.moveBy(0, -3);
					bobStep++;
				} else {
					bobStep = 0;
					cycles++;
					movingUp = false;
				}
			} else {
				if (bobStep < 3) {
					sprite.moveBy(0, 3);
					bobStep++;
				} else {
					bobStep = 0;
					cycles++;
					movingUp = true;
				}
			}
		}
		sprite.paint(g);
		if (selected == stateIdsHigh[0] || selected == stateIdsHigh[1]
				|| selected == stateIdsHigh[2] || selected == stateIdsHigh[3]) {
			// The fill width is hp*(frameWidth-2)/maxHp. For example, hp 30 with maxHp 60 and a 42
			// px frame gives 20 px.
			g.setColor(colors[level]);
			g.fillRect(sprite.getX() + 2,
					sprite.getY() + sprite.getHeight()
							- Midlet.instance.gameState.hpFrameImage.getHeight()
							+ 1,
					hp * (Midlet.instance.gameState.hpFrameImage.getWidth() - 2)
							/ maxHp,
					Midlet.instance.gameState.hpFrameImage.getHeight() - 2);
			g.drawRect(sprite.getX() + 2,
					sprite.getY() + sprite.getHeight() + 1
							- Midlet.instance.gameState.hpFrameImage.getHeight(),
					Midlet.instance.gameState.hpFrameImage.getWidth() - 2,
					Midlet.instance.gameState.hpFrameImage.getHeight() - 2);
			// Resets the clip to the full view before drawing the frame and marker images.
			g.setClip(0, 0, GameUtils.viewWidth, GameUtils.viewHeight);
			g.drawImage(
					Midlet.instance.gameState.hpFrameImage,
					sprite.getX(),
					sprite.getY()
							+ sprite.getHeight()
							- Midlet.instance.gameState.hpFrameImage.getHeight(),
					0);
			// The marker sits (thresholds[SHU]+1)*(frameWidth-2)/maxHp px in from the sprite's
			// left edge and 4 px above the frame.
			g.drawImage(
					Midlet.instance.gameState.flyImage,
					sprite.getX()
							+ 1
							+ (thresholds[Food.SHU] + 1)
							* (Midlet.instance.gameState.hpFrameImage.getWidth() - 2)
							/ maxHp,
					sprite.getY()
							+ sprite.getHeight()
							- 4
							- Midlet.instance.gameState.hpFrameImage.getHeight(),
					0);
		}
	}

	public int getIndex() {
		return index;
	}

	public int getState() {
		return level;
	}

	public void moveTo(int i, int j) {
		sprite.moveTo(i, j);
	}

	public void reset() {
		hp = 0;
		action = 0;
		sprite.setAction((byte) 0);
	}

	public int getHp() {
		return hp;
	}

	public void run() {
		// With thresholds {10,20,30,40,50,60}, hp 25 gives level 2. If hp exceeds every threshold,
		// the previous level is kept.
		for (byte i = 0; i < thresholds.length; i++) {
			if (hp <= thresholds[i]) {
				this.level = i;
				break;
			}
		}
		// The sprite is updated only when level or action changes. In that case a toggled food
		// flips the sprite toggle, and toggled becomes false when the toggle goes back to 0.
		if (sprite.getAction() != level * 5 + action) {
			sprite.setAction((byte) (level * 5 + action));
			if (toggled) {
				if (sprite.getToggle() == 0) {
					sprite.setToggle((byte) 1);
					toggled = true;
				} else {
					toggled = false;
					sprite.setToggle((byte) 0);
				}
			}
		}
		// Only an exact match with the DEAD threshold marks the food dead.
		if (hp == thresholds[DEAD]) {
			dead = true;
		}
	}
}
