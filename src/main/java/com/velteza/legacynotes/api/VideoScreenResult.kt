/*
 * Value given to videoScreenGraph's onResult: request code plus video path.
 */
package com.velteza.legacynotes.api

data class VideoScreenResult(val requestCode: String, val videoPath: String)
