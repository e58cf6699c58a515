/*
 * Work subclass whose only behaviour is returning the fixed work ID 89.
 */
package com.velteza.alvevik.ws.work;

public class GetCapabilitiesWork extends Work {
    @Override
    protected int getWorkID() {
        return 89;
    }
}
