/*
 * Wraps one named, app-private SharedPreferences file and defines the file names and keys the app
 * reads and writes through it. Each instance opens its file in the constructor and at once runs a
 * migration pass from SharedPreferencesSecurity over that file, so any code that opens the file
 * starts that pass. String writes go through SharedPreferencesSecurity.valueForStorage. String
 * reads of keys that the helper marks sensitive go through SecurePreferenceValue.decrypt.
 * Booleans, numbers and string sets are stored as given. Every write uses apply except
 * deleteKeySync, which uses commit.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velteza.alvevik.core.utils.SecurePreferenceValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Within a process, Android returns one shared SharedPreferences object per file name. Several
 * Settings built with the same name therefore read and write the same data, and a listener
 * registered through one instance also sees writes made through another.
 */
public class Settings {

    public static final String SETTINGS_USER_PREFERENCES = "settingsUserPreferences"; //Settings for user.
    public static final String APP_PREFERENCES = "appPreferences";
    public static final String UTM_INSTALL_REFERRER_PREFERENCES = "utmParamsPreferences";
    public static final String APPSFLYER_INSTALL_REFERRER_PREFERENCES = "appsFlyerPreferences";
    public static final String GEOFENCE_ENTERED_TIMESTAMP_PREFERENCES = "geofenceEnteredTimestampPreferences";
    /**
     * migrateSensitivePreferences passes this constant, together with STATISTICS_PREFERENCES, to
     * the constructor as a file name, so both files get their migration pass at that point.
     */
    public static final String SETTINGS_USER_ACCOUNT = "settingsUserAccount";
    public static final String SETTINGS_CALENDAR = "settingsCalendar";
    public static final String GEOFENCE_PREFERENCES = "geofencePrefrerences";
    public static final String USER_CUSTOM_DATA_PREFERENCES = "userCustomDataPreferences";
    public static final String STATISTICS_PREFERENCES = "statisticsPreferences";
    public static final String TRACK_UI_EVENTS_PREFERENCES = "trackUIEventsPreferences";

    /**
     * For every key below, the string value is what is persisted, not the constant's Java name.
     * Several names and values differ; for example, KEY_HAS_CREATED_A_DRAFT_ROUTE is stored as
     * KEY_HAS_CREATED_A_ROUTE. A constant can be renamed freely, but changing a value leaves data
     * saved under the old string unread. Two constants with the same value used in one file would
     * share a single entry.
     */
    public static final String KEY_MIN_TIME_BETWEEN_MULTIPLE_DEVICE_REQUESTS_IN_SECONDS = "KEY_MIN_TIME_BETWEEN_MULTIPLE_DEVICE_REQUESTS_IN_SECONDS";
    public static final String KEY_PURCHASE_STATUS = "KEY_PURCHASE_STATUS";
    public static final String KEY_USER_UPDATE_CHANNEL_NAME = "KEY_USER_UPDATE_CHANNEL_NAME";
    public static final String KEY_READ_ONLY_CAN_ADD_NEW_STOP_FOR_UNKNOWN_BARCODE = "KEY_READ_ONLY_CAN_ADD_NEW_STOP_FOR_UNKNOWN_BARCODE";
    public static final String KEY_NO_ROUTE_CREATED_NOTIFICATION_SCHEDULED = "KEY_NO_ROUTE_CREATED_NOTIFICATION_SCHEDULED";
    public static final String KEY_NO_ROUTE_CREATED_CLICKED_ALTERNATE_ID = "KEY_NO_ROUTE_CREATED_CLICKED_ALTERNATE_ID";
    public static final String KEY_NO_ROUTE_CREATED_CLICKED_NOTIFICATION_ID = "KEY_NO_ROUTE_CREATED_CLICKED_NOTIFICATION_ID";
    /**
     * The _V3 suffix is part of the stored key, so these flags are read apart from any entry saved
     * without it. Changing the suffix again makes every device read these flags as unset and get
     * whatever default the caller passes.
     */
    public static final String KEY_IS_SEVEN_DAYS_PURCHASE_NOTIFICATION_SCHEDULED = "KEY_IS_SEVEN_DAYS_PURCHASE_NOTIFICATION_SCHEDULED_V3";
    public static final String KEY_IS_TWENTY_ONE_DAYS_PURCHASE_NOTIFICATION_SCHEDULED = "KEY_IS_TWENTY_ONE_DAYS_PURCHASE_NOTIFICATION_SCHEDULED_V3";

    public static final String KEY_WAS_IPHONE_MONTHLY_SUBSCRIPTION_CANCELLED = "KEY_WAS_IPHONE_MONTHLY_SUBSCRIPTION_CANCELLED";
    public static final String KEY_WAS_IPHONE_YEARLY_SUBSCRIPTION_CANCELLED = "KEY_WAS_IPHONE_YEARLY_SUBSCRIPTION_CANCELLED";
    public static final String KEY_WAS_IPHONE_PRO_SUBSCRIPTION_CANCELLED = "KEY_WAS_IPHONE_PRO_SUBSCRIPTION_CANCELLED";
    public static final String KEY_WAS_IPHONE_TEAM_SUBSCRIPTION_CANCELLED = "KEY_WAS_IPHONE_TEAM_SUBSCRIPTION_CANCELLED";

    public static final String KEY_LAST_ORDER_TERRITORY_DOWNLOAD_TS = "KEY_LAST_ORDER_TERRITORY_DOWNLOAD_TS";
    public static final String CURRENT_DESTINATION_FOCUS_MODE_ENABLED = "CURRENT_DESTINATION_FOCUS_MODE_ENABLED";

    public static final String KEY_HAS_CREATED_A_DRAFT_ROUTE = "KEY_HAS_CREATED_A_ROUTE";
    public static final String KEY_IS_USER_NEW = "KEY_IS_USER_NEW";
    public static final String KEY_IS_USER_GET_MY_ROUTES = "KEY_IS_USER_GET_MY_ROUTES";
    public static final String KEY_WAS_VOICE_GUIDED_NAVIGATION_UPSELLING_POPUP_SHOWN_AFTER_20_THIRD_PARTY_NAVIGATIONS = "KEY_WAS_VOICE_GUIDED_NAVIGATION_UPSELLING_POPUP_SHOWN_AFTER_20_DESTINATIONS";

    public static final String KEY_WAS_AUTOMATIC_MARK_AS_VISITED_DEPARTEED_UPSELLING_POPUP_SHOWN_AFTER_20_MARKS = "KEY_WAS_AUTOMATIC_MARK_AS_VISITED_DEPARTEED_UPSELLING_POPUP_SHOWN_AFTER_20_ADDRESSES";

    public static final String KEY_LAST_AUTHENTICATION_TIMESTAMP = "KEY_LAST_AUTHENTICATION_TIMESTAMP";
    public static final String KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_SEVEN_DAYS = "KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_SEVEN_DAYS";
    public static final String KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_TWENTYONE_DAYS = "KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_TWENTYONE_DAYS";

    public static final String KEY_ROUTE_ID_IN_EDIT_MODE = "KEY_ROUTE_ID_IN_EDIT_MODE";
    public static final String KEY_IS_ROUTE_IN_EDIT_MODE = "KEY_IS_ROUTE_IN_EDIT_MODE";
    public static final String KEY_USE_STREET_VIEW_FOR_ADDRESS_IMAGE = "KEY_USE_STREET_VIEW_FOR_ADDRESS_IMAGE";

