/*
 * Describes a circle, given as a radius in meters around a latitude and longitude, for an
 * avoidance-zone lookup. All three values are fixed at construction.
 */
package com.velteza.alvevik.ws.request;

import com.google.android.gms.maps.model.LatLng;

public class GetAvoidanceZonesInCircleRequestData implements AbstractRequestData {

	private long radiusInMeters;
	private double latitude;
	private double longitude;

	public GetAvoidanceZonesInCircleRequestData(final long radiusInMeters, final double latitude, final double longitude) {
		this.radiusInMeters = radiusInMeters;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Builds a new LatLng from the stored coordinates on each call.
	 */
	public LatLng getCenterLatLng() {
		return new LatLng(latitude, longitude);
	}

	public long getRadiusInMeters() {
		return radiusInMeters;
	}
}
