/*
 * Work subclass whose only behaviour is returning the fixed work ID 65.
 */
package com.velteza.alvevik.ws.work;

public class GetAvoidanceZonesInCircleWork extends Work {
    
    @Override
    protected int getWorkID() {
        return 65;
    }
}
