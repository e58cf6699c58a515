/*
 * Work subclass whose only behaviour is returning the fixed work ID 86.
 */
package com.velteza.alvevik.ws.work;

public class GetAddressBookClustersWork extends Work {
    @Override
    protected int getWorkID() {
        return 86;
    }
}
