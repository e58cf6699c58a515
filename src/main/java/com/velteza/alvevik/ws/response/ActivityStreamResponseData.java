/*
 * Gson target for an activity stream reply: the JSON 'results' array fills the item list and
 * 'total' a separate count. The list stays null if 'results' is absent.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.ActivityStreamItem;

import java.util.List;

import com.google.gson.annotations.SerializedName;
/**
 * Activity stream response data class
 */
public class ActivityStreamResponseData implements AbstractResponseData {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("results")
	private List<ActivityStreamItem> activityStreamList;
	
	@SerializedName("total")
	private int total;

	public List<ActivityStreamItem> getActivityStreamList() {
		return activityStreamList;
	}

	public int getTotal() {
		return total;
	}
}
