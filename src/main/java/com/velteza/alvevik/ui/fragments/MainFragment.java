/*
 * Base for the app's fragments: it keeps the hosting BaseActivity from onAttach until onDetach and
 * gives subclasses shared helpers. These include permission checks that can also ask the user,
 * dialogs (end of route, planning progress, date picker, error, location-permission popup and
 * crisis checklist), current-location reporting, opening exported route files and posting note
 * updates through RxJava. Server replies reach the fragment as a BaseActivity.FragmentObserver. Rx
 * subscriptions go into one CompositeDisposable, which is disposed in onDestroy. Subclasses must
 * implement initViews and can override onDaySelected to receive dates picked in
 * showDaySelectorPopup.
 */
package com.velteza.alvevik.ui.fragments;

import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.data.crisis.CrisisPopupData;
import com.velteza.alvevik.dialogs.GenericDialogFragment;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.UserMapActivity;
import com.velteza.alvevik.ui.listeners.DaySelectorListener;
import com.velteza.alvevik.ui.utils.ServerMessageToast;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.extensions.ActivityExtensionsKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.CrisisPopup;
import com.velteza.alvevik.views.LocationPermissionNotGrantedPopup;
import com.velteza.alvevik.ws.request.ExportRouteRequestData;
import com.velteza.alvevik.ws.request.GetDevicesForSameSubscriptionRequestData;
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData;
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ExportRouteResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.BackgroundWork;
import com.velteza.alvevik.ws.work.Request;

import java.io.File;
import java.util.Calendar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import logging.AppLogger;

/**
 * Implementing FragmentObserver lets the activity hand server replies to onErrorResponseResult and
 * onNoInetResponseResult once the fragment is registered, as
 * checkMultipleDevicesWithSameSubscription does.
 */
public abstract class MainFragment extends Fragment implements BaseActivity.FragmentObserver, DaySelectorListener {

    /**
     * A popup id that subclasses can pass to showDaySelectorPopup; the same value comes back as
     * popupId in onDaySelected, so one override can tell several pickers apart.
     */
    protected static final int DAY_SELECTOR_POPUP_FOR_GENERATE_ORDER = 0;
    public static final int REQUEST_SELECT_USER = 111;
    public static final int REQUEST_ADD_TO_CALENDAR = 112;
    public static final int REQUEST_BACKGROUND_LOCATION_PERMISSION = 19;
    /**
     * onRequestPermissionsResult handles this code and REQUEST_LOCATION_AND_MEDIA_PERMISSION in
     * the same way, so every request code in this class must stay distinct for that switch to
     * work.
     */
    protected static final int REQUEST_LOCATION_PERMISSION = 12;
    /**
     * Request code that is associated with the sending SD card permissions.
     */
    protected static final int REQUEST_READ_WRITE_EXTERNAL_STORAGE_PERMISSION = 13;
    protected static final int REQUEST_GET_ACCOUNT_PERMISSION = 14;
    public static final int REQUEST_CODE_PHONE_CALL_PERMISSION = 15;
    public static final int REQUEST_CAMERA_PERMISSION = 16;
    public static final int REQUEST_CALENDAR_PERMISSION = 17;
    public static final int REQUEST_LOCATION_AND_MEDIA_PERMISSION = 18;
    protected static final String TAG = "MainFragment";
    /**
     * Request key under which showErrorDialog shows its GenericDialogFragment in the child
     * fragment manager.
     */
    private static final String REQUEST_KEY_ERROR_DIALOG = "errorDialog";
    /**
     * Set by requestLocationPermission, so each fragment instance asks for location at most once
     * through that method.
     */
    protected boolean wasLocationPermissionRequested = false;
    /**
     * Holds a value only between onAttach and onDetach; closeFragment and the navigation helpers
     * check it for null before use.
     */
    protected BaseActivity mParentActivity;
    /**
     * Stays null until initializePlanProgressDialog runs; showing the dialog is left to
     * subclasses, and dismissPlanProgressDialog accepts the null case.
     */
    protected ProgressDialog planProgressDialog;
    /**
     * Holds the subscription made in sendAdditionalNote; after onDestroy disposes it, RxJava
     * disposes anything added later right away.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The location popup that is showing now, or null; it keeps a second popup from stacking on
     * the first and is cleared when the popup is dismissed.
     */
    private LocationPermissionNotGrantedPopup locationPermissionNotGrantedPopup = null;

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Sets the CompositeDisposable instance used by this fragment
     *
     * @param compositeDisposable the instance used by this fragment
     */
    public void setCompositeDisposable(@NonNull CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that is not a BaseActivity throws ClassCastException here.
        mParentActivity = (BaseActivity) activity;
    }

