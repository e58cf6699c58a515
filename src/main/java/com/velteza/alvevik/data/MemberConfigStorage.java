/*
 * Holds one member's configuration as Gson decodes it from a JSON object, mapping each key named
 * in a field's @SerializedName onto a private String. Values are never converted on decoding; each
 * getter converts on every call. Flag getters pass the raw text to the inherited
 * checkBooleanString, numeric getters pass it with a fallback number to the inherited
 * getIntFromString, and text getters hand back the stored string unchanged, which is null when the
 * key was absent. Three methods parse by hand instead of using those helpers, and one regex setter
 * is the only code here that writes a field after decoding.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
/**
 * ConfigBase supplies the checkBooleanString and getIntFromString helpers that most getters below
 * call. Implementing Serializable lets an instance go through Java object serialization, which
 * works here because every field is a String.
 */
public class MemberConfigStorage extends ConfigBase implements Serializable {

    /**
     * Stored as text and turned into an int by getSearchByLastCharsNo, which passes 0 as the
     * second argument to getIntFromString.
     */
    @SerializedName("BARCODE_SEARCH_BY_LAST_CHARS")
    private String searchByLastCharsNo;

    /**
     * Read by isAssistSorterEnabled, which passes false explicitly as the second argument of
     * checkBooleanString rather than using the one-argument form.
     */
    @SerializedName("ASSIST_SORTER")
    private String assistSorter;

    /**
     * Its getter is one of only two flag readers here that pass true as the second argument to
     * checkBooleanString.
     */
    @SerializedName("SCAN_CLASSICAL_BARCODE")
    private String scanClassicalBarcode;

    @SerializedName("SCAN_QR_CODE")
    private String scanQrCode;

    @SerializedName("SCAN_BARCODES_AND_MARK_AS_RECONCILED")
    private String scanBarcodesAndMarkAsReconciled;

    @SerializedName("SORTER_PACKAGE_TYPES")
    private String sorterPackageTypes;

    @SerializedName("HIDE_PLAN_ROUTE_BUTTON")
    private String hidePlanRouteButton;

    @SerializedName("HIDE_REPLAN_ROUTE_BUTTON")
    private String hideReplanRouteButton;

    @SerializedName("HIDE_DELETE_DESTINATION_OPTION")
    private String hideDeleteDestinationOption;

    @SerializedName("HIDE_MANUAL_RESEQUENCE_OPTION")
    private String hideManualResequenceOption;

    @SerializedName("CREW_MEMBER_ALIAS_SINGLE")
    private String crewMemberAliasSingle;

    @SerializedName("CREW_MEMBER_ALIAS_PLURAL")
    private String crewMemberAliasPlural;

    /**
     * The field name is used as it stands; the public getter spells it
     * getUnableToCompleteButtonColor, so callers never see the field name.
     */
    @SerializedName("UNABLE_TO_COMPLETE_BUTTON_COLOR")
    private String unableRoCompleteButtonColor;

    @SerializedName("UNABLE_TO_COMPLETE_BUTTON_TEXT_COLOR")
    private String unableRoCompleteButtonTextColor;

    @SerializedName("HIDE_VISITED_MENU")
    private String hideVisitedMenu;

    @SerializedName("HIDE_PLAN_ROUTE")
    private String hidePlanRoute;

    @SerializedName("HIDE_RATING_POPUP")
    private String hideRatingPopup;

    @SerializedName("STOP_LIST_ITEM_VISIBLE_FIELD_IDS")
    private String stopListItemVisibleFieldIds;

    @SerializedName("STOP_LIST_ITEM_VISIBLE_CUSTOM_DATA_FIELD_IDS")
    private String stopListItemVisibleCustomDataFieldIds;

    @SerializedName("SHOW_NOTES_ICON")
    private String showNotesIcon;

    @SerializedName("SHOW_LOGS_SCREEN")
    private String showLogsScreen;

    @SerializedName("AUTOMATIC_ROUTE_START_WHEN_DEPOT_LEFT")
    private String automaticRouteStartWhenDepotLeftEnabled;

    @SerializedName("CUSTOM_CONTENT_MENU_ALIAS")
    private String customContentMenuAlias;

    /**
     * Filled from the CUSTOM_CONTENT_URL key despite the field name, and read by both
     * getAboutUsContentUrl and hasAboutUsContentUrl.
     */
    @SerializedName("CUSTOM_CONTENT_URL")
    private String aboutUsContentUrl;

