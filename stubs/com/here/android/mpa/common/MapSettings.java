// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

import java.io.File;

public final class MapSettings {
    private static String diskCacheRootPath;

    private MapSettings() {
    }

    /** Sets the folder for the map's disk cache, creating it; false if it cannot be made. */
    public static boolean setDiskCacheRootPath(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        diskCacheRootPath = path;
        return true;
    }

    public static String getDiskCacheRootPath() {
        return diskCacheRootPath;
    }
}
