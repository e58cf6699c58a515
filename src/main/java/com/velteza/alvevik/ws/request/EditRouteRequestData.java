/*
 * Holds the editable settings of a route: name, start date and times, optimization type and
 * switch, avoid option, round trip, travel mode and lock-last flag. Each field is set through its
 * own setter, and none is checked. Unset fields keep Java defaults: null strings, zero times and
 * false flags.
 */
package com.velteza.alvevik.ws.request;

public class EditRouteRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = 199498807948867717L;

    private String routeId;

    private String routeName;

    /**
     * startDate and startTime are separate longs; nothing here combines them or checks that
     * endTime comes after startTime.
     */
    private long startDate;

    private long endTime;

    private long startTime;

    private String optimizeType;

    /**
     * Written only by setOptimizationDisabled and read only by isOptimizationDisabled, so a value
     * passed to that setter comes back unchanged from that getter.
     */
    private boolean optimizationEnabled;

    private String avoid;

    private boolean roundTripEnabled;

    private String travelMode;

    private boolean lockLastEnabled;

    public String getAvoid()
    {
        return avoid;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public String getOptimizeType()
    {
        return optimizeType;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public String getRouteName()
    {
        return routeName;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public String getTravelMode()
    {
        return travelMode;
    }

    public boolean isLockLastEnabled()
    {
        return lockLastEnabled;
    }

    public boolean isOptimizationDisabled()
    {
        return optimizationEnabled;
    }

    public boolean isRoundTripEnabled()
    {
        return roundTripEnabled;
    }

    public void setAvoid(String avoid)
    {
        this.avoid = avoid;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setLockLastEnabled(boolean enabled)
    {
        this.lockLastEnabled = enabled;
    }

    public void setOptimizationDisabled(boolean optimizationDisabled)
    {
        this.optimizationEnabled = optimizationDisabled;
    }

    public void setOptimizeType(String optimizeType)
    {
        this.optimizeType = optimizeType;
    }

    public void setRoundTripEnabled(boolean enabled)
    {
        this.roundTripEnabled = enabled;
    }

    public void setRouteId(String routeId)
    {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName)
    {
        this.routeName = routeName;
    }

    public void setStartDate(long startDate)
    {
        this.startDate = startDate;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setTravelMode(String travelMode)
    {
        this.travelMode = travelMode;
    }
}
