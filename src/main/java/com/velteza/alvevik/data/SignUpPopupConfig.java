/*
 * Gson-mapped sign-up popup settings holding two route-counter thresholds and a member id limit.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;
import com.velteza.alvevik.ws.response.AbstractResponseData;

public class SignUpPopupConfig implements AbstractResponseData {
	/**
	 * The initializers 5, 20 and 49 act as defaults: Gson builds the object through the
	 * no-argument constructor, then overwrites only the keys present in the JSON.
	 */
	@SerializedName("first_trigger_route_counter")
	private int firstTriggerRouteCounter = 5;

	@SerializedName("second_trigger_route_counter")
	private int secondTriggerRouteCounter = 20;

	@SerializedName("first_variant_member_id_upper_limit")
	private int firstVariantMemberIdUpperLimit = 49;

	public int getFirstTriggerRouteCounter() {
		return firstTriggerRouteCounter;
	}

	public int getFirstVariantMemberIdUpperLimit() {
		return firstVariantMemberIdUpperLimit;
	}

	public int getSecondTriggerRouteCounter() {
		return secondTriggerRouteCounter;
	}
}
