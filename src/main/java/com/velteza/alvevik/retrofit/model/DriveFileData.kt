/*
 * Holds a file's id, name and MIME type, each possibly null.
 */
package com.velteza.alvevik.retrofit.model

data class DriveFileData(
    val id: String?,
    val name: String?,
    val mimeType: String?
)
