/*
 * Work subtype whose only behaviour is returning work ID 106.
 */
package com.velteza.alvevik.ws.work;

public class UpdateOpenNavigationTimeOnServer extends Work {

    @Override
    protected int getWorkID() {
        return 106;
    }
}
