package com.velteza.alvevik.data;

import java.io.Serializable;

import serialization.ApiField;

public class ServerMaintenanceStatus implements Serializable {

    @ApiField("down")
    private boolean isDown;
    @ApiField("readonly")
    private boolean isReadOnly;

    public boolean isDown() {
        return isDown;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    /**
     * True only when the server is up but refuses writes. A down server gives false whatever
     * readonly says.
     */
    public boolean isUpButReadOnly(){
        return !isDown && isReadOnly;
    }
}