    public static final String KEY_WAS_MULTIPLE_DEVICES_POPUP_WITH_SAME_SUBSCRIPTION_SHOWN = "KEY_WAS_MULTIPLE_DEVICES_POPUP_WITH_SAME_SUBSCRIPTION_SHOWN";

    public static final String KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET = "KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET";
    public static final String KEY_ORDER_FILTER_CUSTOM_KEY_FIELD = "KEY_ORDER_FILTER_CUSTOM_KEY_FIELD";

    public static final String KEY_CONFIG_SETTINGS_RECEIVED = "KEY_CONFIG_SETTINGS_RECEIVED";

    public static final String KEY_IS_LOGIN_NOTIFICATION_SCHEDULED = "KEY_IS_LOGIN_NOTIFICATION_SCHEDULED";
    public static final String KEY_LOGIN_NOTIFICATION_SHOWN_AFTER_ONE_DAY = "KEY_LOGIN_NOTIFICATION_SHOWN_AFTER_ONE_DAY";
    public static final String KEY_AUTO_UPSELLING_POPUP_FOR_PRO_ALREADY_SHOWN = "KEY_AUTO_UPSELLING_POPUP_FOR_PRO_ALREADY_SHOWN";
    public static final String KEY_AUTO_UPSELLING_POPUP_FOR_NAVIGATION_ALREADY_SHOWN = "KEY_AUTO_UPSELLING_POPUP_FOR_NAVIGATION_ALREADY_SHOWN";

    public static final String KEY_PURCHASE_DATA_TOKEN = "KEY_PURCHASE_DATA_TOKEN";
    public static final String KEY_PURCHASE_DATA_ORDER_ID = "KEY_PURCHASE_DATA_ORDER_ID";
    public static final String KEY_PURCHASE_DATA_IS_AUTO_RENEWING = "KEY_PURCHASE_DATA_IS_AUTO_RENEWING";
    public static final String KEY_PURCHASE_DATA_SKU = "KEY_PURCHASE_DATA_SKU";
    public static final String KEY_PURCHASE_ORIGINAL_JSON = "KEY_PURCHASE_ORIGINAL_JSON";
    public static final String KEY_PURCHASE_PURCHASE_TIME = "KEY_PURCHASE_PURCHASE_TIME";
    public static final String KEY_PURCHASE_SIGNATURE = "KEY_PURCHASE_SIGNATURE";

    public static final String KEY_PURCHASE_DATA_ITEM_TYPE = "KEY_PURCHASE_DATA_ITEM_TYPE";

    /**
     * The value is the radar string even though the constant names clouds. This constant and any
     * code using that literal string reach the same entry.
     */
    public static final String KEY_MAP_LAYERS_CLOUDS_ENABLED = "KEY_MAP_LAYERS_RADAR_ENABLED";
    public static final String KEY_MAP_LAYERS_PRECIPITATION_ENABLED = "KEY_MAP_LAYERS_PRECIPITATION_ENABLED";
    public static final String KEY_MAP_LAYERS_SATELLITE_ENABLED = "KEY_MAP_LAYERS_SATELLITE_ENABLED";
    public static final String KEY_MAP_LAYERS_TEMPERATURE_ENABLED = "KEY_MAP_LAYERS_TEMPERATURE_ENABLED";
    public static final String KEY_MAP_LAYERS_CURRENT_WEATHER_ENABLED = "KEY_MAP_LAYERS_CURRENT_WEATHER_ENABLED";
    public static final String KEY_MAP_LAYERS_STORM_CELLS_ENABLED = "KEY_MAP_LAYERS_STORM_CELLS_ENABLED";
    public static final String KEY_MAP_LAYERS_STORMS_ENABLED = "KEY_MAP_LAYERS_STORMS_ENABLED";
    public static final String KEY_MAP_LAYERS_WINDS_ENABLED = "KEY_MAP_LAYERS_WINDS_ENABLED";
    public static final String KEY_MAP_LAYERS_HUMIDITY_ENABLED = "KEY_MAP_LAYERS_HUMIDITY_ENABLED";
    public static final String KEY_MAP_LAYERS_PRESSURE_ENABLED = "KEY_MAP_LAYERS_PRESSURE_ENABLED";
    public static final String KEY_MAP_LAYERS_SNOW_DEPTH_ENABLED = "KEY_MAP_LAYERS_SNOW_DEPTH_ENABLED";
    public static final String KEY_MAP_LAYERS_VISIBILITY_ENABLED = "KEY_MAP_LAYERS_VISIBILITY_ENABLED";

    public static final String KEY_PREMIUM_GEOCODER_CONFIG = "KEY_PREMIUM_GEOCODER_CONFIG";
    public static final String KEY_PREFERRED_UNITS = "KEY_PREFERRED_UNITS";
    public static final String KEY_OPTIMIZATION_PROFILE_ID = "KEY_OPTIMIZATION_PROFILE_ID";

    public static final String KEY_TRAVEL_MODE_DRIVING_ENABLED = "KEY_TRAVEL_MODE_DRIVING_ENABLED";
    public static final String KEY_TRAVEL_MODE_WALKING_ENABLED = "KEY_TRAVEL_MODE_WALKING_ENABLED";
    public static final String KEY_TRAVEL_MODE_BICYCLING_ENABLED = "KEY_TRAVEL_MODE_BICYCLING_ENABLED";

    public static final String KEY_OPTIMIZATION_BY_TIME_ENABLED = "KEY_OPTIMIZATION_BY_TIME_ENABLED";
    /**
     * The stored string must stay exactly as written, letter for letter. It differs from the
     * constant name, and any saved choice is found only under this exact value.
     */
    public static final String KEY_OPTIMIZATION_BY_TIME_AND_TRAFFIC_ENABLED = "KEY_OPTIMIATION_BY_TIME_AND_TRAFFIC_ENABLED";
    public static final String KEY_OPTIMIZATION_BY_DISTANCE_ENABLED = "KEY_OPTIMIZATION_BY_DISTANCE_ENABLED";

    public static final String KEY_AVOID_TOLLS_ENABLED = "KEY_AVOID_TOLLS_ENABLED";
    public static final String KEY_AVOID_HIGHWAYS_ENABLED = "KEY_AVOID_HIGHWAYS_ENABLED";
    public static final String KEY_AVOID_TOLLS_AND_HIGHWAYS_ENABLED = "KEY_AVOID_TOLLS_AND_HIGHWAYS_ENABLED";

    public static final String KEY_PURCHASE_DATA_DEVELOPER_PAYLOAD = "KEY_PURCHASE_DATA_DEVELOPER_PAYLOAD";
    public static final String KEY_PURCHASE_DATA_PURCHASE_STATE = "KEY_PURCHASE_DATA_PURCHASE_STATE";

    public static final String KEY_GEOCODING_SERVICE_URL = "keyGeocodingServiceUrl";
    public static final String KEY_FORCE_SENDING_ALL_LOCATIONS = "forceSendingAllLocations";
    public static final String KEY_ENABLE_ROUTE_SHARING = "KEY_ENABLE_ROUTE_SHARING";

