/*
 * Tests PaymentManager against the classpath payment.properties, with SmsConnection.deliver
 * deciding whether an SMS payment succeeds. fresh drops the singleton so each getInstance rereads
 * the config and saved records, which is how restoring is checked. withConfig swaps the file's
 * contents around a body and always puts the old bytes back. The @After hook resets delivery and
 * the singleton for the next test.
 */
package com.game.core.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.game.render.GameUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import me.gall.main.Midlet;

import org.briviro.core.SmsConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** SMS payment items from payment.properties, their use limits and saved records. */
@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
	/**
	 * Receives one line per listener callback; pay waits on it.
	 */
	private final BlockingQueue<String> heard = new ArrayBlockingQueue<String>(10);

	@Before
	public void start() throws Exception {
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
	}

	@After
	public void reset() {
		SmsConnection.deliver = false;
		// Without this, a later test's getInstance would return the manager built here.
		PaymentManager.instance = null;
	}

	private PaymentManager fresh() throws Exception {
		PaymentManager.instance = null;
		PaymentManager manager = PaymentManager.getInstance();
		manager.setListener(new PaymentListener() {
			public void onPaySuccess(PaymentItem item) { heard.add("paid " + item.getName()); }
			public void onPayFailure(PaymentItem item) { heard.add("failed " + item.getName()); }
		});
		return manager;
	}

	private String pay(PaymentItem item) throws InterruptedException {
		item.send();
		// Waits up to 10 seconds for a callback and returns null on timeout, so a missing callback
		// shows up as a failed string match.
		return heard.poll(10, TimeUnit.SECONDS);
	}

	/** Runs body with payment.properties replaced by text (null: no file), then puts it back. */
	private void withConfig(String text, Runnable body) throws Exception {
		File file = new File(getClass().getClassLoader().getResource("payment/payment.properties").toURI());
		byte[] original = Files.readAllBytes(file.toPath());
		try {
			// A null text removes the file so that the missing-file case can be tested.
			if (text == null) file.delete(); else Files.write(file.toPath(), text.getBytes("UTF-8"));
			body.run();
		} finally {
			// Runs even when the body fails; Files.write recreates a deleted file.
			Files.write(file.toPath(), original);
		}
	}

	@Test
	public void smsItemPaysOnlyWhenDeliveredAndIsRestored() throws Exception {
		PaymentManager manager = fresh();
		PaymentItem lives = manager.getItem(0);
		assertEquals("golden dumpling lives", lives.getName());
		assertEquals("failed golden dumpling lives", pay(lives));
		// A failed payment adds nothing to the total.
		assertEquals(0, PaymentManager.totalAmount());

		SmsConnection.deliver = true;
		assertEquals("paid golden dumpling lives", pay(lives));
		assertEquals(2, lives.getTotalAmount());
		assertTrue(lives.hasRemaining());

		// A new manager reads back the saved record: one payment at price 2 gives a total of 2.
		PaymentItem restored = fresh().getItem(0);
		assertEquals(2, restored.getTotalAmount());
		assertEquals(2, restored.getPrice());
		assertEquals("three more lives for the golden dumpling", restored.getContext());

		GameUtils.scrollOffset = 5;
		Midlet.instance.dataStore.update(0);
		assertEquals("需4元,发送1条短信,4元/条(不含通讯费)是否发送", Midlet.instance.dataStore.getMessage());
	}

	/**
	 * Item a costs 3 and may be paid twice; item b costs 1 and has no PAYTIMES.
	 */
	private static final String LIMITED = "NUM=2\n<index0>\nTYPE=SMS\nPORT=1\nCODE=A\nNAME=a\nPRICE=3\nPAYTIMES=2\n"
			+ "CONTEXT=x\n</index0>\n<index1>\nTYPE=SMS\nPORT=1\nCODE=B\nNAME=b\nPRICE=1\nCONTEXT=y\n</index1>\n";

	@Test
	public void payTimesLimitUsesAndRestoredRecordsKeepTheCount() throws Exception {
		withConfig(LIMITED, new Runnable() {
			public void run() {
				try {
					PaymentManager manager = fresh();
					PaymentItem a = manager.getItem(0), b = manager.getItem(1);
					assertEquals(2, a.getRemaining());
					assertEquals("no PAYTIMES: unlimited", -1, b.getRemaining());
					SmsConnection.deliver = true;
					assertEquals("paid a", pay(a));
					assertTrue(a.hasRemaining());
					assertEquals("paid a", pay(a));
					assertFalse(a.hasRemaining());
					assertEquals(0, a.getRemaining());
					// Two payments of a at price 3 give 6.
					assertEquals(6, PaymentManager.totalAmount());
					b.recordUse();
					assertTrue(b.hasRemaining());

					PaymentManager again = fresh();
					assertFalse(again.getItem(0).hasRemaining());
					assertEquals(6, PaymentManager.totalAmount());
					assertEquals("b", again.getItem(1).getName());
					assertEquals(-1, again.getItem(1).getRemaining());
					// With a at 0 left and b unlimited, the total remaining comes out as -1.
					assertEquals(-1, PaymentManager.totalRemaining());
				} catch (Exception e) {
					// Runnable.run cannot throw checked exceptions, so they are wrapped to fail
					// the test.
					throw new AssertionError(e);
				}
			}
		});
	}

	@Test
	public void missingOrMalformedConfigFailsAndKeepsNoInstance() throws Exception {
		// The cases are a missing file, no NUM line, a non-numeric NUM, and NUM=2 with only index0
		// defined; the last must fail with a message starting "parse exception!!!".
		String[][] cases = { { null, "必须有/res/payment/payment.properties文件" },
				{ "COUNT=2\n", "必须在payment.properties第一行说明短代个数 例如NUM=2" },
				{ "NUM=two\n", "NUM=后面必须为数字" },
				{ "NUM=2\n<index0>\nTYPE=SMS\nPORT=1\nCODE=A\nNAME=a\nPRICE=3\nCONTEXT=x\n</index0>\n", null } };
		for (final String[] c : cases) {
			withConfig(c[0], new Runnable() {
				public void run() {
					PaymentManager.instance = null;
					try {
						PaymentManager.getInstance();
						// fail throws AssertionError, which the catch below does not catch, so an
						// accepted config still fails the test.
						fail("config accepted: " + c[0]);
					} catch (Exception e) {
						if (c[1] != null) assertEquals(c[1], e.getMessage());
						else assertTrue(e.getMessage(), e.getMessage().startsWith("parse exception!!!"));
					}
					// A failed getInstance must not leave a half-built singleton.
					assertNull(PaymentManager.instance);
				}
			});
		}
	}
}
