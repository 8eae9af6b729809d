/*
 * Exercises AchievementManager through the running app. A play session meets a gem target, the
 * title screen pages through achievements, and each kind's counter is brought to one short of its
 * target and then past it. Saved progress is read straight from the record store, one store per
 * achievement index, to check the field layout. The tests also check that reloading keeps the
 * unlocked state without paying the reward twice.
 */
package com.game.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.core.play.Achievement;
import com.game.core.play.AchievementManager;
import com.game.render.GameUtils;
import com.game.render.Toast;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** Achievements counted in play, rewarded, saved, and shown from title button 4. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	/**
	 * Resets gems to 100, launches, stops the loop and taps PLAY, then returns the play state.
	 */
	static GameScreen play() throws Exception {
		GameUtils.startScoreText = "100";
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
		Thread.sleep(100);
		StartApp.tap(48, 720); // PLAY
		return Midlet.instance.gameState;
	}

	static DataInputStream record(int index) throws Exception {
		// false: the store must already exist; record 1 is read and the store closed before the
		// stream is returned.
		RecordStore store = RecordStore.openRecordStore("charcoal_Achievement_" + index, false);
		byte[] data = store.getRecord(1);
		store.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	@Test
	public void unlocksInPlayWithToastAndGemsAndIsKeptAcrossLaunches() throws Exception {
		GameScreen play = play();
		Achievement gems = Midlet.instance.achievementManager.getByType(AchievementManager.ZS)[0];
		int toasts = Toast.items.size();
		// Setting the gems to the target lets one run meet it.
		GameUtils.startScoreText = gems.target + "";
		play.run();
		assertEquals(toasts + 1, Toast.items.size());
		new Toast(); // a second Toast empties both queues
		assertEquals(Toast.items.size(), Toast.types.size());
		// The reward is added to the gems: target plus baseReward.
		assertEquals(gems.target + gems.baseReward + "", GameUtils.startScoreText);

		StartApp.launch();
		// Looked up again by index from the manager that the relaunch loaded.
		gems = Midlet.instance.achievementManager.achievements[gems.index];
		assertEquals(1, gems.awarded);
		assertTrue(gems.unlocked);
	}

	@Test
	public void titleButton4PagesThroughAchievementsAndGoesBack() throws Exception {
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
		Thread.sleep(100);
		StartApp.tap(432, 720);
		AchievementScreen screen = (AchievementScreen) Midlet.gameScreen.getScene();
		PauseScreenTest.paint(1);
		StartApp.tap(440, 600); // right arrow
		assertEquals(1, screen.page);
		StartApp.tap(268, 130); // third of the page: achievement 6
		assertEquals(2, screen.selectedIndex);
		PauseScreenTest.paint(1);
		StartApp.tap(440, 600);
		StartApp.tap(440, 600); // the last page stays
		assertEquals(2, screen.page);
		// Changing page resets the selection to 0.
		assertEquals(0, screen.selectedIndex);
		StartApp.tap(374, 130); // slot 4 of a page of two
		assertEquals(0, screen.selectedIndex);
		StartApp.tap(40, 600); // left arrow
		assertEquals(1, screen.page);
		PauseScreenTest.paint(1);
		StartApp.tap(50, 25);
		assertTrue(Midlet.gameScreen.getScene() instanceof MainMenu);
	}

	@Test
	public void kindsUnlockOnTheirOwnCountsAndSaveTheirLayout() throws Exception {
		GameScreen play = play();
		AchievementManager world = Midlet.instance.achievementManager;
		Achievement serve = world.getByType(AchievementManager.GOD)[0];
		Achievement food = world.getByType(AchievementManager.FOOD)[0];
		Achievement gold = world.getByType(AchievementManager.GOLD)[0];
		Achievement combo = world.getByType(AchievementManager.ZAN)[0];
		Achievement time = world.getByType(AchievementManager.TIME)[0];
		// Each counter is driven to one short of its target: target - 1 serves and ticks, target -
		// 1 gold, and a combo count of target * 100 - 1.
		int serves = serve.target, foods = food.foodCounts[0], ticks = time.target;
		for (int i = 1; i < serves; i++) {
			serve.consumeTarget();
		}
		for (int i = 0; i < foods; i++) {
			food.consumeFood(0);
		}
		play.wallet.score = gold.target - 1 + "";
		play.wallet.comboCount = combo.target * 100 - 1;
		for (int i = 1; i < ticks; i++) {
			world.run();
		}
		assertFalse(serve.unlocked || food.unlocked || gold.unlocked || combo.unlocked || time.unlocked);
		DataInputStream saved = record(food.index); // awarded, reward, food counts, unlocked
		assertEquals(0, saved.readInt());
		assertEquals(food.baseReward, saved.readInt());
		// After foods calls to consumeFood(0), the first count reads 0 while the second still
		// equals foods; the same number of consumeFood(1) calls below completes it.
		assertEquals(0, saved.readInt());
		assertEquals(foods, saved.readInt());
		assertFalse(saved.readBoolean());

		// One more step of each kind reaches every target in the same run.
		serve.consumeTarget();
		for (int i = 0; i < foods; i++) {
			food.consumeFood(1);
		}
		play.wallet.score = gold.target + "";
		play.wallet.comboCount++;
		world.run();
		assertTrue(serve.unlocked && food.unlocked && gold.unlocked && combo.unlocked && time.unlocked);
		// The gems after all five rewards, compared again after the reload.
		String gems = GameUtils.startScoreText;
		saved = record(serve.index); // awarded, reward, target, unlocked
		assertEquals(1, saved.readInt());
		// Once awarded, the saved reward and target both read 0, and nothing follows the unlocked
		// flag.
		assertEquals(0, saved.readInt());
		assertEquals(0, saved.readInt());
		assertTrue(saved.readBoolean());
		assertEquals(0, saved.available());

		world = new AchievementManager(); // as the next round loads them
		assertTrue(world.achievements[serve.index].unlocked);
		world.run();
		assertEquals("no second reward", gems, GameUtils.startScoreText);
	}
}