    /**
     * Whether a value is decrypted on read is chosen at runtime by
     * SharedPreferencesSecurity.isSensitiveStringKey, and how it is written is chosen by
     * valueForStorage; the constants themselves carry no such flag. This key and KEY_DEVICE_ID
     * have lower-case values, unlike most of their neighbours. That matters only when the raw file
     * is matched by exact string.
     */
    public static final String KEY_USER_ACCOUNT_EMAIL = "device_email";
    public static final String KEY_USER_ACCOUNT_PASSWORD = "keyUserAccountPassword";
    public static final String KEY_USER_ACCOUNT_MEMBER_ID = "keyUserAccountMemberId";
    public static final String KEY_USER_ACCOUNT_ROUTES_PLANNED = "keyUserAccountRoutesPlanned";
    public static final String KEY_USER_ACCOUNT_TOTAL_ROUTES_PLANNED = "keyUserAccountTotalRoutesPlanned";
    public static final String KEY_USER_ACCOUNT_TYPE_ID = "keyUserAccountTypeId";
    public static final String KEY_USER_ACCOUNT_REMAINING_ROUTES = "keyUserAccountRoutesRemain";
    public static final String KEY_USER_ACCOUNT_MAX_ROUTES = "keyUserAccountMaxRoutes";
    public static final String KEY_USER_ACCOUNT_LOGIN_STATUS = "keyUserAccountLoginStatus";
    public static final String KEY_SERVER_ACCOUNT_TYPE_ID = "keyServerAccountTypeId";
    public static final String KEY_USER_ACCOUNT_HELP_WAS_SHOWN = "keyUsrAccountHelpWasShown";
    public static final String KEY_USER_ACCOUNT_API_KEY = "keyUserAccountApiKey";
    public static final String KEY_USER_ACCOUNT_MEMBER_TYPE = "keyUserAccountMemberType";
    public static final String KEY_USER_ACCOUNT_SESSION_GUID = "keyUserAccountSessionGuid";
    public static final String KEY_USER_ACCOUNT_INDUSTRY = "keyUserAccountIndustry";
    public static final String KEY_USER_ACCOUNT_READONLY = "keyUserAccountReadonly";
    public static final String KEY_SETTINGS_MAP_MARKER_CLUSTERING = "KEY_SETTINGS_MAP_MARKER_CLUSTERING";
    public static final String KEY_SETTINGS_TEMPERATURE_UNIT = "keySettingsTemperatureUnit";
    public static final String KEY_SETTINGS_NAVIGATION_PRECISION = "KEY_SETTINGS_NAVIGATION_PRECISION";
    public static final String KEY_SETTINGS_OPEN_SCANNED_LABELS_AFTER_CAMERA_SCREEN = "KEY_SETTINGS_OPEN_SCANNED_LABELS_AFTER_CAMERA_SCREEN";

    /**
     * Stored as KEY_TRIAL_MODE_USER, without the FREE part of the name, so the value string is
     * what any lookup must match.
     */
    public static final String KEY_FREE_TRIAL_MODE_USER = "KEY_TRIAL_MODE_USER";
    public static final String KEY_USER_ACCOUNT_IS_TRIAL = "keyUserAccountIsTrial";
    public static final String KEY_SETTINGS_LONGPRESS = "keySettingsLongPress";
    public static final String KEY_USER_ACCOUNT_IS_COPILOT_ACTIVATED = "keyIsCopilotActivated";
    public static final String KEY_USER_ACCOUNT_LOCATION_TRACKING_PERIOD = "keyUserAccountLocationTrackingPeriod";
    public static final String KEY_USER_ACCOUNT_VALIDATED_BY = "keyUserAccountValidatedBy";
    public static final String KEY_SETTINGS_IS_NEW_ROUTE_VIEW_ENABLED_FOR_USER = "KEY_SETTINGS_IS_NEW_ROUTE_VIEW_ENABLED_FOR_USER";
    public static final String KEY_SETTINGS_CLOSE_CAMERA_SCREEN_AFTER_FIRST_BARCODE = "KEY_SETTINGS_CLOSE_CAMERA_SCREEN_AFTER_FIRST_BARCODE";
    public static final String KEY_SETTINGS_BARCODE_PLAY_BEEP_SOUND = "KEY_SETTINGS_BARCODE_PLAY_BEEP_SOUND";
    public static final String KEY_INVITATION_SCREEN_ALREADY_SHOWN = "KEY_INVITATION_SCREEN_ALREADY_SHOWN";
    public static final String KEY_INVITATION_SENT = "KEY_INVITATION_SENT";
    public static final String KEY_FEEDBACK_SENT = "KEY_FEEDBACK_SENT";
    public static final String KEY_USER_ACCOUNT_MAX_SUBUSERS_COUNT = "keyUserAccountMaxSubuserCount";

    public static final String KEY_USER_SUPPORT_EMAIL = "KEY_USER_SUPPORT_SEND_EMAIL";
    public static final String KEY_USER_SUPPORT_PHONE = "KEY_USER_SUPPORT_PHONE";
    public static final String KEY_USER_SUPPORT_LIVE_CHAT_LICENSE_NUMBER = "KEY_USER_SUPPORT_LIVE_CHAT_LICENSE_NUMBER";
    public static final String KEY_USER_SUPPORT_LIVE_CHAT_GROUP_NUMBER = "KEY_USER_SUPPORT_LIVE_CHAT_GROUP_NUMBER";

    public static final String KEY_LOG_TAGS = "KEY_LOG_TAGS";

    public static final String KEY_SETTINGS_MARK_AS_VISITED_AUTOMATICALLY = "KEY_MARK_AS_VISITED_AUTOMATICALLY";
    public static final String KEY_SETTINGS_MARK_AS_DEPARTED_AUTOMATICALLY = "KEY_MARK_AS_DEPARTED_AUTOMATICALLY";

    public static final String KEY_MIN_ALLOWED_APP_VERSION = "KEY_MIN_ALLOWED_APP_VERSION";
    public static final String KEY_WORKFLOW_JSON = "KEY_WORKFLOW_JSON";
    public static final String KEY_NEW_WORKFLOW_JSON = "KEY_NEW_WORKFLOW_JSON";
    public static final String KEY_WORKFLOW_SEQUENCES_JSON = "KEY_WORKFLOW_SEQUENCES_JSON";
    public static final String KEY_FEEDBACKS_SETTINGS_CONFIG = "KEY_FEEDBACKS_SETTINGS_CONFIG";
    public static final String KEY_APP_SETTINGS_CONFIG = "KEY_APP_SETTINGS_CONFIG";
    public static final String KEY_HIDE_ASSIGN_USER_MENU = "KEY_HIDE_ASSIGN_USER_MENU";
    public static final String KEY_HIDE_DUPLICATE_ROUTE_MENU = "KEY_HIDE_DUPLICATE_ROUTE_MENU";
    public static final String KEY_HIDE_SHARE_ROUTE_MENU = "KEY_HIDE_SHARE_ROUTE_MENU";
    public static final String DEFAULT_NAVIGATION_MODE = "DEFAULT_NAVIGATION_MODE";
    public static final String ARRIVAL_ALERT_DISTANCE = "ARRIVAL_ALERT_DISTANCE";
    public static final String NAVIGATION_ARRIVAL_POPUP_HIDING_TIME_IN_SECONDS = "NAVIGATION_ARRIVAL_POPUP_HIDING_TIME_IN_SECONDS";
    public static final String NOTE_IMAGE_QUALITY = "NOTE_IMAGE_QUALITY";
    public static final String AUTOMATIC_NAV_RECENTER_TIME_IN_SECONDS = "AUTOMATIC_NAV_RECENTER_TIME_IN_SECONDS";
    public static final String AUTOMATIC_ROUTE_START_WHEN_DEPOT_LEFT = "AUTOMATIC_ROUTE_START_WHEN_DEPOT_LEFT";
    public static final String FOLLOW_CURRENT_LOCATION_ON_THE_MAP = "FOLLOW_CURRENT_LOCATION_ON_THE_MAP";
    public static final String HIDE_ADD_STOPS = "HIDE_ADD_STOPS";
    public static final String HIDE_PLAN_ROUTE = "HIDE_PLAN_ROUTE";
    public static final String FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING = "FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING";
    public static final String KEY_HAS_OLD_BUSINESS_CATEGORY_SUBSCRIPTION_FROM_MOBILE = "keyHasOldBusinessCategorySubscriptionFromMobile";
    public static final String KEY_IS_GOOGLE_AUTHENTICATION = "keyIsGoogleAuthentication";
    public static final String KEY_IS_MICROSOFT_AUTHENTICATION = "keyIsMicrosoftAuthentication";
    public static final String KEY_USER_ACCOUNT_AUTHENTICATION_COUNT = "keyAuthenticationCount";
    public static final String KEY_IS_ASSIST_SORTER_ENABLED = "KEY_IS_ASSIST_SORTER_ENABLED";
    public static final String KEY_IS_SAML_AUTHENTICATION = "keyIsSamlAuthentication";
    public static final String KEY_IS_DEVICE_ID_AUTHENTICATION = "keyIsDeviceIdAuthentication";
    public static final String KEY_IS_TEST_DEVICE_ID_ENABLED = "KEY_IS_TEST_DEVICE_ID_ENABLED";
    public static final String KEY_TEST_DEVICE_ID = "KEY_TEST_DEVICE_ID";
    /**
     * The value keeps its own spelling, which differs from the constant name. Lookups go by the
     * value, so editing it would leave an earlier cached entry unreachable.
     */
    public static final String KEY_CACHED_ZIP_CODE = "KEY_CHACHED_ZIP_CODE";
    public static final String KEY_ENTERED_GEOFENCE_ADDRESSES = "KEY_ENTERED_GEOFENCE_ADDRESSES";
    public static final String KEY_EXITED_GEOFENCE_ADDRESSES = "KEY_EXITED_GEOFENCE_ADDRESSES";
    public static final String KEY_LAST_GEOFENCE_ADDRESS_WITH_MANDATORY_NOTE = "KEY_LAST_GEOFENCE_ADDRESS_WITH_MANDATORY_NOTE";

