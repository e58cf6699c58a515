/*
 * Describes the notes endpoints as a Retrofit service: creating and updating a note as multipart
 * forms, searching notes with a filter body, and deleting by id. Create and update send the same
 * fields, except that create names the route and address while update carries the note id in the
 * path. The companion holds device-type strings and a stand-alone implementation whose calls all
 * throw.
 */
package com.velteza.deliverytask.data.network

import com.velteza.deliverytask.data.network.model.DeleteNoteResponse
import com.velteza.deliverytask.data.network.model.NotesFilterRequest
import com.velteza.deliverytask.data.network.model.NotesResponse
import com.velteza.deliverytask.data.network.model.ServerNoteDto

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface NotesApi {

    /**
     * Each value travels as its own form part; Retrofit leaves out a part whose value is null, so
     * file, esignature and uploadType may be omitted, while customNotes adds any number of
     * prebuilt parts, none when the list is empty. workflowGuid is sent under the workflow_id name
     * and actionUuid under workflow_action_id.
     */
    @Multipart
    @POST("modules/api/v5.0/notes")
    suspend fun addNotes(
        @Part("route_id") routeId: RequestBody,
        @Part("address_id") addressId: RequestBody,
        @Part("strNoteContents") strNoteContents: RequestBody,
        @Part("strUpdateType") strUpdateType: RequestBody,
        @Part("device_type") deviceType: RequestBody,
        @Part("dev_lat") devLat: RequestBody,
        @Part("dev_lng") devLng: RequestBody,
        @Part file: MultipartBody.Part?,
        @Part("esignature") esignature: RequestBody?,
        @Part("upload_type") uploadType: RequestBody?,
        @Part("workflow_id") workflowGuid: RequestBody,
        @Part("workflow_action_id") actionUuid: RequestBody,
        @Part customNotes: List<MultipartBody.Part>
    ): ServerNoteDto

    /**
     * Takes the same parts as addNotes minus route_id and address_id, because the note is picked
     * by the note_id path segment; it also returns a ServerNoteDto.
     */
    @Multipart
    @POST("modules/api/v5.0/notes/{note_id}")
    suspend fun updateNote(
        @Path("note_id") noteId: Long,
        @Part("strNoteContents") strNoteContents: RequestBody,
        @Part("strUpdateType") strUpdateType: RequestBody,
        @Part("device_type") deviceType: RequestBody,
        @Part("dev_lat") devLat: RequestBody,
        @Part("dev_lng") devLng: RequestBody,
        @Part file: MultipartBody.Part?,
        @Part("esignature") esignature: RequestBody?,
        @Part("upload_type") uploadType: RequestBody?,
        @Part("workflow_id") workflowGuid: RequestBody,
        @Part("workflow_action_id") actionUuid: RequestBody,
        @Part customNotes: List<MultipartBody.Part>
    ): ServerNoteDto

    /**
     * Unlike the multipart calls, the filter goes out as a single request body through the
     * converter Retrofit is built with.
     */
    @POST("modules/api/v5.0/notes/filter")
    suspend fun filterNotes(@Body request: NotesFilterRequest): NotesResponse

    /**
     * Uses the same note_id path segment as updateNote.
     */
    @DELETE("modules/api/v5.0/notes/{note_id}")
    suspend fun deleteNote(@Path("note_id") noteId: Long): DeleteNoteResponse

    companion object {
        /**
         * Phone and tablet strings for the device_type part; the caller decides which one is sent.
         */
        const val DEVICE_TYPE_ANDROID_PHONE = "android_phone"
        const val DEVICE_TYPE_ANDROID_TABLET = "android_tablet"
        val STUB = object : NotesApi {
            override suspend fun addNotes(
                routeId: RequestBody,
                addressId: RequestBody,
                strNoteContents: RequestBody,
                strUpdateType: RequestBody,
                deviceType: RequestBody,
                devLat: RequestBody,
                devLng: RequestBody,
                file: MultipartBody.Part?,
                esignature: RequestBody?,
                uploadType: RequestBody?,
                workflowGuid: RequestBody,
                actionUuid: RequestBody,
                customNotes: List<MultipartBody.Part>
            ): ServerNoteDto {
                TODO("Not yet implemented")
            }

            override suspend fun updateNote(
                noteId: Long,
                strNoteContents: RequestBody,
                strUpdateType: RequestBody,
                deviceType: RequestBody,
                devLat: RequestBody,
                devLng: RequestBody,
                file: MultipartBody.Part?,
                esignature: RequestBody?,
                uploadType: RequestBody?,
                workflowGuid: RequestBody,
                actionUuid: RequestBody,
                customNotes: List<MultipartBody.Part>
            ): ServerNoteDto {
                TODO("Not yet implemented")
            }

            override suspend fun filterNotes(request: NotesFilterRequest): NotesResponse {
                TODO("Not yet implemented")
            }

            override suspend fun deleteNote(noteId: Long): DeleteNoteResponse {
                TODO("Not yet implemented")
            }
        }
    }
}
