package com.velteza.alvevik.services.pusher_notification.data;

import serialization.ApiField;

/**
 * Departed payload. wasDeparted is kept as a String rather than a boolean, so callers have to
 * compare it as text.
 */
public class MarkDestinationDepartedResponse
{
    @ApiField("info")
    private String info;
    @ApiField("route_id")
    private String routeId;
    @ApiField("user_info")
    private String userInfo;
    /**
     * A String here, while MarkDestinationVisitedResponse holds address_id as an Integer.
     */
    @ApiField("address_id")
    private String addressId;
    @ApiField("destination_name")
    private String destinationName;
    @ApiField("was_departed")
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
