/*
 * Gson target listing what the routing service supports: road types to avoid ('avoid_roads'),
 * navigation options ('navigateBy') and a string-to-string map of travel modes ('travelModes').
 * Each one stays null when its key is missing.
 */
package com.velteza.alvevik.ws.response;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
public class CapabilitiesResponseData implements AbstractResponseData {


	@SerializedName("avoid_roads")
	private List<String> avoidRoads;
	
	@SerializedName("navigateBy")
	private List<String> navigateByList;
	
	@SerializedName("travelModes")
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
