// Stand-in for the runtime's plug-in contract.
package com.core.base.plugin;

public interface Plugin {
	String getName();

	String getPlatformId();

	/** url: the plug-in's config on the class path. */
	void load(String url);

	void onPause();

	void onDestroy();
}
