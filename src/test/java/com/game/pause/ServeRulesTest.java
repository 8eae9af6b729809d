/*
 * Checks serveFood's price and state rules directly, without taps. serve() forces the mood of the
 * god in seat 0, builds a Food of a given index and cooking level, serves it, checks the reward
 * and returns the god's new state. The calls build on one another through shared state: wallet
 * power, combo count, GameUtils.level and the per-level counts in godMaxCounts. Their order
 * therefore matters.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;

import com.game.core.play.Food;
import com.game.core.play.GodUnit;
import com.game.render.GameUtils;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** serveFood's rules: price by food level and mood, power and mood, combo, level advance and drop. */
@RunWith(RobolectricTestRunner.class)
public class ServeRulesTest {
	GameScreen g;

	@Test
	public void servePriceMoodPowerAndLevels() throws Exception {
		Play.launch();
		Midlet.instance.startLevel(); // as title button 0
		g = Play.play();
		g.customerSlots[0] = new GodUnit(0, 0, 0); // wants food 0, sauce 0
		// base price 20 (tier 0); the dice takes the most, 10, off a positive price
		assertEquals(GodUnit.PAOFEITE, serve(0, 2, GodUnit.DEFAULT, 20 * 3 * 125 / 100 - 10));
		assertEquals(500, g.wallet.power);
		// In JIAOJI mood the price is 75 percent and level 1 doubles it: 20 * 2 = 40, * 75 / 100 =
		// 30, less 10 = 20.
		assertEquals(GodUnit.MANYI, serve(0, 1, GodUnit.JIAOJI, 20 * 2 * 75 / 100 - 10));
		// Level 3 pays 160 percent: 20 * 160 / 100 = 32, * 75 / 100 = 24, less 10 = 14.
		assertEquals(GodUnit.MANYI, serve(0, 3, GodUnit.YAOZOU, 20 * 160 / 100 * 75 / 100 - 10));
		// 65 is the DEFAULT level-2 price, 75 - 10.
		assertEquals(GodUnit.PAOFEITE, serve(0, 2, GodUnit.DEFAULT, 65)); // at full power: combo
		assertEquals(100, g.wallet.comboCount);
		// The four serves so far have come off level 2's count of 8.
		assertEquals(8 - 4, g.godMaxCounts[2]);
		// a raw dish is a wrong serve: -100 power, landing on 400 drops the level
		assertEquals(GodUnit.GANGA, serve(0, 0, GodUnit.DEFAULT, 20 * 80 / 100 * 125 / 100 - 10));
		assertEquals(0, g.wallet.comboCount);
		assertEquals(1, GameUtils.level);
		assertEquals(5, g.godMaxCounts[1]); // reloaded COUNT 6, less this serve
		assertEquals(GodUnit.GANGA, serve(0, 4, GodUnit.DEFAULT, 20 * 50 / 100 * 125 / 100 - 10));
		assertEquals(300, g.wallet.power);
		assertEquals(GodUnit.GANGA, serve(0, 5, GodUnit.DEFAULT, 0)); // burnt: no gold
		assertEquals(0, GameUtils.level); // landing on 200 drops it too
		// the wrong food: half the gold, -200 power
		assertEquals(GodUnit.SHENGQI, serve(1, 2, GodUnit.DEFAULT, (20 * 3 * 125 / 100 - 10) / 2));
		// serving COUNT customers of a level advances it
		for (int i = g.godMaxCounts[0]; i > 0; i--) {
			serve(0, 2, GodUnit.DEFAULT, 65);
		}
		assertEquals(1, GameUtils.level);
		// a panel food takes the last price
		assertEquals(GodUnit.SHENGQI, serve(4, 2, GodUnit.DEFAULT, (70 * 3 * 125 / 100 - 10) / 2));
	}

	/** Serves food index at a cooking level to the god in seat 0 in the given mood. */
	private int serve(int index, int level, byte mood, int gold) {
		// The mood is written before each serve because the previous serve leaves its own state in
		// the same seat.
		g.customerSlots[0].state = mood;
		Food food = new Food(index);
		food.level = (byte) level;
		// Seat 0 is never refilled, so the same god takes every serve and its reward is
		// overwritten each time.
		g.serveFood(0, food);
		assertEquals(gold, g.customerSlots[0].reward);
		return g.customerSlots[0].state;
	}
}