    public static final String KEY_IS_VOICE_NAVIGATION_ENABLED_ON_SERVER = "keyIsVoiceNavigationEnabled";
    public static final String KEY_SELECTED_NAVIGATION_VOICE_ID = "KEY_SELECTED_NAVIGATION_VOICE_ID";
    public static final String KEY_USER_FIRST_SIGN_IN = "KEY_USER_FIRST_SIGN_IN";
    public static final String KEY_USER_HAS_YEARLY_SUBSCRIPTION = "KEY_USER_HAS_YEARLY_SUBSCRIPTION";
    public static final String KEY_USER_HAS_MONTHLY_SUBSCRIPTION = "KEY_USER_HAS_MONTHLY_SUBSCRIPTION";

    public static final String KEY_INVITATION_COUNTER_IN_CURRENT_APP_VERSION = "KEY_INVITATION_COUNTER_IN_CURRENT_APP_VERSION";
    public static final String KEY_LAST_RATING_TIMESTAMP = "KEY_LAST_RATING_TIMESTAMP";
    public static final String KEY_LAST_APP_VERSION = "KEY_LAST_APP_VERSION";
    public static final String KEY_LAST_INVITATION_TRIGGER_APP_VERSION = "KEY_LAST_INVITATION_TRIGGER_APP_VERSION";
    public static final String KEY_LAST_FEEDBACK_TRIGGER_APP_VERSION = "KEY_LAST_FEEDBACK_TRIGGER_APP_VERSION";
    public static final String KEY_LAST_FEEDBACK_TIMESTAMP_IN_CURRENT_APP_VERSION = "KEY_LAST_FEEDBACK_TIMESTAMP_IN_CURRENT_APP_VERSION";

    public static final String KEY_LAST_PUSHER_CHANNELS_DOWNLOAD_TS = "KEY_LAST_PUSHER_CHANNELS_DOWNLOAD_TS";
    public static final String KEY_PUSHER_CHANNELS_JSON = "KEY_PUSHER_CHANNELS_JSON";
    public static final String KEY_PUSHER_SOCKET_ID = "KEY_PUSHER_SOCKET_ID";

    public static final String KEY_MARK_AS_VISITED_COUNT = "KEY_MARK_AS_VISITED_COUNT";
    public static final String KEY_MARK_AS_DEPARTED_COUNT = "KEY_MARK_AS_DEPARTED_COUNT";

    public static final String KEY_THIRD_PARTY_NAVIGATION_COUNT = "KEY_THIRD_PARTY_NAVIGATION_COUNT";
    public static final String KEY_INVITATION_TRIGGER_MARK_AS_VISITED_CONSUMED = "KEY_INVITATION_TRIGGER_MARK_AS_VISITED_CONSUMED";
    public static final String KEY_INVITATION_TRIGGER_NOTE_ADD_CONSUMED = "KEY_INVITATION_TRIGGER_NOTE_ADD_CONSUMED";
    public static final String KEY_INVITATION_TRIGGER_OPTIMIZATION_CONSUMED = "KEY_INVITATION_TRIGGER_OPTIMIZATION_CONSUMED";
    public static final String KEY_INVITATION_TRIGGER_END_ROUTE_CONSUMED = "KEY_INVITATION_TRIGGER_END_ROUTE_CONSUMED";
    public static final String KEY_INVITATION_TRIGGER_PURCHASE = "KEY_INVITATION_TRIGGER_PURCHASE";
    public static final String KEY_INVITATION_TRIGGER_SHARE_ROUTE_CONSUMED = "KEY_INVITATION_SHARE_ROUTE_CONSUMED";
    public static final String KEY_LAST_RATING_VALUE = "KEY_LAST_RATING_VALUE";
    public static final String KEY_LAST_RATING_APP_VERSION = "KEY_LAST_RATING_APP_VERSION";
    public static final String KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED = "KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED";
    public static final String KEY_RATING_TRIGGER_NOTE_ADD_CONSUMED = "KEY_RATING_TRIGGER_NOTE_ADD_CONSUMED";
    public static final String KEY_RATING_TRIGGER_OPTIMIZATION_CONSUMED = "KEY_RATING_TRIGGER_OPTIMIZATION_CONSUMED";
    public static final String KEY_RATING_TRIGGER_END_ROUTE_CONSUMED = "KEY_RATING_TRIGGER_END_ROUTE_CONSUMED";
    public static final String KEY_RATING_TRIGGER_PURCHASE = "KEY_RATING_TRIGGER_PURCHASE";
    public static final String KEY_RATING_TRIGGER_SHARE_ROUTE_CONSUMED = "KEY_RATING_SHARE_ROUTE_CONSUMED";
    public static final String KEY_RATING_MARK_AS_VISITED_COUNTER = "KEY_MARK_AS_VISITED_COUNTER_FOR_RATING";
    public static final String KEY_RATING_NOTE_COUNTER = "KEY_NOTE_COUNTER";
    public static final String KEY_RATING_OPTIMIZATION_COUNTER = "KEY_RATING_OPTIMIZATION_COUNTER";
    /**
     * The name speaks of an email set, while the stored string ends in COUNTER. Only the stored
     * string identifies the entry, so every read and write must agree on its type.
     * SharedPreferences throws ClassCastException when a key is read as a different type than it
     * was written.
     */
    public static final String KEY_RATING_SHARE_ROUTE_EMAIL_SET = "KEY_RATING_SHARE_ROUTE_COUNTER";
    public static final String KEY_LAST_SYSTEM_RATING_TIMESTAMP = "KEY_LAST_SYSTEM_RATING_TIMESTAMP";

