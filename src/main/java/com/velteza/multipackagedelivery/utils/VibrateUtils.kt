/*
 * Abstraction for triggering a short phone vibration, implemented by VibrateUtilsImpl.
 */
package com.velteza.multipackagedelivery.utils

interface VibrateUtils {
  fun vibratePhone()
}
