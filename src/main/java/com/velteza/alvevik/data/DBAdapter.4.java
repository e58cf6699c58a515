package com.velteza.alvevik.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.util.Pair;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import logging.AppLogger;

public class DBAdapter {

    private final DBHelper dbHelper;
    /**
     * A copy-on-write set lets a listener unregister itself while the listeners are being notified
     * without breaking the iteration. A Runnable that is added twice is kept only once.
     */
    private final Set<Runnable> routeDataListeners = new CopyOnWriteArraySet<>();
    private final Map<Long, Long> routePathVersions = new HashMap<>();

    private SQLiteDatabase db;

    private PickupBarcodeItem getPickupBarcodeItemFromCursor(Cursor cursor) {
        String barcodeValue = getStringColumnValue(cursor, "barcode_value");
        Double latitude = getDoubleColumnValue(cursor, "latitude");
        Double longtitude = getDoubleColumnValue(cursor, "longtitude");
        String routeId = getStringColumnValue(cursor, "route_id");
        Long destinationId = getLongColumnValue(cursor, "destination_id");
        String orderUuid = getStringColumnValue(cursor, "order_uuid");
        String scanType = getStringColumnValue(cursor, "scan_type");
        String scannedAt = getStringColumnValue(cursor, "scanned_at_formatted");
        Long barcodeTimestamp = getLongColumnValue(cursor, "timestamp");
        Long timestampUTC = getLongColumnValue(cursor, "timestap_utc");
        String labelCodeBarcode = getStringColumnValue(cursor, "label_code_barcode");
        String workflowId = getStringColumnValue(cursor, "workflow_id");
        String actionName = getStringColumnValue(cursor, "action_name");
        String actionUuid = getStringColumnValue(cursor, "action_uuid");
        return new PickupBarcodeItem(barcodeValue, latitude, longtitude, orderUuid,
                destinationId, routeId, scanType, scannedAt, barcodeTimestamp,
                timestampUTC, labelCodeBarcode, workflowId, actionName, actionUuid);
    }

    /**
     * Returns null when no route row has this table id. Both the cursor and the database are
     * closed on every path.
     */
    private String getRouteProblemId(long routeTableId) {
        openRead();
        Cursor cursor = null;
        try {
            cursor = db.query("routes", new String[]{"optimizationProblemID"}, "id = ?",
                    new String[]{String.valueOf(routeTableId)}, null, null, null, "1");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("optimizationProblemID"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    private UpdateRouteStatusRequestData getRouteStatusRequestDataFromCursor(Cursor cursor) {
        UpdateRouteStatusRequestData requestData = new UpdateRouteStatusRequestData();
        requestData.setTableId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        requestData.setEventTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        requestData.setRouteId(cursor.getString(cursor.getColumnIndexOrThrow("routeid")));
        requestData.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
        requestData.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longtitude")));
        requestData.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("route_status")));
        requestData.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routename")));
        return requestData;
    }

    /**
     * Works only on an already open connection and never opens one. It returns an empty list when
     * the connection is null or closed. On a query error, the error is logged and the ids read so
     * far are returned.
     */
    private List<String> getSavedRouteIds() {
        List<String> routeIds = new ArrayList<>();
        synchronized (this) {
            SQLiteDatabase database = this.db;
            if (database == null || !database.isOpen()) {
                AppLogger.error(new Throwable(), "Database is not ready (null or closed) in getSavedRouteIds()");
                return routeIds;
            }
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT routeid FROM routes", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        routeIds.add(cursor.getString(0));
                    }
                } else {
                    AppLogger.warn("Cursor returned null in getSavedRouteIds()");
                }
            } catch (Exception e) {
                AppLogger.error(e, "Exception occurred while querying saved route IDs");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return routeIds;
    }

