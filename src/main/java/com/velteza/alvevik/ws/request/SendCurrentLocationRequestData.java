/*
 * Collects one location report: the device position, speed, course and their accuracies, altitude,
 * flags for a fake location and offline mode, the route id and status, a row id and a timestamp
 * string. Every field is a plain value set through a setter with no range or format checks. The
 * only logic is isRouteStarted, which reads the stored route status.
 */
package com.velteza.alvevik.ws.request;

import android.text.TextUtils;

public class SendCurrentLocationRequestData implements AbstractRequestData {

    private static final long serialVersionUID = -4442147226579785031L;

    private double accuracy;
    private double altitude;
    private double calculatedSpeed;
    private double courseAccuracy;
    private double devCourse;
    private double devLat;
    private double devLon;
    private double devSpeed;
    private boolean isFakeLocation;
    private boolean isOfflineMode;
    private String routeID;
    private String routeStatus;
    private double speedAccuracy;
    private long tableID;
    /**
     * Kept as text; no format is enforced here.
     */
    private String timestamp;

    public double getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * Exposes devCourse under the bearing name; the value is written through setDevCourse, as
     * there is no setBearing.
     */
    public double getBearing() {
        return devCourse;
    }

    /**
     * Reads courseAccuracy, the field that setBearingAccuracy writes.
     */
    public double getBearingAccuracy() {
        return courseAccuracy;
    }

    public double getCalculatedSpeed() {
        return calculatedSpeed;
    }

    public double getDevLat() {
        return devLat;
    }

    public double getDevLon() {
        return devLon;
    }

    public double getDevSpeed() {
        return devSpeed;
    }

    public String getRouteID() {
        return routeID;
    }

    public String getRouteStatus() {
        return routeStatus;
    }

    public double getSpeedAccuracy() {
        return speedAccuracy;
    }

    public long getTableID() {
        return tableID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isFakeLocation() {
        return isFakeLocation;
    }

    public boolean isOfflineMode() {
        return isOfflineMode;
    }

    /**
     * True only for a non-empty status equal to "started" in any letter case, so "STARTED" counts
     * while null, "" or "paused" give false.
     */
    public boolean isRouteStarted() {
        return !TextUtils.isEmpty(routeStatus) && "started".equalsIgnoreCase(routeStatus);
    }


    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearingAccuracy(double courseAccuracy) {
        this.courseAccuracy = courseAccuracy;
    }

    public void setCalculatedSpeed(double calculatedSpeed) {
        this.calculatedSpeed = calculatedSpeed;
    }

    public void setDevCourse(double devCourse) {
        this.devCourse = devCourse;
    }

    public void setDevLat(double devLat) {
        this.devLat = devLat;
    }

    public void setDevLon(double devLon) {
        this.devLon = devLon;
    }

    public void setDevSpeed(double devSpeed) {
        this.devSpeed = devSpeed;
    }

    public void setFakeLocation(boolean isFakeLocation) {
        this.isFakeLocation = isFakeLocation;
    }

    public void setOfflineMode(boolean isOfflineMode) {
        this.isOfflineMode = isOfflineMode;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public void setRouteStatus(String routeStatus) {
        this.routeStatus = routeStatus;
    }

    public void setSpeedAccuracy(double speedAccuracy) {
        this.speedAccuracy = speedAccuracy;
    }

    public void setTableID(long tableID) {
        this.tableID = tableID;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
