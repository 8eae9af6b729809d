/*
 * Drives SocialNetworkPlatform subclasses through MessageManager as the runtime does, and checks
 * from a shared log which hook each bus message reaches and in what order. Recorder overrides
 * every hook to append "tag what" to log and the hook's argument to objects, so entry i of objects
 * belongs to entry i of log. Platforms come from load(), after which the bus reaches them, and
 * load() also records them so dropConsumers() can take them off the static bus when the test ends.
 * log and objects are static and are cleared after each test, and between the phases inside a
 * test.
 */
package org.briviro.plugin.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.briviro.core.ApplicationManager;
import org.briviro.core.MessageManager;
import org.briviro.plugin.feature.AbstractPaymentManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The social platform base driven through the message bus as the runtime drives it. */
@RunWith(RobolectricTestRunner.class)
public class SocialNetworkPlatformTest {
	/** What the platforms, the listeners and the bus saw, in order. */
	static final List<String> log = new ArrayList<String>();
	/**
	 * Holds the argument behind each log entry at the same index, or null for hooks that take none
	 * (init, launch, update).
	 */
	static final List<Object> objects = new ArrayList<Object>();
	/**
	 * Every consumer that reached the bus during this test; dropConsumers removes them all again.
	 */
	final List<MessageManager.MessageConsumer> consumers = new ArrayList<MessageManager.MessageConsumer>();

	/**
	 * A platform whose hooks only record. onPause and onDestroy record nothing, so they never
	 * appear in log.
	 */
	static class Recorder extends SocialNetworkPlatform {
		final String tag;

		Recorder(String tag) {
			this.tag = tag;
		}

		void note(String what, Object obj) {
			log.add(tag + " " + what);
			objects.add(obj);
		}

		public String getName() { return tag; }
		public String getPlatformId() { return tag; }
		protected void init() { note("init", null); }
		protected void launch(int param) { note("launch " + param, null); }
		public void onPause() { }
		public void onDestroy() { }
		protected void update() { note("update", null); }
		protected void updateAchievement(Achievement a) { note("achievement", a); }
		protected void updateBilling(Billing b) { note("billing", b); }
		protected void updateChallenge(Challenge c) { note("challenge", c); }
		protected void updateData(DataRecord d) { note("data", d); }
		protected void updateSetting(Setting s) { note("setting", s); }
		/**
		 * Adds the score's id to the entry: the automatic score reads "score 1" and a bare new
		 * Score() reads "score 0".
		 */
		protected void updateScore(Score s) { note("score " + s.id, s); }
	}

	/**
	 * Builds a Recorder, loads its config from the class path and remembers it for dropConsumers;
	 * from then on it answers bus messages.
	 */
	Recorder load(String tag, String config) {
		Recorder platform = new Recorder(tag);
		platform.load(config);
		consumers.add(platform);
		return platform;
	}

	/**
	 * MessageManager keeps its consumers statically, so a Recorder left on the bus would add
	 * entries to the next test's log.
	 */
	@After
	public void dropConsumers() {
		for (MessageManager.MessageConsumer c : consumers) {
			MessageManager.removeConsumer(c);
		}
		log.clear();
		objects.clear();
	}

	@Test
	public void initialisesOnceAndLaunchesWithAutoScoreWhenConfigured() throws Exception {
		// Both platforms are called in load order, as the expected log shows, and only auto's
		// config turns on the automatic score.
		Recorder auto = load("auto", "/plugin/sns.properties"); // AUTOSCORE=1000
		Recorder plain = load("plain", "/plugin/plain.properties");
		// Sent twice, yet each platform logs init only once, so a second 47618 does not run init
		// again.
		MessageManager.sendMessage(47618, null);
		MessageManager.sendMessage(47618, null);
		assertEquals(Arrays.asList("auto init", "plain init"), log);
		Message init = Message.obtain();
		init.what = 47618;
		// Because the platform returns false, delivery goes on to the next consumer, which is why
		// plain also logged init.
		assertFalse("47618 is never consumed", auto.consume(init));

		log.clear();
		objects.clear();
		// Sleeps past the 1000 ms AUTOSCORE interval so that the automatic score covers at least
		// one whole interval.
		Thread.sleep(1100);
		MessageManager.sendMessage(SocialNetworkPlatform.MSG_SOCIAL_PLATFORM_LAUNCH, null);
		// With null the launch param is -1, and with LEADERBOARDS it is 2. After each of its
		// launches, auto submits a score whose id is 1, before plain is called.
		MessageManager.sendMessage(SocialNetworkPlatform.MSG_SOCIAL_PLATFORM_LAUNCH, SocialNetworkPlatform.LEADERBOARDS);
		assertEquals(Arrays.asList("auto launch -1", "auto score 1", "plain launch -1",
				"auto launch 2", "auto score 1", "plain launch 2"), log);
		Score score = (Score) objects.get(1);
		// After 1100 ms slept with an interval of 1000 ms, at least one interval has passed, so
		// the value is 1 or more.
		assertTrue("a whole interval of 1000 ms has passed: " + score.score, score.score >= 1 && score.score < 60);
	}

