/*
 * Holds a list of street addresses supplied through the setter. The list starts empty rather than
 * null.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.StreetAddress;

import java.util.ArrayList;
import java.util.List;

public class StreetAddressResponseData implements AbstractResponseData {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4535147323762437991L;

    //---------------------------------------------------------------

    private List<StreetAddress> streetAddressList = new ArrayList<>();

    //------------------------------------------------------------------------

    public List<StreetAddress> getStreetAddressList() {
        return streetAddressList;
    }

    /**
     * Treats null and empty alike, since the setter can store null. After
     * setStreetAddressList(null), this returns true while getStreetAddressList returns null.
     */
    public boolean isEmpty() {
        return streetAddressList == null || streetAddressList.isEmpty();
    }

    //------------------------------------------------------------------------

    public void setStreetAddressList(List<StreetAddress> streetAddressList) {
        this.streetAddressList = streetAddressList;
    }
}
