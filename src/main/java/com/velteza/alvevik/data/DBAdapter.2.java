package com.velteza.alvevik.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import broadcast.Broadcaster;
import com.velteza.alvevik.application.RouteForMeApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import logging.AppLogger;

/**
 * Single data-access class for the app's SQLite tables. The constructor is private, so instances
 * come only from inside the class. Most methods open the database, do one query or write, and
 * close it again before returning.
 */
public class DBAdapter {
    public final String TAG = DBAdapter.class.getSimpleName();

    public static final String TABLE_ROUTES = "routes";
    public static final String TABLE_NOTES = "table_notes";
    public static final String TABLE_TEMP_ORDERS = "temp_orders";
    public static final String TABLE_ORDERS_OLD = "orders";
    public static final String TABLE_ORDERS_NEW = "orders2";
    public static final String TABLE_ORDERS_NEW2 = "orders3";
    public static final String TABLE_TEMP_LOCATION = "TABLE_TEMP_LOCATION";
    public static final String TABLE_DESTINATIONS = "destinations";
    public static final String TABLE_INBOUND_SCAN = "inbound_scan";
    public static final String TABLE_PATHS = "paths";
    public static final String TABLE_RECENT_DESTINATIONS = "recent_destinations";
    public static final String TABLE_ROUTES_AND_TERRITORIES = "routes_and_territories";
    public static final String TABLE_TEMP_CUSTOM_DATA = "temp_custom_data";
    public static final String TABLE_TEMP_GEOFENCE = "temp_geofence";
    private static final String ORDER_ADDRESS_1 = "address_1";
    private static final int ORDER_ADDRESS_1_INDEX = 7;
    /**
     * The stored column name is spelled this way. Queries against existing databases depend on
     * this exact string, so it must not be changed.
     */
    private static final String ORDER_CACHED_LAT = "chached_lat";
    /**
     * This is a positional cursor index into the orders table. It has to match the table's column
     * order, or reads by index return the wrong field.
     */
    private static final int ORDER_CACHED_LAT_INDEX = 3;
    private static final String ORDER_CACHED_LNG = "cached_lng";
    private static final int ORDER_CACHED_LNG_INDEX = 4;
    private static final String ORDER_CUSTOM_DATA = "custom_data";
    private static final int ORDER_CUSTOM_DATA_INDEX = 5;
    private static final String ORDER_SCHEDULED_DATE = "scheduled_date";
    private static final int ORDER_SCHEDULED_DATE_INDEX = 6;
    public static final String ORDER_CREATED_TS = "created_ts";
    private static final int ORDER_CREATED_TS_INDEX = 9;
    public static final String ORDER_UPDATED_TS = "updated_ts";
    private static final int ORDER_UPDATED_TS_INDEX = 10;
    public static final String ORDER_OPERATION_TYPE = "operation_type";
    public static final String ORDER_BARCODE = "barcode";
    private static final int ORDER_BARCODE_INDEX = 8;
    public static final String ORDER_SERVICE_TIME = "service_time";
    private static final String ORDER_LAST_STATUS = "last_status";
    /**
     * These values are stored in operation_type to tell an edited order from an added one.
     */
    public static final int ORDER_OPERATION_EDIT = 0;
    public static final int ORDER_OPERATION_ADD = 1;
    private static final String ORDER_ID = "order_id";
    private static final String ORDER_UUID = "order_uuid";
    private static final int ORDER_UUID_INDEX = 11;
    public static final String TABLE_DIRECTIONS = "directions";
    public static final String TABLE_CUSTOM_NOTE_QUESTIONS = "custom_note_questions";

    public static final String TABLE_PICKUP_BARCODES = "pickup_barcodes";

    /**
     * These values identify which pending stop action a queued row represents.
     */
    public static final int OPERATION_TYPE_MARK_AS_VISITED = 0;
    public static final int OPERATION_TYPE_MARK_AS_DEPARTED = 1;
    public static final int OPERATION_TYPE_SET_STATUS = 2;