    public static final String KEY_HIDE_RATING_POPUP = "KEY_HIDE_RATING_POPUP";
    public static final String KEY_LAST_REFRESH_OF_ADDRESS_BOOK_LIST_TIMESTAMP = "KEY_LAST_REFRESH_OF_ADDRESS_BOOK_LIST_TIMESTAMP";

    public static final String KEY_USER_ACCOUNT_STORED_CREDENTIAL_REFUSED = "keyUserAccountStoredCredentialRefused";
    public static final String KEY_QUOTAS = "KEY_QUOTAS";
    public static final String KEY_GRADUAL_RELEASE_INFO = "KEY_GRADUAL_RELEASE_INFO";
    public static final String KEY_HIDE_COPILOT_NAVIGATION_MENUS = "keyHideCopilotNavigationMenus";
    public static final String KEY_HIDE_THIRD_PARTY_APP_NAVIGATION_MENUS = "keyHideThirdPartyAppNavigationMenus";

    public static final String KEY_POD_DELIVERY_CODES_JSON = "KEY_POD_DELIVERY_CODES_JSON";
    public static final String KEY_POD_EXCEPTION_CODES_JSON = "KEY_POD_EXCEPTION_CODES_JSON";
    public static final String KEY_CLIENT_NOTIFICATIONS_JSON = "KEY_CLIENT_NOTIFICATIONS_JSON";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_LAST_MULTIPLE_DEVICE_REQUEST_TIMESTAMP = "KEY_LAST_MULTIPLE_DEVICE_REQUEST_TIMESTAMP";
    public static final String KEY_DO_NOT_SHOW_CRISIS_POPUP_AGAIN = "KEY_DO_NOT_SHOW_CRISIS_POPUP_AGAIN";
    public static final String KEY_CRISIS_WARN_AT_APP_OPENING = "KEY_CRISIS_WARN_AT_APP_OPENING";
    public static final String KEY_CRISIS_WARN_AT_EVERY_X_STOP = "KEY_CRISIS_WARN_AT_EVERY_X_STOP";
    public static final String KEY_CRISIS_POPUP_CHECKLIST_JSON = "KEY_CRISIS_POPUP_CHECKLIST_JSON";
    public static final String KEY_CRISIS_MIN_TIME_BETWEEN_WARNINGS_IN_SEC = "KEY_CRISIS_MIN_TIME_BETWEEN_WARNINGS_IN_SEC";
    public static final String KEY_CRISIS_LAST_OPEN_POPUP_TIMESTAMP = "KEY_CRISIS_LAST_OPEN_POPUP_TIMESTAMP";
    public static final String KEY_CRISIS_WARNING_ENABLED = "KEY_CRISIS_WARNING_ENABLED";
    public static final String KEY_NUMBER_OF_VISITED_STOPS_SINCE_LAST_CRISIS_POPUP = "KEY_NUMBER_OF_VISITED_STOPS_SINCE_LAST_CRISIS_POPUP";
    public static final String KEY_CURRENT_CRISIS_ID = "KEY_CURRENT_CRISIS_ID";
    public static final String KEY_GRAB_AND_GO_FLOW_OPTIMIZATION_ID = "KEY_GRAB_AND_GO_FLOW_OPTIMIZATION_ID";
    public static final String KEY_NEW_ROUTE_VIEW_POPUP_SHOWN_TO_USER = "KEY_NEW_ROUTE_VIEW_POPUP_SHOWN_TO_USER";
    public static final String KEY_LOCAL_SETTINGS_LOCATION_TRACKING_PERIOD = "KEY_LOCAL_SETTINGS_LOCATION_TRACKING_PERIOD";
    public static final String KEY_IS_ANONYMOUS_AUTHENTICATION = "keyIsAnonymousAuthentication";
    public static final String KEY_GLOBAL_APP_CONFIG_RECEIVED = "KEY_GLOBAL_APP_CONFIG_RECEIVED";
    public static final String KEY_MULTIPLE_DEVICE_RESTRICTION_ENABLED = "KEY_MULTIPLE_DEVICE_RESTRICTION_ENABLED";
    public static final String KEY_MULTIPLE_DEVICE_RESTRICTION_IS_USER_SUSPECTED = "KEY_MULTIPLE_DEVICE_RESTRICTION_IS_USER_SUSPECTED";
    public static final String KEY_PACKAGE_INBOUND_SCAN_ENABLED = "KEY_PACKAGE_INBOUND_SCAN_ENABLED";
    public static final String KEY_PACKAGE_SORTER_TERRITORY_ENABLED = "KEY_PACKAGE_SORTER_TERRITORY_ENABLED";
    public static final String KEY_PACKAGE_SORTER_ROUTE_ENABLED = "KEY_PACKAGE_SORTER_ROUTE_ENABLED";
    public static final String KEY_MULTIPLE_DEVICE_RESTRICTION_SIGN_OUT_ENABLED = "KEY_MULTIPLE_DEVICE_RESTRICTION_SIGN_OUT_ENABLED";
    public static final String KEY_MULTIPLE_DEVICE_RESTRICTION_FORCED_SIGN_OUT_TIMESTAMP = "KEY_MULTIPLE_DEVICE_RESTRICTION_FORCED_SIGN_OUT_TIMESTAMP";
    public static final String KEY_ORDER_STORAGE_DAYS_IN_LOCAL_DB = "KEY_ORDER_STORAGE_DAYS_IN_LOCAL_DB";
    public static final String KEY_HIDE_CUSTOM_NOTE_TYPE_DROPDOWN = "keyHideCustomNoteTypeDropdown";

    public static final String KEY_LAST_USED_CUSTOMER_TRACKING_NUMBER = "KEY_LAST_USED_CUSTOMER_TRACKING_NUMBER";
    public static final String KEY_CUSTOMER_TRACKING_MODE_ENABLED = "KEY_CUSTOMER_TRACKING_MODE_ENABLED";

    public static final String KEY_LAST_PAYMENT_TIMESTAMP_IN_SECONDS = "KEY_LAST_PAYMENT_TIMESTAMP_IN_SECONDS";
    public static final String KEY_REGISTRATION_TIMESTAMP_IN_SECONDS = "KEY_REGISTRATION_TIMESTAMP_IN_SECONDS";

    public static final String KEY_PLAY_MANAGED_ACCOUNT_TYPE = "KEY_PLAY_MANAGED_ACCOUNT_TYPE";

    public static final String KEY_IS_TEST_EXPERIMENT_ID_ENABLED = "KEY_IS_TEST_EXPERIMENT_ID_ENABLED";
    public static final String KEY_TEST_EXPERIMENT_ID = "KEY_TEST_EXPERIMENT_ID";

    public static final String KEY_FREE_TRIAL_CONFIG_JSON = "KEY_FREE_TRIAL_CONFIG_JSON";
    public static final String KEY_LAST_USED_OCR_DOCUMENT_TYPE = "KEY_LAST_USED_OCR_DOCUMENT_TYPE";

    public static final String KEY_SHOW_NOTES_ICON = "KEY_SHOW_NOTES_ICON";
    public static final String KEY_SIMPLIFIED_DESTINATION_MARKERS = "KEY_SIMPLIFIED_DESTINATION_MARKERS";

