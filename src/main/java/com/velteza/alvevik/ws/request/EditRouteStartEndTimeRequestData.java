/*
 * Carries only the timing of a route edit (start date, start time and end time) together with the
 * route id, each set by its own setter. Unset fields stay null or zero, and nothing checks that
 * the end time follows the start time.
 */
package com.velteza.alvevik.ws.request;

public class EditRouteStartEndTimeRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = -2517095573327585509L;

    private long endTime;

    private String routeId;

    private long startDate;

    private long startTime;

    public long getEndTime()
    {
        return endTime;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setRouteId(String routeId)
    {
        this.routeId = routeId;
    }

    public void setStartDate(long startDate)
    {
        this.startDate = startDate;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }
}
