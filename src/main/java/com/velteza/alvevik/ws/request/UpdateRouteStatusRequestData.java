/*
 * Describes one route status change together with its event time and position. It also acts as a
 * pending data item by supplying a description, an icon and a modification time. Only the four
 * annotated fields carry JSON names. getEncodedData joins the route id and the status into one
 * string.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.PendingDataItem;

import com.google.gson.annotations.SerializedName;
public class UpdateRouteStatusRequestData implements AbstractRequestData, PendingDataItem {

    /**
     * Separator placed between the route id and the status in getEncodedData.
     */
    private static final String ENCODED_DATE_DELIMITER = ";";


    @SerializedName("event_timestamp")
    private long eventTimeStamp;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;
    @SerializedName("status")
    private String status;

    /**
     * These transient fields are left out of the serialized form and live only in memory, so a
     * deserialized instance has routeId and routeName null and tableId 0 until they are set again.
     */
    private transient String routeId;
    private transient int tableId;
    private transient String routeName;


    /**
     * The event timestamp doubles as the modification time that the pending data item contract
     * asks for.
     */
    @Override
    public long getDataModificationTimestamp() {
        return eventTimeStamp;
    }

    /**
     * Route id "r1" with status "done" gives "r1;done"; a null part appears as the text "null".
     * Nothing is escaped, so a route id that itself contains ";" yields more than one separator.
     */
    public String getEncodedData() {
        return routeId + ENCODED_DATE_DELIMITER + status;
    }

    public long getEventTimestamp() {
        return eventTimeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getPendingDataDescription() {
        return "Update route status of '" + routeName + "' to '" + status + "'";
    }

    @Override
    public int getPendingDataIconDrawableResourceId() {
        return R.drawable.pending_icon_update_route_status;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getStatus() {
        return status;
    }

    public int getTableId() {
        return tableId;
    }


    public void setEventTimestamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

}
