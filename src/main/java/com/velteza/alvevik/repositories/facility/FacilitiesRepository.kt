/*
 * Declares a suspending call that loads one page of active facilities.
 */
package com.velteza.alvevik.repositories.facility

import com.velteza.alvevik.domain.model.FacilitiesPageResult

interface FacilitiesRepository {
    suspend fun getActiveFacilities(page: Int, perPage: Int): FacilitiesPageResult
}
