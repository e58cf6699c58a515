package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hides the member search sheet; hide() suspends while it animates, so it runs in [coroutineScope].
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun closeSheet(coroutineScope: CoroutineScope, bottomSheetState: BottomSheetScaffoldState) {
    coroutineScope.launch { hideBottomSheet(bottomSheetState) }
}

/**
 * Leaves the screen when the sheet was opened together with it (clearing the flag first),
 * otherwise only closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun closeSheetOrScreen(
    onClickBack: () -> Unit,
    pendingAutoOpenSheet: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    bottomSheetState: BottomSheetScaffoldState,
) {
    if (pendingAutoOpenSheet.value) {
        pendingAutoOpenSheet.value = false
        onClickBack()
        return
    }
    closeSheet(coroutineScope, bottomSheetState)
}
