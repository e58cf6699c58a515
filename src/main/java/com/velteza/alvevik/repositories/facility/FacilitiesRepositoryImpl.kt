/*
 * Loads one page of facilities by sending a request whose status filter holds one fixed value,
 * then maps the reply into a page result. On any failure it falls back to an empty page.
 */
package com.velteza.alvevik.repositories.facility

import com.velteza.alvevik.domain.model.FacilitiesPageResult
import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.FacilitiesRequestModel
import com.velteza.alvevik.retrofit.model.FacilityRequestFilters
import logging.AppLogger

class FacilitiesRepositoryImpl(
    private val api: EndpointInterface = WHApiClient.instance,
) : FacilitiesRepository {

    override suspend fun getActiveFacilities(page: Int, perPage: Int): FacilitiesPageResult {
        return try {
            val request = FacilitiesRequestModel(
                filters = FacilityRequestFilters(
                    status = listOf(ACTIVE_FACILITY_STATUS_FILTER)
                ),
                page = page,
                perPage = perPage,
            )
            val response = api.getActiveFacilities(request).body()
            val data = response?.data

            // A missing body or data block is not treated as an error; the defaults give an empty
            // page at the requested index with a total of zero.
            FacilitiesPageResult(
                facilities = data?.facilities ?: emptyList(),
                currentPageIndex = data?.currentPageIndex ?: page,
                totalItemsCount = data?.totalItemsCount ?: 0,
            )
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so callers cannot tell a failure from an
            // empty page.
            AppLogger.e(e, "Facilities API failed, error: ${e.message}")
            FacilitiesPageResult(emptyList(), page, 0)
        }
    }

    companion object {
        /**
         * The single value sent in the status filter list.
         */
        private const val ACTIVE_FACILITY_STATUS_FILTER = 1
    }
}
