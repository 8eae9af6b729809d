/*
 * Starts the app with StartApp.launch and checks that it opens on MainMenu with a five-button
 * TitlePanel and a drawn background. It then saves some GameUtils fields, overwrites them and
 * launches again, checking that the saved values come back.
 */
package tkdr.cmcc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.game.pause.MainMenu;
import com.game.pause.TitlePanel;
import com.game.render.GameUtils;
import com.ui.widget.ScreenHost;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts to its title screen and loads the saved progress of store sb. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void startsToTitleAndLoadsSavedProgress() throws Exception {
		StartApp.launch();
		assertTrue(Midlet.gameScreen.getScene() instanceof MainMenu);
		TitlePanel buttons = (TitlePanel) ScreenHost.getInstance().getButtonPanel();
		assertEquals(5, buttons.getButtons().size());
		// A new ARGB bitmap is all zeros, so a nonzero pixel at (10, 10) shows that the screen
		// drew there.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		StartApp.screen().draw(new android.graphics.Canvas(bitmap));
		assertTrue("title background drawn", bitmap.getPixel(10, 10) != 0);

		GameUtils.startScoreText = "250";
		GameUtils.keyHeld = true;
		GameUtils.lifeCounts = new int[] { 1, 2, 3, 4 };
		// save() stores the current values. Overwriting them afterwards makes sure the later
		// asserts read what the relaunch loaded, not what was left in memory.
		Midlet.instance.save();
		GameUtils.startScoreText = "100";
		GameUtils.keyHeld = false;
		GameUtils.lifeCounts = new int[] { 3, 3, 3, 3 };
		// launch() first ends the running game loop, so this second start reads the save afresh.
		StartApp.launch();
		assertEquals("250", GameUtils.startScoreText);
		assertTrue(GameUtils.keyHeld);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, GameUtils.lifeCounts);
	}
}
