// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorException;

/**
 * Keeps the user's reply about data collection, in the app's preferences. The stand-in has no
 * consent screen and collects no data: a request is recorded as not granted (DENIED).
 */
public final class ConsentEngine {
    private static final String PREFS = "map_sdk_consent";
    private static final String KEY = "user_reply";

    private final SharedPreferences prefs;

    public ConsentEngine() throws InstantiationErrorException {
        prefs = SDKNativeEngine.requireSharedInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Consent.UserReply getUserConsentState() {
        return Consent.UserReply.valueOf(prefs.getString(KEY, Consent.UserReply.NOT_HANDLED.name()));
    }

    public void requestUserConsent() {
        prefs.edit().putString(KEY, Consent.UserReply.DENIED.name()).apply();
    }
}
