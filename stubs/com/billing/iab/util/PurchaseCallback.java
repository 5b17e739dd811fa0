// Stand-in for the in-app billing service's purchase callback (the service is not rebuilt).
package com.billing.iab.util;

public interface PurchaseCallback {
	void onPurchaseResult(BillingResult result);
}
