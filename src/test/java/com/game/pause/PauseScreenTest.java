/*
 * Opens the pause screen over play through taps and checks its purchases. Gem prices come from
 * play.foodJewels indexed by the current tier, and tiers live in GameUtils.slotCounts. SMS
 * purchases grant lives or power only when SmsConnection.deliver is true; joinSms waits for the
 * sending threads before results are read. paint renders frames into a bitmap so that sliding
 * panels finish before a tap.
 */
package com.game.pause;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.game.render.GameUtils;
import com.ui.widget.ScreenHost;

import me.gall.main.Midlet;

import org.briviro.core.SmsConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** The pause screen (plate upgrades, SMS lives and power, the fire button, back). */
@RunWith(RobolectricTestRunner.class)
public class PauseScreenTest {
	/**
	 * Buy and cancel button positions in the upgrade dialog.
	 */
	static final int BUY_X = 200, CANCEL_X = 400, BUTTON_Y = 140;

	/** Starts the app, stops its loop, taps PLAY then the pause button. */
	static GameScreen openPause() throws Exception {
		GameUtils.startScoreText = "100"; // the game's statics outlive a test method
		GameUtils.lifeCounts = new int[] { 3, 3, 3, 3 };
		GameUtils.keyHeld = false;
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
		Thread.sleep(100);
		StartApp.tap(48, 720);
		GameScreen play = Midlet.instance.gameState;
		StartApp.tap(420, 600);
		assertTrue(GameUtils.pauseScreenShown);
		return play;
	}

	static void paint(int times) {
		// One 480 by 800 bitmap is reused for every frame.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < times; i++) {
			StartApp.screen().draw(new android.graphics.Canvas(bitmap));
		}
	}

	/** Waits for the SMS sending threads the taps started. */
	static void joinSms() throws InterruptedException {
		// Threads are matched by class name and each is waited on for up to 5 seconds; one that
		// has already ended returns at once.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals("com.a.a.bz.SmsSendThread")) {
				t.join(5000);
			}
		}
	}

	@After
	public void undeliver() {
		// Later tests start with undelivered SMS.
		SmsConnection.deliver = false;
	}

	@Test
	public void upgradesAPlateWithGemsAndGoesBackToPlay() throws Exception {
		GameScreen play = openPause();
		// While paused, the host's button panel is the pause panel; going back restores gamePanel.
		assertSame(play.pauseScreen.pausePanel, ScreenHost.getInstance().getButtonPanel());
		StartApp.tap(100, 330); // plate 0
		paint(5);
		StartApp.tap(BUY_X, BUTTON_Y);
		// Buying plate 0's first tier costs foodJewels[0] gems: 100 - foodJewels[0].
		assertEquals(100 - play.foodJewels[0] + "", GameUtils.startScoreText);
		assertEquals(1, GameUtils.slotCounts[0]);
		assertEquals(1, play.foodPanels[0].getAction());
		GameUtils.startScoreText = "0";
		// Zeroing the gems and then loading shows that the purchase was saved.
		Midlet.instance.load();
		assertEquals("gems saved", 100 - play.foodJewels[0] + "", GameUtils.startScoreText);

		StartApp.tap(CANCEL_X, BUTTON_Y);
		paint(5);
		StartApp.tap(50, 25); // back
		assertFalse(GameUtils.pauseScreenShown);
		play.run();
		assertSame(play, Midlet.gameScreen.getScene());
		assertSame(play.gamePanel, ScreenHost.getInstance().getButtonPanel());
		assertEquals("the plate shows tier 2 in play", 1, play.foodPanels[0].getAction());
	}

	@Test
	public void unpaidSmsPurchasesGrantNothing() throws Exception {
		GameScreen play = openPause();
		play.wallet.power = play.wallet.maxPower / 2;
		for (int i = 0; i < 4; i++) {
			StartApp.tap(60 + 115 * i, 220); // the four shop panels send at once
		}
		StartApp.tap(400, 615); // add power
		joinSms();
		assertArrayEquals(new int[] { 3, 3, 3, 3 }, GameUtils.lifeCounts);
		assertEquals("100", GameUtils.startScoreText);
		// Without delivery, the lives, the gems and the halved power all stay as they were.
		assertEquals(play.wallet.maxPower / 2, play.wallet.power);

		SmsConnection.deliver = true; // paid: the same tap grants 3 lives
		StartApp.tap(175, 220);
		joinSms();
		// Panel 1 gains 3 lives, going from 3 to 6.
		assertArrayEquals(new int[] { 3, 6, 3, 3 }, GameUtils.lifeCounts);
	}

	@Test
	public void gemPurchasesRefusedWhenShortAtTheLastTierOrLocked() throws Exception {
		GameScreen play = openPause();
		StartApp.tap(100, 445); // plate 1
		paint(5);
		GameUtils.startScoreText = play.foodJewels[0] - 1 + "";
		StartApp.tap(BUY_X, BUTTON_Y);
		// One gem short: nothing is spent and the tier stays 0.
		assertEquals(play.foodJewels[0] - 1 + "", GameUtils.startScoreText);
		assertEquals(0, GameUtils.slotCounts[1]);

		int last = play.foodPanels[1].getActionCount() - 1;
		// From one below the last tier, a buy costs foodJewels[last - 1] and reaches last.
		GameUtils.slotCounts[1] = last - 1;
		GameUtils.startScoreText = "1000";
		StartApp.tap(BUY_X, BUTTON_Y);
		assertEquals(1000 - play.foodJewels[last - 1] + "", GameUtils.startScoreText);
		assertEquals(last, GameUtils.slotCounts[1]);
		StartApp.tap(BUY_X, BUTTON_Y);
		assertEquals("no buy past the last tier", 1000 - play.foodJewels[last - 1] + "", GameUtils.startScoreText);
		assertEquals(last, GameUtils.slotCounts[1]);
		StartApp.tap(CANCEL_X, BUTTON_Y);

		// the fire button: its info until every plate is at tier 4, then 4500 gold for 100 gems
		GameUtils.startScoreText = "250";
		GameUtils.slotCounts = new int[] { 4, 4, 4, 3 };
		StartApp.tap(230, 570);
		// With plate 3 at tier 3, the fire button shows info, and buy there spends nothing.
		assertEquals(play.pauseScreen.modeInfo, play.pauseScreen.index);
		paint(5);
		StartApp.tap(BUY_X, BUTTON_Y);
		assertEquals("250", GameUtils.startScoreText);

		GameUtils.slotCounts[3] = 4;
		StartApp.tap(230, 570);
		assertEquals(play.pauseScreen.modeBuyCoins, play.pauseScreen.index);
		String gold = play.wallet.score;
		StartApp.tap(BUY_X, BUTTON_Y);
		// 100 gems are spent, 250 - 100 = 150, and 4500 gold is added.
		assertEquals("150", GameUtils.startScoreText);
		assertEquals(Integer.parseInt(gold) + 4500 + "", play.wallet.score);
		GameUtils.startScoreText = "99";
		StartApp.tap(BUY_X, BUTTON_Y);
		// With 99 gems the coin buy is refused, and gems and gold are unchanged.
		assertEquals("99", GameUtils.startScoreText);
		assertEquals(Integer.parseInt(gold) + 4500 + "", play.wallet.score);
	}
}
