package com.velteza.alvevik.feature.auth.impl.domain.repository

/** Single-shot fetch of the marketplace features config. */
interface MarketplaceFeaturesRepository {
    /**
     * The caller sees only the Boolean, not the marketplace features themselves.
     */
    suspend fun fetch(): Boolean
}
