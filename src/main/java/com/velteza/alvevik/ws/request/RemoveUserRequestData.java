package com.velteza.alvevik.ws.request;

import com.google.gson.annotations.SerializedName;

/**
 * The team member to remove (sent as the JSON body of the delete request).
 */
public class RemoveUserRequestData implements AbstractRequestData {

    @SerializedName("member_id")
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
