/*
 * Holds one step of directions as a mutable bean: text fields, a distance, a duration in seconds
 * and a maneuver point, each with a plain getter and setter, plus a map for extra named values.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import java.util.HashMap;
import java.util.Map;

public class Step {
	private String compass_direction;
	private String direction;
	private String directions;
	/**
	 * distance and duration_sec are primitives, so an unset step reads as 0 and cannot be told
	 * apart from a real zero.
	 */
	private double distance;
	private int duration_sec;
	private ManeuverPoint maneuverPoint;
	private String maneuverType;
	/**
	 * No method replaces this map, so it is never null, and getAdditionalProperties returns it
	 * live rather than as a copy.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	/**
	 * @return the additionalProperties
	 */
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public String getCompass_direction() {
		return compass_direction;
	}

	public String getDirection() {
		return direction;
	}

	public String getDirections() {
		return directions;
	}

	public double getDistance() {
		return distance;
	}

	public int getDuration_sec() {
		return duration_sec;
	}

	public ManeuverPoint getManeuverPoint() {
		return maneuverPoint;
	}

	public String getManeuverType() {
		return maneuverType;
	}
	
	/**
	 * A duplicate name overwrites the earlier value.
	 */
	public void setAdditionalProperty(String name, Object value) {
		additionalProperties.put(name, value);
	}

	public void setCompass_direction(String compass_direction) {
		this.compass_direction = compass_direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setDuration_sec(int duration_sec) {
		this.duration_sec = duration_sec;
	}

	/**
	 * Stores the reference given, including null, so getManeuverPoint can return null.
	 */
	public void setManeuverPoint(ManeuverPoint maneuverPoint) {
		this.maneuverPoint = maneuverPoint;
	}

	public void setManeuverType(String maneuverType) {
		this.maneuverType = maneuverType;
	}
}
