/*
 * Supplies shared behavior for the app's activities: permission checks, keyboard and
 * progress-dialog helpers, upsell popups and delivery of server work results. In onCreate the
 * action names from Work.workActionMap are added to intentFilter, which onResume uses to register
 * onWorkDoneReceiver. Each matching broadcast goes to doInActivity, which hides the progress
 * dialog and hands the response either to the one registered FragmentObserver or to the activity's
 * onOkHandler, onErrorHandler and onNoInetHandler. The receivers are registered in onResume and
 * unregistered in onPause, so results are handled here only while the activity is resumed.
 * Navigation is opened by reading the current route from DBAdapter on a single background
 * executor, building destinations with their path points, then publishing them to RouteDataStore
 * and starting the navigation flow back on the UI thread, with isOpeningNavigation blocking
 * overlapping loads.
 */
package com.velteza.alvevik.ui.activities;

import app.navigation2.RuntimeFlags;
import app.navigation.ui.HandlerHolder;
import geofence.GeofenceType;

import app.route.model.Destination;
import app.route.model.RouteDataStore;
import app.route.model.RouteInfo;
import app.route.model.Territory2;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.UpsellingPopup;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.billing.PurchaseHelper;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.Territory;
import com.velteza.alvevik.dialogs.ProgressDialogFragment;
import com.velteza.alvevik.feature.navigation.common.AvoidOptions;
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem;
import com.velteza.alvevik.feature.navigation.common.GeofenceConfig;
import com.velteza.alvevik.feature.navigation.common.HazardousGoods;
import com.velteza.alvevik.feature.navigation.common.OptimizationType;
import com.velteza.alvevik.feature.navigation.common.VehicleMeasures;
import com.velteza.alvevik.feature.route.impl.route.RouteMapper;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.services.current_location.ForegroundLocationService;
import com.velteza.alvevik.services.pusher_notification.data.ActivityInsertResponse;
import com.velteza.alvevik.ui.dialogs.AlertDialogFragment;
import com.velteza.alvevik.ui.helpers.BundledNoteHelper;
import com.velteza.alvevik.ui.utils.ServerMessageToast;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.PopupUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.extensions.MappersKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.utils.routepathcolorshading.RoutePathColorShading;
import com.velteza.alvevik.ws.interfaces.ResponseListener;
import com.velteza.alvevik.ws.request.AbstractRequestData;
import com.velteza.alvevik.ws.request.ChangeConfigurationSettingsRequestData;
import com.velteza.alvevik.ws.request.GenericRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.WorkflowConfigResponseData;
import com.velteza.alvevik.ws.work.BackgroundWork;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

