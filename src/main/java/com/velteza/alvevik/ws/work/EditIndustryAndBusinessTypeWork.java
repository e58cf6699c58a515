/*
 * Work subclass whose only behaviour is returning the fixed work ID 84.
 */
package com.velteza.alvevik.ws.work;

public class EditIndustryAndBusinessTypeWork extends Work {

    @Override
    protected int getWorkID() {
        return 84;
    }

}
