/*
 * Declares a callback that receives a SubscriptionChange when a push subscription changes.
 */
package push.subscription

interface PushSubscriptionObserver {
    fun onPushSubscriptionChange(state: SubscriptionChange)
}