    public static final String KEY_PACKAGE_SORTER_REGEX_CSV = "KEY_PACKAGE_SORTER_REGEX_CSV";
    public static final String KEY_SKIP_TERRITORIES_DOWNLOAD = "KEY_SKIP_TERRITORIES_DOWNLOAD";
    public static final String KEY_GEOFENCE_POLYGON_SHAPE = "KEY_GEOFENCE_POLYGON_SHAPE";

    public static final String KEY_GEOFENCE_POLYGON_SIZE = "KEY_GEOFENCE_POLYGON_SIZE";

    public static final String KEY_DOWNLOAD_ONLY_NEW_ROUTES_FOR_ROUTE_SORTER = "KEY_DOWNLOAD_ONLY_NEW_ROUTES_FOR_ROUTE_SORTER";

    public static final String KEY_DISABLE_NEW_ROUTE_CREATION = "KEY_DISABLE_NEW_ROUTE_CREATION";
    public static final String KEY_SHOW_ONLY_CUSTOM_DATA_ON_STOP_INFO = "KEY_SHOW_ONLY_CUSTOM_DATA_ON_STOP_INFO";
    public static final String KEY_DEPARTED_MENU_TEXT = "KEY_DEPARTED_MENU_TEXT";
    public static final String KEY_VISITED_MENU_TEXT = "KEY_VISITED_MENU_TEXT";
    public static final String KEY_HIDE_DEPARTED_MENU = "KEY_HIDE_DEPARTED_MENU";
    public static final String KEY_HIDE_VISITED_MENU = "KEY_HIDE_VISITED_MENU";

    public static final String KEY_SCAN_BARCODE_WITH_RECONCILIATION_ENABLED = "keyScanBarcodeWithReconciliation";
    public static final String KEY_MANDATORY_IMAGE_NOTE_FOR_MARK_STOP = "keyMandatoryImageNoteForMarkStop";
    public static final String KEY_MANDATORY_SIGNATURE_NOTE_FOR_MARK_STOP = "keyMandatorySignatureNoteForMarkStop";
    public static final String KEY_MANDATORY_TEXT_NOTE_FOR_MARK_STOP = "keyMandatoryTextNoteForMarkStop";
    public static final String KEY_HIDE_PLAN_ROUTE_BUTTON = "KEY_HIDE_PLAN_ROUTE_BUTTON";
    public static final String KEY_HIDE_REPLAN_ROUTE_BUTTON = "KEY_HIDE_REPLAN_ROUTE_BUTTON";
    public static final String KEY_NUMBER_OF_REOPTIMIZATIONS = "keyNumberOfReoptimizations";
    public static final String KEY_NUMBER_OF_ROUTES_CREATED_FROM_DEVICE_USERS = "keyNumberOfRoutesCreatedFromDeviceUsers";
    public static final String KEY_SHOW_LOGS_SCREEN = "KEY_SHOW_LOGS_SCREEN";

    public static final String KEY_SINGLE_BARCODE_SCAN_ENABLED = "KEY_SINGLE_BARCODE_SCAN_ENABLED";
    public static final String KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED = "KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED";
    public static final String KEY_SCAN_CLASSICAL_BARCODE_ENABLED = "KEY_SCAN_CLASSICAL_BARCODE_ENABLED";
    public static final String KEY_SCAN_QR_CODE_ENABLED = "KEY_SCAN_QR_CODE_ENABLED";
    public static final String KEY_CURRENT_SERVER_TIME = "keyCurrentServerTime";

    public static final String HIDE_MANUAL_RESEQUENCE_OPTION = "HIDE_MANUAL_RESEQUENCE_OPTION";
    public static final String HIDE_MULTI_ORDERS_ROUTING_OPTION = "HIDE_MULTI_ORDERS_ROUTING_OPTION";
    public static final String ERP_SHOW_LOGO_ON_RECEIPT = "SHOW_LOGO_ON_RECEIPT";
    public static final String HIDE_DELETE_DESTINATION_OPTION = "HIDE_DELETE_DESTINATION_OPTION";
    public static final String HIDE_MARK_AS_MISSING_OPTION_SINGLE = "HIDE_MARK_AS_MISSING_OPTION_SINGLE";
    public static final String HIDE_MARK_AS_MISSING_OPTION_BULK = "HIDE_MARK_AS_MISSING_OPTION_BULK";
    public static final String HIDE_MARK_AS_DAMAGED_OPTION_SINGLE = "HIDE_MARK_AS_DAMAGED_OPTION_SINGLE";
    public static final String HIDE_MARK_AS_DAMAGED_OPTION_BULK = "HIDE_MARK_AS_DAMAGED_OPTION_BULK";
    public static final String MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_SINGLE = "MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_SINGLE";
    public static final String MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_BULK = "MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_BULK";

    public static final String NAVIGATION_PATH_FOLLOWING_MODE_ENABLED = "NAVIGATION_PATH_FOLLOWING_MODE";

    /**
     * As with the other keys, the value's spelling differs from the name, and only the value,
     * unchanged, finds data already saved under this key.
     */
    public static final String KEY_NAVIGATION_LOAD_ONLY_DESTINATIONS_LIMIT = "KEY_NAVIGATION_LOAD_ONLY_DESTIANTTIONS_LIMIT";
    public static final String KEY_NAVIGATION_LOAD_ONLY_DESTINATIONS = "KEY_NAVIGATION_LOAD_ONLY_DESTINATIONS";
    public static final String ALLOW_ANY_LABEL_CODE_RECONCILIATION = "ALLOW_ANY_LABEL_CODE_RECONCILIATION";
    public static final String SUPPORTED_BARCODE_FORMATS = "SUPPORTED_BARCODE_FORMATS";
    public static final String TERRITORY_ORDER_DATE_LIMIT = "TERRITORY_ORDER_DATE_LIMIT";
    public static final String DRIVERS_SEE_ALL_ROUTES = "DRIVERS_SEE_ALL_ROUTES";
    public static final String START_ROUTE_WITHOUT_FULL_LOADING = "START_ROUTE_WITHOUT_FULL_LOADING";
    public static final String SORTER_TOOL_DATE_RANGE_LIMIT_IN_DAYS = "SORTER_TOOL_DATE_RANGE_LIMIT_IN_DAYS";
    public static final String SORTER_TOOL_ROUTE_LIMIT = "SORTER_TOOL_ROUTES_LIMIT";
    public static final String SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN = "SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN";
    public static final String SORTER_REUSE_TAG_FOR_NEXT_SCAN = "SORTER_REUSE_TAG_FOR_NEXT_SCAN";
    public static final String SORTER_LAST_PACKAGE_TYPE = "SORTER_LAST_PACKAGE_TYPE";
    public static final String SORTER_LAST_TAG = "SORTER_LAST_TAG";

    public static final String SORTER_PACKAGE_TYPES = "SORTER_PACKAGE_TYPES";

    public static final String ASK_DRIVERS_DISABLE_POWER_SAVING = "ASK_DRIVERS_DISABLE_POWER_SAVING";
    public static final String VIDEO_ATTACHMENT_MAX_DURATION = "VIDEO_ATTACHMENT_MAX_DURATION";
    public static final String VOICE_ATTACHMENT_MAX_DURATION = "VOICE_ATTACHMENT_MAX_DURATION";
    public static final String SHOW_ALL_ROUTES_TAB_FOR_DRIVERS = "SHOW_ALL_ROUTES_TAB_FOR_DRIVERS";
    public static final String CREW_MEMBER_ALIAS_SINGLE = "CREW_MEMBER_ALIAS_SINGLE";
    public static final String CREW_MEMBER_ALIAS_PLURAL = "CREW_MEMBER_ALIAS_PLURAL";

