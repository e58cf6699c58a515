// Stand-in for the app's own server: the account data the main screen loads at its start beside
// the routes. The stand-in's plans set no quotas and its accounts take part in no gradual release.
package com.velteza.standin.server;

import com.google.gson.JsonArray;

import static com.velteza.standin.server.Http.obj;

final class AccountDataApi {

    void register(Http.Router r) {
        r.on("GET", "/modules/api/v5.0/quota-manager/member-quotas/static", true, c -> obj("data", new JsonArray()));
        r.on("GET", "/modules/api/v5.0/gradual-release", true, c -> obj("release_type", new JsonArray()));
    }
}
