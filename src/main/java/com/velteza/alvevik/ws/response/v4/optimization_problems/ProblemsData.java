/*
 * Represents an optimization-problem response: it stores the problem id, parameters, state,
 * errors, addresses and route entries, and derives Route objects from the route entries on demand.
 * getRouteList and getRouteIdList call toRoute on every entry on each call and build fresh lists,
 * and getFirstRouteId builds on getRouteIdList. updateCurrentRoute writes this object's problem id
 * into the shared current route held by DataProvider.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ws.response.AbstractResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemsData implements AbstractResponseData{
	
	private static final long serialVersionUID = 1691960634405418599L;
	
	private Links links;
	private String optimization_problem_id;
	private Parameters parameters;
	private Boolean sent_to_background;
	private Long state;
	/**
	 * These lists start empty, but their setters store the caller's list by reference and accept
	 * null.
	 */
	private java.util.List<Object> user_errors = new ArrayList<>();
	private List<OptimizedAddress> optimizedAddresses = new ArrayList<>();
	private List<OptimizationProblemRoute> routes = new ArrayList<>();
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	
	/**
	 * @return the additionalProperties
	 */
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}
	
	/**
	 * With no route entries this returns null; with two entries it converts both and returns the
	 * first one's id.
	 */
	public String getFirstRouteId() {
		List<String> routeIdList = getRouteIdList();
		if (routeIdList != null && !routeIdList.isEmpty()) {
			return routeIdList.get(0);
		}
		
		return null;
	}

	public Links getLinks() {
		return links;
	}
	public String getOptimization_problem_id() {
		return optimization_problem_id;
	}
	public List<OptimizedAddress> getOptimizedAddresses() {
		return optimizedAddresses;
	}
	
	public Parameters getParameters() {
		return parameters;
	}
	
	public List<String> getRouteIdList() {
		List<String> list = new ArrayList<String>();
		// If setRoutes was given null, this loop throws NullPointerException; otherwise index i of
		// the result matches routes.get(i), and a null id is added as is.
		for (OptimizationProblemRoute route : routes) {
			list.add(route.toRoute().getRouteId());
		}
		return list;
	}
	
	/**
	 * Each call makes new Route objects through toRoute, so editing them does not change the
	 * stored entries unless toRoute shares state with them.
	 */
	public List<Route> getRouteList() {
		List<Route> list = new ArrayList<Route>();
		for (OptimizationProblemRoute route : routes) {
			list.add(route.toRoute());
		}
		return list;
	}
	
	/**
	 * @return the routes
	 */
	public List<OptimizationProblemRoute> getRoutes() {
		return routes;
	}
	public Boolean getSent_to_background() {
		return sent_to_background;
	}
	
	public Long getState() {
		return state;
	}
	
	public java.util.List<Object> getUser_errors() {
		return user_errors;
	}
	
	public void setAdditionalProperty(String name, Object value) {
		additionalProperties.put(name, value);
	}
	public void setLinks(Links links) {
		this.links = links;
	}
	
	public void setOptimization_problem_id(String optimization_problem_id) {
		this.optimization_problem_id = optimization_problem_id;
	}
	
	public void setOptimizedAddresses(List<OptimizedAddress> optimizedAddresses) {
		this.optimizedAddresses = optimizedAddresses;
	}
	public void setParameters(Parameters parameters) {
		this.parameters = parameters;
	}

	public void setRoutes(List<OptimizationProblemRoute> routes) {
		this.routes = routes;
	}

	public void setSent_to_background(Boolean sent_to_background) {
		this.sent_to_background = sent_to_background;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public void setUser_errors(java.util.List<Object> user_errors) {
		this.user_errors = user_errors;
	}
	
	/**
	 * Update DataProvider's current route
	 */
	public void updateCurrentRoute() {
		// Assumes DataProvider already holds a current route; if getCurrentRoute returns null, the
		// next line throws NullPointerException.
		Route currentRoute = DataProvider.getInstance().getCurrentRoute();
		// A null optimization_problem_id is written as is, and the optimization flag is set to
		// true either way.
		currentRoute.setProblemID(optimization_problem_id);
		currentRoute.setOptimization(true);
	}
}
