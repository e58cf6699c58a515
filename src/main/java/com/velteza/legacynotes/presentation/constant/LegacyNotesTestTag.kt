/*
 * Constant tag strings that name UI elements so tests can look them up.
 */
package com.velteza.legacynotes.presentation.constant

object LegacyNotesTestTag {
    const val NOTE_LIST_ITEM_PREFIX = "notes_list_item_"
    const val SIGNATURE_PAD_CANVAS = "signature_pad_canvas"
    const val CAMERA_SHUTTER_BUTTON = "camera_shutter_button"
    const val NOTE_ATTACHMENT_IMAGE = "note_attachment_image"
}
