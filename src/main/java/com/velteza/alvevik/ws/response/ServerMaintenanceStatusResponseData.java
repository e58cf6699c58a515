package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.MaintenanceServices;

import com.google.gson.annotations.SerializedName;
/**
 * Data transfer object representing
 * the production services status
 * corresponding to service response for <b>fetching server system maintenance status</b>
 * request.
 */
public class ServerMaintenanceStatusResponseData
        implements AbstractResponseData {

    /**
     * Only data for this system and environment counts, and both are compared ignoring case.
     */
    private static final String ENVIRONMENT_PRODUCTION = "production";
    private static final String SYSTEM_VELTEZA = "velteza";

    @SerializedName("system")
    private String system;

    @SerializedName("environment")
    private String environment;

    @SerializedName("services")
    private MaintenanceServices maintenanceServices;

    //-------------------------------------------------------------------------------------------------

    /**
     * Check whether the optimization service is down for maintenance
     *
     * @return {@code true} if the optimization service is down; otherwise false
     */
    public boolean isOptimizationServiceDown() {
        // Every public check goes through isValidProductionData first. The && short-circuit keeps
        // maintenanceServices from being read when it is null.
        return isValidProductionData() && maintenanceServices.isOptimizationServiceDown();
    }

    //-------------------------------------------------------------------------------------------------

    /**
     * Check whether it is the appropriate data set/data values
     *
     * @return {@code true} if maintenance services' set is present and the data is for
     * the production environment of the expected system; otherwise <b>false</b>
     */
    private boolean isValidProductionData() {
        // The null check must come first. A null system or environment fails equalsIgnoreCase and
        // makes the result false.
        return maintenanceServices != null && SYSTEM_VELTEZA.equalsIgnoreCase(system) && ENVIRONMENT_PRODUCTION.equalsIgnoreCase(environment);
    }

    /**
     * Check whether the routing service is down for maintenance.
     *
     * @return {@code true} if the routing service is down; otherwise {@code false}
     */
    public boolean isRouteServiceDown() {
        return isValidProductionData() && maintenanceServices.isRouteServiceDown();
    }

    /**
     * Check whether the scanner/rapid entry service
     * is down for maintenance
     *
     * @return {@code true} if the rapid entry service is down; {@code false} otherwise
     */
    public boolean isRapidEntryServiceDown() {
        return isValidProductionData() && maintenanceServices.isRapidEntryServiceDown();
    }

    /**
     * Check whether the tracking service is down for maintenance
     *
     * @return {@code true} if the tracking service is down; {@code false} otherwise
     */
    public boolean isTrackingServiceDown() {
        return isValidProductionData() && maintenanceServices.isTrackingDown();
    }

    /**
     * Check whether the note service is down for maintenance
     *
     * @return {@code true} if the note service is down;
     * {@code false} otherwise
     */
    public boolean isNoteServiceDown() {
        return isValidProductionData() && maintenanceServices.isNoteServiceDown();
    }


    /**
     * Check whether the geocoding service is down
     * for maintenance
     *
     * @return {@code true} if the geocoding service
     * is down; {@code false} otherwise
     */
    public boolean isGeocodingServiceDown() {
        return isValidProductionData() && maintenanceServices.isGeocodingServiceDown();
    }

    /**
     * Check whether the server search service
     * is down for maintenance
     *
     * @return {@code true} if the search service is down;
     * {@code false} otherwise
     */
    public boolean isSearchServiceDown() {
        return isValidProductionData() && maintenanceServices.isSearchServiceDown();
    }

    /**
     * Check whether server authentication service
     * is down for maintenance
     *
     * @return {@code true} if the authentication
     * service is down; {@code false} otherwise
     */
    public boolean isAuthenticationServiceDown() {
        return isValidProductionData() && maintenanceServices.isAuthenticationServiceDown();
    }

    /**
     * Check whether the server activity feed service
     * is down for maintenance
     *
     * @return {@code true} if the server activity feed service
     * is down; {@code false} otherwise
     */
    public boolean isActivityFeedServiceDown() {
        return isValidProductionData() && maintenanceServices.isActivityFeedDown();
    }

    /**
     * Check whether the server activity feed service
     * is in maintenance, but read-only.
     *
     * @return {@code true} if the server activity feed service
     * is up, but read-only; {@code false} otherwise
     */
    public boolean isActivityFeedUpButReadOnly() {
        // Read-only and down are separate flags on MaintenanceServices, so both may need checking.
        return isValidProductionData() && maintenanceServices.isActivityFeedUpButReadOnly();
    }

    /**
     * Returns true only when the data is valid production data and routing is up but read-only.
     */
    public boolean isRouteServiceUpButReadOnly() {
        return isValidProductionData() && maintenanceServices.isRouteServiceUpButReadOnly();
    }

    /**
     * Returns true only when the data is valid production data and tracking is up but read-only.
     */
    public boolean isTrackingServiceUpButReadOnly() {
        return isValidProductionData() && maintenanceServices.isTrackingUpButReadOnly();
    }

    /**
     * Returns true only when the data is valid production data and notes are up but read-only.
     */
    public boolean isNoteServiceUpButReadOnly() {
        return isValidProductionData() && maintenanceServices.isNoteServiceUpButReadOnly();
    }

}
