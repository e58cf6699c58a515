/*
 * Wraps a LinkedIn access token written by Gson as access_token; with no setter it is fixed at
 * construction.
 */
package com.velteza.alvevik.ws.request;

import com.google.gson.annotations.SerializedName;

public class LinkedInAuthenticationRequestData implements AbstractRequestData {

    @SerializedName("access_token")
    private String accessToken;

    public LinkedInAuthenticationRequestData(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

}
