/*
 * Declares the Retrofit service for the notes endpoints under modules/api/v5.0/notes. Retrofit
 * generates the implementation and resolves these relative paths against the client's base URL.
 * Each method is a suspend function, so it must be called from a coroutine; it returns the body
 * already parsed into the model classes, and Retrofit throws on a non-2xx response. Filtering
 * sends a JSON body. Creating and updating a note send the same multipart fields, except that
 * creation adds route and address parts and update puts the note id in the path.
 */
package com.velteza.legacynotes.data.network

import com.velteza.legacynotes.data.network.model.DeleteNoteResponse
import com.velteza.legacynotes.data.network.model.LegacyNotesCustomTypeResponse
import com.velteza.legacynotes.data.network.model.NotesFilterRequest
import com.velteza.legacynotes.data.network.model.NotesResponse
import com.velteza.legacynotes.data.network.model.ServerNoteDto

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Retrofit interface for Legacy Notes API operations.
 */
interface LegacyNotesNetworkApi {

    /**
     * Filters notes using the POST endpoint.
     */
    @POST("modules/api/v5.0/notes/filter")
    suspend fun filterNotes(
        @Body request: NotesFilterRequest,
    ): NotesResponse

    /**
     * Retrofit writes the Long id into the path in decimal, so id 42 requests
     * modules/api/v5.0/notes/42.
     */
    @DELETE("modules/api/v5.0/notes/{note_id}")
    suspend fun deleteNote(@Path("note_id") noteId: Long): DeleteNoteResponse

    /**
     * Each text field must be wrapped in a RequestBody before the call. Retrofit leaves out any
     * nullable part that is passed as null. The file part and each customNotes entry have no name
     * in their annotation, so each must be built as a MultipartBody.Part that carries its own
     * form-data name. The list adds one part per element, and an empty list adds none.
     */
    @POST("modules/api/v5.0/notes")
    @Multipart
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
        @Part("workflow_id") workflowGuid: RequestBody?,
        @Part("workflow_action_id") actionUuid: RequestBody?,
        @Part("utc_time") utcTime: RequestBody,
        @Part customNotes: List<MultipartBody.Part>,
    ): ServerNoteDto

    /**
     * Takes the same parts as addNotes without route_id and address_id. The note is chosen by the
     * note_id path segment, and the request uses POST.
     */
    @POST("modules/api/v5.0/notes/{note_id}")
    @Multipart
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
        @Part("workflow_id") workflowGuid: RequestBody?,
        @Part("workflow_action_id") actionUuid: RequestBody?,
        @Part("utc_time") utcTime: RequestBody,
        @Part customNotes: List<MultipartBody.Part>,
    ): ServerNoteDto
    
    /**
     * Takes no parameters; the response wraps the list of custom note types in a status and code
     * envelope.
     */
    @GET("modules/api/v5.0/notes/custom-types")
    suspend fun getCustomTypes(): LegacyNotesCustomTypeResponse

    companion object {
        /**
         * Values for the device_type part of addNotes and updateNote, which must be wrapped in a
         * RequestBody first.
         */
        const val DEVICE_TYPE_ANDROID_PHONE = "android_phone"
        const val DEVICE_TYPE_ANDROID_TABLET = "android_tablet"

        val STUB: LegacyNotesNetworkApi = object : LegacyNotesNetworkApi {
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
                workflowGuid: RequestBody?,
                actionUuid: RequestBody?,
                utcTime: RequestBody,
                customNotes: List<MultipartBody.Part>,
            ): ServerNoteDto {
                TODO("Not yet implemented")
            }

            override suspend fun deleteNote(noteId: Long): DeleteNoteResponse {
                TODO("Not yet implemented")
            }

            override suspend fun filterNotes(request: NotesFilterRequest): NotesResponse {
                TODO("Not yet implemented")
            }

            override suspend fun getCustomTypes(): LegacyNotesCustomTypeResponse {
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
                workflowGuid: RequestBody?,
                actionUuid: RequestBody?,
                utcTime: RequestBody,
                customNotes: List<MultipartBody.Part>,
            ): ServerNoteDto {
                TODO("Not yet implemented")
            }
        }
    }
}
