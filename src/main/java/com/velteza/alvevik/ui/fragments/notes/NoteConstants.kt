/*
 * Shared constants for the note screens: a cache folder name, a note type, a local note id and two
 * argument keys.
 */
package com.velteza.alvevik.ui.fragments.notes

object NoteConstants {
    const val CACHE_UPLOAD_NOTE_FOLDER_NAME = "upload_note"
    const val NOTE_TYPE_OTHER = "other"
    const val LOCAL_NOTE_SERVER_ID = -1
    const val INTENT_KEY_OPENED_FROM_SET_STATUS = "INTENT_KEY_OPENED_FROM_SET_STATUS"
    const val NOTE_COMPLETE_ACTION_CODE = "NOTE_COMPLETE_ACTION_CODE"
}
