/*
 * Holds one Boolean query for implementers to answer, with no state.
 */
package com.velteza.alvevik.feature.auth.impl.domain

interface LastSubscriptionCheckDelegate {

    fun shouldCheckLastSubscription(): Boolean
}
