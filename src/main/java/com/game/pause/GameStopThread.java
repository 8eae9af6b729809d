/*
 * Runs the midlet's startLevel on a separate thread once started.
 */
package com.game.pause;

import me.gall.main.Midlet;

class GameStopThread extends Thread {
	
	private final LoadingScreen screen;
	
	GameStopThread(LoadingScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		Midlet.instance.startLevel();
	}

}
