/*
 * Saves a drawn signature as a new JPEG file on external storage and returns that file in a
 * Result. The code picks the folder by API level and creates it if needed. It then creates an
 * empty file with a random name on the IO dispatcher and lets the repository render the path
 * commands into it. Any exception becomes a failure, except cancellation, which is rethrown.
 */
package com.velteza.legacynotes.data.usecase.signature

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import android.os.Build
import android.os.Environment
import com.velteza.legacynotes.api.repository.PathCommand
import com.velteza.legacynotes.api.repository.SignatureRepository
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateSignaturePictureUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val signatureRepository: SignatureRepository,
) {

    /**
     * API levels above 29 use the app's DCIM files folder; older releases use a velteza folder at
     * the external storage root.
     */
    private val externalFolder: String
        get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            context.getExternalFilesDir(
                Environment.DIRECTORY_DCIM,
            ).toString() + File.separator + "VelteZa" + File.separator + "Signatures"
        } else {
            "${Environment.getExternalStorageDirectory()}${File.separator}velteza"
        }

    suspend operator fun invoke(
        paths: List<PathCommand>,
        canvasWidth: Int,
        canvasHeight: Int,
        strokeWidth: Float,
    ): Result<File> {
        return try {
            val signatureFolder = File(externalFolder)
            // If mkdirs fails, createNewFile below throws IOException, and that becomes a failure
            // Result.
            if (!signatureFolder.exists()) {
                signatureFolder.mkdirs()
            }
            // Each call uses a fresh random UUID in the name, so earlier signature files are not
            // overwritten.
            val imageFile = File(signatureFolder, "signature${UUID.randomUUID()}.jpg")
            withContext(Dispatchers.IO) {
                imageFile.createNewFile()
            }
            signatureRepository.generateJpeg(
                paths = paths,
                file = imageFile,
                width = canvasWidth,
                height = canvasHeight,
                strokeWidth = strokeWidth,
            )
            Result.success(imageFile)
        } catch (ioException: IOException) {
            Result.failure(ioException)
        } catch (cancellation: CancellationException) {
            // Cancellation is caught before the general Exception branch, so a cancelled coroutine
            // stops instead of being reported as a failure.
            throw cancellation
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

    private companion object
}
