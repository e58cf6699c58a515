/*
 * Declares a non-fatal error type that passes its message unchanged to AnalyticsNonFatal.
 */
package com.velteza.alvevik.core.network.auth.analytics

import com.velteza.alvevik.core.analytics.AnalyticsNonFatal

class TokenStoreErrorNonFatal(
    message: String,
) : AnalyticsNonFatal(message)
