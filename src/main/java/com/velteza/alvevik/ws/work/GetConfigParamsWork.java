/*
 * Work subclass whose only behaviour is returning the fixed work ID 90.
 */
package com.velteza.alvevik.ws.work;

public class GetConfigParamsWork extends Work {

    @Override
    protected int getWorkID() {
        return 90;
    }
}
