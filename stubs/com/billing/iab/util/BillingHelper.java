// Stand-in for the in-app billing service (not rebuilt). It answers unpaid: set-up succeeds, a
// purchase flow ends unpaid, and nothing is owned but what a test's own call adds. Results come
// later on the main thread, as from the service.
package com.billing.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingHelper {
	private static final ArrayList<PurchaseRecord> owned = new ArrayList<PurchaseRecord>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BillingHelper(Context context, String publicKey) {
	}

	/** A test's own call: the account owns this purchase. */
	public static synchronized void addOwnedPurchase(PurchaseRecord purchase) {
		owned.add(purchase);
	}

	public void startSetup(BillingSetupCallback callback) {
		handler.post(() -> callback.onSetupFinished(new BillingResult(BillingResult.OK)));
	}

	public void launchPurchaseFlow(Activity activity, String sku, PurchaseCallback callback, String payload) {
		handler.post(() -> callback.onPurchaseResult(new BillingResult(BillingResult.USER_CANCELED)));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(ConsumeCallback callback) {
		BillingInventory inventory;
		synchronized (BillingHelper.class) {
			inventory = new BillingInventory(new ArrayList<PurchaseRecord>(owned));
		}
		handler.post(() -> callback.onInventoryLoaded(new BillingResult(BillingResult.OK), inventory));
	}

	public void consumeAsync(PurchaseRecord purchase, ConsumeCallback callback) {
		boolean removed;
		synchronized (BillingHelper.class) {
			removed = owned.remove(purchase);
		}
		handler.post(() -> callback.onConsumeResult(new BillingResult(removed ? BillingResult.OK : BillingResult.ITEM_NOT_OWNED)));
	}

	public void dispose() {
	}
}
