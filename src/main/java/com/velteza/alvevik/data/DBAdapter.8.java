package com.velteza.alvevik.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Reads routes, directions, notes, territories and temporary locations from the local database.
public class DBAdapter {
    private SQLiteDatabase db;

    /**
     * Versions are keyed by route table id and are read under the monitor of getRoutePathVersion.
     */
    private final Map<Long, Long> routePathVersions = new HashMap<>();

    /**
     * Builds a full Route from one routes row plus its destinations, directions and territory
     * links, or returns null when no row has this table id. Destinations and directions are keyed
     * by the table id (routeuid), while note counts, territory links and pending status are keyed
     * by the route code from the routeid column.
     */
    public Route getRouteById(long routeTableId) {
        openRead();

        String selection = "id=" + routeTableId;

        Cursor cursor = db.query("routes", null, selection, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst() == false) {
            cursor.close();
            return null;
        }

        int routeId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        String routeCode = cursor.getString(cursor.getColumnIndexOrThrow("routeid"));

        ArrayList<Address> addresses = new ArrayList<>();

        // Loaded once for the whole route and passed to each address build, instead of one notes
        // query per destination.
        Map<Long, Integer> noteCountsByAddress = getNoteCountsByAddressForRoute(routeCode);

        String[] destinationArgs = {String.valueOf(routeId)};

        Cursor cursorDestinations = db.query("destinations", null, "routeuid=?", destinationArgs, null, null, null);
        DestinationColumns destinationColumns = new DestinationColumns(cursorDestinations);
        cursorDestinations.moveToFirst();
        // moveToFirst() on an empty result leaves the cursor after the last row, so an empty table
        // skips the loop.
        while (!cursorDestinations.isAfterLast()) {

            Address newAddress = getAddressByID(routeCode, 0L, cursorDestinations, noteCountsByAddress, destinationColumns);

            newAddress.setTimeStart(cursorDestinations.getLong(cursor.getColumnIndexOrThrow("start_time")));
            newAddress.setTimeEnd(cursorDestinations.getLong(cursor.getColumnIndexOrThrow("end_time")));

            addresses.add(newAddress);
            cursorDestinations.moveToNext();
        }

        ArrayList<Direction> directions = new ArrayList<>();

        String directionRoutId = String.valueOf(routeId);

        Cursor cursorDirections = db.query("directions", null, "routeuid=?", new String[]{directionRoutId}, null, null, null);
        cursorDirections.moveToFirst();
        while (!cursorDirections.isAfterLast()) {
            Direction newDirection = new Direction(
                    cursorDirections.getString(cursorDirections.getColumnIndexOrThrow("name")),
                    cursorDirections.getFloat(cursorDirections.getColumnIndexOrThrow("distance")),
                    cursorDirections.getFloat(cursorDirections.getColumnIndexOrThrow("distance_km")),
                    cursorDirections.getInt(cursorDirections.getColumnIndexOrThrow("type")),
                    cursorDirections.getString(cursorDirections.getColumnIndexOrThrow("maneuver"))
                    );

            newDirection.setIsTitle(cursorDirections.getInt(cursorDirections.getColumnIndexOrThrow("is_title")) == 1);
            newDirection.setTravelName(cursorDirections.getString(cursorDirections.getColumnIndexOrThrow("travel_name")));
            newDirection.setTravelTime(cursorDirections.getLong(cursorDirections.getColumnIndexOrThrow("travel_time")));
            newDirection.setTravelDistance(cursorDirections.getFloat(cursorDirections.getColumnIndexOrThrow("travel_distance")));

            directions.add(newDirection);
            cursorDirections.moveToNext();
        }

        // String.valueOf on a null String yields the text "null", so a missing route code only
        // matches rows whose routeid is that text.
        String routeTerritoryId = String.valueOf(routeCode);

        Cursor cTAppTerritoryIDs = db.query("routes_and_territories", null, "routeid=?", new String[]{routeTerritoryId}, null, null, null);


        List<String> territoryIDs = new LinkedList<>();
        if (cTAppTerritoryIDs != null) {
            if (cTAppTerritoryIDs.moveToFirst() == false) {
                cTAppTerritoryIDs.close();
            } else {
                cTAppTerritoryIDs.moveToFirst();
                while (!cTAppTerritoryIDs.isAfterLast()) {
                    String terrID = cTAppTerritoryIDs.getString(cTAppTerritoryIDs.getColumnIndexOrThrow("territory_id"));
                    territoryIDs.add(terrID);
                    cTAppTerritoryIDs.moveToNext();
                }
            }
        }

        // A non-empty pending local status takes precedence over the status last stored from the
        // server.
        String originalServerStatus = cursor.getString(cursor.getColumnIndexOrThrow("route_status"));
        String localStatus = getPendingRouteStatus(routeCode);
        if (!TextUtils.isEmpty(localStatus)) {
            originalServerStatus = localStatus;
        }

        Route newRoute = new Route(
                cursor.getString(cursor.getColumnIndexOrThrow("routeid")),
                addresses,
                directions,
                0.0);

        newRoute.setDistanceDriving(cursor.getDouble(cursor.getColumnIndexOrThrow("distance")));
        newRoute.setDistanceWalking(cursor.getDouble(cursor.getColumnIndexOrThrow("distance_walking")));
        newRoute.setTotalTravelTime(cursor.getLong(cursor.getColumnIndexOrThrow("routetraveltime")));
        newRoute.setCurrent(cursor.getInt(cursor.getColumnIndexOrThrow("is_current")) == 1);
        newRoute.setStatus(originalServerStatus);
        newRoute.setTruckHeight(cursor.getDouble(cursor.getColumnIndexOrThrow("truck_height")));
        newRoute.setTruckWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("truck_weight")));
        newRoute.setTruckLength(cursor.getDouble(cursor.getColumnIndexOrThrow("truck_length")));
        newRoute.setTruckWidth(cursor.getDouble(cursor.getColumnIndexOrThrow("truck_width")));
        newRoute.setTruckAxles(cursor.getDouble(cursor.getColumnIndexOrThrow("truck_axles")));
        newRoute.setTruckWeightPerAxle(cursor.getDouble(cursor.getColumnIndexOrThrow("weight_per_axle")));
        newRoute.setTruckHazardousGoods(cursor.getString(cursor.getColumnIndexOrThrow("truck_hazardous_goods")));
        newRoute.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routename")));
        newRoute.setTableId(routeTableId);
        newRoute.assignRouteId(routeCode);
        // Any positive value counts as favorite here, while the other flags require exactly 1.
        newRoute.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) > 0);
        newRoute.setTimeStart(cursor.getLong(cursor.getColumnIndexOrThrow("start_time")));
        newRoute.setTimeEnd(cursor.getLong(cursor.getColumnIndexOrThrow("end_time")));
        newRoute.setGotFromServer(cursor.getInt(cursor.getColumnIndexOrThrow("ROUTE_GOT_FROM_SERVER")) == 1);
        newRoute.assignProblemId(cursor.getString(cursor.getColumnIndexOrThrow("optimizationProblemID")));
        newRoute.setIsLinked(cursor.getInt(cursor.getColumnIndexOrThrow("is_linked")) == 1);
        newRoute.setDateStart(cursor.getLong(cursor.getColumnIndexOrThrow("route_date")));
        newRoute.setCreatedTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("route_timestamp")));
        newRoute.setRoundTrip(cursor.getInt(cursor.getColumnIndexOrThrow("is_round_trip")) == 1);
        newRoute.setLockLast(cursor.getInt(cursor.getColumnIndexOrThrow("lock_last")) == 1);
        newRoute.setLocked(cursor.getInt(cursor.getColumnIndexOrThrow("is_locked")) == 1);
        newRoute.setTravelMode(cursor.getString(cursor.getColumnIndexOrThrow("travel_mode")));
        newRoute.setOptimize(cursor.getString(cursor.getColumnIndexOrThrow("optimize")));
        newRoute.setAvoid(cursor.getString(cursor.getColumnIndexOrThrow("avoid")));
        newRoute.setAvoidanceZones(territoryIDs);
        newRoute.setDistanceUnit(cursor.getString(cursor.getColumnIndexOrThrow("distance_unit")));
        newRoute.setOptimizationAsDisabled(cursor.getInt(cursor.getColumnIndexOrThrow("disable_optimization")) == 1);
        newRoute.setGeofencePolygonSize(cursor.getDouble(cursor.getColumnIndexOrThrow("geofence_polygon_size")));
        newRoute.setGeofencePolygonType(cursor.getString(cursor.getColumnIndexOrThrow("geofence_polygon_type")));
        newRoute.setRouteDurationInSeconds(cursor.getLong(cursor.getColumnIndexOrThrow("route_duration_in_sec")));
        newRoute.setBundleMergeMode(cursor.getInt(cursor.getColumnIndexOrThrow("bundle_merge_mode")));
        newRoute.setAvoidUTurns(cursor.getInt(cursor.getColumnIndexOrThrow("avoid_uturns")) == 1);
        newRoute.setParts(cursor.getString(cursor.getColumnIndexOrThrow("parts")));
        newRoute.setMaxTourSize(cursor.getString(cursor.getColumnIndexOrThrow("max_tour_size")));

        // Cursors stay open until this point because route fields are read from cursor right up to
        // the line above.
        cursorDirections.close();
        cursorDestinations.close();
        if (cTAppTerritoryIDs != null) {
            cTAppTerritoryIDs.close();
        }
        cursor.close();

        close();

        return newRoute;
    }

    /**
     * Resolves the route code to a table id, then delegates to getRouteById. This cursor is closed
     * first because the delegate runs its own queries.
     */
    public Route getRouteByRouteID(String routeId) {
        openRead();

        Cursor cursor = db.query("routes", null, "routeid = ?", new String[]{String.valueOf(routeId)}, null, null, null);

        if (cursor == null) return null;
        if (cursor.moveToFirst() == false) {
            cursor.close();
            return null;
        }

        long routeUID = cursor.getLong(cursor.getColumnIndexOrThrow("id"));

        cursor.close();

        return getRouteById(routeUID);
    }

    /**
     * Returns an open cursor that the caller must close. The query is built by concatenating the
     * numeric table id.
     */
    public Cursor getRoutePathCursor(long routeTableId) {
        String getActiveRouteQuery = " SELECT * FROM paths WHERE routeuid=" + routeTableId + ";";
        openRead();
        Cursor c = db.rawQuery(getActiveRouteQuery, null);
        if (c != null) c.getCount(); // forces the query to run here
        return c;
    }

    /**
     * Synchronized because routePathVersions is a plain HashMap. A route with no recorded version
     * reads as 0.
     */
    public synchronized long getRoutePathVersion(long routeTableId) {
        Long version = routePathVersions.get(routeTableId);
        return version != null ? version : 0L;
    }

    /**
     * needRecalculateDistance is true exactly when the row's routeid is non-empty. Returns null
     * when no row matches. The finally block closes the cursor and calls close() on every path,
     * including the early return.
     */
    public RouteRowFlags getRouteRowFlags(long routeId) {
        openRead();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "routes", new String[]{
                            "routeid",
                            "optimizationProblemID",
                            "is_round_trip",
                            "lock_last",
                            "disable_optimization"
                    }, "id = ?", new String[]{String.valueOf(routeId)}, null, null, null, "1"
            );

            if (cursor != null && cursor.moveToFirst()) {
                String origin = cursor.getString(cursor.getColumnIndexOrThrow("routeid"));
                boolean needRecalculateDistance = !TextUtils.isEmpty(origin);

                return new RouteRowFlags(
                        needRecalculateDistance,
                        cursor.getString(cursor.getColumnIndexOrThrow("optimizationProblemID")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_round_trip")) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow("lock_last")) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow("disable_optimization")) == 1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }

        return null;
    }

    /**
     * A null or empty route code returns null without querying.
     */
    public String getRouteTravelMode(String route_id) {
        if (TextUtils.isEmpty(route_id)) return null;

        openRead();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "routes", new String[]{"travel_mode"}, "routeid = ?", new String[]{route_id}, null, null, null, "1"
            );

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("travel_mode"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }

        return null;
    }

    /**
     * Marks the result non-empty only when a matching order has a non-empty order_uuid and the
     * territory query returns a cursor. The territory list itself may be empty.
     */
    public ScannedPackageInfo getScannedPackageInfoByOrderSelectionForLoadingFlow(String scannedValue) {
        String barcode = TextUtil.extractBarcodeFromScannedValue(scannedValue);
        String query = "SELECT * FROM orders3 WHERE (barcode LIKE '%' || ? || '%') LIMIT 1";
        openRead();
        // The barcode is uppercased and stripped of single quotes before a substring match, and
        // LIMIT 1 keeps only the first matching order.
        Cursor cursor = db.rawQuery(query, new String[]{barcode.toUpperCase().replace("'", "")});
        ScannedPackageInfo result = new ScannedPackageInfo();
        result.setEmpty(true);
        if (cursor != null && cursor.moveToFirst()) {
            String address = getStringColumnValue(cursor, "address_1");
            String order_uuid = getStringColumnValue(cursor, "order_uuid");
            Double lat = getDoubleColumnValue(cursor, "chached_lat");
            Double lng = getDoubleColumnValue(cursor, "cached_lng");
            String customData = getStringColumnValue(cursor, "custom_data");
            // Closed before the territory query so that only one cursor is open at a time.
            cursor.close();
            if (order_uuid != null && !order_uuid.isEmpty()) {
                // Territories are linked by a substring match of the order uuid against the orders
                // column.
                String territoriesQuery = "SELECT * FROM territories WHERE (orders LIKE '%' || ? || '%')";
                Cursor territoriesCursor = db.rawQuery(territoriesQuery, new String[]{order_uuid});
                if (territoriesCursor != null) {
                    List<Territory> items = new ArrayList<>();
                    while (territoriesCursor.moveToNext()) {
                        Territory item = getTerritoryFromCursor(territoriesCursor);
                        items.add(item);
                    }
                    territoriesCursor.close();
                    result.setDestinationAddress(address);
                    result.setBarcode(barcode);
                    result.setTerritories(items);
                    result.setLatitude(lat);
                    result.setLongitude(lng);
                    result.setCustomData(customData);
                    result.setEmpty(false);
                }
            }
        }
        return result;
    }

    /**
     * The Pair holds upload URLs first and image paths second, the reverse of the method name. The
     * two lists run in parallel, so index i in each comes from the same note row. A note counts as
     * a signature when is_signature is 1 or upload_type is ESIGNATURE_IMG.
     */
    public Pair<List<String>, List<String>> getSignatureNotesImagePathesAndUploadUrlsByAddressId(String routeId, long addressId) {
        openRead();
        String selection = "route_id=? AND address_id=" + addressId + " AND (is_signature=1 OR upload_type='ESIGNATURE_IMG')";
        String[] columns = new String[]{"upload_url", "image_path"};

        Cursor cursor = db.query("table_notes", columns, selection, new String[]{String.valueOf(routeId)}, null, null, null);
        List<String> images = new ArrayList<>();
        List<String> urls = new ArrayList<>();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String url = cursor.getString(cursor.getColumnIndexOrThrow("upload_url"));
            String image = cursor.getString(cursor.getColumnIndexOrThrow("image_path"));

            urls.add(url);
            images.add(image);
            cursor.moveToNext();
        }

        Pair<List<String>, List<String>> result = new Pair<>(urls, images);

        cursor.close();
        close();

        return result;
    }

    /**
     * Same as the URL/path lookup above, further limited to notes whose content equals the given
     * text.
     */
    public Pair<List<String>, List<String>> getSignatureNotesImagesByAddressIdAndContent(String routeId, long addressId, String content) {
        openRead();
        String selection = "route_id=? AND address_id=" + addressId + " AND content=? AND (is_signature=1 OR upload_type='ESIGNATURE_IMG')";
        String[] columns = new String[]{"upload_url", "image_path"};
        Cursor cursor = db.query("table_notes", columns, selection, new String[]{String.valueOf(routeId), content}, null, null, null);
        List<String> images = new ArrayList<>();
        List<String> urls = new ArrayList<>();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String url = cursor.getString(cursor.getColumnIndexOrThrow("upload_url"));
            String image = cursor.getString(cursor.getColumnIndexOrThrow("image_path"));

            urls.add(url);
            images.add(image);
            cursor.moveToNext();
        }

        Pair<List<String>, List<String>> result = new Pair<>(urls, images);

        cursor.close();
        close();

        return result;
    }

    /**
     * Returns -1 both for a null code and for a code with no route row.
     */
    public long getTableRouteIdIfExist(String route_unique_id) {
        if (route_unique_id == null) return -1;
        openRead();
        Cursor cursor = null;
        try {
            cursor = db.query("routes", new String[]{"id"}, "routeid = ?", new String[]{route_unique_id}, null, null, null, "1");

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return -1;
    }

    /**
     * The visited, departed and additional-status lookups are told apart only by the integer
     * selector passed to the shared helper.
     */
    public Pair<Address.AdditionalStatus, Long> getTempAddressAdditionalStatusStates() {
        return getTempAddressStatusStates(2);
    }

    public Pair<Address.AdditionalStatus, Map<Long, Boolean>> getTempAddressDepartedStates() {
        return getTempAddressStates(1);
    }

    public Pair<Address.AdditionalStatus, Map<Long, Boolean>> getTempAddressVisitedStates() {
        return getTempAddressStates(0);
    }

    /**
     * The argument is matched against the routeid column, not a table id. Rows come oldest first
     * by timestamp.
     */
    public List<SendCurrentLocationRequestData> getTempLocationsByRouteId(String routeTableId) {
        List<SendCurrentLocationRequestData> newAddresses = new ArrayList<>();
        String whereClause = "routeid = ?";
        String[] whereArgs = {String.valueOf(routeTableId)};
        String orderByClause = "timestamp ASC";

        openRead();
        Cursor cursor = db.query("TABLE_TEMP_LOCATION", null, whereClause, whereArgs, null, null, orderByClause);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            SendCurrentLocationRequestData newLocation = new SendCurrentLocationRequestData();

            newLocation.setDevLat(cursor.getDouble(cursor.getColumnIndexOrThrow("DEV_LAT")));
            newLocation.setDevLon(cursor.getDouble(cursor.getColumnIndexOrThrow("DEV_LON")));
            newLocation.setDevSpeed(cursor.getDouble(cursor.getColumnIndexOrThrow("DEV_SPEED")));
            newLocation.setDevCourse(cursor.getDouble(cursor.getColumnIndexOrThrow("DEV_COURSE")));

            newLocation.setRouteID(cursor.getString(cursor.getColumnIndexOrThrow("routeid")));
            newLocation.setTimestamp(cursor.getString(cursor.getColumnIndexOrThrow("timestamp")));

            newLocation.setTableID(cursor.getLong(cursor.getColumnIndexOrThrow("id")));

            // These flags are stored as text. Only "true", in any case, gives true; null or any
            // other value gives false.
            newLocation.setOfflineMode("true".equalsIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("offline_mode"))));
            newLocation.setFakeLocation("true".equalsIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("is_fake_location"))));
            newLocation.setSpeedAccuracy(
                    cursor.getDouble(cursor.getColumnIndexOrThrow("speed_accuracy")));
            newLocation.setBearingAccuracy(
                    cursor.getDouble(cursor.getColumnIndexOrThrow("course_accuracy")));
            newLocation.setCalculatedSpeed(
                    cursor.getDouble(cursor.getColumnIndexOrThrow("calculated_speed")));
            newLocation.setRouteStatus(
                    cursor.getString(cursor.getColumnIndexOrThrow("route_status")));

            int elevationIndex = cursor.getColumnIndexOrThrow("altitude");
            int accuracyIndex = cursor.getColumnIndexOrThrow("accuracy");

            if (elevationIndex != -1) {
                newLocation.setAltitude(cursor.getDouble(elevationIndex));
            }

            if (accuracyIndex != -1) {
                newLocation.setAccuracy(cursor.getDouble(accuracyIndex));
            }

            newAddresses.add(newLocation);
            cursor.moveToNext();
        }

        cursor.close();
        close();
        return newAddresses;
    }

    /**
     * Reads every territory that is not an avoidance zone (is_avoidance_zone is 0 or NULL) and
     * filters by point-in-polygon in Java, so the cost grows with the number of territories.
     */
    public List<Territory> getTerritoriesByLatLng(double lat, double lon) {
        openRead();
        String query = "SELECT * FROM territories WHERE (is_avoidance_zone = 0 OR is_avoidance_zone IS NULL)";
        Cursor cursor = db.rawQuery(query, null);
        List<Territory> territories = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Territory item = getTerritoryFromCursor(cursor);
                boolean pointInside = item.isPointInside(lat, lon);
                item.getTerritoryId();
                item.getName();
                if (pointInside) territories.add(item);
            }
            cursor.close();
        }
        territories.size();
        return territories;
    }

    /**
     * Placeholder contents are excluded: empty, '-', 'Signature' and 'Photo'. The legacy-note
     * check uses the same filter.
     */
    public List<String> getTextNotesByAddressId(String routeId, long addressId) {
        openRead();
        String selection = "route_id=? AND address_id=" + addressId + " AND content IS NOT NULL AND content != '' AND content != '-' AND content != 'Signature' AND content != 'Photo'";
        Cursor cursor = db.query("table_notes", null, selection, new String[]{String.valueOf(routeId)}, null, null, null);
        List<String> result = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return result;
    }

    /**
     * Unlike getRoutePathCursor, the row count is not forced here, so the query runs when the
     * caller first reads. The caller owns the cursor.
     */
    public Cursor getToNextDestinationPathCursor(long routeTableId, long nextLocalDestinationId) {
        String getActiveRouteQuery = " SELECT * FROM paths WHERE routeuid=" + routeTableId + " AND DESTINATION_ID=" + nextLocalDestinationId + ";";
        openRead();
        return db.rawQuery(getActiveRouteQuery, null);
    }

    public boolean hasAddressAtLeastOneImageNote(String routeId, long addressId) {
        // An image note needs a non-empty image_path or upload_url, and the literal text 'null'
        // counts as empty. Under SQL rules, a row whose is_signature or upload_type is NULL makes
        // the != tests NULL rather than true, so such a row is not counted.
        String selection = "route_id=? AND address_id=" + addressId + " AND ((image_path NOT NULL AND image_path!='' AND image_path!='null') OR (upload_url NOT NULL AND upload_url!='' AND upload_url!='null')) AND is_signature!=1 AND upload_type!='ESIGNATURE_IMG'";
        Cursor cursor = db.query("table_notes", null, selection, new String[]{String.valueOf(routeId)}, null, null, null);
        if (cursor != null) {
            boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        }
        return false;
    }

    public boolean hasAddressAtLeastOneImageNoteWithContent(String routeId, long addressId, String content) {
        String selection = "route_id=? AND address_id=" + addressId + " AND content=? AND ((image_path NOT NULL AND image_path!='' AND image_path!='null') OR (upload_url NOT NULL AND upload_url!='' AND upload_url!='null')) AND is_signature!=1 AND upload_type!='ESIGNATURE_IMG'";
        Cursor cursor = db.query("table_notes", null, selection, new String[]{String.valueOf(routeId), content}, null, null, null);
        if (cursor != null) {
            boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        }
        return false;
    }

    public boolean hasAddressAtLeastOneLegacyNote(String routeId, long addressId) {
        // Only this check guards against a null db and answers false in that case. None of the
        // has* methods call openRead() or close(), so they use whatever db currently holds.
        if (db != null) {
            String selection = "route_id=? AND address_id=" + addressId + " AND content NOT NULL AND content!='' AND content!='-' AND content != 'Signature' AND content != 'Photo'";
            Cursor cursor = db.query("table_notes", null, selection, new String[]{String.valueOf(routeId)}, null, null, null);
            if (cursor != null) {
                boolean result = cursor.getCount() > 0;
                cursor.close();
                return result;
            }
        }
        return false;
    }

    public boolean hasAddressAtLeastOneSignatureNote(String routeId, long addressId) {
        String selection = "route_id=? AND address_id=" + addressId + " AND (is_signature=1 OR upload_type='ESIGNATURE_IMG')";
        Cursor cursor = db.query("table_notes", null, selection, new String[]{String.valueOf(routeId)}, null, null, null);
        if (cursor != null) {
            boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        }
        return false;
    }

}
