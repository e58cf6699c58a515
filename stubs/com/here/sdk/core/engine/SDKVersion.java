// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core.engine;

public final class SDKVersion {
    public final String versionName;

    SDKVersion(String versionName) {
        this.versionName = versionName;
    }
}
