package com.velteza.alvevik.ws.response;

import java.util.List;
import java.util.Map;

import kb.c_2;

public class CapabilitiesResponseData implements AbstractResponseData {


	@c_2("avoid_roads")
	private List<String> avoidRoads;
	
	@c_2("navigateBy")
	private List<String> navigateByList;
	
	/**
	 * Any of the three may be null, and the getters return the fields themselves, not copies.
	 */
	@c_2("travelModes")
	private Map<String, String> travelModes;

	public List<String> getAvoidRoads() {
		return avoidRoads;
	}

	public List<String> getNavigateByList() {
		return navigateByList;
	}

	public Map<String, String> getTravelModes() {
		return travelModes;
	}


}
