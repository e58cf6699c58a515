/*
 * Immutable state for a destination details screen: address, alias, depot flag, sequence number,
 * status box, summary fields, footer buttons and the content of each detail tab. Which tabs appear
 * comes from that content, so callers fill the lists and the URL rather than picking tabs.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails

import com.velteza.alvevik.core.compose.components.DetailCardSectionUiState
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.StatusBoxUiType

data class RouteDestinationDetailsUiState(
    val address: String = "",
    val alias: String = "",
    val isDepot: Boolean = false,
    val sequenceNumber: String = "",
    val initialTabPosition: Int? = null,
    val statusBoxUiType: StatusBoxUiType? = null,
    val topVisibleFields: List<Pair<UiText, UiText>> = emptyList(),
    val visitDetailsTabContent: List<DetailCardSectionUiState> = emptyList(),
    val customerDetailsTabContent: List<DetailCardSectionUiState> = emptyList(),
    val orderDetailsTabContent: List<DetailCardSectionUiState> = emptyList(),
    val customDataTabContent: List<DetailCardSectionUiState> = emptyList(),
    val addressFooterButtonsUiState: AddressFooterButtonsUiState? = null,
    val siteMapUrl: String = ""
) {
    /**
     * Recomputed on every read, in a fixed order. A tab shows only when its list is non-empty, or
     * for the site map when the URL is not blank, so all defaults give no tabs and customer
     * content plus a URL gives [CUSTOMER, SITE_MAP].
     */
    val visibleTabs: List<Tab>
        get() = buildList {
            if (orderDetailsTabContent.isNotEmpty()) add(Tab.ORDER)
            if (customerDetailsTabContent.isNotEmpty()) add(Tab.CUSTOMER)
            if (visitDetailsTabContent.isNotEmpty()) add(Tab.VISIT_DETAILS)
            if (customDataTabContent.isNotEmpty()) add(Tab.CUSTOM_DATA)
            if (siteMapUrl.isNotBlank()) add(Tab.SITE_MAP)
        }

    enum class Tab {
        ORDER, CUSTOMER, VISIT_DETAILS,
        CUSTOM_DATA, SITE_MAP
    }
}
