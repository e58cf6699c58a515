/*
 * Holds the code, messages and status keys of an invitation send response as parsed. A missing key
 * leaves code at 0 and the other two at null.
 */
package com.velteza.alvevik.ws.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class SendInvitationResponseData implements AbstractResponseData {

    @SerializedName("code")
    private int code;

    @SerializedName("messages")
    private List<String> messages;

    @SerializedName("status")
    private String status;

    public int getCode() {
        return code;
    }

    public List<String> getMessages() {
        return messages;
    }

    public String getStatus() {
        return status;
    }
}
