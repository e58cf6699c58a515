/*
 * Work subclass whose only behaviour is returning the fixed work ID 87.
 */
package com.velteza.alvevik.ws.work;

public class GetAddressBookMapItemsWork extends Work {

    @Override
    protected int getWorkID() {
        return 87;
    }
}
