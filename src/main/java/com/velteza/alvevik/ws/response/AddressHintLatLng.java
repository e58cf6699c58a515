/*
 * Nested lat/lng pair from JSON; both values are boxed Doubles, so a missing key leaves null
 * instead of 0.0.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
public class AddressHintLatLng {
	
	@SerializedName("lat")
	private Double latitude;
	
	@SerializedName("lng")
	private Double longtitude;

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongtitude() {
		return longtitude;
	}

}
