/*
 * Names the route to delete; routeID starts as an empty string rather than null and is set
 * afterwards through setRouteID.
 */
package com.velteza.alvevik.ws.request;

public class DeleteRouteRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = 7580617870354553197L;

    String routeID;

    public String getRouteID()
    {
        return routeID;
    }

    public void setRouteID(String routeID)
    {
        this.routeID = routeID;
    }

    public DeleteRouteRequestData()
    {
        this.routeID = "";
    }
}
