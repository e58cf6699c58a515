package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;

/**
 * One workflow definition of the workflow config: its numeric id and its name.
 */
public class WorkflowDef {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "WorkflowDef{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
