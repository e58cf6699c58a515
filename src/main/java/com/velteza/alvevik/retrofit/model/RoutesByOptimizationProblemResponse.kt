/*
 * Holds a list of RouteData, read from or written to a routes field.
 */
package com.velteza.alvevik.retrofit.model

data class RoutesByOptimizationProblemResponse (val routes: List<RouteData>)
