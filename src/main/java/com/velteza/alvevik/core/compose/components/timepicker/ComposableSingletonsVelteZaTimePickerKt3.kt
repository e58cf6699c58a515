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

/**
 * Same as ComposableSingletonsVelteZaTimePickerKt1 except for its key and trace label, so each
 * slot keeps its own identity in composition.
 */
object ComposableSingletonsVelteZaTimePickerKt2 : Function4<LazyItemScope, Int, Composer, Int, Unit>
{
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int)
    {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x81) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace start comes after the skip check, so a skipped group never opens an event.
        if (isTraceInProgress()) {
            traceEventStart(-1521060939, changed, -1,
                "com.velteza.alvevik.core.compose.components.timepicker.ComposableSingletons\$VelteZaTimePickerKt.lambda-2.<anonymous> (VelteZaTimePicker.kt:146)")
        }
        Box(Modifier.fillMaxWidth().height(ROW_HEIGHT), composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
