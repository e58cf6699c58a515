// Stand-in for the app's own server: the channel authorizer of real-time events
// (modules/api/broadcasting/auth) and the channels of the notifications a member asks for
// (modules/api/v5.0/preflight-api/notifications). A member may subscribe to a route's private channel
// "private-MEMBER.route-ROUTE" for itself and a route it may see, and to its own orders channel; the
// answer carries the signature the real-time service (PusherStandIn) checks.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.obj;

final class BroadcastingApi {

    /** The order events the server publishes on a member's orders channel. */
    private static final List<String> ORDER_EVENTS = List.of("orders-inserted", "orders-updated", "orders-removed");

    private static final Pattern ROUTE_CHANNEL = Pattern.compile("private-(\\d+)\\.route-(.+)");

    private final Store store;

    BroadcastingApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("POST", "/modules/api/broadcasting/auth", true, this::authorize);
        r.on("POST", "/modules/api/v5.0/preflight-api/notifications", true, this::notificationChannels);
    }

    /** The member's orders channel with those of the asked notifications that the server publishes there. */
    private Object notificationChannels(Call c) {
        JsonArray asked = c.obj().has("notifications") && c.obj().get("notifications").isJsonArray()
                ? c.obj().getAsJsonArray("notifications") : new JsonArray();
        JsonArray events = new JsonArray();
        asked.forEach(e -> {
            if (e.isJsonPrimitive() && ORDER_EVENTS.contains(e.getAsString())) {
                events.add(e.getAsString());
            }
        });
        JsonObject notifications = new JsonObject();
        if (!events.isEmpty()) {
            notifications.add("orders", obj("token", Store.hexId(), "channel", Store.ordersChannel(c.member), "events", events));
        }
        return obj("notifications", notifications);
    }

    private Object authorize(Call c) {
        String socketId = c.f("socket_id");
        String channel = c.f("channel_name");
        if (socketId == null || channel == null) {
            throw ApiError.invalid("channel_name", "The socket id and channel name are required.");
        }
        if (channel.equals(Store.ordersChannel(c.member)) && store.pusher != null) {
            return obj("auth", store.pusher.sign(socketId, channel));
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
