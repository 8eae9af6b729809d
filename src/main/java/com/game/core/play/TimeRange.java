/*
 * Holds one event entry's GOD type and its START and END values, parsed from that entry's section
 * text.
 */
package com.game.core.play;

import com.game.render.GameUtils;

public class TimeRange {
	public int godType = 0;
	public int start = 0;
	public int end = 0;

	public TimeRange(int i, String s) {
		godType = GameUtils.parseIntValue(s, "GOD");
		start = GameUtils.parseIntValue(s, "START");
		end = GameUtils.parseIntValue(s, "END");
	}
}
