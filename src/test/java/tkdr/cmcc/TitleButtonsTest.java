/*
 * Launches the app and taps the MORE and ABOUT buttons on the bottom panel, as a user would. It
 * checks that MORE starts an ACTION_VIEW activity, launches the social platform with
 * LAUNCH_PARAM_NONE and logs an automatic score, and that ABOUT shows the about dialog.
 */
package tkdr.cmcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.briviro.plugin.sns.SocialNetworkPlatform;
import org.briviro.plugin.sns.StandInPlatform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Title buttons 1 (MORE) and 3 (ABOUT), tapped on the bottom panel as a user does. */
@RunWith(RobolectricTestRunner.class)
public class TitleButtonsTest {
	@Test
	public void moreOpensAddressAndLaunchesPlatformAboutShowsDialog() throws Exception {
		StartApp.launch();
		// Lets the first frames draw so the title panel is ready to take taps.
		StartApp.wait(300);
		// Cleared after the launch, so the checks below see only what the MORE tap caused.
		StandInPlatform.lastLaunch = null;
		ShadowLog.clear();

		StartApp.tap(144, 720);
		// 500 ms lets the tap's posted work and redraws finish before anything is checked.
		StartApp.wait(500);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("MORE starts an activity", intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/more"), intent.getData());
		assertEquals(Integer.valueOf(SocialNetworkPlatform.LAUNCH_PARAM_NONE), StandInPlatform.lastLaunch);
		// sns.properties sets AUTOSCORE, so the launch also submits the automatic score
		assertTrue(ShadowLog.getLogsForTag("StandInPlatform").stream().anyMatch(l -> l.msg.startsWith("score ")));

		// Same row as MORE, further right.
		StartApp.tap(336, 720);
		StartApp.wait(500);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("ABOUT shows a dialog", dialog);
		assertTrue(dialog.isShowing());
		// The dialog's text must be exactly the about_dialog string resource.
		assertEquals(StartApp.activity.getString(R.string.about_dialog), shadowOf(dialog).getMessage().toString());
	}
}
