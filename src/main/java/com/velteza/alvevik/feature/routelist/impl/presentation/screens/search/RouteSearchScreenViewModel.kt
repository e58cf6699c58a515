/*
 * Drives the route search screen. Typed text flows through queryFlow and is debounced; once it is
 * long enough, it starts a paged search whose results replace the list in uiState. Short or
 * cleared text falls back to a cached list of recently opened routes. Explicit submits and
 * load-more requests go through the same searchRoutes method, which shares searchJob,
 * lastSearchedQuery and the two page counters with resetToRecentRoutes. Clicking a route records
 * it as a recent search, reloads the recent list and asks the route action handler to make it
 * current. The screen sends every input through onUiEvent and reads uiState.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search

import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import com.velteza.alvevik.feature.routelist.api.SearchRoutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RouteSearchScreenViewModel @Inject constructor(
    private val searchRoutes: SearchRoutes,
    private val routeUiActionHandler: RouteUiActionHandler,
    private val dateTimeFormatter: DateTimeFormatter,
) : ViewModel() {

    private val _uiState = MutableStateFlow(RouteSearchScreenUiState())
    val uiState: StateFlow<RouteSearchScreenUiState> = _uiState.asStateFlow()

    /**
     * Holds the request in flight; cancelling it on a reset or a new query keeps late results of
     * an old query from overwriting the list.
     */
    private var searchJob: Job? = null
    /**
     * Cached recent entries, which resetToRecentRoutes reuses without a reload.
     */
    private var recentRoutes: List<SearchRouteItemUiState> = emptyList()
    /**
     * The query whose results are shown, or null while the recent list is shown; load-more, the
     * submit duplicate check and the debounce filter all use it.
     */
    private var lastSearchedQuery: String? = null
    private val queryFlow = MutableStateFlow("")
    /**
     * Page numbers as reported by the last response; both reset to 1 on every new search, which
     * blocks load-more until the first page arrives.
     */
    private var currentSearchPage = 1
    private var lastSearchPage = 1

    /**
     * A missing route id becomes an empty string.
     */
    private fun Route.toUiState(): SearchRouteItemUiState = toSearchRouteItemUiState(
        routeId = this.id.orEmpty(),
        routeName = this.name,
        startTimestampInMillis = this.startTimestampInMillis,
    )

    private fun SearchRoutes.RecentSearchEntry.toUiState(): SearchRouteItemUiState =
        toSearchRouteItemUiState(
            routeId = this.routeId,
            routeName = this.routeName,
            startTimestampInMillis = this.startTimestampInMillis,
        )

    init {
        loadRecentRoutes()
        observeQueryChanges()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeQueryChanges() {
        // Debounce can still emit the same text twice, as in "abc" then "abcd" then "abc". The
        // repeat is skipped only if it is already the shown query, so retyping it after a reset
        // searches again. mapLatest only calls searchRoutes, which launches searchJob and returns,
        // so the request is cancelled through searchJob.
        queryFlow
            .debounce(SEARCH_DEBOUNCE_MILLIS)
            .distinctUntilChanged { old, new -> old == new && new == lastSearchedQuery }
            .mapLatest { query ->
                if (query.trim().length >= MIN_AUTO_SEARCH_QUERY_LENGTH) {
                    searchRoutes(query)
                } else if (query != lastSearchedQuery) {
                    resetToRecentRoutes()
                }
            }
            .launchIn(viewModelScope)
    }

    private fun loadRecentRoutes() {
        viewModelScope.launch {
            val searchResults = searchRoutes.getRecentSearchedRoutes()
            recentRoutes = searchResults.map { it.toUiState() }
            // Swaps the visible list only when no query is typed, so a reload after a click
            // doesn't hide search results.
            if (_uiState.value.query.isBlank()) {
                _uiState.update {
                    it.copy(
                        routes = recentRoutes,
                        isRecentRoutesVisible = true,
                    )
                }
            }
        }
    }

    private fun resetToRecentRoutes() {
        searchJob?.cancel()
        currentSearchPage = 1
        lastSearchPage = 1
        lastSearchedQuery = null

        _uiState.update { state ->
            state.copy(
                isLoading = false,
                routes = recentRoutes,
                hasMorePages = false,
                isPaginationLoading = false,
                isRecentRoutesVisible = true,
            )
        }
    }

    /**
     * The two coroutines run independently, so saving the recent entry and setting the route
     * current have no set order. If the id isn't in the shown list, nothing is saved, but the
     * route is still set current.
     */
    private fun onRouteClicked(routeId: String) {
        viewModelScope.launch {
            _uiState.value.routes.find { it.routeId == routeId }?.let { route ->
                val recentEntry = SearchRoutes.RecentSearchEntry(
                    routeId = route.routeId,
                    routeName = route.routeName,
                    startTimestampInMillis = route.startTimestampInMillis,
                )
                searchRoutes.addToRecentSearches(recentEntry)
                loadRecentRoutes()
            }
        }

        viewModelScope.launch {
            routeUiActionHandler.handleAction(RouteAction.SetRouteAsCurrent(routeId))
        }
    }

    private fun searchRoutes(query: String, loadMore: Boolean = false) {
        if (!loadMore) {
            searchJob?.cancel()

            if (query.isBlank()) {
                resetToRecentRoutes()
                return
            }

            lastSearchedQuery = query
            currentSearchPage = 1
            lastSearchPage = 1
            _uiState.update { state ->
                state.copy(
                    isLoading = true,
                    routes = emptyList(),
                    hasMorePages = false,
                    isPaginationLoading = false,
                    isRecentRoutesVisible = false,
                )
            }
        } else {
            // Example: current 1 and last 3 asks for page 2; current 3 and last 3, or a page that
            // is already loading, returns without a request.
            if (currentSearchPage >= lastSearchPage || _uiState.value.isPaginationLoading) {
                return
            }

            _uiState.update { it.copy(isPaginationLoading = true) }
        }

        val targetPage = if (loadMore) currentSearchPage + 1 else 1

        // Load-more reuses this slot, so a new search or reset also cancels a pending next page.
        searchJob = viewModelScope.launch {
            try {
                val results: SearchRoutes.PaginatedSearchResults =
                    searchRoutes.search(query, page = targetPage)

                // Page bounds come from the response. hasMorePages stays true while currentPage <
                // lastPage.
                currentSearchPage = results.currentPage
                lastSearchPage = results.lastPage

                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        routes = if (loadMore) {
                            state.routes + results.results.map { it.toUiState() }
                        } else {
                            results.results.map { it.toUiState() }
                        },
                        hasMorePages = results.currentPage < results.lastPage,
                        isPaginationLoading = false,
                    )
                }
            } catch (e: Exception) {
                // Rethrows if the search job itself was cancelled.
                currentCoroutineContext().ensureActive()
                // On failure, the current list is kept and hasMorePages is cleared, which stops further
                // load-more attempts for this query.
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        hasMorePages = false,
                        isPaginationLoading = false,
                    )
                }
            }
        }
    }

    private fun toSearchRouteItemUiState(
        routeId: String,
        routeName: String,
        startTimestampInMillis: Long,
    ): SearchRouteItemUiState {
        // Formats the start time for display; the raw timestamp is kept alongside it in the item.
        val scheduledTime = with(dateTimeFormatter) {
            startTimestampInMillis.formattedDateTimeAdaptive(
            false,
            true,
            false,
            null,
            true,
        ) }
        return SearchRouteItemUiState(routeId, routeName, scheduledTime, startTimestampInMillis)
    }

    private fun onSearchSubmitted() {
        val query = _uiState.value.query
        // Submit accepts 2 or more trimmed characters, one fewer than auto-search, and is ignored
        // when the same query is already shown.
        if (query.trim().length >= MIN_MANUAL_SEARCH_QUERY_LENGTH && query != lastSearchedQuery) {
            searchRoutes(query)
        }
    }

    fun onUiEvent(event: RouteSearchScreenUiEvent) {
        when (event) {
            is RouteSearchScreenUiEvent.OnQueryChanged -> {
                // The text field shows the new text at once; the search waits for the debounced
                // flow.
                _uiState.update { it.copy(query = event.query) }
                queryFlow.value = event.query
            }

            RouteSearchScreenUiEvent.OnSearchSubmitted -> {
                onSearchSubmitted()
            }

            RouteSearchScreenUiEvent.OnClearQuery -> {
                // Clears the flow too, so later debounced emissions don't use the old text.
                queryFlow.value = ""
                // The reset also clears lastSearchedQuery, so typing the same text again starts a
                // fresh search.
                resetToRecentRoutes()
                _uiState.update { it.copy(query = "") }
            }

            is RouteSearchScreenUiEvent.OnRouteClicked -> {
                onRouteClicked(event.routeId)
            }

            RouteSearchScreenUiEvent.OnLoadMore -> {
                // Uses the query whose results are shown, not the latest typed text.
                lastSearchedQuery?.let { searchRoutes(it, loadMore = true) }
            }
        }
    }

    /**
     * Trimmed queries of 3 or more characters search after a 400 ms pause in typing; queries of 2
     * or more characters can be submitted explicitly.
     */
    private companion object {
        @Deprecated("Previously used as the minimum query length to auto-search while typing.")
        const val MIN_AUTO_SEARCH_QUERY_LENGTH = 3

        @Deprecated("Previously used as the minimum query length to allow manual submit search.")
        const val MIN_MANUAL_SEARCH_QUERY_LENGTH = 2

        @Deprecated("Previously used debounce in milliseconds for as-you-type route search.")
        const val SEARCH_DEBOUNCE_MILLIS = 400L
    }
}
