// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core.engine;

public final class SDKBuildInformation {
    private SDKBuildInformation() {
    }

    /** The version of this stand-in. */
    public static SDKVersion sdkVersion() {
        return new SDKVersion("stand-in");
    }
}
