package org.briviro.plugin.sns;

import java.util.Date;

/**
 * 代表一次交易
 */
public final class Billing {
	
	/**
	 * Values for type, the payment method. DEFAULT is 0, which is also what an unset type holds.
	 */
	public static final int DEFAULT = 0;
	public static final int SMS = 1; // Short message service payment.
	public static final int WAP = 2; // WAP payment
	public static final int WEB = 3; // Web Payment
	public static final int OTHER = 4;

	/**
	 * Identifier
	 */
	public int id;

	/**
	 * Title / Description
	 */
	public String title;

	/**
	 * Description / Description
	 */
	public String description;

	/**
	 * IDs of the items involved.
	 */
	public int [] productIds;

	/**
	 * Icon image remote address
	 */
	public String imageUrl;

	/**
	 * 支付方式
	 */
	public int type;

	/**
	 * 实际支付价格
	 */
	public int price;

	/**
	 * (Optional)Status
	 */
	public int status;

	/**
	 * Flags.
	 */
	public int flags;

	/**
	 * 排序 Sort
	 */
	public int sortOrder;

	/**
	 * 创建时间 Time created
	 */
	public Date createTime;

	/**
	 * 设置支付回调
	 * 
	 * @param listener
	 */
	public void setListener(BillingListener listener) {
		// This listener is what SocialNetworkPlatform's onBillingSuccess, onBillingFail and
		// onBillingChange call. Without one, those methods still log, and success and fail still
		// broadcast.
		this.listener = listener;
	}

	public BillingListener getListener() {
		return listener;
	}

	/**
	 * Callback when payment complete
	 */
	private BillingListener listener;
	/**
	 * Exactly one of these is called per onBilling* call on the platform, and only when a listener
	 * is set.
	 */
	public static interface BillingListener {
		public void onSuccess(Billing billing);
		public void onFail(Billing billing);
		public void onChange(Billing billing);
	}
}
