package com.velteza.alvevik.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.j_2;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;
import com.velteza.alvevik.ws.request.AddressGeo;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.GeofenceRequestData;
import com.velteza.alvevik.ws.request.MarkDestinationRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class DBAdapter  {

    public final String TAG = DBAdapter.class.getSimpleName();

    private static DBAdapter instance;
    private SQLiteDatabase db;

    /**
     * Runs a schema change and ignores an SQLException, so a statement that cannot apply (for
     * example adding a column that already exists) does not stop the caller.
     */
    private void executeAlterTableWithExceptionHandling(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
        }
    }


    private long addToRoutes(Route route, boolean isFav, boolean makeCurrent) {
        // The instance lock keeps two route inserts from running their transactions on the shared
        // handle at the same time.
        synchronized (this) {
            synchronized (this) {
                route.getRouteName();
                route.getRouteId();

                int travelModeValue = AppGeneralDataUtil.getTravelModeValue();

                openWrite();

                // The route row, its destinations and its territory links are written in one
                // transaction and committed together.
                db.beginTransaction();

                ContentValues values = new ContentValues();

                values.put("routeid", route.getRouteId());
                values.put("routename", route.getRouteName());
                // The distance goes into only one of two columns. The app-wide travel mode picks
                // it, not route.getTravelMode(): 0 writes "distance", any other value writes
                // "distance_walking".
                if (travelModeValue == 0) {
                    values.put("distance", route.getDistance());
                } else {
                    values.put("distance_walking", route.getDistance());
                }

                values.put("is_favorite", (isFav ? 1 : 0));

                // The route also becomes current when no current route exists yet, so the first
                // route stored is always marked current.
                if (makeCurrent || (DataProvider.getInstance().getCurrentRoute() == null)) {
                    values.put("is_current", 1);
                } else {
                    values.put("is_current", 0);
                }
                values.put("start_time", route.getTimeStart());
                values.put("end_time", route.getTimeEnd());

                values.put("ROUTE_GOT_FROM_SERVER", (route.isGotFromServer() ? 1 : 0));
                values.put("is_optimized", (route.isOptimized() ? 1 : 0));
                values.put("is_linked", (route.isLinked() ? 1 : 0));
                values.put("optimizationProblemID", route.getProblemID());
                values.put("route_date", route.getDateStart());
                values.put("route_timestamp", route.getTimestamp());
                values.put("is_round_trip", (route.isRoundTrip() ? 1 : 0));
                values.put("lock_last", (route.isLockLast() ? 1 : 0));
                values.put("is_locked", (route.isLocked() ? 1 : 0));
                values.put("travel_mode", route.getTravelMode());
                values.put("optimize", route.getOptimize());
                values.put("avoid", route.getAvoid());
                values.put("distance_unit", route.getDistanceUnit());
                values.put("disable_optimization", route.isOptimizationDisabled());
                values.put("geofence_polygon_size", route.getGeofencePolygonSize());
                values.put("geofence_polygon_type", route.getGeofencePolygonType());
                values.put("route_duration_in_sec", route.getRouteDurationInSeconds());
                values.put("route_status", route.getStatus());

                values.put("truck_height", route.getTruckHeight());
                values.put("truck_weight", route.getTruckWeight());
                values.put("truck_width", route.getTruckWidth());
                values.put("truck_axles", route.getTruckAxles());
                values.put("weight_per_axle", route.getTruckWeightPerAxle());
                values.put("truck_hazardous_goods", route.getTruckHazardousGoods());
                values.put("truck_length", route.getTruckLength());

                values.put("bundle_merge_mode", route.getBundleMergeMode());
                values.put("avoid_uturns", route.isAvoidUTurns() ? 1 : 0);

                values.put("parts", route.getParts());
                values.put("max_tour_size", route.getMaxTourSize());
                values.put("routetraveltime", route.getTotalTravelTime());

                // insert() returns the new row id, or -1 if the insert failed. That id is the
                // parent key passed to insertDestinations below.
                long rowId = db.insert("routes", null, values);

                List<Address> destinations = route.getAddresses();
                insertDestinations(db, destinations, rowId, route.isRoundTrip(), route.isOptimized());

                updateRouteAndTerritoriesTable(route.getRouteId(), route.getAvoidanceZones());

                db.setTransactionSuccessful();
                db.endTransaction();
                close();

                return rowId;
            }
        }
    }

    /**
     * Reads only the first row and returns null when the cursor is empty. The cursor is left open
     * for the caller to close.
     */
    private LatLng getPathPointFromOneRowCursor(Cursor cursor) {
        LatLng point = null;
        if (cursor.moveToFirst()) {
            point = new LatLng(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
                    cursor.getDouble(cursor.getColumnIndexOrThrow("longtitude")));
        }
        return point;
    }

    /**
     * Removes every directions row for the route. The query is used only to log the old count and
     * to skip the delete when there is nothing to remove.
     */
    private void deleteDirections(long routeUid) {
        openWrite();
        db.beginTransaction();
        String where = "routeuid = " + routeUid;

        Cursor cursor = db.query("directions", null, where, null, null, null, null);
        System.out.println("Old Directions amount: " + cursor.getCount());
        if (cursor.getCount() > 0) {
            db.delete("directions", where, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
    }

    /**
     * Does nothing. The database handle stays open across the openRead/openWrite and close()
     * pairs.
     */
    private void close() {
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column, so
     * every column named in these readers must be part of the query.
     */
    private Long getLongColumnValue(Cursor cursor, String colName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(colName));
    }

    private Double getDoubleColumnValue(Cursor cursor, String colName) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(colName));
    }

    private Integer getIntegerColumnValue(Cursor cursor, String colName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(colName));
    }

    /**
     * Maps one orders row to a request item. Column names are used exactly as stored, including
     * "chached_lat". The coordinates are copied both to the flat fields and to an AddressGeo.
     */
    private OrderRequestResponseData getOrderRequestResponseDataFromCursor(Cursor cursor) {
        OrderRequestResponseData item = new OrderRequestResponseData();

        Long id = getLongColumnValue(cursor, "id");
        String orderUuid = getStringColumnValue(cursor, "order_uuid");
        String customData = getStringColumnValue(cursor, "custom_data");
        Long timestampSave = getLongColumnValue(cursor, "timestamp");
        String scheduledDate = getStringColumnValue(cursor, "scheduled_date");
        Integer operationType = getIntegerColumnValue(cursor, "operation_type");
        Integer lastStatus = getIntegerColumnValue(cursor, "last_status");
        Double latitude = getDoubleColumnValue(cursor, "chached_lat");
        Double longitude = getDoubleColumnValue(cursor, "cached_lng");
        String addressFirst = getStringColumnValue(cursor, "address_1");
        String serviceTime = getStringColumnValue(cursor, "service_time");
        String barcode = getStringColumnValue(cursor, "barcode");

        Gson gson = new Gson();
        j_2 customDataObject = gson.fromJson(customData, j_2.class);
        AddressGeo addressGeo = new AddressGeo(latitude, longitude);

        // An empty UUID is stored on the item as null, so callers test only for null.
        if ((orderUuid == null) || (orderUuid.isEmpty())) {
            item.setOrderUuid(null);
        } else {
            item.setOrderUuid(orderUuid);
        }

        item.setLocalOrderId(id);
        item.setCustomDataJsonElement(customDataObject);
        item.setCustomDataJsonString(customData);
        item.updateCustomDataMap();
        item.setSaveDataTimestamp(timestampSave);
        item.setScheduledDate(scheduledDate);
        item.setOperationType(operationType);
        // A last_status of 0 means no status and is passed on as null. A NULL column reads as 0
        // through getInt, so it ends up null too.
        item.setLastStatus(lastStatus.intValue() == 0 ? null : lastStatus);
        item.setLatitude(latitude);
        item.setLongitude(longitude);
        item.setAddressGeo(addressGeo);
        item.setAddressFirst(addressFirst);
        item.setServiceTime(serviceTime);
        item.setBarcode(barcode);

        // Rows without their own first address line borrow address_1 from the orders3 row with the
        // same UUID. The field stays empty if no such row exists.
        if (TextUtils.isEmpty(addressFirst)) {
            // Take the address from the stored order row with the same UUID
            String[] colKeys = {"" + orderUuid};
            Cursor c = db.query("orders3", null, "order_uuid = ?", colKeys,
                    null, null, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    item.setAddressFirst(getStringColumnValue(c, "address_1"));
                }

                c.close();
            }
        }

        return item;
    }

    /**
     * Expects a note row joined with the destination "name" and route "routename" columns.
     * is_signature counts as true only when it is exactly 1.
     */
    private Note constructNote(Cursor cursor) {
        Note note = new Note();
        note.setDataBaseId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        note.setActivityType(cursor.getString(cursor.getColumnIndexOrThrow("activity_type")));
        note.setAddressId(cursor.getLong(cursor.getColumnIndexOrThrow("address_id")));
        note.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        note.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        note.setId(cursor.getLong(cursor.getColumnIndexOrThrow("server_id")));
        note.setRouteId(cursor.getString(cursor.getColumnIndexOrThrow("route_id")));
        note.setTimeAdded(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        note.setTimeAddedFriendly(cursor.getString(cursor.getColumnIndexOrThrow("time_friendly")));
        note.setUploadExtension(cursor.getString(cursor.getColumnIndexOrThrow("uload_extension")));
        note.setUploadId(cursor.getString(cursor.getColumnIndexOrThrow("upload_id")));
        note.setUploadType(cursor.getString(cursor.getColumnIndexOrThrow("upload_type")));
        note.setUploadUrl(cursor.getString(cursor.getColumnIndexOrThrow("upload_url")));
        note.setDeviceLatitude(cursor.getString(cursor.getColumnIndexOrThrow("lat")));
        note.setDeviceLongitude(cursor.getString(cursor.getColumnIndexOrThrow("lng")));
        note.setDeviceLocalTime(cursor.getString(cursor.getColumnIndexOrThrow("local_time")));
        note.setFileUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_path")));
        note.setSignatureNote(cursor.getInt(cursor.getColumnIndexOrThrow("is_signature")) == 1);
        note.setDestinationName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        note.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routename")));
        note.setCustomNoteAnswersString(
                cursor.getString(cursor.getColumnIndexOrThrow("custom_responses")));
        note.setCompleteActionCode(Address.AdditionalStatus.fromName(
                cursor.getString(cursor.getColumnIndexOrThrow("complete_action_code"))));
        note.setWorkflowId(cursor.getString(cursor.getColumnIndexOrThrow("workflow_guid")));
        note.setWorkflowActionId(cursor.getString(cursor.getColumnIndexOrThrow("workflow_action_uuid")));

        return note;
    }

    /**
     * The cursor must carry the joined "routename" and "name" columns besides the custom-data row
     * itself.
     */
    private EditCustomDataRequestData getEditCustomDataRequestDataFromCursor(Cursor cursor) {
        int customDataTableId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        String routeId = cursor.getString(cursor.getColumnIndexOrThrow("routeid"));
        long destinationId = cursor.getLong(cursor.getColumnIndexOrThrow("DESTINATION_ID"));
        String customDataJsonString = cursor.getString(cursor.getColumnIndexOrThrow("custom_fields"));
        long localDeviceTime = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        String routeName = cursor.getString(cursor.getColumnIndexOrThrow("routename"));
        String destName = cursor.getString(cursor.getColumnIndexOrThrow("name"));

        EditCustomDataRequestData editCustomDataRequestData = new EditCustomDataRequestData();
        editCustomDataRequestData.setCustomDataTableId(customDataTableId);
        editCustomDataRequestData.setRouteId(routeId);
        editCustomDataRequestData.setDestinationId(destinationId);
        editCustomDataRequestData.setCustomDataJson(customDataJsonString);
        editCustomDataRequestData.setLocalDeviceTime(localDeviceTime);
        editCustomDataRequestData.setRouteName(routeName);
        editCustomDataRequestData.setDestinationName(destName);

        return editCustomDataRequestData;
    }

    private AddCustomActivityRequestData getPendingActivityRequestDataFromCursor(Cursor cursor) {
        long tableId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        String routeId = cursor.getString(cursor.getColumnIndexOrThrow("routeid"));
        long activityTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("activity_time"));
        String activityType = cursor.getString(cursor.getColumnIndexOrThrow("activity_type"));
        String activityMessage = cursor.getString(cursor.getColumnIndexOrThrow("activity_message"));

        AddCustomActivityRequestData pendingActivityRequestData =
                new AddCustomActivityRequestData();
        pendingActivityRequestData.setTableId(tableId);
        pendingActivityRequestData.setRouteId(routeId);
        pendingActivityRequestData.setActivityTimestamp(activityTimestamp);
        pendingActivityRequestData.setActivityType(activityType);
        pendingActivityRequestData.setUserMessage(activityMessage);

        return pendingActivityRequestData;
    }

    /**
     * Maps one geofence event row. The address name is looked up per row and set only when the
     * destination is still found.
     */
    private GeofenceRequestData getGeofenceRequestDataFromCursor(Cursor cursor) {
        GeofenceRequestData item = new GeofenceRequestData();

        Long id = getLongColumnValue(cursor, "id");
        Long destinationId = getLongColumnValue(cursor, "DESTINATION_ID");
        Double visitedLat = getDoubleColumnValue(cursor, "visited_lat");
        Double visitedLng = getDoubleColumnValue(cursor, "visited_lng");
        Long visitedTs = getLongColumnValue(cursor, "visited_ts");
        Double departedLat = getDoubleColumnValue(cursor, "departed_lat");
        Double departedLng = getDoubleColumnValue(cursor, "departed_lng");
        Long departedTs = getLongColumnValue(cursor, "departed_ts");
        String eventType = getStringColumnValue(cursor, "event_type");

        item.setLocalGeofenceEventId(id);
        item.setRouteDestinationId(destinationId);
        item.setVisitedLat(visitedLat);
        item.setVisitedLng(visitedLng);
        item.setVisitedTimestamp(visitedTs);
        item.setDepartedLat(departedLat);
        item.setDepartedLng(departedLng);
        item.setDepartedTimestamp(departedTs);
        item.setEventType(eventType);

        Address address = getAddressById(destinationId);
        if (address != null) {
            item.setAddressName(address.getName());
        }

        return item;
    }

    private InboundScanItem getInboundScanItemFromCursor(Cursor cursor) {
        String barcode = getStringColumnValue(cursor, "barcode");
        Long timestamp = getLongColumnValue(cursor, "timestamp");
        Double deviceLatitude = getDoubleColumnValue(cursor, "latitude");
        Double deviceLongitude = getDoubleColumnValue(cursor, "longtitude");

        return new InboundScanItem(barcode, deviceLatitude, deviceLongitude, timestamp);
    }

    /**
     * Builds a pending mark request from a TABLE_TEMP_ADDRESSES row joined with route and
     * destination names. "operation" picks which field is set: 0 sets visited and 1 sets departed,
     * both from op_state. 2 sets additional_status. Any other value leaves all three unset.
     */
    private MarkDestinationRequestData getMarkDestinationRequestDataFromCursor(Cursor cursor) {
        MarkDestinationRequestData markDestinationRequestData = new MarkDestinationRequestData();
        markDestinationRequestData.setAddressID(
                cursor.getLong(cursor.getColumnIndexOrThrow("DESTINATION_ID")));
        markDestinationRequestData.setRouteID(
                cursor.getString(cursor.getColumnIndexOrThrow("routeid")));
        markDestinationRequestData
                .setDevLat(cursor.getDouble(cursor.getColumnIndexOrThrow("DEV_LAT")));
        markDestinationRequestData
                .setDevLon(cursor.getDouble(cursor.getColumnIndexOrThrow("DEV_LON")));
        markDestinationRequestData
                .setDevSpeed(cursor.getDouble(cursor.getColumnIndexOrThrow("DEV_SPEED")));
        markDestinationRequestData
                .setTableID(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        // The device time is kept as the stored text, not parsed into a number.
        markDestinationRequestData
                .setDevTime(cursor.getString(cursor.getColumnIndexOrThrow("timestamp")));
        markDestinationRequestData
                .setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routename")));
        markDestinationRequestData.setDestinationName(
                cursor.getString(cursor.getColumnIndexOrThrow("name")));
        int operationId = cursor.getInt(cursor.getColumnIndexOrThrow("operation"));
        markDestinationRequestData.setOperationId(operationId);

        int opState = cursor.getInt(cursor.getColumnIndexOrThrow("op_state"));

        // 0: visited, 1: departed, 2: additional status
        switch (operationId) {
            case 0:
                markDestinationRequestData.setVisited(opState);
                break;

            case 1:
                markDestinationRequestData.setDeparted(opState);
                break;

            case 2:
                markDestinationRequestData.setAdditionalStatus(
                        cursor.getString(cursor.getColumnIndexOrThrow("additional_status")));
                break;
        }

        return markDestinationRequestData;
    }

    /**
     * Tries the keys "Barcode", "barcode" and "BARCODE" in that order and returns the first
     * non-empty value. Returns "" when none has a value. optString also turns a non-string value
     * into its text.
     */
    private String getBarcodeFromOrderCustomData(JSONObject orderObject) {
        String barcode;

        barcode = orderObject.optString("Barcode", "");

        if (TextUtils.isEmpty(barcode)) {
            barcode = orderObject.optString("barcode", "");

            if (TextUtils.isEmpty(barcode)) {
                barcode = orderObject.optString("BARCODE", "");
            }
        }

        return barcode;
    }

    /**
     * Lazily creates one shared adapter. The static lock makes concurrent first calls still
     * produce a single instance. The context is used only on that first call.
     */
    public static synchronized DBAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new DBAdapter(context);
        }

        return instance;
    }

    /**
     * Makes sure the location manager exists before asking it for the last fix. Returns null until
     * a fix is available.
     */
    private Location getCurrentLocation() {
        synchronized (this) {
            VLLocationManager.createInstance(RouteForMeApplication.getInstance());
            VLLocationManager locationManager = VLLocationManager.getInstance();
            Location currentLocation = locationManager.getCurLocation();

            if (null != currentLocation) {
                MyLog.info(TAG, "Service lat = " + currentLocation.getLatitude());
                MyLog.info(TAG, "Service long = " + currentLocation.getLongitude());
                MyLog.info(TAG, "Service velocity = " + currentLocation.getSpeed());
                return currentLocation;
            }

            return null;
        }
    }

    /**
     * Counts queued rows for this destination with operation 1, the departed code.
     */
    private int getNumberOfPendingMarkAsDepartedData(String destinationId) {
        openRead();
        Cursor c =
                db.query("TABLE_TEMP_ADDRESSES", null, "DESTINATION_ID = ? AND operation = ?",
                        new String[]{destinationId,
                                String.valueOf(1)}, null, null,
                        null);
        int result = 0;
        if (c != null) {
            result = c.getCount();
            c.close();
        }
        close();
        return result;
    }

    /**
     * Counts queued rows for this destination with operation 0, the visited code.
     */
    private int getNumberOfPendingMarkAsVisitedData(String destinationId) {
        openRead();
        Cursor c =
                db.query("TABLE_TEMP_ADDRESSES", null, "DESTINATION_ID = ? AND operation = ?",
                        new String[]{destinationId,
                                String.valueOf(0)}, null, null,
                        null);
        int result = 0;
        if (c != null) {
            result = c.getCount();
            c.close();
        }
        close();
        return result;
    }

    /**
     * route_id is compared with LIKE, so '%' or '_' inside routeId act as wildcards. destId is
     * written into the SQL as a number.
     */
    private int getNumberOfNotes(String routeId, long destId) {
        String query = "SELECT COUNT(*) FROM table_notes WHERE (";
        query = query + "route_id LIKE ?" + " AND " + destId + "=" + "address_id"
                + ")";

        openRead();
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(routeId)});
        int retVal = 0;
        if (cur != null && cur.moveToFirst()) {
            retVal = cur.getInt(0);
        }
        if (cur != null) {
            cur.close();
        }
        close();
        return retVal;
    }

    /**
     * Counts notes per address for a route in a single query. A null routeId returns an empty map
     * without touching the database. Addresses without notes have no entry, so callers must treat
     * a missing key as 0.
     */
    private Map<Long, Integer> getNoteCountsByAddressForRoute(String routeId) {
        Map<Long, Integer> noteCountsByAddress = new HashMap<>();
        if (routeId == null) {
            return noteCountsByAddress;
        }
        String selectQuery = "SELECT address_id, COUNT(*) FROM table_notes"
                + " WHERE route_id LIKE ? GROUP BY address_id";
        openRead();
        Cursor c = db.rawQuery(selectQuery, new String[]{routeId});
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    noteCountsByAddress.put(c.getLong(0), c.getInt(1));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            close();
        }
        return noteCountsByAddress;
    }

    /**
     * Counts the rows of the given pending-items table.
     */
    private int getNumberOfPendingItems(String tableName) {
        openRead();
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        int retVal = 0;
        if (cur != null && cur.moveToFirst()) {
            retVal = cur.getInt(0);
        }
        if (cur != null) {
            cur.close();
        }
        close();
        return retVal;
    }

    /**
     * columnName is spliced into the SQL, so it must be an existing orders3 column.
     */
    private long getMostRecentTimestampForColumn(String columnName) {
        openRead();
        String selectQuery = "SELECT MAX(" + columnName + ") FROM orders3";
        long value;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null && c.moveToFirst()) {
            value = c.getLong(0);
        } else {
            value = 0;
        }
        if (c != null) {
            c.close();
        }
        // A result of 0 (an empty table gives no maximum to read) falls back to the oldest order
        // creation time the account allows, so callers always get a usable lower bound.
        return value == 0 ? AccountUtils.getOldestPossibleOrderCreationTimestamp() : value;
    }

    /**
     * tableName is spliced into the SQL, so it must name an existing table.
     */
    private int getNumberOfTableRows(String tableName) {
        openRead();
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        int retVal = 0;
        if (cur != null && cur.moveToFirst()) {
            retVal = cur.getInt(0);
        }
        if (cur != null) {
            cur.close();
        }
        close();
        return retVal;
    }

}
