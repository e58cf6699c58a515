/*
 * Gson target for an orders page: 'results' fills the order list and 'total' the order count. The
 * raw results JSON array is held in a separate field that setResultsJsonArray fills.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.ws.request.OrderRequestResponseData;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import org.json.JSONArray;

/**
 * GetOrders response data class.
 */
public class GetOrdersResponseData implements AbstractResponseData {

	@SerializedName("results")
	private List<OrderRequestResponseData> orderList;

	@SerializedName("total")
	private Integer totalNumberOfOrders;

	private JSONArray resultsJson;

	/**
	 * Returns null both when the list is missing and when it is empty, so callers must check for
	 * null before using the first order.
	 */
	public OrderRequestResponseData getFirstOrder() {
		OrderRequestResponseData result = null;
		if (orderList != null && !orderList.isEmpty()) {
			result = orderList.get(0);
		}
		return result;
	}

	public List<OrderRequestResponseData> getOrderList() {
		return orderList;
	}

	public JSONArray getResultsJson() {
		return resultsJson;
	}

	public Integer getTotalNumberOfOrders() {
		return totalNumberOfOrders;
	}

	public void setResultsJsonArray(JSONArray resultsJsonArray) {
		this.resultsJson = resultsJsonArray;
	}

	public void setTotalNumberOfOrders(Integer totalNumberOfOrders) {
		this.totalNumberOfOrders = totalNumberOfOrders;
	}
}
