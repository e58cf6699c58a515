/*
 * Mutable holder for the server id of an added note, plus an upload extension and upload URL.
 * noteServerId starts at 0 and both strings start at null until their setters run.
 */
package com.velteza.alvevik.ws.response;

/**
 * Contains only required fields to be parsed
 * from service response.
 */
public class NoteAddedResponseData
        implements AbstractResponseData {

    /**
     * Serialization version id, fixed at 1.
     */
    private static final long serialVersionUID = 1L;

    //-----------------------------------------------------

    private long noteServerId;

    private String uploadExtension;
    private String uploadUrl;


    //-----------------------------------------------------

    public long getNoteServerId() {
        return noteServerId;
    }

    public String getUploadExtension() {
        return uploadExtension;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }


    /**
     * The id can also be assigned here rather than only parsed.
     */
    public void setNoteServerId(long noteServerId) {
        this.noteServerId = noteServerId;
    }

    public void setUploadExtension(String uploadExtension) {
        this.uploadExtension = uploadExtension;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
