/*
 * Opens the options panel over play by tapping the top-right strip. It checks the panel's three
 * toggles, the way back to play, restart through the loading screen, and the confirm dialog before
 * going to the title. openOptions leaves the panel fully slid in, so taps land on its buttons.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.render.GameUtils;

import javax.microedition.lcdui.Image;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** The options panel over play (top-right strip). */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	static GameScreen openOptions() throws Exception {
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
		Thread.sleep(100);
		StartApp.tap(48, 720); // PLAY
		StartApp.tap(450, 15);
		assertTrue(GameUtils.optionsShown);
		PauseScreenTest.paint(4); // slides down 70 px a paint
		return Midlet.instance.gameState;
	}

	@Test
	public void togglesSoundVibrationEffectsAndGoesBackToPlay() throws Exception {
		GameScreen play = openOptions();
		boolean music = GameUtils.musicOn, vibration = GameUtils.vibrationOn, effects = GameUtils.soundEffectsOn;
		// The music, vibration and effects toggles sit side by side in one row.
		StartApp.tap(80, 100);
		StartApp.tap(240, 100);
		StartApp.tap(400, 100);
		assertEquals(!music, GameUtils.musicOn);
		assertEquals(!vibration, GameUtils.vibrationOn);
		assertEquals(!effects, GameUtils.soundEffectsOn);

		StartApp.tap(240, 220); // back to play
		PauseScreenTest.paint(4);
		assertFalse(GameUtils.optionsShown);
		// One run of play after the panel has closed drops the options screen.
		play.run();
		assertNull(play.optionsScreen);
		assertSame(play, Midlet.gameScreen.getScene());

		OptionPanel hidden = new OptionPanel(); // closing at rest above the view
		GameUtils.optionsShown = true;
		hidden.paint(Image.createImage(480, 640).getGraphics());
		assertFalse("a paint at rest clears the flag", GameUtils.optionsShown);
	}

	@Test
	public void restartsAndGoesToTitleOnlyAfterConfirm() throws Exception {
		GameScreen play = openOptions();
		StartApp.tap(80, 220); // restart through the loading screen
		assertTrue(Midlet.gameScreen.getScene() instanceof LoadingScreen);
		// Six runs of the loading scene, then up to 400 waits of 50 ms for play to return.
		for (int i = 0; i < 6; i++) {
			Midlet.gameScreen.getScene().run();
		}
		for (int i = 0; i < 400 && !(Midlet.gameScreen.getScene() instanceof GameScreen); i++) {
			StartApp.wait(50);
		}
		// Restart builds a new play state instead of reusing the old one.
		assertNotSame(play, Midlet.instance.gameState);
		assertSame(Midlet.instance.gameState, Midlet.gameScreen.getScene());
		assertFalse(GameUtils.optionsShown);

		play = Midlet.instance.gameState;
		StartApp.tap(450, 15);
		StartApp.tap(400, 220); // to title, while the panel still slides: ignored
		assertFalse(play.optionsScreen.showConfirm);
		PauseScreenTest.paint(4);
		StartApp.tap(400, 220);
		// Once the panel has slid in, the title button opens the confirm dialog.
		assertTrue(play.optionsScreen.showConfirm);
		StartApp.tap(240, 220); // back to play, outside the dialog: ignored
		assertTrue(play.optionsScreen.showConfirm);
		assertFalse(play.optionsScreen.closing);
		// No closes the dialog and stays in the same play.
		StartApp.tap(315, 345); // no
		assertFalse(play.optionsScreen.showConfirm);
		assertSame(play, Midlet.gameScreen.getScene());
		StartApp.tap(400, 220);
		// Yes goes to the main menu.
		StartApp.tap(165, 345); // yes
		assertTrue(Midlet.gameScreen.getScene() instanceof MainMenu);
	}
}
