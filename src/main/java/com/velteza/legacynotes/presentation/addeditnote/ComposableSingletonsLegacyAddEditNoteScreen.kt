@file:Suppress("ktlint", "detekt")

package com.velteza.legacynotes.presentation.addeditnote

import androidx.compose.runtime.Composable

// Sample content for the add/edit note screen; all state fields but the last keep their defaults.
@Suppress("TestFunctionName", "FunctionName")
internal val legacyAddEditNoteContentSample =
@Composable { 
    // Only isFlashNote is set; every other field keeps its default.
    val state = LegacyAddEditNoteScreenState(
        isFlashNote = true
    ) 
    // pendingIsPrivate is passed apart from the state.
    LegacyAddEditNoteContent(screenState = state, onNoteDoneChange = {}, pendingIsPrivate = true) 
}