    @SerializedName("ARRIVAL_ALERT_DISTANCE")
    private String arrivalAlertDistance;

    @SerializedName("DEFAULT_NAVIGATION_MODE")
    private String defaultNavigationMode;

    /**
     * Converted by getNumberOfOrderStorageDaysInLocalDB with 14 passed as the fallback argument.
     */
    @SerializedName("LOCAL_DB_ORDER_STORAGE_DAYS")
    private String localDBOrderStorageDays;

    @SerializedName("FUEL_STATIONS_SEARCH_LIMIT")
    private String fuelStationsSearchLimit;

    @SerializedName("APPEND_TO_OCR_ORDER_ALIAS")
    private String appendOcrOrderAlias;

    @SerializedName("APPEND_TO_OCR_ORDER_CUSTOM_DATA")
    private String appendOcrOderCustomData;

    /**
     * Returned as raw text by its getter; no parsing happens in this class, so any conversion is
     * left to the caller.
     */
    @SerializedName("ANDROID_ROUTES_CREATED_ON_SAME_DEVICE")
    private String routesCreatedOnSameDeviceString;

    /**
     * Also exposed only as raw text, so a numeric payload arrives at callers as a String they must
     * parse themselves.
     */
    @SerializedName("ANDROID_NUMBER_OF_REOPTIMIZATIONS")
    private String numberOfReoptimizations;

    @SerializedName("DISABLE_ADD_NEW_ROUTE")
    private String isNewRouteCreationDisabled;

    @SerializedName("DISABLE_EXTERNAL_NAVIGATION")
    private String isExternalNavigationDisabled;

    @SerializedName("FOLLOW_CURRENT_LOCATION_ON_THE_MAP")
    private String followCurrentLocationOnTheMap;

    @SerializedName("FORCE_SENDING_ALL_LOCATIONS")
    private String forceSendingAllLocations;

    /**
     * Two separate keys govern drivers and all routes; this one feeds driverSeeAllRoutes and the
     * next feeds showAllRoutesTabForDrivers, and neither getter consults the other.
     */
    @SerializedName("DRIVERS_SEE_ALL_ROUTES_TAB")
    private String seeAllRoutesByDrivers;

    @SerializedName("SHOW_ALL_ROUTES_TAB_FOR_DRIVERS")
    private String showAllRoutesTabForDrivers;

    @SerializedName("FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING")
    private String forceOrderOfStopsForPathFollowing;

    /**
     * Read by two methods: getMapClusteringThreshold converts it with 100 as the fallback
     * argument, while hasMapClusteringThreshold reports whether the raw text itself parses as an
     * int.
     */
    @SerializedName("MAP_CLUSTERING_THRESHOLD")
    private String mapClusteringThreshold;

    @SerializedName("MIN_ALLOWED_ANDROID_APP_VERSION")
    private String minAllowedAppVersion;

    @SerializedName("HIDE_SHARE_ROUTE_MENU")
    private String hideShareRouteMenu;

    @SerializedName("HIDE_DUPLICATE_ROUTE_MENU")
    private String hideDuplicateRouteMenu;

    @SerializedName("HIDE_DEPARTED_MENU")
    private String hideDepartedMenu;

    @SerializedName("HIDE_ASSIGN_USER_MENU")
    private String hideAssignUserMenu;

    /**
     * Kept and returned as one raw string; splitting it into individual codes is not done here.
     */
    @SerializedName("POD_EXCEPTION_CODES")
    private String podExceptionCodes;

    @SerializedName("POD_DELIVERY_CODES")
    private String podDeliveryCodes;

    @SerializedName("SINGLE_BARCODE_SCAN_ENABLED")
    private String singleBarcodeScan;

    @SerializedName("SINGLE_BARCODE_RECONCILIATION_ENABLED")
    private String singleBarcodeReconciliation;

    @SerializedName("HIDE_MARK_AS_MISSING_OPTION_SINGLE")
    private String hideMissingOptionSingle;

    @SerializedName("HIDE_MARK_AS_MISSING_OPTION_BULK")
    private String hideMissingOptionBulk;

    @SerializedName("MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_SINGLE")
    private String singleLoadedEnabled;

    @SerializedName("MARK_ITEMS_AS_LOADED_WITHOUT_SCAN_BULK")
    private String bulkLoadedEnabled;

