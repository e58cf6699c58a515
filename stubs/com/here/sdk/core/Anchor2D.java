// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

/** A normalized position inside an image or view: (0, 0) top left, (1, 1) bottom right. */
public final class Anchor2D {
    public double horizontal;
    public double vertical;

    public Anchor2D() {
        this(0.5, 0.5);
    }

    public Anchor2D(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