    /*
     * Temp Activity
     */
    public static final String TABLE_TEMP_ACTIVITY = "temp_activity";
    public static final String ROUTE = "routeuid";
    public static final String ROUTEID = "routeid";
    public static final String ROUTENAME = "routename";
    public static final String ROUTETRAVELTIME = "routetraveltime";
    public static final String ROUTETRAVELTIME_WALKING = "routetraveltime_walking";
    public static final String OFFLINE_MODE = "offline_mode";
    public static final String TIMESTAMP = "timestamp";
    /**
     * This stored column name is also written literally as "timestap_utc" in the pickup barcode
     * inserts. Both spellings must stay identical.
     */
    private static final String TIMESTAMP_UTC = "timestap_utc";
    private static final String SCANNED_AT = "scanned_at_formatted";
    public static final String TYPE = "type";
    public static final String NOTE_UPLOAD_URL = "upload_url";
    public static final String OPTIMIZE = "optimize";
    public static final String TRAVEL_MODE = "travel_mode";
    public static final String ROUTE_GOT_FROM_SERVER = "ROUTE_GOT_FROM_SERVER";
    public static final String SPEED_ACCURACY = "speed_accuracy";
    public static final String ROUTE_START_TIME = "start_time";
    public static final String ROUTE_END_TIME = "end_time";
    public static final String ROUTE_BUNDLE_MERGE_MODE = "bundle_merge_mode";
    public static final String ROUTE_DATE = "route_date";
    public static final String ROUTE_DURATION_IN_SECONDS = "route_duration_in_sec";
    public static final String ROUTE_GEOFENCE_POLYGON_SIZE = "geofence_polygon_size";
    public static final String ROUTE_GEOFENCE_POLYGON_TYPE = "geofence_polygon_type";
    public static final String ROUTE_IS_LINKED = "is_linked";
    public static final String ROUTE_MAX_TOUR_SIZE = "max_tour_size";
    public static final String ROUTE_PARTS = "parts";
    public static final String ROUTE_POSITION = "position";
    public static final String ROUTE_PROBLEM_ID = "optimizationProblemID";
    public static final String TABLE_TERRITORIES = "territories";

    /*
     *  Truck parameters
     */
    public static final String TRUCK_AXLES = "truck_axles";
    public static final String TRUCK_WEIGHT = "truck_weight";
    public static final String TRUCK_LENGTH = "truck_length";
    public static final String TRUCK_WIDTH = "truck_width";
    public static final String TRUCK_HEIGHT = "truck_height";
    public static final String TRUCK_WEIGHT_PER_AXLE = "weight_per_axle";
    public static final String TRUCK_HAZARDOUS_GOODS = "truck_hazardous_goods";

    /*
     *  Workflow columns
     */
    private static final String WORKFLOW_ID = "workflow_id";
    public static final String NOTE_WORKFLOW_ACTION_UUID = "workflow_action_uuid";
    public static final String NOTE_WORKFLOW_GUID = "workflow_guid";

    /*
     * TerritoryColumns
     */
    private static final String TERRITORY_ID = "territory_id";
    /**
     * The territory indices run from 1 to 6 in table order. Index 0 is not one of these named
     * columns.
     */
    public static final int TERRITORY_ID_INDEX = 1;
    private static final String TERRITORY_NAME = "territory_name";
    public static final int TERRITORY_NAME_INDEX = 2;
    private static final String TERRITORY_COLOR = "territory_color";
    public static final int TERRITORY_COLOR_INDEX = 3;
    private static final String TERRITORY_ORDERS = "orders";
    public static final int TERRITORY_ORDERS_INDEX = 4;
    private static final String TERRITORY_DETAILS_JSON = "details";
    public static final int TERRITORY_DETAILS_JSON_INDEX = 5;
    public static final String TERRITORY_IS_AVOIDANCE_ZONE = "is_avoidance_zone";
    public static final int TERRITORY_IS_AVOIDANCE_ZONE_INDEX = 6;

