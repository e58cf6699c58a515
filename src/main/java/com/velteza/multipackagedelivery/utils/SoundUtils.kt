package com.velteza.multipackagedelivery.utils

import android.media.AudioManager
import android.media.ToneGenerator
import logging.AppLogger

/**
 * Utility object for playing sound notifications.
 */
object SoundUtils {

  /**
   * A single generator is built on first access at volume 100, the top of ToneGenerator's
   * 0–100 range.
   */
  private val toneGenerator: ToneGenerator by lazy {
    ToneGenerator(AudioManager.STREAM_SYSTEM, 100)
  }

  /**
   * Plays a short beep sound.
   */
  fun playBeepSound() {
    // Creating the generator happens inside this try too, so construction failures are also
    // logged.
    try {
      // Duration is in milliseconds.
      toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200)
    } catch (e: Exception) {
      AppLogger.tag("ErpDelivery").error(e, "Play beep sound error: ")
    }
  }

  /**
   * Plays a warning sound.
   */
  fun playWarningSound() {
    try {
      // Same as the beep, but longer: 500 ms.
      toneGenerator.startTone(97, 500)
    } catch (e: Exception) {
      AppLogger.tag("ErpDelivery").error(e, "Play warning sound error: ")
    }
  }
}
