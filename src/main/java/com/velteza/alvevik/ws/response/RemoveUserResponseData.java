package com.velteza.alvevik.ws.response;

import com.google.gson.annotations.SerializedName;
/**
 * Corresponding service response data
 * for <b>remove user</b> request
 */
public class RemoveUserResponseData
        implements AbstractResponseData {

    /**
     * The "status" key lands here. It is false when never set.
     */
    @SerializedName("status")
    private boolean isUserDeleted;

    //------------------------------------------------------------------------------

    /**
     * Check whether the user has been deleted
     *
     * @return {@code true} if the user was removed; otherwise {@code false}
     */
    public boolean isUserDeleted() {
        // False also when the response carried no "status".
        return isUserDeleted;
    }

    /**
     * Set the deleted query state
     *
     * @param isUserDeleted same as above
     */
    public void setUserDeleted(boolean isUserDeleted) {
        this.isUserDeleted = isUserDeleted;
    }
}
