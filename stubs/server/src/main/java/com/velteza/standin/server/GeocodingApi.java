// Stand-in for the app's own server: address search (geocoding) over the places this account
// already holds, its route stops and address-book contacts. A place matches when its address holds
// every word of the typed text; the answer carries the place's stored coordinates. Served in the
// shape of the current address search and of the older geocode.php (a plain list of places).
// Reverse geocoding answers the same places that lie within REVERSE_RADIUS_M of the asked point,
// nearest first.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.num;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class GeocodingApi {

    /** How far from the asked point a held place still names it, in meters. */
    static final double REVERSE_RADIUS_M = 300;

    private final Store store;

    GeocodingApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("GET", "/modules/api/v5.0/geocoding", true, this::find);
        r.on("GET", "/api.v4/geocode.php", true, this::geocode);
        r.on("POST", "/modules/api/v5.0/geocoding/reverse", true, this::reverse);
    }

    /** The held places near the point, nearest first, as a plain list of address hints. */
    private Object reverse(Call c) {
        JsonObject body = c.obj();
        Double lat = num(body, "latitude"), lng = num(body, "longitude");
        if (lat == null || lng == null) {
            throw ApiError.invalid("latitude", "The latitude and longitude are required.");
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject p : places(c.member, "")) {
            double d = meters(lat, lng, num(p, "lat"), num(p, "lng"));
            if (d <= REVERSE_RADIUS_M) {
                p.addProperty("original", lat + "," + lng);
                p.addProperty("confidence", d < 1 ? "exact" : "partial");
                p.addProperty("distance", d);
                near.add(p);
            }
        }
        near.sort((a, b) -> Double.compare(num(a, "distance"), num(b, "distance")));
        JsonArray addresses = new JsonArray();
        near.forEach(addresses::add);
        return addresses;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    /** The matches as a plain list of address hints (an object answer carries only a count and status). */
    private Object find(Call c) {
        JsonArray addresses = new JsonArray();
        places(c).forEach(addresses::add);
        return addresses;
    }

    private Object geocode(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject p : places(c)) {
            JsonObject at = obj("lat", p.get("lat"), "lng", p.get("lng"));
            list.add(obj("name", p.get("address"), "coordinates", at, "curbside_coordinates", at,
                    "type", p.get("type"), "confidence", p.get("confidence")));
        }
        return list;
    }

    private List<JsonObject> places(Call c) {
        String query = c.q("address") == null ? "" : c.q("address").trim();
        if (query.isEmpty()) {
            throw ApiError.invalid("address", "The address is required.");
        }
        return places(c.member, query);
    }

    /** The member's places whose address holds every word of the query. */
    List<JsonObject> places(Store.Member member, String query) {
        List<String> words = new ArrayList<>();
        for (String w : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        Map<String, JsonObject> found = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Route r : store.visibleRoutes(member)) {
                for (Store.Stop s : r.stops) {
                    match(found, words, query, s.address, s.lat, s.lng, "stop");
                }
            }
            for (JsonObject contact : store.contacts.values()) {
                if (num(contact, "root_member_id").longValue() == member.rootId()) {
                    match(found, words, query, str(contact, "address_1"),
                            num(contact, "cached_lat"), num(contact, "cached_lng"), "contact");
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    private static void match(Map<String, JsonObject> found, List<String> words, String query,
                              String address, Double lat, Double lng, String type) {
        if (address == null || lat == null || lng == null) {
            return;
        }
        String text = address.toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (!text.contains(w)) {
                return;
            }
        }
        found.putIfAbsent(text.trim(), obj("key", type + ":" + lat + "," + lng, "address", address,
                "lat", lat, "lng", lng, "original", query, "type", type,
                "confidence", text.trim().equals(query.toLowerCase(Locale.ROOT)) ? "exact" : "partial"));
    }
}
