// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.internal;

/** A service-side client object that learns when its client unbinds. */
public interface IBoundService {
    void unBind();
}
