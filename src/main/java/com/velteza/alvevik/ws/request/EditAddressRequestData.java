/*
 * A mutable holder that the caller fills through setters and the request code reads back through
 * getters. Nothing is checked or derived here. Primitive fields read 0 when never set, while the
 * two time-window bounds are boxed and read null.
 */
package com.velteza.alvevik.ws.request;

/**
 * An edit of one stop of a route (work 31): the stop's new address, alias, position, phone, type,
 * service time, priority and time window.
 */
public class EditAddressRequestData implements AbstractRequestData {

    private String routeId;

    /**
     * This is a primitive long, so an unset destination id reads as 0 rather than null.
     */
    private long destinationId;

    private String destinationName;

    private String destinationAlias;

    private String address2;

    /**
     * lat and lng default to 0.0, which is a valid coordinate, so a position that was never set
     * cannot be told apart from one at 0,0.
     */
    private double lat;

    private double lng;

    private String phone;

    private String stopType;

    /**
     * serviceTime and priority are primitive ints and read 0 when never set; no range is enforced
     * here.
     */
    private int serviceTime;

    private int priority;

    /**
     * Boxed, unlike the other numbers, so null can stand for a bound that is not set; code that
     * unboxes it to long throws NullPointerException on null.
     */
    private Long timeWindowStart;

    private Long timeWindowEnd;

    private String destinationTime;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationAlias() {
        return destinationAlias;
    }

    public void setDestinationAlias(String destinationAlias) {
        this.destinationAlias = destinationAlias;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStopType() {
        return stopType;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Long getTimeWindowStart() {
        return timeWindowStart;
    }

    public void setTimeWindowStart(Long timeWindowStart) {
        this.timeWindowStart = timeWindowStart;
    }

    public Long getTimeWindowEnd() {
        return timeWindowEnd;
    }

    public void setTimeWindowEnd(Long timeWindowEnd) {
        this.timeWindowEnd = timeWindowEnd;
    }

    public String getDestinationTime() {
        return destinationTime;
    }

    public void setDestinationTime(String destinationTime) {
        this.destinationTime = destinationTime;
    }

}
