/*
 * User actions the route search screen reports to its handler: typing, submitting, clearing the
 * query, requesting the next page, and selecting a route by id.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search

sealed interface RouteSearchScreenUiEvent {

    data class OnQueryChanged(val query: String) : RouteSearchScreenUiEvent

    data object OnSearchSubmitted : RouteSearchScreenUiEvent

    data object OnClearQuery : RouteSearchScreenUiEvent

    data object OnLoadMore : RouteSearchScreenUiEvent

    data class OnRouteClicked(val routeId: String) : RouteSearchScreenUiEvent
}
