/*
 * Work subclass, also declared Serializable, whose only override returns ID 57.
 */
package com.velteza.alvevik.ws.work;

import java.io.Serializable;

public class GetLastKnownLocationWork extends Work implements Serializable {
    
    @Override
    protected int getWorkID() {
        return 57;
    }
}
