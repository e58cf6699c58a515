/*
 * Pairs a receiver name with a single-string address, read by Gson from the keys name and
 * fullAddress, and can be written whole through Java serialization.
 */
package com.velteza.alvevik.data.ocr;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class OCRAmazonAddress implements Serializable {

    private static final long serialVersionUID = 5707324313571157585L;

    @SerializedName("name")
    private String receiverName;

    @SerializedName("fullAddress")
    private String fullAddress;

    public OCRAmazonAddress(String receiverName, String fullAddress) {
        this.receiverName = receiverName;
        this.fullAddress = fullAddress;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    /**
     * Only fullAddress decides emptiness, so an object with a name but a null or empty address
     * still counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(fullAddress);
    }
}
