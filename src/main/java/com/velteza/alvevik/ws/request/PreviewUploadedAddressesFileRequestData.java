/*
 * Holds the inputs for previewing an already uploaded addresses file. The upload id is given at
 * construction, and the encoding, sheet, row limit, depot flag and map of accepted columns are
 * each set separately afterwards. Every value is a plain stored field with no checks, so until a
 * caller assigns them the ints stay 0, the flag stays false and the column map stays null.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.ws.response.UploadAddressesFileResponseData;

import java.util.Map;

public class PreviewUploadedAddressesFileRequestData implements AbstractRequestData {

    private int encodingId;
    private int limit;
    private boolean setFirstAddressAsDepot;
    private int sheet;
    private String uploadId;

    /**
     * The setter stores the caller's map itself, not a copy, so later changes to that map also
     * show up here.
     */
    private Map<String, UploadAddressesFileResponseData.FileHeaderDetails> validColumns;


    public PreviewUploadedAddressesFileRequestData(String uploadId) {
        this.uploadId = uploadId;
    }


    public int getEncodingId() {
        return encodingId;
    }

    public int getLimit() {
        return limit;
    }

    public int getSheet() {
        return sheet;
    }

    public String getUploadId() {
        return uploadId;
    }

    public Map<String, UploadAddressesFileResponseData.FileHeaderDetails> getValidColumns() {
        return validColumns;
    }

    public boolean isSetFirstAddressAsDepot() {
        return setFirstAddressAsDepot;
    }


    public void setEncodingId(int encodingId) {
        this.encodingId = encodingId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSetFirstAddressAsDepot(boolean setFirstAddressAsDepot) {
        this.setFirstAddressAsDepot = setFirstAddressAsDepot;
    }

    public void setSheet(int sheet) {
        this.sheet = sheet;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setValidColumns(Map<String, UploadAddressesFileResponseData.FileHeaderDetails> validColumns) {
        this.validColumns = validColumns;
    }

}
