/*
 * Shows a route's details. The stateful entry point collects the view model's UI state and hands
 * it to a stateless content composable. That composable draws a toolbar with the route name and a
 * close action. Below it, the content shows either a centred spinner while loading or a tab strip
 * over a scrolling column of detail card sections for the selected tab. The selected tab index is
 * the only local state, and it is reset when the visible tab list shrinks past it. A preview
 * renders the content with a hand-built state.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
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

import com.velteza.alvevik.core.compose.components.DetailCardSection
import com.velteza.alvevik.core.compose.components.DetailCardSectionUiState
import com.velteza.alvevik.core.compose.components.DetailCardItemUiState
import com.velteza.alvevik.core.compose.components.SingleRowToolbar
import com.velteza.alvevik.core.compose.components.TabContainer
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

@Composable
fun RouteDetailScreen(
    model: RouteDetailViewModel,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    // Collection follows the lifecycle, so the state stops updating while the screen is below the
    // started state and resumes with the latest value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Copies the delegated value into a plain local so one snapshot of the state is passed on.
    val state = uiState

    RouteDetailContent(
        state = state,
        modifier = modifier,
        onClose = onClose,
    )
}

@Composable
internal fun RouteDetailContent(
    state: RouteDetailUiState,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    val deviceConfiguration = currentDeviceSizeConfiguration()
    val tabs = state.visibleTabs
    // Titles are recomputed only when the tabs list changes by equality, not on every
    // recomposition.
    val tabTitles = remember(tabs) { tabs.map { it.titleResId } }
    // Saveable, so the chosen tab survives configuration changes and recreation; it starts at the
    // first tab.
    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }

    // Reset the selection when the visible tabs shrink below the selected index
    LaunchedEffect(tabs.size) {
        // Keyed on the size only, so a same-size reorder does not rerun this. For example, index 3
        // with tabs shrinking to two resets to 0. With no tabs, the index is left alone and
        // nothing is shown below.
        if (selectedTabIndex >= tabs.size && tabs.isNotEmpty()) {
            selectedTabIndex = 0
        }
    }

    val isDarkMode = VelteZaTheme.isDarkMode
    // Light theme asks for dark status and navigation bar icons, and dark theme for light ones.
    UpdateSystemBarsAppearance(
        isStatusDarkContentColors = !isDarkMode,
        isNavigationDarkContentColors = !isDarkMode,
        statusBarColor = VelteZaTheme.colors.background,
        navigationBarColor = VelteZaTheme.colors.navigationBarBackground,
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SingleRowToolbar(
            title = state.routeName,
            endIconResId = DesignSystemResources.drawable.ic_close_v2,
            padding = PaddingValues(
                start = VelteZaTheme.dimens.extraLargeSpacing,
                end = VelteZaTheme.dimens.smallSpacing,
            ),
            onClickEndIcon = { onClose() },
        )

        // While loading, the spinner replaces both the tab strip and the tab content and fills the
        // space under the toolbar.
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VelteZaTheme.colors.background),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    color = VelteZaTheme.colors.accentPositive,
                )
            }
        } else {
            // Exhaustive over the four size configurations: 12dp on phones and 44dp on tablets.
            val horizontalPadding = when (deviceConfiguration) {
                DeviceSizeConfiguration.MOBILE_PORTRAIT,
                DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 12.dp
                DeviceSizeConfiguration.TABLET_PORTRAIT,
                DeviceSizeConfiguration.TABLET_LANDSCAPE -> 44.dp
            }
            // The tab strip is omitted entirely when there are no visible tabs.
            if (tabTitles.isNotEmpty()) {
                // Tabs sit 4dp further left than the content: 8dp on phones and 40dp on tablets.
                val tabsStartPadding = horizontalPadding - 4.dp
                TabContainer(
                    tabs = tabTitles,
                    selectedTabIndex = selectedTabIndex,
                    startPadding = tabsStartPadding,
                    onChangeTab = { index -> selectedTabIndex = index },
                )
            }
            // Weight gives this column the height left under the toolbar and tabs. Padding comes
            // after the scroll modifier, so it insets the scrolled content while the background
            // spans the full width.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .background(VelteZaTheme.colors.backgroundUnderlay2)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = horizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Effects run after composition, so for one frame the index can exceed the
                // shrunken list; getOrNull turns that into an empty body instead of an exception.
                when (tabs.getOrNull(selectedTabIndex)) {
                    null -> Unit
                    RouteDetailUiState.Tab.GENERAL -> TabContent(state.generalTabContent)
                    RouteDetailUiState.Tab.DISTANCE_DURATION -> TabContent(state.distanceDurationTabContent)
                    RouteDetailUiState.Tab.UTILIZATION -> TabContent(state.utilizationTabContent)
                    RouteDetailUiState.Tab.FINANCIAL -> TabContent(state.financialTabContent)
                    RouteDetailUiState.Tab.CUSTOM_DATA -> TabContent(state.customDataTabContent)
                }
            }
        }
    }
}

@Composable
internal fun TabContent(sections: List<DetailCardSectionUiState>) {
    // Sections stack in list order inside the caller's column; an empty list draws nothing.
    sections.forEach { section ->
        DetailCardSection(uiState = section)
    }
}

@LightAndDarkThemePreview
@Suppress("PreviewPublic")
@Composable
internal fun RouteDetailScreenPreview() {
    // Only the name, loading flag and general tab content are set; every other field keeps the
    // state's defaults.
    VelteZaTheme {
        RouteDetailContent(
            state = RouteDetailUiState(
                routeName = "Evening Route",
                isLoading = false,
                generalTabContent = listOf(
                    DetailCardSectionUiState(
                        title = UiText.of("Timeline"),
                        items = listOf(
                            DetailCardItemUiState(
                                label = UiText.of("Start Time"),
                                value = UiText.of("05:47 PM · Thu"),
                            ),
                        ),
                    ),
                ),
            ),
        )
    }
}