    @SerializedName("HIDE_MARK_AS_DAMAGED_OPTION_SINGLE")
    private String hideDamagedOptionSingle;

    @SerializedName("HIDE_MARK_AS_DAMAGED_OPTION_BULK")
    private String hideDamagedOptionBulk;

    @SerializedName("CURRENT_DESTINATION_FOCUS_MODE_ENABLED")
    private String currentDestinationFocusModeEnabled;

    @SerializedName("SHOW_MAP_MARKERS_INSTEAD_OF_CIRCLES")
    private String showMapMarkersInsteadOfCircles;

    @SerializedName("HIDE_CUSTOM_NOTE_TYPE_DROPDOWN")
    private String hideCustomNoteTypeDropdown;

    @SerializedName("READ_ONLY_CAN_ADD_NEW_STOP_FOR_UNKNOWN_BARCODE")
    private String readOnlyUserCanAddNewStopForUnknownBarcode;

    @SerializedName("STOP_LIST_ITEM_VISIBLE_FIELD_NAMES")
    private String stopListItemVisibleFieldNames;

    @SerializedName("VOICE_ATTACHMENT_MAX_DURATION")
    private String voiceAttachmentMaxDuration;

    @SerializedName("VIDEO_ATTACHMENT_MAX_DURATION")
    private String videoAttachmentMaxDuration;

    @SerializedName("MANDATORY_IMAGE_NOTE_FOR_MARK_STOP")
    private String mandatoryImageNoteForMarkStop;

    @SerializedName("MANDATORY_TEXT_NOTE_FOR_MARK_STOP")
    private String mandatoryTextNoteForMarkStop;

    @SerializedName("MANDATORY_SIGNATURE_NOTE_FOR_MARK_STOP")
    private String mandatorySignatureNoteForMarkStop;

    /**
     * The JSON key and the field name differ; only isFreeTrialModeActive reads this value.
     */
    @SerializedName("SEVEN_DAY_FREE_TRIAL_USER")
    private String freeTrialModeActive;

    @SerializedName("AUTOCOMPLETE_SHOW_ALL_RECENT_ADDRESSES")
    private String showAllAddresses;

    @SerializedName("SUPPORTED_BARCODE_FORMATS")
    private String supportedBarcodeFormats;

    @SerializedName("INBOUND_SCANNER")
    private String inboundScanEnabled;

    @SerializedName("START_ROUTE_WITHOUT_FULL_LOADING")
    private String shouldStartRouteWithoutFullLoading;

    @SerializedName("info_icon_shows_only_custom_data")
    private String showOnlyCustomDataOnStopInfo;

    /**
     * The double underscore is part of the key and must match exactly. Unlike the other flags, the
     * value is parsed by hand in isModuleVoiceNavigationEnabled rather than through
     * checkBooleanString.
     */
    @SerializedName("MODULE__VOICE_NAVIGATION")
    private String moduleVoiceNavigation;

    @SerializedName("ERP_MULTI_UNLOAD_SCREEN_HEADER")
    private String erpUnloadingScreenHeader;

    @SerializedName("HIDE_MULTI_ORDERS_ROUTING_OPTION")
    private String hideMultiOrdersRoutingOption;

    @SerializedName("SORTER_TOOL_ROUTES_LIMIT")
    private String sorterToolRoutesLimit;

    @SerializedName("SORTER_TOOL_DATE_RANGE_LIMIT_IN_DAYS")
    private String sorterToolDateRangeLimitInDays;

    @SerializedName("ERP_MAX_QUANTITY_PER_ITEM")
    private String erpMaxQuantityPerItem;

    @SerializedName("HIDE_VISUALLY_IMMERSIVE_VIEW_OPTION")
    private String hideVisuallyImmersiveViewOption;

    @SerializedName("SHOW_VISUALLY_IMMERSIVE_VIEW_BY_DEFAULT")
    private String showVisuallyImmersiveViewByDefault;

    @SerializedName("SHOW_LOGO_ON_RECEIPT")
    private String erpShowLogoOnReceipt;

    /**
     * Stored as a disable flag but exposed inverted through isNavigationPathFollowingModeEnabled.
     */
    @SerializedName("DISABLE_NAVIGATION_PATH_COMPLIANCE")
    private String disableNavigationPathCompliance;

