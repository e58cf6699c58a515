// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

/** Base of the Java handles of native objects: nativeptr is the native object's address. */
public abstract class BaseNativeObject {
    protected long nativeptr;
}
