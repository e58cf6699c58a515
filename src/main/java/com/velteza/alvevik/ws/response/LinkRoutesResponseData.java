/*
 * A single-flag holder; the boolean defaults to false, so a response that never sets it reads as
 * not linked.
 */
package com.velteza.alvevik.ws.response;

/**
 * Whether the server linked the routes.
 */
public class LinkRoutesResponseData implements AbstractResponseData {

    private boolean successfull;

    public boolean isSuccessfull() {
        return successfull;
    }

    public void setSuccessfull(boolean successfull) {
        this.successfull = successfull;
    }
}
