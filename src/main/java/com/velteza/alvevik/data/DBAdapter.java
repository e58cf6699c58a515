package com.velteza.alvevik.data;

/**
 * Holds table and column names and the CREATE statements for the app's SQLite database. A column
 * constant's value is the column name itself, so it must match the text in every CREATE string
 * that uses that column. The spellings longtitude, uload_extension and chached_lat are the stored
 * names. Columns declared "long" get NUMERIC affinity, because that word matches none of SQLite's
 * INT, TEXT, REAL or BLOB rules. Editing a CREATE string only affects tables created from it
 * afterwards; tables already on disk keep their columns.
 */
public class DBAdapter {

	public static final String DATABASE_NAME = "velteza.db";

	/**
	 * Every table has an id column except orders2 and territories, which are keyed by order_id and
	 * territory_id. Elsewhere id is INTEGER PRIMARY KEY AUTOINCREMENT, so generated ids start at 1
	 * and a deleted id is never reused. A routeuid default of -1 therefore never equals a
	 * generated id.
	 */
	public static final String ID = "id";

	// routes
	public static final String ISFAVORITE = "is_favorite",
	ISCURRENT = "is_current";

	/**
	 * Every piece is a compile-time constant, so the whole statement folds into one string
	 * literal. IS_OPTIMIZED, IS_ROUND_TRIP, LOCK_LAST and DISABLE_OPTIMIZATION are declared
	 * further down, so they must keep the DBAdapter. prefix here. Their simple names would be an
	 * illegal forward reference. If one of them stopped being a constant, this initializer would
	 * read it as null, and the column would be named "null". A new row reads distance and
	 * distance_walking as -1 rather than 0 until written. is_favorite starts at 1 while the other
	 * flags start at 0.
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

	/**
	 * Column of destinations only; recent_destinations has no is_recent column.
	 */
	public static final String ISRECENT = "is_recent";

	public static final int MAX_NUMBER_OF_RECENT_ADDRESSES = 500;

	public static final int MAX_NUMBER_OF_TEMP_LOCATIONS = 30;

	/**
	 * Column in both destinations and recent_destinations.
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
	 * Columns of directions. travel_time and travel_distance are real with default 0; travel_name
	 * has no default.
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
	 * Columns of custom_note_questions. question_id and field_type are declared long, so they take
	 * NUMERIC affinity.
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
	 * Each value matches a table_notes column. lat, lng and local_time are text columns, so
	 * coordinates are stored as strings.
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
	public static final String DEV_LON = "DEV_LON";
	public static final String DEV_SPEED = "DEV_SPEED";
	public static final String DEV_COURSE = "DEV_COURSE";
	/**
	 * accuracy and altitude are real columns of TABLE_TEMP_LOCATION, written literally in its
	 * CREATE string.
	 */
	public static final String DEV_GPS_ACCURACY = "accuracy";
	public static final String DEV_GPS_ALTITUDE = "altitude";

	public static final String DIRECTIONS_IS_TITLE = "is_title";


	

	// indexes for tables
	private static final String CREATE_PATH_INDEX = "CREATE INDEX IF NOT EXISTS idx_path_route_id ON paths(routeuid)";

	private static final String CREATE_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_route_id ON routes(id)";
	/**
	 * Index statements use IF NOT EXISTS and can be run again without error. The CREATE TABLE
	 * statements, except orders3, fail if the table already exists.
	 */
	private static final String CREATE_PATH_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_path_destination_id ON paths(DESTINATION_ID)";

	private static final String CREATE_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_destination_id ON destinations(DESTINATION_ID)";
	private static final String CREATE_RECENT_DESTINATIONS_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_recent_destinations_id ON recent_destinations(DESTINATION_ID)";
	private static final String CREATE_ROUTE_SERVER_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_server_route_id ON routes(routeid)";
	private static final String CREATE_NOTE_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_note_id ON table_notes(id)";
	private static final String CREATE_NOTES_ROUTE_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_notes_route_id ON table_notes(route_id)";
	private static final String CREATE_DIRECTIONS_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_directions_route ON directions(routeuid)";
	private static final String CREATE_DESTINATION_INDEX = "CREATE INDEX IF NOT EXISTS idx_destinations_route_id ON destinations(routeuid)";

