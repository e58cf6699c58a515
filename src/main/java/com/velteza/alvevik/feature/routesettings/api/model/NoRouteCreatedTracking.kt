package com.velteza.alvevik.feature.routesettings.api.model

/**
 * Identifiers of the notification shown when no route was created.
 */
data class NoRouteCreatedTracking(
    val notificationId: Long,
    val alternateId: Long,
)
