package com.velteza.alvevik.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.PerformanceTrackingUtil;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.GeofenceRequestData;
import com.velteza.alvevik.ws.request.InboundScanItemsRequestData;
import com.velteza.alvevik.ws.request.MarkDestinationRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.request.PickupBarcodeRequestData;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;
import logging.AppLogger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Every reader here except getBarcodesByScanType calls openRead() first; only some of them call
 * close() afterwards.
 */
public class DBAdapter {

    private SQLiteDatabase db;

    /**
     * Returns at most max_numer inbound scans, oldest first. A limit of 0 yields an empty request;
     * SQLite treats a negative limit as no limit.
     */
    public InboundScanItemsRequestData getFirstInboundScanItems(int max_numer)
    {
        InboundScanItemsRequestData inboundScanItemsRequestData = new InboundScanItemsRequestData();

        openRead();

        Cursor cursor = db.query("inbound_scan", // a. table
                                null, // b. column names
                                null, // c. selections
                                null, // d. selections args
                                null, // e. group by
                                null, // f. having
                                "timestamp ASC", // h. order by
                                String.valueOf(max_numer)); // i. limit

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                inboundScanItemsRequestData.add(getInboundScanItemFromCursor(cursor));
            }

            cursor.close();
        }

        return inboundScanItemsRequestData;

    }

    /**
     * The cursor must be positioned on a row. getColumnIndexOrThrow throws
     * IllegalArgumentException when there is no "id" column.
     */
    public long getIdFromCursor(Cursor cursor)
    {
        int idIndex = cursor.getColumnIndexOrThrow("id");
        return cursor.getLong(idIndex);
    }

    public ScannedPackageInfo findRouteSortingInfoByBarcode(String barcode_raw)
    {
        String barcode = TextUtil.extractBarcodeFromScannedValue(barcode_raw);

        ScannedPackageInfo scansortingPackageInfo = null;
        openRead();
        try
        {
            // LIKE with surrounding % is a substring match, and SQLite's LIKE ignores ASCII case.
            // With the limit of "1" only the first such row is examined; the exact comparison
            // below decides whether it counts.
            Cursor cr = db.query("destinations",
                    new String[]{ "id", "DESTINATION_ID", "custom_fields", "name", "sequence", "tracking_number", "routeuid" },
                    "custom_fields LIKE ?", new String[]{ "%" + barcode + "%" }, null, null, null, "1");
            if ( (cr != null) && cr.moveToFirst() )
                {
                int routeIndex = cr.getInt( cr.getColumnIndexOrThrow( "routeuid" ) );
                // A routeuid of 0 or below means the destination is not on a route, and the result
                // stays null. getInt yields 0 for NULL.
                if (routeIndex > 0)
                {
                    Address address = new Address();
                    address.setAddressID(cr.getLong(cr.getColumnIndexOrThrow("DESTINATION_ID")));
                    String customFields = cr.getString(cr.getColumnIndexOrThrow("custom_fields"));
                    address.setCustomFields(customFields);
                    address.setName(cr.getString(cr.getColumnIndexOrThrow("name")));
                    address.setSequence(cr.getString(cr.getColumnIndexOrThrow("sequence")));
                    address.setTrackingNumber(cr.getString(cr.getColumnIndexOrThrow("tracking_number")));

                    // The exact, case-insensitive comparison drops rows where the scanned value
                    // only occurred inside some other field; in that case the result is null.
                    if (barcode.equalsIgnoreCase(address.getBarcode()))
                    {
                        scansortingPackageInfo = new ScannedPackageInfo();
                        Cursor c_rt =  db.query("routes",
                                new String[]{ "id", "routename", "start_time", "route_date"},
                                "id=" + routeIndex, null, null, null, null);
                        // When the route row is missing, route name and scheduled time stay unset,
                        // but barcode, address and sequence are still filled.
                        if (c_rt != null && c_rt.moveToFirst())
                        {
                            scansortingPackageInfo.setRouteName(c_rt.getString(c_rt.getColumnIndexOrThrow("routename")));
                            Route route = new Route();
                            route.setTimeStart(c_rt.getLong(c_rt.getColumnIndexOrThrow("start_time")));
                            route.setDateStart(c_rt.getLong(c_rt.getColumnIndexOrThrow("route_date")));

                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("hh:mm a");

                            // Scheduled time reads as the date in MM/dd/yyyy, a space, then the
                            // 12-hour time with its AM/PM marker.
                            scansortingPackageInfo.setScheduledFor(route.getFormattedRouteScheduleDate(dateFormat) + " " + route.getFormattedScheduleTime(dateTimeFormat));
                        }
                        if ( c_rt != null ) c_rt.close();
                        scansortingPackageInfo.setBarcode(barcode);
                        scansortingPackageInfo.setDestinationAddress(address.getName());
                        scansortingPackageInfo.setSequenceNumber(address.getSequence());
                        scansortingPackageInfo.setTrackingNumber(address.getTrackingNumber());
                    }
                    else
                        scansortingPackageInfo = null;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception ends up here and is not rethrown. The caller gets null, or the info as
            // far as it was filled before the exception.
            e.toString();
        }

        return scansortingPackageInfo;
    }

    public ScannedPackageInfo findScheduledForTodayRoutesSortingInfoByBarcode(String barcode_raw)
    {
        String barcode = TextUtil.extractBarcodeFromScannedValue(barcode_raw);

        ScannedPackageInfo scansortingPackageInfo = null;
        openRead();

        /** get the current calendar instance */
        Calendar date = Calendar.getInstance( TimeZone.getTimeZone ("UTC") );
        /** clear date for hours minutes seconds */
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.HOUR_OF_DAY, 0);

        // The join does not tie destinations.routeuid to routes.id; it only needs the LIKE match
        // and some route whose route_date equals today's UTC midnight in epoch seconds. A midnight
        // at 86_400_000 ms is compared as 86_400, so a route_date at any other second of the day
        // never matches. The route shown is then read separately by the destination's own
        // routeuid.
        String query =
                "SELECT * FROM destinations INNER JOIN routes ON (" +
                    "destinations.custom_fields LIKE ?)" +
                    " AND " +
                    "routes.route_date = " + date.getTimeInMillis() / 1000L;

        // Wrapping the barcode in double quotes means it must appear as a whole quoted value
        // inside custom_fields, not merely as part of a longer value.
        Cursor cr = db.rawQuery(query, new String[]{ "%\"" + barcode + "\"%" });
        if ( (cr != null) && cr.moveToFirst() ) {
            String customFields = cr.getString( cr.getColumnIndexOrThrow( "custom_fields" ) );
            Address address = new Address();
            address.setAddressID(cr.getLong(cr.getColumnIndexOrThrow("DESTINATION_ID")));
            address.setCustomFields(customFields);
            address.setName(cr.getString(cr.getColumnIndexOrThrow("name")));
            address.setSequence(cr.getString(cr.getColumnIndexOrThrow("sequence")));
            if (barcode.equalsIgnoreCase(address.getBarcode())) {
                scansortingPackageInfo = new ScannedPackageInfo();
                int routeIndex = cr.getInt( cr.getColumnIndexOrThrow( "routeuid" ) );
                Cursor c_rt =  db.query("routes",
                        null,
                        "id=" + routeIndex, null, null, null, null);
                if (c_rt != null && c_rt.moveToFirst()) {
                    scansortingPackageInfo.setRouteName(c_rt.getString(c_rt.getColumnIndexOrThrow("routename")));

                    Route route = new Route();
                    route.setTimeStart(c_rt.getLong(c_rt.getColumnIndexOrThrow("start_time")));
                    route.setDateStart(c_rt.getLong(c_rt.getColumnIndexOrThrow("route_date")));

                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("hh:mm a");

                    scansortingPackageInfo.setScheduledFor(route.getFormattedRouteScheduleDate(dateFormat) + " " + route.getFormattedScheduleTime(dateTimeFormat));
                }
                if ( c_rt != null ) c_rt.close();
                scansortingPackageInfo.setBarcode(barcode);
                scansortingPackageInfo.setDestinationAddress(address.getName());
                scansortingPackageInfo.setSequenceNumber(address.getSequence());
            }
        }
        if ( cr != null )
        {
            cr.close();
        }

        return scansortingPackageInfo;
    }

    /**
     * Searches orders3 for the upper-cased barcode as a substring and hands the query for the
     * first hit to getScannedPackageInfoByOrderSelection.
     */
    public ScannedPackageInfo findTerritorySortingInfoByBarcode(String barcode_raw, boolean includingExtraBarcodes)
    {
        String barcode = TextUtil.extractBarcodeFromScannedValue(barcode_raw);

        // quotes are doubled so the scanned value stays inside the SQL string literal
        String query = "SELECT * FROM orders3 WHERE (barcode LIKE '%" + barcode.toUpperCase().replace("'", "''") + "%') LIMIT 1";

        return getScannedPackageInfoByOrderSelection(barcode, query, includingExtraBarcodes, false);
    }

    public long getMostRecentOrderUpdatedTs() {
        return getMostRecentTimestampForColumn("updated_ts");
    }

    public long getMostRecentOrderCreatedTs() {
        return getMostRecentTimestampForColumn("created_ts");
    }

    /**
     * Pending rows (is_server_loaded 0) of every scan type except "picked_up", the counterpart of
     * getFirstPickupBarcodes. Rows whose scan_type is NULL are left out, because != is never true
     * against NULL. On error the rows read so far are returned.
     */
    public List<PickupBarcodeItem> getAllPendingBarcodesExceptPickup() {
        List<PickupBarcodeItem> pendingLabelCodes = new ArrayList();
        openRead();

        String[] args = {"0", "picked_up"};

        try (
                Cursor cursor = db.query("pickup_barcodes", // a. table
                        null, // b. column names
                        "is_server_loaded = ? AND scan_type != ?", // c. selections
                        args,  // d. selections args
                        null, // e. group by
                        null, // f. having
                        null  // h. order by
                );
        ) {
            while (cursor != null && cursor.moveToNext()) {
                PickupBarcodeItem item = getPickupBarcodeItemFromCursor(cursor);
                pendingLabelCodes.add(item);
            }
        } catch (Exception exc) {
            AppLogger.logError(exc, "Error querying pending label codes");
        }

        return pendingLabelCodes;
    }

    /**
     * Returns at most max_numer pending "picked_up" rows, oldest timestamp first. On error the
     * rows read so far are returned.
     */
    public PickupBarcodeRequestData getFirstPickupBarcodes(int max_numer) {
        PickupBarcodeRequestData pickupBarcodeRequestData = new PickupBarcodeRequestData();
        String[] args = new String[2];
        args[0] = "0";
        args[1] = "picked_up";
        openRead();
        try (
                Cursor cursor = db.query("pickup_barcodes", // a. table
                        null, // b. column names
                        "is_server_loaded = ? AND scan_type = ?", // c. selections
                        args,  // d. selections args
                        null, // e. group by
                        null, // f. having
                        "timestamp ASC", // h. order by
                        String.valueOf(max_numer)); // i. limit
        ) {
            while (cursor != null && cursor.moveToNext()) {
                PickupBarcodeItem pickupBarcodeItem = getPickupBarcodeItemFromCursor(cursor);
                pickupBarcodeRequestData.add(pickupBarcodeItem);
            }
        } catch (Exception exc) {
            AppLogger.logError(exc, "Error while fetching pickup barcodes");
        }

        return pickupBarcodeRequestData;
    }

    /**
     * This does not call openRead(), so db must already be open. The scan type is matched exactly,
     * and there is no is_server_loaded filter.
     */
    public List<PickupBarcodeItem> getBarcodesByScanType(String scanType) {
        List<PickupBarcodeItem> retList = new ArrayList<>();

        String scanTypeFilter = "scan_type = ?";
        String[] scanTypeFilterArgs = { scanType };

        Cursor cursor = db.query("pickup_barcodes", // a. table
                null, // b. column names
                scanTypeFilter, // c. selections
                scanTypeFilterArgs,  // d. selections args
                null, // e. group by
                null, // f. having
                null, // h. order by
                null); // i. limit

        if (cursor != null) {
            while (cursor.moveToNext()) {
                retList.add(getPickupBarcodeItemFromCursor(cursor));
            }

            cursor.close();
        }

        return retList;
    }

    /**
     * With no ORDER BY, "first" is whichever row SQLite returns first. Returns null when the table
     * is empty.
     */
    public AddCustomActivityRequestData getFirstTemporaryActivity()
    {
        AddCustomActivityRequestData temp_activity = null;

        openRead();

        Cursor cursor = db.query("temp_activity",  // a. table
                null, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null, // h. order by
                "1"); // i. limit

        if (cursor != null && cursor.moveToFirst())
        {
            long id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            String route_id = cursor.getString(cursor.getColumnIndexOrThrow("routeid"));
            long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("activity_time"));
            String event_type = cursor.getString(cursor.getColumnIndexOrThrow("activity_type"));
            String user_note = cursor.getString(cursor.getColumnIndexOrThrow("activity_message"));

            temp_activity = new AddCustomActivityRequestData();
            temp_activity.setTableId(id);
            temp_activity.setRouteId(route_id);
            temp_activity.setActivityTimestamp(timestamp);
            // activity_time is stored in seconds and is passed on as milliseconds, so 60 s becomes
            // 60_000 ms.
            temp_activity.setActivityTime(Formatters.getCurrentDateFormat(timestamp * 1000L, "yyyy-MM-dd'T'hh:mm:ss-a"));
            temp_activity.setActivityType(event_type);
            temp_activity.setUserMessage(user_note);
        }

        if (cursor != null) {
            cursor.close();
        }

        return temp_activity;
    }

    public EditCustomDataRequestData getFirstTemporaryCustomData() {
        EditCustomDataRequestData first_temp_custom_data = null;

        openRead();

        Cursor c = db.query("temp_custom_data",  // a. table
                null, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null, // h. order by
                "1"); // i. limit

        if (c != null && c.moveToFirst()) {
            first_temp_custom_data = getEditCustomDataRequestDataFromCursor(c);
        }

        if (c != null) {
            c.close();
        }

        return first_temp_custom_data;
    }

    /**
     * Returns null, not an empty list, when no ids are given or none match. Each id is bound as
     * its own parameter, so the list length is bounded by SQLite's limit on host parameters.
     */
    public List<Territory> getAvoidanceZonesForRouteCursor(List<String> territoryIds) {
        List<Territory> territories = null;

        if (territoryIds != null && !territoryIds.isEmpty()) {
            StringBuilder query = new StringBuilder("SELECT * FROM territories");
            query.append(" WHERE territory_id IN (");
            // one placeholder per requested territory id
            for (int n = 0; n < territoryIds.size(); n++) {
                if (n > 0) {
                    query.append(", ");
                }
                query.append("?");
            }
            query.append(")");

            openRead();

            Cursor c = db.rawQuery(query.toString(), territoryIds.toArray(new String[0]));

            if (c != null && c.getCount() != 0) {
                territories = new ArrayList<>();
                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    c.moveToPosition(i);
                    territories.add(getTerritoryFromCursor(c));
                }
                c.close();
            }
        }

        return territories;
    }

    /**
     * Prefers the route held by DataProvider and falls back to the current route in the database.
     * With no route at all the path is empty.
     */
    public List<LatLng> getCurrentRoutePath() {
        List<LatLng> path = new ArrayList<>();
        Route route = DataProvider.getInstance().getCurrentRoute();
        if (route == null) {
            route = getCurrentRoute();
        }

        if (route == null) {
            return path;
        }

        String query = " SELECT * FROM paths WHERE routeuid=" + route.getTableId() + ";";
        openRead();
        Cursor c = db.rawQuery(query, null);
        int resultSize = c.getCount();
        // For a round trip the last path row is left out. With no rows resultSize becomes -1 and
        // the loop does not run.
        if (route.isRoundTrip()) {
            resultSize = c.getCount() - 1;
        }
        for (int i = 0; i < resultSize; i++) {
            c.moveToPosition(i);
            if (c.getCount() >= 1) {
                LatLng ll = new LatLng(c.getDouble(c.getColumnIndexOrThrow("latitude")), c.getDouble(c.getColumnIndexOrThrow("longtitude")));
                path.add(ll);
            }
        }
        c.close();
        // The database is closed once the path is read.
        close();
        return path;
    }

    /**
     * All inbound scans, newest first and without a limit, unlike getFirstInboundScanItems, which
     * takes the oldest first.
     */
    public List<PendingDataItem> getAllPendingInboundScans() {
        List<PendingDataItem> pendingDataItemList = new ArrayList<>();

        openRead();

        Cursor cursor = db.query("inbound_scan", // a. table
                null, // b. column names
                null, // c. selections
                null,  // d. selections args
                null, // e. group by
                null, // f. having
                "timestamp DESC", // h. order by
                null); // i. limit

        if (cursor != null) {
            while (cursor.moveToNext()) {
                InboundScanItem inboundItem = getInboundScanItemFromCursor(cursor);
                pendingDataItemList.add(inboundItem);
            }

            cursor.close();
        }

        return pendingDataItemList;
    }

    /**
     * Every row not yet server loaded, whatever its scan_type, in no particular order.
     */
    public List<PendingDataItem> getAllPendingPickupBarcodes() {
        List<PendingDataItem> pendingData = new ArrayList<>();

        openRead();

        String sql = "is_server_loaded=0";
        Cursor c = db.query("pickup_barcodes", // a. table
                null, // b. column names
                sql, // c. selections
                null,  // d. selections args
                null, // e. group by
                null, // f. having
                null, // h. order by
                null); // i. limit

        while (c != null && c.moveToNext()) {
            pendingData.add(getPickupBarcodeItemFromCursor(c));
        }

        if (c != null) {
            c.close();
        }

        return pendingData;
    }

    /**
     * The database is closed only when a row is found; when the table is empty only the cursor is
     * closed.
     */
    public UpdateRouteStatusRequestData getFirstRouteStatus() {
        UpdateRouteStatusRequestData routeStatus = null;

        openRead();

        Cursor c = db.query("route_status",  // a. table
                null, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null); // h. order by

        if (c != null && c.getCount() >= 1) {
            c.moveToFirst();
            routeStatus = getRouteStatusRequestDataFromCursor(c);
            c.close();
            close();
            return routeStatus;
        }

        if (c != null) {
            c.close();
        }

        return routeStatus;
    }

    /**
     * As in getFirstRouteStatus, db is closed only when a row is returned.
     */
    public MarkDestinationRequestData getFirstOfTempAddress() {
        MarkDestinationRequestData markDestinationRequestData = null;

        openRead();

        Cursor c = db.query("TABLE_TEMP_ADDRESSES",  // a. table
                null, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null);

        if (c != null && c.getCount() >= 1) {
            c.moveToFirst();
            markDestinationRequestData = getMarkDestinationRequestDataFromCursor(c);
            c.close();
            close();
            return markDestinationRequestData;
        }

        if (c != null) {
            c.close();
        }

        return markDestinationRequestData;
    }

    /**
     * With no ORDER BY, "last" is the last row in SQLite's default order. Returns null when the
     * table is empty.
     */
    public OrderRequestResponseData getLastPendingOrderRequest() {
        OrderRequestResponseData updateOrderRequestData = null;

        openRead();

        Cursor c = db.query("temp_orders",  // a. table
                null, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null);

        if (c != null && c.getCount() >= 1) {
            if (c.moveToLast()) {
                updateOrderRequestData = getOrderRequestResponseDataFromCursor(c);
            }
        }

        if (c != null) {
            c.close();
        }

        return updateOrderRequestData;
    }

    /**
     * Same rule as getLastPendingOrderRequest: the last row in default order, or null when the
     * table is empty.
     */
    public GeofenceRequestData getLastPendingGeofenceRequest() {
        GeofenceRequestData geofenceRequestData = null;

        openRead();

        Cursor c = db.query("temp_geofence",  // a. table
                null, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null);

        if (c != null && c.getCount() >= 1) {
            if (c.moveToLast()) {
                geofenceRequestData = getGeofenceRequestDataFromCursor(c);
            }
        }

        if (c != null) {
            c.close();
        }

        return geofenceRequestData;
    }

    /**
     * When several routes have a non-zero is_current, the first row returned wins. Returns null
     * when none is flagged.
     */
    public synchronized Route getCurrentRoute() {
        PerformanceTrackingUtil.getThreadSignature();
        System.currentTimeMillis();

        openRead();

        String sql = "is_current!= 0";

        Cursor cr = db.query("routes",  // a. table
                null, // b. column names
                sql, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null); // h. order by

        Route currentRoute = null;
        if (cr != null && cr.moveToFirst()) {
            long id = cr.getLong(cr.getColumnIndexOrThrow("id"));
            currentRoute = getRouteById(id);
        }

        if (cr != null) {
            cr.close();
        }

        close();

        System.currentTimeMillis();

        return currentRoute;
    }

    /**
     * A null id becomes the text "null" through String.valueOf and is matched as such. Returns
     * null when no destination has the id.
     */
    public String getDestinationNameById(String id) {
        openRead();

        Cursor cr = db.query("destinations", // a. table
                new String[]{"DESTINATION_ID", "name"}, // b. column names

                "DESTINATION_ID=?", // c. selections
                new String[]{String.valueOf(id)}, null, null, null);

        String foundName = null;
        if (cr != null && cr.moveToFirst()) {
            int nameIndex = cr.getColumnIndexOrThrow("name");
            foundName = cr.getString(nameIndex);
        }

        if (cr != null) {
            cr.close();
        }

        return foundName;
    }

    /**
     * Returns -1 when no destination has the server id.
     */
    public int getLocalAddressId(String serverId) {
        openRead();

        Cursor cursor = null;
        cursor = db.query("destinations", // a. table
                null, // b. column names
                "DESTINATION_ID=?", // c. selections
                new String[]{String.valueOf(serverId)}, null, null, null);
        int id = -1;

        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        }

        if (cursor != null) {
            cursor.close();
        }

        close();

        return id;
    }

    /**
     * Only routes with ROUTE_GOT_FROM_SERVER 0, the current route first, then newest by
     * route_timestamp. Travel mode 0 reads "distance" and any other mode reads "distance_walking".
     * Every route is marked favorite.
     */
    public ArrayList<Route> getLocalRoutesList() {
        int travelMode = AppGeneralDataUtil.getTravelModeValue();
        openRead();
        Cursor c = db.rawQuery("SELECT * FROM routes"
                + " WHERE ROUTE_GOT_FROM_SERVER=0" + " ORDER BY  is_current DESC, route_timestamp DESC", null);
        c.moveToFirst();

        ArrayList<Route> routesList = new ArrayList<>();
        c.moveToFirst();
        // On an empty cursor isAfterLast() is already true, so the loop is skipped.
        while (!c.isAfterLast()) {
            Route r = new Route();
            r.assignRouteId(c.getString(c.getColumnIndexOrThrow("routeid")));
            r.setRouteName(c.getString(c.getColumnIndexOrThrow("routename")));
            r.setTableId(c.getInt(c.getColumnIndexOrThrow("id")));
            r.setFavorite(true);
            r.setDistance(c.getDouble(c.getColumnIndexOrThrow((travelMode == 0 ? "distance" : "distance_walking"))));
            r.setPosition(c.getLong(c.getColumnIndexOrThrow("position")));
            r.setTimeStart(c.getLong(c.getColumnIndexOrThrow("start_time")));
            r.setTimeEnd(c.getLong(c.getColumnIndexOrThrow("end_time")));
            r.setIsLinked(c.getInt(c.getColumnIndexOrThrow("is_linked")) == 1);
            r.setDateStart(c.getLong(c.getColumnIndexOrThrow("route_date")));
            r.setCreatedTimestamp(c.getLong(c.getColumnIndexOrThrow("route_timestamp")));
            // Any non-zero is_current counts as current.
            boolean isCurrent = (c.getInt(c.getColumnIndexOrThrow("is_current"))==0?false:true);
            r.setCurrent(isCurrent);
            routesList.add(r);
            c.moveToNext();
        }
        c.close();
        close();

        return routesList;
    }

    /**
     * Image paths of notes whose server_id is -1. Returns an empty list when db is still null
     * after openRead().
     */
    public List<String> getImageFilePathListOfTempNotes() {
        ArrayList<String> imageFilePathList = new ArrayList<>();
        openRead();
        if (db == null) {
            return imageFilePathList;
        }
        Cursor cursor = null;

        String sql = "server_id=-1";

        cursor = db.query("table_notes", // a. table
                new String[]{"image_path"}, // b. column
                sql, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                null); // h. order by

        if (cursor != null) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow("image_path"));
                imageFilePathList.add(filePath);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return imageFilePathList;

    }

    /**
     * The returned pair holds upload URLs first and image paths second, index-aligned, one entry
     * per note. A note qualifies with either a non-empty path or a non-empty URL, so the other
     * entry may be null, empty or the text "null". Signatures are excluded by both is_signature
     * and upload_type. Since != is never true against NULL in SQL, rows where either column is
     * NULL are excluded as well.
     */
    public Pair<ArrayList<String>, ArrayList<String>> getImageNotesPathesAndUploadUrlsByAddressId(
            String routeID, long addressId) {

        openRead();
        String sql;
        Cursor cursor = null;

        String[] columns = new String[]{"upload_url",
                "image_path"};

        sql = "route_id=? AND "
                + "address_id=" + addressId
                + " AND ((image_path NOT NULL AND image_path!='' AND image_path!='null')" +
                " OR (upload_url NOT NULL AND upload_url!='' AND upload_url!='null'))" +
                " AND is_signature!=" + 1 +
                " AND upload_type!='ESIGNATURE_IMG'";

        cursor = db.query("table_notes", // a. table
                columns, // b. column
                sql, // c. selections
                new String[]{String.valueOf(routeID)}, // d. selections args
                null, // e. group by
                null, // f. having
                null); // h. order by
        ArrayList<String> notesPathes = new ArrayList<String>();
        ArrayList<String> notesUploadUrls = new ArrayList<String>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String url = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow("upload_url"));
            notesUploadUrls.add(url);
            String path = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow("image_path"));
            notesPathes.add(path);

            cursor.moveToNext();
        }

        Pair<ArrayList<String>, ArrayList<String>> resultPair = new Pair<ArrayList<String>, ArrayList<String>>(notesUploadUrls, notesPathes);

        cursor.close();
        close();

        return resultPair;
    }

    /**
     * Same result shape and filters as getImageNotesPathesAndUploadUrlsByAddressId, and it also
     * requires an exact content match. content must not be null.
     */
    public Pair<ArrayList<String>, ArrayList<String>> getImageNotesByAddressIdAndContent( String routeId, long addressId, String content ) {

        openRead();

        // Doubling single quotes keeps the content inside the SQL string literal built below.
        content = content.replace( "'", "''" );

        Cursor cursor = null;

        String[] columns = new String[]{"upload_url",
                "image_path"};

        String sql = "route_id=? AND "
                + "address_id=" + addressId
                + " AND " +
                "content='" + content + "'"
                + " AND ((image_path NOT NULL AND image_path!='' AND image_path!='null')" +
                " OR (upload_url NOT NULL AND upload_url!='' AND upload_url!='null'))" +
                " AND is_signature!=" + 1 +
                " AND upload_type!='ESIGNATURE_IMG'";

        cursor = db.query("table_notes", // a. table
                columns, // b. column
                sql, // c. selections
                new String[]{String.valueOf(routeId)}, // d. selections args
                null, // e. group by
                null, // f. having
                null); // h. order by
        ArrayList<String> notesPathes = new ArrayList<String>();
        ArrayList<String> notesUploadUrls = new ArrayList<String>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String url = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow("upload_url"));
            notesUploadUrls.add(url);
            String path = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow("image_path"));
            notesPathes.add(path);

            cursor.moveToNext();
        }

        Pair<ArrayList<String>, ArrayList<String>> resultPair = new Pair<ArrayList<String>, ArrayList<String>>(notesUploadUrls, notesPathes);

        cursor.close();
        close();

        return resultPair;
    }


}
