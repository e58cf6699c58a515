/*
 * Route-optimized event payload: the route id, the optimization problem id, info, user_info and
 * socket_id. Each field has a getter and a setter named after the snake-case field, and that field
 * name is also its JSON key.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class RouteOptimizedResponse
{
    private String info;
    private String user_info;
    private String route_id;
    private String optimization_problem_id;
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

    public String getOptimization_problem_id()
    {
        return optimization_problem_id;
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

    public void setOptimization_problem_id(String optimization_problem_id)
    {
        this.optimization_problem_id = optimization_problem_id;
    }

    public void setSocket_id(String socket_id)
    {
        this.socket_id = socket_id;
    }


}
