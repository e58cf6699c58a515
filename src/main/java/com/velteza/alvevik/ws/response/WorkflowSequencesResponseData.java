/*
 * Holds a workflow id and its list of actions from a workflow sequence response.
 */
package com.velteza.alvevik.ws.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class WorkflowSequencesResponseData implements AbstractResponseData {

    /**
     * Starts at 0 and is overwritten when workflow_id is present; actions stays null without its
     * key.
     */
    @SerializedName("workflow_id")
    int workflowId = 0;

    @SerializedName("actions")
    List<Actions> actions;

    public List<Actions> getActions() {
        return actions;
    }

    public int getWorkflowId() {
        return workflowId;
    }

    /**
     * Prints the id and then the actions list through its own toString.
     */
    @Override
    public String toString() {
        return "WorkflowSequencesResponseData{" +
                "workflowId=" + workflowId +
                ", actions=" + actions +
                '}';
    }

}
