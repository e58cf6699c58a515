/*
 * Suspending calls that send an outcome, optionally weighted, unique or session-ending, and return
 * the event.
 */
package outcomes

interface OutcomeEventsController {
    suspend fun sendOutcomeEvent(name: String): OutcomeEvent
    suspend fun sendOutcomeEventWithValue(name: String, weight: Float): OutcomeEvent
    suspend fun sendUniqueOutcomeEvent(name: String): OutcomeEvent
    suspend fun sendSessionEndOutcomeEvent(duration: Long): OutcomeEvent
}
