/*
 * Runs the whole tutorial from title button 2. Each step is either tapped or, where it ends by
 * itself, run through frames, and guideStep is asserted after every action. step() taps and then
 * checks the step reached. frames() runs loop frames until guideStep gets to the wanted step. Both
 * read the play scene held in g, so g must be set before the first step.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.render.GameUtils;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/**
 * The tutorial (also title button 2) walks the steps of guide_big.properties, takes touches only
 * inside a step's FORCE box, and returns to the title at its end.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	GameScreen g;

	@Test
	public void buttonTwoWalksTheGuideAndReturnsToTitle() throws Exception {
		Play.launch();
		Play.tapButton(2);
		Play.until(GameScreen.class);
		g = Play.play();
		assertTrue(GameUtils.guideMode);
		Play.paint();
		step(1, 240, 300); // a tap step (PRESS=0) takes a tap anywhere
		step(1, 240, 100); // outside the plate's FORCE box: nothing
		// currentMode goes to 1 after the plate tap and back to 0 once the food is on the stove.
		assertEquals(0, g.currentMode);
		step(2, 50, 370); // the plate
		assertEquals(1, g.currentMode);
		step(3, 170, 360); // the stove
		assertNotNull(g.stoves[0].getHost());
		step(3, 170, 360); // WAIT=0: taps wait for the food
		assertEquals(0, g.currentMode);
		// Frames run until step 4, which is reached when the dish is cooked.
		frames(4); // cooked to level 2
		assertEquals(2, g.stoves[0].getHost().level);
		assertNotNull(g.customerSlots[0]); // ADDGOD 0;0
		step(5, 240, 300);
		step(6, 170, 360); // pick the food up
		step(6, 60, 200); // WAIT=2: the serve itself does not end the step
		frames(7); // the god shows its gold
		step(8, 60, 200); // collect it; ADDFOOD puts a dumpling on stove 1
		assertNotNull(g.stoves[1].getHost());
		frames(9);
		step(10, 170, 480);
		step(11, 170, 590); // into the red sauce holder
		step(11, 240, 300); // WAIT=1: taps wait for the sauce animation
		frames(12);
		// This tap is in the content area, so no panel button takes it.
		StartApp.tap(240, 300); // the last step ends the tutorial
		assertTrue(Midlet.gameScreen.getScene() instanceof MainMenu);
		assertFalse(GameUtils.guideReplayed);
		Play.tapButton(4); // the title's achievements still open after the guide
		assertTrue(Midlet.gameScreen.getScene() instanceof AchievementScreen);
	}

	/**
	 * The tap goes through StartApp, so the guide's FORCE check sees real screen coordinates.
	 */
	private void step(int expected, int x, int y) {
		StartApp.tap(x, y);
		assertEquals(expected, g.guideStep);
	}

	private void frames(int expected) {
		// The loop stops as soon as guideStep reaches the target, for at most 300 frames. A step
		// that has already gone past the target fails the assert at once.
		for (int i = 0; i < 300 && g.guideStep < expected; i++) {
			Play.frames(1);
		}
		assertEquals(expected, g.guideStep);
	}
}
