package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.velteza.alvevik.feature.auth.impl.data.model.MarketplaceFeaturesResponse

/**
 * Returns a [Set] of feature keys from a marketplace response.
 * Blank and absent keys are filtered out.
 */
internal fun MarketplaceFeaturesResponse.toFeatureKeys(): Set<String> =
    features
        ?.mapNotNull { feature -> feature.key?.takeIf { it.isNotBlank() } }
        ?.toSet()
        ?: emptySet()
