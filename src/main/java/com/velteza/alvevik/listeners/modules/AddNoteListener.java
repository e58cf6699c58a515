/*
 * Package-private callback for saving a note with its receivers, and for the add-note screen
 * opening.
 */
package com.velteza.alvevik.listeners.modules;

import com.velteza.alvevik.data.Note;

import java.util.Map;

interface AddNoteListener {
    void onSaveNote(final Note note, Map<String, String> receivers);
    void onAddNoteScreenOpened();
}
