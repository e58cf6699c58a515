package com.velteza.alvevik.ws.response;

import kb.c_2;

public class AddressHintLatLng {
	
	/**
	 * Boxed, so an absent coordinate reads null, and unboxing it without a check throws.
	 */
	@c_2("lat")
	private Double latitude;
	
	@c_2("lng")
	private Double longtitude;

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongtitude() {
		return longtitude;
	}

}
