/*
 * Work subclass whose only behaviour is returning the fixed work ID 91.
 */
package com.velteza.alvevik.ws.work;

public class GetExperimentsWork extends Work {

    @Override
    protected int getWorkID() {
        return 91;
    }
}