	@Test
	public void routesUpdatesByTypeAndBuildsRequestedChallenges() {
		Recorder platform = load("p", "/plugin/plain.properties");
		// Does nothing; only its identity matters, for the assertSame checks below.
		Challenge.ChallengeListener listener = (state, c) -> { };
		Challenge listened = new Challenge();
		listened.setListener(listener);
		// One update of each kind: null goes to update(), and every other object goes to the hook
		// for its type.
		Object[] updates = { null, new Score(), new Achievement(), new Billing(), new DataRecord(), new Setting(),
				listened, new Challenge() };
		for (Object update : updates) {
			MessageManager.sendMessage(SocialNetworkPlatform.MSG_SOCIAL_PLATFORM_UPDATE, update);
		}
		// Eight updates give only seven entries, because the Challenge without a listener reaches
		// no hook, while the one with a listener reaches updateChallenge.
		assertEquals(Arrays.asList("p update", "p score 0", "p achievement", "p billing", "p data", "p setting",
				"p challenge"), log);
		// Index 0 is update's null. Indexes 1 to 6 must be the very objects that were sent, not
		// equal ones.
		for (int i = 1; i < 7; i++) {
			assertSame(updates[i], objects.get(i));
		}

		log.clear();
		objects.clear();
		// A null listener builds no challenge, so only the second request reaches updateChallenge.
		MessageManager.sendMessage(SocialNetworkPlatform.MSG_SOCIAL_REQUEST_CHALLENGE, null);
		MessageManager.sendMessage(SocialNetworkPlatform.MSG_SOCIAL_REQUEST_CHALLENGE, listener);
		assertEquals(Arrays.asList("p challenge"), log);
		// The platform built this Challenge itself: it is already started and carries the listener
		// that was sent as the message object.
		Challenge requested = (Challenge) objects.get(0);
		assertTrue(requested.started);
		assertSame(listener, requested.getListener());

		// consume() claims the challenge request but declines an unrelated what, which leaves that
		// message for other consumers.
		Message msg = Message.obtain();
		msg.what = SocialNetworkPlatform.MSG_SOCIAL_REQUEST_CHALLENGE;
		assertTrue(platform.consume(msg));
		msg.what = 1;
		assertFalse(platform.consume(msg));
	}

	@Test
	public void billingResultsGoOnTheBusBeforeTheListener() {
		// The Recorder is used only through its Payment interface.
		AbstractPaymentManager.Payment payment = load("p", "/plugin/plain.properties");
		// Records only the three whats under test and returns false, so it never stops delivery to
		// other consumers.
		MessageManager.MessageConsumer bus = msg -> {
			if (msg.what == 61698 || msg.what == 61699 || msg.what == 47904) {
				log.add("bus " + msg.what);
				objects.add(msg.obj);
			}
			return false;
		};
		MessageManager.addConsumer(bus);
		// Added so that dropConsumers also takes this consumer off the bus.
		consumers.add(bus);
		Billing billing = new Billing();
		billing.setListener(new Billing.BillingListener() {
			public void onSuccess(Billing b) { log.add("success"); objects.add(b); }
			public void onFail(Billing b) { log.add("fail"); objects.add(b); }
			public void onChange(Billing b) { log.add("change"); objects.add(b); }
		});

		// As the log below shows, success puts 61698 on the bus with the payment as obj, then
		// 47904 with a {"BillingSuccess", app name} array, and only then calls the listener. Fail
		// does the same with 61699 and "BillingFail", and change only calls the listener.
		payment.onBillingSuccess(billing);
		payment.onBillingFail(billing);
		payment.onBillingChange(billing);
		assertEquals(Arrays.asList("bus 61698", "bus 47904", "success", "bus 61699", "bus 47904", "fail", "change"), log);
		// objects 0 to 6 line up with the seven log entries asserted above.
		assertSame(payment, objects.get(0));
		assertArrayEquals(new String[] { "BillingSuccess", ApplicationManager.getAppName() }, (String[]) objects.get(1));
		assertSame(billing, objects.get(2));
		assertSame(payment, objects.get(3));
		assertArrayEquals(new String[] { "BillingFail", ApplicationManager.getAppName() }, (String[]) objects.get(4));
		assertSame(billing, objects.get(5));
		assertSame(billing, objects.get(6));

		// Without a listener, neither result throws.
		log.clear();
		payment.onBillingSuccess(new Billing());
		payment.onBillingChange(new Billing());
		assertEquals("without a listener success is still broadcast, change is not", Arrays.asList("bus 61698", "bus 47904"), log);
	}
}
