// Stand-in for the in-app billing service's result (the service is not rebuilt).
package com.billing.iab.util;

public class BillingResult {
	public static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
	private final int response;

	public BillingResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
