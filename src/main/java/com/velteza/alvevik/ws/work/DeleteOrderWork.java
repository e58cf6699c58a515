/*
 * Work subclass whose only behaviour is returning the fixed work ID 77.
 */
package com.velteza.alvevik.ws.work;

public class DeleteOrderWork extends Work {
    
    @Override
    protected int getWorkID() {
        return 77;
    }
}
