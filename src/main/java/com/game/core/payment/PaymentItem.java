/*
 * Describes a purchasable item with price, pay limit, usage count and running total, which can
 * send a payment and convert itself to and from bytes.
 */
package com.game.core.payment;

public interface PaymentItem {
	public String getName();
	public String getType();
	public byte[] toByteArray();
	public void restore(byte[] data);
	public String getContext();
	public int getPayTimes();
	public int getPrice();
	public void send();
	public boolean hasRemaining();
	public void recordUse();
	public int getRemaining();
	public int getTotalAmount();
}
