package com.velteza.alvevik.feature.routemembers.impl.presentation

import T0.i_2

/**
 * Suspends, so callers must invoke it from a coroutine.
 */
internal suspend fun hideBottomSheet(bottomSheetState: i_2) {
    bottomSheetState.a().c()
}
