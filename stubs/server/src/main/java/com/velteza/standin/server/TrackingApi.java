// Stand-in for the app's own server: the customer tracking page (a stop or order found by its
// tracking number), the dashboard's account reports, invitations, and the facilities, avoidance
// zones and territories (with the orders inside them) an account adds.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.num;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class TrackingApi {

    private final Store store;
    /** Addresses each account has invited, by the account's root member id. */
    private final Map<Long, List<String>> invited = new LinkedHashMap<>();
    /** Facilities and avoidance zones each account has added, by the account's root member id. */
    private final Map<Long, List<JsonObject>> facilities = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> zones = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> territories = new LinkedHashMap<>();

    TrackingApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("GET", "/modules/api/v5.0/tracking-page-api/destination", false, this::destination);
        r.on("POST", "/modules/api/v5.0/tracking-page-api", false, this::tracking);
        r.on("GET", "/modules/api/v5.0/analytics/account/reports", true, this::reports);
        r.on("GET", "/api.v4/invitations/{version}/people", true, this::invitees);
        r.on("POST", "/api.v4/invitations/{version}/people/send", true, this::invite);
        r.on("POST", "/modules/api/v5.0/facilities/list", true, this::facilities);
        r.on("POST", "/modules/api/v5.0/facilities", true, this::addFacility);
        r.on("GET", "/api.v4/avoidance_zones.php", true, this::zones);
        r.on("POST", "/api.v4/avoidance_zones.php", true, this::addZone);
        r.on("GET", "/api.v4/territories.php", true, this::territories);
        r.on("POST", "/api.v4/territories.php", true, this::addTerritory);
    }

    // ---- tracking ----

    /** The route and stop that carry this tracking number, or null. */
    private Object[] findStop(String number) {
        for (Store.Route route : store.routes.values()) {
            for (Store.Stop s : route.stops) {
                if (number != null && number.equals(str(s.extra, "tracking_number"))) {
                    return new Object[]{route, s};
                }
            }
        }
        return null;
    }

    private String stopStatus(Store.Route route, Store.Stop s) {
        if (s.visited) {
            return "Done";
        }
        return s.status.isEmpty() ? ("started".equals(route.status) ? "On the Way" : "Scheduled") : s.status;
    }

    private Object destination(Call c) {
        Object[] found = findStop(c.q("tracking"));
        if (found == null) {
            throw ApiError.notFound("Tracking number");
        }
        Store.Route route = (Store.Route) found[0];
        Store.Stop s = (Store.Stop) found[1];
        Store.Member driver = store.members.get(route.memberId);
        JsonArray locations = new JsonArray();
        if (driver != null && !driver.positions.isEmpty()) {
            double[] p = driver.positions.get(driver.positions.size() - 1);
            locations.add(obj("is_destination", false, "lat", p[0], "lng", p[1]));
        }
        locations.add(obj("is_destination", true, "lat", s.lat, "lng", s.lng));
        JsonArray arrival = new JsonArray();
        if (s.arrivalAt > 0 && !s.visited) {
            arrival.add(obj("from_unix_timestamp", s.arrivalAt - 900, "to_unix_timestamp", s.arrivalAt + 900));
        }
        return obj("tracking_number", c.q("tracking"),
                "route_started", "started".equals(route.status),
                "driver_name", driver == null ? "" : (driver.firstName + " " + driver.lastName).trim(),
                "driver_phone", driver == null ? "" : driver.phone,
                "destination_address_1", s.address,
                "delivered", s.visited,
                "stop_status", stopStatus(route, s),
                "stop_status_time", s.visited ? s.visitedAt : null,
                "locations", locations,
                "arrival", arrival);
    }

    private Object tracking(Call c) {
        JsonObject body = c.obj();
        JsonArray items = new JsonArray();
        JsonElement numbers = body.get("tracking_numbers");
        if (numbers != null && numbers.isJsonArray()) {
            for (JsonElement n : numbers.getAsJsonArray()) {
                Object[] found = findStop(n.getAsString());
                if (found == null) {
                    continue;
                }
                Store.Route route = (Store.Route) found[0];
                Store.Stop s = (Store.Stop) found[1];
                items.add(obj("tracking_number", n.getAsString(), "status_title", stopStatus(route, s),
                        "order_address", s.address, "order_location", Http.array(s.lat, s.lng),
                        "arrived", s.visited));
            }
        }
        return obj("items", items, "type", str(body, "type"));
    }

    // ---- dashboard ----

    /** The account's routes dated from start to end (inclusive days), one report a day. */
    private Object reports(Call c) {
        LocalDate start = LocalDate.parse(c.q("start"));
        LocalDate end = LocalDate.parse(c.q("end"));
        Map<LocalDate, double[]> days = new TreeMap<>();
        for (Store.Route route : store.routes.values()) {
            Store.Member owner = store.members.get(route.memberId);
            LocalDate day = Instant.ofEpochSecond(route.routeDate).atZone(ZoneOffset.UTC).toLocalDate();
            if (owner == null || owner.rootId() != c.member.rootId() || day.isBefore(start) || day.isAfter(end)) {
                continue;
            }
            double[] d = days.computeIfAbsent(day, k -> new double[6]);
            d[0]++;
            for (Store.Stop s : route.stops) {
                if (s.depot) {
                    continue;
                }
                d[1]++;
                d[s.visited ? 2 : 3]++;
                d[5] += s.serviceTime;
            }
            d[4] += route.tripDistance;
        }
        JsonArray results = new JsonArray();
        double[] t = new double[6];
        for (Map.Entry<LocalDate, double[]> e : days.entrySet()) {
            double[] d = e.getValue();
            for (int i = 0; i < t.length; i++) {
                t[i] += d[i];
            }
            JsonObject report = report(d);
            report.addProperty("Group", e.getKey().toString());
            report.addProperty("SumPlannedRouteDistanceUnit", "mi");
            report.addProperty("SumActualRouteDistanceUnit", "mi");
            report.addProperty("SumWeightUnit", "lb");
            report.addProperty("SumCubeUnit", "ft3");
            results.add(report);
        }
        return obj("total", report(t), "results", results);
    }

    private static JsonObject report(double[] d) {
        int stops = (int) d[1];
        return obj("SumRoute", (int) d[0], "CountStop", stops, "SumVisited", (int) d[2], "SumNotVisited", (int) d[3],
                "SumDetected", 0, "NotesCount", 0, "SumPlannedRouteDistance", d[4], "SumActualRouteDistance", 0,
                "SumActualRouteDuration", 0, "SumPlannedRouteDuration", 0, "CO2", d[4] * 0.404,
                "SumPlannedServiceTime", (int) d[5], "AvgPlannedServiceTime", stops == 0 ? 0 : d[5] / stops,
                "GeofenceEnteredCount", 0, "GeofenceLeftCount", 0, "SumMarkedTime", 0, "AvgMarkedTime", 0,
                "SumWeight", 0, "SumPieces", 0, "SumCube", 0, "SumRevenue", 0, "SumCost", 0);
    }

    // ---- invitations, facilities ----

    /** The people the account has invited so far, marked as invited. */
    private Object invitees(Call c) {
        JsonArray people = new JsonArray();
        for (String email : invited.getOrDefault(c.member.rootId(), List.of())) {
            people.add(obj("email", email, "name", email, "is_invited", "1"));
        }
        return obj("invitation", obj("data", people));
    }

    private Object invite(Call c) {
        String target = str(c.obj(), "target_email");
        List<String> wrong = new ArrayList<>();
        List<String> emails = new ArrayList<>();
        for (String email : (target == null ? "" : target).split(",")) {
            if (!email.isBlank()) {
                (email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? emails : wrong).add(email.trim());
            }
        }
        if (emails.isEmpty() || !wrong.isEmpty()) {
            List<String> messages = new ArrayList<>();
            wrong.forEach(w -> messages.add("Invalid email address: " + w));
            if (messages.isEmpty()) {
                messages.add("No email address given.");
            }
            return obj("status", "false", "code", 400, "messages", messages);
        }
        invited.computeIfAbsent(c.member.rootId(), k -> new ArrayList<>()).addAll(emails);
        return obj("status", "true", "code", 200, "messages", new JsonArray());
    }

    /** Adds a facility to the account (status 1 is active unless given); answers it with its id. */
    private Object addFacility(Call c) {
        JsonObject f = c.obj();
        if (str(f, "facility_alias") == null || str(f, "facility_alias").isBlank()) {
            throw ApiError.invalid("facility_alias", "The facility alias field is required.");
        }
        f.addProperty("facility_id", Store.hexId());
        if (!f.has("status")) {
            f.addProperty("status", 1);
        }
        facilities.computeIfAbsent(c.member.rootId(), k -> new ArrayList<>()).add(f);
        return f;
    }

    /** The account's facilities, filtered by status, a page at a time. */
    private Object facilities(Call c) {
        JsonObject body = c.objOrEmpty();
        JsonArray statuses = body.has("filters") && body.getAsJsonObject("filters").has("status")
                ? body.getAsJsonObject("filters").getAsJsonArray("status") : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject facility : facilities.getOrDefault(c.member.rootId(), List.of())) {
            if (statuses == null || statuses.isEmpty() || statuses.contains(facility.get("status"))) {
                found.add(facility);
            }
        }
        int page = num(body, "page") == null ? 1 : num(body, "page").intValue();
        int perPage = num(body, "per_page") == null ? Math.max(1, found.size()) : num(body, "per_page").intValue();
        JsonArray items = new JsonArray();
        found.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(items::add);
        return obj("data", obj("items", items, "current_page_index", page, "total_items_count", found.size()));
    }

    // ---- avoidance zones ----

    /** Adds an avoidance zone (territory: a circle "lat,lng" and "radius", or a polygon's "lat,lng" points). */
    private Object addZone(Call c) {
        JsonObject zone = c.obj();
        if (!zone.has("territory") || !zone.get("territory").isJsonObject()) {
            throw ApiError.invalid("territory", "The territory field is required.");
        }
        zone.addProperty("territory_id", Store.hexId());
        zone.addProperty("member_id", String.valueOf(c.member.id));
        zones.computeIfAbsent(c.member.rootId(), k -> new ArrayList<>()).add(zone);
        return zone;
    }

    /** The account's zones; with a position and distance, only those with a point within it. */
    private Object zones(Call c) {
        Double lat = num(c.q("position_lat"));
        Double lng = num(c.q("position_lng"));
        Double distance = num(c.q("position_distance"));
        JsonArray found = new JsonArray();
        for (JsonObject zone : zones.getOrDefault(c.member.rootId(), List.of())) {
            boolean near = lat == null || lng == null || distance == null;
            for (JsonElement point : zone.getAsJsonObject("territory").getAsJsonArray("data")) {
                String[] ll = point.getAsString().split(",");
                if (!near && ll.length == 2 && 1000 * Optimizer.distanceKm(lat, lng,
                        Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())) <= distance) {
                    near = true;
                }
            }
            if (near) {
                found.add(zone);
            }
        }
        return found;
    }

    // ---- territories ----

    /** Adds a territory (territory_name, territory_color, territory: a "circle", "rect" or "poly" of "lat,lng" points). */
    private Object addTerritory(Call c) {
        JsonObject territory = c.obj();
        if (!territory.has("territory") || !territory.get("territory").isJsonObject()
                || !territory.getAsJsonObject("territory").has("data")) {
            throw ApiError.invalid("territory", "The territory field is required.");
        }
        territory.addProperty("territory_id", Store.hexId());
        territory.addProperty("member_id", String.valueOf(c.member.id));
        territories.computeIfAbsent(c.member.rootId(), k -> new ArrayList<>()).add(territory);
        return territory;
    }

    /** The account's territories; with orders=1, each with the account's orders inside it (only_unscheduled: not yet scheduled for a day). */
    private Object territories(Call c) {
        boolean unscheduledOnly = "true".equals(c.q("only_unscheduled"));
        JsonArray list = new JsonArray();
        for (JsonObject territory : territories.getOrDefault(c.member.rootId(), List.of())) {
            JsonObject t = territory.deepCopy();
            if ("1".equals(c.q("orders"))) {
                JsonArray uuids = new JsonArray();
                for (JsonObject order : store.orders.values()) {
                    Store.Member owner = store.members.get(num(order, "member_id").longValue());
                    String day = str(order, "day_scheduled_for_YYMMDD");
                    if (owner != null && owner.rootId() == c.member.rootId() && num(order, "cached_lat") != null
                            && (!unscheduledOnly || day == null || day.isBlank())
                            && inside(t.getAsJsonObject("territory"), num(order, "cached_lat"), num(order, "cached_lng"))) {
                        uuids.add(str(order, "order_uuid"));
                    }
                }
                t.add("order_uuids", uuids);
            }
            list.add(t);
        }
        return list;
    }

    /** Whether the point lies in the shape: a circle (centre, radius in metres), a rectangle (two corners) or a polygon. */
    private static boolean inside(JsonObject shape, double lat, double lng) {
        List<double[]> points = new ArrayList<>();
        JsonArray data = shape.getAsJsonArray("data");
        for (JsonElement e : data) {
            String[] ll = e.getAsString().split(",");
            points.add(ll.length == 2 ? new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())}
                    : new double[]{Double.parseDouble(ll[0].trim())});
        }
        String type = str(shape, "type") == null ? "" : str(shape, "type").toLowerCase();
        if (type.equals("circle")) {
            return 1000 * Optimizer.distanceKm(points.get(0)[0], points.get(0)[1], lat, lng) < points.get(1)[0];
        }
        if (type.equals("rect")) {
            return lat >= Math.min(points.get(0)[0], points.get(1)[0]) && lat <= Math.max(points.get(0)[0], points.get(1)[0])
                    && lng >= Math.min(points.get(0)[1], points.get(1)[1]) && lng <= Math.max(points.get(0)[1], points.get(1)[1]);
        }
        boolean in = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            double[] a = points.get(i);
            double[] b = points.get(j);
            if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }
}
