// Stand-in for the app's own server: an account's workflows (the actions a stop is done or failed
// with) and its marketplace features (paid add-ons). Both are kept in the Store; only a test's own
// call (Store.addWorkflow, Store.enableFeature) sets them.
package com.velteza.standin.server;

import com.google.gson.JsonArray;

import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.obj;

final class WorkflowApi {

    private final Store store;

    WorkflowApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("GET", "/modules/api/v5.0/billing-api/features", true, this::features);
        r.on("GET", "/api.v4/marketplace_features.php", true, this::features);
        r.on("GET", "/modules/api/v5.0/workflows", true,
                c -> obj("data", store.workflows.getOrDefault(c.member.rootId(), new JsonArray()).deepCopy(),
                        "workflow_defs", new JsonArray(), "action_defs", new JsonArray()));
    }

    private Object features(Call c) {
        JsonArray result = new JsonArray();
        for (String key : store.features.getOrDefault(c.member.rootId(), java.util.Set.of())) {
            result.add(obj("key", key));
        }
        return obj("result", result);
    }
}
