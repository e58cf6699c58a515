/*
 * Request to optimize a problem, carrying the problem id, profile id, route id, a list of
 * addresses and a Parameters object. Gson writes the three ids under snake_case keys, while
 * addresses and parameters keep their field names. The address list starts empty, so getAddresses
 * returns null only after setAddresses(null).
 */
package com.velteza.alvevik.ws.request.v4.optimization_problem_addresses;

import com.velteza.alvevik.ws.request.AbstractRequestData;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
public class OptimizationProblemOptimizeData implements AbstractRequestData {

    private static final long serialVersionUID = 7385341228123808929L;


    @SerializedName("optimization_problem_id")
    private String optimizationProblemId;
    /**
     * Has a setter but no getter, so this class only writes the profile id into the request.
     */
    @SerializedName("optimization_profile_id")
    private String optimizationProfileId;
    /**
     * setAddresses replaces this list reference with the caller's list rather than copying its
     * entries.
     */
    private List<ProblemDataAddress> addresses = new ArrayList<>();

    private Parameters parameters;

    @SerializedName("route_id")
    private String routeId;


    public OptimizationProblemOptimizeData() {
    }


    public List<ProblemDataAddress> getAddresses() {
        return addresses;
    }

    public String getOptimizationProblemId() {
        return optimizationProblemId;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public String getRouteId() {
        return routeId;
    }


    public void setAddresses(List<ProblemDataAddress> addresses) {
        this.addresses = addresses;
    }

    public void setOptimizationProblemId(String optimizationProblemId) {
        this.optimizationProblemId = optimizationProblemId;
    }

    public void setOptimizationProfileId(String optimizationProfileId) {
        this.optimizationProfileId = optimizationProfileId;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

}
