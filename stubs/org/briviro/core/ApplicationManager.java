// Stand-in for the Briviro runtime's application facts.
package org.briviro.core;

import android.content.Context;

public final class ApplicationManager {
	private ApplicationManager() {
	}

	/** The app_name string, or the package name when there is none; null before any activity. */
	public static String getAppName() {
		Context context = BriviroActivity.getHost();
		if (context == null) {
			context = BriviroActivity.getAppContext();
		}
		if (context == null) {
			return null;
		}
		int id = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
		return id != 0 ? context.getString(id) : context.getPackageName();
	}
}
