// Stand-in for the in-app billing service's inventory and consume callback (the service is not
// rebuilt).
package com.billing.iab.util;

public interface ConsumeCallback {
	void onConsumeResult(BillingResult result);

	void onInventoryLoaded(BillingResult result, BillingInventory inventory);
}
