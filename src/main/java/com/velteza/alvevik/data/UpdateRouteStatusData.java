/*
 * Read-only carrier for a route id and a status string, which Gson fills from the "route_id" and
 * "status" keys; the class has no setters.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class UpdateRouteStatusData implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("route_id")
    private String routeId;

    public String getRouteId() {
        return routeId;
    }

    public String getStatus() {
        return status;
    }
}
