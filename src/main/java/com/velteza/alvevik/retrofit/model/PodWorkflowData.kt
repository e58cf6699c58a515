/*
 * Gson model of one pod workflow with snake_case JSON keys and nullable fields, read through
 * PodWorkflows lookups.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * isDefault marks the fallback workflow that PodWorkflows returns when a lookup finds no match.
 */
data class PodWorkflowData(
    @SerializedName("done_actions")
    val doneActions: List<PodActions>? = null,
    @SerializedName("failed_actions")
    val failedActions: List<PodActions>? = null,
    @SerializedName("is_default")
    val isDefault: Boolean? = null,
    @SerializedName("is_enabled")
    val isEnabled: Boolean? = null,
    val title: String? = null,
    @SerializedName("workflow_guid")
    val workflowGuid: String? = null,
    @SerializedName("workflow_id")
    val workflowId: String? = null
)
