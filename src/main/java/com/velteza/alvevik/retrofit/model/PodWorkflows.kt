/*
 * Wraps the workflow list and finds one entry by guid or by id, falling back to the entry flagged
 * default when the key is null or unmatched.
 */
package com.velteza.alvevik.retrofit.model

data class PodWorkflows(
    val data: ArrayList<PodWorkflowData?>? = null
) {
    /**
     * Recomputed on each access and skips null entries, so the first default wins; null if data is
     * null or none is default.
     */
    private val defaultPodWorkflow
        get() = data?.firstOrNull { it?.isDefault == true }

    fun getPodWorkFlowByGuid(workFlowGuid: String?) =
        when (workFlowGuid) {
            // Example: guid "x" with no match yields the default workflow, not null.
            null -> defaultPodWorkflow
            else ->
                data?.
                firstOrNull { it?.workflowGuid == workFlowGuid } ?: defaultPodWorkflow
        }

    fun getPodWorkFlowById(workFlowId: String?) =
        when (workFlowId) {
            null -> defaultPodWorkflow
            else ->
                data?.
                firstOrNull { it?.workflowId == workFlowId } ?: defaultPodWorkflow
        }

}
