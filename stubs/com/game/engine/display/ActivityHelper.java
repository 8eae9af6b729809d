// Stand-in for the runtime's bridge from a MIDlet to the Android activity that hosts it.
package com.game.engine.display;

import android.app.Activity;

import javax.microedition.midlet.MIDlet;

import org.briviro.core.BriviroActivity;

public final class ActivityHelper {
	private ActivityHelper() {
	}

	/** The activity hosting the MIDlet (there is one at a time), or null when none is. */
	public static Activity getActivity(MIDlet midlet) {
		return BriviroActivity.getHost();
	}
}
