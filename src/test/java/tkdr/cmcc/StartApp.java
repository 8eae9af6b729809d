/*
 * Runs the app under Robolectric and provides static helpers that the other tests share: launch
 * starts AppActivity, screen finds its content view, wait runs posted main-thread work and
 * redraws, tap sends a touch and shot saves the last frame. FRAME and drawn are static, so a shot
 * shows whatever the most recent draw() produced, which may come from an earlier wait. The start
 * test is the replay entry point and needs the helpers in that order: launch, then waits and taps,
 * then shot.
 */
package tkdr.cmcc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import me.gall.main.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity on a 480x800 screen and replays -Dtaps: "x,y" taps the screen, "wN" waits N
 * ms. After the start and after each step it writes target/screen-NN.png and prints the scene, the
 * activities the app started, the message of a showing alert dialog; the app's log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Set by the latest launch(); screen() and the tests read its views.
	 */
	public static AppActivity activity;
	/**
	 * Every draw paints into this one frame, over the previous picture, and shot writes it out.
	 */
	private static final Bitmap FRAME = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	/**
	 * The view last drawn into FRAME. A different content view forces a redraw even when that view
	 * is not dirty.
	 */
	private static View drawn;

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		launch();
		// With no taps property, this gives one empty step, which the loop skips. Steps are
		// separated by any run of whitespace.
		String[] steps = System.getProperty("taps", "").trim().split("\\s+");
		wait(1000);
		shot(0, "start");
		for (int i = 0; i < steps.length; i++) {
			if (steps[i].isEmpty()) {
				continue;
			}
			if (steps[i].startsWith("w")) {
				wait(Integer.parseInt(steps[i].substring(1)));
			} else {
				String[] xy = steps[i].split(",");
				// A step such as "144,720" taps at that point and then waits 300 ms so that the
				// result gets drawn.
				tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
				wait(300);
			}
			// Shots are numbered by step index plus one after shot 0 for the start, so a skipped
			// empty step leaves a gap in the numbers.
			shot(i + 1, steps[i]);
		}
	}

	/** Prints what the phone shows outside the game's view: started activities, a showing dialog. */
	private static void outside() {
		Intent intent;
		// getNextStartedActivity removes each intent it returns, so every started activity is
		// printed only once.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("  started activity " + intent.getAction() + " " + intent.getData());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + shadowOf(dialog).getMessage());
		}
	}

	/** Starts the app as the phone does; an earlier launch's game loop in this JVM is ended first. */
	public static AppActivity launch() throws InterruptedException {
		// Clearing the flag and gameScreen, then sleeping 100 ms, gives the old loop time to stop
		// before the new activity starts another.
		me.gall.main.GameScreen.running = false;
		Midlet.gameScreen = null;
		Thread.sleep(100);
		// setup() takes the activity through create, start and resume, as the phone does.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		return activity;
	}

	public static View screen() {
		// The app's view is the first child of the content frame.
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Waits while the screen redraws as a phone's does: once for each time the game asked. */
	public static void wait(int ms) throws InterruptedException {
		// Wall-clock loop in 40 ms steps: each pass runs posted main-thread work, then redraws
		// only when the content view changed or is dirty. wait(300) makes about seven passes.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idle();
			if (screen() != drawn || screen().isDirty()) {
				draw();
			}
		}
	}

	/** Draws the screen into the kept frame. */
	public static void draw() {
		drawn = screen();
		drawn.draw(new android.graphics.Canvas(FRAME));
	}

	public static void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP at the same point, with UP 50 ms later in event time, then the looper runs
		// whatever the tap posted before this returns.
		screen().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		screen().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes the last-drawn frame. */
	public static void shot(int n, String step) throws Exception {
		// n = 0 gives screen-00.png. The target folder must already exist, otherwise
		// FileOutputStream throws.
		File file = new File(String.format("target/screen-%02d.png", n));
		try (FileOutputStream out = new FileOutputStream(file)) {
			FRAME.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Midlet.gameScreen must be set by now, or this line throws NullPointerException.
		System.out.println("step " + n + " (" + step + "): scene " + Midlet.gameScreen.getScene().getClass().getSimpleName() + ", " + file);
		outside();
	}
}
