/*
 * Gson fills id and name from experiment_id and experiment_name; a key missing from the JSON
 * leaves its field null.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;

public class ExperimentResponseData implements AbstractResponseData {

    @SerializedName("experiment_id")
    private Integer id;

    @SerializedName("experiment_name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