    /*
     * Route status
     */
    public static final String TABLE_ROUTE_STATUS = "route_status";
    public static final String ROUTE_STATUS_COLUMN = "route_status";
    public static final String ROUTE_TIMESTAMP = "route_timestamp";

    public static final String TABLE_TEMP_ADDRESSES = "TABLE_TEMP_ADDRESSES";
    private static final String TEMP_ADDRESS_OPERATION_STATE = "op_state";
    private static final String TEMP_ADDRESS_OPERATION_TYPE = "operation";

    private static DBAdapter instance;
    private final DBHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Copy-on-write set, so a listener can add or remove itself while the set is being iterated.
     * Each iteration sees a snapshot.
     */
    private final Set<Runnable> routeDataListeners = new CopyOnWriteArraySet();
    private final Map<Long, Long> routePathVersions = new HashMap();

    /*
     * Route map data table
     */
    private static final int PATH_COLUMN_ROUTE_ID = 2;
    private static final int PATH_COLUMN_LATITUDE = 3;
    private static final int PATH_COLUMN_LONGITUDE = 4;
    private static final int PATH_COLUMN_DESTINATION_ID = 5;

    /*
     * Pickup barcodes table
     */
    private static final String PICKUP_ROUTE_ID = "route_id";
    private static final String PICKUP_ROUTE_DESTINATION_ID = "destination_id";
    private static final String PICKUP_ORDER_ID = "order_id";
    private static final String PICKUP_ORDER_UUID = "order_uuid";

    /**
     * Counts queued custom data rows for one destination. A null cursor counts as 0.
     */
    private int getNumberOfPendingCustomData(String destinationId) {
        openRead();
        Cursor c = this.db.query(TABLE_TEMP_CUSTOM_DATA, null, "DESTINATION_ID = ?", new String[]{destinationId}, null, null, null);
        int a = c != null ? c.getCount() : 0;
        if (c != null) {
            c.close();
        }
        close();
        return a;
    }

    /**
     * A note counts as pending while its server_id is -1, meaning it has not been stored on the
     * server yet.
     */
    private int getNumberOfPendingNotes(String destinationId) {
        openRead();
        Cursor cursor = this.db.query(TABLE_NOTES, null, "server_id=-1 AND address_id=?", new String[]{String.valueOf(destinationId)}, null, null, null);
        int a = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        close();
        return a;
    }

    /**
     * This only sets is_current on one row and does not clear the flag elsewhere. Callers clear
     * all routes first so that exactly one route stays current.
     */
    public void enableCurrentRoute(long routeUid) {
        openWrite();
        String str = "(id = " + routeUid + ")";
        ContentValues cv = new ContentValues();
        cv.put("is_current", Integer.valueOf(1));
        this.db.update(TABLE_ROUTES, cv, str, null);
        close();
        // The route is read back after the update so the broadcast carries its server routeId.
        // Nothing is sent if the row is missing or has no routeId.
        Route route = getRouteById(routeUid);
        if (!(route == null || route.getRouteId() == null)) {
            Broadcaster.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", route.getRouteId()));
        }
    }

    public Address getAddressByID(String routeId, Long addressId, Cursor c) {
        return getAddressByID(routeId, addressId, c, null, null);
    }

    public Address getAddressById(Long addressId) {
        return getAddressByID(null, addressId, null);
    }

    /**
     * With no rows, the cursor is after last right away, so the result is an empty list.
     */
    public ArrayList<Note> getTempNotes() {
        ArrayList<Note> notes = new ArrayList();
        openRead();
        Cursor cursor = this.db.query(TABLE_NOTES, null, "server_id=-1", null, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            notes.add(constructNote(cursor));
        }
        cursor.close();
        close();
        return notes;
    }

