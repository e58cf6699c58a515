/*
 * Payload of a geofence-entered event, filled by Gson through the SerializedName keys and read
 * through getters only. The route id, destination id, info and user info are kept as strings.
 */
package com.velteza.alvevik.services.pusher_notification.data;

import com.google.gson.annotations.SerializedName;
public class GeofenceEnteredResponse
{
    @SerializedName("info")
    private String info;
    @SerializedName("route_id")
    private String routeId;
    @SerializedName("user_info")
    private String userInfo;
    @SerializedName("route_destination_id")
    private String destinationId;
    @SerializedName("custom_trigger_open_notes_dialog")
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
