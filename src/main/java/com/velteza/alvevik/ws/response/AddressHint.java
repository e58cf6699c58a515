/*
 * One geocoding suggestion decoded by Gson, made of an address text and key, an optional bounding
 * box, confidence and type strings, a postal code and country region, flat lat/lng values and
 * three nested coordinate pairs.
 */
package com.velteza.alvevik.ws.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class AddressHint {


	@SerializedName("key")
	private String addressHintKey;
	
	/**
	 * Gson uses the default constructor, so a hint without an 'address' key yields an empty string
	 * rather than null.
	 */
	@SerializedName("address")
	private String addressHintName = "";
	
	@SerializedName("bbox")
	private List<Double> bbox;
	
	@SerializedName("confidence")
	private String confidence;
	
	@SerializedName("coordinates")
	private AddressHintLatLng coordinates;
	
	@SerializedName("countryRegion")
	private String countryRegion;
	
	private AddressHintLatLng curbsideCoordinates;
	
	/**
	 * These flat doubles are separate from the nested coordinate objects and stay 0.0 when absent,
	 * since primitives cannot be null.
	 */
	@SerializedName("lat")
	private double lat;
	
	@SerializedName("lng")
	private double lng;
	
	@SerializedName("original")
	private String original;
	
	@SerializedName("postalCode")
	private String postalCode;
	
	@SerializedName("rooftop_coordinates")
	private AddressHintLatLng rooftopCoordinates;
	
	@SerializedName("type")
	private String type;

	public String getAddressHintKey() {
		return addressHintKey;
	}

	public String getAddressHintName() {
		return addressHintName;
	}

	public List<Double> getBbox() {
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
