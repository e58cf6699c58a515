package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
/**
 * The JSON model for the UpdateRouteStatus API call response
 *
 */
public class UpdateRouteStatusResponseData implements AbstractResponseData {
    /**
     * Boxed, so it is null when the route has no completion time.
     */
    @SerializedName("completed_at")
    private Long completedAt;

    @SerializedName("route_id")
    private String routeId;

    /**
     * The raw status string, with no mapping to known values.
     */
    @SerializedName("status")
    private String status;

    //------------------------------------------------------------------------------------------------

    /**
     * Return the timestamp of the route completion
     *
     * @return Same as above
     */
    public Long getCompletedAt() {
        return completedAt;
    }

    //--------------------------------------------------------------------------

    /**
     * Return the route id
     *
     * @return Same as above
     */
    public String getRouteId() {
        return routeId;
    }

    //--------------------------------------------------------------------------

    /**
     * Return the route status
     *
     * @return Same as above
     */
    public String getStatus() {
        return status;
    }

    //--------------------------------------------------------------------------------------------------
}
