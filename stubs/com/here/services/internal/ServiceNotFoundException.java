// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.internal;

public class ServiceNotFoundException extends Exception {
    public ServiceNotFoundException(String message) {
        super(message);
    }
}
