/*
 * Pairs a display label with its value for a member name and a workflow id.
 */
package com.velteza.deliverytask.api.model

data class RouteMetadata(
    val memberNameLabel: String,
    val memberName: String,
    val workflowIdLabel: String,
    val workflowId: String
)
