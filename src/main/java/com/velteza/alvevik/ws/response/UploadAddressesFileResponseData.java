/*
 * Holds the reply to an address file upload: the uploaded_url, upload_id and status keys, and
 * default_map. That map goes from string keys to FileHeaderDetails, each holding a list of valid
 * header names and a description.
 */
package com.velteza.alvevik.ws.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
/**
 * Corresponding service response data for
 * request to upload address of a file.
 */
public class UploadAddressesFileResponseData
        implements AbstractResponseData {

    @SerializedName("uploaded_url")
    private String uploadedUrl;

    @SerializedName("default_map")
    private Map<String, FileHeaderDetails> defaultMap;

    @SerializedName("upload_id")
    private String uploadId;

    @SerializedName("status")
    private boolean status;

    /**
     * Null when default_map is absent.
     */
    public Map<String, FileHeaderDetails> getDefaultMap() {
        return defaultMap;
    }

    public String getUploadId() {
        return uploadId;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Shape of each default_map value, read from its valid_headers and description keys.
     */
    public class FileHeaderDetails
            implements Serializable {

        @SerializedName("valid_headers")
        private List<String> validHeaders;

        @SerializedName("description")
        private String description;

    }
}
