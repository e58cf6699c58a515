package com.velteza.legacynotes.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Server representation of a note.
 */
data class ServerNoteDto(
    @field:SerializedName("note_id")              val noteId: Long? = null,
    @field:SerializedName("note_uuid")            val noteUuid: String? = null,
    @field:SerializedName("route_id")             val routeId: String? = null,
    @field:SerializedName("route_destination_id") val routeDestinationId: Long? = null,
    @field:SerializedName("destination_uuid")     val destinationUuid: String? = null,
    @field:SerializedName("activity_type")        val activityType: String? = null,
    @field:SerializedName("upload_type")          val uploadType: String? = null,
    @field:SerializedName("upload_extension")     val uploadExtension: String? = null,
    @field:SerializedName("upload_url")           val uploadUrl: String? = null,
    @field:SerializedName("contents")             val contents: String? = null,
    @field:SerializedName("device_type")          val deviceType: String? = null,
    @field:SerializedName("workflow_id")          val workflowId: String? = null,
    @field:SerializedName("workflow_action_id")   val workflowActionId: String? = null,
    @field:SerializedName("custom_types")         val customTypes: List<ServerNoteCustomTypeDto> = emptyList(),
    @field:SerializedName("ts_added")             val tsAdded: String? = null,
)
