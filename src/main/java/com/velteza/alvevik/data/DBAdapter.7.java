package com.velteza.alvevik.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Facade that exposes the database operations to the rest of the application.
 */

public class DBAdapter {

    private SQLiteDatabase db;

    /**
     * Returns null when no row has this local id; server_id is read into the note's id and the
     * local id into its database id.
     */
    public Note getNoteById(long id) {
        openRead();
        Cursor c = db.query("table_notes", null, "(id = " + id + " )", null, null, null, null);
        if (c != null && c.moveToFirst()) {
            Note note = new Note();
            note.setDataBaseId(c.getLong(c.getColumnIndexOrThrow("id")));
            note.setActivityType(c.getString(c.getColumnIndexOrThrow("activity_type")));
            note.setAddressId(c.getLong(c.getColumnIndexOrThrow("address_id")));
            note.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
            note.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            note.setId(c.getLong(c.getColumnIndexOrThrow("server_id")));
            note.setRouteId(c.getString(c.getColumnIndexOrThrow("route_id")));
            note.setTimeAdded(c.getLong(c.getColumnIndexOrThrow("timestamp")));
            note.setTimeAddedFriendly(c.getString(c.getColumnIndexOrThrow("time_friendly")));
            // The column name is spelled "uload_extension" in the table and must stay that way
            // here.
            note.setUploadExtension(c.getString(c.getColumnIndexOrThrow("uload_extension")));
            note.setUploadId(c.getString(c.getColumnIndexOrThrow("upload_id")));
            note.setUploadType(c.getString(c.getColumnIndexOrThrow("upload_type")));
            note.setUploadUrl(c.getString(c.getColumnIndexOrThrow("upload_url")));
            note.setDeviceLatitude(c.getString(c.getColumnIndexOrThrow("lat")));
            note.setDeviceLongitude(c.getString(c.getColumnIndexOrThrow("lng")));
            note.setDeviceLocalTime(c.getString(c.getColumnIndexOrThrow("local_time")));
            note.setFileUrl(c.getString(c.getColumnIndexOrThrow("image_path")));
            note.setRouteName(c.getString(c.getColumnIndexOrThrow("routename")));
            note.setDestinationName(c.getString(c.getColumnIndexOrThrow("name")));
            note.setCustomNoteAnswersString(c.getString(c.getColumnIndexOrThrow("custom_responses")));
            note.setWorkflowId(c.getString(c.getColumnIndexOrThrow("workflow_guid")));
            note.setWorkflowActionId(c.getString(c.getColumnIndexOrThrow("workflow_action_uuid")));
            // Always close the cursors
            c.close();
            close();
            return note;
        }
        return null;
    }

    /**
     * Rows with null, empty or "-" content never match; the prefix is tested with contains, so it
     * can appear anywhere in the text, and the first matching row is returned.
     */
    public String getNoteWithPrefix(String routeID, long addressID, String prefix) {
        openRead();
        Cursor c = db.query("table_notes", null, "route_id=? AND address_id=" + addressID + " AND content NOT NULL AND content!='' AND content!='-'", new String[]{String.valueOf(routeID)}, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            c.getString(c.getColumnIndexOrThrow("content"));
            String text = c.getString(c.getColumnIndexOrThrow("content"));
            if (text.contains(prefix)) {
                c.close();
                close();
                return text;
            }
            c.moveToNext();
        }
        c.close();
        close();
        // An empty string, not null, means no note matched.
        return "";
    }

    public ArrayList<Note> getNotesListAddressId(String routeId, long addressId) {
        ArrayList<Note> result = new ArrayList<>();
        openRead();
        // LIKE makes '%' and '_' inside routeId act as wildcards, and SQLite's LIKE ignores ASCII
        // case; notes come newest local_time first.
        Cursor cursor = db.query("table_notes", null, "(route_id LIKE ? AND " + addressId + "=address_id)", new String[]{String.valueOf(routeId)}, null, null, "local_time DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Note note = constructNote(cursor);
            result.add(note);
            cursor.moveToNext();
        }
        // Always close the cursor
        cursor.close();
        close();
        return result;
    }

    public int getNumberOfDraftRoutes() {
        openRead();
        // Draft routes are those with ROUTE_GOT_FROM_SERVER equal to 0.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM routes WHERE ROUTE_GOT_FROM_SERVER=0", null);
        int result = 0;
        if (cursor != null) {
            if (cursor.moveToFirst())
                result = cursor.getInt(0);
            // Always close the cursor
            cursor.close();
        }
        close();
        return result;
    }

    public int getNumberOfOrders() {
        return getNumberOfTableRows("orders3");
    }

