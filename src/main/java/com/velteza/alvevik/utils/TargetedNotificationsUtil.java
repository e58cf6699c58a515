/*
 * Each method adds one to the counter that AppGeneralDataUtil.increaseCounter keeps under its own
 * Settings key: one for mark-as-visited, one for mark-as-departed and one for third-party
 * navigation.
 */
package com.velteza.alvevik.utils;

/**
 * Counts the user actions that targeted notifications are aimed by.
 */
public class TargetedNotificationsUtil {

    public static void incrementMarkAsVisitedCount() {
        AppGeneralDataUtil.increaseCounter(Settings.KEY_MARK_AS_VISITED_COUNT);
    }

    public static void incrementMarkAsDepartedCount() {
        AppGeneralDataUtil.increaseCounter(Settings.KEY_MARK_AS_DEPARTED_COUNT);
    }

    public static void incrementThirdPartyNavigationCount() {
        AppGeneralDataUtil.increaseCounter(Settings.KEY_THIRD_PARTY_NAVIGATION_COUNT);
    }
}
