package com.velteza.alvevik.data;

import java.io.Serializable;

/**
 * There are no setters or constructor, so both fields stay null unless filled from outside.
 */
public class UpdateRouteStatusData implements Serializable {

    @kb.c_2("status")
    private String status;

    @kb.c_2("route_id")
    private String routeId;

    public String getRouteId() {
        return routeId;
    }

    public String getStatus() {
        return status;
    }
}
