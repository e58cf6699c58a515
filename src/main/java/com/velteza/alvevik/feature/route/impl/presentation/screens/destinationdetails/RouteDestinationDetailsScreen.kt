package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.components.DetailCardSection
import com.velteza.alvevik.core.compose.components.DetailCardSectionUiState
import com.velteza.alvevik.core.compose.components.SingleRowToolbar
import com.velteza.alvevik.core.compose.components.TabContainer
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtons
import com.velteza.alvevik.feature.route.impl.presentation.components.StopStatusBox

/**
 * Details of one route destination: its address and status, the top fields, tabs for the order,
 * customer, visit details, custom data and site map, and the footer buttons of the stop.
 *
 * [onBack] closes the screen; [onNavigateToSiteMap] opens the site map with the given URLs and,
 * for each, whether it is a PDF.
 */
@Composable
fun RouteDestinationDetailsScreen(
    viewModel: RouteDestinationDetailsViewModel,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onNavigateToSiteMap: (uriList: List<String>, isPdfList: List<Boolean>) -> Unit = { _, _ -> },
) {
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    RouteDestinationDetailsContent(
        state = state,
        modifier = modifier,
        onBack = onBack,
        onNavigateToSiteMap = onNavigateToSiteMap,
        onInitialTabSelectionHandled = viewModel::onInitialTabSelectionHandled,
        onUiEvent = { event -> viewModel.onUiEvent(event) },
    )
}

@Composable
internal fun RouteDestinationDetailsContent(
    state: RouteDestinationDetailsUiState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onNavigateToSiteMap: (uriList: List<String>, isPdfList: List<Boolean>) -> Unit = { _, _ -> },
    onInitialTabSelectionHandled: () -> Unit = {},
    onUiEvent: (RouteDestinationDetailsUiEvent) -> Unit = {},
) {
    val deviceConfiguration = currentDeviceSizeConfiguration()
    // The site map is opened as its own screen, so it is not one of the in-place tabs.
    val tabs = state.visibleTabs
    val tabTitles = remember(tabs) { tabs.map { it.titleResId() } }
    // The selection is a position in the visible tab list and survives configuration changes.
    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }

    // The view model asks for a tab to be selected first (for example the custom data tab); it is
    // applied once and then reported back as handled.
    LaunchedEffect(state.initialTabPosition) {
        val initialTabPosition = state.initialTabPosition ?: return@LaunchedEffect
        selectedTabIndex = initialTabPosition
        onInitialTabSelectionHandled()
    }
    // Reset the selection when the visible tabs shrink below the selected index.
    LaunchedEffect(tabs.size) {
        if (selectedTabIndex >= tabs.size && tabs.isNotEmpty()) {
            selectedTabIndex = 0
        }
    }

    val isDarkMode = VelteZaTheme.isDarkMode
    UpdateSystemBarsAppearance(
        isStatusDarkContentColors = !isDarkMode,
        isNavigationDarkContentColors = !isDarkMode,
        statusBarColor = VelteZaTheme.colors.background,
        navigationBarColor = VelteZaTheme.colors.navigationBarBackground,
    )

    val horizontalPadding = when (deviceConfiguration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT,
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 12.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT,
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 44.dp
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The sequence number leads the title, except for the depot, which has none.
        SingleRowToolbar(
            title = if (state.isDepot || state.sequenceNumber.isBlank()) {
                state.address
            } else {
                "${state.sequenceNumber}. ${state.address}"
            },
            subtitle = state.alias,
            startIconResId = DesignSystemResources.drawable.ic_arrow_left,
            padding = PaddingValues(
                start = VelteZaTheme.dimens.smallSpacing,
                end = VelteZaTheme.dimens.smallSpacing,
            ),
            onClickStartIcon = onBack,
        )

        state.statusBoxUiType?.let { statusBoxUiType ->
            StopStatusBox(type = statusBoxUiType, modifier = Modifier.fillMaxWidth())
        }

        // The top fields are shown above the tabs as label/value rows.
        state.topVisibleFields.forEach { (label, value) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding, vertical = VelteZaTheme.dimens.extraSmallSpacing),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = label.value,
                    color = VelteZaTheme.colors.textSoft,
                    style = VelteZaTheme.typography.text14Regular,
                )
                Text(
                    text = value.value,
                    color = VelteZaTheme.colors.textNormal,
                    style = VelteZaTheme.typography.text14Regular,
                )
            }
        }

        if (tabTitles.isNotEmpty()) {
            TabContainer(
                tabs = tabTitles,
                selectedTabIndex = selectedTabIndex,
                startPadding = horizontalPadding - 4.dp,
                onChangeTab = { index ->
                    if (tabs.getOrNull(index) == RouteDestinationDetailsUiState.Tab.SITE_MAP) {
                        // The site map opens as its own screen; the selection stays where it was.
                        val url = state.siteMapUrl
                        onNavigateToSiteMap(listOf(url), listOf(url.isPdfUrl()))
                    } else {
                        selectedTabIndex = index
                    }
                },
            )
        }

        // The weight fills the height left between the tabs and the footer.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(VelteZaTheme.colors.backgroundUnderlay2)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when (tabs.getOrNull(selectedTabIndex)) {
                null, RouteDestinationDetailsUiState.Tab.SITE_MAP -> Unit
                RouteDestinationDetailsUiState.Tab.ORDER -> DestinationTabContent(state.orderDetailsTabContent)
                RouteDestinationDetailsUiState.Tab.CUSTOMER -> DestinationTabContent(state.customerDetailsTabContent)
                RouteDestinationDetailsUiState.Tab.VISIT_DETAILS -> DestinationTabContent(state.visitDetailsTabContent)
                RouteDestinationDetailsUiState.Tab.CUSTOM_DATA -> DestinationTabContent(state.customDataTabContent)
            }
        }

        // A null footer state hides the footer.
        state.addressFooterButtonsUiState?.let { footerState ->
            AddressFooterButtons(
                state = footerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding, vertical = VelteZaTheme.dimens.mediumSpacing),
                configuration = deviceConfiguration,
                onMainButtonAction = { action ->
                    onUiEvent(RouteDestinationDetailsUiEvent.OnClickAddressFooterButtonAction(action))
                },
                onSecondButtonClick = {
                    footerState.secondButtonAction?.let { action ->
                        onUiEvent(RouteDestinationDetailsUiEvent.OnClickAddressFooterButtonAction(action))
                    }
                },
                onBulkAction = { bulkAction ->
                    onUiEvent(RouteDestinationDetailsUiEvent.OnClickAddressBulkActionsMenuItem(bulkAction))
                },
            )
        }
    }
}

@Composable
internal fun DestinationTabContent(sections: List<DetailCardSectionUiState>) {
    sections.forEach { section ->
        DetailCardSection(uiState = section)
    }
}

internal fun RouteDestinationDetailsUiState.Tab.titleResId(): Int = when (this) {
    RouteDestinationDetailsUiState.Tab.ORDER -> R.string.order
    RouteDestinationDetailsUiState.Tab.CUSTOMER -> R.string.customer
    RouteDestinationDetailsUiState.Tab.VISIT_DETAILS -> R.string.address_details_header
    RouteDestinationDetailsUiState.Tab.CUSTOM_DATA -> R.string.custom_data
    RouteDestinationDetailsUiState.Tab.SITE_MAP -> R.string.address_details_map_header
}

// The path is compared without the query, so "plan.pdf?token=1" counts as a PDF.
internal fun String.isPdfUrl(): Boolean =
    substringBefore('?').endsWith(".pdf", ignoreCase = true)
