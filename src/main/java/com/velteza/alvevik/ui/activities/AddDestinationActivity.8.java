package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.util.CollectionUtils;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.compose.components.ButtonStyles;
import com.velteza.alvevik.core.compose.components.HorizontalWeights;
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.StreetAddress;
import com.velteza.alvevik.dialogs.GenericDialogFragment;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.importdrive.GoogleDriveImportHelper;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.SharedPreferencesSecurity;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.GetAddressesByOCRRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.StreetAddressResponseData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * currentTabId is static, so its value is shared by all instances and outlives this activity;
 * onCreate resets it to 0 only when the single-destination extra is present.
 */
public class AddDestinationActivity extends DestinationBaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final int REQUEST_CODE_VOICE_SEARCH = 970;
    private static final int REQUEST_CODE_AUTOCOMPLETE = 971;
    private static final int REQUEST_CODE_SELECT_PHONE_NUMBER = 5;
    private static final int REQUEST_CODE_BROWSE_DROPBOX = 968;

    private static final int REQUEST_CODE_EDIT_IMPORTED_ADDRESS = 972;
    public static int currentTabId;
    private Settings userPreferenceSettings;
    // Progress View
    private ProgressBar progressLoading;
    private android.os.Handler searchHandler;
    private Runnable searchRunnable;
    // Search tab
    private ArrayAdapter<Address> searchTabAddressArrayAdapter;
    private File lastSelectedFileForOcrPasring;
    private int scanTabState = 0;
    private List<Address> scanTabScannedAddressList;
    private ArrayAdapter<Address> scanTabScannedAddressArrayAdapter;
    private ArrayAdapter<Address> scanTabGeocodedAddressArrayAdapter;
    private List<String> scannedAddressesString = new ArrayList<>();
    // Zip Code Tab
    private EditText zipCodeEditText;
    private EditText houseNumberEditText;
    private TextView streetTextView;
    private ListView zipCodeTabGeocodedAddressListView;
    private int zipCodeTabState = 0;
    private ArrayList<StreetAddress> zipCodeTabStreetAddressList;
    private ArrayAdapter<StreetAddress> zipCodeStreetAddressArrayAdapter;
    private ArrayAdapter<Address> zipCodeTabGeocodedAddressArrayAdapter;
    private List<Address> zipCodeTabGeocodedAddressList;
    private Address currentDestination;
    private int scanTabAddressCounter;
    private GoogleApiClient locationClient;
    private String prefilledAddress;
    private boolean shouldCloseAfterAddingAddress;
    private boolean shouldAddSingleDestination;
    private boolean returnAddressAsResult;
    private boolean isRequestingContactPermissionForAddressResult;
    private boolean isScanningStops;
    private boolean isFromScannerFlow;
    private boolean isDepartureAddress;

    private boolean isOrderEdit;

    private GoogleDriveImportHelper googleDriveImportHelper;

    private void showDuplicateAddressDialog(Runnable onConfirm) {
        M8.b_2 dialogBuilder = new M8.b_2(this);
        dialogBuilder.g(getString(2132083262));
        dialogBuilder.F(getString(2132085989), (dialog, which) -> {
            onConfirm.run();
            dialog.dismiss();
        });
        dialogBuilder.A(getString(2132084319), (dialog, which) -> dialog.dismiss());
        dialogBuilder.o();
    }

    private void showGeocodedAddresses(List<Address> listAddresses) {
        progressLoading.setVisibility(View.GONE);
        searchTabAddressArrayAdapter.clear();

        if (listAddresses != null && listAddresses.size() > 0) {
            for (int i = 0; i < listAddresses.size(); i++) {
                searchTabAddressArrayAdapter.add(listAddresses.get(i));
            }
        }

        searchTabAddressArrayAdapter.notifyDataSetChanged();
    }

    private void showLoadingAddressesDialog() {
        runOnUiThread(this::displayLoadingAddressesDialog);
    }

    /**
     * The keyboard is shown only on tab 2. Within it, step 0 focuses the zip code field and step 1
     * the house number field; any other step shows nothing.
     */
    private void showKeyboard() {
        if (AddDestinationActivity.currentTabId != 2) {
            return;
        }

        switch (zipCodeTabState) {
            case 0: // Zip code step
                showKeyboard(zipCodeEditText);
                return;
            case 1: // House number step
                showKeyboard(houseNumberEditText);
        }
    }

    private void showRapidEntryServiceUnavailabilityIfNecessary() {
        if (ServerMaintenanceCheckerService.isRapidEntryServiceDown()) {
            ToastUtil.showServerMaintenanceToast(this, true, false);
        }
    }

    /**
     * The parameter shadows the field of the same name, so "this." marks the field. The field list
     * is cleared and refilled from the parameter before the adapter is notified.
     */
    private void showZipCodeGeocodedAddresses(List<Address> zipCodeTabGeocodedAddressList) {
        this.zipCodeTabGeocodedAddressList.clear();
        this.zipCodeTabGeocodedAddressList.addAll(zipCodeTabGeocodedAddressList);

        zipCodeTabGeocodedAddressListView.setVisibility(View.VISIBLE);
        zipCodeTabGeocodedAddressArrayAdapter.notifyDataSetChanged();
    }

    private void showStreetAddresses(StreetAddressResponseData responseData) {
        // The street header is hidden whenever the response holds no streets. On a work 43 failure
        // this is called with a fresh response object to reset the list.
        streetTextView.setVisibility(responseData.isEmpty() ? View.GONE : View.VISIBLE);

        zipCodeTabStreetAddressList.clear();
        zipCodeTabStreetAddressList.addAll(responseData.getStreetAddressList());
        zipCodeStreetAddressArrayAdapter.notifyDataSetChanged();
    }

    /**
     * The file is kept in lastSelectedFileForOcrPasring before the request is sent. Request code 1
     * is sent as work 51, whose success goes to handleAmazonOCRServerResponse. Any other code is
     * sent as work 45, handled by handleFedexOCRServerResponse.
     */
    private void submitFileForOCRPArsing(File file, int requestCode) {
        lastSelectedFileForOcrPasring = file;

        String fileExtension = getFileExtension(file.getAbsolutePath());

        doWork(requestCode == 1 ? 51 : 45, new GetAddressesByOCRRequestData(file, fileExtension, requestCode), false);
    }

    /**
     * Request code 3 comes back through onActivityResult, where it is treated like code 2:
     * handleScanFileSelection with false.
     */
    private void takePicture() {
        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 3);
    }

    @Override
    protected void initGui() {
        initTabControllerComponents();
        setTabVisibility();
        initSearchTab();
        initUploadTab();
        initBrowseTab();
        initScanTab();
        initProgressDialogs();
    }

    @Override
    protected void initListeners() {
        setupTabNavigation();
        setupSearchTabComponents();
        setupUploadTabComponents();
        setupZipCodeTabComponents();
        setupScanTabComponents();
    }

    @Override
    protected void initValues() {
        setupGoogleLocationClient();
        setupListAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The Drive result is passed on whatever its resultCode. The early return keeps it out of
        // the switch below while still calling super exactly once.
        if (requestCode == GoogleDriveImportHelper.REQUEST_CODE) {
            googleDriveImportHelper.handleActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Only successful results that carry data are dispatched. A non-OK result for 969 just
        // closes the importing dialog, and a non-OK autocomplete result is handled as an empty
        // result.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 0: {
                        obtainSelectedContactFromAddressBook(data);
                        break;
                    }
                    case 1: {
                        handleScanFileSelection(data, true);
                        break;
                    }
                    case 2:
                    case 3: {
                        handleScanFileSelection(data, false);
                        break;
                    }
                    case 4: {
                        handleAddressesFileSelection(data);
                        break;
                    }
                    case REQUEST_CODE_BROWSE_DROPBOX: {
                        handleSelectedDropboxFile(data);
                        break;
                    }
                    case REQUEST_CODE_VOICE_SEARCH: {
                        handleVoiceSearchResult(data);
                        break;
                    }
                    case REQUEST_CODE_AUTOCOMPLETE: {
                        handleGoogleAutocompleteResult(data);
                        break;
                    }
                    case REQUEST_CODE_EDIT_IMPORTED_ADDRESS: {
                        Address address = (Address) data.getSerializableExtra("address");
                        onImportedAddressIsModified(address);
                        break;
                    }
                    case 11: {
                        // The bulk geocode socket is connected before the addresses are added,
                        // even when no addresses were recognized.
                        connectToBulkGeocodeWebSocket();
                        List mailAddressList = data.getExtras().getParcelableArrayList("RECOGNIZED_ADDRESS_KEY");
                        // A null or empty recognized list adds nothing, but the attempt count and
                        // the close flag below are still processed.
                        if (!CollectionUtils.isEmpty(mailAddressList)) {
                            List<Address> addressList = Address.convertMailAddressListToAddress(mailAddressList);
                            if (isFromScannerFlow) {
                                // In the scanner flow only the first recognized address is added;
                                // any others are dropped.
                                currentDestination = addressList.get(0);
                                handleAddAddress();
                            } else {
                                addMultipleDestinationsToRoute(addressList);

                                AppUsageStatisticsUtils.recordEvent("Address_Added_By_Scanner", Integer.toString(mailAddressList.size()));
                                mailAddressList.size();
                            }
                        }

                        // A missing attempt count defaults to 0, and only positive counts are
                        // recorded.
                        int scanningAttemptCount = data.getExtras().getInt("ADDRESS_SCANNING_ATTEMPTS_COUNT_KEY", 0);
                        if (scanningAttemptCount > 0) {
                            AppUsageStatisticsUtils.recordEvent("Address_Scanning_Attempt_Count",
                                    Integer.toString(scanningAttemptCount));
                        }

                        // The null check comes first because getAction can return null.
                        if (null != data.getAction() && data.getAction().equals("GO_TO_ROUTES_ACTION")) {
                            shouldCloseAfterAddingAddress = true;
                        }
                        break;
                    }
                    case REQUEST_CODE_SELECT_PHONE_NUMBER: {
                        fillPhoneNumberEditTextWithSelectedContactNumber(data);
                        break;
                    }
                }
            }
        } else if (requestCode == 969) {
            dismissImportingAddressesProgressDialog();
        } else if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            handleEmptyGoogleAutocompleteResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A connection failure is acted on only while tab 1 is active. Its resolution result comes
        // back with request code 966.
        if (currentTabId == 1) {
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(this, 966);
                } catch (IntentSender.SendIntentException e) {
                }
            } else {
                GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // All intent extras are read before super.onCreate, so anything that call triggers already
        // sees these flags.
        isScanningStops = false;

        searchHandler = new android.os.Handler();
        userPreferenceSettings = new Settings(this, "settingsUserPreferences");

        initPAK();
        initPremiumGeocoder();

        isDepartureAddress = getIntent().getBooleanExtra("INTENT_KEY_SET_DEPARTURE_ADDRESS", false);

        // A single-destination launch forces the first tab. The return-address flag is read only
        // in this branch, so without that extra it keeps its default of false.
        if (getIntent().hasExtra("INTENT_KEY_ADD_SINGLE_DESTINATION")) {
            currentTabId = 0;
            shouldAddSingleDestination = getIntent().getExtras().getBoolean("INTENT_KEY_ADD_SINGLE_DESTINATION", false);

            if (getIntent().hasExtra("INTENT_KEY_RETURN_ADDRESS")) {
                returnAddressAsResult = getIntent().getExtras().getBoolean("INTENT_KEY_RETURN_ADDRESS", false);
            }
        } else {
            shouldAddSingleDestination = false;
        }

        if (getIntent().hasExtra("INTENT_KEY_IS_FROM_SCANNER_FLOW")) {
            isFromScannerFlow = getIntent().getExtras().getBoolean("INTENT_KEY_IS_FROM_SCANNER_FLOW", false);
        } else {
            isFromScannerFlow = false;
        }

        if (getIntent().hasExtra("INTENT_KEY_PREFILLED_ADDRESS")) {
            prefilledAddress = getIntent().getExtras().getString("INTENT_KEY_PREFILLED_ADDRESS", null);
        }

        // isOrderEdit is true only when the extra is present and set to true.
        if (getIntent().hasExtra("INTENT_KEY_IS_ORDER_EDIT") && getIntent().getBooleanExtra("INTENT_KEY_IS_ORDER_EDIT", false)) {
            isOrderEdit = true;
        } else {
            isOrderEdit = false;
        }

        // The layout is set before super.onCreate so views exist for whatever that call runs.
        setContentView(2131624002);
        super.onCreate(bundle);

        setupTabStates();
        prefillAddress();
        trackScreen();
        initFlashlight();

        handleTravelFragmentExtras();
        if (getIntent().hasExtra("SHOULD_OPEN_IMPORT_TAB")
                && getIntent().getBooleanExtra("SHOULD_OPEN_IMPORT_TAB", false)) {
            selectTab(1);
        }

        // The helper is created last in onCreate and cancelled in onDestroy. Its callbacks route
        // Drive files into the same upload path as other address files.
        googleDriveImportHelper = new GoogleDriveImportHelper(this, new GoogleDriveImportHelper.ImportListener() {
            @Override
            public void onFileReady(File file, String extension) {
                zk.a_2.d("AddDestinationActivity: onFileReady file=" + file.getAbsolutePath() + " ext=" + extension);
                AddDestinationActivity.triggerSendUploadAddressesFileRequest(AddDestinationActivity.this, file.getAbsolutePath(), false);
            }

            @Override
            public void onImportError(int messageResId, Throwable throwable) {
                zk.a_2.h(throwable, "AddDestinationActivity: onError message=%s", AddDestinationActivity.this.getString(messageResId));
                // The scanning dialog is closed before the warning, so the warning does not appear
                // under a still-open progress dialog.
                AddDestinationActivity.dismissFileScanningDialogNow(AddDestinationActivity.this);
                AddDestinationActivity.triggerShowFileCannotBeImportedWarning(AddDestinationActivity.this);
            }

            @Override
            public void onImportUiStart() {
                zk.a_2.d("AddDestinationActivity: onImportUiStart()");
                AddDestinationActivity.triggerShowFileScanningDialog(AddDestinationActivity.this);
            }

            @Override
            public void onImportUiStop() {
                zk.a_2.d("AddDestinationActivity: onImportUiStop()");
                AddDestinationActivity.dismissFileScanningDialogNow(AddDestinationActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeGeoCodeSocketIO();
        // Removing the pending search runnable stops a delayed search from firing after the
        // activity is destroyed.
        searchHandler.removeCallbacks(searchRunnable);

        googleDriveImportHelper.cancel();
    }

    @Override
    public void onErrorHandler(AbstractServerResponse abstractServerResponse) {
        int workID = abstractServerResponse.getWorkID();

        // Work IDs 61 and 62 fail the same way. On success, 62 goes to the preview handler and 61
        // to the upload handler.
        switch (workID) {
            case 61:
            case 62: {
                showFileCannotBeImportedWarning();
                break;
            }
            case 43: {
                showStreetAddresses(new StreetAddressResponseData());
                Toast.makeText(AddDestinationActivity.this, 2132083656, Toast.LENGTH_LONG).show();
                showRapidEntryServiceUnavailabilityIfNecessary();
                break;
            }
            case 42: {
                Toast.makeText(AddDestinationActivity.this, 2132086002, Toast.LENGTH_LONG).show();
                showRapidEntryServiceUnavailabilityIfNecessary();
                break;
            }
            case 4: {
                // During geocoding maintenance only the maintenance toast is shown. The break
                // leaves the outer switch, so the tab-based dismissal below still runs.
                if (ServerMaintenanceCheckerService.isGeocodingServiceDown()) {
                    ToastUtil.showServerMaintenanceToast(this, true, false);
                    break;
                }
                switch (currentTabId) {
                    case 0: // Search tab
                        super.onErrorHandler(abstractServerResponse);
                        clearSearchAddressResults();
                        break;
                    case 2: // Zip Code tab
                        Toast.makeText(AddDestinationActivity.this, getString(2132084321), Toast.LENGTH_SHORT).show();
                        break;

                }
            }

        }

        // On any error, progress dialogs are dismissed on the Upload and Scan tabs.
        switch (currentTabId) {
            case 1: // Upload tab
            case 3: // Scan tab
                dismissProgressDialogs();
                break;
        }
    }

    @Override
    public void onNoInetHandler(AbstractServerResponse abstractServerResponse) {
        super.onNoInetHandler(abstractServerResponse);

        switch (currentTabId) {
            case 1: // Upload tab
            case 3: // Scan tab
                dismissProgressDialogs();
                break;

        }
    }

    @Override
    public void onOkHandler(ServerResponse responseData) {
        int workID = responseData.getWorkID();

        switch (workID) {
            case 51: {
                handleAmazonOCRServerResponse(responseData);
                break;
            }
            case 62: {
                handlePreviewUploadedAddressServerResponse(responseData);
                break;
            }
            case 4: {
                handleFindAddressServerResponse(responseData);
                break;
            }
            // The destination is added whether or not the order response carries data.
            case 75: {
                OrderRequestResponseData orderResponse = (OrderRequestResponseData) responseData.getData();
                if (orderResponse != null) {
                    Objects.toString(orderResponse);
                }
                addDestinationToRoute();
                break;
            }
            case 45: {
                handleFedexOCRServerResponse(responseData);
                break;
            }
            case 61:
            case 63: {
                handleUploadAddressesFileServerResponse(responseData);
                break;
            }
            case 46: {
                handleBulkAddressGeocodingServerResponse(responseData);
                break;
            }

            case 17: {
                handleAddAddressServerResponse(responseData);
                break;
            }

            case 42: {
                handleGetAddressByZipCodeServerResponse(responseData);
                break;
            }

            case 43: {
                handleGetAddressByZipCodeAndHouseNumberServerResponse(responseData);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are dismissed on every pause, so a progress dialog does not stay up while the
        // activity is off screen.
        dismissProgressDialogs();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        switch (i) {
            case 12: {
                // An empty grantResults means the request was interrupted. Otherwise the
                // permission itself is re-checked rather than grantResults, and then the
                // current-location service is started before the address is picked.
                if (grantResults.length > 0) {
                    if (VLLocationManager.checkForegroundLocationPermission(this)) {
                        startCurrentLocationSendingService(false);
                        handlePickCurrentAddressClick();
                    } else {
                        handleLocationPermissionNotGrantedDialog();
                    }
                }
                break;
            }
            case 13:
                if (currentTabId == 1) {
                    handleReadWritePermissionOnUploadTab();
                }
                break;
            case 16:
                if (currentTabId == 1) {
                    handleGetAccountPermissionOnUploadTab();
                }
                break;
            case 14:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The flag chooses between picking an address (request code 0) and a phone
                    // number (REQUEST_CODE_SELECT_PHONE_NUMBER). It is cleared only on the address
                    // path.
                    if (isRequestingContactPermissionForAddressResult) {
                        handlePickContactAddressButtonClick(0);
                        isRequestingContactPermissionForAddressResult = false;
                    } else {
                        handlePickContactAddressButtonClick(REQUEST_CODE_SELECT_PHONE_NUMBER);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If location permission was granted while the activity was in the background, the
        // now-stale permission dialog is closed.
        if (VLLocationManager.checkForegroundLocationPermission(this)) {
            dismissLocationPermissionDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect here is paired with disconnect in onStop, so the location client is connected
        // only while the activity is started.
        locationClient.connect();
    }

    @Override
    public void onStop() {
        locationClient.disconnect();
        super.onStop();
    }

    private void showFileCannotBeImportedWarning() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AddDestinationActivity.this, 2132083510, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The message is updated on every call, but show is called only when the dialog is not already
     * showing. A repeated call therefore just changes the text.
     */
    private void showUploadingAddressesDialog(final int messageStringResourceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddDestinationActivity.getUploadingAddressesProgressDialog(AddDestinationActivity.this)
                        .setMessage(AddDestinationActivity.this.getString(messageStringResourceId));

                if (!AddDestinationActivity.getUploadingAddressesProgressDialog(AddDestinationActivity.this).isShowing()) {
                    AddDestinationActivity.getUploadingAddressesProgressDialog(AddDestinationActivity.this).show();
                }
            }
        });
    }

    private void showGoogleDriveImportDialog(String titleText, String descriptionText) {
        GenericDialogFragment.Companion.show(
                getSupportFragmentManager(),
                "",
                titleText,
                descriptionText,
                getString(2132084446),
                null,
                false,
                true
        );
    }

    private void showImportPermissionNeededDialog() {
        // The result listener is registered under the same key as the dialog, before it is shown,
        // and is tied to this activity's lifecycle.
        getSupportFragmentManager()
                .setFragmentResultListener("import_permission_needed", this, this::onImportPermissionNeededResult);
        GenericDialogFragment.Companion.show(
                getSupportFragmentManager(),
                "import_permission_needed",
                getString(2132083672),
                getString(2132083671),
                getString(2132083607),
                getString(2132082997),
                false,
                true,
                new ButtonStyles(
                        VelteZaButtonStyle.ACCENT,
                        VelteZaButtonStyle.NEUTRAL
                ),
                new HorizontalWeights(false, true)
        );
    }

    private void showFileScanningDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddDestinationActivity.getScanningFileProgressDialog(AddDestinationActivity.this)
                        .show();
            }
        });
    }

    public void recordAddDestinationEventOnFirebase() {
        // The flag defaults to false when never stored. The event is recorded only when the user
        // is on the mobile free plan and has clicked to create a route.
        final boolean hasClickedToCreateRoute = SharedPreferencesSecurity.getDefaultSharedPreferences(RouteForMeApplication.getInstance())
                .getBoolean("FMA_Create_Route", false);
        final boolean hasMobileFreePlan = AccountUtils.hasMobileFreePlan();

        if (hasMobileFreePlan && hasClickedToCreateRoute) {
            AppUsageStatisticsUtils.recordEvent("FMA_Add_Destination", true);
        }
    }

    final class PickCurrentAddressClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With foreground location permission the current address is picked at once; otherwise
            // permission is requested first.
            if (VLLocationManager.checkForegroundLocationPermission(AddDestinationActivity.this)) {
                AddDestinationActivity.invokeHandlePickCurrentAddressClick(AddDestinationActivity.this);
            } else {
                requestLocationPermission();
            }
        }
    }

    private interface FileCreatedCallback {
        void onFileCreated(File file);
    }
}
