package com.velteza.alvevik.data;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {
	
	public final String TAG = DBAdapter.class.getSimpleName();
		
private class DBHelper extends SQLiteOpenHelper{
		
		// Applies every schema change between the stored version and the current one.
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


			// Each step runs when the stored version is at or below its start and the target is at
			// or above its end. A jump from 50 to 53 therefore applies the 51, 52 and 53 steps in
			// that order. Later steps rely on earlier ones (the table_notes columns need the table
			// created in the version 25 step), so new steps belong at the end in ascending order.
			if (oldVersion <= 8 && newVersion >= 9)
			{
				// SQLite fills existing rows with the column default, so every route already
				// stored becomes is_favorite 1 and is_current 0. Added columns without a default
				// read as NULL in old rows.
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
				db.execSQL("CREATE TABLE IF NOT EXISTS table_notes (id integer primary key autoincrement, server_id long, route_id text, address_id text, content text, activity_type text, upload_id text, uload_extension text, upload_url text, upload_type text, time_friendly text, timestamp integer default 0)");


				if (oldVersion <= 26 && newVersion >= 27)
				{
					db.execSQL("ALTER TABLE routes ADD COLUMN position long default 0");
				}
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
				db.execSQL("ALTER TABLE destinations ADD COLUMN start_time long");
				db.execSQL("ALTER TABLE destinations ADD COLUMN end_time long");
				db.execSQL("ALTER TABLE routes ADD COLUMN start_time long");
				db.execSQL("ALTER TABLE routes ADD COLUMN end_time long");
			}

			if (oldVersion <= 32 && newVersion >= 33)
			{
				// Routes stored before this step read distance_walking as -1 and the walking
				// travel time as 0.
				db.execSQL("ALTER TABLE routes ADD COLUMN distance_walking  real default -1");
				db.execSQL("ALTER TABLE routes ADD COLUMN routetraveltime_walking long default 0");
			}

			if (oldVersion <= 33 && newVersion >= 34)
			{
				db.execSQL("ALTER TABLE destinations ADD COLUMN DESTINATION_ID  long default 0");
			}

			if (oldVersion <= 34 && newVersion >= 35)
			{
				// This table is created with operation, op_state, timestamp, routename, name and
				// additional_status. That is why later steps that add those columns again are
				// guarded.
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


			// SQLiteOpenHelper runs onUpgrade inside one transaction. An exception that escapes
			// any step rolls back every step and leaves the stored version unchanged, so the next
			// open retries the whole upgrade.
			if (oldVersion <= 49 && newVersion >= 50)
			{

				// the columns may already exist, so failures are ignored
				try
				{
					// TABLE_TEMP_ADDRESSES, as created in the version 35 step, already has
					// operation, op_state and timestamp. On databases that took that path these
					// adds fail and the failure is dropped.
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
				// Existing rows keep NULL here, unlike the 0 default used for most numeric
				// columns.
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

			if (oldVersion <= 62 && newVersion >= 63)
			{
				// The TABLE_TEMP_ADDRESSES and temp_custom_data columns can already be present
				// from their CREATE statements in the version 35 and 59 steps.
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN routename text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN name text");

				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE temp_custom_data ADD COLUMN timestamp long default 0");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE temp_custom_data ADD COLUMN routename text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE temp_custom_data ADD COLUMN name text");

				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE table_notes ADD COLUMN routename text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE table_notes ADD COLUMN name text");
			}

			if (oldVersion <= 64 && newVersion >= 65)
			{
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN accuracy real");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE TABLE_TEMP_LOCATION ADD COLUMN altitude real");
			}

			if (oldVersion <= 65 && newVersion >= 66)
			{
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE paths ADD COLUMN DESTINATION_ID long default 0");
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
					// TABLE_TEMP_ADDRESSES from the version 35 step already has additional_status,
					// so this add may fail and is ignored.
					db.execSQL("ALTER TABLE TABLE_TEMP_ADDRESSES ADD COLUMN additional_status text");
				}catch (SQLException s){
				}
			}

			if (oldVersion <= 79 && newVersion >= 80)
			{
				try
				{
					// Both CREATE statements share one try, so if orders fails, territories is not
					// created either.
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
					// temp_orders from the version 81 step already has timestamp, so this add
					// fails there and is ignored.
					db.execSQL("ALTER TABLE temp_orders ADD COLUMN timestamp  long default 0");
				}catch (Exception e){ }
			}

			if (oldVersion <= 82 && newVersion >= 83)
			{
				try
				{
					// Both columns are in the CREATE of the version 80 step. The statements share
					// one try, so a failure on the first skips the second.
					db.execSQL("ALTER TABLE orders ADD COLUMN barcode  blob");
					db.execSQL("ALTER TABLE orders ADD COLUMN created_ts  long default 0");
				}catch (Exception e){ }
			}

			if (oldVersion <= 83 && newVersion >= 84)
			{
				// Nothing is copied from orders before it is dropped, so orders2 starts empty.
				// order_id is its primary key, and updated_ts and order_uuid are already part of
				// it.
				db.execSQL("CREATE TABLE orders2 (order_id long primary key, chached_lat real not null,cached_lng real not null, custom_data text, scheduled_date text, address_1 text, barcode text, created_ts long default 0, updated_ts long default 0, order_uuid text )");
				db.execSQL("DROP TABLE IF EXISTS orders");
			}

			if (oldVersion <= 84 && newVersion >= 85)
			{
				try {
					// orders2 from the version 84 step already has updated_ts.
					db.execSQL("ALTER TABLE orders2 ADD COLUMN updated_ts  long default 0");
				}catch (Exception e){
				}
			}

			if (oldVersion <= 85 && newVersion >= 86)
			{
				try
				{
					// As above, one try covers both statements, so the first failure skips the
					// rest. temp_orders from the version 81 step already holds these columns.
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
					// The names must match the spelling in the temp_orders CREATE of the version
					// 81 step, where all three columns already exist. One try covers all three
					// statements.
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
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE temp_orders ADD COLUMN service_time text");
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
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE temp_orders ADD COLUMN barcode text");
			}

			if(oldVersion <= 96 && newVersion >= 97)
			{
				// IF NOT EXISTS lets this run on a database that already has any of these indexes.
				db.execSQL("CREATE INDEX IF NOT EXISTS idx_destinations_route_id ON destinations(routeuid)");
				db.execSQL("CREATE INDEX IF NOT EXISTS idx_route_id ON routes(id)");
				db.execSQL("CREATE INDEX IF NOT EXISTS idx_path_route_id ON paths(routeuid)");
				db.execSQL("CREATE INDEX IF NOT EXISTS idx_destination_id ON destinations(DESTINATION_ID)");
				db.execSQL("CREATE INDEX IF NOT EXISTS idx_server_route_id ON routes(routeid)");
				db.execSQL("CREATE INDEX IF NOT EXISTS idx_note_id ON table_notes(id)");
			}

			if(oldVersion <= 97 && newVersion >= 98)
			{
				// orders2 and pickup_barcodes get order_uuid from their CREATE statements in the
				// version 84 and 92 steps, so those two adds can meet an existing column.
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE orders2 ADD COLUMN order_uuid text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE temp_orders ADD COLUMN order_uuid text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE destinations ADD COLUMN order_uuid text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE pickup_barcodes ADD COLUMN order_uuid text");
			}

			if(oldVersion <= 98 && newVersion >= 99)
			{
				// pickup_barcodes from the version 92 step already has all four columns.
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE pickup_barcodes ADD COLUMN label_code_barcode text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE pickup_barcodes ADD COLUMN workflow_id text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE pickup_barcodes ADD COLUMN action_name text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE pickup_barcodes ADD COLUMN action_uuid text");
			}

			// Crossing either boundary enters the block, and an upgrade from 99 to 102 enters it
			// only once.
			if((oldVersion <= 99 && newVersion >= 100)||
					(oldVersion <= 101 && newVersion >= 102)) //force update of territories table...
			{
				try
				{
					// Any failure in this block, including this table already existing, jumps to
					// the catch. The statements after it do not run, and territories keeps its old
					// shape.
					db.execSQL("CREATE TABLE routes_and_territories (id integer primary key autoincrement, routeid text, territory_id text )");

					// rebuild the territories table through a temporary copy
					String sql = "CREATE TABLE territories (territory_id text primary key, territory_name text, territory_color text, orders text, details text, is_avoidance_zone integer default 0 )";
					String tableName = "territories";
					String tableNameTemp = tableName + "_temp";
					// replaceFirst swaps the first occurrence of "territories", which is the table
					// name, giving "CREATE TABLE territories_temp (...)". Column names such as
					// territory_id do not contain that word.
					db.execSQL(sql.replaceFirst(tableName, tableNameTemp));

					StringBuilder tableColumns = new StringBuilder();
					tableColumns.append("territory_id, territory_name, territory_color, orders, details");
					String copySourceColumns = tableColumns.toString();
					String copyTargetColumns = tableColumns.toString();

					// Only five columns are copied, so every rebuilt row gets is_avoidance_zone
					// from the column default, 0, whatever the old table held. INSERT OR REPLACE
					// keeps one row per territory_id.
					String copySql = "INSERT OR REPLACE INTO "+tableNameTemp+" ("+copySourceColumns+") SELECT "+copyTargetColumns+" FROM "+tableName;
					db.execSQL(copySql);
					// The old table is dropped only after the copy, and the rename brings back the
					// name every other query uses.
					db.execSQL("DROP TABLE IF EXISTS "+tableName);
					db.execSQL("ALTER TABLE " + tableNameTemp + " RENAME TO " + tableName);
				}
				catch( Exception e){
				}
			}

			if(oldVersion <= 100 && newVersion >= 101)
			{
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE CREATE TABLE custom_note_questions (id integer primary key autoincrement, question_id long, question_text text, possible_answers text, field_type long ) ADD COLUMN field_type long");
			}

			if(oldVersion <= 102 && newVersion >= 103)
			{
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE routes ADD COLUMN avoid_uturns integer default 0");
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
				// orders3 starts empty and orders2 is dropped without copying. order_uuid is
				// UNIQUE, so a second row with the same non-NULL uuid is rejected, while NULL
				// uuids may repeat.
				db.execSQL("CREATE TABLE IF NOT EXISTS orders3 (id integer primary key autoincrement, order_id long default 0, chached_lat real not null,cached_lng real not null, custom_data text, scheduled_date text, address_1 text, barcode text, created_ts long default 0, updated_ts long default 0, order_uuid text UNIQUE )");
				db.execSQL("DROP TABLE IF EXISTS orders2");
			}

			if(oldVersion <= 105 && newVersion >= 106)
			{
				// These repeat the version 104 indexes under IF NOT EXISTS. A database that
				// already ran that step only gains idx_order_barcode here.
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
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE routes ADD COLUMN parts text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE routes ADD COLUMN max_tour_size text");
			}

			if(oldVersion <= 107 && newVersion >= 108)
			{
				db.execSQL("ALTER TABLE table_notes ADD COLUMN complete_action_code text");
			}

			if(oldVersion <= 108 && newVersion >= 109)
			{
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE table_notes ADD COLUMN workflow_guid text");
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE table_notes ADD COLUMN workflow_action_uuid text");
			}

			if(oldVersion <= 109 && newVersion >= 110)
			{
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE destinations ADD COLUMN sitemap_url text");
			}

			if(oldVersion <= 110 && newVersion >= 111)
			{
				// territories from the version 80 step already has is_avoidance_zone.
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE territories ADD COLUMN is_avoidance_zone integer default 0");
			}

			if(oldVersion <= 111 && newVersion >= 112)
			{
				DBAdapter.executeAlterTable(DBAdapter.this, db, "ALTER TABLE routes ADD COLUMN is_locked integer default 0");
			}

		}

	}

}
