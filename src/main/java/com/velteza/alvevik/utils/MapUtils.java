/*
 * Static helpers that drive a Google Map. They move or animate the camera, and they draw
 * territories, avoidance zones, geofence areas and route lines. They also turn coordinates into
 * addresses through a blocking reverse-geocoding API call. Several drawing methods split work
 * across threads: they build geometry or read data in an AsyncTask's background step, then touch
 * the map only from a posted Runnable or from onPostExecute. Geocoding results from
 * getAddressHints can be passed through filterGeocodingHints and deduplicateGeocodingHints, which
 * take and return plain lists. The only shared mutable state is the cached country check in
 * lastCountryCheckTime and isUserInUSA, which reset clears so the next call looks the country up
 * again.
 */
package com.velteza.alvevik.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.data.AvoidanceZoneItem;
import com.velteza.alvevik.data.AvoidanceZoneTerritory;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.Territory;
import com.velteza.alvevik.data.TerritoryDetails;
import com.velteza.alvevik.data.UserLocation;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.GeocodingReverseAddressRequest;
import com.velteza.alvevik.services.avoidancezone.AvoidanceZoneService;
import com.velteza.alvevik.ui.fragments.MapFragment;
import com.velteza.alvevik.utils.extensions.MappersKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.response.AddressHint;
import com.velteza.alvevik.ws.response.FindAddressResponseDataV4;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import geofence.GeofenceType;
import logging.AppLogger;
import com.google.maps.android.SphericalUtil;
import io.reactivex.schedulers.Schedulers;

public class MapUtils {
    private static final String TAG = MapUtils.class.getSimpleName();
    public static final int MAP_LINE_COLOR = Color.parseColor("#44BB22");

    /**
     * Threshold in degrees, checked separately on latitude and on longitude by
     * areTrackedLocationsTooFarFromEachOther; a difference of 0.1 in either one exceeds it.
     */
    private static final double DISTANCE_THRESHOLD = 0.08;
    public static final float DEFAULT_ZOOM_LEVEL = 16.5f;

    /**
     * Alpha values on a 0 to 255 scale, applied through MapColorUtils.getColorWithAlpha.
     * Territories and avoidance zones share the fill alpha of 68, while strokes use 170 for
     * territories and 136 for avoidance zones, so outlines stay more opaque than fills.
     */
    private static final int TERRITORY_FILL_ALPHA = 68;
    private static final int TERRITORY_STROKE_ALPHA = 170;
    private static final int AVOIDANCE_ZONE_STROKE_ALPHA = 136;
    /**
     * One hour, 60 * 60 * 1000 = 3,600,000 ms, is how long isUserInUSA keeps its cached answer
     * before asking the geocoder again.
     */
    private static final long COUNTRY_CHECK_PERIOD_IN_MS = 60 * 60 * 1000;
    public static final int BLUE_ROUTE = Color.parseColor("#4285F4");
    public static final int GRAY_ROUTE = Color.parseColor("#AFAFAF");
    public static final int RED_ROUTE = Color.parseColor("#D64F4F");

    /**
     * Geocoding types that count as a precise hit in filterGeocodingHints; a hint qualifies when
     * any comma-separated token of its type, once trimmed, is in this set.
     */
    private static final Set<String> SPECIFIC_GEOCODING_TYPES = new HashSet<>(Arrays.asList(
        "street_address", "premise", "subpremise", "route", "establishment", "point_of_interest"
    ));

    private static final long MAX_TIME_DIFFERENCE_BETWEEN_TRACKED_POINTS_IN_SECONDS = 10*60;

    /**
     * Cache for isUserInUSA: zero means never checked, which always exceeds the check period and
     * forces a lookup; reset writes zero back.
     */
    private static long lastCountryCheckTime = 0;
    private static boolean isUserInUSA = false;

    /**
     * Animates the camera to the position at the current zoom; a null map makes the call a no-op.
     */
    public static void centerToPosition(GoogleMap mGoogleMap, LatLng position) {
        CameraUpdate center = CameraUpdateFactory.newLatLng(position);

        if (mGoogleMap == null || center == null) {
            return;
        }
        mGoogleMap.animateCamera(center);
    }

