/*
 * Places a god in customer slot 1 and runs it tick by tick until it turns SHENGQI. It counts the
 * ticks spent in each state to check the hunger timing, then checks the power cost and the god's
 * removal.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.core.play.GodUnit;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A god's hunger: its moods by satiety, the anger's cost, and its leaving. */
@RunWith(RobolectricTestRunner.class)
public class HungerTest {
	GameScreen g;

	@Test
	public void godsGrowHungryAndLeaveAngry() throws Exception {
		Play.launch();
		Midlet.instance.startLevel();
		g = Play.play();
		GodUnit god = new GodUnit(1, 0, 0);
		g.customerSlots[1] = god;
		for (int i = 0; i < 5; i++) {
			Play.paint(); // it walks in
		}
		int[] seen = new int[7];
		// Capped at 2000 ticks so that a god that never turns angry still ends the loop; seen is
		// indexed by state.
		for (int i = 0; i < 2000 && god.state != GodUnit.SHENGQI; i++) {
			god.run();
			seen[god.state]++;
		}
		// DOT 450 every 25 ticks: hungry below 10000, leaving below 2000, angry at 0
		assertEquals(23 * 25, seen[GodUnit.DEFAULT] + 1);
		assertEquals(18 * 25, seen[GodUnit.JIAOJI]);
		assertEquals(4 * 25, seen[GodUnit.YAOZOU]);
		assertEquals(200, g.wallet.power);
		// Frames run until the slot empties, at most 30.
		for (int i = 0; i < 30 && g.customerSlots[1] != null; i++) {
			Play.frames(1);
		}
		assertNull(g.customerSlots[1]);
		assertEquals(200, g.wallet.power); // the anger costs power once
	}
}
