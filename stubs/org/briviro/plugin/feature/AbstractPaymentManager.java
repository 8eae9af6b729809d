// Stand-in for the Briviro runtime's payment feature: what a payment plug-in answers to.
package org.briviro.plugin.feature;

import org.briviro.plugin.sns.Billing;

/**
 * Holds only the Payment callback interface, whose three hooks each receive the Billing concerned.
 */
public abstract class AbstractPaymentManager {
	public interface Payment {
		void onBillingSuccess(Billing billing);

		void onBillingFail(Billing billing);

		void onBillingChange(Billing billing);
	}
}
