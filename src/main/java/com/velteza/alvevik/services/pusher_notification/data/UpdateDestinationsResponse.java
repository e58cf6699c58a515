package com.velteza.alvevik.services.pusher_notification.data;

import serialization.ApiField;

public class UpdateDestinationsResponse
{
    @ApiField("info")
    private String info;
    @ApiField("user_info")
    private String userInfo;
    @ApiField("route_id")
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
