/*
 * Reports a geofence entry or exit at a route destination and acts as a pending item until it
 * reaches the server. getDataModificationTimestamp reads visitedTimestamp for an entry and
 * departedTimestamp for an exit, choosing by eventType. eventType, addressName and
 * localGeofenceEventId are transient and stay on the device. The boxed fields can stay null, and
 * with Gson's default settings null fields are left out of the JSON, so only the side of the event
 * that was set is sent.
 */
package com.velteza.alvevik.ws.request;

import android.content.Context;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.PendingDataItem;

import com.google.gson.annotations.SerializedName;
public class GeofenceRequestData implements AbstractRequestData, PendingDataItem
{
    public static final String GEOFENCE_ENTER = "enter";

    public static final String GEOFENCE_EXIT = "exit";

    // The following are not sent to server
    private transient String addressName;

    // The following are not sent to server
    private transient String eventType;

    @SerializedName("departed_lat")
    private Double departedLat;

    @SerializedName("departed_lng")
    private Double departedLng;

    @SerializedName("departed_timestamp")
    private Long departedTimestamp;

    private transient Long localGeofenceEventId;

    @SerializedName("route_destination_id")
    private Long routeDestinationId;

    @SerializedName("visited_lat")
    private Double visitedLat;

    @SerializedName("visited_lng")
    private Double visitedLng;

    @SerializedName("visited_timestamp")
    private Long visitedTimestamp;

    public String getAddressName()
    {
        return addressName;
    }

    /**
     * eventType must be set, because switching on a null String throws NullPointerException;
     * unboxing a null timestamp in the matching case throws it too. The match is case-sensitive,
     * so "ENTER" falls to the default and returns 0.
     */
    @Override
    public long getDataModificationTimestamp()
    {
        switch(eventType)
        {
            case GeofenceRequestData.GEOFENCE_ENTER:
                return visitedTimestamp;

            case GeofenceRequestData.GEOFENCE_EXIT:
                return departedTimestamp;

            default:
                return 0;
        }
    }

    public Double getDepartedLat()
    {
        return departedLat;
    }

    public Double getDepartedLng()
    {
        return departedLng;
    }

    public Long getDepartedTimestamp()
    {
        return departedTimestamp;
    }

    public String getEventType()
    {
        return eventType;
    }

    public Long getLocalGeofenceEventId()
    {
        return localGeofenceEventId;
    }

    /**
     * Uses the same case-sensitive switch as getDataModificationTimestamp. An unknown type returns
     * null, and a null eventType throws NullPointerException. The chosen resource string takes
     * addressName as its argument.
     */
    @Override
    public String getPendingDataDescription()
    {
        Context context = RouteForMeApplication.getInstance();

        switch(eventType)
        {
            case GeofenceRequestData.GEOFENCE_ENTER:
                return context.getString(R.string.geofence_pending_data_enter_description, addressName);

            case GeofenceRequestData.GEOFENCE_EXIT:
                return context.getString(R.string.geofence_pending_data_exit_description, addressName);

            default:
                return null;
        }
    }

    /**
     * Compares ignoring case and falls back to the exit icon for every other value, null included.
     * So "ENTER" gets the enter icon here, even though the two switches above do not match it.
     */
    @Override
    public int getPendingDataIconDrawableResourceId()
    {
        if(GEOFENCE_ENTER.equalsIgnoreCase(eventType))
        {
            return R.drawable.pending_icon_geofence_enter;
        }
        else
        {
            return R.drawable.pending_icon_geofence_exit;
        }
    }

    public Long getRouteDestinationId()
    {
        return routeDestinationId;
    }

    public Double getVisitedLat()
    {
        return visitedLat;
    }

    public Double getVisitedLng()
    {
        return visitedLng;
    }

    public Long getVisitedTimestamp()
    {
        return visitedTimestamp;
    }

    public void setAddressName(String addressName)
    {
        this.addressName = addressName;
    }

    public void setDepartedLat(Double departedLat)
    {
        this.departedLat = departedLat;
    }

    public void setDepartedLng(Double departedLng)
    {
        this.departedLng = departedLng;
    }

    public void setDepartedTimestamp(Long departedTimestamp)
    {
        this.departedTimestamp = departedTimestamp;
    }

    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }

    public void setLocalGeofenceEventId(Long localGeofenceEventId)
    {
        this.localGeofenceEventId = localGeofenceEventId;
    }

    public void setRouteDestinationId(Long routeDestinationId)
    {
        this.routeDestinationId = routeDestinationId;
    }

    public void setVisitedLat(Double visitedLat)
    {
        this.visitedLat = visitedLat;
    }

    public void setVisitedLng(Double visitedLng)
    {
        this.visitedLng = visitedLng;
    }

    public void setVisitedTimestamp(Long visitedTimestamp)
    {
        this.visitedTimestamp = visitedTimestamp;
    }
}
