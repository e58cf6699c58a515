package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses an address search or a route's address list returned.
 */
public class FindAddressResponseData implements AbstractResponseData {

    private List<Address> addresses = new ArrayList<>();

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }
}
