/*
 * Stores settings-screen profile photos as JPEG files under a "settings_profile" folder in the
 * app's external pictures directory. A photo can come from a content Uri, which is copied, or from
 * a camera capture that writes to a FileProvider Uri. Both paths end in normalizeProfilePhotoFile,
 * which overwrites the same file with a 200-pixel square thumbnail. If that step fails, the
 * unprocessed file's path is still reported. The disk work runs on Dispatchers.IO inside the
 * caller's scope, and results come back through onPhotoSaved.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.support

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.velteza.alvevik.core.ui.extensions.isDeviceDarkModeEnabled
import com.velteza.alvevik.core.utils.CoreBitmapUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null capture is saved as an empty list, and any list without exactly two entries restores to
 * null. The path must stay at index 0 and the Uri string at index 1.
 */
internal val ProfilePhotoCaptureSaver = listSaver<PendingProfilePhotoCapture?, Any>(
    save = { capture ->
        if (capture == null) {
            emptyList<String>()
        } else {
            listOf(capture.file.absolutePath, capture.uri.toString())
        }
    },
    restore = { restored ->
        if (restored.size != 2) {
            return@listSaver null
        }

        PendingProfilePhotoCapture(
            file = File(restored[0] as String),
            uri = android.net.Uri.parse(restored[1] as String)
        )
    }
)

internal fun copyProfilePhotoFromUri(context: Context, sourceUri: Uri): String? {
    val destinationFile = createProfilePhotoFile(context) ?: return null
    // Any failure, including an unopenable source, deletes the destination file so no partial copy
    // is left, and returns null.
    return runCatching {
        val inputStream = context.contentResolver.openInputStream(sourceUri)
            ?: throw IOException("Unable to open selected image")

        inputStream.use { input ->
            destinationFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        // Normalization overwrites the copied file in place; if it yields null, the raw copy's
        // path is still returned.
        normalizeProfilePhotoFile(
            context = context,
            file = destinationFile
        )?.absolutePath ?: destinationFile.absolutePath
    }.getOrElse {
        destinationFile.delete()
        null
    }
}

internal fun createPendingProfilePhotoCapture(context: Context): PendingProfilePhotoCapture? {
    val destinationFile = createProfilePhotoFile(context) ?: return null
    // getUriForFile throws when the authority or the file's location isn't covered by the provider
    // configuration; runCatching turns that into null. The file itself isn't created here.
    return runCatching {
        PendingProfilePhotoCapture(
            file = destinationFile,
            uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                destinationFile
            )
        )
    }.getOrNull()
}

internal fun createProfilePhotoFile(context: Context): File? {
    val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        ?.resolve("settings_profile")
        ?: return null

    if (!directory.exists() && !directory.mkdirs()) {
        return null
    }

    // Names have second resolution, so two calls within the same second produce the same file
    // name.
    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    return File(directory, "profile_photo_$timestamp.jpg")
}

@Composable
internal fun rememberDeviceDarkMode(): Boolean {
    // Read so that a configuration change triggers recomposition.
    LocalConfiguration.current
    val context = LocalContext.current
    return context.isDeviceDarkModeEnabled()
}

internal fun String.toProfilePhotoModel(): Any? {
    val imageValue = this.takeIf { it.isNotBlank() } ?: return null
    // The URL test runs first, so a string matching WEB_URL stays a String; otherwise an existing
    // local path becomes a File, and a path to a missing file gives null.
    return when {
        imageValue.isRemoteProfilePhotoUrl() -> imageValue
        File(imageValue).exists() -> File(imageValue)
        else -> null
    }
}

internal fun String.isRemoteProfilePhotoUrl(): Boolean {
    return Patterns.WEB_URL.matcher(this).matches()
}

// ── Profile photo processing ────────────────────────────────────────────────

internal const val MAX_PROFILE_PHOTO_SIZE = 512
/**
 * The decode is bounded by 512×512, the stored image is 200×200, and it is saved at JPEG quality
 * 90.
 */
internal const val PROFILE_PHOTO_SIZE = 200
internal const val PHOTO_QUALITY = 90

internal fun CoroutineScope.launchProfilePhotoCapture(
    context: Context,
    capture: PendingProfilePhotoCapture,
    onPhotoSaved: (String) -> Unit
) {
    launch {
        val path = withContext(Dispatchers.IO) {
            // A missing or zero-length file counts as no photo: the callback is skipped and the
            // file is deleted.
            if (!capture.file.exists() || capture.file.length() == 0L) {
                return@withContext null
            }

            (normalizeProfilePhotoFile(
                context = context,
                file = capture.file
            ) ?: capture.file).absolutePath
        }

        if (path != null) {
            onPhotoSaved(path)
        } else {
            capture.file.delete()
        }
    }
}

internal fun CoroutineScope.launchProfilePhotoCopy(
    context: Context,
    sourceUri: Uri,
    onPhotoSaved: (String) -> Unit
) {
    launch {
        val destinationPath = withContext(Dispatchers.IO) {
            copyProfilePhotoFromUri(context, sourceUri)
        }

        // A failed copy yields null, so onPhotoSaved is never invoked.
        destinationPath?.let(onPhotoSaved)
    }
}

internal fun normalizeProfilePhotoFile(context: Context, file: File): File? {
    val normalizedBitmap = CoreBitmapUtils.normalizeRotatedBitmap(
        context,
        file.absolutePath,
        MAX_PROFILE_PHOTO_SIZE,
        MAX_PROFILE_PHOTO_SIZE
    ) ?: return null

    // extractThumbnail center-crops to a square. OPTIONS_RECYCLE_INPUT recycles normalizedBitmap,
    // so that bitmap must not be used after this call.
    val croppedBitmap = ThumbnailUtils.extractThumbnail(
        normalizedBitmap,
        PROFILE_PHOTO_SIZE,
        PROFILE_PHOTO_SIZE,
        ThumbnailUtils.OPTIONS_RECYCLE_INPUT
    ) ?: return null

    return runCatching {
        file.outputStream().use { outputStream ->
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_QUALITY, outputStream)
        }
        file
    }.getOrNull().also {
        // Runs whether or not compression succeeded, so the cropped bitmap is always released.
        croppedBitmap.recycle()
    }
}
