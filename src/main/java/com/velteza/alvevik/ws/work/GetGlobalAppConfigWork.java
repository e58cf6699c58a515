/*
 * Work subclass whose only behaviour is returning the fixed work ID 88.
 */
package com.velteza.alvevik.ws.work;

public class GetGlobalAppConfigWork extends Work {

    @Override
    protected int getWorkID() {
        return 88;
    }
}
