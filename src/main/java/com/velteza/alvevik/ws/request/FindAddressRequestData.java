package com.velteza.alvevik.ws.request;

/**
 * An address text to geocode, with the alias the user gave the stop.
 */
public class FindAddressRequestData implements AbstractRequestData {

    private String address;

    private String alias;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
