/*
 * Renders a route search screen in Compose, with a toolbar holding a text field above a paged list
 * of routes. A stateful entry point collects the view model's UI state and passes it to a
 * stateless overload, which turns every list and toolbar action into a RouteSearchScreenUiEvent
 * sent through one onEvent callback. Back is the one exception and goes straight to onBack. The
 * list watches its scroll position and asks for the next page near the end, but only while more
 * pages exist and no page is loading.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.design.system.R as DesignSystemR
import com.velteza.alvevik.feature.routelist.R

/**
 * Stateful entry point: it gets the view model from Hilt and uses collectAsStateWithLifecycle, so
 * the state is only collected while the lifecycle is at least STARTED.
 */
@Composable
internal fun RouteSearchScreen(
    modifier: Modifier = Modifier,
    viewModel: RouteSearchScreenViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    RouteSearchScreen(
        state = state,
        onEvent = viewModel::onUiEvent,
        onBack = onBack,
        modifier = modifier,
    )
}

/**
 * Stateless overload that draws purely from the state and callbacks it is given, so it can run
 * without a view model.
 */
@Composable
internal fun RouteSearchScreen(
    state: RouteSearchScreenUiState,
    onEvent: (RouteSearchScreenUiEvent) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isDarkMode = VelteZaTheme.isDarkMode
    // Status and navigation bar icons are set to dark on the light theme and to light on the dark
    // theme.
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
    ) {
        SearchToolbar(
            query = state.query,
            loading = state.isLoading,
            onQueryChanged = { onEvent(RouteSearchScreenUiEvent.OnQueryChanged(it)) },
            onSearchSubmitted = { onEvent(RouteSearchScreenUiEvent.OnSearchSubmitted) },
            onClearQuery = { onEvent(RouteSearchScreenUiEvent.OnClearQuery) },
            onBack = onBack,
        )

        // isLoading feeds both this list, which dims, and the toolbar spinner above, so a full
        // load shows both at once.
        RoutesList(
            list = state.routes,
            hasMorePages = state.hasMorePages,
            paginationLoading = state.isPaginationLoading,
            loading = state.isLoading,
            recentRoutesVisible = state.isRecentRoutesVisible,
            onRouteClicked = { onEvent(RouteSearchScreenUiEvent.OnRouteClicked(it)) },
            onLoadMore = { onEvent(RouteSearchScreenUiEvent.OnLoadMore) },
        )
    }
}

/**
 * The scroll position drives pagination: onLoadMore fires each time the near-end condition turns
 * true, not on every scroll frame.
 */
@Composable
internal fun RoutesList(
    list: List<SearchRouteItemUiState>,
    hasMorePages: Boolean,
    paginationLoading: Boolean,
    loading: Boolean,
    recentRoutesVisible: Boolean,
    onRouteClicked: (String) -> Unit,
    onLoadMore: () -> Unit,
) {
    val listState = rememberLazyListState()
    // derivedStateOf is created once inside remember, so it would keep the first-composition
    // values of these two flags; rememberUpdatedState turns them into state that the derivation
    // reads and reacts to.
    val latestHasMorePages by rememberUpdatedState(hasMorePages)
    val latestPaginationLoading by rememberUpdatedState(paginationLoading)
    // Request the next page once the last visible item is within 3 items of the end
    val shouldLoadNextPage by remember {
        // totalItemsCount counts every lazy item, including the header and the loading footer. For
        // example, with 20 items the condition is true once index 17 is visible and false at index
        // 16.
        derivedStateOf {
            // With no visible items the index falls back to 0, and an empty list also gives 0 >=
            // -3, so an empty list asks for a page at once if hasMorePages is set and no page is
            // loading.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItems = listState.layoutInfo.totalItemsCount

            latestHasMorePages &&
                    !latestPaginationLoading &&
                    lastVisibleIndex >= totalItems - 3
        }
    }

    // Keyed on the Boolean, so the effect restarts only when the condition changes. While a page
    // loads the condition is false; if the user is still near the end afterwards, it turns true
    // again and the next page is requested.
    LaunchedEffect(shouldLoadNextPage) {
        if (shouldLoadNextPage) {
            onLoadMore()
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .alpha(
                when {
                    // Keeps the current rows visible at half opacity during a full load instead of
                    // clearing them.
                    loading -> 0.5f
                    else -> 1f
                },
            ),
        state = listState,
        contentPadding = PaddingValues(top = 8.dp, bottom = 20.dp),
    ) {
        // The header appears only in recent mode and only when there are routes; its string key
        // stays apart from the routeId keys.
        if (recentRoutesVisible && list.isNotEmpty()) {
            item(key = "recent_header") {
                Text(
                    text = "Recent",
                    color = VelteZaTheme.colors.textSofter,
                    style = VelteZaTheme.typography.text14Regular,
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
            }
        }
        // Keying by routeId keeps the scroll position and item state across updates; LazyColumn
        // rejects duplicate keys, so each routeId must be unique within the list.
        items(
            list,
            key = { it.routeId },
        ) { item ->
            Column {
                SearchRouteItem(
                    state = item,
                    onClick = {
                        onRouteClicked(item.routeId)
                    },
                )
                // A divider follows every row, including the last one.
                VelteZaHorizontalDivider()
            }
        }

        // This footer counts toward totalItemsCount, so it also shifts the near-end threshold
        // while a page is loading.
        if (paginationLoading) {
            item(key = "loading_more") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                            vertical = 16.dp,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = VelteZaTheme.colors.accentPrimary,
                        strokeCap = StrokeCap.Round,
                    )
                    Text(
                        text = "Loading more routes",
                        color = VelteZaTheme.colors.textSofter,
                        style = VelteZaTheme.typography.text14Regular,
                    )
                }
            }
        }
    }
}

