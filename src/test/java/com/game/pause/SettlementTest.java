/*
 * Drains power to end a round, then steps the settlement panel one run() at a time. Rows come out
 * by index, the score and best score show, and a new best adds gems to GameUtils.startScoreText
 * once. Its two images lead back to the title or to a new loading screen. A second panel reads the
 * saved best back, and running it shows that an equal score gives no further gems.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.render.GameUtils;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** Power at or below zero ends the round in the settlement; best score and gems. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {
	@Test
	public void powerOutSettlesRowByRowAndKeepsBest() throws Exception {
		Play.launch();
		Play.tapButton(0);
		GameScreen g = Play.play();
		g.wallet.changePower(-400); // as an angry god's -200 does
		// At zero power the first four frames keep the play scene, and the switch to SettlePanel
		// comes on the fifth.
		Play.frames(4);
		assertSame(g, Midlet.gameScreen.getScene());
		Play.frames(1); // the fifth tick at zero
		SettlePanel s = (SettlePanel) Midlet.gameScreen.getScene();
		assertEquals(-1, s.index);
		// index starts at -1, and each run() brings out one more row.
		s.run();
		assertEquals(0, s.index);
		assertEquals(600, s.score);
		s.run();
		assertEquals(1, s.index);
		String gems = GameUtils.startScoreText;
		s.run(); // all rows out: a new best gives 1 to 3 gems, once
		s.run();
		assertEquals(600, s.highScore);
		// With the fixed dice, the new best adds exactly one gem.
		assertEquals(Integer.parseInt(gems) + 1, Integer.parseInt(GameUtils.startScoreText));
		Play.paint();
		// Each image is tapped at its centre: its top-left corner plus half its size.
		StartApp.tap(60 + s.toMenuImage.getWidth() / 2, 570 + s.toMenuImage.getHeight() / 2);
		assertTrue(Midlet.gameScreen.getScene() instanceof MainMenu);

		SettlePanel again = new SettlePanel(); // the best is read back from store OldBast
		assertEquals(600, again.highScore);
		// Four runs bring out every row again, yet the gem count is unchanged, since 600 is not
		// above the saved best.
		for (int i = 0; i < 4; i++) {
			again.run();
		}
		assertEquals(Integer.parseInt(gems) + 1, Integer.parseInt(GameUtils.startScoreText));
		Midlet.gameScreen.setScene(again);
		StartApp.tap(330 + again.regameImage.getWidth() / 2, 549 + again.regameImage.getHeight() / 2);
		// The replay image opens the loading screen with index 1, the same one TitleTapTest sees
		// for normal play.
		assertEquals(1, ((LoadingScreen) Midlet.gameScreen.getScene()).index);
	}
}
