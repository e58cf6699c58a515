/*
 * Work subclass whose only behaviour is returning the fixed work ID 85.
 */
package com.velteza.alvevik.ws.work;

public class GetDeviceInfoRequestWork extends Work {
    @Override
    protected int getWorkID() {
        return 85;
    }
}
