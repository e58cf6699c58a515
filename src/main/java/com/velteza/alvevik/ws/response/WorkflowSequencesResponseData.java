package com.velteza.alvevik.ws.response;

import java.util.List;

import json.ApiField;

public class WorkflowSequencesResponseData implements AbstractResponseData {

    /**
     * Starts at 0, so a missing "workflow_id" reads as 0.
     */
    @ApiField("workflow_id")
    int workflowId = 0;

    /**
     * Package-private, and null when never set.
     */
    @ApiField("actions")
    List<Actions> actions;

    public List<Actions> getActions() {
        return actions;
    }

    public int getWorkflowId() {
        return workflowId;
    }

    @Override
    public String toString() {
        return "WorkflowSequencesResponseData{" +
                "workflowId=" + workflowId +
                ", actions=" + actions +
                '}';
    }

}
