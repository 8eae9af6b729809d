// Stand-in for the Briviro runtime's activity that hosts a J2ME MIDlet: it installs the device side
// of the J2ME stand-ins (MidpPlatform), creates the MIDlet named by the string resource g_class_name,
// drives its life cycle and loads the social platform plug-in. The MIDlet's current Displayable
// becomes the content view (javax.microedition.lcdui.Display).
package org.briviro.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.enhance.Platform;
import javax.microedition.midlet.MIDlet;

import org.briviro.plugin.sns.SocialNetworkPlatform;
import org.briviro.plugin.sns.StandInPlatform;

public class BriviroActivity extends Activity {
	private static volatile BriviroActivity host;
	private static volatile Context appContext;

	private MIDlet midlet;
	private SocialNetworkPlatform plugin;

	/** The activity hosting the MIDlet now, or null when none is. */
	public static BriviroActivity getHost() {
		return host;
	}

	/** The application, kept from the first activity on (records and volume need it). */
	public static Context getAppContext() {
		return appContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Platform.install(new MidpPlatform());
		host = this;
		appContext = getApplicationContext();
		String name = getString(getResources().getIdentifier("g_class_name", "string", getPackageName()));
		try {
			midlet = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw unchecked(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create MIDlet " + name, e);
		}
		plugin = new StandInPlatform();
		plugin.load("/plugin/sns.properties");
		MessageManager.sendMessage(47618, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		host = this;
		call("startApp");
	}

	@Override
	protected void onPause() {
		call("pauseApp");
		plugin.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		call("destroyApp", true);
		plugin.onDestroy();
		MessageManager.removeConsumer(plugin);
		if (host == this) {
			host = null;
		}
		super.onDestroy();
	}

	/** Calls a protected life-cycle method of the MIDlet; an IOException comes out wrapped. */
	private void call(String method, Object... args) {
		try {
			Method m = args.length == 0 ? MIDlet.class.getDeclaredMethod(method)
					: MIDlet.class.getDeclaredMethod(method, boolean.class);
			m.setAccessible(true);
			m.invoke(midlet, args);
		} catch (InvocationTargetException e) {
			throw unchecked(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static RuntimeException unchecked(Throwable cause) {
		if (cause instanceof RuntimeException) {
			return (RuntimeException) cause;
		}
		if (cause instanceof Error) {
			throw (Error) cause;
		}
		return new RuntimeException(cause);
	}
}
