/*
 * Declares accessors for GetRouteById, RouteFacilityLookup and ObserveRouteList, all three of
 * which RouteModule binds.
 */
package com.velteza.alvevik.feature.route.impl.di

import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup

interface RouteModuleSingletonEntryPoint {
    fun getRouteById(): GetRouteById
    fun getRouteFacilityLookup(): RouteFacilityLookup
    fun getObserveRouteList(): ObserveRouteList
}
