/*
 * Hides the Material 3 sheet held by a scaffold state; the call suspends, so callers need a
 * coroutine.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideBottomSheet(bottomSheetState: BottomSheetScaffoldState) {
    bottomSheetState.bottomSheetState.hide()
}
