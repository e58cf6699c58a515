/*
 * Identifies the route to duplicate by its id, which is set once in the constructor and cannot
 * change.
 */
package com.velteza.alvevik.ws.request;

public class DuplicateRouteRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = 2619928506514002903L;

    private String routeId;

    public DuplicateRouteRequestData(String routeId)
    {
        this.routeId = routeId;
    }

    public String getRouteId()
    {
        return routeId;
    }
}