    public abstract void initViews(View view);

    /**
     * Empty hook that subclasses may override to report their screen.
     */
    protected void trackScreen() {

    }

    /**
     * Does nothing by default; when called from showDaySelectorPopup, month is 1-based.
     */
    @Override
    public void onDaySelected(int popupId, @NonNull Object selectedItemData, int year, int month,
                              int day) {

    }

    /**
     * Either runnable may be null, and a tap on that button then only closes the dialog; a cancel
     * by Back or an outside tap runs neither runnable. A null current route still gets the dialog.
     */
    protected void showEndRouteLastStopAlertDialog(Runnable positiveButtonRunnable,
                                                   Runnable negativeButtonRunnable) {
        AppLogger.tag(TAG).debug("Show end route dialog");

        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        Route route = DataProvider.getInstance().getCurrentRoute();
        if (route != null && route.isCompleted()) {
            // no dialog for an already completed route
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        Dialog dialog = builder
                .setCancelable(true)
                .setTitle(R.string.msg_all_departed)
                .setMessage(R.string.msg_end_route_if_last_stop_selected)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveButtonRunnable != null) {
                            positiveButtonRunnable.run();
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeButtonRunnable != null) {
                            negativeButtonRunnable.run();
                        }
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Mobile users never send. With no known location only a toast appears, and only when location
     * permission is already granted; this check passes false, so it never asks for permission.
     */
    protected void sendCurrentLocationRequest() {
        if (AccountUtils.isMobileUser()) {
            return;
        }

        if (VLLocationManager.getInstance().getCurLocation() == null) {
            if (checkLocationPermission(false)) {
                // User location is still undefined. Inform about it and don't send any request.
                Toast.makeText(getActivity(), getString(R.string.msg_user_location_is_undefined),
                        Toast.LENGTH_LONG).show();
            } else {
                AppLogger.tag(TAG).debug(
                        "Location Permissions weren't granted, skip toast.");
            }
        } else {
            AppLogger.tag(TAG).debug("Mark as visited/departed - Sending current location ...");

            // A known location is taken to mean there is a current route, because getRouteId is
            // called on it without a null check.
            String routeId = DataProvider.getInstance().getCurrentRoute().getRouteId();

            SendCurrentLocationRequestData data = new SendCurrentLocationRequestData();

            data.setDevLat(
                    VLLocationManager.getInstance().getCurLocation().getLatitude());
            data.setDevLon(
                    VLLocationManager.getInstance().getCurLocation().getLongitude());
            data.setDevSpeed(VLLocationManager.getInstance().getCurLocation().getSpeed());
            // The course is always sent as zero; only position and speed come from the last fix.
            data.setDevCourse(0.0d);

            Calendar calendar = Calendar.getInstance();

            data.setRouteID(routeId);
            // The pattern uses hh, a 12-hour clock, so the trailing -a marker is the only part
            // that tells morning from afternoon.
            data.setTimestamp(
                    Formatters.getCurrentDateFormat(calendar.getTimeInMillis(), "yyyy-MM-dd'T'hh:mm:ss-a"));

            // Sent asynchronously without a handler here, so the outcome is not reported back to
            // this fragment.
            Request request = new Request.SEND_CURRENT_LOCATION(data);
            RequestHandler.sendRequestAsync(request);
        }
    }

    /**
     * Does nothing when detached or when the host is not a MainTabActivity.
     */
    protected void closeFragment() {
        if (mParentActivity != null && mParentActivity instanceof MainTabActivity) {
            MainTabActivity activity = (MainTabActivity) mParentActivity;
            // A drawer page is not on the back stack: the main screen opens, as Back on it does.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                activity.onBackPressed();
            } else {
                activity.selectItem(MainTabActivity.ROUTES_POSITION);
            }
        }
    }

