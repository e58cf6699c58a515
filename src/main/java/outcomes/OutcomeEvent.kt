package outcomes

import org.json.JSONArray
import session.OutcomeSession

/**
 * Only notificationIds is nullable; every other field is always present.
 */
interface OutcomeEvent {
    val session: OutcomeSession
    val name: String
    val weight: Float
    val timestamp: Long
    val notificationIds: JSONArray?
    val sessionTime: Long
}