/**
 * clickable comes before padding, so the touch target and ripple cover the padded area as well as
 * the text.
 */
@Composable
internal fun SearchRouteItem(
    state: SearchRouteItemUiState,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = 20.dp,
                vertical = 16.dp,
            ),
    ) {
        Text(
            text = state.routeName,
            color = VelteZaTheme.colors.textHard,
            style = VelteZaTheme.typography.text18Regular,
        )

        // The formatted string is built from scheduledTime.value through a resource, so the
        // wording can change per locale.
        Text(
            text = stringResource(R.string.route_search_scheduled_for, state.scheduledTime.value),
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text14Regular,
        )
    }
}

@Composable
internal fun SearchToolbar(
    query: String,
    loading: Boolean,
    onQueryChanged: (String) -> Unit,
    onSearchSubmitted: () -> Unit,
    onClearQuery: () -> Unit,
    onBack: () -> Unit,
) {
    // LaunchedEffect(Unit) runs once per entry into composition, after the focusRequester modifier
    // below is attached, so the field takes focus when the screen opens.
    val focusRequester = remember { FocusRequester() }
    // The colour is read during composition into a local, because the drawBehind lambda runs while
    // drawing, not composing.
    val accentPrimary = VelteZaTheme.colors.accentPrimary
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // windowInsetsPadding comes before height, so the fixed toolbar height sits below the status
    // bar; drawBehind comes before the horizontal padding, so the accent line spans the full
    // width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(VelteZaTheme.dimens.toolbarHeight)
            .drawBehind {
                // Accent line along the bottom edge of the toolbar
                val lineY = size.height - 1.dp.toPx()
                // The stroke is centred on lineY, so a 2dp line centred 1dp above the bottom sits
                // flush with the edge; on a 56dp toolbar it covers 54dp to 56dp.
                drawLine(
                    color = accentPrimary,
                    start = Offset(0f, lineY),
                    end = Offset(size.width, lineY),
                    strokeWidth = 2.dp.toPx(),
                )
            }
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Back bypasses onEvent and calls the caller's onBack directly.
        IconOnlyCircleButton(
            iconResId = DesignSystemR.drawable.ic_arrow_left,
            contentDescription = "Back",
            onClick = onBack,
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The placeholder and the field share the Box, so the field draws over the hint, and
            // the hint disappears as soon as any character is typed.
            if (query.isEmpty()) {
                Text(
                    text = stringResource(R.string.route_search_find_routes),
                    color = VelteZaTheme.colors.textSofter,
                    style = VelteZaTheme.typography.text16Regular,
                )
            }

            // Each edit is forwarded as is through onQueryChanged; the IME shows a Search key
            // whose action sends OnSearchSubmitted.
            BasicTextField(
                value = query,
                onValueChange = onQueryChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = VelteZaTheme.typography.text16Regular.copy(
                    color = VelteZaTheme.colors.textHard,
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        onSearchSubmitted()
                    },
                ),
                singleLine = true,
                cursorBrush = SolidColor(VelteZaTheme.colors.accentPrimary),
            )
        }

        // The spinner fades in and out with the loading flag, and it reserves no space while
        // hidden.
        AnimatedVisibility(
            visible = loading,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = VelteZaTheme.colors.textHard,
                strokeWidth = 2.dp,
                strokeCap = StrokeCap.Round,
            )
        }

        // The clear button shows only while the query has text, and it sends OnClearQuery instead
        // of editing the text locally.
        AnimatedVisibility(
            visible = query.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            IconOnlyCircleButton(
                iconResId = DesignSystemR.drawable.ic_close_v2,
                contentDescription = "Clear",
                onClick = onClearQuery,
            )
        }
    }
}
