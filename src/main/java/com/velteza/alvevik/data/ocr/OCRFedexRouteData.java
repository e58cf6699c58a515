package com.velteza.alvevik.data.ocr;

import java.util.List;

import kb.c_2;

public class OCRFedexRouteData {
    @c_2("route")
    private List<OCRFedexAddress> addressList;

    /**
     * Returns the held list itself, not a copy, and it may be null.
     */
    public List<OCRFedexAddress> getAddressList() {
        return addressList;
    }
}
