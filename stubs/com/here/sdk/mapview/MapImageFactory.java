// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import android.graphics.Bitmap;

public final class MapImageFactory {
    private MapImageFactory() {
    }

    public static MapImage fromBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new IllegalArgumentException("bitmap is null");
        return new MapImage(bitmap);
    }
}
