package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.data.Address;

import java.util.ArrayList;

/**
 * The addresses to add to the current route and optimize.
 */
public class OptimizeAddressRequestData implements AbstractRequestData {

    private ArrayList<Address> addresses = new ArrayList<>();

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }
}