    /**
     * The selection query runs as given, and only its first row is used. Returns null when there
     * is no row or the order uuid is null or empty.
     */
    private ScannedPackageInfo getScannedPackageInfoByOrderSelection(String barcode, String orderSelectionQuery,
                                                                     boolean searchByLocationOnly, boolean skipTerritories) {
        openRead();
        Cursor territoriesCursor = null;
        Cursor orderCursor = db.rawQuery(orderSelectionQuery, null);
        if (orderCursor != null && orderCursor.moveToFirst()) {
            String address = getStringColumnValue(orderCursor, "address_1");
            String orderUuid = getStringColumnValue(orderCursor, "order_uuid");
            Double latitude = getDoubleColumnValue(orderCursor, "chached_lat");
            Double longitude = getDoubleColumnValue(orderCursor, "cached_lng");
            String customData = getStringColumnValue(orderCursor, "custom_data");
            orderCursor.close();
            if (orderUuid != null && !orderUuid.isEmpty()) {
                ScannedPackageInfo info = new ScannedPackageInfo();
                info.setOrderUuid(orderUuid);
                info.setDestinationAddress(address);
                info.setBarcode(barcode);
                info.setLatitude(latitude);
                info.setLongitude(longitude);
                info.setCustomData(customData);
                if (!skipTerritories) {
                    // When searching by location only, the cursor stays null. The list is then
                    // empty and the lookup falls through to the lat/lng search below.
                    if (!searchByLocationOnly) {
                        // Territories whose order list contains this order
                        territoriesCursor = db.rawQuery("SELECT * FROM territories WHERE (orders LIKE ?)",
                                new String[]{"%" + orderUuid + "%"});
                    }
                    List<Territory> territories = new ArrayList<>();
                    if (territoriesCursor != null) {
                        while (territoriesCursor.moveToNext()) {
                            territories.add(getTerritoryFromCursor(territoriesCursor));
                        }
                        territoriesCursor.close();
                    }
                    // Coordinate lookup is used only when no territory lists this order.
                    info.setTerritories(territories.isEmpty()
                            ? getTerritoriesByLatLng(latitude.doubleValue(), longitude.doubleValue())
                            : territories);
                }
                return info;
            }
        }
        return null;
    }

