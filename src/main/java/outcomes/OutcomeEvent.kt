/*
 * Read-only data of an outcome event; the notification id array may be null.
 */
package outcomes

import org.json.JSONArray
import com.onesignal.session.internal.influence.InfluenceType

interface OutcomeEvent {
    val session: InfluenceType
    val name: String
    val weight: Float
    val timestamp: Long
    val notificationIds: JSONArray?
    val sessionTime: Long
}
