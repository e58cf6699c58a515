/*
 * Holds a cached composable lambda that draws a slider track from a SliderState at 4 dp high.
 * composableLambdaInstance wraps the body with a fixed integer key. The body follows the Compose
 * calling convention: a changed bitmask decides whether the drawing can be skipped, and optional
 * trace events bracket the drawing.
 */
package com.velteza.legacynotes.presentation.video

import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier

object VideoScreenSingletons {
    @JvmField
    var lambda1: Function3<SliderState, Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            644540094,
            false,
            object : Function3<SliderState, Composer, Int, Unit> {
                override fun invoke(scope: SliderState, composer: Composer, changed: Int) {
                    var dirty = changed
                    if ((dirty and 6) == 0) {
                        // When the caller's bits leave the state of scope open, scope is compared:
                        // 4 means changed and 2 means unchanged, and bit 8 selects changedInstance
                        // over changed.
                        dirty = (if (if ((dirty and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2) or dirty
                    }
                    // Skip when nothing changed since the last composition
                    if ((dirty and 0x13) == 18 && composer.skipping) {
                        // For example, changed = 16 with an unchanged scope gives dirty = 18, and
                        // 18 and 0x13 is 18, so a skipping composer jumps past the track.
                        composer.skipToGroupEnd()
                        return
                    }
                    // traceEventStart and traceEventEnd sit under the same isTraceInProgress() check, so
                    // each start has a matching end.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            644540094, dirty, -1,
                            "com.velteza.legacynotes.presentation.video.ComposableSingletons\$VideoScreenKt.lambda-1.<anonymous> (VideoScreen.kt:575)"
                        )
                    }
                    // Only the state and a 4 dp height are given; the track's other parameters keep
                    // their defaults.
                    SliderDefaults.Track(
                        scope, Modifier.height(Dp(4f))
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        ) as Function3<SliderState, Composer, Int, Unit>
}
