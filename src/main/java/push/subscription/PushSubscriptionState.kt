/*
 * Holds one snapshot of subscription id, token and opt-in flag, convertible to a JSONObject.
 */
package push.subscription

import org.json.JSONObject

class PushSubscriptionState(
    val id: String?,
    val token: String?,
    val optedIn: Boolean,
) {
    fun toJSONObject() = JSONObject()
        .put("id", id)
        .put("token", token)
        .put("optedIn", optedIn)
}
