/*
 * Work subclass whose only behaviour is returning the fixed work ID 83.
 */
package com.velteza.alvevik.ws.work;

public class GetAddressBookContactsInCircleWork extends Work {

    @Override
    protected int getWorkID() {
        return 83;
    }
}
