/*
 * Gson model for one note, read as an item of NotesResponse.data. Every constructor parameter has
 * a default, so Kotlin gives the class a no-argument constructor, and JSON keys that are missing
 * keep the defaults. Each scalar is then null and customTypes is an empty list of
 * ServerNoteCustomTypeDto entries. Every scalar is nullable, so callers must null-check each one.
 * routeDestinationId is read as a Long here, while NotesFilterParams sends destination ids as
 * strings.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class ServerNoteDto(
    @SerializedName("note_id")
    val noteId: Long? = null,
    @SerializedName("note_uuid")
    val noteUuid: String? = null,
    @SerializedName("route_id")
    val routeId: String? = null,
    @SerializedName("route_destination_id")
    val routeDestinationId: Long? = null,
    @SerializedName("destination_uuid")
    val destinationUuid: String? = null,
    @SerializedName("activity_type")
    val activityType: String? = null,
    @SerializedName("upload_type")
    val uploadType: String? = null,
    @SerializedName("upload_extension")
    val uploadExtension: String? = null,
    @SerializedName("upload_url")
    val uploadUrl: String? = null,
    @SerializedName("contents")
    val contents: String? = null,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("workflow_id")
    val workflowId: String? = null,
    @SerializedName("workflow_action_id")
    val workflowActionId: String? = null,
    @SerializedName("custom_types")
    val customTypes: List<ServerNoteCustomTypeDto> = emptyList()
)
