/*
 * Collects addresses to geocode in one batch. It either wraps plain location strings in
 * AddressItem objects or takes the address list from a preview of uploaded addresses.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.data.AddressItem;
import com.velteza.alvevik.ws.response.PreviewUploadedAddressesResponseData;

import java.util.ArrayList;
import java.util.List;

public class BulkGeocodingRequestData implements AbstractRequestData
{
    private static final long serialVersionUID = -3432631317382668836L;

    private List<AddressItem> addressItemList;

    /**
     * A null or empty list leaves the item list empty; otherwise each string becomes one
     * AddressItem, in list order, so ["A", "B"] gives two items.
     */
    public BulkGeocodingRequestData(List<String> locationList)
    {
        addressItemList = new ArrayList<AddressItem>();
        if(locationList == null || locationList.isEmpty())
        {
            return;
        }

        for(String addressDescription : locationList)
        {
            AddressItem addressItem = new AddressItem(addressDescription);
            addressItemList.add(addressItem);
        }
    }

    /**
     * The argument must be non-null; the list it returns is used as the item list directly,
     * without building a new one here.
     */
    public BulkGeocodingRequestData(PreviewUploadedAddressesResponseData previewUploadedAddressesResponseData)
    {
        addressItemList = previewUploadedAddressesResponseData.getAddressList();
    }

    public List<AddressItem> getAddressItemList()
    {
        return addressItemList;
    }
}