    /**
     * Synchronized so that two saves cannot interleave their clear-all and set-current steps.
     */
    public synchronized void saveCurrentRoute(Route current_route) {
        long start = System.currentTimeMillis();
        long current_route_id = current_route.getTableId();
        disableCurrentRouteForAllRoutes();
        // A table id of -1 marks a route not yet stored. It is inserted, and the new row id is
        // written back into the route.
        if (current_route_id == -1) {
            current_route.setTableId(addToRoutes(current_route, false, true));
            if (current_route.getRouteId() != null) {
                Broadcaster.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", current_route.getRouteId()));
            }
        } else {
            // For an existing row, the broadcast comes from enableCurrentRoute.
            enableCurrentRoute(current_route_id);
        }
        long end = System.currentTimeMillis();
    }

    /**
     * The barcode must not be null, because it is uppercased before storing. Scanned values are
     * therefore kept in upper case only.
     */
    public void savePikcupBarcode(PickupBarcodeItem barcodeItem, Integer isServerLoaded) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("barcode_value", barcodeItem.getBarcode().toUpperCase());
        values.put("timestamp", barcodeItem.getTimestamp_date());
        values.put("latitude", barcodeItem.getLat());
        values.put("longtitude", barcodeItem.getLng());
        values.put("route_id", barcodeItem.getRoute_id());
        values.put("destination_id", barcodeItem.getRoute_destination_id());
        values.put("order_uuid", barcodeItem.getOrder_uuid());
        values.put("scan_type", barcodeItem.getScan_type());
        values.put("timestap_utc", barcodeItem.getTimestamp_utc());
        values.put("scanned_at_formatted", barcodeItem.getScanned_at());
        values.put("is_server_loaded", isServerLoaded);
        values.put("label_code_barcode", barcodeItem.getLabelCodeType());
        values.put("workflow_id", barcodeItem.getWorkflowId());
        values.put("action_name", barcodeItem.getActionName());
        values.put("action_uuid", barcodeItem.getActionUuid());

