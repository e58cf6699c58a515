/*
 * Wraps the fragment's isCurrentStatusOrLegacyNote as a Function1; invoking it with a receiver
 * other than VisitMandatoryCompletionFragment throws ClassCastException.
 */
package com.velteza.alvevik.ui.fragments

import com.velteza.alvevik.data.Note

import kotlin.jvm.functions.Function1

private class StatusAwareLegacyTextNoteFilter(private val receiver: Any) : Function1<Note, Boolean> {

    override fun invoke(note: Note): Boolean {
        return (receiver as VisitMandatoryCompletionFragment).isCurrentStatusOrLegacyNote(note)
    }
}
