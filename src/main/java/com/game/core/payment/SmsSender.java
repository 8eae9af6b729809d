package com.game.core.payment;

import javax.microedition.io.Connector;
import com.a.a.bu.MessageBox;
import com.a.a.bu.Recipient;

import java.io.IOException;

class SmsSender {
	private String address;
	private String message;
	private static boolean success = false;
	private static SmsSender instance;

	private SmsSender() {
		reset();
	}
/**
 * @return 返回 success。
 */
public static synchronized boolean isSuccess() {
	return success;
}
private void reset() {
		success = false;
		address = null;
		message = null;
	}

	public static SmsSender getInstance() {
		if (instance == null) {
			instance = new SmsSender();
		} else {
			instance.reset();
		}
		return instance;
	}

	public boolean sendMessage() {
		MessageBox conn = null;
		try {
			conn = (MessageBox) Connector.open(address);
			Recipient tmsg = (Recipient) conn.createPartFor("text");
			tmsg.setAddress(address);
			tmsg.setRecipient(message);
			conn.addPart(tmsg);
			// Success means the part was added without an exception. Any exception, including a
			// security refusal, yields false, and the connection is closed in finally either way.
			success = true;
		} catch (IOException e) {
			success = false;
		} catch (IllegalMonitorStateException e) {
			success = false;
		} catch (SecurityException e) {
			success = false;
		} catch (Exception e) {
			success = false;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public synchronized void prepare(String port, String code) {
		this.address = "sms://" + port;
		// A null or empty code is replaced with a fixed warning text.
		message = (code == null || code.equals("")) ? "[WARN] Error formatted message!"
				: code;
		success = false;
	}
}
