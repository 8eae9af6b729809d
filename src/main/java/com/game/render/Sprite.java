/*
 * Draws one frame of a sprite sheet at a position and steps it through animation and straight-line
 * movement. The constructor reads the frame size, counts and anchor from a text file through
 * GameUtils. paint then cuts the frame for the current action out of the sheet and shifts it by
 * the anchor. Animation advances through nextFrame or update. Movement runs through updateMotion,
 * which acts only while moving is true and uses the velocity and target set beforehand.
 */
package com.game.render;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite. The .sprite file holds WIDTH, HEIGHT, ACTIONS, FRAMES, ANCHORX and ANCHORY,
 * one KEY=value a line. The sheet is a grid of equal frames: row a is action a, column f its frame
 * f. The position is the reference point, which sits ANCHORX, ANCHORY inside the frame.
 */
public class Sprite {
	/**
	 * Callers set this to start a move; updateMotion clears it when the target is reached.
	 */
	public boolean moving = false;
	public boolean stopped = false;
	public int delay = 0;
	public int pendingSteps = 0;
	public boolean selected = false;

	Image sheet;
	int width, height, actionCount, frameCount, anchorX, anchorY;
	int x, y;
	byte action = 0;
	byte frame = 0;
	byte toggle = 0;
	boolean visible = true;
	int velocityX, velocityY, targetX, targetY;

	public Sprite(String spriteFile, String pngFile) {
		// Drops the first character and the last four of the name before loading, so "/hero.png"
		// loads "hero".
		this(spriteFile, GameUtils.loadImage(pngFile.substring(1, pngFile.length() - 4)));
	}

	public Sprite(String spriteFile, Image sheet) {
		this.sheet = sheet;
		String data = GameUtils.readTextFile(spriteFile);
		width = GameUtils.parseIntValue(data, "WIDTH");
		height = GameUtils.parseIntValue(data, "HEIGHT");
		actionCount = GameUtils.parseIntValue(data, "ACTIONS");
		frameCount = GameUtils.parseIntValue(data, "FRAMES");
		anchorX = GameUtils.parseIntValue(data, "ANCHORX");
		anchorY = GameUtils.parseIntValue(data, "ANCHORY");
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The reference point's height inside the frame. */
	public int getAnchorY() {
		return anchorY;
	}

	public int getTop() {
		return y - anchorY;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void moveTo(int x, int y) {
		setPosition(x, y);
	}

	public void moveBy(int dx, int dy) {
		x += dx;
		y += dy;
	}

	/** Places the sprite at x, y, then paints it. */
	public void draw(Graphics g, int x, int y) {
		setPosition(x, y);
		paint(g);
	}

	/** A toggled sprite is outlined to show it is chosen. */
	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		// The source region is found by its grid position: with width 32, height 48, action 2 and
		// frame 3 it starts at 96, 96 in the sheet.
		g.drawRegion(sheet, frame * width, action * height, width, height, 0, x - anchorX, y - anchorY,
				Graphics.TOP | Graphics.LEFT);
		if (toggle == 1) {
			int color = g.getColor();
			g.setColor(0xffff00);
			// drawRect covers width + 1 by height + 1 pixels, so the - 1 keeps the outline on the
			// frame's own edge pixels.
			g.drawRect(x - anchorX, y - anchorY, width - 1, height - 1);
			g.setColor(color);
		}
	}

	/** Starts the action at its first frame. */
	public void setAction(byte a) {
		action = a;
		frame = 0;
	}

	public int getAction() {
		return action;
	}

	public int getActionCount() {
		return actionCount;
	}

	public int getFrame() {
		return frame;
	}

	public void setFrame(byte f) {
		frame = f;
	}

	public int getFrameCount() {
		return frameCount;
	}

	/** After the last frame the action starts over. */
	public void nextFrame() {
		// With FRAMES=4, frame 3 goes to 0. A FRAMES of 0 makes the modulo throw
		// ArithmeticException.
		frame = (byte) ((frame + 1) % frameCount);
	}

	public void update() {
		nextFrame();
	}

	public byte getToggle() {
		return toggle;
	}

	public void setToggle(byte t) {
		toggle = t;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public void setVelocity(int vx, int vy) {
		velocityX = vx;
		velocityY = vy;
	}

	public void setTarget(int x, int y) {
		targetX = x;
		targetY = y;
	}

	/**
	 * Steps by the velocity while moving. The step that would reach or pass the target along the
	 * faster axis lands exactly on the target and ends the move.
	 */
	public void updateMotion() {
		if (!moving) {
			return;
		}
		// The remaining distance is taken on the axis with the larger speed and compared against
		// that speed. Example: velocity 3, 1, x 4 and target x 10: 6 left moves to x 7, then 3
		// left snaps to the target.
		int left = Math.abs(velocityX) >= Math.abs(velocityY) ? Math.abs(targetX - x) : Math.abs(targetY - y);
		if (left <= Math.max(Math.abs(velocityX), Math.abs(velocityY))) {
			setPosition(targetX, targetY);
			moving = false;
		} else {
			moveBy(velocityX, velocityY);
		}
	}
}
