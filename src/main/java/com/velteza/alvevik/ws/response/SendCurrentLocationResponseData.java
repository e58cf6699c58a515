/*
 * Holds the status flag returned after sending the current location. The flag reads false when the
 * status key is absent.
 */
package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
public class SendCurrentLocationResponseData implements AbstractResponseData {

    private static final long serialVersionUID = 2614696748065213237L;

    @SerializedName("status")
    private boolean status;

    //----------------------------------------------------------------

    public boolean getStatus() {
        return status;
    }
}
