// Stand-in for the app's own server: the barcodes scanned at a stop (a pickup scan's codes), sent
// for a stop of a route the member may see. Each code is kept in the Store's scans under the scan
// type it was sent with, together with the route and stop it was scanned at.
package com.velteza.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.num;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class AddressBarcodeApi {

    private final Store store;

    AddressBarcodeApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("POST", "/modules/api/v5.0/address-barcodes", true, this::add);
    }

    private Object add(Call c) {
        JsonObject body = c.obj();
        Store.Route route = store.route(c.member, str(body, "route_id"));
        Double stopId = num(body, "route_destination_id");
        if (stopId == null || route.stop(stopId.longValue()) == null) {
            throw ApiError.notFound("Destination");
        }
        if (!body.has("barcodes") || !body.get("barcodes").isJsonArray() || body.getAsJsonArray("barcodes").isEmpty()) {
            throw ApiError.invalid("barcodes", "No barcodes sent.");
        }
        for (JsonElement e : body.getAsJsonArray("barcodes")) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "barcode") == null) {
                throw ApiError.invalid("barcodes", "Each scan needs a barcode.");
            }
        }
        synchronized (store) {
            for (JsonElement e : body.getAsJsonArray("barcodes")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("route_id", route.id);
                item.addProperty("route_destination_id", stopId.longValue());
                item.addProperty("member_id", c.member.id);
                store.scans.add(item);
            }
        }
        return obj("status", true);
    }
}