    private String getStringColumnValue(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Rows are read in id order, so for each destination the latest op_state wins (any value above
     * 0 means true). The status is taken from the last row overall, not per destination. With no
     * rows, the result is EMPTY and an empty map.
     */
    private Pair<Address.AdditionalStatus, Map<Long, Boolean>> getTempAddressStates(int operation) {
        openRead();
        Cursor cursor = db.query("TABLE_TEMP_ADDRESSES", null, "operation=" + operation, null, null, null, "id ASC");
        Map<Long, Boolean> states = new HashMap<>();
        Address.AdditionalStatus status = Address.AdditionalStatus.EMPTY;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long destinationId = cursor.getLong(cursor.getColumnIndexOrThrow("DESTINATION_ID"));
                int opState = cursor.getInt(cursor.getColumnIndexOrThrow("op_state"));
                states.put(destinationId, opState > 0);
                status = Address.AdditionalStatus.fromName(cursor.getString(cursor.getColumnIndexOrThrow("additional_status")));
            }
            cursor.close();
        }
        return new Pair<>(status, states);
    }

    /**
     * The last matching row by id decides both values. With no rows, the result is EMPTY and
     * destination id 0.
     */
    private Pair<Address.AdditionalStatus, Long> getTempAddressStatusStates(int operation) {
        openRead();
        Cursor cursor = db.query("TABLE_TEMP_ADDRESSES", null, "operation=" + operation, null, null, null, "id ASC");
        Address.AdditionalStatus status = Address.AdditionalStatus.EMPTY;
        long destinationId = 0L;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                destinationId = cursor.getLong(cursor.getColumnIndexOrThrow("DESTINATION_ID"));
                status = Address.AdditionalStatus.fromName(cursor.getString(cursor.getColumnIndexOrThrow("additional_status")));
            }
            cursor.close();
        }
        return new Pair<>(status, destinationId);
    }

    /**
     * order_uuid and barcode are left out when null, so the column keeps its default on insert.
     */
    private static ContentValues getTempOrderContentValues(OrderRequestResponseData requestData, boolean isZeroOperationType) {
        ContentValues values = new ContentValues();
        String orderUuid = requestData.getOrderUuid();
        if (orderUuid != null) {
            values.put("order_uuid", orderUuid);
        }
        values.put("last_status", requestData.getLastStatus());
        Map<String, String> customDataMap = requestData.getCustomDataMap();
        values.put("custom_data", new Gson().toJson(customDataMap).toString());
        values.put("timestamp", requestData.getSaveDataTimestamp());
        values.put("scheduled_date", requestData.getScheduledDate());
        // Stores 0 only when isZeroOperationType is true, otherwise 1.
        values.put("operation_type", !isZeroOperationType ? 1 : 0);
        values.put("chached_lat", requestData.getLatitude());
        values.put("cached_lng", requestData.getLongitude());
        values.put("address_1", requestData.getAddressFirst());
        values.put("service_time", requestData.getServiceTime());
        String barcode = requestData.getBarcode();
        if (barcode != null) {
            values.put("barcode", barcode);
        }
        return values;
    }

    private Territory getTerritoryFromCursor(Cursor cursor) {
        Territory territory = new Territory();
        territory.setTerritoryId(getStringColumnValue(cursor, "territory_id"));
        territory.setName(getStringColumnValue(cursor, "territory_name"));
        territory.setColor(getStringColumnValue(cursor, "territory_color"));
        String details = getStringColumnValue(cursor, "details");
        // Gson returns null for null details, so the territory then has no details.
        territory.setTerritoryDetails(new GsonBuilder().create().fromJson(details, TerritoryDetails.class));
        return territory;
    }

    /**
     * An existing id is kept even if the incoming one differs. For example, existing "A" and
     * incoming "B" give "A", while existing null and incoming "B" give "B".
     */
    static String resolveRouteProblemIdForUpdate(String existingOptimizationProblemId, String incomingOptimizationProblemId) {
        return existingOptimizationProblemId != null ? existingOptimizationProblemId : incomingOptimizationProblemId;
    }

    /**
     * A null list returns false without touching the database. The insert lists no columns, so the
     * six bound values must follow the table's column order. A row that conflicts on a unique key
     * is replaced instead of failing.
     */
    private synchronized boolean saveTerritoriesInternal(List<Territory> territories, boolean deletePrevious) {
        if (territories != null) {
            openWrite();
            try {
                SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO territories VALUES (?,?,?,?,?,?);");
                db.beginTransaction();
                Gson gson = new GsonBuilder().create();
                for (Territory territory : territories) {
                    // bindString throws on a null id, name or color. The catch below swallows that
                    // exception, endTransaction rolls back the whole batch, and the method returns
                    // false.
                    statement.bindString(1, territory.getTerritoryId());
                    statement.bindString(2, territory.getName());
                    statement.bindString(3, territory.getColor());
                    // Orders are stored as their JSON text, which is what the LIKE search on the
                    // territories table matches against.
                    statement.bindString(4, gson.toJson(territory.getOrders()));
                    statement.bindString(5, gson.toJson(territory.getTerritoryDetails()));
                    statement.bindLong(6, deletePrevious ? 1L : 0L);
                    territory.getTerritoryId();
                    territory.getName();
                    statement.execute();
                }
                db.setTransactionSuccessful();
                // The commit happens in the finally block, after this return value has been
                // chosen.
                return true;
            } catch (Exception exception) {
                exception.toString();
            } finally {
                db.endTransaction();
                close();
            }
        }
        return false;
    }

    /**
     * Replaces all territory links of the route. An empty list clears them. A null or blank route
     * id, or a null list, leaves the links untouched. Uses the current db without opening it.
     */
    private void updateRouteAndTerritoriesTable(String routeId, List<String> territoryIds) {
        if (routeId == null || routeId.isBlank() || territoryIds == null) {
            return;
        }

        db.delete("routes_and_territories", "routeid = ?", new String[]{routeId});

        for (int i = 0; i < territoryIds.size(); i++) {
            ContentValues values = new ContentValues();

            values.put("routeid", routeId);
            values.put("territory_id", territoryIds.get(i));

            db.insert("routes_and_territories", null, values);
        }
    }

    /**
     * Synchronized so that the read and the increment happen as one step for other synchronized
     * callers.
     */
    private synchronized void incrementRoutePathVersion(long routeId) {
        long previousVersion = getRoutePathVersion(routeId);
        routePathVersions.put(routeId, previousVersion + 1);
    }

    /**
     * For an optimized round trip whose first and last entries share an address id, the closing
     * duplicate is not stored. For example, five addresses with ids 42, 7, 9, 3, 42 give four
     * rows. Non-optimized round trips keep every entry. Runs on the given database without opening
     * or closing it, so the caller owns the transaction.
     */
    private void insertDestinations(SQLiteDatabase database, List<Address> addresses, long routeUid, boolean isRoundTrip, boolean isOptimized) {
        int addressesCount = addresses.size();
        if (isRoundTrip && addresses.size() > 1) {
            Address firstAddress = addresses.get(0);
            Address lastAddress = addresses.get(addresses.size() - 1);

            if (isOptimized && firstAddress.getAddressID() == lastAddress.getAddressID()) {
                addressesCount--;
            }
        }

        for (int i = 0; i < addressesCount; i++) {
            Address address = addresses.get(i);
            ContentValues values = new ContentValues();

            values.put("routeuid", routeUid);
            values.put("name", address.getName());
            values.put("alias", address.getAlias());
            values.put("latitude", address.getLatitude());
            values.put("longtitude", address.getLongtitude());
            values.put("timestamp", address.getTimestamp());
            values.put("start_time", address.getTimeStart());
            values.put("end_time", address.getTimeEnd());
            values.put("DESTINATION_ID", address.getAddressID());
            values.put("sequence", address.getSequence());
            values.put("weight", address.getWeight());
            values.put("cost", address.getCost());
            values.put("revenue", address.getRevenue());
            values.put("cube", address.getCube());
            values.put("pieces", address.getPieces());
            values.put("time", address.getServiceTime());
            values.put("priority", address.getPriority());
            values.put("custom_fields", address.getCustomFields());
            values.put("custom_fields_config", address.getCustomFieldsConfig());
            values.put("curbside_lat", address.getCurbsideLatitude());
            values.put("curbside_lon", address.getCurbsideLongitude());
            values.put("is_visited", address.isVisited() ? 1 : 0);
            values.put("is_departed", address.isDeparted() ? 1 : 0);
            values.put("contact_id", address.getContactId());
            values.put("dynamic_eta", address.getDynamicEstimatedArrivalTimestamp());
            values.put("timestamp_last_visited", address.getTimestampLastVisited());
            values.put("timestamp_last_departed", address.getTimestampLastDeparted());
            values.put("is_invalid_sequence", address.isInvalidSequence() ? 1 : 0);
            values.put("dynamic_dep_eta", address.getDynamicEsimatedDepartureTimestamp());
            values.put("dist_to_next", address.getDistanceToNextDestination());
            values.put("drive_time_to_next", address.getDriveTimeToNextDestination());
            values.put("stop_type", address.getStopType());
            values.put("order_no", address.getOrderNumber());
            values.put("invoice_no", address.getInvoiceNumber());
            values.put("reference_no", address.getReferenceNumber());
            values.put("first_name", address.getFirstName());
            values.put("last_name", address.getLastName());
            values.put("email", address.getEmail());
            values.put("phone", address.getPhone());
            values.put("customer_po", address.getCustomerPo());
            values.put("customer_group", address.getGroup());
            values.put("pat", address.getProjectedArrivalTime());
            values.put("pdt", address.getProjectedDepartureTime());
            values.put("actual_arrival_time", address.getActualArrivalTimestamp());
            values.put("tws1", address.getTimeWindowStart1());
            values.put("twe1", address.getTimeWindowEnd1());
            values.put("tws2", address.getTimeWindowStart2());
            values.put("twe2", address.getTimeWindowEnd2());
            values.put("order_uuid", address.getOrderUuid());
            values.put("bundle_size", address.getBundleSize());
            values.put("is_in_bundle_group", address.isInBundleGroup() ? 1 : 0);
            // The address must have a non-null additional status, because its name is read
            // directly.
            values.put("additional_status", address.getAdditionalStatus().getStatusName());
            values.put("tracking_number", address.getTrackingNumber());
            values.put("sitemap_url", address.getSitemapUrl());

            database.insert("destinations", null, values);
        }
    }

    /**
     * Listeners run one after another on the calling thread.
     */
    private void notifyRouteDataChangeListeners() {
        for (Runnable listener : routeDataListeners) {
            listener.run();
        }
    }

    // Reads go through the writable database as well
    private synchronized void openRead() {
        openWrite();
    }

    /**
     * Reassigns the shared db field on every call. Every later use of db depends on this having
     * run.
     */
    private void openWrite() {
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Ids of 0 or below are ignored. Without a known location, an empty Location is stored, so
     * latitude, longitude and speed are 0. A current route must be set, because getRouteId is
     * called on it directly.
     */
    public void addAddressToTemp(Address address, int operation, boolean isOperationPositive) {
        long addressID = address.getAddressID();
        if (addressID <= 0) {
            return;
        }

        Location lastLocation = getCurrentLocation();
        if (lastLocation == null) {
            lastLocation = new Location("");
        }

        openWrite();

        ContentValues values = new ContentValues();
        String statusName;

        values.put("routeid", DataProvider.getInstance().getCurrentRoute().getRouteId());
        values.put("DESTINATION_ID", addressID);
        values.put("DEV_LAT", lastLocation.getLatitude());
        values.put("DEV_LON", lastLocation.getLongitude());
        values.put("DEV_SPEED", lastLocation.getSpeed());
        values.put("operation", operation);
        values.put("timestamp", Formatters.getFormattedCurrentTime());
        values.put("name", address.getName());
        values.put("routename", DataProvider.getInstance().getCurrentRouteName());

        // Operation codes other than 0, 1 and 2 store the row with neither op_state nor
        // additional_status.
        switch (operation) {
            case 0:
                // For example, undoing a visit on an address that now reads not visited stores
                // op_state 1.
                if (isOperationPositive) {
                    // Visited state as it is now
                    values.put("op_state", address.isVisited() ? 1 : 0);
                } else {
                    // Visited state being undone
                    values.put("op_state", !address.isVisited() ? 1 : 0);
                }
                break;

            case 1:
                if (isOperationPositive) {
                    // Departed state as it is now
                    values.put("op_state", address.isDeparted() ? 1 : 0);
                } else {
                    // Departed state being undone
                    values.put("op_state", !address.isDeparted() ? 1 : 0);
                }
                break;

            case 2:
                statusName = address.getAdditionalStatus().getStatusName();
                values.put("additional_status", statusName);
                break;
        }

        db.insert("TABLE_TEMP_ADDRESSES", null, values);

        close();
    }

    /**
     * Does nothing when db is null or the table id is negative. It relies on a connection already
     * being open.
     */
    public void addAddressesToRoute(Route route, List<Address> addresses) {
        long routeUid = route.getTableId();
        if (db != null && routeUid >= 0) {
            db.beginTransaction();
            insertDestinations(db, addresses, routeUid, route.isRoundTrip(), route.isOptimized());
            db.setTransactionSuccessful();
            db.endTransaction();
            close();
        }
    }

    /**
     * The routeid column is left out when there is no active route. The two flags are stored as
     * the text "true" or "false".
     */
    public void addLocationToTemp(SendCurrentLocationRequestData requestData) {
        openWrite();

        ContentValues values = new ContentValues();
        Route activeRoute = DataProvider.getInstance().getCurrentRoute();
        if (activeRoute != null) {
            values.put("routeid", activeRoute.getRouteId());
        }

        values.put("DEV_LAT", requestData.getDevLat());
        values.put("DEV_LON", requestData.getDevLon());
        values.put("DEV_SPEED", requestData.getDevSpeed());
        values.put("DEV_COURSE", requestData.getBearing());
        values.put("timestamp", requestData.getTimestamp());
        values.put("accuracy", requestData.getAccuracy());
        values.put("altitude", requestData.getAltitude());
        values.put("offline_mode", String.valueOf(requestData.isOfflineMode()));
        values.put("is_fake_location", String.valueOf(requestData.isFakeLocation()));
        values.put("speed_accuracy", requestData.getSpeedAccuracy());
        values.put("course_accuracy", requestData.getBearingAccuracy());
        values.put("calculated_speed", requestData.getCalculatedSpeed());
        values.put("route_status", requestData.getRouteStatus());

        db.insert("TABLE_TEMP_LOCATION", null, values);

        close();
    }

    /**
     * Deduplication is by name only. Earlier inserts in this transaction are visible to later
     * queries, so repeated names within one list are also stored once. Any exception, including
     * the one Android raises for a null bind argument such as a null name, rolls back the whole
     * batch, trim included.
     */
    public void addMultipleAddressesToRecent(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }

        openWrite();
        db.beginTransaction();

        try {
            // Insert new addresses
            for (Address address : addresses) {
                if (address == null) continue;

                // Check if address already exists
                Cursor cursor = db.query(
                        "recent_destinations",
                        new String[]{"id"},
                        "name = ?",
                        new String[]{address.getName()},
                        null, null, null
                );

                boolean exists = cursor != null && cursor.moveToFirst();
                if (cursor != null) cursor.close();

                if (exists) continue;

                ContentValues values = new ContentValues();
                values.put("name", address.getName());
                values.put("alias", address.getAlias());
                values.put("latitude", address.getLatitude());
                values.put("longtitude", address.getLongtitude());
                values.put("DESTINATION_ID", address.getAddressID());
                values.put("curbside_lat", address.getCurbsideLatitude());
                values.put("curbside_lon", address.getCurbsideLongitude());
                values.put("contact_id", address.getContactId());

                db.insert("recent_destinations", null, values);
            }

            // Trim excess rows to keep only the last 300
            final int MAX_ROWS = 300;
            // Keeps the 300 rows with the highest ids. This treats a larger id as more recent.
            db.execSQL("DELETE FROM recent_destinations WHERE id NOT IN (" +
                    "SELECT id FROM recent_destinations ORDER BY id DESC LIMIT " + MAX_ROWS + ")");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.error(e, "Error adding addresses to recents");
        } finally {
            db.endTransaction();
            close();
        }
    }
}
