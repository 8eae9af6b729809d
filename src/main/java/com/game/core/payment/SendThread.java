/*
 * Runs one SMS send off the caller's thread and applies its outcome. On success it credits the
 * price, counts a use, saves all items and notifies the listener; on failure it only notifies.
 * Errors from save and from the listener are swallowed.
 */
package com.game.core.payment;

class SendThread extends Thread {
	private final SmsPaymentItem item;

	SendThread(SmsPaymentItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		SmsPaymentItem.setSent(item,item.sender.sendMessage());
		if (SmsPaymentItem.isSent(this.item)) {
				item.totalAmount += item.price;
				item.usedTimes++;
					try {
						PaymentManager.getInstance().save();
						if(PaymentManager.getInstance().getListener()!=null)
							PaymentManager.getInstance().getListener().onPaySuccess(item.self);
					} catch (Exception e1) {
					}
		} else {
			try {
				if(PaymentManager.getInstance().getListener()!=null)
					PaymentManager.getInstance().getListener().onPayFailure(item.self);
			} catch (Exception e) {
			}
			// 提示发送失败
		}
	}
}