    public static final String AUTOCOMPLETE_SHOW_ALL_RECENT_ADDRESSES = "AUTOCOMPLETE_SHOW_ALL_RECENT_ADDRESSES";
    public static final String DISABLE_EXTERNAL_NAVIGATION = "DISABLE_EXTERNAL_NAVIGATION";
    public static final String KEY_DEFAULT_NAVIGATION_APP_PACKAGE = "KEY_DEFAULT_NAVIGATION_APP_PACKAGE";
    public static final String KEY_DEFAULT_NAVIGATION_APP_NAME = "KEY_DEFAULT_NAVIGATION_APP_NAME";
    public static final String KEY_ABOUT_MENU_ALIAS = "KEY_ABOUT_MENU_ALIAS";
    public static final String KEY_ABOUT_US_CONTENT_URL = "KEY_ABOUT_US_CONTENT_URL";

    public static final String SET_STATUS_BUTTON_LABEL = "SET_STATUS_BUTTON_LABEL";

    public static final String SHOW_VISUALLY_IMMERSIVE_VIEW_BY_DEFAULT = "SHOW_VISUALLY_IMMERSIVE_VIEW_BY_DEFAULT";

    public static final String HIDE_VISUALLY_IMMERSIVE_VIEW_OPTION = "HIDE_VISUALLY_IMMERSIVE_VIEW_OPTION";

    public static final String ENABLE_CONTAINER_ID_SCANNING_FOR_ROUTE = "ENABLE_CONTAINER_ID_SCANNING_FOR_ROUTE";

    public static final String SET_ORDER_STATUS_FLOW_ENABLED = "SET_ORDER_STATUS_FLOW_ENABLED";

    public static final String TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE = "TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE";
    public static final String TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE = "TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE";

    public static final String TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE = "TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE";
    public static final String TRIGGER_DESTINATION_DEPARTED_USING_GEOFENCE = "TRIGGER_DESTINATION_DEPARTED_USING_GEOFENCE";

    public static final String TRIGGER_STATUS_DONE_USING_GEOFENCE = "TRIGGER_STATUS_DONE_USING_GEOFENCE";

    public static final String ERP_MULTI_UNLOAD_SCREEN_HEADER = "ERP_MULTI_UNLOAD_SCREEN_HEADER";

    public static final String ERP_MAX_QUANTITY_PER_ITEM = "ERP_MAX_QUANTITY_PER_ITEM";
    public static final String SHOW_SUSR_ORDERS = "SHOW_SUSR_ORDERS";

    public static final String APPEND_TO_OCR_ORDER_ALIAS = "APPEND_TO_OCR_ORDER_ALIAS";

    public static final String APPEND_TO_OCR_ORDER_CUSTOM_DATA = "APPEND_TO_OCR_ORDER_CUSTOM_DATA";

    public static final String ENABLE_SKIP_DIALOG = "ENABLE_SKIP_DIALOG";

    public static final String MAP_CLUSTERING_THRESHOLD = "MAP_CLUSTERING_THRESHOLD";

    public static final String MAP_CLUSTERING_THRESHOLD_SERVER_CONFIGURED = "MAP_CLUSTERING_THRESHOLD_SERVER_CONFIGURED";

    public static final String SHOW_MAP_MARKERS_INSTEAD_OF_CIRCLES = "SHOW_MAP_MARKERS_INSTEAD_OF_CIRCLES";

    public static final String STOP_LIST_ITEM_VISIBLE_FIELD_NAMES = "STOP_LIST_ITEM_VISIBLE_FIELD_NAMES";
    public static final String STOP_LIST_ITEM_VISIBLE_FIELD_IDS = "STOP_LIST_ITEM_VISIBLE_FIELD_IDS";
    public static final String STOP_LIST_ITEM_VISIBLE_CUSTOM_DATA_FIELD_IDS = "STOP_LIST_ITEM_VISIBLE_CUSTOM_DATA_FIELD_IDS";

    public static final String WORKFLOW_SEQUENCES = "WORKFLOW_SEQUENCES";

    public static final String FUEL_STATIONS_SEARCH_LIMIT = "FUEL_STATIONS_SEARCH_LIMIT";

    public static final String UNABLE_TO_COMPLETE_BUTTON_TEXT_COLOR = "UNABLE_TO_COMPLETE_BUTTON_TEXT_COLOR";

    public static final String UNABLE_TO_COMPLETE_BUTTON_COLOR = "UNABLE_TO_COMPLETE_BUTTON_COLOR";

    public static final String KEY_GEOFENCE_ENTERED_TIME_THRESHOLD = "KEY_GEOFENCE_ENTERED_TIME_THRESHOLD";

    public static final String KEY_GEOFENCE_TRIGGER_SPEED_THRESHOLD_IN_PREFERRED_UNIT = "KEY_GEOFENCE_TRIGGER_SPEED_THRESHOLD_IN_PREFERRED_UNIT";

    public static final String KEY_BARCODE_SEARCH_BY_LAST_CHARS_NO = "KEY_BARCODE_SEARCH_BY_LAST_CHARS_NO";

    /**
     * The file name this instance was opened with. It is kept so the per-key migration call in
     * getString can tell SharedPreferencesSecurity which file the entry belongs to.
     */
    private final String settingsName;
    /**
     * The backing store, assigned once in the constructor. The put methods and replaceMap check it
     * for null before writing; the getters, deletes, saveMap and updateStringSet use it directly.
     */
    private SharedPreferences settings;

    /**
     * Opens the file for settingName in MODE_PRIVATE, which limits access to this app's user ID,
     * and then runs the migration over the whole file. The order matters: the migration reads the
     * settings field, which must be assigned first. Because the pass runs on every construction,
     * each short-lived instance repeats it.
     */
    public Settings(Context context, String settingName) {
        settingsName = settingName;
        this.settings = context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
        migratePlaintextSensitiveValues(settingName);
    }

    /**
     * Delegates to SharedPreferencesSecurity the decision of which keys hold encoded strings. Both
     * getString and getMap go through here, so a change to that rule changes read behaviour for
     * every caller at once.
     */
    private boolean isSensitiveStringKey(String key) {
        return SharedPreferencesSecurity.isSensitiveStringKey(key);
    }

    /**
     * getString calls this only when the key is present in the file. It passes the raw stored
     * text, the decrypt result and this file's name, so the helper receives both forms of the
     * value for that entry.
     */
    private void migratePlaintextSensitiveValue(String key, String rawValue, String plainTextValue) {
        SharedPreferencesSecurity.migratePlaintextStringValue(settings, settingsName, key, rawValue, plainTextValue);
    }

    /**
     * Hands the whole file and its name to SharedPreferencesSecurity.migrateSensitiveValues. It is
     * called from the constructor right after settings is assigned, with the constructor's
     * parameter rather than the field.
     */
    private void migratePlaintextSensitiveValues(String settingName) {
        SharedPreferencesSecurity.migrateSensitiveValues(settings, settingName);
    }

    /**
     * Builds instances for the user-account and statistics files only for their constructors' side
     * effect, which runs the per-file migration on each. The instances are then discarded, and the
     * context-wide migration is called last, after both file passes.
     */
    public static void migrateSensitivePreferences(Context context) {
        new Settings(context, SETTINGS_USER_ACCOUNT);
        new Settings(context, STATISTICS_PREFERENCES);
        SharedPreferencesSecurity.migrateSensitivePreferences(context);
    }

