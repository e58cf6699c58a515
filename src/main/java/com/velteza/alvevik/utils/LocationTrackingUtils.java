/*
 * Holds the live location-tracking settings as public static fields and switches them between two
 * fixed profiles, standard and driver. setLocationTrackingParameters copies one whole set of
 * private constants into the eight non-final public fields, so the last call decides what every
 * reader sees. Until that method runs, the fields keep their initializers, which match the
 * standard profile value for value.
 */
package com.velteza.alvevik.utils;

public final class LocationTrackingUtils {
    /**
     * Final and never written by setLocationTrackingParameters, so it stays the same under both
     * profiles.
     */
    public static final long ACCURACY_THRESHOLD_DRIVER = 30;

    /**
     * From here down to maxTimeInTheSameLocation, each field is reassigned by
     * setLocationTrackingParameters. Read them after that call to get the chosen profile rather
     * than the initial standard values.
     */
    public static long standardMinimumTimeBetweenLocationUpdatesInMiliseconds = 20000;

    public static long lowestMinimumTimeBetweenLocationUpdatesInMuliseconds = 10000;

    public static long minimumTimeBetweenLocationUpdatesWhenStayingInMiliseconds = 5 * 60 * 1000;

    public static int minimumDistanceBetweenLocationUpdatesInMetersWhenMoving = 1; // in meters

    public static int minimumDistanceBetweenLocationUpdatesInMetersWhenStaying = 100; // in meters

    public static int minimumDistanceBetweenLocations = 100;

    public static int defaultLocationTrackingPeriodInMiliseconds = 60000;

    public static long maxTimeInTheSameLocation = 150000; //2.5 minutes

    /**
     * Standard-profile constants, copied in by the else branch; each equals the initializer of its
     * matching public field.
     */
    private final static int DEFAULT_TRACKING_PERIOD_IN_MS = 60000; //1 minute

    private static final int MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_MOVING = 1; // in meters

    private static final int MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_STAYING = 100; // in meters

    private static final int MINIMUM_DISTANCE_BETWEEN_LOCATIONS = 100;

    private static final long LOWEST_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS = 10000;

    private static final long MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS_WHEN_STAYING = 5 * 60 * 1000;

    private static final long STANDARD_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS = 20000;

    private static final long MAX_TIME_IN_SAME_LOCATION = 150000;

    /**
     * Driver-profile constants. Against the standard profile they shorten every interval and
     * distance, with two exceptions: the moving distance stays 1, and the maximum time in the same
     * location grows from 150000 to 300000.
     */
    private static final int DRIVER_MINIMUM_DISTANCE_BETWEEN_LOCATIONS = 10;

    public static final long DRIVER_STANDARD_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS = 10000;

    private static final long DRIVER_LOWEST_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS = 5000;

    private static final long DRIVER_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS_WHEN_STAYING = 2 * 60 * 1000;

    private static final int DRIVER_DEFAULT_TRACKING_PERIOD_IN_MS = 20000; //20 seconds

    private static final int DRIVER_MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_MOVING = 1; // in meters

    private static final int DRIVER_MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_STAYING = 20; //20 meters

    private static final long DRIVER_MAX_TIME_IN_SAME_LOCATION = 300000; //5 min

    /**
     * Overwrites all eight live fields at once, so a later call with the other outcome fully
     * replaces the earlier profile.
     */
    public static final void setLocationTrackingParameters(String name) {
        // The name test ignores case, and a null name just fails it. The plan check runs only when
        // the name does not match. Example: name "driver" on an account whose plan check is true
        // still takes this branch, setting the standard interval to 10000 ms and the tracking
        // period to 20000 ms.
        if ("SUB_ACCOUNT_DRIVER".equalsIgnoreCase(name) || AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()) {
            LocationTrackingUtils.standardMinimumTimeBetweenLocationUpdatesInMiliseconds = LocationTrackingUtils.DRIVER_STANDARD_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS;
            LocationTrackingUtils.lowestMinimumTimeBetweenLocationUpdatesInMuliseconds = LocationTrackingUtils.DRIVER_LOWEST_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS;
            LocationTrackingUtils.minimumTimeBetweenLocationUpdatesWhenStayingInMiliseconds = LocationTrackingUtils.DRIVER_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS_WHEN_STAYING;
            LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenMoving = LocationTrackingUtils.DRIVER_MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_MOVING;
            LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenStaying = LocationTrackingUtils.DRIVER_MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_STAYING;
            LocationTrackingUtils.minimumDistanceBetweenLocations = LocationTrackingUtils.DRIVER_MINIMUM_DISTANCE_BETWEEN_LOCATIONS;
            LocationTrackingUtils.defaultLocationTrackingPeriodInMiliseconds = LocationTrackingUtils.DRIVER_DEFAULT_TRACKING_PERIOD_IN_MS;
            LocationTrackingUtils.maxTimeInTheSameLocation = LocationTrackingUtils.DRIVER_MAX_TIME_IN_SAME_LOCATION;
        } else {
            // Restores the initial values, e.g. standard interval 20000 ms, distance between
            // locations 100 and tracking period 60000 ms.
            LocationTrackingUtils.standardMinimumTimeBetweenLocationUpdatesInMiliseconds = LocationTrackingUtils.STANDARD_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS;
            LocationTrackingUtils.lowestMinimumTimeBetweenLocationUpdatesInMuliseconds = LocationTrackingUtils.LOWEST_MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS;
            LocationTrackingUtils.minimumTimeBetweenLocationUpdatesWhenStayingInMiliseconds = LocationTrackingUtils.MINIMUM_TIME_BETWEEN_LOCATION_UPDATES_IN_MILISECONDS_WHEN_STAYING;
            LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenMoving = LocationTrackingUtils.MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_MOVING;
            LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenStaying = LocationTrackingUtils.MINIMUM_DISTANCE_BETWEEN_LOCATION_UPDATES_IN_METERS_WHEN_STAYING;
            LocationTrackingUtils.minimumDistanceBetweenLocations = LocationTrackingUtils.MINIMUM_DISTANCE_BETWEEN_LOCATIONS;
            LocationTrackingUtils.defaultLocationTrackingPeriodInMiliseconds = LocationTrackingUtils.DEFAULT_TRACKING_PERIOD_IN_MS;
            LocationTrackingUtils.maxTimeInTheSameLocation = LocationTrackingUtils.MAX_TIME_IN_SAME_LOCATION;
        }
    }
}
