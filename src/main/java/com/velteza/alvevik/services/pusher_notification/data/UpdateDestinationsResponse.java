/*
 * Destinations-updated event payload giving only info, user info and the route id, read through
 * getters over fields mapped by SerializedName.
 */
package com.velteza.alvevik.services.pusher_notification.data;

import com.google.gson.annotations.SerializedName;
public class UpdateDestinationsResponse
{
    @SerializedName("info")
    private String info;
    @SerializedName("user_info")
    private String userInfo;
    @SerializedName("route_id")
    private String routeId;

    public String getInfo()
    {
        return info;
    }

    public String getUserInfo()
    {
        return userInfo;
    }

    public String getRouteId()
    {
        return routeId;
    }
}
