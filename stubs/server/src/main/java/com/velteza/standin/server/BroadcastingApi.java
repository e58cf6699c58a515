// Stand-in for the app's own server: the channel authorizer of real-time events
// (modules/api/broadcasting/auth). A member may subscribe to a route's private channel
// "private-MEMBER.route-ROUTE" for itself and a route it may see; the answer carries the signature
// the real-time service (PusherStandIn) checks.
package com.velteza.standin.server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.obj;

final class BroadcastingApi {

    private static final Pattern ROUTE_CHANNEL = Pattern.compile("private-(\\d+)\\.route-(.+)");

    private final Store store;

    BroadcastingApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("POST", "/modules/api/broadcasting/auth", true, this::authorize);
    }

    private Object authorize(Call c) {
        String socketId = c.f("socket_id");
        String channel = c.f("channel_name");
        if (socketId == null || channel == null) {
            throw ApiError.invalid("channel_name", "The socket id and channel name are required.");
        }
        Matcher m = ROUTE_CHANNEL.matcher(channel);
        Store.Route route = m.matches() ? store.routes.get(m.group(2)) : null;
        if (route == null || Long.parseLong(m.group(1)) != c.member.id || !store.canSee(c.member, route)
                || store.pusher == null) {
            throw ApiError.of(403, "This member may not subscribe to " + channel + ".");
        }
        return obj("auth", store.pusher.sign(socketId, channel));
    }
}
