/*
 * Static helpers read and write app state in two named Settings stores, "settingsUserPreferences"
 * for device settings, counters and trigger flags and "settingsUserAccount" for account data and
 * feature flags, opening a new Settings wrapper on every call. Route settings from SettingsApi are
 * turned into the string codes used in requests: travel mode, avoid, optimize-for and distance
 * unit. JSON config blobs kept in preferences are parsed with Gson, falling back to
 * default-constructed objects. Trigger flags, counters and app-version stamps drive the rating,
 * invitation, sign-up and crisis prompts, and resetRatingFlagsOnUpgrade clears them once per
 * version change.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.network.utils.AuthToken;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.AppSettingsConfig;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.FeedbacksSettingsConfig;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.SignUpPopupConfig;
import com.velteza.alvevik.feature.settings.MultipleRoutesSettings;
import com.velteza.alvevik.feature.settings.RouteEndPolicy;
import com.velteza.alvevik.feature.settings.SettingsApi;

import java.util.Collections;
import java.util.HashMap;

public class AppGeneralDataUtil {

	private static final String TAG = "AppGeneralDataUtil";

	public static final String AVOID_TOLLS = "Tolls";

	public static final String AVOID_HIGHWAYS = "Highways";

	public static final String AVOID_MINIMIZE_HIGHWAYS = "minimizeHighways";

	public static final String AVOID_MINIMIZE_TOLLS = "minimizeTolls";

	public static final String AVOID_HIGHWAYS_AND_TOLLS = "highways,tolls";

	private static final String OPTIMIZED_FOR_TIME = "Time";

	private static final String OPTIMIZED_FOR_TIME_WITH_TRAFFIC = "timeWithTraffic";

	/**
	 * Returns the in-memory legacy key when it is non-empty; otherwise it reads the key stored in
	 * the account store and returns it, or an empty string when nothing is stored.
	 */
	public static String getApiKey() {
		String legacyKey = AuthToken.legacyApiKey();
		if (!legacyKey.isEmpty()) return legacyKey;

		String storedApiKey = getUserAccountPref().getString("keyUserAccountApiKey", "");
		// Only non-anonymous sessions cache the stored key in AuthToken, so later calls return at
		// the first check; anonymous sessions read preferences on every call.
		if (!storedApiKey.isEmpty())
			if(!AccountUtils.isAnonymousAuthentication()) AuthToken.INSTANCE.setLegacyApiKey(storedApiKey);
		return storedApiKey;
	}

	/**
	 * A missing or empty key yields a default AppSettingsConfig; otherwise the stored JSON
	 * replaces it completely.
	 */
	public static AppSettingsConfig getAppSettingsConfig() {
		AppSettingsConfig appSettingsConfig = new AppSettingsConfig();
		Settings settings = getSettingsPref();
		String json = settings.getString("KEY_APP_SETTINGS_CONFIG", "");
		if (!TextUtils.isEmpty(json)) {
			appSettingsConfig = new GsonBuilder().create().fromJson(json, AppSettingsConfig.class);
		}
		return appSettingsConfig;
	}

	/**
	 * Both flags give "highways,tolls", one flag gives that constant alone, and neither gives an
	 * empty string, which mapAvoidToString shows as the "none" label. The minimize codes are never
	 * produced here.
	 */
	public static String getAvoid() {
		boolean shouldAvoidHighway = 	getSettingsApi().isDefaultRouteAvoidHighwaysEnabled();
		boolean shouldAvoidTolls = 		getSettingsApi().isDefaultRouteAvoidTollsEnabled();

		if (shouldAvoidHighway && shouldAvoidTolls) {
			return AVOID_HIGHWAYS_AND_TOLLS;
		} else if (shouldAvoidHighway) {
			return AVOID_HIGHWAYS;
		} else if (shouldAvoidTolls) {
			return AVOID_TOLLS;
		} else {
			return "";
		}
	}

	public static Long getCounter(String key) {
		return getLong(key);
	}

	/**
	 * The raw DEFAULT_NAVIGATION_MODE string from the account store is parsed;
	 * getInAppNavigationMode treats a null result as "not configured".
	 */
	public static Integer getConfiguredNavigationMode() {
		String configuredModeValue = getUserAccountPref()
				.getString("DEFAULT_NAVIGATION_MODE", "");
		return NavigationModePolicy.parseConfiguredMode(configuredModeValue);
	}

	public static MultipleRoutesSettings getDefaultMultipleRoutesSettings() {
		return getSettingsApi().getDefaultMultipleRoutesSettings();
	}

	public static String getDeviceType() {
		return ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance()) ?
				"android_tablet" :
				"android_phone";
	}

	/**
	 * An AccountUtils unit of 0 gives "mi"; any other value gives "km".
	 */
	public static String getDistanceUnit() {
		Integer distUnit = AccountUtils.getDistanceUnit();
		return (distUnit == 0) ? "mi" : "km";
	}

	public static FeedbacksSettingsConfig getFeedbacksSettingsConfig() {
		FeedbacksSettingsConfig feedbacksSettingsConfig = new FeedbacksSettingsConfig();

		Settings settings = getSettingsPref();
		String json = settings.getString("KEY_FEEDBACKS_SETTINGS_CONFIG", "");
		if (!TextUtils.isEmpty(json)) {
			feedbacksSettingsConfig = new GsonBuilder().create().fromJson(json, FeedbacksSettingsConfig.class);
		}
		return feedbacksSettingsConfig;
	}

	/**
	 * An account-level configured mode overrides the user's SettingsApi choice.
	 */
	public static int getInAppNavigationMode() {
		Integer configuredNavigationMode = getConfiguredNavigationMode();
		return configuredNavigationMode != null ?
				configuredNavigationMode : getSettingsApi().getInAppNavigationMode();
	}

	public static Boolean getLastStop() {
		return isDefaultRouteLastStopEnabled();
	}

	/**
	 * Missing keys read as 0, so counters built on this start from zero.
	 */
	public static Long getLong(String key) {
		return getSettingsPref().getLong(key, 0L);
	}

	public static int getMapTypeId() {
		return getSettingsApi().getMapType();
	}

	/**
	 * Only optimization value 2 selects "timeWithTraffic"; every other value falls back to "Time".
	 */
	public static String getOptimizedFor() {
		boolean shouldOptimizeForTimeWithTraffic = getSettingsApi().getDefaultRouteOptimizationFor() == 2;
		return shouldOptimizeForTimeWithTraffic ?
			OPTIMIZED_FOR_TIME_WITH_TRAFFIC :
			OPTIMIZED_FOR_TIME;
	}

	/**
	 * Builds the app_version, app_build_number and device_type parameters shared by requests.
	 */
	public static HashMap<String, String> getRequestCommonParams() {
		HashMap<String, String> paramsMap = new HashMap<>();
		String appVersion = AppUtils.getUnderscoredApplicationVersion(RouteForMeApplication.getInstance());
		String buildNumber = AppUtils.getApplicationVersionCode(RouteForMeApplication.getInstance());
		String deviceType = getDeviceType();
		paramsMap.put("app_version", appVersion);
		paramsMap.put("app_build_number", buildNumber);
		paramsMap.put("device_type", deviceType);

		// Removes entries whose value is null, for example when a version lookup returns null, so
		// callers never receive null parameter values.
		paramsMap.values().removeAll(Collections.singleton(null));
		return paramsMap;
	}

	/**
	 * The current route's own round-trip flag wins; with no current route, the default end policy
	 * decides.
	 */
	public static Boolean getRoundtrip() {
		Route currentRoute = DataProvider.getInstance().getCurrentRoute();
		return currentRoute == null ? isDefaultRouteRoundTripEnabled() : currentRoute.isRoundTrip();
	}
	
	/** 0 navigates to the coordinates, 1 to the address, as the settings screen stores it. */
	public static int getNavigationPrecision() {
		return getSettingsPref().getInt("KEY_SETTINGS_NAVIGATION_PRECISION", 0);
	}

	public static int getRoutePreviewMapTypeId() {
		return getSettingsApi().getRoutePreviewMapType();
	}

	private static SettingsApi getSettingsApi() {
		return RouteForMeApplication.getInstance().settingsApi;
	}

	/**
	 * Store for device-level settings, counters and trigger flags; getUserAccountPref is the
	 * account-scoped counterpart.
	 */
	public static Settings getSettingsPref() {
		return new Settings(RouteForMeApplication.getInstance(), "settingsUserPreferences");
	}

	public static SignUpPopupConfig getSignupPopupConfig() {
		SignUpPopupConfig signUpPopupConfig = new SignUpPopupConfig();
		String json = getSettingsPref().getString("KEY_SIGNUP_POPUP_CONFIG_JSON", "");
		if (!TextUtils.isEmpty(json)) {
			signUpPopupConfig = new GsonBuilder().create().fromJson(json, SignUpPopupConfig.class);
		}
		return signUpPopupConfig;
	}

	/**
	 * Values 0, 1 and 4 map to their names; any other value, such as 2 or 3, returns "Trucking".
	 */
	public static String getTravelMode() {
		int travelModeInt = getTravelModeValue();
		if (travelModeInt == 0) return "Driving";
		else if (travelModeInt == 1) return "Walking";
		else if (travelModeInt == 4) return "Bicycling";
		return "Trucking";
	}

	public static int getTravelModeValue() {
		return getSettingsApi().getDefaultRouteTravelMode();
	}

	public static Settings getUserAccountPref() {
		return new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
	}

	/**
	 * Read-increment-write on the settings store: on an unset key this stores and returns 1.
	 */
	public static Long increaseCounter(String key) {
		Long counterValue = getLong(key) +1;
		getSettingsPref().putLong(key, counterValue);
		return counterValue;
	}

	/**
	 * Counts visited stops and returns true on every Nth one, where N is
	 * KEY_CRISIS_WARN_AT_EVERY_X_STOP. With N=3 the stored count goes 0→1 and 1→2, both returning
	 * false, then 2→3, which equals N, so it returns true and stores 0.
	 */
	public static boolean increaseVisitedCounterForCrisisPopup() {

		boolean shouldWarn = false;
		int increment = 0;

		Settings settings = getSettingsPref();

		int warnAtEveryXStop = settings.getInt("KEY_CRISIS_WARN_AT_EVERY_X_STOP", 0);

		// When N is 0 or negative, nothing is stored and the result is always false.
		if (warnAtEveryXStop > 0) {
			increment = settings.getInt("KEY_NUMBER_OF_VISITED_STOPS_SINCE_LAST_CRISIS_POPUP", 0);
			++increment;
			if (increment == warnAtEveryXStop) {
				shouldWarn = true;
				increment = 0;
			}

			getSettingsPref().putInt(
					"KEY_NUMBER_OF_VISITED_STOPS_SINCE_LAST_CRISIS_POPUP", increment);
		}

		return shouldWarn;
	}

	/**
	 * True when any of five account-store flags is on: mandatory text, image or signature notes,
	 * or single-barcode reconciliation or scan.
	 */
	public static boolean isAnyMandatoryConditionIsOn() {
		return isFeatureEnabled("keyMandatoryTextNoteForMarkStop") ||
				isFeatureEnabled("keyMandatoryImageNoteForMarkStop") ||
				isFeatureEnabled("keyMandatorySignatureNoteForMarkStop") ||
				isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED") ||
				isFeatureEnabled("KEY_SINGLE_BARCODE_SCAN_ENABLED");
	}

	/**
	 * The default is true only for primary accounts without a business, enterprise or marketplace
	 * plan and with no mandatory-note check. A stored value overrides that default, but
	 * non-primary accounts always get false.
	 */
	public static boolean isAutomaticMarkAsDepartedEnabled() {
		boolean defValue = !AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() && AccountUtils.isPrimaryAccount() && !CustomConfigurationHandler.shouldCheckMandatoryNote();
		return AccountUtils.isPrimaryAccount() && getSettingsPref().getBoolean("KEY_MARK_AS_DEPARTED_AUTOMATICALLY", defValue);
	}

	public static boolean isAutomaticMarkAsVisitedEnabled() {
		boolean defValue = (!AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() && AccountUtils.isPrimaryAccount() && !CustomConfigurationHandler.shouldCheckMandatoryNote()) ? true : false;
		// Unlike the departed variant, the stored value can only turn this off: whenever defValue
		// is false, the result is false regardless of preferences.
		return defValue && getSettingsPref().getBoolean("KEY_MARK_AS_VISITED_AUTOMATICALLY", defValue);
	}

	public static boolean isDefaultRouteLastStopEnabled() {
		return getSettingsApi().getDefaultRouteEndPolicy() == RouteEndPolicy.LOCK_LAST_STOP;
	}

	/**
	 * Optimization stays on for every end policy except the two DISABLE_OPTIMIZATION ones.
	 */
	public static boolean isDefaultRouteOptimizationEnabled() {
		RouteEndPolicy defaultPolicy = getSettingsApi().getDefaultRouteEndPolicy();
		return defaultPolicy != RouteEndPolicy.DISABLE_OPTIMIZATION_END_ANYWHERE &&
				defaultPolicy != RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP;
	}

	public static boolean isDefaultRouteRoundTripEnabled() {
		RouteEndPolicy defaultPolicy = getSettingsApi().getDefaultRouteEndPolicy();
		return defaultPolicy == RouteEndPolicy.ROUNDTRIP ||
				defaultPolicy == RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP;
	}

	/**
	 * Account-store flag that reads false when missing; setFeatureEnabled writes to the same
	 * store.
	 */
	public static boolean isFeatureEnabled(String prefKey) {
		return getUserAccountPref().getBoolean(prefKey, Boolean.FALSE);
	}

	/**
	 * Business-type plans follow the account's immersive-view setting; other accounts default on
	 * for mobile users, anonymous sessions and sub-user drivers.
	 */
	public static boolean isImmersiveRouteViewDefaultEnabled() {
		if (AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()) {
			return AccountUtils.shouldShowVisuallyImmersiveViewByDefault();
		} else {
			return AccountUtils.isMobileUser()
					|| AccountUtils.isAnonymousAuthentication()
					|| AccountUtils.isAccountSubUserDriver();
		}
	}

	/**
	 * The stored value defaults to 0, so a counter of 0 matches before anything has been saved.
	 */
	public static boolean isLastSignupTriggerRouteCounterTheSame(int routeCounter) {
		return getSettingsPref().getInt("KEY_LAST_SIGNUP_POPUP_TRIGGER_ROUTE_COUNTER", 0) == routeCounter;
	}

	/**
	 * Clustering is on until it is explicitly disabled.
	 */
	public static boolean isMapMarkerClusteringEnabled() {
		return getSettingsPref().getBoolean("KEY_SETTINGS_MAP_MARKER_CLUSTERING", Boolean.TRUE);
	}

	public static boolean isMultipleDeviceRestrictionEnabled() {
		return getSettingsPref().getBoolean("KEY_MULTIPLE_DEVICE_RESTRICTION_ENABLED", Boolean.FALSE);
	}

	public static boolean isMultipleDeviceSignedOutUserTimeoutEnabled() {
        return getSettingsPref().getBoolean("KEY_MULTIPLE_DEVICE_RESTRICTION_SIGN_OUT_ENABLED", Boolean.FALSE);
    }

	/**
	 * Requires the user's immersive preference, then admits mobile users, anonymous sessions,
	 * sub-user drivers or any member type other than "PRIMARY_ACCOUNT".
	 */
	public static boolean isNewRouteListAvailableForUser() {
		if (!isNewRouteViewPreferredByUser()) return false;

		return AccountUtils.isMobileUser()
			|| AccountUtils.isAnonymousAuthentication()
			|| AccountUtils.isAccountSubUserDriver()
			|| !AccountUtils.getMemberType().equals("PRIMARY_ACCOUNT");
	}

	/**
	 * Also requires a current route that is optimized and not in edit mode; with no current route,
	 * the result is false.
	 */
	public static boolean isNewRouteViewAvailableForCurrentRoute() {
		if (!isNewRouteViewPreferredByUser()) return false;

		Route route = DataProvider.getInstance().getCurrentRoute();
		return route != null && route.isOptimized() && !route.isInEditMode();
	}

	/**
	 * False only when a business-type plan both hides the option and does not show it by default.
	 */
	public static boolean isNewRouteViewEnabledForUser() {
		return !AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() ||
				!AccountUtils.shouldHideVisuallyImmersiveViewOption() ||
				AccountUtils.shouldShowVisuallyImmersiveViewByDefault();
	}



	public static boolean isNewRouteViewPreferredByUser() {
		if (!isNewRouteViewEnabledForUser()) return false;
		// An explicit choice saved in SettingsApi takes precedence over the computed default.
		return getSettingsApi().isImmersiveRouteViewSet() ?
			getSettingsApi().isImmersiveRouteViewEnabled() :
			isImmersiveRouteViewDefaultEnabled();
	}

	public static boolean isTriggerConsumed(String key) {
		return getSettingsPref().getBoolean(key, Boolean.FALSE);
	}

	public static boolean isUserSuspectedWithMultipleDeviceUsage() {
		return getUserAccountPref().getBoolean("KEY_MULTIPLE_DEVICE_RESTRICTION_IS_USER_SUSPECTED", Boolean.FALSE);
	}
	
	/**
	 * Null or empty codes map to the "none" label; unknown codes are returned unchanged.
	 */
	public static String mapAvoidToString(Context c, String avoidTM) {
		if (TextUtils.isEmpty(avoidTM)) {
			return c.getString(R.string.none);
		} else if (TextUtils.equals(avoidTM, AVOID_HIGHWAYS)) {
			return c.getString(R.string.highways);
		} else if (TextUtils.equals(avoidTM, AVOID_TOLLS)) {
			return c.getString(R.string.tolls);
		} else if (TextUtils.equals(avoidTM, AVOID_HIGHWAYS_AND_TOLLS)) {
			return c.getString(R.string.highways_and_tolls);
		} else if (TextUtils.equals(avoidTM, AVOID_MINIMIZE_HIGHWAYS)) {
			return c.getString(R.string.minimize_highways);
		} else if (TextUtils.equals(avoidTM, AVOID_MINIMIZE_TOLLS)) {
			return c.getString(R.string.minimize_tolls);
		}
		return avoidTM;
	}

	public static void markAppVersionAsInvitationTriggered(Context context) {
		String version = AppUtils.getApplicationVersionCode(context);
		getSettingsPref().putString("KEY_LAST_INVITATION_TRIGGER_APP_VERSION",
				version);
	}

	/**
	 * Stores the current version code under the given key; wasCurrentAppVersionKeyTriggered later
	 * compares against it.
	 */
	public static void markAppVersionAsKeyTriggered(Context context, String key) {
		String version = AppUtils.getApplicationVersionCode(context);
		getSettingsPref().putString(key,
				version);
	}

	public static void markAppVersionAsRated(Context context) {
		String version = AppUtils.getApplicationVersionCode(context);
		getSettingsPref().putString("KEY_LAST_RATING_APP_VERSION",
				version);
	}

	public static void markGlobalAppConfigAsReceived() {
		getSettingsPref().putBoolean("KEY_GLOBAL_APP_CONFIG_RECEIVED",
				true);
	}

	public static void markTriggerAsConsumed(String key) { getSettingsPref().putBoolean(key, true); }

	/**
	 * Works in seconds against server time. A stored 0 means no earlier request and always passes.
	 * Otherwise the gap must exceed the configured minimum, which is 86400 by default: last=1000
	 * and now=87401 gives 86401, so true, while a gap of exactly 86400 gives false.
	 */
	public static boolean minTimePassedSinceLastMultipleDeviceRequest() {
		long lastRequestTimestamp = AppGeneralDataUtil.getUserAccountPref().getLong("KEY_LAST_MULTIPLE_DEVICE_REQUEST_TIMESTAMP", 0L);
		long currentTimestampInSeconds = AccountUtils.getCurrentServerTimeInSeconds();
		boolean isFirstRequest = lastRequestTimestamp == 0L;
		if (isFirstRequest) return true;
		return (currentTimestampInSeconds - lastRequestTimestamp) > AppGeneralDataUtil.getSettingsPref().getLong("KEY_MIN_TIME_BETWEEN_MULTIPLE_DEVICE_REQUESTS_IN_SECONDS", 86400L);
	}

	public static void resetCounter(String key) {
		getSettingsPref().putLong(key, 0L);
	}

	/**
	 * Resets rating and invitation state only when the current version name differs from the
	 * stored one. The stored value starts at "0.0.0", so the first run resets, and a null version
	 * skips everything.
	 */
	public static void resetRatingFlagsOnUpgrade() {
		Settings pref = getSettingsPref();
		String curVersion = AppUtils.getApplicationVersion(RouteForMeApplication.getInstance());
		String lastVersion = pref.getString("KEY_LAST_APP_VERSION", "0.0.0");

		if (curVersion != null && !curVersion.equalsIgnoreCase(lastVersion)) {

			// Saving the new version first makes later calls in the same version a no-op.
			pref.putString("KEY_LAST_APP_VERSION", curVersion );
			// The route-share counter is a string set, so it is deleted rather than zeroed.
			pref.deleteStringSet("KEY_RATING_SHARE_ROUTE_COUNTER");
			pref.putBoolean("KEY_RATING_TRIGGER_NOTE_ADD_CONSUMED", false);
			pref.putBoolean("KEY_RATING_TRIGGER_OPTIMIZATION_CONSUMED", false);
			pref.putBoolean("KEY_RATING_SHARE_ROUTE_CONSUMED", false);
			pref.putBoolean("KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED", false);
			pref.putBoolean("KEY_RATING_TRIGGER_END_ROUTE_CONSUMED", false);
			pref.putBoolean("KEY_RATING_TRIGGER_PURCHASE", false);

			pref.putBoolean("KEY_INVITATION_TRIGGER_NOTE_ADD_CONSUMED", false);
			pref.putBoolean("KEY_INVITATION_TRIGGER_OPTIMIZATION_CONSUMED", false);
			pref.putBoolean("KEY_INVITATION_SHARE_ROUTE_CONSUMED", false);
			pref.putBoolean("KEY_INVITATION_TRIGGER_MARK_AS_VISITED_CONSUMED", false);
			pref.putBoolean("KEY_INVITATION_TRIGGER_END_ROUTE_CONSUMED", false);
			pref.putBoolean("KEY_INVITATION_TRIGGER_PURCHASE", false);

			resetCounter("KEY_NOTE_COUNTER");
			resetCounter("KEY_MARK_AS_VISITED_COUNTER_FOR_RATING");
			resetCounter("KEY_RATING_OPTIMIZATION_COUNTER");
		}
	}

	public static void resetTrigger(String key) { getSettingsPref().putBoolean(key, false); }

	/**
	 * The timestamp is in milliseconds, matching the one-hour check in
	 * shouldShowSystemRatingPopup.
	 */
	public static void saveLastRatingData(Integer ratingValue) {
		getSettingsPref().putLong("KEY_LAST_RATING_TIMESTAMP", System.currentTimeMillis());
		getSettingsPref().putInt("KEY_LAST_RATING_VALUE", ratingValue);
	}

	public static void saveLastSignUpPopupTriggerRouteCounter(int routeCounter) {
		getSettingsPref().putInt("KEY_LAST_SIGNUP_POPUP_TRIGGER_ROUTE_COUNTER", routeCounter);
	}

	public static void saveLastSystemTimestampForKey (String key) {
		getSettingsPref().putLong(key, System.currentTimeMillis());
	}

	public static void setFeatureEnabled(boolean enabled, String prefKey) {
		getUserAccountPref().putBoolean(prefKey, enabled);
	}

	public static void setMapMarkerClusteringEnabled(boolean enabled) {
		getSettingsPref().putBoolean("KEY_SETTINGS_MAP_MARKER_CLUSTERING", enabled);
	}

	/**
	 * Shows the prompt only when more than one hour has passed since the last in-app rating, more
	 * than 30 days since the last system rating, and the last rating was at least 4. A missing
	 * rating value reads as 1, so a user who never rated never qualifies. Example: a rating of 5
	 * saved two hours ago with no system timestamp gives true.
	 */
	public static boolean shouldShowSystemRatingPopup() {
		Settings pref = AppGeneralDataUtil.getSettingsPref();

		long lastRatingTimestamp = pref.getLong("KEY_LAST_RATING_TIMESTAMP", 0L);
		long lastSystemRatingTimestamp = pref.getLong("KEY_LAST_SYSTEM_RATING_TIMESTAMP", 0L);
		int lastRatingValue = pref.getInt("KEY_LAST_RATING_VALUE", 1);

		boolean isOverOneHour = System.currentTimeMillis() - lastRatingTimestamp > 3600000L;
		// 30 days in milliseconds
		boolean isOverXDays = System.currentTimeMillis() - lastSystemRatingTimestamp > 2592000000L;
		boolean lastRatingWasGood = lastRatingValue >= 4;

		return isOverOneHour && isOverXDays && lastRatingWasGood;
	}

	public static boolean wasCurrentAppVersionInvitationTriggered(Context context) {
		String curVersion = AppUtils.getApplicationVersionCode(context);
		String lastVersion = getSettingsPref().getString("KEY_LAST_INVITATION_TRIGGER_APP_VERSION", "");

		// A null version code never matches, and an empty stored value means the stamp was never
		// written.
		return curVersion != null && curVersion.equalsIgnoreCase(lastVersion);
	}

	public static boolean wasCurrentAppVersionKeyTriggered(Context context, String key) {
		String curVersion = AppUtils.getApplicationVersionCode(context);
		String lastVersion = getSettingsPref().getString(key, "");

		return curVersion != null && curVersion.equalsIgnoreCase(lastVersion);
	}

	public static boolean wasCurrentAppVersionRated(Context context) {
		String curVersion = AppUtils.getApplicationVersionCode(context);
		String lastVersion = getSettingsPref().getString("KEY_LAST_RATING_APP_VERSION", "");

		return curVersion != null && curVersion.equalsIgnoreCase(lastVersion);
	}

	/**
	 * False until markGlobalAppConfigAsReceived has run.
	 */
	public static boolean wasGlobalAppConfigReceived() {
		return getSettingsPref().getBoolean("KEY_GLOBAL_APP_CONFIG_RECEIVED",
				Boolean.FALSE);
	}

}