    @SerializedName("DEPARTED_MENU_TEXT")
    private String departedMenuText;

    @SerializedName("VISITED_MENU_TEXT")
    private String visitedMenuText;

    @SerializedName("TERRITORY_SORTER")
    private String packageSorterTerritoryEnabled;

    @SerializedName("ROUTE_SORTER")
    private String packageSorterRouteEnabled;

    /**
     * This is the one field that code can overwrite after decoding, through
     * setPackageSorterRegexCsv.
     */
    @SerializedName("SORTER_REGEX_CSV")
    private String packageSorterRegexCsv;

    @SerializedName("TERRITORY_SORTER_DATE_LIMIT")
    private String territorySorterDateLimit;

    @SerializedName("ALLOW_ANY_LABEL_CODE_RECONCILIATION")
    private String allowAnyLabelCodeReconciliation;

    @SerializedName("ASK_DRIVERS_DISABLE_POWER_SAVING")
    private String askDriversDisablePowerSaving;

    @SerializedName("HIDE_COPILOT_NAVIGATION_MENUS")
    private String hideCopilotNavigationMenus;

    @SerializedName("HIDE_THIRD_PARTY_NAVIGATION_MENUS")
    private String hideThirdPartyNavigationMenus;

    @SerializedName("INAPP_NAVIGATION_AUTO_HIDE_ARRIVAL_DIALOG_SEC")
    private String navigationArrivalPopupHidingTimeInSeconds;

    @SerializedName("AUTOMATIC_NAV_RECENTER_TIME_IN_SECONDS")
    private String navigationAutomaticNavRecenterTimeInSeconds;

    @SerializedName("TRIGGER_STATUS_DONE_USING_GEOFENCE")
    private String triggerStatusDoneUsingGeofence;

    @SerializedName("TRIGGER_DESTINATION_DEPARTED_USING_GEOFENCE")
    private String triggerDestinationDepartedUsingGeofence;

    @SerializedName("TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE")
    private String triggerDestinationArrivedUsingGeofence;

    @SerializedName("TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE")
    private String triggerGeofenceDepartedUsingClientGeofence;

    @SerializedName("TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE")
    private String triggerGeofenceArrivedUsingClientGeofence;

    @SerializedName("NAVIGATION_LOAD_ONLY_DESTINATIONS")
    private String navigationLoadOnlyDestinations;

    /**
     * Parsed by hand in getNavigationLoadOnlyDestinationsLimit, which yields 0 for null, empty or
     * unparsable text.
     */
    @SerializedName("NAVIGATION_LOAD_ONLY_DESTINATIONS_LIMIT")
    private String navigationLoadOnlyDestinationsLimit;

    @SerializedName("ENABLE_CONTAINER_ID_SCANNING_FOR_ROUTE")
    private String enableContainerIdScanning;

    @SerializedName("WORKFLOW_SEQUENCES")
    private String workflowSequences;

    @SerializedName("ORDER_FILTER_CUSTOM_FIELD_KEY")
    private String orderFilterCustomFieldKey;

    @SerializedName("ENABLE_SKIP_DIALOG")
    private String skipDialogEnabled;

    @SerializedName("HIDE_ADD_STOPS")
    private String hideAddStops;

    @SerializedName("SET_STATUS_BUTTON_LABEL")
    private String setStatusButtonLabel;

    @SerializedName("SET_ORDER_STATUS_FLOW_ENABLED")
    private String isSetOrderStatusEnabled;

    /**
     * Returns the raw LOG_TAGS text with no parsing. The field it reads is declared just below,
     * which Java allows because declaration order does not limit access from methods.
     */
    public String getLogTags() {
        return logTags;
    }
    @SerializedName("LOG_TAGS")
    private String logTags;

    /**
     * The same explicit false is passed by the flag getters for allowAnyLabelCodeReconciliation,
     * map markers, the multi-orders and immersive-view options, the receipt logo,
     * show-all-addresses, focus mode, power saving, automatic route start and container ID
     * scanning.
     */
    public boolean isAssistSorterEnabled() {
        return checkBooleanString(assistSorter, false);
    }

    public boolean isSetOrderStatusEnabled() {
        return checkBooleanString(isSetOrderStatusEnabled,false);
    }

    public boolean isAllowAnyLabelCodeReconciliation() {
        return checkBooleanString(allowAnyLabelCodeReconciliation, false);
    }

