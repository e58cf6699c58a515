/*
 * Holds the expires_date value as a raw, unparsed string exposed as the expiration date.
 */
package com.velteza.alvevik.ws.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class PayloadData implements Serializable {

    @SerializedName("expires_date")
    private String expirationDate;

    public String getExpirationDate() {
        return expirationDate;
    }
}
