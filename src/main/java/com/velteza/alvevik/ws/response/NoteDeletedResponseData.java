/*
 * Holds the result of a note delete: the note_id key as the note id and the status key as a
 * success flag. A missing key leaves 0 or false.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
/**
 * Service response data corresponding to request
 * for note delete.
 */
public class NoteDeletedResponseData
        implements AbstractResponseData {

    private static final long serialVersionUID = 1L;

    //--------------------------------------------------------------------------

    @SerializedName("note_id")
    private long noteId;

    /**
     * Exposed as getNoteStatus and setNoteStatus rather than under the field name.
     */
    @SerializedName("status")
    private boolean status;

    //--------------------------------------------------------------------------

    public long getNoteId() {
        return noteId;
    }

    public boolean getNoteStatus() {
        return status;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setNoteStatus(boolean status) {
        this.status = status;
    }
}
