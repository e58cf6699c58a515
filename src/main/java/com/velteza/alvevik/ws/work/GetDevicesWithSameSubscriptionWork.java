/*
 * Work subclass whose only behaviour is returning the fixed work ID 82.
 */
package com.velteza.alvevik.ws.work;

public class GetDevicesWithSameSubscriptionWork extends Work {

    @Override
    protected int getWorkID() {
        return 82;
    }
}
