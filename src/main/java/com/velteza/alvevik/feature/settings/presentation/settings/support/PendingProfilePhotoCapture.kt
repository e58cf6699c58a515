/*
 * Pairs the File and Uri of a profile photo capture in progress.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.support

import android.net.Uri
import java.io.File

data class PendingProfilePhotoCapture(
    val file: File,
    val uri: Uri,
)
