package com.velteza.alvevik.analytics

/**
 * Publishes the app-owned analytics identity to the registered tracker: the member id, a small
 * set of account properties, the brand, and two flags. The internal flag is derived from the
 * email, which itself is not published.
 */
interface AnalyticsIdentityPublisher {
    /** Snapshots current app identity into the tracker. */
    fun publish()

    /** Clears identity-bound properties and sets the brand again. */
    fun clear()
}
