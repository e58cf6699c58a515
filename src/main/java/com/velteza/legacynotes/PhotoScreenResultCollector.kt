/*
 * Adapts a callback into a FlowCollector, so each PhotoScreenResult a flow emits goes straight to
 * onResult on the collecting coroutine.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.api.PhotoScreenResult

import kotlinx.coroutines.flow.FlowCollector

internal class PhotoScreenResultCollector<T>(
    private val onResult: (PhotoScreenResult) -> Unit
): FlowCollector<PhotoScreenResult> {

    override suspend fun emit(value: PhotoScreenResult) {
        onResult(value)
    }
}
