package com.velteza.alvevik.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.request.PickupBarcodeRequestData;
import java.util.ArrayList;
import java.util.List;

public class DBAdapter {

    private SQLiteDatabase db;

    private class DBHelper extends SQLiteOpenHelper {
        public DBHelper(final Context context) {
            // Version 112 must match the last step in onUpgrade. A fresh install runs only
            // onCreate, so every column added by an upgrade step must also be in the CREATE
            // statements below, as is_locked, workflow_guid and workflow_action_uuid are.
            super(context, "velteza.db", null, 112);
            // Write-ahead logging lets readers keep reading the last committed data while a write
            // transaction, such as the one in updateRoute, is open.
            setWriteAheadLoggingEnabled(true);
        }

        @Override
        public void onCreate(final SQLiteDatabase _db) {
            // routeuid holds the local routes.id of the owning route. updateRoute deletes and
            // reinserts rows by this value, and updateBundleInfoForRoute matches on it together
            // with DESTINATION_ID.
            _db.execSQL("CREATE TABLE destinations (id integer primary key "
                    + "autoincrement, routeuid integer default -1,"
                    + "name text not null, alias text, " + "latitude real not null,"
                    + "longtitude real not null, is_recent integer default 0, timestamp integer default 0, is_visited integer default 0"
                    + ", is_departed integer default 0, is_shown integer default 0, start_time long default 0"
                    + ", DESTINATION_ID long default 0, end_time long default 0, sequence text, weight text, cost text, revenue text"
                    + ", cube text, pieces text, time text, priority text, custom_fields text, "
                    + "curbside_lat real, curbside_lon real, contact_id long default 0, dynamic_eta long default 0"
                    + ", timestamp_last_visited long default 0, timestamp_last_departed long default 0, dynamic_dep_eta long default 0"
                    + ", dist_to_next real, stop_type text, order_no text, invoice_no text, reference_no text, first_name text"
                    + ", last_name text, email text, phone text, customer_po text, customer_group text, pat long default 0"
                    + ", pdt long default 0, actual_arrival_time long default 0, tws1 long default 0, twe1 long default 0, tws2 long default 0"
                    + ", twe2 long default 0, custom_fields_config text, order_id long default 0, order_uuid text"
                    + ", drive_time_to_next long default 0, bundle_size integer default 0, additional_status text"
                    + ", is_in_bundle_group integer default 0, tracking_number text, is_eta_shown integer default 0, " +
                    "is_invalid_sequence integer default 0, sitemap_url text " + " )");
            _db.execSQL("CREATE TABLE routes (id integer primary key "
                    + "autoincrement, routeid text, routename text, "
                    + "distance real default -1, is_favorite integer default 1, is_current integer default 0, "
                    + "routetraveltime long default 0 ," +
                    "position long default 0, " +
                    "start_time long default 0, " +
                    "end_time long default 0, " +
                    "route_timestamp long default 0, " +
                    "route_date long default 0, " +
                    "distance_walking real default -1, " +
                    "routetraveltime_walking long default 0, " +
                    "ROUTE_GOT_FROM_SERVER integer default 0, " +
                    "optimizationProblemID text, " +
                    "is_linked integer default 0, " +
                    "is_optimized integer default 0, " +
                    "is_round_trip integer default 0, " +
                    "lock_last integer default 0, " +
                    "travel_mode text, " +
                    "optimize text, " +
                    "avoid text, " +
                    "distance_unit text, " +
                    "disable_optimization integer default 0, " +
                    "geofence_polygon_type text, " +
                    "geofence_polygon_size real default 0, " +
                    "route_duration_in_sec long default 0, " +
                    "route_status text, " +
                    "truck_hazardous_goods text, " +
                    "truck_height real default 0, " +
                    "truck_width real default 0, " +
                    "truck_length real default 0, " +
                    "truck_weight real default 0, " +
                    "truck_axles real default 0, " +
                    "weight_per_axle real default 0, " +
                    "bundle_merge_mode integer default 0, " +
                    "avoid_uturns integer default 0, " +
                    "parts text, " +
                    "max_tour_size text, " +
                    "is_locked integer default 0 " +
                    " )");
            _db.execSQL("CREATE TABLE directions (id integer "
                    + "primary key autoincrement, routeuid integer default "
                    + "-1," +
                    "name text not null, distance real not null,"
                    + "distance_km real not null,type integer default "
                    + "0," +
                    "maneuver text, is_title integer default 0, "
                    + "travel_name text, travel_time real default 0, travel_distance real default 0 )");
            _db.execSQL("CREATE TABLE paths (id integer primary key autoincrement, "
                    + "routeuid integer default -1,"
                    + "latitude real not null,longtitude"
                    + " real not null,DESTINATION_ID long default 0)");

            _db.execSQL("CREATE TABLE table_notes (id integer primary key autoincrement, server_id long, route_id text, address_id text"
                    + ", title text, content text, activity_type text, upload_id text, uload_extension text, upload_url text"
                    + ", upload_type text, time_friendly text, lat text, lng text, local_time text, image_path text, timestamp integer default 0"
                    + ", is_signature integer default 0, routename text, name text, custom_responses text, complete_action_code text, " +
                    "workflow_guid text, workflow_action_uuid text" + " )");

            // op_state starts at 1 for each queued address event unless the insert sets it.
            _db.execSQL("CREATE TABLE TABLE_TEMP_ADDRESSES (id integer primary key autoincrement, routeid text, "
                    + "DESTINATION_ID long, DEV_LAT real, DEV_LON real, DEV_SPEED real, operation integer default 0"
                    + ", op_state integer default 1, timestamp text, routename text, name text, additional_status text"
                    + " )");
            _db.execSQL("CREATE TABLE TABLE_TEMP_LOCATION (id integer primary key autoincrement, routeid text, "
                    + "DEV_LAT real, DEV_LON real,"
                    + " DEV_SPEED real, DEV_COURSE real, timestamp text not null, accuracy real, altitude real"
                    + ", offline_mode text, is_fake_location text, speed_accuracy real, course_accuracy real, calculated_speed real,"
                    + " route_status text )");

            _db.execSQL("CREATE TABLE recent_destinations (id integer primary key autoincrement"
                    + ", name text not null"
                    + ", alias text"
                    + ", latitude real not null"
                    + ",longtitude real not null"
                    + ", DESTINATION_ID long default 0"
                    + ", curbside_lat real"
                    + ", curbside_lon real"
                    + ", contact_id long default 0"
                    + "  )");

            _db.execSQL("CREATE TABLE temp_custom_data (id integer primary key autoincrement, routeid text, "
                    + "DESTINATION_ID long, custom_fields text, timestamp text not null, routename text, name text"
                    + " )");

            _db.execSQL("CREATE TABLE temp_activity (id integer primary key autoincrement, routeid text, "
                    + "activity_time long, DESTINATION_ID long, activity_id text, activity_type text, activity_message text"
                    + ", member_id long, member_first_name text, member_last_name text"
                    + " )");

            _db.execSQL("CREATE TABLE custom_note_questions (id integer primary key autoincrement, question_id long, "
                    + "question_text text, possible_answers text, field_type long"
                    + " )");

            _db.execSQL("CREATE TABLE route_status (id integer primary key autoincrement, routeid text"
                    + ", routename text, latitude real, longtitude real, timestamp long default 0"
                    + ", route_status text )");

            // Territories are keyed by the text territory_id. The orders column is searched by
            // substring in updateScannedPackageInfoWithTerritory.
            _db.execSQL("CREATE TABLE territories (territory_id text primary key"
                    + ", territory_name text, territory_color text, orders text, details text"
                    + ", is_avoidance_zone integer default 0 )");

            _db.execSQL("CREATE TABLE temp_orders (id integer primary key autoincrement"
                    + ", order_id long default 0, order_uuid text"
                    + ", custom_data text, timestamp long default 0"
                    + ", scheduled_date text, operation_type integer default 0"
                    + ", last_status integer default 0, chached_lat real default 0"
                    + ", cached_lng real default 0, address_1 text, service_time text, barcode text )");

            _db.execSQL("CREATE TABLE inbound_scan (id integer primary key autoincrement, barcode text"
                    + ", latitude real default 0, longtitude real default 0, timestamp long default 0 )");
            _db.execSQL("CREATE TABLE pickup_barcodes (id integer primary key autoincrement, barcode_value text"
                    + ", route_id text, destination_id long default 0, order_id long default 0, order_uuid text"
                    + ", scan_type text, latitude real default 0, longtitude real default 0, timestamp long default 0"
                    + ", timestap_utc long default 0, scanned_at_formatted text, is_server_loaded integer default 0, label_code_barcode text" +
                    ", workflow_id text, action_name text, action_uuid text " + " )");

            _db.execSQL("CREATE TABLE temp_geofence (id integer primary key autoincrement"
                    + ", DESTINATION_ID long default 0"
                    + ", visited_ts long default 0"
                    + ", departed_ts long default 0"
                    + ", visited_lat real default 0"
                    + ", departed_lat real default 0"
                    + ", visited_lng real default 0"
                    + ", departed_lng real default 0"
                    + ", event_type text"
                    + " )");

            // order_uuid is UNIQUE, so a plain insert of an existing uuid fails. The updates below
            // that filter by order_uuid touch at most one row.
            _db.execSQL("CREATE TABLE IF NOT EXISTS orders3 (id integer primary key autoincrement"
                    + ", order_id long default 0"
                    + ", chached_lat real not null"
                    + ",cached_lng real not null"
                    + ", custom_data text"
                    + ", scheduled_date text"
                    + ", address_1 text"
                    + ", barcode text"
                    + ", created_ts long default 0"
                    + ", updated_ts long default 0"
                    + ", order_uuid text UNIQUE"
                    + " )");

            // These indexes cover the lookups by local route id, destination id and barcode that
            // the queries and deletes below depend on.
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_destinations_route_id ON destinations(routeuid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_route_id ON routes(id)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_path_route_id ON paths(routeuid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_order_barcode ON orders3(barcode)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_destination_id ON destinations(DESTINATION_ID)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_server_route_id ON routes(routeid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_note_id ON table_notes(id)");

            _db.execSQL("CREATE TABLE routes_and_territories (id integer primary key autoincrement"
                    + ", routeid text, territory_id text )");

            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_value ON pickup_barcodes(barcode_value)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_route ON pickup_barcodes(route_id)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_inbound_scan_barcode ON inbound_scan(barcode)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_orders_order_id ON temp_orders(order_id)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_location_route ON TABLE_TEMP_LOCATION(routeid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_route ON TABLE_TEMP_ADDRESSES(routeid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_recent_destinations_id ON recent_destinations(DESTINATION_ID)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_route_id ON table_notes(route_id)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_directions_route ON directions(routeuid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_route_status_routeid ON route_status(routeid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_routeid ON temp_activity(routeid)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_member_id ON temp_activity(member_id)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_custom_data_routeid ON temp_custom_data(routeid)");

            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_path_destination_id ON paths(DESTINATION_ID)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_destination_id ON TABLE_TEMP_ADDRESSES(DESTINATION_ID)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_geofence_destination_id ON temp_geofence(DESTINATION_ID)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_destination_id ON temp_activity(DESTINATION_ID)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_custom_data_destination_id ON temp_custom_data(DESTINATION_ID)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_destination_id ON pickup_barcodes(destination_id)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS idx_routes_and_territories_routeid ON routes_and_territories(routeid)");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                              final int newVersion) {
            // These blocks are separate ifs, not else-ifs, so a database several versions behind
            // runs every step in order. A device on 110 gets is_locked and then both workflow
            // columns. ADD COLUMN fails if the column already exists, so each step must run only
            // for versions that lacked it.
            if (oldVersion < 111) {
                db.execSQL("ALTER TABLE routes ADD COLUMN is_locked integer default 0");
            }
            if (oldVersion < 112) {
                db.execSQL("ALTER TABLE table_notes ADD COLUMN workflow_guid text");
                db.execSQL("ALTER TABLE table_notes ADD COLUMN workflow_action_uuid text");
            }
        }
    }

	/* Updating functions begin */

    public void updatePendingOrderByBarcode(final String barcode, final OrderRequestResponseData responseData, final boolean isOrderAdded) {
        openWrite();
        final ContentValues values = getTempOrderContentValues(responseData, isOrderAdded);

        // A null barcode is bound as the text "null", so it never matches a row whose barcode is
        // SQL NULL.
        db.update("temp_orders", values, "barcode=?", new String[]{String.valueOf(barcode)});
        close();
    }

    public void updateBundleInfoForRoute(final long routeId, final List<Address> addresses) {
        // A null or empty list returns before the database is opened.
        if (addresses == null || addresses.isEmpty()) return;
        openWrite();
        // All bundle updates commit together. If any update throws, none are kept, and the
        // database is still closed in finally.
        db.beginTransaction();
        try {
            for (final Address address : addresses) {
                final ContentValues values = new ContentValues();
                values.put("bundle_size", address.getBundleSize());
                values.put("is_in_bundle_group", address.isInBundleGroup() ? 1 : 0);
                // Matching on routeuid as well as DESTINATION_ID leaves copies of the same
                // destination in other routes untouched.
                db.update("destinations", values,
                        "routeuid=? AND DESTINATION_ID=?",
                        new String[]{String.valueOf(routeId), String.valueOf(address.getAddressID())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    public void updateCustomData(final String orderUUID, final String customData) {

        openWrite();
        final ContentValues values = new ContentValues();
        values.put("custom_data", customData);
        // Only custom_data changes. The other columns of the order row keep their values.
        db.update("orders3", values, "order_uuid = ?", new String[]{orderUUID});
        close();
    }

    public void updatePickupBarcode(PickupBarcodeItem barcodeItem, Integer isServerLoaded) {
        try {
            openWrite();
            final ContentValues values = new ContentValues();

            values.put("timestamp", barcodeItem.getTimestamp_date());
            values.put("latitude", barcodeItem.getLat());
            values.put("longtitude", barcodeItem.getLng());
            values.put("order_uuid", barcodeItem.getOrder_uuid());

            values.put("timestap_utc", barcodeItem.getTimestamp_utc());
            values.put("scanned_at_formatted", barcodeItem.getScanned_at());
            values.put("is_server_loaded", isServerLoaded);
            values.put("label_code_barcode", barcodeItem.getLabelCodeType());

            values.put("workflow_id", barcodeItem.getWorkflowId());
            values.put("action_name", barcodeItem.getActionName());
            values.put("action_uuid", barcodeItem.getActionUuid());

            // The scanned value is upper-cased before matching, so only rows stored in upper case
            // match. The update changes only rows where all four key columns match, and it inserts
            // nothing when no row matches.
            db.update("pickup_barcodes", values, "barcode_value = ? AND route_id = ? AND destination_id = ? AND scan_type = ?",
                    new String[]{barcodeItem.getBarcode().toUpperCase(), barcodeItem.getRoute_id(), String.valueOf(barcodeItem.getRoute_destination_id()), barcodeItem.getScan_type()});
        } catch (Exception ex) {
            // Any failure, including a null barcode, is logged and swallowed. The finally block
            // still closes the database.
            AppLogger.instance.logError(ex, "Error while updating pickup barcodes");
        } finally {
            close();
        }

    }

    /**
     * A null or empty request does nothing and never opens the database.
     */
    public void updatePickupBarcodeItems(final PickupBarcodeRequestData barcodeRequestData) {
        if (barcodeRequestData != null && !barcodeRequestData.isEmpty())
            updateBarcodeItems(barcodeRequestData.getItems());
    }

    public void updateProblemID(final String problemID, final long tableID) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("optimizationProblemID", problemID);
        // tableID is a long, so concatenating it into the clause always yields a plain number and
        // no bind argument is needed.
        db.update("routes", values, "id=" + tableID, null);
        close();
    }

    public void updateRoute(final Route route, final long tableId) {
        // All work on the route row and its destinations runs under the adapter's monitor, so two
        // updateRoute calls cannot interleave their delete and insert steps.
        synchronized (DBAdapter.this) {
            synchronized (DBAdapter.this) {
                route.getRouteName();
                // The stored problem id is read before the write transaction begins.
                // resolveRouteProblemIdForUpdate then chooses between it and the incoming one.
                final String currentProblemId = getRouteProblemId(tableId);
                final int travelMode = AppGeneralDataUtil.getTravelModeValue();

                openWrite();
                db.beginTransaction();
                final ContentValues values = new ContentValues();
                values.put("routeid", route.getRouteId());
                // Concatenating with "" stores a null name as the text "null", so routename is
                // never SQL NULL after this update.
                values.put("routename", "" + route.getRouteName());

                // Travel mode 0 writes the distance column and any other mode writes
                // distance_walking. The column for the other mode keeps its previous value.
                if(travelMode == 0) {
                    values.put("distance", route.getDistance());
                } else {
                    values.put("distance_walking", route.getDistance());
                }

                values.put("is_favorite", 1);
                values.put("is_current", route.isCurrent() ? 1 : 0);
                values.put("start_time", route.getTimeStart());
                values.put("end_time", route.getTimeEnd());
                values.put("ROUTE_GOT_FROM_SERVER", route.isGotFromServer() ? 1 : 0);

                values.put("is_optimized", route.isOptimized() ? 1 : 0);
                final String problemId = resolveRouteProblemIdForUpdate(
                        route.getProblemID(),
                        currentProblemId
                );
                values.put("optimizationProblemID", problemId);

                values.put("is_linked", route.isLinked() ? 1 : 0);
                values.put("route_date", route.getDateStart());
                values.put("route_timestamp", route.getTimestamp());
                values.put("is_round_trip", route.isRoundTrip() ? 1 : 0);
                values.put("lock_last", route.isLockLast() ? 1 : 0);
                values.put("is_locked", route.isLocked() ? 1 : 0);
                values.put("travel_mode", route.getTravelMode());
                values.put("optimize", route.getOptimize());
                values.put("avoid", route.getAvoid());
                values.put("distance_unit", route.getDistanceUnit());
                // A Boolean is bound as 1 or 0, so this column holds the same values as the other
                // flag columns.
                values.put("disable_optimization", Boolean.valueOf(route.isOptimizationDisabled()));
                values.put("geofence_polygon_size", Double.valueOf(route.getGeofencePolygonSize()));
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

                final String where = "id = " + tableId;
                db.update("routes", values, where, null);
                // The route's destination rows are dropped and rebuilt inside the same transaction
                // as the route update. Other connections therefore see either the old set or the
                // new set, never a route with no stops. Rebuilt rows get new autoincrement ids.
                db.delete("destinations", "routeuid = " + tableId, null);

                insertDestinations(db, route.getAddresses(), tableId, route.isRoundTrip(), route.isOptimized());
                updateRouteAndTerritoriesTable(route.getRouteId(), route.getAvoidanceZones());

                db.setTransactionSuccessful();
                db.endTransaction();
                close();
                // Listeners are notified only after the transaction has ended and the database is
                // closed, and only when the updated route is the current route.
                final Route currentRoute = DataProvider.getInstance().getCurrentRoute();

                if (currentRoute != null ? currentRoute
                        .getTableId() == tableId : false) {
                    notifyRouteDataChangeListeners();
                }

            }
        }
    }

    public void updateRouteDistance(final long tableId, final double distance) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("distance", distance);
        db.update("routes", values, "id=" + tableId, null);
        close();
    }

    /**
     * Listeners are notified after every end time change, whichever route it belongs to.
     */
    public void updateRouteEndTime(final long tableId, final long endTime) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("end_time", endTime);
        db.update("routes", values, "id=" + tableId, null);
        close();
        notifyRouteDataChangeListeners();
    }

    public void updateRouteID(final String routeID, final long tableID) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("routeid", routeID);
        db.update("routes", values, "id=" + tableID, null);
        close();
    }

    /**
     * Renames the route.
     *
     * @param tableId local table id of the route
     * @param value   new route name
     */
    public void updateRouteName(final long tableId, final String value) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("routename", value);
        db.update("routes", values, "id=" + tableId, null);
        close();
    }

    public void updateRoutePositions(final int value, final long tableId) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("position", value);
        // The id is compared with a quoted value such as '42'. The INTEGER affinity of id converts
        // it, so the match behaves like the numeric form used elsewhere.
        db.update("routes", values, "id='" + tableId + "'", null);
        close();
    }

    public void updateRouteSettings(final Route route) {
        openWrite();
        final ContentValues values = new ContentValues();

        values.put("routename", route.getRouteName());
        values.put("route_date", route.getDateStart());
        values.put("start_time", route.getTimeStart());
        values.put("travel_mode", route.getTravelMode());
        values.put("optimize", route.getOptimize());
        values.put("avoid", route.getAvoid());
        values.put("is_round_trip", route.isRoundTrip() ? 1 : 0);
        values.put("lock_last", route.isLockLast() ? 1 : 0);
        // The boolean is stored as 1 or 0.
        values.put("disable_optimization", route.isOptimizationDisabled());
        values.put("parts", route.getParts());
        values.put("max_tour_size", route.getMaxTourSize());

        db.update("routes", values, "id=" + route.getTableId(), null);
        close();
    }

    /**
     * Updates the route start date and time.
     *
     * @param route route holding the new start date and time
     * @return always true
     */
    public boolean updateRouteStartDateTime(final Route route) {
        openWrite();
        final ContentValues values = new ContentValues();

        values.put("start_time", route.getTimeStart());
        values.put("route_date", route.getDateStart());

        db.update("routes", values, "id=" + route.getTableId(), null);
        close();
        return true;
    }

    public boolean updateRouteStatus(final String routeID, final String routeStatus) {
        openWrite();
        final ContentValues values = new ContentValues();

        values.put("route_status", routeStatus);

        // The match is on the server routeid, not the local table id, so every local row with that
        // routeid gets the status.
        db.update("routes", values, "routeid=?", new String[]{String.valueOf(routeID)});
        close();
        // Listeners are notified on every call, even when no row matched.
        notifyRouteDataChangeListeners();
        return true;
    }

    public void updateRouteTimeAndDistance(final long tableID, final double distance, final long duration) {
        openWrite();
        final ContentValues values = new ContentValues();

        final int mode = AppGeneralDataUtil.getTravelModeValue();
        // Mode 0 updates the driving time and distance pair. Any other mode updates the walking
        // pair, so the two pairs are kept separately.
        if(mode == 0) {
            values.put("routetraveltime", duration);
            values.put("distance", distance);
        } else {
            values.put("routetraveltime_walking", duration);
            values.put("distance_walking", distance);
        }
        db.update("routes", values, "id=" + tableID, null);
        close();
    }

    public void updateRouteTimestamp(final long id, final Long timestamp) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("route_timestamp", timestamp);
        db.update("routes", values, "id=" + id, null);
        close();
    }

    /**
     * This method neither opens nor closes db. The caller must already hold it open.
     */
    public void updateScannedPackageInfoWithTerritory(final ScannedPackageInfo scannedPackageInfo) {
        if (scannedPackageInfo == null) {
            return;
        }
        final String orderUuid = scannedPackageInfo.getOrderUuid();
        final String query = "SELECT * FROM territories"
                + " WHERE (orders LIKE ?)";
        // The uuid is matched as a substring of the orders text. A territory matches if the uuid
        // appears anywhere in that text, and % or _ inside the uuid act as wildcards. A null uuid
        // becomes the pattern %null%.
        final Cursor cursor = db.rawQuery(query, new String[]{"%" + orderUuid + "%"});
        if (cursor != null) {
            final List<Territory> territories = new ArrayList<>();
            while (cursor.moveToNext()) {
                final Territory territory = getTerritoryFromCursor(cursor);
                territories.add(territory);
            }
            cursor.close();
            // When no territory matches, the package gets an empty list rather than keeping its
            // previous territories.
            scannedPackageInfo.setTerritories(territories);
        }
    }

    public void updateNoteContent(final long serverId, final String activityType, final String content
            , final String customResponses, final String uploadUrl, final String uploadExtension) {
        // A null content skips the whole update, so the activity type and responses are not
        // changed either.
        if (content == null) {
            return;
        }
        openWrite();
        try {
            final ContentValues values = new ContentValues();
            values.put("content", content);
            values.put("custom_responses", customResponses);
            values.put("activity_type", activityType);
            // A null upload url or extension leaves the stored value as it was instead of clearing
            // it.
            if (uploadUrl != null) {
                values.put("upload_url", uploadUrl);
            }
            if (uploadExtension != null) {
                values.put("uload_extension", uploadExtension);
            }
            // Every note row with this server_id is updated.
            db.update("table_notes", values, "server_id=" + serverId, null);
        } catch (final Exception ex) {
            // Failures are logged and not rethrown, so the caller cannot tell whether the update
            // happened.
            AppLogger.instance.logError(ex, "Failed to update note content for noteServerId: %d", serverId);
        } finally {
            close();
        }
    }

    /**
     * order_uuid is unique in orders3, so at most one order gets the new address and cached
     * coordinates.
     */
    public void updateOrderAddress(final String orderUuid, final Address address) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("address_1", address.getName());
        values.put("chached_lat", address.getLatitude());
        values.put("cached_lng", address.getLongtitude());

        db.update("orders3", values, "order_uuid = ?", new String[]{orderUuid});
        close();
    }
}