    /**
     * Like closeFragment, this only acts under a MainTabActivity, and the drawer index is passed
     * as it stands.
     */
    public void openRequestFeedbackFragment() {
        if (mParentActivity != null && mParentActivity instanceof MainTabActivity) {
            ((MainTabActivity) mParentActivity).selectItem(26);
        }
    }

    public void openInvitationFragment() {
        if (mParentActivity != null && mParentActivity instanceof MainTabActivity) {
            ((MainTabActivity) mParentActivity).selectItem(1);
        }
    }

    @Override
    public void onErrorResponseResult(@NonNull AbstractServerResponse asyncResponse) {
        if (BackgroundWork.contains(asyncResponse.getWorkID())) {
            // no need to show any error if it is submitted as background work
            return;
        }
        ServerMessageToast.show(getActivity(), asyncResponse.getMessage(), Toast.LENGTH_LONG);
    }

    @Override
    public void onNoInetResponseResult(@NonNull AbstractServerResponse asyncResponse) {
        // Unlike errors, these are not filtered through BackgroundWork, and they use the short
        // duration.
        ServerMessageToast.show(getActivity(), asyncResponse.getMessage(), Toast.LENGTH_SHORT);
    }

    /**
     * Each call builds a new dialog and replaces the field without dismissing the old one. It
     * cannot be cancelled, so only dismissPlanProgressDialog closes it.
     */
    protected void initializePlanProgressDialog() {
        planProgressDialog = new ProgressDialog(getActivity());
        planProgressDialog.setTitle(getString(R.string.please_wait));
        planProgressDialog.setMessage(getString(R.string.planing_route));
        planProgressDialog.setCancelable(false);
    }

    public void dismissPlanProgressDialog() {
        if (planProgressDialog != null) {
            planProgressDialog.dismiss();
        }
    }

