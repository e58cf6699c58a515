/*
 * Lists the address ids to delete, which Gson writes as address_ids; the array stays null until
 * setAddressIdArray is called.
 */
package com.velteza.alvevik.ws.request;

import com.google.gson.annotations.SerializedName;
public class DeleteAddressBookContactRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = 8368132410652272391L;

    @SerializedName("address_ids")
    private String[] addressIdArray;

    public String[] getAddressIdArray()
    {
        return addressIdArray;
    }

    public void setAddressIdArray(String[] addressIdArray)
    {
        this.addressIdArray = addressIdArray;
    }
}
