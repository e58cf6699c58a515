/*
 * Carries a price string, its micros amount and currency as Java fields.
 */
package com.velteza.alvevik.billing.subscription

import kotlin.jvm.JvmField

data class SubscriptionInfo(
    @JvmField
    val price: String?,
    @JvmField
    val micros: Long,
    @JvmField
    val currency: String?
)
