package com.velteza.alvevik.utils

import android.content.Context
import com.velteza.routegraph.data.model.SingletonHolder
import com.velteza.routegraph.data.model.graph.prefs.Preferences

/**
 * Keeps the workflow config (workflow and action definitions) and the workflow action sequences
 * as the JSON the server sent, in their own preferences file.
 */
class WorkflowStorage(val context: Context) : Preferences(context, WORKFLOW_NAME) {

    companion object : SingletonHolder<WorkflowStorage, Context>(::WorkflowStorage)

    var workflowStr: String? by stringPref()

    var workflowSequenceStr: String? by stringPref()

    fun setWorkflow(workflowString: String) {
        workflowStr = workflowString
    }

    fun setWorkflowSequence(workflowSequenceString: String) {
        workflowSequenceStr = workflowSequenceString
    }
}

private const val WORKFLOW_NAME = "WorkflowStorage"