    /**
     * Together with forceOrderOfStopsForPathFollowing, this is the only flag getter that supplies
     * true as the second argument, so it is the place to change if the default for classical
     * barcodes must differ.
     */
    public boolean isClassicalBarcodeScanEnabled() {
        return checkBooleanString(scanClassicalBarcode, true);
    }

    /**
     * Uses the one-argument checkBooleanString, so whatever the helper does for a null or
     * unrecognised value applies here, as it does for most flags below.
     */
    public boolean isBarcodeScannerWithReconciliationEnabled() {
        return checkBooleanString(scanBarcodesAndMarkAsReconciled);
    }

    public boolean isQRCodeScanEnabled() {
        return checkBooleanString(scanQrCode);
    }

    public boolean readOnlyUserCanAddNewStopForUnknownBarcode() {
        return checkBooleanString(readOnlyUserCanAddNewStopForUnknownBarcode);
    }

    public boolean isPackageSorterTerritoryEnabled() {
        return checkBooleanString(packageSorterTerritoryEnabled);
    }

    /**
     * Returns a boolean despite the get prefix; it reads ROUTE_SORTER, while the territory sorter
     * flag has its own getter just above.
     */
    public boolean getPackageSorterRouteEnabled() {
        return checkBooleanString(packageSorterRouteEnabled);
    }

    public String getStopListItemVisibleFieldNames() {
        return stopListItemVisibleFieldNames;
    }

    /**
     * The only setter in the class. It stores the string as given, without validation or
     * splitting, so a later getPackageSorterRegexCsv returns this value in place of the decoded
     * SORTER_REGEX_CSV text.
     */
    public void setPackageSorterRegexCsv(String regexString) {
        packageSorterRegexCsv = regexString;
    }

    public String getPackageSorterRegexCsv() {
        return packageSorterRegexCsv;
    }

    /**
     * The hide flags from here on return the checkBooleanString result as is, so a true result
     * means the option should be hidden, not shown.
     */
    public boolean hideDeleteDestinationOption() {
        return checkBooleanString(hideDeleteDestinationOption);
    }

    public boolean hideManualResequenceOption() {
        return checkBooleanString(hideManualResequenceOption);
    }

    public boolean hideReplanRouteButton() {
        return checkBooleanString(hideReplanRouteButton);
    }

    public boolean hidePlanRouteButton() {
        return checkBooleanString(hidePlanRouteButton);
    }

    public String getSupportedBarcodeFormats() {
        return supportedBarcodeFormats;
    }

    /**
     * Colour values are passed through as raw strings; any colour parsing is done by the caller.
     */
    public String getUnableToCompleteButtonColor() {
        return unableRoCompleteButtonColor;
    }

    public String getUnableToCompleteButtonTextColor() {
        return unableRoCompleteButtonTextColor;
    }

    public String getStopListItemVisibleFieldIds() {
        return stopListItemVisibleFieldIds;
    }

    public String getStopListItemVisibleCustomDataFieldIds() {
        return stopListItemVisibleCustomDataFieldIds;
    }

    public boolean shouldHideCopilotNavigationMenus() {
        return checkBooleanString(hideCopilotNavigationMenus);
    }

    public boolean shouldHideThirdPartyNavigationMenus() {
        return checkBooleanString(hideThirdPartyNavigationMenus);
    }

    public boolean triggerStatusDoneUsingGeofence() {
        return checkBooleanString(triggerStatusDoneUsingGeofence);
    }

    public boolean triggerDestinationDepartedUsingGeofence() {
        return checkBooleanString(triggerDestinationDepartedUsingGeofence);
    }

    public boolean triggerDestinationArrivedUsingGeofence() {
        return checkBooleanString(triggerDestinationArrivedUsingGeofence);
    }

    public boolean triggerGeofenceDepartedUsingClientGeofence() {
        return checkBooleanString(triggerGeofenceDepartedUsingClientGeofence);
    }

    public boolean triggerGeofenceArrivedUsingClientGeofence() {
        return checkBooleanString(triggerGeofenceArrivedUsingClientGeofence);
    }

    public boolean shouldLoadOnlyDestinationsDuringNavigation() {
        return checkBooleanString(navigationLoadOnlyDestinations);
    }

    public boolean shouldShowMapMarkersInsteadOfCircles() {
        return checkBooleanString(showMapMarkersInsteadOfCircles, false);
    }