    /**
     * Needs both a tablet and either landscape orientation or a true R.bool.isTablet resource. So
     * a tablet held in portrait still counts when that resource is true, while a phone never
     * counts.
     */
    public boolean isInTabletLandscapeMode() {
        boolean isTablet = ApplicationUtils.INSTANCE.isTablet(getContext());
        boolean isInTabletLandscapeMode =
                isTablet && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        || getResources().getBoolean(
                        R.bool.isTablet));
        return isInTabletLandscapeMode;
    }

    /**
     * A false result only means the permission is missing now; the user's answer to the request
     * comes later through onRequestPermissionsResult with REQUEST_GET_ACCOUNT_PERMISSION.
     */
    public boolean checkGetAccountPermission(boolean requestPermission) {

        int permissionStatus = ContextCompat
                .checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS);

        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {

            if (requestPermission) {
                requestPermissions(
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        REQUEST_GET_ACCOUNT_PERMISSION);
            }

            return false;
        }

        return true;
    }

    /**
     * Always reports true and never asks, so checkLocationAndMediaPermission depends on camera and
     * location alone.
     */
    protected boolean checkReadWriteExternalStoragePermission(
            boolean requestPermissionIfNeeded) {
        return true;
    }

    /**
     * A detached fragment reports true, so callers go ahead without asking.
     */
    protected boolean checkPhoneCallPermission(boolean requestPermissionIfNeeded) {

        if (getActivity() == null
                || ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (requestPermissionIfNeeded) {
            String[] cameraPermissions = new String[]{
                    Manifest.permission.CALL_PHONE};
            requestPermissions(cameraPermissions, REQUEST_CODE_PHONE_CALL_PERMISSION);
        }

        return false;
    }

    /**
     * The MIME type is picked from the export type: 0 is CSV, 2 KML, 3 GPX, 4 TomTom, 5 PNG. Any
     * other value keeps the text/csv default.
     */
    protected void openExportedFile(String filePath, int exportOperationType) {
        // Other apps may not open file:// URIs, so the file goes out through the app's FileProvider.
        Uri path = FileProvider.getUriForFile(RouteForMeApplication.getInstance(),
                RouteForMeApplication.getInstance().getPackageName() + ".provider", new File(filePath));
        Intent objIntent = new Intent(Intent.ACTION_VIEW);

        String fileType = "text/csv";

        switch (exportOperationType) {
            case 0:
                fileType = "text/csv";
                break;

            case 4:
                fileType = "text/tomtom";
                break;

            case 3:
                fileType = "text/gpx";
                break;
            case 2:
                fileType = "text/kml";
                break;
            case 5:
                fileType = "image/png";
                break;
        }


        objIntent.setDataAndType(path, fileType);
        // Without this flag the receiving app could not read the content URI it is given.
        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        FragmentActivity activity = getActivity();

        if (activity != null && !activity.isFinishing()) {

            // Checking for a handler first avoids ActivityNotFoundException and shows a message
            // instead.
            if (objIntent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(objIntent);
            } else {
                Toast.makeText(activity, R.string.msg_no_text_editor, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A null context reports true, as in checkPhoneCallPermission.
     */
    protected boolean checkCameraPermission(boolean requestPermission) {

        Context context = getContext();

        if (context == null) {
            return true;
        }

        int permissionStatus = ContextCompat
                .checkSelfPermission(context, android.Manifest.permission.CAMERA);

        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {

            if (requestPermission) {
                requestPermissions(
                        new String[]{android.Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }

            return false;
        }

        return true;
    }

    /**
     * Write is checked before read. Whichever is missing, both are requested together under
     * REQUEST_CALENDAR_PERMISSION, so one prompt covers the pair.
     */
    protected boolean checkCalendarPermission(boolean requestPermissionIfNeeded) {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {

            int permissionCode = REQUEST_CALENDAR_PERMISSION;

            if (requestPermissionIfNeeded) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_CALENDAR,
                                Manifest.permission.READ_CALENDAR,
                        },
                        permissionCode);
            }

            return false;
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {

            int permissionCode = REQUEST_CALENDAR_PERMISSION;

            if (requestPermissionIfNeeded) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_CALENDAR,
                                Manifest.permission.READ_CALENDAR,
                        },
                        permissionCode);
            }

            return false;
        }

        return true;
    }

    /**
     * A route with a negative table id counts as none, the same as a null or completed route.
     */
    protected boolean thereExistsUnfinishedCurrentRoute() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        return currentRoute != null
                && currentRoute.getTableId() >= 0
                && !currentRoute.isCompleted();
    }

    /**
     * Both coarse and fine location must be granted. If either is missing, both are requested. A
     * null context skips the check and reports true.
     */
    protected boolean checkLocationPermission(boolean requestPermissionIfNeeded) {
        Context context = getContext();
        if (context != null && (
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
        )) {

            if (requestPermissionIfNeeded) {
                String[] locationPermissions = new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                requestPermissions(locationPermissions, REQUEST_LOCATION_PERMISSION);
            }

            return false;
        }

        return true;
    }

    protected boolean checkLocationAndMediaPermission(boolean requestPermissionIfNeeded) {
        // Each check runs with false so nothing is asked yet; the missing permissions are then
        // requested in a single prompt below.
        boolean isPermitted = checkCameraPermission(false)
                && checkLocationPermission(false)
                && checkReadWriteExternalStoragePermission(false);

        if (!isPermitted && requestPermissionIfNeeded) {
            String[] permissions;
            // From API 33 the storage permissions are left out of the request; older versions ask
            // for them as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[] {
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
            } else {
                permissions = new String[] {
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }

            requestPermissions(permissions, REQUEST_LOCATION_AND_MEDIA_PERMISSION);
        }

        // Returns the state before the request, so callers wait for onRequestPermissionsResult to
        // learn the answer.
        return isPermitted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_LOCATION_AND_MEDIA_PERMISSION:
            case REQUEST_LOCATION_PERMISSION: {
                // An empty result array means the request was interrupted, so the popup is not
                // re-evaluated then. Other request codes fall through untouched.
                if (grantResults.length > 0) {
                    handleLocationPermissionNotGrantedDialog(false);
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a leftover popup once permission is granted, for instance when the user comes
        // back from elsewhere with access turned on.
        if (checkLocationPermission(false)) {
            dismissLocationPermissionDialog();
        }
    }

    /**
     * The check runs 100 ms later on the fragment's view and does nothing when no view exists. The
     * activity is read again inside the runnable because the fragment may detach during the delay.
     */
    protected void handleLocationPermissionNotGrantedDialog(boolean isRequestPermission) {
        View view = getView();
        if (view != null) {
            view.postDelayed(() -> {
                FragmentActivity activity = getActivity();
                if (activity != null
                        && ActivityExtensionsKt.shouldShowLocationPermissionNotGrantedDialog(
                    activity,
                    isRequestPermission
                )) {
                    // Only one popup at a time; its dismiss listener resets the field so a later
                    // call can show it again.
                    if (locationPermissionNotGrantedPopup == null) {
                        locationPermissionNotGrantedPopup = ActivityExtensionsKt.showLocationPermissionNotGrantedDialog(
                                activity,
                                dialogInterface -> locationPermissionNotGrantedPopup = null
                        );
                    }
                } else {
                    dismissLocationPermissionDialog();
                }
            }, 100);
        }
    }

    private void dismissLocationPermissionDialog() {
        if (locationPermissionNotGrantedPopup != null) {
            locationPermissionNotGrantedPopup.dismiss();
        }
        // Cleared even when nothing was showing, so the field is null after every call.
        locationPermissionNotGrantedPopup = null;
    }

    /**
     * The picker opens on today's date, and title is a string resource id.
     */
    protected void showDaySelectorPopup(int title, int dayPickerPopupIdRequestCode,
                                        Object itemData) {
        final int popupId = dayPickerPopupIdRequestCode;
        final Object selectedItemData = itemData;
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Dialog dialog = new DatePickerDialog(
                getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are 0-based, so +1 makes them 1-based: picking March
                        // gives monthOfYear 2, and onDaySelected receives 3.
                        onDaySelected(popupId, selectedItemData, year, monthOfYear + 1, dayOfMonth);
                    }
                }, year, month, day
        );

        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Runs only if the Single succeeds, in order on Schedulers.io(): reload broadcast,
     * refresh broadcast, then sending pending notes. A false result still triggers all three. An
     * error skips them and is only logged.
     */
    protected void sendAdditionalNote(Single<Boolean> addNoteSingle) {
        // Adding the subscription to compositeDisposable lets onDestroy cancel it. Because of
        // subscribeOn, every map step runs on an io thread.
        compositeDisposable.add(
                addNoteSingle
                        .map(response -> {
                            RouteForMeApplication
                                    .getInstance()
                                    .sendBroadcast(
                                            new Intent("com.velteza.alvevik" +
                                                    ".DestinationsActivity.RELOAD"));
                            return response;
                        })
                        .map(response -> {
                            RouteForMeApplication
                                    .getInstance()
                                    .sendBroadcast(new Intent("ACTION_REFRESH_DESTINATION_LIST_OPTIONS"));
                            return response;
                        })
                        .map(response -> {
                            // An exception thrown by this or an earlier step turns into the error
                            // callback, and the steps after it are skipped.
                            NoteRequestHandler.sendAllPendingNotes();
                            return response;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(success -> AppLogger.tag(TAG).debug("success: true"),
                                error -> AppLogger.tag(TAG).error(error, "error: %s", error.getMessage())));
    }

    protected void requestLocationPermission() {
        // the permissions are requested only once
        if (!wasLocationPermissionRequested) {
            this.wasLocationPermissionRequested = true;
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        }

    }

    protected void openUserMapActivity(User user) {
        Intent intent = new Intent(getContext(), UserMapActivity.class);
        intent.putExtra("INTENT_KEY_USER", user);
        startActivity(intent);
    }

    /**
     * Runs only when the restriction is on, the host is a live MainTabActivity and this is a
     * primary account with a paid or new mobile subscription. It also needs the user to be
     * suspected or the minimum interval since the last request to have passed.
     */
    protected void checkMultipleDevicesWithSameSubscription() {
        if (AppGeneralDataUtil.isMultipleDeviceRestrictionEnabled() &&
                mParentActivity instanceof MainTabActivity && !mParentActivity.isFinishing() && AccountUtils.isPrimaryAccount() &&
                (AccountUtils.hasAndroidMobilePaidPlan()
                        || AccountUtils.hasNewMobileSubscription())) {
            if (AppGeneralDataUtil.isUserSuspectedWithMultipleDeviceUsage() ||
                    AppGeneralDataUtil.minTimePassedSinceLastMultipleDeviceRequest()) {
                AppLogger.tag(TAG)
                        .debug("Checking same subscription on multiple devices...");

                Purchase lastPurchase = AccountUtils.getLastPurchase();
                // Without a last purchase or with an empty token, nothing is sent and nothing is
                // logged.
                if (lastPurchase != null && !TextUtils.isEmpty(lastPurchase.getPurchaseToken())) {
                    String purchaseToken = lastPurchase.getPurchaseToken();

                    GetDevicesForSameSubscriptionRequestData getDevicesForSameSubscriptionRequestData =
                            new GetDevicesForSameSubscriptionRequestData(purchaseToken);

                    // Registering before doWork lets the reply reach this fragment's
                    // FragmentObserver callbacks.
                    mParentActivity.registerFragmentObserver(MainFragment.this);

                    mParentActivity.doWork(
                            82,
                            getDevicesForSameSubscriptionRequestData,
                            false);
                }
            } else {
                AppLogger.tag(TAG)
                        .debug("No need to send new multiple device request: " +
                                        "user is not suspected or "
                                        + "minimal time didn't pass since last request.");
            }
        }
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this process get the broadcast.
     * requireActivity throws IllegalStateException while detached.
     */
    public void sendPendingDataUpdateBroadcast() {
        Intent intentToUpdate = new Intent("ACTION_UPDATE_PENDING_DATA");
        LocalBroadcastManager
            .getInstance(requireActivity().getApplicationContext())
            .sendBroadcast(intentToUpdate);
    }

    public void showErrorDialog(String errorMessage) {
        // Skipped when the fragment is not added or its state is saved, because showing a dialog
        // fragment then would throw IllegalStateException.
        if (!isAdded() || getChildFragmentManager().isStateSaved()) return;

        // Turns literal backslash-n pairs from server text into real line breaks and trims the
        // ends: "Failed\\nRetry " becomes two lines, "Failed" and "Retry". A null message stays
        // null.
        errorMessage = (errorMessage == null) ? null : errorMessage.replace("\\n", "\n").trim();

        GenericDialogFragment.Companion.show(getChildFragmentManager(),
                REQUEST_KEY_ERROR_DIALOG,
                getString(R.string.error),
                errorMessage,
                getString(R.string.dialog_ok),
                null,
                false, true
        );
    }

    /**
     * The request and response data must be the export types, and the host must be a
     * MainTabActivity for every export type, because both casts run before the switch.
     */
    protected void handleExportRouteServerResponse(ServerResponse asyncResponse) {
        ExportRouteRequestData requestData =
                (ExportRouteRequestData) asyncResponse.getRequestData();
        ExportRouteResponseData responseData =
                (ExportRouteResponseData) asyncResponse.getData();

        String routeFile = responseData.getExportedRouteFilePath();
        int exportOperationType = requestData.getExportOperationType();
        MainTabActivity mainTabActivity = (MainTabActivity) mParentActivity;
        switch (exportOperationType) {
            case 0:
                showSuccessfulExportToastAndOpenExportedRouteFile(
                        responseData,
                        routeFile,
                        exportOperationType);
                AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route As CSV File");
                break;
            case 1:
                // Type 1 opens no file here; the file path goes to MainTabActivity's
                // setupGoogleApiClient. Types outside 0 to 4 are ignored.
                mainTabActivity.setupGoogleApiClient(routeFile);
                break;
            case 2:
                showSuccessfulExportToastAndOpenExportedRouteFile(
                        responseData,
                        routeFile, exportOperationType);
                AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route as KML");
                break;
            case 3:
                showSuccessfulExportToastAndOpenExportedRouteFile(
                        responseData,
                        routeFile,
                        exportOperationType);
                AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route as GPX");
                break;
            case 4:
                showSuccessfulExportToastAndOpenExportedRouteFile(
                        responseData,
                        routeFile,
                        exportOperationType);
                AppUsageStatisticsUtils
                        .recordEventWithUserDetails("Export Route As TomTom");
                break;
        }
    }

    private void showSuccessfulExportToastAndOpenExportedRouteFile(
            ExportRouteResponseData exportRouteResponseData, String routeFile,
            int exportOperationType) {

        Toast.makeText(mParentActivity,
                getString(R.string.msg_export_completed, routeFile), Toast.LENGTH_LONG).show();

        // The toast and openExportedFile use the same path, since routeFile was read from this
        // response.
        openExportedFile(exportRouteResponseData.getExportedRouteFilePath(), exportOperationType);
    }

    @Override
    public void onDetach() {
        // Cleared before super so nothing in this class uses the activity once detach has begun.
        mParentActivity = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Cancels any note work still running from sendAdditionalNote.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mParentActivity is still set here, because a pause always comes before onDetach.
        mParentActivity.dismissProgress();
    }

    /**
     * Shows the crisis checklist popup when the crisis warning is on, the user has not refused it
     * and the minimum time since the last one has passed. visitedTrigger tells a stop-visited
     * trigger from an app-open one for the statistics event.
     */
    protected void showCrisisPopup(boolean visitedTrigger) {
        showCrisisPopup(getActivity(), visitedTrigger);
    }

    /** The same check for the given activity, which the shell runs as the app opens. */
    public static void showCrisisPopup(Activity activity, boolean visitedTrigger) {
        Settings settings = AppGeneralDataUtil.getSettingsPref();
        if (!settings.getBoolean(Settings.KEY_CRISIS_WARNING_ENABLED, false)
                || settings.getBoolean(Settings.KEY_DO_NOT_SHOW_CRISIS_POPUP_AGAIN, false)
                || activity == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // The setting is stored in seconds: 3600 becomes 3,600,000 ms. The defaults of 0 mean no
        // waiting time and no earlier popup, so the first check passes.
        long minTimeBetweenWarningsMs =
                settings.getLong(Settings.KEY_CRISIS_MIN_TIME_BETWEEN_WARNINGS_IN_SEC, 0L) * 1000L;
        if (now - settings.getLong(Settings.KEY_CRISIS_LAST_OPEN_POPUP_TIMESTAMP, 0L) < minTimeBetweenWarningsMs) {
            return;
        }
        String crisisPopupJson = settings.getString(Settings.KEY_CRISIS_POPUP_CHECKLIST_JSON, null);
        if (TextUtils.isEmpty(crisisPopupJson)) {
            return;
        }
        // Gson throws JsonSyntaxException for malformed JSON, and nothing here catches it.
        CrisisPopupData crisisPopupData = new com.google.gson.Gson().fromJson(crisisPopupJson, CrisisPopupData.class);
        // The timestamp is stored before the popup shows, so the interval counts from this
        // attempt.
        settings.putLong(Settings.KEY_CRISIS_LAST_OPEN_POPUP_TIMESTAMP, now);
        new CrisisPopup(activity, crisisPopupData, activity).show();
        AppUsageStatisticsUtils.recordEvent(visitedTrigger
                ? AppUsageStatisticsUtils.EVENT_CRISIS_POPUP_VISITED
                : AppUsageStatisticsUtils.EVENT_CRISIS_POPUP_APP_OPEN);
    }

    /**
     * A view intent with directions to the address for a third-party navigation app: the given
     * app only, or, with a null package, every app that handles geo: links.
     */
    protected Intent getThirdPartyNavigationAppIntent(Address address, String navigationAppPackage) {
        // Builds "lat,lon", then repeats it as the q search term: 52.5 and 13.4 give
        // geo:52.5,13.4?q=52.5,13.4.
        String destination = address.getLatitude() + "," + address.getLongtitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + destination + "?q=" + destination));
        // With a package set, only that app can receive the intent, and a caller that starts it
        // when the app is missing gets ActivityNotFoundException.
        if (navigationAppPackage != null) {
            intent.setPackage(navigationAppPackage);
        }
        return intent;
    }
}
