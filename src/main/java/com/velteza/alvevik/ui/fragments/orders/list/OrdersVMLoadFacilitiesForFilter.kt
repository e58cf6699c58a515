/*
 * Loads one page of up to 25 active facilities into the facility filter options and moves the
 * shared pagination state forward for the next call.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import logging.AppLogger

internal suspend fun OrdersVM.loadFacilitiesForFilterPage(reset: Boolean) {
    try {
        if (reset) {
            // A reset starts from an empty list, so the merge below keeps no options from an
            // earlier load.
            _facilityOptions.value = emptyList()
        }
        val page = facilitiesRepository.getActiveFacilities(
            facilitiesPaginationState.nextPage,
            25,
        )
        val loadedOptions = mergeFacilityOptions(_facilityOptions.value, mapToFacilityOptions(page.facilities))
        _facilityOptions.value = loadedOptions
        // The page number moves forward only when the page returned facilities, so an empty page
        // is requested again next time.
        val nextPage = if (page.facilities.isNotEmpty()) {
            facilitiesPaginationState.nextPage + 1
        } else {
            facilitiesPaginationState.nextPage
        }
        // More pages remain only while the loaded count is below the server total and the last
        // page was not empty; for example, a total of 60 with 50 loaded gives true.
        val hasMore = page.totalItemsCount > loadedOptions.size && page.facilities.isNotEmpty()
        facilitiesPaginationState = facilitiesPaginationState.copy(nextPage = nextPage, hasMore = hasMore)
        // Resets the selected filter index to the first entry when it points past the loaded
        // options.
        if (facilityFilterIndex > loadedOptions.size) {
            facilityFilterIndex = 0
        }
        AppLogger.log(
            "Facilities page loaded -> page=${page.currentPageIndex}, loaded=${loadedOptions.size}, " +
                "total=${page.totalItemsCount}, hasMore=${facilitiesPaginationState.hasMore}",
        )
    } finally {
        // Runs on success or failure, so the load is finished even when the request throws.
        finishFacilitiesLoad()
    }
}
