/*
 * Declares a push subscription with an id, token, opt-in state and observers for its changes.
 */
package push.subscription

interface PushSubscription : Identifiable {
    override val id: String
    val token: String
    val optedIn: Boolean

    fun addObserver(observer: PushSubscriptionObserver)
    fun optIn()
    fun optOut()
    fun removeObserver(observer: PushSubscriptionObserver)
}
