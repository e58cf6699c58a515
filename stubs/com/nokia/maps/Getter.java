// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

/** An ImplCache that reads the implementation straight from the public object. */
public abstract class Getter<P, I> extends ImplCache<P, I> {
}
