// Stand-in for the WMA text-message connection behind sms:// (javax.microedition.io.Connector), which
// is the carrier's SMS billing. It answers unpaid: sending fails unless a test has set deliver.
package org.briviro.core;

import com.a.a.bu.MessageBox;
import com.a.a.bu.MessageListener;
import com.a.a.bu.Part;
import com.a.a.bu.Recipient;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

public class SmsConnection implements MessageBox {
	/** Tests only: true makes sending succeed. Nothing else may set it. */
	public static volatile boolean deliver = false;

	private final String url;
	private final List<Part> sent = new ArrayList<Part>();
	private boolean closed;

	SmsConnection(String url) {
		this.url = url;
	}

	/** Sends the part; throws InterruptedIOException("unpaid ...") unless deliver is set. */
	@Override
	public synchronized void addPart(Part part) throws InterruptedIOException {
		if (closed) {
			throw new InterruptedIOException("connection closed");
		}
		if (!deliver) {
			throw new InterruptedIOException("unpaid: " + url);
		}
		sent.add(part);
	}

	@Override
	public synchronized int indexOfPart(Part part) {
		return sent.indexOf(part);
	}

	/** Only "text": a part addressed to this connection's url. */
	@Override
	public Part createPartFor(String mimeType) {
		if (!TEXT_MESSAGE.equals(mimeType)) {
			throw new IllegalArgumentException("unsupported message type " + mimeType);
		}
		TextPart part = new TextPart();
		part.setAddress(url);
		return part;
	}

	@Override
	public Part createPart() {
		return createPartFor(TEXT_MESSAGE);
	}

	@Override
	public Part createTypedPart(String type, String subType) {
		return createPartFor(type);
	}

	@Override
	public void setListener(MessageListener listener) {
	}

	@Override
	public synchronized void close() throws IOException {
		closed = true;
	}

	/** A text message: its address and its text (setRecipient). */
	private static final class TextPart implements Recipient {
		private String address;
		private String text;

		@Override
		public void setAddress(String address) {
			this.address = address;
		}

		@Override
		public String getAddress() {
			return address;
		}

		@Override
		public void setRecipient(String text) {
			this.text = text;
		}

		@Override
		public String getRecipient() {
			return text;
		}
	}
}
