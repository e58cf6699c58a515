/*
 * Holds the route detail screen's state: the route name, a loading flag and one list of card
 * sections per tab. The tabs to show are derived from which section lists are non-empty, in a
 * fixed order, and each tab carries the string resource for its title.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail

import androidx.annotation.StringRes
import com.velteza.alvevik.core.compose.components.DetailCardSectionUiState
import com.velteza.alvevik.feature.route.R

data class RouteDetailUiState(
    val routeName: String = "",
    val isLoading: Boolean = true,
    val generalTabContent: List<DetailCardSectionUiState> = emptyList(),
    val distanceDurationTabContent: List<DetailCardSectionUiState> = emptyList(),
    val utilizationTabContent: List<DetailCardSectionUiState> = emptyList(),
    val financialTabContent: List<DetailCardSectionUiState> = emptyList(),
    val customDataTabContent: List<DetailCardSectionUiState> = emptyList(),
) {
    /**
     * Computed once when an instance is built, so each copy recomputes it. Example: only general
     * and financial content non-empty gives [GENERAL, FINANCIAL]. It is not a constructor
     * property, so equals and toString ignore it.
     */
    val visibleTabs: List<Tab> = buildList {
        if (generalTabContent.isNotEmpty()) add(Tab.GENERAL)
        if (distanceDurationTabContent.isNotEmpty()) add(Tab.DISTANCE_DURATION)
        if (utilizationTabContent.isNotEmpty()) add(Tab.UTILIZATION)
        if (financialTabContent.isNotEmpty()) add(Tab.FINANCIAL)
        if (customDataTabContent.isNotEmpty()) add(Tab.CUSTOM_DATA)
    }

    /**
     * Declaration order matches the order in which visibleTabs adds tabs.
     */
    enum class Tab(@StringRes val titleResId: Int) {
        GENERAL(R.string.route_detail_tab_general),
        DISTANCE_DURATION(R.string.route_detail_tab_distance_duration),
        UTILIZATION(R.string.route_detail_tab_utilization),
        FINANCIAL(R.string.route_detail_tab_financial),
        CUSTOM_DATA(R.string.route_detail_tab_custom_data),
    }
}
