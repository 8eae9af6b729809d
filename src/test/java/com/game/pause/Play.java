/*
 * Shared driver for the pause-package tests. launch() starts the app to the title and halts its
 * loop thread. After that the test itself moves the game on, calling the scene's run() and then
 * StartApp.draw() for each frame. launch() also swaps GameUtils' static random for a subclass with
 * a fixed nextInt(), so every random pick in a run is the same from one run to the next. Taps go
 * through StartApp.tap.
 */
package com.game.pause;

import com.game.render.GameUtils;
import com.ui.widget.ScreenHost;
import com.ui.widget.Widget;

import java.lang.reflect.Field;
import java.util.Random;

import me.gall.main.Midlet;
import tkdr.cmcc.StartApp;

/** Test driving: the game loop stopped, frames run and painted by the test, a fixed dice. */
class Play {
	/** Launches to the title and stops the loop thread, so the test runs the frames. */
	static void launch() throws Exception {
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
		// The pause gives the loop thread time to see running go false, so its frames stop before
		// the test starts running its own.
		Thread.sleep(150);
		// every randomInRange(min, max) gives min + 99 % (max + 1 - min)
		Field f = GameUtils.class.getDeclaredField("random");
		f.setAccessible(true);
		// The field is static, so passing null as the target replaces the generator for every
		// later caller in this process.
		f.set(null, new Random() {
			@Override
			public int nextInt() {
				return 198;
			}
		});
	}

	/** Taps title button i in the button panel below the content. */
	static void tapButton(int i) {
		paint();
		Widget w = (Widget) ScreenHost.getInstance().getButtonPanel().getButtons().elementAt(i);
		// Widget positions are relative to the button panel, which starts 640 pixels down the
		// screen, so 640 is added to y.
		StartApp.tap(w.getX(), 640 + w.getY()); // a widget is placed by its centre
	}

	static void paint() {
		StartApp.draw();
	}

	/** One loop frame: run the scene, then paint. */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each frame runs the scene that is showing at that moment, so a scene change takes
			// effect on the next frame.
			Midlet.gameScreen.getScene().run();
			paint();
		}
	}

	/** Runs the scene's frames (without painting) until a scene of the class shows. */
	static void until(Class<?> scene) throws InterruptedException {
		// The loop is capped at 600 runs, 50 ms apart, so a scene that never comes makes it return
		// rather than hang. Callers check the scene afterwards.
		for (int i = 0; i < 600 && !scene.isInstance(Midlet.gameScreen.getScene()); i++) {
			Midlet.gameScreen.getScene().run();
			Thread.sleep(50);
		}
	}

	static GameScreen play() {
		// This is the same play-scene object that the tests compare with the showing scene.
		return Midlet.instance.gameState;
	}
}
