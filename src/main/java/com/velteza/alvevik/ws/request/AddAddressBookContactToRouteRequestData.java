/*
 * Carries a list of address book contacts to add to a route. The list starts empty, and
 * getContacts returns that same list, so callers can add contacts to it directly.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.data.AddressBookContact;

import java.util.ArrayList;

public class AddAddressBookContactToRouteRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = 1L;

    private ArrayList<AddressBookContact> contacts;

    public AddAddressBookContactToRouteRequestData()
    {
        contacts = new ArrayList<AddressBookContact>();
    }

    public ArrayList<AddressBookContact> getContacts()
    {
        return contacts;
    }

    public void setContacts(ArrayList<AddressBookContact> contacts)
    {
        this.contacts = contacts;
    }
}
