// Stand-in for the app's own server: the team (sub-users), driver tracking and last positions,
// the address book, orders and the activity feed.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.array;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.num;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class TeamApi {

    private static final List<String> MEMBER_TYPES = List.of("PRIMARY_ACCOUNT", "SUB_ACCOUNT_ADMIN",
            "SUB_ACCOUNT_REGIONAL_MANAGER", "SUB_ACCOUNT_DISPATCHER", "SUB_ACCOUNT_PLANNER", "SUB_ACCOUNT_ANALYST",
            "SUB_ACCOUNT_DRIVER", "SUB_ACCOUNT_CUSTOMER_SERVICE", "SUB_ACCOUNT_SORTER", "SUB_ACCOUNT_VENDOR");

    private final Store store;

    TeamApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("GET", "/api.v4/users_list.php", true, this::usersLegacy);
        r.on("POST", "/api.v4/user_add.php", true, this::addUser);
        r.on("PUT", "/api.v4/user_edit.php", true, this::editUser);
        r.on("DELETE", "/api.v4/user_remove.php", true, this::removeUser);
        r.on("GET", "/modules/api/v5.0/team/users", true, this::users);
        r.on("GET", "/modules/api/v5.0/team/users/{member_id}", true, this::user);
        r.on("GET", "/api.v4/track_set.php", true, this::trackSet);
        r.on("GET", "/api.v4/team_last_positions.php", true, this::teamPositions);
        r.on("GET", "/api.v4/member_last_positions.php", true, this::memberPositions);
        r.on("POST", "/modules/api/v5.0/gps-tracking/polyline", true, this::polyline);
        r.on("GET", "/api.v4/address_book.php", true, this::searchContacts);
        r.on("POST", "/api.v4/address_book.php", true, this::addOrSearchContacts);
        r.on("PUT", "/api.v4/address_book.php", true, this::editContact);
        r.on("DELETE", "/api.v4/address_book.php", true, this::deleteContacts);
        r.on("POST", "/api.v4/address_book_clusters.php", true, this::contactClusters);
        r.on("POST", "/modules/api/v5.0/orders/list", true, this::orderList);
        r.on("POST", "/api.v4/order.php", true, c -> c.q("page") != null ? orderList(c) : addOrder(c));
        r.on("PUT", "/api.v4/order.php", true, c -> updateOrder(c, str(c.obj(), "order_uuid")));
        r.on("DELETE", "/api.v4/order.php", true, this::deleteOrders);
        r.on("GET", "/api.v4/orders/assign.php", true, this::assignOrder);
        r.on("PUT", "/modules/api/v5.0/orders-platform/{order_uuid}", true, c -> updateOrder(c, c.param(0)));
        r.on("GET", "/api.v4/orders_search.php", true, this::orderList);
        r.on("POST", "/api.v4/orders_search.php", true, this::orderList);
        r.on("POST", "/api.v4/activity_add.php", true, this::addActivity);
        r.on("GET", "/api.v4/activity_stream.php", true, this::activityStream);
    }

    static String typeTitle(String memberType) {
        String t = memberType == null ? "" : memberType.replace("SUB_ACCOUNT_", "").replace('_', ' ').toLowerCase();
        return t.isEmpty() ? "" : Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }

    // ---- team ----

    private JsonObject userJson(Store.Member m) {
        JsonObject o = obj("member_id", m.id, "OWNER_MEMBER_ID", String.valueOf(m.ownerId),
                "member_first_name", m.firstName, "member_last_name", m.lastName, "member_email", m.email,
                "member_type", m.memberType, "member_type_title", typeTitle(m.memberType),
                "member_picture", m.picture, "member_phone", m.phone, "READONLY_USER", String.valueOf(m.readonly),
                "level", m.ownerId == 0 ? 0 : 1);
        if (!m.positions.isEmpty()) {
            o.add("last_position", positionJson(m.positions.get(m.positions.size() - 1)));
        }
        return o;
    }

    private static JsonObject positionJson(double[] p) {
        return obj("lat", p[0], "lng", p[1], "speed", p[2], "timestamp", (long) p[3]);
    }

    private Object usersLegacy(Call c) {
        JsonArray results = new JsonArray();
        store.team(c.member).forEach(m -> results.add(userJson(m)));
        return obj("results", results, "total", results.size());
    }

    private Object users(Call c) {
        String query = c.q("query") == null ? "" : c.q("query").trim().toLowerCase();
        JsonArray list = new JsonArray();
        for (Store.Member m : store.team(c.member)) {
            if ((m.firstName + " " + m.lastName + " " + m.email).toLowerCase().contains(query)) {
                list.add(userJson(m));
            }
        }
        return list;
    }

    private Object user(Call c) {
        if (c.param(0).equals("me")) {
            return userJson(c.member);
        }
        Double id = num(c.param(0));
        Store.Member m = id == null ? null : store.members.get(id.longValue());
        if (m == null || m.rootId() != c.member.rootId()) {
            throw ApiError.notFound("Member");
        }
        return userJson(m);
    }

    private void requireManager(Call c) {
        if (c.member.readonly || c.member.memberType.equals("SUB_ACCOUNT_DRIVER")) {
            throw ApiError.of(403, "Your role may not manage users.");
        }
    }

    private Object addUser(Call c) {
        requireManager(c);
        JsonObject body = c.obj();
        String email = str(body, "member_email");
        String password = str(body, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            throw ApiError.invalid("member_email", "A valid email address is required.");
        }
        if (store.memberByEmail(email) != null) {
            throw ApiError.invalid("member_email", "The email has already been taken.");
        }
        if (password == null || password.length() < 6) {
            throw ApiError.invalid("password", "The password must be at least 6 characters.");
        }
        String type = str(body, "member_type") == null ? "SUB_ACCOUNT_DRIVER" : str(body, "member_type");
        if (!MEMBER_TYPES.contains(type) || type.equals("PRIMARY_ACCOUNT")) {
            throw ApiError.invalid("member_type", "The member type is not allowed.");
        }
        long id = store.addMember(email.trim(), password, value(body, "member_first_name"),
                value(body, "member_last_name"));
        Store.Member m = store.members.get(id);
        m.ownerId = c.member.rootId();
        m.memberType = type;
        m.phone = value(body, "member_phone");
        m.readonly = Boolean.TRUE.equals(Http.bool(body, "READONLY_USER"));
        return userJson(m);
    }

    private static String value(JsonObject o, String key) {
        return str(o, key) == null ? "" : str(o, key);
    }

    private Store.Member teamMember(Call c, String id) {
        Double memberId = num(id);
        Store.Member m = memberId == null ? null : store.members.get(memberId.longValue());
        if (m == null || m.rootId() != c.member.rootId()) {
            throw ApiError.notFound("Member");
        }
        return m;
    }

    private Object editUser(Call c) {
        JsonObject body = c.obj();
        Store.Member m = teamMember(c, str(body, "member_id"));
        if (m.id != c.member.id) {
            requireManager(c);
        }
        if (str(body, "member_first_name") != null) {
            m.firstName = str(body, "member_first_name");
        }
        if (str(body, "member_last_name") != null) {
            m.lastName = str(body, "member_last_name");
        }
        if (str(body, "member_phone") != null) {
            m.phone = str(body, "member_phone");
        }
        String email = str(body, "member_email");
        if (email != null && !email.equalsIgnoreCase(m.email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+") || store.memberByEmail(email) != null) {
                throw ApiError.invalid("member_email", "The email is invalid or already taken.");
            }
            m.email = email;
        }
        if (str(body, "password") != null && !str(body, "password").isEmpty()) {
            if (str(body, "password").length() < 6) {
                throw ApiError.invalid("password", "The password must be at least 6 characters.");
            }
            m.password = str(body, "password");
        }
        String type = str(body, "member_type");
        if (type != null && m.id != c.member.id && m.ownerId != 0) {
            if (!MEMBER_TYPES.contains(type) || type.equals("PRIMARY_ACCOUNT")) {
                throw ApiError.invalid("member_type", "The member type is not allowed.");
            }
            m.memberType = type;
        }
        if (Http.bool(body, "READONLY_USER") != null && m.id != c.member.id) {
            m.readonly = Http.bool(body, "READONLY_USER");
        }
        return userJson(m);
    }

    private Object removeUser(Call c) {
        requireManager(c);
        Store.Member m = teamMember(c, str(c.obj(), "member_id"));
        if (m.ownerId == 0) {
            throw ApiError.of(403, "The primary account cannot be removed.");
        }
        store.members.remove(m.id);
        store.revokeMemberCredentials(m.id);
        store.routes.values().forEach(r -> r.crew.remove(m.id));
        return obj("status", true);
    }

    // ---- tracking ----

    private Object trackSet(Call c) {
        Double lat = num(c.q("lat"));
        Double lng = num(c.q("lng"));
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw ApiError.invalid("lat", "Valid lat and lng are required.");
        }
        if (c.q("route_id") != null && !c.q("route_id").isBlank() && !c.q("route_id").equals("null")) {
            store.route(c.member, c.q("route_id"));
        }
        if (c.q("email") != null && !c.q("email").isBlank() && !c.q("email").equalsIgnoreCase(c.member.email)) {
            throw ApiError.invalid("email", "The email is not the signed-in member's.");
        }
        Double speed = num(c.q("speed"));
        Double ts = num(c.q("device_timestamp"));
        long at = ts == null || ts <= 0 ? Store.now() : (ts > 100_000_000_000d ? ts.longValue() / 1000 : ts.longValue());
        c.member.positions.add(new double[]{lat, lng, speed == null ? 0 : speed, at});
        return obj("status", true);
    }

    private Object teamPositions(Call c) {
        JsonArray data = new JsonArray();
        for (Store.Member m : store.team(c.member)) {
            if (!m.positions.isEmpty()) {
                JsonObject o = positionJson(m.positions.get(m.positions.size() - 1));
                o.addProperty("member_id", m.id);
                data.add(o);
            }
        }
        return obj("data", data);
    }

    private Object memberPositions(Call c) {
        Store.Member m = c.q("member_id") == null ? c.member : teamMember(c, c.q("member_id"));
        String period = c.q("time_period") == null ? "" : c.q("time_period").toLowerCase();
        long from = switch (period) {
            case "today" -> LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            case "yesterday" -> LocalDate.now(ZoneOffset.UTC).minusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            case "this_week", "week" -> Store.now() - 7 * 86400;
            case "this_month", "month", "thismonth" -> Store.now() - 31 * 86400;
            case "lastknown" -> m.positions.isEmpty() ? 0 : (long) m.positions.get(m.positions.size() - 1)[3];
            default -> period.matches("\\d+days") ? Store.now() - Long.parseLong(period.replace("days", "")) * 86400 : 0;
        };
        // A period ends now, but yesterday ends where today starts.
        long to = period.equals("yesterday") ? LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond() : Long.MAX_VALUE;
        JsonArray data = new JsonArray();
        for (double[] p : m.positions) {
            if (p[3] >= from && p[3] < to) {
                data.add(positionJson(p));
            }
        }
        return obj("data", data);
    }

    private Object polyline(Call c) {
        JsonObject body = c.obj();
        Store.Route r = store.route(c.member, str(body, "route_id"));
        JsonElement points = body.get("points");
        if (points == null || !points.isJsonArray() || points.getAsJsonArray().isEmpty()) {
            throw ApiError.invalid("points", "At least one polyline is required.");
        }
        points.getAsJsonArray().forEach(p -> r.pathPoints.add(p.getAsJsonObject()));
        return obj("status", true);
    }

    // ---- address book ----

    private List<JsonObject> accountContacts(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject contact : store.contacts.values()) {
            if (num(contact, "root_member_id").longValue() == c.member.rootId()) {
                list.add(contact);
            }
        }
        return list;
    }

    private Object searchContacts(Call c) {
        String query = c.q("query") == null ? "" : c.q("query").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject contact : accountContacts(c)) {
            if (Http.GSON.toJson(contact).toLowerCase().contains(query)) {
                found.add(contact);
            }
        }
        return page(found, num(c.q("offset")), num(c.q("limit")));
    }

    private static JsonObject page(List<JsonObject> found, Double offset, Double limit) {
        int from = offset == null ? 0 : Math.max(0, offset.intValue());
        int to = limit == null ? found.size() : Math.min(found.size(), from + limit.intValue());
        JsonArray results = new JsonArray();
        for (int i = from; i < to; i++) {
            results.add(found.get(i));
        }
        return obj("results", results, "total", found.size());
    }

    /** POST adds a contact; a body with a "filter" (map circle) searches instead. */
    private Object addOrSearchContacts(Call c) {
        JsonObject body = c.obj();
        if (body.has("filter")) {
            JsonObject center = body.getAsJsonObject("filter").getAsJsonObject("center");
            Double radius = num(body, "distance");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject contact : accountContacts(c)) {
                double km = Optimizer.distanceKm(num(center, "lat"), num(center, "lng"),
                        num(contact, "cached_lat"), num(contact, "cached_lng"));
                if (radius == null || km * 1000 <= radius) {
                    found.add(contact);
                }
            }
            return page(found, num(body, "offset"), num(body, "limit"));
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("address_id", store.nextId());
        contact.addProperty("root_member_id", c.member.rootId());
        contact.addProperty("created_timestamp", Store.now());
        contact.addProperty("in_route_count", 0);
        applyContact(contact, body);
        store.contacts.put(contact.get("address_id").getAsLong(), contact);
        return contact;
    }

    private void applyContact(JsonObject contact, JsonObject body) {
        for (String key : body.keySet()) {
            if (!key.equals("address_id") && !key.equals("root_member_id") && !body.get(key).isJsonNull()) {
                contact.add(key, body.get(key));
            }
        }
        if (str(contact, "address_1") == null || str(contact, "address_1").isBlank()) {
            throw ApiError.invalid("address_1", "The address field is required.");
        }
        Double lat = num(contact, "cached_lat");
        Double lng = num(contact, "cached_lng");
        if (lat == null || lng == null || (lat == 0 && lng == 0) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw ApiError.invalid("cached_lat", "The address has no valid coordinates.");
        }
        contact.addProperty("cached_lat", lat);
        contact.addProperty("cached_lng", lng);
    }

    private JsonObject ownContact(Call c, String id) {
        Double contactId = num(id);
        JsonObject contact = contactId == null ? null : store.contacts.get(contactId.longValue());
        if (contact == null || num(contact, "root_member_id").longValue() != c.member.rootId()) {
            throw ApiError.notFound("Contact");
        }
        return contact;
    }

    private Object editContact(Call c) {
        JsonObject body = c.obj();
        JsonObject contact = ownContact(c, str(body, "address_id"));
        JsonObject edited = contact.deepCopy();
        applyContact(edited, body);
        store.contacts.put(edited.get("address_id").getAsLong(), edited);
        return edited;
    }

    private Object deleteContacts(Call c) {
        JsonElement ids = c.obj().get("address_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            throw ApiError.invalid("address_ids", "At least one contact id is required.");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            ownContact(c, id.getAsString());
        }
        ids.getAsJsonArray().forEach(id -> store.contacts.remove(num(id.getAsString()).longValue()));
        return obj("status", true);
    }

    /** The contacts inside the map's bounding box: each one ("all"), or grouped by geohash cell of the given precision. */
    private Object contactClusters(Call c) {
        JsonObject body = c.obj();
        JsonObject box = body.getAsJsonObject("filter").getAsJsonObject("bounding_box");
        List<JsonObject> inBox = new ArrayList<>();
        for (JsonObject contact : accountContacts(c)) {
            double lat = num(contact, "cached_lat"), lng = num(contact, "cached_lng");
            if (lat <= num(box, "top") && lat >= num(box, "bottom") && lng >= num(box, "left") && lng <= num(box, "right")) {
                inBox.add(contact);
            }
        }
        if (!"clustering".equals(c.q("output"))) {
            return page(inBox, null, null);
        }
        int precision = num(body.getAsJsonObject("clustering"), "precision").intValue();
        Map<String, double[]> cells = new LinkedHashMap<>();
        for (JsonObject contact : inBox) {
            double lat = num(contact, "cached_lat"), lng = num(contact, "cached_lng");
            double[] sum = cells.computeIfAbsent(geohashBits(lat, lng, precision), k -> new double[3]);
            sum[0] += lat;
            sum[1] += lng;
            sum[2]++;
        }
        JsonArray clusters = new JsonArray();
        cells.values().forEach(s -> clusters.add(obj("cluster", obj("lat", s[0] / s[2], "lng", s[1] / s[2]), "address_count", (int) s[2])));
        return obj("clusters", clusters, "total", inBox.size());
    }

    /** A geohash cell of [length] characters, as its bits: longitude and latitude halved in turn. */
    private static String geohashBits(double lat, double lng, int length) {
        double[] lats = {-90, 90}, lngs = {-180, 180};
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < length * 5; i++) {
            double[] range = i % 2 == 0 ? lngs : lats;
            double value = i % 2 == 0 ? lng : lat, mid = (range[0] + range[1]) / 2;
            bits.append(value >= mid ? '1' : '0');
            range[value >= mid ? 0 : 1] = mid;
        }
        return bits.toString();
    }

    // ---- orders ----

    private Object addOrder(Call c) {
        JsonObject body = c.obj();
        JsonObject order = new JsonObject();
        long id = store.nextId();
        order.addProperty("order_id", id);
        order.addProperty("order_uuid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        order.addProperty("member_id", c.member.id);
        order.addProperty("created_timestamp", Store.now());
        order.addProperty("last_status", 0);
        order.addProperty("is_pending", true);
        // The server's order always has an address alias, empty until one is given.
        order.addProperty("address_alias", "");
        applyOrder(order, body, true);
        store.orders.put(id, order);
        store.publishToAccount(c.member.rootId(), "orders-inserted", obj("order_uuids", array(order.get("order_uuid"))));
        return order;
    }

    private void applyOrder(JsonObject order, JsonObject body, boolean mergeCustom) {
        for (String key : body.keySet()) {
            if (List.of("order_id", "order_uuid", "member_id", "created_timestamp").contains(key)
                    || body.get(key).isJsonNull()) {
                continue;
            }
            JsonElement value = body.get(key);
            if (mergeCustom && (key.equals("custom_data") || key.equals("EXT_FIELD_custom_data"))
                    && value.isJsonObject() && order.has(key) && order.get(key).isJsonObject()) {
                value.getAsJsonObject().entrySet().forEach(e -> order.getAsJsonObject(key).add(e.getKey(), e.getValue()));
            } else {
                order.add(key, value);
            }
        }
        if (str(order, "address_1") == null || str(order, "address_1").isBlank()) {
            throw ApiError.invalid("address_1", "The address field is required.");
        }
        if (num(order, "cached_lat") != null && num(order, "cached_lng") != null) {
            order.addProperty("lat", num(order, "cached_lat"));
            order.addProperty("lng", num(order, "cached_lng"));
        }
        order.addProperty("address", str(order, "address_1"));
        order.addProperty("updated_timestamp", Store.now());
    }

    private JsonObject ownOrder(Call c, String uuid) {
        for (JsonObject order : store.orders.values()) {
            if (uuid != null && uuid.equals(str(order, "order_uuid")) && ownedBy(c, order)) {
                return order;
            }
        }
        throw ApiError.notFound("Order");
    }

    /** The BARCODE entry of the order's custom data, or null. */
    private static String barcodeOf(JsonObject order) {
        JsonElement data = order.get("custom_data");
        if (data != null && data.isJsonObject()) {
            for (String key : data.getAsJsonObject().keySet()) {
                if (key.equalsIgnoreCase("BARCODE") && data.getAsJsonObject().get(key).isJsonPrimitive()) {
                    return data.getAsJsonObject().get(key).getAsString();
                }
            }
        }
        return null;
    }

    /** Whether one of the order's facilities is among these ids. */
    private static boolean atFacility(JsonObject order, JsonArray ids) {
        JsonElement list = order.get("facilities");
        if (list != null && list.isJsonArray()) {
            for (JsonElement f : list.getAsJsonArray()) {
                if (f.isJsonObject() && ids.contains(f.getAsJsonObject().get("facility_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean ownedBy(Call c, JsonObject order) {
        Store.Member owner = store.members.get(num(order, "member_id").longValue());
        return owner != null && owner.rootId() == c.member.rootId();
    }

    private Object updateOrder(Call c, String uuid) {
        JsonObject order = ownOrder(c, uuid);
        JsonObject body = c.obj();
        JsonObject edited = order.deepCopy();
        applyOrder(edited, body, !"false".equals(c.q("merge_custom_fields")));
        store.orders.put(edited.get("order_id").getAsLong(), edited);
        store.publishToAccount(c.member.rootId(), "orders-updated", obj("order_uuids", array(edited.get("order_uuid"))));
        return edited;
    }

    /**
     * Assigns an order to a member of the account, who accepts it (status 19); with no member it is
     * let go and scheduled again (status 15).
     */
    private Object assignOrder(Call c) {
        JsonObject order = ownOrder(c, c.q("order_uuid"));
        String memberId = c.q("member_id");
        if (memberId != null && !memberId.isBlank()) {
            Store.Member member = store.members.get(Long.parseLong(memberId.trim()));
            if (member == null || member.rootId() != c.member.rootId()) {
                throw ApiError.notFound("Member");
            }
            order.addProperty("assigned_member_id", member.id);
            order.addProperty("last_status", 19);
        } else {
            order.remove("assigned_member_id");
            order.addProperty("last_status", 15);
        }
        return obj("status", true);
    }

    private Object deleteOrders(Call c) {
        JsonElement ids = c.obj().get("order_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            throw ApiError.invalid("order_ids", "At least one order id is required.");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject order = store.orders.get(id.getAsLong());
            if (order == null || !ownedBy(c, order)) {
                throw ApiError.notFound("Order " + id.getAsString());
            }
        }
        JsonArray uuids = new JsonArray();
        ids.getAsJsonArray().forEach(id -> uuids.add(store.orders.remove(id.getAsLong()).get("order_uuid")));
        store.publishToAccount(c.member.rootId(), "orders-removed", obj("order_uuids", uuids));
        return obj("status", true);
    }

    /** Orders of the account, filtered by search text, tracking number, status and scheduled day. */
    private Object orderList(Call c) {
        JsonObject body = c.objOrEmpty();
        JsonObject filters = body.has("filters") && body.get("filters").isJsonObject()
                ? body.getAsJsonObject("filters") : new JsonObject();
        String query = str(body, "search_query") != null ? str(body, "search_query")
                : str(filters, "search_query") != null ? str(filters, "search_query") : c.q("query");
        String tracking = str(filters, "tracking_number");
        JsonElement statuses = filters.get("statuses");
        JsonElement days = filters.get("day_scheduled_for_YYMMDD");
        JsonElement facilityIds = filters.get("facility_ids");
        String barcode = str(filters, "barcode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.orders.values()) {
            if (ownedBy(c, order)
                    && (facilityIds == null || !facilityIds.isJsonArray() || atFacility(order, facilityIds.getAsJsonArray()))
                    && (barcode == null || barcode.equalsIgnoreCase(barcodeOf(order)))
                    && (query == null || query.isBlank()
                    || Http.GSON.toJson(order).toLowerCase().contains(query.trim().toLowerCase()))
                    && (tracking == null || tracking.equals(str(order, "tracking_number")))
                    && (statuses == null || !statuses.isJsonArray() || statuses.getAsJsonArray().isEmpty()
                    || statuses.getAsJsonArray().contains(order.get("last_status")))
                    && (days == null || !days.isJsonArray() || days.getAsJsonArray().isEmpty()
                    || days.getAsJsonArray().contains(order.get("day_scheduled_for_YYMMDD"))
                    || days.getAsJsonArray().contains(order.get("date_scheduled_for")))) {
                found.add(order);
            }
        }
        Double perPageValue = num(c.q("per_page")) != null ? num(c.q("per_page"))
                : num(c.q("limit")) != null ? num(c.q("limit")) : num(body, "per_page");
        int perPage = perPageValue == null ? Math.max(1, found.size()) : Math.max(1, perPageValue.intValue());
        Double pageValue = num(c.q("page")) != null ? num(c.q("page")) : num(body, "page");
        int offset = num(c.q("offset")) != null ? num(c.q("offset")).intValue()
                : ((pageValue == null ? 1 : Math.max(1, pageValue.intValue())) - 1) * perPage;
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(found.size(), offset + perPage); i++) {
            data.add(found.get(i));
        }
        return obj("data", data, "results", data, "total", found.size(),
                "meta", obj("current_page", offset / perPage + 1, "per_page", perPage,
                        "last_page", Math.max(1, (found.size() + perPage - 1) / perPage),
                        "from", data.isEmpty() ? 0 : offset + 1, "to", offset + data.size(), "total", found.size(),
                        "row_id_field", "order_id"));
    }

    // ---- activity feed ----

    private Object addActivity(Call c) {
        JsonObject body = c.obj();
        String type = str(body, "activity_type");
        if (type == null || type.isBlank()) {
            throw ApiError.invalid("activity_type", "The activity type field is required.");
        }
        String routeId = str(body, "route_id");
        if (routeId != null && !routeId.isBlank()) {
            store.route(c.member, routeId);
        }
        store.activities.add(obj("activity_id", String.valueOf(store.nextId()), "activity_type", type,
                "activity_timestamp", Store.now(), "activity_message", value(body, "activity_message"),
                "route_id", routeId == null ? "" : routeId, "root_member_id", c.member.rootId(),
                "member", obj("member_id", c.member.id, "member_first_name", c.member.firstName,
                        "member_last_name", c.member.lastName)));
        return obj("status", true);
    }

    private Object activityStream(Call c) {
        String routeId = "null".equals(c.q("route_id")) ? null : c.q("route_id"); // the app's "no current route"
        String query = c.q("query") == null ? "" : c.q("query").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (int i = store.activities.size() - 1; i >= 0; i--) {
            JsonObject a = store.activities.get(i);
            if (num(a, "root_member_id").longValue() == c.member.rootId()
                    && (routeId == null || routeId.isBlank() || routeId.equals(str(a, "route_id")))
                    && Http.GSON.toJson(a).toLowerCase().contains(query)) {
                found.add(a);
            }
        }
        return page(found, num(c.q("offset")), num(c.q("limit")));
    }
}
