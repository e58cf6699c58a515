package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler.ActivityPermissionResult;
import com.velteza.alvevik.utils.UserEngagementManager;
import com.velteza.alvevik.utils.extensions.ActivityExtensionsKt;
import com.velteza.multipackagedelivery.api.ErpDeliveryApi;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import logging.AppLogger;

/**
 * The main screen: the drawer shell of {@link MainActivity} with Hilt injection, and the handler
 * of the UI effects the route feature sends (dialogs, navigation, permissions).
 */
@AndroidEntryPoint
public class MainTabActivity extends Hilt_MainTabActivity {

    /**
     * Set when the user confirmed duplicating a route; finishing the current route for it shows
     * no "route ended" toast.
     */
    public static boolean clickedActionRouteDublicate = false;

    /**
     * Set when a route was ended from the route-finished screen; the marketing popups follow when
     * this screen comes back.
     */
    public static boolean needToShowRatingAfterRouteEnded = false;

    @Inject
    RouteAddressUiActionHandler routeAddressActionProcessor;

    @Inject
    UiEffectHandler uiEffectHandler;

    @Inject
    ErpDeliveryApi erpDeliveryApi;

    /**
     * Key of the address action that asked for the permission being requested.
     */
    private String pendingPermissionKey;

    private String pendingActivityResultKey;

    /**
     * Launchers are registered while the activity is created, before it is started.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                String permissionKey = pendingPermissionKey;
                pendingPermissionKey = null;
                if (permissionKey == null) {
                    return;
                }
                // The address action that asked is run again with the answer.
                if (ActivityPermissionResult.SCAN_BARCODE.equals(permissionKey)) {
                    routeAddressActionProcessor.onActivityPermissionResult(
                            new ActivityPermissionResult.ScanBarcodeResult(isGranted));
                } else if (ActivityPermissionResult.CALL_CUSTOMER.equals(permissionKey)) {
                    routeAddressActionProcessor.onActivityPermissionResult(
                            new ActivityPermissionResult.CallCustomerResult(isGranted));
                }
            });

    private final ActivityResultLauncher<Intent> activityForResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                AppLogger.d("Result " + result.getResultCode() + " for " + pendingActivityResultKey);
                pendingActivityResultKey = null;
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtensionsKt.observeUiEffectHandlerEffects(
                this,
                uiEffectHandler,
                (intent, launchForResultKey) -> {
                    pendingActivityResultKey = launchForResultKey;
                    activityForResultLauncher.launch(intent);
                    return Unit.INSTANCE;
                },
                (permission, permissionKey) -> {
                    pendingPermissionKey = permissionKey;
                    permissionLauncher.launch(permission);
                    return Unit.INSTANCE;
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A route ended on the route-finished screen; the marketing popups follow here.
        if (needToShowRatingAfterRouteEnded) {
            needToShowRatingAfterRouteEnded = false;
            UserEngagementManager.tryShowMarketingPopupAfterRouteEnded(this, true);
        }
    }
}
