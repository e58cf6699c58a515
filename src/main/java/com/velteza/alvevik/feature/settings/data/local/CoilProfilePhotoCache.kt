package com.velteza.alvevik.feature.settings.data.local

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import com.velteza.alvevik.core.compose.components.evictCachedImage
import com.velteza.alvevik.feature.settings.domain.ProfilePhotoCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Evicts a cached remote profile photo from the image cache.
 *
 * Paths that are not remote URLs are ignored; eviction failures are logged, not thrown.
 */
public class CoilProfilePhotoCache @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : ProfilePhotoCache {

    override suspend fun evict(photoPath: String) {
        // The check ignores case, so HTTP and https URLs both pass, while local paths return
        // untouched.
        if (!photoPath.startsWith("http", ignoreCase = true)) return
        // Eviction runs on the IO dispatcher, so callers may suspend here from any thread.
        withContext(Dispatchers.IO) {
            runCatching { evictCachedImage(context, photoPath) }.onFailure { error ->
                AppLogger.logError(error, "Failed to evict the cached profile photo")
            }
        }
    }
}
