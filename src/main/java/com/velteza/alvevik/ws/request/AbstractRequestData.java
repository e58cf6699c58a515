package com.velteza.alvevik.ws.request;

import java.io.Serializable;

/**
 * Defines minimal interface for data which can be sent to server.
*/
public interface AbstractRequestData extends Serializable {
    /**
     * Interface fields are implicitly public static final. Serialization reads serialVersionUID
     * only from the class itself, so implementors declare their own.
     */
    long serialVersionUID = 7972162131626758011L;
}
