/*
 * Work subclass with a single override, getWorkID, which always returns 50.
 */
package com.velteza.alvevik.ws.work;

public class AddCustomActivityWork extends Work {
    
    private static final long serialVersionUID = 3198844801426237699L;

    @Override
    protected int getWorkID() {
        return 50;
    }
}
