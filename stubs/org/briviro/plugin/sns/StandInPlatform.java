// A plain stand-in for the social platform plug-in (a sign-in/social service) that the runtime
// hands the app: it logs what it is asked and remembers the last launch.
package org.briviro.plugin.sns;

import android.util.Log;

/**
 * Answers every platform hook by only logging under its tag; launch alone keeps state, writing its
 * param to the static lastLaunch, whose volatile write other threads see.
 */
public class StandInPlatform extends SocialNetworkPlatform {
	private static final String TAG = "StandInPlatform";

	/** The param of the last launch (LAUNCH_PARAM_NONE for none); null before any. Tests may reset it. */
	public static volatile Integer lastLaunch;

	@Override
	public String getName() {
		return TAG;
	}

	@Override
	public String getPlatformId() {
		return "standin";
	}

	@Override
	protected void init() {
		Log.d(TAG, "init");
	}

	@Override
	protected void launch(int param) {
		lastLaunch = param;
		Log.d(TAG, "launch " + param);
	}

	@Override
	public void onPause() {
		Log.d(TAG, "pause");
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "destroy");
	}

	@Override
	protected void update() {
		Log.d(TAG, "update");
	}

	@Override
	protected void updateAchievement(Achievement achievement) {
		Log.d(TAG, "achievement");
	}

	@Override
	protected void updateBilling(Billing billing) {
		Log.d(TAG, "billing");
	}

	@Override
	protected void updateChallenge(Challenge challenge) {
		Log.d(TAG, "challenge");
	}

	@Override
	protected void updateData(DataRecord dataRecord) {
		Log.d(TAG, "data");
	}

	@Override
	protected void updateSetting(Setting setting) {
		Log.d(TAG, "setting");
	}

	@Override
	protected void updateScore(Score score) {
		Log.d(TAG, "score " + score.score);
	}
}