    public String getCrewMemberAliasPlural() {
        return crewMemberAliasPlural;
    }

    public String getCrewMemberAliasSingle() {
        return crewMemberAliasSingle;
    }

    public boolean isBulkLoadedEnabled() {
        return checkBooleanString(bulkLoadedEnabled);
    }

    public boolean isSingleLoadedEnabled() {
        return checkBooleanString(singleLoadedEnabled);
    }

    public boolean getHideDepartedMenu() {
        return checkBooleanString(hideDepartedMenu);
    }

    public boolean getHideDuplicateRouteMenu() {
        return checkBooleanString(hideDuplicateRouteMenu);
    }

    public boolean getHideShareRouteMenu() {
        return checkBooleanString(hideShareRouteMenu);
    }

    public boolean getHideAssignUserMenu() {
        return checkBooleanString(hideAssignUserMenu);
    }

    public boolean isMandatoryImageNoteEnabledForMarkStop() {
        return checkBooleanString(mandatoryImageNoteForMarkStop);
    }

    public boolean isMandatoryTextNoteEnabledForMarkStop() {
        return checkBooleanString(mandatoryTextNoteForMarkStop);
    }

    public boolean isMandatorySignatureNoteEnabledForMarkStop() {
        return checkBooleanString(mandatorySignatureNoteForMarkStop);
    }

    public boolean isFreeTrialModeActive() {
        return checkBooleanString(freeTrialModeActive);
    }

    public boolean showOnlyCustomDataOnStopInfo() {
        return checkBooleanString(showOnlyCustomDataOnStopInfo);
    }

