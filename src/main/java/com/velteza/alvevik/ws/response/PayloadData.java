package com.velteza.alvevik.ws.response;

import java.io.Serializable;

import json.ApiField;

public class PayloadData implements Serializable {

    /**
     * The raw string from "expires_date". Nothing is parsed here.
     */
    @ApiField("expires_date")
    private String expirationDate;

    public String getExpirationDate() {
        return expirationDate;
    }
}
