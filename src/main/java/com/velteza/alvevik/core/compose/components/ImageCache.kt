/*
 * Evicts one keyed image from the Coil loader's memory and disk caches.
 */
package com.velteza.alvevik.core.compose.components

import android.content.Context

import coil.imageLoader
import coil.memory.MemoryCache

fun evictCachedImage(context: Context, key: String) {
    // Blank keys are ignored.
    if (key.isBlank()) return
    with(context.imageLoader) {
        memoryCache?.remove(MemoryCache.Key(key))
        diskCache?.remove(key)
    }
}
