/*
 * Reads and writes per-user account data through Settings stores, mainly "settingsUserAccount",
 * with usage counters in "statisticsPreferences" and a few other named stores. Plan checks compare
 * the id from getAccountTypeId with fixed ids. Feature gates combine those checks with the stored
 * member type, boolean account settings and the stored set of enabled marketplace feature keys.
 * Route counts live in an encoded map keyed by member email; saveNumberOfCreatedRoutes,
 * mergeEncodedNumberOfCreatedRoutesOnSameDevice and getNumberOfCreatedRoutes each decode and
 * re-encode it, and refreshNumberOfRemainingRoutes derives the remaining-routes value from it.
 * Sign-out runs logOutAsync, which reports the session end while the login flag is still set, then
 * drops credentials and, only for a logged-in user, clears per-user keys, stores and services. The
 * class holds no mutable state, so each call reads the stores afresh.
 */
package com.velteza.alvevik.utils;

import io.reactivex.Observable;
import dagger.hilt.android.EntryPointAccessors;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.core.network.auth.analytics.SessionEndCause;
import com.velteza.alvevik.core.network.utils.AuthToken;
import com.velteza.alvevik.core.utils.SecurePreferenceValue;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.DeliveryItData;
import com.velteza.alvevik.data.PremiumGeocoderConfig;
import com.velteza.alvevik.data.Quota;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.StopListItemVisibleFieldsConfig;
import com.velteza.alvevik.data.gradualrelease.GradualReleaseData;
import com.velteza.alvevik.di.AnalyticsEntryPoint;
import com.velteza.alvevik.di.AuthTokenEntryPoint;
import com.velteza.alvevik.di.PushEntryPoint;
import com.velteza.alvevik.feature.route.impl.di.RouteModuleSingletonEntryPoint;
import com.velteza.alvevik.feature.settings.DefaultNavigationApp;
import com.velteza.alvevik.feature.settings.NavigationAppOption;
import com.velteza.alvevik.feature.settings.SettingsApi;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.retrofit.model.PodWorkflows;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.services.current_location.ForegroundLocationService;
import com.velteza.alvevik.services.pusher_notification.PusherNotificationHandler;
import com.velteza.alvevik.ui.activities.AddDestinationActivity;
import com.velteza.alvevik.ui.fragments.UsersFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;

import logging.AppLogger;

import io.reactivex.schedulers.Schedulers;
/**
 * Utilities for managing account/session-related settings and counters.
 */
public class AccountUtils {

    /**
     * Stored value of keyUserAccountValidatedBy that isUserActivated treats as not activated; any
     * other value, including the empty default when the key is missing, counts as activated.
     */
    private static final String VALIDATED_BY_NONE = "NONE";

    public static final String NO_DEFAULT_NAVIGATION_APP_NAME = "NO_DEFAULT_NAVIGATION_APP_NAME";

    /**
     * setDefaultNavigationApp treats this package value, in any letter case, the same as an empty
     * package and selects the first built-in navigation app instead.
     */
    public static final String NO_DEFAULT_NAVIGATION_APP_PACKAGE = "NO_DEFAULT_NAVIGATION_APP_PACKAGE";

    /**
     * Zero marks "no account type"; it is the default for the Play-managed id and the lower bound
     * that isServerAuthoritativePlan requires an id to exceed.
     */
    private final static int ACCOUNT_TYPE_UNSET = 0;

    /**
     * Looked up on every call from the application instance rather than kept in a field, so it
     * always reflects whatever settingsApi the application currently holds.
     */
    private static SettingsApi getSettingsApi() {
        return RouteForMeApplication.getInstance().settingsApi;
    }

    /**
     * The eight ids are the four that hasAndroidMobilePaidPlan checks plus the four checked by
     * hasAndroidEnhancedMonthly/Yearly and hasAndroidBasicMonthly/Yearly. For example 144 gives
     * true and 26 gives false.
     */
    public static boolean isGooglePlayManagedAccountType(int accountTypeId) {
        return accountTypeId == 117
                || accountTypeId == 118
                || accountTypeId == 131
                || accountTypeId == 132
                || accountTypeId == 144
                || accountTypeId == 145
                || accountTypeId == 148
                || accountTypeId == 149;
    }

    /**
     * True only for a positive id that is not Play-managed and is neither 30 nor 14. Traced: 0
     * gives false (unset), 117 gives false (Play-managed), 30 and 14 give false, 26 gives true.
     */
    public static boolean isServerAuthoritativePlan(int accountTypeId) {
        return accountTypeId > ACCOUNT_TYPE_UNSET
                && !isGooglePlayManagedAccountType(accountTypeId)
                && accountTypeId != 30
                && accountTypeId != 14;
    }

    /**
     * Uses the Play-managed id stored under KEY_PLAY_MANAGED_ACCOUNT_TYPE; the two-argument
     * overload holds the rule.
     */
    public static int reconcileServerAccountTypeId(int serverAccountTypeId) {
        return reconcileServerAccountTypeId(serverAccountTypeId,
                getPlayManagedAccountTypeId());
    }

    /**
     * Takes both ids as arguments, so its rule depends on no stored state. The server id wins when
     * no Play-managed id is stored or when the server plan is authoritative; otherwise the
     * Play-managed id wins. Traced: play 0, server 30 gives 30; play 144, server 26 gives 26; play
     * 144, server 30 gives 144 and logs; play 144, server 144 gives 144 without a log.
     */
    static int reconcileServerAccountTypeId(int serverAccountTypeId, int playManagedAccountTypeId) {
        if (playManagedAccountTypeId == ACCOUNT_TYPE_UNSET
                || isServerAuthoritativePlan(serverAccountTypeId)) {
            return serverAccountTypeId;
        }
        // Logs only when the Play-managed id really replaces a different server id; an equal id
        // returns silently.
        if (playManagedAccountTypeId != serverAccountTypeId) {
            AppLogger.tag("AccountUtils").log(
                    "Play-managed reconcile: server=%d overridden by Google Play=%d",
                    serverAccountTypeId, playManagedAccountTypeId);
        }
        return playManagedAccountTypeId;
    }

    /**
     * Custom notes follow the same plan set as hasBusinessOrEnterpriseOrMarketPlacePlan, with no
     * marketplace key check.
     */
    public static boolean doesAccountTypeSupportCustomNotes() {
        return hasBusinessOrEnterpriseOrMarketPlacePlan();
    }

    /**
     * Notes are turned off only when the plan is in the business set and one of the two
     * marketplace keys is hidden. isFeatureHiddenForMarketPlaceSubscription can only be true for
     * account type 135, so any other plan, including the other business ids, keeps notes on.
     * Example: type 135 with the first key missing from the enabled set gives false; type 26 gives
     * true.
     */
    public static boolean areNotesEnabled() {
        return !(
                hasBusinessOrEnterpriseOrMarketPlacePlan()
                        &&
                        (
                                isFeatureHiddenForMarketPlaceSubscription("e0ceb05b270c19d58d2ab8e3e0b2810e")
                                        ||
                                        isFeatureHiddenForMarketPlaceSubscription("15463b50f38199a5dfb8bcd92009c89c")
                        )
        );
    }

    /**
     * Returns true unconditionally, so callers get no plan-based restriction from it.
     */
    public static boolean canUserPlanRoutesWithFreeAccount() {
        return true;
    }

    /**
     * The order filter custom field id is stored under KEY_ORDER_FILTER_CUSTOM_KEY_FIELD; its
     * value is then looked up in the member's custom data map.
     */
    public static boolean isDeliveryItAccountType() {
        String userAccountFilterCustomKeyFieldId =
                AppGeneralDataUtil.getUserAccountPref()
                        .getString("KEY_ORDER_FILTER_CUSTOM_KEY_FIELD",
                                null);
        // Null when no field id is stored or the custom data has no entry for it, which makes the
        // result false.
        String customOptimizationProfileId =
                getUserCustomData().getOrDefault(userAccountFilterCustomKeyFieldId, null);

        // All three must hold: the member type is a driver, the marketplace key is enabled, and
        // the custom data holds a value for the configured field.
        return isAccountSubUserDriver() &&
                isMarketPlaceFeatureEnabled("75210AEC24F8B3EC39A11DCE70974890") &&
                customOptimizationProfileId != null;
    }

    /**
     * Enabled needs both a stored KEY_OPTIMIZATION_PROFILE_ID and the marketplace key; the stored
     * profile id is passed on even when the flag is false.
     */
    public static DeliveryItData getDeliveryItData() {
        String optimizationProfileId =
                AppGeneralDataUtil.getUserAccountPref()
                        .getString("KEY_OPTIMIZATION_PROFILE_ID", null);
        boolean isDeliveryItEnabled = optimizationProfileId != null
                && isMarketPlaceFeatureEnabled("75210AEC24F8B3EC39A11DCE70974890");

        return new DeliveryItData(isDeliveryItEnabled, optimizationProfileId);
    }

    /**
     * Hiding applies only to marketplace subscriptions (account type 135); on any other plan this
     * returns false, so the feature stays visible whatever the key set holds.
     */
    public static boolean isFeatureHiddenForMarketPlaceSubscription(String featureKey) {
        return hasMarketplaceSubscription() && !isMarketPlaceFeatureEnabled(featureKey);
    }

    /**
     * The enabled key set is read before the null check, so a null key still costs one store read
     * and then gives false.
     */
    public static boolean isMarketPlaceFeatureEnabled(String featureKey) {
        Set<String> enabledFeatureKeySet = getEnabledMarketPlaceFeatureKeySet();

        // Checks the key as given, fully upper-cased and fully lower-cased. For example "ab12"
        // matches a stored "AB12", but a stored mixed-case "Ab12" matches only an exact "Ab12".
        return featureKey != null &&
                (enabledFeatureKeySet.contains(featureKey)
                        || enabledFeatureKeySet.contains(featureKey.toUpperCase())
                        || enabledFeatureKeySet.contains(featureKey.toLowerCase()));
    }

