/*
 * Wraps a list of DriveFileData entries, which is empty by default.
 */
package com.velteza.alvevik.retrofit.model

data class DriveFilesResponse(
    val files: List<DriveFileData> = emptyList()
)
