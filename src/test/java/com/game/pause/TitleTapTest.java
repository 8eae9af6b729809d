/*
 * Taps the title in two launches. The first tap ever shows the loading screen with index 0 and a
 * FAQ tip, then the tutorial play scene. The relaunch reads the first-run flag back from its
 * store, so the tap goes straight to index 1 and normal play at level 2.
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

/** The first title tap ever runs the tutorial through the loading screen; later taps play. */
@RunWith(RobolectricTestRunner.class)
public class TitleTapTest {
	@Test
	public void firstTapRunsTutorialLaterTapsPlay() throws Exception {
		Play.launch();
		// (240, 300) is in the content area above the button panel, not on a panel button.
		StartApp.tap(240, 300);
		LoadingScreen loading = (LoadingScreen) Midlet.gameScreen.getScene();
		assertEquals(0, loading.index);
		assertNotNull(loading.question); // a FAQ tip
		// firstRun is already cleared when the loading screen shows, before the tutorial is
		// reached. That is why the relaunch below skips the tutorial.
		assertFalse(((MainMenu) Midlet.gameScreen.mainMenu).firstRun);
		Play.until(GameScreen.class);
		assertTrue(GameUtils.guideMode);
		assertEquals(0, Play.play().guideStep);

		Play.launch(); // the flag of store first is read back
		StartApp.tap(240, 300);
		assertEquals(1, ((LoadingScreen) Midlet.gameScreen.getScene()).index);
		Play.until(GameScreen.class);
		assertFalse(GameUtils.guideMode);
		assertEquals(2, GameUtils.level);
	}
}
