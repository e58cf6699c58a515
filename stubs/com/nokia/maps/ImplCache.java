// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

/** Finds the implementation object behind a public one. */
public abstract class ImplCache<P, I> {
    public abstract I get(P instance);
}
