/*
 * Maps a note to its display string by casting the receiver to VisitMandatoryCompletionFragment
 * and calling its getNoteRowText.
 */
package com.velteza.alvevik.ui.fragments

import com.velteza.alvevik.data.Note

import kotlin.jvm.functions.Function1

private class TextNotesAsyncRowText(private val receiver: Any) : Function1<Note, String> {

    override fun invoke(note: Note): String {
        return (receiver as VisitMandatoryCompletionFragment).getNoteRowText(note)
    }
}
