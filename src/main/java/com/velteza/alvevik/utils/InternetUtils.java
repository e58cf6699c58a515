package com.velteza.alvevik.utils;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.utils.ApplicationUtils;

/**
 * Connectivity check for code that has no Context at hand; reads the application's network state.
 */
public final class InternetUtils {

    private InternetUtils() {
    }

    public static boolean isOnline() {
        return ApplicationUtils.INSTANCE.isOnline(RouteForMeApplication.getInstance());
    }
}
