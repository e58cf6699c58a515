// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

/** An object the app adds to a Map. */
public abstract class MapObject extends ViewObject {
    public enum Type {
        MARKER,
        ROUTE
    }

    private boolean visible = true;

    public abstract Type getType();

    @Override
    public ViewObject.Type getBaseType() {
        return ViewObject.Type.USER_OBJECT;
    }

    public boolean isVisible() {
        return visible;
    }

    public MapObject setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
