/*
 * Top-level Gson target whose "route" array becomes the address list. The getter returns that
 * stored list, which stays null if the key is missing.
 */
package com.velteza.alvevik.data.ocr;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class OCRFedexRouteData {
    @SerializedName("route")
    private List<OCRFedexAddress> addressList;

    public List<OCRFedexAddress> getAddressList() {
        return addressList;
    }
}
