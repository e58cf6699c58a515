/*
 * Draws the time picker with state from rememberVelteZaTimePickerState, wrapped in a skip check
 * and optional tracing; lambda_3 wraps this object under key 844981494.
 */
package com.velteza.alvevik.core.compose.components.timepicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsVelteZaTimePickerKt3 : Function2<Composer, Int, Unit>
{
    override fun invoke(composer: Composer, changed: Int)
    {
        // Nothing changed since the last composition: skip this group
        if ((changed and 3) == 2 && composer.skipping) {
            // Reached only when the low two bits of changed equal 2 (for example 6, but not 3) and
            // the composer allows skipping.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(844981494, changed, -1,
                "com.velteza.alvevik.core.compose.components.timepicker.ComposableSingletons\$VelteZaTimePickerKt.lambda-3.<anonymous> (VelteZaTimePicker.kt:212)")
        }
        VelteZaTimePicker(rememberVelteZaTimePickerState(null, composer, 0, 1), null, composer, 0, 2)
        // Closes the trace section only when one was opened above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
