/*
 * Data holder for a destination-inserted event, with a getter and a setter for each field. The
 * fields have no SerializedName annotations, so JSON keys must match the snake-case field names
 * exactly, for example route_destination_id and socket_id.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class InsertDestinationResponse
{
    private String info;
    private String route_id;
    private String user_info;
    private String route_destination_id; //DestinationId
    private String address;
    private String socket_id;

    public String getInfo()
    {
        return info;
    }

    public String getRoute_id()
    {
        return route_id;
    }

    public String getUser_info()
    {
        return user_info;
    }

    public String getRoute_destination_id()
    {
        return route_destination_id;
    }

    public String getAddress()
    {
        return address;
    }

    public String getSocket_id()
    {
        return socket_id;
    }

    /**
     * The setters allow the object to be built or changed in code as well as filled by
     * deserialization.
     */
    public void setInfo(String info)
    {
        this.info = info;
    }

    public void setRoute_id(String route_id)
    {
        this.route_id = route_id;
    }

    public void setUser_info(String user_info)
    {
        this.user_info = user_info;
    }

    public void setRoute_destination_id(String route_destination_id)
    {
        this.route_destination_id = route_destination_id;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setSocket_id(String socket_id)
    {
        this.socket_id = socket_id;
    }


}
