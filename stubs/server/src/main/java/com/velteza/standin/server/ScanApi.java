// Stand-in for the app's own server: barcodes scanned by the app. Inbound scans (codes received at
// the depot) and pickup barcodes (codes picked up at a stop of a route the member may see) are kept
// in the Store, one line per code; each answer counts the codes the server holds for that kind.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.num;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class ScanApi {

    private final Store store;

    ScanApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("POST", "/api.v4/inbound_scan.php", true, this::inbound);
        r.on("POST", "/api.v4/pickup_barcodes.php", true, this::pickup);
    }

    private Object inbound(Call c) {
        for (JsonObject item : codes(c.obj(), "items")) {
            item.addProperty("scan_type", "inbound");
            item.addProperty("member_id", c.member.id);
            store.scans.add(item);
        }
        return obj("status", true, "count", count(c.member, "inbound"));
    }

    private Object pickup(Call c) {
        JsonArray saved = new JsonArray();
        for (JsonObject item : codes(c.obj(), "barcodes")) {
            Store.Route route = store.route(c.member, str(item, "route_id"));
            Double stopId = num(item, "route_destination_id");
            if (stopId == null || route.stop(stopId.longValue()) == null) {
                throw ApiError.notFound("Destination");
            }
            item.addProperty("member_id", c.member.id);
            saved.add(item);
        }
        saved.forEach(item -> store.scans.add(item.getAsJsonObject()));
        return obj("status", true, "count", count(c.member, "picked_up"));
    }

    /** The codes listed under key; a code needs its barcode. */
    private static Iterable<JsonObject> codes(JsonObject body, String key) {
        JsonArray list = body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : list) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "barcode") == null) {
                throw ApiError.invalid(key, "Each scan needs a barcode.");
            }
            out.add(e.getAsJsonObject().deepCopy());
        }
        if (out.isEmpty()) {
            throw ApiError.invalid(key, "No scans sent.");
        }
        return out;
    }

    private long count(Store.Member m, String scanType) {
        return store.scans.stream().filter(s -> scanType.equals(str(s, "scan_type"))
                && num(s, "member_id").longValue() == m.id).count();
    }
}
