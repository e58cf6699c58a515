/*
 * Holds a subscription order id and derives from it the token that the request uses.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.utils.TextUtil;

public class GetDevicesForSameSubscriptionRequestData implements AbstractRequestData {
	private String subscriptionOrderId;

	public GetDevicesForSameSubscriptionRequestData(final String subscriptionOrderId) {
		this.subscriptionOrderId = subscriptionOrderId;
	}

	/**
	 * Runs TextUtil.encrypt twice: first on the id with the first salt appended, then on that
	 * result with the second salt appended.
	 */
	public String md5OrderId() {
		String md5 = TextUtil.encrypt(subscriptionOrderId + "ORDER_ID_SALT_1");
		md5 = TextUtil.encrypt(md5 + "ORDER_ID_SALT_2");
		return md5;
	}

}
