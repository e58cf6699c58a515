package com.velteza.legacynotes.data.network.model

import kb.c_2

/**
 * Server representation of a note.
 */
data class ServerNoteDto(
    @field:c_2("note_id")              val noteId: Long? = null,
    @field:c_2("note_uuid")            val noteUuid: String? = null,
    @field:c_2("route_id")             val routeId: String? = null,
    @field:c_2("route_destination_id") val routeDestinationId: Long? = null,
    @field:c_2("destination_uuid")     val destinationUuid: String? = null,
    @field:c_2("activity_type")        val activityType: String? = null,
    @field:c_2("upload_type")          val uploadType: String? = null,
    @field:c_2("upload_extension")     val uploadExtension: String? = null,
    @field:c_2("upload_url")           val uploadUrl: String? = null,
    @field:c_2("contents")             val contents: String? = null,
    @field:c_2("device_type")          val deviceType: String? = null,
    @field:c_2("workflow_id")          val workflowId: String? = null,
    @field:c_2("workflow_action_id")   val workflowActionId: String? = null,
    @field:c_2("custom_types")         val customTypes: List<ServerNoteCustomTypeDto> = emptyList(),
    @field:c_2("ts_added")             val tsAdded: String? = null,
)
