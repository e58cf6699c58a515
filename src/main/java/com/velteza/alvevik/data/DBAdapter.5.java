package com.velteza.alvevik.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

public class DBAdapter {
    /**
     * A copy-on-write set lets listeners be added or removed while notification is iterating over
     * them.
     */
    private final Set<Runnable> routeDataListeners = new CopyOnWriteArraySet<>();
    private SQLiteDatabase db;

    /**
     * Opens the database for writing and leaves it open. Listeners are notified before the insert
     * runs. Returns the new row id from insert.
     */
    public long addNote(Note note) {
        this.openWrite();
        ContentValues values = new ContentValues();
        values.put("server_id", note.getId());
        values.put("route_id", note.getRouteId());
        values.put("address_id", note.getAddressId());
        values.put("title", note.getTitle());
        values.put("content", note.getTextContent());
        values.put("activity_type", note.getActivityType());
        values.put("timestamp", note.getTimeAdded());
        values.put("time_friendly", note.getTimeAddedFriendly());
        values.put("upload_id", note.getUploadId());
        // Column names must match the table exactly as spelled, including "uload_extension";
        // changeNoteServerIdAndUploadUrl writes the same column.
        values.put("uload_extension", note.getUploadExtension());
        values.put("upload_type", note.getUploadType());
        values.put("upload_url", note.getUploadUrl());
        values.put("lat", note.getDeviceLatitude());
        values.put("lng", note.getDeviceLongitude());
        values.put("local_time", note.getDeviceLocalTime());
        values.put("image_path", note.getFileUrl());
        values.put("is_signature", note.isSignatureNote() ? 1 : 0);
        values.put("routename", note.getRouteName());
        values.put("name", note.getDestinationName());
        values.put("custom_responses", note.getCustomNoteAnswersString());
        values.put("complete_action_code", note.getCompleteActionCode().getStatusName());
        values.put("workflow_guid", note.getWorkflowId());
        values.put("workflow_action_uuid", note.getWorkflowActionId());
        notifyRouteDataChangeListeners();
        return db.insert("table_notes", null, values);
    }

    /**
     * A null or empty list does nothing, even with clearOld, so existing notes are kept.
     */
    public void addNoteList(ArrayList<Note> notes, boolean clearOld) {
        if (notes != null && notes.size() > 0) {
            if (clearOld) {
                openWrite();
                // Notes whose server_id is -1 survive the clear. changeNoteServerIdAndUploadUrl
                // later replaces that server_id by local id.
                db.delete("table_notes", "server_id!=-1",
                        null);
                close();
            }
            for (int i = 0; i < notes.size(); i++) {
                addNote(notes.get(i));
            }
        }
    }

    public long addOrUpdateRoute(Route route) {
        // A negative ID means the route is not stored yet. Either branch returns the local table
        // ID.
        long routeTblId = getTableRouteIdIfExist(route.getRouteId());
        if (routeTblId >= 0) {
            updateRoute(route, routeTblId);
            return routeTblId;
        } else {
            return addToRoutes(route, true, route.isCurrent());
        }
    }

