/*
 * Stores signature strokes for each route, destination and related entity through SignatureDao,
 * and draws strokes into a JPEG file. Strokes travel as a list of PathCommand: saving turns them
 * into a JSON string with toJson before the insert, and reading turns the stored string back with
 * deserializePaths. generateJpeg draws only the commands it is given and reads nothing from the
 * DAO, so a caller loads the strokes first, for example through getSignature, and passes them in.
 */
package com.velteza.legacynotes.data.repository.signature

import javax.inject.Inject
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.velteza.legacynotes.api.repository.PathCommand
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.db.signature.SignatureDao
import com.velteza.legacynotes.data.db.signature.SignatureEntity
import com.velteza.legacynotes.data.repository.signature.path.deserializePaths
import com.velteza.legacynotes.data.repository.signature.path.toJson
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignatureRepositoryImpl @Inject constructor(
    private val signatureDao: SignatureDao
) : SignatureRepository {

    override suspend fun getSignature(
        routeId: String,
        destinationId: Long,
        relatedEntityId: String
    ): List<PathCommand> {
        val entity = signatureDao.getSignature(routeId, destinationId, relatedEntityId)
        // A missing row and a stored string that fails to parse both give an empty list, so a
        // caller cannot tell "never signed" from "corrupt data".
        return entity?.path?.deserializePaths() ?: emptyList()
    }

    override suspend fun saveSignaturePath(
        routeId: String,
        destinationId: Long,
        path: List<PathCommand>,
        relatedEntityId: String
    ) {
        // The commands are stored as one JSON string, and the same three keys used by getSignature
        // and deleteSignature identify the row.
        signatureDao.insert(
            SignatureEntity(
                routeId = routeId,
                destinationId = destinationId,
                path = path.toJson(),
                relatedEntityId = relatedEntityId
            )
        )
    }

    override suspend fun deleteSignature(
        routeId: String,
        destinationId: Long,
        relatedEntityId: String
    ) {
        signatureDao.deleteSignature(routeId, destinationId, relatedEntityId)
    }

    override suspend fun clearAll() {
        signatureDao.deleteAll()
    }

    override suspend fun generateJpeg(
        paths: List<PathCommand>,
        file: File,
        width: Int,
        height: Int,
        strokeWidth: Float
    ) {
        // Android's createBitmap throws if width or height is zero or negative, so callers must
        // pass positive sizes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val nativeCanvas = Canvas(bitmap)
        // JPEG has no alpha channel, so the bitmap is filled white first; otherwise the untouched
        // transparent pixels would not come out as a white background.
        nativeCanvas.drawColor(android.graphics.Color.WHITE)
        val paint = Paint().apply {
            color = android.graphics.Color.BLACK
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            isAntiAlias = true
        }
        // All commands go into one Path that is drawn once with one paint, so every stroke gets
        // the same width and color. Each Move starts a new contour. A Line that comes before any
        // Move starts from the origin (0,0).
        val nativePath = Path()
        paths.forEach { command ->
            when (command) {
                is PathCommand.Move -> nativePath.moveTo(command.x, command.y)
                is PathCommand.Line -> nativePath.lineTo(command.x, command.y)
                is PathCommand.Rect -> nativePath.addRect(
                    command.left,
                    command.top,
                    command.right,
                    command.bottom,
                    Path.Direction.CW
                )
            }
        }
        // Drawing runs on the caller's dispatcher; only the file write below is moved to the IO
        // dispatcher.
        nativeCanvas.drawPath(nativePath, paint)
        withContext(Dispatchers.IO) {
            // FileOutputStream without append overwrites any existing file, and use closes the
            // stream even if compress throws; the quality setting is 95 out of 100.
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)
            }
        }
    }
}
