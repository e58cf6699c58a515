/*
 * Destination-departed event payload. SerializedName maps keys such as address_id,
 * destination_name and was_departed onto camel-case fields, which are read through getters only.
 */
package com.velteza.alvevik.services.pusher_notification.data;

import com.google.gson.annotations.SerializedName;
public class MarkDestinationDepartedResponse
{
    @SerializedName("info")
    private String info;
    @SerializedName("route_id")
    private String routeId;
    @SerializedName("user_info")
    private String userInfo;
    @SerializedName("address_id")
    private String addressId;
    @SerializedName("destination_name")
    private String destinationName;
    /**
     * Kept as a String rather than a boolean, so callers interpret its text themselves.
     */
    @SerializedName("was_departed")
    private String wasDeparted;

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

    public String getAddressId()
    {
        return addressId;
    }

    public String getDestinationName()
    {
        return destinationName;
    }

    public String getWasDeparted()
    {
        return wasDeparted;
    }
}
