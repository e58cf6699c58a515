/*
 * Maps the server's down and readonly JSON flags, both false when absent.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class ServerMaintenanceStatus implements Serializable {

    @SerializedName("down")
    private boolean isDown;
    @SerializedName("readonly")
    private boolean isReadOnly;

    public boolean isDown() {
        return isDown;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    /**
     * True only when down is false and readonly is true.
     */
    public boolean isUpButReadOnly(){
        return !isDown && isReadOnly;
    }
}