    public int getNumberOfPathPoints(long routeUid) {
        openRead();
        String query = "SELECT COUNT(*) FROM paths WHERE routeuid=" + routeUid + ";";
        Cursor cursor = db.rawQuery(query, null);
        int result = 0;
        if (cursor != null) {
            if (cursor.moveToFirst())
                result = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();
        return result;
    }

    public int getNumberOfPendingActivities() {
        openRead();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM temp_activity", null);
        int result = 0;
        if (null != cursor && cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        if (null != cursor)
            cursor.close();
        close();
        return result;
    }

    public int getNumberOfPendingGeofences() {
        return getNumberOfPendingItems("temp_geofence");
    }

    public int getNumberOfPendingInboundScans() {
        return getNumberOfTableRows("inbound_scan");
    }

    public int getNumberOfPendingOrders() {
        return getNumberOfPendingItems("temp_orders");
    }

    public int getNumberOfPendingPickupBarcodes() {
        // Counting builds every pending pickup barcode item, unlike the COUNT(*) queries used for
        // the other tables.
        return getAllPendingPickupBarcodes().size();
    }

    public int getNumberOfPendingRouteStatusData() {
        openRead();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM route_status", null);
        int result = 0;
        if (null != cursor && cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        if (null != cursor)
            cursor.close();
        close();
        return result;
    }

    public int getNumberOfPendingVisitedDepartedData() {
        openRead();
        // This is the same table read by getPendingMarkAddressList, so the two stay in step.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM TABLE_TEMP_ADDRESSES", null);
        int result = 0;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        if (cursor != null)
            cursor.close();
        close();
        return result;
    }

    public int getNumberOfSavedAddresses() {
        return getNumberOfTableRows("destinations");
    }

    public int getNumberOfSavedRoutes() {
        return getNumberOfTableRows("routes");
    }

    public int getNumberOfTerritories() {
        return getNumberOfTableRows("territories");
    }

    public int getNumberOfVisitedAddresses(String routeId) {

        openRead();

        // Find the local route uid by the route ID
        Cursor c = db.query("routes", new String[]{"id"}, "routeid=?", new String[]{String.valueOf(routeId)}, null, null, null);
        // Stays -1 when no route has this route ID, in which case 0 is returned without querying
        // destinations.
        int uid = -1;
        if (c != null && c.moveToFirst()) {
            uid = c.getInt(c.getColumnIndexOrThrow("id"));
        }
        c.close();

        int result = 0;
        if (uid >= 0) {
            // Any positive is_visited counts as visited.
            String query = "SELECT COUNT(*) FROM destinations WHERE routeuid=" + uid + " AND is_visited> 0";
            c = db.rawQuery(query, null);
            if (c != null && c.moveToFirst()) {
                result = c.getInt(0);
            }
            if (c != null) {
                c.close();
            }
            close();
        }

        return result;
    }

    /**
     * Returns the path points of the provided route with the lowest and greatest latitude and longitude (at most four elements).
     * @param routeUid local uid of the route
     * @return the found extreme path points
     */
    public List<LatLng> getPathExtremePoints(long routeUid) {
        // One point can fill several slots, so the list may repeat it; a route with a single path
        // point yields that point four times, and points for which the row helper returns null are
        // left out.
        List<LatLng> result = new ArrayList<>();

        // Construct the queries
        String lowestLat = "SELECT * FROM paths WHERE routeuid=" + routeUid + " ORDER BY 3 ASC LIMIT 1";
        String greatestLat = "SELECT * FROM paths WHERE routeuid=" + routeUid + " ORDER BY 3 DESC LIMIT 1";
        String lowestLng = "SELECT * FROM paths WHERE routeuid=" + routeUid + " ORDER BY 4 ASC LIMIT 1";
        String greatestLng = "SELECT * FROM paths WHERE routeuid=" + routeUid + " ORDER BY 4 DESC LIMIT 1";
        String[] queries = new String[]{lowestLat, greatestLat, lowestLng, greatestLng};

        openRead();
        Cursor cursor;
        for (String query : queries) {
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                LatLng pathPoint = getPathPointFromOneRowCursor(cursor);
                if (pathPoint != null) {
                    result.add(pathPoint);
                }
                cursor.close();
            }
        }
        return result;
    }

    public List<ActivityStreamItem> getPendingActivities() {
        List<ActivityStreamItem> pendingActivities = new ArrayList<>();

        openRead();
        Cursor cursor = db.query("temp_activity", null, null, null, null, null, null, null);
        if (cursor != null) {
            // A fresh cursor sits before the first row, so moveToNext both advances and stops on
            // an empty table.
            while (cursor.moveToNext()) {
                AddCustomActivityRequestData addCustomActivityRequestData = getPendingActivityRequestDataFromCursor(cursor);
                // Rows that yield no request data are skipped, so the list can be shorter than the
                // temp_activity count.
                if (addCustomActivityRequestData != null) {
                    ActivityStreamItem pendingItem = addCustomActivityRequestData.toActivityStreamItem();
                    pendingActivities.add(pendingItem);
                }
            }
        }
        // Always close the cursor
        if (cursor != null) {
            cursor.close();
        }
        return pendingActivities;
    }

    /**
     * Unlike getPendingActivities, a null result from the row helper is added to the list as is.
     */
    public List<PendingDataItem> getPendingActivityRequestDataList() {
        List<PendingDataItem> result = new ArrayList<>();

        openRead();
        Cursor cursor = db.query("temp_activity", null, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AddCustomActivityRequestData addCustomActivityRequestData = getPendingActivityRequestDataFromCursor(cursor);
                result.add(addCustomActivityRequestData);
            }
        }
        // Always close the cursor
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Keyed by destination id: when two rows share a destination, the one read last wins, and with
     * no ORDER BY which row that is can vary.
     */
    public Map<Long, EditCustomDataRequestData> getPendingCustomDataMap() {
        Map<Long, EditCustomDataRequestData> pendingItemMap = new HashMap<>();
        openRead();
        Cursor cursor = db.query("temp_custom_data", null, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                EditCustomDataRequestData dataItem = getEditCustomDataRequestDataFromCursor(cursor);
                pendingItemMap.put(dataItem.getDestinationId(), dataItem);
            }
        }
        // Always close the cursor
        if (cursor != null) {
            cursor.close();
        }
        return pendingItemMap;
    }

    /**
     * Each getter opens the database itself, and items are appended in a fixed order: activities,
     * marked addresses, custom data, notes, route statuses, orders, inbound scans, pickup
     * barcodes, geofences.
     */
    public List<PendingDataItem> getPendingDataList() {
        List<PendingDataItem> result = new ArrayList<>();
        List<PendingDataItem> pendingActivityList = getPendingActivityRequestDataList();
        List<PendingDataItem> pendingMarkAddressList = getPendingMarkAddressList();
        List<PendingDataItem> pendingEditCustomDataRequestDataList = getPendingEditCustomDataRequestDataList();
        List<PendingDataItem> pendingNotesList = getPendingNotes();
        // The deprecated getter is used here, so a stored "resumed" status reaches this list as
        // "started".
        List<UpdateRouteStatusRequestData> pendingRouteStatuses = getPendingRouteStatuses();
        List<PendingDataItem> pendingOrders = getPendingOrders();
        List<PendingDataItem> pendingInboundScans = getAllPendingInboundScans();
        List<PendingDataItem> pendingPickupBarcodes = getAllPendingPickupBarcodes();
        List<PendingDataItem> pendingGeofencesList = getPendingGeofences();

        result.addAll(pendingActivityList);
        result.addAll(pendingMarkAddressList);
        result.addAll(pendingEditCustomDataRequestDataList);
        result.addAll(pendingNotesList);
        // This compiles only because UpdateRouteStatusRequestData is a PendingDataItem.
        result.addAll(pendingRouteStatuses);
        result.addAll(pendingOrders);
        result.addAll(pendingInboundScans);
        result.addAll(pendingPickupBarcodes);
        result.addAll(pendingGeofencesList);
        return result;
    }

    public List<PendingDataItem> getPendingEditCustomDataRequestDataList() {
        List<PendingDataItem> result = new ArrayList<>();
        openRead();
        Cursor cursor = db.query("temp_custom_data", null, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                EditCustomDataRequestData editCustomDataRequestData = getEditCustomDataRequestDataFromCursor(cursor);
                result.add(editCustomDataRequestData);
            }
        }
        // Always close the cursor
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public List<PendingDataItem> getPendingGeofences() {
        List<PendingDataItem> result = new ArrayList<>();

        openRead();
        Cursor cursor = db.query("temp_geofence", null, null, null, null, null, null);
        // The count check only decides the branch; both branches close the cursor, and an empty
        // table gives an empty list.
        if (cursor != null && cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                result.add(getGeofenceRequestDataFromCursor(cursor));
            }
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<PendingDataItem> getPendingMarkAddressList() {
        List<PendingDataItem> result = new ArrayList<>();
        openRead();
        Cursor cursor = db.query("TABLE_TEMP_ADDRESSES", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(getMarkDestinationRequestDataFromCursor(cursor));
            }
        }
        // Always close the cursor
        if (cursor != null) {
            cursor.close();
        }
        close();
        return result;
    }

    /**
     * A note still marked server_id -1 has not been assigned a server id and is therefore treated
     * as pending upload.
     */
    public List<PendingDataItem> getPendingNotes() {
        ArrayList<PendingDataItem> result = new ArrayList<>();
        openRead();
        String condition = "server_id=-1";
        Cursor cursor = db.query("table_notes", null, condition, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Note note = constructNote(cursor);
                result.add(note);
            }
        }

        // Always close the cursor
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public List<PendingDataItem> getPendingOrders() {
        List<PendingDataItem> result = new ArrayList<>();

        openRead();
        Cursor cursor = db.query("temp_orders", null, null, null, null, null, null);
        // As with geofences, an empty table returns an empty list and the cursor is closed either
        // way.
        if (cursor != null && cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                result.add(getOrderRequestResponseDataFromCursor(cursor));
            }
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The newest entry by id wins; null when the route has no pending status.
     */
    public String getPendingRouteStatus(String routeID) {
        String routeStatus = null;
        openRead();

        String selectQuery = "SELECT route_status FROM route_status WHERE routeid=? ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(routeID)});

        if (cursor != null) {

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                routeStatus = cursor.getString(cursor.getColumnIndexOrThrow("route_status"));
            }

            cursor.close();
        }

        close();
        return routeStatus;
    }

    /**
     * Gets a list of all pending route status update requests. A "resumed" status is reported as "started".
     * @return a list of UpdateRouteStatusRequestData objects
     */
    @Deprecated
    public List<UpdateRouteStatusRequestData> getPendingRouteStatuses() {
        List<UpdateRouteStatusRequestData> result = new ArrayList<>();
        openRead();

        Cursor cursor = db.query("route_status", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UpdateRouteStatusRequestData routeStatusRequestData = getRouteStatusRequestDataFromCursor(cursor);

                // The comparison ignores case, and the replacement is written only to the returned
                // object, not back to the table.
                if ("resumed".equalsIgnoreCase(routeStatusRequestData.getStatus())) {
                    routeStatusRequestData.setStatus("started");
                }
                result.add(routeStatusRequestData);
            }
        }
        // Always close the cursor
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Unlike getPendingRouteStatuses, statuses are returned as stored, so "resumed" is kept.
     */
    public List<UpdateRouteStatusRequestData> getPendingRouteStatusesV2() {
        List<UpdateRouteStatusRequestData> result = new ArrayList<>();
        openRead();
        Cursor cursor = db.query("route_status", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UpdateRouteStatusRequestData routeStatusRequestData = getRouteStatusRequestDataFromCursor(cursor);
                result.add(routeStatusRequestData);
            }
            // Always close the cursor
            cursor.close();
        }
        return result;
    }

