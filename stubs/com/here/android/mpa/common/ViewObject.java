// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

/** Something shown in a map view. */
public abstract class ViewObject {
    public enum Type {
        USER_OBJECT,
        PROXY_OBJECT
    }

    public abstract Type getBaseType();
}
