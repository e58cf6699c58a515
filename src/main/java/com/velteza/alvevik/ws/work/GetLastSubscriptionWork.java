/*
 * Work subclass whose only behaviour is returning the fixed work ID 60.
 */
package com.velteza.alvevik.ws.work;

public class GetLastSubscriptionWork extends Work {
    
    @Override
    protected int getWorkID() {
        return 60;
    }
    
}
