package com.game.pause;

import me.gall.main.Midlet;

/**
 * Runs startGuide on a separate thread; the stored screen is never read.
 */
class GameStartThread extends Thread {
	private final LoadingScreen screen;
	
	GameStartThread(LoadingScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		Midlet.instance.startGuide();
	}

}
