// Stand-in for AppsFlyer's licence verification library (com.appsflyer:lvl; the registry does not
// serve it). The AppsFlyer SDK refers to it for its purchase checks; no licence server is reached
// here, so every check is refused.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Licence check refused: no licence server"));
    }
}
