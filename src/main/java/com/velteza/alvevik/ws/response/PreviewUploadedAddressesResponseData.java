package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.AddressItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
/**
 * Corresponding service response data for
 * request to preview the uploaded addresses file.
 */
public class PreviewUploadedAddressesResponseData
        implements AbstractResponseData {

    /**
     * This count is set apart from the sample list, so it need not equal addressList.size().
     */
    @SerializedName("address_count")
    private int addressCount;

    @SerializedName("sample_parsed_data")
    private List<AddressItem> addressList;

    @SerializedName("errors")
    private List<String> errorList;

    @SerializedName("status")
    private boolean status;


    /**
     * Get the number of addresses in the uploaded file.
     *
     * @return the number of addresses
     */
    public int getAddressCount() {
        return addressCount;
    }


    /**
     * Get the preview map of the uploaded addresses,
     * keyed by each address item's destination id.
     *
     * @return map of destination id to address item
     */
    public Map<Integer, AddressItem> getAddressItemMap() {
        // Builds a new map on every call. Items that share a destination id collapse, the later
        // one winning, so the map can hold fewer entries than the list.
        Map<Integer, AddressItem> addressItemMap = new HashMap<>();

        if (addressList != null) {
            for (AddressItem addressItem : addressList) {
                addressItemMap.put(addressItem.getDestinationId(), addressItem);
            }
        }

        return addressItemMap;
    }


    /**
     * Get the uploaded preview address list
     *
     * @return the address list
     */
    public List<AddressItem> getAddressList() {
        return addressList;
    }


    /**
     * Get the first preview error message
     *
     * @return the error message
     * @see #hasErrors()
     */
    public String getErrorMessage() {
        // Returns only the first error. Call it only when hasErrors() is true, because the list
        // may otherwise be null or empty.
        return errorList.get(0);
    }


    /**
     * Check whether the preview failed with errors present.
     *
     * @return {@code true} if the status is false and there are
     * errors; otherwise {@code false}
     * @see #getErrorMessage()
     */
    public boolean hasErrors() {
        // Errors count only when status is false. A true status with errors listed still returns
        // false.
        return !status && (errorList != null && !errorList.isEmpty());
    }


    /**
     * Set the number of address in the file
     *
     * @param addressCount the address count
     */
    public void setAddressCount(int addressCount) {
        this.addressCount = addressCount;
    }


    /**
     * Set the uploaded address list
     *
     * @param addressList the uploaded current address list
     */
    public void setAddressList(List<AddressItem> addressList) {
        this.addressList = addressList;
    }
}
