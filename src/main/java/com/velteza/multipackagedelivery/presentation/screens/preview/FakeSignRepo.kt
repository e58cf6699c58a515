/*
 * Implements SignatureRepository with no fields, so no signature paths, files or other state are
 * held between calls.
 */
package com.velteza.multipackagedelivery.presentation.screens.preview

import com.velteza.legacynotes.api.repository.PathCommand
import com.velteza.legacynotes.api.repository.SignatureRepository
import java.io.File

class FakeSignRepo : SignatureRepository {
    override suspend fun saveSignaturePath(
        routeId: String,
        destinationId: Long,
        path: List<PathCommand>,
        relatedEntityId: String
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun getSignature(
        routeId: String,
        destinationId: Long,
        relatedEntityId: String
    ): List<PathCommand> {
        TODO("Not yet implemented")
    }

    override suspend fun deleteSignature(
        routeId: String,
        destinationId: Long,
        relatedEntityId: String
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun generateJpeg(
        paths: List<PathCommand>,
        file: File,
        width: Int,
        height: Int,
        strokeWidth: Float
    ): Unit = TODO("Not yet implemented")

    override suspend fun clearAll(): Unit = TODO("Not yet implemented")
}
