package com.velteza.alvevik.ws.response;

import java.util.List;

import json.ApiField;

public class SendInvitationResponseData implements AbstractResponseData {

    @ApiField("code")
    private int code;

    @ApiField("messages")
    private List<String> messages;

    /**
     * A string here, not a boolean. code stays 0 when never set.
     */
    @ApiField("status")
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
