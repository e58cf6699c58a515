/*
 * Seeds a list of page UI states, publishes it, then hydrates pages from each position the view
 * model reports as displayed. Earlier published states that are not loading are reused by page
 * key. Other pages start as loading placeholders.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel.DestinationPages
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

class PageHydrationFlow(
    private val destinationPages: DestinationPages,
    private val viewModel: RouteDestinationScreenViewModel,
) {
    suspend operator fun invoke(channel: ProducerScope<List<AddressItemUiState>>) {
        val pages = destinationPages.pages
        // With no pages there is no position to hydrate from, so the route is marked loaded
        // straight away.
        if (pages.isEmpty()) {
            viewModel.publishPages(channel, emptyList())
            viewModel.markRouteDataLoaded()
            return
        }

        val lastPublishedByKey = viewModel.lastPublishedPages
            .filterNot { it.isLoading }
            .associateBy { viewModel.pageKey(it.address) }

        val addressItemUiStates: MutableList<AddressItemUiState> = pages.mapTo(ArrayList()) { page ->
            val address = page.bundle.startingAddress
            lastPublishedByKey[viewModel.pageKey(address)]
                ?: AddressItemUiState(
                    address = address,
                    isLoading = true,
                )
        }

        // Every page starts unhydrated, even reused ones, so each one is rebuilt once.
        val isPageHydrated = BooleanArray(pages.size)
        viewModel.publishPages(channel, addressItemUiStates.toList())

        val pagesSinceLastPublish = Ref.IntRef()
        val collector = PageHydrationCollector(
            pages,
            pagesSinceLastPublish,
            viewModel,
            channel,
            addressItemUiStates,
            isPageHydrated,
            destinationPages,
        )

        // A new position cancels the unfinished pass, and the shared state lets the next pass
        // continue.
        viewModel.currentDisplayedAddressPositionFlow.collectLatest { position ->
            collector(position)
        }
    }
}
