/*
 * Implements a payment item paid by sending one SMS through the shared SmsSender. The constructor
 * fills the fields from config strings; toByteArray and restore carry the full state, including
 * usedTimes and totalAmount, in one fixed field order. send prepares the sender and hands the item
 * to a SendThread, which updates the counters on success.
 */
package com.game.core.payment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SmsPaymentItem implements PaymentItem {
	private boolean sent;
	protected String context = "";
	protected String name = "";
	protected String code = "";
	protected String port = "";
	protected String type = "";
	protected int payTimes = 0;
	protected int price = 0;
	protected int totalAmount = 0;
	protected int usedTimes = 0;
	protected SmsSender sender;
	
	protected SmsPaymentItem self;

	/**
	 * payTimes and price must be decimal strings or parseInt throws; every construction also
	 * resets the shared SmsSender.
	 */
	public SmsPaymentItem(String type,String port,String code,String name,String context,String payTimes,String price) {
		super();
		this.type=type;
		this.context = context;
		this.name = name;
		this.code = code;
		this.port = port;
		this.payTimes = Integer.parseInt(payTimes);
		this.price = Integer.parseInt(price);
		this.sender = SmsSender.getInstance();
		self=this;
	}

	static boolean isSent(SmsPaymentItem item) {
		return item.sent;
	}

	static boolean setSent(SmsPaymentItem item, boolean sent) {
		item.sent = sent;
		return sent;
	}
	
	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getType() {
		return this.type;
	}

	@Override
	public void restore(byte[] data) {
		// Reads fields in exactly the order toByteArray writes them; a short or malformed record
		// stops partway and leaves the remaining fields unchanged.
		DataInputStream ds = new DataInputStream(new ByteArrayInputStream(data));
		try {
			this.type = ds.readUTF();
			this.port = ds.readUTF();
			this.code = ds.readUTF();
			this.name = ds.readUTF();
			this.context = ds.readUTF();
			this.payTimes = ds.readInt();
			this.price = ds.readInt();
			this.totalAmount = ds.readInt();
			this.usedTimes = ds.readInt();
			ds.close();
		} catch (IOException e) {
		}
	}

	@Override
	public String getContext() {
		return this.context;
	}

	@Override
	public int getPayTimes() {
		return payTimes;
	}

	@Override
	public int getPrice() {
		return this.price;
	}

	@Override
	public void send() {
		// prepare stores port and code in the shared sender before the thread starts, so the
		// thread sends this item's message.
		sender.prepare(this.port, this.code);
		// 在后台线程发送
		new SendThread(this).start();
	}

	@Override
	public boolean hasRemaining() {
		// True while uses remain or when payTimes is -1, e.g. payTimes 3 with usedTimes 3 gives
		// false, and payTimes -1 gives true.
		return ((payTimes - this.usedTimes) != 0)?true:(payTimes==-1);
	}

	@Override
	public void recordUse() {
		usedTimes++;
	}

	@Override
	public int getRemaining() {
		// Returns -1 for unlimited items, otherwise the uses left, e.g. 5 - 2 = 3.
		return payTimes==-1?payTimes:(payTimes - usedTimes);
	}

	@Override
	public int getTotalAmount() {
		return totalAmount;
	}

	@Override
	public byte[] toByteArray() {
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(in);
		try {
			out.writeUTF(getType());
			out.writeUTF(this.port);
			out.writeUTF(this.code);
			out.writeUTF(getName());
			out.writeUTF(getContext());
			out.writeInt(getPayTimes());
			out.writeInt(getPrice());
			out.writeInt(totalAmount);
			out.writeInt(this.usedTimes);
		} catch (IOException e) {
		}
		byte[] result = in.toByteArray();
		try {
			in.close();
			out.close();
		} catch (IOException e2) {				
		}
		return result;
	}
	
}
