package com.velteza.alvevik.feature.auth.impl.domain.repository

/** Single-shot fetch of the workflow catalog. */
interface WorkflowsRepository {
    /**
     * As with the other single-shot fetchers, the Boolean is the only result returned.
     */
    suspend fun fetch(): Boolean
}
