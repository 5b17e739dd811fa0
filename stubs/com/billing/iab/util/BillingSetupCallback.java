// Stand-in for the in-app billing service's set-up callback (the service is not rebuilt).
package com.billing.iab.util;

public interface BillingSetupCallback {
	void onSetupFinished(BillingResult result);
}
