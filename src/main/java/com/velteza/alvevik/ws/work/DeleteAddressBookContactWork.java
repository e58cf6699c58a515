/*
 * Work subclass whose only behaviour is returning the fixed work ID 24.
 */
package com.velteza.alvevik.ws.work;

public class DeleteAddressBookContactWork extends Work {
    
    private static final long serialVersionUID = 1L;

    @Override
    protected int getWorkID() {
        return 24;
    }
}
