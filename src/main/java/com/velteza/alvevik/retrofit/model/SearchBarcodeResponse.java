package com.velteza.alvevik.retrofit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The barcodes the address-barcodes endpoint returned, with the request status.
 */
public class SearchBarcodeResponse {

    private Boolean status;

    private List<SearchBarcodeResponseData> data = new ArrayList<>();

    public Boolean getStatus() {
        return status;
    }

    public List<SearchBarcodeResponseData> getData() {
        return data;
    }
}
