/*
 * Destination-visited event payload with a getter and a setter for each field; JSON keys map by
 * exact field name. Unlike the departed payload, address_id here is a boxed Integer, so it is null
 * when the key is absent.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class MarkDestinationVisitedResponse
{
    private String info;
    private String user_info;
    private String route_id;
    private Integer address_id;
    private String destination_name;
    private String socket_id;

    public String getInfo()
    {
        return info;
    }

    public String getUser_info()
    {
        return user_info;
    }

    public String getRoute_id()
    {
        return route_id;
    }

    public Integer getAddress_id()
    {
        return address_id;
    }

    public String getDestination_name()
    {
        return destination_name;
    }

    public String getSocket_id()
    {
        return socket_id;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public void setUser_info(String user_info)
    {
        this.user_info = user_info;
    }

    public void setRoute_id(String route_id)
    {
        this.route_id = route_id;
    }

    public void setAddress_id(Integer address_id)
    {
        this.address_id = address_id;
    }

    public void setDestination_name(String destination_name)
    {
        this.destination_name = destination_name;
    }

    public void setSocket_id(String socket_id)
    {
        this.socket_id = socket_id;
    }
}
