package com.velteza.alvevik.ws.response;

import java.util.List;

import kb.c_2;

public class AddressHint {


	@c_2("key")
	private String addressHintKey;
	
	/**
	 * Starts as an empty string rather than null.
	 */
	@c_2("address")
	private String addressHintName = "";
	
	@c_2("bbox")
	private List<Long> bbox;
	
	@c_2("confidence")
	private String confidence;
	
	@c_2("coordinates")
	private AddressHintLatLng coordinates;
	
	@c_2("countryRegion")
	private String countryRegion;
	
	/**
	 * Carries no mapping annotation, unlike the fields around it.
	 */
	private AddressHintLatLng curbsideCoordinates;
	
	/**
	 * Plain doubles read 0.0 when unset, unlike the boxed values in AddressHintLatLng, which read
	 * null.
	 */
	@c_2("lat")
	private double lat;
	
	@c_2("lng")
	private double lng;
	
	@c_2("original")
	private String original;
	
	@c_2("postalCode")
	private String postalCode;
	
	@c_2("rooftop_coordinates")
	private AddressHintLatLng rooftopCoordinates;
	
	@c_2("type")
	private String type;

	public String getAddressHintKey() {
		return addressHintKey;
	}

	public String getAddressHintName() {
		return addressHintName;
	}

	public List<Long> getBbox() {
		return bbox;
	}

	public String getConfidence() {
		return confidence;
	}

	public AddressHintLatLng getCoordinates() {
		return coordinates;
	}

	public String getCountryRegion() {
		return countryRegion;
	}

	public AddressHintLatLng getCurbsideCoordinates() {
		return curbsideCoordinates;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getOriginal() {
		return original;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public AddressHintLatLng getRooftopCoordinates() {
		return rooftopCoordinates;
	}

	public String getType() {
		return type;
	}



}
