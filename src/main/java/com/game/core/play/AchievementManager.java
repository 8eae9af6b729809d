/*
 * Builds one Achievement for each index from 0 up to the LENGTH value in /Achievement.properties.
 * It holds the paused flag that TIME achievements read, and run checks every achievement in index
 * order.
 */
package com.game.core.play;

import java.util.Vector;

import com.game.render.GameUtils;

public class AchievementManager {
	/**
	 * Check-type codes that match the CHECK value in each achievement's section.
	 */
	public static final int GOD = 0;
	public static final int TIME = 1;
	public static final int GOOD1 = 2;
	public static final int GOOD2 = 3;
	public static final int FOOD = 4;
	public static final int STOVE = 5;
	public static final int GOLD = 6;
	public static final int ZAN = 7;
	public static final int ZS = 8;
	public Achievement[] achievements;
	/**
	 * While true, Achievement.run skips the TIME countdown.
	 */
	public boolean paused = false;
	public boolean godAngry, hadMistake;

	public AchievementManager() {
		int length = GameUtils.parseIntValue(GameUtils
				.readTextFile("/Achievement.properties"), "LENGTH");
		achievements = new Achievement[length];
		for (int i = 0; i < achievements.length; i++) {
			achievements[i] = new Achievement(i);
		}
	}

	public Achievement[] getByType(int type) {
		Vector vector = new Vector();
		for (int i = 0; i < achievements.length; i++) {
			if (achievements[i].getCheckType() == type) {
				vector.addElement(achievements[i]);
			}
		}
		// With no match this returns a one-element array holding null, not an empty array.
		if (vector.isEmpty()) {
			return new Achievement[1];
		}
		Achievement[] matches = new Achievement[vector.size()];
		for (int j = 0; j < matches.length; j++) {
			matches[j] = (Achievement) vector.elementAt(j);
		}

		return matches;
	}

	public void run() {
		for (int i = 0; i < achievements.length; i++) {
			achievements[i].run();
		}

	}
}
