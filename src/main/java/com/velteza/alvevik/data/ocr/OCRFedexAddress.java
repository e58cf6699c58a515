/*
 * Holds an address split under the capitalised keys City, AddressLine1, AddressLine2, State and
 * ZipCode, and joins those parts into one geocoding query string. There is no constructor taking
 * values and no setter, so only Gson fills the fields.
 */
package com.velteza.alvevik.data.ocr;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class OCRFedexAddress implements Serializable {

    private static final long serialVersionUID = -7965308162291408339L;

    @SerializedName("City")
    private String city;

    @SerializedName("AddressLine1")
    private String firstAddressLine;

    @SerializedName("AddressLine2")
    private String secondAddressLine;

    @SerializedName("State")
    private String state;

    @SerializedName("ZipCode")
    private String zipCode;

    public String getCity() {
        return city;
    }

    public String getFirstAddressLine() {
        return firstAddressLine;
    }

    public String getSecondAddressLine() {
        return secondAddressLine;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String toGeocodeQuery() {
        StringBuilder address = new StringBuilder();

        String[] addressLines = new String[]{firstAddressLine, secondAddressLine, city, state};

        for (String addressLine : addressLines) {
            if (!TextUtils.isEmpty(addressLine)) {
                address.append(addressLine).append(", ");
            }
        }

        if (!TextUtils.isEmpty(zipCode)) {
            address.append(zipCode);
        }

        return address.toString();
    }

}
