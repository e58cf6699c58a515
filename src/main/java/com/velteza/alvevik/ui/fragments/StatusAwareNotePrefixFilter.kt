package com.velteza.alvevik.ui.fragments

import com.velteza.alvevik.data.Note

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Note predicate that delegates to the fragment's isCurrentStatusOrLegacyNote; the receiver must
 * be a VisitMandatoryCompletionFragment.
 */
private class StatusAwareNotePrefixFilter(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        VisitMandatoryCompletionFragment::class.java,
        "isCurrentStatusOrLegacyNote",
        "isCurrentStatusOrLegacyNote(Lcom/velteza/alvevik/data/Note;)Z",
        0
    ),
    Function1<Note, Boolean> {

    override fun invoke(note: Note): Boolean {
        // The cast throws ClassCastException when the receiver is anything other than a
        // VisitMandatoryCompletionFragment.
        return (receiver as VisitMandatoryCompletionFragment).isCurrentStatusOrLegacyNote(note)
    }
}
