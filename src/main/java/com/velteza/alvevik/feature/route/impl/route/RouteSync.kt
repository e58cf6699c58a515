/*
 * Records one network sync: route, path flag and elapsed-realtime time.
 */
package com.velteza.alvevik.feature.route.impl.route

class RouteSync(
    val routeId: String,
    val withPath: Boolean,
    val atElapsedMs: Long
)
