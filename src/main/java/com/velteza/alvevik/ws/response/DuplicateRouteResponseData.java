package com.velteza.alvevik.ws.response;

import kb.c_2;

public class DuplicateRouteResponseData implements AbstractResponseData {
	
	private static final long serialVersionUID = 2673756354489707986L;
	
	@c_2("optimization_problem_id")
	private String optimizationProblemId;
	
	/**
	 * Primitive, so it is false both on failure and when never set.
	 */
	@c_2("success")
	private boolean success;

	public String getOptimizationProblemId() {
		return optimizationProblemId;
	}

	public boolean isSuccess() {
		return success;
	}

}
