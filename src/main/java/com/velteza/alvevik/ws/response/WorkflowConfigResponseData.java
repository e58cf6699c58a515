/*
 * Holds the workflow_defs and action_defs lists of a workflow config response in public fields.
 */
package com.velteza.alvevik.ws.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class WorkflowConfigResponseData implements AbstractResponseData {

    @SerializedName("workflow_defs")
    public List<WorkflowDef> workflowDefs;

    @SerializedName("action_defs")
    public List<ActionDef> actionDefs;

    /**
     * Uses each list's own toString, printing null for a missing list.
     */
    @Override
    public String toString() {
        return "WorkflowConfigResponseData{" +
                "workflowDefs=" + workflowDefs +
                ", actionDefs=" + actionDefs +
                '}';
    }
}
