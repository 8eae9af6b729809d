// Stand-in for the runtime's plug-in config: a KEY=value file on the class path.
package com.core.base.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.enhance.MIDPHelper;

public class PluginConfig {
	private final Map<String, String> values = new HashMap<String, String>();

	/** A missing file gives an empty config. */
	public PluginConfig(String url) {
		InputStream in = MIDPHelper.c(PluginConfig.class, url);
		if (in == null) {
			return;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				int eq = line.indexOf('=');
				if (eq > 0) {
					values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The value of key, or null when absent. */
	public String getValue(String key) {
		return values.get(key);
	}
}
