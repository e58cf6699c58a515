package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.compose.runtime.State

import T0.i_2

// Moves the sheet one way or the other depending on whether it is fully expanded.
internal suspend fun settleBottomSheet(
    bottomSheetState: i_2,
    isBottomSheetFullyExpanded: State<Boolean>,
) {
    // The flag is read once per call, so a later change does not switch the branch already taken.
    if (isBottomSheetFullyExpanded.value) {
        bottomSheetState.a().m()
    } else {
        bottomSheetState.a().c()
    }
}
