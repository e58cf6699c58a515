// Stand-in for the app's own server: the state it keeps in memory (members and their credentials,
// routes and stops, optimizations, notes and uploads, contacts, orders, positions, settings,
// workflows and marketplace features).
// Callers hold the Store's monitor (Router.dispatch does) while they read or change it.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velteza.standin.pusher.PusherStandIn;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Store {

    /** Account type of a member with no paid plan ("mobile free" in the app's terms). */
    static final int FREE_ACCOUNT_TYPE_ID = 30;
    /** Routes a free account may plan per calendar month. */
    static final int FREE_MAX_ROUTES = 10;
    /** Lifetime of an access token, in seconds. */
    static final long ACCESS_TOKEN_TTL = 3600;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A paid plan recorded for a member. Only a test's own call grants one (see grantSubscription). */
    static final class Subscription {
        String name;
        int accountTypeId;
        String accountTypeAlias;
        long expiresAt;
        String orderId;
        String token;
        String deviceType = "android_phone";
        long loggedAt;
    }

    static final class Member {
        long id;
        long ownerId;
        String email;
        String password;
        String firstName = "";
        String lastName = "";
        String phone = "";
        String picture = "";
        String memberType = "PRIMARY_ACCOUNT";
        boolean readonly;
        String deviceId;
        long addedAt = now();
        long lastActiveAt;
        Subscription subscription;
        final Map<String, String> config = new LinkedHashMap<>();
        final List<double[]> positions = new ArrayList<>(); // lat, lng, speed, timestamp
        String pushToken;
        /** The account's geofences around stops ("circle" or "rectangle", size in metres); none until a test's call sets them. */
        String geofenceShape;
        long geofenceSize;
        long geofenceOnsiteSeconds;
        /** Whether the account signs in through its identity provider (SAML); only a test's call sets it. */
        boolean sso;
        /** What the app last reported through the generic request (api.v4/generic.php), by name. */
        final Map<String, String> reported = new LinkedHashMap<>();

        long rootId() {
            return ownerId == 0 ? id : ownerId;
        }

        int accountTypeId() {
            return activeSubscription() != null ? subscription.accountTypeId : FREE_ACCOUNT_TYPE_ID;
        }

        String accountTypeAlias() {
            return activeSubscription() != null ? subscription.accountTypeAlias : "Mobile Free";
        }

        Subscription activeSubscription() {
            return subscription != null && subscription.expiresAt > now() ? subscription : null;
        }
    }

    static final class Stop {
        long id;
        String address = "";
        String alias = "";
        double lat;
        double lng;
        boolean depot;
        boolean visited;
        boolean departed;
        long visitedAt;
        long departedAt;
        String status = "";
        int serviceTime;
        int priority;
        long contactId;
        /** Other client-given attributes kept as sent (phone, email, names, time windows, custom fields ...). */
        JsonObject extra = new JsonObject();
        // filled by the optimizer
        double distanceToNext;
        long driveTimeToNext;
        long arrivalAt;
        long departureAt;
    }

    static final class Route {
        String id;
        String optimizationProblemId;
        long memberId;
        String name = "";
        long routeDate;
        long routeTime;
        String optimize = "Distance";
        String travelMode = "Driving";
        String avoid = "";
        String distanceUnit = "mi";
        boolean roundTrip;
        boolean lockLast;
        boolean optimizationDisabled;
        int algorithmType = 1;
        String status = "planned";
        final List<String> statusHistory = new ArrayList<>();
        long statusChangedAt;
        long startedAt;
        long completedAt;
        long createdAt = now();
        boolean sharedPublicly;
        /** The route's bundling settings as given; null while bundling is off. */
        JsonObject bundling;
        /** The vehicle assigned to the route; null while none is. */
        String vehicleId;
        final List<Stop> stops = new ArrayList<>();
        final List<Long> crew = new ArrayList<>();
        final Map<String, String> customData = new LinkedHashMap<>();
        final List<JsonObject> pathPoints = new ArrayList<>();
        double tripDistance;
        long durationSec;

        long startAt() {
            return routeDate + routeTime;
        }

        Stop stop(long stopId) {
            for (Stop s : stops) {
                if (s.id == stopId) {
                    return s;
                }
            }
            return null;
        }
    }

    /** A grab-and-go optimization: addresses gathered from scanned orders, then planned into a route. */
    static final class Optimization {
        String id;
        long memberId;
        long createdAt = now();
        long scheduledFor;
        final List<Stop> stops = new ArrayList<>();
        String routeId;
    }

    static final class Note {
        long id;
        String uuid;
        String routeId;
        long stopId;
        long memberId;
        String activityType = "";
        String contents = "";
        String uploadType = "";
        String uploadExtension = "";
        String uploadUrl = "";
        String uploadId = "";
        String deviceType = "";
        String workflowId;
        String workflowActionId;
        long addedAt = now();
        final Map<Long, String> customAnswers = new LinkedHashMap<>();
    }

    final Map<Long, Member> members = new LinkedHashMap<>();
    /** api_key / access token -> member id. */
    final Map<String, Long> credentials = new HashMap<>();
    /** access token -> expiry (epoch seconds). */
    final Map<String, Long> accessExpiry = new HashMap<>();
    /** refresh token -> member id. */
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, Optimization> optimizations = new LinkedHashMap<>();
    final Map<Long, Note> notes = new LinkedHashMap<>();
    final Map<String, Http.Upload> uploads = new HashMap<>();
    /** The account's geocoding service address (BulkImportApi). */
    java.util.function.Supplier<String> geocodingService = () -> "";
    final Map<Long, JsonObject> contacts = new LinkedHashMap<>();
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    final Map<Long, List<JsonObject>> customNoteTypes = new HashMap<>(); // root member id -> types
    final List<JsonObject> activities = new ArrayList<>();
    final Map<Long, JsonArray> workflows = new HashMap<>(); // root member id -> workflows
    final Map<Long, Set<String>> features = new HashMap<>(); // root member id -> enabled feature keys
    final Map<Long, List<JsonObject>> erpItems = new HashMap<>(); // root member id -> item catalogue
    final Map<Long, List<JsonObject>> erpPrices = new HashMap<>(); // root member id -> price list entries
    final Map<Long, List<JsonObject>> erpCustomers = new HashMap<>(); // root member id -> customers
    final Map<Long, String> contactCustomers = new HashMap<>(); // address-book contact id -> customer id
    final List<JsonObject> unloaded = new ArrayList<>(); // items unloaded at stops, one line per item
    final Map<String, String> receipts = new HashMap<>(); // "routeId/stopId" -> receipt id
    final List<JsonObject> scans = new ArrayList<>(); // barcodes scanned in the app, one line per code
    final Map<Long, List<JsonObject>> vehicles = new HashMap<>(); // root member id -> vehicles
    final List<String> geofenceEvents = new ArrayList<>(); // "visited STOP_ID" / "departed STOP_ID", as reported
    boolean geofenceEventsFail; // geofence events are answered with a server error (500) and not kept
    final List<String> feedback = new ArrayList<>(); // answers of the feedback pages' form
    /** The crisis warning the app configuration carries; none until a test's call sets one. */
    JsonObject crisisWarning;
    final Map<String, String[]> ssoCodes = new HashMap<>(); // SAML hand-off code -> member id, code challenge, redirect uri
    final Map<String, Integer> serverErrors = new HashMap<>(); // path -> requests to let through before one server error
    private long nextId = 1000;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    long nextId() {
        return ++nextId;
    }

    static String hexId() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    // ---- members and credentials ----

    /** Adds a member who can sign in with this email and password; returns the member id. */
    public synchronized long addMember(String email, String password, String firstName, String lastName) {
        Member m = new Member();
        m.id = nextId();
        m.email = email;
        m.password = password;
        m.firstName = firstName;
        m.lastName = lastName;
        members.put(m.id, m);
        return m.id;
    }

    /**
     * Records a paid plan for the member with this email, valid until expiresAt (epoch seconds).
     * Nothing else grants one: purchase reports from the app are not verified here.
     */
    public synchronized void grantSubscription(String email, String planName, int accountTypeId,
                                               String accountTypeAlias, long expiresAt) {
        Member m = memberByEmail(email);
        if (m == null) {
            throw new IllegalArgumentException("No member " + email);
        }
        Subscription s = new Subscription();
        s.name = planName;
        s.accountTypeId = accountTypeId;
        s.accountTypeAlias = accountTypeAlias;
        s.expiresAt = expiresAt;
        s.orderId = "GPA." + hexId().substring(0, 16);
        s.token = hexId();
        s.loggedAt = now();
        m.subscription = s;
    }

    /** Adds a custom note type (a question with its answer choices) to the account of this member. */
    public synchronized void addCustomNoteType(String email, String question, List<String> choices) {
        Member m = memberByEmail(email);
        if (m == null) {
            throw new IllegalArgumentException("No member " + email);
        }
        customNoteTypes.computeIfAbsent(m.rootId(), k -> new ArrayList<>()).add(Http.obj("note_custom_type_id",
                nextId(), "note_custom_type", question, "note_custom_type_values", choices,
                "note_custom_field_type", 1, "root_owner_member_id", m.rootId()));
    }

    /** Adds a workflow (as the server lists it: workflow_id, done_actions ...) to this member's account. */
    public synchronized void addWorkflow(String email, JsonObject workflow) {
        workflows.computeIfAbsent(account(email), k -> new JsonArray()).add(workflow.deepCopy());
    }

    /** Turns on a marketplace feature (a paid add-on) for this member's account; nothing else does. */
    public synchronized void enableFeature(String email, String featureKey) {
        features.computeIfAbsent(account(email), k -> new LinkedHashSet<>()).add(featureKey);
    }

    /** Adds an item (as the ERP lists it: item_id, display_name, aliases ...) to this member's catalogue. */
    public synchronized void addErpItem(String email, JsonObject item) {
        erpItems.computeIfAbsent(account(email), k -> new ArrayList<>()).add(item.deepCopy());
    }

    /** Adds a price list entry (customer_id, applies_to_item_id, unit_price ...) to this member's account. */
    public synchronized void addPrice(String email, JsonObject price) {
        erpPrices.computeIfAbsent(account(email), k -> new ArrayList<>()).add(price.deepCopy());
    }

    /** Adds a customer (customer_id, name, currency ...) to this member's account, for this address-book contact. */
    public synchronized void addCustomer(String email, JsonObject customer, long contactId) {
        erpCustomers.computeIfAbsent(account(email), k -> new ArrayList<>()).add(customer.deepCopy());
        contactCustomers.put(contactId, customer.get("customer_id").getAsString());
    }

    /** Adds a vehicle (vehicle_alias, vehicle_make, vehicle_model, vehicle_license_plate ...) to this member's account; returns its vehicle_id. */
    public synchronized String addVehicle(String email, JsonObject vehicle) {
        JsonObject v = vehicle.deepCopy();
        v.addProperty("vehicle_id", hexId());
        v.addProperty("member_id", account(email));
        vehicles.computeIfAbsent(account(email), k -> new ArrayList<>()).add(v);
        return v.get("vehicle_id").getAsString();
    }

    /** Gives the account of this member geofences around its stops: shape "circle" or "rectangle", size in metres, seconds on site before an arrival counts. */
    public synchronized void setGeofence(String email, String shape, long sizeMeters, long onsiteSeconds) {
        Member root = members.get(account(email));
        root.geofenceShape = shape;
        root.geofenceSize = sizeMeters;
        root.geofenceOnsiteSeconds = onsiteSeconds;
    }

    /** Sets up single sign-on (SAML through the account's identity provider) for this member; nothing else does. */
    public synchronized void enableSso(String email) {
        account(email);
        memberByEmail(email).sso = true;
    }

    /** The value the app last reported under this name for this member (api.v4/generic.php), or null. */
    public synchronized String reported(String email, String name) {
        Member m = memberByEmail(email);
        return m == null ? null : m.reported.get(name);
    }

    /** Sets the crisis warning (crisis_id, enabled, warn_at_app_opening, popup ...) of the app configuration. */
    public synchronized void setCrisisWarning(JsonObject warning) {
        crisisWarning = warning.deepCopy();
    }

    /** The geofence events the app reported ("visited STOP_ID", "departed STOP_ID"), in arrival order. */
    public synchronized List<String> geofenceEvents() {
        return List.copyOf(geofenceEvents);
    }

    /** Whether the server answers geofence events with a server error (HTTP 500), as one that is down does. */
    public synchronized void failGeofenceEvents(boolean fail) {
        geofenceEventsFail = fail;
    }

    /** The push token this member's device registered last (modules/api/v5.0/iam/devices), or null. */
    public synchronized String pushToken(String email) {
        Member m = memberByEmail(email);
        return m == null ? null : m.pushToken;
    }

    /** Lets the next {@code passing} requests to this path through, then answers the one after with a server error (500), once. */
    public synchronized void failOnce(String path, int passing) {
        serverErrors.put(path, passing);
    }

    /** The barcodes received with this scan type ("inbound", "picked_up" ...), in arrival order. */
    public synchronized List<String> scannedCodes(String scanType) {
        return scans.stream().filter(s -> scanType.equals(Http.str(s, "scan_type"))).map(s -> Http.str(s, "barcode")).toList();
    }

    private long account(String email) {
        Member m = memberByEmail(email);
        if (m == null) {
            throw new IllegalArgumentException("No member " + email);
        }
        return m.rootId();
    }

    Member memberByEmail(String email) {
        for (Member m : members.values()) {
            if (m.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return m;
            }
        }
        return null;
    }

    Member memberForAuthorization(String header) {
        if (header == null) {
            return null;
        }
        String token = header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header.trim();
        Long id = credentials.get(token);
        if (id == null) {
            return null;
        }
        Long expiry = accessExpiry.get(token);
        if (expiry != null && expiry <= now()) {
            return null;
        }
        Member m = members.get(id);
        if (m != null) {
            m.lastActiveAt = now();
        }
        return m;
    }

    /** A new API key (the legacy session credential) for the member. */
    String issueApiKey(Member m) {
        String key = hexId().toLowerCase();
        credentials.put(key, m.id);
        return key;
    }

    /** A new access token (JWT-shaped, with sub/iat/exp claims, unsigned) and refresh token. */
    String[] issueTokens(Member m) {
        long iat = now();
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(Http.GSON.toJson(Http.obj("sub", String.valueOf(m.id), "iat", iat,
                "exp", iat + ACCESS_TOKEN_TTL, "jti", hexId())).getBytes(StandardCharsets.UTF_8));
        String access = header + "." + payload + "." + b64.encodeToString(hexId().getBytes(StandardCharsets.UTF_8));
        String refresh = hexId().toLowerCase();
        credentials.put(access, m.id);
        accessExpiry.put(access, iat + ACCESS_TOKEN_TTL);
        refreshTokens.put(refresh, m.id);
        return new String[]{access, refresh};
    }

    void revokeMemberCredentials(long memberId) {
        credentials.values().removeIf(id -> id == memberId);
        refreshTokens.values().removeIf(id -> id == memberId);
    }

    /** Members of the same account (the root member and its sub-users). */
    List<Member> team(Member m) {
        List<Member> list = new ArrayList<>();
        for (Member x : members.values()) {
            if (x.rootId() == m.rootId()) {
                list.add(x);
            }
        }
        return list;
    }

    /** Routes of planned this calendar month by the account of m. */
    int routesPlannedThisMonth(Member m) {
        java.time.YearMonth month = java.time.YearMonth.now(java.time.ZoneOffset.UTC);
        int count = 0;
        for (Route r : routes.values()) {
            Member owner = members.get(r.memberId);
            if (owner != null && owner.rootId() == m.rootId()
                    && java.time.YearMonth.from(java.time.Instant.ofEpochSecond(r.createdAt)
                    .atZone(java.time.ZoneOffset.UTC)).equals(month)) {
                count++;
            }
        }
        return count;
    }

    int maxRoutes(Member m) {
        return team(m).stream().anyMatch(x -> x.activeSubscription() != null) ? 10_000 : FREE_MAX_ROUTES;
    }

    // ---- routes ----

    /** The route if the member's account may see it, else a 404. */
    Route route(Member m, String routeId) {
        Route r = routes.get(routeId == null ? "" : routeId.trim());
        if (r == null || !canSee(m, r)) {
            throw Http.ApiError.notFound("Route");
        }
        return r;
    }

    boolean canSee(Member m, Route r) {
        if (m == null) {
            return r.sharedPublicly;
        }
        Member owner = members.get(r.memberId);
        return r.memberId == m.id || r.crew.contains(m.id)
                || (owner != null && owner.rootId() == m.rootId() && !m.readonly);
    }

    List<Route> visibleRoutes(Member m) {
        List<Route> list = new ArrayList<>();
        for (Route r : routes.values()) {
            if (canSee(m, r)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The stop with this id in one of the member's routes, with its route, or a 404. */
    Object[] stop(Member m, long stopId) {
        for (Route r : visibleRoutes(m)) {
            Stop s = r.stop(stopId);
            if (s != null) {
                return new Object[]{r, s};
            }
        }
        throw Http.ApiError.notFound("Destination");
    }

    /** The real-time service the server publishes its changes on (PusherStandIn); null while it doesn't run. */
    PusherStandIn pusher;
    /** How long after its request an optimization's result is published. */
    static final long OPTIMIZATION_EVENT_DELAY_MS = 1500;
    /** Publishes the events that come later, in the order they were made. */
    private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread t = new Thread(task, "stand-in events");
        t.setDaemon(true);
        return t;
    });

    /** The update channel of a member (the sign-in's update_channel_name), where its account's changes are published. */
    static String updateChannel(Member m) {
        return "member-" + m.id;
    }

    /** Publishes an event about a route (its data: route_id and the given fields) to each member who may see it. */
    void publish(Route r, String event, Object... fields) {
        JsonObject data = Http.obj(fields);
        data.addProperty("route_id", r.id);
        for (Member m : members.values()) {
            if (canSee(m, r)) {
                publish(m, event, data);
            }
        }
    }

    /**
     * Publishes an optimization's result once its request has been answered, as the real server
     * does when the optimization it started in the background has finished.
     */
    void publishLater(Route r, String event, Object... fields) {
        LATER.schedule(() -> {
            synchronized (this) {
                publish(r, event, fields);
            }
        }, OPTIMIZATION_EVENT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** The private channel of a member where its account's orders change (preflight-api/notifications answers it). */
    static String ordersChannel(Member m) {
        return "private-" + updateChannel(m);
    }

    /** Publishes an order event to the orders channel of each member of an account. */
    void publishToAccount(long rootId, String event, JsonObject data) {
        for (Member m : members.values()) {
            if (m.rootId() == rootId && pusher != null) {
                pusher.trigger(ordersChannel(m), event, data.toString());
            }
        }
    }

    /** The request being answered, while its handler runs under the store's lock. */
    Http.Call answering;

    /** Publishes an event to a member's update channel. */
    void publish(Member m, String event, JsonObject data) {
        if (pusher != null) {
            pusher.trigger(updateChannel(m), event, data.toString(), appOf(m));
        }
    }

    /**
     * Where the app runs whose own request (the app's requests carry its device's id) makes this
     * member's change, so that its connections, which come from there too, are told the change is
     * theirs; null for a change made elsewhere (a dispatcher, a test's call) or later.
     */
    private InetAddress appOf(Member m) {
        Http.Call c = answering;
        return c != null && c.member == m && c.header("X-Device-Id") != null ? c.exchange.getRemoteAddress().getAddress() : null;
    }
}
