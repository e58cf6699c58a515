/*
 * Draws one empty, full-width row of height ROW_HEIGHT as a lazy list item, skipping it when its
 * inputs are unchanged and tracing it when tracing is on; lambda_1 wraps this object under key
 * -617748291.
 */
package com.velteza.alvevik.core.compose.components.timepicker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

object ComposableSingletonsVelteZaTimePickerKt1 : Function4<LazyItemScope, Int, Composer, Int, Unit>
{
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int)
    {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x81) == 128 && composer.skipping) {
            // Reached only when bit 7 of changed is set and bit 0 is clear: 128 skips, 129 does
            // not.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-617748291, changed, -1,
                "com.velteza.alvevik.core.compose.components.timepicker.ComposableSingletons\$VelteZaTimePickerKt.lambda-1.<anonymous> (VelteZaTimePicker.kt:137)")
        }
        // Draws the same row for every index, so each item takes exactly ROW_HEIGHT.
        Box(Modifier.fillMaxWidth().height(ROW_HEIGHT), composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
