/*
 * Checks sound and vibration against Robolectric's shadow services. The music volume is set before
 * launch so the game loop finds sound on. Music and effect players are then followed through a
 * title tap, a looping effect and hideNotify. Vibration is tried with its GameUtils option off and
 * then on, and read back from the shadow Vibrator.
 */
package me.gall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.game.render.GameUtils;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tkdr.cmcc.StartApp;

/** Music and effects through the player, vibration while its option is on. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Test
	public void musicEffectsAndVibration() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// A music volume of 5 is set before launch, because the sound state is read only as the
		// loop starts.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		StartApp.launch();
		StartApp.wait(500); // the loop reads the sound state as it starts
		GameScreen.running = false;
		assertTrue(GameUtils.soundEffectsOn);
		assertEquals(Player.STARTED, Midlet.gameScreen.player.getState());
		// The player in effect slot 5 is kept so it can be compared after the tap.
		Player loaded = Midlet.gameScreen.effectPlayers[5];
		StartApp.tap(240, 300); // the title tap's effect starts over in a fresh player
		// The old player is closed, and a new one takes slot 5.
		assertEquals(Player.CLOSED, loaded.getState());
		assertTrue(Midlet.gameScreen.effectPlayers[5] != loaded);
		// Effect 0 with -1, the cooking loop, is started on its own player.
		Midlet.gameScreen.playEffect(0, -1); // the cooking loop
		assertEquals(Player.STARTED, Midlet.gameScreen.effectPlayers[0].getState());
		Midlet.gameScreen.hideNotify(); // leaving the game stops music and effects
		assertFalse(Midlet.gameScreen.player.getState() == Player.STARTED);
		assertFalse(Midlet.gameScreen.effectPlayers[0].getState() == Player.STARTED);

		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// vibrate() checks the option first, and with it off the shadow shows no vibration.
		GameUtils.vibrationOn = false;
		Midlet.vibrate();
		assertFalse(shadowOf(vibrator).isVibrating());
		GameUtils.vibrationOn = true;
		Midlet.vibrate();
		assertTrue(shadowOf(vibrator).isVibrating());
		// The vibration lasts 100 ms.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}
}
