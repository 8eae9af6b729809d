/*
 * Loads a bonus event from /event<id>.properties: section count, cooldown, name, a background
 * image and a scroll direction, plus one TimeRange for each INDEX section. Each draw call renders
 * the background for moveDir, either still or scrolled 10 px with two copies, so pos and offset2
 * carry the scroll state from one call to the next.
 */
package com.game.core.play;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;

public class GameEvent {
	public int index;
	public String name;
	public int cooldown = 0;
	public int count = 0;
	public int moveDir = 0;
	public int pos = 0;
	public int offset2 = 0;
	public int what = 0;
	public Image background;
	public TimeRange[] items;

	public GameEvent(int id) {
		what = id;
		String file = GameUtils.readTextFile("/event" + id + ".properties");
		count = GameUtils.parseIntValue(file, "NUM");
		cooldown = GameUtils.parseIntValue(file, "CD");
		name = GameUtils.parseValue(file, "NAME");
		background = GameUtils.loadImage("event/bg"
				+ GameUtils.parseValue(file, "BACKGROUND"));
		moveDir = GameUtils.parseIntValue(file, "MOVEDIR");
		// NUM sizes the array, and sections INDEX0 up to INDEX(NUM-1) fill it.
		items = new TimeRange[count];
		for (int i = 0; i < count; i++) {
			String data = GameUtils.extractTagContent(file, "INDEX" + i);
			items[i] = new TimeRange(i, data);
		}
	}

	public void draw(Graphics g, int x, int y) {
		switch (moveDir) {
		case 0:
			g.drawImage(background, x, y, 0);
			break;
		// Scrolls up: two stacked copies each rise 10 px per call, and a copy that passes above
		// the top is placed below the other.
		case 1:
			g.drawImage(background, x, y + pos, 0);
			g.drawImage(background, x, y + background.getHeight() + offset2, 0);
			pos -= 10;
			offset2 -= 10;
			if (pos <= -(y + background.getHeight())) {
				pos = background.getHeight() + offset2;
			}
			if (offset2 <= -(y + background.getHeight())) {
				offset2 = pos;
			}
			break;
		// Scrolls down: one copy starts a background height above the other, and each wraps back
		// once it has moved past its limit.
		case 2:
			g.drawImage(background, x,
					-background.getHeight() + y + offset2, 0);
			g.drawImage(background, x, y + pos, 0);
			pos += 10;
			offset2 += 10;
			if (offset2 >= background.getHeight() + background.getHeight()) {
				offset2 = pos;
			}
			if (pos >= background.getHeight()) {
				pos = offset2 - background.getHeight() - background.getHeight();
			}
			break;
		// Scrolls left with two copies one view width apart. pos resets only when it equals
		// -viewWidth exactly; with viewWidth 240 that happens after 24 calls.
		case 3:
			g.drawImage(background, x + pos, y, 0);
			g.drawImage(background, x + GameUtils.viewWidth + pos, y, 0);
			pos -= 10;
			if (pos == -GameUtils.viewWidth)
				pos = 0;
			break;
		case 4:
			g.drawImage(background, x + pos, y, 0);
			// Anchor 24 is Graphics.TOP|Graphics.RIGHT, so this copy's right edge sits at x+pos.
			g.drawImage(background, x + pos, y, 24);
			pos += 10;
			if (pos == GameUtils.viewWidth)
				pos = 0;
			break;
		}
	}
}
