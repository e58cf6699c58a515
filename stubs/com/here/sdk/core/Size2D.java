// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

public final class Size2D {
    public double width;
    public double height;

    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
