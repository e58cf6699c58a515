/*
 * Runs a settings screen with three panes: general app settings, default route options kept in a
 * Settings store named "settingsUserPreferences", and the options of the route that DataProvider
 * reports as current. onCreateView loads the data sources first. initViews then binds the views,
 * shows the pane stored in the static currentTabId, fills every pane and applies account-based
 * visibility last. Route option rows open popup menus, and one shared listener writes each choice
 * to the preferences or to currentRoute, depending on currentTabId, before saving the current
 * route. A receiver for ACTION_SETTINGS_CHANGE reloads the data and refills all three panes while
 * the view exists.
 */
package com.velteza.alvevik.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.NavigationAppAdapter;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.NavigationAppItem;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.activities.AuthActivity;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.RegistrationNativeActivity;
import com.velteza.alvevik.ui.helpers.RouteMenuHelper;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.CustomConfigurationHandler;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingsFragment extends MainFragment {

    /**
     * Pane ids used by selectTab and by the popup listener. Only the first two have a tab button.
     * The current-route pane shows only when currentTabId already holds 2 before the view is
     * built.
     */
    public static final int TAB_GENERAL_SETTINGS = 0;
    public static final int TAB_DEFAULT_ROUTE_SETTINGS = 1;
    public static final int TAB_CURRENT_ROUTE_SETTINGS = 2;

    /**
     * Intent action that the registered receiver listens for in order to reload and redraw all
     * panes.
     */
    public static final String ACTION_SETTINGS_CHANGE = "ACTION_SETTINGS_CHANGE";

    /**
     * Static, so it is shared by every instance and outlives a destroyed view. It decides both
     * which pane is shown and where popup choices are written: TAB_DEFAULT_ROUTE_SETTINGS writes
     * preferences, and any other value edits currentRoute.
     */
    private static int currentTabId = 0;

    private LinearLayout generalSettingsSubscriptionPlanLinearLayout;

    private LinearLayout generalSettingsEmailSectionLinearLayout;
    private View generalSettingsEmailSeparatorLine;
    private TextView generalSettingsSubscriptionValueTextView;
    private TextView generalSettingsEmailTextView;
    private TextView generalSettingsSubscruptionTitleTextView;
    private ButtonWithIcon generalSettingsUpgradeButton;
    private TextView generalSettingsAccountTextView;
    private TextView generalSettingsDistanceUnitTitleTextView;
    private LinearLayout generalSettingsDistanceUnitLinearLayout;
    private LinearLayout generalSettingsDistanceUnitKmLayout;
    private LinearLayout generalSettingsDistanceUnitMiLayout;
    private ImageView generalSettingsDistanceUnitKmCheck;
    private ImageView generalSettingsDistanceUnitMiCheck;
    private LinearLayout generalSettingsDefaultNavigationLinearLayout;

    private TextView generalSettingsTemperatureUnitTitleTextView;
    private LinearLayout generalSettingsTemperatureUnitLinearLayout;
    private LinearLayout generalSettingsTemperatureUnitCelsiusLayout;
    private LinearLayout generalSettingsTemperatureUnitFahrenheitLayout;
    private ImageView generalSettingsTemperatureUnitCelsiusCheck;
    private ImageView generalSettingsTemperatureUnitFahrenheitCheck;

    private LinearLayout generalSettingsMapTypeNormalLayout;
    private LinearLayout generalSettingsMapTypeSatelliteLayout;
    private LinearLayout generalSettingsMapTypeHybridLayout;
    private LinearLayout generalSettingsMapTypeTerrainLayout;

    private LinearLayout generalSettingsMapClusteringLayout;

    private ImageView generalSettingsMapTypeNormalCheck;
    private ImageView generalSettingsMapTypeSatelliteCheck;
    private ImageView generalSettingsMapTypeHybridCheck;
    private ImageView generalSettingsMapTypeTerrainCheck;
    private ImageView generalSettingsNavigationPrecisionGpsCheck;
    private ImageView generalSettingsNavigationPrecisionAddressCheck;
    private ImageView generalSettingsMapClusteringCheck;

    private LinearLayout generalSettingsNavigationPrecisionGpsLayout;
    private LinearLayout generalSettingsNAvigationPrecisionAddressLayout;

    private LinearLayout generalSettingsInAppNavigationModeSingleLayout;
    private LinearLayout generalSettingsInAppNavigationModeContinuousLayoutLayout;
    private ImageView generalSettingsNavigationModeSingleCheck;
    private ImageView generalSettingsNavigationModeContinuousCheck;

    private ButtonWithIcon generalSettingsSignOutButton;

    private LinearLayout generalSettingsVoiceNavigationLayout;
    private TextView generalSettingsVoiceGuidedNavigationHeaderTextView;

    private LinearLayout generalSettingsAutomaticMarkAsVisitedLayout;
    private LinearLayout generalSettingsAutomaticMarkAsDepartedLayout;
    private ImageView generalSettingsMarkAsVisitedAutomaticallyCheck;
    private ImageView generalSettingsMarkAsDepartedAutomaticallyCheck;

    private LinearLayout generalSettingsClearNavigationDataButton;

    private LinearLayout generalSettingsBarcodeCloseCameraLayout;
    private LinearLayout generalSettingsBarcodeShowScannedDataAfterClosingCameraLayout;
    private LinearLayout generalSettingsBarcodePlayBeepSoundCameraLayout;
    private Spinner generalSettingsDefaultNavigationAppSpinner;
    /**
     * Spinner position that was restored from the saved default app. onItemSelected jumps back to
     * it when the in-app entry is refused. It is only updated when the saved app sits at position
     * 1 or higher.
     */
    private int selectedDefaultNavigationAppIndex;

    private ImageView generalSettingsBarcodeCloseCameraCheck;
    private ImageView generalSettingsBarcodeShowScannedBarcodeCheck;
    private ImageView generalSettingsBarcodePlayBeepCheck;

    private TextView signInWithGoogleButton;
    private TextView signInWithEmailButton;
    private TextView createAnAccountTextView;

    private TextView defaultRouteTabTextView;
    private TextView generalTabTextView;

    private ScrollView generalTabContentScrollView;
    private View generalSettingsTabIndicatorView;
    private FrameLayout defaultRouteTabContentContainer;
    private RelativeLayout generalTabRelativeLayout;
    private RelativeLayout defaultRouteTabRelativeLayout;
    private LinearLayout settingsTabParentLayout;
    private FrameLayout currentRouteTabContentContainer;

    /**
     * Key-value store for the default route options and several general options. The keys and
     * integer codes used below must match the readers in the fill methods.
     */
    private Settings settingsUserPreferences;

    private MaterialTextView defaultRouteTypeTitle;
    private MaterialTextView defaultRouteTypePlaceholder;
    private MaterialTextView defaultOptimizeForTitle;
    private MaterialTextView defaultOptimizeForPlaceholder;
    private MaterialTextView defaultHighwaysTitle;
    private MaterialTextView defaultHighwaysPlaceholder;
    private MaterialTextView defaultTravelModeTitle;
    private MaterialTextView defaultTravelModePlaceholder;
    private View defaultRouteSettingsTabIndicatorView;
    private MaterialTextView currentRouteTypeTitle;
    private MaterialTextView currentRouteTypePlaceholder;
    private MaterialTextView currentOptimizeForTitle;
    private MaterialTextView currentOptimizeForPlaceholder;
    private MaterialTextView currentHighwaysTitle;
    private MaterialTextView currentHighwaysPlaceholder;
    private MaterialTextView currentTravelModeTitle;
    private MaterialTextView currentTravelModePlaceholder;
    /**
     * Most recently shown popup, kept so that showPopup can dismiss it before opening another one.
     */
    private PopupMenu currentPopupMenu;

    /**
     * Route object edited by the current-route pane. It is fetched again in
     * initSettingsDataProviders each time the data is reloaded.
     */
    private Route currentRoute;
    private DBAdapter dbAdapter;
    /**
     * Package removed from the list of third-party navigation apps in
     * setDefaultNavigationAppSection.
     */
    public static String ZOOM_PACKAGE_NAME = "us.zoom.videomeetings";

    /**
     * Shared by the title and placeholder views of both route panes. Both panes use the same view
     * ids, so the id picks only the kind of menu. The target pane is decided later from
     * currentTabId. Views with any other id return early and open no popup.
     */
    private final View.OnClickListener clickListener = view -> {
        int menuId = 0;
        if (view.getId() == R.id.create_route_type_text_field || view.getId() == R.id.create_route_type_placeholder_text_field) {
            menuId = R.menu.route_type_menu;
        } else if (view.getId() == R.id.create_route_optimize_for_text_field || view.getId() == R.id.create_route_optimize_for_placeholder_text_field) {
            menuId = R.menu.optimize_for_menu;
        } else if (view.getId() == R.id.create_route_highway_text_field || view.getId() == R.id.create_route_highway_placeholder_text_field) {
            menuId = R.menu.highways_and_tolls_menu;
        } else if (view.getId() == R.id.create_route_travel_mode_text_field || view.getId() == R.id.create_route_travel_mode_placeholder_text_field) {
            menuId = R.menu.travel_mode_menu;
        } else {
            return;
        }
        showPopup(view, menuId);
    };

    /**
     * Handles a choice from any of the four route menus. The default pane stores compact codes:
     * avoid 0 highways, 1 minimize highways, 2 tolls, 3 minimize tolls, 4 none, 5 both; optimize 0
     * distance, 1 time, 2 with traffic; travel 0 driving, 1 walking, 3 trucking, 4 bicycling. The
     * current route stores strings instead. Every choice on that route also clears its
     * optimization flag. The method always returns false.
     */
    private final PopupMenu.OnMenuItemClickListener popupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Each matched branch sets place. An unmatched id goes to the final else and returns
            // before place would be used.
            TextView place = null;
            String resultPlaceText = "";

            if (item.getItemId() == R.id.highway_menu_no_restrictions) {

                resultPlaceText = getResources().getString(R.string.no_restrictions);
                // Any tab id other than the default-route one, including the general pane, sends
                // the choice to currentRoute.
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsAvoid", 4);
                    place = defaultHighwaysPlaceholder;
                } else {
                    // An empty avoid string is displayed as "no restrictions" by
                    // initCurrentRouteTabViewFunctionality.
                    currentRoute.setAvoid("");
                    currentRoute.setOptimization(false);
                    place = currentHighwaysPlaceholder;
                }
            } else if (item.getItemId() == R.id.highway_menu_avoid_highways) {

                resultPlaceText = getResources().getString(R.string.ksSettItemAvoidHighways);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsAvoid", 0);
                    place = defaultHighwaysPlaceholder;
                } else {
                    currentRoute.setAvoid("Highways");
                    currentRoute.setOptimization(false);
                    place = currentHighwaysPlaceholder;
                }
            } else if (item.getItemId() == R.id.highway_menu_avoid_tolls) {

                resultPlaceText = getResources().getString(R.string.ksSettItemAvoidTolls);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsAvoid", 2);
                    place = defaultHighwaysPlaceholder;
                } else {
                    currentRoute.setAvoid("Tolls");
                    currentRoute.setOptimization(false);
                    place = currentHighwaysPlaceholder;
                }
            } else if (item.getItemId() == R.id.highway_menu_minimize_highways) {

                resultPlaceText = getResources().getString(R.string.ksSettItemAvoidMinimizeHighways);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsAvoid", 1);
                    place = defaultHighwaysPlaceholder;
                } else {
                    currentRoute.setAvoid("minimizeHighways");
                    currentRoute.setOptimization(false);
                    place = currentHighwaysPlaceholder;
                }
            } else if (item.getItemId() == R.id.highway_menu_minimize_tolls) {
                resultPlaceText = getResources().getString(R.string.ksSettItemAvoidMinimizeTolls);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsAvoid", 3);
                    place = defaultHighwaysPlaceholder;
                } else {
                    currentRoute.setAvoid("minimizeTolls");
                    currentRoute.setOptimization(false);
                    place = currentHighwaysPlaceholder;
                }
            } else if (item.getItemId() == R.id.highway_menu_avoid_tolls_and_highways) {
                resultPlaceText = getResources().getString(R.string.ksSettItemAvoidTollsAndHighways);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsAvoid", 5);
                    place = defaultHighwaysPlaceholder;
                } else {
                    // This comma-joined value is matched literally when the current-route pane is
                    // redrawn.
                    currentRoute.setAvoid("highways,tolls");
                    currentRoute.setOptimization(false);
                    place = currentHighwaysPlaceholder;
                }
            } else if (item.getItemId() == R.id.optimize_menu_time_with_traffic) {

                resultPlaceText = getResources().getString(R.string.ksSettItemTimeWithTraffic);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    // Matches case 2 of the optimize switch in
                    // initDefaultRouteTabViewFunctionality. The preference defaults to 1 (time)
                    // when it is absent.
                    settingsUserPreferences.putInt("keySettingsOptimizationFor", 2);
                    place = defaultOptimizeForPlaceholder;
                } else {
                    // Current-route optimize values are kept as strings. The redraw maps
                    // "timeWithTraffic" and "Time" to labels and shows "Distance" as it is stored.
                    currentRoute.setOptimize("timeWithTraffic");
                    currentRoute.setOptimization(false);
                    place = currentOptimizeForPlaceholder;
                }
            } else if (item.getItemId() == R.id.optimize_menu_distance) {
                resultPlaceText = getResources().getString(R.string.ksSettItemDistance);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsOptimizationFor", 0);
                    place = defaultOptimizeForPlaceholder;
                } else {
                    currentRoute.setOptimize("Distance");
                    currentRoute.setOptimization(false);
                    place = currentOptimizeForPlaceholder;
                }
            } else if (item.getItemId() == R.id.optimize_menu_only_time) {

                resultPlaceText = getResources().getString(R.string.ksSettItemTime);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsOptimizationFor", 1);
                    place = defaultOptimizeForPlaceholder;
                } else {
                    currentRoute.setOptimize("Time");
                    currentRoute.setOptimization(false);
                    place = currentOptimizeForPlaceholder;
                }
            } else if (item.getItemId() == R.id.route_type_menu_round_trip) {
                resultPlaceText = getResources().getString(R.string.ksSettItemRoundTrip);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    // Route type is stored as three booleans. The choices write round trip
                    // (true,false,true), end anywhere (false,false,true), lock last stop
                    // (false,true,true), disable optimization (false,false,false) and disable
                    // optimization round trip (true,false,false), in the order roundtrip, last
                    // stop, optimization enabled.
                    settingsUserPreferences.putBoolean("keySettingsRountrip", true);
                    settingsUserPreferences.putBoolean("keySettingsLastStop", false);
                    settingsUserPreferences.putBoolean("keySettingsOptimizationEnabled", true);
                    place = defaultRouteTypePlaceholder;
                } else {
                    // On the current route, the three route types from the menu clear
                    // setOptimizationAsDisabled. The two disable options set it. The redraw reads
                    // that flag through isOptimizationDisabled.
                    currentRoute.setRoundTrip(true);
                    currentRoute.setLockLast(false);
                    currentRoute.setOptimization(false);
                    currentRoute.setOptimizationAsDisabled(false);
                    place = currentRouteTypePlaceholder;
                }
            } else if (item.getItemId() == R.id.route_type_menu_end_anywhere) {
                resultPlaceText = getResources().getString(R.string.ksSettItemEndAnywhere);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putBoolean("keySettingsRountrip", false);
                    settingsUserPreferences.putBoolean("keySettingsLastStop", false);
                    settingsUserPreferences.putBoolean("keySettingsOptimizationEnabled", true);
                    place = defaultRouteTypePlaceholder;
                } else {
                    currentRoute.setRoundTrip(false);
                    currentRoute.setLockLast(false);
                    currentRoute.setOptimization(false);
                    currentRoute.setOptimizationAsDisabled(false);
                    place = currentRouteTypePlaceholder;
                }
            } else if (item.getItemId() == R.id.route_type_menu_lock_last_destination) {
                resultPlaceText = getResources().getString(R.string.ksSettItemLockLastStop);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putBoolean("keySettingsRountrip", false);
                    settingsUserPreferences.putBoolean("keySettingsLastStop", true);
                    settingsUserPreferences.putBoolean("keySettingsOptimizationEnabled", true);
                    place = defaultRouteTypePlaceholder;
                } else {
                    currentRoute.setRoundTrip(false);
                    currentRoute.setLockLast(true);
                    currentRoute.setOptimization(false);
                    currentRoute.setOptimizationAsDisabled(false);
                    place = currentRouteTypePlaceholder;
                }
            } else if (item.getItemId() == R.id.route_type_menu_disable_opt_end_anywhere) {
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putBoolean("keySettingsRountrip", false);
                    settingsUserPreferences.putBoolean("keySettingsLastStop", false);
                    settingsUserPreferences.putBoolean("keySettingsOptimizationEnabled", false);
                    place = defaultRouteTypePlaceholder;
                    resultPlaceText = getResources().getString(R.string.ksSettItemDisableOptimization);
                } else {
                    currentRoute.setRoundTrip(false);
                    currentRoute.setLockLast(false);
                    currentRoute.setOptimization(false);
                    currentRoute.setOptimizationAsDisabled(true);
                    place = currentRouteTypePlaceholder;
                    resultPlaceText = getResources().getString(R.string.ksSettItemDisableOptimization);
                }
            } else if (item.getItemId() == R.id.route_type_menu_disable_opt_round_trip) {
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putBoolean("keySettingsRountrip", true);
                    settingsUserPreferences.putBoolean("keySettingsLastStop", false);
                    settingsUserPreferences.putBoolean("keySettingsOptimizationEnabled", false);
                    place = defaultRouteTypePlaceholder;
                    resultPlaceText = getResources().getString(R.string.disable_optimization_round_trip);
                } else {
                    currentRoute.setRoundTrip(true);
                    currentRoute.setLockLast(false);
                    currentRoute.setOptimization(false);
                    currentRoute.setOptimizationAsDisabled(true);
                    place = currentRouteTypePlaceholder;
                    resultPlaceText = getResources().getString(R.string.disable_optimization_round_trip);
                }
            } else if (item.getItemId() == R.id.travel_mode_menu_driving) {
                resultPlaceText = getResources().getString(R.string.ksSettItemTravelModeDriving);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    // Code 2 is never written by this menu, and the default pane's travel-mode
                    // switch has no case for it.
                    settingsUserPreferences.putInt("keySettingsTravelMode", 0);
                    place = defaultTravelModePlaceholder;
                } else {
                    // Stored as a plain string. The current-route redraw shows it directly without
                    // mapping it to a label.
                    currentRoute.setTravelMode("Driving");
                    currentRoute.setOptimization(false);
                    place = currentTravelModePlaceholder;
                }
            } else if (item.getItemId() == R.id.travel_mode_menu_walking) {
                resultPlaceText = getResources().getString(R.string.ksSettItemTravelModeWalking);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsTravelMode", 1);
                    place = defaultTravelModePlaceholder;
                } else {
                    currentRoute.setTravelMode("Walking");
                    currentRoute.setOptimization(false);
                    place = currentTravelModePlaceholder;
                }
            } else if (item.getItemId() == R.id.travel_mode_menu_trucking) {
                resultPlaceText = getResources().getString(R.string.ksSettItemTruckingModeDriving);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsTravelMode", 3);
                    place = defaultTravelModePlaceholder;
                } else {
                    currentRoute.setTravelMode("Trucking");
                    currentRoute.setOptimization(false);
                    place = currentTravelModePlaceholder;
                }
            } else if (item.getItemId() == R.id.travel_mode_menu_bicycling) {
                resultPlaceText = getResources().getString(R.string.ksSettItemTravelModeBicycling);
                if (currentTabId == TAB_DEFAULT_ROUTE_SETTINGS) {
                    settingsUserPreferences.putInt("keySettingsTravelMode", 4);
                    place = defaultTravelModePlaceholder;
                } else {
                    currentRoute.setTravelMode("Bicycling");
                    currentRoute.setOptimization(false);
                    place = currentTravelModePlaceholder;
                }
            } else {
                // An unknown item still saves the current route, but leaves every placeholder text
                // as it was.
                invalidateCurrentRoute();
                changeCurrentRouteSettings(getContext());
                return false;
            }
            // Updates only the tapped placeholder instead of redrawing the whole pane. The shown
            // text therefore matches the branch, not a fresh read of the source.
            place.setText(resultPlaceText);
            // Runs on both panes. A default-route choice also writes currentRoute to the database
            // and saves DataProvider's current route.
            invalidateCurrentRoute();
            changeCurrentRouteSettings(getContext());
            return false;
        }
    };

    /**
     * Called after every popup choice, following invalidateCurrentRoute. It marks DataProvider's
     * current route invalid and saves it through the DBAdapter instance for the given context.
     */
    private void changeCurrentRouteSettings(Context context) {
        DataProvider.getInstance().getCurrentRoute().invalidate();
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(context));
    }

    /**
     * Maps the account type id to a plan name string, with several ids sharing one name. Unlisted
     * ids return null, and initGeneralTabViewFunctionality then leaves the subscription value text
     * unchanged.
     */
    private String getCurrentPlanUpgradeDescription() {
        int stringId;
        switch (AccountUtils.getAccountTypeId()) {
            case 14:
            case 30:
                stringId = R.string.mobile_free;
                break;
            case 124:
                stringId = R.string.independent_professional;
                break;
            case 135:
                stringId = R.string.marketplace;
                break;
            case 22:
            case 26:
            case 127:
            case 129:
            case 130:
                stringId = R.string.business;
                break;
            case 27:
                stringId = R.string.team;
                break;
            case 133:
                stringId = R.string.team_navigation;
                break;
            case 20:
            case 24:
            case 116:
            case 126:
            case 128:
                stringId = R.string.enterprise;
                break;
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
                stringId = R.string.mobile_unlimited;
                break;
            case 131:
            case 132:
                stringId = R.string.voice_guided_navigation;
                break;
            default:
                return null;
        }
        return getString(stringId);
    }

    /**
     * Starts from mobile_unlimited, so id 117 and every unlisted id give that string. The result
     * is never null, which lets setupUpgradeButton format it without a check.
     */
    private String getNextPlanToUpgradeDescription() {
        int stringId = R.string.mobile_unlimited;
        switch (AccountUtils.getNextPlanIdToUpgrade()) {
            case 117:
                stringId = R.string.mobile_unlimited;
                break;
            case 131:
            case 132:
                stringId = R.string.voice_guided_navigation;
                break;
            case 27:
            case 133:
                stringId = R.string.team_navigation;
                break;
            case 124:
                stringId = R.string.independent_professional;
                break;
            default:
                break;
        }
        return getString(stringId);
    }

    /**
     * Reloads the preferences, DB adapter and current route before refilling the panes, so the
     * fill methods read fresh data. It is registered in onCreateView and removed in onDestroyView.
     */
    private BroadcastReceiver settingsChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SETTINGS_CHANGE.equals(intent.getAction())) {
                initSettingsDataProviders();
                initGeneralTabViewFunctionality();
                initCurrentRouteTabViewFunctionality();
                initDefaultRouteTabViewFunctionality();
            }
        }
    };

    /**
     * Builds a non-XML popup from the subscription-filtered list that RouteMenuHelper holds under
     * menuId. It expects the map to contain that key. Each entry gives the group, the item id used
     * by popupMenuClickListener, the order and the label.
     */
    private void handleMenuItemsBySubscription(PopupMenu popupMenu, int menuId) {
        Map<Integer, List<RouteMenuHelper.MenuDataItem>> menuDataItemMap = RouteMenuHelper.getInstance().handleMenuDataItemBySubscription();
        List<RouteMenuHelper.MenuDataItem> menuDataItemList = menuDataItemMap.get(menuId);

        for (RouteMenuHelper.MenuDataItem menuDataItem : menuDataItemList) {
            popupMenu.getMenu().add(menuDataItem.getMenuGroupId(), menuDataItem.getMenuId(), menuDataItem.getMenuPosition(),
                    getString(menuDataItem.getMenuStringId()));
        }
    }

    /**
     * Hides a setting's title and placeholder on both route panes when its filtered list has at
     * most one entry, because there is nothing to pick. For example, a travel mode list of size 1
     * hides the travel mode rows that initDefaultTabView and initCurrentTabView had just made
     * visible.
     */
    private void handleOptionsMenuVisibilityBySubscription() {
        Map<Integer, List<RouteMenuHelper.MenuDataItem>> menuDataItemMap = RouteMenuHelper.getInstance().handleMenuDataItemBySubscription();
        List<RouteMenuHelper.MenuDataItem> optimizeForDataList = menuDataItemMap.get(R.menu.optimize_for_menu);
        defaultOptimizeForTitle.setVisibility(optimizeForDataList.size() > 1 ? View.VISIBLE : View.GONE);
        defaultOptimizeForPlaceholder.setVisibility(optimizeForDataList.size() > 1 ? View.VISIBLE : View.GONE);
        currentOptimizeForTitle.setVisibility(optimizeForDataList.size() > 1 ? View.VISIBLE : View.GONE);
        currentOptimizeForPlaceholder.setVisibility(optimizeForDataList.size() > 1 ? View.VISIBLE : View.GONE);

        List<RouteMenuHelper.MenuDataItem> highwaysAndTollsDataList = menuDataItemMap.get(R.menu.highways_and_tolls_menu);
        defaultHighwaysTitle.setVisibility(highwaysAndTollsDataList.size() > 1 ? View.VISIBLE : View.GONE);
        defaultHighwaysPlaceholder.setVisibility(highwaysAndTollsDataList.size() > 1 ? View.VISIBLE : View.GONE);
        currentHighwaysTitle.setVisibility(highwaysAndTollsDataList.size() > 1 ? View.VISIBLE : View.GONE);
        currentHighwaysPlaceholder.setVisibility(highwaysAndTollsDataList.size() > 1 ? View.VISIBLE : View.GONE);

        List<RouteMenuHelper.MenuDataItem> travelModeDataList = menuDataItemMap.get(R.menu.travel_mode_menu);
        defaultTravelModeTitle.setVisibility(travelModeDataList.size() > 1 ? View.VISIBLE : View.GONE);
        defaultTravelModePlaceholder.setVisibility(travelModeDataList.size() > 1 ? View.VISIBLE : View.GONE);
        currentTravelModeTitle.setVisibility(travelModeDataList.size() > 1 ? View.VISIBLE : View.GONE);
        currentTravelModePlaceholder.setVisibility(travelModeDataList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the current-route pane from the route object. For example, roundTrip true, lockLast
     * false and optimization not disabled shows the round-trip label. If both roundTrip and
     * lockLast are true while optimization is enabled, no branch matches and the text stays as it
     * was.
     */
    private void initCurrentRouteTabViewFunctionality() {
        boolean routeTypeRoundTrip = currentRoute.isRoundTrip();
        boolean routeTypeLockLast = currentRoute.isLockLast();
        boolean disableOptimizationEndAnywhere = currentRoute.isOptimizationDisabled() && !currentRoute.isRoundTrip();
        boolean disableOptimizationRoundTrip = currentRoute.isOptimizationDisabled() && currentRoute.isRoundTrip();

        if (routeTypeRoundTrip && !routeTypeLockLast && !currentRoute.isOptimizationDisabled()) {
            currentRouteTypePlaceholder.setText(getString(R.string.ksSettItemRoundTrip));
        } else if (!routeTypeRoundTrip && routeTypeLockLast && !currentRoute.isOptimizationDisabled()) {
            currentRouteTypePlaceholder.setText(getString(R.string.ksSettItemLockLastStop));
        } else if (!routeTypeRoundTrip && !routeTypeLockLast && !currentRoute.isOptimizationDisabled()) {
            currentRouteTypePlaceholder.setText(getString(R.string.ksSettItemEndAnywhere));
        } else if (disableOptimizationEndAnywhere) {
            currentRouteTypePlaceholder.setText(getString(R.string.ksSettItemDisableOptimization));
        } else if (disableOptimizationRoundTrip) {
            currentRouteTypePlaceholder.setText(getString(R.string.disable_optimization_round_trip));
        }

        // A null value from any getter below leaves its placeholder text unchanged.
        String travelMode = currentRoute.getTravelMode();
        if (travelMode != null) {
            currentTravelModePlaceholder.setText(travelMode);
        }

        String optimize = currentRoute.getOptimize();
        if (optimize != null) {
            if (optimize.equals("timeWithTraffic")) {
                optimize = getString(R.string.ksSettItemTimeWithTraffic);
            } else if (optimize.equals("Time")) {
                optimize = getString(R.string.ksSettItemTime);
            }
            currentOptimizeForPlaceholder.setText(optimize);
        }

        String avoid = currentRoute.getAvoid();
        if (avoid != null) {
            if (avoid.equals("minimizeHighways")) {
                avoid = getString(R.string.ksSettItemAvoidMinimizeHighways);
            } else if (avoid.equals("minimizeTolls")) {
                avoid = getString(R.string.ksSettItemAvoidMinimizeTolls);
            } else if (avoid.equals("highways,tolls")) {
                avoid = getString(R.string.ksSettItemAvoidTollsAndHighways);
            } else if (avoid.equals("Highways")) {
                avoid = getString(R.string.ksSettItemAvoidHighways);
            } else if (avoid.equals("Tolls")) {
                avoid = getString(R.string.ksSettItemAvoidTolls);
            }
            // Runs after the mapping, so an empty avoid string becomes the "no restrictions"
            // label. Any unmapped non-empty value is shown as stored.
            if (avoid.isEmpty()) {
                avoid = getString(R.string.no_restrictions);
            }
            currentHighwaysPlaceholder.setText(avoid);
        }
    }

    /**
     * Both route panes include the same layout ids, so each lookup is scoped to its own container.
     * Travel mode is forced visible here, but handleOptionsMenuVisibilityBySubscription runs later
     * in initViews and may hide it.
     */
    private void initCurrentTabView() {
        currentRouteTypeTitle = currentRouteTabContentContainer.findViewById(R.id.create_route_type_text_field);
        currentRouteTypePlaceholder = currentRouteTabContentContainer.findViewById(R.id.create_route_type_placeholder_text_field);
        currentOptimizeForTitle = currentRouteTabContentContainer.findViewById(R.id.create_route_optimize_for_text_field);
        currentOptimizeForPlaceholder = currentRouteTabContentContainer.findViewById(R.id.create_route_optimize_for_placeholder_text_field);
        currentHighwaysTitle = currentRouteTabContentContainer.findViewById(R.id.create_route_highway_text_field);
        currentHighwaysPlaceholder = currentRouteTabContentContainer.findViewById(R.id.create_route_highway_placeholder_text_field);
        currentTravelModeTitle = currentRouteTabContentContainer.findViewById(R.id.create_route_travel_mode_text_field);
        currentTravelModePlaceholder = currentRouteTabContentContainer.findViewById(R.id.create_route_travel_mode_placeholder_text_field);
        currentTravelModeTitle.setVisibility(View.VISIBLE);
        currentTravelModePlaceholder.setVisibility(View.VISIBLE);
        currentRouteTypeTitle.setOnClickListener(clickListener);
        currentOptimizeForTitle.setOnClickListener(clickListener);
        currentHighwaysTitle.setOnClickListener(clickListener);
        currentTravelModeTitle.setOnClickListener(clickListener);
        currentRouteTypePlaceholder.setOnClickListener(clickListener);
        currentOptimizeForPlaceholder.setOnClickListener(clickListener);
        currentHighwaysPlaceholder.setOnClickListener(clickListener);
        currentTravelModePlaceholder.setOnClickListener(clickListener);
    }

    /**
     * Fills the default-route pane from preferences. With no saved values the flags are false,
     * false and enabled, which shows "End anywhere".
     */
    private void initDefaultRouteTabViewFunctionality() {
        boolean keySettingsRountrip = settingsUserPreferences.getBoolean("keySettingsRountrip", false);
        boolean keySettingsLastStop = settingsUserPreferences.getBoolean("keySettingsLastStop", false);
        boolean keySettingsOptimizationDisabled = !settingsUserPreferences.getBoolean("keySettingsOptimizationEnabled", true);

        // Roundtrip together with last stop is treated as roundtrip. The corrected pair is written
        // back so that later readers see the same state.
        if (keySettingsRountrip && keySettingsLastStop) {
            settingsUserPreferences.putBoolean("keySettingsRountrip", true);
            settingsUserPreferences.putBoolean("keySettingsLastStop", false);
            keySettingsLastStop = false;
            keySettingsRountrip = true;
        }

        if (keySettingsRountrip && !keySettingsLastStop && !keySettingsOptimizationDisabled) {
            defaultRouteTypePlaceholder.setText(getString(R.string.ksSettItemRoundTrip));
        } else if (!keySettingsRountrip && keySettingsLastStop && !keySettingsOptimizationDisabled) {
            defaultRouteTypePlaceholder.setText(getString(R.string.ksSettItemLockLastStop));
        } else if (!keySettingsRountrip && !keySettingsOptimizationDisabled && !keySettingsLastStop) {
            defaultRouteTypePlaceholder.setText(getString(R.string.ksSettItemEndAnywhere));
        } else if (!keySettingsRountrip && keySettingsOptimizationDisabled && !keySettingsLastStop) {
            defaultRouteTypePlaceholder.setText(getString(R.string.ksSettItemDisableOptimization));
        } else {
            defaultRouteTypePlaceholder.setText(getString(R.string.disable_optimization_round_trip));
        }

        // A missing value defaults to 1 (time). Values outside 0–2 leave the text unchanged, and
        // the same holds for the switches below.
        int keySettingsOptimizationFor = settingsUserPreferences.getInt("keySettingsOptimizationFor", 1);
        switch (keySettingsOptimizationFor) {
            case 0:
                defaultOptimizeForPlaceholder.setText(getString(R.string.ksSettItemDistance));
                break;
            case 1:
                defaultOptimizeForPlaceholder.setText(getString(R.string.ksSettItemTime));
                break;
            case 2:
                defaultOptimizeForPlaceholder.setText(getString(R.string.ksSettItemTimeWithTraffic));
                break;
        }

        // A missing value defaults to 4, which shows "no restrictions". These cases match the
        // codes written by popupMenuClickListener.
        int keySettingsAvoid = settingsUserPreferences.getInt("keySettingsAvoid", 4);
        switch (keySettingsAvoid) {
            case 1:
                defaultHighwaysPlaceholder.setText(getString(R.string.ksSettItemAvoidMinimizeHighways));
                break;
            case 0:
                defaultHighwaysPlaceholder.setText(getString(R.string.ksSettItemAvoidHighways));
                break;
            case 2:
                defaultHighwaysPlaceholder.setText(getString(R.string.ksSettItemAvoidTolls));
                break;
            case 3:
                defaultHighwaysPlaceholder.setText(getString(R.string.ksSettItemAvoidMinimizeTolls));
                break;
            case 4:
                defaultHighwaysPlaceholder.setText(getString(R.string.no_restrictions));
                break;
            case 5:
                defaultHighwaysPlaceholder.setText(getString(R.string.ksSettItemAvoidTollsAndHighways));
                break;
        }

        // Defaults to 0 (driving). Code 2 has no case, so it would leave the previous text.
        int keySettingsTravelMode = settingsUserPreferences.getInt("keySettingsTravelMode", 0);
        switch (keySettingsTravelMode) {
            case 0:
                defaultTravelModePlaceholder.setText(getString(R.string.ksSettItemTravelModeDriving));
                break;
            case 1:
                defaultTravelModePlaceholder.setText(getString(R.string.ksSettItemTravelModeWalking));
                break;
            case 3:
                defaultTravelModePlaceholder.setText(getString(R.string.ksSettItemTruckingModeDriving));
                break;
            case 4:
                defaultTravelModePlaceholder.setText(getString(R.string.ksSettItemTravelModeBicycling));
                break;
        }
    }

    /**
     * Mirrors initCurrentTabView for the default-route container. The lookups must run before the
     * fill and visibility methods, which dereference these fields.
     */
    private void initDefaultTabView() {
        defaultRouteTypeTitle = defaultRouteTabContentContainer.findViewById(R.id.create_route_type_text_field);
        defaultRouteTypePlaceholder = defaultRouteTabContentContainer.findViewById(R.id.create_route_type_placeholder_text_field);
        defaultOptimizeForTitle = defaultRouteTabContentContainer.findViewById(R.id.create_route_optimize_for_text_field);
        defaultOptimizeForPlaceholder = defaultRouteTabContentContainer.findViewById(R.id.create_route_optimize_for_placeholder_text_field);
        defaultHighwaysTitle = defaultRouteTabContentContainer.findViewById(R.id.create_route_highway_text_field);
        defaultHighwaysPlaceholder = defaultRouteTabContentContainer.findViewById(R.id.create_route_highway_placeholder_text_field);
        defaultTravelModeTitle = defaultRouteTabContentContainer.findViewById(R.id.create_route_travel_mode_text_field);
        defaultTravelModePlaceholder = defaultRouteTabContentContainer.findViewById(R.id.create_route_travel_mode_placeholder_text_field);
        defaultTravelModeTitle.setVisibility(View.VISIBLE);
        defaultTravelModePlaceholder.setVisibility(View.VISIBLE);
        defaultRouteTypeTitle.setOnClickListener(clickListener);
        defaultOptimizeForTitle.setOnClickListener(clickListener);
        defaultHighwaysTitle.setOnClickListener(clickListener);
        defaultTravelModeTitle.setOnClickListener(clickListener);
        defaultRouteTypePlaceholder.setOnClickListener(clickListener);
        defaultOptimizeForPlaceholder.setOnClickListener(clickListener);
        defaultHighwaysPlaceholder.setOnClickListener(clickListener);
        defaultTravelModePlaceholder.setOnClickListener(clickListener);
    }

    /**
     * Binds the general pane and sets its account-based visibility. The voice-guided section needs
     * a monthly or yearly mobile navigation plan. The automatic visited and departed rows also
     * need no business, enterprise or marketplace plan.
     */
    private void initGeneralTabView() {
        generalSettingsEmailSectionLinearLayout = generalTabContentScrollView.findViewById(R.id.email_section_linear_layout);
        generalSettingsEmailSeparatorLine = generalTabContentScrollView.findViewById(R.id.email_separator_line);

        generalSettingsSubscriptionPlanLinearLayout = generalTabContentScrollView.findViewById(R.id.general_settings_account_subscription_linear_layout);

        generalSettingsUpgradeButton = generalTabContentScrollView.findViewById(R.id.settings_upgrade_button);
        generalSettingsEmailTextView = generalTabContentScrollView.findViewById(R.id.settings_fragment_email);
        generalSettingsSubscruptionTitleTextView = generalTabContentScrollView.findViewById(R.id.settings_fragment_account_subscription_title);
        generalSettingsSubscriptionValueTextView = generalTabContentScrollView.findViewById(R.id.settings_fragment_account_subscription_value);
        generalSettingsAccountTextView = generalTabContentScrollView.findViewById(R.id.account_text_view);
        generalSettingsDistanceUnitTitleTextView = generalTabContentScrollView.findViewById(R.id.distance_unit_title_text_view);
        generalSettingsDistanceUnitLinearLayout = generalTabContentScrollView.findViewById(R.id.distance_unit_linear_layout);
        generalSettingsDistanceUnitKmLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_distance_unit_km_layout);
        generalSettingsDistanceUnitMiLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_distance_unit_mi_layout);
        generalSettingsDistanceUnitKmCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_distance_unit_km_check);
        generalSettingsDistanceUnitMiCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_distance_unit_mi_check);

        generalSettingsTemperatureUnitTitleTextView = generalTabContentScrollView.findViewById(R.id.temperature_unit_title_text_view);
        generalSettingsTemperatureUnitLinearLayout = generalTabContentScrollView.findViewById(R.id.temperature_unit_linear_layout);
        generalSettingsTemperatureUnitCelsiusLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_temperature_unit_celsius_layout);
        generalSettingsTemperatureUnitFahrenheitLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_temperature_unit_fahrenheit_layout);
        generalSettingsTemperatureUnitCelsiusCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_temperature_unit_celsius_check);
        generalSettingsTemperatureUnitFahrenheitCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_temperature_unit_fahrenheit_check);

        generalSettingsMapTypeNormalLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_normal_map_type_layout);
        generalSettingsMapTypeSatelliteLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_satellite_map_type_layout);
        generalSettingsMapTypeHybridLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_hybrid_map_type_layout);
        generalSettingsMapTypeTerrainLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_terrain_map_type_layout);
        generalSettingsMapTypeNormalCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_normal_map_type_check);
        generalSettingsMapTypeSatelliteCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_satellite_map_type_check);
        generalSettingsMapTypeHybridCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_hybrid_map_type_check);
        generalSettingsMapTypeTerrainCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_terrain_map_type_check);

        generalSettingsNavigationPrecisionGpsCheck = generalTabContentScrollView.findViewById(R.id.navigation_app_input_gps_check);
        generalSettingsNavigationPrecisionAddressCheck = generalTabContentScrollView.findViewById(R.id.navigation_app_input_address_check);

        generalSettingsMapClusteringLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_map_features_clusetering_layout);
        generalSettingsMapClusteringCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_map_clustering_check_image_view);

        generalSettingsNavigationPrecisionGpsLayout = generalTabContentScrollView.findViewById(R.id.navigation_app_input_gps_layout);
        generalSettingsNAvigationPrecisionAddressLayout = generalTabContentScrollView.findViewById(R.id.navigation_app_input_address_layout);

        generalSettingsInAppNavigationModeSingleLayout = generalTabContentScrollView.findViewById(R.id.single_stop_navigation_layout);
        generalSettingsInAppNavigationModeContinuousLayoutLayout = generalTabContentScrollView.findViewById(R.id.continuous_navigation_layout);
        generalSettingsNavigationModeSingleCheck = generalTabContentScrollView.findViewById(R.id.single_stop_navigation_check);
        generalSettingsNavigationModeContinuousCheck = generalTabContentScrollView.findViewById(R.id.continuous_navigation_check);

        generalSettingsSignOutButton = generalTabContentScrollView.findViewById(R.id.settings_fragment_sign_out_button);

        generalSettingsVoiceGuidedNavigationHeaderTextView = generalTabContentScrollView.findViewById(R.id.settings_fragment_voice_guided_navigation_header_text_view);
        generalSettingsVoiceNavigationLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_voice_guided_navigation_layout);

        generalSettingsAutomaticMarkAsVisitedLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_automatic_mark_as_visited_linear_layout);
        generalSettingsAutomaticMarkAsDepartedLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_automatic_mark_as_departed_linear_layout);
        generalSettingsMarkAsVisitedAutomaticallyCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_map_automatic_mark_as_visited_image_view);
        generalSettingsMarkAsDepartedAutomaticallyCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_map_automatic_mark_as_departed_image_view);

        generalSettingsClearNavigationDataButton = generalTabContentScrollView.findViewById(R.id.clear_navigation_data_button);

        generalSettingsBarcodeCloseCameraLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_close_camera_after_first_barcode_scan_layout);
        generalSettingsBarcodeShowScannedDataAfterClosingCameraLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_layout);
        generalSettingsBarcodePlayBeepSoundCameraLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_play_beep_sound_when_barcode_scanned_layout);

        generalSettingsBarcodeCloseCameraCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_close_camera_after_first_barcode_scan_image_view);
        generalSettingsBarcodeShowScannedBarcodeCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_show_scanned_barcode_data_after_closing_camera_image_view);
        generalSettingsBarcodePlayBeepCheck = generalTabContentScrollView.findViewById(R.id.settings_fragment_play_beep_sound_image_view);

        generalSettingsDefaultNavigationLinearLayout = generalTabContentScrollView.findViewById(R.id.default_navigation_app_linear_layout);
        generalSettingsDefaultNavigationAppSpinner = generalTabContentScrollView.findViewById(R.id.default_navigation_app_spinner);

        boolean hasNavigationVoicePlan = AccountUtils.hasMobileNavigationMonthlyPlan() || AccountUtils.hasMobileNavigationYearlyPlan();
        generalSettingsVoiceGuidedNavigationHeaderTextView.setVisibility(hasNavigationVoicePlan ? View.VISIBLE : View.GONE);
        generalSettingsVoiceNavigationLayout.setVisibility(hasNavigationVoicePlan ? View.VISIBLE : View.GONE);

        generalSettingsAutomaticMarkAsVisitedLayout.setVisibility(hasNavigationVoicePlan && !AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() ? View.VISIBLE : View.GONE);
        generalSettingsAutomaticMarkAsDepartedLayout.setVisibility(hasNavigationVoicePlan && !AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() ? View.VISIBLE : View.GONE);

        generalSettingsClearNavigationDataButton.setVisibility(View.GONE);

        // This visibility is later replaced in initViews by showHideSettingsBasedOnApp, which
        // hides the section only for anonymous sign-in.
        generalSettingsSubscriptionPlanLinearLayout.setVisibility(
                !AccountUtils.isReadOnlyUser() && AccountUtils.isPrimaryAccount()
                        ? View.VISIBLE : View.GONE);

        LinearLayout generalSettingsMapSettingsLinearLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_map_settings_linear_layout);
        generalSettingsMapSettingsLinearLayout.setVisibility(View.VISIBLE);

        signInWithGoogleButton = generalTabContentScrollView.findViewById(R.id.sign_in_with_google_button);
        signInWithEmailButton = generalTabContentScrollView.findViewById(R.id.sign_in_with_email_button);
        createAnAccountTextView = generalTabContentScrollView.findViewById(R.id.create_an_account_text_view);

        TextView generalSetitngsBarcodeScannerHeaderTextView = generalTabContentScrollView.findViewById(R.id.settings_fragment_barcode_scanner_header_text_view);
        LinearLayout generalSetitngsBarcodeScannerLinearLayout = generalTabContentScrollView.findViewById(R.id.settings_fragment_barcode_scanner_layout);

        // Anonymous sign-in hides the barcode scanner header and its options.
        boolean isLoggedInAnonymous = AccountUtils.isAnonymousAuthentication();
        generalSetitngsBarcodeScannerHeaderTextView.setVisibility(isLoggedInAnonymous ? View.GONE : View.VISIBLE);
        generalSetitngsBarcodeScannerLinearLayout.setVisibility(isLoggedInAnonymous ? View.GONE : View.VISIBLE);
    }

    /**
     * The upgrade button and the account label are shown together, and only for a primary,
     * non-anonymous account that can upgrade. The button text names the next plan.
     */
    private void setupUpgradeButton() {

        boolean showUpgradeButton = AccountUtils.canUserUpgrade()
                && AccountUtils.isPrimaryAccount() && !AccountUtils.isAnonymousAuthentication();

        generalSettingsUpgradeButton.setVisibility(
                showUpgradeButton ? View.VISIBLE : View.GONE);

        if (showUpgradeButton) {
            generalSettingsAccountTextView.setVisibility(View.VISIBLE);

            String upgradeString = getString(R.string.upgrade_to, getNextPlanToUpgradeDescription());
            generalSettingsUpgradeButton.setText(upgradeString);
            generalSettingsUpgradeButton.setOnTouchListener(new AlphaTouchListener());
            generalSettingsUpgradeButton.setOnClickListener(
                    view -> {
                        // A tap does something only when the host is a MainActivity. It then opens
                        // the purchase screen and records a statistics event labelled with the
                        // button text.
                        if (mParentActivity != null
                                && mParentActivity instanceof MainActivity) {

                            (((MainActivity) mParentActivity))
                                    .tryShowWhySubscribeScreen();

                            AppUsageStatisticsUtils.recordEvent(
                                    "Purchase Screen Opened from Settings",
                                    upgradeString,
                                    0L);

                        }
                    });
        } else {
            generalSettingsAccountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the distance unit section, whatever the account.
     */
    private void setDistanceUnitSectionVisibility() {
        generalSettingsDistanceUnitTitleTextView.setVisibility(View.VISIBLE);
        generalSettingsDistanceUnitLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Always hides the temperature section, although initGeneralTabViewFunctionality still sets
     * its listeners and checks.
     */
    private void setTemperatureUnitVisibility() {
        generalSettingsTemperatureUnitTitleTextView.setVisibility(View.GONE);
        generalSettingsTemperatureUnitLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the general pane and attaches its listeners. The receiver runs it again, and each
     * setOnClickListener call replaces the previous listener, so handlers are not stacked.
     */
    private void initGeneralTabViewFunctionality() {

        setupUpgradeButton();
        String currentPlan = getCurrentPlanUpgradeDescription();
        if (currentPlan != null) {
            generalSettingsSubscriptionValueTextView.setText(currentPlan);
        }

        // The email text and its section are hidden for anonymous sign-in, but the text is still
        // set.
        generalSettingsEmailTextView.setText(AccountUtils.getMemberEmail());
        generalSettingsEmailTextView.setVisibility(!AccountUtils.isAnonymousAuthentication() ? View.VISIBLE : View.GONE);
        generalSettingsEmailSeparatorLine.setVisibility(!AccountUtils.isAnonymousAuthentication() ? View.VISIBLE : View.GONE);
        generalSettingsEmailSectionLinearLayout.setVisibility(!AccountUtils.isAnonymousAuthentication() ? View.VISIBLE : View.GONE);

        // Both checks are reset first, because setDistanceUnitCheckBoxVisibilities only turns one
        // on and never turns the other off.
        generalSettingsDistanceUnitKmCheck.setVisibility(View.INVISIBLE);
        generalSettingsDistanceUnitMiCheck.setVisibility(View.INVISIBLE);
        generalSettingsDistanceUnitMiLayout.setOnClickListener(distanceExpiryLayoutView -> {
            // The misspelled key is used as it stands. Readers must use the same spelling. Code 0
            // means miles and 1 means kilometres.
            settingsUserPreferences.putInt("keySettingsDisntnceUnit", 0);
            generalSettingsDistanceUnitMiCheck.setVisibility(View.VISIBLE);
            generalSettingsDistanceUnitKmCheck.setVisibility(View.INVISIBLE);
        });

        generalSettingsDistanceUnitKmLayout.setOnClickListener(kmExpiryLayoutView -> {
            settingsUserPreferences.putInt("keySettingsDisntnceUnit", 1);
            generalSettingsDistanceUnitMiCheck.setVisibility(View.INVISIBLE);
            generalSettingsDistanceUnitKmCheck.setVisibility(View.VISIBLE);
        });

        generalSettingsTemperatureUnitCelsiusCheck.setVisibility(View.INVISIBLE);
        generalSettingsTemperatureUnitFahrenheitCheck.setVisibility(View.INVISIBLE);
        generalSettingsTemperatureUnitCelsiusLayout.setOnClickListener(celsiusExpiryLayoutView -> {
            // Code 0 is Celsius and 1 is Fahrenheit. The reset above serves
            // setTemperatureUnitCheckBoxVisibilities in the same way as for distance.
            settingsUserPreferences.putInt("keySettingsTemperatureUnit", 0);
            generalSettingsTemperatureUnitCelsiusCheck.setVisibility(View.VISIBLE);
            generalSettingsTemperatureUnitFahrenheitCheck.setVisibility(View.INVISIBLE);
        });

        generalSettingsTemperatureUnitFahrenheitLayout.setOnClickListener(fahrenheitExpiryLayoutView -> {
            settingsUserPreferences.putInt("keySettingsTemperatureUnit", 1);
            generalSettingsTemperatureUnitCelsiusCheck.setVisibility(View.INVISIBLE);
            generalSettingsTemperatureUnitFahrenheitCheck.setVisibility(View.VISIBLE);
        });

        // Map type codes are 0 normal, 1 satellite, 2 hybrid and 3 terrain, with 0 as the default.
        // Each row writes its code and redraws all four checks from it.
        int navigationMapType = settingsUserPreferences.getInt("KEY_SETTINGS_MAP_TYPE", 0);

        setGeneralSettingsMapTypeCheckboxVisibilities(navigationMapType);

        generalSettingsMapTypeNormalLayout.setOnClickListener(navigationMapTypeView -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_MAP_TYPE", 0);
            setGeneralSettingsMapTypeCheckboxVisibilities(0);
        });

        generalSettingsMapTypeSatelliteLayout.setOnClickListener(navigationMapTypeView -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_MAP_TYPE", 1);
            setGeneralSettingsMapTypeCheckboxVisibilities(1);
        });

        generalSettingsMapTypeHybridLayout.setOnClickListener(navigationMapTypeView -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_MAP_TYPE", 2);
            setGeneralSettingsMapTypeCheckboxVisibilities(2);
        });

        generalSettingsMapTypeTerrainLayout.setOnClickListener(navigationMapTypeView -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_MAP_TYPE", 3);
            setGeneralSettingsMapTypeCheckboxVisibilities(3);
        });

        // The new value is the opposite of what AppGeneralDataUtil reports at tap time, and it is
        // stored under KEY_SETTINGS_MAP_MARKER_CLUSTERING. Unlike the other checks, this one uses
        // GONE rather than INVISIBLE.
        boolean isMapMarkerClusteringEnabled = AppGeneralDataUtil.isMapMarkerClusteringEnabled();
        generalSettingsMapClusteringCheck.setVisibility(isMapMarkerClusteringEnabled ? View.VISIBLE : View.GONE);
        generalSettingsMapClusteringLayout.setOnClickListener(v -> {
            boolean markerClusteringEnabled = !AppGeneralDataUtil.isMapMarkerClusteringEnabled();
            settingsUserPreferences.putBoolean("KEY_SETTINGS_MAP_MARKER_CLUSTERING", markerClusteringEnabled);
            generalSettingsMapClusteringCheck.setVisibility(markerClusteringEnabled ? View.VISIBLE : View.GONE);
        });

        // These calls draw the saved state after the resets above. They must follow them, or stale
        // checks from an earlier fill could stay visible.
        setDefaultNavigationAppSection();

        setDistanceUnitCheckBoxVisibilities();

        setTemperatureUnitCheckBoxVisibilities();

        setAutomaticMarkAsVisitedDepartedCheckBoxVisibilities();

        setGeneralSettingsNavigationPrecisionCheckboxVisibilities();

        setGeneralSettingsInAppNavigationModeVisibilities();

        // Plans below navigation get an upselling popup instead of a toggle. Otherwise the flag is
        // flipped from AppGeneralDataUtil's current value, saved, and the check is updated.
        generalSettingsAutomaticMarkAsVisitedLayout.setOnClickListener(automaticVisitedLayoutView -> {
            if (AccountUtils.hasMobilePlanBelowNavigation()) {
                mParentActivity.showUpsellingPopup(3, R.string.upselling_popup_navigation_mark_as_visited_automatically_description);
                AppUsageStatisticsUtils.recordEventWithUserDetails("Show Upselling Popup Automatic Mark As Visited Departed Click");
            } else {
                boolean markAsVisitedAutomatically = !AppGeneralDataUtil.isAutomaticMarkAsVisitedEnabled();
                settingsUserPreferences.putBoolean("KEY_MARK_AS_VISITED_AUTOMATICALLY", markAsVisitedAutomatically);
                generalSettingsMarkAsVisitedAutomaticallyCheck.setVisibility(markAsVisitedAutomatically ? View.VISIBLE : View.INVISIBLE);
            }
        });

        generalSettingsAutomaticMarkAsDepartedLayout.setOnClickListener(automaticDepartedLayoutView -> {
            if (AccountUtils.hasMobilePlanBelowNavigation()) {
                mParentActivity.showUpsellingPopup(3, R.string.upselling_popup_navigation_mark_as_visited_automatically_description);
                AppUsageStatisticsUtils.recordEventWithUserDetails("Show Upselling Popup Automatic Mark As Visited Departed Click");
            } else {
                boolean markAsDepartedAutomatically = !AppGeneralDataUtil.isAutomaticMarkAsDepartedEnabled();
                settingsUserPreferences.putBoolean("KEY_MARK_AS_DEPARTED_AUTOMATICALLY", markAsDepartedAutomatically);
                generalSettingsMarkAsDepartedAutomaticallyCheck.setVisibility(markAsDepartedAutomatically ? View.VISIBLE : View.INVISIBLE);
            }
        });

        generalSettingsClearNavigationDataButton.setOnClickListener(clearNavigationDataButtonView -> {
        });
        // The three barcode options are persisted through AccountUtils. Each toggle writes the
        // negated getter value, then reads the getter again to draw the check.
        generalSettingsBarcodeCloseCameraCheck.setVisibility(AccountUtils.shouldCloseCameraScreenAfterFirstBarcode() ? View.VISIBLE : View.INVISIBLE);
        generalSettingsBarcodeShowScannedBarcodeCheck.setVisibility(AccountUtils.openScannedBarcodeLabelsAfterCameraScreen() ? View.VISIBLE : View.INVISIBLE);
        generalSettingsBarcodePlayBeepCheck.setVisibility(AccountUtils.playBeepSoundAtBarcodeScan() ? View.VISIBLE : View.INVISIBLE);
        // The close-camera row and the show-scanned-data row are hidden when mandatory barcode
        // reconciliation is enabled. The beep row is always shown.
        generalSettingsBarcodeCloseCameraLayout.setVisibility(CustomConfigurationHandler.isBarcodeWithMandatoryReconciliationEnabled() ? View.GONE : View.VISIBLE);
        generalSettingsBarcodeCloseCameraLayout.setOnClickListener(closeCameraScreenAfterFirstBarcodeView -> {
            AccountUtils.setCloseCameraScreenAfterFirstBarcode(!AccountUtils.shouldCloseCameraScreenAfterFirstBarcode());
            generalSettingsBarcodeCloseCameraCheck.setVisibility(AccountUtils.shouldCloseCameraScreenAfterFirstBarcode() ? View.VISIBLE : View.INVISIBLE);
        });
        generalSettingsBarcodeShowScannedDataAfterClosingCameraLayout.setVisibility(CustomConfigurationHandler.isBarcodeWithMandatoryReconciliationEnabled() ? View.GONE : View.VISIBLE);
        generalSettingsBarcodeShowScannedDataAfterClosingCameraLayout.setOnClickListener(openScannedBarcodeLabelsAfterCameraScreenView -> {
            AccountUtils.setOpenScannedBarcodeLabelsAfterCameraScreen(!AccountUtils.openScannedBarcodeLabelsAfterCameraScreen());
            generalSettingsBarcodeShowScannedBarcodeCheck.setVisibility(AccountUtils.openScannedBarcodeLabelsAfterCameraScreen() ? View.VISIBLE : View.INVISIBLE);

        });

        generalSettingsBarcodePlayBeepSoundCameraLayout.setOnClickListener(playBeepSoundAtBarcodeScanView -> {
            AccountUtils.setPlayBeepSoundAtBarcodeScan(!AccountUtils.playBeepSoundAtBarcodeScan());
            generalSettingsBarcodePlayBeepCheck.setVisibility(AccountUtils.playBeepSoundAtBarcodeScan() ? View.VISIBLE : View.INVISIBLE);
        });

        // Sign-out is offered only when the account is authenticated neither by device id nor
        // anonymously. The tap casts the host to MainActivity.
        generalSettingsSignOutButton.setVisibility(
                !AccountUtils.isAuthenticatedWithDeviceId()
                        && !AccountUtils.isAnonymousAuthentication()
                        ? View.VISIBLE : View.GONE);

        generalSettingsSignOutButton.setOnClickListener(logoutView -> {
            ((MainActivity) mParentActivity).handleLogout();
        });

        setAccountButtonsClickListeners();

        setNavigationPrecisionClickListeners();

        setInAppNavigationModeListeners();
    }

    /**
     * Hidden when no default navigation package is saved, or when the stored value equals the
     * no-default marker, ignoring case. Otherwise it fills a spinner with this app's in-app
     * navigation entry at position 0, followed by every installed app that resolves the
     * third-party navigation intent.
     */
    private void setDefaultNavigationAppSection() {
        String defaultNavigationAppPackage = AccountUtils.getDefaultNavigationAppPackage();
        if (TextUtils.isEmpty(defaultNavigationAppPackage)
                || "NO_DEFAULT_NAVIGATION_APP_PACKAGE".equalsIgnoreCase(defaultNavigationAppPackage)) {
            generalSettingsDefaultNavigationLinearLayout.setVisibility(View.GONE);
        } else {
            generalSettingsDefaultNavigationLinearLayout.setVisibility(View.VISIBLE);

            // An empty address at coordinates 0,0 is enough here, because the intent is only used
            // to ask which activities can handle it.
            Intent browsableIntent = getThirdPartyNavigationAppIntent(new Address("", 0d, 0d), null);

            PackageManager packageManager = getContext().getPackageManager();
            List<ResolveInfo> packagesList = packageManager.queryIntentActivities(browsableIntent, 0);
            int defaultIndex = -1;
            // The saved package may be this app's own package. That yields position 0, which the
            // later check skips, so the spinner keeps its first entry.
            if (mParentActivity.getApplicationContext().getPackageName().equalsIgnoreCase(defaultNavigationAppPackage)) {
                defaultIndex = 0;
            }

            List<NavigationAppItem> navigationAppItems = new ArrayList<>();
            navigationAppItems.add(new NavigationAppItem(getContext().getDrawable(R.mipmap.ic_combined_launcher),
                    getString(R.string.velteza_in_app_navigation), mParentActivity.getApplicationContext().getPackageName()));

            // Removed before the loop, so that list positions match navigationAppItems minus the
            // leading in-app entry.
            packagesList.removeIf(resolveInfo -> resolveInfo.activityInfo.packageName.equals(ZOOM_PACKAGE_NAME));

            for (int index = 0; index < packagesList.size(); index++) {
                ResolveInfo packageInfo = packagesList.get(index);
                NavigationAppItem appDetailsItem = new NavigationAppItem(packageInfo.loadIcon(packageManager),
                        packageInfo.loadLabel(packageManager),
                        packageInfo.activityInfo.packageName);
                navigationAppItems.add(appDetailsItem);
                if (appDetailsItem.getAppPackage().equalsIgnoreCase(defaultNavigationAppPackage)) {
                    // Offset by one because of the in-app entry. For example, a saved app at
                    // packagesList index 2 gives spinner position 3.
                    defaultIndex = index + 1;
                }
            }

            NavigationAppAdapter navigationAppAdapter = new NavigationAppAdapter(getContext(), R.layout.navigation_app_list_item, R.id.navigation_app_name_text_view, navigationAppItems);
            generalSettingsDefaultNavigationAppSpinner.setAdapter(navigationAppAdapter);
            generalSettingsDefaultNavigationAppSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    NavigationAppItem selectedItem = (NavigationAppItem) navigationAppAdapter.getItem(position);
                    // Choosing the in-app entry while the navigation module is disabled reverts to
                    // the restored position without firing an animation. Any other choice saves
                    // that app's name and package as the default.
                    if (position == 0 && !AccountUtils.isNavigationModuleEnabled()) {
                        generalSettingsDefaultNavigationAppSpinner.setSelection(selectedDefaultNavigationAppIndex, false);
                    } else {
                        AccountUtils.setDefaultNavigationApp(selectedItem.getName(), selectedItem.getAppPackage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Only positive positions are applied. Position 0 and an unmatched package (-1) leave
            // the spinner as the adapter set it.
            if (defaultIndex > 0) {
                generalSettingsDefaultNavigationAppSpinner.setSelection(defaultIndex);
                selectedDefaultNavigationAppIndex = defaultIndex;
            }
        }
    }

    /**
     * Precision codes are 0 for GPS and 1 for address. After writing the value, the checks are
     * redrawn from AppGeneralDataUtil.getNavigationPrecision rather than from the code just
     * written.
     */
    private void setNavigationPrecisionClickListeners() {
        generalSettingsNavigationPrecisionGpsLayout.setOnClickListener(v -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_NAVIGATION_PRECISION", 0);
            setGeneralSettingsNavigationPrecisionCheckboxVisibilities();
        });

        generalSettingsNAvigationPrecisionAddressLayout.setOnClickListener(v -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_NAVIGATION_PRECISION", 1);
            setGeneralSettingsNavigationPrecisionCheckboxVisibilities();
        });
    }

    /**
     * Only turns a check on. The caller must hide both first. A missing value defaults to 0, which
     * is miles.
     */
    private void setDistanceUnitCheckBoxVisibilities() {
        switch (settingsUserPreferences.getInt("keySettingsDisntnceUnit", 0)) {
            case 0:
                generalSettingsDistanceUnitMiCheck.setVisibility(View.VISIBLE);
                break;
            case 1:
                generalSettingsDistanceUnitKmCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only turns a check on, after the caller's reset. A missing value defaults to 0, which is
     * Celsius.
     */
    private void setTemperatureUnitCheckBoxVisibilities() {
        switch (settingsUserPreferences.getInt("keySettingsTemperatureUnit", 0)) {
            case 0:
                generalSettingsTemperatureUnitCelsiusCheck.setVisibility(View.VISIBLE);
                break;
            case 1:
                generalSettingsTemperatureUnitFahrenheitCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Draws both automatic-marking checks from AppGeneralDataUtil, using INVISIBLE so the row
     * layout keeps its space.
     */
    private void setAutomaticMarkAsVisitedDepartedCheckBoxVisibilities() {
        boolean isAutomaticMarkAsVisitedEnabled = AppGeneralDataUtil.isAutomaticMarkAsVisitedEnabled();
        boolean isAutomaticMarkAsDepartedEnabled = AppGeneralDataUtil.isAutomaticMarkAsDepartedEnabled();
        generalSettingsMarkAsVisitedAutomaticallyCheck.setVisibility(isAutomaticMarkAsVisitedEnabled ? View.VISIBLE : View.INVISIBLE);
        generalSettingsMarkAsDepartedAutomaticallyCheck.setVisibility(isAutomaticMarkAsDepartedEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Values other than 0 and 1 leave both checks as they were.
     */
    private void setGeneralSettingsNavigationPrecisionCheckboxVisibilities() {
        int navigationPrecisionSettingValue = AppGeneralDataUtil.getNavigationPrecision();
        switch (navigationPrecisionSettingValue) {
            case 0:
                generalSettingsNavigationPrecisionGpsCheck.setVisibility(View.VISIBLE);
                generalSettingsNavigationPrecisionAddressCheck.setVisibility(View.INVISIBLE);
                break;

            case 1:
                generalSettingsNavigationPrecisionGpsCheck.setVisibility(View.INVISIBLE);
                generalSettingsNavigationPrecisionAddressCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Exactly one check is visible for a value from 0 to 3. Any other value hides all four.
     */
    private void setGeneralSettingsMapTypeCheckboxVisibilities(int navigationMapType) {
        generalSettingsMapTypeNormalCheck.setVisibility(navigationMapType == 0 ? View.VISIBLE : View.INVISIBLE);
        generalSettingsMapTypeSatelliteCheck.setVisibility(navigationMapType == 1 ? View.VISIBLE : View.INVISIBLE);
        generalSettingsMapTypeHybridCheck.setVisibility(navigationMapType == 2 ? View.VISIBLE : View.INVISIBLE);
        generalSettingsMapTypeTerrainCheck.setVisibility(navigationMapType == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Mode 0 is single stop and 1 is continuous. Other values leave both checks unchanged.
     */
    private void setGeneralSettingsInAppNavigationModeVisibilities() {
        int inAppNavigationModeSettingValue = AppGeneralDataUtil.getInAppNavigationMode();
        switch (inAppNavigationModeSettingValue) {
            case 0:
                generalSettingsNavigationModeSingleCheck.setVisibility(View.VISIBLE);
                generalSettingsNavigationModeContinuousCheck.setVisibility(View.INVISIBLE);
                break;

            case 1:
                generalSettingsNavigationModeSingleCheck.setVisibility(View.INVISIBLE);
                generalSettingsNavigationModeContinuousCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Writes the mode code to preferences, then redraws from
     * AppGeneralDataUtil.getInAppNavigationMode.
     */
    private void setInAppNavigationModeListeners() {
        generalSettingsInAppNavigationModeSingleLayout.setOnClickListener(modeSingleView -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_INAPP_NAVIGATION_MODE", 0);
            setGeneralSettingsInAppNavigationModeVisibilities();
        });

        generalSettingsInAppNavigationModeContinuousLayoutLayout.setOnClickListener(modeSingleView -> {
            settingsUserPreferences.putInt("KEY_SETTINGS_INAPP_NAVIGATION_MODE", 1);
            setGeneralSettingsInAppNavigationModeVisibilities();
        });
    }

    /**
     * All three account entries are hidden. Their listeners are attached anyway, and each opens
     * the sign-in or registration screen.
     */
    private void setAccountButtonsClickListeners() {
        AccountUtils.isAnonymousAuthentication();

        createAnAccountTextView.setVisibility(View.GONE);
        signInWithEmailButton.setVisibility(View.GONE);
        signInWithGoogleButton.setVisibility(View.GONE);

        createAnAccountTextView.setOnTouchListener(new AlphaTouchListener());
        signInWithGoogleButton.setOnTouchListener(new AlphaTouchListener());
        signInWithEmailButton.setOnTouchListener(new AlphaTouchListener());

        createAnAccountTextView.setOnClickListener((view) -> {
            Intent intent = new Intent(getActivity(), RegistrationNativeActivity.class);
            startActivity(intent);
        });

        signInWithGoogleButton.setOnClickListener(googleSignInView ->
                startActivity(AuthActivity.signInIntent(getActivity())));

        signInWithEmailButton.setOnClickListener(emailSignInView ->
                startActivity(AuthActivity.signInIntent(getActivity())));
    }

    /**
     * Shows a warning dialog whose OK button only dismisses it.
     */
    private void showNoCurrentRouteAlertDialog() {
        MaterialAlertDialogBuilder currentRouteWarningDialog = new MaterialAlertDialogBuilder(getContext());
        currentRouteWarningDialog.setTitle(R.string.warning)
                .setMessage(R.string.settings_no_route_selected_warning)
                .setPositiveButton(R.string.ok, (di, which) -> di.dismiss()).show();
    }

    /**
     * Must run before initViews and before any refill, because every fill method reads these three
     * fields. A new Settings object is created on each call.
     */
    private void initSettingsDataProviders() {
        dbAdapter = DBAdapter.getInstance(getActivity());

        currentRoute = DataProvider.getInstance().getCurrentRoute();

        settingsUserPreferences = new Settings(getActivity(), "settingsUserPreferences");
    }

    /**
     * Fills the panes in the order general, default route, current route. Each fill writes only to
     * its own pane's views.
     */
    private void initViewsFunctionality() {
        initGeneralTabViewFunctionality();
        initDefaultRouteTabViewFunctionality();
        initCurrentRouteTabViewFunctionality();
    }

    /**
     * Marks the route invalid in the database, then writes it back. A route with a routeId goes
     * through addOrUpdateRoute; one without a routeId is updated by its table id.
     */
    private void invalidateCurrentRoute() {
        dbAdapter.invalidateRoute(currentRoute);
        if (currentRoute.getRouteId() != null) {
            dbAdapter.addOrUpdateRoute(currentRoute);
        } else {
            dbAdapter.updateRoute(currentRoute, currentRoute.getTableId());
        }
    }

    /**
     * Only the general and default-route tabs get click handlers. The visibility set here for
     * read-only users is overridden later by showHideSettingsBasedOnApp's sorter-account check.
     */
    private void initTabNavigation(View rootView) {
        settingsTabParentLayout = rootView.findViewById(R.id.settings_tab_linear_layout);
        generalTabRelativeLayout = rootView.findViewById(R.id.general_settings_tab_relative_layout);
        defaultRouteTabRelativeLayout = rootView.findViewById(R.id.default_route_settings_tab_relative_layout);
        generalSettingsTabIndicatorView = rootView.findViewById(R.id.general_settings_tab_indicator_view);
        defaultRouteSettingsTabIndicatorView = rootView.findViewById(R.id.default_route_settings_tab_indicator_view);

        generalTabTextView = rootView.findViewById(R.id.general_settings_tab_text_view);
        defaultRouteTabTextView = rootView.findViewById(R.id.default_route_settings_tab_text_view);

        generalTabContentScrollView = rootView.findViewById(R.id.general_settings_tab_content_linear_layout);
        defaultRouteTabContentContainer = rootView.findViewById(R.id.default_route_settings_tab_content_scroll_view);
        currentRouteTabContentContainer = rootView.findViewById(R.id.current_route_settings_tab_content_scroll_view);

        generalTabRelativeLayout.setOnClickListener(generalTabRelativeLayoutView -> selectTab(TAB_GENERAL_SETTINGS));
        defaultRouteTabRelativeLayout.setOnClickListener(defaultRouteTabRelativeLayoutView -> selectTab(TAB_DEFAULT_ROUTE_SETTINGS));
        settingsTabParentLayout.setVisibility(AccountUtils.isReadOnlyUser() ? View.GONE : View.VISIBLE);
    }

    /**
     * Also stores the tab statically, which changes where later popup choices are written.
     * Selecting the current-route pane shows neither indicator and gives both tab labels the
     * normal color.
     */
    private void selectTab(int tabToSelect) {
        SettingsFragment.currentTabId = tabToSelect;

        int tabSelectedTextColor = ContextCompat.getColor(getContext(), R.color.tab_selected_text_color);
        int tabNormalTextColor = ContextCompat.getColor(getContext(), R.color.tab_normal_text_color);

        generalSettingsTabIndicatorView.setVisibility(tabToSelect == TAB_GENERAL_SETTINGS ? View.VISIBLE : View.GONE);
        defaultRouteSettingsTabIndicatorView.setVisibility(tabToSelect == TAB_DEFAULT_ROUTE_SETTINGS ? View.VISIBLE : View.GONE);
        generalTabContentScrollView.setVisibility(tabToSelect == TAB_GENERAL_SETTINGS ? View.VISIBLE : View.GONE);
        defaultRouteTabContentContainer.setVisibility(tabToSelect == TAB_DEFAULT_ROUTE_SETTINGS ? View.VISIBLE : View.GONE);
        currentRouteTabContentContainer.setVisibility(tabToSelect == TAB_CURRENT_ROUTE_SETTINGS ? View.VISIBLE : View.GONE);

        generalTabTextView.setTextColor(tabToSelect == TAB_GENERAL_SETTINGS ? tabSelectedTextColor : tabNormalTextColor);
        defaultRouteTabTextView.setTextColor(tabToSelect == TAB_DEFAULT_ROUTE_SETTINGS ? tabSelectedTextColor : tabNormalTextColor);
    }

    /**
     * Only changes the stored id. A live instance is not redrawn, but its popup choices are
     * redirected; a view created later opens on this pane.
     */
    public static void setSettingsTabId(int tabId) {
        SettingsFragment.currentTabId = tabId;
    }

    /**
     * Lookups run before selectTab and the fills, which dereference the fields.
     * showHideSettingsBasedOnApp runs last so that its visibility choices win over earlier ones.
     */
    @Override
    public void initViews(View rootView) {
        initTabNavigation(rootView);
        initGeneralTabView();
        initDefaultTabView();
        initCurrentTabView();
        selectTab(currentTabId);
        initViewsFunctionality();
        showHideSettingsBasedOnApp();
    }

    /**
     * Runs after the fills. Its tab-strip and subscription visibility replace the values set in
     * initTabNavigation and initGeneralTabView.
     */
    private void showHideSettingsBasedOnApp() {
        settingsTabParentLayout.setVisibility(!AccountUtils.isSorterAccountType() ? View.VISIBLE : View.GONE);
        generalSettingsSubscriptionPlanLinearLayout.setVisibility(AccountUtils.isAnonymousAuthentication() ? View.GONE : View.VISIBLE);
        setDistanceUnitSectionVisibility();
        setTemperatureUnitVisibility();
        handleOptionsMenuVisibilityBySubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container adds no layout parameters. The view is
        // attached by the fragment machinery.
        View rootView = inflater.inflate(R.layout.settings_fragment, null,
                false);
        initSettingsDataProviders();
        initViews(rootView);

        // Registered for the lifetime of the view and paired with unregisterReceiver in
        // onDestroyView.
        getActivity().registerReceiver(settingsChangeBroadcastReceiver, new IntentFilter(ACTION_SETTINGS_CHANGE));

        trackScreen();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(settingsChangeBroadcastReceiver);
    }

    @Override
    public void onOkResponseResult(ServerResponse response) {
        // Only responses with work id 82 are forwarded, to the host cast as MainTabActivity. All
        // others are ignored.
        if (response.getWorkID().intValue() == 82) {
            ((MainTabActivity) getActivity()).onOkHandler(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the inherited subscription device check every time the screen returns to the
        // foreground.
        checkMultipleDevicesWithSameSubscription();
    }

    /**
     * Keeps at most one popup open. The route-type menu is inflated in full from XML, while the
     * other menus are built from subscription-filtered lists. Every popup uses
     * popupMenuClickListener.
     */
    private void showPopup(View v, int menuId) {
        if (currentPopupMenu != null) {
            currentPopupMenu.dismiss();
        }
        PopupMenu popup = new PopupMenu(getContext(), v);
        currentPopupMenu = popup;
        if (menuId == R.menu.route_type_menu) {
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(menuId, popup.getMenu());
        } else {
            handleMenuItemsBySubscription(popup, menuId);
        }

        popup.setOnMenuItemClickListener(popupMenuClickListener);
        popup.show();
    }
}
