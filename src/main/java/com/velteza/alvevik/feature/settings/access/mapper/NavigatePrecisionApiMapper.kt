package com.velteza.alvevik.feature.settings.access.mapper

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.NavigatePrecision
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigatePrecision

/**
 * Maps the profile navigate precision to the API model.
 */
class NavigatePrecisionApiMapper @Inject constructor() {

    /**
     * Converts a profile navigate precision value to the API representation.
     */
    fun toApiValue(value: ProfileNavigatePrecision): NavigatePrecision {
        // There is no else branch, so a new ProfileNavigatePrecision value stops compilation here
        // until it gets a mapping.
        return when (value) {
            ProfileNavigatePrecision.COORDINATES -> NavigatePrecision.COORDINATES
            ProfileNavigatePrecision.ADDRESS -> NavigatePrecision.ADDRESS
        }
    }
}
