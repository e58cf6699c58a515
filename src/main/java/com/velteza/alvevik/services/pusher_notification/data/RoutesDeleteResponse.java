/*
 * Routes-deleted payload carrying arrays of route ids and route names, together with info and
 * user_info. It has getters only, and they return the arrays themselves rather than copies.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class RoutesDeleteResponse
{
    private String info;
    private String user_info;
    private String[] route_ids;
    private String[] route_names;

    public String getInfo()
    {
        return info;
    }

    public String getUser_info()
    {
        return user_info;
    }

    public String[] getRoute_ids()
    {
        return route_ids;
    }

    public String[] getRoute_names()
    {
        return route_names;
    }
}
