// Stand-in for the app's own server: routes (list, search, get, create, edit, duplicate, delete,
// share, assign, status), their destinations (add, edit, custom data, reorder, move, delete, skip,
// visited/departed and stop status), optimization (plan, re-plan, grab-and-go) and route members.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.array;
import static com.velteza.standin.server.Http.bool;
import static com.velteza.standin.server.Http.num;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class RouteApi {

    /** Client-given stop attributes kept as sent and echoed back. */
    private static final String[] STOP_TEXT_FIELDS = {"phone", "email", "first_name", "last_name", "group",
            "order_uuid", "tracking_number", "address_stop_type", "reference_no", "invoice_no", "order_no",
            "customer_po", "pieces", "weight", "cube", "revenue", "cost", "location_sitemap_url"};
    private static final String[] STOP_NUMBER_FIELDS = {"curbside_lat", "curbside_lng", "time_window_start",
            "time_window_end", "time_window_start_2", "time_window_end_2", "order_id", "destination_time"};
    private static final List<String> ROUTE_STATUSES = List.of("planned", "started", "paused", "resumed",
            "completed");

    private final Store store;
    private final NoteApi notes;

    RouteApi(Store store, NoteApi notes) {
        this.store = store;
        this.notes = notes;
    }

    void register(Http.Router r) {
        r.on("POST", "/modules/api/v5.1/routes", true, this::routeList);
        r.on("POST", "/modules/api/v5.0/routes/list", true, this::routeList);
        r.on("POST", "/api.v4/routes_date_range.php", true, this::routeList);
        r.on("GET", "/api.v4/route.php", false, this::getRoutes);
        r.on("PUT", "/api.v4/route.php", true, this::updateRoute);
        r.on("DELETE", "/api.v4/route.php", true, this::deleteRoutes);
        r.on("POST", "/api.v4/optimization_problem.php", true, this::planRoute);
        r.on("GET", "/api.v4/optimization_problem.php", true, this::getOptimizationProblem);
        r.on("POST", "/api.v4/routes/create-raw.php", true, this::createRawRoute);
        r.on("PUT", "/api.v4/route_edit.php", true, this::editRoute);
        r.on("PUT", "/api.v4/route_start_end_time.php", true, this::editRoute);
        r.on("GET", "/api.v4/route_duplicate.php", true, this::duplicateLegacy);
        r.on("POST", "/modules/api/v5.0/routes/{route_id}/duplicate", true, this::duplicate);
        r.on("POST", "/api.v4/route_share/{route_id}", true, this::share);
        r.on("PUT", "/api.v4/route_assign_user.php", true, this::assignUser);
        r.on("GET", "/modules/api/v5.0/route-status/{route_id}", true, c -> routeStatus(c, null));
        r.on("POST", "/modules/api/v5.0/route-status/{route_id}", true, c -> routeStatus(c, c.obj()));
        r.on("GET", "/modules/api/v5.0/route-status/{route_id}/rollback", true, this::rollbackStatus);
        r.on("GET", "/actions/address/update_address_visited.php", true, this::markVisited);
        r.on("GET", "/api/route/mark_address_departed.php", true, this::markDeparted);
        r.on("DELETE", "/actions/route/delete_route_destination.php", true, this::deleteStops);
        r.on("POST", "/actions/route/delete_route_destination.php", true, this::deleteStops);
        r.on("PUT", "/actions/route/move_route_destination.php", true, this::reorderStops);
        r.on("POST", "/actions/route/move_route_destination.php", true, this::moveStopToRoute);
        r.on("POST", "/modules/api/v5.0/route-stop-status", true, this::stopStatus);
        r.on("POST", "/api.v4/destination-geofence.php", true, this::geofenceEvent);
        r.on("GET", "/api.v4/grab-and-go/optimization.php", true, this::getGrabAndGo);
        r.on("POST", "/api.v4/grab-and-go/optimization.php", true, this::createGrabAndGo);
        r.on("PUT", "/api.v4/grab-and-go/optimization.php", true, this::updateGrabAndGo);
        r.on("POST", "/api.v4/grab-and-go/addresses.php", true, this::addScannedOrder);
        r.on("DELETE", "/api.v4/grab-and-go/addresses.php", true, this::removeGrabAndGoAddress);
        r.on("GET", "/modules/api/v5.0/routes/{route_id}/members", true, this::getMembers);
        r.on("POST", "/modules/api/v5.0/routes/{route_id}/members", true, c -> changeMembers(c, true));
        r.on("DELETE", "/modules/api/v5.0/routes/{route_id}/members", true, c -> changeMembers(c, false));
    }

    // ---- JSON of routes and stops ----

    JsonObject routeJson(Store.Route r, String baseUrl) {
        Store.Member owner = store.members.get(r.memberId);
        JsonArray addresses = new JsonArray();
        int visited = 0;
        int seq = 0;
        for (Store.Stop s : r.stops) {
            addresses.add(stopJson(r, s, seq++));
            visited += !s.depot && s.visited ? 1 : 0;
        }
        if (r.roundTrip && !r.stops.isEmpty()) {
            addresses.add(stopJson(r, r.stops.get(0), seq)); // a round trip lists its start again last
        }
        int destinations = Math.max(0, r.stops.size() - 1);
        JsonObject parameters = obj("route_name", r.name, "route_date", r.routeDate, "route_time", r.routeTime,
                "optimize", r.optimize, "travel_mode", r.travelMode, "avoid", r.avoid,
                "distance_unit", r.distanceUnit, "rt", r.roundTrip, "lock_last", r.lockLast,
                "disable_optimization", r.optimizationDisabled, "algorithm_type", String.valueOf(r.algorithmType),
                "member_id", String.valueOf(r.memberId), "store_route", true, "metric", 4,
                "route_max_duration", "86400", "shared_publicly", r.sharedPublicly ? "TRUE" : "FALSE",
                "vehicle_id", r.vehicleId);
        JsonObject custom = new JsonObject();
        r.customData.forEach(custom::addProperty);
        if (r.bundling != null) {
            parameters.add("bundling", r.bundling);
        }
        JsonObject route = obj("route_id", r.id, "optimization_problem_id", r.optimizationProblemId,
                "member_id", r.memberId, "member_email", owner == null ? "" : owner.email,
                "member_first_name", owner == null ? "" : owner.firstName,
                "member_last_name", owner == null ? "" : owner.lastName,
                "route_status", r.status, "created_timestamp", r.createdAt,
                "scheduled_start_timestamp", r.startAt(), "actual_start_timestamp", r.startedAt,
                "actual_end_timestamp", r.completedAt, "trip_distance", round(r.tripDistance),
                "route_duration_sec", r.durationSec, "planned_total_route_duration", r.durationSec,
                "route_revenue", 0, "route_cost", 0, "destination_count", destinations,
                "unique_destination_count", destinations, "notes_count", noteCount(r, -1),
                "distance_unit", r.distanceUnit, "is_locked", false, "is_unrouted", false,
                "approved_for_execution", true, "channel_name", "route-" + r.id,
                "lockLast", r.lockLast, "roundTrip", r.roundTrip, "disableOptimization", r.optimizationDisabled,
                "route_visited_percents", obj("visited", destinations == 0 ? 0 : 100.0 * visited / destinations),
                "parameters", parameters, "addresses", addresses, "custom_data", custom,
                "directions", new JsonArray(), "path", new JsonArray(), "notes", new JsonArray(),
                "links", obj("route", baseUrl + "/api.v4/route.php?route_id=" + r.id,
                        "optimization_problem_id", r.optimizationProblemId));
        if (r.bundling != null) {
            route.add("bundle_items", Bundling.items(r));
        }
        Store.Member account = owner == null ? null : store.members.get(owner.rootId());
        if (account != null && account.geofenceShape != null) {
            route.addProperty("geofence_polygon_type", account.geofenceShape);
            route.addProperty("geofence_polygon_size", account.geofenceSize);
        }
        return route;
    }

    /**
     * The route's directions: one item per leg between consecutive stops (and back to the start of
     * a round trip), titled by the leg's start, with one step that heads to the next stop.
     */
    private static JsonArray directions(Store.Route r) {
        JsonArray legs = new JsonArray();
        int count = r.roundTrip ? r.stops.size() : r.stops.size() - 1;
        for (int i = 0; i < count; i++) {
            Store.Stop from = r.stops.get(i);
            Store.Stop to = r.stops.get((i + 1) % r.stops.size());
            String target = to.alias.isBlank() ? to.address : to.alias;
            legs.add(obj("location", obj("name", from.alias.isBlank() ? from.address : from.alias,
                            "segment_distance", round(from.distanceToNext), "time", from.driveTimeToNext,
                            "start_location", obj("lat", from.lat, "lng", from.lng),
                            "end_location", obj("lat", to.lat, "lng", to.lng)),
                    "steps", array(obj("direction", "Head to " + target,
                            "distance", String.valueOf(round(from.distanceToNext)), "maneuverType", "Straight",
                            "duration_sec", from.driveTimeToNext))));
        }
        return legs;
    }

    private JsonObject stopJson(Store.Route r, Store.Stop s, int seq) {
        JsonObject o = obj("route_destination_id", s.id, "route_id", r.id,
                "optimization_problem_id", r.optimizationProblemId, "member_id", String.valueOf(r.memberId),
                "address", s.address, "alias", s.alias, "lat", s.lat, "lng", s.lng, "is_depot", s.depot,
                "is_visited", s.visited, "is_departed", s.departed, "timestamp_last_visited", s.visitedAt,
                "timestamp_last_departed", s.departedAt, "sequence_no", seq, "time", s.serviceTime,
                "priority", s.priority, "additional_status", s.status, "contact_id", s.contactId,
                "distance_to_next_destination", round(s.distanceToNext),
                "drive_time_to_next_destination", s.driveTimeToNext, "geocoded", true, "failed_geocoding", false,
                "destination_note_count", noteCount(r, s.id), "notes", notes.notesJson(r.id, s.id),
                "manifest", obj("estimated_arrival_time_ts", s.arrivalAt, "estimated_departure_time_ts", s.departureAt,
                        "projected_arrival_time_ts", s.arrivalAt, "projected_departure_time_ts", s.departureAt,
                        "actual_arrival_time_ts", s.visitedAt, "actual_departure_time_ts", s.departedAt));
        for (Map.Entry<String, JsonElement> e : s.extra.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        JsonElement custom = s.extra.get("custom_fields");
        o.addProperty("custom_fields_str_json", custom == null ? "{}" : Http.GSON.toJson(custom));
        return o;
    }

    private int noteCount(Store.Route r, long stopId) {
        int n = 0;
        for (Store.Note note : store.notes.values()) {
            n += note.routeId.equals(r.id) && (stopId < 0 || note.stopId == stopId) ? 1 : 0;
        }
        return n;
    }

    private static double round(double d) {
        return Math.round(d * 1000) / 1000.0;
    }

    /** The entry of the v5 route list (RouteResponse). */
    private JsonObject listItem(Store.Route r) {
        Instant start = Instant.ofEpochSecond(r.startAt());
        int destinations = Math.max(0, r.stops.size() - 1);
        long visited = r.stops.stream().filter(s -> !s.depot && s.visited).count();
        JsonObject custom = new JsonObject();
        r.customData.forEach(custom::addProperty);
        return obj("route_id", r.id, "route_name", r.name, "created_timestamp", r.createdAt,
                "created_date", DateTimeFormatter.ISO_LOCAL_DATE.format(Instant.ofEpochSecond(r.createdAt)
                        .atZone(ZoneOffset.UTC)),
                "schedule_date", DateTimeFormatter.ISO_LOCAL_DATE.format(start.atZone(ZoneOffset.UTC)),
                "route_start_time", DateTimeFormatter.ofPattern("HH:mm:ss").format(start.atZone(ZoneOffset.UTC)),
                "approved_to_execute", true, "destination_count", destinations, "visited_count", visited,
                "notes_count", noteCount(r, -1), "member_id", r.memberId, "trip_distance", round(r.tripDistance),
                "route_duration", String.format(Locale.US, "%02d:%02d:%02d", r.durationSec / 3600,
                        r.durationSec / 60 % 60, r.durationSec % 60),
                "route_progress", destinations == 0 ? 0 : 100.0 * visited / destinations,
                "route_status", r.status, "is_roundtrip", r.roundTrip, "distance_unit", r.distanceUnit,
                "depot_address_id", r.stops.isEmpty() ? 0 : r.stops.get(0).id, "is_last_locked", r.lockLast,
                "is_locked", false, "optimization_problem_id", r.optimizationProblemId,
                "algorithm_type", r.algorithmType, "root_member_id", rootOf(r), "custom_data", custom);
    }

    private long rootOf(Store.Route r) {
        Store.Member owner = store.members.get(r.memberId);
        return owner == null ? r.memberId : owner.rootId();
    }

    // ---- reading client input ----

    /** A stop from one of the address shapes the app sends; coordinates are required. */
    Store.Stop stopFrom(JsonObject a) {
        Double lat = num(a, "lat") != null ? num(a, "lat") : num(a, "cached_lat");
        Double lng = num(a, "lng") != null ? num(a, "lng") : num(a, "cached_lng");
        String address = str(a, "address") != null ? str(a, "address") : str(a, "address_1");
        if ((address == null || address.isBlank()) && (lat == null || lng == null)) {
            throw ApiError.invalid("addresses", "Each address needs a text or coordinates.");
        }
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0)) {
            throw ApiError.invalid("addresses", "The address \"" + address + "\" has no valid coordinates.");
        }
        Store.Stop s = new Store.Stop();
        s.id = store.nextId();
        s.address = address == null ? "" : address;
        s.lat = lat;
        s.lng = lng;
        applyStopFields(s, a);
        return s;
    }

    private void applyStopFields(Store.Stop s, JsonObject a) {
        if (str(a, "alias") != null) {
            s.alias = str(a, "alias");
        } else if (str(a, "address_alias") != null) {
            s.alias = str(a, "address_alias");
        }
        if (bool(a, "is_depot") != null) {
            s.depot = bool(a, "is_depot");
        }
        if (num(a, "time") != null) {
            s.serviceTime = num(a, "time").intValue();
        }
        if (num(a, "priority") != null) {
            s.priority = num(a, "priority").intValue();
        }
        if (num(a, "contact_id") != null) {
            s.contactId = num(a, "contact_id").longValue();
        }
        for (String key : STOP_TEXT_FIELDS) {
            if (str(a, key) != null) {
                s.extra.addProperty(key, str(a, key));
            }
        }
        for (String key : STOP_NUMBER_FIELDS) {
            if (num(a, key) != null) {
                s.extra.addProperty(key, key.contains("lat") || key.contains("lng")
                        ? num(a, key) : (Number) num(a, key).longValue());
            }
        }
        JsonElement custom = a.get("custom_fields");
        if (custom != null && custom.isJsonObject()) {
            JsonObject merged = s.extra.has("custom_fields") ? s.extra.getAsJsonObject("custom_fields")
                    : new JsonObject();
            custom.getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
            s.extra.add("custom_fields", merged);
        } else if (custom != null && custom.isJsonPrimitive() && !custom.getAsString().isBlank()) {
            try {
                JsonElement parsed = com.google.gson.JsonParser.parseString(custom.getAsString());
                if (parsed.isJsonObject()) {
                    s.extra.add("custom_fields", parsed);
                }
            } catch (RuntimeException ignored) {
                throw ApiError.invalid("custom_fields", "custom_fields must be a JSON object.");
            }
        }
    }

    /** Applies route parameters from any of the shapes the app sends (plan, raw route, edit). */
    private static void applyParameters(Store.Route r, JsonObject p) {
        if (p == null) {
            return;
        }
        if (str(p, "route_name") != null) {
            if (str(p, "route_name").isBlank()) {
                throw ApiError.invalid("route_name", "The route name cannot be empty.");
            }
            r.name = str(p, "route_name");
        }
        Double date = dateSeconds(str(p, "route_date"));
        if (date != null) {
            r.routeDate = date.longValue();
        }
        if (num(p, "route_time") != null) {
            r.routeTime = num(p, "route_time").longValue() % 86400;
        }
        r.optimize = str(p, "optimize") != null ? str(p, "optimize") : r.optimize;
        r.travelMode = str(p, "travel_mode") != null ? str(p, "travel_mode") : r.travelMode;
        r.avoid = str(p, "avoid") != null ? str(p, "avoid") : r.avoid;
        r.distanceUnit = str(p, "distance_unit") != null ? str(p, "distance_unit") : r.distanceUnit;
        r.roundTrip = bool(p, "rt") != null ? bool(p, "rt") : r.roundTrip;
        r.lockLast = bool(p, "lock_last") != null ? bool(p, "lock_last") : r.lockLast;
        if (num(p, "algorithm_type") != null) {
            r.algorithmType = num(p, "algorithm_type").intValue();
            r.optimizationDisabled = r.algorithmType == 100;
        }
        if (bool(p, "disable_optimization") != null) {
            r.optimizationDisabled = bool(p, "disable_optimization");
        }
        if (p.has("bundling") && p.get("bundling").isJsonObject()) {
            r.bundling = p.getAsJsonObject("bundling");
        }
    }

    /** A date as epoch seconds: a number, or a date (yyyy-MM-dd or MM/dd/yyyy) taken as UTC midnight. */
    private static Double dateSeconds(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        Double n = num(s);
        if (n != null) {
            return n > 100_000_000_000d ? n / 1000 : n; // milliseconds sent by some callers
        }
        try {
            String day = s.trim().substring(0, 10);
            LocalDate date = day.indexOf('/') == 2 // MM/dd/yyyy, as the duplicate-route screen sends it
                    ? LocalDate.parse(day, DateTimeFormatter.ofPattern("MM/dd/yyyy")) : LocalDate.parse(day);
            return (double) date.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        } catch (RuntimeException e) {
            throw ApiError.invalid("route_date", "The route date is not a date.");
        }
    }

    private Store.Route newRoute(Call c) {
        if (store.routesPlannedThisMonth(c.member) >= store.maxRoutes(c.member)) {
            throw ApiError.of(403, "Your plan allows " + store.maxRoutes(c.member)
                    + " routes a month; upgrade to plan more.");
        }
        Store.Route r = new Store.Route();
        r.id = Store.hexId();
        r.optimizationProblemId = Store.hexId();
        r.memberId = c.member.id;
        long now = Store.now();
        r.routeDate = now - now % 86400;
        r.routeTime = now % 86400;
        r.name = "Route " + DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(Instant.ofEpochSecond(now).atZone(ZoneOffset.UTC));
        r.statusHistory.add(r.status);
        return r;
    }

    private List<Store.Stop> stopsFrom(JsonObject body) {
        JsonElement list = body.get("addresses");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
            throw ApiError.invalid("addresses", "At least one address is required.");
        }
        List<Store.Stop> stops = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                throw ApiError.invalid("addresses", "Each address must be an object.");
            }
            stops.add(stopFrom(e.getAsJsonObject()));
        }
        return stops;
    }

    private Store.Route routeFromQuery(Call c) {
        String id = c.q("route_id");
        if (id == null || id.isBlank()) {
            throw ApiError.invalid("route_id", "The route id is required.");
        }
        return store.route(c.member, id);
    }

    private static long longParam(Call c, String name) {
        Double v = num(c.f(name));
        if (v == null) {
            throw ApiError.invalid(name, "The " + name + " parameter is required.");
        }
        return v.longValue();
    }

    /** A geofence event the app reports for a stop: entered (visited_*) or left (departed_*); kept, and echoed. */
    private Object geofenceEvent(Call c) {
        JsonObject body = c.obj();
        Double id = num(body, "route_destination_id");
        if (id == null) {
            throw ApiError.invalid("route_destination_id", "The route destination id is required.");
        }
        store.stop(c.member, id.longValue());
        if (store.geofenceEventsFail) {
            throw ApiError.of(500, "Server error.");
        }
        store.geofenceEvents.add((body.has("visited_timestamp") ? "visited " : "departed ") + id.longValue());
        return body;
    }

    // ---- route list, search, get ----

    private Object routeList(Call c) {
        JsonObject body = c.objOrEmpty();
        JsonObject filters = body.has("filters") && body.get("filters").isJsonObject()
                ? body.getAsJsonObject("filters") : new JsonObject();
        String query = str(body, "search_query") != null ? str(body, "search_query") : str(filters, "search_query");
        String memberId = str(filters, "member_id");
        String routeId = str(filters, "route_id");
        LocalDate[] range = dateRange(filters.get("schedule_date"));
        List<String> statuses = new ArrayList<>();
        if (filters.has("route_status") && filters.get("route_status").isJsonArray()) {
            filters.getAsJsonArray("route_status").forEach(e -> statuses.add(e.getAsString().toLowerCase()));
        }
        List<Store.Route> found = new ArrayList<>();
        for (Store.Route r : store.visibleRoutes(c.member)) {
            LocalDate day = Instant.ofEpochSecond(r.startAt()).atZone(ZoneOffset.UTC).toLocalDate();
            if ((memberId == null || String.valueOf(r.memberId).equals(memberId)
                    || r.crew.stream().anyMatch(id -> String.valueOf(id).equals(memberId)))
                    && (routeId == null || r.id.equals(routeId))
                    && (range == null || (!day.isBefore(range[0]) && !day.isAfter(range[1])))
                    && (statuses.isEmpty() || statuses.contains(r.status))
                    && matches(r, query)) {
                found.add(r);
            }
        }
        boolean ascending = body.has("order_by") && Http.GSON.toJson(body.get("order_by")).contains("\"asc\"");
        found.sort(Comparator.comparingLong(Store.Route::startAt));
        if (!ascending) {
            java.util.Collections.reverse(found);
        }
        int perPage = Math.max(1, num(body, "per_page") == null ? 20 : num(body, "per_page").intValue());
        int page = Math.max(1, num(body, "page") == null ? 1 : num(body, "page").intValue());
        int lastPage = Math.max(1, (found.size() + perPage - 1) / perPage);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            data.add(listItem(found.get(i)));
        }
        String path = c.baseUrl + c.path;
        return obj("data", data,
                "links", obj("first", path + "?page=1", "last", path + "?page=" + lastPage),
                "meta", obj("current_page", page, "from", data.isEmpty() ? 0 : (page - 1) * perPage + 1,
                        "last_page", lastPage, "path", path, "per_page", perPage,
                        "to", (page - 1) * perPage + data.size(), "total", found.size()));
    }

    private static LocalDate[] dateRange(JsonElement e) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) {
            return null;
        }
        try {
            return new LocalDate[]{LocalDate.parse(e.getAsJsonArray().get(0).getAsString().substring(0, 10)),
                    LocalDate.parse(e.getAsJsonArray().get(1).getAsString().substring(0, 10))};
        } catch (RuntimeException ex) {
            throw ApiError.invalid("schedule_date", "schedule_date must be two dates (yyyy-MM-dd).");
        }
    }

    private boolean matches(Store.Route r, String query) {
        if (query == null || query.isBlank()) {
            return true;
        }
        String q = query.trim().toLowerCase();
        if (r.name.toLowerCase().contains(q) || r.id.equalsIgnoreCase(q)) {
            return true;
        }
        for (Store.Stop s : r.stops) {
            if (s.address.toLowerCase().contains(q) || s.alias.toLowerCase().contains(q)
                    || Http.GSON.toJson(s.extra).toLowerCase().contains(q)) {
                return true;
            }
        }
        return false;
    }

    private Object getRoutes(Call c) {
        String ids = c.q("route_id");
        if (c.member == null) {
            if (ids == null || ids.contains(",")) {
                throw ApiError.of(401, "Unauthenticated.");
            }
            return routeJson(store.route(null, ids), c.baseUrl); // a route shared by link
        }
        if (ids != null && !ids.isBlank()) {
            if (!ids.contains(",")) {
                JsonObject route = routeJson(store.route(c.member, ids), c.baseUrl);
                if ("1".equals(c.q("directions"))) {
                    route.add("directions", directions(store.route(c.member, ids)));
                }
                return route;
            }
            JsonArray list = new JsonArray();
            for (String id : ids.split(",")) {
                list.add(routeJson(store.route(c.member, id), c.baseUrl));
            }
            return list;
        }
        Double start = dateSeconds(c.q("start_date"));
        Double end = dateSeconds(c.q("end_date"));
        boolean onlyMine = "true".equalsIgnoreCase(c.q("only_assigned_routes"));
        List<Store.Route> found = new ArrayList<>();
        for (Store.Route r : store.visibleRoutes(c.member)) {
            if ((start == null || r.startAt() >= start) && (end == null || r.routeDate <= end)
                    && (!onlyMine || r.memberId == c.member.id || r.crew.contains(c.member.id))
                    && matches(r, c.q("query"))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparingLong(Store.Route::startAt).reversed());
        int offset = num(c.q("offset")) == null ? 0 : num(c.q("offset")).intValue();
        int limit = num(c.q("limit")) == null ? found.size() : num(c.q("limit")).intValue();
        // The list carries the account's member config (the settings the app saves from it), if it has any.
        JsonObject config = new JsonObject();
        c.member.config.forEach(config::addProperty);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(found.size(), offset + limit); i++) {
            JsonObject route = routeJson(found.get(i), c.baseUrl);
            if (!c.member.config.isEmpty()) {
                route.add("member_config_storage", config);
            }
            list.add(route);
        }
        return list;
    }

    // ---- create, plan, re-plan ----

    /** Plans a route from the given addresses (legacy "optimization problem"): new, or re-planned when known. */
    private Object planRoute(Call c) {
        JsonObject body = c.obj();
        List<Store.Stop> stops = stopsFrom(body);
        String routeId = str(body, "route_id");
        Store.Route r = routeId != null && store.routes.containsKey(routeId) ? store.route(c.member, routeId)
                : newRoute(c);
        applyParameters(r, body.has("parameters") && body.get("parameters").isJsonObject()
                ? body.getAsJsonObject("parameters") : null);
        if (r.stops.isEmpty() || !r.id.equals(routeId)) {
            r.stops.clear();
            r.stops.addAll(stops);
        } else {
            mergeStops(r, stops);
        }
        Optimizer.optimize(r);
        store.routes.put(r.id, r);
        store.publishLater(r, "optimization-final-state", "optimization_problem_id", r.optimizationProblemId,
                "route_ids", array(r.id), "success", true);
        store.publishLater(r, "route-optimized", "optimization_problem_id", r.optimizationProblemId, "user_info", "Route optimized");
        return problemJson(r, c.baseUrl);
    }

    /** Replaces the route's stops by the given ones, keeping the state of stops that are still there. */
    private static void mergeStops(Store.Route r, List<Store.Stop> given) {
        List<Store.Stop> merged = new ArrayList<>();
        for (Store.Stop g : given) {
            Store.Stop same = r.stops.stream().filter(s -> Math.abs(s.lat - g.lat) < 1e-7
                    && Math.abs(s.lng - g.lng) < 1e-7 && s.address.equals(g.address)).findFirst().orElse(null);
            merged.add(same != null ? same : g);
        }
        r.stops.clear();
        r.stops.addAll(merged);
    }

    private JsonObject problemJson(Store.Route r, String baseUrl) {
        JsonObject route = routeJson(r, baseUrl);
        return obj("optimization_problem_id", r.optimizationProblemId, "state", 4, "sent_to_background", false,
                "parameters", route.get("parameters"), "addresses", route.get("addresses"),
                "routes", array(route), "links", route.get("links"), "user_errors", new JsonArray());
    }

    private Object getOptimizationProblem(Call c) {
        String id = c.q("optimization_problem_id");
        for (Store.Route r : store.visibleRoutes(c.member)) {
            if (r.optimizationProblemId.equals(id)) {
                return problemJson(r, c.baseUrl);
            }
        }
        throw ApiError.notFound("Optimization problem");
    }

    private Object createRawRoute(Call c) {
        JsonObject body = c.obj();
        List<Store.Stop> stops = stopsFrom(body);
        Store.Route r = newRoute(c);
        applyParameters(r, body.has("parameters") && body.get("parameters").isJsonObject()
                ? body.getAsJsonObject("parameters") : null);
        r.optimizationDisabled = true; // a raw route keeps the order it was given
        r.stops.addAll(stops);
        Optimizer.optimize(r);
        store.routes.put(r.id, r);
        return routeJson(r, c.baseUrl);
    }

    private Object editRoute(Call c) {
        Store.Route r = routeFromQuery(c);
        JsonObject body = c.obj();
        applyParameters(r, body.has("parameters") && body.get("parameters").isJsonObject()
                ? body.getAsJsonObject("parameters") : body);
        Optimizer.measure(r);
        store.publish(r, "route-update", "route_name", r.name, "user_info", "Route updated");
        return routeJson(r, c.baseUrl);
    }

    /** PUT route.php: what changes depends on the query and body (as the app's callers use it). */
    private Object updateRoute(Call c) {
        Store.Route r = routeFromQuery(c);
        JsonObject body = c.objOrEmpty();
        if ("1".equals(c.q("reoptimize"))) {
            applyParameters(r, body.has("parameters") && body.get("parameters").isJsonObject()
                    ? body.getAsJsonObject("parameters") : null);
            if (c.q("travel_mode") != null) {
                r.travelMode = c.q("travel_mode");
            }
            Optimizer.optimize(r);
            store.publishLater(r, "route-optimized", "optimization_problem_id", r.optimizationProblemId, "user_info", "Route optimized");
            return routeJson(r, c.baseUrl);
        }
        if ("true".equals(c.q("recompute_directions"))) {
            Optimizer.measure(r);
            return routeJson(r, c.baseUrl);
        }
        if (c.q("route_destination_id") != null) {
            Store.Stop s = r.stop(longParam(c, "route_destination_id"));
            if (s == null) {
                throw ApiError.notFound("Destination");
            }
            if (str(body, "address") != null && str(body, "address").isBlank()) {
                throw ApiError.invalid("address", "The address cannot be empty.");
            }
            if (num(body, "lat") != null && num(body, "lng") != null) {
                s.lat = num(body, "lat");
                s.lng = num(body, "lng");
            }
            s.address = str(body, "address") != null ? str(body, "address") : s.address;
            applyStopFields(s, body);
            Optimizer.measure(r);
            store.publish(r, "update-destinations", "user_info", "Stop updated");
            return stopJson(r, s, r.stops.indexOf(s));
        }
        if (body.has("route_destination_ids")) {
            for (JsonElement e : body.getAsJsonArray("route_destination_ids")) {
                Store.Stop s = r.stop(e.getAsLong());
                if (s == null) {
                    throw ApiError.notFound("Destination " + e.getAsString());
                }
                s.status = "Skipped";
            }
            return routeJson(r, c.baseUrl);
        }
        if (body.has("parameters") && body.get("parameters").isJsonObject()) {
            applyParameters(r, body.getAsJsonObject("parameters"));
            store.publish(r, "route-update", "route_name", r.name, "user_info", "Route updated");
            return routeJson(r, c.baseUrl);
        }
        JsonElement list = body.get("addresses");
        if (list == null || !list.isJsonArray()) {
            throw ApiError.invalid("addresses", "Nothing to change: no addresses, parameters or destination.");
        }
        if (list.getAsJsonArray().isEmpty()) {
            r.stops.removeIf(s -> !s.depot); // "delete all addresses" keeps the start
        }
        boolean optimalPosition = Boolean.TRUE.equals(bool(body, "optimal_position"));
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            Double existing = num(a, "route_destination_id");
            if (existing != null && existing == 0) {
                existing = null; // an order inserted into the route: a new stop
            }
            Store.Stop s = existing == null ? null : r.stop(existing.longValue());
            if (existing != null && s == null) {
                throw ApiError.notFound("Destination " + existing.longValue());
            }
            if (s != null) {
                applyStopFields(s, a);
            } else {
                fillFromOrder(a);
                Store.Stop added = stopFrom(a);
                added.depot = r.stops.isEmpty();
                insert(r, added, optimalPosition);
            }
        }
        Optimizer.measure(r);
        store.publish(r, "update-destinations", "user_info", "Stops updated");
        return routeJson(r, c.baseUrl);
    }

    /** An order inserted by its uuid alone becomes a stop at the order's address. */
    private void fillFromOrder(JsonObject a) {
        String uuid = str(a, "order_uuid");
        for (JsonObject order : store.orders.values()) {
            if (uuid != null && uuid.equals(str(order, "order_uuid"))) {
                a.addProperty("address", str(order, "address_1"));
                a.addProperty("lat", num(order, "cached_lat"));
                a.addProperty("lng", num(order, "cached_lng"));
                a.addProperty("order_id", num(order, "order_id"));
            }
        }
    }

    /** Adds a stop at the end, or where it lengthens the route least. */
    private static void insert(Store.Route r, Store.Stop s, boolean optimalPosition) {
        if (!optimalPosition || r.stops.size() < 2) {
            r.stops.add(s);
            return;
        }
        int best = r.stops.size();
        double bestCost = Double.MAX_VALUE;
        for (int i = 1; i <= r.stops.size(); i++) {
            Store.Stop prev = r.stops.get(i - 1);
            double cost = Optimizer.distanceKm(prev.lat, prev.lng, s.lat, s.lng);
            if (i < r.stops.size()) {
                Store.Stop next = r.stops.get(i);
                cost += Optimizer.distanceKm(s.lat, s.lng, next.lat, next.lng)
                        - Optimizer.distanceKm(prev.lat, prev.lng, next.lat, next.lng);
            }
            if (cost < bestCost && !(r.lockLast && i == r.stops.size())) {
                bestCost = cost;
                best = i;
            }
        }
        r.stops.add(best, s);
    }

    private Object deleteRoutes(Call c) {
        String ids = c.q("route_id");
        if (ids == null || ids.isBlank()) {
            throw ApiError.invalid("route_id", "The route id is required.");
        }
        JsonArray deleted = new JsonArray();
        for (String id : ids.split(",")) {
            Store.Route r = store.route(c.member, id);
            store.publish(r, "route-delete", "user_info", "Route deleted");
            store.routes.remove(r.id);
            store.notes.values().removeIf(n -> n.routeId.equals(r.id));
            deleted.add(r.id);
        }
        return obj("deleted", true, "route_ids", deleted);
    }

    // ---- duplicate, share, assign ----

    private Store.Route copy(Call c, Store.Route from) {
        Store.Route r = newRoute(c);
        r.name = from.name;
        r.routeDate = from.routeDate;
        r.routeTime = from.routeTime;
        r.optimize = from.optimize;
        r.travelMode = from.travelMode;
        r.avoid = from.avoid;
        r.distanceUnit = from.distanceUnit;
        r.roundTrip = from.roundTrip;
        r.lockLast = from.lockLast;
        r.optimizationDisabled = from.optimizationDisabled;
        r.algorithmType = from.algorithmType;
        r.customData.putAll(from.customData);
        for (Store.Stop s : from.stops) {
            Store.Stop d = new Store.Stop();
            d.id = store.nextId();
            d.address = s.address;
            d.alias = s.alias;
            d.lat = s.lat;
            d.lng = s.lng;
            d.depot = s.depot;
            d.serviceTime = s.serviceTime;
            d.priority = s.priority;
            d.contactId = s.contactId;
            d.extra = s.extra.deepCopy();
            r.stops.add(d);
        }
        Optimizer.measure(r);
        store.routes.put(r.id, r);
        return r;
    }

    private Object duplicateLegacy(Call c) {
        Store.Route r = copy(c, routeFromQuery(c));
        r.name = r.name + " (copy)";
        return obj("success", true, "optimization_problem_id", r.optimizationProblemId, "route_id", r.id);
    }

    private Object duplicate(Call c) {
        JsonObject body = c.obj();
        if (str(body, "route_name") == null || str(body, "route_name").isBlank()) {
            throw ApiError.invalid("route_name", "The route name field is required.");
        }
        if (str(body, "route_date") == null || str(body, "route_date").isBlank()) {
            throw ApiError.invalid("route_date", "The route date field is required.");
        }
        Store.Route r = copy(c, store.route(c.member, c.param(0)));
        applyParameters(r, obj("route_name", str(body, "route_name"), "route_date", str(body, "route_date"),
                "route_time", num(body, "route_time")));
        if (num(body, "member_id") != null) {
            long memberId = num(body, "member_id").longValue();
            Store.Member assignee = store.members.get(memberId);
            if (assignee == null || assignee.rootId() != c.member.rootId()) {
                throw ApiError.invalid("member_id", "The member is not on your team.");
            }
            r.memberId = memberId;
        }
        Optimizer.measure(r);
        return obj("route_id", r.id, "success", true);
    }

    private Object share(Call c) {
        Store.Route r = store.route(c.member, c.param(0));
        JsonElement recipients = c.objOrEmpty().get("recipient_email");
        if (recipients == null || !recipients.isJsonArray() || recipients.getAsJsonArray().isEmpty()) {
            throw ApiError.invalid("recipient_email", "At least one recipient email is required.");
        }
        for (JsonElement e : recipients.getAsJsonArray()) {
            if (!e.getAsString().matches("[^@\\s]+@[^@\\s]+")) {
                throw ApiError.invalid("recipient_email", "\"" + e.getAsString() + "\" is not an email address.");
            }
        }
        r.sharedPublicly = true;
        return obj("status", true, "route_link", c.baseUrl + "/api.v4/route.php?route_id=" + r.id);
    }

    private Object assignUser(Call c) {
        Store.Route r = routeFromQuery(c);
        JsonObject params = c.obj().has("parameters") ? c.obj().getAsJsonObject("parameters") : c.obj();
        if (params.has("vehicle_id")) {
            r.vehicleId = VehicleApi.owned(store, c.member, str(params, "vehicle_id"));
            return obj("status", true, "route_id", r.id, "vehicle_id", r.vehicleId);
        }
        Double memberId = num(params, "member_id");
        Store.Member assignee = memberId == null ? null : store.members.get(memberId.longValue());
        if (assignee == null || assignee.rootId() != c.member.rootId()) {
            throw ApiError.invalid("member_id", "The member is not on your team.");
        }
        r.memberId = assignee.id;
        return obj("status", true, "route_id", r.id, "member_id", assignee.id);
    }

    // ---- route status ----

    private Object routeStatus(Call c, JsonObject body) {
        Store.Route r = store.route(c.member, c.param(0));
        if (body != null) {
            String status = str(body, "status") == null ? "" : str(body, "status").toLowerCase();
            if (!ROUTE_STATUSES.contains(status)) {
                throw ApiError.invalid("status", "The status must be one of " + ROUTE_STATUSES + ".");
            }
            long at = num(body, "event_timestamp") == null ? Store.now() : num(body, "event_timestamp").longValue();
            if (at > 100_000_000_000L) {
                at /= 1000;
            }
            r.statusHistory.add(status);
            r.status = status;
            r.statusChangedAt = at;
            if (status.equals("started") && r.startedAt == 0) {
                r.startedAt = at;
            }
            r.completedAt = status.equals("completed") ? at : 0;
        }
        return statusJson(r);
    }

    private static JsonObject statusJson(Store.Route r) {
        JsonObject o = obj("route_id", r.id, "status", r.status);
        if (r.completedAt > 0) {
            o.addProperty("completed_at", r.completedAt);
        }
        return o;
    }

    private Object rollbackStatus(Call c) {
        Store.Route r = store.route(c.member, c.param(0));
        if (r.statusHistory.size() < 2) {
            return Http.Reply.json(409, obj("status", "false",
                    "messages", obj("status", "The route status has no earlier state to roll back to."),
                    "http_code", 409));
        }
        r.statusHistory.remove(r.statusHistory.size() - 1);
        r.status = r.statusHistory.get(r.statusHistory.size() - 1);
        r.completedAt = 0;
        if (r.status.equals("planned")) {
            r.startedAt = 0;
        }
        return statusJson(r);
    }

    // ---- destinations ----

    private Object markVisited(Call c) {
        Store.Route r = routeFromQuery(c);
        // A bundle's stops come as one comma-separated address_id.
        Store.Stop s = null;
        for (String id : String.valueOf(c.f("address_id")).split(",")) {
            s = r.stop(num(id) == null ? -1 : num(id).longValue());
            if (s == null) {
                throw ApiError.notFound("Destination");
            }
            s.visited = "1".equals(c.q("visited")) || "true".equalsIgnoreCase(c.q("visited"));
            s.visitedAt = s.visited ? eventTime(c) : 0;
            if (!s.visited) {
                s.departed = false;
                s.departedAt = 0;
            }
        }
        return obj("status", true, "route_destination_id", s.id, "is_visited", s.visited);
    }

    private Object markDeparted(Call c) {
        Store.Route r = routeFromQuery(c);
        Store.Stop s = r.stop(longParam(c, "address_id"));
        if (s == null) {
            throw ApiError.notFound("Destination");
        }
        s.departed = "1".equals(c.q("is_departed")) || "true".equalsIgnoreCase(c.q("is_departed"));
        s.departedAt = s.departed ? eventTime(c) : 0;
        if (s.departed) {
            s.visited = true;
            s.visitedAt = s.visitedAt == 0 ? s.departedAt : s.visitedAt;
        }
        return obj("status", true, "route_destination_id", s.id, "is_departed", s.departed);
    }

    private static long eventTime(Call c) {
        Double t = num(c.q("utc_time"));
        return t == null || t <= 0 ? Store.now() : (t > 100_000_000_000d ? t.longValue() / 1000 : t.longValue());
    }

    private Object deleteStops(Call c) {
        String ids = c.f("route_destination_id");
        if (ids == null || ids.isBlank()) {
            throw ApiError.invalid("route_destination_id", "The destination id is required.");
        }
        JsonArray deleted = new JsonArray();
        for (String id : ids.split(",")) {
            Double stopId = num(id);
            if (stopId == null) {
                throw ApiError.invalid("route_destination_id", "\"" + id + "\" is not a destination id.");
            }
            Object[] found = c.q("route_id") != null ? new Object[]{routeFromQuery(c), null}
                    : store.stop(c.member, stopId.longValue());
            Store.Route r = (Store.Route) found[0];
            Store.Stop s = r.stop(stopId.longValue());
            if (s == null) {
                throw ApiError.notFound("Destination");
            }
            r.stops.remove(s);
            if (s.depot && !r.stops.isEmpty()) {
                r.stops.get(0).depot = true;
            }
            Optimizer.measure(r);
            store.publish(r, "delete-destination", "route_destination_id", String.valueOf(s.id), "user_info", "Stop deleted");
            deleted.add(s.id);
        }
        return obj("deleted", true, "status", true, "route_destination_ids", deleted);
    }

    /** Moves stops to the given sequence numbers within the route (drag and drop, set as depot). */
    private Object reorderStops(Call c) {
        Store.Route r = routeFromQuery(c);
        JsonElement list = c.obj().get("addresses");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
            throw ApiError.invalid("addresses", "The destinations to move are required.");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            Double id = num(a, "route_destination_id");
            Store.Stop s = id == null ? null : r.stop(id.longValue());
            if (s == null) {
                throw ApiError.notFound("Destination");
            }
            if (Boolean.TRUE.equals(bool(a, "is_depot"))) {
                r.stops.remove(s);
                r.stops.add(0, s);
            } else if (num(a, "sequence_no") != null) {
                r.stops.remove(s);
                r.stops.add(Math.max(0, Math.min(r.stops.size(), num(a, "sequence_no").intValue())), s);
            }
        }
        for (Store.Stop s : r.stops) {
            s.depot = s == r.stops.get(0);
        }
        Optimizer.measure(r);
        store.publish(r, "move-destination", "from_route_id", r.id, "to_route_id", r.id, "user_info", "Stop moved");
        return routeJson(r, c.baseUrl);
    }

    /** Moves stops from their route into another one. */
    private Object moveStopToRoute(Call c) {
        String ids = c.f("route_destination_ids");
        String toRouteId = c.f("to_route_id");
        if (ids == null || ids.isBlank() || toRouteId == null || toRouteId.isBlank()) {
            throw ApiError.invalid("route_destination_ids", "The destinations and the target route are required.");
        }
        Store.Route to = store.route(c.member, toRouteId);
        for (String id : ids.split(",")) {
            Double stopId = num(id);
            Object[] found = store.stop(c.member, stopId == null ? -1 : stopId.longValue());
            Store.Route from = (Store.Route) found[0];
            Store.Stop s = (Store.Stop) found[1];
            if (from == to) {
                continue;
            }
            from.stops.remove(s);
            Optimizer.measure(from);
            s.depot = to.stops.isEmpty();
            insert(to, s, "1".equals(c.f("optimal_position")));
            Optimizer.measure(to);
            for (Store.Route r : List.of(from, to)) {
                store.publish(r, "move-destination", "from_route_id", from.id, "to_route_id", to.id,
                        "route_destination_id", String.valueOf(s.id), "user_info", "Stop moved");
            }
        }
        Optimizer.measure(to);
        return obj("status", true);
    }

    private Object stopStatus(Call c) {
        String status = c.f("status");
        if (status == null || status.isBlank()) {
            throw ApiError.invalid("status", "The status field is required.");
        }
        List<String> ids = c.query.getOrDefault("destination_ids[]", List.of());
        if (ids.isEmpty()) {
            throw ApiError.invalid("destination_ids", "At least one destination id is required.");
        }
        for (String id : ids) {
            Double stopId = num(id);
            Store.Stop s = (Store.Stop) store.stop(c.member, stopId == null ? -1 : stopId.longValue())[1];
            // Kept in the form the app reads back (Address.AdditionalStatus: "Completed", "Failed", ...).
            s.status = status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
        }
        return obj("status", true);
    }

    // ---- grab-and-go optimization ----

    private JsonObject grabAndGoJson(Store.Optimization o, String baseUrl) {
        JsonArray addresses = new JsonArray();
        JsonArray routes = new JsonArray();
        Store.Route route = o.routeId == null ? null : store.routes.get(o.routeId);
        if (route != null) {
            JsonObject json = routeJson(route, baseUrl);
            addresses = json.getAsJsonArray("addresses");
            routes.add(json);
        } else {
            Store.Route draft = new Store.Route();
            draft.id = "";
            draft.optimizationProblemId = o.id;
            draft.memberId = o.memberId;
            for (int i = 0; i < o.stops.size(); i++) {
                addresses.add(stopJson(draft, o.stops.get(i), i));
            }
        }
        return obj("optimization_problem_id", o.id, "addresses", addresses,
                "parameters", obj("route_name", "Grab and go " + o.id.substring(0, 6),
                        "route_date", o.scheduledFor - o.scheduledFor % 86400, "route_time", o.scheduledFor % 86400),
                "created_timestamp", o.createdAt, "scheduled_for", o.scheduledFor, "routes", routes,
                "state", route == null ? 1 : 4);
    }

    private Store.Optimization grabAndGo(Call c, String id) {
        Store.Optimization o = store.optimizations.get(id == null ? "" : id);
        if (o == null || o.memberId != c.member.id) {
            throw ApiError.notFound("Optimization");
        }
        return o;
    }

    private Object getGrabAndGo(Call c) {
        String id = c.q("optimization_problem_id");
        if (id == null) {
            Store.Optimization last = null;
            for (Store.Optimization o : store.optimizations.values()) {
                last = o.memberId == c.member.id && o.routeId == null ? o : last;
            }
            if (last == null) {
                throw ApiError.notFound("Open optimization");
            }
            return grabAndGoJson(last, c.baseUrl);
        }
        return grabAndGoJson(grabAndGo(c, id), c.baseUrl);
    }

    private Object createGrabAndGo(Call c) {
        Store.Optimization o = new Store.Optimization();
        o.id = Store.hexId();
        o.memberId = c.member.id;
        applyGrabAndGo(o, c.objOrEmpty());
        store.optimizations.put(o.id, o);
        return grabAndGoJson(o, c.baseUrl);
    }

    private void applyGrabAndGo(Store.Optimization o, JsonObject body) {
        JsonObject p = body.has("parameters") && body.get("parameters").isJsonObject()
                ? body.getAsJsonObject("parameters") : new JsonObject();
        Double date = dateSeconds(str(p, "route_date") != null ? str(p, "route_date") : str(p, "route_start_date_local"));
        Double time = num(p, "route_time");
        if (date != null || time != null) {
            long day = date == null ? Store.now() - Store.now() % 86400 : date.longValue() - date.longValue() % 86400;
            o.scheduledFor = day + (time == null ? 0 : time.longValue() % 86400);
        } else if (o.scheduledFor == 0) {
            o.scheduledFor = Store.now();
        }
        JsonElement list = body.get("addresses");
        if (list != null && list.isJsonArray() && !list.getAsJsonArray().isEmpty()) {
            List<Store.Stop> given = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                Double id = num(a, "route_destination_id");
                Store.Stop known = id == null ? null
                        : o.stops.stream().filter(s -> s.id == id.longValue()).findFirst().orElse(null);
                given.add(known != null ? known : stopFrom(a));
            }
            o.stops.clear();
            o.stops.addAll(given);
        }
    }

    private Object updateGrabAndGo(Call c) {
        Store.Optimization o = grabAndGo(c, c.q("optimization_problem_id"));
        if ("optimize".equals(c.q("action"))) {
            if (o.stops.isEmpty()) {
                throw ApiError.invalid("addresses", "Scan at least one package before planning.");
            }
            Store.Route r = newRoute(c);
            r.optimizationProblemId = o.id;
            r.routeDate = o.scheduledFor - o.scheduledFor % 86400;
            r.routeTime = o.scheduledFor % 86400;
            r.stops.addAll(o.stops);
            r.stops.get(0).depot = true;
            Optimizer.optimize(r);
            store.routes.put(r.id, r);
            o.routeId = r.id;
            return obj("status", true);
        }
        applyGrabAndGo(o, c.objOrEmpty());
        return grabAndGoJson(o, c.baseUrl);
    }

    /** Adds the stops of the orders with the scanned tracking numbers to the optimization. */
    private Object addScannedOrder(Call c) {
        Store.Optimization o = grabAndGo(c, c.q("optimization_problem_id"));
        JsonObject filters = c.obj().has("order_filters") ? c.obj().getAsJsonObject("order_filters") : null;
        JsonArray numbers = filters == null || !filters.has("tracking_numbers") ? new JsonArray()
                : filters.getAsJsonArray("tracking_numbers");
        if (numbers.isEmpty()) {
            throw ApiError.invalid("tracking_numbers", "At least one tracking number is required.");
        }
        JsonArray added = new JsonArray();
        for (JsonElement n : numbers) {
            for (JsonObject order : store.orders.values()) {
                if (n.getAsString().equals(str(order, "tracking_number")) && sameAccount(c, order)) {
                    Store.Stop s = stopFrom(order);
                    s.extra.addProperty("order_uuid", str(order, "order_uuid"));
                    s.extra.addProperty("tracking_number", n.getAsString());
                    o.stops.add(s);
                    Store.Route draft = new Store.Route();
                    draft.id = "";
                    draft.optimizationProblemId = o.id;
                    draft.memberId = o.memberId;
                    added.add(stopJson(draft, s, o.stops.size() - 1));
                }
            }
        }
        if (added.isEmpty()) {
            throw ApiError.notFound("Order with this tracking number");
        }
        return obj("addresses", added);
    }

    private boolean sameAccount(Call c, JsonObject order) {
        Double owner = num(order, "member_id");
        Store.Member m = owner == null ? null : store.members.get(owner.longValue());
        return m != null && m.rootId() == c.member.rootId();
    }

    private Object removeGrabAndGoAddress(Call c) {
        Store.Optimization o = grabAndGo(c, c.q("optimization_problem_id"));
        long id = longParam(c, "route_destination_id");
        if (!o.stops.removeIf(s -> s.id == id)) {
            throw ApiError.notFound("Destination");
        }
        return obj("status", true);
    }

    // ---- route members (crew) ----

    private Object getMembers(Call c) {
        Store.Route r = store.route(c.member, c.param(0));
        JsonArray data = new JsonArray();
        for (long id : r.crew) {
            Store.Member m = store.members.get(id);
            if (m != null) {
                data.add(obj("member_id", m.id, "first_name", m.firstName, "last_name", m.lastName,
                        "member_type_title", TeamApi.typeTitle(m.memberType)));
            }
        }
        return obj("data", data);
    }

    private Object changeMembers(Call c, boolean add) {
        Store.Route r = store.route(c.member, c.param(0));
        JsonElement ids = c.obj().get("member_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            throw ApiError.invalid("member_ids", "At least one member id is required.");
        }
        for (JsonElement e : ids.getAsJsonArray()) {
            long id = e.getAsLong();
            Store.Member m = store.members.get(id);
            if (m == null || m.rootId() != c.member.rootId()) {
                throw ApiError.invalid("member_ids", "Member " + id + " is not on your team.");
            }
            if (add && !r.crew.contains(id)) {
                r.crew.add(id);
            } else if (!add) {
                r.crew.remove(id);
            }
        }
        return obj("status", true);
    }
}
