/*
 * Value given to voiceScreenGraph's onResult: request code plus voice path.
 */
package com.velteza.legacynotes.api

data class VoiceScreenResult(val requestCode: String, val voicePath: String)
