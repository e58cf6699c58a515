/*
 * Route-update event payload with the route id and name, info, user_info, socket_id and a
 * reoptimize flag. Each field has a getter and a setter, and JSON keys match the field names.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class RouteUpdateResponse
{
    private String info;
    /**
     * A primitive boolean that is false when the key is absent, so a missing key cannot be told
     * apart from an explicit false.
     */
    private boolean reoptimize;
    private String route_id;
    private String user_info;
    private String route_name;
    private String socket_id;

    public String getInfo()
    {
        return info;
    }

    public boolean isReoptimize()
    {
        return reoptimize;
    }

    public String getRoute_id()
    {
        return route_id;
    }

    public String getUser_info()
    {
        return user_info;
    }

    public String getRoute_name()
    {
        return route_name;
    }

    public String getSocket_id()
    {
        return socket_id;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public void setReoptimize(boolean reoptimize)
    {
        this.reoptimize = reoptimize;
    }

    public void setRoute_id(String route_id)
    {
        this.route_id = route_id;
    }

    public void setUser_info(String user_info)
    {
        this.user_info = user_info;
    }

    public void setRoute_name(String route_name)
    {
        this.route_name = route_name;
    }

    public void setSocket_id(String socket_id)
    {
        this.socket_id = socket_id;
    }


}
