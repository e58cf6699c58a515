package com.velteza.alvevik.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.velteza.alvevik.adapters.GeocodedAddressAdapter;
import com.velteza.alvevik.core.network.R4MEndpoints;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressList;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.GeocodedAddressItems;
import com.velteza.alvevik.data.PremiumGeocoderConfig;
import com.velteza.alvevik.data.StreetAddress;
import com.velteza.alvevik.data.ocr.OCRFedexAddress;
import com.velteza.alvevik.ui.activities.importdrive.GoogleDriveImportHelper;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.views.LocationPermissionNotGrantedPopup;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.Parser;
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData;
import com.velteza.alvevik.ws.response.PreviewUploadedAddressesResponseData;

import geocoding.GeocodeSocketClient;
import mlapi.ML_ADDRESS_API;
import reactive.DisposableGroup;
import app.recognition.RecognitionLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * This class represents the 'Add Destination' activity screen that is used
 * when user wants to add new destinations to a route. It provides different
 * ways of adding destinations: 1. Search address 2. Import address list
 * 3. Enter zip code 4. Scan addresses. Maximum number of destinations to be
 * uploaded at once is 2500.
 */
public class AddDestinationActivity extends DestinationBaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public final static String INTENT_KEY_ADD_ROUTE_ID = "INTENT_KEY_ADD_ROUTE_ID";
    public static final String INTENT_KEY_IS_DESTINATION_ADDED = "INTENT_KEY_IS_DESTINATION_ADDED";
    public static final String INTENT_KEY_SELECTED_ADDRESS = "INTENT_KEY_SELECTED_ADDRESS";
    public static final String INTENT_KEY_PREFILLED_ADDRESS = "INTENT_KEY_PREFILLED_ADDRESS";
    public static final String INTENT_KEY_SET_DEPARTURE_ADDRESS = "INTENT_KEY_SET_DEPARTURE_ADDRESS";
    /**
     * Accepts a "latitude,longitude" pair with an optional sign on each part, optional decimals
     * and optional whitespace after the comma. Latitude is limited to 0–89 with any decimals, or
     * exactly 90 with zero-only decimals. Longitude is limited to 0–179 with any decimals, or
     * exactly 180 with zero-only decimals. For example "40.7128, -74.0060" matches, while
     * "90.5,10" and "45,181" do not. The pattern is anchored at both ends, so any surrounding text
     * makes the whole input fail.
     */
    private static final String LAT_LNG_REGEX = "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$";

    /**
     * Maximum number of address that can be added during add destination and it
     * is imported by csv/xls file.
     */
    public static final int UPLOAD_ADDRESSES_LIMIT = 2500;

    private static final int UPLOAD_TAB_STATE_UPLOAD_ADDRESS = 0;
    private static final int UPLOAD_TAB_STATE_SHOW_GEOCODED_ADDRESSES = 1;

    private static final String TAG = AddDestinationActivity.class
            .getSimpleName();
    private static final int MAX_NUMBER_OF_RETURNED_STREETS = 300;

    private static final String DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY";
    private static final int DROPBOX_FILE_SELECTOR_REQUEST_CODE = 968;

    public static final String INTENT_KEY_RETURN_ADDRESS = "INTENT_KEY_RETURN_ADDRESS";
    public static final String INTENT_KEY_ADD_SINGLE_DESTINATION = "INTENT_KEY_ADD_SINGLE_DESTINATION";
    public static final String INTENT_KEY_ADD_LOADED_AT = "INTENT_KEY_ADD_LOADED_AT";

    public static final String INTENT_KEY_ADD_BARCODE = "INTENT_KEY_ADD_BARCODE";
    public static final String INTENT_KEY_IS_FROM_SCANNER_FLOW = "INTENT_KEY_IS_FROM_SCANNER_FLOW";
    public static final String INTENT_KEY_IS_STOP_LIMIT_REACHED = "INTENT_KEY_IS_STOP_LIMIT_REACHED";
    public static final String INTENT_KEY_IS_ORDER_EDIT = "INTENT_KEY_IS_ORDER_EDIT";

    public static final int SEARCH_DELAY_FOR_AUTOCOMPLETE_IN_MS = 500;
    public static final int MIN_NUMBER_OF_SEARCH_CHARACTERS = 4;

    public static final String SHOULD_OPEN_IMPORT_TAB = "SHOULD_OPEN_IMPORT_TAB";

    private static final String SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG = "SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG";

    /**
     * These constants identify the tabs and determinate which one is displayed.
     */
    private static final int TAB_SEARCH = 0;
    private static final int TAB_IMPORT = 1;
    private static final int TAB_SCAN = 3;
    private static final int TAB_ZIP_CODE = 2;
    /**
     * Being static, the selected tab is shared by all instances of this activity within the
     * process. It keeps its value when an instance is recreated. Compare it only with the TAB_
     * constants, whose values are not in declaration order (zip code is 2, scan is 3).
     */
    public static int currentTabId = TAB_SEARCH;

    /**
     * These constants are used to store zip code tab list states.
     */
    private static final int ZIP_CODE_TAB_STATE_ENTER_ZIP_CODE = 0;
    private static final int ZIP_CODE_TAB_STATE_ENTER_HOUSE_NUMBER = 1;
    private static final int ZIP_CODE_TAB_STATE_SHOW_STREETS = 2;
    private static final int ZIP_CODE_TAB_STATE_ADDRESS_SELECTED = 4;
    /**
     * The numeric values differ from declaration order: showing multiple addresses is 3 and a
     * selected address is 4. Use the constants rather than relying on their ordering.
     */
    private static final int ZIP_CODE_TAB_STATE_SHOW_MULTIPLE_ADDRESSES = 3;

    /**
     * These constants are used to store scan tab list states if Scan Address tab
     * is selected.
     */
    private static final int SCAN_TAB_STATE_SELECT_FILE = 0;
    private static final int SCAN_TAB_STATE_SHOW_SCANNED_ADDRESS_LIST = 1;
    private static final int SCAN_TAB_STATE_SELECT_ADDRESS = 2;
    private static final int SCAN_TAB_STATE_ADDRESS_SELECTED = 3;

    /**
     * These constants are used to store search tab list states if Enter Address
     * tab is selected.
     */
    private static final int SEARCH_TAB_STATE_ENTER_ADDRESS = 0;
    private static final int SEARCH_TAB_STATE_ADDRESS_SELECTED = 1;

    /** Search Tab related variables */
    private LinearLayout searchTabContentLinearLayout;
    private RelativeLayout searchTabRelativeLayout;
    private LinearLayout searchTabAddDestinationLinearLayout;
    private EditText searchTabAddressEditText;
    private List<Address> searchTabAddressList;
    private ArrayAdapter<Address> searchTabAddressArrayAdapter;
    private ListView searchTabAddressListView;
    private ButtonWithIcon searchTabPickCurrentLocationButton;
    private ButtonWithIcon searchTabPickContactAddressButton;
    private ButtonWithIcon searchTabAddAddressAndNewButton;
    private ButtonWithIcon searchTabAddAddressAndCloseButton;
    private ButtonWithIcon searchTabBackToAddressSelectionButton;
    private TextView searchAddressTabTextView;
    private View searchTabIndicatorView;

    private EditText searchTabAliasEditText;
    private EditText searchTabPhoneEditText;

    private LinearLayout searchTabPickLinearLayout;
    private LinearLayout searchTabPhoneLinearLayout;

    /** Scan Tab related variables */
    private List<OCRFedexAddress> ocrFedexAddressList;

    private RelativeLayout scanTabRelativeLayout;
    private LinearLayout scanTabContentLinearLayout;
    private LinearLayout scanTabShowAddressesLinearLayout;
    private LinearLayout scanTabSelectAddressLinearLayout;
    private Button scanTabSelectFromGalleryButton;
    private Button scanTabTakePictureButton;
    private Button scanTabUploadPDFButton;

    private LinearLayout scanTabFileSelectorLinearLayout;
    private LinearLayout scanTabSaveAddressesButtonsLinearLayout;

    private ButtonWithIcon scanTabBackToFileSelectionButton;
    private ButtonWithIcon scanTabSaveAndNewButton;
    private ButtonWithIcon scanTabSaveAndCloseButton;
    private ListView scanTabScannedAddressListView;
    private ListView scanTabGeocodedAddressListView;
    private TextView scanTabTextView;

    private List<Address> scanTabScannedAddressList;
    private List<Address> scanTabGeocodedAddressList;
    private ArrayAdapter<Address> scanTabScannedAddressArrayAdapter;
    private ArrayAdapter<Address> scanTabGeocodedAddressArrayAdapter;

    private EditText scanTabDestinationEditText;
    private EditText scanTabAliasEditText;
    /**
     * Starts at 0, which is SCAN_TAB_STATE_SELECT_FILE.
     */
    private int scanTabState = 0;
    private View scanTabIndicatorView;

    /** Zip Code Tab related variables */
    private LinearLayout zipCodeTabContentLinearLayout;
    private RelativeLayout zipCodeTabRelativeLayout;
    private EditText zipCodeTabDestinationEditText;
    private EditText zipCodeTabPhoneEditText;
    private EditText zipCodeTabAliasEditText;

    private LinearLayout zipCodeTabPhoneLinearLayout;

    private ButtonWithIcon zipCodeTabAddAddressAndNewButton;
    private ButtonWithIcon zipCodeTabAddAddressAndCloseButton;
    private ButtonWithIcon backToStreetListButton;
    private ListView zipCodeTabStreetAddressListView;
    private ListView zipCodeTabGeocodedAddressListView;
    private TextView zipCodeTabDestinationTextView;
    private TextView zipCodeTabAliasTextView;
    private TextView zipCodeTabPhoneTextView;
    private TextView zipCodeAddressTabTextView;

    private ArrayList<StreetAddress> zipCodeTabStreetAddressList;
    private ArrayAdapter<StreetAddress> zipCodeStreetAddressArrayAdapter;
    private List<Address> zipCodeTabGeocodedAddressList;
    private ArrayAdapter<Address> zipCodeTabGeocodedAddressArrayAdapter;

    private View zipCodeTabIndicatorView;
    private int zipCodeTabState = ZIP_CODE_TAB_STATE_ENTER_ZIP_CODE;

    /** Upload Tab related variables */

    private RelativeLayout uploadTabRelativeLayout;
    private LinearLayout uploadTabContentLinearLayout;
    private LinearLayout uploadTabUploadAddressFileLinearLayout;
    private LinearLayout uploadTabGeocodedAddressesLinearLayout;

    private ButtonWithIcon uploadTabBackToFileSelectionButton;
    private ButtonWithIcon uploadTabSaveAndNewButton;
    private ButtonWithIcon uploadTabSaveAndCloseButton;
    private ButtonWithIcon uploadLocalAddressesButton;
    private ButtonWithIcon importAddressesFromDropbox;
    private ButtonWithIcon importAddressesFromGoogleDrive;
    private TextView downloadTemplateTextView;
    private ListView uploadTabGeocodedAddressesListView;
    private TextView uploadTabTextView;
    private View uploadTabIndicatorView;
    /**
     * Starts at 0, which is UPLOAD_TAB_STATE_UPLOAD_ADDRESS, the file-selection state.
     */
    private int uploadTabState = 0;

    /** Common variables */
    private EditText zipCodeEditText;
    private TextView zipCodeTextView;

    private String lastSearchKey = "";
    private ProgressDialog loadingAddressesProgressDialog;
    private Settings userPreferenceSettings;
    private boolean returnAddressAsResult;
    private boolean shouldAddSingleDestination;
    private Handler searchHandler;
    private Runnable searchRunnable;
    private Address resultAddress;
    private Parser parser = new Parser();

    private Address currentDestination;

    private DisposableGroup compositeDisposable = new DisposableGroup();

    /**
     * Request codes used when contact list is opened.
     */
    private static final int PICK_CONTACT_FROM_CONTACT_LIST_FOR_PHONE_NUMBER_REQUEST = 5;
    private static final int SEARCH_TAB_PICK_CONTACT_FROM_CONTACT_LIST_FOR_ADDRESS_REQUEST = 0;

    /**
     * Request codes used when files or pictures are requested.
     */
    private static final int UPLOAD_TAB_SELECT_FILE_REQUEST = 4;
    private static final int SCAN_TAB_PDF_CHOOSER_REQUEST = 1;
    private static final int SCAN_TAB_SELECT_PICTURE_FORM_GALLERY_REQUEST = 2;
    private static final int SCAN_TAB_TAKE_PICTURE_REQUEST = 3;
    private static final int SCAN_ADDRESSES_REQUEST = 6;
    public static final int IMPORT_REQUEST_CODE = 7;

    private static final int ADDRESS_VOICE_SEARCH_REQUEST_CODE = 970;
    private static final int GOOGLE_AUTOCOMPLETE_REQUEST_CODE = 971;
    public static final int IMPORT_ADDRESS_PREVIEW_REQUEST_CODE = 972;

    private boolean isRequestingContactPermissionForAddressResult;

    private int uploadTabAddressCounter;
    private int scanTabAddressCounter;

    private ProgressDialog uploadingAddressesProgressDialog;
    private ProgressDialog scanningFileProgressDialog;

    private static final String DOWNLOAD_TEMPLATE_FILE_URL = "https://assets.example/static/samples/1-single-depot.csv";

    private static final int RESOLVE_CONNECTION_REQUEST_CODE = 966;
    private static final int COMPLETE_AUTHORIZATION_REQUEST_CODE = 969;

    private boolean isRequestingReadWriteAccessForGoogleDriveImport;
    private boolean isRequestingGetAccountAccessForGoogleDriveImport;

    private GoogleDriveImportHelper googleDriveImportHelper;

    private AutocompleteSessionToken autocompleteSessionToken;
    private PlacesClient placesClient;
    private GoogleApiClient locationClient;
    private RectangularBounds premiumGeocoderBounds;
    private LatLng premiumGeocoderOrigin;

    private GeocodedAddressItems uploadTabGeocodedAddressItems;
    private GeocodedAddressAdapter uploadTabGeocodedAddressAdapter;

    private boolean isRequestingReadWriteAccessForUpload;

    private PremiumGeocoderConfig premiumGeocoderConfig;
    private boolean isPremiumGeocoderActive;

    private ProgressBar progressLoading;

    private LocationPermissionNotGrantedPopup locationPermissionNotGrantedPopup = null;

    private AddressList clickedImportAddressListItem;

    private PreviewUploadedAddressesResponseData previewUploadedAddressesResponseData;
    private File lastSelectedFileForOcrPasring;
    private int totalNumberOfUploadedAddresses;
    private int totalNumberOfOCRAddresses;
    private boolean isRequestingReadWriteAccessForDropbox;
    private List<String> scannedAddressesString = new ArrayList<>();
    private boolean isRequestingGetAccountAccessForDropboxImport;
    private String prefilledAddress;
    private String lastVoiceSearchQuery;
    private boolean isDepartureAddress;
    private boolean isFromScannerFlow;
    private ImageView recognizeAddressesIconBtn;
    private Pattern latLngPattern;
    private GeocodeSocketClient geocodeSocketIO;

    private boolean shouldCloseAfterAddingAddress;
    private boolean isScanningStops;

    private SupportMapFragment mapFragment;
    private double mLat;
    private double mLong;

    private CameraManager mCameraManager;
    private String mCameraId;
    private final ML_ADDRESS_API mlAddressApi = new RecognitionLauncher();
    private ArrayList<String> uploadedFilePaths = new ArrayList<>();

    private boolean isFlashAvailable;
    private boolean isOrderEdit;
    private ButtonWithIcon recognizeAddressesButton;
    private EditText houseNumberEditText;
    private ButtonWithIcon confirmHouseNumberButton;
    private ButtonWithIcon confirmZipCodeButton;
    private TextView streetTextView;
    private TextView houseNumberTextView;

    /**
     * Adds the given addresses to the current route. If the list is non-null and checkStopsLimit
     * returns true for the existing stop count plus the new ones, nothing is added. For example,
     * 2400 existing stops plus 150 new addresses checks 2550. A null list skips this check
     * entirely.
     */
    private void addMultipleDestinationsToRoute(List<Address> addresses) {
        if (addresses != null && checkStopsLimit(DataProvider.getInstance().getCurrentRoute().getNumberOfStops() + addresses.size())) {
            return;
        }
        // With no route id yet, the addresses are written by addAddressListToDb off the main
        // thread. invokeOnMultipleAddressesAddedSuccessfully runs in onPostExecute, on the main
        // thread, and only after that write has returned.
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() == null) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    addAddressListToDb(
                            AddDestinationActivity.this, addresses);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    invokeOnMultipleAddressesAddedSuccessfully(AddDestinationActivity.this, addresses);
                }

            }.execute();
        } else {
            // A route that already has an id sends the addresses through doWork instead of the
            // local database.
            OptimizeAddressRequestData optimizeAddressRequestData = new OptimizeAddressRequestData();
            // Passes a fresh copy, so later changes to the caller's list do not alter the request
            // data.
            optimizeAddressRequestData.setAddresses(new ArrayList<>(
                    addresses));
            doWork(17,
                    optimizeAddressRequestData, true);
        }

    }

    /**
     * Follows the same flow as the list overload, but the source list depends on currentTabId. The
     * import tab uses the geocoded upload items. Every other tab, not only the scan tab, uses
     * scanTabScannedAddressList.
     */
    private void addMultipleDestinationsToRoute() {
        List<Address> addresses;
        if (currentTabId == TAB_IMPORT) {
            addresses = uploadTabGeocodedAddressItems.getAddresses();
        } else {
            addresses = scanTabScannedAddressList;
        }

        // The same stop limit rule applies: a true result from checkStopsLimit for current stops
        // plus new addresses aborts. A null source list skips the check.
        if (addresses != null && checkStopsLimit(DataProvider.getInstance().getCurrentRoute().getNumberOfStops() + addresses.size())) {
            return;
        }
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() == null) {
            List<Address> addressesToAdd = addresses;
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    addAddressListToDb(
                            AddDestinationActivity.this, addressesToAdd);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    invokeOnMultipleAddressesAddedSuccessfully(AddDestinationActivity.this, addressesToAdd);
                }

            }.execute();
        } else {
            OptimizeAddressRequestData optimizeAddressRequestData = new OptimizeAddressRequestData();
            // Copied into a new list so the request does not share the tab's own list.
            ArrayList<Address> addressList = new ArrayList<Address>();
            addressList.addAll(addresses);
            optimizeAddressRequestData.setAddresses(addressList);
            doWork(17,
                    optimizeAddressRequestData, true);
        }

    }

    /**
     * Compares against the host from R4MEndpoints.INSTANCE.getWhHost(). Use the two-argument form
     * to check against any other host.
     */
    static boolean isGeocodingServiceUrlValid(HttpUrl url) {
        return isGeocodingServiceUrlValid(url, R4MEndpoints.INSTANCE.getWhHost());
    }

    /**
     * Returns false for a null url. Otherwise every condition must hold: v() equals "https"
     * exactly (a case-sensitive comparison), j() is neither null nor empty, g() and c() are both
     * empty, and hasMatchingRegistrableDomain accepts the url against whHost. Because the host is
     * a parameter, this form does not read R4MEndpoints.
     */
    static boolean isGeocodingServiceUrlValid(HttpUrl url, String whHost) {
        return url != null && "https".equals(url.v()) && !TextUtils.isEmpty(url.j())
                && url.g().isEmpty() && url.c().isEmpty() && hasMatchingRegistrableDomain(url, whHost);
    }

    /**
     * The static methods below give other classes in this package direct access to the private
     * fields and methods of a given instance. Getters return the field itself, not a copy, so
     * callers see and can change the live object. Setters write straight to the field with no
     * check or side effect.
     */
    static ProgressDialog getScanningFileProgressDialog(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.scanningFileProgressDialog;
    }

    static void triggerSelectPictureFromGallery(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.selectPictureFromGallery();
    }

    static ArrayAdapter getSearchTabAddressArrayAdapter(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.searchTabAddressArrayAdapter;
    }

    static void triggerSelectTab(AddDestinationActivity addDestinationActivity, int currentTabId) {
        addDestinationActivity.selectTab(currentTabId);
    }

    static EditText getSearchTabAddressEditText(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.searchTabAddressEditText;
    }

    static void triggerSendUploadAddressesFileRequest(AddDestinationActivity addDestinationActivity, String filePath, boolean isGoogleDrive) {
        addDestinationActivity.sendUploadAddressesFileRequest(filePath, isGoogleDrive);
    }

    static EditText getSearchTabAliasEditText(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.searchTabAliasEditText;
    }

    static void triggerSetScanTabState(AddDestinationActivity addDestinationActivity, int scanTabState) {
        addDestinationActivity.setScanTabState(scanTabState);
    }

    static EditText getSearchTabPhoneEditText(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.searchTabPhoneEditText;
    }

    static void triggerSetSearchTabState(AddDestinationActivity addDestinationActivity, int searchTabState, boolean updateList) {
        addDestinationActivity.setSearchTabState(searchTabState, updateList);
    }

    static LinearLayout getSearchTabPickLinearLayout(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.searchTabPickLinearLayout;
    }

    static void triggerSetUploadTabState(AddDestinationActivity addDestinationActivity, int state) {
        addDestinationActivity.setUploadTabState(state);
    }

    static int getTotalNumberOfOCRAddresses(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.totalNumberOfOCRAddresses;
    }

    static void triggerSetZipCodeTabState(AddDestinationActivity addDestinationActivity, int zipCodeTabState) {
        addDestinationActivity.setZipCodeTabState(zipCodeTabState);
    }

    static int getTotalNumberOfUploadedAddresses(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.totalNumberOfUploadedAddresses;
    }

    static void triggerShowFileCannotBeImportedWarning(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.showFileCannotBeImportedWarning();
    }

    static int getUploadTabAddressCounter(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.uploadTabAddressCounter;
    }

    static void triggerShowFileScanningDialog(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.showFileScanningDialog();
    }

    static GeocodedAddressAdapter getUploadTabGeocodedAddressAdapter(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.uploadTabGeocodedAddressAdapter;
    }

    static void triggerShowGeocodedAddresses(AddDestinationActivity addDestinationActivity, List<Address> addresses) {
        addDestinationActivity.showGeocodedAddresses(addresses);
    }

    static GeocodedAddressItems getUploadTabGeocodedAddressItems(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.uploadTabGeocodedAddressItems;
    }

    static void triggerSubmitFileForOCRParsing(AddDestinationActivity addDestinationActivity, File file, int tabId) {
        addDestinationActivity.submitFileForOCRPArsing(file, tabId);
    }

    static ProgressDialog getUploadingAddressesProgressDialog(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.uploadingAddressesProgressDialog;
    }

    static void triggerTakePicture(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.takePicture();
    }

    static Settings getUserPreferenceSettings(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.userPreferenceSettings;
    }

    static String getLogTag() {
        return TAG;
    }

    static EditText getZipCodeEditText(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.zipCodeEditText;
    }

    static String resolveFilePath(Uri filePathUri, Context context) {
        return getFilePath(filePathUri, context);
    }

    static EditText getZipCodeTabAliasEditText(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.zipCodeTabAliasEditText;
    }

    static EditText getZipCodeTabDestinationEditText(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.zipCodeTabDestinationEditText;
    }

    static List getZipCodeTabGeocodedAddressList(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.zipCodeTabGeocodedAddressList;
    }

    static EditText getZipCodeTabPhoneEditText(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.zipCodeTabPhoneEditText;
    }

    static ArrayList getZipCodeTabStreetAddressList(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.zipCodeTabStreetAddressList;
    }

    static void setAutocompleteSessionToken(AddDestinationActivity addDestinationActivity, AutocompleteSessionToken token) {
        addDestinationActivity.autocompleteSessionToken = token;
    }

    static void setCurrentDestination(AddDestinationActivity addDestinationActivity, Address address2) {
        addDestinationActivity.currentDestination = address2;
    }

    static void setPremiumGeocoderActive(AddDestinationActivity addDestinationActivity, boolean activity) {
        addDestinationActivity.isPremiumGeocoderActive = activity;
    }

    static void setRequestingContactPermissionForAddressResult(AddDestinationActivity addDestinationActivity, boolean result) {
        addDestinationActivity.isRequestingContactPermissionForAddressResult = result;
    }

    static void setLastSearchKey(AddDestinationActivity addDestinationActivity, String key) {
        addDestinationActivity.lastSearchKey = key;
    }

    static void setResultAddress(AddDestinationActivity addDestinationActivity, Address resultAddress2) {
        addDestinationActivity.resultAddress = resultAddress2;
    }

    static void setScanTabAddressCounter(AddDestinationActivity addDestinationActivity, int scanTabAddressCounter) {
        addDestinationActivity.scanTabAddressCounter = scanTabAddressCounter;
    }
}
