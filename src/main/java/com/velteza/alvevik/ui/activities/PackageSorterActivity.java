package com.velteza.alvevik.ui.activities;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.Gson;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.PackageInfoAdapter;
import com.velteza.alvevik.adapters.TerritoryAdapter;
import com.velteza.alvevik.core.network.utils.UserAgent;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.BarcodeRegex;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.InboundScanItem;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.ScannedPackageInfo;
import com.velteza.alvevik.data.Territory;
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName;
import com.velteza.alvevik.repositories.orders.OrderRepository;
import com.velteza.alvevik.repositories.orders.OrderRepositoryFactory;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.RouteSortingSearchResponse;
import com.velteza.alvevik.retrofit.model.order.OrderListFilters;
import com.velteza.alvevik.retrofit.model.order.OrderListRequest;
import com.velteza.alvevik.retrofit.model.order.OrderListResponse;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity;
import com.velteza.alvevik.ui.fragments.ManualBarcodeInputFragment;
import com.velteza.alvevik.ui.fragments.ScannerFragment;
import com.velteza.alvevik.ui.fragments.SorterScannerDetectedFragment;
import com.velteza.alvevik.ui.fragments.SpinnerInputFragment;
import com.velteza.alvevik.ui.fragments.TextInputFragment;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.SorterPackageInfoMenuListener;
import com.velteza.alvevik.ui.listeners.SpinnerInputListener;
import com.velteza.alvevik.ui.listeners.TextInputListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.BarcodeUtil;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.ModelUtil;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.utils.ScannerUtils;
import com.velteza.alvevik.utils.SoundUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.TimeUtil;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.DateLayout;
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView;
import com.velteza.alvevik.ws.request.AddressGeo;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.requesthandler.InboundScanRequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.v4.optimization_problems.ProblemsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.recognition.RecognitionLauncher;
import app.scanner.ScannerArgsBuilder;
import app.scanner.ScannerLauncher;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.AppLogger;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Implements SorterPackageInfoMenuListener so the rows of the territory package list can call back
 * into this activity to edit the destination, package type or tag of lastScannedPackageInfo;
 * fillTerritoryInfo and refreshTerritoryInfoListView register this activity as that listener on
 * each new adapter.
 */
public class PackageSorterActivity extends BaseActivity implements SorterPackageInfoMenuListener {

    private static final String TAG  = PackageSorterActivity.class.getSimpleName();

    /**
     * Feature ids stored in activeFeatureId: route sorting 0, territory sorting 1, inbound
     * scanning 2, order update 3 and sort assist 4. Because an int field starts at 0,
     * activeFeatureId equals ROUTE_SORTER_ID until initViewStates or a selector click assigns
     * another id.
     */
    private static final int ROUTE_SORTER_ID = 0;
    private static final int TERRITORY_SORTER_ID = 1;
    public static final String ACTION_TERRITORY_LOADING_FINISHED = "ACTION_TERRITORY_LOADING_FINISHED";
    public static final String ACTION_ORDER_LOADING_FINISHED = "ACTION_ORDER_LOADING_FINISHED";
    public static final String NO_ADDRESS = "No Address";

    /**
     * Request code passed to requestPermissions in checkCameraPermission and matched in
     * onRequestPermissionsResult, which either resumes camera setup or closes the screen.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 765;
    /**
     * Values of scanMode. Camera mode is the start state; the first barcode from a hardware
     * scanner switches to laser mode, which changes which not-found and invalid panels are shown
     * and hides the scan-next button on the territory panel.
     */
    private static final int SCAN_MODE_CAMERA = 0;
    private static final int SCAN_MODE_LASER = 1;
    /**
     * Values of viewState; updateViews switches on them to decide which of the selector, scanner,
     * address info and territory info panels is visible. The camera variants keep the scanner
     * panel visible, while the laser variants and the waiting state reuse the territory panel.
     */
    private static final int VIEW_STATE_SCAN = 0;
    private static final int VIEW_STATE_CAMERA_SCANNER_BARCODE_NOT_FOUND = 1;
    private static final int VIEW_STATE_SHOW_ADDRESS_INFO = 2;
    private static final int VIEW_STATE_SORTER_SELECTOR = 3;
    private static final int VIEW_STATE_TERRITORY_INFO = 4;
    private static final int VIEW_STATE_CAMERA_SCANNER_BARCODE_INVALID = 5;
    private static final int VIEW_STATE_LASER_SCANNER_BARCODE_NOT_FOUND = 6;
    private static final int VIEW_STATE_LASER_SCANNER_BARCODE_INVALID = 7;
    private static final int VIEW_STATE_WAITING_FOR_LASER_SCAN_RESULT = 8;
    /**
     * Ten minutes: 10 * 60 * 1000 = 600,000 ms, the least gap between two route refreshes started
     * by refreshRoutesForRouteSorterIfNecessary.
     */
    private static final long MIN_TIME_BETWEEN_ROUTE_SORTER_UPDATES_IN_MS = 10 * 60 * 1000;

    private static final int INBOUND_SCAN_ID = 2;
    private static final int SORT_ASSIST_ID = 4;

    /**
     * Boolean extras read once in initData; together with account settings they select the
     * starting feature in initViewStates.
     */
    public static final String INTENT_KEY_INBOUND_SCAN_MODE = "INTENT_KEY_INBOUND_SCAN_MODE";
    public static final String INTENT_KEY_UPDATE_ORDER = "INTENT_KEY_UPDATE_ORDER";
    public static final String INTENT_KEY_SHOW_UPDATE_BUTTON_IN_DETAILS = "INTENT_KEY_SHOW_UPDATE_BUTTON_IN_DETAILS";
    private static final int UPDATE_ORDER_ID = 3;
    public static final String INTENT_KEY_ASSIST_SORTER = "INTENT_KEY_ASSIST_SORTER";
    public static final String INTENT_KEY_RETURN_TO_SENDER = "INTENT_KEY_RETURN_TO_SENDER";
    /**
     * Created by initScanner only after the camera permission is granted, so it stays null until
     * then; resumeScanner and onPause check for null before use.
     */
    protected CodeScanner codeScanner;
    private RelativeLayout scannerRelativeLayout;
    private RelativeLayout addressInfoRelativeLayout;
    private boolean isInboundScanEnabled;
    private boolean isRouteSorterEnabled;
    private boolean isTerritorySorterEnabled;
    private LinearLayout sorterSelectorLinearLayout;
    private TextView scanNextBarcodeTextView;
    private ImageView barcodeIndicatorImageView;
    private TextView barcodeIndicatorTitleTextView;
    private TextView barcodeIndicatorDescriptionTextView;
    private ImageView sorterSelectorBackButtonImageView;
    private ImageView scannerSorterBackButtonImageView;
    private ImageView addressSorterBackButtonImageView;
    private ListView addressInfoListView;
    private LinearLayout territorySorterSelectorLinearLayout;
    private LinearLayout routeSorterSelectorLinearLayout;
    private LinearLayout updateOrderSorterSelectorLinearLayout;
    private LinearLayout returnToSenderSorterSelectorLinearLayout;
    private View returnToSenderSeperatorView;
    private RelativeLayout territoryInfoRelativeLayout;
    private LinearLayout barcodeNotFoundFooterLinearLayout;
    private ImageView territoryInfoCloseButtonImageView;
    private TextView territoryInfoScanNextBarcodeTextView;
    private TextView scannerCreateOrderTextView;
    private TextView skipTextView;
    private RelativeLayout barcodeScannerContainerRelativeLayout;
    private TextView territoryNameTextView;
    private ListView orderInfoListView;
    private ListView territoryNameListView;
    /**
     * SCAN_MODE_CAMERA or SCAN_MODE_LASER. Set to laser by onPhysicalScannerBarcodeReceived and
     * back to camera by initData and openTerritoryScanner.
     */
    private int scanMode;
    private BarcodeInputOutputView scannerBarcodeInputOutputView;
    private BarcodeInputOutputView territoryBarcodeInputOutputView;
    /**
     * Most recent barcode, written by onPhysicalScannerBarcodeReceived and handleScanResult and
     * read later by the asynchronous lookups, the route search, order creation and the address
     * scanner arguments, so it must be set before any of those run.
     */
    private String lastBarcode;
    /**
     * Counts accepted inbound scans since the activity started; handleInboundScan flushes pending
     * inbound items on each multiple of 30.
     */
    private int inboundScanCounter;
    private LinearLayout territoryOrderNotFoundLinearLayout;
    private ImageView territoryBarcodeIndicatorImageView;
    private TextView territoryBarcodeTitleTextView;
    private TextView territoryBarcodeDescriptionTextView;
    private ImageView noTerritoryWarningImageView;
    private LinearLayout territoryInfoListHeaderLinearLayout;
    private LinearLayout territoryInfoListViewContainerLinearLayout;
    private TextView territoryInfoCreateOrderTextView;
    private ImageView territoryInfoPendingDataImageView;
    private ImageView scannerPendingDataImageView;
    private boolean isReturnToSenderEnabled;

    /**
     * Adapter for the territory package list; rebuilt by fillTerritoryInfo and
     * refreshTerritoryInfoListView, and notified in place when a tag or package type is edited.
     */
    private PackageInfoAdapter territoryPackageInfoAdapter;

    /**
     * Package found for the last scan, or in sort assist a package built from a recognized
     * address. Lookups, the map marker, the info lists and the tag, package type and address edits
     * all read and replace this one shared object.
     */
    private ScannedPackageInfo lastScannedPackageInfo;

    private EditText scannerFakeBarcodeEditText;
    private EditText territoryInfoFakeBarcodeEditText;

    private boolean isOrderUpdateEnabled;

    /**
     * Current VIEW_STATE_* value; code that changes it must call updateViews for the screen to
     * follow.
     */
    private int viewState;
    /**
     * One of the *_ID constants; it decides which lookup searchBarcode runs and how server replies
     * and failures are handled.
     */
    private int activeFeatureId;

    private DateLayout territoryInfoDateLayout;
    private DateLayout scannerDateLayout;
    /**
     * Tap counters for setTestClickListeners; each resets to 0 on reaching five.
     */
    private int sorterSelectorClickCounter;
    private int territoryInfoClickCounter;
    /**
     * Set while searchBarcode has a database lookup in flight; scans arriving meanwhile are
     * dropped instead of starting a second lookup. Cleared in onPostExecute and in onResume.
     */
    private boolean isSearchBarcodeInProgress;
    /**
     * Time of the last route refresh; onResume sets it to 0 so the first check after resuming
     * passes the ten-minute gap.
     */
    private long lastRouteSorterUpdateTs;
    private boolean showUpdateButtonInDetailsScreen;

    /**
     * Start of a two-second window in which isSoundEnabled returns false; set by
     * resumeScannerAndDisableSoundABit and reset to 0 in onResume.
     */
    private long lastSoundDisabledTimestamp;
    /**
     * Scheduled date sent with territory orders as a formatted day string, kept in step with
     * lastDatePickerSelection, which holds the same choice as UTC milliseconds for the picker and
     * the date labels.
     */
    private String scheduledDate;
    /**
     * Account strings read in initData: the alias setting is compared with {barcode} and the
     * custom data setting is parsed as a JSON map, both in
     * sendCreateOrderRequestForTerritorySorter.
     */
    private String addToOcrOrderAlias;
    /**
     * Last order request built for sending; addCreateOrderToPendingData saves this exact object
     * when a send fails or there is no connection, so it must be assigned before each doWork or
     * repository call that can fall back to pending data.
     */
    private OrderRequestResponseData lastSentOrderRequestResponseData;

    private boolean isAssistSorterEnabled;
    /**
     * Address recognized in sort assist that has not yet been saved as an order;
     * createOrderForSortAssist stores it as a pending order and then sets it back to null.
     */
    private Address sortAssistAddress;
    private GoogleMap googleMap;
    /**
     * Barcode patterns loaded on a background thread by loadBarcodeRegexList and passed to
     * TextUtil.isBarcodeValid.
     */
    private List<BarcodeRegex> barcodeRegexList;
    /**
     * Same choice as scheduledDate in UTC milliseconds; openOrderScheduleDatePicker treats 0 as
     * unset.
     */
    private long lastDatePickerSelection;
    private String addToOcrOrderCustomData;
    /**
     * True from onEditDestinationClicked until the next OK result under request code 11, so that
     * result edits the scanned order's address instead of creating a new order.
     */
    private boolean isEditOrderAddressOperationInProgress;
    /**
     * Package type names parsed from the SORTER_PACKAGE_TYPES account JSON; stays null when that
     * string is empty.
     */
    private String[] packageTypes;

    /**
     * Launches the address scanner screen; its results come back through onActivityResult.
     */
    private final ScannerLauncher mlAddressApi = new RecognitionLauncher();

    /**
     * False while sort assist runs the address scanner before any layout exists; createActivity
     * sets it true, and onActivityResult and onBackPressed check it before touching views.
     */
    private boolean isActivityCreated;
    private SupportMapFragment mapFragment;
    /**
     * Order repository created in onCreate; editOrderAfterRouteSorting uses it to send the route
     * sorting fields.
     */
    private OrderRepository ordersRepo;

    public static final String ACTION_EXTERNAL_BARCODE_SCAN = "android.net.wifi.SCAN_RESULTS";

