/*
 * Carries the 'optimization_problem_id' string and the 'success' flag of a route duplication
 * reply. There are no setters, and success stays false if its key is absent.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
public class DuplicateRouteResponseData implements AbstractResponseData {
	
	private static final long serialVersionUID = 2673756354489707986L;
	
	@SerializedName("optimization_problem_id")
	private String optimizationProblemId;
	
	@SerializedName("success")
	private boolean success;

	public String getOptimizationProblemId() {
		return optimizationProblemId;
	}

	public boolean isSuccess() {
		return success;
	}

}
