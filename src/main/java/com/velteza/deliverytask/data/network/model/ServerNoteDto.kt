package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * Every field defaults to null except customTypes, which defaults to an empty list.
 * routeDestinationId is a Long here, while NotesFilterParams carries destination ids as Strings.
 */
data class ServerNoteDto(
    @c_2("note_id")
    val noteId: Long? = null,
    @c_2("note_uuid")
    val noteUuid: String? = null,
    @c_2("route_id")
    val routeId: String? = null,
    @c_2("route_destination_id")
    val routeDestinationId: Long? = null,
    @c_2("destination_uuid")
    val destinationUuid: String? = null,
    @c_2("activity_type")
    val activityType: String? = null,
    @c_2("upload_type")
    val uploadType: String? = null,
    @c_2("upload_extension")
    val uploadExtension: String? = null,
    @c_2("upload_url")
    val uploadUrl: String? = null,
    @c_2("contents")
    val contents: String? = null,
    @c_2("device_type")
    val deviceType: String? = null,
    @c_2("workflow_id")
    val workflowId: String? = null,
    @c_2("workflow_action_id")
    val workflowActionId: String? = null,
    @c_2("custom_types")
    val customTypes: List<ServerNoteCustomTypeDto> = emptyList()
)
