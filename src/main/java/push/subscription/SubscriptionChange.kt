/*
 * Pairs previous and current subscription snapshots and serializes both as nested JSON objects.
 */
package push.subscription

import org.json.JSONObject

class SubscriptionChange(
    val previous: PushSubscriptionState,
    val current: PushSubscriptionState,
) {
    fun toJSONObject() = JSONObject()
        .put("previous", previous.toJSONObject())
        .put("current", current.toJSONObject())
}
