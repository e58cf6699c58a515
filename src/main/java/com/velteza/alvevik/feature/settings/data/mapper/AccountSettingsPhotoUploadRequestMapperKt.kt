/*
 * Prepares profile photo uploads: a local image file becomes a base64 data URI, and the current
 * SettingsState becomes an UpdateProfilePhotoRequest.
 */
package com.velteza.alvevik.feature.settings.data.mapper

import android.util.Base64
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.data.model.UpdateProfilePhotoRequest
import java.io.File
import java.io.IOException
import java.net.URLConnection

internal const val DEFAULT_MIME_TYPE = "image/jpeg"

@Throws(IOException::class)
fun File.toBase64ImageDataUri(): String? {
    // A missing path or a directory gives null instead of throwing.
    if (!exists() || !isFile) return null

    // For example, "photo.png" gives image/png, while an unknown extension or a non-image type
    // falls back to image/jpeg.
    val mimeType = URLConnection.guessContentTypeFromName(name)
        ?.takeIf { it.startsWith("image/") }
        ?: DEFAULT_MIME_TYPE

    // The whole file is read into memory, and a read failure throws IOException. NO_WRAP keeps the
    // URI free of line breaks.
    return "data:$mimeType;base64,${Base64.encodeToString(readBytes(), Base64.NO_WRAP)}"
}

fun SettingsState.toPhotoUploadRequest(
    newMemberPicture: String?,
): UpdateProfilePhotoRequest {
    // Blank profile fields are sent as null.
    return UpdateProfilePhotoRequest(
        memberFirstName = firstName.takeIf(String::isNotBlank),
        memberLastName = lastName.takeIf(String::isNotBlank),
        memberEmail = email.takeIf(String::isNotBlank),
        memberPhone = phoneNumber.takeIf(String::isNotBlank),
        memberPicture = profilePhotoPath.takeIf { it.startsWith("http", ignoreCase = true) },
        newMemberPicture = newMemberPicture,
    )
}
