/*
 * Carries a Google server auth code, which Gson writes under the key auth_code instead of the
 * field name.
 */
package com.velteza.alvevik.ws.request;

import com.google.gson.annotations.SerializedName;

public class GoogleAuthenticationRequestData implements AbstractRequestData {

    @SerializedName("auth_code")
    private String serverAuthCode;

    public GoogleAuthenticationRequestData(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