	/**
	 * Shared by destinations, recent_destinations, paths, route_status, inbound_scan and
	 * pickup_barcodes. table_notes uses lat and lng, both text columns, and the order tables use
	 * chached_lat and cached_lng.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGTITUDE = "longtitude";

	public static final String MANEUVER = "maneuver";

	public static final String LOCK_LAST = "lock_last";
	public static final String IS_OPTIMIZED = "is_optimized";
	public static final String IS_ROUND_TRIP = "is_round_trip";

	public static final String DISTANCE_WALKING = "distance_walking";

	/**
	 * distance exists in routes, where it defaults to -1, and in directions, where it is NOT NULL
	 * and must be supplied. distance_km exists only in directions, also NOT NULL.
	 */
	public static final String DISTANCE = "distance";
	public static final String DISTANCEKM = "distance_km";
	public static final String DISTANCE_UNIT = "distance_unit";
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

	private static final String CREATE_TEMP_GEOFENCE_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_geofence_destination_id ON temp_geofence(DESTINATION_ID)";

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

	private static final String CREATE_TEMP_ACTIVITY_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_activity_routeid ON temp_activity(routeid)";
	private static final String CREATE_TEMP_ACTIVITY_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_activity_destination_id ON temp_activity(DESTINATION_ID)";
	private static final String CREATE_TEMP_ACTIVITY_MEMBER_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_activity_member_id ON temp_activity(member_id)";

	public static final String ACTIVITY_MEMBER_ID = "member_id";
	public static final String ACTIVITY_MEMBER_FIRST_NAME = "member_first_name";
	public static final String ACTIVITY_MEMBER_LAST_NAME = "member_last_name";
	public static final String ACTIVITY_TYPE = "activity_type";
	public static final String ACTIVITY_MESSAGE = "activity_message";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String ACTIVITY_TIMESTAMP = "activity_time";

	/**
	 * Column names here are written literally, while TABLE_TEMP_LOCATION builds DEV_LAT, DEV_LON
	 * and DEV_SPEED from the constants. Changing one of those values renames the column only in
	 * TABLE_TEMP_LOCATION. New rows start with operation 0 and op_state 1. timestamp is text here,
	 * so it sorts and compares as a string.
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

	private static final String CREATE_TABLE_TEMP_ADDRESSES_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_route ON TABLE_TEMP_ADDRESSES(routeid)";
	private static final String CREATE_TABLE_TEMP_ADDRESSES_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_table_temp_addresses_destination_id ON TABLE_TEMP_ADDRESSES(DESTINATION_ID)";

	public static final String COURSE_ACCURACY = "course_accuracy";

	public static final String CALCULATED_SPEED = "calculated_speed";

	public static final String IS_FAKE_LOCATION = "is_fake_location";

	/**
	 * timestamp is NOT NULL, so an insert without it fails. is_fake_location has text affinity, so
	 * a number written to it is stored as text.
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

	private static final String CREATE_TABLE_TEMP_LOCATION_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_table_temp_location_route ON TABLE_TEMP_LOCATION(routeid)";

	/**
	 * timestamp is NOT NULL and text, as in TABLE_TEMP_LOCATION.
	 */
	private static final String CREATE_TABLE_TEMP_CUSTOM_DATA = "CREATE TABLE temp_custom_data ("
			+ "id integer primary key autoincrement, routeid text, "
			+ "DESTINATION_ID long, custom_fields text, timestamp text not null, "
			+ "routename text, name text " + ")";

	private static final String CREATE_TEMP_CUSTOM_DATA_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_custom_data_destination_id ON temp_custom_data(DESTINATION_ID)";
	private static final String CREATE_TEMP_CUSTOM_DATA_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_temp_custom_data_routeid ON temp_custom_data(routeid)";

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
	 * Nothing makes a (routeid, territory_id) pair unique, so the same link can be stored more
	 * than once.
	 */
	private static final String CREATE_TABLE_ROUTES_AND_TERRITORIES = "CREATE TABLE routes_and_territories ("
			+ "id integer primary key autoincrement, "
			+ "routeid text, "
			+ "territory_id text "
			+ ")";

	private static final String CREATE_ROUTES_AND_TERRITORIES_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_routes_and_territories_routeid ON routes_and_territories(routeid)";

	/**
	 * A second insert with the same territory_id conflicts. Because this is a text key rather than
	 * INTEGER PRIMARY KEY, SQLite still accepts NULL in it.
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

	private static final String CREATE_ROUTE_STATUS_ROUTEID_INDEX = "CREATE INDEX IF NOT EXISTS idx_route_status_routeid ON route_status(routeid)";

	/**
	 * Here chached_lat and cached_lng default to 0. The orders, orders2 and orders3 tables declare
	 * them NOT NULL and reject a row that lacks them.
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
	 * Column of routes, where is_locked starts at 0.
	 */
	public final static String IS_LOCKED = "is_locked";

