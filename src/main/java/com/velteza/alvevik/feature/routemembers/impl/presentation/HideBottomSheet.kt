package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.material3.BottomSheetScaffoldState

/**
 * Suspends, so callers must invoke it from a coroutine.
 */
internal suspend fun hideBottomSheet(bottomSheetState: BottomSheetScaffoldState) {
    bottomSheetState.bottomSheetState.hide()
}
