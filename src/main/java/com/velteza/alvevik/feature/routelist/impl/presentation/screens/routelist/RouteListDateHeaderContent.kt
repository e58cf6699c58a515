/*
 * Produces the item content for the list's date header, which shows the state's selected date
 * under a fixed test tag that UI tests can find.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal fun RouteListDateHeaderContent(
    uiState: RouteListScreenUiState,
): @Composable LazyItemScope.() -> Unit = {
    SelectedDateHeader(
        Modifier.testTag("route_list_date_header"),
        uiState.selectedDate,
    )
}
