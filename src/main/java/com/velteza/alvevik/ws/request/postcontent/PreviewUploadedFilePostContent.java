/*
 * Body for a preview of an uploaded file. It holds maps of accepted and ignored columns, keyed by
 * text and valued by header details, plus one optimization parameters string. Gson writes them
 * under the keys arrValidCSVColumns, arrIgnoreCSVColumns and optimization_parameters. The setters
 * store the given maps as they are, without copying.
 */
package com.velteza.alvevik.ws.request.postcontent;

import com.velteza.alvevik.ws.response.UploadAddressesFileResponseData.FileHeaderDetails;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
public class PreviewUploadedFilePostContent implements Serializable {

    @SerializedName("arrIgnoreCSVColumns")
    private Map<String, FileHeaderDetails> invalidColumnsMap;
    @SerializedName("optimization_parameters")
    private String optimizationParameters;
    @SerializedName("arrValidCSVColumns")
    private Map<String, FileHeaderDetails> validColumnsMap;


    public Map<String, FileHeaderDetails> getInvalidColumnsMap() {
        return invalidColumnsMap;
    }

    public String getOptimizationParameters() {
        return optimizationParameters;
    }

    public Map<String, FileHeaderDetails> getValidColumnsMap() {
        return validColumnsMap;
    }


    public void setInvalidColumnsMap(Map<String, FileHeaderDetails> invalidColumnsMap) {
        this.invalidColumnsMap = invalidColumnsMap;
    }

    public void setOptimizationParameters(String optimizationParameters) {
        this.optimizationParameters = optimizationParameters;
    }

    public void setValidColumnsMap(Map<String, FileHeaderDetails> validColumnsMap) {
        this.validColumnsMap = validColumnsMap;
    }

}
