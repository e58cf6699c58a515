package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

// Animates the pager to the address that is next to visit.
internal fun RouteDestinationScreenUiState.scrollToNextToVisit(pagerState: PagerState): suspend CoroutineScope.() -> Unit =
    scrollToNextToVisit@{
        // Suspends until the animation finishes or the calling coroutine is cancelled.
        pagerState.animateScrollToPage(nextToVisitAddressPosition)
    }
