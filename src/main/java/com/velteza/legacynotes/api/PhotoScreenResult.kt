/*
 * Value given to photoScreenGraph's onResult: request code plus photo path.
 */
package com.velteza.legacynotes.api

data class PhotoScreenResult(val requestCode: String, val photoPath: String)