    public String getAboutUsContentUrl() {
        return aboutUsContentUrl;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string as empty without trimming, so an
     * absent key or "" gives false, while " " gives true.
     */
    public boolean hasAboutUsContentUrl() {
        return !TextUtils.isEmpty(aboutUsContentUrl);
    }

    public String getCustomContentMenuAlias() {
        return customContentMenuAlias;
    }

    /**
     * Passes 100 as the fallback argument, the same number used by getErpMaxQuantityPerItem and
     * getMapClusteringThreshold.
     */
    public Integer getArrivalAlertDistance() {
        return getIntFromString(arrivalAlertDistance, 100);
    }

    public String getAppendOcrOrderAlias() {
        return appendOcrOrderAlias;
    }

    public String getAppendOcrOderCustomData() {
        return appendOcrOderCustomData;
    }

    public String getNumberOfReoptimizations() {
        return numberOfReoptimizations;
    }

    public String getRoutesCreatedOnSameDeviceString() {
        return routesCreatedOnSameDeviceString;
    }

    public boolean shouldHideMultiOrdersRoutingOption() {
        return checkBooleanString(hideMultiOrdersRoutingOption, false);
    }

    public boolean shouldHideVisuallyImmersiveViewOption() {
        return checkBooleanString(hideVisuallyImmersiveViewOption, false);
    }

    public boolean getErpShowLogoOnReceipt() {
        return checkBooleanString(erpShowLogoOnReceipt, false);
    }

    public Integer getErpMaxQuantityPerItem() {
        return getIntFromString(erpMaxQuantityPerItem, 100);
    }

    /**
     * Declared to return a primitive int, while several sibling numeric getters return Integer;
     * both read through the same helper with a fallback argument, here 0.
     */
    public int getSearchByLastCharsNo() {
        return getIntFromString(searchByLastCharsNo, 0);
    }

    public boolean hideAddStops() {
        return checkBooleanString(hideAddStops);
    }
    public boolean shouldHideCustomNoteTypeDropdown() {
        return checkBooleanString(hideCustomNoteTypeDropdown);
    }

    public boolean isInboundScanEnabled() {
        return checkBooleanString(inboundScanEnabled);
    }

    public boolean shouldShowLogsScreen() {
        return checkBooleanString(showLogsScreen);
    }

    public boolean showNotesIcon() {
        return checkBooleanString(showNotesIcon);
    }

    public boolean hidePlanRoute() {
        return checkBooleanString(hidePlanRoute);
    }

    public boolean hideRatingPopup() {
        return checkBooleanString(hideRatingPopup);
    }

    public boolean hideVisitedMenu() {
        return checkBooleanString(hideVisitedMenu);
    }

    /**
     * Both attachment duration getters pass 60 as the fallback argument to getIntFromString.
     */
    public Integer getVoiceAttachmentMaxDuration() { return getIntFromString(voiceAttachmentMaxDuration, 60); }

    public Integer getVideoAttachmentMaxDuration() { return getIntFromString(videoAttachmentMaxDuration, 60); }

    public String getErpUnloadingScreenHeader() {
        return erpUnloadingScreenHeader;
    }

    /**
     * Only "true" in any letter case or the exact text "1" count as enabled. For example "TRUE"
     * gives true, while "yes" or "0" give false, and a null field gives false because the literal
     * is the receiver of equalsIgnoreCase.
     */
    public boolean isModuleVoiceNavigationEnabled() {
        return "true".equalsIgnoreCase(moduleVoiceNavigation) || "1".equalsIgnoreCase(moduleVoiceNavigation);
    }

    public boolean shouldStartRouteWithoutFullLoading() {
        return checkBooleanString(shouldStartRouteWithoutFullLoading);
    }

    public boolean isShowAllAddresses() {
        return checkBooleanString(showAllAddresses, false);
    }

    public boolean shouldShowVisuallyImmersiveViewByDefault() {
        return checkBooleanString(showVisuallyImmersiveViewByDefault, false);
    }

    public boolean isExternalNavigationDisabled() {
        return checkBooleanString(isExternalNavigationDisabled);
    }

    /**
     * Both proof-of-delivery code lists are returned as raw strings, and splitting them is left to
     * the caller.
     */
    public String getPodExceptionCodes() { return podExceptionCodes; }

    public String getPodDeliveryCodes() { return podDeliveryCodes; }

    public boolean isHideMissingOptionSingle() {
        return checkBooleanString(hideMissingOptionSingle);
    }

    public boolean isHideMissingOptionBulk() {
        return checkBooleanString(hideMissingOptionBulk);
    }

    /**
     * Returns a boolean despite the get prefix, read through the one-argument checkBooleanString
     * form.
     */
    public boolean getIsNewRouteCreationDisabled() {
        return checkBooleanString(isNewRouteCreationDisabled);
    }

    /**
     * Reads NOTE_IMAGE_QUALITY, which is declared at the end of the class, and passes 75 as the
     * fallback argument.
     */
    public int getNoteImageQuality() {
        return getIntFromString(noteImageQuality, 75);
    }

    public String getDepartedMenuText() {
        return departedMenuText;
    }

    public String getVisitedMenuText() {
        return visitedMenuText;
    }

    /**
     * The method name says order date limit while the field and key say territory sorter date
     * limit; 3 is passed as the fallback argument.
     */
    public Integer getTerritoryOrderDateLimit() {
        return getIntFromString(territorySorterDateLimit, 3);
    }

    public boolean followCurrentLocationOnTheMap() {
        return checkBooleanString(followCurrentLocationOnTheMap);
    }

    public boolean isSkipDialogEnabled() {
        return checkBooleanString(skipDialogEnabled);
    }

    public boolean isSingleBarcodeScanEnabled() {
        return checkBooleanString(singleBarcodeScan);
    }

    public boolean isCurrentDestinationFocusModeEnabled() {
        return checkBooleanString(currentDestinationFocusModeEnabled, false);
    }

    public boolean isSingleBarcodeReconciliationEnabled() {
        return checkBooleanString(singleBarcodeReconciliation);
    }

    public boolean isHideDamagedOptionBulk() {
        return checkBooleanString(hideDamagedOptionBulk);
    }

    public boolean isHideDamagedOptionSingle() {
        return checkBooleanString(hideDamagedOptionSingle);
    }

    public String getSetStatusButtonLabel() {
        return setStatusButtonLabel;
    }

    public boolean shouldForceSendingAllLocations() {
        return checkBooleanString(forceSendingAllLocations);
    }

    public String getMinAllowedAppVersion() {
        return minAllowedAppVersion;
    }

    public boolean driverSeeAllRoutes() {
        return checkBooleanString(seeAllRoutesByDrivers);
    }

    public boolean showAllRoutesTabForDrivers() {
        return checkBooleanString(showAllRoutesTabForDrivers);
    }

    /**
     * One of the two flag getters that pass true as the second argument, alongside
     * isClassicalBarcodeScanEnabled.
     */
    public boolean forceOrderOfStopsForPathFollowing() {
        return checkBooleanString(forceOrderOfStopsForPathFollowing, true);
    }

    public boolean driverDisablePowerModeEnabled() {
        return checkBooleanString(askDriversDisablePowerSaving, false);
    }

    public boolean isAutomaticRouteStartWhenDepotLeftModeEnabled() {
        return checkBooleanString(automaticRouteStartWhenDepotLeftEnabled, false);
    }

    public String getDefaultNavigationMode() {
        return defaultNavigationMode;
    }

    /**
     * Returns the negation of what checkBooleanString reports for the
     * DISABLE_NAVIGATION_PATH_COMPLIANCE key, so the result is the opposite of whatever that
     * helper gives for the stored value.
     */
    public boolean isNavigationPathFollowingModeEnabled() {
        return !checkBooleanString(disableNavigationPathCompliance);
    }

    public int getNumberOfOrderStorageDaysInLocalDB() {
        return getIntFromString(localDBOrderStorageDays, 14);
    }

    /**
     * Because a fallback number is passed, this getter alone cannot tell callers whether a
     * threshold was configured; hasMapClusteringThreshold answers that.
     */
    public Integer getMapClusteringThreshold() {
        return getIntFromString(mapClusteringThreshold, 100);
    }

    /**
     * Reports whether the raw text parses as an int. For example "120" gives true, while null, "",
     * "abc", " 50" with a leading space, or "99999999999", which overflows int, all give false,
     * because Integer.valueOf accepts only an optional sign followed by digits.
     */
    public boolean hasMapClusteringThreshold() {
        if (mapClusteringThreshold == null || mapClusteringThreshold.isEmpty()) {
            return false;
        }
        try {
            Integer.valueOf(mapClusteringThreshold);
        } catch (NumberFormatException exception) {
            return false;
        }
        return true;
    }

    /**
     * Passes 0 as the fallback argument to getIntFromString.
     */
    public Integer getFuelStationsSearchLimit() {
        return getIntFromString(fuelStationsSearchLimit,0);
    }

    public String getOrderFilterCustomFieldKey() {
        return orderFilterCustomFieldKey;
    }

    /**
     * Passes 5 as the fallback argument, while the recenter time getter below passes 0.
     */
    public Integer getNavigationArrivalPopupHidingTimeInSeconds() {
        return getIntFromString(navigationArrivalPopupHidingTimeInSeconds, 5);
    }

    public Integer getNavigationAutomaticRecenterTimeInSeconds() {
        return getIntFromString(navigationAutomaticNavRecenterTimeInSeconds, 0);
    }

    /**
     * Parses by hand instead of using getIntFromString. Null or empty text skips parsing, and any
     * exception is swallowed, so both cases leave the initial 0. For example "15" gives 15, "-3"
     * gives -3 because a sign is accepted, and "abc" gives 0.
     */
    public int getNavigationLoadOnlyDestinationsLimit() {
        int limit = 0;
        if (!TextUtils.isEmpty(navigationLoadOnlyDestinationsLimit)) {
            try {
                // Integer.valueOf returns an Integer that is unboxed into the local int; the catch
                // swallows any parse failure, so the method never throws on bad text.
                limit = Integer.valueOf(navigationLoadOnlyDestinationsLimit);
            } catch (Exception e) { }
        }
        return limit;
    }

    /**
     * Returns a boolean despite the get prefix, with false passed explicitly as the second
     * argument.
     */
    public boolean getEnableContainerIdScanner() {
        return checkBooleanString(enableContainerIdScanning, false);
    }

    /**
     * Workflow sequences are returned as one raw string, with no parsing here.
     */
    public String getWorkflowSequences() {
        return workflowSequences;
    }

    public String getSorterPackageTypes() {
        return sorterPackageTypes;
    }

    /**
     * The two sorter tool limits pass different fallback arguments: 25 for the routes limit and 2
     * for the date range in days.
     */
    public Integer getSorterToolRoutesLimit() {
        return getIntFromString(sorterToolRoutesLimit, 25);
    }
    public Integer getSorterToolDateRangeLimitInDays() {
        return getIntFromString(sorterToolDateRangeLimitInDays, 2);
    }

    /**
     * Declared after getNoteImageQuality, which reads it. Gson maps it from NOTE_IMAGE_QUALITY
     * regardless of where the field appears in the class.
     */
    @SerializedName("NOTE_IMAGE_QUALITY")
    private String noteImageQuality;
}
