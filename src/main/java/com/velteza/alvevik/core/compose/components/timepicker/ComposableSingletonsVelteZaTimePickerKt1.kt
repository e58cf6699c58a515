/*
 * Holds three composable lambda wrappers, built once on first use of the object, each pairing a
 * fixed key with a timepicker function object that passes the same key to traceEventStart.
 */
package com.velteza.alvevik.core.compose.components.timepicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Covers the unchecked as-casts of the three wrappers to their function types.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsVelteZaTimePickerKt {
  internal var lambda_1: Function4<LazyItemScope, Int, Composer, Int, Unit> = composableLambdaInstance(
      -617748291, false,
      ComposableSingletonsVelteZaTimePickerKt1) as Function4<LazyItemScope, Int, Composer, Int, Unit>

  internal var lambda_2: Function4<LazyItemScope, Int, Composer, Int, Unit> = composableLambdaInstance(
      -1521060939, false,
      ComposableSingletonsVelteZaTimePickerKt2) as Function4<LazyItemScope, Int, Composer, Int, Unit>

  internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
      844981494, false,
      ComposableSingletonsVelteZaTimePickerKt3) as Function2<Composer, Int, Unit>
}
