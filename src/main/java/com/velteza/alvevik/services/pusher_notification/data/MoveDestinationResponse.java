/*
 * Describes a destination moving between routes: the destination id with from_route_id and
 * to_route_id, plus info, user_info and socket_id. JSON keys map by field name. The camel-case
 * getUserInfo and setUserInfo still read and write the snake-case field user_info.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class MoveDestinationResponse
{
    private String info;
    private String user_info;
    private String route_destination_id; //DestinationId
    /**
     * The source route and the target route are kept as separate ids, and each can be null
     * independently.
     */
    private String from_route_id;
    private String to_route_id;
    private String socket_id;

    public String getInfo()
    {
        return info;
    }

    public String getUserInfo()
    {
        return user_info;
    }

    public String getRoute_destination_id()
    {
        return route_destination_id;
    }

    public String getFrom_route_id()
    {
        return from_route_id;
    }

    public String getTo_route_id()
    {
        return to_route_id;
    }

    public String getSocket_id()
    {
        return socket_id;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public void setUserInfo(String user_info)
    {
        this.user_info = user_info;
    }

    public void setRoute_destination_id(String route_destination_id)
    {
        this.route_destination_id = route_destination_id;
    }

    public void setFrom_route_id(String from_route_id)
    {
        this.from_route_id = from_route_id;
    }

    public void setTo_route_id(String to_route_id)
    {
        this.to_route_id = to_route_id;
    }

    public void setSocket_id(String socket_id)
    {
        this.socket_id = socket_id;
    }


}
