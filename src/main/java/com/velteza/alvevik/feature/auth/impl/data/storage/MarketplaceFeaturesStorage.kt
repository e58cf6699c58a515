package com.velteza.alvevik.feature.auth.impl.data.storage

/** The marketplace feature keys the user has enabled, persisted across launches. */
interface MarketplaceFeaturesStorage {
    suspend fun getEnabledFeatureKeys(): Set<String>
    /**
     * Replaces the whole stored set, so an empty set clears every enabled key.
     */
    suspend fun saveEnabledFeatureKeys(keys: Set<String>)
}
