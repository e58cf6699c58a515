package com.velteza.alvevik.ui.helpers.addnote

import com.velteza.alvevik.data.Address

/**
 * Handles clicks on buttons for displaying and adding notes
 */
interface NoteButtonClickHandler {
    /**
     * Handles click on add note button
     */
    fun onClickAddNote(address: Address)

    /**
     * Handles click on show notes button
     */
    fun onClickShowNotes(address: Address)
}