    /**
     * The cursor must already be on a row; the longitude column is spelled "longtitude" in the
     * table.
     */
    public Address getRecentAddressFromCursor(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        double lat = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        double lng = cursor.getDouble(cursor.getColumnIndexOrThrow("longtitude"));
        double curbsideLat = cursor.getDouble(cursor.getColumnIndexOrThrow("curbside_lat"));
        double curbsideLng = cursor.getDouble(cursor.getColumnIndexOrThrow("curbside_lon"));
        String alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
        // Read as int, so ids beyond the int range would not fit.
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        long addressID = cursor.getLong(cursor.getColumnIndexOrThrow("DESTINATION_ID"));
        long contactId = cursor.getLong(cursor.getColumnIndexOrThrow("contact_id"));
        Address result = new Address(name, Double.valueOf(lat), Double.valueOf(lng));
        result.setAlias(alias);
        result.setCurbsideLatitude(curbsideLat);
        result.setCurbsideLongitude(curbsideLng);
        result.setId(id);
        result.setAddressID(addressID);
        result.setContactId(contactId);
        return result;
    }

    /**
     * The limit is applied in SQL before names are deduplicated, so fewer than limit addresses can
     * come back; for example, limit 5 with two rows sharing a name gives 4.
     */
    public ArrayList<Address> getRecentDestinations(int limit) {
        openRead();
        Cursor cursor = db.query("recent_destinations", null, null, null, null, null, " ID DESC", String.valueOf(limit));
        ArrayList<Address> result = new ArrayList<>();
        Set<String> addressNames = new HashSet<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Address address = getRecentAddressFromCursor(cursor);
                // Rows come in descending ID order, so the highest ID for a name is kept; names
                // are compared exactly, with case.
                if (!addressNames.contains(address.getName())) {
                    // Prevent duplicates with the same name
                    result.add(address);
                    addressNames.add(address.getName());
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        close();
        return result;
    }
}
