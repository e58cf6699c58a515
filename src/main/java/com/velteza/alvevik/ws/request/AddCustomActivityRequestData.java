/*
 * Describes a user-written activity for a route that is sent to the server and shown as a pending
 * item until then. Gson writes only the non-transient fields, under the names device_timestamp,
 * activity_type, route_id and activity_message. activityTimestamp and tableId are transient, so
 * they stay on the device. activityTimestamp also serves as the pending item's modification time,
 * and toActivityStreamItem reuses it to build a local stream entry.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.ActivityStreamItem;
import com.velteza.alvevik.data.PendingDataItem;

import com.google.gson.annotations.SerializedName;
public class AddCustomActivityRequestData implements AbstractRequestData, PendingDataItem
{
    private static final long serialVersionUID = -1003131471803550708L;

    @SerializedName("device_timestamp")
    private String activityTime;

    /**
     * Kept apart from activityTime, which is the string sent to the server. Nothing here converts
     * one into the other, so each must be set on its own.
     */
    private transient long activityTimestamp;

    @SerializedName("activity_type")
    private String activityType;

    @SerializedName("route_id")
    private String routeId;

    private transient long tableId;

    @SerializedName("activity_message")
    private String userMessage;

    public String getActivityTime()
    {
        return activityTime;
    }

    public long getActivityTimestamp()
    {
        return activityTimestamp;
    }

    public String getActivityType()
    {
        return activityType;
    }

    @Override
    public long getDataModificationTimestamp()
    {
        return activityTimestamp;
    }

    @Override
    public String getPendingDataDescription()
    {
        return userMessage;
    }

    @Override
    public int getPendingDataIconDrawableResourceId()
    {
        return R.drawable.pending_icon_add_activity;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public long getTableId()
    {
        return tableId;
    }

    public String getUserMessage()
    {
        return userMessage;
    }

    public void setActivityTime(String activityTime)
    {
        this.activityTime = activityTime;
    }

    public void setActivityTimestamp(long activityTimestamp)
    {
        this.activityTimestamp = activityTimestamp;
    }

    public void setActivityType(String activityType)
    {
        this.activityType = activityType;
    }

    public void setRouteId(String routeId)
    {
        this.routeId = routeId;
    }

    public void setTableId(long tableId)
    {
        this.tableId = tableId;
    }

    public void setUserMessage(String userMessage)
    {
        this.userMessage = userMessage;
    }

    /**
     * Copies the type, timestamp and message into a new ActivityStreamItem; the route id,
     * activityTime and tableId are not carried over.
     */
    public ActivityStreamItem toActivityStreamItem()
    {
        ActivityStreamItem activityItem = new ActivityStreamItem();

        activityItem.setType(activityType);
        activityItem.setTimestamp(activityTimestamp);
        activityItem.setMessage(userMessage);

        return activityItem;
    }
}
