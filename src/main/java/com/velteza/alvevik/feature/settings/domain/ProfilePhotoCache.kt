package com.velteza.alvevik.feature.settings.domain

/**
 * Domain-facing contract for evicting a cached profile photo.
 */
interface ProfilePhotoCache {
    /**
     * Removes the cached image for [photoPath].
     */
    suspend fun evict(photoPath: String)
}
