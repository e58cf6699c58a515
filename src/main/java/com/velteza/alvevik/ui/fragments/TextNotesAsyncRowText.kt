package com.velteza.alvevik.ui.fragments

import com.velteza.alvevik.data.Note

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes the fragment's getNoteRowText as a Note-to-String function; a receiver of another type
 * fails at the cast.
 */
private class TextNotesAsyncRowText(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        VisitMandatoryCompletionFragment::class.java,
        "getNoteRowText",
        "getNoteRowText(Lcom/velteza/alvevik/data/Note;)Ljava/lang/String;",
        0
    ),
    Function1<Note, String> {

    override fun invoke(note: Note): String {
        return (receiver as VisitMandatoryCompletionFragment).getNoteRowText(note)
    }
}
