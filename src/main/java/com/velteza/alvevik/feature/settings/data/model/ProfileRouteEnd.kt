/*
 * Lists how a route ends: roundtrip, anywhere, or at locked last stop.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileRouteEnd {
    ROUNDTRIP,
    END_ANYWHERE,
    LOCK_LAST_STOP
}
