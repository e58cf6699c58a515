/*
 * Callbacks for deleting or clicking one note entry in the list.
 */
package com.velteza.deliverytask.presentation.notelist

interface NoteClickListener {

  fun deleteNote(noteState: DraftNoteState)

  fun onClick(noteState: DraftNoteState)
}
