package com.velteza.alvevik.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TimeUtil;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.GeofenceRequestData;
import com.velteza.alvevik.ws.request.InboundScanItemsRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.GetCustomNoteTypesResponseData;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import logging.AppLogger;
import org.json.JSONObject;

/**
 * Local SQLite store for routes, destinations, notes, barcodes and the queues of requests still
 * waiting to be sent. Most methods open the database themselves and many close it before
 * returning.
 */
public class DBAdapter {

    public final String TAG = DBAdapter.class.getSimpleName();

    private SQLiteDatabase db;

    public boolean hasAddressAtLeastOneSignatureNoteWithContent(String routeId, long addressId, String content) {
        // A note counts as a signature if it has the signature flag or the ESIGNATURE_IMG upload
        // type, and its content must match exactly.
        String conditions = "route_id=? AND address_id=" + addressId + " AND content=? AND (is_signature=1 OR upload_type='ESIGNATURE_IMG')";
        final Cursor cursor = db.query("table_notes", null,
                conditions, new String[]{String.valueOf(routeId), content}, null, null, null);
        boolean result = false;
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    public boolean hasAddressAtLeastOneTextNote(String routeId, long addressId) {
        // Returns false instead of querying when the database has not been opened.
        if (db == null) {
            return false;
        }

        final Cursor cursor = db.query("table_notes", null,
                "route_id=? AND address_id=" + addressId + " AND " +
                        "content NOT NULL AND content!='' AND content!='-'",
                new String[]{String.valueOf(routeId)}, null, null, null);

        boolean result = false;

        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }

        return result;
    }

    public boolean hasAddressPendingData(String routeId) {
        int pendingVD = getNumberOfPendingMarkAsVisitedData(routeId);
        int pendingCDC = getNumberOfPendingCustomData(routeId);
        int pendingNotes = getNumberOfPendingNotes(routeId);
        getNumberOfPendingMarkAsDepartedData(routeId);
        // Pending work for a route is the sum of queued visited data, custom data and notes. It is
        // true as soon as any one of these is non-zero.
        int sum = pendingVD + pendingCDC + pendingNotes;
        return sum > 0;
    }

