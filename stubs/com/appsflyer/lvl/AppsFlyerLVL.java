// Stand-in for AppsFlyer's optional licence-verification module (com.appsflyer.lvl; no registry
// serves it). The AppsFlyer SDK links against it and catches its absence on a device, but the JVM
// that hosts the tests must resolve the listener type before the SDK's event logging can load.
// Like any licence-server stand-in here it always refuses: no licence is ever verified.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    private AppsFlyerLVL() {
    }

    /** What the SDK hands in to hear the outcome of a check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Licence verification is not available"));
    }
}
