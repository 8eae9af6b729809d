/*
 * Opens the shop through the pause screen's free button and checks the daily free gems and the
 * item buttons. ExpiryDate keeps the saved date in its static dateArray, so each test clears that
 * cache to make the next check read the "date" record store again. The first test starts with no
 * saved date; it sees the gift given only once and the items leave everything unchanged. The
 * second writes yesterday's date in the saved layout, then sees the gift given and both gift and
 * date kept across a relaunch.
 */
package com.game.pause;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.core.play.ExpiryDate;
import com.game.render.GameUtils;
import com.ui.widget.ScreenHost;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

import javax.microedition.rms.RecordStore;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** The shop behind the pause screen's free button. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	static ShopScreen openShop() throws Exception {
		GameScreen play = PauseScreenTest.openPause();
		// The free button sits at (100, 595) on the pause screen.
		StartApp.tap(100, 595); // free
		assertTrue(Midlet.gameScreen.getScene() instanceof ShopScreen);
		PauseScreenTest.paint(1);
		return (ShopScreen) Midlet.gameScreen.getScene();
	}

	/** A new process reads the saved date again: the check caches it. */
	static void forgetCachedDate() throws Exception {
		java.lang.reflect.Field cache = ExpiryDate.class.getDeclaredField("dateArray");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	@Test
	public void givesTheFreeGemsOnceSendsItemsUnpaidAndGoesBack() throws Exception {
		forgetCachedDate(); // no saved date yet
		ShopScreen shop = openShop();
		StartApp.tap(240, 225);
		// The gift adds itemNums[0] gems to a count of 100. startScoreText holds that count as a
		// string.
		assertEquals(100 + shop.itemNums[0] + "", GameUtils.startScoreText);
		// A second tap on the same day leaves the count unchanged.
		StartApp.tap(240, 225);
		assertEquals(100 + shop.itemNums[0] + "", GameUtils.startScoreText);

		StartApp.tap(100, 400); // item 5: every plate to the top tier
		StartApp.tap(350, 400); // item 6: top tier every round
		// Once the purchase requests finish, slotCounts is still all zero and keyHeld is still
		// false, so neither item took effect.
		PauseScreenTest.joinSms();
		assertArrayEquals(new int[4], GameUtils.slotCounts);
		assertFalse(GameUtils.keyHeld);
		assertEquals(100 + shop.itemNums[0] + "", GameUtils.startScoreText);

		StartApp.tap(50, 25); // back
		GameScreen play = Midlet.instance.gameState;
		assertSame(play, Midlet.gameScreen.getScene());
		assertTrue(GameUtils.pauseScreenShown);
		// Back returns to the same play scene, with the pause screen showing and its panel as the
		// host's button panel.
		assertSame(play.pauseScreen.pausePanel, ScreenHost.getInstance().getButtonPanel());
	}

	@Test
	public void dailyGiftOnlyOnADayAfterTheSavedDate() throws Exception {
		Calendar now = ExpiryDate.calendar;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("" + now.get(Calendar.YEAR)); // the layout saveDate writes
		out.writeUTF("" + now.get(Calendar.MONTH));
		// The day is one before today, so today counts as a new day for the gift.
		out.writeUTF("" + (now.get(Calendar.DAY_OF_MONTH) - 1));
		RecordStore store = RecordStore.openRecordStore("date", true);
		store.addRecord(bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();
		forgetCachedDate();
		ShopScreen shop = openShop();
		StartApp.tap(240, 225);
		assertEquals(100 + shop.itemNums[0] + "", GameUtils.startScoreText);

		forgetCachedDate();
		// After the cache is cleared, a relaunch reads both the gem count and the date back from
		// storage.
		StartApp.launch();
		assertEquals("the gift and its date are saved", 100 + shop.itemNums[0] + "", GameUtils.startScoreText);
		// isExpired is false because the date was saved along with the gift.
		assertFalse(ExpiryDate.isExpired());
	}
}
