/*
 * Gson target for a bulk geocoding reply, read from 'address_count', 'optimization_problem_id' and
 * 'status'. The setters let code fill the same fields directly.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
public class BulkGeocodeResponseData implements AbstractResponseData {
	
	private static final long serialVersionUID = 1708008514022370532L;
	
	@SerializedName("address_count")
	private int addressCount;
	
	@SerializedName("optimization_problem_id")
	private String optimizationProblemId;
	
	/**
	 * This is a boolean flag rather than a status text, and it stays false when the key is absent.
	 */
	@SerializedName("status")
	private boolean status;

	public int getAddressCount() {
		return addressCount;
	}

	public String getOptimizationProblemId() {
		return optimizationProblemId;
	}

	public boolean isStatus() {
		return status;
	}

	public void setAddressCount(int addressCount) {
		this.addressCount = addressCount;
	}

	public void setOptimizationProblemId(String optimizationProblemId) {
		this.optimizationProblemId = optimizationProblemId;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

}
