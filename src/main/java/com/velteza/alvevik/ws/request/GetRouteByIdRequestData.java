/*
 * Carries the options for fetching one route by id. These are which parts to include (directions,
 * notes, path points), avoid and optimize strings, a travel mode, a shared-route flag, and two
 * Long-keyed maps of visited and departed states for unsynchronized addresses. The constructor
 * turns path points and notes on. Directions and the shared flag start false, travelMode starts at
 * 0, and the maps and strings stay null until set.
 */
package com.velteza.alvevik.ws.request;

import java.util.Map;

public class GetRouteByIdRequestData implements AbstractRequestData {
	private static final long serialVersionUID = -8203502204162197989L;

	private boolean areDirectionsNeeded;

	private boolean areNotesNeeded;
	private String avoid;
	private Map<Long, Boolean> departedStateForUnsynchronizedAddresses;
	private boolean arePathPointsNeeded;
	private String optimize;
	private String routeID;
	private boolean isSharedRouteRequested;
	private int travelMode;
	private Map<Long, Boolean> visitedStateForUnsynchronizedAddresses;

	public GetRouteByIdRequestData() {
		arePathPointsNeeded = true;
		areNotesNeeded = true;
	}

	public boolean areDirectionsNeeded() {
		return areDirectionsNeeded;
	}

	public boolean areNotesNeeded() {
		return areNotesNeeded;
	}

	public boolean arePathPointsNeeded() {
		return arePathPointsNeeded;
	}

	public String getAvoid() {
		return avoid;
	}

	public Map<Long, Boolean> getDepartedStateForUnsynchronizedAddresses() {
		return departedStateForUnsynchronizedAddresses;
	}

	public String getOptimize() {
		return optimize;
	}

	public String getRouteID() {
		return routeID;
	}

	/**
	 * A bare int with no range check here; it is 0 unless setTravelMode runs.
	 */
	public int getTravelMode() {
		return travelMode;
	}

	public Map<Long, Boolean> getVisitedStateForUnsynchronizedAddresses() {
		return visitedStateForUnsynchronizedAddresses;
	}

	/**
	 * Reads the same field as arePathPointsNeeded, so the two accessors always agree.
	 */
	public boolean isArePathPointsNeeded() {
		return arePathPointsNeeded;
	}

	public boolean isSharedRouteRequested() {
		return isSharedRouteRequested;
	}

	public void setAreDirectionsNeeded(boolean areDirectionsNeeded) {
		this.areDirectionsNeeded = areDirectionsNeeded;
	}

	public void setAreNotesNeeded(boolean areNotesNeeded) {
		this.areNotesNeeded = areNotesNeeded;
	}

	public void setArePathPointsNeeded(boolean arePathPointsNeeded) {
		this.arePathPointsNeeded = arePathPointsNeeded;
	}

	public void setAvoid(String avoid) {
		this.avoid = avoid;
	}

	/**
	 * Keeps the caller's map itself, not a copy, so later edits to that map show up in this
	 * request; setVisitedStateForUnsynchronizedAddresses behaves the same way.
	 */
	public void setDepartedStateForUnsynchronizedAddresses(Map<Long, Boolean> departedStateForUnsynchronizedAddresses) {
		this.departedStateForUnsynchronizedAddresses = departedStateForUnsynchronizedAddresses;
	}

	public void setOptimize(String optimize) {
		this.optimize = optimize;
	}

	public void setRouteID(String routeID) {
		this.routeID = routeID;
	}

	/**
	 * The setter name drops the "is" prefix that the getter keeps.
	 */
	public void setSharedRouteRequested(boolean isSharedRouteRequested) {
		this.isSharedRouteRequested = isSharedRouteRequested;
	}

	public void setTravelMode(int travelMode) {
		this.travelMode = travelMode;
	}

	public void setVisitedStateForUnsynchronizedAddresses(Map<Long, Boolean> visitedStateForUnsynchronizedAddresses) {
		this.visitedStateForUnsynchronizedAddresses = visitedStateForUnsynchronizedAddresses;
	}
}
