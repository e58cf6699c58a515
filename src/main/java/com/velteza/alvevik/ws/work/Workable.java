package com.velteza.alvevik.ws.work;

import java.io.Serializable;

/**
 * A unit of server work that WorkService runs on its background thread: execute() performs the
 * request and returns the response, which WorkService broadcasts under getAction().
 */
public interface Workable extends Serializable {

    String getAction();

    Serializable execute() throws Exception;
}
