// Stand-in for the app's own server: the account's vehicles. They are kept in the Store and added by
// a test's own call (Store.addVehicle); the app only searches them and assigns one to a route
// (route_assign_user.php, RouteApi).
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.str;

final class VehicleApi {

    private static final List<String> SEARCHED = List.of("vehicle_alias", "vehicle_make", "vehicle_model",
            "vehicle_license_plate", "vehicle_vin");

    private final Store store;

    VehicleApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("GET", "/modules/api/v5.0/vehicles", true, this::search);
    }

    /** The account's vehicles whose alias, make, model, plate or VIN holds the query (all of them for none). */
    private Object search(Call c) {
        String query = c.q("query") == null ? "" : c.q("query").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject v : store.vehicles.getOrDefault(c.member.rootId(), List.of())) {
            if (SEARCHED.stream().anyMatch(k -> str(v, k) != null && str(v, k).toLowerCase(Locale.ROOT).contains(query))) {
                found.add(v.deepCopy());
            }
        }
        return found;
    }

    /** The id of the caller's account vehicle with this id; refused when the account has none such. */
    static String owned(Store store, Store.Member member, String vehicleId) {
        for (JsonObject v : store.vehicles.getOrDefault(member.rootId(), List.of())) {
            if (v.get("vehicle_id").getAsString().equals(vehicleId)) {
                return vehicleId;
            }
        }
        throw ApiError.invalid("vehicle_id", "The vehicle is not on your account.");
    }
}
