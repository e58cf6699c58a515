/*
 * Stores routes, their stops, map paths, turn-by-turn directions, notes, recent addresses,
 * territories, cached orders and several queues of work waiting for upload in one SQLite database,
 * reached through a single shared adapter. Public methods call openRead or openWrite; both put the
 * helper's writable database into the shared db field. They then run their SQL and map cursor rows
 * onto model and request objects through private helpers such as getAddressByID, constructNote and
 * the many get...FromCursor methods. Queued items (location fixes, visited/departed/status marks,
 * custom data, activities, route statuses, orders, geofence events, inbound scans and pickup
 * barcodes) are written by add/save methods, read back by getFirst/getPending methods, and deleted
 * by remove methods after upload. Registered Runnable listeners run when notes, stop states, paths
 * or some route fields change, and a per-route counter records each path rewrite.
 */
package com.velteza.alvevik.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velteza.alvevik.application.RouteForMeApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import logging.AppLogger;
import android.database.SQLException;
import android.location.Location;
import android.text.TextUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
import org.json.JSONObject;
import android.database.sqlite.SQLiteStatement;
import android.util.Pair;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;
import android.os.Environment;
import com.velteza.alvevik.utils.TextUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.Calendar;
import org.json.JSONException;
import com.velteza.alvevik.utils.PerformanceTrackingUtil;
import com.velteza.alvevik.ws.request.InboundScanItemsRequestData;
import com.velteza.alvevik.ws.request.PickupBarcodeRequestData;
import java.util.TimeZone;
import java.util.HashSet;
import java.util.LinkedList;
import com.velteza.alvevik.utils.TimeUtil;
import com.velteza.alvevik.ws.response.GetCustomNoteTypesResponseData;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	/**
	 * Database file name. DBHelper passes the same literal to SQLiteOpenHelper, and exportDatabse
	 * builds the path of the file it copies with this name, so all three must stay equal.
	 */
	public static final String DATABASE_NAME = "velteza.db";

	public static final String ID = "id";

	// routes
	public static final String ISFAVORITE = "is_favorite",
	ISCURRENT = "is_current";

	/**
	 * Schema text for routes. A fresh install gets its tables from the literal DDL in
	 * DBHelper.onCreate, and existing installs gain columns only through onUpgrade, so a new
	 * column also has to be added in both of those places. id is the local row id that
	 * destinations, directions and paths store in routeuid; routeid holds the server identifier as
	 * text. distance and distance_walking start at -1, and addToRoutes fills only the one matching
	 * the current travel mode.
	 */
	private static final String CREATE_TABLE_ROUTES = "CREATE TABLE routes ("
			+ "id integer primary key autoincrement, "
			+ "routeid text, routename text, distance real default -1, "
			+ ISFAVORITE
			+ " integer default 1, "
			+ ISCURRENT
			+ " integer default 0, "
			+ ""
			+ "routetraveltime long default 0 ,"
			+ "position long default 0, "
			+ "start_time long default 0, "
			+ "end_time long default 0, "
			+ "route_timestamp long default 0, "
			+ "route_date long default 0, "
			+ "distance_walking real default -1, routetraveltime_walking long default 0, "

			+ "ROUTE_GOT_FROM_SERVER integer default 0, " + "" + ""

			+ "optimizationProblemID text, " + "" + "" + "is_linked"
			+ " integer default 0, " + DBAdapter.IS_OPTIMIZED + " integer default 0, "
			+ DBAdapter.IS_ROUND_TRIP + " integer default 0, " + DBAdapter.LOCK_LAST
			+ " integer default 0, "
			+ "travel_mode text, optimize text, avoid text, "
			+ ""
			+ "distance_unit text, "
			+ DBAdapter.DISABLE_OPTIMIZATION
			+ " integer default 0, geofence_polygon_type text, geofence_polygon_size real default 0"
			+ ", route_duration_in_sec long default 0, route_status text"
			+ ", truck_hazardous_goods text, truck_height real default 0, truck_width real default 0, "
			+ "truck_length real default 0, truck_weight real default 0, truck_axles real default 0, "
			+ "weight_per_axle real default 0"
			+ ", bundle_merge_mode integer default 0, avoid_uturns integer default 0, parts text, max_tour_size text"
			+ ", is_locked integer default 0"
			+ "" + "  )";

	public static final String ISRECENT = "is_recent";

	/**
	 * Row limit of 500 that deleteLeastRecentDestinations repeats as a literal in its LIMIT;
	 * addToRecents and addMultipleAddressesToRecent trim the same table to 300 rows instead.
	 */
	public static final int MAX_NUMBER_OF_RECENT_ADDRESSES = 500;

	public static final int MAX_NUMBER_OF_TEMP_LOCATIONS = 30;

	/**
	 * Optional display name of a stop or recent address; getAddressByID sets it on the Address
	 * only when the column is not NULL, so the Address keeps its own default otherwise.
	 */
	public static final String ALIAS = "alias";

	// destinations
	private static final String CREATE_TABLE_DESTINATIONS = "CREATE TABLE destinations ("
			+ "id integer primary key autoincrement, "
			+ "routeuid integer default -1,"
			+ "name text not null, " + ALIAS + " text, " + "latitude real not null,"
			+ "longtitude real not null, " + ISRECENT
			+ " integer default 0, " + "timestamp integer default 0, "
			+ "is_visited integer default 0, " + "is_departed integer default 0, " + "is_shown integer default 0, "
			+ "start_time long default 0, "
			+ "DESTINATION_ID long default 0, "
			+ "end_time long default 0, " + "" + "" + ""
			+ "sequence text, weight text, " + "cost text, revenue text, cube text, "
			+ "pieces text, time text, priority text, custom_fields text, "
			+ "curbside_lat real, curbside_lon real, "
			+ "contact_id long default 0, dynamic_eta long default 0, "
			+ "timestamp_last_visited long default 0, timestamp_last_departed long default 0, dynamic_dep_eta long default 0, dist_to_next real, "
			+ "stop_type text, order_no text, invoice_no text, reference_no text, first_name text, last_name text, email text, phone text, "
			+ "customer_po text, customer_group text, pat long default 0, pdt long default 0, actual_arrival_time long default 0"
			// time windows
			+ ", tws1 long default 0, twe1 long default 0, tws2 long default 0, twe2 long default 0"
			// custom fields with configuration
			+ ", custom_fields_config text"
			// additional fields
			+ ", order_id long default 0, order_uuid text"
			// additional fields
			+ ", drive_time_to_next long default 0, bundle_size integer default 0"
			+ ", additional_status text"
			+ ", is_in_bundle_group integer default 0"
			+ ", tracking_number text"
			+ ", is_eta_shown integer default 0"
			+ ", is_invalid_sequence integer default 0"
			// sitemap url address
			+ ", sitemap_url text"
			+ "  )";

	/**
	 * Column names for the per-step travel data of the directions table, written by saveDirections
	 * and read back by getRouteById.
	 */
	public final static String DIRECTIONS_TRAVEL_NAME = "travel_name";
	public final static String DIRECTIONS_TRAVEL_TIME = "travel_time";
	public final static String DIRECTIONS_TRAVEL_DISTANCE = "travel_distance";

	// directions
	private static final String CREATE_TABLE_DIRECTIONS = "CREATE TABLE directions ("
			+ "id integer primary key autoincrement, "
			+ "routeuid integer default -1,"
			+ "name text not null, "
			+ "distance real not null,"
			+ "distance_km real not null,"
			+ "type integer default 0,"
			+ "maneuver text, "
			+ "is_title integer default 0, "
			+ "travel_name text, travel_time real default 0, travel_distance real default 0"
			+ " )";

	/**
	 * Column names of custom_note_questions, whose rows saveCustomNoteQuestions replaces as a
	 * whole set and readCustomNoteQuestions turns back into question items.
	 */
	public static final String CUSTOM_NOTE_QUESTION_ID = "question_id";
	public static final String CUSTOM_NOTE_QUESTION_TEXT = "question_text";
	public static final String CUSTOM_NOTE_POSSIBLE_ANSWERS = "possible_answers";
	public static final String CUSTOM_NOTE_FIELD_TYPE = "field_type";

	// custom note questions
	private static final String CREATE_TABLE_CUSTOM_NOTE_QUESTIONS = "CREATE TABLE custom_note_questions ("
			+ "id integer primary key autoincrement, "
			+ "question_id long, "
			+ "question_text text, "
			+ "possible_answers text, "
			+ "field_type long "
			+ ")";

	// recent_destinations
	private static final String CREATE_TABLE_RECENT_DESTINATIONS = "CREATE TABLE recent_destinations ("
			+ "id integer primary key autoincrement, "
			+ "name text not null, " + ALIAS + " text, " + "latitude real not null,"
			+ "longtitude real not null, "
			+ "DESTINATION_ID long default 0, " + ""
			+ "curbside_lat real, curbside_lon real, "
			+ "contact_id long default 0"
			+ "  )";

	// route_notes
	private static final String CREATE_TABLE_NOTES = "CREATE TABLE table_notes ("
			+ "id integer primary key autoincrement, "
			+ "server_id long, "
			+ "route_id text, "
			+ "address_id text, "
			+ "title text, "
			+ "content text, "
			+ "activity_type text, "
			+ "upload_id text, "
			+ "uload_extension text, "
			+ "upload_url text, "
			+ "upload_type text, "
			+ "time_friendly text, "
			+ "lat text, "
			+ "lng text, "
			+ "local_time text, "
			+ ""
			+ "image_path text, timestamp integer default 0, is_signature integer default 0, "
			+ "routename text, name text, custom_responses text, complete_action_code text"
			+ ", workflow_guid text, workflow_action_uuid text" + " )";

	// ------- route_notes fields
	public static final String NOTE_SERVER_ID = "server_id";
	/**
	 * Column names of table_notes. NOTE_UPLOAD_EXTENSION keeps the spelling uload_extension, which
	 * every query in this class uses exactly as written in the schema.
	 */
	public static final String NOTE_ROUTE_ID = "route_id";
	public static final String NOTE_ADDRESS_ID = "address_id";
	public static final String NOTE_TITLE = "title";
	public static final String NOTE_CONTENT = "content";
	public static final String NOTE_ACTIVITY_TYPE = "activity_type";
	public static final String NOTE_UPLOAD_ID = "upload_id";
	public static final String NOTE_UPLOAD_EXTENSION = "uload_extension";
	public static final String NOTE_TIME_FRIENDLY = "time_friendly";
	public static final String NOTE_LATITUDE = "lat";
	public static final String NOTE_LONGITUDE = "lng";
	public static final String NOTE_LOCAL_TIME = "local_time";
	public static final String NOTE_UPLOAD_TYPE = "upload_type";
	/**
	 * A note counts as a signature when is_signature is 1 or its upload_type is 'ESIGNATURE_IMG';
	 * the image queries below exclude both cases and the signature queries accept either one.
	 */
	public static final String NOTE_IS_SIGNATURE = "is_signature";
	public static final String NOTE_IMAGE_PATH = "image_path";
	public static final String NOTE_TIMESTAMP = "timestamp";
	public static final String NOTE_CUSTOM_QUESTION_RESPONSES = "custom_responses";
	public static final String NOTE_COMPLETE_ACTION_CODE = "complete_action_code";

	// route_paths
	private static final String CREATE_TABLE_PATHS = "CREATE TABLE paths ("
			+ "id integer primary key autoincrement, "
			+ "routeuid integer default -1,"
			+ "latitude real not null," + "longtitude real not null,"
			+ "DESTINATION_ID long default 0" + ")";


	// controllable settings
	public static final String DEV_LAT = "DEV_LAT";
	/**
	 * Device position columns shared by the stop state queue and the location queue; they are
	 * stored as REAL and read back with getDouble.
	 */
	public static final String DEV_LON = "DEV_LON";
	public static final String DEV_SPEED = "DEV_SPEED";
	public static final String DEV_COURSE = "DEV_COURSE";
	/**
	 * Accuracy and altitude use lowercase column names, unlike the upper-case DEV_ columns next to
	 * them.
	 */
	public static final String DEV_GPS_ACCURACY = "accuracy";
	public static final String DEV_GPS_ALTITUDE = "altitude";

	/**
	 * Stored as 1 or 0 by saveDirections; getRouteById treats only the value 1 as a title row.
	 */
	public static final String DIRECTIONS_IS_TITLE = "is_title";


	

	// indexes for tables
	private static final String CREATE_PATH_INDEX = "CREATE INDEX IF NOT EXISTS idx_path_route_id ON paths(routeuid)";

	/**
	 * Every index statement uses IF NOT EXISTS, so the same text can run in onCreate and again in
	 * the upgrade steps to versions 97, 104 and 106 without failing on an index that is already
	 * there.
	 */
	private static final String CREATE_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_route_id ON routes(id)";
	private static final String CREATE_PATH_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_path_destination_id ON paths(DESTINATION_ID)";

	/**
	 * Lookups by the server destination id (DESTINATION_ID) and the server route id (routeid) are
	 * the most frequent WHERE clauses in this class, and these indexes serve them.
	 */
	private static final String CREATE_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_destination_id ON destinations(DESTINATION_ID)";
	private static final String CREATE_RECENT_DESTINATIONS_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_recent_destinations_id ON recent_destinations(DESTINATION_ID)";
	private static final String CREATE_ROUTE_SERVER_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_server_route_id ON routes(routeid)";
	private static final String CREATE_NOTE_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_note_id ON table_notes(id)";
	private static final String CREATE_NOTES_ROUTE_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_notes_route_id ON table_notes(route_id)";
	private static final String CREATE_DIRECTIONS_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_directions_route ON directions(routeuid)";
	private static final String CREATE_DESTINATION_INDEX = "CREATE INDEX IF NOT EXISTS idx_destinations_route_id ON destinations(routeuid)";

	/**
	 * The longitude column is spelled longtitude in destinations, recent_destinations, paths,
	 * inbound_scan, pickup_barcodes and route_status; every query must use that spelling or
	 * getColumnIndexOrThrow fails.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGTITUDE = "longtitude";

	public static final String MANEUVER = "maneuver";

	/**
	 * These three names appear inside CREATE_TABLE_ROUTES above their declaration; the qualified
	 * DBAdapter. form makes that forward reference legal and, as compile-time constants, their
	 * text is inlined there.
	 */
	public static final String LOCK_LAST = "lock_last";
	public static final String IS_OPTIMIZED = "is_optimized";
	public static final String IS_ROUND_TRIP = "is_round_trip";

	/**
	 * Walking distance sits in its own column; the travel mode from AppGeneralDataUtil decides
	 * whether addToRoutes, updateRoute and updateRouteTimeAndDistance write distance or
	 * distance_walking, while the other keeps its previous value.
	 */
	public static final String DISTANCE_WALKING = "distance_walking";

	public static final String DISTANCE = "distance";
	public static final String DISTANCEKM = "distance_km";
	public static final String DISTANCE_UNIT = "distance_unit";
	/**
	 * Written from a Java boolean through ContentValues, which SQLite keeps as 1 or 0;
	 * getRouteById maps only 1 back to true.
	 */
	public static final String DISABLE_OPTIMIZATION = "disable_optimization";

	// geofences
	private static final String CREATE_TABLE_TEMP_GEOFENCE = "CREATE TABLE temp_geofence ("
			+ "id integer primary key autoincrement, "
			+ "DESTINATION_ID long default 0, "
			+ "visited_ts long default 0, "
			+ "departed_ts long default 0, "
			+ "visited_lat real default 0, "
			+ "departed_lat real default 0, "
			+ "visited_lng real default 0, "
			+ "departed_lng real default 0, "
			+ "event_type text "
			+ ")";

	/**
	 * Index for the per-destination lookups in the geofence queue.
	 */
	private static final String CREATE_TEMP_GEOFENCE_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_geofence_destination_id ON temp_geofence(DESTINATION_ID)";

	/**
	 * Column names of temp_geofence, a queue of visit and departure events that
	 * getGeofenceRequestDataFromCursor turns into request objects with the matching stop's name
	 * attached.
	 */
	public static final String GEOFENCE_VISITED_TIMESTAMP = "visited_ts";
	public static final String GEOFENCE_DEPARTED_TIMESTAMP = "departed_ts";
	public static final String GEOFENCE_VISITED_LAT = "visited_lat";
	public static final String GEOFENCE_VISITED_LNG = "visited_lng";
	public static final String GEOFENCE_DEPARTED_LAT = "departed_lat";
	public static final String GEOFENCE_DEPARTED_LNG = "departed_lng";
	public static final String GEOFENCE_EVENT_TYPE = "event_type";

	// activities

	private static final String CREATE_TABLE_TEMP_ACTIVITY = "CREATE TABLE temp_activity ("
			+ "id integer primary key autoincrement, "
			+ "routeid text, "
			+ "activity_time long, "
			+ "DESTINATION_ID long, "
			+ "activity_id text, "
			+ "activity_type text, "
			+ "activity_message text, "
			+ "member_id long, "
			+ "member_first_name text, " + "member_last_name text " + ")";

	/**
	 * Indexes on the activity queue by route, destination and member.
	 */
	private static final String CREATE_TEMP_ACTIVITY_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_activity_routeid ON temp_activity(routeid)";
	private static final String CREATE_TEMP_ACTIVITY_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_activity_destination_id ON temp_activity(DESTINATION_ID)";
	private static final String CREATE_TEMP_ACTIVITY_MEMBER_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_activity_member_id ON temp_activity(member_id)";

	/**
	 * Column names of temp_activity. saveCustomActivityToTempTable fills routeid, activity_time,
	 * activity_type and activity_message only, so the member and activity_id columns stay NULL for
	 * the rows it writes.
	 */
	public static final String ACTIVITY_MEMBER_ID = "member_id";
	public static final String ACTIVITY_MEMBER_FIRST_NAME = "member_first_name";
	public static final String ACTIVITY_MEMBER_LAST_NAME = "member_last_name";
	public static final String ACTIVITY_TYPE = "activity_type";
	public static final String ACTIVITY_MESSAGE = "activity_message";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String ACTIVITY_TIMESTAMP = "activity_time";

	/**
	 * Schema text for the queue of stop state changes. operation holds one of the OPERATION_TYPE_
	 * codes (0 visited, 1 departed, 2 status) and op_state defaults to 1; for operation 2 the
	 * additional_status column carries the status name and op_state keeps its default.
	 */
	private static final String CREATE_TABLE_TEMP_ADDRESSES = "CREATE TABLE TABLE_TEMP_ADDRESSES ("
			+ "id integer primary key autoincrement, "
			+ "routeid text, "
			+ "DESTINATION_ID long, "
			+ "DEV_LAT real, "
			+ "DEV_LON real, "
			+ "DEV_SPEED real, "
			+ "operation integer default 0, "
			+ "op_state integer default 1, "
            + "timestamp text, "
			+ "routename text, name text, additional_status text"
			+ " )";

	/**
	 * Indexes for looking up queued stop state changes by route and by destination.
	 */
	private static final String CREATE_TABLE_TEMP_ADDRESSES_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_route ON TABLE_TEMP_ADDRESSES(routeid)";
	private static final String CREATE_TABLE_TEMP_ADDRESSES_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_destination_id ON TABLE_TEMP_ADDRESSES(DESTINATION_ID)";

	/**
	 * Extra columns of a queued location fix: bearing accuracy, a speed computed on the device,
	 * and whether the fix was reported as fake.
	 */
	public static final String COURSE_ACCURACY = "course_accuracy";

	public static final String CALCULATED_SPEED = "calculated_speed";

	public static final String IS_FAKE_LOCATION = "is_fake_location";

	/**
	 * Schema text for the location queue. offline_mode and is_fake_location are stored as the text
	 * true or false via String.valueOf, and getTempLocationsByRouteId reads them back by comparing
	 * with true ignoring case. timestamp is text and must not be NULL, so every fix needs one.
	 */
	private static final String CREATE_TABLE_TEMP_LOCATION = "CREATE TABLE TABLE_TEMP_LOCATION ("
			+ "id integer primary key autoincrement, "
			+ "routeid text, "
			+ DEV_LAT
			+ " real, "
			+ DEV_LON
			+ " real, "
			+ DEV_SPEED
			+ " real, "
			+ DEV_COURSE
			+ " real, "
			+ "timestamp text not null, "
			+ "accuracy real, "
			+ "altitude real, "
			+ "offline_mode text, "
			+ IS_FAKE_LOCATION
			+ " text, "
			+ "speed_accuracy real, "
			+ COURSE_ACCURACY
			+ " real, "
			+ CALCULATED_SPEED
			+ " real, "
			+ "route_status text " + ")";

	/**
	 * Index for getTempLocationsByRouteId, which selects queued fixes by routeid.
	 */
	private static final String CREATE_TABLE_TEMP_LOCATION_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_table_temp_location_route ON TABLE_TEMP_LOCATION(routeid)";

	/**
	 * Schema text for queued custom-field edits. timestamp is declared text;
	 * saveTemporaryCustomData stores seconds from TimeUtil there and
	 * getEditCustomDataRequestDataFromCursor reads it back with getLong.
	 */
	private static final String CREATE_TABLE_TEMP_CUSTOM_DATA = "CREATE TABLE temp_custom_data ("
			+ "id integer primary key autoincrement, routeid text, "
			+ "DESTINATION_ID long, custom_fields text, timestamp text not null, "
			+ "routename text, name text " + ")";

	/**
	 * Indexes for the custom-data queue, used by the per-destination count and per-route lookups.
	 */
	private static final String CREATE_TEMP_CUSTOM_DATA_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_custom_data_destination_id ON temp_custom_data(DESTINATION_ID)";
	private static final String CREATE_TEMP_CUSTOM_DATA_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_custom_data_routeid ON temp_custom_data(routeid)";

	/**
	 * Column names for stop progress: last visit and departure times in milliseconds (0 when
	 * cleared), dynamic and projected arrival and departure times, and the 1/0 flags for visited,
	 * departed, shown and invalid sequence.
	 */
	public static final String DESTINATIONS_TIMESTAMP_LAST_VISITED = "timestamp_last_visited";
	public static final String DESTINATIONS_TIMESTAMP_LAST_DEPARTED = "timestamp_last_departed";
	public static final String DESTINATIONS_DYNAMIC_ESTIMATED_ARRIVAL_TIME = "dynamic_eta";
	public static final String DESTINATIONS_IS_INVALID_SEQUENCE = "is_invalid_sequence";
	public static final String DESTINATIONS_DYNAMIC_ESTIMATED_DEPARTURE_TIME = "dynamic_dep_eta";
	public static final String DESTINATIONS_IS_VISITED = "is_visited";
	public static final String DESTINATIONS_IS_DEPARTED = "is_departed";
	public static final String DESTINATIONS_PROJECTED_ARRIVAL_TIME = "pat";
	public static final String DESTINATIONS_PROJECTED_DEPARTURE_TIME = "pdt";
	public static final String DESTINATIONS_ACTUAL_ARRIVAL_TIME = "actual_arrival_time";
	public static final String DESTINATIONS_IS_SHOWN = "is_shown";

	/**
	 * Schema text for the link table between a route's server routeid and its territory ids;
	 * updateRouteAndTerritoriesTable deletes and rewrites all rows of one route at a time.
	 */
	private static final String CREATE_TABLE_ROUTES_AND_TERRITORIES = "CREATE TABLE routes_and_territories ("
			+ "id integer primary key autoincrement, "
			+ "routeid text, "
			+ "territory_id text "
			+ ")";

	/**
	 * Index for reading a route's territory links in getRouteById.
	 */
	private static final String CREATE_ROUTES_AND_TERRITORIES_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_routes_and_territories_routeid ON routes_and_territories(routeid)";

	/**
	 * Schema text for territories. territory_id is the primary key, so the INSERT OR REPLACE in
	 * saveTerritoriesInternal overwrites a territory with the same id, and this column order fixes
	 * the six positions bound there. orders holds a JSON list that the LIKE queries search for an
	 * order uuid.
	 */
	private static final String CREATE_TABLE_TERRITORIES = "CREATE TABLE territories ("
			+ "territory_id text primary key, "
			+ "territory_name text, "
			+ "territory_color text, "
			+ "orders text, " + "details text, " + "is_avoidance_zone integer default 0" + " )";

	// route status
	private static final String CREATE_TABLE_ROUTE_STATUS = "CREATE TABLE route_status ("
			+ "id integer primary key autoincrement, "
			+ "routeid text, "
			+ "routename text, "
			+ "latitude real, "
			+ "longtitude real, "
			+ "timestamp long default 0, "
			+ "route_status text "
			+ ")";

	/**
	 * Index for the per-route status lookups in getPendingRouteStatus and
	 * removeRouteStatusesForRoute.
	 */
	private static final String CREATE_ROUTE_STATUS_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_route_status_routeid ON route_status(routeid)";

	/**
	 * Schema text for queued order additions and edits. operation_type is 1 or 0 as set by
	 * getTempOrderContentValues, last_status 0 is read back as null, and the latitude column is
	 * spelled chached_lat here and in the order caches.
	 */
	private static final String CREATE_TABLE_TEMP_ORDERS = "CREATE TABLE temp_orders ("
			+ "id integer primary key autoincrement, "
			+ "order_id long default 0, "
			+ "order_uuid text, "
			+ "custom_data text, "
			+ "timestamp long default 0, "
			+ "scheduled_date text, "
			+ "operation_type integer default 0, "
			+ "last_status integer default 0, "
			+ "chached_lat real default 0, "
			+ "cached_lng real default 0, "
			+ "address_1 text, "
			+ "service_time text, "
			+ "barcode text"
			+ " )";

	private static final String CREATE_TEMP_ORDERS_ORDER_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_orders_order_id ON temp_orders(order_id)";

	/**
	 * Lock flag of a route, stored as 1 or 0 and read back as true only for 1.
	 */
	public final static String IS_LOCKED = "is_locked";

	/**
	 * Two time windows per stop, each a start and an end stored as long with default 0.
	 */
	public static final String DESTINATIONS_TIME_WINDOW_START1 = "tws1";
	public static final String DESTINATIONS_TIME_WINDOW_END1 = "twe1";
	public static final String DESTINATIONS_TIME_WINDOW_START2 = "tws2";
	public static final String DESTINATIONS_TIME_WINDOW_END2 = "twe2";

	/**
	 * JSON text describing the configuration of a stop's custom fields, stored next to the
	 * custom_fields values themselves.
	 */
	public static final String DESTINATIONS_CUSTOM_FIELDS_CONFIG = "custom_fields_config";

	public static final String DESTINATIONS_ORDER_ID = "order_id";
	public static final String DESTINATIONS_ORDER_UUID = "order_uuid";
	public static final String DESTINATIONS_REFERENCE_NUMBER = "reference_no";
	public static final String DESTINATIONS_FIRST_NAME = "first_name";
	public static final String DESTINATIONS_LAST_NAME = "last_name";
	public static final String DESTINATIONS_EMAIL = "email";
	public static final String DESTINATIONS_PHONE = "phone";
	public static final String DESTINATIONS_CUSTOMER_PO = "customer_po";
	public static final String DESTINATIONS_CUSTOMER_GROUP = "customer_group";
	public static final String DESTINATIONS_STOP_TYPE = "stop_type";
	public static final String DESTINATIONS_INVOICE_NUMBER = "invoice_no";
	public static final String DESTINATIONS_ORDER_NUMBER = "order_no";
	public static final String DESTINATIONS_TIME = "time";
	public static final String DESTINATIONS_PRIORITY = "priority";
	public static final String DESTINATIONS_CUSTOM_FIELDS = "custom_fields";
	public static final String DESTINATIONS_SEQUENCE = "sequence";
	public static final String DESTINATIONS_CUBE = "cube";
	public static final String DESTINATIONS_PIECES = "pieces";
	public static final String DESTINATIONS_WEIGHT = "weight";
	public static final String DESTINATIONS_REVENUE = "revenue";
	public static final String DESTINATIONS_COST = "cost";
	public static final String DESTINATIONS_START_TIME = "start_time";
	public static final String DESTINATIONS_END_TIME = "end_time";
	public static final String DESTINATIONS_TRACKING_NUMBER = "tracking_number";

	/**
	 * Distance and drive time to the next stop; dist_to_next is read back with getFloat.
	 */
	public static final String DESTINATIONS_DRIVE_TIME_TO_NEXT_DESTINATION = "drive_time_to_next";
	public static final String DESTINATIONS_DISTANCE_TO_NEXT_DESTINATION = "dist_to_next";

	/**
	 * additional_status stores an Address.AdditionalStatus by its status name, and sitemap_url a
	 * text URL for the stop.
	 */
	public static final String DESTINATIONS_ADDITIONAL_STATUS = "additional_status";
	public static final String DESTINATIONS_SITEMAP_URL = "sitemap_url";

	/**
	 * 1 once the stop's ETA was shown; setEtaWasShown writes it and isEtaWasShown reads it.
	 */
	public static final String DESTINATIONS_IS_ETA_WAS_SHOWN = "is_eta_shown";

	/**
	 * Curbside point of a stop or recent address, kept apart from its main latitude and
	 * longtitude.
	 */
	public static final String CURBSIDE_LATITUDE = "curbside_lat";
	public static final String CURBSIDE_LONGITUDE = "curbside_lon";
	public static final String DESTINATIONS_CONTACT_ID = "contact_id";

	/**
	 * Bundle data of a stop, refreshed in place by updateBundleInfoForRoute without rewriting the
	 * rest of the stop.
	 */
	public static final String DESTINATION_BUNDLE_SIZE = "bundle_size";
	public static final String DESTINATION_IS_IN_BUNDLE_GROUP = "is_in_bundle_group";

	/**
	 * Column names in pickup_barcodes for the label code type and for the workflow action a scan
	 * belongs to.
	 */
	private static final String ACTION_NAME = "action_name";
	private static final String ACTION_UUID = "action_uuid";
	private static final String LABEL_CODE_FORMAT = "label_code_barcode";

	/**
	 * DESTINATION_ID is the server-side stop id, while id in the same tables is the local row id;
	 * several setters try the local id first and then the server id.
	 */
	public static final String DESTINATION_NAME = "name";
	public static final String DESTINATION_ID = "DESTINATION_ID";

	// orders2 table constants
	private static final String CREATE_TABLE_ORDERS_NEW = "CREATE TABLE orders2 ("
			+ "order_id long primary key, "
			+ "chached_lat real not null,"
			+ "cached_lng real not null, "
			+ "custom_data text, "
			+ "scheduled_date text, "
			+ "address_1 text, "
			+ "barcode text, "
			+ "created_ts long default 0, "
			+ "updated_ts long default 0, "
			+ "order_uuid text "
			+ ")";

	/**
	 * Schema text for the current order cache. order_uuid is UNIQUE, so the INSERT OR REPLACE in
	 * saveOrders replaces an existing order with the same uuid instead of adding a second row, and
	 * the replacing row gets a new id.
	 */
	private static final String CREATE_TABLE_ORDERS_NEW_NO_ID = "CREATE TABLE IF NOT EXISTS orders3 ("
			+ "id integer primary key autoincrement, "
			+ "order_id long default 0, "
			+ "chached_lat real not null,"
			+ "cached_lng real not null, "
			+ "custom_data text, "
			+ "scheduled_date text, "
			+ "address_1 text, "
			+ "barcode text, "
			+ "created_ts long default 0, "
			+ "updated_ts long default 0, "
			+ "order_uuid text UNIQUE "
			+ ")";

	/**
	 * Schema text of the first order table, which the upgrade to version 80 creates and the
	 * upgrade to 84 drops without copying its rows.
	 */
	private final static String CREATE_TABLE_ORDERS_OLD = "CREATE TABLE orders ("
			+ "id integer primary key autoincrement, "
			+ "order_id long default 0, "
			+ "order_uuid text, "
			+ "chached_lat real not null,"
			+ "cached_lng real not null, "
			+ "custom_data text, "
			+ "scheduled_date text, "
			+ "address_1 text, "
			+ "barcode text, "
			+ "created_ts long default 0"
			+ " )";

	/**
	 * Schema text for queued inbound scans. saveInboundScanItem stores barcodes in upper case, and
	 * removeInboundScanItems deletes by that value, removing every row with the same barcode at
	 * once.
	 */
	private static final String CREATE_TABLE_INBOUND_SCAN = "CREATE TABLE inbound_scan ("
			+ "id integer primary key autoincrement, "
			+ "barcode text, "
			+ "latitude real default 0, "
			+ "longtitude real default 0, "
			+ "timestamp long default 0 " + ")";
	/**
	 * Indexes for pickup barcode lookups by stop, by barcode value and by route.
	 */
	private static final String CREATE_PICKUP_BARCODES_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_destination_id ON pickup_barcodes(destination_id)";
	private static final String CREATE_PICKUP_BARCODES_VALUE_INDEX = "CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_value ON pickup_barcodes(barcode_value)";

	private static final String CREATE_PICKUP_BARCODES_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_route ON pickup_barcodes(route_id)";

	/**
	 * Schema text for scanned pickup barcodes. Values are stored upper-cased, is_server_loaded
	 * stays 0 until updateBarcodeItems sets 1, and the UTC time column is spelled timestap_utc.
	 */
	private static final String CREATE_TABLE_PICKUP_BARCODES = "CREATE TABLE pickup_barcodes ("
			+ "id integer primary key autoincrement, "
			+ "barcode_value text, "
			+ "route_id text, "
			+ "destination_id long default 0, "
			+ "order_id long default 0, "
			+ "order_uuid text, "
			+ "scan_type text, "
			+ "latitude real default 0, "
			+ "longtitude real default 0, "
			+ "timestamp long default 0, "
			+ "timestap_utc long default 0, "
			+ "scanned_at_formatted text, "
			+ "is_server_loaded integer default 0, "
			+ LABEL_CODE_FORMAT
			+ " text, "
			+ "workflow_id text, "
			+ ACTION_NAME
			+ " text, " + ACTION_UUID + " text " + " )";

	private static final String IS_LOADED = "is_server_loaded";

	/**
	 * Index for the barcode LIKE searches on orders3.
	 */
	private static final String CREATE_ORDER_BARCODE_INDEX = "CREATE INDEX IF NOT EXISTS idx_order_barcode ON orders3(barcode)";

	public static final String AVOID = "avoid";
	public static final String AVOID_UTURNS = "avoid_uturns";

	/**
	 * Schema version. DBHelper passes the literal 112 to SQLiteOpenHelper, so both values change
	 * together, and raising it runs each onUpgrade step whose range covers the new step.
	 */
	public static final int DATABASE_VERSION = 112;

	private static final String CREATE_INBOUND_SCAN_BARCODE_INDEX = "CREATE INDEX IF NOT EXISTS idx_inbound_scan_barcode ON inbound_scan(barcode)";

	private static final String BARCODE_VALUE = "barcode_value";
	private static final String BARCODE_SCAN_TYPE = "scan_type";



    /**
     * Log tag taken from the class name.
     */
    public final String TAG = DBAdapter.class.getSimpleName();

    /**
     * Table names. orders3 is the order cache the order methods use; orders and orders2 exist only
     * while upgrading older databases.
     */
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
    /**
     * Order column names with their 1-based bind positions in the orders3 INSERT of saveOrders,
     * one more than the 0-based cursor index: address_1 is the seventh column after id, order_id,
     * the two coordinates, custom_data and scheduled_date, so it is bound at 7.
     */
    private static final String ORDER_ADDRESS_1 = "address_1";
    private static final int ORDER_ADDRESS_1_INDEX = 7;
    private static final String ORDER_CACHED_LAT = "chached_lat";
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
     * operation_type codes for temp_orders. getTempOrderContentValues stores 0 when its flag is
     * true and 1 otherwise, so savePendingOrderRequest(order, true) queues an edit (0).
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
     * Codes in the operation column of TABLE_TEMP_ADDRESSES; addAddressToTemp and
     * getMarkDestinationRequestDataFromCursor switch on the same literal values 0, 1 and 2.
     */
    public static final int OPERATION_TYPE_MARK_AS_VISITED = 0;
    public static final int OPERATION_TYPE_MARK_AS_DEPARTED = 1;
    public static final int OPERATION_TYPE_SET_STATUS = 2;

    /*
     * Temp Activity
     */
    public static final String TABLE_TEMP_ACTIVITY = "temp_activity";
    /**
     * routeuid in destinations, directions and paths holds the local routes.id, whereas routeid in
     * the other tables holds the server route id as text.
     */
    public static final String ROUTE = "routeuid";
    public static final String ROUTEID = "routeid";
    public static final String ROUTENAME = "routename";
    public static final String ROUTETRAVELTIME = "routetraveltime";
    public static final String ROUTETRAVELTIME_WALKING = "routetraveltime_walking";
    public static final String OFFLINE_MODE = "offline_mode";
    public static final String TIMESTAMP = "timestamp";
    /**
     * The UTC scan time column is spelled timestap_utc in the schema, and the queries use that
     * spelling.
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
     * Territory column names with 1-based bind positions in the INSERT of saveTerritoriesInternal,
     * which follows the table's column order; is_avoidance_zone is position 6.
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

    /**
     * Queue of stop state changes; op_state and operation are its per-row state flag and operation
     * code.
     */
    public static final String TABLE_TEMP_ADDRESSES = "TABLE_TEMP_ADDRESSES";
    private static final String TEMP_ADDRESS_OPERATION_STATE = "op_state";
    private static final String TEMP_ADDRESS_OPERATION_TYPE = "operation";

    /**
     * Single shared adapter, created lazily by getInstance.
     */
    private static DBAdapter instance;
    /**
     * Helper that opens, creates and upgrades the database; built once in the constructor.
     */
    private final DBHelper dbHelper;
    /**
     * Shared handle that openWrite sets and nearly every query uses. close() leaves it untouched,
     * so once set it stays open; methods that call neither openRead nor openWrite depend on an
     * earlier call having set it.
     */
    private SQLiteDatabase db;
    /**
     * Callbacks run by notifyRouteDataChangeListeners. The copy-on-write set lets a listener be
     * added while another thread iterates, and adding the same Runnable twice keeps one entry.
     */
    private final Set<Runnable> routeDataListeners = new CopyOnWriteArraySet();
    /**
     * Per-route counter of path rewrites, keyed by local route id; an absent key reads as 0. It is
     * a plain HashMap guarded by the synchronized getRoutePathVersion and
     * incrementRoutePathVersion.
     */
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
     * Counts queued custom-field edits for one server destination id by fetching the matching rows
     * and taking the cursor's row count; a null cursor counts as 0.
     */
    private int getNumberOfPendingCustomData(String destinationId) {
        openRead();
        Cursor c = this.db.query(TABLE_TEMP_CUSTOM_DATA, null, "DESTINATION_ID = ?", new String[]{destinationId}, null, null, null);
        int count = c != null ? c.getCount() : 0;
        if (c != null) {
            c.close();
        }
        close();
        return count;
    }

    /**
     * Counts notes of one stop that are not yet uploaded; server_id -1 marks such notes until
     * changeNoteServerIdAndUploadUrl stores the real server id.
     */
    private int getNumberOfPendingNotes(String destinationId) {
        openRead();
        Cursor cursor = this.db.query(TABLE_NOTES, null, "server_id=-1 AND address_id=?", new String[]{String.valueOf(destinationId)}, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        close();
        return count;
    }

    /**
     * Marks one route current by its local id and announces it. Only this row is set to 1 and
     * other rows keep their flag, so callers such as saveCurrentRoute clear every route first.
     */
    public void enableCurrentRoute(long routeUid) {
        openWrite();
        String where = "(id = " + routeUid + ")";
        ContentValues cv = new ContentValues();
        cv.put("is_current", Integer.valueOf(1));
        this.db.update(TABLE_ROUTES, cv, where, null);
        close();
        // The route is reloaded in full only to get its server routeid for the broadcast; a
        // missing row or a route without a server id sends nothing.
        Route route = getRouteById(routeUid);
        if (!(route == null || route.getRouteId() == null)) {
            LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", route.getRouteId()));
        }
    }

    /**
     * Builds an Address from the row the given cursor points at. addressId is ignored when a
     * cursor is passed, and routeId only drives the per-stop note count.
     */
    public Address getAddressByID(String routeId, Long addressId, Cursor c) {
        return getAddressByID(routeId, addressId, c, null, null);
    }

    /**
     * Looks up a stop by its server id alone; with no route id the note count stays unset.
     */
    public Address getAddressById(Long addressId) {
        return getAddressByID(null, addressId, null);
    }

    /**
     * All notes still waiting for upload across every route. On an empty result moveToFirst fails
     * and isAfterLast is true, so the loop body never runs and an empty list comes back.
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
     * Makes the route current. A table id of -1 means the route has no row yet, so it is inserted
     * as current and the new row id is written back onto the object; otherwise the existing row is
     * flagged. All routes are cleared first, so only this one is current afterwards.
     */
    public synchronized void saveCurrentRoute(Route current_route) {
        long start = System.currentTimeMillis();
        long current_route_id = current_route.getTableId();
        disableCurrentRouteForAllRoutes();
        if (current_route_id == -1) {
            current_route.setTableId(addToRoutes(current_route, false, true));
            if (current_route.getRouteId() != null) {
                LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", current_route.getRouteId()));
            }
        } else {
            enableCurrentRoute(current_route_id);
        }
        long end = System.currentTimeMillis();
    }

    /**
     * Inserts a scan with an explicit is_server_loaded value. The barcode is upper-cased so
     * doesBarcodeExist, updatePickupBarcode and updateBarcodeItems, which upper-case their input
     * too, find the row again.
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
     * Maps one destinations row to an Address. With a null cursor it queries by server
     * DESTINATION_ID, reads the first match and closes its cursor, or returns null when nothing
     * matches; with a caller's cursor it reads the current row and leaves the cursor open. The
     * note count comes from the given map when there is one, from a COUNT query when only routeId
     * is set, and stays unset otherwise.
     */
    private Address getAddressByID(
            String routeId,
            Long addressId,
            Cursor cursor,
            Map<Long, Integer> destinationIdByNotesCount,
            DestinationColumns columns) {
        // Ends up holding the invalid-sequence flag: true only when is_invalid_sequence is exactly
        // 1.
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
        // Column indexes are resolved once per call unless the caller passes them, as getRouteById
        // does so they are not resolved again for every stop row.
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
        // A stop absent from the map has no notes, so its count is 0: a map {42: 3} gives 3 for
        // stop 42 and 0 for stop 57.
        if (destinationIdByNotesCount != null) {
            Integer count = destinationIdByNotesCount.get(address.getAddressID());
            if (count == null) {
                count = 0;
            }
            address.setNumberOfNotes(count.intValue());
        } else if (routeId != null) {
            address.setNumberOfNotes(getNumberOfNotes(routeId, address.getAddressID()));
        }
        // Every Address read back from the database is marked synchronized.
        address.setSynchronized(true);
        address.setBundleSize(cursor.getInt(columns.bundleSize));
        address.setAdditionalStatus(cursor.getString(columns.additionalStatus));
        address.setInBundleGroup(cursor.getInt(columns.isInBundleGroup) == 1);
        if (cursor.getInt(columns.isInvalidSequence) == 1) {
            isAdressNull = true;
        }
        address.setInvalidSequence(isAdressNull);
        if (ownsCursor) {
            cursor.close();
        }
        return address;
    }

    /**
     * Looks up a stop by server id and also counts its notes within the given route.
     */
    public Address getAddressById(String routeId, Long addressId) {
        return getAddressByID(routeId, addressId, null);
    }

    /**
     * Counts every queued custom-field edit with COUNT(*), returning 0 when the cursor is null or
     * empty.
     */
    public int getNumberOfPendingCustomData() {
        openRead();
        Cursor cursor = this.db.rawQuery("SELECT COUNT(*) FROM temp_custom_data", null);
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        close();
        return count;
    }

    /**
     * Counts notes not yet uploaded across all routes, selecting only server_id to keep the rows
     * small.
     */
    public int getNumberOfPendingNotes() {
        openRead();
        Cursor cursor = this.db.query(TABLE_NOTES, new String[]{"server_id"}, "server_id=-1", null, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        close();
        return count;
    }

    /**
     * Pending notes of one stop. The nested try mirrors try-with-resources: the cursor is closed
     * on both paths, and any failure is logged with the address id while the notes read so far are
     * still returned.
     */
    public List<Note> getTempNotes(long addressId) {
        List<Note> notes = new ArrayList();
        openRead();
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
     * Marks routes with this server routeid as current and broadcasts that id even when no row
     * matched; other rows keep their flag.
     */
    public void enableCurrentRoute(String routeUid) {
        openWrite();
        String where = "(routeid = ?)";
        ContentValues cv = new ContentValues();
        cv.put("is_current", Integer.valueOf(1));
        this.db.update(TABLE_ROUTES, cv, where, new String[]{String.valueOf(routeUid)});
        close();
        LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", routeUid));
    }

    /**
     * Replaces all local data with this route. clearData first empties the route, note, territory
     * and order tables and every upload queue except the location queue, then the route is
     * inserted as the only current route and announced.
     */
    public synchronized void saveCurrentRoute(Route current_route, Boolean isFullyDownloaded) {
        clearData();
        long start = System.currentTimeMillis();
        disableCurrentRouteForAllRoutes();
        addToRoutes(current_route, false, true);
        if (current_route.getRouteId() != null) {
            LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_CHANGED").putExtra("EXTRA_ROUTE_ID", current_route.getRouteId()));
        }
        long end = System.currentTimeMillis();
    }

    /**
     * Inserts a scan and leaves is_server_loaded at its default 0, so the row counts as pending
     * for getAllPendingPickupBarcodes and the upload queries.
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
     * Only getInstance constructs the adapter. Building the helper does not open the file; that
     * waits for the first getWritableDatabase call in openWrite, which also runs onCreate or
     * onUpgrade.
     */
    private DBAdapter(Context context) {
        this.dbHelper = new DBHelper(context);
    }




    /**
     * Runs one schema statement and ignores SQLException. Upgrade steps use it for ALTER TABLE ADD
     * COLUMN where the column may already exist, which SQLite rejects as a duplicate column.
     */
    private void executeAlterTableWithExceptionHandling(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
        }
    }


    /**
     * Inserts a route row, its stops and its territory links in one transaction and returns the
     * new local row id, which SQLiteDatabase.insert reports as -1 on failure. The inner
     * synchronized block re-enters the same monitor, which Java allows.
     */
    private long addToRoutes(Route route, boolean isFav, boolean makeCurrent) {
        synchronized (this) {
            synchronized (this) {
                route.getRouteName();
                route.getRouteId();

                int travelModeValue = AppGeneralDataUtil.getTravelModeValue();

                openWrite();

                db.beginTransaction();

                ContentValues values = new ContentValues();

                values.put("routeid", route.getRouteId());
                values.put("routename", route.getRouteName());
                // Travel mode 0 stores the route distance as driving distance; any other mode
                // stores it in distance_walking, leaving the other column at its default -1 on a
                // new row.
                if (travelModeValue == 0) {
                    values.put("distance", route.getDistance());
                } else {
                    values.put("distance_walking", route.getDistance());
                }

                values.put("is_favorite", (isFav ? 1 : 0));

                // With makeCurrent false the row still becomes current when DataProvider reports
                // no current route, so a route saved while nothing is current becomes the current
                // one.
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

                // The new row id becomes the routeuid of every stop inserted next.
                long rowId = db.insert("routes", null, values);

                List<Address> destinations = route.getAddresses();
                insertDestinations(db, destinations, rowId, route.isRoundTrip(), route.isOptimized());

                // Territory links use this.db, the same handle that holds the transaction, so they
                // are committed together with the route row.
                updateRouteAndTerritoriesTable(route.getRouteId(), route.getAvoidanceZones());

                // Nothing is committed before this point; setTransactionSuccessful and
                // endTransaction then commit the route, its stops and its links together.
                db.setTransactionSuccessful();
                db.endTransaction();
                close();

                return rowId;
            }
        }
    }

    /**
     * Reads latitude and longtitude from the first row of a one-row query, returning null when the
     * cursor is empty.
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
     * Deletes all direction rows of one local route inside a transaction, printing the old row
     * count to standard output first; the delete is skipped when there are none.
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
     * Has an empty body, so the shared database stays open after every call that ends with
     * close().
     */
    private void close() {
    }

    /**
     * Cursor helpers that resolve a column by name and box its value; getColumnIndexOrThrow throws
     * IllegalArgumentException when the column is not in the result.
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
     * Maps a temp_orders row to an order request. custom_data is kept both as the raw string and
     * as a Gson JsonElement, and updateCustomDataMap then derives the map from them. An empty
     * order_uuid becomes null, and last_status 0 becomes null as well.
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
        JsonElement customDataObject = gson.fromJson(customData, JsonElement.class);
        AddressGeo addressGeo = new AddressGeo(latitude, longitude);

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
        item.setLastStatus(lastStatus.intValue() == 0 ? null : lastStatus);
        item.setLatitude(latitude);
        item.setLongitude(longitude);
        item.setAddressGeo(addressGeo);
        item.setAddressFirst(addressFirst);
        item.setServiceTime(serviceTime);
        item.setBarcode(barcode);

        // Queued rows may lack the address line; it is then taken from the orders3 row with the
        // same uuid, using the handle the caller already opened. With no matching order the line
        // stays empty.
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
     * Maps a full table_notes row, so the query must select every column. complete_action_code is
     * turned back into an AdditionalStatus by name, matching how addNote stores it.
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
     * Maps a temp_custom_data row to the edit request, carrying the local id so
     * removeTemporaryCustomDataById can drop the row after upload.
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

    /**
     * Maps a temp_activity row; the id is read with getInt and widened to long.
     */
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
     * Maps a temp_geofence row and attaches the stop's name. getAddressById runs its own query on
     * the shared handle while the caller's cursor is still open, and the name stays unset when the
     * stop is no longer stored.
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

    /**
     * Maps an inbound_scan row; the constructor takes latitude and longitude before the timestamp,
     * unlike the column order.
     */
    private InboundScanItem getInboundScanItemFromCursor(Cursor cursor) {
        String barcode = getStringColumnValue(cursor, "barcode");
        Long timestamp = getLongColumnValue(cursor, "timestamp");
        Double deviceLatitude = getDoubleColumnValue(cursor, "latitude");
        Double deviceLongitude = getDoubleColumnValue(cursor, "longtitude");

        return new InboundScanItem(barcode, deviceLatitude, deviceLongitude, timestamp);
    }

    /**
     * Maps a queued stop state change. op_state is copied as visited for operation 0 and as
     * departed for operation 1; for operation 2 the status name is copied instead and op_state is
     * not used. Other codes fill neither.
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
     * Reads the barcode from an order's custom data under the key Barcode, then barcode, then
     * BARCODE, returning an empty string when none of them holds a non-empty value.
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
     * Lazily creates the shared adapter. The method is synchronized so two threads cannot build
     * two instances; the context of the first call is kept and later contexts are ignored.
     */
    public static synchronized DBAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new DBAdapter(context);
        }

        return instance;
    }

    /**
     * Returns the location manager's last fix, logging its coordinates and speed, or null when
     * there is none. createInstance runs first so getInstance has an instance to hand back.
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
     * Counts queued departures (operation 1) for one server destination id.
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
     * Counts queued visits (operation 0) for one server destination id.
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
     * Counts notes of one stop in one route. route_id is compared with LIKE, which matches equal
     * text ignoring ASCII case but treats % and _ inside the id as wildcards; destId is written
     * into the SQL as a number.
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
     * Counts notes per stop for a whole route in one grouped query, so getRouteById needs no COUNT
     * query per stop. Three notes on address 42 and one on 57 give {42: 3, 57: 1}; a null route id
     * gives an empty map.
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
        // The table name is concatenated into the SQL, so callers pass one of this class's table
        // constants.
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
     * Returns the largest value of the column in orders3, or the oldest allowed order creation
     * time from AccountUtils when that maximum reads as 0.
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
        return value == 0 ? AccountUtils.getOldestPossibleOrderCreationTimestamp() : value;
    }

    /**
     * Counts all rows of a table by name, the same way getNumberOfPendingItems does.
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





    /**
     * Maps a pickup_barcodes row. The constructor's argument order differs from the column order,
     * so the arguments have to stay in the order written here.
     */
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
     * Reads the optimization problem id of one route row, or null when the row is missing or the
     * column is NULL.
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

    /**
     * Maps a queued route status row, keeping the local id so removeRouteStatusByID can delete it
     * later.
     */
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
     * Lists every stored server route id. It does not open the database: when the shared handle is
     * null or closed it logs an error and returns an empty list, and a query error is logged while
     * the ids read so far are returned.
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
     * Runs a caller-built order query and turns its first row into package info; no row or an
     * order without uuid gives null. Unless skipTerritories is set, territories are first looked
     * up by the uuid inside their orders JSON; when searchByLocationOnly skips that lookup or it
     * finds nothing, the order's coordinates are tested against the territory shapes instead.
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
                    info.setTerritories(territories.isEmpty()
                            ? getTerritoriesByLatLng(latitude.doubleValue(), longitude.doubleValue())
                            : territories);
                }
                return info;
            }
        }
        return null;
    }

    /**
     * Reads a text column by name; a NULL value comes back as null.
     */
    private String getStringColumnValue(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Collects the queued states of one operation in insertion order. A later row for the same
     * destination replaces the earlier entry, so rows 1 then 0 for stop 42 leave false. The status
     * returned is that of the last row read, or EMPTY when there are none.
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
     * Returns the destination and status of the last queued row of one operation, or 0 and EMPTY
     * when the queue holds none.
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
     * Builds the temp_orders values for insert or update. order_uuid and barcode are left out when
     * null, so an update keeps their stored values, and custom data is serialized from the
     * request's map. operation_type is 0 when isZeroOperationType is true and 1 otherwise.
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

    /**
     * Maps a territory row; the orders column is not read here, and details is parsed from JSON
     * into TerritoryDetails.
     */
    private Territory getTerritoryFromCursor(Cursor cursor) {
        Territory territory = new Territory();
        territory.setTerritoryId(getStringColumnValue(cursor, "territory_id"));
        territory.setName(getStringColumnValue(cursor, "territory_name"));
        territory.setColor(getStringColumnValue(cursor, "territory_color"));
        String details = getStringColumnValue(cursor, "details");
        territory.setTerritoryDetails(new GsonBuilder().create().fromJson(details, TerritoryDetails.class));
        return territory;
    }

    /**
     * Keeps the stored optimization problem id when there is one and takes the incoming id
     * otherwise: existing A with incoming B gives A, existing null with incoming B gives B.
     */
    static String resolveRouteProblemIdForUpdate(String existingOptimizationProblemId, String incomingOptimizationProblemId) {
        return existingOptimizationProblemId != null ? existingOptimizationProblemId : incomingOptimizationProblemId;
    }

    /**
     * Writes territories with INSERT OR REPLACE keyed by territory_id inside one transaction.
     * deletePrevious removes nothing: it is written into the sixth column, is_avoidance_zone, as 1
     * or 0. Any exception, such as bindString receiving a null field, makes it return false, and
     * since setTransactionSuccessful is not reached the whole batch rolls back. A null list
     * returns false without touching the table.
     */
    private synchronized boolean saveTerritoriesInternal(List<Territory> territories, boolean deletePrevious) {
        if (territories != null) {
            openWrite();
            try {
                SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO territories VALUES (?,?,?,?,?,?);");
                db.beginTransaction();
                Gson gson = new GsonBuilder().create();
                for (Territory territory : territories) {
                    statement.bindString(1, territory.getTerritoryId());
                    statement.bindString(2, territory.getName());
                    statement.bindString(3, territory.getColor());
                    statement.bindString(4, gson.toJson(territory.getOrders()));
                    statement.bindString(5, gson.toJson(territory.getTerritoryDetails()));
                    statement.bindLong(6, deletePrevious ? 1L : 0L);
                    territory.getTerritoryId();
                    territory.getName();
                    statement.execute();
                }
                db.setTransactionSuccessful();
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
     * Replaces a route's territory links: all rows with this routeid are deleted and one row per
     * id inserted, so an empty list leaves none. A null or blank route id, or a null list, changes
     * nothing. It uses the handle the caller opened, inside the caller's transaction.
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
     * Raises the route's path version by one, starting from 0 for an unseen route, so readers of
     * getRoutePathVersion can tell the path was rewritten.
     */
    private synchronized void incrementRoutePathVersion(long routeId) {
        long previousVersion = getRoutePathVersion(routeId);
        routePathVersions.put(routeId, previousVersion + 1);
    }

    /**
     * Inserts one destinations row per address for a local route id. For an optimized round trip
     * whose first and last addresses share a server id, the last one is skipped so the return to
     * the start is not stored twice; five such addresses give four rows.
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
            values.put("additional_status", address.getAdditionalStatus().getStatusName());
            values.put("tracking_number", address.getTrackingNumber());
            values.put("sitemap_url", address.getSitemapUrl());

            database.insert("destinations", null, values);
        }
    }

    /**
     * Runs each listener synchronously on the calling thread before returning.
     */
    private void notifyRouteDataChangeListeners() {
        for (Runnable listener : routeDataListeners) {
            listener.run();
        }
    }

    // Reads go through the writable database as well
    private synchronized void openRead() {
        // openWrite is called without holding a transaction, so a read here simply reuses the
        // shared connection.
        openWrite();
    }

    /**
     * Gets the helper's writable database into the shared field. The helper returns the same open
     * instance on later calls, and the first call creates or upgrades the schema.
     */
    private void openWrite() {
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Queues a stop state change for upload; addresses with a server id of 0 or less are skipped.
     * The device position comes from the last fix, or latitude, longitude and speed 0 from an
     * empty Location when there is none. DataProvider must have a current route, whose route id
     * and name are stored with the row.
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

        // Operations 0 and 1 store op_state; operation 2 leaves it at the column default 1 and
        // stores the status name instead. A negative operation stores the inverse flag, so undoing
        // a visit on a stop whose isVisited is still true stores 0.
        switch (operation) {
            case 0:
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
     * Appends stops to an existing route row without deleting the old ones. Nothing happens when
     * the shared handle has never been opened or the route has a negative table id.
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
     * Queues a location fix. With no current route the routeid stays NULL, and
     * getTempLocationsByRouteId(null) finds such rows through IS NULL.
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
     * Adds addresses to the recent list in one transaction, skipping nulls and any name already
     * stored, including names inserted earlier in this same call. Then only the 300 newest rows by
     * id are kept. Any error is logged and the transaction rolls back, so none of the batch is
     * kept.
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


    /**
     * Inserts a note and returns its row id, or -1 when the insert fails. server_id comes from the
     * note, where -1 marks a note not yet uploaded. The listeners are run before the insert below.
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
     * Stores a list of notes. With clearOld, notes already on the server (server_id other than -1)
     * are deleted first while pending local notes stay. A null or empty list does nothing, not
     * even the clearing.
     */
    public void addNoteList(ArrayList<Note> notes, boolean clearOld) {
        if (notes != null && notes.size() > 0) {
            if (clearOld) {
                openWrite();
                db.delete("table_notes", "server_id!=-1",
                        null);
                close();
            }
            for (int i = 0; i < notes.size(); i++) {
                addNote(notes.get(i));
            }
        }
    }

    /**
     * Updates the route row when its server routeid is already stored and returns that id;
     * otherwise inserts it as a favorite that is current only if the route says so or no route is
     * current.
     */
    public long addOrUpdateRoute(Route route) {
        long routeTblId = getTableRouteIdIfExist(route.getRouteId());
        if (routeTblId >= 0) {
            updateRoute(route, routeTblId);
            return routeTblId;
        } else {
            return addToRoutes(route, true, route.isCurrent());
        }
    }

    /**
     * Rewrites a route's map path from the per-stop coordinate lists, only when the route says its
     * path came from the server. Each stop with a path adds its coordinates and then the next
     * stop, and the first stop also adds itself before its coordinates. Three stops A, B, C with
     * two coordinates each and no round trip give A, 2, B, 2, C: seven rows. A round trip also
     * walks the last stop's path and ends with the first stop again. It returns false when a stop
     * that needs a path has none, yet the rows written are still committed.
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
                // Reached only without an exception; after a failure endTransaction below rolls
                // back every inserted row. The earlier deletePathWithId ran outside the
                // transaction and stays done.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inTransaction) {
                    db.endTransaction();
                }
                close();
            }

            // The version bump and the listeners run whenever the old path was deleted, even if
            // the new rows were rolled back.
            if (openedDB) {
                incrementRoutePathVersion(route.getTableId());
                notifyRouteDataChangeListeners();
            }
        }
        return result;
    }

    /**
     * Registers a callback run after note, stop, path and some route changes; the same Runnable is
     * stored once.
     */
    public void addRouteDataChangeListener(Runnable runnable) {
        routeDataListeners.add(runnable);
    }

    /**
     * Queues a route status change and returns its row id, or -1 on failure.
     */
    public long addRouteStatusRequestData(UpdateRouteStatusRequestData data) {
        ContentValues values = new ContentValues();
        values.put("timestamp", data.getEventTimestamp());
        values.put("routeid", data.getRouteId());
        values.put("routename", data.getRouteName());
        values.put("latitude", data.getLatitude());
        values.put("longtitude", data.getLongitude());
        values.put("route_status", data.getStatus());

        openWrite();
        long result = db.insert("route_status", null, values);
        close();
        return result;
    }

    /**
     * Adds one address to the recent list unless a row with the same name exists, then trims to
     * the newest 300 rows. Errors are not caught here; the finally block ends the transaction,
     * which then rolls back.
     */
    public void addToRecents(Address address) {
        openWrite();
        db.beginTransaction();
        try {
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
                db.execSQL("DELETE FROM recent_destinations WHERE id NOT IN (SELECT id FROM recent_destinations ORDER BY id DESC LIMIT 300)");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * Stores the server id of an uploaded note, which takes it out of every server_id=-1 query. A
     * null URL or file name leaves the stored value as it was.
     */
    public void changeNoteServerIdAndUploadUrl(long localId, long serverId,
                                               String newServerUrl, String fileFullName) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("server_id", serverId);
        if (newServerUrl != null) {
            values.put("upload_url", newServerUrl);
        }
        if (fileFullName != null) {
            values.put("uload_extension", fileFullName);
        }
        db.update("table_notes", values, "id=" + localId, null);
        close();
    }

    /**
     * Deletes every pickup barcode, uploaded or not.
     */
    public void clearBarcodeTable() {
        openWrite();
        db.execSQL("delete from pickup_barcodes");
        close();
    }

    /**
     * Empties sixteen tables in one transaction: routes, stops, directions, paths, notes,
     * territories and their links, the order cache, and every upload queue except
     * TABLE_TEMP_LOCATION. recent_destinations and custom_note_questions are kept as well.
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
     * Removes a route's stops, path and directions by local id; the routes row itself stays.
     */
    public void clearRouteInfo(long routeTableId) {
        deleteAddressesByRoute(routeTableId);
        deletePathWithId(routeTableId);
        deleteDirections(routeTableId);
    }

    /**
     * Deletes all stops of one local route.
     */
    public void deleteAddressesByRoute(long routeTableId) {
        openWrite();
        db.delete("destinations", "routeuid=" + routeTableId, null);
        close();
    }

    /**
     * Empties the order cache orders3.
     */
    public void deleteAllOrders() {
        openWrite();
        db.delete("orders3", null, null);
    }

    /**
     * Keeps the 500 newest recent addresses by id and deletes the rest; the subquery lists the ids
     * to keep.
     */
    public void deleteLeastRecentDestinations() {
        openWrite();
        db.delete("recent_destinations",
                "id NOT IN (" + "SELECT id FROM recent_destinations ORDER BY id DESC LIMIT 500"
                        + ")", null);
        close();
    }

    /**
     * Deletes queued location fixes whose timestamp text is at or before the moment one month ago,
     * formatted with the pattern below. The comparison is between strings, so it follows the text
     * order of that pattern.
     */
    public void deleteLeastRecentTempLocations() {
        openWrite();
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, -1);
        db.delete(
                "TABLE_TEMP_LOCATION"
                , "timestamp <= ?", new String[]{Formatters
                        .getCurrentDateFormat(ca.getTimeInMillis(),
                                "yyyy-MM-dd'T'hh:mm:ss.SSS-a")});
        close();
    }

    /**
     * Deletes one note by local row id.
     */
    public void deleteNote(long id) {
        openWrite();
        db.delete("table_notes", "id = ?", new String[]{String.valueOf(id)});
        close();
    }

    /**
     * Deletes every note with this server id.
     */
    public void deleteNoteByServerId(long serverId) {
        openWrite();
        db.delete("table_notes", "server_id=" + serverId,
                null);
        close();
    }

    /**
     * Deletes each note of one stop whose content contains prefix anywhere, not only at the start;
     * empty and - contents are excluded by the query. Prefix Code: matches the content Scan Code:
     * 12. Deletions go through deleteNote while this cursor is still open.
     */
    public void deleteNoteWithPrefix(String routeId, long addressId, String prefix) {
        openRead();
        Cursor cursor = db.query("table_notes", null, "route_id=? AND " +
                        "address_id=" + addressId + " AND content NOT NULL AND " +
                        "content!='' AND content!='-'", new String[]{String.valueOf(routeId)}, null, null,
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            cursor.getString(cursor.getColumnIndexOrThrow("content"));
            if (cursor.getString(cursor.getColumnIndexOrThrow("content")).contains(prefix)) {
                deleteNote(cursor.getLong(cursor
                        .getColumnIndexOrThrow("id")));
            }
            cursor.moveToNext();
        }
        cursor.close();
        close();
    }

    /**
     * Deletes cached orders whose creation and update times are both before the oldest allowed
     * order time from AccountUtils, and returns how many rows were removed.
     */
    public int deleteOldOrders() {
        openWrite();
        long MAX_TIME_OFFSET = AccountUtils.getOldestPossibleOrderCreationTimestamp();
        int result = db.delete("orders3",
                "created_ts < " + MAX_TIME_OFFSET + " AND " +
                        "updated_ts < " + MAX_TIME_OFFSET, null);
        return result;
    }

    /**
     * Deletes cached orders by uuid; with order_uuid UNIQUE each id removes at most one row. A
     * null or empty array does nothing.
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

    /**
     * Deletes all path points of one local route.
     */
    public void deletePathWithId(long tableRouteId) {
        openWrite();
        db.delete("paths", "routeuid=" + tableRouteId, null);
        close();
    }

    /**
     * Deletes one recent address by local row id.
     */
    public void deleteRecentDestinationWithId(long id) {
        openWrite();
        db.delete("recent_destinations", "id=" + id, null);
        close();
    }

    /**
     * Deletes only the routes row; its stops, path and directions stay until clearRouteInfo
     * removes them.
     */
    public void deleteRoute(long tableRowId) {
        openWrite();
        db.beginTransaction();
        db.delete("routes", "id = " + tableRowId, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets is_current to 0 on every route, so the next enable call leaves a single current route.
     */
    public void disableCurrentRouteForAllRoutes() {
        openWrite();
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_current", 0);
        db.update("routes", contentValues, null, null);
        close();
    }

    /**
     * Tells whether a scan with the same upper-cased value, route, stop and scan type is stored,
     * using SELECT 1 with LIMIT 1. Any error is logged and reported as false.
     */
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

    /**
     * Copies the database file byte for byte to R4MDBBackup.db in the app's external files
     * directory. With write-ahead logging on, recent commits may still sit in the separate -wal
     * file, which is not copied.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public void exportDatabse() {
        try {
            File sd = RouteForMeApplication.getInstance().getExternalFilesDir(null);
            File data = Environment.getDataDirectory();
            FileChannel source;
            FileChannel destination;
            if (sd.canWrite()) {
                // Environment.getDataDirectory is /data, so the path resolves to the app's
                // databases folder; java.io.File collapses the doubled slashes.
                String currentDBPath = "//data//" + RouteForMeApplication.getInstance().getPackageName() + "//databases//velteza.db";
                File currentDB = new File(data, currentDBPath);
                // Overwrites any earlier backup in the app's external files directory. Export only
                // runs while that directory is writable.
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
     * Returns the given ids that are not stored as a server routeid, keeping their order and any
     * repeats: [a, b, a] with b stored gives [a, a]. getSavedRouteIds does not open the database,
     * so an earlier call must have done so.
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

    /**
     * Finds a stop of the current route whose custom fields hold the scanned barcode. The LIKE
     * filter with LIMIT 1 fetches at most one candidate, which counts only when Address.getBarcode
     * equals the barcode ignoring case. Without a match the result stays marked empty.
     * DataProvider must have a current route.
     */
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

                    if (barcode.equalsIgnoreCase(address.getBarcode())) {
                        // It's a match!

                        packageInfo = new ScannedPackageInfo();
                        packageInfo.setEmpty(false);

                        // The route name and scheduled start come from the routes row named by the
                        // stop's local route id.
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
                            String scheduledFor = route.getFormattedRouteScheduleDate(dateFormat)
                                    + " " + route.getFormattedScheduleTime(timeFormat);
                            packageInfo.setScheduledFor(scheduledFor);
                        }
                        if (routeCursor != null) {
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
                                // load_assist_id may be a JSON string or a number: a failed String
                                // cast falls back to Integer. When the key is missing both reads
                                // throw JSONException, so the id stays unset.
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
            cursor.close();
        }

        return packageInfo;
    }

    public ScannedPackageInfo findInboundScanInfoByBarcode(String barcode) {
        // The scanned value is reduced to its barcode by TextUtil before any matching.
        barcode = TextUtil.extractBarcodeFromScannedValue(barcode);
        // Quotes are doubled so the barcode stays inside the SQL string literal.
        String selection = "SELECT * FROM orders3 WHERE ("
                + "barcode"
                + " LIKE " + "'%" + barcode.toUpperCase().replace("'", "''") + "%'"
                + ") LIMIT 1";

        // Territories are skipped for inbound scans; only the order's address, uuid, coordinates
        // and custom data are returned.
        return getScannedPackageInfoByOrderSelection(barcode, selection, false, true);
    }





    /**
     * Reads up to max_numer queued inbound scans, oldest timestamp first, for one upload batch.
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
     * Returns the id column of the cursor's current row.
     */
    public long getIdFromCursor(Cursor cursor)
    {
        int idIndex = cursor.getColumnIndexOrThrow("id");
        return cursor.getLong(idIndex);
    }

    /**
     * Searches stops of any route for the barcode. Only the first LIKE match is considered; it
     * must belong to a route with a local id above 0 and its Address.getBarcode must equal the
     * barcode ignoring case, or the result is null. Errors are swallowed, returning null or the
     * partly filled result.
     */
    public ScannedPackageInfo findRouteSortingInfoByBarcode(String barcode_raw)
    {
        String barcode = TextUtil.extractBarcodeFromScannedValue(barcode_raw);

        ScannedPackageInfo scansortingPackageInfo = null;
        openRead();
        try
        {
            Cursor cr = db.query("destinations",
                    new String[]{ "id", "DESTINATION_ID", "custom_fields", "name", "sequence", "tracking_number", "routeuid" },
                    "custom_fields LIKE ?", new String[]{ "%" + barcode + "%" }, null, null, null, "1");
            if ( (cr != null) && cr.moveToFirst() )
                {
                int routeIndex = cr.getInt( cr.getColumnIndexOrThrow( "routeuid" ) );
                if (routeIndex > 0)
                {
                    Address address = new Address();
                    address.setAddressID(cr.getLong(cr.getColumnIndexOrThrow("DESTINATION_ID")));
                    String customFields = cr.getString(cr.getColumnIndexOrThrow("custom_fields"));
                    address.setCustomFields(customFields);
                    address.setName(cr.getString(cr.getColumnIndexOrThrow("name")));
                    address.setSequence(cr.getString(cr.getColumnIndexOrThrow("sequence")));
                    address.setTrackingNumber(cr.getString(cr.getColumnIndexOrThrow("tracking_number")));

                    if (barcode.equalsIgnoreCase(address.getBarcode()))
                    {
                        scansortingPackageInfo = new ScannedPackageInfo();
                        Cursor c_rt =  db.query("routes",
                                new String[]{ "id", "routename", "start_time", "route_date"},
                                "id=" + routeIndex, null, null, null, null);
                        if (c_rt != null && c_rt.moveToFirst())
                        {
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
                        scansortingPackageInfo.setTrackingNumber(address.getTrackingNumber());
                    }
                    else
                        scansortingPackageInfo = null;
                }
            }
            if (cr != null) cr.close();
        }
        catch (Exception e)
        {
            e.toString();
        }

        return scansortingPackageInfo;
    }

    /**
     * Looks for the barcode in stops joined with routes dated today. Today is 00:00 in UTC,
     * divided by 1000 into seconds and compared with route_date. The LIKE pattern wraps the
     * barcode in double quotes, so it matches only where the barcode appears as a quoted JSON
     * string.
     */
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

        String query =
                "SELECT * FROM destinations INNER JOIN routes ON (" +
                    "destinations.custom_fields LIKE ?)" +
                    " AND " +
                    "routes.route_date = " + date.getTimeInMillis() / 1000L;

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
                // Route details come from the routes row named by the matched stop's own routeuid.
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
     * Looks the barcode up in the order cache and attaches territories. includingExtraBarcodes is
     * passed as searchByLocationOnly, so true skips the uuid search and uses only the
     * point-in-territory test.
     */
    public ScannedPackageInfo findTerritorySortingInfoByBarcode(String barcode_raw, boolean includingExtraBarcodes)
    {
        String barcode = TextUtil.extractBarcodeFromScannedValue(barcode_raw);

        // quotes are doubled so the scanned value stays inside the SQL string literal
        String query = "SELECT * FROM orders3 WHERE (barcode LIKE '%" + barcode.toUpperCase().replace("'", "''") + "%') LIMIT 1";

        return getScannedPackageInfoByOrderSelection(barcode, query, includingExtraBarcodes, false);
    }

    /**
     * Newest update time among cached orders, or the oldest allowed time when it reads as 0.
     */
    public long getMostRecentOrderUpdatedTs() {
        return getMostRecentTimestampForColumn("updated_ts");
    }

    public long getMostRecentOrderCreatedTs() {
        return getMostRecentTimestampForColumn("created_ts");
    }

    /**
     * Scans not yet uploaded whose scan_type is not picked_up. A row with NULL scan_type is
     * excluded too, because comparing NULL with != gives NULL rather than true. Errors are logged
     * and the rows read so far returned.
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
     * Up to max_numer picked_up scans not yet uploaded, oldest first, for one upload batch; errors
     * are logged and an empty or partial batch returned.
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
     * All scans of one type, uploaded or not. It uses the shared handle without opening it, so an
     * earlier call must have set db.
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
     * Returns one queued activity, or null when the queue is empty. The query has no ORDER BY, so
     * which row comes first is left to SQLite. activity_time is treated as seconds and multiplied
     * by 1000 for the formatted time.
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
            temp_activity.setActivityTime(Formatters.getCurrentDateFormat(timestamp * 1000L, "yyyy-MM-dd'T'hh:mm:ss-a"));
            temp_activity.setActivityType(event_type);
            temp_activity.setUserMessage(user_note);
        }

        if (cursor != null) {
            cursor.close();
        }

        return temp_activity;
    }

    /**
     * Returns one queued custom-field edit, or null when none; as above there is no ORDER BY.
     */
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
     * Loads territories by id with one placeholder per id: three ids build IN (?, ?, ?). Returns
     * null, not an empty list, when no ids are given or none are found.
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
     * Reads the current route's path points. DataProvider's route is preferred, then the row
     * flagged current; no route gives an empty list. For a round trip the last row, the closing
     * return to the start added by addPointsWithTransactions, is dropped: seven rows give six
     * points, and zero rows give none.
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
        close();
        return path;
    }

    /**
     * All queued inbound scans, newest first.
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
     * All scans not yet uploaded, of every scan type.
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
     * One queued route status, or null; rows come back without ORDER BY.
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
     * One queued stop state change, or null; rows come back without ORDER BY.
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
     * Returns the last row of the unsorted temp_orders result, or null when the queue is empty.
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
     * Returns the last row of the unsorted temp_geofence result, or null when empty.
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
     * Loads the first route flagged current through getRouteById, or null when none is flagged. It
     * is synchronized like saveCurrentRoute, so it cannot read between that method's clearing and
     * setting of the flag.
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
     * Name of the first stop with this server id, or null.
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
     * Local row id of the first stop with this server id, or -1.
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
     * Lists locally created routes (not got from server), current first and then newest
     * route_timestamp. Stops are not loaded, every entry is marked favorite, and distance comes
     * from the column of the current travel mode.
     */
    public ArrayList<Route> getLocalRoutesList() {
        int travelMode = AppGeneralDataUtil.getTravelModeValue();
        openRead();
        Cursor c = db.rawQuery("SELECT * FROM routes"
                + " WHERE ROUTE_GOT_FROM_SERVER=0" + " ORDER BY  is_current DESC, route_timestamp DESC", null);
        c.moveToFirst();

        ArrayList<Route> routesList = new ArrayList<>();
        c.moveToFirst();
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
     * Paths of images attached to notes not yet uploaded; notes without a path add null entries.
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
     * Image notes of one stop, excluding signatures. The pair holds upload URLs first and local
     * paths second, index-aligned, so an entry may have only one of the two. upload_type !=
     * 'ESIGNATURE_IMG' is not true for a NULL upload_type, so such notes are left out.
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
     * Same as the method above, limited to notes whose content equals the given text; quotes in it
     * are doubled so it stays one SQL string literal.
     */
    public Pair<ArrayList<String>, ArrayList<String>> getImageNotesByAddressIdAndContent( String routeId, long addressId, String content ) {

        openRead();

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



	/*
	 * Facade that exposes the database operations to the rest of the application.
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
     * Returns the content of the first note of the stop containing prefix anywhere, or an empty
     * string when none does.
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
        return "";
    }

    /**
     * The current route's notes, newest local_time first; empty when there is no current route.
     */
    public ArrayList<Note> getCurrentRouteNotesList() {
        ArrayList<Note> result = new ArrayList<>();
        final Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (currentRoute == null) {
            return result;
        }
        openRead();
        // local_time is text, so the newest-first order relies on its stored format sorting in
        // time order.
        Cursor cursor = db.query("table_notes", null, "route_id=?", new String[]{String.valueOf(currentRoute.getRouteId())}, null, null, "local_time DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(constructNote(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return result;
    }

    /**
     * Notes of one stop in one route, newest local_time first; route_id uses LIKE as in
     * getNumberOfNotes.
     */
    public ArrayList<Note> getNotesListAddressId(String routeId, long addressId) {
        ArrayList<Note> result = new ArrayList<>();
        openRead();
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

    /**
     * Counts routes created locally rather than received from the server.
     */
    public int getNumberOfDraftRoutes() {
        openRead();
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

    /**
     * Counts the path rows of one local route.
     */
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

    /**
     * Counts queued custom activities.
     */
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

    /**
     * Count helpers for the upload queues; each runs COUNT(*) over its whole table.
     */
    public int getNumberOfPendingGeofences() {
        return getNumberOfPendingItems("temp_geofence");
    }

    public int getNumberOfPendingInboundScans() {
        return getNumberOfTableRows("inbound_scan");
    }

    public int getNumberOfPendingOrders() {
        return getNumberOfPendingItems("temp_orders");
    }

    /**
     * Loads every not-yet-uploaded scan only to count them.
     */
    public int getNumberOfPendingPickupBarcodes() {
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

    /**
     * Counts queued stop state changes of every operation.
     */
    public int getNumberOfPendingVisitedDepartedData() {
        openRead();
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

    /**
     * Counts visited stops of a route: first its local id is found by server routeid, then stops
     * with is_visited > 0 are counted. An unknown route gives 0.
     */
    public int getNumberOfVisitedAddresses(String routeId) {

        openRead();

        // Find the local route uid by the route ID
        Cursor c = db.query("routes", new String[]{"id"}, "routeid=?", new String[]{String.valueOf(routeId)}, null, null, null);
        int uid = -1;
        if (c != null && c.moveToFirst()) {
            uid = c.getInt(c.getColumnIndexOrThrow("id"));
        }
        c.close();

        int result = 0;
        if (uid >= 0) {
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
        List<LatLng> result = new ArrayList<>();

        // Construct the queries
        String lowestLat = "SELECT * FROM paths WHERE routeuid=" + routeUid + " ORDER BY 3 ASC LIMIT 1";
        // ORDER BY 3 and 4 refer to the third and fourth columns of SELECT * on paths, latitude
        // and longtitude. A point that is extreme on both axes appears twice, and a one-point path
        // returns that point four times.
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

    /**
     * Queued activities turned into activity stream items, in the table's order.
     */
    public List<ActivityStreamItem> getPendingActivities() {
        List<ActivityStreamItem> pendingActivities = new ArrayList<>();

        openRead();
        Cursor cursor = db.query("temp_activity", null, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AddCustomActivityRequestData addCustomActivityRequestData = getPendingActivityRequestDataFromCursor(cursor);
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
     * Queued activities as pending data items for the combined pending list.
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
     * Queued custom-field edits keyed by server destination id; when a stop has several, the one
     * read last wins.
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
     * Collects every kind of queued work into one list in this order: activities, stop state
     * changes, custom data, notes, route statuses, orders, inbound scans, pickup scans, geofence
     * events. Route statuses come from getPendingRouteStatuses, so resumed ones appear as started.
     */
    public List<PendingDataItem> getPendingDataList() {
        List<PendingDataItem> result = new ArrayList<>();
        List<PendingDataItem> pendingActivityList = getPendingActivityRequestDataList();
        List<PendingDataItem> pendingMarkAddressList = getPendingMarkAddressList();
        List<PendingDataItem> pendingEditCustomDataRequestDataList = getPendingEditCustomDataRequestDataList();
        List<PendingDataItem> pendingNotesList = getPendingNotes();
        List<UpdateRouteStatusRequestData> pendingRouteStatuses = getPendingRouteStatuses();
        List<PendingDataItem> pendingOrders = getPendingOrders();
        List<PendingDataItem> pendingInboundScans = getAllPendingInboundScans();
        List<PendingDataItem> pendingPickupBarcodes = getAllPendingPickupBarcodes();
        List<PendingDataItem> pendingGeofencesList = getPendingGeofences();

        result.addAll(pendingActivityList);
        result.addAll(pendingMarkAddressList);
        result.addAll(pendingEditCustomDataRequestDataList);
        result.addAll(pendingNotesList);
        result.addAll(pendingRouteStatuses);
        result.addAll(pendingOrders);
        result.addAll(pendingInboundScans);
        result.addAll(pendingPickupBarcodes);
        result.addAll(pendingGeofencesList);
        return result;
    }

    /**
     * Queued custom-field edits as a list, keeping several per stop.
     */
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

    /**
     * Every queued geofence event, each with its stop's name looked up.
     */
    public List<PendingDataItem> getPendingGeofences() {
        List<PendingDataItem> result = new ArrayList<>();

        openRead();
        Cursor cursor = db.query("temp_geofence", null, null, null, null, null, null);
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

    /**
     * Every queued stop state change as a request.
     */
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
     * Notes not yet uploaded (server_id -1) across all routes.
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

    /**
     * Every queued order request, each filling a missing address line from the order cache when it
     * can.
     */
    public List<PendingDataItem> getPendingOrders() {
        List<PendingDataItem> result = new ArrayList<>();

        openRead();
        Cursor cursor = db.query("temp_orders", null, null, null, null, null, null);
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
     * Newest queued status of a route by highest id, or null. getRouteById uses it in place of the
     * status stored on the route row.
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
     * Queued route statuses exactly as stored, without mapping resumed to started.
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
     * Maps a recent_destinations row to an Address, setting the alias even when it is NULL.
     */
    public Address getRecentAddressFromCursor(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        double lat = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        double lng = cursor.getDouble(cursor.getColumnIndexOrThrow("longtitude"));
        double curbsideLat = cursor.getDouble(cursor.getColumnIndexOrThrow("curbside_lat"));
        double curbsideLng = cursor.getDouble(cursor.getColumnIndexOrThrow("curbside_lon"));
        String alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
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
     * Newest recent addresses first, up to limit rows, dropping repeated names; ten rows with one
     * name repeated give nine addresses.
     */
    public ArrayList<Address> getRecentDestinations(int limit) {
        openRead();
        Cursor cursor = db.query("recent_destinations", null, null, null, null, null, " ID DESC", String.valueOf(limit));
        ArrayList<Address> result = new ArrayList<>();
        Set<String> addressNames = new HashSet<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Address address = getRecentAddressFromCursor(cursor);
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

	// Reads routes, directions, notes, territories and temporary locations from the local database.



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

        // Note counts for every stop come from one grouped query instead of one per stop.
        Map<Long, Integer> noteCountsByAddress = getNoteCountsByAddressForRoute(routeCode);

        String[] destinationArgs = {String.valueOf(routeId)};

        // Stops come back without ORDER BY, so their order is left to SQLite.
        Cursor cursorDestinations = db.query("destinations", null, "routeuid=?", destinationArgs, null, null, null);
        DestinationColumns destinationColumns = new DestinationColumns(cursorDestinations);
        cursorDestinations.moveToFirst();
        while (!cursorDestinations.isAfterLast()) {

            // The 0L id is ignored because a cursor is passed; start and end times are set next
            // because getAddressByID does not read them.
            Address newAddress = getAddressByID(routeCode, 0L, cursorDestinations, noteCountsByAddress, destinationColumns);

            newAddress.setTimeStart(cursorDestinations.getLong(cursorDestinations.getColumnIndexOrThrow("start_time")));
            newAddress.setTimeEnd(cursorDestinations.getLong(cursorDestinations.getColumnIndexOrThrow("end_time")));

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

        String originalServerStatus = cursor.getString(cursor.getColumnIndexOrThrow("route_status"));
        String localStatus = getPendingRouteStatus(routeCode);
        if (!TextUtils.isEmpty(localStatus)) {
            originalServerStatus = localStatus;
        }

        // Built with distance 0.0; the stored driving and walking distances are set right after.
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
        // The table id is the value asked for, and assignRouteId sets the server id again from the
        // same row.
        newRoute.setTableId(routeTableId);
        newRoute.assignRouteId(routeCode);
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
     * Finds the first route with this server id and loads it fully through getRouteById, or
     * returns null.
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
     * Returns an open cursor over a route's path points; the caller must close it.
     */
    public Cursor getRoutePathCursor(long routeTableId) {
        String getActiveRouteQuery = " SELECT * FROM paths WHERE routeuid=" + routeTableId + ";";
        openRead();
        Cursor c = db.rawQuery(getActiveRouteQuery, null);
        if (c != null) c.getCount(); // forces the query to run here
        return c;
    }

    /**
     * Path version of a route, 0 when it was never rewritten in this process.
     */
    public synchronized long getRoutePathVersion(long routeTableId) {
        Long version = routePathVersions.get(routeTableId);
        return version != null ? version : 0L;
    }

    /**
     * Reads the flags needed before recalculating a route; needRecalculateDistance is true when
     * the row has a non-empty server routeid. Returns null when the row is missing.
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
     * Travel mode text of the first route with this server id, or null for an empty id or no row.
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
     * Finds an order by barcode for the loading flow. Unlike the other order searches it binds the
     * barcode as a parameter, with apostrophes removed, and attaches only territories whose orders
     * list holds the uuid, with no location fallback. The result stays marked empty when no order
     * or uuid is found.
     */
    public ScannedPackageInfo getScannedPackageInfoByOrderSelectionForLoadingFlow(String scannedValue) {
        String barcode = TextUtil.extractBarcodeFromScannedValue(scannedValue);
        String query = "SELECT * FROM orders3 WHERE (barcode LIKE '%' || ? || '%') LIMIT 1";
        openRead();
        Cursor cursor = db.rawQuery(query, new String[]{barcode.toUpperCase().replace("'", "")});
        ScannedPackageInfo result = new ScannedPackageInfo();
        result.setEmpty(true);
        if (cursor != null && cursor.moveToFirst()) {
            String address = getStringColumnValue(cursor, "address_1");
            String order_uuid = getStringColumnValue(cursor, "order_uuid");
            Double lat = getDoubleColumnValue(cursor, "chached_lat");
            Double lng = getDoubleColumnValue(cursor, "cached_lng");
            String customData = getStringColumnValue(cursor, "custom_data");
            cursor.close();
            if (order_uuid != null && !order_uuid.isEmpty()) {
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
     * Signature notes of one stop: URLs first and image paths second, index-aligned.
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
     * Signature notes of one stop with exactly this content, bound as a parameter.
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
     * Local row id of the route with this server id, or -1 when the id is null or not stored.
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
     * Last destination and status queued for operation 2.
     */
    public Pair<Address.AdditionalStatus, Long> getTempAddressAdditionalStatusStates() {
        return getTempAddressStatusStates(2);
    }

    /**
     * Queued departure states, operation 1.
     */
    public Pair<Address.AdditionalStatus, Map<Long, Boolean>> getTempAddressDepartedStates() {
        return getTempAddressStates(1);
    }

    /**
     * Queued visit states, operation 0.
     */
    public Pair<Address.AdditionalStatus, Map<Long, Boolean>> getTempAddressVisitedStates() {
        return getTempAddressStates(0);
    }

    /**
     * The oldest queued location by timestamp, or null when the queue is empty.
     */
    public SendCurrentLocationRequestData getFirstOfTempLocation() {
        // Takes the route id of the oldest fix, then loads all fixes of that route sorted by time
        // and returns the first, which is that same oldest fix. An empty queue yields a null route
        // id, the IS NULL query finds nothing and null is returned. Timestamps are text, so oldest
        // means first in text order.
        openRead();
        Cursor cursor = db.query("TABLE_TEMP_LOCATION", new String[]{"routeid"}, null, null, null, null, "timestamp ASC", "1");
        String routeId = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        close();
        List<SendCurrentLocationRequestData> routeLocations = getTempLocationsByRouteId(routeId);
        return routeLocations.isEmpty() ? null : routeLocations.get(0);
    }

    /**
     * Queued fixes of one route, oldest first by timestamp text. The argument is compared with the
     * routeid text; null selects fixes stored without a route.
     */
    public List<SendCurrentLocationRequestData> getTempLocationsByRouteId(String routeTableId) {
        List<SendCurrentLocationRequestData> newAddresses = new ArrayList<>();
        String whereClause = routeTableId == null ? "routeid IS NULL" : "routeid = ?";
        String[] whereArgs = routeTableId == null ? null : new String[]{routeTableId};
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
     * Regular territories, those not flagged as avoidance zones or with the flag NULL, that
     * contain the point; each row is parsed and tested in Java with Territory.isPointInside.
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
     * Text note contents of one stop, leaving out empty, -, Signature and Photo placeholders.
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
     * Cursor over the path points stored for one stop of a route; the caller must close it.
     */
    public Cursor getToNextDestinationPathCursor(long routeTableId, long nextLocalDestinationId) {
        String getActiveRouteQuery = " SELECT * FROM paths WHERE routeuid=" + routeTableId + " AND DESTINATION_ID=" + nextLocalDestinationId + ";";
        openRead();
        return db.rawQuery(getActiveRouteQuery, null);
    }

    /**
     * True when the stop has a non-signature image note. Like several checks below, it uses the
     * shared handle without opening it.
     */
    public boolean hasAddressAtLeastOneImageNote(String routeId, long addressId) {
        String selection = "route_id=? AND address_id=" + addressId + " AND ((image_path NOT NULL AND image_path!='' AND image_path!='null') OR (upload_url NOT NULL AND upload_url!='' AND upload_url!='null')) AND is_signature!=1 AND upload_type!='ESIGNATURE_IMG'";
        Cursor cursor = db.query("table_notes", null, selection, new String[]{String.valueOf(routeId)}, null, null, null);
        if (cursor != null) {
            boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        }
        return false;
    }

    /**
     * Same check limited to notes with exactly this content.
     */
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

    /**
     * True when the stop has a note with content other than empty, -, Signature or Photo; false
     * when the handle was never opened.
     */
    public boolean hasAddressAtLeastOneLegacyNote(String routeId, long addressId) {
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

    /**
     * True when the stop has a signature note, marked either way.
     */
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






    /**
     * Same as the signature check, limited to this exact content.
     */
    public boolean hasAddressAtLeastOneSignatureNoteWithContent(String routeId, long addressId, String content) {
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

    /**
     * True when the stop has any note with content other than empty or -, so Signature and Photo
     * placeholders count here; false when the handle was never opened.
     */
    public boolean hasAddressAtLeastOneTextNote(String routeId, long addressId) {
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
        // Each counter filters by stop, through DESTINATION_ID or address_id, so the argument is
        // compared as a server destination id.
        int pendingVD = getNumberOfPendingMarkAsVisitedData(routeId);
        int pendingCDC = getNumberOfPendingCustomData(routeId);
        int pendingNotes = getNumberOfPendingNotes(routeId);
        int pendingDD = getNumberOfPendingMarkAsDepartedData(routeId);
        // Pending work for a route is the sum of queued visited and departed data, custom data and
        // notes. It is true as soon as any one of these is non-zero.
        int sum = pendingVD + pendingDD + pendingCDC + pendingNotes;
        return sum > 0;
    }

    /**
     * True when the stop's custom fields contain the text unloaded_on anywhere; uses the shared
     * handle without opening it.
     */
    public boolean hasBarcodeNote(long destinationId) {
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
        // Opens the handle, then scans the stop's notes for one whose content contains prefix.
        openRead();
        final Cursor cursor = db.query("table_notes", null,
                "route_id=? AND address_id=" + addressId + " AND " +
                        "content NOT NULL AND content!='' AND content!='-'",
                new String[]{String.valueOf(routeId)}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            cursor.getString(cursor.getColumnIndexOrThrow("content"));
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

    /**
     * A route counts as having a path when its stored path rows outnumber its stops: five stops
     * and twelve rows give true, five and five give false.
     */
    public boolean hasPath(Route route){
        int num = getNumberOfPathPoints(route.getTableId());
        List<Address> addresses = route.getAddresses();
        int numAddresses = addresses != null ? addresses.size() : 0;
        return numAddresses < num;
    }

    /**
     * Updates the scan when one with the same value, route, stop and type is stored, and inserts
     * it otherwise. In both branches destinationId is written as is_server_loaded.
     */
    public void insertOrUpdatePickupBarcode(PickupBarcodeItem item, Integer destinationId) {
        if (doesBarcodeExist(item.getBarcode(), item.getRoute_id(), item.getRoute_destination_id(), item.getScan_type())) {
            updatePickupBarcode(item, destinationId);
        } else {
            savePikcupBarcode(item, destinationId);
        }
    }

    /**
     * Resets a route for recalculation: distances, travel times and the optimized flag go to 0,
     * and directions, path and stops are deleted before the route's current addresses are inserted
     * again.
     */
    public void invalidateRoute(Route route) {
        openWrite();

        ContentValues route_values = new ContentValues();
        route_values.put("routeid", route.getRouteId());
        route_values.put("distance_walking", 0);
        route_values.put("distance", 0);
        route_values.put("routetraveltime_walking", 0);
        route_values.put("routetraveltime", 0);
        route_values.put("is_optimized", 0);
        db.update("routes", route_values, "id=" + route.getTableId(), null);
        deleteDirections(route.getTableId());
        deletePathWithId(route.getTableId());
        deleteAddressesByRoute(route.getTableId());
        addAddressesToRoute(route, route.getAddresses());
    }

    /**
     * True when the first stop with this server id has is_eta_shown equal to 1.
     */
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

        return isEtaWasShown == 1;
    }

    /**
     * True when any route row has this server id.
     */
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

    /**
     * True when at least one route status is queued.
     */
    public boolean isRouteStatusNotEmpty() {
        openRead();
        int num;
        Cursor cursor = db.query("route_status", null, null, null, null, null, null);
        num = cursor.getCount();
        cursor.close();
        close();
        return num > 0;
    }

    /**
     * True when any route row has this optimization problem id.
     */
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

    /**
     * True when at least one stop state change is queued.
     */
    public boolean isTempAddressesNotEmpty () {
        openRead();
        int num;
        Cursor cursor = db.query("TABLE_TEMP_ADDRESSES", null, null, null, null, null, null);
        num = cursor.getCount();
        cursor.close();
        close();
        return num > 0;
    }

    /**
     * True when no custom-field edit is queued.
     */
    public boolean isTemporaryCustomDataQueueEmpty() {
        openRead();
        int num = 0;
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM temp_custom_data", null);
        if (cursor != null && cursor.moveToFirst()) {
            num = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return num == 0;
    }

    /**
     * Sums visit and departure changes, custom data, notes, activities, orders, inbound scans and
     * pickup scans; route statuses and geofence events are not counted here.
     */
    public boolean isThereAnyPendingData() {
        int pendingVD = getNumberOfPendingVisitedDepartedData();
        int pendingCDC = getNumberOfPendingCustomData();
        int pendingNotes = getNumberOfPendingNotes();
        int pendingActivator = getNumberOfPendingActivities();
        int pendingOrders = getNumberOfPendingOrders();
        int pendingInboundScan = getNumberOfPendingInboundScans();
        int pendingPickupBarcodes = getNumberOfPendingPickupBarcodes();
        return (pendingVD + pendingCDC + pendingNotes + pendingActivator + pendingOrders + pendingInboundScan + pendingPickupBarcodes) > 0;
    }

    /**
     * Reads all stored custom note questions in table order.
     */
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

    /**
     * Deletes all stops of one local route.
     */
    public void removeAllDestinations(long routeUid) {
        openWrite();
        String destination_condition = "routeuid=" + routeUid;
        db.delete("destinations", destination_condition, null);
        close();
    }

    /**
     * Removes every route received from the server except the current one, together with its
     * stops, path and directions, one transaction per route. deleteRoute and deleteDirections open
     * their own transactions inside it, which Android nests.
     */
    public void removeAllRoutesFromServer() {
        openWrite();
        final Cursor cursor = db.query("routes", null, "ROUTE_GOT_FROM_SERVER=1 AND is_current=0", null, null, null, null);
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

    /**
     * Deletes one queued status of the route with this value and returns true, or false when none
     * matches. The query orders by id descending, so the row removed is the newest match.
     */
    public boolean removeEldestRouteStatusForRoute(String routeId, String status) {
        openRead();
        boolean removed = false;
        String whereCondition =  "routeid = ? AND route_status = ?";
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
        cursor.close();
        db.delete("route_status", "id = ?", new String[]{statusId+""});
        close();
        return true;
    }

    /**
     * Deletes uploaded inbound scans by upper-cased barcode, which removes every queued row with
     * that barcode; null or empty input does nothing.
     */
    public void removeInboundScanItems(InboundScanItemsRequestData inboundScanItems) {
        if(inboundScanItems == null || inboundScanItems.isEmpty())
            return;
        openWrite();
        for(InboundScanItem item : inboundScanItems.getItems()) {
            String barcodeVal = item.getBarcode().toUpperCase();
            db.delete("inbound_scan", "barcode = ?", new String[]{barcodeVal});
        }
    }

    /**
     * Removes one queued geofence event by local row id after upload.
     */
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

    public void removeTempLocationByID(long tempLocationLocalID) {
        openWrite();
        db.delete("TABLE_TEMP_LOCATION", "id = ?", new String[]{String.valueOf(tempLocationLocalID)});
        close();
    }

    /**
     * Deletes one queued route status by local id.
     */
    public void removeRouteStatusByID(long statusLocalID) {
        openRead();
        db.delete("route_status", "id = ?", new String[]{statusLocalID+""});
        close();
    }

    /**
     * Deletes all queued statuses of a route.
     */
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

    /**
     * Stores territories flagged as avoidance zones, with is_avoidance_zone 1.
     */
    public synchronized boolean saveAvoidanceZoneTerritories(List<Territory> territories) {
        if (territories != null) {
            territories.size();
        }
        return saveTerritoriesInternal(territories, true);
    }

    /**
     * Queues a custom activity; the row id is not returned.
     */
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

    /**
     * Replaces all stored custom note questions with the response; an empty response leaves the
     * table empty and null leaves it as it was.
     */
    public void saveCustomNoteQuestions(GetCustomNoteTypesResponseData response) {
        if (response == null) {
            return;
        }
        openWrite();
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

    /**
     * Replaces a route's directions in one transaction, storing distance from getDistance(false)
     * and distance_km from getDistance(true). A null list changes nothing; an empty list deletes
     * them all.
     */
    public void saveDirections(long routeUid, ArrayList<Direction> directions) {
        synchronized (this) {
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

    /**
     * Queues an inbound scan with its barcode upper-cased.
     */
    public void saveInboundScanItem(InboundScanItem inboundScanItem) {
        openWrite();
        ContentValues values = new ContentValues();
        String barcodeVal = inboundScanItem.getBarcode().toUpperCase();
        values.put("barcode", barcodeVal);
        values.put("timestamp", inboundScanItem.getTimestamp());
        values.put("latitude", inboundScanItem.getLat());
        values.put("longtitude", inboundScanItem.getLng());
        db.insert("inbound_scan", null, values);
        close();
    }

    /**
     * Writes orders into orders3 in one transaction with one compiled INSERT OR REPLACE. Positions
     * 1 and 2 are never bound, so id is assigned by SQLite and order_id is stored as NULL. A null
     * uuid makes bindString throw, which is logged and returns false with the whole batch rolled
     * back; a null list returns false.
     */
    public boolean saveOrders(List<OrderRequestResponseData> orders) {
        if (orders == null) {
            return false;
        }
        openWrite();
        String query = "INSERT OR REPLACE INTO orders3 VALUES " +
                "(?,?,?,?,?," +
                "?,?,?,?,?," +
                "?);";
        SQLiteStatement statement;
        try {
            statement = db.compileStatement(query);
            db.beginTransaction();
            for (int i = 0; i < orders.size(); i++) {
                OrderRequestResponseData order = orders.get(i);
                statement.bindString(11, order.getOrderUuid());
                statement.bindDouble(3, order.getLatitude());
                statement.bindDouble(4, order.getLongitude());
                String firstAddressLine = order.getAddressFirst();
                if (firstAddressLine == null) firstAddressLine = "";
                statement.bindString(7, firstAddressLine);
                String scheduledDate = order.getScheduledDateNew();
                if (scheduledDate == null) scheduledDate = "";
                statement.bindString(6, scheduledDate);
                statement.bindLong(9, order.getCreatedTimestamp());
                statement.bindLong(10, order.getUpdatedTimestamp());
                try {
                    // Custom data is reparsed as a JSONObject so the barcode can be read from it
                    // and stored upper-cased at position 8.
                    String cdStr = order.getCustomDataJsonElement().toString();
                    if (cdStr != null) {
                        JSONObject customData = new JSONObject(cdStr);
                        statement.bindString(5, customData.toString());

                        String barcode = getBarcodeFromOrderCustomData(customData);
                        statement.bindString(8, barcode.toUpperCase());
                    }
                } catch (Exception e) {
                    // If the custom data cannot be read as JSON, columns 5 and 8 get an empty
                    // string and the order is still written.
                    statement.bindString(5, "");
                    statement.bindString(8, "");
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

    /**
     * Queues a geofence event.
     */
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

    /**
     * Queues an order request; the flag selects operation_type 0 when true and 1 when false.
     */
    public void savePendingOrderRequest(OrderRequestResponseData orderRequest, boolean isTemporaryOrderAddress) {
        openWrite();
        ContentValues values = getTempOrderContentValues(orderRequest, isTemporaryOrderAddress);

        db.insert("temp_orders", null, values);

        close();
    }

    /**
     * Queues a custom-field edit stamped with the current time in seconds.
     */
    public void saveTemporaryCustomData(EditCustomDataRequestData request) {
        openWrite();

        ContentValues values = new ContentValues();
        values.put("routeid", request.getRouteId());
        values.put("DESTINATION_ID", request.getDestinationId());
        values.put("custom_fields", request.getCustomDataJson());
        values.put("timestamp", TimeUtil.getCurrentTimeInSeconds());
        values.put("routename", request.getRouteName());
        values.put("name", request.getDestinationName());

        db.insert("temp_custom_data", null, values);

        close();
    }

    /**
     * Stores territories as regular ones, with is_avoidance_zone 0.
     */
    public synchronized boolean saveTerritories(List<Territory> territories) {
        return saveTerritoriesInternal(territories, false);
    }

    /**
     * Suggests up to three recent addresses whose name contains the text, ignoring case because
     * both sides are upper-cased. GROUP BY name keeps one row per name. Empty text or any error
     * gives the list built so far.
     */
    public List<Address> searchRecentAddresses(String destinationLine) {
        List<Address> addresses = new ArrayList<>();

        HashSet<String> names = new HashSet<>();
        try {
            if (TextUtils.isEmpty(destinationLine)) {
                return addresses;
            }

            Cursor cursor;

            openRead();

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

    /**
     * Sets or clears a stop's departed flag with the departure time in milliseconds, or 0 when
     * cleared. The local row id is tried first unless it is negative; when no row changes, every
     * row with the server id is updated. Listeners run afterwards.
     */
    public void setAddressDeparted(long addressId, long destinationId, boolean departed) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("is_departed", departed ? 1 : 0);
        values.put("timestamp_last_departed", departed ? Formatters.getCurrentTimeInMs() : 0L);
        int rowsUpdated = addressId >= 0 ? db.update("destinations", values, "id=" + addressId, null) : 0;
        if (rowsUpdated <= 0) {
            db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        }
        close();
        notifyRouteDataChangeListeners();
    }

    /**
     * Stores the status name on a stop by local id, falling back to the server id when no row
     * changed, then runs listeners.
     */
    public void setAddressStatus(long addressId, long destinationId, Address.AdditionalStatus status) {
        String statusName = status.getStatusName();
        openWrite();
        ContentValues values = new ContentValues();
        values.put("additional_status", statusName);
        int rowsUpdated = db.update("destinations", values, "id=" + addressId, null);
        if (rowsUpdated <= 0) {
            db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        }
        close();
        notifyRouteDataChangeListeners();
    }

    /**
     * Visited counterpart of setAddressDeparted, with the same id fallback.
     */
    public void setAddressVisited(long addressId, long destinationId, boolean visited) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("is_visited", visited ? 1 : 0);
        values.put("timestamp_last_visited", visited ? Formatters.getCurrentTimeInMs() : 0L);
        int rowsUpdated = addressId >= 0 ? db.update("destinations", values, "id=" + addressId, null) : 0;
        if (rowsUpdated <= 0) {
            db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        }
        close();
        notifyRouteDataChangeListeners();
    }

    /**
     * Stores the ETA-shown flag with the same id fallback and always returns true.
     */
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
        return true;
    }

    /**
     * Sets the optimized flag of one route row.
     */
    public void setRouteOptimized(boolean isOptimized, long tableID) {
        openWrite();

        ContentValues values = new ContentValues();
        values.put("is_optimized", isOptimized ? 1 : 0);
        db.update("routes", values, "id=" + tableID, null);

        close();
    }

    /**
     * True when any custom note question is stored.
     */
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
        // Updates every stop with this server id, in any route, then runs listeners.
        openWrite();
        ContentValues values = new ContentValues();
        values.put("custom_fields", customData);
        db.update("destinations", values, "DESTINATION_ID=" + destinationId, null);
        close();
        notifyRouteDataChangeListeners();
    }

    /**
     * Stores a stop's end time by local id.
     */
    public void updateAddressEndTime(long addressId, long endTime) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("end_time", endTime);
        db.update("destinations", values, "id=" + addressId, null);
        close();
    }

    /**
     * Stores a stop's start time by local id.
     */
    public void updateAddressStartTime(long addressId, long startTime) {
        openWrite();
        ContentValues values = new ContentValues();
        values.put("start_time", startTime);
        db.update("destinations", values, "id=" + addressId, null);
        close();
    }

    /**
     * Marks uploaded scans as loaded. Rows are matched by upper-cased value alone, so every stored
     * row with that value is marked whatever its route, stop or type. Errors are logged.
     */
    public void updateBarcodeItems(List<PickupBarcodeItem> successfulItems) {
        openWrite();

        try {
            for (PickupBarcodeItem pickupBarcodeItem : successfulItems) {
                ContentValues values = new ContentValues();
                values.put("is_server_loaded", 1);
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




    /**
     * Opens, creates and upgrades the database file. It is an inner class so onUpgrade can call
     * the adapter's executeAlterTableWithExceptionHandling.
     */
    private class DBHelper extends SQLiteOpenHelper {
        public DBHelper(final Context context) {
            // Version 112 is written here as a literal; write-ahead logging lets reads go on while
            // a write is in progress.
            super(context, "velteza.db", null, 112);
            setWriteAheadLoggingEnabled(true);
        }

        /**
         * Runs once for a new database and creates the latest schema directly from literal
         * statements, so no upgrade step runs. These statements have to match the shape the
         * upgrade steps produce.
         */
        @Override
        public void onCreate(final SQLiteDatabase _db) {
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

            // The order cache uses IF NOT EXISTS, as in the upgrade step to 105.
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

            // Indexes created at the end of a fresh install; the upgrade steps to 97, 104 and 106
            // add the same set to older databases.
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

        // Applies every schema change between the stored version and the current one.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


            // Each step runs when the upgrade range covers it: oldVersion at most N and newVersion
            // at least N + 1. Steps run in ascending order within one call, so going from 95 to
            // 112 runs the step to 96 and every later one. Versions with no step of their own add
            // nothing here.
            if (oldVersion <= 8 && newVersion >= 9)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN is_favorite integer default 1");
                db.execSQL("ALTER TABLE routes ADD COLUMN is_current integer default 0");
            }

            if (oldVersion <= 9 && newVersion >= 10)
            {
                db.execSQL("ALTER TABLE directions ADD COLUMN maneuver text");
            }

            if (oldVersion <= 10 && newVersion >= 11)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN is_recent integer default 0");
            }

            if (oldVersion <= 11 && newVersion >= 12)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN timestamp integer default 0");
            }

            if (oldVersion <= 22 && newVersion >= 23)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN routetraveltime long default 0");
            }

            if (oldVersion <= 23 && newVersion >= 24)
            {
                db.execSQL("ALTER TABLE directions ADD COLUMN is_title integer default 0");
                db.execSQL("ALTER TABLE directions ADD COLUMN travel_name text");
                db.execSQL("ALTER TABLE directions ADD COLUMN travel_time real default 0");
                db.execSQL("ALTER TABLE directions ADD COLUMN travel_distance real default 0");
            }

            if (oldVersion <= 24 && newVersion >= 25)
            {
                // table_notes starts here with fewer columns; later steps add title, image_path,
                // lat, lng, local_time and the rest.
                db.execSQL("CREATE TABLE IF NOT EXISTS table_notes (id integer primary key autoincrement, server_id long, route_id text, address_id text, content text, activity_type text, upload_id text, uload_extension text, upload_url text, upload_type text, time_friendly text, timestamp integer default 0)");


            }

            if (oldVersion <= 26 && newVersion >= 27)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN position long default 0");
            }

            if (oldVersion <= 28 && newVersion >= 29)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN is_visited integer default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN is_shown integer default 0");
            }

            if (oldVersion <= 29 && newVersion >= 30)
            {
                db.execSQL("ALTER TABLE table_notes ADD COLUMN title text");
            }


            if (oldVersion <= 31 && newVersion >= 32)
            {
                // Start and end times are added without a default, so existing rows read NULL
                // until written.
                db.execSQL("ALTER TABLE destinations ADD COLUMN start_time long");
                db.execSQL("ALTER TABLE destinations ADD COLUMN end_time long");
                db.execSQL("ALTER TABLE routes ADD COLUMN start_time long");
                db.execSQL("ALTER TABLE routes ADD COLUMN end_time long");
            }

            if (oldVersion <= 32 && newVersion >= 33)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN distance_walking  real default -1");
                db.execSQL("ALTER TABLE routes ADD COLUMN routetraveltime_walking long default 0");
            }

            if (oldVersion <= 33 && newVersion >= 34)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN DESTINATION_ID  long default 0");
            }

            if (oldVersion <= 34 && newVersion >= 35)
            {
                // The stop state queue is created with its full column list, so the later ADD
                // COLUMN steps for it fail and are ignored.
                db.execSQL("CREATE TABLE TABLE_TEMP_ADDRESSES (id integer primary key autoincrement, routeid text, DESTINATION_ID long, DEV_LAT real, DEV_LON real, DEV_SPEED real, operation integer default 0, op_state integer default 1, timestamp text, routename text, name text, additional_status text )");
            }

            if (oldVersion <= 35 && newVersion >= 36)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN ROUTE_GOT_FROM_SERVER  integer default 0");
            }

            if (oldVersion <= 36 && newVersion >= 37)
            {
                db.execSQL("CREATE TABLE TABLE_TEMP_LOCATION (id integer primary key autoincrement, routeid text, DEV_LAT real, DEV_LON real, DEV_SPEED real, DEV_COURSE real, timestamp text not null, accuracy real, altitude real, offline_mode text, is_fake_location text, speed_accuracy real, course_accuracy real, calculated_speed real, route_status text )");
            }

            if (oldVersion <= 37 && newVersion >= 38)
            {
                db.execSQL("ALTER TABLE table_notes ADD COLUMN image_path text");
            }

            if (oldVersion <= 39 && newVersion >= 40)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN is_optimized  integer default 0");
            }

            if (oldVersion <= 40 && newVersion >= 41)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN optimizationProblemID  text");
            }

            if (oldVersion <= 41 && newVersion >= 42)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN is_linked  integer default 0");
            }

            if (oldVersion <= 42 && newVersion >= 43)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN route_date  long default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN route_timestamp  long default 0");
            }

            if(oldVersion <= 43 && newVersion >= 44)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN is_departed  integer default 0");
            }

            if(oldVersion <= 44 && newVersion >= 45)
            {
                String queries[] = {"ALTER TABLE destinations ADD COLUMN sequence text",
                        "ALTER TABLE destinations ADD COLUMN weight text",
                        "ALTER TABLE destinations ADD COLUMN cost text",
                        "ALTER TABLE destinations ADD COLUMN revenue text",
                        "ALTER TABLE destinations ADD COLUMN cube text",
                        "ALTER TABLE destinations ADD COLUMN pieces text",
                        "ALTER TABLE destinations ADD COLUMN time text"};
                for(String query : queries) {
                    db.execSQL(query);
                }

            }

            if(oldVersion <= 46 && newVersion >= 47)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN custom_fields text");
            }

            if(oldVersion <= 47 && newVersion >= 48)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN priority text");
            }

            if(oldVersion <= 48 && newVersion >= 49)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN is_round_trip integer default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN lock_last integer default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN travel_mode text");
                db.execSQL("ALTER TABLE routes ADD COLUMN optimize text");
                db.execSQL("ALTER TABLE routes ADD COLUMN avoid text");
                db.execSQL("ALTER TABLE routes ADD COLUMN distance_unit text");
                db.execSQL("ALTER TABLE routes ADD COLUMN disable_optimization integer default 0");
            }


            if (oldVersion <= 49 && newVersion >= 50)
            {

                // the columns may already exist, so failures are ignored
                try
                {
                    db.execSQL("ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN operation integer default 0");
                }catch (SQLException s){
                }

                try
                {
                    db.execSQL("ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN op_state integer default 1");
                }catch (SQLException s){
                }

                try
                {
                    db.execSQL("ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN timestamp text");
                }catch (SQLException s){
                }

                db.execSQL("ALTER TABLE destinations ADD COLUMN curbside_lat real");
                db.execSQL("ALTER TABLE destinations ADD COLUMN curbside_lon real");
            }


            if (oldVersion <= 50 && newVersion >= 51)
            {
                db.execSQL("ALTER TABLE table_notes ADD COLUMN lat text");
                db.execSQL("ALTER TABLE table_notes ADD COLUMN lng text");
                db.execSQL("ALTER TABLE table_notes ADD COLUMN local_time text");

                //just in case the image path was not added on the previous upgrade...
                try {
                    db.execSQL("ALTER TABLE table_notes ADD COLUMN image_path text");
                }catch (SQLException s){
                }
            }


            if (oldVersion <= 51 && newVersion >= 52)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN contact_id long default 0");
            }

            if (oldVersion <= 52 && newVersion >= 53)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN dynamic_eta long default 0");
            }

            if (oldVersion <= 53 && newVersion >= 54)
            {
                // dist_to_next defaults to NULL, unlike the other numeric stop columns.
                db.execSQL("ALTER TABLE destinations ADD COLUMN dist_to_next real default null");
            }

            if (oldVersion <= 54 && newVersion >= 55)
            {
                db.execSQL("CREATE TABLE recent_destinations (id integer primary key autoincrement, name text not null, alias text, latitude real not null,longtitude real not null, DESTINATION_ID long default 0, curbside_lat real, curbside_lon real, contact_id long default 0  )");
         	}

            if (oldVersion <= 55 && newVersion >= 56)
            {
                db.execSQL("ALTER TABLE table_notes ADD COLUMN is_signature integer default 0 ");
            }

            if (oldVersion <= 56 && newVersion >= 57)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN stop_type text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN order_no text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN invoice_no text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN reference_no text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN first_name text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN last_name text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN email text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN phone text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN customer_po text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN customer_group text");
                db.execSQL("ALTER TABLE destinations ADD COLUMN pat long default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN pdt long default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN tws1 long default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN twe1 long default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN tws2 long default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN twe2 long default 0");
            }

            if (oldVersion <= 57 && newVersion >= 58)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN geofence_polygon_type text");
                db.execSQL("ALTER TABLE routes ADD COLUMN geofence_polygon_size real default 0");
            }

            if (oldVersion <= 58 && newVersion >= 59)
            {

                // The custom-data queue is created with timestamp already present, so the step to
                // 63 that adds it again fails and is ignored.
                db.execSQL("CREATE TABLE temp_custom_data (id integer primary key autoincrement, routeid text, DESTINATION_ID long, custom_fields text, timestamp text not null, routename text, name text )");
            }

            if (oldVersion <= 59 && newVersion >= 60)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN custom_fields_config text");
            }

            if (oldVersion <= 60 && newVersion >= 61)
            {
                db.execSQL("CREATE TABLE temp_activity (id integer primary key autoincrement, routeid text, activity_time long, DESTINATION_ID long, activity_id text, activity_type text, activity_message text, member_id long, member_first_name text, member_last_name text )");
            }

            // These columns may exist already when earlier steps created the tables, so errors are
            // ignored.
            if (oldVersion <= 62 && newVersion >= 63)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN routename text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN name text");

                executeAlterTableWithExceptionHandling(db, "ALTER TABLE temp_custom_data ADD COLUMN timestamp long default 0");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE temp_custom_data ADD COLUMN routename text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE temp_custom_data ADD COLUMN name text");

                executeAlterTableWithExceptionHandling(db, "ALTER TABLE table_notes ADD COLUMN routename text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE table_notes ADD COLUMN name text");
            }

            if (oldVersion <= 64 && newVersion >= 65)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN accuracy real");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN altitude real");
            }

            if (oldVersion <= 65 && newVersion >= 66)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE paths ADD COLUMN DESTINATION_ID long default 0");
            }

            if (oldVersion <= 67 && newVersion >= 68)
            {
                db.execSQL("CREATE TABLE custom_note_questions (id integer primary key autoincrement, question_id long, question_text text, possible_answers text, field_type long )");
                db.execSQL("ALTER TABLE table_notes ADD COLUMN custom_responses text");
            }

            if (oldVersion <= 68 && newVersion >= 69)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN order_id long default 0");
            }

            if (oldVersion <= 69 && newVersion >= 70)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN route_duration_in_sec long default 0");
            }

            if (oldVersion <= 70 && newVersion >= 71)
            {
                db.execSQL("ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN offline_mode text");
            }

            if (oldVersion <= 71 && newVersion >= 72)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN drive_time_to_next long default 0");
            }

            if (oldVersion <= 72 && newVersion >= 73)
            {
                db.execSQL("ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN is_fake_location text ");
            }

            if(oldVersion <= 73 && newVersion >= 74)
            {
                db.execSQL("ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN course_accuracy real ");
                db.execSQL("ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN calculated_speed real ");
                db.execSQL("ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN speed_accuracy real ");
            }

            if(oldVersion <= 74 && newVersion >= 75)
            {
                db.execSQL("CREATE TABLE route_status (id integer primary key autoincrement, routeid text, routename text, latitude real, longtitude real, timestamp long default 0, route_status text )");
                db.execSQL("ALTER TABLE routes ADD COLUMN route_status text");
                db.execSQL("ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN route_status text");
            }

            if(oldVersion <= 75 && newVersion >= 76)
            {
                db.execSQL("ALTER TABLE routes ADD COLUMN truck_hazardous_goods text");
                db.execSQL("ALTER TABLE routes ADD COLUMN truck_height real default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN truck_weight real default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN truck_length real default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN truck_width real default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN truck_axles real default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN weight_per_axle real default 0");
            }

            if(oldVersion <= 76 && newVersion >= 77)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN bundle_size integer default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN is_in_bundle_group integer default 0");
                db.execSQL("ALTER TABLE routes ADD COLUMN bundle_merge_mode integer default 0");
            }

            if(oldVersion <= 77 && newVersion >= 78)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN dynamic_dep_eta long default 0");
            }

            if (oldVersion <= 78 && newVersion >= 79)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN additional_status text");
                try
                {
                    db.execSQL("ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN additional_status text");
                }catch (SQLException s){
                }
            }

            if (oldVersion <= 79 && newVersion >= 80)
            {
                try
                {
                    // Both tables share one try, so a failure creating orders also skips creating
                    // territories.
                    db.execSQL("CREATE TABLE orders (id integer primary key autoincrement, order_id long default 0, order_uuid text, chached_lat real not null,cached_lng real not null, custom_data text, scheduled_date text, address_1 text, barcode text, created_ts long default 0 )");
                    db.execSQL("CREATE TABLE territories (territory_id text primary key, territory_name text, territory_color text, orders text, details text, is_avoidance_zone integer default 0 )");
                }catch (Exception e){
                }
            }

            if (oldVersion <= 80 && newVersion >= 81)
            {
                try
                {
                    db.execSQL("CREATE TABLE temp_orders (id integer primary key autoincrement, order_id long default 0, order_uuid text, custom_data text, timestamp long default 0, scheduled_date text, operation_type integer default 0, last_status integer default 0, chached_lat real default 0, cached_lng real default 0, address_1 text, service_time text, barcode text )");
                }catch (Exception e){
                }
            }

            if (oldVersion <= 81 && newVersion >= 82)
            {
                try
                {
                    db.execSQL("ALTER TABLE temp_orders ADD COLUMN timestamp  long default 0");
                }catch (Exception e){ }
            }

            if (oldVersion <= 82 && newVersion >= 83)
            {
                try
                {
                    db.execSQL("ALTER TABLE orders ADD COLUMN barcode  blob");
                    db.execSQL("ALTER TABLE orders ADD COLUMN created_ts  long default 0");
                }catch (Exception e){ }
            }

            if (oldVersion <= 83 && newVersion >= 84)
            {
                // orders2 starts empty: no rows are copied from orders before it is dropped.
                db.execSQL("CREATE TABLE orders2 (order_id long primary key, chached_lat real not null,cached_lng real not null, custom_data text, scheduled_date text, address_1 text, barcode text, created_ts long default 0, updated_ts long default 0, order_uuid text )");
                db.execSQL("DROP TABLE IF EXISTS orders");
            }

            if (oldVersion <= 84 && newVersion >= 85)
            {
                try {
                    db.execSQL("ALTER TABLE orders2 ADD COLUMN updated_ts  long default 0");
                }catch (Exception e){
                }
            }

            if (oldVersion <= 85 && newVersion >= 86)
            {
                try
                {
                    db.execSQL("ALTER TABLE temp_orders ADD COLUMN scheduled_date  text");
                    db.execSQL("ALTER TABLE temp_orders ADD COLUMN operation_type  integer default 0");
                }catch (Exception e){ }
            }

            if (oldVersion <= 86 && newVersion >= 87)
            {
                try
                {
                    db.execSQL("ALTER TABLE temp_orders ADD COLUMN last_status  integer default 0");
                }catch (Exception e){
                }
            }

            if (oldVersion <= 87 && newVersion >= 88)
            {
                try
                {
                    db.execSQL("ALTER TABLE temp_orders ADD COLUMN chached_lat  real default 0");
                    db.execSQL("ALTER TABLE temp_orders ADD COLUMN cached_lng  real default 0");
                    db.execSQL("ALTER TABLE temp_orders ADD COLUMN address_1  text");
                }catch (Exception e){
                }
            }

            if (oldVersion <= 88 && newVersion >= 89)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN tracking_number text");
            }

            if (oldVersion <= 89 && newVersion >= 90)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN is_eta_shown integer default 0");
            }

            if (oldVersion <= 90 && newVersion >= 91)
            {
                db.execSQL("CREATE TABLE inbound_scan (id integer primary key autoincrement, barcode text, latitude real default 0, longtitude real default 0, timestamp long default 0 )");
            }

            if (oldVersion <= 91 && newVersion >= 92)
            {
                db.execSQL("CREATE TABLE pickup_barcodes (id integer primary key autoincrement, barcode_value text, route_id text, destination_id long default 0, order_id long default 0, order_uuid text, scan_type text, latitude real default 0, longtitude real default 0, timestamp long default 0, timestap_utc long default 0, scanned_at_formatted text, is_server_loaded integer default 0, label_code_barcode text, workflow_id text, action_name text, action_uuid text  )");
            }

            if(oldVersion <= 92 && newVersion >= 93)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE temp_orders ADD COLUMN service_time text");
            }

            if(oldVersion <= 93 && newVersion >= 94)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN actual_arrival_time long default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN timestamp_last_visited long default 0");
                db.execSQL("ALTER TABLE destinations ADD COLUMN timestamp_last_departed long default 0");
            }

            if(oldVersion <= 94 && newVersion >= 95)
            {
                db.execSQL("ALTER TABLE destinations ADD COLUMN is_invalid_sequence integer default 0");
                db.execSQL("CREATE TABLE temp_geofence (id integer primary key autoincrement, DESTINATION_ID long default 0, visited_ts long default 0, departed_ts long default 0, visited_lat real default 0, departed_lat real default 0, visited_lng real default 0, departed_lng real default 0, event_type text )");
            }

            if(oldVersion <= 95 && newVersion >= 96)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE temp_orders ADD COLUMN barcode text");
            }

            if(oldVersion <= 96 && newVersion >= 97)
            {
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_destinations_route_id ON destinations(routeuid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_route_id ON routes(id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_path_route_id ON paths(routeuid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_destination_id ON destinations(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_server_route_id ON routes(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_note_id ON table_notes(id)");
            }

            if(oldVersion <= 97 && newVersion >= 98)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE orders2 ADD COLUMN order_uuid text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE temp_orders ADD COLUMN order_uuid text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE destinations ADD COLUMN order_uuid text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE pickup_barcodes ADD COLUMN order_uuid text");
            }

            if(oldVersion <= 98 && newVersion >= 99)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE pickup_barcodes ADD COLUMN label_code_barcode text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE pickup_barcodes ADD COLUMN workflow_id text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE pickup_barcodes ADD COLUMN action_name text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE pickup_barcodes ADD COLUMN action_uuid text");
            }

            // Runs once even when both ranges apply. The territories table is rebuilt through a
            // copy: replaceFirst turns the first territories in the CREATE text into
            // territories_temp, five columns are copied so is_avoidance_zone gets its default 0,
            // and the copy replaces the original. A failure at any statement skips the rest of the
            // block.
            if((oldVersion <= 99 && newVersion >= 100)||
                    (oldVersion <= 101 && newVersion >= 102)) //force update of territories table...
            {
                try
                {
                    db.execSQL("CREATE TABLE routes_and_territories (id integer primary key autoincrement, routeid text, territory_id text )");

                    // rebuild the territories table through a temporary copy
                    String sql = "CREATE TABLE territories (territory_id text primary key, territory_name text, territory_color text, orders text, details text, is_avoidance_zone integer default 0 )";
                    String tableName = "territories";
                    String tableNameTemp = tableName + "_temp";
                    db.execSQL(sql.replaceFirst(tableName, tableNameTemp));

                    StringBuilder tableColumns = new StringBuilder();
                    tableColumns.append("territory_id, territory_name, territory_color, orders, details");
                    String copySourceColumns = tableColumns.toString();
                    String copyTargetColumns = tableColumns.toString();

                    String copySql = "INSERT OR REPLACE INTO "+tableNameTemp+" ("+copySourceColumns+") SELECT "+copyTargetColumns+" FROM "+tableName;
                    db.execSQL(copySql);
                    db.execSQL("DROP TABLE IF EXISTS "+tableName);
                    db.execSQL("ALTER TABLE " + tableNameTemp + " RENAME TO " + tableName);
                }
                catch( Exception e){
                }
            }

            if(oldVersion <= 100 && newVersion >= 101)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE CREATE TABLE custom_note_questions (id integer primary key autoincrement, question_id long, question_text text, possible_answers text, field_type long ) ADD COLUMN field_type long");
            }

            if(oldVersion <= 102 && newVersion >= 103)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE routes ADD COLUMN avoid_uturns integer default 0");
            }
            if(oldVersion <= 103 && newVersion >= 104)
            {
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_value ON pickup_barcodes(barcode_value)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_route ON pickup_barcodes(route_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_inbound_scan_barcode ON inbound_scan(barcode)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_orders_order_id ON temp_orders(order_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_location_route ON TABLE_TEMP_LOCATION(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_route ON TABLE_TEMP_ADDRESSES(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_recent_destinations_id ON recent_destinations(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_route_id ON table_notes(route_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_directions_route ON directions(routeuid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_route_status_routeid ON route_status(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_routeid ON temp_activity(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_member_id ON temp_activity(member_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_custom_data_routeid ON temp_custom_data(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_path_destination_id ON paths(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_destination_id ON TABLE_TEMP_ADDRESSES(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_geofence_destination_id ON temp_geofence(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_destination_id ON temp_activity(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_custom_data_destination_id ON temp_custom_data(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_destination_id ON pickup_barcodes(destination_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_routes_and_territories_routeid ON routes_and_territories(routeid)");
            }

            if(oldVersion <= 104 && newVersion >= 105)
            {
                // orders3 starts empty, and orders2 is dropped without copying its rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS orders3 (id integer primary key autoincrement, order_id long default 0, chached_lat real not null,cached_lng real not null, custom_data text, scheduled_date text, address_1 text, barcode text, created_ts long default 0, updated_ts long default 0, order_uuid text UNIQUE )");
                db.execSQL("DROP TABLE IF EXISTS orders2");
            }

            if(oldVersion <= 105 && newVersion >= 106)
            {
                // Repeats the index set of the step to 104 with IF NOT EXISTS and adds the orders3
                // barcode index.
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_value ON pickup_barcodes(barcode_value)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_route ON pickup_barcodes(route_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_inbound_scan_barcode ON inbound_scan(barcode)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_orders_order_id ON temp_orders(order_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_location_route ON TABLE_TEMP_LOCATION(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_route ON TABLE_TEMP_ADDRESSES(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_recent_destinations_id ON recent_destinations(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_route_id ON table_notes(route_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_directions_route ON directions(routeuid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_route_status_routeid ON route_status(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_routeid ON temp_activity(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_member_id ON temp_activity(member_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_custom_data_routeid ON temp_custom_data(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_path_destination_id ON paths(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_destination_id ON TABLE_TEMP_ADDRESSES(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_geofence_destination_id ON temp_geofence(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_activity_destination_id ON temp_activity(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_custom_data_destination_id ON temp_custom_data(DESTINATION_ID)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_destination_id ON pickup_barcodes(destination_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_routes_and_territories_routeid ON routes_and_territories(routeid)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_order_barcode ON orders3(barcode)");
            }

            if(oldVersion <= 106 && newVersion >= 107)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE routes ADD COLUMN parts text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE routes ADD COLUMN max_tour_size text");
            }

            if(oldVersion <= 107 && newVersion >= 108)
            {
                db.execSQL("ALTER TABLE table_notes ADD COLUMN complete_action_code text");
            }

            if(oldVersion <= 108 && newVersion >= 109)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE table_notes ADD COLUMN workflow_guid text");
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE table_notes ADD COLUMN workflow_action_uuid text");
            }

            if(oldVersion <= 109 && newVersion >= 110)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE destinations ADD COLUMN sitemap_url text");
            }

            if(oldVersion <= 110 && newVersion >= 111)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE territories ADD COLUMN is_avoidance_zone integer default 0");
            }

            if(oldVersion <= 111 && newVersion >= 112)
            {
                executeAlterTableWithExceptionHandling(db, "ALTER TABLE routes ADD COLUMN is_locked integer default 0");
            }

        }
    }

	/* Updating functions begin */

    public void updatePendingOrderByBarcode(final String barcode, final OrderRequestResponseData responseData, final boolean isOrderAdded) {
        // Rewrites the queued order with this barcode using the same values as an insert;
        // isOrderAdded is passed as the zero-operation flag, so true stores operation_type 0.
        openWrite();
        final ContentValues values = getTempOrderContentValues(responseData, isOrderAdded);

        db.update("temp_orders", values, "barcode=?", new String[]{String.valueOf(barcode)});
        close();
    }

    /**
     * Updates bundle size and group flag of each listed stop, matched by local route id and server
     * stop id, in one transaction; null or empty input does nothing.
     */
    public void updateBundleInfoForRoute(final long routeId, final List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) return;
        openWrite();
        db.beginTransaction();
        try {
            for (final Address address : addresses) {
                final ContentValues values = new ContentValues();
                values.put("bundle_size", address.getBundleSize());
                values.put("is_in_bundle_group", address.isInBundleGroup() ? 1 : 0);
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

    /**
     * Replaces the custom data JSON of the cached order with this uuid.
     */
    public void updateCustomData(final String orderUUID, final String customData) {

        openWrite();
        final ContentValues values = new ContentValues();
        values.put("custom_data", customData);
        db.update("orders3", values, "order_uuid = ?", new String[]{orderUUID});
        close();
    }

    /**
     * Updates the stored scan matching upper-cased value, route, stop and type; those four fields
     * themselves are not rewritten. Errors are logged.
     */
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

            db.update("pickup_barcodes", values, "barcode_value = ? AND route_id = ? AND destination_id = ? AND scan_type = ?",
                    new String[]{barcodeItem.getBarcode().toUpperCase(), barcodeItem.getRoute_id(), String.valueOf(barcodeItem.getRoute_destination_id()), barcodeItem.getScan_type()});
        } catch (Exception ex) {
            AppLogger.instance.logError(ex, "Error while updating pickup barcodes");
        } finally {
            close();
        }

    }

    /**
     * Marks the items of an upload batch as loaded; null or empty batches are ignored.
     */
    public void updatePickupBarcodeItems(final PickupBarcodeRequestData barcodeRequestData) {
        if (barcodeRequestData != null && !barcodeRequestData.isEmpty())
            updateBarcodeItems(barcodeRequestData.getItems());
    }

    /**
     * Stores a new optimization problem id on one route row.
     */
    public void updateProblemID(final String problemID, final long tableID) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("optimizationProblemID", problemID);
        db.update("routes", values, "id=" + tableID, null);
        close();
    }

    /**
     * Rewrites a stored route in one transaction: the row is updated, its stops deleted and
     * inserted again, and its territory links replaced. A problem id already stored is kept over
     * the incoming one. Listeners run only when the route is DataProvider's current route.
     */
    public void updateRoute(final Route route, final long tableId) {
        synchronized (DBAdapter.this) {
            synchronized (DBAdapter.this) {
                route.getRouteName();
                final String currentProblemId = getRouteProblemId(tableId);
                final int travelMode = AppGeneralDataUtil.getTravelModeValue();

                openWrite();
                db.beginTransaction();
                final ContentValues values = new ContentValues();
                values.put("routeid", route.getRouteId());
                // Concatenating with an empty string stores the text null for a null name.
                values.put("routename", "" + route.getRouteName());

                if(travelMode == 0) {
                    values.put("distance", route.getDistance());
                } else {
                    values.put("distance_walking", route.getDistance());
                }

                // An updated route is always marked favorite.
                values.put("is_favorite", 1);
                values.put("is_current", route.isCurrent() ? 1 : 0);
                values.put("start_time", route.getTimeStart());
                values.put("end_time", route.getTimeEnd());
                values.put("ROUTE_GOT_FROM_SERVER", route.isGotFromServer() ? 1 : 0);

                values.put("is_optimized", route.isOptimized() ? 1 : 0);
                final String problemId = resolveRouteProblemIdForUpdate(
                        currentProblemId,
                        route.getProblemID()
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
                db.delete("destinations", "routeuid = " + tableId, null);

                insertDestinations(db, route.getAddresses(), tableId, route.isRoundTrip(), route.isOptimized());
                updateRouteAndTerritoriesTable(route.getRouteId(), route.getAvoidanceZones());

                db.setTransactionSuccessful();
                db.endTransaction();
                close();
                final Route currentRoute = DataProvider.getInstance().getCurrentRoute();

                if (currentRoute != null ? currentRoute
                        .getTableId() == tableId : false) {
                    notifyRouteDataChangeListeners();
                }

            }
        }
    }

    /**
     * Writes the driving distance column whatever the travel mode.
     */
    public void updateRouteDistance(final long tableId, final double distance) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("distance", distance);
        db.update("routes", values, "id=" + tableId, null);
        close();
    }

    /**
     * Stores a route's end time and runs listeners.
     */
    public void updateRouteEndTime(final long tableId, final long endTime) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("end_time", endTime);
        db.update("routes", values, "id=" + tableId, null);
        close();
        notifyRouteDataChangeListeners();
    }

    /**
     * Stores a server route id on a local route row.
     */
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

    /**
     * Stores the route's list position by local id.
     */
    public void updateRoutePositions(final int value, final long tableId) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("position", value);
        db.update("routes", values, "id='" + tableId + "'", null);
        close();
    }

    /**
     * Writes the route-level fields of the row with the route's routeid; its stops stay as they
     * are.
     */
    public void updateRouteInfo(final Route route) {
        // Every row with this routeid is updated, and only the fields listed here change.
        openWrite();
        final ContentValues values = new ContentValues();

        values.put("routename", route.getRouteName());
        values.put("route_status", route.getStatus());
        values.put("route_date", route.getDateStart());
        values.put("start_time", route.getTimeStart());
        values.put("end_time", route.getTimeEnd());
        values.put("route_timestamp", route.getTimestamp());
        values.put("travel_mode", route.getTravelMode());
        values.put("optimize", route.getOptimize());
        values.put("avoid", route.getAvoid());
        values.put("distance_unit", route.getDistanceUnit());
        values.put("is_round_trip", route.isRoundTrip() ? 1 : 0);
        values.put("lock_last", route.isLockLast() ? 1 : 0);
        values.put("is_locked", route.isLocked() ? 1 : 0);
        values.put("disable_optimization", route.isOptimizationDisabled());
        values.put("route_duration_in_sec", route.getRouteDurationInSeconds());

        db.update("routes", values, "routeid=?", new String[]{String.valueOf(route.getRouteId())});
        close();
    }

    /**
     * Stores the route settings listed below by local table id.
     */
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
        // Only start_time and route_date change.
        openWrite();
        final ContentValues values = new ContentValues();

        values.put("start_time", route.getTimeStart());
        values.put("route_date", route.getDateStart());

        db.update("routes", values, "id=" + route.getTableId(), null);
        close();
        return true;
    }

    /**
     * Stores the status on every route with this server id, runs listeners and always returns
     * true.
     */
    public boolean updateRouteStatus(final String routeID, final String routeStatus) {
        openWrite();
        final ContentValues values = new ContentValues();

        values.put("route_status", routeStatus);

        db.update("routes", values, "routeid=?", new String[]{String.valueOf(routeID)});
        close();
        notifyRouteDataChangeListeners();
        return true;
    }

    /**
     * Stores travel time and distance in the driving columns for mode 0 and in the walking columns
     * otherwise; mode 1 with 12.5 and 900 writes distance_walking 12.5 and routetraveltime_walking
     * 900.
     */
    public void updateRouteTimeAndDistance(final long tableID, final double distance, final long duration) {
        openWrite();
        final ContentValues values = new ContentValues();

        final int mode = AppGeneralDataUtil.getTravelModeValue();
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

    /**
     * Stores the route's timestamp by local id.
     */
    public void updateRouteTimestamp(final long id, final Long timestamp) {
        openWrite();
        final ContentValues values = new ContentValues();
        values.put("route_timestamp", timestamp);
        db.update("routes", values, "id=" + id, null);
        close();
    }

    /**
     * Replaces the package's territories with those whose orders list contains its uuid. It uses
     * the shared handle without opening it; a null package does nothing.
     */
    public void updateScannedPackageInfoWithTerritory(final ScannedPackageInfo scannedPackageInfo) {
        if (scannedPackageInfo == null) {
            return;
        }
        final String orderUuid = scannedPackageInfo.getOrderUuid();
        final String query = "SELECT * FROM territories"
                + " WHERE (orders LIKE ?)";
        final Cursor cursor = db.rawQuery(query, new String[]{"%" + orderUuid + "%"});
        if (cursor != null) {
            final List<Territory> territories = new ArrayList<>();
            while (cursor.moveToNext()) {
                final Territory territory = getTerritoryFromCursor(cursor);
                territories.add(territory);
            }
            cursor.close();
            scannedPackageInfo.setTerritories(territories);
        }
    }

    /**
     * Updates a note by server id; null content does nothing, and a null URL or extension keeps
     * the stored value. Errors are logged.
     */
    public void updateNoteContent(final long serverId, final String activityType, final String content
            , final String customResponses, final String uploadUrl, final String uploadExtension) {
        if (content == null) {
            return;
        }
        openWrite();
        try {
            final ContentValues values = new ContentValues();
            values.put("content", content);
            values.put("custom_responses", customResponses);
            values.put("activity_type", activityType);
            if (uploadUrl != null) {
                values.put("upload_url", uploadUrl);
            }
            if (uploadExtension != null) {
                values.put("uload_extension", uploadExtension);
            }
            db.update("table_notes", values, "server_id=" + serverId, null);
        } catch (final Exception ex) {
            AppLogger.instance.logError(ex, "Failed to update note content for noteServerId: %d", serverId);
        } finally {
            close();
        }
    }

    /**
     * Stores an order's address line and coordinates from an Address, matched by uuid.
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