	/**
	 * Two time windows per destination; each start and end defaults to 0.
	 */
	public static final String DESTINATIONS_TIME_WINDOW_START1 = "tws1";
	public static final String DESTINATIONS_TIME_WINDOW_END1 = "twe1";
	public static final String DESTINATIONS_TIME_WINDOW_START2 = "tws2";
	public static final String DESTINATIONS_TIME_WINDOW_END2 = "twe2";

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

	public static final String DESTINATIONS_DRIVE_TIME_TO_NEXT_DESTINATION = "drive_time_to_next";
	public static final String DESTINATIONS_DISTANCE_TO_NEXT_DESTINATION = "dist_to_next";

	public static final String DESTINATIONS_ADDITIONAL_STATUS = "additional_status";
	public static final String DESTINATIONS_SITEMAP_URL = "sitemap_url";

	public static final String DESTINATIONS_IS_ETA_WAS_SHOWN = "is_eta_shown";

	public static final String CURBSIDE_LATITUDE = "curbside_lat";
	public static final String CURBSIDE_LONGITUDE = "curbside_lon";
	public static final String DESTINATIONS_CONTACT_ID = "contact_id";

	public static final String DESTINATION_BUNDLE_SIZE = "bundle_size";
	public static final String DESTINATION_IS_IN_BUNDLE_GROUP = "is_in_bundle_group";

	private static final String ACTION_NAME = "action_name";
	private static final String ACTION_UUID = "action_uuid";
	/**
	 * LABEL_CODE_FORMAT, ACTION_NAME and ACTION_UUID name pickup_barcodes columns and are spliced
	 * into its CREATE string. A new value renames the column only in tables created afterwards.
	 */
	private static final String LABEL_CODE_FORMAT = "label_code_barcode";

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
	 * Only this CREATE TABLE uses IF NOT EXISTS, so running it on a database that already has
	 * orders3 does nothing. order_uuid is UNIQUE, so a second row with the same uuid violates the
	 * constraint, while any number of rows may hold a NULL uuid. order_id defaults to 0 and is not
	 * unique here. In orders2, by contrast, order_id is the key. Declared long rather than
	 * INTEGER, it is not a rowid alias but a separate unique key that SQLite still lets be NULL.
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
	 * Unlike orders3, this table has no updated_ts and puts no uniqueness on order_uuid.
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
	 * Coordinates default to 0, so a scan stored without a position reads back as 0, 0.
	 */
	private static final String CREATE_TABLE_INBOUND_SCAN = "CREATE TABLE inbound_scan ("
			+ "id integer primary key autoincrement, "
			+ "barcode text, "
			+ "latitude real default 0, "
			+ "longtitude real default 0, "
			+ "timestamp long default 0 " + ")";
	/**
	 * These indexes are declared before CREATE_TABLE_PICKUP_BARCODES, but CREATE INDEX fails on a
	 * missing table, so each must run after its table is created. SQLite identifiers ignore case,
	 * so destination_id here and the DESTINATION_ID constant name the same column.
	 */
	private static final String CREATE_PICKUP_BARCODES_DESTINATION_ID_INDEX = "CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_destination_id ON pickup_barcodes(destination_id)";
	private static final String CREATE_PICKUP_BARCODES_VALUE_INDEX = "CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_value ON pickup_barcodes(barcode_value)";

	private static final String CREATE_PICKUP_BARCODES_ROUTE_INDEX = "CREATE INDEX IF NOT EXISTS idx_pickup_barcodes_route ON pickup_barcodes(route_id)";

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

	/**
	 * Column of pickup_barcodes; new rows start at 0.
	 */
	private static final String IS_LOADED = "is_server_loaded";

	private static final String CREATE_ORDER_BARCODE_INDEX = "CREATE INDEX IF NOT EXISTS idx_order_barcode ON orders3(barcode)";

	public static final String AVOID = "avoid";
	public static final String AVOID_UTURNS = "avoid_uturns";

	public static final int DATABASE_VERSION = 112;

	private static final String CREATE_INBOUND_SCAN_BARCODE_INDEX = "CREATE INDEX IF NOT EXISTS idx_inbound_scan_barcode ON inbound_scan(barcode)";

	/**
	 * Both name pickup_barcodes columns; barcode_value also has its own index.
	 */
	private static final String BARCODE_VALUE = "barcode_value";
	private static final String BARCODE_SCAN_TYPE = "scan_type";

}
