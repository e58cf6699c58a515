/*
 * Wraps one draft note with its row flags for menu and swipe-delete.
 */
package com.velteza.deliverytask.presentation.notelist

import com.velteza.deliverytask.api.model.DraftNote

data class DraftNoteState(
    val note: DraftNote,
    val menuOpened: Boolean,
    val swipeDeleteAvailable: Boolean = false,
)
