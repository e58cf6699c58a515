/*
 * Reports which server services are in maintenance, from per-service status objects read from
 * JSON. Each query checks whether its status object is present and then delegates to it, so a
 * service missing from the response counts as neither down nor read-only. Only activity feed,
 * authentication, notes, routes and tracking have a read-only query; geocoding, optimization,
 * rapid entry and search have a down query only.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaintenanceServices implements Serializable {

    /**
     * The null check comes first, so a missing status returns false instead of throwing.
     */
    public boolean isActivityFeedDown() {
        return activityFeedStatus != null && activityFeedStatus.isDown();
    }

    public boolean isActivityFeedUpButReadOnly() {
        return activityFeedStatus != null && activityFeedStatus.isUpButReadOnly();
    }

    public boolean isAuthenticationServiceDown() {
        return authenticationStatus != null && authenticationStatus.isDown();
    }

    public boolean isAuthenticationServiceUpButReadOnly() {
        return authenticationStatus != null && authenticationStatus.isUpButReadOnly();
    }

    public boolean isGeocodingServiceDown() {
        return geocodingStatus != null && geocodingStatus.isDown();
    }

    public boolean isNoteServiceDown() {
        return notesStatus != null && notesStatus.isDown();
    }

    public boolean isNoteServiceUpButReadOnly() {
        return notesStatus != null && notesStatus.isUpButReadOnly();
    }

    public boolean isOptimizationServiceDown() {
        return optimizationsStatus != null && optimizationsStatus.isDown();
    }

    /**
     * The rapid entry query reads the status stored under "rapid_geocoding".
     */
    public boolean isRapidEntryServiceDown() {
        return rapidGeocodingStatus != null && rapidGeocodingStatus.isDown();
    }

    public boolean isRouteServiceDown() {
        return routesStatus != null && routesStatus.isDown();
    }

    public boolean isRouteServiceUpButReadOnly() {
        return routesStatus != null && routesStatus.isUpButReadOnly();
    }

    public boolean isSearchServiceDown() {
        return searchStatus != null && searchStatus.isDown();
    }

    public boolean isTrackingDown() {
        return trackingStatus != null && trackingStatus.isDown();
    }

    public boolean isTrackingUpButReadOnly() {
        return trackingStatus != null && trackingStatus.isUpButReadOnly();
    }

    /**
     * Each field maps one service's JSON key to its status object and stays null when the key is
     * absent.
     */
    @SerializedName("activity_feed")
    private ServerMaintenanceStatus activityFeedStatus;

    @SerializedName("address_book")
    private ServerMaintenanceStatus addressBookStatus;

    @SerializedName("authentication")
    private ServerMaintenanceStatus authenticationStatus;

    @SerializedName("avoidance_zones")
    private ServerMaintenanceStatus avoidanceZonesStatus;

    @SerializedName("geocoding")
    private ServerMaintenanceStatus geocodingStatus;

    @SerializedName("notes")
    private ServerMaintenanceStatus notesStatus;

    @SerializedName("optimizations")
    private ServerMaintenanceStatus optimizationsStatus;

    @SerializedName("orders")
    private ServerMaintenanceStatus ordersStatus;

    @SerializedName("rapid_geocoding")
    private ServerMaintenanceStatus rapidGeocodingStatus;

    @SerializedName("routes")
    private ServerMaintenanceStatus routesStatus;

    @SerializedName("search")
    private ServerMaintenanceStatus searchStatus;

    @SerializedName("settings")
    private ServerMaintenanceStatus settingsStatus;

    @SerializedName("telematics")
    private ServerMaintenanceStatus telematicsStatus;

    @SerializedName("territories")
    private ServerMaintenanceStatus territoriesStatus;

    @SerializedName("tracking")
    private ServerMaintenanceStatus trackingStatus;
}
