/*
 * Models the three labels the screen's call-to-action button can show. Each variant fixes one
 * string resource ID, so the UI can resolve the text straight from the state without branching.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import androidx.annotation.StringRes
import com.velteza.alvevik.feature.duplicateroute.impl.R as DuplicateRouteResources

sealed interface CtaButtonUiState {
    @get:StringRes val labelResId: Int

    data object Duplicate : CtaButtonUiState {
        override val labelResId: Int = DuplicateRouteResources.string.duplicate_route_cta_default
    }

    data object DuplicateAndReOptimize : CtaButtonUiState {
        override val labelResId: Int = DuplicateRouteResources.string.duplicate_route_cta_reoptimize
    }

    data object DuplicateAnyway : CtaButtonUiState {
        override val labelResId: Int = DuplicateRouteResources.string.duplicate_route_cta_anyway
    }
}
