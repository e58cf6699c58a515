/*
 * Describes an addresses upload in one of two forms: a local file path, or a service name with a
 * file id and a custom token. The constructor that is chosen decides which fields get set, and the
 * rest stay null. There are no setters, so the values are fixed after construction.
 */
package com.velteza.alvevik.ws.request;

public class UploadAddressesRequestData implements AbstractRequestData {

    private String customToken;
    private String fileId;
    private String filePath;
    private String service;


    public UploadAddressesRequestData(String filePath) {
        this.filePath = filePath;
    }

    public UploadAddressesRequestData(String service, String fileId, String customToken) {
        this.service = service;
        this.fileId = fileId;
        this.customToken = customToken;
    }


    public String getCustomToken() {
        return customToken;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getService() {
        return service;
    }

}