        this.db.insert(TABLE_PICKUP_BARCODES, null, values);
        close();
    }

    /**
     * The address is built from the row the cursor currently points at. A caller-supplied cursor
     * is not moved, so it must already be positioned on the row. Returns null when no row matches
     * addressId.
     */
    private Address getAddressByID(
            String routeId,
            Long addressId,
            Cursor cursor,
            Map<Long, Integer> destinationIdByNotesCount,
            DestinationColumns columns) {
        boolean isAdressNull = false;
        // A cursor passed in by the caller stays open; only one opened here is closed here.
        boolean ownsCursor = cursor == null;
        if (cursor == null) {
            openRead();
            cursor = this.db.query(TABLE_DESTINATIONS, null, "DESTINATION_ID = ?", new String[]{String.valueOf(addressId)}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
        }
        // Column positions are resolved once per cursor. Passing them in avoids that lookup for
        // every row.
        if (columns == null) {
            columns = new DestinationColumns(cursor);
        }
        Address address = new Address(
                cursor.getString(columns.name),
                Double.valueOf(cursor.getDouble(columns.lat)),
                Double.valueOf(cursor.getDouble(columns.lng)));
        if (!cursor.isNull(columns.alias)) {
            address.setAlias(cursor.getString(columns.alias));
        }
        address.setId(cursor.getInt(columns.id));
        address.setVisited(cursor.getInt(columns.isVisited) > 0);
        address.setDeparted(cursor.getInt(columns.isDeparted) > 0);
        address.setShown(cursor.getInt(columns.isShown) > 0);
        address.setTimestamp(cursor.getLong(columns.timestamp));
        address.setAddressID(cursor.getLong(columns.destinationId));
        address.setSequence(cursor.getString(columns.sequence));
        address.setWeight(cursor.getString(columns.weight));
        address.setCost(cursor.getString(columns.cost));
        address.setRevenue(cursor.getString(columns.revenue));
        address.setCube(cursor.getString(columns.cube));
        address.setPieces(cursor.getString(columns.pieces));
        address.setServiceTime(cursor.getString(columns.serviceTime));
        address.setPriority(cursor.getString(columns.priority));
        address.setCustomFields(cursor.getString(columns.customFields));
        address.setCustomFieldsConfig(cursor.getString(columns.customFieldsConfig));
        address.setCurbsideLatitude(cursor.getDouble(columns.curbsideLat));
        address.setCurbsideLongitude(cursor.getDouble(columns.curbsideLng));
        address.setContactId(cursor.getLong(columns.contactId));
        address.setDynamicEstimatedArrivalTimestamp(cursor.getLong(columns.dynArrival));
        address.setTimestampLastVisited(cursor.getLong(columns.tsLastVisited));
        address.setTimestampLastDeparted(cursor.getLong(columns.tsLastDeparted));
        address.setDynamicEsimatedDepartureTimestamp(cursor.getLong(columns.dynDeparture));
        address.setDistanceToNextDestination(cursor.getFloat(columns.distToNext));
        address.setDriveTimeToNextDestination(cursor.getLong(columns.driveTimeToNext));
        address.setStopType(cursor.getString(columns.stopType));
        address.setOrderNumber(cursor.getString(columns.orderNumber));
        address.setInvoiceNumber(cursor.getString(columns.invoiceNumber));
        address.setReferenceNumber(cursor.getString(columns.referenceNumber));
        address.setFirstName(cursor.getString(columns.firstName));
        address.setLastName(cursor.getString(columns.lastName));
        address.setEmail(cursor.getString(columns.email));
        address.setPhone(cursor.getString(columns.phone));
        address.setCustomerPo(cursor.getString(columns.customerPo));
        address.setGroup(cursor.getString(columns.customerGroup));
        address.setProjectedArrivalTime(cursor.getLong(columns.projectedArrival));
        address.setProjectedDepartureTime(cursor.getLong(columns.projectedDeparture));
        address.setActualArrivalTimestamp(cursor.getLong(columns.actualArrival));
        address.setTimeWindowStart1(cursor.getLong(columns.twStart1));
        address.setTimeWindowEnd1(cursor.getLong(columns.twEnd1));
        address.setTimeWindowStart2(cursor.getLong(columns.twStart2));
        address.setTimeWindowEnd2(cursor.getLong(columns.twEnd2));
        address.setOrderUuid(cursor.getString(columns.orderUuid));
        address.setTrackingNumber(cursor.getString(columns.trackingNumber));
        address.setSitemapUrl(cursor.getString(columns.sitemapUrl));
        // A precomputed notes map takes precedence, and a missing entry means 0 notes. Without a
        // map, a routeId triggers a per-address count. With neither, the note count is left unset.
        if (destinationIdByNotesCount != null) {
            Integer count = destinationIdByNotesCount.get(address.getAddressID());
            if (count == null) {
                count = 0;
            }
            address.setNumberOfNotes(count.intValue());
        } else if (routeId != null) {
            address.setNumberOfNotes(getNumberOfNotes(routeId, address.getAddressID()));
        }
        // Rows read from the destinations table are marked as synchronized.
        address.setSynchronized(true);
        address.setBundleSize(cursor.getInt(columns.bundleSize));
        address.setAdditionalStatus(cursor.getString(columns.additionalStatus));
        address.setInBundleGroup(cursor.getInt(columns.isInBundleGroup) == 1);
        // Only a stored value of exactly 1 marks the sequence invalid. The visited, departed and
        // shown flags above treat any positive value as true.
        if (cursor.getInt(columns.isInvalidSequence) == 1) {
            isAdressNull = true;
        }
        address.setInvalidSequence(isAdressNull);
        if (ownsCursor) {
            cursor.close();
        }
        return address;
    }

    public Address getAddressById(String routeId, Long addressId) {
        return getAddressByID(routeId, addressId, null);
    }

    /**
     * COUNT(*) returns one row holding the total. If that row is absent, the count is 0.
     */
    public int getNumberOfPendingCustomData() {
        openRead();
        Cursor cursor = this.db.rawQuery("SELECT COUNT(*) FROM temp_custom_data", null);
        int a = 0;
        if (cursor != null && cursor.moveToFirst()) {
            a = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();
        return a;
    }

    public int getNumberOfPendingNotes() {
        openRead();
        // Only one column is fetched, since just the row count is used.
        Cursor cursor = this.db.query(TABLE_NOTES, new String[]{"server_id"}, "server_id=-1", null, null, null, null);
        int a = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        close();
        return a;
    }

    public List<Note> getTempNotes(long addressId) {
        List<Note> notes = new ArrayList();
        openRead();
        // On any error, the notes read so far are returned and the error is logged. The database
        // is still closed in the finally block.
        try {
            Cursor cursor = this.db.query(TABLE_NOTES, null, "server_id=-1 AND address_id=" + addressId, null, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    notes.add(constructNote(cursor));
                    cursor.moveToNext();
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th2) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th3) {
                        th2.addSuppressed(th3);
                    }
                }
                throw th2;
            }
        } catch (Exception e) {
            AppLogger.error(e, "Error fetching temporary notes for addressId: %d", addressId);
        } finally {
            close();
        }
        return notes;
    }

    /**
     * Matches on the server routeid, not the table id. The broadcast is sent even when no row was
     * updated.
     */
    public void enableCurrentRoute(String routeUid) {
        openWrite();
        String str = "(routeid = ?)";
        ContentValues cv = new ContentValues();
        cv.put("is_current", Integer.valueOf(1));
        this.db.update(TABLE_ROUTES, cv, str, new String[]{String.valueOf(routeUid)});
        close();
        Broadcaster.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", routeUid));
    }

    /**
     * Calls clearData before anything is stored. The id returned by addToRoutes is not written
     * back to the route, unlike in the other overload.
     */
    public synchronized void saveCurrentRoute(Route current_route, Boolean isFullyDownloaded) {
        clearData();
        long start = System.currentTimeMillis();
        disableCurrentRouteForAllRoutes();
        addToRoutes(current_route, false, true);
        if (current_route.getRouteId() != null) {
            Broadcaster.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", current_route.getRouteId()));
        }
        long end = System.currentTimeMillis();
    }

    /**
     * Leaves is_server_loaded out of the row, so that column takes its table default. The barcode
     * must not be null.
     */
    public void savePikcupBarcode(PickupBarcodeItem barcodeItem) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("barcode_value", barcodeItem.getBarcode().toUpperCase());
        values.put("timestamp", barcodeItem.getTimestamp_date());
        values.put("latitude", barcodeItem.getLat());
        values.put("longtitude", barcodeItem.getLng());
        values.put("route_id", barcodeItem.getRoute_id());
        values.put("destination_id", barcodeItem.getRoute_destination_id());
        values.put("order_uuid", barcodeItem.getOrder_uuid());
        values.put("scan_type", barcodeItem.getScan_type());
        values.put("timestap_utc", barcodeItem.getTimestamp_utc());
        values.put("scanned_at_formatted", barcodeItem.getScanned_at());
        values.put("label_code_barcode", barcodeItem.getLabelCodeType());
        values.put("workflow_id", barcodeItem.getWorkflowId());
        values.put("action_name", barcodeItem.getActionName());
        values.put("action_uuid", barcodeItem.getActionUuid());

        this.db.insert(TABLE_PICKUP_BARCODES, null, values);
        close();
    }

    /**
     * Only the helper is created here, and the db field is not set in the constructor.
     */
    private DBAdapter(Context context) {
        this.dbHelper = new DBHelper(context);
    }
}
