/*
 * Suspending contract that stores, reads and deletes signature paths keyed by route, destination
 * and related entity, and renders paths into a JPEG file.
 */
package com.velteza.legacynotes.api.repository

import java.io.File

interface SignatureRepository {
    suspend fun getSignature(
        routeId: String,
        destinationId: Long,
        relatedEntityId: String = ""
    ): List<PathCommand>?

    suspend fun saveSignaturePath(
        routeId: String,
        destinationId: Long,
        path: List<PathCommand>,
        relatedEntityId: String = ""
    )

    suspend fun deleteSignature(routeId: String, destinationId: Long, relatedEntityId: String = "")

    suspend fun clearAll()

    /**
     * Takes the paths directly, so it needs no stored key.
     */
    suspend fun generateJpeg(
        paths: List<PathCommand>,
        file: File,
        width: Int,
        height: Int,
        strokeWidth: Float
    )
}
