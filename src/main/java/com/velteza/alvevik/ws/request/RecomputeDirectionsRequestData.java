/*
 * Carries only a route id, fixed at construction; there is no setter to change it afterwards.
 */
package com.velteza.alvevik.ws.request;

public class RecomputeDirectionsRequestData implements AbstractRequestData {

    private String routeId;

    public RecomputeDirectionsRequestData(String routeId) {
        this.routeId = routeId;
    }


    public String getRouteId() {
        return routeId;
    }

}
