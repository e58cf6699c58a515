/*
 * Builds address page UI states in the order given by the view model's hydrationOrder for a
 * requested position, and sends copies of the whole list to the producer channel.
 * PageHydrationFlow creates the list, the hydrated flags and the pending-publish counter, and they
 * outlive each call. A repeated call therefore builds only the pages that earlier calls skipped.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel.DestinationPage
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel.DestinationPages
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.yield

class PageHydrationCollector(
    private val pages: List<DestinationPage>,
    private val pagesSinceLastPublish: Ref.IntRef,
    private val viewModel: RouteDestinationScreenViewModel,
    private val channel: ProducerScope<List<AddressItemUiState>>,
    private val addressItemUiStates: MutableList<AddressItemUiState>,
    private val isPageHydrated: BooleanArray,
    private val destinationPages: DestinationPages,
) {
    suspend operator fun invoke(position: Int) {
            // Clamps into the page range, so with 5 pages a position of 9 starts at index 4.
            val startPosition = position.coerceIn(0, pages.lastIndex)
            // A pass cancelled by collectLatest may leave built pages unpublished, so they are
            // flushed first.
            if (pagesSinceLastPublish.element > 0) {
                viewModel.publishPages(channel, addressItemUiStates.toList())
                pagesSinceLastPublish.element = 0
            }

            viewModel.hydrationOrder(pages.size, startPosition).forEach { index ->
                if (isPageHydrated[index]) return@forEach
                addressItemUiStates[index] = viewModel.buildPage(destinationPages, index)
                isPageHydrated[index] = true
                pagesSinceLastPublish.element++
                val isStartPosition = index == startPosition
                // Publish as soon as the start page is ready, otherwise every 32 hydrated pages
                if (isStartPosition || pagesSinceLastPublish.element >= 32) {
                    viewModel.publishPages(channel, addressItemUiStates.toList())
                    pagesSinceLastPublish.element = 0
                    // The route counts as loaded once the start page is shown, before the other
                    // pages finish.
                    if (isStartPosition) {
                        viewModel.markRouteDataLoaded()
                    }
                    // Lets a newer position cancel this pass here.
                    yield()
                }
            }

            // Publishes the remainder of fewer than 32 pages.
            if (pagesSinceLastPublish.element > 0) {
                viewModel.publishPages(channel, addressItemUiStates.toList())
                pagesSinceLastPublish.element = 0
            }
            viewModel.markRouteDataLoaded()
    }
}
