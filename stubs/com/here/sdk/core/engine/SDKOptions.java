// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core.engine;

public final class SDKOptions {
    public AuthenticationMode authenticationMode;

    public SDKOptions(AuthenticationMode authenticationMode) {
        this.authenticationMode = authenticationMode;
    }

    public SDKOptions(String accessKeyId, String accessKeySecret) {
        this(AuthenticationMode.withKeySecret(accessKeyId, accessKeySecret));
    }
}
