// Stand-in for the in-app billing service's inventory (the service is not rebuilt).
package com.billing.iab.util;

import java.util.List;

public class BillingInventory {
	private final List<PurchaseRecord> purchases;

	public BillingInventory(List<PurchaseRecord> purchases) {
		this.purchases = purchases;
	}

	public List<PurchaseRecord> getAllPurchases() {
		return purchases;
	}
}