/**
 * Implements the dialog click callbacks with empty bodies and the ResponseListener handlers with
 * defaults, so subclasses override only what they need.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        AlertDialogFragment.AlertDialogClickListener, ResponseListener {

    /**
     * Extra key under which the new-message broadcast carries its ActivityInsertResponse;
     * onUserMessageReceivedReceiver reads it back with the same key.
     */
    public static final String INENT_KEY_NEW_MESSAGE_ID = "INENT_KEY_NEW_MESSAGE_ID";

    /**
     * Action that triggers sendNumberOfOptimizationsAndReoptimizationsWithServerReceiver; the
     * receiver is registered as not exported, so only broadcasts from inside the app reach it.
     */
    public static final String ACTION_SEND_NUMBER_OF_OPTIMIZATIONS_TO_SERVER = "ACTION_SEND_NUMBER_OF_OPTIMIZATIONS_TO_SERVER";

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Upper bound for the system font scale applied in attachBaseContext: a user setting of 1.5
     * becomes 1.3, while 1.0 or 0.85 pass through unchanged.
     */
    public static final float MAX_FONT_SCALE = 1.3f;

    /**
     * Request codes passed to ActivityCompat.requestPermissions; they are distinct so a permission
     * result can be matched to the request that asked for it.
     */
    protected static final int REQUEST_LOCATION_PERMISSION = 12;
    protected static final int REQUEST_READ_WRITE_EXTERNAL_STORAGE_PERMISSION = 13;
    protected static final int REQUEST_READ_CONTACTS_PERMISSION = 14;
    public static final int REQUEST_CAMERA_PERMISSION = 15;
    public static final int REQUEST_GET_ACCOUNT_PERMISSION = 16;
    public static final int REQUEST_CODE_PHONE_CALL_PERMISSION = 17;
    protected static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 18;
    protected static final int REQUEST_PUSH_NOTIFICATION_PERMISSION = 19;

    /**
     * The dismissal currently posted by dismissProgress, kept so a later call can cancel it before
     * posting a new one; the runnable sets it back to null when it runs.
     */
    private Runnable dismissProgressRunnable;

    /**
     * When isRequestInProgress is true this reports true at once, with no permission check and no
     * prompt; otherwise it defers to the one-argument overload.
     */
    public boolean checkReadWriteExternalStoragePermission(
            boolean requestPermission, boolean isRequestInProgress) {

        if (isRequestInProgress) {
            return true;
        }

        return checkReadWriteExternalStoragePermission(requestPermission);
    }

    public boolean checkReadWriteExternalStoragePermission(boolean requestPermission) {
        // Above Android 10 (API 29) this returns true without checking or prompting.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            return true;

        // Both WRITE and READ storage must be granted; if either is missing, both are asked for
        // together under code 13. The method returns false immediately, because the user's answer
        // arrives later through the permission-result callback.
        if (!(ContextCompat
                .checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED

                && ContextCompat
                .checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {

            if (requestPermission) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_READ_WRITE_EXTERNAL_STORAGE_PERMISSION);
            }

            return false;
        }

        return true;
    }

    /**
     * Same pattern as the storage check: returns true if granted, otherwise optionally prompts
     * with this permission's own request code and returns false without waiting for the answer.
     * The camera, accounts and phone-call checks below follow it too.
     */
    public boolean checkReadContactsPermission(boolean requestPermission) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermission) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_READ_CONTACTS_PERMISSION);
            }
            return false;
        }

        return true;
    }

    public boolean checkCaptureImagePermission(boolean requestPermission) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermission) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }
            return false;
        }

        return true;
    }

    public boolean checkGetAccountPermission(boolean requestPermission) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermission) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        REQUEST_GET_ACCOUNT_PERMISSION);
            }
            return false;
        }

        return true;
    }

    public boolean checkPhoneCallPermission(boolean requestPermission) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermission) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_PHONE_CALL_PERMISSION);
            }
            return false;
        }

        return true;
    }

    /**
     * Reports true regardless of requestPermission, without asking the system or prompting.
     */
    public boolean checkReadExternalStoragePermission(boolean requestPermission) {
        return true;
    }

    /**
     * Set by requestLocationPermission before the dialog is shown; nothing in this class resets
     * it.
     */
    protected boolean wasLocationPermissionRequested = false;

    protected String premiumGeocoderApiKey;

    private PurchaseHelper purchaseHelper;

    private Address selectedAddress;
    /**
     * Written on the UI thread and read before each submission to navigationLoadExecutor; volatile
     * makes each write visible to the other threads. While true, openNavigation ignores new
     * requests.
     */
    private volatile boolean isOpeningNavigation;
    /**
     * A single named worker, so navigation loads run one at a time and off the UI thread.
     * onDestroy shuts it down, after which openNavigation refuses to start a load.
     */
    private final ExecutorService navigationLoadExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "NavigationLoadThread"));

    protected static final int VOICE_GUIDED_NAVIGATION_REQUEST_CODE = 3001;
    /**
     * At most one fragment at a time receives server responses in place of the activity's own
     * handlers; see doInActivity.
     */
    protected FragmentObserver mCurrentFragmentObserver;

    private TouchEventObserver mTouchEventObserver;

    /**
     * Fine and coarse location are requested in one dialog under code 12, and the flag is set
     * before the request goes out.
     */
    protected void requestLocationPermission() {
        wasLocationPermissionRequested = true;

        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION_PERMISSION);
    }

    /**
     * Phones are locked to portrait; tablets use whatever orientation AppUtils returns for them.
     */
    protected void setScreenOrientation() {
        if (!ApplicationUtils.INSTANCE.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(AppUtils.getTabletScreenOrientation(this));
        }
    }

    private void createVLLocationManagerAsync() {
        // VLLocationManager is created on a plain new thread so onCreate is not blocked; onCreate
        // does not wait for it to finish.
        new Thread(() -> {
            VLLocationManager.createInstance(this);
        }).start();
    }

    /**
     * Acts only on recreation (savedState non-null): a progress dialog restored by the fragment
     * manager is dismissed, allowing state loss, so the new instance does not start with a spinner
     * left over from the previous one.
     */
    private void dismissRestoredProgressDialog(Bundle savedState) {
        if (savedState != null) {
            final Fragment f =
                    getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is forced off before super.onCreate so the theme resolves in its light
        // variant.
        AppCompatDelegate.
                setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the fragment manager restores its fragments there.
        dismissRestoredProgressDialog(savedInstanceState);
        setScreenOrientation();
        createVLLocationManagerAsync();

        // The work actions must be in intentFilter before onResume registers onWorkDoneReceiver
        // with it; the subclass hooks then run in the order GUI, values, listeners.
        initWorkActionMap();
        initGui();
        initValues();
        initListeners();

        // Clears the flag that sendNavigationStartedInfo checks, so each activity creation allows
        // one more successful send.
        RuntimeFlags.INSTANCE.setEnabled(false);
    }

    /**
     * Empty hook, called from onCreate before initValues and initListeners; subclasses override it
     * to build their views.
     */
    protected void initGui() {
    }

    protected void initValues() {
    }

    protected void initListeners() {
    }

    /**
     * Clears the observer only if who is the one currently registered, so a fragment that leaves
     * late cannot remove a newer fragment's registration. A null argument or a mismatch is logged
     * and ignored.
     */
    public void unregisterFragmentObserver(FragmentObserver who) {
        if (who == null) {
            AppLogger.warn("unregisterFragmentObserver called with null (ignored)");
            return;
        }
        if (mCurrentFragmentObserver == who) {
            AppLogger.warn("unregisterFragmentObserver(who) clearing %s", who.getClass().getSimpleName());
            mCurrentFragmentObserver = null;
        } else {
            AppLogger.warn("unregisterFragmentObserver(who) ignored. caller="
                    + who.getClass().getSimpleName() + " current="
                    + (mCurrentFragmentObserver == null ? "null" : mCurrentFragmentObserver.getClass().getSimpleName()));
        }
    }

    /**
     * Clears the observer unconditionally, whoever registered it.
     */
    public void unregisterFragmentObserver() {
        mCurrentFragmentObserver = null;
    }

    /**
     * Replaces any current observer, so registering a second one silently drops the first; passing
     * null clears it.
     */
    public void registerFragmentObserver(FragmentObserver who) {
        if (who == null) {
            AppLogger.warn("registerFragmentObserver() -> null (clearing current observer)");
            mCurrentFragmentObserver = null;
            return;
        }
        AppLogger.warn("registerFragmentObserver() -> %s", who.getClass().getSimpleName());
        mCurrentFragmentObserver = who;
    }

    /**
     * doInActivity casts the registered observer to Fragment, so every implementation must be a
     * Fragment or a ClassCastException is thrown when a response arrives.
     */
    public interface FragmentObserver {
        void onOkResponseResult(ServerResponse result);

        void onErrorResponseResult(AbstractServerResponse result);

        void onNoInetResponseResult(AbstractServerResponse result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending address and interrupts any running navigation load; a result the load
        // already posted is still checked against isFinishing and isDestroyed before use.
        selectedAddress = null;
        navigationLoadExecutor.shutdownNow();
    }

    protected void trackScreen() {
    }

    /**
     * Adds each action string (the map's values; keys are ignored) to intentFilter, so
     * onWorkDoneReceiver hears every listed work action. A null or empty map leaves the filter
     * empty, and the receiver then hears no actions at all.
     */
    private void initWorkActionMap() {
        HashMap<Integer, String> workActionMap = Work.workActionMap;

        if (workActionMap == null || workActionMap.isEmpty()) {
            return;
        }

        for (Map.Entry<Integer, String> entry : workActionMap.entrySet()) {
            intentFilter.addAction(entry.getValue());
        }
    }

    /**
     * Returns whatever initPAK stored, and null if initPAK has not been called.
     */
    public String getPAK() {
        return premiumGeocoderApiKey;
    }

    public void initPAK() {
        try {
            this.premiumGeocoderApiKey = "YOUR_PREMIUM_GEOCODER_API_KEY";
        } catch (Exception ex) {
        }
    }


    /**
     * Broadcast receiver for completed work
     */
    private BroadcastReceiver onWorkDoneReceiver = new BroadcastReceiver() {
        // Reads the response stored under the extra "DATA"; the cast assumes every sender puts an
        // AbstractServerResponse there, and a missing extra passes null on to doInActivity.
        public void onReceive(final Context context, Intent intent) {

            String action = intent.getAction();
            AbstractServerResponse data = (AbstractServerResponse) intent
                    .getSerializableExtra("DATA");

            doInActivity(action, data);
        }
    };

    private final BroadcastReceiver onUserMessageReceivedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the message stored under INENT_KEY_NEW_MESSAGE_ID and hands it to
            // showMessageReceivedPopup, whose parameter is declared non-null.
            ActivityInsertResponse activityInsertResponse = (ActivityInsertResponse)
                    intent.getSerializableExtra(INENT_KEY_NEW_MESSAGE_ID);

            showMessageReceivedPopup(activityInsertResponse);
        }
    };

    private void showMessageReceivedPopup(@NonNull ActivityInsertResponse activityInsertResponse) {
        // Only sub-user driver accounts see the popup; for any other account the message is
        // ignored. The text reads "member name: message".
        if (AccountUtils.isAccountSubUserDriver()) {
            String formattedText = activityInsertResponse.getMemberName()
                    + ": " + activityInsertResponse.getActivityMessage();

            MaterialAlertDialogBuilder messageBuilder = new MaterialAlertDialogBuilder(
                    new ContextThemeWrapper(this, R.style.MaterialAlertDialogDriverTheme));
            messageBuilder.setTitle(R.string.notification_pop_up_title);
            messageBuilder.setMessage(formattedText);
            messageBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
            });
            // The dialog cannot be cancelled, so the user must pick OK, which only closes it, or
            // Open, which goes to the activity stream.
            messageBuilder.setNegativeButton(R.string.open, (dialog, which) -> {
                openActivityStream();
            });
            messageBuilder.setCancelable(false);
            messageBuilder.show();
        }
    }

    private void openActivityStream() {
        // Inside MainTabActivity the stream opens in place; from any other activity
        // MainTabActivity is started with the boolean extra set to true.
        if (this instanceof MainTabActivity) {
            ((MainTabActivity) this).openActivityStream();
            return;
        }

        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("INTENT_KEY_OPEN_ACTIVITY_STREAM", true);
        startActivity(intent);
    }

    @Deprecated
    public void doWork(int serviceId, boolean isShowProgress) {
        // Passes null request data, so the request carries only the service id.
        doWork(serviceId, null, isShowProgress);
    }

    @Deprecated
    public void doWork(int serviceId,
                       AbstractRequestData who,
                       boolean isShowProgress) {
        AppLogger.debug("Sending request, id: " + serviceId);
        // Progress is shown before sending; doInActivity calls dismissProgress for every work-done
        // broadcast, which is what closes it.
        if (isShowProgress) {
            showProgress();
        }

        RequestHandler.sendRequestAsync(Request.Companion.of(serviceId, who));
    }

    /**
     * Same as doWork but takes a ready Request; progress is shown only when isShowProgress is
     * true.
     */
    public void sendRequest(Request who,
                            boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }

        sendRequest(who);
    }

    public void sendRequest(@NonNull Request who,
                            AbstractRequestData what,
                            boolean isShowProgress) {

        // Only the id of who is kept; it is paired with what to build a new Request.
        sendRequest(Request.Companion.of(who.getId(), what), isShowProgress);
    }

    public void sendRequest(@NonNull Request who,
                            AbstractRequestData what) {

        sendRequest(Request.Companion.of(who.getId(), what));
    }

    /**
     * Sends without touching the progress dialog.
     */
    public void sendRequest(@NonNull Request who) {
        AppLogger.debug("Sending request, request: " + who);
        RequestHandler.sendRequestAsync(who);
    }

    public void configureActionBar(String title, boolean isEnableHomeIcon) {
    }

    /**
     * Called if the response has status OK.
     */
    @Override
    public void onOkHandler(ServerResponse data) {
        // Default OK handling; getWorkID returns an Integer, and comparing it with 101 unboxes it,
        // so a null work id throws NullPointerException. For work 101 the payload is cast to
        // WorkflowConfigResponseData.
        Integer actionCode = data.getWorkID();

        if (actionCode == 101) {
            WorkflowConfigResponseData responseData = (WorkflowConfigResponseData) data.getData();
            Objects.toString(responseData);
        }
    }

    /**
     * Called if the response has status ERROR.
     */
    @Override
    public void onErrorHandler(AbstractServerResponse data) {
        Integer actionCode = data.getWorkID();

        // this is background work, so stop
        if (BackgroundWork.contains(actionCode)) {
            return;
        }

        ServerMessageToast.show(this, data.getMessage(),
                1);
    }

    /**
     * Called if there is no internet connection.
     */
    @Override
    public void onNoInetHandler(AbstractServerResponse data) {
        // Unlike onErrorHandler there is no BackgroundWork check, so background work also shows
        // this toast.
        ServerMessageToast.show(this, data.getMessage(),
                0);
    }

    @Override
    protected void onPause() {
        // Undoes the three registrations made in onResume. An IllegalArgumentException, which is
        // what unregistering a receiver that is not registered throws, is swallowed.
        try {
            unregisterReceiver(onUserMessageReceivedReceiver);
            unregisterReceiver(sendNumberOfOptimizationsAndReoptimizationsWithServerReceiver);
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(onWorkDoneReceiver);

        } catch (IllegalArgumentException ignored) {
        }

        super.onPause();
    }

    /**
     * Filled once in onCreate by initWorkActionMap and reused by every onResume registration;
     * field initializers run before onCreate, so it is never null there.
     */
    private IntentFilter intentFilter = new IntentFilter();

    @Override
    protected void onResume() {
        // The receivers are registered before super.onResume and stay active until onPause, so
        // responses broadcast while the activity is paused are not handled here.
        registerNewMessageReceiver();
        registerNumberOfOptimizationsSenderReceiver();

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(onWorkDoneReceiver, intentFilter);

        setupOfflineWorkflowConfig();

        super.onResume();
    }

    private void registerNewMessageReceiver() {
        // This local filter shadows the field of the same name. RECEIVER_NOT_EXPORTED limits the
        // receiver to broadcasts sent from within the app.
        IntentFilter intentFilter = new IntentFilter("ACTION_NEW_MESSAGE_RECEIVED");
        registerReceiver(onUserMessageReceivedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void setupOfflineWorkflowConfig() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch observer gets the event first; if it returns true, super is skipped and the
        // views never receive the event. With no observer, or a false result, dispatch is normal.
        return mTouchEventObserver != null
                && mTouchEventObserver.onDispatchTouchEvent(ev)
                || super.dispatchTouchEvent(ev);
    }

    protected void stopServerStatusCheckerService() {
        Intent intent = new Intent(this,
                ServerMaintenanceCheckerService.class);
        stopService(intent);
    }

    /**
     * Only one touch observer is held; registering another replaces it.
     */
    public void registerTouchObserver(TouchEventObserver observer) {
        mTouchEventObserver = observer;
    }

    public void unRegisterTouchObserver() {
        mTouchEventObserver = null;
    }

    @Override
    public void onPositiveButtonClick(String tag) {
    }

    @Override
    public void onNegativeButtonClick(String tag) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void hideSoftKeyboard(View view) {
        // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly; view must be
        // non-null because its window token is read.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void showKeyboard(View view) {
        // A null or hidden view is replaced by the focused view; a shown view is given focus
        // first. The keyboard is requested only if the resulting view is non-null and shown, so
        // with no focused view nothing happens.
        if (view == null || !view.isShown()) {
            view = getCurrentFocus();
        } else {
            view.requestFocus();
        }

        if (view != null && view.isShown()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden; flag 0,
        // unlike hideSoftKeyboard, does not limit the hide to implicitly shown keyboards.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        float fontScale = newBase.getResources().getConfiguration().fontScale;

        // Copies the incoming configuration and clamps only fontScale, e.g. 1.6 becomes 1.3.
        // applyOverrideConfiguration is only valid before the context's resources are first
        // requested, which is why it runs here during attach.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = Math.min(fontScale, MAX_FONT_SCALE);

        applyOverrideConfiguration(override);

        super.attachBaseContext(newBase);
    }

    public void showPlanComparisonPopup() {

        // Keeps the PurchaseHelper returned by the popup in a field, so the activity holds a
        // reference to it.
        purchaseHelper = PopupUtils.showPlanComparisonPopup(this);
    }

    /**
     * Shows the full-screen upgrade popup for subscriptionPlanId with the plan's default title and
     * the given description. Nothing is shown while the activity is finishing.
     */
    public void showUpsellingPopup(int subscriptionPlanId, int descriptionStringResourceId) {
        showUpsellingPopup(subscriptionPlanId, descriptionStringResourceId, null);
    }

    /**
     * upgradeButtonClickRunnable runs when the upgrade button is clicked, before the purchase
     * screen opens; it may be null.
     */
    public void showUpsellingPopup(int subscriptionPlanId, int descriptionStringResourceId,
                                   Runnable upgradeButtonClickRunnable) {
        // Title id 0 is passed so the plan's default title is kept, and the description resource
        // is resolved to text here.
        showUpsellingPopup(subscriptionPlanId, 0, getString(descriptionStringResourceId),
                upgradeButtonClickRunnable);
    }

    /**
     * titleStringResourceId 0 keeps the plan's default title.
     */
    public void showUpsellingPopup(int subscriptionPlanId, int titleStringResourceId,
                                   String description, Runnable upgradeButtonClickRunnable) {
        // Skips showing the popup while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        new UpsellingPopup(this, R.style.Theme_AppCompat_Light, subscriptionPlanId,
                titleStringResourceId, description, upgradeButtonClickRunnable).show();
    }

    public BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        // The drawable is drawn at its intrinsic size into an ARGB_8888 bitmap of the same size,
        // so the bounds must match the bitmap for the whole image to be painted. A missing
        // resource makes getDrawable return null.
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public boolean handleNavigationWork(ServerResponse data) {
        Integer actionCode = data.getWorkID();
        // Reacts only to work 106, the id updateLastNavigationOpenTimeOnServer sends, and only if
        // an address is waiting. It then opens navigation for that address and clears it; true
        // tells the caller the response was consumed.
        if (actionCode == 106) {
            if (selectedAddress != null) {
                openNavigation(selectedAddress);
                selectedAddress = null;
                return true;
            }
        }
        return false;
    }

    public boolean handleVoiceGuidedNavigationStartingFromAddress(final Address address) {
        // The address is also kept in selectedAddress for handleNavigationWork. The event is
        // recorded and reported as work 92 without progress, then navigation opens at once; the
        // method always returns true.
        selectedAddress = address;

        AppUsageStatisticsUtils.recordEventWithUserDetails("Start Nav from Stop List");
        reportNavigationOpenToServer();

        openNavigation(address);
        return true;
    }

    void reportNavigationOpenToServer() {
        // Reports that navigation was opened, with the current server time in seconds as the
        // timestamp.
        GenericRequestData genericRequestData = new GenericRequestData();
        genericRequestData.addParam("open_nav", "true");
        genericRequestData.addParam("open_nav_ts", String.valueOf(AccountUtils.getCurrentServerTimeInSeconds()));

        doWork(92, genericRequestData, false);
    }

    void updateLastNavigationOpenTimeOnServer() {
        // Sent as work 106 with progress shown; handleNavigationWork is the handler that
        // recognizes this id.
        doWork(106, new ChangeConfigurationSettingsRequestData(
                        "HERE_COM_LAST_OPEN_TS",
                        String.valueOf(AccountUtils.getCurrentServerTimeInSeconds()))
                , true);
    }

    /**
     * Loads the navigation data off the UI thread and then launches navigation.
     */
    private void openNavigation(@NonNull Address selectedAddress) {
        // A second request while a load is pending is dropped, as is any request after onDestroy
        // has shut the executor down.
        if (isOpeningNavigation || navigationLoadExecutor.isShutdown()) {
            return;
        }
        // The flag is set on the calling thread before submission, so an immediate second call is
        // already blocked.
        isOpeningNavigation = true;
        navigationLoadExecutor.execute(() -> {
            NavigationData navigationData;
            try {
                navigationData = loadNavigationData(selectedAddress);
            } catch (Exception e) {
                // On a load failure the flag is reset on the UI thread and navigation is not
                // launched.
                AppLogger.logException(e, "Failed to load navigation data");
                runOnUiThread(() -> isOpeningNavigation = false);
                return;
            }
            runOnUiThread(() -> {
                try {
                    // The activity may have finished during the background load, so launching is
                    // skipped then; finally resets the flag even if launchNavigation throws.
                    if (!isFinishing() && !isDestroyed()) {
                        launchNavigation(navigationData);
                    }
                } finally {
                    isOpeningNavigation = false;
                }
            });
        });
    }

    private NavigationData loadNavigationData(@NonNull Address selectedAddress) {
        final Route route = DBAdapter.getInstance(this).getCurrentRoute();
        final List<Address> addresses = route.getAddresses();

        Address currentRouteAddress = null;
        int currentRouteAddressIndex = 0;
        int lastCheckedIndex = 0;
        // Searches the route's addresses by id. Without a match the loop ends with
        // lastCheckedIndex at the final list position: for 3 addresses it is 2, and for an empty
        // list it stays 0.
        while (currentRouteAddressIndex < addresses.size()) {
            final Address address = addresses.get(currentRouteAddressIndex);
            if (address.getAddressID() == selectedAddress.getAddressID()) {
                currentRouteAddress = address;
                break;
            }
            lastCheckedIndex = currentRouteAddressIndex;
            currentRouteAddressIndex++;
        }

        // not found: fall back to the last checked index
        if (currentRouteAddress == null) {
            currentRouteAddressIndex = lastCheckedIndex;
        }

        if (currentRouteAddress != null) {
            try {
                // A match replaces the list position with the address's parsed sequence value;
                // e.g. a match at position 2 with sequence "3" gives index 3. If the sequence does
                // not parse, the list position is kept.
                currentRouteAddressIndex = Integer.parseInt(currentRouteAddress.getSequence());
            } catch (NumberFormatException e) {
                AppLogger.error("can't parse sequence from Address! Should be unreachable!");
            }
        }

        // Distance unit 1 selects metric; any other value selects imperial.
        final DistanceUnitSystem unitSystem =
                AccountUtils.getDistanceUnit() == 1
                        ? DistanceUnitSystem.METRIC
                        : DistanceUnitSystem.IMPERIAL;

        List<Territory> avoidance = DBAdapter.getInstance(this)
                .getAvoidanceZonesForRouteCursor(route.getAvoidanceZones());
        // A null zone list becomes an empty one, so convertToNavigationTerritory can iterate it.
        if (avoidance == null) avoidance = new LinkedList<>();

        boolean error;
        List<Destination> encodedPaths = null;
        try {
            // Mode 0 builds one destination and mode 1 builds every remaining one; any other mode
            // leaves encodedPaths null with error false. An IndexOutOfBoundsException from an
            // index beyond the list sets error and leaves encodedPaths null.
            if (AppGeneralDataUtil.getInAppNavigationMode() == 0) {
                encodedPaths = handleSingleNavigationMode(addresses, currentRouteAddressIndex, route, selectedAddress);
            } else if (AppGeneralDataUtil.getInAppNavigationMode() == 1) {
                encodedPaths = handleContinuousNavigationMode(addresses, currentRouteAddressIndex, route);
            }
            error = false;
        } catch (IndexOutOfBoundsException e) {
            error = true;
        }

        List<List<Long>> bundledAddressIds = new ArrayList<>();
        // Each bundle contributes its list of address ids, in the order BundledNoteHelper returns
        // them.
        BundledNoteHelper.INSTANCE.getBundledIds()
                .forEach(item -> bundledAddressIds.add(item.getAddressIdList()));

        return new NavigationData(route, addresses.size(), unitSystem, avoidance,
                encodedPaths, bundledAddressIds, error);
    }

    private void launchNavigation(@NonNull NavigationData data) {
        // An index error only shows a toast; execution continues to the destination check below.
        if (data.getIndexError()) {
            Toast.makeText(this, "Please reload the route again", Toast.LENGTH_SHORT).show();
        }
        // The store is filled before the destinations are checked, so it still holds this data if
        // the launch stops at the empty check.
        RouteDataStore.setRouteInfo(new RouteInfo(data.getAddressCount()));
        RouteDataStore.setDestinations(data.getStops());
        RouteDataStore.setBundles(data.getBundleItems());
        RouteDataStore.setAvoidanceZones(convertToNavigationTerritory(data.getAvoidanceZones()));
        HandlerHolder.setHandler(RoutePathColorShading.INSTANCE);

        // Null or empty destinations (for example after an index error, an unknown mode, or a
        // start past the end of the list) stop the launch with a toast.
        if (RouteDataStore.getDestinations() == null
                || RouteDataStore.getDestinations().isEmpty()) {
            Toast.makeText(this, "Please reload the route again", Toast.LENGTH_SHORT).show();
            return;
        }

        Route currentRoute = data.getCurrentRoute();
        // Geofence address ids are reset before a new navigation flow starts.
        GeofenceProcessor.getInstance().resetGeofenceAddressIds();

        // The activity is passed as a WeakReference along with its orientation and the route and
        // account settings; the flow's result comes back under
        // VOICE_GUIDED_NAVIGATION_REQUEST_CODE.
        RouteForMeApplication.getInstance().navigationMediator.startFlowActivity(
                new WeakReference<>(this),
                getRequestedOrientation(),
                data.getUnitSystem(),
                getCurrentAvoidOption(currentRoute),
                currentRoute.isAvoidUTurns(),
                getVehicleMeasures(currentRoute),
                currentRoute.hasTruckParams(),
                getOptimizationType(currentRoute),
                AccountUtils.isForcedNavigationModeEnabled(),
                AccountUtils.isColorShadingEnabled(),
                AccountUtils.forceOrderOfStopsForPathFollowing(),
                AccountUtils.isFuelUpNavigationModeEnabled(),
                AccountUtils.getNavigationArrivalPopupHidingTimeInSeconds(),
                AccountUtils.getNavigationAutomaticRecenterTimeInSeconds(),
                new GeofenceConfig(currentRoute.getGeofencePolygonSize(),
                        GeofenceType.Companion.fromValue(currentRoute.getGeofencePolygonType())),
                VOICE_GUIDED_NAVIGATION_REQUEST_CODE);
    }

    private List<Territory2> convertToNavigationTerritory(List<Territory> territories) {
        // Copies id, name and color and converts the details for each territory, keeping the input
        // order; the list must be non-null, which loadNavigationData guarantees.
        List<Territory2> convertedTerritories = new ArrayList<>();
        territories.forEach(territory -> {
            convertedTerritories.add(new Territory2(
                    territory.getTerritoryId(),
                    territory.getName(),
                    territory.getColor(),
                    territory.getTerritoryDetails().toNavigationDetails())
            );
        });

        return convertedTerritories;
    }

    private OptimizationType getOptimizationType(Route route) {
        // Matching is exact and case-sensitive: "Time" and "timeWithTraffic" are recognized, and
        // any other string gives DISTANCE. A null value makes the string switch throw
        // NullPointerException.
        switch (route.getOptimize()) {
            case "Time":
                return OptimizationType.TIME;
            case "timeWithTraffic":
                return OptimizationType.TIME_WITH_TRAFFIC;
            default:
                return OptimizationType.DISTANCE;
        }
    }

    private VehicleMeasures getVehicleMeasures(Route route) {
        // Each truck measure is unboxed with doubleValue, so a null measure throws
        // NullPointerException.
        return new VehicleMeasures(
                route.getTruckWidth().doubleValue(),
                route.getTruckHeight().doubleValue(),
                route.getTruckLength().doubleValue(),
                route.getTruckWeight().doubleValue(),
                route.getTruckWeightPerAxle().doubleValue(),
                HazardousGoods.fromValue(route.getTruckHazardousGoods()));
    }

    private AvoidOptions getCurrentAvoidOption(Route route) {
        String avoid = route.getAvoid();
        // Exact, case-sensitive matches only: "Tolls,Highways" or "tolls" give NO_RESTRICTIONS,
        // and a null avoid value throws NullPointerException.
        switch (avoid) {
            case "Tolls":
                return AvoidOptions.TOLL;
            case "highways,tolls":
                return AvoidOptions.HIGHWAY_TOLL;
            case "Highways":
                return AvoidOptions.HIGHWAY;
            default:
                return AvoidOptions.NO_RESTRICTIONS;
        }
    }

    /**
     * Handles SingleNavigationMode in which we need to obtain the paths between the current
     * destination and the next destination
     **/
    private List<Destination> handleSingleNavigationMode(final List<Address> addresses, final int nextDestinationAddressIndex,
                                                         final Route route, final Address selectedAddress) {
        // destinations will include only last destination of the single mode navigation
        final List<Destination> destinations = new LinkedList<>();

        // destination address clicked from the list
        final Address startingDestAddress = selectedAddress;

        // The path for a destination is stored under the address before it: index 3 reads the path
        // of addresses[2], and index 0 is clamped to addresses[0]. Because the index can be a
        // sequence value, addresses.get may throw IndexOutOfBoundsException, which
        // loadNavigationData turns into the error flag.
        final Cursor cursor = DBAdapter.getInstance(this)
                .getToNextDestinationPathCursor(route.getTableId(), addresses.get(Math.max(nextDestinationAddressIndex - 1, 0)).getAddressID());

        // skipLast is false here, so every stored point is read, unlike in continuous mode.
        final List<Pair<Double, Double>> encodedPathPoints = readPathPoints(cursor, false);

        // Only one destination is built, and it uses the tapped address rather than the address at
        // that index.
        destinations.add(createDestination(startingDestAddress, nextDestinationAddressIndex, route.getRouteId(), encodedPathPoints));

        return destinations;
    }

    /**
     * Handles ContinuousNavigationMode
     **/
    private List<Destination> handleContinuousNavigationMode(final List<Address> addresses, final int nextDestinationAddressIndex, final Route route) {
        // Walks from the start index to the end of the route; a start index at or past the list
        // size builds no destinations.
        final LinkedList<Destination> destinations = new LinkedList<>();
        List<Pair<Double, Double>> encodedPathPoints;
        List<Pair<Double, Double>> accumulatedEncodedPoints = new ArrayList<>();

        for (int i = nextDestinationAddressIndex; i < addresses.size(); i++) {
            final Address currAddress = addresses.get(i);

            // As in single mode, the path to address i is read from the entry stored for address
            // i-1, clamped at 0.
            final Cursor cursor = DBAdapter.getInstance(this)
                    .getToNextDestinationPathCursor(route.getTableId(), addresses.get(Math.max(i - 1, 0)).getAddressID());

            // skipLast is true, so the last stored point of each segment is dropped.
            encodedPathPoints = readPathPoints(cursor, true);

            // if currAddress is visited, don't create a destination for it but save its paths
            // skip the visited nodes
            if (currAddress.isVisited()) {
                // A visited address gets no destination; its segment is carried forward and placed
                // at the front of the next unvisited address's path.
                accumulatedEncodedPoints.addAll(encodedPathPoints);
                continue;
            }

            // if not visited, save/add its its path points and the ones we accumulated
            encodedPathPoints.addAll(0, accumulatedEncodedPoints);

            // E.g. with addresses 2 and 3 visited, destination 4's path is the points stored for
            // 1, then 2, then 3. Visited addresses at the end of the route produce no destination.
            destinations.add(createDestination(currAddress, i, route.getRouteId(), encodedPathPoints));

            // Cleared after each destination so carried-over points are used only once.
            accumulatedEncodedPoints.clear();
        }

        return destinations;
    }

    static List<Pair<Double, Double>> readPathPoints(final Cursor cursor, boolean skipLast) {
        //two destinations have only one set of encoded paths points, so when skipLast is true we shift the index by decreasing -1
        //otherwise for single navigation mode this will cause the encoded paths to be read from a wrong position.
        List<Pair<Double, Double>> latLngs = new ArrayList<>();

        // A null cursor yields an empty list; otherwise the cursor is always closed, even if
        // reading throws.
        if (cursor == null) return latLngs;
        try {
            // With skipLast the last row is left out: 5 rows give 4 points, and an empty cursor
            // gives a count of -1, so the loop does not run.
            final int count = skipLast ? cursor.getCount() - 1 : cursor.getCount();
            for (int i = 0; i < count; i++) {
                if (cursor.moveToPosition(i)) {
                    // Each point is (latitude, longitude), read from the columns "latitude" and
                    // "longtitude"; getColumnIndexOrThrow throws IllegalArgumentException if a
                    // column is missing.
                    latLngs.add(new Pair<>(
                            cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
                            cursor.getDouble(cursor.getColumnIndexOrThrow("longtitude"))));
                }
            }
        } finally {
            cursor.close();
        }

        return latLngs;
    }

    private Destination createDestination(final Address address, final int sequence, final String routeId, final List<Pair<Double, Double>> encodedPathPoints) {
        final RouteMapper routeMapper = new RouteMapper();
        // The sequence passed in is the navigation index, not the address's own field; an empty
        // map and the address's visible custom data go to the mapper.
        return new Destination(routeMapper
                .asAddressModel(address, sequence, routeId, Collections.emptyMap(), MappersKt.visibleCustomDataMap(address)),
                encodedPathPoints);
    }

    private void registerNumberOfOptimizationsSenderReceiver() {
        // Registered in onResume and unregistered in onPause, like the other receivers.
        IntentFilter intentFilter = new IntentFilter(ACTION_SEND_NUMBER_OF_OPTIMIZATIONS_TO_SERVER);
        registerReceiver(sendNumberOfOptimizationsAndReoptimizationsWithServerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver sendNumberOfOptimizationsAndReoptimizationsWithServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast sends both counts; each send happens only for accounts on the mobile
            // free plan.
            sendNumberOfReoptimizationsToServer();
            sendNumberOfCreatedRoutesToServer();
        }
    };

    private void sendNavigationStartedInfo() {
        // Once a send has succeeded the flag stays set, and later calls return here until onCreate
        // clears it again.
        if (RuntimeFlags.INSTANCE.isEnabled()) {
            AppLogger.debug("Navigation info skipping request: Already sent in this session");
            return;
        }
        AppLogger.debug("Navigation info starting request...");
        Settings settings = new Settings(this, "settingsUserAccount");
        // The member id is logged as null for anonymous authentication; otherwise it is the stored
        // id, defaulting to 0.
        AppLogger.debug("Navigation sending request with: deviceId=%s, deviceType=%s, memberId=%s",
                AccountUtils.getDeviceId(),
                ApplicationUtils.INSTANCE.isTablet(this) ? "android_tablet" : "android_phone",
                AccountUtils.isAnonymousAuthentication() ? null
                        : settings.getLong("keyUserAccountMemberId", Long.valueOf(0L)));

        WHApiClient.Companion.getInstance().sendNavigationStartedInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                AppLogger.logFailure(e, "Navigation request failed due to network error");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AppLogger.debug("Navigation request successful. Marking as sent.");
                    // Only a successful response with a non-null body sets the flag; network
                    // failures and other HTTP codes leave it clear, so the next call tries again.
                    RuntimeFlags.INSTANCE.setEnabled(true);
                    return;
                }
                AppLogger.warn("Navigation request failed: HTTP %d", response.code());
            }
        });
    }

    private void sendNumberOfReoptimizationsToServer() {
        // Only accounts on the mobile free plan report this count, as work 68 without progress.
        if (AccountUtils.hasMobileFreePlan()) {
            int numberReoption = AccountUtils.getNumberOfReoptimizations();
            doWork(68, new ChangeConfigurationSettingsRequestData(
                            "ANDROID_NUMBER_OF_REOPTIMIZATIONS",
                            String.valueOf(numberReoption))
                    , false);
        }
    }

    private void sendNumberOfCreatedRoutesToServer() {
        if (AccountUtils.hasMobileFreePlan()) {
            String encodedRouteCount = AccountUtils.getCreatedRoutesEncodedStringOnSameDevice();
            // The encoded string is sent as given; String.valueOf turns null into the text "null".
            doWork(68, new ChangeConfigurationSettingsRequestData(
                            "ANDROID_ROUTES_CREATED_ON_SAME_DEVICE",
                            String.valueOf(encodedRouteCount))
                    , false);
        }
    }

    protected void openWebPage(String url) {
        // ACTION_VIEW on the parsed URI; if no installed app can handle it, startActivity throws
        // ActivityNotFoundException.
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri data = Uri.parse(url);
        intent.setData(data);
        startActivity(intent);
    }

    public void showProgress() {
        // Nothing is shown while finishing; exceptions from show, such as showing after state was
        // saved, are swallowed.
        if (isFinishing()) {
            return;
        }

        MyLog.info(TAG, "Show Progress======");

        try {
            ProgressDialogFragment
                    .newInstance()
                    .show(getSupportFragmentManager(),
                            ProgressDialogFragment.TAG);
        } catch (Exception ignored) {
        }
    }

    public void startCurrentLocationSendingService(boolean isShouldForceSendLastLocation) {
        // Only business, enterprise and marketplace plans start location sending; the force flag
        // is set before updates are started.
        if (AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()) {
            ForegroundLocationService.Companion.setForceSendLocation(isShouldForceSendLastLocation);
            ForegroundLocationService.Companion.startLocationUpdates(this);
        }
    }

    public void dismissProgress() {
        MyLog.info(TAG, "Dismiss Progress======");

        final View decorView = getWindow().getDecorView();

        // A dismissal posted earlier and not yet run is cancelled, so repeated calls collapse into
        // one pending dismissal.
        if (dismissProgressRunnable != null) {
            decorView.removeCallbacks(dismissProgressRunnable);
        }

        // Posting delays the lookup to a later turn of the main thread, which gives a show()
        // committed just before a chance to add its fragment first.
        decorView.post(
                dismissProgressRunnable = new Runnable() {
                    public void run() {
                        dismissProgressRunnable = null;

                        final DialogFragment progressDialog = (DialogFragment)
                                getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);

                        if (progressDialog != null) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
        );
    }

    public void doInActivity(String action,
                             final AbstractServerResponse data) {
        // Every response closes the progress dialog first, including responses that the observer
        // check below discards.
        dismissProgress();

        // The response is tagged with the broadcast action before being handed to any handler.
        data.setAction(action);

        BaseActivity.FragmentObserver who = mCurrentFragmentObserver;

        // If the registered observer's fragment is detached or belongs to another activity, the
        // whole response is dropped and the activity's own handlers do not run either. With no
        // observer, the activity handles the response.
        if (who != null && (((Fragment) who).getActivity() == null ||
                !((Fragment) who).getActivity().equals(BaseActivity.this))) {
            return;
        }

        if (data.getStatus() == AbstractServerResponse.Statuses.ERROR) {
            if (who != null) {
                who.onErrorResponseResult(data);
            } else {
                onErrorHandler(data);
            }
        } else if (data.getStatus() == AbstractServerResponse.Statuses.NO_INET) {
            if (who != null) {
                who.onNoInetResponseResult(data);
            } else {
                onNoInetHandler(data);
            }
        } else {
            // Any status other than ERROR or NO_INET is treated as success, and the response is
            // cast to ServerResponse.
            ServerResponse response = (ServerResponse) data;

            if (who != null) {
                who.onOkResponseResult(response);
            } else {
                onOkHandler(response);
            }
        }
    }

    /**
     * Returning true from onDispatchTouchEvent consumes the touch, so the activity's views never
     * see it.
     */
    public interface TouchEventObserver {
        boolean onDispatchTouchEvent(MotionEvent ev);
    }
}
