/*
 * Holds the parameters of an activity stream query for one route: a limit and an offset for
 * paging, plus a free-text search key. The constructor sets all four values, and the setters let
 * one instance be changed and reused, for example with a new offset.
 */
package com.velteza.alvevik.ws.request;

public class ActivityStreamRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = 4306645786833037547L;

    private int limit;

    private int offset;

    private String routeId;

    private String searchKey;

    /**
     * No value is checked, so a null routeId or searchKey and a negative limit or offset are
     * stored as given.
     */
    public ActivityStreamRequestData(String routeId, int limit, int offset, String searchKey)
    {
        this.routeId = routeId;
        this.limit = limit;
        this.offset = offset;
        this.searchKey = searchKey;
    }

    public int getLimit()
    {
        return limit;
    }

    public int getOffset()
    {
        return offset;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public String getSearchKey()
    {
        return searchKey;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public void setRouteId(String routeId)
    {
        this.routeId = routeId;
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }
}