    /**
     * Does nothing and returns true unless the route's path came from the server. The old path is
     * deleted in its own open/close before the transaction, so it is outside the rollback.
     */
    public boolean addPointsWithTransactions(Route route) {
        boolean result = true;
        boolean openedDB = false;
        boolean inTransaction = false;
        if (route.isReceivedPathFromServer()) {
            try {
                result = true;
                deletePathWithId(route.getTableId());
                openedDB = true;
                openWrite();
                // Parameter 1 is never bound, so every row gets NULL in the first column. Bindings
                // persist between executes, so each insert rebinds all four other parameters.
                SQLiteStatement addStmt = db.compileStatement("INSERT INTO paths VALUES (?,?,?,?, ?);");
                db.beginTransaction();
                inTransaction = true;
                List<Address> points = route.getAddresses();
                if (points != null && !points.isEmpty()) {
                    for (int i = 0; i < points.size(); i++) {
                        Address currentPoint = points.get(i);
                        boolean noTransferPath = true;

                        // Add path to next destination.
                        if (i < points.size() - 1 || route.isRoundTrip()) {

                            // Rows are written in travel order and tagged with the address ID of
                            // the leg's starting point. For points A, B, C without a round trip
                            // this gives A, path A→B, B, path B→C, C. For a round trip over A, B
                            // it gives A, path A→B, B, path B→A, A.
                            AbstractCollection<PathCoordinate> pathCoordinateList = currentPoint.getPathToNextCoordinateList();
                            if (pathCoordinateList != null && !pathCoordinateList.isEmpty()) {

                                // For the 1st point, insert the 1st point of transfer.
                                // Below this if the code handles the rest of transfer points
                                // (index=1..size-1).
                                if (i == 0) {
                                    addStmt.bindLong(2, route.getTableId());
                                    addStmt.bindDouble(3, currentPoint.getLatitude());
                                    addStmt.bindDouble(4, currentPoint.getLongtitude());
                                    addStmt.bindLong(5, currentPoint.getAddressID());
                                    addStmt.execute();
                                }

                                // Go through path and add its coordinates to database
                                for (PathCoordinate pathCoordinate : pathCoordinateList) {
                                    addStmt.bindLong(2, route.getTableId());
                                    addStmt.bindDouble(3, pathCoordinate.getLatitude());
                                    addStmt.bindDouble(4, pathCoordinate.getLongitude());
                                    addStmt.bindLong(5, currentPoint.getAddressID());
                                    addStmt.execute();
                                }

                                // Don't add the next point after the last point if it is round trip.
                                if (!(route.isRoundTrip() && i == points.size() - 1)) {
                                    // Index i + 1 is in range here: without a round trip the outer
                                    // check limits i to size - 2, and a round trip's last index is
                                    // excluded above.
                                    Address nextPoint = points.get(i + 1);
                                    addStmt.bindLong(2, route.getTableId());
                                    addStmt.bindDouble(3, nextPoint.getLatitude());
                                    addStmt.bindDouble(4, nextPoint.getLongtitude());
                                    addStmt.bindLong(5, currentPoint.getAddressID());
                                    addStmt.execute();
                                }
                            } else {
                                // All the paths (point to point) weren't created.
                                noTransferPath = false;
                            }
                        }

                        if (!noTransferPath) {
                            result = false;
                        }
                    }
                    // A round trip ends back at the first point.
                    if (route.isRoundTrip()) {
                        Address firstPoint = points.get(0);
                        addStmt.bindLong(2, route.getTableId());
                        addStmt.bindDouble(3, firstPoint.getLatitude());
                        addStmt.bindDouble(4, firstPoint.getLongtitude());
                        addStmt.bindLong(5, firstPoint.getAddressID());
                        addStmt.execute();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction is only legal after beginTransaction succeeded; calling it
                // otherwise throws.
                if (inTransaction) {
                    db.endTransaction();
                }
                close();
            }

            // openedDB is set before the write starts, so the path version is bumped and listeners
            // run even after a rolled-back insert. This is skipped only when deleting the old path
            // failed.
            if (openedDB) {
                incrementRoutePathVersion(route.getTableId());
                notifyRouteDataChangeListeners();
            }
        }
        return result;
    }

    public void addRouteDataChangeListener(Runnable runnable) {
        routeDataListeners.add(runnable);
    }

    public long addRouteStatusRequestData(UpdateRouteStatusRequestData data) {
        ContentValues values = new ContentValues();
        values.put("timestamp", data.getEventTimestamp());
        values.put("routeid", data.getRouteId());
        values.put("routename", data.getRouteName());
        values.put("latitude", data.getLatitude());
        // The column is spelled "longtitude" in this table, as in recent_destinations.
        values.put("longtitude", data.getLongitude());
        values.put("route_status", data.getStatus());

        openWrite();
        long result = db.insert("route_status", null, values);
        close();
        return result;
    }

    public void addToRecents(Address address) {
        openWrite();
        db.beginTransaction();
        try {
            // Duplicates are judged by name alone. An existing name is left untouched and keeps
            // its old id, so it does not move up the recents order.
            Cursor cursor = db.query("recent_destinations", new String[]{"id"},
                    "name = ?", new String[]{address.getName()}, null, null, null);
            boolean exists = false;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    exists = true;
                }
                cursor.close();
            }
            if (!exists) {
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
                // Keeps only the 300 highest ids; deleteLeastRecentDestinations keeps 500, so this
                // is the tighter cap whenever a new name is added.
                db.execSQL("DELETE FROM recent_destinations WHERE id NOT IN (SELECT id FROM recent_destinations ORDER BY id DESC LIMIT 300)");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    public void changeNoteServerIdAndUploadUrl(long localId, long serverId,
                                               String newServerUrl, String fileFullName) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("server_id", serverId);
        // A null URL or file name leaves that column unchanged; server_id is always written.
        if (newServerUrl != null) {
            values.put("upload_url", newServerUrl);
        }
        if (fileFullName != null) {
            values.put("uload_extension", fileFullName);
        }
        db.update("table_notes", values, "id=" + localId, null);
        close();
    }

    public void clearBarcodeTable() {
        openWrite();
        db.execSQL("delete from pickup_barcodes");
        close();
    }

    /**
     * All deletes share one transaction. recent_destinations and TABLE_TEMP_LOCATION are not in
     * the list and survive. The database is left open.
     */
    public void clearData() {
        openWrite();
        db.beginTransaction();
        db.delete("routes", null, null);
        db.delete("destinations", null, null);
        db.delete("directions", null, null);
        db.delete("table_notes", null, null);
        db.delete("route_status", null, null);
        db.delete("TABLE_TEMP_ADDRESSES", null, null);
        db.delete("paths", null, null);
        db.delete("temp_activity", null, null);
        db.delete("territories", null, null);
        db.delete("temp_orders", null, null);
        db.delete("temp_geofence", null, null);
        db.delete("temp_custom_data", null, null);
        db.delete("inbound_scan", null, null);
        db.delete("pickup_barcodes", null, null);
        db.delete("routes_and_territories", null, null);
        db.delete("orders3", null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Three separate open/close steps, not one transaction. The route row itself is kept.
     */
    public void clearRouteInfo(long routeTableId) {
        deleteAddressesByRoute(routeTableId);
        deletePathWithId(routeTableId);
        deleteDirections(routeTableId);
    }

    public void deleteAddressesByRoute(long routeTableId) {
        openWrite();
        db.delete("destinations", "routeuid=" + routeTableId, null);
        close();
    }

    public void deleteAllOrders() {
        openWrite();
        db.delete("orders3", null, null);
    }

    public void deleteLeastRecentDestinations() {
        openWrite();
        db.delete("recent_destinations",
                "id NOT IN (" + "SELECT id FROM recent_destinations ORDER BY id DESC LIMIT 500"
                        + ")", null);
        close();
    }

    public void deleteLeastRecentTempLocations() {
        openWrite();
        // The cutoff is one month before now; Calendar clamps the day, so a run on the 31st of a
        // month lands on the last day of the month before. Rows are removed by text comparison of
        // timestamp against the formatted cutoff.
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, -1);
        db.delete(
                "TABLE_TEMP_LOCATION"
                , "timestamp <= ?", new String[]{Formatters
                        .getCurrentDateFormat(ca.getTimeInMillis(),
                                "yyyy-MM-dd'T'hh:mm:ss.SSS-a")});
        close();
    }

    public void deleteNote(long id) {
        openWrite();
        db.delete("table_notes", "id = ?", new String[]{String.valueOf(id)});
        close();
    }

    public void deleteNoteByServerId(long serverId) {
        openWrite();
        db.delete("table_notes", "server_id=" + serverId,
                null);
        close();
    }

    public void deleteNoteWithPrefix(String routeId, long addressId, String prefix) {
        openRead();
        Cursor cursor = db.query("table_notes", null, "route_id=? AND " +
                        "address_id=" + addressId + " AND content NOT NULL AND " +
                        "content!='' AND content!='-'", new String[]{String.valueOf(routeId)}, null, null,
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            cursor.getString(cursor.getColumnIndexOrThrow("content"));
            // The prefix may appear anywhere in the content, not only at its start. Notes with
            // null, empty or "-" content are never matched.
            if (cursor.getString(cursor.getColumnIndexOrThrow("content")).contains(prefix)) {
                deleteNote(cursor.getLong(cursor
                        .getColumnIndexOrThrow("id")));
            }
            cursor.moveToNext();
        }
        cursor.close();
        close();
    }

    public int deleteOldOrders() {
        openWrite();
        long MAX_TIME_OFFSET = AccountUtils.getOldestPossibleOrderCreationTimestamp();
        // An order is removed only when both its creation and update times are older than the
        // cutoff.
        int result = db.delete("orders3",
                "created_ts < " + MAX_TIME_OFFSET + " AND " +
                        "updated_ts < " + MAX_TIME_OFFSET, null);
        return result;
    }

    /**
     * Null or empty input leaves the database closed; otherwise it stays open afterwards, as in
     * deleteAllOrders, deleteOldOrders and deleteRoute.
     */
    public void deleteOrders(String[] ids) {
        if (ids != null && ids.length > 0) {
            openWrite();
            for (String id : ids) {
                String[] idArray = new String[]{id};
                db.delete("orders3", "order_uuid = ?", idArray);
            }
        }
    }

    public void deletePathWithId(long tableRouteId) {
        openWrite();
        db.delete("paths", "routeuid=" + tableRouteId, null);
        close();
    }

    public void deleteRecentDestinationWithId(long id) {
        openWrite();
        db.delete("recent_destinations", "id=" + id, null);
        close();
    }

    public void deleteRoute(long tableRowId) {
        openWrite();
        db.beginTransaction();
        db.delete("routes", "id = " + tableRowId, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void disableCurrentRouteForAllRoutes() {
        openWrite();
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_current", 0);
        db.update("routes", contentValues, null, null);
        close();
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public boolean doesBarcodeExist(String value, String routeId, long destinationId, String barcodeType) {
        boolean result = false;
        Cursor cursor = null;
        try {
            openRead();
            cursor = db.rawQuery("SELECT 1 FROM pickup_barcodes WHERE " +
                    "barcode_value = ? AND route_id = ? AND " +
                    "destination_id = ? AND " +
                    "scan_type = ? " +
                    "LIMIT 1", new String[]{value.toUpperCase(), routeId, String.valueOf(destinationId), barcodeType});
            result = cursor.moveToFirst();
        } catch (Exception e) {
            AppLogger.logError(e, "Error while checking existence of pickup barcodes");
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
        return result;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public void exportDatabse() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            FileChannel source;
            FileChannel destination;
            if (sd.canWrite()) {
                // File collapses the doubled separators, so this resolves to the app's databases
                // directory.
                String currentDBPath = "//data//" + RouteForMeApplication.getInstance().getPackageName() + "//databases//velteza.db";
                File currentDB = new File(data, currentDBPath);
                // Overwrites any earlier backup at the external storage root. Export only runs
                // while that storage is writable.
                File backupDB = new File(sd, "R4MDBBackup.db");
                if (currentDB.exists()) {
                    FileInputStream srcStream = new FileInputStream(currentDB);
                    try {
                        FileOutputStream dstStream = new FileOutputStream(backupDB);
                        try {
                            source = srcStream.getChannel();
                            try {
                                destination = dstStream.getChannel();
                                try {
                                    // Streams and channels close in reverse order of opening, each
                                    // in its own finally.
                                    destination.transferFrom(source, 0, source.size());
                                } finally {
                                    destination.close();
                                }
                            } finally {
                                source.close();
                            }
                        } finally {
                            dstStream.close();
                        }
                    } finally {
                        srcStream.close();
                    }
                }
            }
        } catch (Exception e) {
            // Export failures are ignored.
        }
    }

    /**
     * Keeps input order and any duplicates. Null or empty input returns an empty list.
     */
    public List<String> filterNotSavedRouteIds(List<String> routeIds) {
        List<String> res = new ArrayList<>();
        List<String> savedIds = getSavedRouteIds();

        if (routeIds != null && !routeIds.isEmpty()) {
            for (String id : routeIds) {
                if (savedIds.contains(id)) {
                    continue;
                }
                res.add(id);
            }
        }

        return res;
    }

    public ScannedPackageInfo findCurrentRouteSortingInfoByBarcode(String barcode) {
        barcode = TextUtil.extractBarcodeFromScannedValue(barcode);
        long currentRouteId = DataProvider.getInstance().getCurrentRoute().getTableId();
        ScannedPackageInfo packageInfo = new ScannedPackageInfo();
        packageInfo.setEmpty(true);
        openRead();
        Cursor cursor = db.query("destinations", new String[]{
                        "id",
                        "DESTINATION_ID",
                        "custom_fields",
                        "name",
                        "sequence",
                        "tracking_number",
                        "routeuid"
                }, "custom_fields LIKE ?" +
                        " AND routeuid=" + currentRouteId, new String[]{"%" + barcode + "%"}, null, null, null,
                "1"
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Address address = new Address();
                    address.setAddressID(cursor.getLong(cursor.getColumnIndexOrThrow("DESTINATION_ID")));
                    address.setCustomFields(cursor.getString(cursor.getColumnIndexOrThrow("custom_fields")));
                    address.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    address.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));

                    // SQLite LIKE is case-insensitive for ASCII, and this exact check is too, so
                    // case never decides a match.
                    if (barcode.equalsIgnoreCase(address.getBarcode())) {
                        // It's a match!

                        packageInfo = new ScannedPackageInfo();
                        packageInfo.setEmpty(false);

                        // The route ID is read with getInt and widened to long.
                        long sourceRouteId = cursor.getInt(cursor.getColumnIndexOrThrow("routeuid"));

                        // Find a route with the given address
                        String routeSelection = "id=" + sourceRouteId;
                        Cursor routeCursor = db.query("routes", null, routeSelection, null, null, null, null);
                        if (routeCursor != null && routeCursor.moveToFirst()) {
                            String routeName = routeCursor.getString(routeCursor.getColumnIndexOrThrow("routename"));
                            packageInfo.setRouteName(routeName);

                            Route route = new Route();
                            route.setTimeStart(routeCursor.getLong(routeCursor.getColumnIndexOrThrow("start_time")));
                            route.setDateStart(routeCursor.getLong(routeCursor.getColumnIndexOrThrow("route_date")));

                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                            // Date and 12-hour time are joined by one space, formatted in the
                            // default locale.
                            String scheduledFor = route.getFormattedRouteScheduleDate(dateFormat)
                                    + " " + route.getFormattedScheduleTime(timeFormat);
                            packageInfo.setScheduledFor(scheduledFor);

                            routeCursor.close();
                        }

                        packageInfo.setBarcode(barcode);
                        packageInfo.setOrderUuid(address.getOrderUuid());
                        packageInfo.setDestinationAddress(address.getName());
                        packageInfo.setSequenceNumber(address.getSequence());

                        // Parse to json object and read load_assist_id field value. Then set that value
                        // to loadAssistAssistsId field of the result object.
                        if (address.getCustomFields() != null && !address.getCustomFields().isEmpty()) {
                            try {
                                JSONObject jsonResponse = new JSONObject(address.getCustomFields());
                                try {
                                    packageInfo.setLoadAssistAssistsId((String)jsonResponse.get("load_assist_id"));
                                } catch (Exception sCastExc) {
                                    packageInfo.setLoadAssistAssistsId(String.valueOf((Integer)jsonResponse.get("load_assist_id")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    }
                } while (cursor.moveToNext());
            }
        }

        return packageInfo;
    }

    public ScannedPackageInfo findInboundScanInfoByBarcode(String barcode) {
        barcode = TextUtil.extractBarcodeFromScannedValue(barcode);
        // Quotes are doubled so the barcode stays inside the SQL string literal.
        String selection = "SELECT * FROM orders3 WHERE ("
                + "barcode"
                + " LIKE " + "'%" + barcode.toUpperCase().replace("'", "''") + "%'"
                + ") LIMIT 1";

        return getScannedPackageInfoByOrderSelection(barcode, selection, false, true);
    }

}
