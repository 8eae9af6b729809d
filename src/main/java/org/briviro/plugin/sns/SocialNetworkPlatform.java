/*
 * Base for a social-platform plugin. load reads the plugin config and subscribes to
 * MessageManager. consume turns incoming messages into calls on the abstract launch, init and
 * update methods that each subclass implements. The onBilling methods report payment results back
 * as messages and listener callbacks. The state these share is the one-time init flag and the
 * auto-score clock that load sets.
 */
package org.briviro.plugin.sns;

import android.os.Message;
import android.util.Log;

import com.core.base.config.PluginConfig;
import com.core.base.plugin.Plugin;

import org.briviro.core.ApplicationManager;
import org.briviro.core.MessageManager;
import org.briviro.plugin.feature.AbstractPaymentManager;

public abstract class SocialNetworkPlatform implements Plugin, MessageManager.MessageConsumer, AbstractPaymentManager.Payment {
	/**
	 * Set only after init returns, so if init throws, the next 47618 message retries it.
	 */
	private boolean initialized;

	private long startTime;

	/**
	 * Milliseconds per auto-score point; it stays 0 when AUTOSCORE is absent, which turns auto
	 * scoring off.
	 */
	private int autoScoreInterval;

	protected PluginConfig client;

	public static final int MSG_SOCIAL_PLATFORM_LAUNCH = 1013249;
	public static final int MSG_SOCIAL_PLATFORM_UPDATE = 1013250;
	public static final int MSG_SOCIAL_REQUEST_CHALLENGE = 1013251;

	public static final int LAUNCH_PARAM_NONE = -1;
	public static final int DASHBOARD = 0; // Show
											// Dashboard
	public static final int GAMEDETAIL = 1;// GameDetail
	public static final int LEADERBOARDS = 2; // Leaderboards
	public static final int ACHIEVEMENTS = 3; // Achievements

	@Override
	public abstract String getName();

	@Override
	public abstract String getPlatformId();

	@Override
	public void load(String url) {
		client = new PluginConfig(url);
		// A non-numeric AUTOSCORE makes Integer.parseInt throw NumberFormatException out of load
		// before any message is registered.
		String autoScoreInterval = client.getValue("AUTOSCORE");
		if (autoScoreInterval != null) {
			this.autoScoreInterval = Integer.parseInt(autoScoreInterval);
			startTime = System.currentTimeMillis();
		}
		MessageManager.registerMessage(MSG_SOCIAL_PLATFORM_LAUNCH, "MSG_SOCIAL_PLATFORM_LAUNCH");
		MessageManager.registerMessage(MSG_SOCIAL_PLATFORM_UPDATE, "MSG_SOCIAL_PLATFORM_UPDATE");
		MessageManager.registerMessage(61698, "MSG_PAYMENT_SUCCESS");
		MessageManager.registerMessage(61699, "MSG_PAYMENT_FAIL");
		MessageManager.addConsumer(this);
	}

	@Override
	public boolean consume(Message msg) {
		// The platform is initialized once, on the first message 47618.
		if (msg.what == 47618 && !initialized) {
			init();
			initialized = true;
		}
		// Only the three handled codes return true; any other code, 47618 included, returns false.
		boolean result = false;
		if (msg.what == MSG_SOCIAL_PLATFORM_LAUNCH) {
			Integer param = (Integer) msg.obj;
			// msg.obj must be an Integer or null; null maps to LAUNCH_PARAM_NONE (-1).
			launch(param == null ? LAUNCH_PARAM_NONE : param);
			if (this.autoScoreInterval != 0) {
				Score s = new Score();
				s.id = 1;
				// The cast applies before the division. With AUTOSCORE 1000 and 5,000 ms since
				// load, the score is 5. Each launch submits a new Score with id 1.
				s.score = (int) (System.currentTimeMillis() - startTime)
						/ autoScoreInterval;
				updateScore(s);
			}
			result = true;
		} else if (msg.what == MSG_SOCIAL_REQUEST_CHALLENGE) {
			if (msg.obj != null) {
				Challenge c = new Challenge();
				c.started = true;
				// The object must be a ChallengeListener; a null object is acknowledged without
				// creating a challenge.
				c.setListener((Challenge.ChallengeListener) msg.obj);
				updateChallenge(c);
			}
			result = true;
		} else if (msg.what == MSG_SOCIAL_PLATFORM_UPDATE) {
			if (msg.obj != null) {
				// The type tests are independent, so an object of none of these types is ignored
				// but still reported as consumed.
				if (msg.obj instanceof Score) {
					Log.d(getName(), "Update Score");
					updateScore((Score) msg.obj);
				}
				if (msg.obj instanceof Achievement) {
					Log.d(getName(), "Update Achievement");
					updateAchievement((Achievement) msg.obj);
				}
				if (msg.obj instanceof Billing) {
					Log.d(getName(), "Update Billing");
					updateBilling((Billing) msg.obj);
				}
				if (msg.obj instanceof DataRecord) {
					Log.d(getName(), "Update Data");
					updateData((DataRecord) msg.obj);
				}
				if (msg.obj instanceof Setting) {
					Log.d(getName(), "Update Setting");
					updateSetting((Setting) msg.obj);
				}
				if (msg.obj instanceof Challenge) {
					Log.d(getName(), "Update Challenge");
					if (((Challenge) msg.obj).getListener() == null)
						Log.w(getName(),
								"Challenge must have a ChallengeStateListener ! Current challenge will be skipped.");
					else updateChallenge((Challenge)msg.obj);
				}
			}
			else{
				Log.d(getName(), "Update None");
				// An update with no object asks the subclass for a general refresh.
				update();
			}
			result = true;
		}
		return result;
	}

	protected abstract void init();

	protected abstract void launch(int param);

	@Override
	public abstract void onPause();

	@Override
	public abstract void onDestroy();

	protected abstract void update();

	protected abstract void updateAchievement(Achievement achievement);

	protected abstract void updateBilling(Billing billing);

	protected abstract void updateChallenge(Challenge challenge);

	protected abstract void updateData(DataRecord dataRecord);

	protected abstract void updateSetting(Setting setting);

	protected abstract void updateScore(Score score);

	public void onBillingSuccess(Billing billing) {
		// Broadcasts success with this platform as the message object, then sends 47904 with an
		// event name and the app name, and only then calls the billing's listener.
		MessageManager.sendMessage(61698, this);
		MessageManager.sendMessage(47904, new String[] { "BillingSuccess", ApplicationManager.getAppName() });
		if (billing != null && billing.getListener() != null) {
			billing.getListener().onSuccess(billing);
		}
		Log.d(getName(), "Billing success.");
	}

	public void onBillingFail(Billing billing) {
		MessageManager.sendMessage(61699, this);
		MessageManager.sendMessage(47904, new String[] { "BillingFail", ApplicationManager.getAppName() });
		// A null billing or listener still sends both failure messages; only the callback is
		// skipped.
		if (billing != null && billing.getListener() != null)
			billing.getListener().onFail(billing);
		Log.d(getName(), "Billing fail.");
	}

	public void onBillingChange(Billing billing) {
		// Unlike success and failure, a change sends no messages and reaches only the billing's
		// listener.
		if (billing != null && billing.getListener() != null) {
			billing.getListener().onChange(billing);
			Log.d(getName(), "Billing change.");
		}
		else Log.d(getName(), "Billing change but not call back.");
	}
}
