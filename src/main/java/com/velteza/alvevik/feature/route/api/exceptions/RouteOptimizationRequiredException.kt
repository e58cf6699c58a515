/*
 * Exception whose fixed message states that route optimization is required.
 */
package com.velteza.alvevik.feature.route.api.exceptions

class RouteOptimizationRequiredException : Exception("Route optimization is required")