    public boolean hasBarcodeNote(long destinationId) {
        // Substring match on the raw custom_fields text, so any destination whose custom data
        // mentions unloaded_on counts.
        String conditions = "DESTINATION_ID='" + destinationId + "' AND custom_fields LIKE '%unloaded_on%'";
        final Cursor cursor = db.query("destinations", null,
                conditions, null, null, null, null);
        boolean result = false;
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    // check if a note of the address contains the prefix
    public boolean hasNoteWithPrefix(String routeId, long addressId, String prefix) {
        openRead();
        final Cursor cursor = db.query("table_notes", null,
                "route_id=? AND address_id=" + addressId + " AND " +
                        "content NOT NULL AND content!='' AND content!='-'",
                new String[]{String.valueOf(routeId)}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            cursor.getString(cursor.getColumnIndexOrThrow("content"));
            // contains() matches the prefix anywhere in the note, not only at its start.
            if (cursor.getString(cursor.getColumnIndexOrThrow("content")).contains(prefix)) {
                cursor.close();
                close();
                return true;
            }
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return false;
    }

    public boolean hasPath(Route route){
        int num = getNumberOfPathPoints(route.getTableId());
        List<Address> addresses = route.getAddresses();
        int numAddresses = addresses != null ? addresses.size() : 0;
        // A stored path counts only when it has more points than the route has addresses. For
        // example, 5 addresses with 5 points gives false, and with 6 points gives true.
        return numAddresses < num;
    }

    public void insertOrUpdatePickupBarcode(PickupBarcodeItem item, Integer destinationId) {
        // A barcode counts as existing only when barcode, route id, route destination id and scan
        // type all match. Any difference inserts a new row.
        if (doesBarcodeExist(item.getBarcode(), item.getRoute_id(), item.getRoute_destination_id(), item.getScan_type())) {
            updatePickupBarcode(item, destinationId);
        } else {
            savePikcupBarcode(item, destinationId);
        }
    }

    public void invalidateRoute(Route route) {
        openWrite();

        ContentValues route_values = new ContentValues();
        route_values.put("routeid", route.getRouteId());
        // Distances, travel times and the optimized flag are zeroed so the route reads as needing
        // a new optimization.
        route_values.put("distance_walking", 0);
        route_values.put("distance", 0);
        route_values.put("routetraveltime_walking", 0);
        route_values.put("routetraveltime", 0);
        route_values.put("is_optimized", 0);
        db.update("routes", route_values, "id=" + route.getTableId(), null);
        deleteDirections(route.getTableId());
        deletePathWithId(route.getTableId());
        // Addresses are deleted before being re-added from the in-memory route, so the stored list
        // ends up matching route.getAddresses() without duplicates.
        deleteAddressesByRoute(route.getTableId());
        addAddressesToRoute(route, route.getAddresses());
    }

    public boolean isEtaWasShown(String destinationId) {
        openRead();
        final Cursor cursor = db.query("destinations", null, "DESTINATION_ID=?", new String[]{String.valueOf(destinationId)}, null, null, null);
        int isEtaWasShown = 0;
        if (cursor != null && cursor.moveToFirst()) {
            isEtaWasShown = cursor.getInt(cursor.getColumnIndexOrThrow("is_eta_shown"));
        }
        if (cursor != null) {
            cursor.close();
        }
        close();

        // Only a stored value of 1 counts as shown. A missing destination reads as not shown.
        return isEtaWasShown == 1;
    }

    public boolean isRouteAlreadyAdded(String routeId) {
        openRead();
        boolean isRouteAlreadyAdded = false;
        final Cursor cursor = db.query("routes", null, "routeid= ?", new String[]{String.valueOf(routeId)}, null, null, null);
        if (cursor != null) {
            try {
                isRouteAlreadyAdded = cursor.getCount() > 0;
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return isRouteAlreadyAdded;
    }

    public boolean isRouteStatusNotEmpty() {
        openRead();
        int num;
        Cursor cursor = db.query("route_status", null, null, null, null, null, null);
        num = cursor.getCount();
        cursor.close();
        close();
        return num > 0;
    }

    public boolean isRouteWithOptimizationIDAlreadyAdded(String optimizationProblemID) {
        openRead();
        boolean isRouteAlreadyAdded = false;
        final Cursor cursor = db.query("routes", null, "optimizationProblemID= ?", new String[]{String.valueOf(optimizationProblemID)}, null, null, null);
        if (cursor != null) {
            try {
                isRouteAlreadyAdded = cursor.getCount() > 0;
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return isRouteAlreadyAdded;
    }

    public boolean isTempAddressesNotEmpty () {
        openRead();
        int num;
        Cursor cursor = db.query("TABLE_TEMP_ADDRESSES", null, null, null, null, null, null);
        num = cursor.getCount();
        cursor.close();
        close();
        return num > 0;
    }

    public boolean isTemporaryCustomDataQueueEmpty() {
        openRead();
        int num = 0;
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM temp_custom_data", null);
        if (cursor != null && cursor.moveToFirst()) {
            // COUNT(*) always yields one row. If the cursor is null the count stays 0 and the
            // queue is reported as empty.
            num = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return num == 0;
    }

    public boolean isThereAnyPendingData() {
        int pendingVD = getNumberOfPendingVisitedDepartedData();
        int pendingCDC = getNumberOfPendingCustomData();
        int pendingNotes = getNumberOfPendingNotes();
        int pendingActivator = getNumberOfPendingActivities();
        int pendingOrders = getNumberOfPendingOrders();
        int pendingInboundScan = getNumberOfPendingInboundScans();
        int pendingPickupBarcodes = getNumberOfPendingPickupBarcodes();
        // True if any of the seven upload queues holds at least one item.
        return (pendingVD + pendingCDC + pendingNotes + pendingActivator + pendingOrders + pendingInboundScan + pendingPickupBarcodes) > 0;
    }

    public GetCustomNoteTypesResponseData readCustomNoteQuestions() {
        openRead();
        GetCustomNoteTypesResponseData result = new GetCustomNoteTypesResponseData();
        Cursor cursor = db.query("custom_note_questions", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long questionId = cursor.getLong(cursor.getColumnIndexOrThrow("question_id"));
                String questionText = cursor.getString(cursor.getColumnIndexOrThrow("question_text"));
                String possibleAnswers = cursor.getString(cursor.getColumnIndexOrThrow("possible_answers"));
                long fieldType = cursor.getLong(cursor.getColumnIndexOrThrow("field_type"));
                CustomNoteQuestionItem item = new CustomNoteQuestionItem(questionId, questionText, possibleAnswers, fieldType);
                result.add(item);
            }
            cursor.close();
        }
        return result;
    }

    public void removeAllDestinations(long routeUid) {
        openWrite();
        String destination_condition = "routeuid=" + routeUid;
        db.delete("destinations", destination_condition, null);
        close();
    }

    public void removeAllRoutesFromServer() {
        openWrite();
        final Cursor cursor = db.query("routes", null, "ROUTE_GOT_FROM_SERVER=1 AND is_current=0", null, null, null, null);
        // Each route gets its own transaction, so routes deleted before a failure stay deleted.
        // Only routes from the server that are not current (is_current=0) are removed.
        while(cursor.moveToNext()){
            db.beginTransaction();
            long routeUid = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            deleteRoute(routeUid);
            clearRouteInfo(routeUid);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        cursor.close();
        close();
    }

    public boolean removeEldestRouteStatusForRoute(String routeId, String status) {
        openRead();
        boolean removed = false;
        String whereCondition =  "routeid = ? AND route_status = ?";
        // Sorting by id DESC makes moveToFirst() land on the matching row with the largest id.
        // Only that one row is deleted.
        String orderBy = "id DESC";
        final Cursor cursor = db.query("route_status", null, whereCondition,
                new String[]{String.valueOf(routeId), String.valueOf(status)}, null, null, orderBy);
        if(cursor == null){
            return removed;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return removed;
        }
        long statusId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        db.delete("route_status", "id = ?", new String[]{statusId+""});
        close();
        return true;
    }

    public void removeInboundScanItems(InboundScanItemsRequestData inboundScanItems) {
        // Null or empty input returns before the database is opened.
        if(inboundScanItems == null || inboundScanItems.isEmpty())
            return;
        openWrite();
        for(InboundScanItem item : inboundScanItems.getItems()) {
            // Deletes every stored row with this barcode, not just one.
            String barcodeVal = item.getBarcode().toUpperCase();
            db.delete("inbound_scan", "barcode = ?", new String[]{barcodeVal});
        }
    }

    public void removePendingGeofenceByLocalId(Long id) {
        openWrite();
        db.delete("temp_geofence", "id = ?", new String[]{id + ""});
        close();
    }

    public void removePendingOrderByLocalId(Long id) {
        openWrite();
        db.delete("temp_orders", "id = ?", new String[]{id + ""});
        close();
    }

    public void removeRouteStatusByID(long statusLocalID) {
        openRead();
        db.delete("route_status", "id = ?", new String[]{statusLocalID+""});
        close();
    }

    public void removeRouteStatusesForRoute(String routeec) {
        openRead();
        db.delete("route_status", "routeid = ?", new String[]{routeec});
        close();
    }

    public void removeTempAddressByID(long i) {
        openRead();
        db.delete("TABLE_TEMP_ADDRESSES", "id = ?", new String[]{i+""});
        close();
    }

    public void removeTemporaryCustomActivityById(long externalRowId) {
        openWrite();
        db.delete("temp_activity", "id = ?", new String[]{externalRowId + ""});
        close();
    }

    public void removeTemporaryCustomDataById(long externalRowId) {
        openWrite();
        db.delete("temp_custom_data", "id = ?", new String[]{externalRowId + ""});
        close();
    }

    public synchronized boolean saveAvoidanceZoneTerritories(List<Territory> territories) {
        if (territories != null) {
            territories.size();
        }
        // Shares saveTerritoriesInternal() with saveTerritories(). Only the flag differs, true
        // here and false there.
        return saveTerritoriesInternal(territories, true);
    }

    public void saveCustomActivityToTempTable(AddCustomActivityRequestData request) {
        openWrite();

        ContentValues values = new ContentValues();
        values.put("routeid", request.getRouteId());
        values.put("activity_time", request.getActivityTimestamp());
        values.put("activity_type", request.getActivityType());
        values.put("activity_message", request.getUserMessage());
        db.insert("temp_activity", null, values);

        close();
    }

    public void saveCustomNoteQuestions(GetCustomNoteTypesResponseData response) {
        // A null response leaves the stored questions as they are.
        if (response == null) {
            return;
        }
        openWrite();
        // Every call with a non-null response replaces the whole question set. An empty response
        // leaves the table empty, and shouldUseCustomNoteTypes() then returns false.
        db.delete("custom_note_questions", null, null);
        if (!response.isEmpty()) {
            for (int i = 0; i < response.size(); i++) {
                ContentValues values = new ContentValues();
                CustomNoteQuestionItem item = response.get(i);
                values.put("question_id", item.getQuestionId());
                values.put("question_text", item.getQuestionText());
                values.put("possible_answers", item.getPossibleAnswersString());
                values.put("field_type", item.getFieldType());
                db.insert("custom_note_questions", null, values);
            }
        }
        close();
    }

    public void saveDirections(long routeUid, ArrayList<Direction> directions) {
        synchronized (this) {
            // A null list leaves stored directions untouched. An empty list clears them. Otherwise
            // the old rows are replaced in one transaction.
            if (directions != null) {
                openWrite();
                db.beginTransaction();

                String delete_condition = "routeuid = " + routeUid;
                db.delete("directions", delete_condition, null);

                for (int i = 0; i < directions.size(); i++) {
                    Direction currentDirection = directions.get(i);
                    ContentValues values = new ContentValues();
                    values.put("routeuid", routeUid);
                    values.put("name", currentDirection.getName());
                    values.put("distance", currentDirection.getDistance(false));
                    values.put("distance_km", currentDirection.getDistance(true));
                    values.put("type", currentDirection.getTravelMode());
                    values.put("maneuver", currentDirection.getManeuver());
                    values.put("is_title", currentDirection.isTitle() ? 1 : 0);
                    values.put("travel_name", currentDirection.getTravelName());
                    values.put("travel_distance", currentDirection.getTravelDistance());
                    values.put("travel_time", currentDirection.getTravelTime());
                    db.insert("directions", null, values);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                close();
            }
        }
    }

    public void saveInboundScanItem(InboundScanItem inboundScanItem) {
        openWrite();
        ContentValues values = new ContentValues();
        // Barcodes are upper-cased on save so that removeInboundScanItems(), which also
        // upper-cases, matches them whatever the scan case.
        String barcodeVal = inboundScanItem.getBarcode().toUpperCase();
        values.put("barcode", barcodeVal);
        values.put("timestamp", inboundScanItem.getTimestamp());
        values.put("latitude", inboundScanItem.getLat());
        values.put("longtitude", inboundScanItem.getLng());
        db.insert("inbound_scan", null, values);
        close();
    }

    public boolean saveOrders(List<OrderRequestResponseData> orders) {
        if (orders == null) {
            return false;
        }
        openWrite();
        // Positional insert into orders3 with eleven values, so each bind index below must match
        // that table's column order. An existing row with the same key is replaced rather than
        // duplicated.
        String query = "INSERT OR REPLACE INTO orders3 VALUES " +
                "(?,?,?,?,?," +
                "?,?,?,?,?," +
                "?);";
        SQLiteStatement statement;
        try {
            statement = db.compileStatement(query);
            db.beginTransaction();
            // One compiled statement is reused for every order. Each pass rebinds its parameters
            // before execute().
            for (int i = 0; i < orders.size(); i++) {
                OrderRequestResponseData obj = orders.get(i);
                statement.bindString(11, obj.getOrderUuid());
                statement.bindDouble(3, obj.getLatitude());
                statement.bindDouble(4, obj.getLongitude());
                String firstAddressLine = obj.getAddressFirst();
                if (firstAddressLine == null) firstAddressLine = "";
                statement.bindString(7, firstAddressLine);
                String scheduledDate = obj.getScheduledDateNew();
                if (scheduledDate == null) scheduledDate = "";
                statement.bindString(6, scheduledDate);
                statement.bindLong(9, obj.getCreatedTimestamp());
                statement.bindLong(10, obj.getUpdatedTimestamp());
                try {
                    String cdStr = obj.getCustomDataJsonElement().toString();
                    if (cdStr != null) {
                        JSONObject customData = new JSONObject(cdStr);
                        statement.bindString(5, customData.toString());

                        String barcode = getBarcodeFromOrderCustomData(customData);
                        // The barcode is stored upper-cased, so lookups against it must upper-case
                        // their input too.
                        statement.bindString(8, barcode.toUpperCase());
                    }
                } catch (Exception e) {
                    // If the custom data cannot be read as JSON, column 5 gets an empty string and
                    // the order is still written.
                    statement.bindString(5, "");
                }
                statement.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.tag(TAG).log("Save orders transaction error:" + e);
            return false;
        } finally {
            db.endTransaction();
            close();
        }

        return true;
    }

    public void savePendingGeofenceRequest(GeofenceRequestData request) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("DESTINATION_ID", request.getRouteDestinationId());
        values.put("visited_lat", request.getVisitedLat());
        values.put("visited_lng", request.getVisitedLng());
        values.put("visited_ts", request.getVisitedTimestamp());
        values.put("departed_lat", request.getDepartedLat());
        values.put("departed_lng", request.getDepartedLng());
        values.put("departed_ts", request.getDepartedTimestamp());
        values.put("event_type", request.getEventType());
        db.insert("temp_geofence", null, values);

        close();
    }

    public void savePendingOrderRequest(OrderRequestResponseData orderRequest, boolean isTemporaryOrderAddress) {
        openWrite();
        ContentValues values = getTempOrderContentValues(orderRequest, isTemporaryOrderAddress);

        db.insert("temp_orders", null, values);

        close();
    }

    public void saveTemporaryCustomData(EditCustomDataRequestData request) {
        openWrite();

        ContentValues values = new ContentValues();
        values.put("routeid", request.getRouteId());
        values.put("DESTINATION_ID", request.getDestinationId());
        values.put("custom_fields", request.getCustomDataJson());
        // Stored in seconds, unlike the visited and departed timestamps, which are in
        // milliseconds.
        values.put("timestamp", TimeUtil.getCurrentTimeInSeconds());
        values.put("routename", request.getRouteName());
        values.put("name", request.getDestinationName());

        db.insert("temp_custom_data", null, values);

        close();
    }

    /**
     * synchronized on this adapter, like saveAvoidanceZoneTerritories(), so the two territory
     * saves never run at the same time.
     */
    public synchronized boolean saveTerritories(List<Territory> territories) {
        return saveTerritoriesInternal(territories, false);
    }

    public List<Address> searchRecentAddresses(String destinationLine) {
        List<Address> addresses = new ArrayList<>();

        HashSet<String> names = new HashSet<>();
        try {
            // Empty or null input returns an empty list without touching the database.
            if (TextUtils.isEmpty(destinationLine)) {
                return addresses;
            }

            Cursor cursor;

            openRead();

            // Both sides are upper-cased, so the match ignores case. The input may appear anywhere
            // in the name. At most 3 rows come back.
            cursor = db.rawQuery(
                "SELECT DISTINCT * FROM recent_destinations"
                + " WHERE UPPER(name)"
                + " LIKE ?"
                + " GROUP BY name"
                + " LIMIT 3",
                new String[]{"%" + destinationLine.toUpperCase() + "%"});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Address address = getRecentAddressFromCursor(cursor);
                    // Names already added are skipped, so each name appears at most once in the
                    // result.
                    if (!names.contains(address.getName())) {
                        address.setRecentAddress(true);
                        addresses.add(address);
                        names.add(address.getName());
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            close();
        } catch (Exception ignored) {
        }

        return addresses;
    }

    public void setAddressDeparted(long addressId, long destinationId, boolean departed) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("is_departed", departed ? 1 : 0);
        // The time is in milliseconds. Un-departing resets it to 0.
        values.put("timestamp_last_departed", departed ? Formatters.getCurrentTimeInMs() : 0L);
        // Tries the local row id first. If addressId is negative or no row matched, it falls back
        // to the server DESTINATION_ID.
        int rowsUpdated = addressId >= 0 ? db.update("destinations", values, "id=" + addressId, null) : 0;
        if (rowsUpdated <= 0) {
            db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        }
        close();
        notifyRouteDataChangeListeners();
    }

    public void setAddressStatus(long addressId, long destinationId, Address.AdditionalStatus status) {
        String statusName = status.getStatusName();
        openWrite();
        ContentValues values = new ContentValues();
        values.put("additional_status", statusName);
        // Falls back to DESTINATION_ID when no row has this local id.
        int rowsUpdated = db.update("destinations", values, "id=" + addressId, null);
        if (rowsUpdated <= 0) {
            db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        }
        close();
        notifyRouteDataChangeListeners();
    }

    public void setAddressVisited(long addressId, long destinationId, boolean visited) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("is_visited", visited ? 1 : 0);
        // Same rule as departed: milliseconds when visited, 0 when cleared, local id first and
        // DESTINATION_ID as fallback.
        values.put("timestamp_last_visited", visited ? Formatters.getCurrentTimeInMs() : 0L);
        int rowsUpdated = addressId >= 0 ? db.update("destinations", values, "id=" + addressId, null) : 0;
        if (rowsUpdated <= 0) {
            db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        }
        close();
        notifyRouteDataChangeListeners();
    }

    public boolean setEtaWasShown(long addressId, long destinationId, boolean isEtaWasShown) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("is_eta_shown", isEtaWasShown ? 1:0);
        int rowsUpdated = db.update("destinations", values, "id=" + addressId, null);
        if (rowsUpdated <= 0) {
            db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        }
        close();
        notifyRouteDataChangeListeners();
        // Always returns true, whether or not a row was updated.
        return true;
    }

    public void setRouteOptimized(boolean isOptimized, long tableID) {
        openWrite();

        ContentValues values = new ContentValues();
        values.put("is_optimized", isOptimized ? 1 : 0);
        db.update("routes", values, "id=" + tableID, null);

        close();
    }

    public boolean shouldUseCustomNoteTypes() {
        openRead();
        int numberOfRows = 0;
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM custom_note_questions", null);
        if (cursor != null && cursor.moveToFirst()) {
            numberOfRows = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();
        return numberOfRows > 0;
    }

    // update address custom fields
    public void updateAddressCustomData(long destinationId, String customData) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("custom_fields", customData);
        db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        close();
        notifyRouteDataChangeListeners();
    }

    public void updateAddressEndTime(long addressId, long endTime) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("end_time", endTime);
        db.update("destinations", values, "id=" + addressId, null);
        close();
    }

    public void updateAddressStartTime(long addressId, long startTime) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("start_time", startTime);
        db.update("destinations", values, "id=" + addressId, null);
        close();
    }

    public void updateBarcodeItems(List<PickupBarcodeItem> successfulItems) {
        openWrite();

        try {
            for (PickupBarcodeItem pickupBarcodeItem : successfulItems) {
                ContentValues values = new ContentValues();
                values.put("is_server_loaded", 1);
                // Rows are matched by upper-cased barcode. If an item throws, the error is logged
                // and the remaining items are not updated.
                String barcodeValue = pickupBarcodeItem.getBarcode().toUpperCase();
                String whereCondition = "barcode_value = ?";
                db.update("pickup_barcodes", values, whereCondition, new String[]{barcodeValue});
            }
        } catch (Exception e) {
            AppLogger.error(e, "Failed to update pickup barcode items");
        } finally {
            close();
        }
    }
}
