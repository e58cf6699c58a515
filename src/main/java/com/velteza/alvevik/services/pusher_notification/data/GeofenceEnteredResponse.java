package com.velteza.alvevik.services.pusher_notification.data;

import serialization.ApiField;

public class GeofenceEnteredResponse
{
    @ApiField("info")
    private String info;
    @ApiField("route_id")
    private String routeId;
    @ApiField("user_info")
    private String userInfo;
    @ApiField("route_destination_id")
    private String destinationId;
    /**
     * A primitive boolean, so it reads false unless the payload sets it.
     */
    @ApiField("custom_trigger_open_notes_dialog")
    private boolean shouldOpenNotesScreen;

    public String getInfo()
    {
        return info;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public String getUserInfo()
    {
        return userInfo;
    }

    public String getDestinationId()
    {
        return destinationId;
    }

    public boolean shouldOpenNotesScreen()
    {
        return shouldOpenNotesScreen;
    }
}