    /**
     * Returns the form that putString, replaceMap and saveMap actually write for key. Each of
     * those callers treats a null result for a non-null input as a reason to skip the key rather
     * than store null.
     */
    private String valueForStorage(String key, String value) {
        return SharedPreferencesSecurity.valueForStorage(key, value);
    }

    /**
     * Reads the current set, copies it, adds value, writes the copy back and returns the new size.
     * The copy matters because Android's documentation forbids changing the set that getStringSet
     * returns. Adding a duplicate leaves the size unchanged: with {a, b} stored, adding b returns
     * 2 and adding c returns 3. On a missing key the empty default is copied, so the first add
     * returns 1.
     */
    public int addToStringSet(String key, String value) {
        Set<String> lastSet = new HashSet<>(getStringSet(key));
        lastSet.add(value);
        updateStringSet(key, lastSet);
        return lastSet.size();
    }

    /**
     * Removes every entry in this file, encoded strings included, through apply. apply updates the
     * in-memory copy at once, so readers in this process see the empty file immediately; the disk
     * write follows in the background.
     */
    public void clear() {
        settings.edit().clear().apply();
    }

    /**
     * Checks presence first, so no editor is opened when the key is absent. Removal uses apply:
     * memory is updated at once and disk later.
     */
    public void deleteKey(String key) {
        if (hasKey(key)) {
            settings.edit().remove(key).apply();
        }
    }

    /**
     * Same as deleteKey, but uses commit, which blocks the calling thread until the removal is
     * written to disk. The entry is then gone even if the process ends right after the call.
     */
    public void deleteKeySync(String key) {
        if (hasKey(key)) {
            settings.edit().remove(key).commit();
        }
    }

    /**
     * Removes key without a presence check. Removing an absent key changes nothing in
     * SharedPreferences, and this works for any value type, not only string sets.
     */
    public void deleteStringSet(String key) {
        settings.edit().remove(key).apply();
    }

    /**
     * The Boolean default is unboxed when passed to SharedPreferences, so a null default throws
     * NullPointerException; getFloat and getLong behave the same way. If the key holds a different
     * type, SharedPreferences throws ClassCastException instead of converting the value.
     */
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    public Float getFloat(String key, Float defaultValue) {
        return settings.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public Long getLong(String key, Long defaultValue) {
        return settings.getLong(key, defaultValue);
    }

    /**
     * Builds a separate map of the whole file as string pairs, passing values of sensitive keys
     * through SecurePreferenceValue.decrypt. Unlike getString, it never starts a migration, so
     * stored forms stay as they are on disk. Changing the returned map does not touch the file.
     */
    public Map<String, String> getMap() {
        Map<String, ?> entries = settings.getAll();
        Map<String, String> outputMap = new HashMap<>();

        // Covers both an empty file and a null result from getAll by returning the new, modifiable
        // empty map.
        if (entries == null || entries.isEmpty())
            return outputMap;

        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            String key = entry.getKey();
            // The cast requires each entry to be a String, which is how putString, saveMap and
            // replaceMap write. A file that also holds booleans, numbers or sets throws
            // ClassCastException here.
            String value = (String) entry.getValue();

            if (isSensitiveStringKey(key)) {
                value = SecurePreferenceValue.decrypt(value);
            }

            outputMap.put(key, value);
        }

        return outputMap;
    }

    /**
     * Reads the raw entry, or defaultValue when the key is absent. For sensitive keys the result
     * is passed through SecurePreferenceValue.decrypt, so when the key is missing the default goes
     * through decrypt too.
     */
    public String getString(String key, String defaultValue) {
        String value = settings.getString(key, defaultValue);

        if (isSensitiveStringKey(key)) {
            String plainTextValue = SecurePreferenceValue.decrypt(value);
            // Migration runs only when the key is stored, so a missing key never causes a write.
            // For example, if a sensitive key is absent, getString(key, null) returns
            // decrypt(null) and edits nothing. If the key is present, the raw and decoded forms go
            // to migratePlaintextSensitiveValue before the decoded value is returned.
            if (settings.contains(key)) {
                migratePlaintextSensitiveValue(key, value, plainTextValue);
            }
            return plainTextValue;
        }

        return value;
    }

    /**
     * Returns the stored set, or a new empty HashSet when the key is absent. Callers must not
     * modify the stored set, which is why addToStringSet copies it first. Sets skip the storage
     * handling that putString applies.
     */
    public Set<String> getStringSet(String key) {
        return settings.getStringSet(key, new HashSet<>());
    }

    /**
     * True for a key of any stored type, and for sensitive strings in their stored form.
     */
    public boolean hasKey(String key) {
        return settings.contains(key);
    }

    /**
     * SharedPreferences holds listeners by weak reference, so the caller must keep a strong
     * reference or callbacks may stop after garbage collection. Callbacks also fire for writes
     * made through any other instance opened with the same file name.
     */
    public void listenKeyChange(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        settings.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Like the other put methods, this skips the write when settings is null. Otherwise apply
     * updates memory before returning and writes to disk in the background.
     */
    public void putBoolean(String key, boolean value) {
        if (settings != null)
            settings.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        if (settings != null)
            settings.edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        if (settings != null)
            settings.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        if (settings != null)
            settings.edit().putLong(key, value).apply();
    }

    /**
     * Stores the form that SharedPreferencesSecurity.valueForStorage chooses for this key, which
     * may differ from value.
     */
    public void putString(String key, String value) {
        if (settings != null) {
            String valueToPresist = valueForStorage(key, value);
            // A non-null value whose storage form comes back null is dropped, and any earlier
            // entry stays as it was. When the form to persist is null and this check does not
            // return, SharedPreferences treats putString with null as a removal of the key.
            if (value != null && valueToPresist == null)
                return;

            settings.edit().putString(key, valueToPresist).apply();
        }
    }

    /**
     * Replaces the whole file with map in one editor transaction. When apply commits, clear is
     * carried out before the puts whatever order they were called in, so the new entries survive.
     * A null or empty map leaves the file empty.
     */
    public void replaceMap(Map<String, String> map) {
        if (settings == null)
            return;

        SharedPreferences.Editor editor = settings.edit().clear();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String valueToPresist = valueForStorage(entry.getKey(), entry.getValue());
                // A non-null value whose storage form is null is skipped. Because the file was
                // cleared, that key ends up absent instead of keeping its earlier value, unlike in
                // saveMap.
                if (entry.getValue() != null && valueToPresist == null)
                    continue;

                // A null form to persist here acts as a removal, which after the clear leaves the
                // key absent as well.
                editor.putString(entry.getKey(), valueToPresist);
            }
        }
        editor.apply();
    }

    /**
     * Merges map into the file without clearing it; a null or empty map leaves the file as it is.
     * A non-null value whose storage form is null is skipped, so the earlier stored value for that
     * key remains.
     */
    public void saveMap(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            SharedPreferences.Editor editor = settings.edit();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                String valueToPresist = valueForStorage(entry.getKey(), entry.getValue());
                if (entry.getValue() != null && valueToPresist == null)
                    continue;

                // apply runs on the same editor after each put, so entries are committed one at a
                // time rather than in a single batch at the end.
                editor.putString(entry.getKey(), valueToPresist).apply();
            }
        }
    }

    /**
     * Writes value as given, with no encoding. Android treats a null set as a removal of the key.
     * Pass a fresh set rather than the instance getStringSet returned, as addToStringSet does.
     */
    public void updateStringSet(String key, Set<String> value) {
        settings.edit().putStringSet(key, value).apply();
    }
}
