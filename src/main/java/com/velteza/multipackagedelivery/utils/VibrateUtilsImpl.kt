/*
 * Vibrates the device in a fixed two-pulse pattern, using a vibrator looked up once from the
 * application context. On API 31 and later it comes through VibratorManager and plays a
 * VibrationEffect; older versions use the deprecated Vibrator service. When no vibrator is found,
 * vibratePhone does nothing.
 */
package com.velteza.multipackagedelivery.utils

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

class VibrateUtilsImpl @Inject constructor(@ApplicationContext private val context: Context) : VibrateUtils {
  private val vibratorManager: VibratorManager? = 
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
      } else {
        null
      }
  
  private val vibrator: Vibrator? = 
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          vibratorManager?.defaultVibrator
      } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
      }
  
  override fun vibratePhone() {
    // Starts at once, then buzzes 100 ms, pauses 50, buzzes 100 and pauses 50; repeat index -1
    // plays it only once.
    val timings = longArrayOf(0, 100, 50, 100, 50) // Vibration pattern

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val effect = VibrationEffect.createWaveform(timings, -1) // VibrationEffect API for Android 12+
      vibrator?.vibrate(effect)
    } else {
      @Suppress("DEPRECATION")
      vibrator?.vibrate(timings, -1) // Deprecated vibrate method for older devices
    }
  }
}
