/*
 * Plays through the kitchen by taps at fixed screen points. It cooks dumplings on stove 2 and
 * trashes them, moves one through the two sauce holders, leaves one to burn, and uses the golden
 * dumpling panel. Between taps, Play.frames advances the game so that timed steps such as cooking,
 * dipping and repair complete.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.core.play.Food;
import com.game.render.GameUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** Stock tiers, trash, the two sauce holders, burning and repair, panel foods and their lives. */
@RunWith(RobolectricTestRunner.class)
public class KitchenRulesTest {
	@Test
	public void tiersHoldersBurningAndPanelFoods() throws Exception {
		Play.launch();
		Play.tapButton(0);
		GameScreen g = Play.play();
		Play.paint();
		for (int i = 0; i < 5; i++) { // tier 0 holds 5 dumplings at 20, then tier 1 at 25
			StartApp.tap(50, 370);
			StartApp.tap(300, 360); // stove 2
			Play.frames(12);
			StartApp.tap(300, 360);
			StartApp.tap(50, 590); // the trash
			Play.frames(5);
		}
		assertEquals("500", g.wallet.score);
		// Five dumplings bought in tier 0 move the stock to tier 1, which the panel shows as
		// action 1.
		assertEquals(1, GameUtils.slotCounts[0]);
		assertEquals(1, g.foodPanels[0].getAction());
		StartApp.tap(50, 370);
		StartApp.tap(300, 360);
		// The first tier 1 dumpling costs 25: 500 - 25 = 475.
		assertEquals("475", g.wallet.score);
		Food food = g.stoves[2].getHost();
		Play.frames(12);

		StartApp.tap(300, 360); // stove -> red holder -> yellow holder
		StartApp.tap(170, 590);
		assertSame(food, g.pendingFoodA);
		assertEquals(1, food.action);
		StartApp.tap(170, 590); // still dipping: not taken
		assertEquals(0, g.currentMode);
		Play.frames(20);
		StartApp.tap(170, 590);
		StartApp.tap(300, 590);
		assertSame(food, g.pendingFoodB);
		assertEquals(3, food.action);
		Play.frames(20);
		StartApp.tap(300, 590);
		StartApp.tap(170, 590); // what came from the red holder does not go back
		assertNull(g.pendingFoodA);
		StartApp.tap(50, 590);
		assertNull(g.pendingFoodB);
		// Trashed from the yellow holder, the food leaves the active list.
		assertFalse(g.activeFoods.contains(food));
		Food bob = new Food(0); // a dip's bob ends where it began
		bob.animating = true;
		int y = bob.sprite.getY();
		Graphics screen = Image.createImage(480, 640).getGraphics();
		for (int i = 0; i < 20; i++) {
			bob.draw(screen);
		}
		assertFalse(bob.animating);
		assertEquals(y, bob.sprite.getY());

		StartApp.tap(50, 370); // left on the fire it burns and breaks the stove
		StartApp.tap(300, 360);
		food = g.stoves[2].getHost();
		StartApp.tap(300, 360); // selected while it burns
		// Allows up to 300 frames for the burning food to break the stove, which isActive then
		// reports.
		for (int i = 0; i < 300 && !g.stoves[2].isActive(); i++) {
			Play.frames(1);
		}
		assertTrue(food.dead);
		Play.frames(3);
		// Three frames later the dead food has left the stove.
		assertNull(g.stoves[2].getHost());
		assertEquals("the dropped food is no longer selected", 0, g.currentMode);
		StartApp.tap(50, 590); // the trash
		StartApp.tap(300, 360); // a touch repairs it
		Play.frames(80);
		// After 80 frames the repair is done and isActive is false again.
		assertFalse(g.stoves[2].isActive());

		Play.paint();
		Play.tapButton(0); // the golden dumpling panel costs a life
		assertEquals(5, g.currentMode);
		StartApp.tap(300, 360);
		// Index 4 is the food that the golden panel places.
		assertEquals(4, g.stoves[2].getHost().getIndex());
		assertEquals(2, GameUtils.lifeCounts[0]);
		GameUtils.lifeCounts[1] = 0;
		Play.tapButton(1); // no lives left: the pause screen
		assertTrue(GameUtils.pauseScreenShown);
		GameUtils.pauseScreenShown = false;
	}
}
