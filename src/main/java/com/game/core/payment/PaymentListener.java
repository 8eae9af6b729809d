/*
 * Receives the item after each payment attempt succeeds or fails.
 */
package com.game.core.payment;

public interface PaymentListener {
	public void onPaySuccess(PaymentItem item);
	public void onPayFailure(PaymentItem item);
}
