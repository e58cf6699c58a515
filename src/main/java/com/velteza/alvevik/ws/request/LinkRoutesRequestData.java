/*
 * Pairs an array of route ids with an array of route names for linking routes. The setters keep
 * the arrays as passed, without copying, so later edits to them show here.
 */
package com.velteza.alvevik.ws.request;

public class LinkRoutesRequestData implements AbstractRequestData {
	private static final long serialVersionUID = 1L;

	private String[] routesIds;
	private String[] routesNames;

	public String[] getRoutesIds() {
		return routesIds;
	}

	public String[] getRoutesNames() {
		return routesNames;
	}

	public void setRoutesIds(String[] routesIds) {
		this.routesIds = routesIds;
	}

	public void setRoutesNames(String[] routesNames) {
		this.routesNames = routesNames;
	}
}