    /**
     * Receives barcodes broadcast by hardware scanners and passes them to handleZebraScanResult.
     * Registered in createActivity and unregistered in onDestroy.
     */
    private BroadcastReceiver zebraScannerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The comparison ignores case while intent filter matching is case-sensitive, which is
            // why registerZebraBarcodeBroadcastReceiver adds both spellings of each action.
            if ("VELTEZA_BARCODE_SCANNED_ACTION".equalsIgnoreCase(action) || "dhl.gca.DROID".equalsIgnoreCase(action)) {
                try {
                    handleZebraScanResult(intent);
                } catch (Exception ex) {
                }
            }
        }
    };

    private BroadcastReceiver externalScannerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_EXTERNAL_BARCODE_SCAN.equalsIgnoreCase(intent.getAction())) {
                Toast.makeText(PackageSorterActivity.this, "External scanner result:", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Refreshes the pending-data icons whenever ACTION_UPDATE_PENDING_DATA is sent through
     * LocalBroadcastManager.
     */
    private BroadcastReceiver updatePendingDataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPendingDataButtons();
        }
    };


    /**
     * Reads the barcode from the extra whose key is the barcode_data string resource, falls back
     * to the barcode_raw_data key when that is empty, and ignores the broadcast when both are
     * empty.
     */
    private void handleZebraScanResult(Intent intentData) {
        String barcode = intentData.getStringExtra(getResources().getString(R.string.barcode_data));

        if (TextUtils.isEmpty(barcode)) {
            barcode = intentData.getStringExtra(getResources().getString(R.string.barcode_raw_data));
        }

        if (!TextUtils.isEmpty(barcode))
            onPhysicalScannerBarcodeReceived(barcode);
    }

    /**
     * Reads the intent and settings first, because initViewStates decides the mode before any view
     * exists. In sort assist mode no layout is set here: the address scanner opens at once and
     * createActivity runs when its first result arrives in onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPAK();
        initData();

        if (isAssistSorterEnabled) {
            isActivityCreated = false;
            openAddressScanner(false);
        } else {
            createActivity();
        }

        // The gradual release flag selects which implementation OrderRepositoryFactory returns;
        // editOrderAfterRouteSorting is the one user of the repository here.
        boolean featureEnabled = AccountUtils.getGradualReleaseData().featureEnabled(GradualReleaseFeatureName.SWITCH_TO_ORDERS_PLATFORM_API);
        ordersRepo = OrderRepositoryFactory.INSTANCE.create(featureEnabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves any sort assist address still held as a pending order, so leaving the screen keeps
        // the last recognized address.
        createOrderForSortAssist(null);
        unregisterScannerReceivers();
    }

    /**
     * Unregisters the global scanner receiver and the local pending-data receiver; inside one try
     * block, a failure on the first call also skips the second, as when createActivity never ran.
     */
    private void unregisterScannerReceivers() {
        try {
            unregisterReceiver(zebraScannerBroadcastReceiver);
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(updatePendingDataBroadcastReceiver);
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the mode extras and account settings into fields, resets the date to today, loads
     * package types, clears the remembered tag and package type, and finally picks the starting
     * feature and view state. initViewStates must come last because it reads the flags set above.
     */
    private void initData() {
        inboundScanCounter = 0;
        isInboundScanEnabled = getIntent().getBooleanExtra(INTENT_KEY_INBOUND_SCAN_MODE, false);
        isOrderUpdateEnabled = getIntent().getBooleanExtra(INTENT_KEY_UPDATE_ORDER, false);
        showUpdateButtonInDetailsScreen = getIntent().getBooleanExtra(INTENT_KEY_SHOW_UPDATE_BUTTON_IN_DETAILS, false);
        isAssistSorterEnabled = getIntent().getBooleanExtra(INTENT_KEY_ASSIST_SORTER, false);
        isReturnToSenderEnabled = getIntent().getBooleanExtra(INTENT_KEY_RETURN_TO_SENDER, false);
        lastDatePickerSelection = MaterialDatePicker.todayInUtcMilliseconds();
        scheduledDate = Formatters.getFormattedCurrentDay();
        // Route sorting needs the account setting, is off in inbound scan mode and is off for
        // sub-user drivers; territory sorting below has the first two conditions but no driver
        // check.
        isRouteSorterEnabled = !isInboundScanEnabled && AccountUtils.isAccountSettingsEnabled("KEY_PACKAGE_SORTER_ROUTE_ENABLED", false) && !AccountUtils.isAccountSubUserDriver();
        isTerritorySorterEnabled = !isInboundScanEnabled && AccountUtils.isAccountSettingsEnabled("KEY_PACKAGE_SORTER_TERRITORY_ENABLED", false);
        // Options applied when the territory sorter creates an order from a recognized address.
        addToOcrOrderAlias = AccountUtils.getUserAccountStringByKey("APPEND_TO_OCR_ORDER_ALIAS");
        addToOcrOrderCustomData = AccountUtils.getUserAccountStringByKey("APPEND_TO_OCR_ORDER_CUSTOM_DATA");
        initPackageTypes();
        resetFeatures();
        scanMode = SCAN_MODE_CAMERA;
        initViewStates();
    }

    /**
     * Parses the account's JSON array of names, for example ["Small","Large"], into packageTypes
     * for the package type picker and the territory info list.
     */
    private void initPackageTypes() {
        String packageTypesAsJson = AccountUtils.getUserAccountStringByKey("SORTER_PACKAGE_TYPES");

        if (!TextUtils.isEmpty(packageTypesAsJson))
            packageTypes = new Gson().fromJson(packageTypesAsJson, String[].class);
    }

    /**
     * Turns both reuse features back on and clears the remembered tag and package type, so each
     * visit to the screen starts with nothing carried over; onTagRemoved and onPackageTypeRemoved
     * turn a feature off again.
     */
    private void resetFeatures() {
        AppGeneralDataUtil.setFeatureEnabled(true, "SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN");
        AppGeneralDataUtil.setFeatureEnabled(true, "SORTER_REUSE_TAG_FOR_NEXT_SCAN");
        AppGeneralDataUtil.getUserAccountPref().putString("SORTER_LAST_PACKAGE_TYPE", null);
        AppGeneralDataUtil.getUserAccountPref().putString("SORTER_LAST_TAG", null);
    }

    /**
     * Picks activeFeatureId and the first view state in priority order: inbound scan, then order
     * update, then sort assist, then the sorter selector when both sorters are enabled, otherwise
     * the single enabled sorter. Sort assist starts on the territory panel with an empty barcode.
     */
    private void initViewStates() {
        if (isInboundScanEnabled) {
            activeFeatureId = INBOUND_SCAN_ID;
            viewState = VIEW_STATE_SCAN;
        } else {
            if (isOrderUpdateEnabled) {
                activeFeatureId = UPDATE_ORDER_ID;
                viewState = VIEW_STATE_SCAN;
            } else if (isAssistSorterEnabled) {
                activeFeatureId = SORT_ASSIST_ID;
                viewState = VIEW_STATE_TERRITORY_INFO;
                lastBarcode = "";
            } else if ((isRouteSorterEnabled && isTerritorySorterEnabled) || isOrderUpdateEnabled) {
                viewState = VIEW_STATE_SORTER_SELECTOR;
            } else {
                if (isRouteSorterEnabled) {
                    activeFeatureId = ROUTE_SORTER_ID;
                }

                if (isTerritorySorterEnabled) {
                    activeFeatureId = TERRITORY_SORTER_ID;
                    // With territory sorting as the only sorter, the schedule date picker opens
                    // before the first scan; its close handler opens the scanner only from the
                    // selector state, so here closing it just sets the date.
                    openOrderScheduleDatePicker();
                }

                viewState = VIEW_STATE_SCAN;
            }
        }
    }


    @Override
    protected void trackScreen() {
        AppUsageStatisticsUtils.recordFirebaseEvent("Open_Package_Sorter");
    }

    /**
     * Builds the full screen. Views are bound before updateViews and updateDateLayouts use them,
     * and the scanner starts only when the camera permission is already granted; otherwise the
     * request started by checkCameraPermission continues in onRequestPermissionsResult.
     * isActivityCreated is set last.
     */
    private void createActivity() {
        setContentView(R.layout.activity_package_sorter);
        initViews();
        updateViews();
        updateDateLayouts();

        if (checkCameraPermission(true)) {
            initScanner();
            askForLocationPermission();
        }

        loadBarcodeRegexList();
        registerBroadcastReceivers();
        removeOldOrders();
        refreshPendingDataButtons();
        trackScreen();
        isActivityCreated = true;
    }

    /**
     * Loads the sorter barcode patterns off the main thread; until the thread finishes,
     * barcodeRegexList is still null when scans are validated.
     */
    private void loadBarcodeRegexList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                barcodeRegexList = TextUtil.getSorterBarcodeRegexListFromCSV();
            }
        }).start();
    }

    /**
     * For territory sorting, deletes old orders from the local database and then starts the orders
     * and territories service, both on a background thread.
     */
    private void removeOldOrders() {
        if (isTerritorySorterEnabled) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DBAdapter.getInstance(PackageSorterActivity.this).deleteOldOrders();
                    JobManager.startOrdersTerritoriesService(0, false, true);
                }
            }).start();
        }
    }

    /**
     * Starts a route data refresh when route sorting is active and more than ten minutes have
     * passed. Example: after a refresh at time t, a scan at t + 300,000 ms is skipped and one at t
     * + 600,001 ms refreshes; because onResume zeroes lastRouteSorterUpdateTs, the first check
     * after resuming refreshes.
     */
    private void refreshRoutesForRouteSorterIfNecessary() {
        long timeSinceLastUpdateInMs = System.currentTimeMillis() - lastRouteSorterUpdateTs;

        if (isRouteSorterEnabled && activeFeatureId == ROUTE_SORTER_ID && timeSinceLastUpdateInMs > MIN_TIME_BETWEEN_ROUTE_SORTER_UPDATES_IN_MS) {
            // The timestamp is written before the job starts so scans within the next ten minutes
            // do not start another one.
            lastRouteSorterUpdateTs = System.currentTimeMillis();

            JobManager.startMultipleRoutesDataService(0, true);
        }

    }

    private void registerBroadcastReceivers() {
        registerZebraBarcodeBroadcastReceiver();
        registerExternalScannerReceiver();
        registerUpdatePendingDataReceiver();

    }

    private void registerUpdatePendingDataReceiver() {
        IntentFilter intentFilter = new IntentFilter("ACTION_UPDATE_PENDING_DATA");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(updatePendingDataBroadcastReceiver, intentFilter);
    }

    private void registerExternalScannerReceiver() {
    }

    /**
     * Listens for scanner broadcasts from other apps, with each action registered in upper and
     * lower case.
     */
    private void registerZebraBarcodeBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        intentFilter.addAction("VELTEZA_BARCODE_SCANNED_ACTION");
        intentFilter.addAction("velteza_barcode_scanned_action");
        intentFilter.addAction("dhl.gca.DROID");
        intentFilter.addAction("dhl.gca.droid");

        // From API 33 a runtime-registered receiver can be given an export flag; RECEIVER_EXPORTED
        // lets broadcasts from other apps reach it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(zebraScannerBroadcastReceiver, intentFilter,
                    Context.RECEIVER_EXPORTED);
        else
            registerReceiver(zebraScannerBroadcastReceiver, intentFilter);
    }

    /**
     * Queries the database for pending data off the main thread and shows or hides both
     * pending-data icons with the result on the main thread. In sort assist mode the icons are not
     * updated here.
     */
    private void refreshPendingDataButtons() {
        if (!isAssistSorterEnabled) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    DBAdapter dbAdapter = DBAdapter.getInstance(PackageSorterActivity.this);
                    boolean isThereAnyPendingData = dbAdapter.isThereAnyPendingData();
                    return isThereAnyPendingData;
                }

                @Override
                protected void onPostExecute(Boolean isThereAnyPendingData) {
                    super.onPostExecute(isThereAnyPendingData);
                    int visibility = isThereAnyPendingData ? View.VISIBLE : View.GONE;
                    territoryInfoPendingDataImageView.setVisibility(visibility);
                    scannerPendingDataImageView.setVisibility(visibility);
                }
            }.execute();
        }

    }

    /**
     * Shows the selected day, formatted from lastDatePickerSelection, on both the scanner and
     * territory panel date labels.
     */
    private void updateDateLayouts() {
        String dateLabel = Formatters.getMonthAndDay(lastDatePickerSelection);
        scannerDateLayout.setLabel(dateLabel);
        territoryInfoDateLayout.setLabel(dateLabel);
    }

    private void askForLocationPermission() {
        if (!VLLocationManager.checkLocationPermission(this)) {
            requestLocationPermission();
        }
    }

    private void initViews() {
        scannerRelativeLayout = findViewById(R.id.scannerRelativeLayout);
        addressInfoRelativeLayout = findViewById(R.id.addressInfoRelativeLayout);
        sorterSelectorLinearLayout = findViewById(R.id.sorterSelectorLinearLayout);
        scanNextBarcodeTextView = findViewById(R.id.scanNextBarcodeTextView);
        barcodeIndicatorImageView = findViewById(R.id.barcodeIndicatorImageView);
        barcodeIndicatorTitleTextView = findViewById(R.id.barcodeIndicatorTitleTextView);
        barcodeIndicatorDescriptionTextView = findViewById(R.id.barcodeIndicatorDescriptionTextView);
        sorterSelectorBackButtonImageView = findViewById(R.id.sorterSelectorBackButtonImageView);
        scannerSorterBackButtonImageView = findViewById(R.id.scannerSorterBackButtonImageView);
        addressSorterBackButtonImageView = findViewById(R.id.sorterAddressBackButtonImageView);
        addressInfoListView = findViewById(R.id.addressInfoListView);
        territorySorterSelectorLinearLayout = findViewById(R.id.territorySorterSelectorLinearLayout);
        routeSorterSelectorLinearLayout = findViewById(R.id.routeSorterSelectorLinearLayout);
        updateOrderSorterSelectorLinearLayout = findViewById(R.id.updateOrderSorterSelectorLinearLayout);
        returnToSenderSorterSelectorLinearLayout = findViewById(R.id.returnToSenderSorterSelectorLinearLayout);
        returnToSenderSeperatorView = findViewById(R.id.returnToSenderSeperatorView);
        territoryInfoRelativeLayout = findViewById(R.id.territoryInfoRelativeLayout);
        territoryInfoCloseButtonImageView = findViewById(R.id.territoryInfoCloseButtonImageView);
        territoryInfoScanNextBarcodeTextView = findViewById(R.id.scanNextBarcodeTextView2);
        scannerCreateOrderTextView = findViewById(R.id.scannerCreateOrderTextView);
        skipTextView = findViewById(R.id.skipTextView);
        barcodeNotFoundFooterLinearLayout = findViewById(R.id.barcodeNotFoundFooterLinearLayout);
        territoryNameTextView = findViewById(R.id.territoryNameTextView);
        orderInfoListView = findViewById(R.id.orderInfoListView);
        territoryNameListView = findViewById(R.id.territoryNameListView);
        scannerBarcodeInputOutputView = findViewById(R.id.scannerBarcodeInputOutputView);
        territoryBarcodeInputOutputView = findViewById(R.id.territoryBarcodeInputOutputView);
        territoryInfoDateLayout = findViewById(R.id.territoryInfoDateLayout);
        scannerDateLayout = findViewById(R.id.scannerDateLayout);
        territoryOrderNotFoundLinearLayout = findViewById(R.id.territoryOrderNotFoundLinearLayout);
        territoryBarcodeIndicatorImageView = findViewById(R.id.territoryBarcodeIndicatorImageView);
        territoryBarcodeTitleTextView = findViewById(R.id.territoryBarcodeTitleTextView);
        territoryBarcodeDescriptionTextView = findViewById(R.id.territoryBarcodeDescriptionTextView);
        noTerritoryWarningImageView = findViewById(R.id.noTerritoryWarningImageView);
        territoryInfoListHeaderLinearLayout = findViewById(R.id.territoryInfoListHeaderLinearLayout);
        territoryInfoListViewContainerLinearLayout = findViewById(R.id.territoryInfoListViewContainerLinearLayout);
        territoryInfoCreateOrderTextView = findViewById(R.id.territoryInfoCreateOrderTextView);
        scannerFakeBarcodeEditText = findViewById(R.id.scannerFakeBarcodeEditText);
        territoryInfoFakeBarcodeEditText = findViewById(R.id.territoryInfoFakeBarcodeEditText);
        barcodeScannerContainerRelativeLayout = findViewById(R.id.barcodeScannerContainerRelativeLayout);
        territoryInfoPendingDataImageView = findViewById(R.id.territoryInfoPendingDataImageView);
        // Inbound scanning uses a different icon view for the pending-data indicator than the
        // sorters.
        scannerPendingDataImageView = findViewById(isInboundScanEnabled ? R.id.scanFinishedPendingDataImageView : R.id.scannerPendingDataImageView);

        configureViews();

        configureInvisibleBarcodeEditTexts();

        initMapFragment();

        setSorterSelectorClickListeners();
        setButtonClickListeners();
        configureSystemBarColors();
    }

    private void configureSystemBarColors() {
        Window window = this.getWindow();

        if (window != null) {
            window.setNavigationBarColor(Color.WHITE);
       }
    }

    private void configureViews() {
        // The territory barcode field is display-only: with focus, selection and long-press off, a
        // tap goes to the click listener that opens manual input rather than bringing up the
        // keyboard.
        EditText editText = territoryBarcodeInputOutputView.getEditText();
        editText.setTextIsSelectable(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Sort assist has no barcode or date here: the scan-next button becomes Done and the
        // barcode field and date label are hidden.
        if (isAssistSorterEnabled) {
            territoryInfoScanNextBarcodeTextView.setText(R.string.done);
            territoryInfoDateLayout.setVisibility(View.INVISIBLE);
            territoryBarcodeInputOutputView.setVisibility(View.GONE);
        }

        // The return-to-sender option appears only for sorter account types with this marketplace
        // feature enabled.
        if(AccountUtils.isMarketPlaceFeatureEnabled("22237f5064fbeb85e359c568317e64a8") && AccountUtils.isSorterAccountType()) {
            returnToSenderSeperatorView.setVisibility(View.VISIBLE);
            returnToSenderSorterSelectorLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    // Hardware scanners type the barcode into these hidden fields and finish it with Enter
    private void configureInvisibleBarcodeEditTexts() {
        scannerFakeBarcodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                String scannedBarcode = scannerFakeBarcodeEditText.getText().toString();
                // Enter produces a key-down and a key-up event; the first handles the barcode and
                // clears the text, so the second finds an empty field and is passed on. Returning
                // true consumes the Enter so the field does not act on it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && scannedBarcode.length() > 0) {
                    onPhysicalScannerBarcodeReceived(scannedBarcode);
                    scannerFakeBarcodeEditText.setText("");
                    return true;
                }

                return false;
            }
        });

        territoryInfoFakeBarcodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                String scannedBarcode = territoryInfoFakeBarcodeEditText.getText().toString();

                if (keyCode == KeyEvent.KEYCODE_ENTER && scannedBarcode.length() > 0) {
                    onPhysicalScannerBarcodeReceived(scannedBarcode);
                    territoryInfoFakeBarcodeEditText.setText("");
                    return true;
                }

                return false;
            }
        });
    }

    private void initMapFragment() {
        mapFragment = new SupportMapFragment();

        if (isAssistSorterEnabled) {
            FrameLayout mapContainerFrameLayout = findViewById(R.id.mapContainerFrameLayout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapContainerFrameLayout.getLayoutParams();
            // Sort assist enlarges the map container to 1.3 times its layout height; the compound
            // assignment truncates back to int, so a height of 301 px becomes 391.
            layoutParams.height *= 1.3;
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.mapContainerFrameLayout, mapFragment).commit();
    }

    private void setSorterSelectorClickListeners() {
        territorySorterSelectorLinearLayout.setOnTouchListener(new AlphaTouchListener());
        territorySorterSelectorLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Territory sorting first asks for the schedule date;
                // handleScheduleDatePickerCloseEvent opens the territory scanner when the picker
                // closes while the selector is showing.
                openOrderScheduleDatePicker();
            }
        });

        routeSorterSelectorLinearLayout.setOnTouchListener(new AlphaTouchListener());
        routeSorterSelectorLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeFeatureId = ROUTE_SORTER_ID;
                startScanner();
            }
        });

        updateOrderSorterSelectorLinearLayout.setOnTouchListener(new AlphaTouchListener());
        updateOrderSorterSelectorLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order update and return to sender share UPDATE_ORDER_ID; the two flags change
                // what openOrderDataActivity passes to the order details screen.
                activeFeatureId = UPDATE_ORDER_ID;
                showUpdateButtonInDetailsScreen = true;
                isReturnToSenderEnabled = false;
                startScanner();
            }
        });

        returnToSenderSorterSelectorLinearLayout.setOnTouchListener(new AlphaTouchListener());
        returnToSenderSorterSelectorLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeFeatureId = UPDATE_ORDER_ID;
                showUpdateButtonInDetailsScreen = false;
                isReturnToSenderEnabled = true;
                startScanner();
            }
        });

    }

    private void setButtonClickListeners() {
        scanNextBarcodeTextView.setOnTouchListener(new AlphaTouchListener());
        scanNextBarcodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanner();
            }
        });

        scannerSorterBackButtonImageView.setOnTouchListener(new AlphaTouchListener());
        scannerSorterBackButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a camera not-found or invalid panel, back returns to scanning. Otherwise it
                // closes the screen unless both sorters are available without order update, in
                // which case it returns to the sorter selector.
                if (viewState != VIEW_STATE_CAMERA_SCANNER_BARCODE_NOT_FOUND && viewState != VIEW_STATE_CAMERA_SCANNER_BARCODE_INVALID) {
                    if (!isRouteSorterEnabled || !isTerritorySorterEnabled || isOrderUpdateEnabled) {
                        finish();
                    } else {
                        viewState = VIEW_STATE_SORTER_SELECTOR;
                        updateViews();
                    }
                } else {
                    startScanner();
                }
            }
        });

        addressSorterBackButtonImageView.setOnTouchListener(new AlphaTouchListener());
        addressSorterBackButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanner();
            }
        });

        sorterSelectorBackButtonImageView.setOnTouchListener(new AlphaTouchListener());
        sorterSelectorBackButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        View.OnClickListener openTerritoryScannerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTerritoryScanner();
            }
        };

        territoryInfoCloseButtonImageView.setOnTouchListener(new AlphaTouchListener());

        // In sort assist the close and Done buttons first save the current address as an order and
        // then reopen the address scanner; in other modes they go back to camera scanning for
        // territories.
        if (isAssistSorterEnabled) {
            territoryInfoCloseButtonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddressScannerForSortAssist();
                }
            });

            territoryInfoScanNextBarcodeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddressScannerForSortAssist();
                }
            });
        } else {
            territoryInfoCloseButtonImageView.setOnClickListener(openTerritoryScannerListener);
            territoryInfoScanNextBarcodeTextView.setOnClickListener(openTerritoryScannerListener);
        }

        territoryInfoScanNextBarcodeTextView.setOnTouchListener(new AlphaTouchListener());
        scannerCreateOrderTextView.setOnTouchListener(new AlphaTouchListener());
        scannerCreateOrderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create order opens the address scanner without edit mode, so its OK result
                // becomes a new territory order for lastBarcode.
                openAddressScannerWithLocationPrompt(false);
            }
        });

        skipTextView.setOnTouchListener(new AlphaTouchListener());
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanner();
            }
        });

        // Tapping either barcode field opens manual input prefilled with its text; the typed
        // barcode returns through onManualBarcodeTyped.
        scannerBarcodeInputOutputView.getEditText().setOnClickListener(this::openManualBarcodeInputFragment);

        territoryBarcodeInputOutputView.setOnCameraSwitcherCallback(new BarcodeInputOutputView.OnCameraSwitcherCallback() {
            @Override
            public void onSwitchToCameraClicked() {
                openTerritoryScanner();
            }
        });
        territoryBarcodeInputOutputView.getEditText().setOnClickListener(this::openManualBarcodeInputFragment);

        scannerDateLayout.setOnTouchListener(new AlphaTouchListener());

        scannerDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrderScheduleDatePicker();
            }
        });

        territoryInfoDateLayout.setOnTouchListener(new AlphaTouchListener());
        territoryInfoDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrderScheduleDatePicker();
            }
        });

        territoryInfoCreateOrderTextView.setOnTouchListener(new AlphaTouchListener());
        territoryInfoCreateOrderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddressScannerWithLocationPrompt(false);
            }
        });

        territoryInfoPendingDataImageView.setOnTouchListener(new AlphaTouchListener());
        scannerPendingDataImageView.setOnTouchListener(new AlphaTouchListener());

        View.OnClickListener openPendingDataListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPendingDataScreen();
            }
        };

        territoryInfoPendingDataImageView.setOnClickListener(openPendingDataListener);
        scannerPendingDataImageView.setOnClickListener(openPendingDataListener);

        setTestClickListeners();
    }

    /**
     * Shows a calendar-only date picker limited to days from today up to the account's territory
     * order date limit, opened at and preselecting the last chosen day.
     */
    private void openOrderScheduleDatePicker() {
        if (lastDatePickerSelection == 0) {
            lastDatePickerSelection = MaterialDatePicker.todayInUtcMilliseconds();
        }

        long currentDateInMs = MaterialDatePicker.todayInUtcMilliseconds();
        // Upper bound in UTC milliseconds. With a limit of 7 days: today + 7 * 86,400,000 = today
        // + 604,800,000 ms. The long cast keeps the multiplication in long arithmetic.
        long maxTimeInMs = currentDateInMs + AccountUtils.getTerritoryOrderDateLimit() * (long) (24 * 60 * 60 * 1000);
        Calendar calendar = TimeUtil.getCalendar();
        calendar.setTimeInMillis(currentDateInMs);
        calendar.roll(Calendar.YEAR, 1);
        calendar.roll(Calendar.YEAR, -1);
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setSelection(lastDatePickerSelection);
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
        CalendarConstraints.Builder calendarConstraintsBuilder = new CalendarConstraints.Builder();
        calendar.setTimeInMillis(currentDateInMs);
        calendar.roll(Calendar.YEAR, 1);
        // Both validators must pass, so days before today and past the limit are disabled;
        // setStart and setEnd below bound the months the calendar shows.
        DateValidatorPointForward dateValidatorMin = DateValidatorPointForward.from(currentDateInMs);
        DateValidatorPointBackward dateValidatorMax = DateValidatorPointBackward.before(maxTimeInMs);
        List<CalendarConstraints.DateValidator> validators = new ArrayList<>();
        validators.add(dateValidatorMin);
        validators.add(dateValidatorMax);
        CalendarConstraints.DateValidator compositeDateValidator = CompositeDateValidator.allOf(validators);
        calendarConstraintsBuilder.setValidator(compositeDateValidator);
        calendarConstraintsBuilder.setStart(currentDateInMs);
        calendarConstraintsBuilder.setEnd(maxTimeInMs);
        calendarConstraintsBuilder.setOpenAt(lastDatePickerSelection);
        CalendarConstraints addressDatePickerCalendarConstraints = calendarConstraintsBuilder.build();
        builder.setCalendarConstraints(addressDatePickerCalendarConstraints);
        MaterialDatePicker<Long> addressDatePicker = builder.setTitleText(R.string.address_scheduled_date).build();
        addDatePickerListeners(addressDatePicker);
        addressDatePicker.show(getSupportFragmentManager(), addressDatePicker.toString());
    }

    /**
     * Confirming stores the day both as a formatted string and as milliseconds, refreshes the
     * labels, continues to the scanner if coming from the selector, and asks for confirmation when
     * the day is in the future.
     */
    private void addDatePickerListeners(MaterialDatePicker<Long> addressDatePicker) {
        addressDatePicker.addOnPositiveButtonClickListener(selection -> {
            scheduledDate = Formatters.getFormattedDayFromMs(selection);
            lastDatePickerSelection = selection;
            updateDateLayouts();
            handleScheduleDatePickerCloseEvent();
            showDateWarningPopup();
        });
        // Dismiss and cancel also continue to the scanner, so the flow moves on whether or not a
        // new day was chosen.
        addressDatePicker.addOnDismissListener(dialog -> handleScheduleDatePickerCloseEvent());
        addressDatePicker.addOnCancelListener(dialog -> handleScheduleDatePickerCloseEvent());
    }

    /**
     * Has effect only from the sorter selector; elsewhere closing the picker leaves the current
     * panel as it is.
     */
    private void handleScheduleDatePickerCloseEvent() {
        if (viewState != VIEW_STATE_SORTER_SELECTOR) {
            return;
        }

        openTerritoryScanner();
    }

    private void showDateWarningPopup() {
        long currentTime = MaterialDatePicker.todayInUtcMilliseconds();

        // todayInUtcMilliseconds is the start of today in UTC, so any later day counts as future;
        // Cancel sets the date back to today while OK keeps the choice.
        if (lastDatePickerSelection > currentTime) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.OrderDetailsDatePickerPopupButtons);
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(ctw);
            alertDialogBuilder.setTitle(R.string.future_date);
            alertDialogBuilder.setMessage(R.string.are_you_sure_you_want_to_select_a_future_date);
            alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> resetScheduledDate());
            alertDialogBuilder.show();

        }
    }

    private void resetScheduledDate() {
        lastDatePickerSelection = MaterialDatePicker.todayInUtcMilliseconds();
        scheduledDate = Formatters.getFormattedCurrentDay();
        updateDateLayouts();
    }

    /**
     * Hidden diagnostics: five taps on the scanner container or the selector show how many orders,
     * territories, routes and destinations are stored locally, and five taps on the territory
     * panel show the territory count. The counters persist across panels and reset at five.
     */
    private void setTestClickListeners() {
        View.OnClickListener sorterSelectorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sorterSelectorClickCounter++;
                if (sorterSelectorClickCounter == 5) {
                    sorterSelectorClickCounter = 0;
                    if (AccountUtils.isTerritorySorterEnabled()) {
                        int numberOfFilteredOrders = DBAdapter.getInstance(PackageSorterActivity.this).getNumberOfOrders();
                        int numberOfTerritories = DBAdapter.getInstance(PackageSorterActivity.this).getNumberOfTerritories();
                        Toast.makeText(PackageSorterActivity.this, numberOfFilteredOrders + " orders and " + numberOfTerritories + " territories stored in the local DB.", Toast.LENGTH_LONG).show();
                    }

                    if (AccountUtils.isRouteSorterEnabled()) {
                        int numberOfSavedRoutes = DBAdapter.getInstance(PackageSorterActivity.this).getNumberOfSavedRoutes();
                        int numberOfSavedAddresses = DBAdapter.getInstance(PackageSorterActivity.this).getNumberOfSavedAddresses();
                        Toast.makeText(PackageSorterActivity.this, numberOfSavedRoutes + " routes and " + numberOfSavedAddresses + " destinations stored in the local DB.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        barcodeScannerContainerRelativeLayout.setOnClickListener(sorterSelectorClickListener);
        sorterSelectorLinearLayout.setOnClickListener(sorterSelectorClickListener);

        View.OnClickListener territoryInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                territoryInfoClickCounter++;
                if (territoryInfoClickCounter == 5) {
                    territoryInfoClickCounter = 0;
                    int numberOfTerritories = DBAdapter.getInstance(PackageSorterActivity.this).getNumberOfTerritories();
                    Toast.makeText(PackageSorterActivity.this, numberOfTerritories + " territories stored in the local DB.", Toast.LENGTH_LONG).show();
                }
            }
        };

        territoryInfoRelativeLayout.setOnClickListener(territoryInfoClickListener);
    }

    private void openPendingDataScreen() {
        startActivity(new Intent(this, PendingDataActivity.class));
    }

    private void showLogsScreen() {
        startActivity(new Intent(this, LogActivity.class));
    }

    /**
     * Switches back to camera mode and territory sorting, then shows the scanner; this is how
     * laser mode is left.
     */
    private void openTerritoryScanner() {
        scanMode = SCAN_MODE_CAMERA;
        activeFeatureId = TERRITORY_SORTER_ID;
        startScanner();
    }

    /**
     * Shows the scanning panel and restarts the camera preview.
     */
    private void startScanner() {
        viewState = VIEW_STATE_SCAN;
        updateViews();
        resumeScanner();
    }

    /**
     * Returns true when camera permission is granted; otherwise optionally requests it, with the
     * answer arriving in onRequestPermissionsResult, and returns false.
     */
    protected boolean checkCameraPermission(boolean shouldRequestPermission) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (shouldRequestPermission)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);

            return false;
        }

        return true;
    }

    /**
     * Sets up the camera decoder in continuous mode, so it keeps decoding frames and the same
     * label can be reported many times; handleScanResult skips such repeats for inbound scanning.
     */
    protected void initScanner() {
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        ScannerUtils.INSTANCE.adjustFrameAspectRatio(scannerView);
        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.setAutoFocusEnabled(true);
        codeScanner.setScanMode(com.budiyev.android.codescanner.ScanMode.CONTINUOUS);

        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Results are posted to the UI thread because handling them updates views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onScanned(result);
                    }
                });
            }
        });

        String supportedBarcodeFormats = AccountUtils.getSupportedBarcodeFormats();

        // Restricts decoding to the account's barcode formats when that setting parses to a
        // non-empty list; otherwise the library's default formats stay in effect.
        if (!TextUtils.isEmpty(supportedBarcodeFormats)) {
            List<BarcodeFormat> formats = BarcodeUtil.getSupportedBarcodeFromatList(supportedBarcodeFormats);

            if (formats != null && !formats.isEmpty()) {
                formats.toString();
                codeScanner.setFormats(formats);
            }
        }
    }

    /**
     * Entry for hardware scanner barcodes from the broadcast receiver and the hidden key fields.
     * The first one while in camera mode shows the scanner detected popup, and the mode switches
     * to laser either way.
     */
    public void onPhysicalScannerBarcodeReceived(String scannedBarcode) {
        if (scanMode == SCAN_MODE_CAMERA) {
            showScannerDetectedPopup();
        }

        lastBarcode = scannedBarcode;
        scanMode = SCAN_MODE_LASER;

        // Territory, order update and sort assist scans show the territory panel with the barcode
        // while the lookup runs; inbound and route sorting keep their current panel.
        if (activeFeatureId != INBOUND_SCAN_ID && activeFeatureId != ROUTE_SORTER_ID) {
            viewState = VIEW_STATE_WAITING_FOR_LASER_SCAN_RESULT;
            updateViews();
        }

        handleScanResult(lastBarcode);
    }

    /**
     * Manual entry from ManualBarcodeInputFragment; when no search is requested the barcode is
     * only written into the fields.
     */
    public void onManualBarcodeTyped(String barcode, boolean isBarcodeSearchNeeded) {
        handleScanResult(barcode, isBarcodeSearchNeeded);
    }

    private void showScannerDetectedPopup() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SorterScannerDetectedFragment.newInstance(new SorterScannerDetectedFragment.ConfigmationClickListener() {
            @Override
            public void onConfirmationClicked() {
                scanMode = SCAN_MODE_LASER;
            }
        }).show(fragmentManager, "ScannerDetected");
    }

    private void onScanned(Result result) {
        handleScanResult(result.getText());

    }

    private void handleScanResult(String barcode) {
        handleScanResult(barcode, true);
    }

    /**
     * Common path for camera, hardware and manual barcodes. Route sorting may start a route
     * refresh first; order update without internet shows a toast, clears the panel and restarts
     * the preview after one second.
     */
    private void handleScanResult(String barcode, boolean isBarcodeSearchNeeded) {
        if (isBarcodeSearchNeeded && activeFeatureId == ROUTE_SORTER_ID) {
            refreshRoutesForRouteSorterIfNecessary();
        }

        if (activeFeatureId == UPDATE_ORDER_ID && !InternetUtils.isOnline()) {
            Toast.makeText(this, R.string.this_version_requires_internet_connection, Toast.LENGTH_SHORT).show();
            resetBarcodeView();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resumeScanner();
                }
            }, 1000);
            return;
        }

        // In inbound camera mode the same label is decoded frame after frame, so a barcode equal
        // to the previous one, ignoring case, only restarts the preview. Example: with lastBarcode
        // ABC123, a new decode of abc123 is skipped. Laser scans and other features are not
        // filtered.
        if (scanMode == SCAN_MODE_CAMERA && barcode != null && barcode.equalsIgnoreCase(lastBarcode) && activeFeatureId == INBOUND_SCAN_ID) {
            resumeScanner();
            return;
        }

        lastBarcode = barcode;

        if (activeFeatureId == INBOUND_SCAN_ID) {
            handleInboundScan(barcode);
        } else {
            // Shows the barcode in both barcode fields before the lookup starts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scannerBarcodeInputOutputView.setText(barcode);
                    territoryBarcodeInputOutputView.setText(barcode);

                    if (isBarcodeSearchNeeded) {
                        searchBarcode(barcode);
                    }
                }

            });
        }
    }

    /**
     * Validates the barcode against the sorter patterns; an invalid one shows the invalid panel
     * for the current scan mode and warns. A valid one moves any error panel back to the scanning
     * panel and is saved locally.
     */
    private void handleInboundScan(String barcode) {
        if (!TextUtil.isBarcodeValid(barcode, barcodeRegexList)) {
            viewState = scanMode == SCAN_MODE_CAMERA ? VIEW_STATE_CAMERA_SCANNER_BARCODE_INVALID : VIEW_STATE_LASER_SCANNER_BARCODE_INVALID;
            playWarningSound();
            updateViews();
            return;
        } else if (viewState != VIEW_STATE_SCAN) {
            viewState = VIEW_STATE_SCAN;
            updateViews();
        }

        // Flushes pending inbound items on each thirtieth valid scan: the pre-increment makes scan
        // 30 give 30 % 30 == 0, then 60, 90 and so on; onPause also flushes.
        boolean sendRemainingRequests = ((++inboundScanCounter) % 30 == 0);

        if (sendRemainingRequests) {
            InboundScanRequestHandler.sendRemainingPendingInboundScanItems();
        }

        scannerBarcodeInputOutputView.setText(barcode);
        saveInboundScan(barcode);
    }

    /**
     * Saves the scan with the extracted barcode, the last known location (null coordinates when
     * none) and the time in seconds off the main thread, then beeps and restarts the preview on
     * the main thread.
     */
    private void saveInboundScan(final String barcode) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Location lastLocation = VLLocationManager.getInstance().getCurLocation();
                Double lat = null, lng = null;

                if (lastLocation != null) {
                    lat = lastLocation.getLatitude();
                    lng = lastLocation.getLongitude();
                }

                InboundScanItem inboundScanItem = new InboundScanItem(TextUtil.extractBarcodeFromScannedValue(barcode), lat, lng, TimeUtil.getCurrentTimeInSeconds());
                DBAdapter dbAdapter = DBAdapter.getInstance(PackageSorterActivity.this);
                dbAdapter.saveInboundScanItem(inboundScanItem);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                playBeepSound();
                resumeScanner();

                // The query runs only while the icon is hidden; a scan just saved is pending data,
                // so a visible icon needs no change.
                if (scannerPendingDataImageView.getVisibility() != View.VISIBLE) {
                    refreshPendingDataButtons();
                }
            }
        }.execute();
    }

    /**
     * Looks the barcode up in the local database for the active feature and falls back to the
     * server when nothing is found. A scan that arrives while a lookup is running is ignored.
     */
    private void searchBarcode(final String barcode) {
        if (!isSearchBarcodeInProgress) {
            isSearchBarcodeInProgress = true;
            new AsyncTask<Void, Void, ScannedPackageInfo>() {
                @Override
                protected ScannedPackageInfo doInBackground(Void... voids) {
                    ScannedPackageInfo scannedPackageInfo = null;

                    // Order update skips the database, so a null result sends every such scan to
                    // the server search.
                    if (activeFeatureId == UPDATE_ORDER_ID) {
                        return scannedPackageInfo;
                    }

                    // A barcode failing the patterns gets a result marked invalid rather than
                    // null, which shows the invalid panel instead of starting a server search.
                    if (TextUtil.isBarcodeValid(barcode, barcodeRegexList)) {
                        scannedPackageInfo = getScannedPackageInfoByScannerType(scannedPackageInfo);
                    } else {
                        scannedPackageInfo = new ScannedPackageInfo();
                        scannedPackageInfo.setBarcodeValid(false);
                    }

                    return scannedPackageInfo;
                }

                private ScannedPackageInfo getScannedPackageInfoByScannerType(ScannedPackageInfo scannedPackageInfo) {
                    DBAdapter dbAdapter = DBAdapter.getInstance(PackageSorterActivity.this);

                    switch (activeFeatureId) {
                        case ROUTE_SORTER_ID:
                            scannedPackageInfo = dbAdapter.findRouteSortingInfoByBarcode(barcode);
                            break;
                        case TERRITORY_SORTER_ID:
                            scannedPackageInfo = dbAdapter.findTerritorySortingInfoByBarcode(barcode, false);
                            break;
                        case INBOUND_SCAN_ID:
                            scannedPackageInfo = dbAdapter.findInboundScanInfoByBarcode(barcode);
                            break;
                    }

                    if (scannedPackageInfo != null) {
                        scannedPackageInfo.setBarcodeValid(true);
                    }
                    return scannedPackageInfo;
                }

                @Override
                protected void onPostExecute(ScannedPackageInfo scannedPackageInfo) {
                    lastScannedPackageInfo = scannedPackageInfo;
                    // Null means no local match: route sorting asks the route search endpoint, and
                    // other features search orders by barcode.
                    if (scannedPackageInfo == null) {
                        if (activeFeatureId == ROUTE_SORTER_ID) {
                            requestRouteSearchByBarcode();
                        } else {
                            requestOrderSearchByBarcode();
                        }
                    } else {
                        // Route sorting shows the address info and then searches the order to
                        // stamp it as route sorted; territory sorting shows the territory panel
                        // and stamps the order with sorting data.
                        if (scannedPackageInfo.isBarcodeValid()) {
                            switch (activeFeatureId) {
                                case ROUTE_SORTER_ID:
                                    viewState = VIEW_STATE_SHOW_ADDRESS_INFO;
                                    requestOrderSearchByBarcode();
                                    break;
                                case TERRITORY_SORTER_ID:
                                    viewState = VIEW_STATE_TERRITORY_INFO;
                                    addCustomDataToScannedOrder();
                                    break;
                                case INBOUND_SCAN_ID:
                                    scannerBarcodeInputOutputView.setText(lastBarcode);
                                    resumeScanner();
                                    addCustomDataToScannedOrder();
                                    break;
                            }
                            playBeepSound();
                        } else {
                            viewState = scanMode == SCAN_MODE_CAMERA ? VIEW_STATE_CAMERA_SCANNER_BARCODE_INVALID : VIEW_STATE_LASER_SCANNER_BARCODE_INVALID;
                            playWarningSound();
                        }

                        updateViews();
                    }

                    // The flag is cleared even when a server search was just started, so new scans
                    // may begin while that request is pending.
                    isSearchBarcodeInProgress = false;
                }

            }.execute();
        }
    }

    /**
     * Sets or clears the package type of the last scanned order. onPreExecute runs on the main
     * thread and finishes before doInBackground starts, so the list is updated and the edit
     * request sent first, and the database write then reads getCustomData after updateCustomData
     * has run.
     */
    private void editPackageTypeOfScannedOrder(String packageType) {
        if (lastScannedPackageInfo != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    lastScannedPackageInfo.getPackageTypeInfoItem();
                    DBAdapter dbAdapter = DBAdapter.getInstance(PackageSorterActivity.this);
                    dbAdapter.updateCustomData(lastScannedPackageInfo.getOrderUuid(), lastScannedPackageInfo.getCustomData());
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    ScannedPackageInfo.InfoItem infoItem = lastScannedPackageInfo.getPackageTypeInfoItem();

                    if (infoItem != null) {
                        infoItem.setValue(packageType);
                    }

                    territoryPackageInfoAdapter.notifyDataSetChanged();

                    OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();
                    AddressGeo geo = new AddressGeo(lastScannedPackageInfo.getLatitude(), lastScannedPackageInfo.getLongitude());
                    orderRequestResponseData.setOrderUuid(lastScannedPackageInfo.getOrderUuid());
                    orderRequestResponseData.setSaveDataTimestamp(TimeUtil.getCurrentTimeInSeconds());
                    orderRequestResponseData.setScheduledDate(scheduledDate);
                    orderRequestResponseData.updateCustomDataField(lastScannedPackageInfo.getCustomData(), "sorter_package_type", packageType);
                    Map<String, String> customDataMap = lastScannedPackageInfo.updateCustomDataMap();

                    // An empty or null type removes the key instead of storing an empty value;
                    // onPackageTypeRemoved passes null.
                    if (!TextUtils.isEmpty(packageType))
                        customDataMap.put("sorter_package_type", packageType);
                    else
                        customDataMap.remove("sorter_package_type");

                    orderRequestResponseData.setMergeCustomFields(false);
                    lastScannedPackageInfo.updateCustomData();
                    orderRequestResponseData.setCustomDataMap(customDataMap);
                    orderRequestResponseData.setLastStatus(ScannerFragment.LastStatus.SortedbyTerritory.getStatusIndex());
                    orderRequestResponseData.setLatitude(lastScannedPackageInfo.getLatitude());
                    orderRequestResponseData.setLongitude(lastScannedPackageInfo.getLongitude());
                    orderRequestResponseData.setAddressGeo(geo);
                    orderRequestResponseData.setAddressFirst(lastScannedPackageInfo.getDestinationAddress());
                    lastSentOrderRequestResponseData = orderRequestResponseData;
                    // Work id 99 marks an edit; without a connection, onNoInetHandler saves
                    // lastSentOrderRequestResponseData as a pending edit.
                    doWork(99, orderRequestResponseData, false);
                }
            }.execute();
        }
    }

    /**
     * Same flow as editPackageTypeOfScannedOrder for the sorter_tag field; an empty or null tag
     * removes the key.
     */
    private void editTagOfScannedOrder(String tagValue) {
        if (lastScannedPackageInfo != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    lastScannedPackageInfo.getTagInfoItem();
                    DBAdapter dbAdapter = DBAdapter.getInstance(PackageSorterActivity.this);
                    dbAdapter.updateCustomData(lastScannedPackageInfo.getOrderUuid(), lastScannedPackageInfo.getCustomData());
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    ScannedPackageInfo.InfoItem infoItem = lastScannedPackageInfo.getTagInfoItem();

                    if (infoItem != null) {
                        infoItem.setValue(tagValue);
                    }

                    territoryPackageInfoAdapter.notifyDataSetChanged();

                    OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();
                    AddressGeo geo = new AddressGeo(lastScannedPackageInfo.getLatitude(), lastScannedPackageInfo.getLongitude());
                    orderRequestResponseData.setOrderUuid(lastScannedPackageInfo.getOrderUuid());
                    orderRequestResponseData.setSaveDataTimestamp(TimeUtil.getCurrentTimeInSeconds());
                    orderRequestResponseData.setScheduledDate(scheduledDate);
                    orderRequestResponseData.updateCustomDataField(lastScannedPackageInfo.getCustomData(), "sorter_tag", tagValue);
                    Map<String, String> customDataMap = lastScannedPackageInfo.updateCustomDataMap();

                    if (!TextUtils.isEmpty(tagValue))
                        customDataMap.put("sorter_tag", tagValue);
                    else
                        customDataMap.remove("sorter_tag");

                    orderRequestResponseData.setMergeCustomFields(false);
                    lastScannedPackageInfo.updateCustomData();
                    orderRequestResponseData.setCustomDataMap(customDataMap);
                    orderRequestResponseData.setLastStatus(ScannerFragment.LastStatus.SortedbyTerritory.getStatusIndex());
                    orderRequestResponseData.setLatitude(lastScannedPackageInfo.getLatitude());
                    orderRequestResponseData.setLongitude(lastScannedPackageInfo.getLongitude());
                    orderRequestResponseData.setAddressGeo(geo);
                    orderRequestResponseData.setAddressFirst(lastScannedPackageInfo.getDestinationAddress());
                    lastSentOrderRequestResponseData = orderRequestResponseData;
                    doWork(99, orderRequestResponseData, false);
                }
            }.execute();
        }
    }

    /**
     * Searches the server for an order with the extracted barcode, upper-cased, and uses the first
     * result by feature: territory sorting shows it, route sorting stamps it as route sorted, and
     * order update opens its details. An empty extracted barcode is reported as not found at once.
     */
    private void requestOrderSearchByBarcode() {
        String barcode = TextUtil.extractBarcodeFromScannedValue(lastBarcode);

        if (TextUtils.isEmpty(barcode)) {
            triggerBarcodeNotFound();
            return;
        }

        if (InternetUtils.isOnline()) {
            OrderListFilters orderListFilters = new OrderListFilters(barcode.toUpperCase());
            OrderListRequest orderListRequest = new OrderListRequest(orderListFilters);

            WHApiClient.getInstance().getOrders(1, 1, orderListRequest).enqueue(new Callback<OrderListResponse>() {
                @Override
                public void onFailure(Call<OrderListResponse> call, Throwable t) {
                    Objects.toString(call.request());
                    Objects.toString(t);

                    // Route sorting has already shown the route details, so a failed order search
                    // is not reported as not found there.
                    if (activeFeatureId != ROUTE_SORTER_ID) {
                        triggerBarcodeNotFound();
                    }
                }

                @Override
                public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                    if (response != null && response.body() != null) {
                        Objects.toString(call.request());
                        Objects.toString(response.body());
                        OrderRequestResponseData order = ModelUtil.getOrNull(response.body().getData(), 0);

                        switch (activeFeatureId) {
                            case TERRITORY_SORTER_ID:
                                if (order == null) {
                                    triggerBarcodeNotFound();
                                    return;
                                }

                                loadPackageInfoForOrder(order, true, true);
                                break;
                            case ROUTE_SORTER_ID:
                                // A missing order in route sorting is not treated as an error; the
                                // route panel is already showing.
                                if (order != null) {
                                    editOrderAfterRouteSorting(order);
                                }
                                break;
                            case UPDATE_ORDER_ID:
                                if (order == null) {
                                    triggerBarcodeNotFound();
                                    return;
                                }

                                resetBarcodeView();
                                openOrderDataActivity(order);
                                break;
                        }
                    } else {
                        if (response != null && response.errorBody() != null) {
                            response.errorBody().toString();
                        }

                        if (activeFeatureId != ROUTE_SORTER_ID) {
                            triggerBarcodeNotFound();
                        }
                    }
                }
            });
        } else {
            // Offline, route sorting saves the stamp as a pending request keyed by the barcode and
            // schedules the update job 15,000 ms later; other features show not found.
            if (activeFeatureId != ROUTE_SORTER_ID) {
                triggerBarcodeNotFound();
            } else {
                savePendingOrderRequestForRouteSorter();
                JobManager.startUpdateOrderJobService(15 * 1000);
            }
        }
    }

    /**
     * Turns a server order into lastScannedPackageInfo, finds the territories containing its
     * coordinates, caches the result by barcode and shows the territory panel. Without both
     * coordinates the territory list is empty.
     */
    private void loadPackageInfoForOrder(OrderRequestResponseData orderRequestResponseData, boolean isExistingOrder, boolean addScannedCustomField) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                lastScannedPackageInfo = orderRequestResponseData.toScannedPackageInfo(lastBarcode);
                Double lat = lastScannedPackageInfo.getLatitude();
                Double lng = lastScannedPackageInfo.getLongitude();
                List<Territory> territories = Collections.emptyList();

                if (lat != null && lng != null) {
                    territories = DBAdapter.getInstance(PackageSorterActivity.this).getTerritoriesByLatLng(lat, lng);
                    territories.size();
                } else {
                    String.format("Missing coordinates for scanned package. Barcode='%s', latitude=%s, longitude=%s",
                            lastBarcode,
                            lat != null ? lat.toString() : "null",
                            lng != null ? lng.toString() : "null");
                }

                lastScannedPackageInfo.setTerritories(territories);
                DataProvider.getInstance().saveScannedPackageInfoIntoCache(lastBarcode, lastScannedPackageInfo);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Stamping is requested by the order search; order creation passes false because
                // the create request already carried the sorting fields.
                if (addScannedCustomField && activeFeatureId == TERRITORY_SORTER_ID) {
                    addCustomDataToScannedOrder();
                }

                triggerBarcodeFoundForTerritorySorter();
                JobManager.startOrdersTerritoriesService(0, true, true);
            }
        }.execute();
    }

    private void resetBarcodeView() {
        scannerBarcodeInputOutputView.setText("");
        viewState = VIEW_STATE_SCAN;
        updateViews();
    }

    /**
     * Adds the scanned barcode under BARCODE to the order's custom data and hands the order to the
     * details screen through the static OrderInfoActivity.order field, with flags that decide
     * whether the update and return-to-sender actions are shown.
     */
    private void openOrderDataActivity(OrderRequestResponseData order) {
        Map<String, String> customDataMap = order.getCustomDataMap();
        customDataMap.put("BARCODE", lastBarcode);

        OrderInfoActivity.order = order;
        Intent intent = new Intent(this, NewOrderInfoActivity.class);
        intent.putExtra("EXTRA_SHOW_UPDATE_ORDER", showUpdateButtonInDetailsScreen);
        intent.putExtra("RETURN_TO_SENDER", isReturnToSenderEnabled);
        startActivity(intent);
    }

    /**
     * Merges route sorting fields into the order's existing custom data: the time in seconds, the
     * ISO date and, when known, the device location; the status becomes SortedByRoute. Online it
     * goes through the order repository; a network failure or no connection saves the order as a
     * pending edit.
     */
    private void editOrderAfterRouteSorting(OrderRequestResponseData order) {
        Map<String, String> fieldsMap = order.updateCustomDataField(order.getCustomDataJsonElement().toString(), "sorted_by_route_on_utc", String.valueOf(TimeUtil.getCurrentTimeInSeconds()));
        fieldsMap.put("sorted_by_route_on_date", Formatters.getFormattedCurrentTimeISOStandard());
        Location lastLocation = VLLocationManager.getInstance().getCurLocation();

        if (lastLocation != null) {
            fieldsMap.put("sorted_by_route_lat", String.valueOf(lastLocation.getLatitude()));
            fieldsMap.put("sorted_by_route_lng", String.valueOf(lastLocation.getLongitude()));
        }

        ScannerFragment.LastStatus sortedByRoute = ScannerFragment.LastStatus.SortedByRoute;
        order.setLastStatus(sortedByRoute.getStatusIndex());

        if (InternetUtils.isOnline()) {
            try {
                ordersRepo.updateOrderCustomDataLegacy(order.getOrderUuid(), fieldsMap, sortedByRoute.getStatusIndex(), new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppLogger.tag(TAG).d("Edit order after route sorting failed: " + t);
                        lastSentOrderRequestResponseData = order;
                        addCreateOrderToPendingData(true, true, null);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AppLogger.tag(TAG).d("Edit order after route sorting success: ");
                    }
                });
            } catch (Exception ex) {
            }
        } else {
            lastSentOrderRequestResponseData = order;
            addCreateOrderToPendingData(true, true, null);
        }
    }

    /**
     * Stamps the last scanned order with feature-specific custom fields and sends it as an edit
     * with work id 99. Territory sorting adds sort time, date, location, the remembered tag and
     * package type while their reuse features are on, plus the scheduled date, coordinates and
     * address; inbound scanning adds inbound time, date and location. Nothing is sent without a
     * scanned package.
     */
    private void addCustomDataToScannedOrder() {
        if (lastScannedPackageInfo != null) {
            OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();
            orderRequestResponseData.setOrderUuid(lastScannedPackageInfo.getOrderUuid());
            orderRequestResponseData.setSaveDataTimestamp(TimeUtil.getCurrentTimeInSeconds());
            Location lastLocation = VLLocationManager.getInstance().getCurLocation();

            switch (activeFeatureId) {
                case TERRITORY_SORTER_ID:
                    orderRequestResponseData.setScheduledDate(scheduledDate);
                    Map<String, String> fields = orderRequestResponseData.updateCustomDataField(lastScannedPackageInfo.getCustomData(), "sorted_on_utc", String.valueOf(TimeUtil.getCurrentTimeInSeconds()));
                    fields.put("sorted_on_date", Formatters.getFormattedCurrentTimeISOStandard());
                    boolean isMergeCustomFieldsNeeded = false;

                    if (lastLocation != null) {
                        fields.put("sorted_lat", String.valueOf(lastLocation.getLatitude()));
                        fields.put("sorted_lng", String.valueOf(lastLocation.getLongitude()));
                    }

                    // The remembered tag is the one last entered on this screen; resetFeatures
                    // clears it at start and onTagRemoved turns reuse off.
                    if (AppGeneralDataUtil.isFeatureEnabled("SORTER_REUSE_TAG_FOR_NEXT_SCAN")) {
                        String lastSorterTag = AppGeneralDataUtil.getUserAccountPref().getString("SORTER_LAST_TAG", null);

                        if (!TextUtils.isEmpty(lastSorterTag)) {
                            fields.put("sorter_tag", lastSorterTag);
                        }

                        isMergeCustomFieldsNeeded = true;
                        orderRequestResponseData.setMergeCustomFields(false);
                    }

                    if (AppGeneralDataUtil.isFeatureEnabled("SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN")) {
                        String lastSorterPackageType = AppGeneralDataUtil.getUserAccountPref().getString("SORTER_LAST_PACKAGE_TYPE", null);

                        if (!TextUtils.isEmpty(lastSorterPackageType)) {
                            fields.put("sorter_package_type", lastSorterPackageType);
                        }

                        isMergeCustomFieldsNeeded = true;
                        orderRequestResponseData.setMergeCustomFields(false);
                    }

                    // The merged fields replace the package's custom data, and the list is rebuilt
                    // when a reuse feature is on so the reused tag or package type shows at once.
                    String newCustomData = new Gson().toJson(fields);
                    lastScannedPackageInfo.setCustomData(newCustomData);

                    if (isMergeCustomFieldsNeeded) {
                        refreshTerritoryInfoListView();
                    }

                    AddressGeo geo = new AddressGeo(lastScannedPackageInfo.getLatitude(), lastScannedPackageInfo.getLongitude());

                    orderRequestResponseData.setLastStatus(ScannerFragment.LastStatus.SortedbyTerritory.getStatusIndex());
                    orderRequestResponseData.setLatitude(lastScannedPackageInfo.getLatitude());
                    orderRequestResponseData.setLongitude(lastScannedPackageInfo.getLongitude());
                    orderRequestResponseData.setAddressGeo(geo);
                    orderRequestResponseData.setAddressFirst(lastScannedPackageInfo.getDestinationAddress());
                    break;
                case INBOUND_SCAN_ID:
                    fields = orderRequestResponseData.updateCustomDataField(lastScannedPackageInfo.getCustomData(), "inbound_scan_on_utc", String.valueOf(TimeUtil.getCurrentTimeInSeconds()));
                    fields.put("inbound_scan_on_date", Formatters.getFormattedCurrentTimeISOStandard());

                    if (lastLocation != null) {
                        fields.put("inbound_scan_lat", String.valueOf(lastLocation.getLatitude()));
                        fields.put("inbound_scan_lng", String.valueOf(lastLocation.getLongitude()));
                    }

                    orderRequestResponseData.setLastStatus(ScannerFragment.LastStatus.InboundScan.getStatusIndex());
                    break;
            }

            lastSentOrderRequestResponseData = orderRequestResponseData;
            doWork(99, orderRequestResponseData, false);
        }
    }

    /**
     * Asks the server which route contains this label. A body means success: the route details are
     * shown and the route itself is fetched with work 6, whose reply saves it and then searches
     * the order. A failure or empty body is reported as not found.
     */
    private void requestRouteSearchByBarcode() {
        WHApiClient.getInstance().searchRouteByLabelCode(lastBarcode).enqueue(new Callback<RouteSortingSearchResponse>() {
            @Override
            public void onFailure(Call<RouteSortingSearchResponse> call, Throwable t) {
                Objects.toString(call.request());
                Objects.toString(t);
                triggerBarcodeNotFound();
            }

            @Override
            public void onResponse(Call<RouteSortingSearchResponse> call, Response<RouteSortingSearchResponse> response) {
                Objects.toString(call.request());
                Objects.toString(response.body());

                if (response.body() != null) {
                    RouteSortingSearchResponse routeSortingSearchResponse = response.body();
                    ScannedPackageInfo scannedPackageInfo = getScannedPackageInfoFromRouteSorterResponse(routeSortingSearchResponse);
                    scannedPackageInfo.setBarcodeValid(true);
                    lastScannedPackageInfo = scannedPackageInfo;
                    viewState = VIEW_STATE_SHOW_ADDRESS_INFO;
                    playBeepSound();
                    updateViews();

                    GetRouteByIdRequestData routeByIdRequestData = new GetRouteByIdRequestData();
                    routeByIdRequestData.setRouteID(routeSortingSearchResponse.getRouteId());
                    routeByIdRequestData.setAreDirectionsNeeded(false);
                    routeByIdRequestData.setArePathPointsNeeded(false);
                    routeByIdRequestData.setAreNotesNeeded(false);
                    doWork(6, routeByIdRequestData, false);
                } else {
                    triggerBarcodeNotFound();
                }
            }
        });
    }

    /**
     * Stores the fetched route locally on a background thread, marking it current when its id
     * matches the stored current route, and keeps the returned table id on the route object.
     */
    private void saveOrUpdateRoute(FindRouteByIdResponseData findRouteByIdResponseData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Route currentRoute = DBAdapter.getInstance(PackageSorterActivity.this).getCurrentRoute();
                Route route = findRouteByIdResponseData.getRoute();

                if (currentRoute != null && currentRoute.getRouteId() != null) {
                    route.setCurrent(currentRoute.getRouteId().equals(route.getRouteId()));
                }

                route.setTableId(DBAdapter.getInstance(PackageSorterActivity.this).addOrUpdateRoute(route));
                route.setAddresses(findRouteByIdResponseData.getAddresses());
            }
        }).start();
    }

    /**
     * Builds an offline route sorting stamp keyed by lastBarcode rather than an order id and saves
     * it as a pending edit for the update job.
     */
    private void savePendingOrderRequestForRouteSorter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();
                Map<String, String> orderDataToAdd = new HashMap<>();
                orderDataToAdd.put("sorted_by_route_on_utc", String.valueOf(TimeUtil.getCurrentTimeInSeconds()));
                orderDataToAdd.put("sorted_by_route_on_date", Formatters.getFormattedCurrentTimeISOStandard());
                Location lastLocation = VLLocationManager.getInstance().getCurLocation();

                if (lastLocation != null) {
                    orderDataToAdd.put("sorted_by_route_lat", String.valueOf(lastLocation.getLatitude()));
                    orderDataToAdd.put("sorted_by_route_lng", String.valueOf(lastLocation.getLongitude()));
                }

                orderRequestResponseData.setLastStatus(ScannerFragment.LastStatus.SortedByRoute.getStatusIndex());
                orderRequestResponseData.setCustomDataMap(orderDataToAdd);
                orderRequestResponseData.setBarcode(lastBarcode);
                DBAdapter dbAdapter = DBAdapter.getInstance(PackageSorterActivity.this);
                dbAdapter.savePendingOrderRequest(orderRequestResponseData, true);
            }
        }).start();
    }

    /**
     * Copies the route search reply into a package info for the address panel. The sequence number
     * is set only when positive, and the schedule is the formatted date and time joined by a
     * space.
     */
    private ScannedPackageInfo getScannedPackageInfoFromRouteSorterResponse(RouteSortingSearchResponse routeSortingSearchResponse) {
        ScannedPackageInfo scannedPackageInfo = new ScannedPackageInfo();
        scannedPackageInfo.setRouteName(routeSortingSearchResponse.getRouteName());
        scannedPackageInfo.setDestinationAddress(routeSortingSearchResponse.getDestinationAddress());
        Integer sequenceNumber = routeSortingSearchResponse.getSequenceNumber();

        if (sequenceNumber != null && sequenceNumber > 0) {
            scannedPackageInfo.setSequenceNumber(String.valueOf(sequenceNumber));
        }

        scannedPackageInfo.setTrackingNumber(routeSortingSearchResponse.getTrackingNumber());
        scannedPackageInfo.setBarcode(routeSortingSearchResponse.getLabelCode());
        scannedPackageInfo.setScheduledFor(Formatters.getFormattedRouteScheduleDate(routeSortingSearchResponse.getScheduledFor()) + " " + Formatters.getFormattedScheduleTime(routeSortingSearchResponse.getScheduledFor()));
        return scannedPackageInfo;
    }

    /**
     * Clears the route refresh timestamp, the mute window and the lookup flag, refreshes routes
     * when route sorting is active, and restarts the preview that onPause released.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lastRouteSorterUpdateTs = 0;
        lastSoundDisabledTimestamp = 0;
        isSearchBarcodeInProgress = false;
        refreshRoutesForRouteSorterIfNecessary();

        resumeScanner();
    }

    /**
     * Route sorting uses the camera not-found panel regardless of scan mode; other features choose
     * the panel by scan mode.
     */
    private void triggerBarcodeNotFound() {
        if (activeFeatureId == ROUTE_SORTER_ID) {
            viewState = VIEW_STATE_CAMERA_SCANNER_BARCODE_NOT_FOUND;
        } else {
            switch (scanMode) {
                case SCAN_MODE_CAMERA:
                    viewState = VIEW_STATE_CAMERA_SCANNER_BARCODE_NOT_FOUND;
                    break;
                case SCAN_MODE_LASER:
                    viewState = VIEW_STATE_LASER_SCANNER_BARCODE_NOT_FOUND;
                    break;
            }
        }

        playWarningSound();
        updateViews();
        resumeScanner();
    }

    private void playWarningSound() {
        if (isSoundEnabled()) {
            SoundUtils.playWarningSound();
            PhoneUtils.vibratePhone(180);
        }
    }

    private void playBeepSound() {
        if (isSoundEnabled()) {
            SoundUtils.playBeepSound();
            PhoneUtils.vibratePhone(180);
        }
    }

    /**
     * Sounds and vibration are allowed more than 2,000 ms after the last mute. Example: muted at t
     * = 10,000 ms, a warning at 11,500 is silent and one at 12,001 plays.
     */
    private boolean isSoundEnabled() {
        return (System.currentTimeMillis() - lastSoundDisabledTimestamp) > 2 * 1000;
    }

    /**
     * Restarts the preview and mutes for two seconds, so the continuous decoder reporting the same
     * invalid label again does not repeat the warning straight away.
     */
    private void resumeScannerAndDisableSoundABit() {
        lastSoundDisabledTimestamp = System.currentTimeMillis();
        resumeScanner();
    }

    private void resumeScanner() {
        if (codeScanner != null)
            codeScanner.startPreview();
    }

    /**
     * Applies viewState to the screen: each case sets the visibility of the four panels and fills
     * the visible one. Cases that focus a hidden barcode field do so for hardware scanners that
     * type into it.
     */
    private void updateViews() {
        switch (viewState) {
            case VIEW_STATE_SORTER_SELECTOR:
                sorterSelectorLinearLayout.setVisibility(View.VISIBLE);
                scannerRelativeLayout.setVisibility(View.GONE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.GONE);
                break;
            case VIEW_STATE_SCAN:
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.VISIBLE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.GONE);
                barcodeIndicatorImageView.setBackgroundResource(R.drawable.no_drag_semicircle_black_shape);
                barcodeIndicatorTitleTextView.setText(R.string.scanning_next_barcode);
                barcodeIndicatorDescriptionTextView.setText(R.string.align_any_barcode_in_the_frame);
                barcodeNotFoundFooterLinearLayout.setVisibility(View.GONE);
                // The scanning panel keeps showing the last barcode only for inbound scanning,
                // where scans are saved without leaving the panel.
                scannerBarcodeInputOutputView.setText(!TextUtils.isEmpty(lastBarcode) && activeFeatureId == INBOUND_SCAN_ID ? lastBarcode : "");
                scannerDateLayout.setVisibility(activeFeatureId == TERRITORY_SORTER_ID ? View.VISIBLE : View.GONE);
                scannerFakeBarcodeEditText.requestFocus();
                break;
            // Placeholder while a hardware scan is looked up: the territory panel shows the
            // barcode with its lists, buttons and map cleared.
            case VIEW_STATE_WAITING_FOR_LASER_SCAN_RESULT:
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.GONE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.VISIBLE);
                territoryInfoScanNextBarcodeTextView.setVisibility(View.GONE);
                territoryInfoListHeaderLinearLayout.setVisibility(View.GONE);
                territoryInfoListViewContainerLinearLayout.setVisibility(View.GONE);
                territoryOrderNotFoundLinearLayout.setVisibility(View.GONE);
                territoryBarcodeInputOutputView.setText(lastBarcode);
                territoryInfoCreateOrderTextView.setVisibility(View.GONE);
                clearGoogleMap();
                break;
            // The title depends on order update mode and the description on route sorting; the
            // create-order and skip footer appears only for territory sorting.
            case VIEW_STATE_CAMERA_SCANNER_BARCODE_NOT_FOUND:
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.VISIBLE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.GONE);
                barcodeIndicatorImageView.setBackgroundResource(R.drawable.no_drag_red_semicircle_shape);
                barcodeIndicatorTitleTextView.setText(isOrderUpdateEnabled ? R.string.failed_to_scan_a_barcode_title : R.string.barcode_not_found);
                barcodeIndicatorDescriptionTextView.setText(activeFeatureId == ROUTE_SORTER_ID ? R.string.scan_was_not_done_or_failed_camera_failed : R.string.create_the_order_or_needs_scan);
                barcodeNotFoundFooterLinearLayout.setVisibility(activeFeatureId == TERRITORY_SORTER_ID ? View.VISIBLE : View.GONE);
                scannerDateLayout.setVisibility(activeFeatureId == TERRITORY_SORTER_ID ? View.VISIBLE : View.GONE);
                scannerFakeBarcodeEditText.requestFocus();
                break;
            case VIEW_STATE_LASER_SCANNER_BARCODE_NOT_FOUND:
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.GONE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.VISIBLE);
                territoryBarcodeIndicatorImageView.setBackgroundResource(R.drawable.no_drag_red_semicircle_shape);
                territoryBarcodeTitleTextView.setText(R.string.barcode_not_found);
                territoryBarcodeDescriptionTextView.setText(R.string.create_the_order_or_needs_scan);
                territoryOrderNotFoundLinearLayout.setVisibility(View.VISIBLE);
                territoryInfoScanNextBarcodeTextView.setVisibility(View.GONE);
                territoryBarcodeInputOutputView.setText(lastBarcode);
                territoryInfoListHeaderLinearLayout.setVisibility(View.GONE);
                territoryInfoListViewContainerLinearLayout.setVisibility(View.GONE);
                territoryInfoCreateOrderTextView.setVisibility(View.VISIBLE);
                territoryInfoFakeBarcodeEditText.requestFocus();
                clearGoogleMap();
                break;
            case VIEW_STATE_CAMERA_SCANNER_BARCODE_INVALID:
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.VISIBLE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.GONE);
                barcodeIndicatorImageView.setBackgroundResource(R.drawable.no_drag_red_semicircle_shape);
                barcodeIndicatorTitleTextView.setText(R.string.scan_failed);
                barcodeIndicatorDescriptionTextView.setText(R.string.barcode_is_not_part_of_order);
                barcodeNotFoundFooterLinearLayout.setVisibility(View.GONE);
                scannerDateLayout.setVisibility(activeFeatureId == TERRITORY_SORTER_ID ? View.VISIBLE : View.GONE);
                // The warning has already played before updateViews, so this mutes the repeats the
                // restarted continuous preview would produce.
                resumeScannerAndDisableSoundABit();
                scannerFakeBarcodeEditText.requestFocus();
                break;
            case VIEW_STATE_LASER_SCANNER_BARCODE_INVALID:
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.GONE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.VISIBLE);
                territoryBarcodeIndicatorImageView.setBackgroundResource(R.drawable.no_drag_red_semicircle_shape);
                territoryBarcodeTitleTextView.setText(R.string.scan_failed);
                territoryBarcodeDescriptionTextView.setText(R.string.barcode_is_not_part_of_order);
                territoryOrderNotFoundLinearLayout.setVisibility(View.VISIBLE);
                territoryInfoScanNextBarcodeTextView.setVisibility(View.GONE);
                territoryBarcodeInputOutputView.setText(lastBarcode);
                territoryInfoListHeaderLinearLayout.setVisibility(View.GONE);
                territoryInfoListViewContainerLinearLayout.setVisibility(View.GONE);
                territoryInfoCreateOrderTextView.setVisibility(View.GONE);
                territoryInfoFakeBarcodeEditText.requestFocus();
                clearGoogleMap();
                break;
            case VIEW_STATE_SHOW_ADDRESS_INFO:
                scannerBarcodeInputOutputView.setText("");
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.GONE);
                addressInfoRelativeLayout.setVisibility(View.VISIBLE);
                territoryInfoRelativeLayout.setVisibility(View.GONE);
                fillAddressInfoListView();
                break;
            case VIEW_STATE_TERRITORY_INFO:
                territoryOrderNotFoundLinearLayout.setVisibility(View.GONE);
                scannerBarcodeInputOutputView.setText("");
                sorterSelectorLinearLayout.setVisibility(View.GONE);
                scannerRelativeLayout.setVisibility(View.GONE);
                addressInfoRelativeLayout.setVisibility(View.GONE);
                territoryInfoRelativeLayout.setVisibility(View.VISIBLE);
                // Scan next is shown only in camera mode; with a hardware scanner the next scan
                // arrives through the focused hidden field.
                territoryInfoScanNextBarcodeTextView.setVisibility(scanMode == SCAN_MODE_CAMERA ? View.VISIBLE : View.GONE);
                territoryBarcodeInputOutputView.setText(lastBarcode);
                territoryInfoListHeaderLinearLayout.setVisibility(View.VISIBLE);
                territoryInfoListViewContainerLinearLayout.setVisibility(View.VISIBLE);
                territoryInfoCreateOrderTextView.setVisibility(View.GONE);
                territoryInfoFakeBarcodeEditText.requestFocus();
                fillTerritoryInfo(null, false);
                break;
        }
    }

    private void fillAddressInfoListView() {
        if (lastScannedPackageInfo != null) {
            PackageInfoAdapter packageInfoAdapter = new PackageInfoAdapter(lastScannedPackageInfo.getRouteInfoItems(), this);
            addressInfoListView.setAdapter(packageInfoAdapter);
        }
    }

    /**
     * Draws territories on the map and fills the territory list. A null list means the territories
     * of lastScannedPackageInfo. shouldClearAdapters, used when the screen is cleared, skips the
     * order marker and installs an empty package list instead of the package's info.
     */
    private void fillTerritoryInfo(List<Territory> territoryList, boolean shouldClearAdapters) {
        final List<Territory> territories = territoryList;
        final boolean isTerritoryLookup = shouldClearAdapters;
        // The map callback can run after this method returns, so it works out its own territory
        // list at that time rather than sharing the one below.
        mapFragment.getMapAsync(map -> {
            googleMap = map;
            map.clear();

            if (!isTerritoryLookup) {
                addOrderMarkerToMap(map);
            }

            List<Territory> territoriesToDisplay = territories;

            if (territoriesToDisplay == null) {
                if (lastScannedPackageInfo != null) {
                    territoriesToDisplay = lastScannedPackageInfo.getTerritories();
                } else {
                    territoriesToDisplay = new ArrayList<>();
                }
            }

            LatLngBounds allTerritoriesBounds = drawTerritories(map, territoriesToDisplay);
            moveCameraToMapBounds(map, allTerritoriesBounds);
        });

        List<Territory> territoriesToDisplay = territories;

        if (territoriesToDisplay == null) {
            if (lastScannedPackageInfo != null) {
                territoriesToDisplay = lastScannedPackageInfo.getTerritories();
            } else {
                territoriesToDisplay = new ArrayList<>();
            }
        }

        if (territoriesToDisplay != null && !territoriesToDisplay.isEmpty()) {
            // More than one territory uses the plural title; none shows the warning icon.
            territoryNameTextView.setText(territoriesToDisplay.size() > 1 ? R.string.territory_name_list_title : R.string.territory);
            noTerritoryWarningImageView.setVisibility(View.GONE);
        } else {
            territoryNameTextView.setText(R.string.no_territories_found);
            noTerritoryWarningImageView.setVisibility(View.VISIBLE);
        }

        TerritoryAdapter territoryAdapter = new TerritoryAdapter(territoriesToDisplay, this);
        territoryNameListView.setAdapter(territoryAdapter);

        if (isTerritoryLookup) {
            territoryPackageInfoAdapter = new PackageInfoAdapter(new ArrayList<>(), this);
            territoryPackageInfoAdapter.setAddressEditMenuVisible(true);
            territoryPackageInfoAdapter.setSorterPackageInfoMenuListener(this);
            orderInfoListView.setAdapter(territoryPackageInfoAdapter);
        } else {
            refreshTerritoryInfoListView();
        }
    }

    private void clearTerritoryInfoScreen() {
        if (googleMap != null) {
            googleMap.clear();
        }

        fillTerritoryInfo(null, true);
    }

    /**
     * Draws each territory and returns the smallest bounds containing all of them, or null when
     * nothing was drawn.
     */
    private LatLngBounds drawTerritories(GoogleMap map, List<Territory> territories) {
        LatLngBounds result = null;

        if (map != null && territories != null) {
            for (Territory territory : territories) {
                LatLngBounds latLngBounds = MapUtils.drawTerritory(territory, map);

                if (latLngBounds != null) {
                    if (result == null) {
                        result = latLngBounds;
                    } else {
                        // Example: bounds from (1,1) to (2,2) joined with (3,0) to (4,1) give
                        // southwest (1,0) and northeast (4,2).
                        result = result.including(latLngBounds.northeast).including(latLngBounds.southwest);
                    }
                }
            }
        }

        return result;
    }

    private void moveCameraToMapBounds(GoogleMap map, LatLngBounds bounds) {
        if (bounds != null) {
            try {
                // Leaves 100 px of padding around the bounds.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            } catch (IllegalStateException ex) {
                // The map may not be laid out yet
            }
        }
    }

    /**
     * Marks the destination with a red circle and zooms to level 15 with gestures off except zoom.
     * An order whose address equals No Address, in any case, opens the address edit flow instead
     * of drawing a marker; null coordinates only log a warning.
     */
    private void addOrderMarkerToMap(GoogleMap googleMap) {
        if (lastScannedPackageInfo != null) {
            String address = lastScannedPackageInfo.getDestinationAddress();

            if ( NO_ADDRESS.equalsIgnoreCase(address)) {
                onEditDestinationClicked();
                return;
            }

            Double lat = lastScannedPackageInfo.getLatitude();
            Double lng = lastScannedPackageInfo.getLongitude();

            if (lat != null && lng != null) {
                LatLng latLng = new LatLng(lat, lng);
                googleMap.addMarker(new MarkerOptions()
                    .icon(bitmapDescriptorFromVector(this, R.drawable.ic_red_circle))
                        .position(latLng)
                        .title(address));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                // All gestures are disabled first and zoom is turned back on after, so the order
                // of these calls matters.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            } else {
                AppLogger.w("Latitude or Longitude is null, cannot add marker.");
            }
        }
    }

    /**
     * Rebuilds the package list from the territory info items, passing packageTypes and the sort
     * assist flag, with the edit menus wired to this activity.
     */
    private void refreshTerritoryInfoListView() {
        if (lastScannedPackageInfo != null) {
                territoryPackageInfoAdapter = new PackageInfoAdapter(lastScannedPackageInfo.getTerritoryInfoItems(packageTypes, isAssistSorterEnabled), this);
                territoryPackageInfoAdapter.setAddressEditMenuVisible(true);
                territoryPackageInfoAdapter.setSorterPackageInfoMenuListener(this);
                orderInfoListView.setAdapter(territoryPackageInfoAdapter);
        }
    }

    private void clearGoogleMap() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    private void hideScannerView() {
        scannerRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Handles results under request code 11. In sort assist, a sorting-finished confirmation
     * closes the screen, and the layout is built on the first result because onCreate skipped it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11 && isAssistSorterEnabled) {
            if (data != null && data.getExtras().getBoolean("RESULT_SORTING_FINISHED_CONFIRMATION", false)) {
                finish();
                return;
            }

            if (!isActivityCreated) {
                createActivity();
            }
        }

        // The first recognized address is used. Sort assist shows its territories, an address edit
        // updates the scanned order, and otherwise a new territory order is created for
        // lastBarcode.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            ArrayList mailAddressList = data.getExtras().getParcelableArrayList("RECOGNIZED_ADDRESS_KEY");

            if (!CollectionUtils.isEmpty(mailAddressList)) {
                List<Address> addressList = Address.convertMailAddressListToAddress(mailAddressList);

                if (addressList != null && !addressList.isEmpty()) {
                    Address address = addressList.get(0);

                    if (isAssistSorterEnabled) {
                        sortAssistAddress = address;
                        showTerritoriesByAddress(address);
                    } else {
                        if (isEditOrderAddressOperationInProgress) {
                            editAddressOfScannedOrder(address);
                        } else {
                            sendCreateOrderRequestForTerritorySorter(address);
                        }
                    }
                }
            }

            // Reset only on an OK result, whichever branch ran; a result that is not OK leaves an
            // address edit pending for the next one.
            isEditOrderAddressOperationInProgress = false;
        }
    }

    /**
     * Finds territories for a recognized address off the main thread behind a progress indicator,
     * then replaces lastScannedPackageInfo with a package holding only the address name and
     * coordinates and draws it.
     */
    private void showTerritoriesByAddress(Address address) {
        if (address != null) {
            new AsyncTask<Void, Void, List<Territory>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgress();
                }

                @Override
                protected List<Territory> doInBackground(Void... voids) {
                    return DBAdapter.getInstance(PackageSorterActivity.this).getTerritoriesByLatLng(address.getLatitude(), address.getLongtitude());
                }

                @Override
                protected void onPostExecute(List<Territory> territories) {
                    super.onPostExecute(territories);
                    dismissProgress();
                    lastScannedPackageInfo = new ScannedPackageInfo();
                    lastScannedPackageInfo.setDestinationAddress(address.getName());
                    lastScannedPackageInfo.setLatitude(address.getLatitude());
                    lastScannedPackageInfo.setLongitude(address.getLongtitude());
                    fillTerritoryInfo(territories, false);
                }
            }.execute();
        }
    }

    /**
     * Updates the scanned order's address locally and reloads the package by barcode, then on the
     * main thread applies the new coordinates and name, redraws the panel and sends an edit with
     * the new address, coordinates, curbside point and territory sorted status.
     */
    private void editAddressOfScannedOrder(Address address) {
        if (lastScannedPackageInfo != null && address != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    DBAdapter.getInstance(PackageSorterActivity.this).updateOrderAddress(lastScannedPackageInfo.getOrderUuid(), address);

                    // When the reload finds nothing, the previous package is kept and still
                    // receives the new address below.
                    ScannedPackageInfo scannedPackageInfo = DBAdapter.getInstance(PackageSorterActivity.this).findTerritorySortingInfoByBarcode(lastBarcode, true);

                    if (scannedPackageInfo != null) {
                        lastScannedPackageInfo = scannedPackageInfo;
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (lastScannedPackageInfo != null) {
                        lastScannedPackageInfo.setLatitude(address.getLatitude());
                        lastScannedPackageInfo.setLongitude(address.getLongtitude());
                        lastScannedPackageInfo.setDestinationAddress(address.getName());
                        fillTerritoryInfo(null, false);
                        OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();
                        AddressGeo geo = new AddressGeo(address.getLatitude(), address.getLongtitude());
                        AddressGeo curbsideGeo = new AddressGeo(Double.valueOf(address.getCurbsideLatitude()), Double.valueOf(address.getCurbsideLongitude()));
                        orderRequestResponseData.setOrderUuid(lastScannedPackageInfo.getOrderUuid());
                        orderRequestResponseData.setAddressFirst(address.getName());
                        orderRequestResponseData.setLatitude(address.getLatitude());
                        orderRequestResponseData.setLongitude(address.getLongtitude());
                        orderRequestResponseData.setAddressGeo(geo);
                        orderRequestResponseData.setCurbsideLatitude(address.getCurbsideLatitude());
                        orderRequestResponseData.setCurbsideLongitude(address.getCurbsideLongitude());
                        orderRequestResponseData.setCurbsideGeo(curbsideGeo);
                        orderRequestResponseData.setLastStatus(ScannerFragment.LastStatus.SortedbyTerritory.getStatusIndex());
                        lastSentOrderRequestResponseData = orderRequestResponseData;
                        doWork(99, orderRequestResponseData, false);
                    }
                }
            }.execute();
        }
    }

    /**
     * Creates a new order from a recognized address for the unmatched barcode, with sorting time,
     * date, location, extracted barcode, a created_by_sorter marker, the remembered tag and
     * package type, and the account's extra custom data. It is sent as work 75; onOkHandler then
     * shows it on the territory panel.
     */
    private void sendCreateOrderRequestForTerritorySorter(Address address) {
        if (address != null) {
            Map<String, String> extraCustomData = new HashMap<>();
            Location lastLocation = VLLocationManager.getInstance().getCurLocation();
            extraCustomData.put("sorted_on_utc", String.valueOf(TimeUtil.getCurrentTimeInSeconds()));
            extraCustomData.put("sorted_on_date", Formatters.getFormattedCurrentTimeISOStandard());

            if (lastLocation != null) {
                extraCustomData.put("sorted_lat", String.valueOf(lastLocation.getLatitude()));
                extraCustomData.put("sorted_lng", String.valueOf(lastLocation.getLongitude()));
            }

            extraCustomData.put("Barcode", TextUtil.extractBarcodeFromScannedValue(lastBarcode));
            extraCustomData.put("created_by_sorter", "true");

            // Reused tag and package type follow the same rules as in addCustomDataToScannedOrder.
            if (AppGeneralDataUtil.isFeatureEnabled("SORTER_REUSE_TAG_FOR_NEXT_SCAN")) {
                String lastSorterTag = AppGeneralDataUtil.getUserAccountPref().getString("SORTER_LAST_TAG", null);

                if (!TextUtils.isEmpty(lastSorterTag)) {
                    extraCustomData.put("sorter_tag", lastSorterTag);
                }

            }

            if (AppGeneralDataUtil.isFeatureEnabled("SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN")) {
                String lastSorterPackageType = AppGeneralDataUtil.getUserAccountPref().getString("SORTER_LAST_PACKAGE_TYPE", null);

                if (!TextUtils.isEmpty(lastSorterPackageType)) {
                    extraCustomData.put("sorter_package_type", lastSorterPackageType);
                }
            }

            // Account custom data is merged last, so its keys override sorter fields of the same
            // name; JSON that fails to parse is skipped.
            if (!TextUtils.isEmpty(addToOcrOrderCustomData)) {
                try {
                    Map<String, String> addOcrOrderCustomDataMap = new Gson().fromJson(addToOcrOrderCustomData, Map.class);
                    extraCustomData.putAll(addOcrOrderCustomDataMap);
                } catch (Exception ex) {
                }
            }

            OrderRequestResponseData orderRequestResponseData = address.toAddOrderRequestData(extraCustomData);
            orderRequestResponseData.setScheduledDate(scheduledDate);

            // An alias setting of {barcode}, in any case, makes the raw scanned value the address
            // alias.
            if (!TextUtils.isEmpty(addToOcrOrderAlias) && "{barcode}".equalsIgnoreCase(addToOcrOrderAlias)) {
                orderRequestResponseData.setAddressAlias(lastBarcode);
            }

            orderRequestResponseData.setServiceTime("120");
            orderRequestResponseData.setLastStatus(ScannerFragment.LastStatus.SortedbyTerritory.getStatusIndex());
            lastSentOrderRequestResponseData = orderRequestResponseData;
            doWork(75, orderRequestResponseData, true);
        }
    }

    /**
     * Refreshes the current panel first when the layout exists. Sort assist handles back by saving
     * the address and reopening the address scanner instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (isActivityCreated) {
            updateViews();
        }

        if (isAssistSorterEnabled) {
            openAddressScannerForSortAssist();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Work 100 errors show the not-found panel; other errors are left to the base handler.
     */
    @Override
    public void onErrorHandler(AbstractServerResponse response) {
        super.onErrorHandler(response);

        switch (response.getWorkID()) {
            case 100:
                triggerBarcodeNotFound();
                break;
        }
    }

    /**
     * Without a connection, creates (75) and edits (99) are saved as pending requests from
     * lastSentOrderRequestResponseData, and work 100 is handled like the offline branch of
     * requestOrderSearchByBarcode.
     */
    @Override
    public void onNoInetHandler(AbstractServerResponse response) {
        super.onNoInetHandler(response);

        switch (response.getWorkID()) {
            case 75:
            case 99:
                boolean isEditOrderOperation = response.getWorkID() == 99;
                addCreateOrderToPendingData(isEditOrderOperation, true, null);
                break;
            case 100:
                if (activeFeatureId != ROUTE_SORTER_ID) {
                    triggerBarcodeNotFound();
                } else {
                    savePendingOrderRequestForRouteSorter();
                    JobManager.startUpdateOrderJobService(15 * 1000);
                }
                break;
        }
    }

    /**
     * Server replies by work id: 75 is a created order, 6 a fetched route and 105 problems data
     * whose first route is fetched next.
     */
    @Override
    public void onOkHandler(ServerResponse response) {
        super.onOkHandler(response);

        switch (response.getWorkID()) {
            case 75:
                // The create request already carried the sorting fields, so the order is loaded
                // without stamping it again.
                if (activeFeatureId == TERRITORY_SORTER_ID) {
                    loadPackageInfoForOrder((OrderRequestResponseData) response.getData(), false, false);
                    Toast.makeText(this, R.string.order_created_message, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                FindRouteByIdResponseData findRouteByIdResponseData = (FindRouteByIdResponseData) response.getData();
                saveOrUpdateRoute(findRouteByIdResponseData);

                // Route sorting searches the order after saving the route, which stamps it as
                // route sorted.
                if (activeFeatureId == ROUTE_SORTER_ID) {
                    requestOrderSearchByBarcode();
                }
                break;
            case 105:
                ProblemsData problemsData = (ProblemsData) response.getData();
                String firstRouteId = problemsData.getFirstRouteId();

                // No route id means the barcode belongs to no route, shown as not found.
                if (TextUtils.isEmpty(firstRouteId)) {
                    triggerBarcodeNotFound();
                } else {
                    GetRouteByIdRequestData routeByIdRequestData = new GetRouteByIdRequestData();
                    routeByIdRequestData.setRouteID(firstRouteId);
                    routeByIdRequestData.setAreDirectionsNeeded(false);
                    routeByIdRequestData.setArePathPointsNeeded(false);
                    routeByIdRequestData.setAreNotesNeeded(false);
                    doWork(6, routeByIdRequestData, false);
                }
                break;
        }
    }

    private void triggerBarcodeFoundForTerritorySorter() {
        viewState = VIEW_STATE_TERRITORY_INFO;
        playBeepSound();
        updateViews();
    }

    /**
     * Saves lastSentOrderRequestResponseData as a pending create or edit off the main thread and
     * starts the update job at once when online, or after 15,000 ms offline. Then it optionally
     * refreshes the pending icons and runs the callback on the main thread. With no request built,
     * nothing is saved and the callback does not run.
     */
    private void addCreateOrderToPendingData(final boolean isEditOrderOperation, final boolean showPendingData, final Runnable runnableWhenDataIsAdded) {
        if (lastSentOrderRequestResponseData != null) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    DBAdapter adapter = DBAdapter.getInstance(PackageSorterActivity.this);
                    adapter.savePendingOrderRequest(lastSentOrderRequestResponseData, isEditOrderOperation);

                    long startUpdateOrderJobServiceDelay = InternetUtils.isOnline() ? 0 : 15 * 1000;
                    JobManager.startUpdateOrderJobService(startUpdateOrderJobServiceDelay);
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    if (showPendingData) {
                        refreshPendingDataButtons();
                    }

                    if (runnableWhenDataIsAdded != null) {
                        runnableWhenDataIsAdded.run();
                    }
                }
            }.execute();
        }
    }

    /**
     * Sets the edit flag before opening the scanner so the recognized address edits this order
     * rather than creating one.
     */
    @Override
    public void onEditDestinationClicked() {
        isEditOrderAddressOperationInProgress = true;
        openAddressScannerWithLocationPrompt(true);
    }

    @Override
    public void onEditPackgeTypeClicked() {
        openPackageTypeSelectionFragment();
    }

    @Override
    public void onSetPackageTypeClicked() {
        openPackageTypeSelectionFragment();
    }

    @Override
    public void onEditTagClicked() {
        openAddTagInputFragment();
    }

    @Override
    public void onAddTagClicked() {
        openAddTagInputFragment();
    }

    private void openManualBarcodeInputFragment(View view) {
        String barcode = ((EditText) view).getText().toString();
        Fragment fragment = new ManualBarcodeInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INITIAL_BARCODE", barcode);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.sorterAddAddressFrameLayout, fragment).addToBackStack(ManualBarcodeInputFragment.Companion.getTAG()).commit();
        hideScannerView();
    }

    /**
     * Opens a text input limited to 25 characters, prefilled with the current tag; the entered
     * text is remembered for later scans and written to the order.
     */
    private void openAddTagInputFragment() {
        TextInputFragment textInputFragment = new TextInputFragment();
        textInputFragment.setMaxCharacters(25);
        String tag = lastScannedPackageInfo.getSorterTag();

        if (tag != null)
            textInputFragment.setInitialText(tag);

        textInputFragment.setTextInputListener(new TextInputListener() {
            @Override
            public void onTextEntered(String inputText) {
                AppGeneralDataUtil.getUserAccountPref().putString("SORTER_LAST_TAG", inputText);
                editTagOfScannedOrder(inputText);
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.sorterAddAddressFrameLayout, textInputFragment).addToBackStack(TextInputFragment.Companion.getTAG()).commit();
        hideScannerView();
    }

    /**
     * Saves the current sort assist address as an order, then clears the panel and opens the
     * address scanner; the callback runs after saving, or at once when there is nothing to save.
     */
    private void openAddressScannerForSortAssist() {
        createOrderForSortAssist(new Runnable() {
            @Override
            public void run() {
                clearTerritoryInfoScreen();
                openAddressScannerWithLocationPrompt(false);
            }
        });

    }

    /**
     * Turns sortAssistAddress into a pending create order with sort assist time, date, location
     * and marker fields, scheduled today, and clears the address after it is saved. Passing null,
     * as onDestroy does, just saves.
     */
    private void createOrderForSortAssist(Runnable createOrderDataSentRunnable) {
        if (sortAssistAddress != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    Map<String, String> extraCustomData = new HashMap<>();
                    Location lastLocation = VLLocationManager.getInstance().getCurLocation();
                    extraCustomData.put("sort_assist_utc", String.valueOf(TimeUtil.getCurrentTimeInSeconds()));
                    extraCustomData.put("sort_assist_date", Formatters.getFormattedCurrentTimeISOStandard());

                    if (lastLocation != null) {
                        extraCustomData.put("sort_assist_lat", String.valueOf(lastLocation.getLatitude()));
                        extraCustomData.put("sort_assist_lng", String.valueOf(lastLocation.getLongitude()));
                    }

                    extraCustomData.put("created_by_sort_assist", "true");

                    OrderRequestResponseData orderRequestResponseData = sortAssistAddress.toAddOrderRequestData(extraCustomData);
                    orderRequestResponseData.setLastStatus(15);
                    orderRequestResponseData.setScheduledDate(Formatters.getFormattedCurrentDay());
                    lastSentOrderRequestResponseData = orderRequestResponseData;
                    addCreateOrderToPendingData(false, false, new Runnable() {
                        @Override
                        public void run() {
                            sortAssistAddress = null;

                            if (createOrderDataSentRunnable != null) {
                                createOrderDataSentRunnable.run();
                            }
                        }
                    });
                    return null;
                }
            }.execute();
        } else if (createOrderDataSentRunnable != null) {
            createOrderDataSentRunnable.run();
        }
    }

    /**
     * Shows the location prompt when needed and opens the address scanner after it.
     */
    private void openAddressScannerWithLocationPrompt(boolean scanMultiplePackagesForDestination) {
        VLLocationManager.showLocationPromptIfNeeded(this, () -> openAddressScanner(scanMultiplePackagesForDestination));
    }

    /**
     * Builds the address scanner arguments. Outside sort assist the scanned barcode is passed
     * along; sort assist asks for a sorting-finished confirmation, hides the create order screen
     * and, in edit mode, prefills the current address.
     */
    private void openAddressScanner(boolean scanMultiplePackagesForDestination) {
        AppUsageStatisticsUtils.recordEvent("Address_Scanner_Opened");

        ScannerArgsBuilder scannerArgsBuilder = ScannerArgsBuilder.Companion.create()
                .withUserAgent(UserAgent.INSTANCE.get())
                .withMemberId(AccountUtils.getMemberID())
                .withDeviceType(AppGeneralDataUtil.getDeviceType())
                .withOrderFlow(true)
                .withDistanceUnit(AccountUtils.getDistanceUnit())
                .withPackageSorter(true)
                .withEditAddress(scanMultiplePackagesForDestination);

        if (!isAssistSorterEnabled) {
            scannerArgsBuilder.withBarcode(lastBarcode);
        } else {
            scannerArgsBuilder.withSortingFinishedConfirmation(true);
            scannerArgsBuilder.withHideCreateOrderScreen(true);

            if (scanMultiplePackagesForDestination && sortAssistAddress != null) {
                scannerArgsBuilder.withPrefilledAddress(sortAssistAddress.getName());
            }
        }

        mlAddressApi.startActivity(this, scannerArgsBuilder.getExtras());
    }

    /**
     * Shows a picker with a no-selection entry at index 0 followed by packageTypes, preselecting
     * the current type by case-insensitive match. Example: types Small and Large give No
     * selection, Small, Large; a current type of large selects index 2, choosing 1 stores Small,
     * and 0 stores an empty string.
     */
    private void openPackageTypeSelectionFragment() {
        SpinnerInputFragment spinnerInputFragment = new SpinnerInputFragment();
        List<String> packageTypesArrayList = new ArrayList<>(Arrays.asList(packageTypes));
        spinnerInputFragment.setItemList(packageTypesArrayList);
        // The no-selection entry is added to the list object already passed to setItemList, which
        // shifts each type up by one index.
        packageTypesArrayList.add(0, getString(R.string.no_selection));
        String packageType = lastScannedPackageInfo.getPackageType();
        int selectedItemIndex = 0;

        for (int i = 0; i < packageTypesArrayList.size(); i++) {
            if (packageTypesArrayList.get(i).equalsIgnoreCase(packageType)) {
                selectedItemIndex = i;
            }
        }

        spinnerInputFragment.setSelectedItemIndex(selectedItemIndex);
        spinnerInputFragment.setSpinnerInputListener(new SpinnerInputListener() {
            @Override
            public void onItemSelected(int itemIndex) {
                String packageTypeToSet = itemIndex > 0 ? packageTypes[itemIndex - 1] : "";
                AppGeneralDataUtil.getUserAccountPref().putString("SORTER_LAST_PACKAGE_TYPE", packageTypeToSet);
                editPackageTypeOfScannedOrder(packageTypeToSet);
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.sorterAddAddressFrameLayout, spinnerInputFragment).addToBackStack(SpinnerInputFragment.Companion.getTAG()).commit();
        hideScannerView();
    }

    /**
     * Removing the package type also stops reusing it for later scans until resetFeatures runs on
     * the next visit.
     */
    @Override
    public void onPackageTypeRemoved() {
        AppGeneralDataUtil.setFeatureEnabled(false, "SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN");
        AppGeneralDataUtil.getUserAccountPref().putString("SORTER_LAST_PACKAGE_TYPE", null);
        editPackageTypeOfScannedOrder(null);
    }

    /**
     * Removing the tag also stops reusing it for later scans until resetFeatures runs on the next
     * visit.
     */
    @Override
    public void onTagRemoved() {
        AppGeneralDataUtil.setFeatureEnabled(false, "SORTER_REUSE_TAG_FOR_NEXT_SCAN");
        AppGeneralDataUtil.getUserAccountPref().putString("SORTER_LAST_TAG", null);
        editTagOfScannedOrder(null);
    }

    /**
     * Releases the camera before pausing and flushes pending inbound items so they are sent even
     * if the activity does not come back.
     */
    @Override
    protected void onPause() {
        if (codeScanner != null) {
            codeScanner.releaseResources();
        }

        if (activeFeatureId == INBOUND_SCAN_ID) {
            InboundScanRequestHandler.sendRemainingPendingInboundScanItems();
        }

        super.onPause();
    }

    /**
     * After the camera permission answer: granted sets up and starts the scanner and asks for
     * location; refused closes the screen, since scanning needs the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (checkCameraPermission(false)) {
                    initScanner();
                    resumeScanner();
                    askForLocationPermission();
                } else {
                    finish();
                }
        }
    }
}
