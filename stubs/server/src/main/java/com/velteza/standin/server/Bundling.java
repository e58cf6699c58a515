// Part of the server stand-in (see StandInServer): the bundled stops of a route whose parameters
// turn bundling on, as its route JSON lists them under bundle_items. Stops at one place are
// delivered together: the non-depot stops with equal coordinates, two or more, make one bundle,
// its stops in route order.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Bundling {

    private Bundling() {
    }

    static JsonArray items(Store.Route r) {
        Map<String, List<Long>> byPlace = new LinkedHashMap<>();
        for (Store.Stop s : r.stops) {
            if (!s.depot) {
                byPlace.computeIfAbsent(s.lat + "," + s.lng, k -> new ArrayList<>()).add(s.id);
            }
        }
        JsonArray items = new JsonArray();
        for (List<Long> ids : byPlace.values()) {
            if (ids.size() > 1) {
                JsonArray addressIds = new JsonArray();
                ids.forEach(addressIds::add);
                JsonObject bundle = new JsonObject();
                bundle.add("addresses_id", addressIds);
                items.add(bundle);
            }
        }
        return items;
    }
}