    /**
     * Reads keyUserAccountTotalRoutesPlanned, which is separate from the
     * keyUserAccountRoutesPlanned count used by getNumberOfCreatedRoutes;
     * isNavigationModuleEnabled compares this value with 3.
     */
    public static int getTotalRoutesPlanned() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getInt("keyUserAccountTotalRoutesPlanned", 0);
    }

    public static boolean hasUserCreatedARoute() {
        // If user successfully created a route at least once
        boolean userHasCreatedARoute =
                AppGeneralDataUtil.getUserAccountPref()
                        .getBoolean("KEY_HAS_CREATED_A_ROUTE", false);

        // Either source is enough: the flag set on a successful creation, or a positive planned
        // total.
        return userHasCreatedARoute || getTotalRoutesPlanned() > 0;
    }

    /**
     * Defaults to PRIMARY_ACCOUNT when no member type is stored. logOutAsync deletes this key, so
     * after sign-out every role check treats the user as the primary account.
     */
    public static String getMemberType() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getString("keyUserAccountMemberType", "PRIMARY_ACCOUNT");
    }

    public static String getMemberFirstName() {
        return getSettingsApi().getMemberFirstName();
    }

    public static String getMemberLastName() {
        return getSettingsApi().getMemberLastName();
    }

    public static String getMemberEmail() {
        return getSettingsApi().getMemberEmail();
    }

    /**
     * Null when no member id is available.
     */
    public static Long getKnownMemberID() {
        // Zero or negative ids map to null, so callers get one "unknown" value instead of checking
        // for 0.
        final long memberId = getMemberID();
        return memberId > 0L ? memberId : null;
    }

    /**
     * Persisted member id, falling back to the session's member id if none is stored.
     */
    public static long getMemberID() {
        // A positive stored id always wins over the session.
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        final long stored = settingsUserAccount.getLong("keyUserAccountMemberId", 0L);
        if (stored > 0L) {
            return stored;
        }
        // The session id is only consulted when nothing positive is stored. It is returned even if
        // it is zero or negative; with no session id the stored value, 0 by default, is returned.
        final Long sessionMemberId = AuthToken.sessionMemberId();
        return sessionMemberId != null ? sessionMemberId : stored;
    }

    /**
     * Stores the session's member id if no member id is stored yet.
     */
    public static void backfillMemberIdFromSession() {
        // Never overwrites a positive stored id; only a positive session id is written, so a
        // missing or non-positive one leaves the store unchanged.
        final Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        if (settingsUserAccount.getLong("keyUserAccountMemberId", 0L) > 0L) {
            return;
        }
        final Long sessionMemberId = AuthToken.sessionMemberId();
        if (sessionMemberId != null && sessionMemberId > 0L) {
            settingsUserAccount.putLong("keyUserAccountMemberId", sessionMemberId);
        }
    }

    /**
     * Zero means no account type; logOutAsync deletes this key, after which most plan checks here
     * return false.
     */
    public static int getAccountTypeId() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getInt("keyUserAccountTypeId", 0);
    }

    public static String getAccountTypeAlias() {
        return getSettingsApi().getAccountTypeAlias();
    }

    /**
     * Id recorded from Google Play billing; ACCOUNT_TYPE_UNSET when none is stored, which makes
     * reconcileServerAccountTypeId keep the server id.
     */
    public static int getPlayManagedAccountTypeId() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getInt("KEY_PLAY_MANAGED_ACCOUNT_TYPE", ACCOUNT_TYPE_UNSET);
    }

    public static void setPlayManagedAccountTypeId(int accountTypeId) {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        settings.putInt("KEY_PLAY_MANAGED_ACCOUNT_TYPE", accountTypeId);
    }

    /**
     * Server-reported plan id, kept apart from keyUserAccountTypeId; isServerAccountMobileFree
     * reads it.
     */
    public static int getServerAccountTypeId() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getInt("keyServerAccountTypeId", 0);
    }

    /**
     * isUserAllowedToAddTeamMembers needs this above 1, so the default 0 and a value of 1 both
     * block adding members.
     */
    public static int getMaxSubUsersCount() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getInt("keyUserAccountMaxSubuserCount", 0);
    }

    /**
     * Written by refreshNumberOfRemainingRoutes and setUsersRoutesCount; it can be negative after
     * a refresh.
     */
    private static int getUserRoutesCount() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getInt("keyUserAccountRoutesRemain", 0);
    }

    /** Free accounts may plan routes only while the server reports routes remaining. */
    public static boolean doesUserHaveRoutes() {
        return !hasMobileFreeWithoutRemainingRoutes();
    }

    public static boolean hasMobileFreeWithoutRemainingRoutes() {
        // Only plan id 30 is limited: with id 30 and 0 or fewer remaining routes this is true; any
        // other plan gives false whatever the count.
        return hasMobileFreePlan() && getUserRoutesCount() <= 0;
    }

    /**
     * Always "10", because getStopsLimit returns a constant.
     */
    public static String getFreeStopsPerRoute() {
        return String.valueOf(getStopsLimit());
    }

    /**
     * Returns "0" when no maximum is stored.
     */
    public static String getFreeRoutesPerMonth() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return String.valueOf(settingsUserAccount.getInt("keyUserAccountMaxRoutes", 0));
    }

    /** The test screen's experiment id wins while its override is on; 0 means no experiment. */
    public static int getExperimentId() {
        Settings userAccountPref = AppGeneralDataUtil.getUserAccountPref();

        if (userAccountPref.getBoolean("KEY_IS_TEST_EXPERIMENT_ID_ENABLED", Boolean.FALSE)) {
            // With the override on but no test id stored, the result is 1, not 0.
            return userAccountPref.getInt("KEY_TEST_EXPERIMENT_ID", 1);
        }
        return userAccountPref.getInt("KEY_EXPERIMENT_ID", 0);
    }

    /** The yearly discount offer is on only while the account settings say so. */
    public static boolean isYearly80To60DiscountActive() {
        return getUserAccountBooleanByKey("KEY_YEARLY_SUBSCRIPTION_DISCOUNT_ACTIVE", false);
    }

    /**
     * Set false on sign-out except for an anonymous login, where logOutAsync stores true.
     */
    public static boolean isAnonymousAuthentication() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getBoolean("keyIsAnonymousAuthentication", false);
    }

    public static boolean isAuthenticatedWithGoogle() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getBoolean("keyIsGoogleAuthentication", false);
    }

    public static boolean isAuthenticatedWithDeviceId() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getBoolean("keyIsDeviceIdAuthentication", false);
    }

    public static boolean isAuthenticatedWithMicrosoft() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getBoolean("keyIsMicrosoftAuthentication", false);
    }

    /**
     * Order of sources: the test override, even when a device id is stored; then the stored
     * device_id; then the platform's Settings.Secure android_id; finally the NO_DEVICE_ID
     * constant.
     */
    public static String getDeviceId() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        // Read before the override check, but only used when the override is off.
        String deviceId = settingsUserAccount.getString("device_id", "");
        Settings userAccountPref = AppGeneralDataUtil.getUserAccountPref();

        if (userAccountPref.getBoolean("KEY_IS_TEST_DEVICE_ID_ENABLED", Boolean.FALSE)) {
            return userAccountPref.getString("KEY_TEST_DEVICE_ID", "NO_DEVICE_ID");
        }
        if (TextUtils.isEmpty(deviceId)) {
            // The platform value is not written back to device_id, so each call with no stored id
            // reads it again.
            deviceId = android.provider.Settings.Secure.getString(
                    RouteForMeApplication.getInstance().getContentResolver(), "android_id");
            if (TextUtils.isEmpty(deviceId)) {
                return "NO_DEVICE_ID";
            }
        }
        return deviceId;
    }

    public static void setDefaultNavigationApp(String navigationAppName,
                                               String navigationAppPackageName) {
        // A real package name is selected as given; an empty one or the sentinel falls through to
        // the built-in app search.
        if (
                !TextUtils.isEmpty(navigationAppPackageName)
                        &&
                        !NO_DEFAULT_NAVIGATION_APP_PACKAGE.equalsIgnoreCase(navigationAppPackageName)
        ) {
            getSettingsApi().selectNavigationApp(navigationAppPackageName);
            return;
        }
        // Picks the first built-in option in the order the list returns; if none is built-in,
        // nothing is selected and the previous choice stays.
        for (NavigationAppOption option : getSettingsApi().getAvailableNavigationApps()) {
            if (option.isBuiltIn()) {
                getSettingsApi().selectNavigationApp(option.getPackageName());
                break;
            }
        }
    }

    /**
     * Falls back to this app's own package name when no default is set or its package name is
     * empty.
     */
    public static String getDefaultNavigationAppPackage() {
        DefaultNavigationApp defaultApp = getSettingsApi().getDefaultNavigationApp();
        if (defaultApp != null && !TextUtils.isEmpty(defaultApp.getPackageName())) {
            return defaultApp.getPackageName();
        }
        return RouteForMeApplication.getInstance().getPackageName();
    }

    /**
     * Returns the name of the first device account that matches the platform email pattern and has
     * account type com.google; null when none matches.
     */
    public static String getUserAccount() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(RouteForMeApplication.getInstance()).getAccounts();
        for (Account account : accounts) {
            // Accounts of other types are skipped even when their name is a valid email.
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;

                if (account.type.equals("com.google")) {
                    return possibleEmail;
                }
            }
        }

        return null;
    }

    /**
     * Returns keyUserAccountRoutesPlanned unless the per-device map has entries, in which case it
     * returns the sum over all users. Example: stored 7 and map {a=3, b=2} give 5. Each call with
     * more than one user also records analytics events.
     */
    public static int getNumberOfCreatedRoutes() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        int numberOfCreatedRoutes = 0;
        int routesPlanned = settingsUserAccount.getInt("keyUserAccountRoutesPlanned", 0);

        String serializedUsersRouteCount =
                new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences")
                        .getString("keyNumberOfRoutesCreatedFromDeviceUsers", "");
        // Builds "user=count;" pairs followed by no_reopt=<reoptimizations> for the analytics
        // detail string, in the map's iteration order.
        StringBuffer accountsString = new StringBuffer();

        Map<String, Integer> usersRouteCount = new HashMap<>();
        if (!TextUtils.isEmpty(serializedUsersRouteCount)) {
            usersRouteCount = EncoderDecoderUtil.decodeHashMap(serializedUsersRouteCount);
        }
        if (!usersRouteCount.isEmpty()) {
            for (String username : usersRouteCount.keySet()) {
                Integer routesCount = usersRouteCount.get(username);
                numberOfCreatedRoutes += routesCount.intValue();
                accountsString.append(username).append("=").append(routesCount.intValue()).append(";");
            }
            accountsString.append("no_reopt=").append(getNumberOfReoptimizations());
            // The device-wide sum replaces the stored per-account value whenever the map is not
            // empty.
            routesPlanned = numberOfCreatedRoutes;
        }

        // Events fire only when two or more users have entries. The plan-specific events use the
        // current account's plan and send the full per-user summary.
        if (usersRouteCount.size() > 1) {
            AppUsageStatisticsUtils.recordEventWithUserDetails(
                    "Multiple Accounts Used On Same Device");
            if (isAccountCancelled()) {
                AppUsageStatisticsUtils.recordEventWithUserDetails(
                        "Multiple Cancelled Accounts Details From Same Device",
                        accountsString.toString());
            }
            if (hasMobileFreePlan()) {
                AppUsageStatisticsUtils.recordEventWithUserDetails(
                        "Multiple Mobile Free Accounts Details From Same Device",
                        accountsString.toString());
            }
            if (hasMobileUnlimitedMonthlyPlan() || hasMobileUnlimitedYearlyPlan()) {
                AppUsageStatisticsUtils.recordEventWithUserDetails(
                        "Multiple Mobile Unlimited Accounts Details From Same Device",
                        accountsString.toString());
            }
        }

        return routesPlanned;
    }

    /**
     * Updates the current member's entry under the member email. When the server reports a
     * positive total but this member has 0 routes, the whole map is cleared first. Example: {a=3,
     * b=2} with member a and (0, 5) becomes {a=0}; with (4, 5) it becomes {a=4, b=2}.
     */
    public static void saveNumberOfCreatedRoutes(int routesCount, int totalRoutesCount) {
        String memberEmail = getMemberEmail();
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences");
        String serializedUsersRouteCount =
                settings.getString("keyNumberOfRoutesCreatedFromDeviceUsers", "");

        Map<String, Integer> usersRouteCount = new HashMap<>();
        if (!TextUtils.isEmpty(serializedUsersRouteCount)) {
            usersRouteCount = EncoderDecoderUtil.decodeHashMap(serializedUsersRouteCount);
        }
        // totalRoutesCount is used only here, to decide whether to drop the other users' entries.
        if (totalRoutesCount > 0 && routesCount == 0) {
            usersRouteCount.clear();
        }
        usersRouteCount.put(memberEmail, routesCount);
        settings.putString("keyNumberOfRoutesCreatedFromDeviceUsers",
                EncoderDecoderUtil.encodeHashMap(usersRouteCount));
    }

    /**
     * Merges a received encoded map into the stored one. New users are added and users present on
     * both sides keep the larger count. Example: stored {a=3}, received {a=5, b=1} gives {a=5,
     * b=1}. An empty or null string returns before the store is touched.
     */
    public static void mergeEncodedNumberOfCreatedRoutesOnSameDevice(String encodedUsersRouteCount) {
        if (TextUtils.isEmpty(encodedUsersRouteCount)) {
            return;
        }

        Settings settings = new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences");
        String serializedUsersRouteCount =
                settings.getString("keyNumberOfRoutesCreatedFromDeviceUsers", "");

        Map<String, Integer> usersRouteCount = new HashMap<>();
        if (!TextUtils.isEmpty(serializedUsersRouteCount)) {
            usersRouteCount = EncoderDecoderUtil.decodeHashMap(serializedUsersRouteCount);
        }
        Map<String, Integer> receivedUsersRouteCount =
                EncoderDecoderUtil.decodeHashMap(encodedUsersRouteCount);

        // Keep the higher count for users known on both sides
        for (String username : receivedUsersRouteCount.keySet()) {
            Integer receivedRoutesCount = receivedUsersRouteCount.get(username);
            if (usersRouteCount.containsKey(username)) {
                Integer storedRoutesCount = usersRouteCount.get(username);
                usersRouteCount.put(username,
                        Math.max(receivedRoutesCount.intValue(), storedRoutesCount.intValue()));
                continue;
            }
            usersRouteCount.put(username, receivedRoutesCount);
        }

        settings.putString("keyNumberOfRoutesCreatedFromDeviceUsers",
                EncoderDecoderUtil.encodeHashMap(usersRouteCount));
    }

    /**
     * Writes zero and asks the application for a backup so the reset counter is included.
     */
    public static void resetNumberOfReoptimizations() {
        new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences").putInt(
                "keyNumberOfReoptimizations", 0);
        RouteForMeApplication.getInstance().requestBackup();
    }

    /**
     * The broadcast is sent after the counter is already zero, so any receiver of
     * ACTION_SEND_NUMBER_OF_OPTIMIZATIONS_TO_SERVER reads the reset value.
     */
    public static void resetNumberOfReoptimizationsAndSendBroadcast() {
        resetNumberOfReoptimizations();

        RouteForMeApplication.getInstance().sendBroadcast(
                new Intent("ACTION_SEND_NUMBER_OF_OPTIMIZATIONS_TO_SERVER"));
    }

    public static int getNumberOfReoptimizations() {
        return new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences")
                .getInt("keyNumberOfReoptimizations", 0);
    }

    /**
     * Overwrites the counter with any value, lower ones included, and requests a backup.
     */
    public static void updateNumberOfReoptimizations(int newNumberOfReoptimizations) {
        new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences").putInt(
                "keyNumberOfReoptimizations", newNumberOfReoptimizations);
        RouteForMeApplication.getInstance().requestBackup();
    }

    /**
     * The counter never decreases through this path: the larger of the local and server values is
     * stored. Example: local 4, server 7 stores 7 and records an event; local 7, server 4 keeps 7
     * with no event. An empty string returns early.
     */
    public static void updateNumberOfReoptimizationsFromServer(String numberOfReoptimizationsStr) {
        if (TextUtils.isEmpty(numberOfReoptimizationsStr))
            return;

        // A non-numeric string throws NumberFormatException here, before anything is written.
        Integer numberOfReoptimizationsFromServer = Integer.valueOf(numberOfReoptimizationsStr);
        Integer currentNumberOfReoptimizations = getNumberOfReoptimizations();

        Integer maxNumberOfReoptimizations = Math.max(currentNumberOfReoptimizations,
                numberOfReoptimizationsFromServer);
        // Runs even when the values are equal, so every call with a number also requests a backup.
        updateNumberOfReoptimizations(maxNumberOfReoptimizations);

        if (currentNumberOfReoptimizations < numberOfReoptimizationsFromServer) {
            AppUsageStatisticsUtils.recordEventWithUserDetails(
                    "Higher Number Of Reoptimizations From Server",
                    "->server=" + numberOfReoptimizationsFromServer + "->local=" +
                            currentNumberOfReoptimizations);
        }
    }

    /**
     * Reads the current count, adds one, stores it and returns the new value; a first call on an
     * empty store returns 1.
     */
    public static int incrementNumberOfReoptimizations() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences");
        int reoptimizations = getNumberOfReoptimizations() + 1;
        settings.putInt("keyNumberOfReoptimizations", reoptimizations);
        RouteForMeApplication.getInstance().requestBackup();
        return reoptimizations;

    }

    /**
     * Raw encoded per-user route map for passing to another device or the server; empty string
     * when nothing is stored.
     */
    public static String getCreatedRoutesEncodedStringOnSameDevice() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences");
        return settings.getString("keyNumberOfRoutesCreatedFromDeviceUsers", "");
    }

    /**
     * Rebuilds the purchase from the stored original JSON and signature only. When the JSON cannot
     * be parsed, for example when nothing was saved, the JSONException is swallowed and null is
     * returned.
     */
    public static Purchase getLastPurchase() {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserAccount");

        Purchase lastPurchase = null;

        String originalJson = settings.getString("KEY_PURCHASE_ORIGINAL_JSON", "");
        settings.getString("KEY_PURCHASE_DATA_ITEM_TYPE", "");
        String signature = settings.getString("KEY_PURCHASE_SIGNATURE", "");

        try {
            lastPurchase = new Purchase(originalJson, signature);
        } catch (JSONException e) {
            // do nothing
        }
        return lastPurchase;
    }

    /**
     * purchase must be non-null. Of the fields written here, getLastPurchase reads back only
     * KEY_PURCHASE_SIGNATURE and KEY_PURCHASE_ORIGINAL_JSON.
     */
    public static void saveLastPurchase(Purchase purchase) {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserAccount");

        settings.putString("KEY_PURCHASE_DATA_DEVELOPER_PAYLOAD", purchase.getDeveloperPayload());
        settings.putString("KEY_PURCHASE_DATA_ORDER_ID", purchase.getOrderId());
        settings.putBoolean("KEY_PURCHASE_DATA_IS_AUTO_RENEWING", purchase.isAutoRenewing());
        settings.putInt("KEY_PURCHASE_DATA_PURCHASE_STATE", purchase.getPurchaseState());
        settings.putString("KEY_PURCHASE_DATA_TOKEN", purchase.getPurchaseToken());
        settings.putLong("KEY_PURCHASE_PURCHASE_TIME", purchase.getPurchaseTime());
        settings.putString("KEY_PURCHASE_SIGNATURE", purchase.getSignature());
        settings.putString("KEY_PURCHASE_ORIGINAL_JSON", purchase.getOriginalJson());
    }

    /**
     * Value in seconds saved by saveCurrentServerTime. It does not advance between saves; with
     * nothing saved, the device clock at call time is used.
     */
    public static long getCurrentServerTimeInSeconds() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences");
        return settings.getLong("keyCurrentServerTime", System.currentTimeMillis() / 1000L);
    }

    /**
     * Seconds times 1000, so the millisecond part is always zero.
     */
    public static long getCurrentServerTimeInMs() {
        return getCurrentServerTimeInSeconds() * 1000L;
    }

    public static int getDistanceUnit() {
        return getSettingsApi().getDistanceUnit();
    }

    public static String getDistanceUnitStringId() {
        int distanceUnit = getDistanceUnit();

        // Unit 1 maps to "km"; any other value, including unexpected ones, maps to "Mi".
        return distanceUnit == 1 ? "km" : "Mi";
    }

    /**
     * Read from the settingsUserPreferences store, not the account store; defaults to 0.
     */
    public static int getTemperatureUnit() {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserPreferences");

        return settings.getInt("keySettingsTemperatureUnit", 0);
    }

    public static String getGeocodingServiceUrl() {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserAccount");
        return settings.getString("keyGeocodingServiceUrl", "");
    }

    /**
     * Defaults to 60000 ms when the server sent no threshold.
     */
    public static long getGeofenceEnteredTimeThresholdInMiliseconds() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getLong("KEY_GEOFENCE_ENTERED_TIME_THRESHOLD", 60000L);
    }

    /**
     * Null when no shape is configured; callers must handle that.
     */
    public static String getGeofencePolygonShape() {
        return AppGeneralDataUtil.getUserAccountPref()
                .getString("KEY_GEOFENCE_POLYGON_SHAPE", null);
    }

    /**
     * Defaults to 0 when no size is configured.
     */
    public static long getGeofencePolygonSize() {
        return AppGeneralDataUtil.getUserAccountPref()
                .getLong("KEY_GEOFENCE_POLYGON_SIZE", 0L);
    }

    /**
     * Returns the geofence trigger speed in km/h. The stored threshold is in the preferred unit
     * and is converted only when that unit is miles.
     */
    public static double getGeofenceSpeedThresholdInKmph() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        // Only "KM", in any case, selects kilometres; a missing value defaults to "MI" and any
        // other string also counts as miles.
        final boolean isKmEnabled =
                "KM".equalsIgnoreCase(
                        userAccountSettings.getString("KEY_PREFERRED_UNITS",
                                "MI"));

        // The default threshold matches the preferred unit, so the conversion below still gives
        // km/h when nothing is stored.
        final double thresholdSpeedFromPreferences =
                userAccountSettings.getFloat("KEY_GEOFENCE_TRIGGER_SPEED_THRESHOLD_IN_PREFERRED_UNIT",
                        (float) (isKmEnabled
                                ? GeofenceProcessor.DEFAULT_GEOFENCE_SPEED_THRESHOLD_IN_KMPH
                                : GeofenceProcessor.DEFAULT_GEOFENCE_SPEED_THRESHOLD_IN_MPH)).floatValue();

        if (isKmEnabled) {
            return thresholdSpeedFromPreferences;
        } else {
            // Miles to km/h: a stored 10 becomes 16.0934.
            return thresholdSpeedFromPreferences * 1.60934;
        }
    }

    /**
     * Cancelled means account type 14 only.
     */
    public static boolean isAccountCancelled() {
        return getAccountTypeId() == 14;
    }

    /**
     * Only ids 30, 14, 148 and 149 can upgrade; every other id, including 0, gives false.
     */
    public static boolean canUserUpgrade() {
        switch (getAccountTypeId()) {
            case 30:
            case 14:
            case 148:
            case 149:
                return true;
            default:
                return false;
        }
    }

    /**
     * The grab-and-go marketplace key allows route creation even for read-only users or when
     * HIDE_PLAN_ROUTE is set.
     */
    public static boolean isCreateNewRouteAvailable() {
        return
                AccountUtils.isGrabAndGoUser()
                        ||
                        (
                                !isReadOnlyUser()
                                        &&
                                        !hidePlanRoute()
                        );
    }

    /**
     * All four conditions must hold; any lower-tier plan from hasPlanBelowPro, which includes
     * cancelled id 14, blocks assignment.
     */
    public static boolean isAssignUserAvailable() {
        return
                !isAccountSettingsEnabled("KEY_HIDE_ASSIGN_USER_MENU", false)
                        && !isFeatureHiddenForMarketPlaceSubscription("4b50f4fcb22b1d50b7c20dfb78d644fd")
                        && !hasPlanBelowPro()
                        && !isReadOnlyUser();
    }

    /**
     * Sharing must be switched on explicitly; it is blocked again if either the marketplace key is
     * hidden or the share menu is hidden.
     */
    public static boolean isShareRouteAvailable() {
        return isAccountSettingsEnabled("KEY_ENABLE_ROUTE_SHARING", false)
                && !isFeatureHiddenForMarketPlaceSubscription("eb0831aec73b7c0ffa6f71f423701ba1")
                && !isAccountSettingsEnabled("KEY_HIDE_SHARE_ROUTE_MENU", false);
    }

    /**
     * Compared case-insensitively; a missing member type defaults to PRIMARY_ACCOUNT and so grants
     * access.
     */
    public static boolean isUserAllowedToSeeTeamTab() {
        String memberType = getMemberType();

        return "PRIMARY_ACCOUNT".equalsIgnoreCase(memberType)
                || "SUB_ACCOUNT_ADMIN".equalsIgnoreCase(memberType)
                || "SUB_ACCOUNT_DISPATCHER".equalsIgnoreCase(memberType)
                || "SUB_ACCOUNT_REGIONAL_MANAGER".equalsIgnoreCase(memberType);
    }

    /**
     * Same roles as isUserAllowedToSeeTeamTab plus SUB_ACCOUNT_PLANNER.
     */
    public static boolean hasAccessToGpsTracking() {
        String memberType = getMemberType();

        return "PRIMARY_ACCOUNT".equalsIgnoreCase(memberType)
                || "SUB_ACCOUNT_ADMIN".equalsIgnoreCase(memberType)
                || "SUB_ACCOUNT_DISPATCHER".equalsIgnoreCase(memberType)
                || "SUB_ACCOUNT_PLANNER".equalsIgnoreCase(memberType)
                || "SUB_ACCOUNT_REGIONAL_MANAGER".equalsIgnoreCase(memberType);
    }

    public static boolean isUserAllowedToAddTeamMembers() {
        boolean isHavingTeamViewAccess = isUserAllowedToSeeTeamTab();
        // Strictly above 1: a maximum of 1 sub user, or the default 0, means no members can be
        // added.
        boolean hasMaxAccounts = getMaxSubUsersCount() > 1;

        return isHavingTeamViewAccess && hasMaxAccounts;
    }

    /**
     * Applies only to driver members; for other roles the setting is ignored and this returns
     * false.
     */
    public static boolean driverSeeAllRoutes() {
        return isAccountSubUserDriver()
                && isAccountSettingsEnabled("DRIVERS_SEE_ALL_ROUTES", false);
    }

    public static boolean shouldShowMapMarkersInsteadOfCircles() {
        return isAccountSettingsEnabled(
                "SHOW_MAP_MARKERS_INSTEAD_OF_CIRCLES", false);
    }

    public static boolean showAllRoutesTabForDrivers() {
        return isAccountSubUserDriver() &&
                isAccountSettingsEnabled("SHOW_ALL_ROUTES_TAB_FOR_DRIVERS",
                        false);
    }

    /**
     * A value in the member's custom data overrides the account setting: "true" in any case or "1"
     * enables, any other present value disables. Only when the key is absent does the account
     * setting decide.
     */
    public static boolean isCurrentDestinationFocusModeEnabled() {
        final Boolean memberSetting =
                getMemberCustomDataBoolean(
                        "CURRENT_DESTINATION_FOCUS_MODE_ENABLED");
        if (memberSetting != null) {
            return memberSetting;
        }
        return isAccountSettingsEnabled(
                "CURRENT_DESTINATION_FOCUS_MODE_ENABLED", false);
    }

    /**
     * Needs both a business-set plan and the marketplace key, unlike isColorShadingEnabled, which
     * checks only the key.
     */
    public static boolean isPathColorShadingEnabled() {
        return hasBusinessOrEnterpriseOrMarketPlacePlan()
                && isMarketPlaceFeatureEnabled("0273F494645910058FC9160ED5CF3251");
    }

    public static boolean isOptimizationByDistanceEnabled() {
        return isAccountSettingsEnabled(
                "KEY_OPTIMIZATION_BY_DISTANCE_ENABLED", false);
    }

    /**
     * Defaults to true, unlike the other two optimization modes, which default to false.
     */
    public static boolean isOptimizationByTimeEnabled() {
        return isAccountSettingsEnabled("KEY_OPTIMIZATION_BY_TIME_ENABLED",
                true);
    }

    /**
     * The stored key name is spelled KEY_OPTIMIATION_BY_TIME_AND_TRAFFIC_ENABLED and must be used
     * exactly like that by the writer.
     */
    public static boolean isOptimizationByTimeAndTrafficEnabled() {
        return isAccountSettingsEnabled("KEY_OPTIMIATION_BY_TIME_AND_TRAFFIC_ENABLED",
                false);
    }

    /**
     * Marketplace-key check with no plan condition; the key set alone decides, whatever the
     * account type.
     */
    public static boolean isForcedNavigationModeEnabled() {
        return isMarketPlaceFeatureEnabled("09455F858BFA00BE4314A527005C6ED1");
    }

    public static boolean isFuelUpNavigationModeEnabled() {
        return isMarketPlaceFeatureEnabled("9CE403E31B3743F6A8EEFF35456135E4");
    }

    public static boolean isColorShadingEnabled() {
        return isMarketPlaceFeatureEnabled("FF32AA04D69F8FD147AD528D4EE774BB");
    }

    public static boolean isGrabAndGoUser() {
        return isMarketPlaceFeatureEnabled("66728EFC3E016017F751F1F76ED0CD5F");
    }

    public static boolean isRegionalManager() {
        return "SUB_ACCOUNT_REGIONAL_MANAGER".equalsIgnoreCase(getMemberType());
    }

    public static boolean isAdministrator() {
        return "SUB_ACCOUNT_ADMIN".equalsIgnoreCase(getMemberType());
    }

    public static boolean isPrimaryAccount() {
        return "PRIMARY_ACCOUNT".equalsIgnoreCase(getMemberType());
    }

    /**
     * Generic boolean reader used by most feature toggles here; it reads through
     * AppGeneralDataUtil.getUserAccountPref.
     */
    public static boolean isAccountSettingsEnabled(String key, boolean defaultValue) {
        return AppGeneralDataUtil.getUserAccountPref().getBoolean(key, defaultValue);
    }

    /**
     * Editing counts as available while at least one of adding stops, deleting destinations or
     * manual resequencing is not hidden.
     */
    public static boolean isRouteEditingAvailable() {
        return !hideAddStops()
                || !hideDeleteDestinationOption()
                || !hideManualResequenceOption();
    }

    /**
     * Reads keyIsVoiceNavigationEnabled, defaulting to false.
     */
    public static boolean isNavigationEnabledOnServer() {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserAccount");

        return settings.getBoolean("keyIsVoiceNavigationEnabled", false);
    }

    public static boolean shouldForceSendingAllLocations() {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserAccount");

        return settings.getBoolean("forceSendingAllLocations", false);
    }

    public static boolean shouldHideMultiOrdersRoutingOption() {
        return isHiddenMultiOrdersRoutingOption();
    }

    public static boolean shouldHideThirdPartyAppNavigationMenus() {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserAccount");

        return settings.getBoolean("keyHideThirdPartyAppNavigationMenus", false);
    }

    public static boolean shouldHideCopilotNavigationMenus() {
        Context context = RouteForMeApplication.getInstance();
        Settings settings = new Settings(context, "settingsUserAccount");

        return settings.getBoolean("keyHideCopilotNavigationMenus", false);
    }

    public static boolean hideRatingPopup() {
        return isAccountSettingsEnabled("KEY_HIDE_RATING_POPUP", false);
    }

    /**
     * Marketplace subscription is account type 135 only; several marketplace checks here rely on
     * this.
     */
    public static boolean hasMarketplaceSubscription() {
        return getAccountTypeId() == 135;
    }

    /** The free trial model is on while the server's free-trial configuration is stored. */
    public static boolean isFreeTrialModelActive() {
        // Reads the general settings store, not the user account store.
        return !TextUtils.isEmpty(AppGeneralDataUtil.getSettingsPref().getString("KEY_FREE_TRIAL_CONFIG_JSON", ""));
    }

    public static boolean hasMobileFreePlan() {
        return getAccountTypeId() == 30;
    }

    public static boolean hasTeamPlan() {
        return getAccountTypeId() == 27;
    }

    public static boolean hasTeamNavigationPlan() {
        return getAccountTypeId() == 133;
    }

    /**
     * Ids 27 and 133, or any id in the business set.
     */
    public static boolean hasMultiUserPlan() {
        final int accountTypeId = getAccountTypeId();

        return accountTypeId == 27 ||
                accountTypeId == 133 ||
                hasBusinessOrEnterpriseOrMarketPlacePlan();
    }

    /**
     * The business set includes 135, so marketplace subscriptions count as business plans in every
     * check built on this one.
     */
    public static boolean hasBusinessOrEnterpriseOrMarketPlacePlan() {
        final int accountTypeId = getAccountTypeId();

        return accountTypeId == 26
                || accountTypeId == 127
                || accountTypeId == 26
                || accountTypeId == 127
                || accountTypeId == 22
                || accountTypeId == 129
                || accountTypeId == 130
                || accountTypeId == 126
                || accountTypeId == 24
                || accountTypeId == 116
                || accountTypeId == 20
                || accountTypeId == 128
                || accountTypeId == 135;
    }

    /**
     * True for the plan ids checked by each listed method: 30, 117, 118, 148, 149, 144 and 145.
     */
    public static boolean isMobileUser() {
        return hasMobileFreePlan() ||
                hasMobileUnlimitedMonthlyPlan() ||
                hasMobileUnlimitedYearlyPlan() ||
                hasAndroidBasicMonthly() ||
                hasAndroidBasicYearly() ||
                hasAndroidEnhancedMonthly() ||
                hasAndroidEnhancedYearly();
    }

    public static boolean hasMobileUnlimitedMonthlyPlan() {
        return getAccountTypeId() == 117;
    }

    public static boolean hasMobileUnlimitedYearlyPlan() {
        return getAccountTypeId() == 118;
    }

    /**
     * These four ids are a subset of isGooglePlayManagedAccountType.
     */
    public static boolean hasAndroidMobilePaidPlan() {
        final int accountTypeId = getAccountTypeId();

        return accountTypeId == 117
                || accountTypeId == 118
                || accountTypeId == 131
                || accountTypeId == 132;
    }

    public static boolean hasIphoneMonthlyPlan() {
        return getAccountTypeId() == 119;
    }

    public static boolean hasIphoneMonthlyEnhancedPlan() {
        return getAccountTypeId() == 146;
    }

    /**
     * Checks the same id as hasiOSBasicMonthly, so the two always agree.
     */
    public static boolean hasIphoneMonthlyBasicPlan() {
        return getAccountTypeId() == 150;
    }

    public static boolean hasIphoneYearlyPlan() {
        return getAccountTypeId() == 120;
    }

    public static boolean hasIphoneYearlyEnhancedPlan() {
        return getAccountTypeId() == 147;
    }

    /**
     * Checks the same id as hasiOSBasicYearly.
     */
    public static boolean hasIphoneYearlyBasicPlan() {
        return getAccountTypeId() == 151;
    }

    public static boolean hasiOSBasicMonthly() {
        return getAccountTypeId() == 150;
    }

    public static boolean hasiOSBasicYearly() {
        return getAccountTypeId() == 151;
    }

    /**
     * Ids 117 and 118.
     */
    public static boolean hasOldMobileSubscription() {
        return hasMobileUnlimitedMonthlyPlan() || hasMobileUnlimitedYearlyPlan();
    }

    /**
     * Ids 148, 149, 144 and 145.
     */
    public static boolean hasNewMobileSubscription() {
        return hasAndroidBasicMonthly()
                || hasAndroidBasicYearly()
                || hasAndroidEnhancedMonthly()
                || hasAndroidEnhancedYearly();
    }

    public static boolean hasAndroidBasicMonthly() {
        return getAccountTypeId() == 148;
    }

    public static boolean hasAndroidBasicYearly() {
        return getAccountTypeId() == 149;
    }

    public static boolean hasAndroidEnhancedMonthly() {
        return getAccountTypeId() == 144;
    }

    public static boolean hasAndroidEnhancedYearly() {
        return getAccountTypeId() == 145;
    }

    public static boolean hasMobileNavigationMonthlyPlan() {
        return getAccountTypeId() == 131;
    }

    /**
     * Also true for every plan from hasIndependentProfessionalPlanOrAbove, so multi-user and
     * business plans qualify.
     */
    public static boolean hasMobileNavigationPlanOrAbove() {
        return hasMobileNavigationMonthlyPlan()
                || hasMobileNavigationYearlyPlan()
                || hasIndependentProfessionalPlanOrAbove();
    }

    public static boolean hasMobileNavigationYearlyPlan() {
        return getAccountTypeId() == 132;
    }

    public static boolean hasIndependentProfessionalPlan() {
        return getAccountTypeId() == 124;
    }

    /**
     * Free plan 30 plus the four basic ids 148, 149, 150 and 151.
     */
    public static boolean hasNoAccessToEnhancedFeatures() {
        return hasMobileFreePlan()
                || hasAndroidBasicYearly()
                || hasAndroidBasicMonthly()
                || hasiOSBasicMonthly()
                || hasiOSBasicYearly();
    }

    public static boolean hasIndependentProfessionalPlanOrAbove() {
        return hasIndependentProfessionalPlan() || hasMultiUserPlan();
    }

    /**
     * Sixteen ids, including cancelled 14 and both the Android and iPhone mobile ids.
     */
    public static boolean hasMobilePlanBelowNavigation() {
        final int mobileAccountTypeId = getAccountTypeId();

        return mobileAccountTypeId == 30
                || mobileAccountTypeId == 117
                || mobileAccountTypeId == 118
                || mobileAccountTypeId == 121
                || mobileAccountTypeId == 122
                || mobileAccountTypeId == 119
                || mobileAccountTypeId == 120
                || mobileAccountTypeId == 14
                || mobileAccountTypeId == 148
                || mobileAccountTypeId == 149
                || mobileAccountTypeId == 144
                || mobileAccountTypeId == 145
                || mobileAccountTypeId == 150
                || mobileAccountTypeId == 151
                || mobileAccountTypeId == 146
                || mobileAccountTypeId == 147;
    }

    /**
     * Extends the list above with ids 131 and 132, whose checks are named the mobile navigation
     * plans.
     */
    public static boolean hasPlanBelowPro() {
        final int mobileAccountTypeId = getAccountTypeId();

        return hasMobilePlanBelowNavigation()
                || mobileAccountTypeId == 131
                || mobileAccountTypeId == 132;
    }

    public static boolean isUserActivated() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        String userAccountValidatedBy =
                settingsUserAccount.getString("keyUserAccountValidatedBy", "");

        // A missing key reads as "", which is not NONE, so an account with no stored validation
        // value counts as activated.
        return !VALIDATED_BY_NONE.equals(userAccountValidatedBy);
    }

    /**
     * Stores the server time converted to seconds by Formatters; getCurrentServerTimeInSeconds
     * returns this value until the next save.
     */
    public static void saveCurrentServerTime(String currentServerTime) {
        new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences").putLong(
                "keyCurrentServerTime",
                Formatters.convertCurrentServerTimeToSeconds(currentServerTime));
    }

    /**
     * Written to its own utmParamsPreferences store, separate from the account store.
     */
    public static void saveUtmInstallReferrerParams(Context context, Map<String, String> params) {
        new Settings(context, "utmParamsPreferences").saveMap(params);
    }

    /**
     * Remaining routes are the maximum minus created routes minus reoptimizations. Example: max
     * 10, created 6, reoptimizations 5 store -1. Calling getNumberOfCreatedRoutes here can also
     * record multi-account analytics events.
     */
    public static void refreshNumberOfRemainingRoutes() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        int maxRouteCount = userAcountSettings.getInt("keyUserAccountMaxRoutes", 0);
        int createdRoutesCount = getNumberOfCreatedRoutes();
        int reoptimizationsCount = getNumberOfReoptimizations();

        int newRoutesRemainCount = maxRouteCount - createdRoutesCount - reoptimizationsCount;

        // No lower bound is applied; hasMobileFreeWithoutRemainingRoutes treats any value of 0 or
        // below as no routes left.
        userAcountSettings.putInt("keyUserAccountRoutesRemain", newRoutesRemainCount);
    }

    public static void setUserGetMyRoutes(boolean getMyRoutes) {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        userAcountSettings.putBoolean("KEY_IS_USER_GET_MY_ROUTES", getMyRoutes);
    }

    /**
     * Defaults to 100 when the server sent no distance.
     */
    public static int getArrivalAlertDistance() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return userAcountSettings.getInt("ARRIVAL_ALERT_DISTANCE", 100);
    }

    /**
     * Defaults to "lastknown" when no period was stored.
     */
    public static String getLocalLocationTrackingPeriod() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return userAcountSettings.getString(
                "KEY_LOCAL_SETTINGS_LOCATION_TRACKING_PERIOD",
                "lastknown");
    }

    public static void setLocalLocationTrackingPeriod(String trackingPeriod) {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        userAcountSettings.putString(
                "KEY_LOCAL_SETTINGS_LOCATION_TRACKING_PERIOD", trackingPeriod);
    }

    /**
     * Tells whether MAP_CLUSTERING_THRESHOLD came from the server; false by default.
     */
    public static boolean isMapClusteringThresholdServerConfigured() {
        return getUserAccountBooleanByKey(
                "MAP_CLUSTERING_THRESHOLD_SERVER_CONFIGURED", false);
    }

    /**
     * Defaults to 100 when no threshold is stored.
     */
    public static int getMapClusteringThreshold() {
        return getUserAccountIntByKey("MAP_CLUSTERING_THRESHOLD", 100);
    }

    public static void setMapClusteringThreshold(int mapClusteringThreshold) {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        userAcountSettings.putInt("MAP_CLUSTERING_THRESHOLD", mapClusteringThreshold);
    }

    /**
     * Sets every one of the eleven weather and map layer flags to false; a layer key not listed
     * here is left unchanged.
     */
    public static void disableAllMapLayers() {
        String[] mapLayerKeys = {
                "KEY_MAP_LAYERS_CURRENT_WEATHER_ENABLED",
                "KEY_MAP_LAYERS_RADAR_ENABLED",
                "KEY_MAP_LAYERS_SATELLITE_ENABLED",
                "KEY_MAP_LAYERS_TEMPERATURE_ENABLED",
                "KEY_MAP_LAYERS_HUMIDITY_ENABLED",
                "KEY_MAP_LAYERS_WINDS_ENABLED",
                "KEY_MAP_LAYERS_PRECIPITATION_ENABLED",
                "KEY_MAP_LAYERS_SNOW_DEPTH_ENABLED",
                "KEY_MAP_LAYERS_VISIBILITY_ENABLED",
                "KEY_MAP_LAYERS_STORMS_ENABLED",
                "KEY_MAP_LAYERS_STORM_CELLS_ENABLED"
        };
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        for (String mapLayerKey : mapLayerKeys) {
            userAcountSettings.putBoolean(mapLayerKey, false);
        }
    }

    /**
     * Stored server time plus one day (86400 seconds); it uses the saved value, not the device
     * clock, when a server time exists.
     */
    public static long getCurrentTimeWithOffset() {
        long currentTime = getCurrentServerTimeInSeconds();
        long oneDayInSeconds = 24 * 60 * 60;
        return currentTime + oneDayInSeconds;
    }

    /**
     * The route id is used directly as the preference key in settingsCalendar; -1 means no event
     * is stored for that route.
     */
    public static long getCalendarEventIdByRouteId(String routeId) {
        final Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsCalendar");
        if (settings.hasKey(routeId)) {
            return settings.getLong(routeId, -1L);
        }

        return -1L;
    }

    public static void saveRouteCalendarEvent(String routeId, long eventId) {
        new Settings(RouteForMeApplication.getInstance(), "settingsCalendar").putLong(routeId, eventId);
    }

    /**
     * False for a null route, an empty route id or a negative stored event id. Otherwise the
     * calendar database must still contain the event, so an event deleted outside the app gives
     * false.
     */
    public static boolean hasRouteCalendarEvent(Route route) {
        Long eventId = null;
        boolean eventExistsInTheCalendar = false;

        if (route != null) {
            String routeId = route.getRouteId();
            eventId = getCalendarEventIdByRouteId(routeId);
            eventExistsInTheCalendar = !TextUtils.isEmpty(routeId)
                    && eventId >= 0
                    &&
                    CalendarEventUtils.doesEventIdExistInCalendarDB(eventId, RouteForMeApplication.getInstance());
        }
        return eventExistsInTheCalendar;
    }

    public static Map<String, String> getUtmInstallReferrerParams() {
        return new Settings(RouteForMeApplication.getInstance(), "utmParamsPreferences").getMap();
    }

    /**
     * A null map is ignored and leaves the stored data; otherwise the whole store is replaced with
     * the given map.
     */
    public static void saveUserCustomData(Map<String, String> userCustomData) {
        if (userCustomData == null) {
            return;
        }

        new Settings(RouteForMeApplication.getInstance(), "userCustomDataPreferences").replaceMap(
                userCustomData);
    }

    /**
     * Three-state reader: null when the key is absent, true for "true" in any case or "1" after
     * trimming, false for any other value.
     */
    private static Boolean getMemberCustomDataBoolean(String key) {
        final Settings settings = new Settings(RouteForMeApplication.getInstance(), "userCustomDataPreferences");
        String customString = settings.getString(key, null);
        if (customString == null) {
            return null;
        }
        customString = customString.trim();
        return "true".equalsIgnoreCase(customString) || "1".equals(customString);
    }

    /**
     * Returns an empty GradualReleaseData when no JSON is stored.
     */
    public static GradualReleaseData getGradualReleaseData() {
        final var json = getUserAccountStringByKey("KEY_GRADUAL_RELEASE_INFO");
        if (json != null) return GradualReleaseData.Companion.fromJson(json);
        return new GradualReleaseData();
    }

    public static void putGradualReleaseData(GradualReleaseData data) {
        final String json = data.toJson();
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount")
                .putString("KEY_GRADUAL_RELEASE_INFO", json);
    }

    /**
     * With no stored JSON, returns the shared immutable empty list, so callers must not add to it.
     */
    public static List<Quota> getQuotas() {
        final var json = getUserAccountStringByKey("KEY_QUOTAS");
        final Type quotaListType = new TypeToken<List<Quota>>() {
        }.getType();
        if (json != null) return new Gson().fromJson(json, quotaListType);
        return Collections.emptyList();
    }

    /**
     * Serialised with Gson; getQuotas reads it back with the same list type.
     */
    public static void putQuotas(List<Quota> list) {
        final var json = new Gson().toJson(list);
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount")
                .putString("KEY_QUOTAS", json);
    }

    public static Map<String, String> getUserCustomData() {
        return new Settings(RouteForMeApplication.getInstance(), "userCustomDataPreferences").getMap();
    }

    /**
     * One-shot flag: once set, wasUIEventTriggered returns true for this key until the store is
     * cleared.
     */
    public static void markUIEventAsTriggered(String eventKey) {
        new Settings(RouteForMeApplication.getInstance(), "trackUIEventsPreferences").putBoolean(eventKey, true);
    }

    public static boolean wasUIEventTriggered(String eventKey) {
        return new Settings(RouteForMeApplication.getInstance(), "trackUIEventsPreferences")
                .getBoolean(eventKey, Boolean.FALSE);
    }

    /**
     * Null when no number was ever stored.
     */
    public static String getLastUsedCustomerTrackingNumber() {
        return AccountUtils.getUserAccountStringByKey(
                "KEY_LAST_USED_CUSTOMER_TRACKING_NUMBER");
    }

    public static void setLastUsedCustomerTrackingNumber(String number) {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        userAcountSettings.putString("KEY_LAST_USED_CUSTOMER_TRACKING_NUMBER",
                number);
    }

    public static Boolean isContainerIdScanningForRouteEnabled() {
        return
                isAccountSettingsEnabled(
                        "ENABLE_CONTAINER_ID_SCANNING_FOR_ROUTE",
                        false);
    }


    /**
     * Returns a config only for business-set plans, otherwise null. Ids and names are split from
     * the stored strings with the delimiters ";,|". first_name, last_name and order_no are
     * appended with their display names when missing. Example: ids [order_no, zip] and names
     * [Order, Zip] give ids [order_no, zip, first_name, last_name] and names [Order, Zip, First
     * Name, Last Name].
     */
    public static StopListItemVisibleFieldsConfig getStopListItemVisibleFieldConfig() {
        if (hasBusinessOrEnterpriseOrMarketPlacePlan()) {
            String[] rawFieldIds =
                    AccountUtils.getUserAccountStringArrayByKey(
                            "STOP_LIST_ITEM_VISIBLE_FIELD_IDS", ";,|");
            String[] rawFieldNames =
                    AccountUtils.getUserAccountStringArrayByKey(
                            "STOP_LIST_ITEM_VISIBLE_FIELD_NAMES", ";,|");
            String[] rawCustomDataFieldIds =
                    AccountUtils.getUserAccountStringArrayByKey(
                            "STOP_LIST_ITEM_VISIBLE_CUSTOM_DATA_FIELD_IDS",
                            ";,|");

            // Copied into ArrayLists because Arrays.asList and Collections.emptyList cannot grow.
            List<String> visibleFieldIds = new ArrayList<>(
                    rawFieldIds != null
                            ? Arrays.asList(rawFieldIds)
                            : Collections.emptyList());
            List<String> visibleFieldNames = new ArrayList<>(
                    rawFieldNames != null
                            ? Arrays.asList(rawFieldNames)
                            : Collections.emptyList());

            // Add the default fields if they are not in the user account settings
            Map<String, String> fieldsToAddIfMissing = new LinkedHashMap<>();

            // LinkedHashMap keeps this insertion order, so missing defaults are appended as first
            // name, last name, order number.
            fieldsToAddIfMissing.put("first_name", "First Name");
            fieldsToAddIfMissing.put("last_name", "Last Name");
            fieldsToAddIfMissing.put("order_no", "Order No");

            for (Iterator<Map.Entry<String, String>> iterator =
                         fieldsToAddIfMissing.entrySet().iterator();
                 iterator.hasNext(); ) {

                Map.Entry<String, String> entry = iterator.next();

                // Only the id list is checked for duplicates; when an id is missing, its name is
                // appended to the name list at the same time.
                if (!visibleFieldIds.contains(entry.getKey())) {
                    visibleFieldIds.add(entry.getKey());
                    visibleFieldNames.add(entry.getValue());
                }
            }

            // After the defaults, the id list always has at least three entries. So a null result
            // here needs an empty name list, which happens only when all three defaults were
            // already stored and no names were stored, and also no custom data field ids.
            if ((!visibleFieldIds.isEmpty() && !visibleFieldNames.isEmpty())
                    || rawCustomDataFieldIds != null) {
                return new StopListItemVisibleFieldsConfig(
                        visibleFieldIds.toArray(new String[0]),
                        visibleFieldNames.toArray(new String[0]),
                        rawCustomDataFieldIds
                );
            }
        }

        return null;
    }

    /**
     * Constant limit of 10 stops; getFreeStopsPerRoute reports the same value.
     */
    public static int getStopsLimit() {
        return 10;
    }

    /**
     * Counts the entries in the per-device route map; with nothing stored it returns 1.
     */
    public static int getNumberOfAccountsOnDevice() {
        String serializedUsersRouteCount =
                new Settings(RouteForMeApplication.getInstance(), "statisticsPreferences")
                        .getString("keyNumberOfRoutesCreatedFromDeviceUsers", "");

        if (!TextUtils.isEmpty(serializedUsersRouteCount)) {
            return EncoderDecoderUtil.decodeHashMap(serializedUsersRouteCount).size();
        }

        return 1;
    }

    /**
     * Runs logOutAsync on an IO thread and returns at once. Results and errors, including
     * InterruptedException, are dropped, so callers get no signal that sign-out finished.
     */
    public static void logOut(Context context, boolean isAnonymousLogin, SessionEndCause cause) {
        Observable.fromCallable(() -> logOutAsync(context, isAnonymousLogin, cause))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
                    // The result is ignored; logOutAsync always returns TRUE when it completes.
                    @Override public void onNext(Boolean response) {
                        // No-op
                    }

                    @Override public void onComplete() {
                        // No-op
                    }

                    // Errors are swallowed, so a failure during sign-out leaves the stores partly
                    // cleared with nothing logged here.
                    @Override public void onError(Throwable e) {
                        // No-op
                    }
                });
    }

    /**
     * Runs the same sign-out on the calling thread and returns its result, so callers can wait for
     * it to finish.
     */
    public static Boolean logOutSync(
            final Context context,
            @SuppressWarnings("SameParameterValue") final boolean isAnonymousLogin,
            final SessionEndCause cause) throws InterruptedException {
        return logOutAsync(context, isAnonymousLogin, cause);
    }

    /**
     * Clears the local session and the per-user state.
     */
    private static Boolean logOutAsync(
            final Context context,
            final boolean isAnonymousLogin,
            final SessionEndCause cause) throws InterruptedException {

        // Report the sign-out while the user is still logged in.
        if (isLoggedIn()) {
            // The login flag is still set at this point; after the per-user wipe below it may read
            // false.
            reportSessionEnd(context, cause);
        }

        // Shared with clearCredentials and the per-user wipe below, so both act on the same
        // account store.
        final Settings userAcountSettings = new Settings(context, "settingsUserAccount");

        // Drop the stored credentials and end the JWT session.
        clearCredentials(context, userAcountSettings);

        // Runs whether or not the user was logged in, after the credentials have been removed.
        clearAnalyticsIdentity(context);

        // clearCredentials does not touch keyUserAccountLoginStatus, so this check sees the same
        // flag as the one above.
        if (isLoggedIn()) {
            clearPushRegistration(context);

            // Log out of the linked external identity providers.
            RouteForMeApplication.getInstance().logoutGoogleClient();
            // Both external providers are signed out whichever method the user actually signed in
            // with.
            RouteForMeApplication.getInstance().logoutMicrosoftClient(false);

            // Wipe the cached preferences and other per-user stores.
            RouteForMeApplication.getInstance().clearErpData();
            RouteForMeApplication.getInstance().clearLegacyNotes();
            // Sent while the account type is still stored: the service drops requests for other plans.
            if (!isAnonymousLogin && hasBusinessOrEnterpriseOrMarketPlacePlan()) {
                // A later call to resetAccountData cannot stop location updates, because the
                // account type is deleted below; this call is the one that does it during
                // sign-out.
                ForegroundLocationService.Companion.stopLocationUpdates(context);
            }
            userAcountSettings.deleteKey("keyUserAccountTypeId");
            userAcountSettings.deleteKey("keyUserAccountMemberType");
            userAcountSettings.deleteKey("keyUserAccountMaxRoutes");
            userAcountSettings.deleteKey("keyUserAccountRoutesPlanned");
            userAcountSettings.deleteKey("keyUserAccountMemberId");
            userAcountSettings.deleteKey("keyUsrAccountHelpWasShown");
            // An anonymous sign-out keeps the login flag true, while other sign-outs store false
            // here before the full reset below.
            userAcountSettings.putBoolean("keyUserAccountLoginStatus", isAnonymousLogin);
            userAcountSettings.putBoolean("keyIsGoogleAuthentication", false);
            userAcountSettings.putBoolean("keyIsMicrosoftAuthentication", false);
            userAcountSettings.putBoolean("keyIsDeviceIdAuthentication", false);
            // Only one authentication method flag stays true afterwards, and only for an anonymous
            // login.
            userAcountSettings.putBoolean("keyIsAnonymousAuthentication", isAnonymousLogin);
            userAcountSettings.putBoolean("keyIsSamlAuthentication", false);
            userAcountSettings.putBoolean("keyUserAccountStoredCredentialRefused", false);

            // Clears the multiple-device suspicion flag and its timestamp, so the next user starts
            // without the previous user's restriction state.
            userAcountSettings.putBoolean("KEY_MULTIPLE_DEVICE_RESTRICTION_IS_USER_SUSPECTED", false);
            userAcountSettings.putLong("KEY_LAST_MULTIPLE_DEVICE_REQUEST_TIMESTAMP", 0L);

            // Zeroing this timestamp makes the next channel download check start from 0.
            userAcountSettings.putLong("KEY_LAST_PUSHER_CHANNELS_DOWNLOAD_TS", 0L);
            getSettingsApi().clearMemberProfile();
            getSettingsApi().clearAccountTypeAlias();

            // Removes every entry of the member's custom data, which feeds isDeliveryItAccountType
            // and isCurrentDestinationFocusModeEnabled.
            new Settings(context, "userCustomDataPreferences").clear();

            // For a non-anonymous sign-out, resetAccountData clears the whole settingsUserAccount
            // file, erasing the keys just written above, so the login flag then reads as its
            // default false.
            if (!isAnonymousLogin) {
                resetAccountData();
            }

            // Scheduling and geofence state are reset for every logged-in sign-out, anonymous or
            // not.
            ScheduleManager.reset();

            GeofenceProcessor.getInstance().resetGeofenceAddressIds();
        }

        // These notification jobs are cancelled even when the user was not logged in.
        JobManager.cancelNoRouteCreatedNotifications();
        JobManager.cancelOptimizeRouteNotifications();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE
                );

        // Cancels every notification this app has posted, not only the per-user ones.
        notificationManager.cancelAll();

        // The only value returned; failures surface as exceptions instead.
        return Boolean.TRUE;
    }

    /**
     * Wipes the cached credentials and the cached JWT session material.
     */
    private static void clearCredentials(final Context context, final Settings settings) {
        // Removes the stored email, session guid, API key, password and geocoding service URL; the
        // session guid uses deleteKey while the others use deleteKeySync.
        settings.deleteKeySync("device_email");
        settings.deleteKey("keyUserAccountSessionGuid");
        settings.deleteKeySync("keyUserAccountApiKey");
        settings.deleteKeySync("keyUserAccountPassword");
        settings.deleteKeySync("keyGeocodingServiceUrl");
        // The in-memory token is emptied before the session revoker runs.
        AuthToken.INSTANCE.initAuthToken("");
        endJwtSession(context);
        // Drop the decrypted values cached in memory.
        SecurePreferenceValue.clearDecryptedCache();
    }

    /**
     * Ends the remote JWT session. Failures are logged but never propagated.
     */
    private static void endJwtSession(final Context context) {
        try {
            // The revoker is obtained through Hilt's EntryPointAccessors from the application
            // component.
            EntryPointAccessors.fromApplication(context, AuthTokenEntryPoint.class)
                    .sessionRevoker().revokeCurrentSession();
        } catch (Exception exception) {
            // Any exception is logged and swallowed, so a failed revocation never stops sign-out.
            AppLogger.warn(exception, "Failed to end the JWT session on sign-out");
        }
    }

    /**
     * Reports the sign-out event. Failures are logged but never propagated.
     */
    private static void reportSessionEnd(final Context context, final SessionEndCause cause) {
        try {
            // Reports the sign-out with the cause passed to logOut.
            EntryPointAccessors.fromApplication(context, AnalyticsEntryPoint.class)
                    .sessionEndAnalytics().reportSignOut(cause);
        } catch (Exception exception) {
            AppLogger.warn(exception, "Failed to report the session end on sign-out");
        }
    }

    /**
     * Clears the analytics identity. Failures are logged but never propagated.
     */
    private static void clearAnalyticsIdentity(final Context context) {
        try {
            // Like the other sign-out helpers, any exception is logged and sign-out continues.
            EntryPointAccessors.fromApplication(context, AnalyticsEntryPoint.class)
                    .analyticsIdentityPublisher().clear();
        } catch (Exception exception) {
            AppLogger.warn(exception, "Failed to clear analytics identity on sign-out");
        }
    }

    /**
     * Clears the push registration. Failures are logged but never propagated.
     */
    private static void clearPushRegistration(final Context context) {
        try {
            // Only called for a logged-in user; failures are logged and ignored.
            EntryPointAccessors.fromApplication(context, PushEntryPoint.class)
                    .pushSessionCleaner().clearOnLogout();
        } catch (Exception exception) {
            AppLogger.warn(exception, "Failed to clear push registration on sign-out");
        }
    }

    /**
     * Clears the cached route list held by the route module singleton; failures are logged as
     * errors and never thrown.
     */
    public static void clearRouteCaches(Context context) {
        try {
            EntryPointAccessors.fromApplication(context, RouteModuleSingletonEntryPoint.class)
                    .getObserveRouteList()
                    .clearCache();
            AppLogger.debug("Route caches cleared");
        } catch (Exception e) {
            AppLogger.error(e, "Error clearing route caches");
        }
    }

    /**
     * Wipes the local account: the account preferences, the member profile, the database, route
     * caches, jobs and alarms, the pusher service, Users module data, the current route and map
     * references.
     */
    public static void resetAccountData() {
        Context context = RouteForMeApplication.getInstance();

        // Clean SharedPreferences that keeps Local Account Data
        SharedPreferences preferences = context.getSharedPreferences("settingsUserAccount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // editor.clear removes every key in the settingsUserAccount file, including the plan id,
        // login flag and purchase data.
        editor.clear();
        // commit writes synchronously, so the cleared store is on disk before the database and
        // services are reset.
        editor.commit();
        // Member profile and account type alias live in SettingsApi, outside the preferences
        // cleared above, so they are cleared separately.
        getSettingsApi().clearMemberProfile();
        getSettingsApi().clearAccountTypeAlias();

        // Clean the DB
        DBAdapter.getInstance(context).clearData();

        // Clear route caches
        clearRouteCaches(context);

        // cancel jobs
        JobManager.cancelAllJobs();

        // Alarms are cancelled after the jobs, so nothing scheduled before the reset fires for the
        // cleared account.
        AlarmReceiver.cancelAllAlarms();

        // Close pusher notifications service
        context.stopService(new Intent(context, PusherNotificationHandler.class));

        // stop location update service
        if(AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()) {
            // The plan is read after the account store was cleared, and during sign-out
            // keyUserAccountTypeId was already deleted, so there the earlier call in logOutAsync
            // is the one that stops location updates.
            ForegroundLocationService.Companion.stopLocationUpdates(context);
        }

        // reset user data in Users module
        UsersFragment.clearUserData();

        // create a new empty current route
        DataProvider.getInstance().setCurrentRoute(new Route());

        // reset map references
        MapUtils.reset();

        // Last step of the reset, after the current route was replaced with an empty Route.
        AddDestinationActivity.reset();
    }

    /**
     * Falls back to the localized set_status_button_label string resource when the server sent no
     * label.
     */
    public static String getSetStatusButtonLabel() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getString("SET_STATUS_BUTTON_LABEL",
                RouteForMeApplication.getInstance().getString(R.string.set_status_button_label));
    }

    /**
     * Empty string when no alias is configured; callers must fall back themselves.
     */
    public static String getCrewMemberAliasSingle() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getString("CREW_MEMBER_ALIAS_SINGLE", "");
    }

    public static String getCrewMemberAliasPlural() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getString("CREW_MEMBER_ALIAS_PLURAL", "");
    }

    /**
     * Null, not empty, when no alias is configured.
     */
    public static String getAboutMenuAlias() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getString("KEY_ABOUT_MENU_ALIAS", null);
    }

    public static String getAboutUsContentUrl() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getString("KEY_ABOUT_US_CONTENT_URL", null);
    }

    /**
     * Treats both null and an empty URL as absent.
     */
    public static boolean hasAboutUsContentUrl() {
        return !TextUtils.isEmpty(AccountUtils.getAboutUsContentUrl());
    }

    public static boolean isBundleAddressEnabled() {
        return AccountUtils.isMarketPlaceFeatureEnabled("77A8320508C1698F743C4AFBC8AC9B6D");
    }

    public static boolean isMaximumStopsCountEnabled(){
        return AccountUtils.isMarketPlaceFeatureEnabled("A8E10A822159925FDD42B142F8321A20");
    }

    public static boolean isMaximumRoutesCountEnabled() {
        return AccountUtils.isMarketPlaceFeatureEnabled("94CFC9FB49D9318DAC514B4777C3104E");
    }

    public static boolean isSkipDialogEnabled() {
        return isAccountSettingsEnabled("ENABLE_SKIP_DIALOG", false);
    }

    public static boolean isAllowAnyLabelCodeReconciliationEnabled() {
        return isAccountSettingsEnabled("ALLOW_ANY_LABEL_CODE_RECONCILIATION", false);
    }

    public static int getVoiceAttachmentMaxDuration() {
        return getUserAccountIntByKey("VOICE_ATTACHMENT_MAX_DURATION", 60);
    }

    public static int getVideoAttachmentMaxDuration() {
        return getUserAccountIntByKey("VIDEO_ATTACHMENT_MAX_DURATION", 60);
    }

    public static String getSupportedBarcodeFormats() {
        return getUserAccountStringByKey("SUPPORTED_BARCODE_FORMATS");
    }

    public static boolean isErpDeliveryFeatureEnabled() {
        return isMarketPlaceFeatureEnabled("6DC7250E26D76A843EF07AE437C77CFA");
    }

    /**
     * Needs both account type 135 and the marketplace key, unlike most key checks here, which
     * ignore the plan.
     */
    public static boolean isHighwayAndTollAvoidanceEnabled() {
        return hasMarketplaceSubscription() && isMarketPlaceFeatureEnabled(
                "175135715569308ED04A078301E72D54");
    }

    public static boolean isErpItemScannerEnabled() {
        return isMarketPlaceFeatureEnabled("41C7D28E2B955AAB74A4E9D8F3EE4F8B");
    }

    public static boolean isBloomnetOrderFilterEnabled() {
        return isMarketPlaceFeatureEnabled("32986ED020C18BD5626AB095455F8A25");
    }

    /**
     * Set by setCustomerTrackingMode; false by default.
     */
    public static boolean isCustomerTrackingModeEnabled() {
        return getUserAccountBooleanByKey(
                "KEY_CUSTOMER_TRACKING_MODE_ENABLED", false);
    }

    /**
     * Either three or more planned routes in total or any business-set plan.
     */
    public static boolean isNavigationModuleEnabled() {
        return getTotalRoutesPlanned() >= 3 || hasBusinessOrEnterpriseOrMarketPlacePlan();
    }

    public static boolean isBulkLoadedEnabled() {
        return isAccountSettingsEnabled(
                "MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_BULK", false);
    }

    public static boolean isSingleLoadedEnabled() {
        return isAccountSettingsEnabled(
                "MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_SINGLE", false);
    }

    /**
     * Driving defaults to on and walking to off, so by default this is false; both stored flags
     * must be true.
     */
    public static boolean isDrivingAndWalkingTravelModeEnabled() {
        return isAccountSettingsEnabled(
                "KEY_TRAVEL_MODE_DRIVING_ENABLED", true)
                && isAccountSettingsEnabled(
                "KEY_TRAVEL_MODE_WALKING_ENABLED", false);
    }

    /**
     * Defaults to true when the server sent nothing.
     */
    public static boolean isNavigationPathFollowingModeEnabled() {
        return isAccountSettingsEnabled(
                "NAVIGATION_PATH_FOLLOWING_MODE", true);
    }

    public static boolean isBicyclingTravelModeEnabled() {
        return isAccountSettingsEnabled(
                "KEY_TRAVEL_MODE_BICYCLING_ENABLED", false);
    }

    public static boolean isAutomaticRouteStartWhenDepotLeftModeEnabled() {
        return isAccountSettingsEnabled(
                "AUTOMATIC_ROUTE_START_WHEN_DEPOT_LEFT", false);
    }

    public static boolean isAssistSorterEnabled() {
        return isAccountSettingsEnabled("KEY_IS_ASSIST_SORTER_ENABLED", false);
    }

    public static boolean isInboundScanEnabled() {
        return isAccountSettingsEnabled(
                "KEY_PACKAGE_INBOUND_SCAN_ENABLED", false);
    }

    public static boolean isTerritorySorterEnabled() {
        return isAccountSettingsEnabled(
                "KEY_PACKAGE_SORTER_TERRITORY_ENABLED", false);
    }

    public static boolean isRouteSorterEnabled() {
        return isAccountSettingsEnabled(
                "KEY_PACKAGE_SORTER_ROUTE_ENABLED", false);
    }

    /**
     * Route sorting counts only for members who are not drivers, while territory sorting counts
     * for any member type.
     */
    public static boolean isPackageSorterEnabled() {
        return (
                isAccountSettingsEnabled(
                        "KEY_PACKAGE_SORTER_ROUTE_ENABLED",
                        false
                )
                        && !isAccountSubUserDriver()
        ) || isAccountSettingsEnabled(
                "KEY_PACKAGE_SORTER_TERRITORY_ENABLED",
                false
        );
    }

    /**
     * Defaults to 3 when not configured.
     */
    public static int getTerritoryOrderDateLimit() {
        return getUserAccountIntByKey("TERRITORY_ORDER_DATE_LIMIT", 3);
    }

    /**
     * Defaults to 25 routes.
     */
    public static Integer getSorterToolRouteLimit() {
        return getUserAccountIntByKey("SORTER_TOOL_ROUTES_LIMIT", 25);
    }

    public static Integer getSorterToolDateRangeLimitInDays() {
        return getUserAccountIntByKey("SORTER_TOOL_DATE_RANGE_LIMIT_IN_DAYS", 2);
    }

    /**
     * Defaults to 0 seconds when not configured.
     */
    public static Integer getNavigationAutomaticRecenterTimeInSeconds() {
        return getUserAccountIntByKey("AUTOMATIC_NAV_RECENTER_TIME_IN_SECONDS",
                0);
    }

    /**
     * Defaults to 5 seconds.
     */
    public static Integer getNavigationArrivalPopupHidingTimeInSeconds() {
        return getUserAccountIntByKey(
                "NAVIGATION_ARRIVAL_POPUP_HIDING_TIME_IN_SECONDS", 5);
    }

    /**
     * Defaults to 0.
     */
    public static int getBarcodeSearchByLastCharsNo() {
        return getUserAccountIntByKey("KEY_BARCODE_SEARCH_BY_LAST_CHARS_NO", 0);
    }

    public static Integer getFuelStationsSearchLimit() {
        return getUserAccountIntByKey("FUEL_STATIONS_SEARCH_LIMIT", 0);
    }

    /**
     * Empty string when no colour is configured.
     */
    public static String getUnableToCompleteButtonColor() {
        final Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getString("UNABLE_TO_COMPLETE_BUTTON_COLOR", "");
    }

    public static String getUnableToCompleteButtonTextColor() {
        final Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getString("UNABLE_TO_COMPLETE_BUTTON_TEXT_COLOR", "");
    }

    /**
     * The database draft count is consulted only when DataProvider reports a current route; with
     * none, the result is false.
     */
    public static boolean hasDraftRoutes() {
        if (DataProvider.getInstance().isThereAnyCurrentRoute()) {
            final Route currentRoute = DataProvider.getInstance().getCurrentRoute();

            if (currentRoute != null && currentRoute.isDraft()) {
                return true;
            }

            // Reached when the current route itself is not a draft or is null.
            if (DBAdapter.getInstance(RouteForMeApplication.getInstance()).getNumberOfDraftRoutes() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * shouldHideMultiOrdersRoutingOption delegates here.
     */
    public static boolean isHiddenMultiOrdersRoutingOption() {
        final Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settings.getBoolean("HIDE_MULTI_ORDERS_ROUTING_OPTION", false);
    }

    /**
     * Address search is limited only for marketplace subscriptions; every other plan always gets
     * it.
     */
    public static boolean isAddressSearchAvailable() {
        if (!hasMarketplaceSubscription()) {
            return true;
        }

        // Either geocoding key is enough.
        return isGeocodingApiEnabled() || isGeocodingWebEnabled();
    }

    public static boolean isGeocodingApiEnabled() {
        return isMarketPlaceFeatureEnabled("958540221389AB7EA046D653F32B13AB");
    }

    public static boolean isGeocodingWebEnabled() {
        return isMarketPlaceFeatureEnabled("4D74FBE75074F125353188BC8B6A9E8F");
    }

    /**
     * Inbound scanning must be on while both territory and assist sorting are off.
     */
    public static boolean isOnlyInboundScanEnabled() {
        return isInboundScanEnabled()
                && !isTerritorySorterEnabled()
                && !isAssistSorterEnabled();
    }

    /**
     * Case-insensitive match on the stored member type.
     */
    public static boolean isSorterAccountType() {
        return "SUB_ACCOUNT_SORTER".equalsIgnoreCase(getMemberType());
    }

    /**
     * Defaults to false.
     */
    public static boolean isDriverDisablePowerSavingEnabled() {
        return isAccountSettingsEnabled(
                "ASK_DRIVERS_DISABLE_POWER_SAVING",
                false
        );
    }

    public static boolean isOutOfSequenceEnabled() {
        return isMarketPlaceFeatureEnabled("F1EFA32DB6EF14B49342CB9D87F80103");
    }

    public static boolean isAvoidHighwaysEnabled() {
        return isAccountSettingsEnabled("KEY_AVOID_HIGHWAYS_ENABLED", false);
    }

    public static boolean isAvoidTollsEnabled() {
        return isAccountSettingsEnabled("KEY_AVOID_TOLLS_ENABLED", false);
    }

    public static boolean isAvoidTollsAndHighwaysEnabled() {
        return isAccountSettingsEnabled("KEY_AVOID_TOLLS_AND_HIGHWAYS_ENABLED", false);
    }

    /**
     * Read back by isCustomerTrackingModeEnabled.
     */
    public static void setCustomerTrackingMode(boolean value) {
        final Settings settings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        settings.putBoolean("KEY_CUSTOMER_TRACKING_MODE_ENABLED", value);
    }

    public static boolean shouldShowLogsScreen() {
        final Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getBoolean("KEY_SHOW_LOGS_SCREEN", false);
    }

    public static String getLogTags() {
        final Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        // Defaults to the fixed tag "VelteZa" when none is stored.
        return settings.getString("KEY_LOG_TAGS", "VelteZa");
    }

    /**
     * Picks the config flag that matches the plan: 117, 118, 148 and 149 use the basic flag, 30
     * the trial flag, 144 and 145 the enhanced flag. A null config or any other plan id gives
     * false.
     */
    public static boolean isPremiumGeocoderEnabled(PremiumGeocoderConfig premiumGeocoderConfig) {
        if (premiumGeocoderConfig == null) return false;
        switch (getAccountTypeId()) {
            // 30  - Mobile Free Plan
            // 117 - Mobile Unlimited Monthly Plan
            // 118 - Mobile Unlimited Annual Plan
            // 148 - Android-basic-monthly
            // 149 - Android-basic-yearly
            case 117 -> {
                return premiumGeocoderConfig.isEnabledForBasicUsers();
            }
            case 118 -> {
                return premiumGeocoderConfig.isEnabledForBasicUsers();
            }
            case 30 -> {
                return premiumGeocoderConfig.isEnabledForTrialUsers();
            }
            case 148 -> {
                return premiumGeocoderConfig.isEnabledForBasicUsers();
            }
            case 149 -> {
                return premiumGeocoderConfig.isEnabledForBasicUsers();
            }
            // 144 - Android-enhanced-monthly
            // 145 - Android-enhanced-yearly
            case 144 -> {
                return premiumGeocoderConfig.isEnabledForEnhancedUsers();
            }
            case 145 -> {
                return premiumGeocoderConfig.isEnabledForEnhancedUsers();
            }
            // Every other plan, business plans included, is excluded here.
            default -> {
                return false;
            }
        }
    }

    /**
     * Only the free plan depends on the flag; every other plan, including 0, gives true.
     */
    public static boolean isPremiumGeocoderActive(boolean shouldUsePremiumGeocoderForFreeUsers) {
        return !AccountUtils.hasMobileFreePlan() || shouldUsePremiumGeocoderForFreeUsers;
    }

    /**
     * Defaults to 100 per item.
     */
    public static int getErpMaxQuantityPerItem() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAcountSettings.getInt("ERP_MAX_QUANTITY_PER_ITEM", 100);
    }

    public static String getErpUnloadingScreenHeader() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAcountSettings.getString("ERP_MULTI_UNLOAD_SCREEN_HEADER", "");
    }

    /**
     * Overwrites the remaining-routes count directly, bypassing the calculation in
     * refreshNumberOfRemainingRoutes.
     */
    public static void setUsersRoutesCount(int count){
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        userAccountSettings.putInt("keyUserAccountRoutesRemain", count);
    }

    /**
     * Defaults to false.
     */
    public static boolean getErpShowLogoOnReceipt() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAcountSettings.getBoolean("SHOW_LOGO_ON_RECEIPT", Boolean.FALSE);
    }

    /**
     * Defaults to 75.
     */
    public static int getNoteImageQuality() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAcountSettings.getInt("NOTE_IMAGE_QUALITY", 75);
    }

    /**
     * Stored in settingsUserPreferences, not the account store, so resetAccountData does not clear
     * it.
     */
    public static void setSimplifiedDestinationMarkersEnabled(boolean isMarkersEnabled) {
        AppLogger.debug("Simplified destination markers enabled: %b", isMarkersEnabled);
        final Settings userPreferencesSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserPreferences");
        userPreferencesSettings.putBoolean("KEY_SIMPLIFIED_DESTINATION_MARKERS", isMarkersEnabled);
    }

    public static boolean isSimplifiedDestinationMarkersEnabled() {
        // The account setting to show markers instead of circles forces this off whatever the user
        // chose.
        if (shouldShowMapMarkersInsteadOfCircles())
            return false;
        final Settings userPreferencesSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserPreferences");
        // Defaults to true when the user never set it.
        return userPreferencesSettings.getBoolean("KEY_SIMPLIFIED_DESTINATION_MARKERS", true);
    }

    /**
     * Stores the raw purchase status integer as given.
     */
    public static void setPurchaseStatus(int purchaseStatus) {
        new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount").putInt("KEY_PURCHASE_STATUS", purchaseStatus);
    }

    public static void setYearlySubscrActive(boolean isYearlySubscrActive) {
        new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount").putBoolean("KEY_USER_HAS_YEARLY_SUBSCRIPTION",
                isYearlySubscrActive);
    }

    public static void setMonthlySubscrActive(boolean isMonthlySubscrActive) {
        new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount").putBoolean("KEY_USER_HAS_MONTHLY_SUBSCRIPTION",
                isMonthlySubscrActive);
    }

    /**
     * True while either the monthly or the yearly flag is set; both default to false.
     */
    public static boolean hasActivePlayStoreSubscription() {
        Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(),
                        "settingsUserAccount");

        boolean monthlySubscription =
                settingsUserAccount.getBoolean("KEY_USER_HAS_MONTHLY_SUBSCRIPTION", false);
        boolean yearlySubscription =
                settingsUserAccount.getBoolean("KEY_USER_HAS_YEARLY_SUBSCRIPTION", false);

        return monthlySubscription || yearlySubscription;
    }

    /**
     * One-way flags: the mark methods only ever store true.
     */
    public static boolean wasIphoneProSubscriptionCancelled() {
        Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getBoolean("KEY_WAS_IPHONE_PRO_SUBSCRIPTION_CANCELLED", false);
    }

    public static void markIphoneProSubscriptionAsCancelled() {
        new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount").putBoolean(
                "KEY_WAS_IPHONE_PRO_SUBSCRIPTION_CANCELLED", true);
    }

    public static boolean wasIphoneTeamSubscriptionCancelled() {
        Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getBoolean("KEY_WAS_IPHONE_TEAM_SUBSCRIPTION_CANCELLED", false);
    }

    public static void markIphoneTeamSubscriptionAsCancelled() {
        new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount").putBoolean(
                "KEY_WAS_IPHONE_TEAM_SUBSCRIPTION_CANCELLED", true);
    }

    public static boolean wasIphoneYearlySubscriptionCancelled() {
        Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getBoolean("KEY_WAS_IPHONE_YEARLY_SUBSCRIPTION_CANCELLED", false);
    }

    public static void markIphoneYearlySubscriptionAsCancelled() {
        new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount").putBoolean(
                "KEY_WAS_IPHONE_YEARLY_SUBSCRIPTION_CANCELLED", true);
    }

    public static boolean wasIphoneMonthlySubscriptionCancelled() {
        Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settingsUserAccount.getBoolean("KEY_WAS_IPHONE_MONTHLY_SUBSCRIPTION_CANCELLED",
                false);
    }

    public static void markIphoneMonthlySubscriptionAsCancelled() {
        new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount").putBoolean(
                "KEY_WAS_IPHONE_MONTHLY_SUBSCRIPTION_CANCELLED", true);
    }

    /**
     * Upgrade chain: ids 14 and 30 map to 117, 117 and 118 to 131, 131 and 132 to 124, and 124 to
     * 133. Any other id, including 0, falls back to 117. Example: 131 gives 124.
     */
    public static int getNextPlanIdToUpgrade() {
        int accountTypeId = getAccountTypeId();
        switch (accountTypeId) {
            case 14:
            case 30:
                return 117;
            case 124:
                return 133;
            case 117:
            case 118:
                return 131;
            case 131:
            case 132:
                return 124;
            default:
                return 117;
        }
    }

    /**
     * Kept in appPreferences, which resetAccountData does not clear, so the flag survives
     * sign-out.
     */
    public static boolean wasAutoUpsellingPopupFroProSubscriptionAlreadyShown() {
        Settings appPreferences =
                new Settings(RouteForMeApplication.getInstance(), "appPreferences");
        return appPreferences.getBoolean("KEY_AUTO_UPSELLING_POPUP_FOR_PRO_ALREADY_SHOWN",
                false);
    }

    public static void markProAutoUpsellingPopupAsShown() {
        new Settings(RouteForMeApplication.getInstance(),
                "appPreferences").putBoolean(
                "KEY_AUTO_UPSELLING_POPUP_FOR_PRO_ALREADY_SHOWN", true);
    }

    /**
     * Once-per-install flag like the one above, also in appPreferences.
     */
    public static boolean wasAutoUpsellingPopupShownForNavigation() {
        Settings appPreferences =
                new Settings(RouteForMeApplication.getInstance(), "appPreferences");
        return appPreferences.getBoolean(
                "KEY_AUTO_UPSELLING_POPUP_FOR_NAVIGATION_ALREADY_SHOWN", false);
    }

    public static void markNavigationAutoUpsellingPopupAsShown() {
        new Settings(RouteForMeApplication.getInstance(),
                "appPreferences").putBoolean(
                "KEY_AUTO_UPSELLING_POPUP_FOR_NAVIGATION_ALREADY_SHOWN", true);
    }

    /**
     * Also in appPreferences; set by markInvitationScreenAsShown.
     */
    public static boolean wasInvitationScreenAlreadyShown() {
        Settings appPreferences =
                new Settings(RouteForMeApplication.getInstance(), "appPreferences");
        return appPreferences.getBoolean("KEY_INVITATION_SCREEN_ALREADY_SHOWN", false);
    }

    public static void markInvitationScreenAsShown() {
        new Settings(RouteForMeApplication.getInstance(),
                "appPreferences").putBoolean(
                "KEY_INVITATION_SCREEN_ALREADY_SHOWN", true);
    }

    /**
     * Defaults to false.
     */
    public static boolean shouldHideVisuallyImmersiveViewOption() {
        return isAccountSettingsEnabled("HIDE_VISUALLY_IMMERSIVE_VIEW_OPTION", false);
    }

    public static boolean shouldShowVisuallyImmersiveViewByDefault() {
        return isAccountSettingsEnabled("SHOW_VISUALLY_IMMERSIVE_VIEW_BY_DEFAULT", false);
    }

    /**
     * Reads keyHasOldBusinessCategorySubscriptionFromMobile.
     */
    public static boolean hasBusinnessCategorySubscriptionFromMobile() {
        Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getBoolean("keyHasOldBusinessCategorySubscriptionFromMobile",
                false);
    }

    public static void setAsOldBusinessCategorySubscriptionFromMobile(boolean value) {
        Settings settingsUserAccount =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        settingsUserAccount.putBoolean("keyHasOldBusinessCategorySubscriptionFromMobile",
                value);
    }

    /**
     * Defaults to false.
     */
    public static boolean shouldStartRouteWithoutFullLoading() {
        return isAccountSettingsEnabled("START_ROUTE_WITHOUT_FULL_LOADING", false);
    }

    /**
     * Read back by getPusherSocketID, which returns null when nothing is stored.
     */
    public static void setPusherSocketID(String pusherSocketID) {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        userAccountSettings.putString("KEY_PUSHER_SOCKET_ID", pusherSocketID);
    }

    public static String getPusherSocketID() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAccountSettings.getString("KEY_PUSHER_SOCKET_ID", null);
    }

    /**
     * Defaults to false.
     */
    public static boolean navgiationShouldLoadOnlyDestinations() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAccountSettings.getBoolean("KEY_NAVIGATION_LOAD_ONLY_DESTINATIONS", false);
    }

    /**
     * The key is spelled KEY_NAVIGATION_LOAD_ONLY_DESTIANTTIONS_LIMIT and must be used exactly
     * like that when writing; defaults to 0.
     */
    public static int navigationShouldLoadOnlyDestinationsLimit() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAccountSettings.getInt("KEY_NAVIGATION_LOAD_ONLY_DESTIANTTIONS_LIMIT", 0);
    }

    /**
     * Defaults to true, as do the two camera-screen settings below.
     */
    public static boolean playBeepSoundAtBarcodeScan() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAccountSettings.getBoolean("KEY_SETTINGS_BARCODE_PLAY_BEEP_SOUND", true);
    }

    public static boolean openScannedBarcodeLabelsAfterCameraScreen() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAccountSettings.getBoolean("KEY_SETTINGS_OPEN_SCANNED_LABELS_AFTER_CAMERA_SCREEN", true);
    }

    public static boolean shouldCloseCameraScreenAfterFirstBarcode() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAccountSettings.getBoolean("KEY_SETTINGS_CLOSE_CAMERA_SCREEN_AFTER_FIRST_BARCODE", true);
    }

    public static void setPlayBeepSoundAtBarcodeScan(boolean isSoundEnabled) {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        userAccountSettings.putBoolean("KEY_SETTINGS_BARCODE_PLAY_BEEP_SOUND", isSoundEnabled);
    }

    public static void setOpenScannedBarcodeLabelsAfterCameraScreen(boolean enabled) {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        userAccountSettings.putBoolean("KEY_SETTINGS_OPEN_SCANNED_LABELS_AFTER_CAMERA_SCREEN", enabled);
    }

    public static void setCloseCameraScreenAfterFirstBarcode(boolean enabled) {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        userAccountSettings.putBoolean("KEY_SETTINGS_CLOSE_CAMERA_SCREEN_AFTER_FIRST_BARCODE", enabled);
    }

    /**
     * Read-only blocks route creation and user assignment unless the grab-and-go key overrides
     * creation.
     */
    public static boolean isReadOnlyUser() {
        final Settings userAccountSettings =
                new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAccountSettings.getBoolean("keyUserAccountReadonly", false);
    }

    public static boolean isAdditionalNoteTypeHidden() {
        return isMarketPlaceFeatureEnabled("1CED134F4DB39111800A9DAC568B15B7");
    }

    /**
     * Uses the same marketplace key as isDeliveryItAccountType and getDeliveryItData.
     */
    public static boolean routeCreationFromOrdersFeatureEnabled() {
        return isMarketPlaceFeatureEnabled("75210AEC24F8B3EC39A11DCE70974890");
    }

    public static boolean showNotesIcon() {
        return isAccountSettingsEnabled("KEY_SHOW_NOTES_ICON", false);
    }

    /**
     * Defaults to false.
     */
    public static boolean isShowAllRecentAddresses() {
        return isShowAllRecentAddressesSettingEnabled("AUTOCOMPLETE_SHOW_ALL_RECENT_ADDRESSES", false);
    }

    /**
     * Generic boolean reader on the user account preferences; any key can be passed.
     */
    public static boolean isShowAllRecentAddressesSettingEnabled(String key, boolean defaultValue) {
        return AppGeneralDataUtil.getUserAccountPref().getBoolean(key, defaultValue);
    }

    /**
     * Returns false unconditionally.
     */
    public static boolean isStopsLimitActiveForPlanningRoutes() {
        return false;
    }

    /**
     * Checks the server-reported id, not keyUserAccountTypeId.
     */
    public static boolean isServerAccountMobileFree() {
        return getServerAccountTypeId() == 30;
    }

    /**
     * Defaults to false; logOutAsync stores true here only for anonymous sign-outs.
     */
    public static boolean isLoggedIn() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAcountSettings.getBoolean("keyUserAccountLoginStatus", false);
    }

    /**
     * Defaults to 0.
     */
    public static long getAuthenticationCount() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAcountSettings.getLong("keyAuthenticationCount", 0L);
    }


    public static long getLastAuthenticationTimestamp() {
        Settings userAcountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return userAcountSettings.getLong(
                "KEY_LAST_AUTHENTICATION_TIMESTAMP",
                0L
        );
    }

    /**
     * Defaults to true when not configured.
     */
    public static boolean forceOrderOfStopsForPathFollowing() {
        return getUserAccountBooleanByKey(
                "FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING",
                true
        );
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isUserAllowedToOpenOrCreateRoutes() {
        return true;
    }

    /**
     * Raw JSON, or null when none is stored.
     */
    public static String getMarketPLacePodWorkFlowsJson() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getString("KEY_NEW_WORKFLOW_JSON", null);
    }

    /**
     * Gson returns null for a null string, so this is null when no workflows are stored.
     */
    public static PodWorkflows getMarketPLacePodWorkFlows() {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        String jsonString = settings.getString("KEY_NEW_WORKFLOW_JSON", null);

        return new Gson().fromJson(
                jsonString,
                PodWorkflows.class
        );
    }

    /**
     * A null argument is ignored and leaves the stored JSON.
     */
    public static void saveMarketPLacePodWorkFlows(PodWorkflows podWorkflows) {
        if (podWorkflows == null) {
            return;
        }

        String jsonString = new Gson().toJson(podWorkflows);

        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        // The old value is deleted before the new one is written.
        settings.deleteKey("KEY_NEW_WORKFLOW_JSON");
        settings.putString("KEY_NEW_WORKFLOW_JSON", jsonString);
    }

    /**
     * True only with a positive last payment timestamp more than 15552000 seconds (180 days)
     * before the stored server time. Example: payment at 1000 and server time 15553001 gives true;
     * at 15553000 it gives false.
     */
    public static boolean hasSubscriptionMoreThanSixMonths() {
        long lastPaymentTimestampInSeconds = getLastPaymentTimestamp();
        long currentServerTimeInSeconds = getCurrentServerTimeInSeconds();

        long differenceInSeconds = currentServerTimeInSeconds - lastPaymentTimestampInSeconds;

        return lastPaymentTimestampInSeconds > 0L
                && differenceInSeconds > 15552000L;
    }

    /**
     * Defaults to false, like the hide options below.
     */
    public static boolean hideDuplicateRoute() {
        return isAccountSettingsEnabled("KEY_HIDE_DUPLICATE_ROUTE_MENU", false);
    }

    public static boolean hideAssignUser() {
        return isAccountSettingsEnabled("KEY_HIDE_ASSIGN_USER_MENU", false);
    }

    public static boolean hidePlanRoute() {
        return isAccountSettingsEnabled("HIDE_PLAN_ROUTE", false);
    }

    public static boolean hideManualResequenceOption() {
        return isAccountSettingsEnabled("HIDE_MANUAL_RESEQUENCE_OPTION", false);
    }

    public static boolean hideDeleteDestinationOption() {
        return isAccountSettingsEnabled("HIDE_DELETE_DESTINATION_OPTION", false);
    }

    public static boolean hideAddStops() {
        return isAccountSettingsEnabled("HIDE_ADD_STOPS", false);
    }

    public static boolean hideMarkAsMissingOptionSingle() {
        return isAccountSettingsEnabled("HIDE_MARK_AS_MISSING_OPTION_SINGLE", false);
    }

    public static boolean hideMarkAsMissingOptionBulk() {
        return isAccountSettingsEnabled("HIDE_MARK_AS_MISSING_OPTION_BULK", false);
    }

    public static boolean hideMarkAsDamagedOptionSingle() {
        return isAccountSettingsEnabled("HIDE_MARK_AS_DAMAGED_OPTION_SINGLE", false);
    }

    public static boolean hideMarkAsDamagedOptionBulk() {
        return isAccountSettingsEnabled("HIDE_MARK_AS_DAMAGED_OPTION_BULK", false);
    }

    /**
     * Case-insensitive match; a missing member type defaults to PRIMARY_ACCOUNT, so it never
     * counts as a driver.
     */
    public static boolean isAccountSubUserDriver() {
        return "SUB_ACCOUNT_DRIVER".equalsIgnoreCase(getMemberType());
    }

    /**
     * Defaults to 0 when never stored.
     */
    public static long getRegistrationTimestampInSeconds() {
        Settings userAccountSettings = new Settings(RouteForMeApplication.getInstance(),
                "settingsUserAccount");

        return userAccountSettings.getLong(
                "KEY_REGISTRATION_TIMESTAMP_IN_SECONDS",
                0L
        );
    }

    public static long getLastPaymentTimestamp() {
        Settings userAccountSettings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return userAccountSettings.getLong(
                "KEY_LAST_PAYMENT_TIMESTAMP_IN_SECONDS",
                0L
        );
    }

    /**
     * With no registration stored, the subtraction is from 0 and returns the full server time in
     * seconds.
     */
    public static long getTimeElapsedSinceRegistrationInSeconds() {
        final long timestampSinceRegistrationInSeconds = getRegistrationTimestampInSeconds();

        return getCurrentServerTimeInSeconds() - timestampSinceRegistrationInSeconds;
    }

    /**
     * Server time minus the local order storage days. Example: the default 14 days subtracts
     * 1209600 seconds.
     */
    public static long getOldestPossibleOrderCreationTimestamp() {
        final Settings userAccountPref = AppGeneralDataUtil.getUserAccountPref();
        final int daysToSubtract = userAccountPref.getInt(
                "KEY_ORDER_STORAGE_DAYS_IN_LOCAL_DB",
                14);

        // The multiplication uses a long, so large day counts do not overflow int.
        return getCurrentServerTimeInSeconds() -
                daysToSubtract * 86400L;
    }

    /**
     * Replaces the whole key set: the old set is deleted before the new one is stored, so keys
     * missing from the argument become disabled.
     */
    public static void saveEnabledMarketPlaceFeatures(Set<String> enabledFeaturesKeySet) {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        settingsUserAccount.deleteStringSet("KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET");
        settingsUserAccount.updateStringSet("KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET", enabledFeaturesKeySet);
    }

    /**
     * Read by every marketplace feature check; isMarketPlaceFeatureEnabled calls contains on it
     * directly.
     */
    private static Set<String> getEnabledMarketPlaceFeatureKeySet() {
        Settings settingsUserAccount = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        return settingsUserAccount.getStringSet("KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET");
    }

    public static void setUserAccountBooleanByKey(String key, boolean value) {
        new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount").putBoolean(key, value);
    }

    /**
     * Null when the key is absent, unlike several specific getters that default to "".
     */
    public static String getUserAccountStringByKey(String key) {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getString(key, null);
    }

    public static boolean getUserAccountBooleanByKey(String key, boolean defaultValue) {
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * The Integer default is passed straight to Settings.getInt.
     */
    public static int getUserAccountIntByKey(String key, Integer defaultValue) {
        return new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount").getInt(key, defaultValue);
    }

    /**
     * Trims the stored value and splits it with TextUtil.splitString using the given delimiter
     * string; null when the key is absent.
     */
    public static String[] getUserAccountStringArrayByKey(String key, String delimiters) {
        final String stringValue = getUserAccountStringByKey(key);
        return stringValue != null
                ? TextUtil.splitString(stringValue.trim(), delimiters)
                : null;
    }
}
