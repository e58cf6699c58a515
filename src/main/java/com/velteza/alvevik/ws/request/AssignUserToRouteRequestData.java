/*
 * Pairs a route id with a member id for assigning that member to the route; both are fixed by the
 * constructor and have no setters.
 */
package com.velteza.alvevik.ws.request;

public class AssignUserToRouteRequestData implements AbstractRequestData
{
    private String routeId;
    private String memberId;

    public AssignUserToRouteRequestData(String routeId, String memberId)
    {
        this.routeId = routeId;
        this.memberId = memberId;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public String getRouteId()
    {
        return routeId;
    }
}
