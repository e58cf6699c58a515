@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.compose.runtime.State

import androidx.compose.material3.BottomSheetScaffoldState

// Moves the sheet one way or the other depending on whether it is fully expanded.
internal suspend fun settleBottomSheet(
    bottomSheetState: BottomSheetScaffoldState,
    isBottomSheetFullyExpanded: State<Boolean>,
) {
    // The flag is read once per call, so a later change does not switch the branch already taken.
    if (isBottomSheetFullyExpanded.value) {
        bottomSheetState.bottomSheetState.partialExpand()
    } else {
        bottomSheetState.bottomSheetState.expand()
    }
}
