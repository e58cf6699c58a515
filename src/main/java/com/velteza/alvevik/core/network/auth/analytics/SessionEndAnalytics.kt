/*
 * Declares a single call that reports a sign-out for a given SessionEndCause.
 */
package com.velteza.alvevik.core.network.auth.analytics

interface SessionEndAnalytics {
    public fun reportSignOut(cause: SessionEndCause)
}
