/*
 * Caches the column positions of a destination row so that code reading a Cursor can fetch each
 * value by index instead of looking up its name for every row. One instance is built from a
 * cursor, and its fields are then used as indexes into rows of that cursor or of any cursor with
 * the same column layout. The constructor resolves all 53 columns up front, so a projection that
 * lacks any one of them fails at once rather than partway through reading rows.
 */
package com.velteza.alvevik.data;

import android.database.Cursor;

final class DestinationColumns {
    /**
     * Each field is a zero-based column index for one destination attribute, fixed at construction
     * and valid only for cursors whose column order matches the one passed in.
     */
    final int name;
    final int lat;
    final int lng;
    final int alias;
    final int id;
    final int isVisited;
    final int isDeparted;
    final int isShown;
    final int timestamp;
    final int destinationId;
    final int sequence;
    final int weight;
    final int cost;
    final int revenue;
    final int cube;
    final int pieces;
    final int serviceTime;
    final int priority;
    final int customFields;
    final int customFieldsConfig;
    final int curbsideLat;
    final int curbsideLng;
    final int contactId;
    final int dynArrival;
    final int tsLastVisited;
    final int tsLastDeparted;
    final int dynDeparture;
    final int distToNext;
    final int driveTimeToNext;
    final int stopType;
    final int orderNumber;
    final int invoiceNumber;
    final int referenceNumber;
    final int firstName;
    final int lastName;
    final int email;
    final int phone;
    final int customerPo;
    final int customerGroup;
    final int projectedArrival;
    final int projectedDeparture;
    final int actualArrival;
    final int twStart1;
    final int twEnd1;
    final int twStart2;
    final int twEnd2;
    final int orderUuid;
    final int trackingNumber;
    final int sitemapUrl;
    final int bundleSize;
    final int additionalStatus;
    final int isInBundleGroup;
    final int isInvalidSequence;

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so the cursor's
     * projection must include every name below; the order of these calls doesn't matter because
     * each lookup is independent.
     */
    DestinationColumns(Cursor cursor) {
        this.name = cursor.getColumnIndexOrThrow("name");
        this.lat = cursor.getColumnIndexOrThrow("latitude");
        // The longitude index is looked up under the column name exactly as spelled here,
        // "longtitude", so this string has to match the table's column name character for
        // character.
        this.lng = cursor.getColumnIndexOrThrow("longtitude");
        this.alias = cursor.getColumnIndexOrThrow("alias");
        this.id = cursor.getColumnIndexOrThrow("id");
        this.isVisited = cursor.getColumnIndexOrThrow("is_visited");
        this.isDeparted = cursor.getColumnIndexOrThrow("is_departed");
        this.isShown = cursor.getColumnIndexOrThrow("is_shown");
        this.timestamp = cursor.getColumnIndexOrThrow("timestamp");
        // This is the only column requested in upper case; the name is passed to the cursor
        // exactly as written.
        this.destinationId = cursor.getColumnIndexOrThrow("DESTINATION_ID");
        this.sequence = cursor.getColumnIndexOrThrow("sequence");
        this.weight = cursor.getColumnIndexOrThrow("weight");
        this.cost = cursor.getColumnIndexOrThrow("cost");
        this.revenue = cursor.getColumnIndexOrThrow("revenue");
        this.cube = cursor.getColumnIndexOrThrow("cube");
        this.pieces = cursor.getColumnIndexOrThrow("pieces");
        // Field names follow the value, not the column: the service time index comes from the
        // column named "time".
        this.serviceTime = cursor.getColumnIndexOrThrow("time");
        this.priority = cursor.getColumnIndexOrThrow("priority");
        this.customFields = cursor.getColumnIndexOrThrow("custom_fields");
        this.customFieldsConfig = cursor.getColumnIndexOrThrow("custom_fields_config");
        this.curbsideLat = cursor.getColumnIndexOrThrow("curbside_lat");
        this.curbsideLng = cursor.getColumnIndexOrThrow("curbside_lon");
        this.contactId = cursor.getColumnIndexOrThrow("contact_id");
        this.dynArrival = cursor.getColumnIndexOrThrow("dynamic_eta");
        this.tsLastVisited = cursor.getColumnIndexOrThrow("timestamp_last_visited");
        this.tsLastDeparted = cursor.getColumnIndexOrThrow("timestamp_last_departed");
        this.dynDeparture = cursor.getColumnIndexOrThrow("dynamic_dep_eta");
        this.distToNext = cursor.getColumnIndexOrThrow("dist_to_next");
        this.driveTimeToNext = cursor.getColumnIndexOrThrow("drive_time_to_next");
        this.stopType = cursor.getColumnIndexOrThrow("stop_type");
        this.orderNumber = cursor.getColumnIndexOrThrow("order_no");
        this.invoiceNumber = cursor.getColumnIndexOrThrow("invoice_no");
        this.referenceNumber = cursor.getColumnIndexOrThrow("reference_no");
        this.firstName = cursor.getColumnIndexOrThrow("first_name");
        this.lastName = cursor.getColumnIndexOrThrow("last_name");
        this.email = cursor.getColumnIndexOrThrow("email");
        this.phone = cursor.getColumnIndexOrThrow("phone");
        this.customerPo = cursor.getColumnIndexOrThrow("customer_po");
        this.customerGroup = cursor.getColumnIndexOrThrow("customer_group");
        // Projected arrival and departure are read from the columns "pat" and "pdt".
        this.projectedArrival = cursor.getColumnIndexOrThrow("pat");
        this.projectedDeparture = cursor.getColumnIndexOrThrow("pdt");
        this.actualArrival = cursor.getColumnIndexOrThrow("actual_arrival_time");
        // Two time windows are resolved as start/end pairs: tws1/twe1 for the first and tws2/twe2
        // for the second.
        this.twStart1 = cursor.getColumnIndexOrThrow("tws1");
        this.twEnd1 = cursor.getColumnIndexOrThrow("twe1");
        this.twStart2 = cursor.getColumnIndexOrThrow("tws2");
        this.twEnd2 = cursor.getColumnIndexOrThrow("twe2");
        this.orderUuid = cursor.getColumnIndexOrThrow("order_uuid");
        this.trackingNumber = cursor.getColumnIndexOrThrow("tracking_number");
        this.sitemapUrl = cursor.getColumnIndexOrThrow("sitemap_url");
        this.bundleSize = cursor.getColumnIndexOrThrow("bundle_size");
        this.additionalStatus = cursor.getColumnIndexOrThrow("additional_status");
        this.isInBundleGroup = cursor.getColumnIndexOrThrow("is_in_bundle_group");
        this.isInvalidSequence = cursor.getColumnIndexOrThrow("is_invalid_sequence");
    }
}
