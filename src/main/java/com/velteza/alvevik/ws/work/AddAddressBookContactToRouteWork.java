/*
 * Work subclass whose only behaviour is returning the fixed work ID 36.
 */
package com.velteza.alvevik.ws.work;

public class AddAddressBookContactToRouteWork extends Work {
    
    private static final long serialVersionUID = 1L;

    @Override
    protected int getWorkID() {
        return 36;
    }
}
