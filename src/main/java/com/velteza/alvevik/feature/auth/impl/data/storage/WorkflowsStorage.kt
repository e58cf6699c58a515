package com.velteza.alvevik.feature.auth.impl.data.storage

/** Saves the workflow list JSON. */
interface WorkflowsStorage {
    /**
     * Takes raw JSON text; this interface neither parses nor validates it.
     */
    suspend fun saveWorkflowsJson(json: String)
}
