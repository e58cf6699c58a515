package com.velteza.alvevik.data.ocr;

import android.text.TextUtils;

import java.io.Serializable;

import kb.c_2;

public class OCRFedexAddress implements Serializable {

    private static final long serialVersionUID = -7965308162291408339L;

    @c_2("City")
    private String city;

    @c_2("AddressLine1")
    private String firstAddressLine;

    @c_2("AddressLine2")
    private String secondAddressLine;

    @c_2("State")
    private String state;

    @c_2("ZipCode")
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
