package com.velteza.alvevik.ws.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import json.ApiField;

/**
 * Corresponding service response data for
 * request to upload address of a file.
 */
public class UploadAddressesFileResponseData
        implements AbstractResponseData {

    /**
     * The "status" key on this class is a primitive boolean and is false when absent.
     */
    @ApiField("uploaded_url")
    private String uploadedUrl;

    /**
     * Each value gives valid_headers and a description. It may be null when never set.
     */
    @ApiField("default_map")
    private Map<String, FileHeaderDetails> defaultMap;

    @ApiField("upload_id")
    private String uploadId;

    @ApiField("status")
    private boolean status;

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
     * A non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class FileHeaderDetails
            implements Serializable {

        @ApiField("valid_headers")
        private List<String> validHeaders;

        @ApiField("description")
        private String description;

    }
}