    /**
     * Animates to the position with the given bearing through a full CameraPosition; a null map
     * makes it a no-op.
     */
    public static void centerToPosition(GoogleMap mGoogleMap, LatLng position, int bearing) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(position)
                        .bearing(bearing).build());

        if (mGoogleMap == null || cameraUpdate == null) {
            return;
        }
        mGoogleMap.animateCamera(cameraUpdate);
    }

    /**
     * Fetches the avoidance zones off the main thread and posts one drawing Runnable per zone to
     * the handler, so each zone is drawn on the handler's thread; nothing is posted when the list
     * is null or empty.
     */
    public static void addAvoidanceZones(final GoogleMap googleMap, final Handler handler) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<AvoidanceZoneItem> avoidanceZones = AvoidanceZoneService.getAvoidanceZones();
                if (avoidanceZones != null && !avoidanceZones.isEmpty()) {
                    for (final AvoidanceZoneItem item : avoidanceZones) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drawAvoidanceZoneTerritory(item);
                            }
                        });
                    }
                }
                return null;
            }

            // The fill uses the shared territory fill alpha and the stroke uses the avoidance-zone
            // alpha, both applied to the zone's own color; the territory's type and area data
            // choose and shape the figure in drawTerritoryBasedOnAreaData.
            private void drawAvoidanceZoneTerritory(AvoidanceZoneItem avoidanceZoneItem) {
                AvoidanceZoneTerritory avoidanceZoneTerritory = avoidanceZoneItem.getTerritory();
                int fillColor = MapColorUtils.getColorWithAlpha(avoidanceZoneItem.getTerritoryColor(), TERRITORY_FILL_ALPHA);
                int strokeColor = MapColorUtils.getColorWithAlpha(avoidanceZoneItem.getTerritoryColor(), AVOIDANCE_ZONE_STROKE_ALPHA);
                List<String> areaData = avoidanceZoneTerritory.getAreaData();
                drawTerritoryBasedOnAreaData(avoidanceZoneTerritory.getType(), fillColor, strokeColor, areaData, googleMap);
            }
        };
        // AsyncTask.execute runs tasks on its shared serial executor, so this background step
        // queues behind any other AsyncTask already running in the app.
        asyncTask.execute();
    }

    /**
     * Reads the current route in the background and builds one geofence figure per address that
     * has coordinates. The figure is a square when the route's polygon type maps to
     * GeofenceType.RECTANGLE and a circle otherwise, both sized by the route's polygon size. All
     * figures are then added to the map in a single Runnable posted to the handler.
     */
    public static void addGeofenceAreas(final GoogleMap googleMap, final Handler handler) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Route route = DataProvider.getInstance().getCurrentRoute();
                // The route from DataProvider is used without a null check, so a current route
                // must exist before this task runs.
                String type = route.getGeofencePolygonType();
                double distance = route.getGeofencePolygonSize();
                boolean isRectangle = (GeofenceType.fromValue(type) == GeofenceType.RECTANGLE);

                List<Address> addresses = route.getAddresses();
                if ((addresses != null) && (!addresses.isEmpty())) {
                    final List<PolygonOptions> squareOptions = new ArrayList<>();
                    final List<CircleOptions> circleOptions = new ArrayList<>();
                    // Addresses without a LatLng are skipped, so there can be fewer figures than
                    // addresses.
                    for (Address address : addresses) {

                        LatLng latLng = address.getLatLng();
                        if (latLng == null) {
                            continue;
                        }

                        if (isRectangle) {
                            squareOptions.add(buildSquareOptions(latLng, distance));
                        } else {
                            circleOptions.add(buildCircleOptions(latLng, distance));
                        }
                    }

                    // Both lists are complete before the post, and the background step does not
                    // touch them afterwards.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (PolygonOptions options : squareOptions) {
                                googleMap.addPolygon(options);
                            }

                            for (CircleOptions options : circleOptions) {
                                googleMap.addCircle(options);
                            }
                        }
                    });
                }
                return null;
            }

            private PolygonOptions buildSquareOptions(LatLng latLng, double distance) {
                PolygonOptions options = new PolygonOptions();
                options.fillColor(692225524);
                options.strokeColor(1698858484);
                options.strokeWidth(2.0f);
                // The corner points come from GeofenceGeometryUtils.computeSquareCorners, using
                // the same distance that a circle would use as its radius.
                options.add(GeofenceGeometryUtils.computeSquareCorners(latLng, distance));

                return options;
            }

            private CircleOptions buildCircleOptions(LatLng latLng, double distance) {
                CircleOptions options = new CircleOptions();
                options.fillColor(692225524);
                options.strokeColor(1698858484);
                options.strokeWidth(2.0f);
                options.center(latLng);
                // CircleOptions radius is in meters, so the route's polygon size is read as meters
                // here.
                options.radius(distance);

                return options;
            }
        };
        asyncTask.execute();
    }

    public static List<PolylineOptions> addLinesFromRoofToCurbside(List<Address> addresses) {
        List<PolylineOptions> polylineOptionsList = new ArrayList<>();
        List<PolylineOptions> blueLinesOptions = new ArrayList<>();

        if (addresses != null && !addresses.isEmpty()) {
            for (Address address : addresses) {
                LatLng roofLatLng = new LatLng(address.getLatitude(), address.getLongtitude());
                LatLng curbsideLatLng = new LatLng(address.getCurbsideLatitude(), address.getCurbsideLongitude());
                // A coordinate pair of exactly 0,0 at either end is taken as missing, and that
                // address gets no line.
                if ((curbsideLatLng.latitude == 0 && curbsideLatLng.longitude == 0) || (roofLatLng.latitude == 0 && roofLatLng.longitude == 0)) {
                    continue;
                }
                // Each address gets a line of its own, so one address's curbside is not joined to
                // the next address's roof.
                PolylineOptions lineOptions = new PolylineOptions();
                lineOptions
                        .width(8)
                        .jointType(2)
                        .startCap(new RoundCap())
                        .endCap(new RoundCap())
                        .add(roofLatLng, curbsideLatLng);
                // Visited addresses and addresses with any additional status get a gray line;
                // only untouched ones get a blue line.
                if (address.isVisited() || address.getAdditionalStatus() != Address.AdditionalStatus.EMPTY) {
                    polylineOptionsList.add(lineOptions.color(GRAY_ROUTE));
                } else {
                    blueLinesOptions.add(lineOptions.color(BLUE_ROUTE));
                }
            }
        }
        // The gray lines come first, then the blue ones.
        polylineOptionsList.addAll(blueLinesOptions);

        return polylineOptionsList;
    }


    /**
     * Builds one polyline for the given path and one more for each cursor, all in the same blue
     * style. An exception stops the building and is swallowed, and the list is returned with
     * whatever was added up to that point. Every non-null cursor is closed in the finally block
     * whether or not building succeeded, so callers must not reuse them. With a null pathsCursors,
     * the main polyline is already in the list when isEmpty throws, and it is still returned.
     */
    public static List<PolylineOptions> addOptimizedRoutes(final List<LatLng> path, final List<Cursor> pathsCursors, final boolean polygonize) {
        final List<PolylineOptions> polylineOptionsList = new ArrayList<>();

        PolylineOptions polylineOptions = null;
        PolylineOptions mainPolylineOptions = new PolylineOptions();
        mainPolylineOptions
                .width(8)
                .color(BLUE_ROUTE)
                .jointType(2)
                .startCap(new RoundCap())
                .endCap(new RoundCap());
        try {
            mainPolylineOptions.addAll(path);
            polylineOptionsList.add(mainPolylineOptions);
            if (!pathsCursors.isEmpty()) {
                for (Cursor pathCursor : pathsCursors) {
                    polylineOptions = new PolylineOptions();
                    polylineOptions
                            .width(8)
                            .color(BLUE_ROUTE)
                            .jointType(2)
                            .startCap(new RoundCap())
                            .endCap(new RoundCap());
                    // polygonize is passed on as routeReturn, which leaves the cursor's last row
                    // out of the line.
                    fillPolylineOptionsFromCursor(pathCursor, polylineOptions, polygonize);
                    polylineOptionsList.add(polylineOptions);
                }
            }
        } catch (final Exception e) {
        } finally {
            if (pathsCursors != null) {
                for (Cursor pathCursor : pathsCursors) {
                    if (pathCursor != null) {
                        pathCursor.close();
                    }
                }
            }
        }
        return polylineOptionsList;
    }

    public static void addTrackedLocationsWithPath(final List<UserLocation> trackedLocationsList, final GoogleMap googleMap, final boolean isLoadedFirstTime, final boolean isUserNavigating, final int lineColor) {

        AsyncTask<Void, Void, List<PolylineOptions>> asyncTask = new AsyncTask<Void, Void, List<PolylineOptions>>() {

            @Override
            protected List<PolylineOptions> doInBackground(Void... params) {
                ArrayList<PolylineOptions> trackedLocationsPolylineOptions = new ArrayList<>();
                return trackedLocationsPolylineOptions;
            }

            private PolylineOptions createPolylineOptions() {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions
                        .width(12)
                        .color(lineColor);
                return polylineOptions;
            }

            @Override
            protected void onPostExecute(List<PolylineOptions> trackedLocationsPolylineOptions) {
                super.onPostExecute(trackedLocationsPolylineOptions);
                if (trackedLocationsList != null && !trackedLocationsList.isEmpty()) {
                    // The list's last element is the camera target, shown at DEFAULT_ZOOM_LEVEL.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(trackedLocationsList.get(trackedLocationsList.size() - 1).toLatLng(), DEFAULT_ZOOM_LEVEL);

                    // With isUserNavigating false the camera always moves; with it true the camera
                    // moves only on the first load and stays put on later calls.
                    if (!isUserNavigating || isLoadedFirstTime) {
                        googleMap.animateCamera(cameraUpdate);
                    }
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Grows a bounds box from the first contact's point through every other contact, then animates
     * to it with 110 px padding. An empty list leaves the bounds null and the camera where it is.
     * An IllegalStateException from the camera call, which newLatLngBounds can raise before the
     * map view has a size, is swallowed.
     */
    public static void animateCameraToAddressBookContacts(List<AddressBookContact> contacts, GoogleMap googleMap) {
        LatLngBounds latLngBounds = null;
        for (AddressBookContact addressBookContact : contacts) {
            if (latLngBounds == null) {
                LatLng contactLatLng = new LatLng(addressBookContact.getLat(), addressBookContact.getLng());
                latLngBounds = new LatLngBounds(contactLatLng, contactLatLng);
            } else {
                latLngBounds = latLngBounds.including(new LatLng(addressBookContact.getLat(), addressBookContact.getLng()));
            }
        }
        if (latLngBounds != null) {
            try {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 110));
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Frames a circle of radius distance meters. Offsets of distance times √2 at headings 45 and
     * 225 land on the northeast and southwest corners of the square around the circle. For a
     * distance of 100 that offset is about 141.4 m, roughly 100 m north and 100 m east of the
     * center for the first point. The padding is 50 px.
     */
    public static void animateCameraToCircle(LatLng center, long distance, GoogleMap googleMap) {
        final double pointDistance = distance * Math.sqrt(2.0);
        LatLng firstPoint = SphericalUtil.computeOffset(center, pointDistance, 45);
        LatLng secondPoint = SphericalUtil.computeOffset(center, pointDistance, 225);
        LatLngBounds bounds = new LatLngBounds(secondPoint, firstPoint);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 50);
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * Same bounds growth, empty-list behavior and exception handling as
     * animateCameraToAddressBookContacts, applied to tracked locations.
     */
    public static void animateCameraToTrackedLocations(List<UserLocation> trackedLocations, GoogleMap googleMap) {
        LatLngBounds latLngBounds = null;
        for (UserLocation trackedLocation : trackedLocations) {
            if (latLngBounds == null) {
                LatLng trackedPoint = new LatLng(trackedLocation.getLatitude(), trackedLocation.getLongitude());
                latLngBounds = new LatLngBounds(trackedPoint, trackedPoint);
            } else {
                latLngBounds = latLngBounds.including(new LatLng(trackedLocation.getLatitude(), trackedLocation.getLongitude()));
            }
        }
        if (latLngBounds != null) {
            try {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 110));
            } catch (IllegalStateException e) {
            }
        }
    }


    /**
     * True when latitude or longitude alone differs by more than DISTANCE_THRESHOLD degrees. The
     * two axes are not combined into one distance, so differences of 0.05 and 0.05 yield false.
     */
    private static boolean areTrackedLocationsTooFarFromEachOther(UserLocation location1, UserLocation location2) {
        return (Math.abs(location1.getLatitude() - location2.getLatitude()) > DISTANCE_THRESHOLD) || (Math.abs(location1.getLongitude() - location2.getLongitude()) > DISTANCE_THRESHOLD);
    }

    /**
     * Zooms one level past the current zoom, clamped to the map's maximum: at zoom 20.5 with a
     * maximum of 21, the target 21.5 becomes 21.
     */
    public static void centerAndZoomIn(GoogleMap googleMap, LatLng latLng) {
        final float valueToAdd = 1.0f;
        float zoom = googleMap.getCameraPosition().zoom + valueToAdd;
        CameraUpdate centerAndZoomIn = CameraUpdateFactory.newLatLngZoom(latLng, zoom > googleMap.getMaxZoomLevel() ? googleMap.getMaxZoomLevel() : zoom);
        if (centerAndZoomIn != null) {
            googleMap.animateCamera(centerAndZoomIn);
        }
    }

    /**
     * Keeps the first hint for each normalized name and drops later ones, preserving order.
     * Example: "Ab , Cd 12345" normalizes to "ab, cd", the same key as "AB, cd", so only the first
     * of the two survives. Hints with a null name all normalize to the empty key and collapse into
     * one.
     */
    public static List<AddressHint> deduplicateGeocodingHints(List<AddressHint> hints) {
        Set<String> seen = new LinkedHashSet<>();
        List<AddressHint> deduplicated = new ArrayList<>();

        for (AddressHint hint : hints) {
            String normalized = normalizeAddress(hint.getAddressHintName());
            if (seen.add(normalized)) {
                deduplicated.add(hint);
            }
        }

        AppLogger.d("Deduplicate: %d \u2192 %d result(s)", hints.size(), deduplicated.size());
        return deduplicated;
    }

    /**
     * The radius is in meters; the stroke width is fixed at 2 px here and in the other drawing
     * helpers.
     */
    public static void drawCircle(LatLng center, double radius, int fillColor, int strokeColor, GoogleMap googleMap) {
        CircleOptions options = new CircleOptions();
        options.fillColor(fillColor);
        options.strokeColor(strokeColor);
        options.strokeWidth(2.0f);
        options.center(center);
        options.radius(radius);

        googleMap.addCircle(options);
    }

    public static void drawPolygon(LatLng[] boundaries, int fillColor, int strokeColor, GoogleMap googleMap) {
        PolygonOptions options = new PolygonOptions();
        options.fillColor(fillColor);
        options.strokeColor(strokeColor);
        options.strokeWidth(2.0f);
        options.add(boundaries);

        googleMap.addPolygon(options);
    }

    /**
     * Builds the two missing corners from the two given opposite ones, taking latitude from one
     * and longitude from the other, and passes all four in ring order.
     */
    public static void drawRectangle(LatLng southWest, LatLng northEast, int fillColor, int strokeColor, GoogleMap googleMap) {
        LatLng northWest = new LatLng(northEast.latitude, southWest.longitude);
        LatLng southEast = new LatLng(southWest.latitude, northEast.longitude);
        LatLng[] boundaries = new LatLng[]{southWest, northWest, northEast, southEast};
        PolygonOptions options = new PolygonOptions();
        options.fillColor(fillColor);
        options.strokeColor(strokeColor);
        options.strokeWidth(2.0f);
        options.add(boundaries);

        googleMap.addPolygon(options);
    }

    /**
     * Draws the territory from its details and returns the bounds that enclose it. It returns null
     * when the territory or its details are null, or when the type name is not one of the handled
     * ones. The type enum's name() selects the case, so it must equal "poly", "rect" or "circle"
     * exactly.
     */
    public static LatLngBounds drawTerritory(Territory territory, GoogleMap googleMap) {
        if (territory != null) {
            TerritoryDetails territoryDetails = territory.getTerritoryDetails();
            if (territoryDetails != null) {
                int fillColor = MapColorUtils.getColorWithAlpha(territory.getColor(), TERRITORY_FILL_ALPHA);
                int strokeColor = MapColorUtils.getColorWithAlpha(territory.getColor(), TERRITORY_STROKE_ALPHA);
                return drawTerritoryBasedOnAreaData(territoryDetails.getType().name(), fillColor, strokeColor, territoryDetails.getData(), googleMap);
            }
        }
        return null;
    }

    /**
     * Area data is a list of "lat,lng" strings: one per vertex for "poly", two opposite corners
     * for "rect", and for "circle" the center followed by the radius as a plain number. Malformed
     * numbers throw NumberFormatException and too few entries throw IndexOutOfBoundsException;
     * neither is caught here. Any other type draws nothing and returns null.
     */
    private static LatLngBounds drawTerritoryBasedOnAreaData(String territoryType, int territoryFillColor, int territoryStrokeColor, List<String> areaData, GoogleMap googleMap) {
        LatLngBounds latLngBounds = null;
        switch (territoryType) {
            case "poly":
                int boundariesSize = areaData.size();
                LatLng[] boundaries = new LatLng[boundariesSize];
                for (int i = 0; i < boundariesSize; i++) {
                    String[] points = areaData.get(i).split(",");
                    boundaries[i] = new LatLng(Double.valueOf(points[0]), Double.valueOf(points[1]));
                    // The first vertex starts the bounds and later ones widen it; with an empty
                    // list the bounds stay null.
                    latLngBounds = latLngBounds == null ? new LatLngBounds.Builder().include(boundaries[i]).build() : latLngBounds.including(boundaries[i]);
                }
                drawPolygon(boundaries, territoryFillColor, territoryStrokeColor, googleMap);
                break;

            case "rect":
                String pointA = areaData.get(0);
                String pointB = areaData.get(1);
                String[] northEastData = pointA.split(",");
                String[] southWestData = pointB.split(",");
                LatLng northEast = new LatLng(Double.valueOf(northEastData[0]), Double.valueOf(northEastData[1]));
                LatLng southWest = new LatLng(Double.valueOf(southWestData[0]), Double.valueOf(southWestData[1]));
                latLngBounds = new LatLngBounds.Builder().include(northEast).include(southWest).build();
                drawRectangle(northEast, southWest, territoryFillColor, territoryStrokeColor, googleMap);
                break;

            case "circle":
                String[] centerData = areaData.get(0).split(",");
                double latitude = Double.valueOf(centerData[0]);
                double longitude = Double.valueOf(centerData[1]);
                double radius = Double.valueOf(areaData.get(1));
                LatLng center = new LatLng(latitude, longitude);
                // Same √2 offset as animateCameraToCircle: a radius of 200 gives a 282.8 m offset
                // to the northeast and southwest corners of the enclosing square.
                final double distance = radius * Math.sqrt(2.0);
                latLngBounds = new LatLngBounds.Builder()
                        .include(SphericalUtil.computeOffset(new LatLng(latitude, longitude), distance, 45))
                        .include(SphericalUtil.computeOffset(new LatLng(latitude, longitude), distance, 225))
                        .build();

                drawCircle(center, radius, territoryFillColor, territoryStrokeColor, googleMap);
                break;
        }
        return latLngBounds;
    }

    /**
     * Reads the "latitude" and "longtitude" columns row by row into the polyline. With routeReturn
     * the last row is left out, so a five-row cursor yields four points. The cursor is
     * repositioned but not closed here; addOptimizedRoutes closes it.
     */
    private static void fillPolylineOptionsFromCursor(Cursor pathCursor, PolylineOptions options, boolean routeReturn) {
        int pathCursorCount = pathCursor.getCount();
        if (routeReturn) {
            pathCursorCount = pathCursorCount - 1;
        }
        for (int j = 0; j < pathCursorCount; j++) {
            pathCursor.moveToPosition(j);
            double pathLatitude = pathCursor.getDouble(pathCursor.getColumnIndex("latitude"));
            double pathLongitude = pathCursor.getDouble(pathCursor.getColumnIndex("longtitude"));
            options.add(new LatLng(pathLatitude, pathLongitude));
        }
    }

    /**
     * Keeps only hints whose type has a token in SPECIFIC_GEOCODING_TYPES; a type of "route,
     * political" passes through its "route" token, while "locality,political" does not. When none
     * qualify, the input list itself is returned rather than a copy, so the caller still gets
     * every result instead of nothing.
     */
    public static List<AddressHint> filterGeocodingHints(List<AddressHint> hints) {
        List<AddressHint> filtered = new ArrayList<>();

        for (AddressHint hint : hints) {
            String type = hint.getType();
            boolean isSpecific = false;

            if (type != null) {
                for (String t : type.split(",")) {
                    if (SPECIFIC_GEOCODING_TYPES.contains(t.trim())) {
                        isSpecific = true;
                        break;
                    }
                }
            }

            if (isSpecific) {
                filtered.add(hint);
            }
        }

        if (filtered.isEmpty()) {
            AppLogger.d("Filter: no specific results \u2014 showing all %d", hints.size());
            return hints;
        }

        AppLogger.d("Filter: %d \u2192 %d result(s) after removing broad types", hints.size(), filtered.size());
        return filtered;
    }

    /**
     * Draws the label centered on a copy of the cluster background drawable and returns that copy,
     * or null on any exception.
     */
    public static Bitmap generateClusterMarkerBitmap(Context context, String clusterDescription) {
        try {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap clusterMarker = BitmapFactory.decodeResource(resources, R.drawable.bg_name_cluster);
            Bitmap.Config bitmapConfig = clusterMarker.getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // Canvas needs a mutable bitmap, and the decoded resource is not guaranteed to be one,
            // so the text is drawn on a mutable copy; a null config falls back to ARGB_8888.
            clusterMarker = clusterMarker.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(clusterMarker);
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            // The text size is 14 dp converted to pixels: at density 2.0 that is 28 px.
            text.setTextSize((int) (14 * scale));
            text.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

            Rect bounds = new Rect();
            text.getTextBounds(clusterDescription, 0, clusterDescription.length(), bounds);
            // x centers the text horizontally, and y puts the baseline half the text height below
            // the vertical middle. On a 60×40 bitmap with text 20 px wide and 10 px tall, x is 20
            // and y is 25.
            int x = (clusterMarker.getWidth() - bounds.width()) / 2;
            int y = (clusterMarker.getHeight() + bounds.height()) / 2;

            canvas.drawText(clusterDescription, x, y, text);
            return clusterMarker;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the reverse-geocoding endpoint and blocks the calling thread in blockingGet until it
     * answers; subscribeOn only moves the request itself onto the io scheduler. Each result is
     * logged. Returns the response's own list, or a new empty list when the response or its list
     * is null or the call throws.
     */
    public static List<AddressHint> getAddressHints(double latitude, double longitude) {
        AppLogger.d("Request: lat=%s lng=%s", latitude, longitude);
        try {
            FindAddressResponseDataV4 response = WHApiClient.getInstance()
                    .getAddressFromCoordinates(new GeocodingReverseAddressRequest(latitude, longitude))
                    .subscribeOn(Schedulers.io())
                    .blockingGet();

            if (response != null && response.getAddresses() != null) {
                List<AddressHint> addresses = response.getAddresses();
                AppLogger.d("Response: %d result(s)", addresses.size());

                for (int i = 0; i < addresses.size(); i++) {
                    AddressHint hint = addresses.get(i);
                    AppLogger.d("  [%d] address=\"%s\" type=\"%s\" confidence=\"%s\" original=\"%s\" lat=%s lng=%s",
                            i,
                            hint.getAddressHintName(),
                            hint.getType(),
                            hint.getConfidence(),
                            hint.getOriginal(),
                            hint.getLat(),
                            hint.getLng()
                    );
                }
                return addresses;
            }
            AppLogger.d("Response: null or empty addresses");
        } catch (Exception e) {
            AppLogger.w(e, "Error while reversing geocode address");
        }
        return new ArrayList<>();
    }

    /**
     * 99 gives "99"; anything above gives "99+".
     */
    public static String getClusterDescription(long numberOfAddresses) {
        return numberOfAddresses > 99 ? "99+" : String.valueOf(numberOfAddresses);
    }

    /**
     * Creates the location manager instance before reading it, then reverse-geocodes the current
     * fix, blocking like reverseGeocodingFromLocation. Returns null when there is no fix or
     * geocoding yields nothing.
     */
    public static Address getCurrentLocationAddress() {
        RouteForMeApplication application = RouteForMeApplication.getInstance();
        VLLocationManager.createInstance(application);

        Location currentLocation = VLLocationManager.getInstance().getCurLocation();
        Address address = null;
        if (currentLocation != null) {
            address = getLocation(
                    currentLocation.getLatitude(),
                    currentLocation.getLongitude());
        }
        return address;
    }

    public static Address getLocation(double latitude, double longitude) {
        return reverseGeocodingFromLocation(latitude, longitude);
    }

    /**
     * Returns the cached answer until more than an hour has passed since lastCountryCheckTime. On
     * a recheck with no current location, the flag becomes false and the timestamp stays as it
     * was, so the next call checks again. With a location, the timestamp is set even when the
     * geocoder throws or returns nothing, which stores false for the next hour. The geocoder call
     * runs synchronously on the caller's thread.
     */
    public static boolean isUserInUSA() {
        if (System.currentTimeMillis() - lastCountryCheckTime > COUNTRY_CHECK_PERIOD_IN_MS) {
            Location location = VLLocationManager.getInstance().getCurLocation();
            // This local hides the static field, which is why the field is written through
            // MapUtils below; the final return, outside this block, reads the field.
            boolean isUserInUSA = false;
            if (location != null) {
                try {
                    Geocoder geocoder = new Geocoder(RouteForMeApplication.getInstance(), Locale.US);
                    List<android.location.Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        // Only the first geocoder result is consulted, and its country code must
                        // equal "US" exactly.
                        isUserInUSA = "US".equals(addresses.get(0).getCountryCode());
                        lastCountryCheckTime = System.currentTimeMillis();
                    }
                } catch (IOException e) {
                }
                lastCountryCheckTime = System.currentTimeMillis();
            }
            MapUtils.isUserInUSA = isUserInUSA;
        }

        return isUserInUSA;
    }

    /**
     * Moves the camera without animation to the address, with bearing and tilt set to 0. The
     * current zoom is kept, except that it is raised to DEFAULT_ZOOM_LEVEL when it is lower and
     * isLocateToMapType is true; isLocateToMapType is only read when the zoom is below that level.
     */
    public static void moveToAdress(LatLng address, GoogleMap googleMap, Boolean isLocateToMapType) {
        float zoom = googleMap.getCameraPosition().zoom;

        if (zoom < DEFAULT_ZOOM_LEVEL && isLocateToMapType)
        {
            zoom = DEFAULT_ZOOM_LEVEL;
        }
        CameraUpdate mCamUp = CameraUpdateFactory.
                newCameraPosition(new CameraPosition(new LatLng(address.latitude, address.longitude), zoom, 0, 0));
        googleMap.moveCamera(mCamUp);
    }

    /**
     * Animates to the last known location at the default zoom. When there is no fix and both
     * coarse and fine location permissions are granted, a toast with the placeholder text is shown
     * instead; without both permissions nothing happens.
     */
    public static void moveToCurrentUserLocation(Context context, GoogleMap googleMap) {
        if (context == null) {
            return;
        }
        if (googleMap == null) {
            return;
        }

        Location currentLocation = VLLocationManager.getInstance().getCurLocation();
        if (currentLocation != null) {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            CameraPosition cameraPosition =
                    new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(MapUtils.DEFAULT_ZOOM_LEVEL)
                            .build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            return;
        }

        boolean hasNetworkLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasGPSLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if ((hasNetworkLocationPermission && hasGPSLocationPermission)) {
            Toast.makeText(context, context.getString(R.string.locationPlaceholder), Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Lowercases with the device locale, removes standalone 5- or 6-digit numbers, and rewrites
     * each comma with exactly one space after it and none before. It then collapses runs of
     * whitespace and trims; null becomes the empty string.
     */
    private static String normalizeAddress(String address) {
        if (address == null) return "";
        return address.toLowerCase(Locale.getDefault())
                .replaceAll("\\b\\d{5,6}\\b", "")
                .replaceAll("\\s*,\\s*", ", ")
                .replaceAll("\\s+", " ")
                .trim();
    }

    /**
     * Opens a geo: URI whose map point and query both carry the address coordinates at zoom 17,
     * for example "geo:1.5,2.5?q=1.5,2.5&z=17". If starting the activity throws, for instance
     * because no app handles the intent, a short toast shows the please_install_google_map string.
     */
    public static void openThirdPartyNavigation(Address address, Activity activity) {
        String latitude = String.valueOf(address.getLatitude());
        String longitude = String.valueOf(address.getLongtitude());
        String latitudeToRoute = String.valueOf(address.getLatitude());
        String longitudeToRoute = String.valueOf(address.getLongtitude());
        String uri = "geo:" + latitude + "," + longitude + "?q=" + latitudeToRoute + "," + longitudeToRoute + "&z=17";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

        try {
            activity.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(RouteForMeApplication.getInstance(),
                    RouteForMeApplication.getInstance().getString(R.string.please_install_google_map),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reads the reader to its end one value at a time; each value is a UTF-16 unit, so casting it
     * back to char loses nothing.
     */
    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    /**
     * Zero forces the next isUserInUSA call to look the country up again.
     */
    public static void reset() {
        lastCountryCheckTime = 0;
    }

    /**
     * Maps the first address of the reverse-geocoding response to an Address, or returns null when
     * the response is empty or the call fails; it blocks the caller like getAddressHints.
     */
    private static Address reverseGeocodingFromLocation(double latitude, double longitude) {
        try {
            FindAddressResponseDataV4 response = WHApiClient.getInstance()
                    .getAddressFromCoordinates(new GeocodingReverseAddressRequest(latitude, longitude))
                    .subscribeOn(Schedulers.io())
                    .blockingGet();

            if (response != null && response.getAddresses() != null && !response.getAddresses().isEmpty()) {
                return MappersKt.mapToAddress(response.getAddresses().get(0));
            }
        } catch (Exception e) {
            AppLogger.w(e, "Error while reversing geocode address");
        }
        return null;
    }

    /**
     * With no destinations, only the first show does anything. It sets MapFragment.isPanNeeded
     * and, after a delay, centers on the user: 100 ms when a fix exists now and 1000 ms otherwise.
     * The Handler is created on the calling thread, which must have a Looper.
     */
    public static void showDestinationsArea(final Context context,
                                            final List<Address> destinations,
                                            final GoogleMap googleMap,
                                            final boolean isFirstShow,
                                            final Runnable afterLoadingFinished) {
        if (destinations.size() == 0) {
            if (isFirstShow) {
                MapFragment.isPanNeeded = true;
                Location currentLocation = VLLocationManager.getInstance().getCurLocation();
                Handler handler = new Handler();
                if (currentLocation != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            moveToCurrentUserLocation(context, googleMap);
                        }
                    }, 100);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            moveToCurrentUserLocation(context, googleMap);
                        }
                    }, 1000);
                }
            }
            return;
        }
        // The background step fits the bounds to the destinations and, when the database has a
        // current route, to that route's path extreme points. The bounds are already non-null
        // before the path loop, because the destination list is not empty at this point.
        AsyncTask<Void, Void, LatLngBounds> asyncTask = new AsyncTask<Void, Void, LatLngBounds>() {
            @Override
            protected LatLngBounds doInBackground(Void... params) {
                LatLngBounds bounds = null;
                for (Address address : destinations) {
                    if (bounds == null) {
                        LatLng position = new LatLng(address.getLatitude(), address.getLongtitude());
                        bounds = new LatLngBounds(position, position);
                    } else {
                        bounds = bounds.including(new LatLng(address.getLatitude(), address.getLongtitude()));
                    }
                }
                Route currentRoute = DBAdapter.getInstance(context).getCurrentRoute();
                if (currentRoute != null) {
                    long routeId = currentRoute.getTableId();
                    List<LatLng> pathExtremePoints = DBAdapter.getInstance(context).getPathExtremePoints(routeId);
                    if (pathExtremePoints != null && !pathExtremePoints.isEmpty()) {
                        for (LatLng extremePoint : pathExtremePoints) {
                            bounds = bounds.including(extremePoint);
                        }
                    }
                }
                return bounds;
            }

            @Override
            protected void onPostExecute(LatLngBounds latLngBounds) {
                super.onPostExecute(latLngBounds);
                try {
                    int padding = UnitConversion.convertDpToPx(40);
                    // A non-null afterLoadingFinished is run in place of the camera move;
                    // otherwise the camera jumps to the bounds with 40 dp of padding converted to
                    // pixels.
                    if (afterLoadingFinished != null) {
                        afterLoadingFinished.run();
                    } else if (googleMap != null && latLngBounds != null) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
                    }
                } catch (IllegalStateException e) {
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * radius is in kilometers: it is multiplied by 1000 for meters and by √2 for the corner
     * offset, so 2 km gives about 2828 m to the southwest and northeast corners.
     */
    public static RectangularBounds toCircleBounds(LatLng center, double radius) {
        double distance = radius * 1000 * Math.sqrt(2.0);

        LatLng southWest = SphericalUtil.computeOffset(center, distance, 225);
        LatLng northEast = SphericalUtil.computeOffset(center, distance, 45);
        return RectangularBounds.newInstance(
                new LatLng(southWest.latitude, southWest.longitude),
                new LatLng(northEast.latitude, northEast.longitude));
    }

    /**
     * Column indexes are looked up once, then every row becomes a LatLng. The cursor is always
     * closed. On an exception the points read so far are returned, and a null cursor gives an
     * empty list.
     */
    public static List<LatLng> toLatLngList(Cursor coordinatesCursor) {
        List<LatLng> latLngList = new ArrayList<>();
        if (coordinatesCursor != null) {
            try {
                int routePathPointsCount = coordinatesCursor.getCount();
                int routePathLatObjsPointLatitudeColumnIndex = coordinatesCursor.getColumnIndex("latitude");
                int routePathLatObjsPointLongitudeColumnIndex = coordinatesCursor.getColumnIndex("longtitude");
                for (int i = 0; i < routePathPointsCount; i++) {
                    coordinatesCursor.moveToPosition(i);
                    double latitude = coordinatesCursor.getDouble(routePathLatObjsPointLatitudeColumnIndex);
                    double longitude = coordinatesCursor.getDouble(routePathLatObjsPointLongitudeColumnIndex);
                    latLngList.add(new LatLng(latitude, longitude));
                }
            } catch (Exception e) {
                //do nothing
            } finally {
                coordinatesCursor.close();
            }
        }
        return latLngList;
    }
}
