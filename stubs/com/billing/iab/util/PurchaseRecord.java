// Stand-in for the in-app billing service's purchase (the service is not rebuilt).
package com.billing.iab.util;

public class PurchaseRecord {
	private final String orderId, developerPayload, originalJson, signature;

	public PurchaseRecord(String orderId, String developerPayload, String originalJson, String signature) {
		this.orderId = orderId;
		this.developerPayload = developerPayload;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
