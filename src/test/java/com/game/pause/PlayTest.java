/*
 * Plays one round by taps and frames from title button 0. It heats stove 0, puts noodles from
 * plate 3 on it, runs frames until the dish reaches level 2, and serves it to the god in seat 3.
 * It then collects the coins and checks the wallet score and the displayed gold. The fixed dice
 * from Play.launch makes the customer, its order and its reward the same on every run.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.core.play.Food;
import com.game.core.play.GodUnit;
import com.game.render.GameUtils;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** Play from title button 0, cook a dish and serve it for coins. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void buttonZeroPlaysCookAndServe() throws Exception {
		Play.launch();
		Play.tapButton(0);
		GameScreen g = Play.play();
		assertSame(g, Midlet.gameScreen.getScene());
		assertFalse(GameUtils.guideMode);
		Play.paint();
		StartApp.tap(170, 360); // empty stove 0: heat 1 -> 2 -> 3
		StartApp.tap(170, 360);
		assertEquals(3, g.stoves[0].level);
		StartApp.tap(420, 480); // plate 3 (noodles), then stove 0
		StartApp.tap(170, 360);
		Food food = g.stoves[0].getHost();
		assertEquals(3, food.getIndex());
		// The wallet keeps the score as a string, so it is compared as text.
		assertEquals("580", g.wallet.score);
		assertEquals(4, g.foodCounts[3][0]);
		// The loop is capped at 200 frames, so a dish that never cooks fails the assert below
		// instead of hanging.
		for (int i = 0; i < 200 && food.level < 2; i++) {
			Play.frames(1);
		}
		assertEquals(2, food.level);
		GodUnit god = g.customerSlots[3]; // arrived after 50 frames, wants noodles
		assertEquals(3, god.foodCode);
		StartApp.tap(170, 360); // pick the dish up, serve it
		StartApp.tap(420, 200);
		assertEquals(GodUnit.PAOFEITE, god.state);
		assertEquals(500, g.wallet.power);
		// Level 2 in DEFAULT mood: 20 * 3 = 60, then * 125 / 100 = 75, less the dice's 10 = 65.
		// This is the 65 that takes the score from 580 to 645.
		assertEquals(20 * 3 * 125 / 100 - 10, god.reward);
		for (int i = 0; i < 100 && !god.goldShowing; i++) {
			Play.frames(1);
		}
		assertTrue(god.goldShowing);
		assertFalse(g.activeFoods.contains(food));
		StartApp.tap(420, 200); // coins fly to the counter
		// The loop waits, for at most 100 frames, until the god leaves its seat after its coins
		// are collected.
		for (int i = 0; i < 100 && g.customerSlots[3] != null; i++) {
			Play.frames(1);
		}
		assertNull(g.customerSlots[3]);
		assertEquals("645", g.wallet.score);
		Play.frames(10);
		// displayedGold is checked only after ten more frames, by which point it equals the 645 in
		// the wallet.
		assertEquals(645, g.displayedGold);
		StartApp.shot(90, "play");
	}
}
