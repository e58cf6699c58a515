/*
 * Lets the user add destinations to the current route from four tabs: typed search, an imported
 * address file, a zip code plus house number lookup, and scanned labels or recognised addresses.
 * Each tab is a small state machine driven by setSearchTabState, setUploadTabState,
 * setZipCodeTabState and setScanTabState. The static currentTabId decides which branch the shared
 * server callbacks take when onOkHandler or onErrorHandler receives a response keyed by work id. A
 * chosen address becomes currentDestination and goes through handleAddAddress and
 * addDestinationToRoute. That path stores it locally while the route has no id and otherwise sends
 * work 17. Imports run as a chain: file upload (61), preview (62), validation and plan limits, a
 * Socket.IO connection, a bulk geocode request (46), then one "address" event per row, counted
 * against the total sent with "setopid".
 */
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
import app.recognition.RecognitionLauncher;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.AddressItem;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.SubscriptionPriceStorage;
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.ws.request.BulkGeocodingRequestData;
import com.velteza.alvevik.ws.request.GetAddressByZipCodeRequestData;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Map;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import upgradedialog.UpgradePromptDialog;
import ui.upgrade.UpgradePromptListener;
import upgradeprompt.UpgradePromptMessage;
import android.Manifest;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.PlaceAutocomplete;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.ocr.OCRAmazonAddress;
import com.velteza.alvevik.ui.activities.importdrive.validator.GoogleDriveImportAddressValidation;
import com.velteza.alvevik.ui.activities.importdrive.validator.Result;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.FindAddressRequestData;
import com.velteza.alvevik.ws.request.PreviewUploadedAddressesFileRequestData;
import com.velteza.alvevik.ws.response.AmazonOCRReaderResponseData;
import com.velteza.alvevik.ws.response.BulkGeocodeResponseData;
import com.velteza.alvevik.ws.response.FedexOCRReaderResponseData;
import com.velteza.alvevik.ws.response.StreetAddressResponseData;
import com.velteza.alvevik.ws.response.UploadAddressesFileResponseData;
import java.util.Locale;
import java.util.Objects;
import com.ipaulpro.afilechooser.utils.FileUtils;
import android.content.DialogInterface;
import android.location.Location;
import android.widget.AdapterView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.core.network.utils.UserAgent;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.extensions.ActivityExtensionsKt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import app.scanner.ScannerArgsBuilder;
import app.scanner.ScannerLauncher;
import android.content.ActivityNotFoundException;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import com.dropbox.chooser.android.DbxChooser;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.GetAddressByZipCodeAndHouseNumberRequestData;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.LocationServices;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.ws.request.UploadAddressesRequestData;
import java.util.HashMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import logging.AppLogger;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.util.CollectionUtils;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.compose.components.ButtonStyles;
import com.velteza.alvevik.core.compose.components.HorizontalWeights;
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle;
import com.velteza.alvevik.dialogs.GenericDialogFragment;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.utils.SharedPreferencesSecurity;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.ws.request.GetAddressesByOCRRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;

/**
 * This class represents the 'Add Destination' activity screen that is used
 * when user wants to add new destinations to a route. It provides different
 * ways of adding destinations: 1. Search address 2. Import address list
 * 3. Enter zip code 4. Scan addresses. Maximum number of destinations to be
 * uploaded at once is 2500.
 */
public class AddDestinationActivity extends DestinationBaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Intent extra keys. handleAddAddress, onCreate and checkStopsLimit read several of them back
     * through string literals with the same text, so a changed key value must be matched in those
     * literals as well.
     */
    public final static String INTENT_KEY_ADD_ROUTE_ID = "INTENT_KEY_ADD_ROUTE_ID";
    public static final String INTENT_KEY_IS_DESTINATION_ADDED = "INTENT_KEY_IS_DESTINATION_ADDED";
    public static final String INTENT_KEY_SELECTED_ADDRESS = "INTENT_KEY_SELECTED_ADDRESS";
    public static final String INTENT_KEY_PREFILLED_ADDRESS = "INTENT_KEY_PREFILLED_ADDRESS";
    public static final String INTENT_KEY_SET_DEPARTURE_ADDRESS = "INTENT_KEY_SET_DEPARTURE_ADDRESS";
    /**
     * Accepts "lat,lng" text with latitude from -90 to 90 and longitude from -180 to 180, with
     * optional signs, decimals and spaces after the comma. "52.37, 4.89" matches, while "91,0" and
     * "45,181" do not. isLatLngQuery compiles the same expression from its own literal.
     */
    private static final String LAT_LNG_REGEX = "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$";

    /**
     * Maximum number of address that can be added during add destination and it
     * is imported by csv/xls file.
     */
    public static final int UPLOAD_ADDRESSES_LIMIT = 2500;

    /**
     * Values for uploadTabState; setUploadTabState handles the same numbers through
     * UPLOAD_TAB_STATE_SELECT_FILE and UPLOAD_TAB_STATE_ADD_ADDRESSES.
     */
    private static final int UPLOAD_TAB_STATE_UPLOAD_ADDRESS = 0;
    private static final int UPLOAD_TAB_STATE_SHOW_GEOCODED_ADDRESSES = 1;

    /**
     * Simple class name; getLogTag hands it to the anonymous listeners and worker threads.
     */
    private static final String TAG = AddDestinationActivity.class
            .getSimpleName();
    /**
     * Size of a street lookup; requestStreetAddresses sends the same number, 300, as a literal
     * limit.
     */
    private static final int MAX_NUMBER_OF_RETURNED_STREETS = 300;

    /**
     * openDropboxFileSelector passes the same string literal to DbxChooser, so both places must
     * change together.
     */
    private static final String DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY";
    /**
     * Same value, 968, as REQUEST_CODE_BROWSE_DROPBOX, which is the name onActivityResult switches
     * on for chooser results.
     */
    private static final int DROPBOX_FILE_SELECTOR_REQUEST_CODE = 968;

    /**
     * INTENT_KEY_ADD_SINGLE_DESTINATION forces the search tab and hides the tab bar.
     * INTENT_KEY_RETURN_ADDRESS is read only when the single-destination key is present, and then
     * the add-and-close button hands currentDestination back instead of saving it.
     */
    public static final String INTENT_KEY_RETURN_ADDRESS = "INTENT_KEY_RETURN_ADDRESS";
    public static final String INTENT_KEY_ADD_SINGLE_DESTINATION = "INTENT_KEY_ADD_SINGLE_DESTINATION";
    public static final String INTENT_KEY_ADD_LOADED_AT = "INTENT_KEY_ADD_LOADED_AT";

    /**
     * The barcode and loaded-at extras, together with INTENT_KEY_ADD_ROUTE_ID, switch
     * handleAddAddress to the custom-data path; all three must be non-empty.
     */
    public static final String INTENT_KEY_ADD_BARCODE = "INTENT_KEY_ADD_BARCODE";
    /**
     * The scanner-flow flag keeps the recognise icon visible and makes a recognition result add
     * only its first address. The order-edit flag hides searchTabPickLinearLayout.
     */
    public static final String INTENT_KEY_IS_FROM_SCANNER_FLOW = "INTENT_KEY_IS_FROM_SCANNER_FLOW";
    /**
     * Returned as true in the result intent when the user chooses to upgrade from the dialog shown
     * by checkStopsLimit.
     */
    public static final String INTENT_KEY_IS_STOP_LIMIT_REACHED = "INTENT_KEY_IS_STOP_LIMIT_REACHED";
    public static final String INTENT_KEY_IS_ORDER_EDIT = "INTENT_KEY_IS_ORDER_EDIT";

    /**
     * Debounce delay; scheduleSearch posts with the literal 500.
     */
    public static final int SEARCH_DELAY_FOR_AUTOCOMPLETE_IN_MS = 500;
    /**
     * Searches start only at this length. The address TextWatcher compares with the literal 4, so
     * "Mai" waits and "Main" schedules a search.
     */
    public static final int MIN_NUMBER_OF_SEARCH_CHARACTERS = 4;

    /**
     * When present and true, onCreate switches to the import tab after the initial tab setup.
     */
    public static final String SHOULD_OPEN_IMPORT_TAB = "SHOULD_OPEN_IMPORT_TAB";

    /**
     * Set on the search field while setSearchTabState writes the chosen address into it, so the
     * TextWatcher does not store that text as lastSearchKey.
     */
    private static final String SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG = "SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG";

    /**
     * These constants identify the tabs and determinate which one is displayed.
     */
    private static final int TAB_SEARCH = 0;
    /**
     * Ids are not in screen order: zip code is 2 and scan is 3. The CURRENT_TAB_* constants and
     * the literals in the handlers use the same numbers.
     */
    private static final int TAB_IMPORT = 1;
    private static final int TAB_SCAN = 3;
    private static final int TAB_ZIP_CODE = 2;
    /**
     * Static, so the chosen tab outlives this instance: setupTabStates reopens it next time unless
     * onCreate resets it to 0 for a single-destination launch or reset() is called. Every server
     * handler branches on it, so a response that arrives after the user switched tabs is handled
     * for the new tab.
     */
    public static int currentTabId = TAB_SEARCH;

    /**
     * These constants are used to store zip code tab list states.
     */
    private static final int ZIP_CODE_TAB_STATE_ENTER_ZIP_CODE = 0;
    /**
     * Numbers accepted by setZipCodeTabState. 0 shows only the zip code entry, 1 adds the house
     * number entry, 2 adds the street list, 3 lists several geocoded matches, and 4 shows one
     * chosen address with alias and phone fields.
     */
    private static final int ZIP_CODE_TAB_STATE_ENTER_HOUSE_NUMBER = 1;
    private static final int ZIP_CODE_TAB_STATE_SHOW_STREETS = 2;
    private static final int ZIP_CODE_TAB_STATE_ADDRESS_SELECTED = 4;
    private static final int ZIP_CODE_TAB_STATE_SHOW_MULTIPLE_ADDRESSES = 3;

    /**
     * These constants are used to store scan tab list states if Scan Address tab
     * is selected.
     */
    private static final int SCAN_TAB_STATE_SELECT_FILE = 0;
    /**
     * Numbers accepted by setScanTabState. 0 is file selection, 1 the scanned list with save
     * buttons, 2 a choice among several geocoded matches, and 3 a single address with save
     * buttons.
     */
    private static final int SCAN_TAB_STATE_SHOW_SCANNED_ADDRESS_LIST = 1;
    private static final int SCAN_TAB_STATE_SELECT_ADDRESS = 2;
    private static final int SCAN_TAB_STATE_ADDRESS_SELECTED = 3;

    /**
     * These constants are used to store search tab list states if Enter Address
     * tab is selected.
     */
    private static final int SEARCH_TAB_STATE_ENTER_ADDRESS = 0;
    /**
     * State 1 disables the search field and shows the map, the alias and phone fields and the add
     * buttons for currentDestination.
     */
    private static final int SEARCH_TAB_STATE_ADDRESS_SELECTED = 1;

    /** Search Tab related variables */
    private LinearLayout searchTabContentLinearLayout;
    /**
     * Search tab views, bound in initTabControllerComponents and initSearchTab; the add and back
     * buttons are looked up in setupSearchTabComponents.
     */
    private RelativeLayout searchTabRelativeLayout;
    private LinearLayout searchTabAddDestinationLinearLayout;
    private EditText searchTabAddressEditText;
    /**
     * Backing list of searchTabAddressArrayAdapter; showGeocodedAddresses refills it through the
     * adapter.
     */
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

    /**
     * The scanned list collects one address per socket "address" event on the scan tab, and the
     * save buttons add it when the last document type was 0. The geocoded list holds the choices
     * shown in scan state 2.
     */
    private List<Address> scanTabScannedAddressList;
    private List<Address> scanTabGeocodedAddressList;
    private ArrayAdapter<Address> scanTabScannedAddressArrayAdapter;
    private ArrayAdapter<Address> scanTabGeocodedAddressArrayAdapter;

    private EditText scanTabDestinationEditText;
    private EditText scanTabAliasEditText;
    /**
     * Current scan state; the geocoded list click listener acts only while it is 2.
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

    /**
     * Street rows from work 43; the street list click reads the row at the clicked position from
     * this list.
     */
    private ArrayList<StreetAddress> zipCodeTabStreetAddressList;
    private ArrayAdapter<StreetAddress> zipCodeStreetAddressArrayAdapter;
    private List<Address> zipCodeTabGeocodedAddressList;
    private ArrayAdapter<Address> zipCodeTabGeocodedAddressArrayAdapter;

    private View zipCodeTabIndicatorView;
    /**
     * Recorded at the end of setZipCodeTabState. handleFindAddressServerResponse only acts on zip
     * code results while it is 2, and showKeyboard picks the focused field from it.
     */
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
     * Upload state: 0 for file selection, 1 for the list of geocoded rows.
     */
    private int uploadTabState = 0;

    /** Common variables */
    private EditText zipCodeEditText;
    private TextView zipCodeTextView;

    /**
     * Text of the last user-typed query. setSearchTabState(0, false) puts it back into the search
     * field when the user returns from a selected address.
     */
    private String lastSearchKey = "";
    /**
     * Horizontal progress dialog. Its maximum is set to the address count in
     * sendOptimizationProblemIdToGeocodingWebSocket, and its progress follows the per-address
     * socket events.
     */
    private ProgressDialog loadingAddressesProgressDialog;
    private Settings userPreferenceSettings;
    /**
     * Read from INTENT_KEY_RETURN_ADDRESS; when true, the add-and-close button returns
     * currentDestination to the caller and does not add it.
     */
    private boolean returnAddressAsResult;
    /**
     * True for single-destination launches. It hides the tab bar and the add-and-new buttons and
     * changes several button labels.
     */
    private boolean shouldAddSingleDestination;
    /**
     * Main-thread handler that delays searches. searchRunnable is the one pending search; it is
     * replaced on each keystroke and removed in onDestroy.
     */
    private Handler searchHandler;
    private Runnable searchRunnable;
    /**
     * Address found for the device location by the worker thread in handlePickCurrentAddressClick
     * and read back on the UI thread.
     */
    private Address resultAddress;
    private Parser parser = new Parser();

    /**
     * The address being added. List clicks, place fetches, single-result responses and recognition
     * results set it; addDestinationToRoute, saveCustomData and onAddressAddedSuccessfully read
     * it.
     */
    private Address currentDestination;

    /**
     * Holds the subscription of the custom-data save started in handleAddAddress.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Request codes used when contact list is opened.
     */
    private static final int PICK_CONTACT_FROM_CONTACT_LIST_FOR_PHONE_NUMBER_REQUEST = 5;
    /**
     * 0 is also the case handlePickContactAddressButtonClick and onActivityResult use for the
     * address pick. 5 equals REQUEST_CODE_SELECT_PHONE_NUMBER, the phone pick.
     */
    private static final int SEARCH_TAB_PICK_CONTACT_FROM_CONTACT_LIST_FOR_ADDRESS_REQUEST = 0;

    /**
     * Request codes used when files or pictures are requested.
     */
    private static final int UPLOAD_TAB_SELECT_FILE_REQUEST = 4;
    /**
     * onActivityResult treats a result with code 1 as a PDF-only selection, and gallery and camera
     * results (2 and 3) as any file type.
     */
    private static final int SCAN_TAB_PDF_CHOOSER_REQUEST = 1;
    private static final int SCAN_TAB_SELECT_PICTURE_FORM_GALLERY_REQUEST = 2;
    private static final int SCAN_TAB_TAKE_PICTURE_REQUEST = 3;
    private static final int SCAN_ADDRESSES_REQUEST = 6;
    public static final int IMPORT_REQUEST_CODE = 7;

    /**
     * These equal REQUEST_CODE_VOICE_SEARCH, REQUEST_CODE_AUTOCOMPLETE and
     * REQUEST_CODE_EDIT_IMPORTED_ADDRESS, the names onActivityResult switches on.
     */
    private static final int ADDRESS_VOICE_SEARCH_REQUEST_CODE = 970;
    private static final int GOOGLE_AUTOCOMPLETE_REQUEST_CODE = 971;
    public static final int IMPORT_ADDRESS_PREVIEW_REQUEST_CODE = 972;

    /**
     * Set when the contacts permission is requested from the pick-address button, so the
     * permission result (code 14) opens the address picker instead of the phone picker; cleared
     * once used.
     */
    private boolean isRequestingContactPermissionForAddressResult;

    /**
     * Number of socket "address" events received for the current import or scan. The run is
     * complete when it equals totalNumberOfUploadedAddresses or totalNumberOfOCRAddresses.
     */
    private int uploadTabAddressCounter;
    private int scanTabAddressCounter;

    /**
     * Neither dialog can be cancelled by the user; only the dismiss methods close them, and
     * onPause calls those.
     */
    private ProgressDialog uploadingAddressesProgressDialog;
    private ProgressDialog scanningFileProgressDialog;

    private static final String DOWNLOAD_TEMPLATE_FILE_URL = "https://assets.example/static/samples/1-single-depot.csv";

    /**
     * 966 is passed as a literal to startResolutionForResult in onConnectionFailed. A non-OK
     * result for 969 dismisses the importing dialog in onActivityResult.
     */
    private static final int RESOLVE_CONNECTION_REQUEST_CODE = 966;
    private static final int COMPLETE_AUTHORIZATION_REQUEST_CODE = 969;

    /**
     * Pending-action flags, set when a storage or accounts permission had to be requested.
     * handleReadWritePermissionOnUploadTab and handleGetAccountPermissionOnUploadTab consume them
     * to resume the import that was clicked.
     */
    private boolean isRequestingReadWriteAccessForGoogleDriveImport;
    private boolean isRequestingGetAccountAccessForGoogleDriveImport;

    private GoogleDriveImportHelper googleDriveImportHelper;

    /**
     * Shared by the autocomplete requests of one search and the place fetch that follows a click.
     * The fetch clears it, so the next search starts a new session.
     */
    private AutocompleteSessionToken autocompleteSessionToken;
    private PlacesClient placesClient;
    private GoogleApiClient locationClient;
    /**
     * Bias area and origin for Places predictions. initPremiumGeocoder sets them only when a
     * config and a current location exist; otherwise they stay null.
     */
    private RectangularBounds premiumGeocoderBounds;
    private LatLng premiumGeocoderOrigin;

    /**
     * Groups of candidate addresses per imported row, filled by the socket handler; getAddresses
     * supplies what the import save buttons add.
     */
    private GeocodedAddressItems uploadTabGeocodedAddressItems;
    private GeocodedAddressAdapter uploadTabGeocodedAddressAdapter;

    private boolean isRequestingReadWriteAccessForUpload;

    private PremiumGeocoderConfig premiumGeocoderConfig;
    /**
     * Decides whether findAddresses uses Places or the app server. Set in initPremiumGeocoder, and
     * cleared for the rest of the activity when a Places call fails.
     */
    private boolean isPremiumGeocoderActive;

    private ProgressBar progressLoading;

    private LocationPermissionNotGrantedPopup locationPermissionNotGrantedPopup = null;

    /**
     * Import row whose preview was opened, so onImportedAddressIsModified knows which group to
     * update or delete when the preview returns.
     */
    private AddressList clickedImportAddressListItem;

    /**
     * Last preview response. Its address item map is used to parse every socket "address" event,
     * and its list may be replaced by the valid items only.
     */
    private PreviewUploadedAddressesResponseData previewUploadedAddressesResponseData;
    /**
     * Kept so an empty OCR result can resubmit the same file with the other document type.
     */
    private File lastSelectedFileForOcrPasring;
    /**
     * Target counts, set from the bulk geocode response in
     * sendOptimizationProblemIdToGeocodingWebSocket.
     */
    private int totalNumberOfUploadedAddresses;
    private int totalNumberOfOCRAddresses;
    private boolean isRequestingReadWriteAccessForDropbox;
    /**
     * Plain address strings. When non-empty, bulkGeocodeUploadedAddress sends these instead of the
     * preview data; the upload socket handler sets the field to null when an import finishes.
     */
    private List<String> scannedAddressesString = new ArrayList<>();
    private boolean isRequestingGetAccountAccessForDropboxImport;
    /**
     * Text from INTENT_KEY_PREFILLED_ADDRESS placed in the search field. The TextWatcher does not
     * search while the field still equals it, ignoring case.
     */
    private String prefilledAddress;
    /**
     * Last voice query, kept until recordSearchEventOnGoogleAnalytics logs the voice event and
     * clears it.
     */
    private String lastVoiceSearchQuery;
    private boolean isDepartureAddress;
    private boolean isFromScannerFlow;
    private ImageView recognizeAddressesIconBtn;
    /**
     * Compiled on first use by isLatLngQuery.
     */
    private Pattern latLngPattern;
    /**
     * Socket to the geocoding service, created in connectToBulkGeocodeWebSocket and reused while
     * it stays connected.
     */
    private Socket geocodeSocketIO;

    /**
     * Read when an add finishes: true closes the activity with RESULT_OK, false resets the tabs
     * for another address.
     */
    private boolean shouldCloseAfterAddingAddress;
    private boolean isScanningStops;

    /**
     * Map shown under a selected search address; created in initSearchTab and filled by
     * setSearchTabMapState.
     */
    private SupportMapFragment mapFragment;
    private double mLat;
    private double mLong;

    /**
     * Set by initFlashlight; mCameraId is the first id the camera service lists.
     */
    private CameraManager mCameraManager;
    private String mCameraId;
    /**
     * Starts the recognition screen from onRecognizeMenuSelected.
     */
    private final ScannerLauncher mlAddressApi = new RecognitionLauncher();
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
     * Adds a batch of recognised addresses. A free-plan account whose stops plus the batch exceed
     * its limit gets the upgrade dialog from checkStopsLimit, and nothing is added. For example,
     * with a limit of 10, a route of 8 stops and 3 new addresses needs 11, so the call returns.
     * With a route id, the whole list goes to the server as work 17, whose response
     * handleAddAddressServerResponse applies.
     */
    private void addMultipleDestinationsToRoute(List<Address> addresses) {
        if (addresses != null && checkStopsLimit(DataProvider.getInstance().getCurrentRoute().getNumberOfStops() + addresses.size())) {
            return;
        }
        // With no route id yet, the addresses are written by addAddressesToDb off the main
        // thread. onMultipleAddressesAddedSuccessfully runs in onPostExecute, on the main
        // thread, and only after that write has returned.
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() == null) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    addAddressesToDb(
                            AddDestinationActivity.this, addresses);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    onMultipleAddressesAddedSuccessfully(addresses);
                }

            }.execute();
        } else {
            OptimizeAddressRequestData optimizeAddressRequestData = new OptimizeAddressRequestData();
            optimizeAddressRequestData.setAddresses(new ArrayList<>(
                    addresses));
            doWork(17,
                    optimizeAddressRequestData, true);
        }

    }

    /**
     * Adds every address of the current tab: the import tab's geocoded groups, or on any other tab
     * the scanned list. The limit check and the two storage paths match the list overload above.
     */
    private void addMultipleDestinationsToRoute() {
        List<Address> addresses;
        if (currentTabId == TAB_IMPORT) {
            addresses = uploadTabGeocodedAddressItems.getAddresses();
        } else {
            addresses = scanTabScannedAddressList;
        }

        if (addresses != null && checkStopsLimit(DataProvider.getInstance().getCurrentRoute().getNumberOfStops() + addresses.size())) {
            return;
        }
        // No route id yet: store locally off the main thread, and report success in onPostExecute
        // after the write has returned.
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() == null) {
            List<Address> addressesToAdd = addresses;
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    addAddressesToDb(
                            AddDestinationActivity.this, addressesToAdd);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    onMultipleAddressesAddedSuccessfully(addressesToAdd);
                }

            }.execute();
        } else {
            OptimizeAddressRequestData optimizeAddressRequestData = new OptimizeAddressRequestData();
            // The request gets its own list, so later changes to the tab lists do not change what
            // is sent.
            ArrayList<Address> addressList = new ArrayList<Address>();
            addressList.addAll(addresses);
            optimizeAddressRequestData.setAddresses(addressList);
            doWork(17,
                    optimizeAddressRequestData, true);
        }

    }

    /**
     * Checks the geocoding URL against the host that R4MEndpoints.INSTANCE.getWhHost() returns;
     * connectToBulkGeocodeWebSocket calls it before opening a socket.
     */
    static boolean isGeocodingServiceUrlValid(HttpUrl url) {
        return isGeocodingServiceUrlValid(url, R4MEndpoints.INSTANCE.getWhHost());
    }

    /**
     * Returns false for a null url. Otherwise every condition must hold: the scheme equals "https"
     * exactly (a case-sensitive comparison), the host is neither null nor empty, username and
     * password are both empty, and hasMatchingRegistrableDomain accepts the url against whHost. Because the host is
     * a parameter, this form does not read R4MEndpoints.
     */
    static boolean isGeocodingServiceUrlValid(HttpUrl url, String whHost) {
        return url != null && "https".equals(url.scheme()) && !TextUtils.isEmpty(url.host())
                && url.username().isEmpty() && url.password().isEmpty() && hasMatchingRegistrableDomain(url, whHost);
    }

    /**
     * Package-level static accessors and triggers. Each one reads, writes or calls the private
     * member of the given activity, which lets the anonymous listeners and worker threads below
     * reach state. They add no checks and no thread switching of their own.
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

    /**
     * Blocking copy through getFilePath that returns null on failure; handleAddressesFileSelection
     * calls it from a worker thread.
     */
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

    static ProgressDialog getLoadingAddressesProgressDialog(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.loadingAddressesProgressDialog;
    }

    static int getScanTabAddressCounter(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.scanTabAddressCounter;
    }

    static List<Address> getScanTabScannedAddressList(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.scanTabScannedAddressList;
    }

    static ArrayAdapter<Address> getScanTabScannedAddressArrayAdapter(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.scanTabScannedAddressArrayAdapter;
    }

    static List<String> getScannedAddressesString(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.scannedAddressesString;
    }

    static PreviewUploadedAddressesResponseData getPreviewUploadedAddressesResponseData(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.previewUploadedAddressesResponseData;
    }

    static Address getResultAddress(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.resultAddress;
    }

    static Parser getParser(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.parser;
    }

    static int readLastUsedOCRDocumentTypeId(AddDestinationActivity addDestinationActivity) {
        return addDestinationActivity.getLastUsedOCRDocumentTypeId();
    }

    static void dismissLoadingAddresses(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.dismissLoadingAddressesDialog();
    }

    static void dismissImportingAddresses(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.dismissImportingAddressesProgressDialog();
    }

    static void clearUploadList(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.resetUploadList();
    }

    static void importAddressesFromFile(AddDestinationActivity addDestinationActivity, String filePath, boolean isGoogleDrive) {
        addDestinationActivity.sendUploadAddressesFileRequest(filePath, isGoogleDrive);
    }

    static void onAddressesFileReadFailed(AddDestinationActivity addDestinationActivity) {
        addDestinationActivity.showFileCannotBeImportedWarning();
    }


    /**
     * Setting null makes the next bulkGeocodeUploadedAddress build its request from the preview
     * data instead of these strings.
     */
    static void setScannedAddressesString(AddDestinationActivity activity, List<String> scannedAddressesString) {
        activity.scannedAddressesString = scannedAddressesString;
    }

    static void setShouldCloseAfterAddingAddress(AddDestinationActivity activity, boolean shouldCloseAfterAddingAddress) {
        activity.shouldCloseAfterAddingAddress = shouldCloseAfterAddingAddress;
    }

    static void setUploadTabAddressCounter(AddDestinationActivity activity, int uploadTabAddressCounter) {
        activity.uploadTabAddressCounter = uploadTabAddressCounter;
    }

    /**
     * Runs the local, storage-only add; the list overloads of addMultipleDestinationsToRoute call
     * it from AsyncTask.doInBackground.
     */
    static void addAddressesToDb(AddDestinationActivity activity, List<Address> list) {
        activity.addMultipleAddressesToDB(list);
    }

    static void bulkGeocodeCurrentTabAddresses(AddDestinationActivity activity) {
        activity.bulkGeocodeAddressesForCurrentTab();
    }

    /**
     * Not a pure query: when the limit is exceeded, it also shows the upgrade dialog.
     */
    static boolean isStopsLimitReached(AddDestinationActivity activity, int requiredStops) {
        return activity.checkStopsLimit(requiredStops);
    }

    static AutocompleteSessionToken getAutocompleteSessionToken(AddDestinationActivity activity) {
        return activity.autocompleteSessionToken;
    }

    /**
     * Starts the zip code existence check, work 42.
     */
    static void requestZipCodeCheck(AddDestinationActivity activity, String zipCode) {
        activity.checkZipCode(zipCode);
    }

    static Address getCurrentDestination(AddDestinationActivity activity) {
        return activity.currentDestination;
    }

    static void dismissFileScanning(AddDestinationActivity activity) {
        activity.dismissFileScanningDialog();
    }

    /**
     * Does nothing if the socket was never created. Otherwise the socket is disconnected, which
     * also stops reconnection attempts, and all of its listeners are removed.
     */
    private void closeGeoCodeSocketIO() {
        if (geocodeSocketIO != null) {
            geocodeSocketIO.disconnect();
            geocodeSocketIO.off();
        }
    }

    /**
     * Only free-plan accounts can be blocked, and only when the limit is strictly below
     * requiredStops: a limit of 10 allows 10 and blocks 11. When blocked, it shows the upgrade
     * dialog at once through showNow and returns true, so callers must stop. Upgrading finishes
     * the activity with INTENT_KEY_IS_STOP_LIMIT_REACHED set to true; cancelling leaves everything
     * unchanged.
     */
    private boolean checkStopsLimit(final int requiredStops) {
        if (AccountUtils.hasMobileFreePlan()) {
            final int limit = AccountUtils.getStopsLimit();
            if (limit < requiredStops) {
                final String message = getString(R.string.free_plan_addresses_limit_promo_message,
                        SubscriptionPriceStorage.trialOriginalMonthlyPrice);

                UpgradePromptDialog.newInstance(new UpgradePromptMessage(message), new UpgradePromptListener() {
                    @Override
                    public void onCancelClicked() {

                    }

                    @Override
                    public void onUpgradeClicked() {
                        final Intent intent = new Intent();
                        intent.putExtra("INTENT_KEY_IS_STOP_LIMIT_REACHED", true);

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).showNow(getSupportFragmentManager(), UpgradePromptDialog.class.getSimpleName());

                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns 0 when nothing was saved yet. 0 is written after a work 45 result with addresses and
     * 1 after a work 51 result with addresses; submitFileForOCRPArsing maps 1 to work 51 and
     * anything else to work 45.
     */
    private int getLastUsedOCRDocumentTypeId() {
        return userPreferenceSettings.getInt("KEY_LAST_USED_OCR_DOCUMENT_TYPE", 0);
    }

    /**
     * Empties the search result list and hides the spinner through showGeocodedAddresses.
     */
    private void clearSearchAddressResults() {
        showGeocodedAddresses(new ArrayList<>());
    }

    /**
     * Local-only writes into DataProvider's current route; no request is sent.
     */
    private void addAddressToDb(Address address) {
        DataProvider.getInstance().getCurrentRoute().addAddressToRoute(address);
    }

    private void addMultipleAddressesToDB(List<Address> addresses) {
        DataProvider.getInstance().getCurrentRoute().addAddressesToRoute(addresses);
    }

    /**
     * Saves currentDestination. With a route id, it sends a one-element work 17 request, and
     * success follows in handleAddAddressServerResponse. Without one, the address is added to the
     * local route and onAddressAddedSuccessfully runs at once on the calling thread.
     */
    private void addDestinationToRoute() {
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() != null) {
            final OptimizeAddressRequestData requestData = new OptimizeAddressRequestData();
            final ArrayList<Address> addresses = new ArrayList<>();
            addresses.add(currentDestination);
            requestData.setAddresses(addresses);
            doWork(17, requestData, true);
        } else {
            addAddressToDb(currentDestination);
            onAddressAddedSuccessfully();
        }
    }

    /**
     * Handles work 17. The route's address list is replaced by the response list rather than
     * appended to, and the route is invalidated. On the scan tab (3), that list goes to
     * onMultipleAddressesAddedSuccessfully, so every address in it is added to recents; other tabs
     * report one added destination.
     */
    private void handleAddAddressServerResponse(ServerResponse response) {
        final FindAddressResponseData orderData = (FindAddressResponseData) response.getData();

        final Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        currentRoute.setAddresses(orderData.getAddresses());
        currentRoute.invalidate();

        if (currentTabId == 3) {
            onMultipleAddressesAddedSuccessfully(orderData.getAddresses());
        } else {
            onAddressAddedSuccessfully();
        }
    }

    /**
     * Builds the text of the non-fatal report: "absent" when the raw value is null or empty,
     * otherwise "invalid", followed by scheme and host when the value parsed. A value that parsed
     * with scheme http gives "Geocoding service URL is invalid, scheme=http, host=" followed by
     * its host.
     */
    private static String describeGeocodingServiceUrlFailure(String raw, HttpUrl httpUrl) {
        String reason = TextUtils.isEmpty(raw) ? "absent" : "invalid";
        StringBuilder message = new StringBuilder("Geocoding service URL is ")
                .append(reason);
        if (httpUrl != null) {
            message.append(", scheme=")
                    .append(httpUrl.scheme())
                    .append(", host=")
                    .append(httpUrl.host());
        }
        return message.toString();
    }

    /**
     * Opens or reuses the Socket.IO connection that streams bulk geocoding results, then triggers
     * the bulk request for the current tab. An empty or rejected URL ends the flow: it is logged
     * and reported as a non-fatal exception, every progress dialog is closed, and a toast is
     * shown.
     */
    private void connectToBulkGeocodeWebSocket() {
        final String geocodingServiceURL = AccountUtils.getGeocodingServiceUrl();
        // An empty setting counts as absent without parsing. HttpUrl.parse returns null for text
        // it cannot parse, and the check also rejects null.
        HttpUrl geocodingServiceUrlParsed = TextUtils.isEmpty(geocodingServiceURL) ? null : HttpUrl.parse(geocodingServiceURL);
        if (!isGeocodingServiceUrlValid(geocodingServiceUrlParsed)) {
            AppLogger.w("Geocoding service URL is missing or invalid, scheme=%s host=%s",
                    geocodingServiceUrlParsed != null ? geocodingServiceUrlParsed.scheme() : null,
                    geocodingServiceUrlParsed != null ? geocodingServiceUrlParsed.host() : null);
            // A failure inside crash reporting is swallowed, so the dialogs below are still
            // dismissed.
            try {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(
                        describeGeocodingServiceUrlFailure(geocodingServiceURL, geocodingServiceUrlParsed)));
            } catch (RuntimeException ignored) {
            }
            dismissProgressDialogs();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AddDestinationActivity.this, R.string.msg_missing_geocoder_data,
                            Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        try {
            // A live connection already has its listeners, so the bulk request is sent at once
            // without waiting for a new "connect".
            if (geocodeSocketIO != null && geocodeSocketIO.connected()) {
                bulkGeocodeAddressesForCurrentTab();
                return;
            }
            // Disconnects any earlier socket and removes its listeners before creating the new
            // one, so only the listeners registered below handle events.
            closeGeoCodeSocketIO();
            geocodeSocketIO = IO.socket(geocodingServiceURL);

            // One event per geocoded row. Socket.IO calls listeners on its own thread, so the work
            // moves to the UI thread; args[0] is parsed with the preview's item map. The import
            // tab adds the whole group and the scan tab only its first address, which is null for
            // an empty group. Each event raises the tab's counter: with a total of 3, events one
            // and two set progress 1 and 2, and the third closes the dialog and moves the tab to
            // state 1.
            geocodeSocketIO.on("address", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    runOnUiThread(() -> {
                    getLogTag();
                    try {
                        Map<Integer, AddressItem> addressDetailsItemMap = getPreviewUploadedAddressesResponseData(AddDestinationActivity.this).getAddressItemMap();

                        AddressList addressList = getParser(AddDestinationActivity.this).parseBulkGeocodingAddressItem(args[0].toString(), addressDetailsItemMap);

                        Address addr = null;
                        if (!addressList.isEmpty()) {
                            addr = addressList.get(0);
                        }

                        if (currentTabId == 1) {
                            getUploadTabGeocodedAddressItems(AddDestinationActivity.this).addAddressGroup(addressList);
                            setUploadTabAddressCounter(AddDestinationActivity.this, getUploadTabAddressCounter(AddDestinationActivity.this) + 1);
                            getLogTag();
                            getUploadTabAddressCounter(AddDestinationActivity.this);
                            getTotalNumberOfUploadedAddresses(AddDestinationActivity.this);

                            if (getUploadTabAddressCounter(AddDestinationActivity.this) == getTotalNumberOfUploadedAddresses(AddDestinationActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the strings makes the next import build its
                                        // bulk request from preview data.
                                        setScannedAddressesString(AddDestinationActivity.this, null);
                                        getLoadingAddressesProgressDialog(AddDestinationActivity.this).setProgress(getUploadTabAddressCounter(AddDestinationActivity.this));
                                        dismissLoadingAddresses(AddDestinationActivity.this);
                                        getUploadTabGeocodedAddressAdapter(AddDestinationActivity.this).notifyDataSetChanged();
                                        triggerSetUploadTabState(AddDestinationActivity.this, 1);
                                    }
                                });
                            } else {
                                getLoadingAddressesProgressDialog(AddDestinationActivity.this).setProgress(getUploadTabAddressCounter(AddDestinationActivity.this));
                            }
                        } else if (currentTabId == 3) {
                            getScanTabScannedAddressList(AddDestinationActivity.this).add(addr);
                            setScanTabAddressCounter(AddDestinationActivity.this, getScanTabAddressCounter(AddDestinationActivity.this) + 1);
                            getLogTag();
                            getScanTabAddressCounter(AddDestinationActivity.this);
                            getTotalNumberOfOCRAddresses(AddDestinationActivity.this);

                            if (getScanTabAddressCounter(AddDestinationActivity.this) == getTotalNumberOfOCRAddresses(AddDestinationActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getLoadingAddressesProgressDialog(AddDestinationActivity.this).setProgress(getScanTabAddressCounter(AddDestinationActivity.this));
                                        dismissLoadingAddresses(AddDestinationActivity.this);
                                        getScanTabScannedAddressArrayAdapter(AddDestinationActivity.this).notifyDataSetChanged();
                                        triggerSetScanTabState(AddDestinationActivity.this, 1);
                                    }
                                });
                            } else {
                                getLoadingAddressesProgressDialog(AddDestinationActivity.this).setProgress(getScanTabAddressCounter(AddDestinationActivity.this));
                            }
                        }

                    } catch (Exception e) {
                        getLogTag();
                    }
                    });
                }
            });

            // Registered with once, so a reconnect does not send the bulk request a second time.
            geocodeSocketIO.once("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    getLogTag();
                    bulkGeocodeCurrentTabAddresses(AddDestinationActivity.this);
                }
            });

            // Connection errors and timeouts only close the loading and importing dialogs. The
            // dismiss methods post to the UI thread themselves, so they can be called from the
            // socket thread.
            geocodeSocketIO.on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    getLogTag();
                    dismissLoadingAddresses(AddDestinationActivity.this);
                    dismissImportingAddresses(AddDestinationActivity.this);
                }
            });

            geocodeSocketIO.on("connect_timeout", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    getLogTag();
                    dismissLoadingAddresses(AddDestinationActivity.this);
                    dismissImportingAddresses(AddDestinationActivity.this);
                }
            });


            // Connecting is asynchronous; the bulk request is sent from the "connect" listener
            // above.
            geocodeSocketIO.connect();
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Closes all three progress dialogs; used on errors, lost connectivity and onPause.
     */
    private void dismissProgressDialogs() {
        dismissLoadingAddressesDialog();
        dismissFileScanningDialog();
        dismissImportingAddressesProgressDialog();
    }

    /**
     * Posts to the UI thread, so socket and worker threads can call it. Does nothing when the
     * dialog was never created or is not showing; the two methods below follow the same pattern.
     */
    private void dismissLoadingAddressesDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getLoadingAddressesProgressDialog(AddDestinationActivity.this) != null && getLoadingAddressesProgressDialog(AddDestinationActivity.this).isShowing()) {
                    getLoadingAddressesProgressDialog(AddDestinationActivity.this).dismiss();
                }
            }
        });
    }

    private void dismissImportingAddressesProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getUploadingAddressesProgressDialog(AddDestinationActivity.this) != null && getUploadingAddressesProgressDialog(AddDestinationActivity.this).isShowing()) {
                    getUploadingAddressesProgressDialog(AddDestinationActivity.this).dismiss();
                }
            }
        });
    }

    private void dismissFileScanningDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getScanningFileProgressDialog(AddDestinationActivity.this) != null && getScanningFileProgressDialog(AddDestinationActivity.this).isShowing()) {
                    getScanningFileProgressDialog(AddDestinationActivity.this).dismiss();
                }
            }
        });
    }

    /**
     * Dismisses the location popup if one is shown and forgets it, so
     * onLocationPermissionNotGrantedCheck can show a new one later.
     */
    private void dismissLocationPermissionDialog() {
        if (locationPermissionNotGrantedPopup != null) {
            locationPermissionNotGrantedPopup.dismiss();
        }
        locationPermissionNotGrantedPopup = null;
    }

    private void bulkGeocodeOCRAddresses(List<OCRFedexAddress> details) {
    }

    /**
     * Builds and sends the bulk geocoding request (work 46) on the UI thread. The import list and
     * counter are reset first, so counting starts from zero. Preview data is used when it exists
     * and no plain address strings are pending; otherwise the strings are sent.
     */
    private void bulkGeocodeUploadedAddress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearUploadList(AddDestinationActivity.this);
                BulkGeocodingRequestData bulkGeocodingRequestData;
                if (getPreviewUploadedAddressesResponseData(AddDestinationActivity.this) != null && (getScannedAddressesString(AddDestinationActivity.this) == null || getScannedAddressesString(AddDestinationActivity.this).isEmpty())) {
                    bulkGeocodingRequestData = new BulkGeocodingRequestData(AddDestinationActivity.this.getPreviewUploadedAddressesResponseData(AddDestinationActivity.this));
                } else {
                    bulkGeocodingRequestData = new BulkGeocodingRequestData(AddDestinationActivity.this.getScannedAddressesString(AddDestinationActivity.this));
                }

                doWork(46, bulkGeocodingRequestData, false);
            }
        });
    }

    /**
     * Tab 1 sends the uploaded rows and tab 3 goes to bulkGeocodeOCRAddresses; other tabs send
     * nothing.
     */
    private void bulkGeocodeAddressesForCurrentTab() {
        switch (currentTabId) {
            case 1:
                bulkGeocodeUploadedAddress();
                break;
            case 3:
                bulkGeocodeOCRAddresses(ocrFedexAddressList);
                break;
        }
    }

    /**
     * Existence check for a zip code. One result at offset 0 is enough, because
     * handleGetAddressByZipCodeServerResponse only tests whether the list is empty.
     */
    private void checkZipCode(String zipCode) {
        GetAddressByZipCodeRequestData requestData = new GetAddressByZipCodeRequestData();
        requestData.setOffset(0);
        requestData.setLimit(1);
        requestData.setZipCode(zipCode);
        doWork(42, requestData, true);
    }

    /**
     * The picked number goes to the phone field of the search tab or the zip code tab, depending
     * on currentTabId, with the cursor at the end. On other tabs the number is dropped, but the
     * event is still recorded. An empty number shows the empty-address-book dialog.
     */
    private void fillPhoneNumberEditTextWithSelectedContactNumber(Intent intent) {
        String phoneNumber = obtainTheSelectedContactPhoneNumberFromAddressBook(getSelectedContactIdFromContactUri(intent.getData()));
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (currentTabId == 0) {
                searchTabPhoneEditText.setText(phoneNumber);
                searchTabPhoneEditText.setSelection(searchTabPhoneEditText.getText().length());
            } else if (currentTabId == 2) {
                zipCodeTabPhoneEditText.setText(phoneNumber);
                zipCodeTabPhoneEditText.setSelection(zipCodeTabPhoneEditText.getText().length());
            }
            AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Number From Contacts Picked");
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.address_book_is_empty_dialog_title);
        builder.setMessage(R.string.address_book_is_empty_dialog_message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * The key text must stay identical to the one the confirm-zip-code listener writes; an unset
     * key gives an empty field.
     */
    private void fillZipCodeEditTextWithCachedZipCode() {
        String cachedZipCode = userPreferenceSettings.getString("KEY_CHACHED_ZIP_CODE", "");
        zipCodeEditText.setText(cachedZipCode);
    }

    /**
     * Chooses the geocoder. Places ignores zipCode and disableBias. The server search sends
     * zipCode as the request alias and disableBias as doWork's third argument; the work 51 OCR
     * handler uses this to pass the receiver name, which the scan tab later shows as alias.
     */
    private void findAddresses(String query, String zipCode, boolean disableBias) {
        if (isPremiumGeocoderActive) {
            premiumGeocoderSearch(query);
            return;
        }
        ourServerSearch(query, zipCode, disableBias);
    }

    /**
     * Upload limit for plans below pro. Account types 117, 118, 131, 132 and 144 to 151 may upload
     * 100 rows, and every other type 12. For example, type 145 gives 100 and type 120 gives 12.
     */
    private int getAddressUploadLimit(int accountTypeId) {
        if (accountTypeId != 117 && accountTypeId != 118 && accountTypeId != 131 && accountTypeId != 132) {
            switch (accountTypeId) {
                case 144:
                case 145:
                case 146:
                case 147:
                case 148:
                case 149:
                case 150:
                case 151:
                    break;
                default:
                    return 12;
            }
        }
        return 100;
    }

    /**
     * Joins names with a trailing ';', so names A and B give "A;B;"; null or empty input gives "".
     * Callers test containment in this string, so a result whose name is a substring of any recent
     * name is also skipped.
     */
    private String getConcatenatedRecentAddresses(List<Address> addresses) {
        StringBuilder builder = new StringBuilder();
        if (addresses != null && !addresses.isEmpty()) {
            for (Address address : addresses) {
                builder.append(address.getName());
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf is -1 and the whole string
     * comes back, so "scan.jpeg" gives "jpeg" and a path without a dot is returned unchanged.
     */
    private String getFileExtension(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    // Copies the content behind the uri into the app's files directory and returns the copy's path.
    private static String getFilePath(Uri uri, Context context) {
        // Only the display name is used. The copy is named after its last path segment inside
        // getFilesDir(), so a second file with the same name overwrites the first.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex("_display_name");
        int sizeIndex = cursor.getColumnIndex("_size");
        cursor.moveToFirst();
        String name = cursor.getString(nameIndex);
        Long.toString(cursor.getLong(sizeIndex));
        cursor.close();
        File file = new File(context.getFilesDir(), new File(name).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            // The buffer holds at most 1 MiB and is sized from available(); when available()
            // reports 0 or less, the full 1 MiB is used. A 3000-byte stream reporting 3000 gets a
            // 3000-byte buffer, and the loop copies until read returns -1.
            int bufferSize = Math.min(inputStream.available(), 1048576);
            if (bufferSize <= 0) {
                bufferSize = 1048576;
            }
            byte[] buffer = new byte[bufferSize];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            file.length();
            inputStream.close();
            outputStream.close();
            file.getPath();
            file.length();
        } catch (Exception e) {
            e.getMessage();
            // Any failure returns null, which both callers report as a file that cannot be
            // imported.
            return null;
        }
        return file.getPath();
    }

    /**
     * Opens the address preview with code 972. The edited or deleted result comes back through
     * onActivityResult to onImportedAddressIsModified; a null address opens nothing.
     */
    private void goToAddressPreviewForImportAddress(Address address) {
        if (address == null) {
            return;
        }
        AddressInputActivity.Companion.goToAddressPreview(this, address, Integer.valueOf(REQUEST_CODE_EDIT_IMPORTED_ADDRESS),
                new AddressPreviewState.Preview());
    }

    /**
     * The custom data path is taken only when barcode, loaded-at and route id extras are all
     * non-empty. Its result arrives asynchronously in onAddAddressSucceeded or onAddAddressFailed,
     * and addDestinationToRoute is not called here.
     */
    private void handleAddAddress() {
        if (getIntent() != null) {
            String barcode = getIntent().getStringExtra("INTENT_KEY_ADD_BARCODE");
            String loadedAt = getIntent().getStringExtra("INTENT_KEY_ADD_LOADED_AT");
            String routeId = getIntent().getStringExtra("INTENT_KEY_ADD_ROUTE_ID");
            if (barcode != null && barcode.length() > 0 && loadedAt != null && loadedAt.length() > 0
                    && routeId != null && routeId.length() > 0) {
                // Whether the screen closes after this save depends on the single-destination
                // mode, whatever a button set before.
                shouldCloseAfterAddingAddress = shouldAddSingleDestination;
                // The custom data is stored on an IO thread, and success or failure is delivered
                // on the main thread. Both outcomes continue with addDestinationToRoute.
                compositeDisposable.add(Observable.fromCallable(() -> saveCustomData(loadedAt, barcode, routeId)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(saved -> onAddAddressSucceeded(saved),
                                throwable -> onAddAddressFailed(throwable)));
                return;
            }
        }
        addDestinationToRoute();
    }

    /**
     * Remembers the close choice for the success callback, then adds the current tab's addresses.
     * On the import tab, if any imported name equals a stop's name, the user must confirm first;
     * answering no adds nothing.
     */
    private void handleAddMultipleAddresses(boolean shouldCloseAfterAddingAddress) {
        this.shouldCloseAfterAddingAddress = shouldCloseAfterAddingAddress;
        List<Address> addresses = uploadTabGeocodedAddressItems.getAddresses();
        if (currentTabId == 1 && isImportedAddressListExistInRoute(addresses)) {
            showDuplicateAddressDialog(() -> addMultipleDestinationsToRoute());
            return;
        }
        addMultipleDestinationsToRoute();
    }

    /**
     * The scan tab's save buttons follow the last OCR document type. 0 adds the whole scanned
     * list, and 1 adds the single currentDestination with the alias typed on the scan tab; any
     * other stored value does nothing.
     */
    private void handleAddSingleOrMultipleAddress(boolean shouldCloseAfterAddingAddress) {
        int lastUsedOCRDocumentTypeId = getLastUsedOCRDocumentTypeId();
        if (lastUsedOCRDocumentTypeId == 0) {
            handleAddMultipleAddresses(shouldCloseAfterAddingAddress);
        } else if (lastUsedOCRDocumentTypeId == 1) {
            currentDestination.setAlias(scanTabAliasEditText.getText().toString());
            handleAddAddress();
        }
    }

    /**
     * Copies the chosen file on a worker thread, because getFilePath does blocking I/O, then
     * uploads it with the flag true, which selects the scanned-file message in
     * sendUploadAddressesFileRequest. A null copy or an exception shows the cannot-be-imported
     * toast; a null uri ends the thread without a message.
     */
    private void handleAddressesFileSelection(Intent data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        String filePath = resolveFilePath(uri, AddDestinationActivity.this);
                        if (filePath != null) {
                            importAddressesFromFile(AddDestinationActivity.this, filePath, true);
                            return;
                        }
                        onAddressesFileReadFailed(AddDestinationActivity.this);
                    } catch (Exception e) {
                        onAddressesFileReadFailed(AddDestinationActivity.this);
                        return;
                    }
                    getLogTag();
                }
            }
        }).start();
    }

    /**
     * Shows the location prompt when needed, and opens the scanner from its callback.
     */
    private void handleRecognizeBtn() {
        VLLocationManager.showLocationPromptIfNeeded(this, () -> onRecognizeMenuSelected());

    }

    /**
     * Callers can open this screen straight into voice input (code 970) or address recognition
     * through the INTENT_KEY_ADD_DESTINATION_VIA extra; other values are ignored.
     */
    private void handleTravelFragmentExtras() {
        if (getIntent().hasExtra("INTENT_KEY_ADD_DESTINATION_VIA")) {
            Bundle extras = getIntent().getExtras();
            String s = extras.getString("INTENT_KEY_ADD_DESTINATION_VIA");
            if (s != null) {
                if (s.equals("ADD_DESTINATION_VIA_VOICE_INPUT")) {
                    promptSpeechInput(REQUEST_CODE_VOICE_SEARCH);
                } else if (s.equals("ADD_DESTINATION_VIA_ADDRESS_RECOGNITION")) {
                    handleRecognizeBtn();
                }
            }
        }
    }

    /**
     * Uses the first recognition result. Setting it as text fires the address TextWatcher, so a
     * result of four or more characters schedules a search as typing would. The query is kept for
     * recordSearchEventOnGoogleAnalytics.
     */
    private void handleVoiceSearchResult(Intent data) {
        if (data == null) {
            return;
        }

        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (result == null || result.isEmpty()) {
            return;
        }
        String query = result.get(0);
        for (String s : result) {
            Objects.toString(Locale.getDefault());
        }

        if (query != null) {
            searchTabAddressEditText.setText(query);
            searchTabAddressEditText.setSelection(searchTabAddressEditText.getText().length());
            AppUsageStatisticsUtils.recordEventWithUserDetails("Input Destination by Voice", "result=" + query);
        }
        lastVoiceSearchQuery = query;
    }

    /**
     * Autocomplete was left without a result: the field is cleared and the keyboard hidden.
     */
    private void handleEmptyGoogleAutocompleteResult() {
        searchTabAddressEditText.setText("");
        hideKeyboard();
        hideSoftKeyboard(searchTabAddressEditText);
    }

    /**
     * Fetches id, name, location, formatted address and components for the chosen prediction. On
     * success, currentDestination is replaced by a new Address holding the coordinates and
     * formatted address, and the search tab shows it in state 1.
     */
    private void handleGoogleAutocompleteResult(Intent data) {
        // The widget hands back the chosen prediction; the place itself is fetched in the same
        // session.
        AutocompletePrediction prediction = PlaceAutocomplete.getPredictionFromIntent(data);
        List<Place.Field> fields = Arrays.asList(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.LOCATION,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.ADDRESS_COMPONENTS
        );
        FetchPlaceRequest request = FetchPlaceRequest.builder(prediction.getPlaceId(), fields)
                .setSessionToken(PlaceAutocomplete.getSessionTokenFromIntent(data))
                .build();
        placesClient.fetchPlace(request).addOnSuccessListener(this, response -> {
        Place place = response.getPlace();
        LatLng latLng = new LatLng(place.getLocation().latitude, place.getLocation().longitude);
        currentDestination = new Address();
        currentDestination.setLat(latLng.latitude);
        currentDestination.setLng(latLng.longitude);
        currentDestination.setName(place.getFormattedAddress());
        setSearchTabState(1, false);
        place.getDisplayName();
        place.getId();
        });
    }

    /**
     * Handles work 42. An empty result means the zip code is unknown; otherwise the tab moves to
     * state 1 to ask for the house number.
     */
    private void handleGetAddressByZipCodeServerResponse(ServerResponse serverResponse) {
        StreetAddressResponseData streetAddressResponseData = (StreetAddressResponseData) serverResponse.getData();
        if (streetAddressResponseData.isEmpty()) {
            Toast.makeText(this, R.string.zip_code_not_found, Toast.LENGTH_LONG).show();
        } else {
            setZipCodeTabState(1);
        }
    }

    /**
     * Handles work 43. The street list is refreshed before the check, so an empty answer also
     * clears the previous streets and hides their label; a non-empty one moves to state 2 to show
     * them.
     */
    private void handleGetAddressByZipCodeAndHouseNumberServerResponse(ServerResponse serverResponse) {
        StreetAddressResponseData streetAddressResponseData = (StreetAddressResponseData) serverResponse.getData();

        showStreetAddresses(streetAddressResponseData);
        if (streetAddressResponseData.isEmpty()) {
            Toast.makeText(this, R.string.find_address_no_streets, Toast.LENGTH_LONG).show();
        } else {
            setZipCodeTabState(2);
        }
    }

    /**
     * Handles work 4 separately for each tab; the import tab ignores it.
     */
    private void handleFindAddressServerResponse(final ServerResponse serverResponse) {
        FindAddressResponseData findAddressResponseData = (FindAddressResponseData) serverResponse.getData();
        switch (currentTabId) {
            case 0:
                // Search tab: the recent-address lookup runs on a worker thread. Recent matches
                // come first, and then server results whose names are not contained in the joined
                // recent names.
                new AsyncTask<Void, Void, Void>() {
                    List<Address> resultAddresses;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        resultAddresses = new ArrayList<>();
                        String searchedText = ((FindAddressRequestData) serverResponse.getRequestData()).getAddress();

                        List<Address> addresses = DBAdapter.getInstance(AddDestinationActivity.this)
                                .searchRecentAddresses(searchedText);
                        resultAddresses.addAll(addresses);

                        String concatenatedRecentAddresses = getConcatenatedRecentAddresses(addresses);

                        // Skip geocoded results that are already among the recent addresses
                        List<Address> addressList = findAddressResponseData.getAddresses();
                        if (addressList != null && !addressList.isEmpty()) {
                            for (Address address : addressList) {
                                String name = address.getName();
                                if (!TextUtils.isEmpty(name) && !concatenatedRecentAddresses.contains(name)) {
                                    resultAddresses.add(address);

                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        triggerShowGeocodedAddresses(AddDestinationActivity.this, resultAddresses);
                    }
                }.execute();

                break;
            case 2:
                // Only while the street list is shown (state 2); a result arriving in another
                // state is ignored. A single match is taken at once and shown in state 4, and
                // several go to the list in state 3.
                if (zipCodeTabState == 2) {
                    List<Address> addresses = findAddressResponseData.getAddresses();
                    if (addresses == null || addresses.isEmpty()) {
                        Toast.makeText(this, getString(R.string.no_addresses_found_for_house_number), Toast.LENGTH_SHORT).show();
                    } else if (addresses.size() == 1) {
                        currentDestination = addresses.get(0);
                        zipCodeTabDestinationEditText.setText(currentDestination.getName());
                        setZipCodeTabState(4);
                    } else {
                        showZipCodeGeocodedAddresses(addresses);
                        setZipCodeTabState(3);
                    }
                }
                break;
            // Scan tab: the alias sent with the request, such as the receiver name from an OCR
            // result, is written back into the alias field when exactly one match is found.
            // Several matches open scan state 2.
            case 3:
                List<Address> addresses = findAddressResponseData.getAddresses();
                FindAddressRequestData findAddressRequestData = (FindAddressRequestData) serverResponse.getAbstractRequestData();
                if (addresses == null || addresses.isEmpty()) {
                    Toast.makeText(this, getString(R.string.no_addresses_found), Toast.LENGTH_SHORT).show();
                } else if (addresses.size() == 1) {
                    currentDestination = addresses.get(0);
                    scanTabDestinationEditText.setText(currentDestination.getName());
                    if (findAddressRequestData != null && !TextUtils.isEmpty(findAddressRequestData.getAlias())) {
                        scanTabAliasEditText.setText(findAddressRequestData.getAlias());
                    }
                    setScanTabState(3);
                } else {
                    setScanTabState(2);
                    scanTabGeocodedAddressList.clear();
                    scanTabGeocodedAddressList.addAll(addresses);
                    scanTabGeocodedAddressArrayAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Handles work 51, document type 1. An empty result retries once with type 0: if type 1 was
     * last used, the same file goes to work 45. That handler sees the stored type still at 1,
     * because the type is saved only on success, so it shows the toast instead of retrying again.
     * A hit stores type 1 and geocodes the full address with the receiver name as alias.
     */
    private void handleAmazonOCRServerResponse(ServerResponse serverResponse) {
        AmazonOCRReaderResponseData amazonOcrReaderResponseData = (AmazonOCRReaderResponseData) serverResponse.getData();
        OCRAmazonAddress ocrAmazonAddress = amazonOcrReaderResponseData.getOcrAmazonAddress();
        if (ocrAmazonAddress == null || ocrAmazonAddress.isEmpty()) {
            // Retry with the other document type if this one was used last
            if (getLastUsedOCRDocumentTypeId() == 1) {
                if (lastSelectedFileForOcrPasring != null) {
                    submitFileForOCRPArsing(lastSelectedFileForOcrPasring, 0);
                }
            } else {
                Toast.makeText(this, R.string.no_addresses_recognized, Toast.LENGTH_LONG).show();
                dismissFileScanningDialog();
            }
        } else {
            dismissFileScanningDialog();
            saveLastUsedOCRDocumentTypeId(1);
            findAddresses(ocrAmazonAddress.getFullAddress(), ocrAmazonAddress.getReceiverName(), false);
        }
    }

    /**
     * Handles work 45, document type 0, mirroring the work 51 handler: an empty result retries
     * with type 1 only if type 0 was last used. A hit stores type 0 and opens the geocoding
     * socket. This method does not close the scanning dialog on success;
     * handleBulkAddressGeocodingServerResponse closes it for tab 3.
     */
    private void handleFedexOCRServerResponse(ServerResponse serverResponse) {
        FedexOCRReaderResponseData fedexOCRReaderResponseData = (FedexOCRReaderResponseData) serverResponse.getData();
        ocrFedexAddressList = fedexOCRReaderResponseData != null ? fedexOCRReaderResponseData.getOCRAddressList() : null;
        if (ocrFedexAddressList == null || ocrFedexAddressList.isEmpty()) {
            // Retry with the other document type if this one was used last
            if (getLastUsedOCRDocumentTypeId() == 0) {
                if (lastSelectedFileForOcrPasring != null) {
                    submitFileForOCRPArsing(lastSelectedFileForOcrPasring, 1);
                }
            } else {
                Toast.makeText(this, R.string.no_addresses_recognized, Toast.LENGTH_LONG).show();
                dismissFileScanningDialog();
            }
        } else {
            saveLastUsedOCRDocumentTypeId(0);
            connectToBulkGeocodeWebSocket();
        }
    }

    /**
     * Handles work 46. It closes the tab's waiting dialog, may show the loading dialog, and hands
     * the optimization problem id to the socket. The total tested here is the one left by the
     * previous run, because sendOptimizationProblemIdToGeocodingWebSocket updates it only
     * afterwards.
     */
    private void handleBulkAddressGeocodingServerResponse(ServerResponse serverResponse) {
        switch (currentTabId) {
            case 1:
                dismissImportingAddressesProgressDialog();
                break;
            case 3:
                dismissFileScanningDialog();
                break;
        }
        if (totalNumberOfUploadedAddresses > 0) {
            showLoadingAddressesDialog();

        }
        sendOptimizationProblemIdToGeocodingWebSocket((BulkGeocodeResponseData) serverResponse.getData());
    }

    /**
     * Handles work 62. Server errors, or rows that are all invalid, end the import with a dialog.
     * Partly invalid rows are reported and dropped, so only valid items are geocoded. Plans below
     * pro are then limited by count: account type 120 allows 12, so 15 rows show the limit alert
     * and stop. Otherwise the socket is opened.
     */
    private void handlePreviewUploadedAddressServerResponse(ServerResponse serverResponse) {
        previewUploadedAddressesResponseData = (PreviewUploadedAddressesResponseData) serverResponse.getData();
        Result<AddressItem> result = GoogleDriveImportAddressValidation.validateAddresses(previewUploadedAddressesResponseData);
        if ((previewUploadedAddressesResponseData != null && previewUploadedAddressesResponseData.hasErrors()) || result.getAllInvalid()) {
            dismissImportingAddressesProgressDialog();
            showGoogleDriveImportDialog(getString(R.string.google_drive_import_failed_title),
                    getString(R.string.google_drive_import_all_invalid));
        } else {
            int invalidCount = result.getInvalidCount();
            if (result.getPartiallyInvalid()) {
                showGoogleDriveImportDialog(getString(R.string.google_drive_import_partial_title),
                        getString(R.string.google_drive_import_partially_invalid, invalidCount));
                previewUploadedAddressesResponseData.setAddressList(result.getValidItems());
            }
            if (AccountUtils.hasPlanBelowPro()) {
                int currentPlanLimitForUploadingAddresses = getAddressUploadLimit(AccountUtils.getAccountTypeId());
                int numberOfAddresses = (previewUploadedAddressesResponseData.getAddressList() != null ? previewUploadedAddressesResponseData.getAddressList().size() : 0);
                if (numberOfAddresses > currentPlanLimitForUploadingAddresses) {
                    showAddressLimitAlert(currentPlanLimitForUploadingAddresses);
                    dismissImportingAddressesProgressDialog();
                    return;
                }
            }
            connectToBulkGeocodeWebSocket();
        }
    }

    /**
     * Handles works 61 and 63. It asks for a preview (work 62) of the uploaded file using the
     * server's default column map, the first sheet, encoding 0, at most 2500 rows and no depot
     * row.
     */
    private void handleUploadAddressesFileServerResponse(ServerResponse serverResponse) {
        UploadAddressesFileResponseData uploadAddressesFileResponseData =
                (UploadAddressesFileResponseData) serverResponse.getData();

        PreviewUploadedAddressesFileRequestData previewUploadedAddressesFileRequestData = new PreviewUploadedAddressesFileRequestData(uploadAddressesFileResponseData.getUploadId());
        previewUploadedAddressesFileRequestData.setValidColumns(uploadAddressesFileResponseData.getDefaultMap());
        previewUploadedAddressesFileRequestData.setEncodingId(0);
        previewUploadedAddressesFileRequestData.setLimit(2500);
        previewUploadedAddressesFileRequestData.setSetFirstAddressAsDepot(false);
        previewUploadedAddressesFileRequestData.setSheet(0);

        doWork(62, previewUploadedAddressesFileRequestData, false);
    }

    /**
     * Looks up the device's address on a worker thread and shows it as the only search result, or
     * a toast when none is found. resultAddress is cleared first, so an older address is never
     * shown.
     */
    private void handlePickCurrentAddressClick() {
        AppUtils.hideSoftKeyboard(this);
        resultAddress = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                setResultAddress(AddDestinationActivity.this, MapUtils.getCurrentLocationAddress());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getResultAddress(AddDestinationActivity.this) != null) {
                            List<Address> addresses = new ArrayList<>();
                            addresses.add(getResultAddress(AddDestinationActivity.this));
                            triggerShowGeocodedAddresses(AddDestinationActivity.this, addresses);
                        } else {
                            Toast.makeText(AddDestinationActivity.this, getString(R.string.no_addresses_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
        AppUsageStatisticsUtils.recordEvent("Pick Address of Current Location");
    }

    /**
     * Opens the contacts picker when an app can handle it, and otherwise shows a toast. The
     * analytics event depends only on the request code (0 for address, 5 for phone) and is
     * recorded even when no picker opened.
     */
    private void handlePickContactAddressButtonClick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(this, R.string.contacts_app_not_found, Toast.LENGTH_LONG).show();
        }

        switch (requestCode) {
            case 0:
                AppUsageStatisticsUtils.recordEventWithUserDetails("Pick Address from Phone Contacts Clicked");
                break;
            case 5:
                AppUsageStatisticsUtils.recordEventWithUserDetails("Pick Phone Number From Contacts Clicked");
                break;
        }
    }

    /**
     * The chooser returns file content, so its link is read through the content resolver and
     * copied into app storage on the main thread. The upload uses the plain uploading message.
     */
    private void handleSelectedDropboxFile(Intent data) {
        DbxChooser.Result dropboxFileResult = new DbxChooser.Result(data);
        String filePath = getFilePath(dropboxFileResult.getLink(), this);
        if (filePath == null) {
            showFileCannotBeImportedWarning();
            return;
        }
        sendUploadAddressesFileRequest(filePath, false);
        Objects.toString(dropboxFileResult.getLink());
    }

    /**
     * Checks a scan pick on a worker thread and starts OCR. Unreadable uris and getPath failures
     * show a toast. Paths starting with "http" and non-local paths are rejected as remote, and for
     * a PDF pick only paths ending in ".pdf" or ".PDF" pass. A null path ends without a message.
     * The file is submitted with the last used document type.
     */
    private void handleScanFileSelection(Intent data, boolean selectedFileIsAPDFFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String filePath = null;
                    try {
                        filePath = FileUtils.getPath(AddDestinationActivity.this, fileUri);
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AddDestinationActivity.this, R.string.file_cannot_be_read, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    AddDestinationActivity.getLogTag();

                    if (filePath != null) {
                        if (filePath.startsWith("http")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddDestinationActivity.this, R.string.unsupported_remote_file, Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        } else if (selectedFileIsAPDFFile && !(filePath.endsWith(".pdf") || filePath.endsWith(".PDF"))) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddDestinationActivity.this, R.string.unsupported_file_type_pdf, Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                triggerShowFileScanningDialog(AddDestinationActivity.this);
                            }
                        });
                        if (FileUtils.isLocal(filePath)) {
                            File selectedFileForOCRParsing = new File(filePath);
                            int lastUsedDocumentType = readLastUsedOCRDocumentTypeId(AddDestinationActivity.this);
                            triggerSubmitFileForOCRParsing(AddDestinationActivity.this,
                                    selectedFileForOCRParsing, lastUsedDocumentType);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddDestinationActivity.this, R.string.unsupported_remote_file, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddDestinationActivity.this, R.string.file_cannot_be_read, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Storage permission result on the import tab. When granted, a plain upload wins. A pending
     * Drive import then also needs the accounts permission: it starts if that is held, otherwise
     * it waits for the accounts result. A pending chooser import is handled the same way after
     * that. When denied, all three storage flags are cleared and the accounts flags are kept.
     */
    private void handleReadWritePermissionOnUploadTab() {
        boolean granted = checkReadWriteExternalStoragePermission(false, true);

        if (granted) {
            if (isRequestingReadWriteAccessForUpload) {
                isRequestingReadWriteAccessForUpload = false;
                openFileSelectorForUploadingAddresses();
                return;
            }
            if (isRequestingReadWriteAccessForGoogleDriveImport) {
                isRequestingReadWriteAccessForGoogleDriveImport = false;
                granted = checkGetAccountPermission(true);
                if (granted) {
                    googleDriveImportHelper.start();
                    return;
                } else {
                    isRequestingGetAccountAccessForGoogleDriveImport = true;
                }
            }

            if (isRequestingReadWriteAccessForDropbox) {
                isRequestingReadWriteAccessForDropbox = false;
                granted = checkGetAccountPermission(true);
                if (granted) {
                    openDropboxFileSelector();
                } else {
                    isRequestingGetAccountAccessForDropboxImport = true;
                }
            }
        } else {
            isRequestingReadWriteAccessForUpload = false;
            isRequestingReadWriteAccessForGoogleDriveImport = false;
            isRequestingReadWriteAccessForDropbox = false;
        }
    }

    /**
     * Accounts permission result on the import tab; Drive wins over the chooser. A denial clears
     * both flags and offers the settings dialog when the platform says no rationale should be
     * shown; after a denial, that means the user asked not to be prompted again.
     */
    private void handleGetAccountPermissionOnUploadTab() {
        boolean granted = checkGetAccountPermission(false);

        if (granted) {
            if (isRequestingGetAccountAccessForGoogleDriveImport) {
                isRequestingGetAccountAccessForGoogleDriveImport = false;
                googleDriveImportHelper.start();
            } else if (isRequestingGetAccountAccessForDropboxImport) {
                isRequestingGetAccountAccessForDropboxImport = false;
                openDropboxFileSelector();
            }
        } else {
            isRequestingGetAccountAccessForGoogleDriveImport = false;
            isRequestingGetAccountAccessForDropboxImport = false;
            if (!shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                showImportPermissionNeededDialog();
            }
        }
    }

    /**
     * Checks 100 ms later on the root view's queue; nothing happens if the window has no root
     * view.
     */
    private void handleLocationPermissionNotGrantedDialog() {
        View view = getWindow().getDecorView().getRootView();
        if (view != null) {
            view.postDelayed(() -> onLocationPermissionNotGrantedCheck(), 100);
        }
    }

    /**
     * Compares registrable domains as OkHttp's topPrivateDomain computes them: a url host
     * geo.example.com and a certDomain of api.example.com both reduce to example.com and match. An
     * IP host, or a host that is itself a public suffix, gives null and fails. An empty or
     * unparsable certDomain also fails.
     */
    private static boolean hasMatchingRegistrableDomain(HttpUrl baseUrl, String certDomain) {
        String expectedApex = baseUrl.topPrivateDomain();
        if (expectedApex == null)
            return false;

        HttpUrl certOrigin = TextUtils.isEmpty(certDomain)
                ? null
                : HttpUrl.parse("https://" + certDomain + "/");
        String actualApex = certOrigin != null ? certOrigin.topPrivateDomain() : null;

        return expectedApex.equals(actualApex);
    }

    static EditText getHouseNumberEditText(AddDestinationActivity activity) {
        return activity.houseNumberEditText;
    }

    static void triggerDismissImportingAddressesProgressDialog(AddDestinationActivity activity) {
        activity.dismissImportingAddressesProgressDialog();
    }

    /**
     * Binds the zip code tab's views; setZipCodeTabState toggles their visibility.
     */
    private void initBrowseTab() {
        confirmZipCodeButton = (ButtonWithIcon) findViewById(R.id.confirm_zip_code_btn);
        confirmHouseNumberButton = (ButtonWithIcon) findViewById(R.id.confirm_house_number_btn);
        zipCodeTabDestinationTextView = (TextView) findViewById(R.id.zip_code_tab_destination_textview);
        zipCodeTabDestinationEditText = (EditText) findViewById(R.id.zip_code_tab_destination);
        zipCodeTabAliasTextView = (TextView) findViewById(R.id.zip_code_tab_alias_textview);
        zipCodeTabAliasEditText = (EditText) findViewById(R.id.zip_code_tab_alias);
        zipCodeTabPhoneTextView = (TextView) findViewById(R.id.zip_code_tab_phone_textview);
        zipCodeTabPhoneEditText = (EditText) findViewById(R.id.zip_code_tab_phone);
        zipCodeTabAddAddressAndNewButton = (ButtonWithIcon) findViewById(R.id.zip_code_tab_add_address_and_new_btn);
        zipCodeTabAddAddressAndCloseButton = (ButtonWithIcon) findViewById(R.id.zip_code_tab_add_address_and_close_btn);
        backToStreetListButton = (ButtonWithIcon) findViewById(R.id.back_to_street_list_btn);
        zipCodeTextView = (TextView) findViewById(R.id.zip_code_textview);
        houseNumberTextView = (TextView) findViewById(R.id.house_number_textview);
        streetTextView = (TextView) findViewById(R.id.street_textview);  // Street Name
        zipCodeEditText = (EditText) findViewById(R.id.zip_code_edittext);
        houseNumberEditText = (EditText) findViewById(R.id.house_number_edittext);
        zipCodeTabStreetAddressListView = (ListView) findViewById(R.id.zip_code_tab_street_address_listview);
        zipCodeTabGeocodedAddressListView = (ListView) findViewById(R.id.zip_code_tab_geocoded_addresses_listview);
        zipCodeTabPhoneLinearLayout = (LinearLayout) findViewById(R.id.zip_code_tab_phone_linear_layout);
    }

    /**
     * Records whether a flash exists and takes the first camera id. An empty id list throws, which
     * is printed and leaves mCameraId null.
     */
    private void initFlashlight() {
        isFlashAvailable = getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        mCameraManager = getSystemService(CameraManager.class);
        try {
            mCameraId = mCameraManager.getCameraIdList()[0];
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Turns on the Places geocoder only when the saved config allows it and an API key is present.
     * Any failure during Places setup turns it off again, so searches use the app server.
     */
    private void initPremiumGeocoder() {
        String latestPremiumGeocoderConfig = AppGeneralDataUtil.getSettingsPref().getString("KEY_PREMIUM_GEOCODER_CONFIG", "");
        if (!TextUtils.isEmpty(latestPremiumGeocoderConfig)) {
            premiumGeocoderConfig = new GsonBuilder().create().fromJson(latestPremiumGeocoderConfig, PremiumGeocoderConfig.class);
        }

        if (AccountUtils.isPremiumGeocoderEnabled(premiumGeocoderConfig) && !TextUtils.isEmpty(premiumGeocoderApiKey)) {
            isPremiumGeocoderActive = true;
            try {
                Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), premiumGeocoderApiKey);
                placesClient = Places.createClient(this);

                final Location currentLocation = VLLocationManager.getInstance().getCurLocation();
                if (premiumGeocoderConfig != null && currentLocation != null) {
                    premiumGeocoderBounds = MapUtils.toCircleBounds(
                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                            premiumGeocoderConfig.getLocationBiasRadiusInKm());

                    premiumGeocoderOrigin = new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude()
                    );
                }
            } catch (Exception exception) {
                isPremiumGeocoderActive = false;
            }
        }
    }

    /**
     * Creates the three dialogs once; none of them can be cancelled by the user.
     */
    private void initProgressDialogs() {
        loadingAddressesProgressDialog = new ProgressDialog(this);
        loadingAddressesProgressDialog.setTitle(R.string.router_title);
        loadingAddressesProgressDialog.setMessage(getString(R.string.loading_addresses));
        loadingAddressesProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingAddressesProgressDialog.setCancelable(false);

        scanningFileProgressDialog = new ProgressDialog(this);
        scanningFileProgressDialog.setTitle(R.string.router_title);
        scanningFileProgressDialog.setMessage(getString(R.string.scanning_file_progress_dialog_message));
        scanningFileProgressDialog.setCancelable(false);

        uploadingAddressesProgressDialog = new ProgressDialog(this);
        uploadingAddressesProgressDialog.setTitle(getString(R.string.router_title));
        uploadingAddressesProgressDialog.setMessage(getString(R.string.uploading_addresses));
        uploadingAddressesProgressDialog.setCancelable(false);
    }

    private void initScanTab() {
        scanTabUploadPDFButton = (Button) findViewById(R.id.scan_tab_upload_pdf_btn);
        scanTabTakePictureButton = (Button) findViewById(R.id.take_picture_btn);
        scanTabSelectFromGalleryButton = (Button) findViewById(R.id.select_from_gallery_btn);
        scanTabScannedAddressListView = (ListView) findViewById(R.id.scan_tab_scanned_addresses_listview);
        scanTabGeocodedAddressListView = (ListView) findViewById(R.id.scan_tab_geocoded_addresses_listview);
        scanTabFileSelectorLinearLayout = (LinearLayout) findViewById(R.id.file_upload_linear_layout);
        scanTabShowAddressesLinearLayout = (LinearLayout) findViewById(R.id.show_addresses_linear_layout);

        scanTabSaveAddressesButtonsLinearLayout = (LinearLayout) findViewById(R.id.scan_tab_save_addresses_btns_linear_layout);
        scanTabBackToFileSelectionButton = (ButtonWithIcon) findViewById(R.id.scan_tab_back_to_file_selection_btn);
        scanTabSaveAndNewButton = (ButtonWithIcon) findViewById(R.id.scan_tab_save_and_new_btn);
        scanTabSaveAndCloseButton = (ButtonWithIcon) findViewById(R.id.scan_tab_save_and_close_btn);
        scanTabSelectAddressLinearLayout = (LinearLayout) findViewById(R.id.select_address_linear_layout);

        scanTabDestinationEditText = (EditText) findViewById(R.id.scan_tab_destination);
        scanTabAliasEditText = (EditText) findViewById(R.id.scan_tab_alias);
    }

    /**
     * Also places a new map fragment into map_layout; the map itself is requested when an address
     * is selected in setSearchTabState.
     */
    private void initSearchTab() {
        progressLoading = (ProgressBar) findViewById(R.id.progress_loading);
        searchTabAddressListView = (ListView) findViewById(R.id.search_addresses_listview);
        searchTabPickContactAddressButton = (ButtonWithIcon) findViewById(R.id.pick_contact_address_btn);
        searchTabPickCurrentLocationButton = (ButtonWithIcon) findViewById(R.id.pick_current_location_btn);
        searchTabAddressEditText = (EditText) findViewById(R.id.search_address_edittext);
        searchTabAddDestinationLinearLayout = (LinearLayout) findViewById(R.id.add_destination_linear_layout);

        mapFragment = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.map_layout, mapFragment)
                .commit();

        searchTabAliasEditText = (EditText) findViewById(R.id.search_tab_alias);
        searchTabPhoneEditText = (EditText) findViewById(R.id.search_tab_phone);
        searchTabPhoneLinearLayout = (LinearLayout) findViewById(R.id.search_tab_phone_linear_layout);
        searchTabPickLinearLayout = (LinearLayout) findViewById(R.id.search_tab_pick_linear_layout);
    }

    /**
     * Binds each tab's header, indicator, label and content. initGui calls it first, because
     * setTabVisibility then hides the zip code and scan headers.
     */
    private void initTabControllerComponents() {
        searchTabRelativeLayout = (RelativeLayout) findViewById(R.id.search_tab_relative_layout);
        uploadTabRelativeLayout = (RelativeLayout) findViewById(R.id.upload_tab_relative_layout);
        zipCodeTabRelativeLayout = (RelativeLayout) findViewById(R.id.zip_code_tab_relative_layout); // Browse Tab
        scanTabRelativeLayout = (RelativeLayout) findViewById(R.id.scan_tab_relative_layout);

        searchTabIndicatorView = (View) findViewById(R.id.search_tab_indicator_view);
        uploadTabIndicatorView = (View) findViewById(R.id.upload_tab_indicator_view);
        zipCodeTabIndicatorView = (View) findViewById(R.id.zip_code_tab_indicator_view);
        scanTabIndicatorView = (View) findViewById(R.id.scan_tab_indicator_view);

        searchAddressTabTextView = (TextView) findViewById(R.id.search_address_tab_textview);
        uploadTabTextView = (TextView) findViewById(R.id.upload_tab_textview);
        zipCodeAddressTabTextView = (TextView) findViewById(R.id.zip_code_address_tab_textview);
        scanTabTextView = (TextView) findViewById(R.id.scan_tab_textview);

        searchTabContentLinearLayout = (LinearLayout) findViewById(R.id.search_tab_content_linear_layout);
        uploadTabContentLinearLayout = (LinearLayout) findViewById(R.id.upload_tab_content_linear_layout);
        zipCodeTabContentLinearLayout = (LinearLayout) findViewById(R.id.zip_code_tab_content_linear_layout);
        scanTabContentLinearLayout = (LinearLayout) findViewById(R.id.scan_tab_content_linear_layout);
    }

    private void initUploadTab() {
        recognizeAddressesIconBtn = (ImageView) findViewById(R.id.recognize_addresses_btn_icon);
        recognizeAddressesButton = (ButtonWithIcon) findViewById(R.id.recognize_addresses_btn);
        uploadLocalAddressesButton = (ButtonWithIcon) findViewById(R.id.upload_local_addresses_btn);
        importAddressesFromGoogleDrive = (ButtonWithIcon) findViewById(R.id.import_addresses_from_google_drive_btn);
        importAddressesFromDropbox = (ButtonWithIcon) findViewById(R.id.import_addresses_from_dropbox_btn);

        downloadTemplateTextView = (TextView) findViewById(R.id.download_template_textview);

        uploadTabUploadAddressFileLinearLayout = (LinearLayout) findViewById(R.id.upload_address_file_linear_layout);
        uploadTabGeocodedAddressesLinearLayout = (LinearLayout) findViewById(R.id.upload_tab_geocoded_addresses_linear_layout);
        uploadTabGeocodedAddressesListView = (ListView) findViewById(R.id.upload_tab_geocoded_addresses_listview);

        uploadTabSaveAndNewButton = (ButtonWithIcon) findViewById(R.id.upload_tab_save_and_new_btn);
        uploadTabSaveAndCloseButton = (ButtonWithIcon) findViewById(R.id.upload_tab_save_and_close_btn);
        uploadTabBackToFileSelectionButton = (ButtonWithIcon) findViewById(R.id.upload_tab_back_to_file_selection_btn);
    }

    /**
     * True when any stop has exactly the same name. Names are compared with equals, so case and
     * spacing count.
     */
    private boolean isImportedAddressExistInRoute(final Address address) {
        final List<Address> currentRouteAddresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
        for (Address currentRouteAddress : currentRouteAddresses) {
            if (currentRouteAddress.getName().equals(address.getName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * True at the first imported name equal to a stop's name. Each pair may be compared, so 50
     * imported addresses against 200 stops can take 10000 comparisons.
     */
    private boolean isImportedAddressListExistInRoute(final List<Address> importedAddresses) {
        final List<Address> currentRouteAddresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
        for (Address importedAddress : importedAddresses) {
            for (Address currentRouteAddress : currentRouteAddresses) {
                if (importedAddress.getName().equals(currentRouteAddress.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * True for coordinate text accepted by the pattern; premiumGeocoderSearch sends such queries
     * to the app server instead of Places. "52.37, 4.89" qualifies, and "91, 0" does not.
     */
    private boolean isLatLngQuery(String query) {
        if (latLngPattern == null) {
            latLngPattern = Pattern.compile("^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$");
        }

        return latLngPattern.matcher(query).matches();
    }

    /**
     * False when no config was loaded.
     */
    private boolean isPremiumGeocodingEnabledOnServerSide() {
        return premiumGeocoderConfig != null
                && premiumGeocoderConfig.isEnabledForTrialUsers();
    }

    /**
     * isSent is saveCustomData's result; when true, the custom-data job starts with no delay.
     * Either way, the destination is then added.
     */
    private void onAddAddressSucceeded(Boolean isSent) throws Exception {
        if (isSent) {
            JobManager.startSendCustomDataJobService(0L);
        }
        addDestinationToRoute();
    }

    /**
     * A failed custom-data save does not stop the add.
     */
    private void onAddAddressFailed(Throwable throwable) throws Exception {
        throwable.getMessage();
        addDestinationToRoute();
    }

    private void onLocationPermissionPopupDismissed(DialogInterface dialog) {
        locationPermissionNotGrantedPopup = null;
    }

    /**
     * Shows at most one not-granted popup at a time, and removes it once the dialog is no longer
     * called for.
     */
    private void onLocationPermissionNotGrantedCheck() {
        if (ActivityExtensionsKt.shouldShowLocationPermissionNotGrantedDialog(this, false)) {
            if (locationPermissionNotGrantedPopup == null) {
                locationPermissionNotGrantedPopup = ActivityExtensionsKt.showLocationPermissionNotGrantedDialog(this, dialog -> onLocationPermissionPopupDismissed(dialog));
            }
        } else {
            dismissLocationPermissionDialog();
        }
    }

    /**
     * Opens the address scanner with account, device, geocoder key and unit settings; the bias
     * radius is 0 when no config was loaded.
     */
    private void onRecognizeMenuSelected() {
        AppUsageStatisticsUtils.recordEvent("Address_Scanner_Opened");

        final ScannerArgsBuilder argsBuilder = ScannerArgsBuilder.Companion.create()
                .withUserAgent(UserAgent.INSTANCE.get())
                .withMemberId(AccountUtils.getMemberID())
                .withDeviceType(AppGeneralDataUtil.getDeviceType())
                .withGeocoderApiKey(premiumGeocoderApiKey)
                .withPremiumGeocoderActive(AccountUtils.isPremiumGeocoderEnabled(premiumGeocoderConfig));

        final Bundle argsBundle = argsBuilder
                .withGeocoderLocationBiasRadius(premiumGeocoderConfig != null
                        ? premiumGeocoderConfig.getLocationBiasRadiusInKm()
                        : 0)
                .withDistanceUnit(AccountUtils.getDistanceUnit())
                .getExtras();
        mlAddressApi.startActivity(this, argsBundle);
    }

    /**
     * Merges Places predictions after the recent addresses on a worker thread. A prediction is
     * skipped when its text, ignoring case, appears anywhere in the joined recent names.
     * Predictions carry only a place id and text; coordinates are fetched when one is clicked.
     */
    private void onPremiumGeocoderSearchResult(String query,
                                               FindAutocompletePredictionsResponse response) {
        new AsyncTask<Void, Void, Void>() {
            List<Address> resultAddresses;

            @Override
            protected Void doInBackground(Void... voids) {
                resultAddresses = new ArrayList<>();

                final List<Address> recentAddresses = DBAdapter.getInstance(AddDestinationActivity.this)
                        .searchRecentAddresses(query);
                resultAddresses.addAll(recentAddresses);
                final String concatenatedRecentAddresses = getConcatenatedRecentAddresses(recentAddresses);

                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                    final String fullText = prediction.getFullText(null).toString();
                    if (TextUtils.isEmpty(fullText)) {
                        continue;
                    }

                    // Skip predictions already present among the recent addresses
                    if (!concatenatedRecentAddresses.toLowerCase().contains(fullText.toLowerCase())) {
                        Address address = new Address();
                        address.setGoogleGeocodePlaceId(prediction.getPlaceId());
                        address.setName(fullText);
                        resultAddresses.add(address);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                AddDestinationActivity.triggerShowGeocodedAddresses(AddDestinationActivity.this, resultAddresses);
            }
        }.execute();
    }

    /**
     * Every ApiException status falls back: the Places geocoder is switched off for the rest of
     * this activity, and the same query goes to the app server. Other exception types are not
     * handled here.
     */
    private void onPremiumGeocoderSearchFailed(String query, Exception exception) {
        if (exception instanceof ApiException) {
            int statusCode = ((ApiException) exception).getStatusCode();
            switch (statusCode) {
                default: {
                    // Fall back to the regular geocoder
                    isPremiumGeocoderActive = false;
                    progressLoading.setVisibility(View.VISIBLE);
                    findAddresses(query, null, false);
                    break;
                }
            }
        }
    }

    /**
     * Marks currentDestination at zoom 15. All gestures are turned off before zoom gestures are
     * turned back on, so only zooming remains; swapping the two calls would turn zoom off as well.
     */
    private void setSearchTabMapState(GoogleMap googleMap) {
        LatLng latLng = new LatLng(currentDestination.getLatitude(), currentDestination.getLongtitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(bitmapDescriptorFromVector(this, R.drawable.ic_address_marker_icon));
        markerOptions.position(latLng);
        markerOptions.title(currentDestination.getName());

        googleMap.addMarker(markerOptions);

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentDestination.getLatitude(), currentDestination.getLongtitude()), 15));
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * Goes through the button's click listener, so the same state change runs as for a tap.
     */
    private void onBackToFileSelectionRequested() {
        uploadTabBackToFileSelectionButton.performClick();
    }

    /**
     * Opens the choice or preview only for AddressList rows; other items are ignored.
     */
    private void onUploadTabItemClicked(AdapterView<?> adapterView,
                                        View view,
                                        int i,
                                        long l) {
        final Object data = uploadTabGeocodedAddressAdapter.getItem(i);
        if (data instanceof AddressList) {
            final AddressList itemData = (AddressList) data;
            openUploadTabReviewContextMenu(itemData);
        }
    }

    private void onRecognizeButtonClicked(View view) {
        handleRecognizeBtn();
    }

    private void onRecognizeIconClicked(View view) {
        handleRecognizeBtn();
    }
    /**
     * If storage access must be requested first, the flag makes the permission result open the
     * file picker.
     */
    private void onUploadLocalAddressesClicked(View view) {
        if (checkReadWriteExternalStoragePermission(true, true)) {
            openFileSelectorForUploadingAddresses();
        } else {
            isRequestingReadWriteAccessForUpload = true;
        }
    }

    /**
     * The Drive import needs storage and accounts permissions. The first missing one is requested
     * and recorded, so its result can resume the import; the chooser import below works the same
     * way.
     */
    private void onGoogleDriveImportClick(View v) {
        if (checkReadWriteExternalStoragePermission(true, true)) {
            if (checkGetAccountPermission(true)) {
                googleDriveImportHelper.start();
            } else {
                isRequestingGetAccountAccessForGoogleDriveImport = true;
            }
        } else {
            isRequestingReadWriteAccessForGoogleDriveImport = true;
        }
    }

    private void onDropboxImportClick(View v) {
        if (checkReadWriteExternalStoragePermission(true, true)) {
            if (checkGetAccountPermission(true)) {
                openDropboxFileSelector();
            } else {
                isRequestingGetAccountAccessForDropboxImport = true;
            }
        } else {
            isRequestingReadWriteAccessForDropbox = true;
        }
    }

    /**
     * The event records the number of addresses in the import list after the add has been started.
     */
    private void onImportAndCloseClick(View v) {
        handleAddMultipleAddresses(true);
        if(this.uploadTabGeocodedAddressItems != null)
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination By Import", this.uploadTabGeocodedAddressItems.getAddresses().size());
    }

    private void onImportAddClick(View v) {
        handleAddMultipleAddresses(false);
        if(this.uploadTabGeocodedAddressItems != null)
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination By Import", this.uploadTabGeocodedAddressItems.getAddresses().size());
    }

    private void onBackToFileSelectionClick(View v) {
        setUploadTabState(0);
    }

    /**
     * Only the positive button opens the system settings.
     */
    private void onImportPermissionDialogResult(String requestKey, Bundle bundle) {
        if ("btn_click_positive".equals(bundle.getString("generic_dialog_result"))) {
            openAppSettings();
        }
    }

    /**
     * Opens this app's details page in the system settings.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    // The dialog is skipped only on the upload tab when there are not more addresses than were uploaded
    private void showLoadingAddressesDialogIfNeeded() {
        // Example: after clearUploadList has emptied the import list, 0 addresses against a total
        // of 5 means the dialog is skipped. Every other tab always shows it.
        if (currentTabId == 1 &&
                (currentTabId != 1 || !(uploadTabGeocodedAddressItems.getAddresses().size() > totalNumberOfUploadedAddresses))) {
            return;
        }
        loadingAddressesProgressDialog.show();
    }

    /**
     * Makes the template link in the text view tappable: LinkMovementMethod lets the anchor built
     * from HTML respond to taps.
     */
    private void linkifyDownloadTemplateTextView() {
        downloadTemplateTextView.setClickable(true);
        downloadTemplateTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://files.example/static/samples/1-single-depot.csv'>" + getString(R.string.download_sample_xlsx_file) + "</a>";
        Spanned result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);

        downloadTemplateTextView.setText(result);
    }

    /**
     * Fills the search tab from the picked contact's first postal address. Street, city and
     * country are joined with ", ", skipping empty parts, so a street and a country without a city
     * give "1 Main St, Country". A contact without postal rows gets the empty-address-book dialog.
     * The contact's phone number, if any, fills the phone field.
     */
    private void obtainSelectedContactFromAddressBook(Intent data) {
        Uri uri = data.getData();
        String uriStr = uri.toString();

        // describe the fields to be retrieved and returned
        String[] projection =
                {
                        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                        ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                        ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
                };

        // retrieve the contact id
        String contactID = getSelectedContactIdFromContactUri(uri);
        String mimeType = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;

        // query the contacts table for contact address details
        String whereClause
                = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                + " = ? AND "
                + ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE
                + " = ?";
        String[] whereArgs = {String.valueOf(contactID), mimeType};
        Cursor cursor
                = getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                whereClause,
                whereArgs,
                null);

        // if the contact has no address
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.address_book_is_empty_dialog_title);
            builder.setMessage(R.string.address_book_is_empty_dialog_message);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
            return;
        }

        // return only the first address
        cursor.moveToFirst();

        // fill address fields
        StringBuilder selectedContactAddressString = new StringBuilder();

        String streetAddress = cursor.getString(cursor.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.StructuredPostal.STREET
        ));
        if (!TextUtils.isEmpty(streetAddress)) {
            selectedContactAddressString.append(streetAddress);
        }

        String cityAddress = cursor.getString(cursor.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.StructuredPostal.CITY
        ));
        if (!TextUtils.isEmpty(cityAddress)) {
            if (selectedContactAddressString.length() > 0)
                selectedContactAddressString.append(", ");

            selectedContactAddressString.append(cityAddress);
        }

        String countryAddress = cursor.getString(cursor.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
        ));
        if (!TextUtils.isEmpty(countryAddress)) {
            if (selectedContactAddressString.length() > 0)
                selectedContactAddressString.append(", ");

            selectedContactAddressString.append(countryAddress);
        }

        String phoneNumber = obtainTheSelectedContactPhoneNumberFromAddressBook(contactID);
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.searchTabPhoneEditText.setText(phoneNumber);
            this.searchTabPhoneEditText.setSelection(this.searchTabPhoneEditText.getText().length());
            AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Number From Contacts Picked");
        }
        this.searchTabAddressEditText.setText(selectedContactAddressString.toString());
        this.searchTabAddressEditText.setSelection(searchTabAddressEditText.getText().length());
        AppUsageStatisticsUtils.recordEventWithUserDetails("Address From Contacts Picked");
        // close the cursor object
        cursor.close();
    }

    /**
     * A single add has finished: the address joins recents and a toast appears near the top.
     * Closing returns INTENT_KEY_IS_DESTINATION_ADDED as true. Otherwise the search, zip code and
     * upload tabs are reset for the next address, and the scan tab is left as it is.
     */
    private void onAddressAddedSuccessfully() {
        DataProvider.getInstance().addAddressToRecents(currentDestination, this);

        Toast toast = Toast.makeText(this, R.string.destination_added_successfully, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 350);
        toast.show();

        if (shouldCloseAfterAddingAddress) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("INTENT_KEY_IS_DESTINATION_ADDED", true);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            setSearchTabState(0, true);
            setZipCodeTabState(0);
            setUploadTabState(0);
        }
    }

    /**
     * Result of the preview for clickedImportAddressListItem. A null address removes that row, and
     * removing the last row returns to file selection; an address replaces the row's selected
     * address.
     */
    private void onImportedAddressIsModified(Address address) {
        if (address == null) {
            uploadTabGeocodedAddressItems.deleteAddressList(clickedImportAddressListItem);
            uploadTabGeocodedAddressAdapter.notifyDataSetChanged();
            clickedImportAddressListItem = null;

            if (uploadTabGeocodedAddressItems.getAddresses().size() == 0) {
                uploadTabBackToFileSelectionButton.performClick();
            }
        } else {
            clickedImportAddressListItem.setSelectedAddress(address);
            uploadTabGeocodedAddressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A batch add has finished: all addresses join recents. Closing returns RESULT_OK with no
     * extras; otherwise the upload and scan tabs go back to file selection.
     */
    private void onMultipleAddressesAddedSuccessfully(List<Address> t) {
        DataProvider.getInstance().addAddressesToRecent(t, this);

        if (shouldCloseAfterAddingAddress) {
            setResult(RESULT_OK);
            finish();
        } else {
            setUploadTabState(0);
            setScanTabState(0);
        }

        Toast.makeText(this, R.string.addresses_added_successfully, Toast.LENGTH_SHORT).show();
    }

    /**
     * FILE_CONTENT is requested, and handleSelectedDropboxFile reads the returned link through the
     * content resolver; the result arrives with code 968.
     */
    private void openDropboxFileSelector() {
        new DbxChooser("YOUR_DROPBOX_APP_KEY")
                .forResultType(DbxChooser.ResultType.FILE_CONTENT)
                .launch(this, REQUEST_CODE_BROWSE_DROPBOX);
    }

    /**
     * The result arrives with code 4 and goes to handleAddressesFileSelection.
     */
    private void openFileSelectorForUploadingAddresses() {
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, getString(R.string.file_chooser));
        startActivityForResult(intent, UPLOAD_TAB_SELECT_FILE_REQUEST);
    }

    /**
     * Restricts, rather than biases, autocomplete to a circle around the current location when a
     * config and a location exist.
     */
    private void openGoogleAutocomplete() {
        PlaceAutocomplete.IntentBuilder intentBuilder = new PlaceAutocomplete.IntentBuilder();
        Location location = VLLocationManager.getInstance().getCurLocation();
        if (premiumGeocoderConfig != null && location != null) {
            intentBuilder.setLocationRestriction(
                    MapUtils.toCircleBounds(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            premiumGeocoderConfig.getLocationBiasRadiusInKm()
                    )
            );
        }

        Intent intent = intentBuilder.build(this);
        startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
    }

    /**
     * Delayed by 100 ms so the keyboard opens after the field has taken focus.
     */
    private void openKeyboardOnSearchTabEditText() {
        searchTabAddressEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(searchTabAddressEditText);
            }
        }, 100);
    }

    /**
     * The result arrives with code 1 and is checked as a PDF.
     */
    private void openPDFChooser() {
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, getString(R.string.file_chooser));
        startActivityForResult(intent, SCAN_TAB_PDF_CHOOSER_REQUEST);
    }

    /**
     * Remembers the row for the preview result. A single candidate goes straight to the preview.
     * Several candidates are listed first, and the chosen one becomes the row's selection before
     * the preview opens.
     */
    private void openUploadTabReviewContextMenu(final AddressList addressList) {
        if (addressList == null || addressList.isEmpty()) {
            return;
        }

        clickedImportAddressListItem = addressList;

        if (addressList.size() == 1) {
            goToAddressPreviewForImportAddress(addressList.getSelectedAddress());
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.choose_one_address));
        builder.setItems(addressList.getItems(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedAddressPosition) {
                addressList.setSelectedAddressPosition(selectedAddressPosition);
                uploadTabGeocodedAddressAdapter.notifyDataSetChanged();

                goToAddressPreviewForImportAddress(addressList.getSelectedAddress());
            }
        });
        builder.show();
    }

    /**
     * Work 4 request. The alias comes back in the response's request data, and the flag is passed
     * as doWork's third argument.
     */
    private void ourServerSearch(final String address, final String alias, boolean isResultAddress) {
        FindAddressRequestData findAddressRequestData = new FindAddressRequestData();
        findAddressRequestData.setAddress(address);
        findAddressRequestData.setAlias(alias);
        doWork(4, findAddressRequestData, isResultAddress);
    }

    /**
     * Prefills the search field; the TextWatcher skips searching while the text equals this value.
     */
    private void prefillAddress() {
        if (!TextUtils.isEmpty(prefilledAddress)) {
            searchTabAddressEditText.setText(prefilledAddress);
            searchTabAddressEditText.setSelection(searchTabAddressEditText.length());
        }
    }

    /**
     * Coordinate queries go to the app server. Otherwise a session token is created on first use
     * and reused until a place fetch ends the session; bounds and origin may be null when no
     * location was known.
     */
    private void premiumGeocoderSearch(String query) {
        if (isLatLngQuery(query)) {
            ourServerSearch(query, null, false);
            return;
        }

        if (autocompleteSessionToken == null) {
            autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        }

        FindAutocompletePredictionsRequest request =
                FindAutocompletePredictionsRequest.builder()
                        .setLocationBias(premiumGeocoderBounds)
                        .setOrigin(premiumGeocoderOrigin)
                        .setSessionToken(autocompleteSessionToken)
                        .setQuery(query)
                        .build();

        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> onPremiumGeocoderSearchResult(query, response))
                .addOnFailureListener(exception -> onPremiumGeocoderSearchFailed(query, exception));
    }

    /**
     * Free-form recognition in the device's language; a toast is shown when no app can handle
     * speech input.
     */
    private void promptSpeechInput(int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        );
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(
                    this,
                    R.string.speech_not_supported,
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Logs the search event, and the voice event only when the last query came from voice. The
     * voice query is then cleared, so it is counted once.
     */
    private void recordSearchEventOnGoogleAnalytics() {
        try {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination by Search");
            if (this.lastVoiceSearchQuery != null && !TextUtils.isEmpty(this.lastVoiceSearchQuery)) {
                AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination by Voice Search");
            }
            this.lastVoiceSearchQuery = null;
        } catch (Exception e) {
            // Statistics failures are ignored
        }
    }

    /**
     * Work 43 asks for streets matching the zip code and house number, up to 300 from offset 0.
     */
    private void requestStreetAddresses(String zipCode, String houseNumber) {
        GetAddressByZipCodeAndHouseNumberRequestData data = new GetAddressByZipCodeAndHouseNumberRequestData();
        data.setZipCode(zipCode);
        data.setHouseNumber(houseNumber);
        data.setOffset(0);
        data.setLimit(300);
        doWork(43, data, true);
    }

    /**
     * Makes the next screen open on the search tab; the field is static.
     */
    public static void reset() {
        currentTabId = 0;
    }

    /**
     * Clears the query, alias, phone and result list. lastSearchKey is emptied too, so going back
     * does not restore old text.
     */
    private void resetSearchTab() {
        lastSearchKey = "";
        searchTabAddressEditText.getText().clear();
        searchTabAliasEditText.getText().clear();
        searchTabPhoneEditText.getText().clear();
        searchTabAddressArrayAdapter.clear();
        searchTabAddressArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the socket counter, and clears the import groups when they exist.
     */
    private void resetUploadList() {
        uploadTabAddressCounter = 0;

        if (uploadTabGeocodedAddressItems != null && uploadTabGeocodedAddressAdapter != null) {
            uploadTabGeocodedAddressItems.clear();
            uploadTabGeocodedAddressAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Refills the cached zip code instead of clearing it, then clears house number, alias, phone
     * and the street list.
     */
    private void resetZipCodeTab() {
        fillZipCodeEditTextWithCachedZipCode();
        houseNumberEditText.getText().clear();
        zipCodeTabAliasEditText.getText().clear();
        zipCodeTabPhoneEditText.getText().clear();
        zipCodeStreetAddressArrayAdapter.clear();
        zipCodeStreetAddressArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Hands currentDestination back under INTENT_KEY_SELECTED_ADDRESS without saving it.
     */
    private void returnAddressAsResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("INTENT_KEY_SELECTED_ADDRESS", currentDestination);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Runs on an IO thread from handleAddAddress. It builds JSON with loaded_on_date set to the
     * loaded-at value and Barcode to the barcode, stores it as temporary custom data, and updates
     * the cached address and currentDestination. It returns false only when building the JSON
     * fails.
     */
    private boolean saveCustomData(final String read, final String scanned, final String routeId) {
        EditCustomDataRequestData editCustomDataReqData = new EditCustomDataRequestData();
        editCustomDataReqData.setDestinationId(currentDestination.getAddressID());
        editCustomDataReqData.setRouteId(routeId);
        editCustomDataReqData.setDestinationName(currentDestination.getName());
        editCustomDataReqData.setRouteName(DataProvider.getInstance().getCurrentRouteName());

        try {
            JSONObject customDataJsonObject = new JSONObject();
            customDataJsonObject.put("loaded_on_date", read);
            customDataJsonObject.put("Barcode", scanned);

            String customData = customDataJsonObject.toString();
            editCustomDataReqData.setCustomDataJson(customData);
            DBAdapter.getInstance(this).saveTemporaryCustomData(editCustomDataReqData);

            if (customData != null) {
                DataProvider.getInstance().updateCustomDataForAddress(currentDestination.getAddressID(), customData);
            }

            currentDestination.setCustomFields(customData);

            return true;

        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Written only after an OCR result with addresses, so a failed attempt keeps the previous
     * type.
     */
    private void saveLastUsedOCRDocumentTypeId(int documentTypeId) {
        userPreferenceSettings.putInt(
                "KEY_LAST_USED_OCR_DOCUMENT_TYPE",
                documentTypeId
        );
    }

    /**
     * Writes one CSV line per address to address.csv under appdata on external storage; "1 Main
     * St" at position 1 becomes the quoted address followed by ", Recognized address: 1". The file
     * is then handed to the callback on the main thread.
     */
    private void saveRecognizedAddressToFile(final List<String> addresses, final FileCreatedCallback callback) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                String filepath = Environment.getExternalStorageDirectory() + File.separator + "appdata";
                File currentFile = new File(filepath, "address.csv");
                try {
                    currentFile.createNewFile();
                    FileWriter fileWriter = new FileWriter(currentFile);

                    for (int i = 0; i < addresses.size(); i++) {
                        String address = addresses.get(i);
                        int index = i + 1;
                        fileWriter.write("\"" + address + "\", Recognized address: " + index + "\n");
                    }
                    fileWriter.flush();
                    fileWriter.close();

                } catch (IOException e) {
                    // The file is handed over even when writing failed
                }
                return currentFile;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                file.getPath();
                callback.onFileCreated(file);
            }

        }.execute();
    }

    /**
     * Cancels any pending search and schedules a new one for the given query after a 500 millis delay,
     * so that a search is not started for every keystroke.
     *
     * @param searchQuery The text to search possible addresses for
     */
    private void scheduleSearch(final String searchQuery) {
        // Example: typing "Main" and then "Main S" within 500 ms cancels the first search, so only
        // "Main S" is looked up.
        searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                progressLoading.setVisibility(View.VISIBLE);
                findAddresses(searchQuery, null, false);
            }
        };
        searchHandler.postDelayed(searchRunnable, 500);
    }

    /**
     * Receives the written CSV file on the main thread.
     */
    private interface FileCreatedCallback {
        void onFileCreated(File file);
    }

    /* ====================================================== */
    /* CONSTANTS */
    /* ====================================================== */

    private static final int CURRENT_TAB_SEARCH_ADDRESS = 0;
    /**
     * Same numbers as the TAB_* constants: 0 search, 1 import, 2 zip code, 3 scan.
     */
    private static final int CURRENT_TAB_UPLOAD_FILE = 1;
    private static final int CURRENT_TAB_ZIPCODE = 2;
    private static final int CURRENT_TAB_SCAN_PACK = 3;

    /**
     * Same code, 970, as REQUEST_CODE_VOICE_SEARCH, so microphone results and voice launches land
     * in the same onActivityResult case.
     */
    private static final int ADD_ADDRESS_BY_VOICE_REQUEST_CODE = 970;

    /**
     * Case labels of setZipCodeTabState: value 1 shows the house number entry, and 2 also lists
     * streets.
     */
    private static final int ZIPCODE_TAB_STATE_SELECT_ZIPCODE = 0;
    private static final int ZIPCODE_TAB_STATE_SELECT_STREET = 1;
    private static final int ZIPCODE_TAB_STATE_SELECT_HOUSENUMBER = 2;
    private static final int ZIPCODE_TAB_STATE_SHOW_GEOCODES = 3;
    private static final int ZIPCODE_TAB_STATE_ADD_ADDRESSES = 4;
    /**
     * Case labels of setScanTabState: 2 lists geocoded choices, and 3 shows one address to save.
     */
    private static final int SCAN_TAB_STATE_SHOW_ADDRESSES = 1;
    private static final int SCAN_TAB_STATE_GEOCODE_ADDRESSES = 2;
    private static final int SCAN_TAB_STATE_ADD_ADDRESSES = 3;

    /**
     * Case labels of setUploadTabState.
     */
    private static final int UPLOAD_TAB_STATE_SELECT_FILE = 0;
    private static final int UPLOAD_TAB_STATE_ADD_ADDRESSES = 1;


    /**
     * Gallery pick for OCR; the result returns with code 2.
     */
    private void selectPictureFromGallery() {
        Intent imagePickerIntent = new Intent(Intent.ACTION_PICK);
        imagePickerIntent.setType("image/*");
        startActivityForResult(imagePickerIntent, SCAN_TAB_SELECT_PICTURE_FORM_GALLERY_REQUEST);
    }

    // region SELECT TAB

    private void selectTab(int tabId) {
        hideKeyboard();
        // Stored first so handlers see the new tab. The keyboard is then offered on every tab but
        // import, although showKeyboard() acts only on the zip code tab.
        currentTabId = tabId;

        int selectedColor = ContextCompat.getColor(this, R.color.primaryColor);
        int unselectedColor = ContextCompat.getColor(this, R.color.primaryDarkColor);
        searchTabIndicatorView.setVisibility(tabId == CURRENT_TAB_SEARCH_ADDRESS ? View.VISIBLE : View.GONE);
        uploadTabIndicatorView.setVisibility(tabId == CURRENT_TAB_UPLOAD_FILE ? View.VISIBLE : View.GONE);
        zipCodeTabIndicatorView.setVisibility(tabId == CURRENT_TAB_ZIPCODE ? View.VISIBLE : View.GONE);
        scanTabIndicatorView.setVisibility(tabId == CURRENT_TAB_SCAN_PACK ? View.VISIBLE : View.GONE);

        searchTabContentLinearLayout.setVisibility(tabId == CURRENT_TAB_SEARCH_ADDRESS ? View.VISIBLE : View.GONE);
        uploadTabContentLinearLayout.setVisibility(tabId == CURRENT_TAB_UPLOAD_FILE ? View.VISIBLE : View.GONE);
        zipCodeTabContentLinearLayout.setVisibility(tabId == CURRENT_TAB_ZIPCODE ? View.VISIBLE : View.GONE);
        scanTabContentLinearLayout.setVisibility(tabId == CURRENT_TAB_SCAN_PACK ? View.VISIBLE : View.GONE);

        searchAddressTabTextView.setTextColor(tabId == CURRENT_TAB_SEARCH_ADDRESS ? selectedColor : unselectedColor);
        uploadTabTextView.setTextColor(tabId == CURRENT_TAB_UPLOAD_FILE ? selectedColor : unselectedColor);
        zipCodeAddressTabTextView.setTextColor(tabId == CURRENT_TAB_ZIPCODE ? selectedColor : unselectedColor);
        scanTabTextView.setTextColor(tabId == CURRENT_TAB_SCAN_PACK ? selectedColor : unselectedColor);

        if (tabId != CURRENT_TAB_UPLOAD_FILE) {
            showKeyboard();
        }
    }

    // endregion

    // region API REQUEST

    private void sendCreateOrderRequest(final String orderDate, String barcode) {
        // Work 75 with the loaded date and barcode as custom parameters; on success, onOkHandler
        // adds currentDestination through addDestinationToRoute. Nothing is sent without a current
        // destination.
        if (currentDestination != null) {

            Map<String, String> customParams = new HashMap<>();
            customParams.put("loaded_on_date", orderDate);
            customParams.put("Barcode", barcode);
            doWork(75, currentDestination.toAddOrderRequestData(customParams), true);
        }
    }

    /**
     * Work 61, answered by handleUploadAddressesFileServerResponse; the flag only selects the
     * dialog message.
     */
    private void sendUploadAddressesFileRequest(String uploadUrl, boolean isScanFile) {
        showUploadingAddressesDialog(isScanFile ? R.string.message_uploading_scanned_file : R.string.message_uploading_file);
        doWork(61, new UploadAddressesRequestData(uploadUrl), false);
    }

    private void sendOptimizationProblemIdToGeocodingWebSocket(BulkGeocodeResponseData responseData) {
        // Does nothing unless geocodeSocketIO exists and is connected. In that case the
        // counts and the progress dialog are left untouched as well.
        if (geocodeSocketIO != null && geocodeSocketIO.connected()) {
            if (currentTabId == CURRENT_TAB_UPLOAD_FILE) {
                // The count becomes both the target for the event counter and the dialog maximum;
                // with 40 rows, the run ends at the fortieth "address" event.
                totalNumberOfUploadedAddresses = responseData.getAddressCount();
                loadingAddressesProgressDialog.setMax(totalNumberOfUploadedAddresses);
            }
            else if (currentTabId == CURRENT_TAB_SCAN_PACK) {
                totalNumberOfOCRAddresses = responseData.getAddressCount();
                loadingAddressesProgressDialog.setMax(totalNumberOfOCRAddresses);
            }
            loadingAddressesProgressDialog.setProgress(0);
            geocodeSocketIO.emit("setopid", responseData.getOptimizationProblemId());
        }
    }

    // endregion

    // region STATE SETTERS

    private void setScanTabState(int newState) {
        // State 0 empties the scanned list; the other states only change visibility.
        scanTabState = newState;
        switch (scanTabState) {
            case SCAN_TAB_STATE_SELECT_FILE:
                scanTabScannedAddressList.clear();
                scanTabScannedAddressArrayAdapter.notifyDataSetChanged();

                scanTabFileSelectorLinearLayout.setVisibility(View.VISIBLE);
                scanTabShowAddressesLinearLayout.setVisibility(View.GONE);
                scanTabSelectAddressLinearLayout.setVisibility(View.GONE);
                scanTabSaveAddressesButtonsLinearLayout.setVisibility(View.GONE);
                scanTabGeocodedAddressListView.setVisibility(View.GONE);
                break;

            case SCAN_TAB_STATE_SHOW_ADDRESSES:
                scanTabFileSelectorLinearLayout.setVisibility(View.GONE);
                scanTabShowAddressesLinearLayout.setVisibility(View.VISIBLE);
                scanTabSelectAddressLinearLayout.setVisibility(View.GONE);
                scanTabSaveAddressesButtonsLinearLayout.setVisibility(View.VISIBLE);
                scanTabGeocodedAddressListView.setVisibility(View.GONE);
                break;

            case SCAN_TAB_STATE_GEOCODE_ADDRESSES:
                scanTabFileSelectorLinearLayout.setVisibility(View.GONE);
                scanTabShowAddressesLinearLayout.setVisibility(View.GONE);
                scanTabSelectAddressLinearLayout.setVisibility(View.VISIBLE);
                scanTabSaveAddressesButtonsLinearLayout.setVisibility(View.GONE);
                scanTabGeocodedAddressListView.setVisibility(View.VISIBLE);
                break;

            case SCAN_TAB_STATE_ADD_ADDRESSES:
                scanTabFileSelectorLinearLayout.setVisibility(View.GONE);
                scanTabShowAddressesLinearLayout.setVisibility(View.GONE);
                scanTabSelectAddressLinearLayout.setVisibility(View.VISIBLE);
                scanTabSaveAddressesButtonsLinearLayout.setVisibility(View.VISIBLE);
                scanTabGeocodedAddressListView.setVisibility(View.GONE);
                break;
        }
    }

    private void setTabVisibility() {
        // Extra tabs are only shown for signed-in users adding multiple destinations
        View tabsLinearLayout = (LinearLayout) findViewById(R.id.tabsLinearLayout);
        if (!AccountUtils.isAnonymousAuthentication() && !shouldAddSingleDestination) {
            // Within the bar, the zip code and scan tabs stay hidden, leaving search and import.
            tabsLinearLayout.setVisibility(View.VISIBLE);
            zipCodeTabRelativeLayout.setVisibility(View.GONE);
            scanTabRelativeLayout.setVisibility(View.GONE);
            return;
        }
        tabsLinearLayout.setVisibility(View.GONE);
    }

    private void setZipCodeTabState(int newState) {

        switch (newState) {
            case ZIPCODE_TAB_STATE_SELECT_ZIPCODE:
                // Going back to the start refills the cached zip code and clears the other inputs.
                resetZipCodeTab();
                zipCodeTabDestinationTextView.setVisibility(View.GONE);
                zipCodeTabDestinationEditText.setVisibility(View.GONE);
                zipCodeTabAliasTextView.setVisibility(View.GONE);
                zipCodeTabAliasEditText.setVisibility(View.GONE);
                zipCodeTabPhoneTextView.setVisibility(View.GONE);
                zipCodeTabPhoneEditText.setVisibility(View.GONE);
                zipCodeTabAddAddressAndNewButton.setVisibility(View.GONE);
                zipCodeTabAddAddressAndCloseButton.setVisibility(View.GONE);
                zipCodeTextView.setVisibility(View.VISIBLE);
                zipCodeEditText.setVisibility(View.VISIBLE);
                confirmZipCodeButton.setVisibility(View.VISIBLE);
                houseNumberTextView.setVisibility(View.GONE);
                houseNumberEditText.setVisibility(View.GONE);
                confirmHouseNumberButton.setVisibility(View.GONE);
                streetTextView.setVisibility(View.GONE);
                zipCodeTabStreetAddressListView.setVisibility(View.GONE);
                zipCodeTabGeocodedAddressListView.setVisibility(View.GONE);
                backToStreetListButton.setVisibility(View.GONE);
                break;

            case ZIPCODE_TAB_STATE_SELECT_STREET:
                zipCodeTabDestinationTextView.setVisibility(View.GONE);
                zipCodeTabDestinationEditText.setVisibility(View.GONE);
                zipCodeTabAliasTextView.setVisibility(View.GONE);
                zipCodeTabAliasEditText.setVisibility(View.GONE);
                zipCodeTabPhoneTextView.setVisibility(View.GONE);
                zipCodeTabPhoneEditText.setVisibility(View.GONE);
                zipCodeTabAddAddressAndNewButton.setVisibility(View.GONE);
                zipCodeTabAddAddressAndCloseButton.setVisibility(View.GONE);
                zipCodeTextView.setVisibility(View.VISIBLE);
                zipCodeEditText.setVisibility(View.VISIBLE);
                confirmZipCodeButton.setVisibility(View.GONE);
                houseNumberTextView.setVisibility(View.VISIBLE);
                houseNumberEditText.setVisibility(View.VISIBLE);
                confirmHouseNumberButton.setVisibility(View.VISIBLE);
                streetTextView.setVisibility(View.GONE);
                zipCodeTabStreetAddressListView.setVisibility(View.GONE);
                zipCodeTabGeocodedAddressListView.setVisibility(View.GONE);
                backToStreetListButton.setVisibility(View.GONE);
                break;

            case ZIPCODE_TAB_STATE_SELECT_HOUSENUMBER:
                zipCodeTabDestinationTextView.setVisibility(View.GONE);
                zipCodeTabDestinationEditText.setVisibility(View.GONE);
                zipCodeTabAliasTextView.setVisibility(View.GONE);
                zipCodeTabAliasEditText.setVisibility(View.GONE);
                zipCodeTabPhoneTextView.setVisibility(View.GONE);
                zipCodeTabPhoneEditText.setVisibility(View.GONE);
                zipCodeTabAddAddressAndNewButton.setVisibility(View.GONE);
                zipCodeTabAddAddressAndCloseButton.setVisibility(View.GONE);
                zipCodeTextView.setVisibility(View.VISIBLE);
                zipCodeEditText.setVisibility(View.VISIBLE);
                confirmZipCodeButton.setVisibility(View.GONE);
                houseNumberTextView.setVisibility(View.VISIBLE);
                houseNumberEditText.setVisibility(View.VISIBLE);
                confirmHouseNumberButton.setVisibility(View.VISIBLE);
                streetTextView.setVisibility(View.VISIBLE);
                zipCodeTabStreetAddressListView.setVisibility(View.VISIBLE);
                zipCodeTabGeocodedAddressListView.setVisibility(View.GONE);
                backToStreetListButton.setVisibility(View.GONE);
                break;

            case ZIPCODE_TAB_STATE_SHOW_GEOCODES:
                zipCodeTabDestinationTextView.setVisibility(View.VISIBLE);
                zipCodeTabDestinationEditText.setVisibility(View.VISIBLE);
                // The destination field shows a heading string in this state; a selection then
                // overwrites it with the chosen address.
                zipCodeTabDestinationEditText.setText(R.string.title_addresses_found);
                zipCodeTabAliasTextView.setVisibility(View.GONE);
                zipCodeTabAliasEditText.setVisibility(View.GONE);
                zipCodeTabPhoneTextView.setVisibility(View.GONE);
                zipCodeTabPhoneEditText.setVisibility(View.GONE);
                zipCodeTabAddAddressAndNewButton.setVisibility(View.GONE);
                zipCodeTabAddAddressAndCloseButton.setVisibility(View.GONE);
                zipCodeTextView.setVisibility(View.GONE);
                zipCodeEditText.setVisibility(View.GONE);
                confirmZipCodeButton.setVisibility(View.GONE);
                houseNumberTextView.setVisibility(View.GONE);
                houseNumberEditText.setVisibility(View.GONE);
                confirmHouseNumberButton.setVisibility(View.GONE);
                streetTextView.setVisibility(View.GONE);
                zipCodeTabStreetAddressListView.setVisibility(View.GONE);
                zipCodeTabGeocodedAddressListView.setVisibility(View.VISIBLE);
                backToStreetListButton.setVisibility(View.VISIBLE);
                break;

            case ZIPCODE_TAB_STATE_ADD_ADDRESSES:
                zipCodeTabDestinationTextView.setVisibility(View.VISIBLE);
                zipCodeTabDestinationTextView.setText(R.string.destination_for_zip_code);
                zipCodeTabDestinationEditText.setVisibility(View.VISIBLE);
                zipCodeTabAliasTextView.setVisibility(View.VISIBLE);
                zipCodeTabAliasEditText.setVisibility(View.VISIBLE);
                zipCodeTabPhoneTextView.setVisibility(View.VISIBLE);
                zipCodeTabPhoneEditText.setVisibility(View.VISIBLE);
                zipCodeTabAddAddressAndNewButton.setVisibility(View.VISIBLE);
                zipCodeTabAddAddressAndCloseButton.setVisibility(View.VISIBLE);
                zipCodeTextView.setVisibility(View.GONE);
                zipCodeEditText.setVisibility(View.GONE);
                confirmZipCodeButton.setVisibility(View.GONE);
                houseNumberTextView.setVisibility(View.GONE);
                houseNumberEditText.setVisibility(View.GONE);
                confirmHouseNumberButton.setVisibility(View.GONE);
                streetTextView.setVisibility(View.GONE);
                zipCodeTabStreetAddressListView.setVisibility(View.GONE);
                zipCodeTabGeocodedAddressListView.setVisibility(View.GONE);
                backToStreetListButton.setVisibility(View.VISIBLE);
                break;
        }

        // Stored after the switch, so any number is recorded, even one no case matches.
        zipCodeTabState = newState;
    }

    private void setSearchTabState(int newState, boolean shouldSearchAgain) {
        switch (newState) {
            case 0:
                // Set text and focus
                searchTabAddressEditText.setEnabled(true);
                // true clears the field and results; false puts back lastSearchKey and leaves the
                // old results in place.
                if (shouldSearchAgain) {
                    resetSearchTab();
                }
                else {
                    searchTabAddressEditText.setText(lastSearchKey);
                    searchTabAddressEditText.setSelection(searchTabAddressEditText.getText().length());
                }
                searchTabAddressEditText.requestFocus();

                openKeyboardOnSearchTabEditText();

                searchTabAddDestinationLinearLayout.setVisibility(View.GONE);
                searchTabAddressListView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Set text and focus
                searchTabAddressEditText.setEnabled(false);
                // The field is disabled, so the TextWatcher schedules no search, and tagged, so it
                // does not overwrite lastSearchKey, while the address name is written in.
                searchTabAddressEditText.setTag(SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG);
                searchTabAddressEditText.setText(currentDestination.getName());
                searchTabAddressEditText.setSelection(searchTabAddressEditText.getText().length());
                searchTabAddressEditText.setTag(null);

                searchTabAliasEditText.requestFocus();

                searchTabAddDestinationLinearLayout.setVisibility(View.VISIBLE);

                // The map loads asynchronously and gets its marker when ready.
                mapFragment.getMapAsync(googleMap -> setSearchTabMapState(googleMap));

                searchTabAddressListView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * State 0 also clears the import list and the counter.
     */
    private void setUploadTabState(int newState) {
        uploadTabState = newState;
        switch (uploadTabState) {
            case UPLOAD_TAB_STATE_SELECT_FILE:
                uploadTabUploadAddressFileLinearLayout.setVisibility(View.VISIBLE);
                uploadTabGeocodedAddressesLinearLayout.setVisibility(View.GONE);
                resetUploadList();
                break;
            case UPLOAD_TAB_STATE_ADD_ADDRESSES:
                uploadTabUploadAddressFileLinearLayout.setVisibility(View.GONE);
                uploadTabGeocodedAddressesLinearLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Tapping the drawable at the right of the search field starts voice input with code 970.
     */
    private void setVoiceIconListenerOnSearchAddressEditText() {
        UIUtils.makeTextViewRightDrawableGray(searchTabAddressEditText, this);

        // Listen when user taps on mic icon to capture voice
        UIUtils.setEditTextRightDrawableClickListener(searchTabAddressEditText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput(ADD_ADDRESS_BY_VOICE_REQUEST_CODE);
            }
        });
    }

    // endregion

    private void setupGoogleLocationClient() {
        // The activity is passed as both listeners; it implements GoogleApiClient.ConnectionCallbacks
        // and GoogleApiClient.OnConnectionFailedListener.
        locationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * The adapters wrap these lists directly, so code that changes a list must call
     * notifyDataSetChanged. Deleting every import row returns the import tab to file selection.
     */
    private void setupListAdapter() {
        // Search tab list adapter
        searchTabAddressList = new ArrayList<>();
        searchTabAddressArrayAdapter = new ArrayAdapter<>(this, R.layout.addresses_list_item, searchTabAddressList);

        // Upload file tab list adapter
        uploadTabGeocodedAddressItems = new GeocodedAddressItems();
        uploadTabGeocodedAddressAdapter = new GeocodedAddressAdapter(this, uploadTabGeocodedAddressItems);
        uploadTabGeocodedAddressAdapter.setOnAllItemsDeletedListener(() -> setUploadTabState(UPLOAD_TAB_STATE_SELECT_FILE));

        // Zip code tab list adapter
        zipCodeTabStreetAddressList = new ArrayList<>();
        zipCodeStreetAddressArrayAdapter = new ArrayAdapter<>(this, R.layout.addresses_list_item, zipCodeTabStreetAddressList);

        zipCodeTabGeocodedAddressList = new ArrayList<>();
        zipCodeTabGeocodedAddressArrayAdapter = new ArrayAdapter<>(this, R.layout.addresses_list_item, zipCodeTabGeocodedAddressList);

        // Scan pack tab list adapter
        scanTabScannedAddressList = new ArrayList<>();
        scanTabScannedAddressArrayAdapter = new ArrayAdapter<>(this, R.layout.addresses_list_item, scanTabScannedAddressList);

        scanTabGeocodedAddressList = new ArrayList<>();
        scanTabGeocodedAddressArrayAdapter = new ArrayAdapter<>(this, R.layout.addresses_list_item, scanTabGeocodedAddressList);
    }

    /**
     * The PDF upload checks storage with the two-argument call, while gallery and camera use the
     * one-argument check, and the camera also needs the capture permission. Nothing opens until
     * the needed permissions are held.
     */
    private void setupScanTabComponents() {
        // Upload PDF file button
        scanTabUploadPDFButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadWriteExternalStoragePermission(true, true)) {
                    openPDFChooser();
                }
            }
        });

        // Select from gallery button
        scanTabSelectFromGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadWriteExternalStoragePermission(true)) {
                    triggerSelectPictureFromGallery(AddDestinationActivity.this);
                }
            }
        });

        // Take picture button
        scanTabTakePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadWriteExternalStoragePermission(true)) {
                    if (checkCaptureImagePermission(true)) {
                        AddDestinationActivity.triggerTakePicture(AddDestinationActivity.this);
                    }
                }
            }
        });

        // Back to file selection button
        scanTabBackToFileSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show file selection screen
                triggerSetScanTabState(AddDestinationActivity.this, SCAN_TAB_STATE_SELECT_FILE);
            }
        });

        // Save and new button
        scanTabSaveAndNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAddSingleOrMultipleAddress(false);
            }
        });

        // Save and close button
        scanTabSaveAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAddSingleOrMultipleAddress(true);
            }
        });

        // Scanned address list view adapter
        scanTabScannedAddressListView.setAdapter(scanTabScannedAddressArrayAdapter);

        // Geocoded address list view adapter
        scanTabGeocodedAddressListView.setAdapter(scanTabGeocodedAddressArrayAdapter);

        // Geocoded list view item click
        scanTabGeocodedAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only handle clicks while the scan tab lists geocoded addresses
                if (currentTabId == CURRENT_TAB_SCAN_PACK && scanTabState == SCAN_TAB_STATE_GEOCODE_ADDRESSES) {
                    Address geocodedAddress = scanTabGeocodedAddressArrayAdapter.getItem(position);
                    setCurrentDestination(AddDestinationActivity.this, geocodedAddress);
                    triggerSetScanTabState(AddDestinationActivity.this, SCAN_TAB_STATE_ADD_ADDRESSES);
                }
            }
        });
    }

    /**
     * Picks the current location when foreground location access is granted. Otherwise it requests
     * access, and the result (code 12) resumes the pick.
     */
    final class PickCurrentAddressClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (VLLocationManager.checkForegroundLocationPermission(AddDestinationActivity.this)) {
                handlePickCurrentAddressClick();
            } else AddDestinationActivity.this.requestLocationPermission();
        }
    }

    /**
     * Each tab header selects its id: 0 search, 1 import, 2 zip code, 3 scan.
     */
    private void setupTabNavigation() {

        searchTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 0);
            }
        });

        uploadTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 1);
            }
        });

        zipCodeTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 2);
            }
        });

        scanTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 3);
            }
        });
    }

    /**
     * Shows the tab kept in the static currentTabId, and puts every tab into its first state.
     */
    private void setupTabStates() {
        selectTab(currentTabId);
        setSearchTabState(0, true);
        setZipCodeTabState(0);
        setScanTabState(0);
        setUploadTabState(0);
    }

    /**
     * Wires the search tab. The contact button remembers an address request when the permission is
     * missing, list clicks choose an address, the add buttons check the stops limit for one more
     * stop, and the TextWatcher schedules searches.
     */
    private void setupSearchTabComponents() {
        searchTabPickContactAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.log("CLicked item");
                if (checkReadContactsPermission(true)) {
                    handlePickContactAddressButtonClick(SEARCH_TAB_PICK_CONTACT_FROM_CONTACT_LIST_FOR_ADDRESS_REQUEST);
                    AppUsageStatisticsUtils.recordEvent("Pick Address from Phone Contacts Clicked");
                } else {
                    setRequestingContactPermissionForAddressResult(AddDestinationActivity.this, true);
                }
            }
        });


        searchTabAddressListView.setAdapter(searchTabAddressArrayAdapter);
        searchTabAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                setCurrentDestination(AddDestinationActivity.this,
                        (Address) getSearchTabAddressArrayAdapter(AddDestinationActivity.this).getItem(position));

                // With the premium geocoder the selected place's coordinates are fetched from Places first
                if (isPremiumGeocoderActive
                        && getCurrentDestination(AddDestinationActivity.this).getGoogleGeocodePlaceId() != null) {
                    Task<FetchPlaceResponse> placeResponse;
                    FetchPlaceRequest request;
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.DISPLAY_NAME, Place.Field.LOCATION);
                    FetchPlaceRequest.Builder fetchPlaceRequestBuilder = FetchPlaceRequest.builder(getCurrentDestination(AddDestinationActivity.this).getGoogleGeocodePlaceId(), placeFields);

                    AutocompleteSessionToken autocompleteSessionToken = getAutocompleteSessionToken(AddDestinationActivity.this);
                    fetchPlaceRequestBuilder.setSessionToken(autocompleteSessionToken);
                    request = fetchPlaceRequestBuilder.build();

                    // Only name and location are requested; the place id comes from the clicked
                    // prediction.
                    placeResponse = placesClient.fetchPlace(request);
                    placeResponse.addOnCompleteListener(AddDestinationActivity.this, new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            try {
                                FetchPlaceResponse response = (FetchPlaceResponse) task.getResult();
                                if (response != null) {
                                    Place place = response.getPlace();
                                    if (place != null) {
                                        LatLng latLng = place.getLocation();
                                        if (latLng != null) {
                                            getCurrentDestination(AddDestinationActivity.this).setLat(latLng.latitude);
                                            getCurrentDestination(AddDestinationActivity.this).setLng(latLng.longitude);
                                            // The session ends after a successful fetch.
                                            triggerSetSearchTabState(AddDestinationActivity.this, 1, false);
                                            setAutocompleteSessionToken(AddDestinationActivity.this, null);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while reading the result turns Places off and resets
                                // the search tab.
                                setPremiumGeocoderActive(AddDestinationActivity.this, false);
                                triggerSetSearchTabState(AddDestinationActivity.this, 0, true);
                                setAutocompleteSessionToken(AddDestinationActivity.this, null);
                            }
                        }
                    });
                    placeResponse.addOnCanceledListener(AddDestinationActivity.this, new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                        }
                    });
                    placeResponse.addOnFailureListener(AddDestinationActivity.this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Handle failure
                            setPremiumGeocoderActive(AddDestinationActivity.this, false);
                            triggerSetSearchTabState(AddDestinationActivity.this, 0, true);
                            setAutocompleteSessionToken(AddDestinationActivity.this, null);
                        }
                    });

                } else {
                    setCurrentDestination(AddDestinationActivity.this,
                            (Address) getSearchTabAddressArrayAdapter(AddDestinationActivity.this).getItem(position));
                    triggerSetSearchTabState(AddDestinationActivity.this, 1, false);
                }
            }
        });

        TextView searchTabTopAddressNameTextView = findViewById(R.id.search_tab_top_address_name_text_view);
        searchTabTopAddressNameTextView.setText(shouldAddSingleDestination ? R.string.step_2_X : R.string.industry_optimization);

        searchTabAddAddressAndCloseButton = findViewById(R.id.search_tab_add_address_and_close_button);
        int addressNameStringId = shouldAddSingleDestination && isDepartureAddress ? R.string.save_and_close_departure : R.string.add_and_close;

        searchTabAddAddressAndCloseButton.setText(getString(addressNameStringId));
        searchTabAddAddressAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blocked when one more stop would exceed the free-plan limit.
                int numberOfStops = DataProvider.getInstance().getCurrentRoute().getNumberOfStops();
                boolean checkResult = isStopsLimitReached(AddDestinationActivity.this, numberOfStops + 1);
                if (checkResult) return;

                getCurrentDestination(AddDestinationActivity.this).setPriority(getPriorityValue());
                if (getCurrentDestination(AddDestinationActivity.this) == null) return;

                getCurrentDestination(AddDestinationActivity.this).setAlias(getSearchTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getSearchTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                // Set so onAddressAddedSuccessfully closes the screen.
                setShouldCloseAfterAddingAddress(AddDestinationActivity.this, true);

                // In return mode the address goes back to the caller without being added or
                // logged.
                if (returnAddressAsResult) {
                    returnAddressAsResult();
                } else {
                    handleAddAddress();
                    recordAddDestinationEventOnFirebase();
                    recordSearchEventOnGoogleAnalytics();
                }
            }
        });


        searchTabAddAddressAndNewButton = findViewById(R.id.search_tab_add_address_and_new_button);
        searchTabAddAddressAndNewButton.setVisibility(shouldAddSingleDestination ? View.GONE : View.VISIBLE);
        searchTabAddAddressAndNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same checks as add-and-close, but the close flag keeps its current value.
                int numberOfStops = DataProvider.getInstance().getCurrentRoute().getNumberOfStops();
                boolean checkResult = isStopsLimitReached(AddDestinationActivity.this, numberOfStops + 1);
                if (checkResult) return;

                getCurrentDestination(AddDestinationActivity.this).setPriority(getPriorityValue());
                if (getCurrentDestination(AddDestinationActivity.this) == null) return;

                getCurrentDestination(AddDestinationActivity.this).setAlias(getSearchTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getSearchTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                handleAddAddress();
                recordSearchEventOnGoogleAnalytics();

            }
        });

        searchTabBackToAddressSelectionButton = findViewById(R.id.search_tab_back_to_address_selection_button);
        searchTabBackToAddressSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSetSearchTabState(AddDestinationActivity.this, 0, false);
            }
        });

        searchTabAddressEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String searchKey = s.toString();

                // No search while the field still shows the prefilled text, ignoring case.
                if (!TextUtils.isEmpty(prefilledAddress)
                        && searchKey.equalsIgnoreCase(prefilledAddress))
                    return;

                // A null tag marks user input; text written by setSearchTabState carries a tag.
                if (getSearchTabAddressEditText(AddDestinationActivity.this).getTag() == null) {
                    setLastSearchKey(AddDestinationActivity.this, searchKey);
                }

                // searchTabPickLinearLayout shows only for an empty field outside order edit.
                getSearchTabPickLinearLayout(AddDestinationActivity.this).setVisibility(searchKey.length() > 0 || isOrderEdit ? View.GONE : View.VISIBLE);

                if (searchKey.length() < 4) {
                    findViewById(R.id.powered_by_google_icon_image_view).setVisibility(View.GONE);
                    return;
                }

                // A disabled field means an address is selected, so no search runs.
                if (getSearchTabAddressEditText(AddDestinationActivity.this).isEnabled()) scheduleSearch(searchKey);
            }
        });

        searchTabPickLinearLayout.setVisibility(isOrderEdit ? View.GONE : View.VISIBLE);
        searchTabPickCurrentLocationButton.setOnClickListener(new PickCurrentAddressClickListener());
        setupSearchTabPhoneEditText();
        setVoiceIconListenerOnSearchAddressEditText();
        initializePriorityComponents();
    }

    private void setupUploadTabComponents() {

        // The field's end margin is removed when the recognise icon beside it is hidden, which is
        // the single-destination case outside the scanner flow.
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) searchTabAddressEditText.getLayoutParams();
        if (shouldAddSingleDestination && !isFromScannerFlow) {
            layoutParams.setMarginEnd(0);
        }
        searchTabAddressEditText.setLayoutParams(layoutParams);

        if (isFromScannerFlow) {
            recognizeAddressesIconBtn.setVisibility(View.VISIBLE);
        } else {
            recognizeAddressesIconBtn.setVisibility(shouldAddSingleDestination ? View.GONE : View.VISIBLE);
        }

        recognizeAddressesIconBtn.setOnClickListener(view -> onRecognizeIconClicked(view));

        recognizeAddressesButton.setOnClickListener(view -> onRecognizeButtonClicked(view));

        uploadLocalAddressesButton.setOnClickListener(view -> onUploadLocalAddressesClicked(view));

        importAddressesFromGoogleDrive.setOnClickListener(view -> onGoogleDriveImportClick(view));

        importAddressesFromDropbox.setOnClickListener(view -> onDropboxImportClick(view));

        linkifyDownloadTemplateTextView();

        uploadTabGeocodedAddressesListView.setAdapter(uploadTabGeocodedAddressAdapter);

        uploadTabSaveAndCloseButton.setOnClickListener(view -> onImportAndCloseClick(view));

        uploadTabSaveAndNewButton.setOnClickListener(view -> onImportAddClick(view));

        uploadTabBackToFileSelectionButton.setOnClickListener(view -> setUploadTabState(UPLOAD_TAB_STATE_SELECT_FILE));

        uploadTabGeocodedAddressesListView.setOnItemClickListener((adapterView, view, i, l) ->
                onUploadTabItemClicked(adapterView, view, i, l));

    }

    /**
     * Wires the zip code flow. Confirming a zip code sends work 42 and caches the code, confirming
     * a house number sends work 43, a street click geocodes the composed address with bias
     * disabled, and a geocoded click selects that address in state 4.
     */
    private void setupZipCodeTabComponents() {

        confirmZipCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zip code is cached as soon as it is sent, even if the server then rejects
                // it.
                final String zipCode = getZipCodeEditText(AddDestinationActivity.this).getText().toString();
                if (TextUtils.isEmpty(zipCode)) {
                    Toast.makeText(AddDestinationActivity.this, R.string.warning_enter_zip_code, Toast.LENGTH_LONG).show();
                } else {
                    requestZipCodeCheck(AddDestinationActivity.this, zipCode);
                    getUserPreferenceSettings(AddDestinationActivity.this).putString("KEY_CHACHED_ZIP_CODE", zipCode);
                }
            }
        });

        confirmHouseNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String zipCode = getZipCodeEditText(AddDestinationActivity.this).getText().toString();
                final String houseNumber = getHouseNumberEditText(AddDestinationActivity.this).getText().toString();
                if (TextUtils.isEmpty(zipCode)) {
                    Toast.makeText(AddDestinationActivity.this, R.string.warning_enter_zip_code, Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(houseNumber)) {
                    Toast.makeText(AddDestinationActivity.this, R.string.warning_enter_house_number, Toast.LENGTH_LONG).show();
                } else {
                    requestStreetAddresses(zipCode, houseNumber);
                }
            }
        });

        zipCodeTabStreetAddressListView.setAdapter(zipCodeStreetAddressArrayAdapter);
        zipCodeTabStreetAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String zipCode = getZipCodeEditText(AddDestinationActivity.this).getText().toString();
                final String houseStreetNumber = getHouseNumberEditText(AddDestinationActivity.this).getText().toString();
                final String streetName = ((StreetAddress) getZipCodeTabStreetAddressList(AddDestinationActivity.this).get(position)).getStreetName().trim();
                // House number, street and zip code, e.g. "12 High Street, 1011".
                final String address = String.format("%s %s, %s", houseStreetNumber, streetName, zipCode);
                findAddresses(address, null, true);
            }
        });

        zipCodeTabGeocodedAddressListView.setAdapter(zipCodeTabGeocodedAddressArrayAdapter);
        zipCodeTabGeocodedAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentDestination(AddDestinationActivity.this,
                        (Address) getZipCodeTabGeocodedAddressList(AddDestinationActivity.this).get(position));
                getZipCodeTabDestinationEditText(AddDestinationActivity.this).setText(getCurrentDestination(AddDestinationActivity.this).getName());
                // State 4 shows the chosen address with alias and phone fields.
                triggerSetZipCodeTabState(AddDestinationActivity.this, 4);
            }
        });

        // Both add buttons copy alias and phone onto currentDestination before calling
        // handleAddAddress.
        zipCodeTabAddAddressAndNewButton.setVisibility(shouldAddSingleDestination ? View.GONE : View.VISIBLE);
        zipCodeTabAddAddressAndNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUsageStatisticsUtils.recordEvent("Add Destination by Rapid Entry");

                getCurrentDestination(AddDestinationActivity.this).setAlias(getZipCodeTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getZipCodeTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                handleAddAddress();
            }
        });

        zipCodeTabAddAddressAndCloseButton.setText(getString(shouldAddSingleDestination ? R.string.save_and_close_step_3 : R.string.add_and_close));
        zipCodeTabAddAddressAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUsageStatisticsUtils.recordEvent("Add Destination by Rapid Entry");

                getCurrentDestination(AddDestinationActivity.this).setAlias(getZipCodeTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getZipCodeTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                handleAddAddress();
            }
        });

        backToStreetListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes to state 2, where the street list shows again.
                triggerSetZipCodeTabState(AddDestinationActivity.this, 2);
            }
        });

        setupZipCodeTabPhoneEditText();
    }

    /**
     * Hides the phone row when isFeatureHiddenForMarketPlaceSubscription reports the given feature
     * identifier as hidden. The drawable at the right opens the phone picker (code 5) when
     * contacts may be read.
     */
    private void setupZipCodeTabPhoneEditText() {


        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("fa00499a89efa40af6a703f8081e7e8d")) {
            zipCodeTabPhoneLinearLayout.setVisibility(View.GONE);
        }

        UIUtils.makeTextViewRightDrawableGray(zipCodeTabPhoneEditText, AddDestinationActivity.this);
        UIUtils.setEditTextRightDrawableClickListener(zipCodeTabPhoneEditText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkReadContactsPermission(true))
                    handlePickContactAddressButtonClick(REQUEST_CODE_SELECT_PHONE_NUMBER);
            }
        });
    }

    /**
     * Same phone-row rule and picker as setupZipCodeTabPhoneEditText, for the search tab.
     */
    private void setupSearchTabPhoneEditText() {
        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("fa00499a89efa40af6a703f8081e7e8d"))
            searchTabPhoneLinearLayout.setVisibility(View.GONE);

        UIUtils.makeTextViewRightDrawableGray(searchTabPhoneEditText, AddDestinationActivity.this);
        UIUtils.setEditTextRightDrawableClickListener(searchTabPhoneEditText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkReadContactsPermission(true)) {
                    handlePickContactAddressButtonClick(REQUEST_CODE_SELECT_PHONE_NUMBER);
                }
            }
        });
    }

    /**
     * Tells the user the upload limit, for example 12 for most plans below pro.
     */
    private void showAddressLimitAlert(int limit) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.address_limit);
        builder.setMessage(getString(R.string.sorry_you_may_only_add, limit));
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Request codes that onActivityResult matches. They equal the earlier constants with the same
     * numbers, so results sent under either name arrive in the same case.
     */
    private static final int REQUEST_CODE_VOICE_SEARCH = 970;
    private static final int REQUEST_CODE_AUTOCOMPLETE = 971;
    private static final int REQUEST_CODE_SELECT_PHONE_NUMBER = 5;
    private static final int REQUEST_CODE_BROWSE_DROPBOX = 968;

    private static final int REQUEST_CODE_EDIT_IMPORTED_ADDRESS = 972;

    /**
     * Yes runs the action and closes the dialog; No only closes it.
     */
    private void showDuplicateAddressDialog(Runnable onConfirm) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setMessage(getString(R.string.duplicate_address_warning));
        dialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            onConfirm.run();
            dialog.dismiss();
        });
        dialogBuilder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
        dialogBuilder.show();
    }

    /**
     * Refills the search list from the given addresses, empties it for null or an empty list, and
     * hides the spinner.
     */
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

    /**
     * Posts the check to the UI thread, so socket and worker threads may call it.
     */
    private void showLoadingAddressesDialog() {
        runOnUiThread(this::showLoadingAddressesDialogIfNeeded);
    }

    /**
     * Acts only on the zip code tab: state 0 focuses the zip field and state 1 the house number;
     * other states open no keyboard.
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

    /**
     * Adds the maintenance toast when the rapid entry service is known to be down.
     */
    private void showRapidEntryServiceUnavailabilityIfNecessary() {
        if (ServerMaintenanceCheckerService.isRapidEntryServiceDown()) {
            ToastUtil.showServerMaintenanceToast(this, true, false);
        }
    }

    /**
     * The parameter shadows the field; its items are copied into the field's list, which the
     * adapter wraps.
     */
    private void showZipCodeGeocodedAddresses(List<Address> zipCodeTabGeocodedAddressList) {
        this.zipCodeTabGeocodedAddressList.clear();
        this.zipCodeTabGeocodedAddressList.addAll(zipCodeTabGeocodedAddressList);

        zipCodeTabGeocodedAddressListView.setVisibility(View.VISIBLE);
        zipCodeTabGeocodedAddressArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the street label for an empty answer, and replaces the list contents.
     */
    private void showStreetAddresses(StreetAddressResponseData responseData) {
        streetTextView.setVisibility(responseData.isEmpty() ? View.GONE : View.VISIBLE);

        zipCodeTabStreetAddressList.clear();
        zipCodeTabStreetAddressList.addAll(responseData.getStreetAddressList());
        zipCodeStreetAddressArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Remembers the file for the empty-result retry. requestCode is the document type: 1 goes to
     * work 51 and anything else to work 45, with the extension taken from the path.
     */
    private void submitFileForOCRPArsing(File file, int requestCode) {
        lastSelectedFileForOcrPasring = file;

        String fileExtension = getFileExtension(file.getAbsolutePath());

        doWork(requestCode == 1 ? 51 : 45, new GetAddressesByOCRRequestData(file, fileExtension, requestCode), false);
    }

    /**
     * Camera capture for OCR; the result returns with code 3.
     */
    private void takePicture() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SCAN_TAB_TAKE_PICTURE_REQUEST);
    }

    @Override
    protected void initGui() {
        // Header views are bound before setTabVisibility reads them.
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
        // Creates the location client and the list adapters.
        setupGoogleLocationClient();
        setupListAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Drive results go to the helper whatever the result code.
        if (requestCode == GoogleDriveImportHelper.REQUEST_CODE) {
            googleDriveImportHelper.handleActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case SEARCH_TAB_PICK_CONTACT_FROM_CONTACT_LIST_FOR_ADDRESS_REQUEST: {
                        obtainSelectedContactFromAddressBook(data);
                        break;
                    }
                    case SCAN_TAB_PDF_CHOOSER_REQUEST: {
                        handleScanFileSelection(data, true);
                        break;
                    }
                    case SCAN_TAB_SELECT_PICTURE_FORM_GALLERY_REQUEST:
                    case SCAN_TAB_TAKE_PICTURE_REQUEST: {
                        handleScanFileSelection(data, false);
                        break;
                    }
                    case UPLOAD_TAB_SELECT_FILE_REQUEST: {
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
                    // Recognition results. The socket is opened first, then the recognised
                    // addresses are added, only the first one in the scanner flow. With
                    // GO_TO_ROUTES_ACTION, the close flag is set afterwards, so it takes effect
                    // for adds that complete later, such as the AsyncTask or server paths.
                    case 11: {
                        connectToBulkGeocodeWebSocket();
                        List mailAddressList = data.getExtras().getParcelableArrayList("RECOGNIZED_ADDRESS_KEY");
                        if (!CollectionUtils.isEmpty(mailAddressList)) {
                            List<Address> addressList = Address.convertMailAddressListToAddress(mailAddressList);
                            if (isFromScannerFlow) {
                                currentDestination = addressList.get(0);
                                handleAddAddress();
                            } else {
                                addMultipleDestinationsToRoute(addressList);

                                AppUsageStatisticsUtils.recordEvent("Address_Added_By_Scanner", Integer.toString(mailAddressList.size()));
                                mailAddressList.size();
                            }
                        }

                        int scanningAttemptCount = data.getExtras().getInt("ADDRESS_SCANNING_ATTEMPTS_COUNT_KEY", 0);
                        if (scanningAttemptCount > 0) {
                            AppUsageStatisticsUtils.recordEvent("Address_Scanning_Attempt_Count",
                                    Integer.toString(scanningAttemptCount));
                        }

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
        } else if (requestCode == COMPLETE_AUTHORIZATION_REQUEST_CODE) {
            // A cancelled authorisation ends the import wait.
            dismissImportingAddressesProgressDialog();
        } else if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            // Leaving autocomplete without a place clears the field.
            handleEmptyGoogleAutocompleteResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * Resolution is attempted only on the import tab, with code 966; without a resolution, a Play
     * services error dialog is shown.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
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
        // Intent flags are read before setContentView and super.onCreate, so they are set before
        // any view setup reads them.
        isScanningStops = false;

        searchHandler = new android.os.Handler();
        userPreferenceSettings = new Settings(this, "settingsUserPreferences");

        initPAK();
        initPremiumGeocoder();

        isDepartureAddress = getIntent().getBooleanExtra("INTENT_KEY_SET_DEPARTURE_ADDRESS", false);

        // A single-destination launch always starts on the search tab; otherwise the static tab
        // from an earlier screen is kept.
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

        if (getIntent().hasExtra("INTENT_KEY_IS_ORDER_EDIT") && getIntent().getBooleanExtra("INTENT_KEY_IS_ORDER_EDIT", false)) {
            isOrderEdit = true;
        } else {
            isOrderEdit = false;
        }

        setContentView(R.layout.adddestination);
        super.onCreate(bundle);

        // Tab states are set after super.onCreate; the import-tab extra then overrides the tab
        // shown.
        setupTabStates();
        prefillAddress();
        trackScreen();
        initFlashlight();

        handleTravelFragmentExtras();
        if (getIntent().hasExtra("SHOULD_OPEN_IMPORT_TAB")
                && getIntent().getBooleanExtra("SHOULD_OPEN_IMPORT_TAB", false)) {
            selectTab(1);
        }

        // The Drive helper hands a downloaded file to the upload request. On errors it closes the
        // scanning dialog and shows the import warning.
        googleDriveImportHelper = new GoogleDriveImportHelper(this, new GoogleDriveImportHelper.ImportListener() {
            @Override
            public void onFileReady(File file, String extension) {
                AppLogger.d("AddDestinationActivity: onFileReady file=" + file.getAbsolutePath() + " ext=" + extension);
                AddDestinationActivity.triggerSendUploadAddressesFileRequest(AddDestinationActivity.this, file.getAbsolutePath(), false);
            }

            @Override
            public void onImportError(int messageResId, Throwable throwable) {
                AppLogger.e(throwable, "AddDestinationActivity: onError message=%s", AddDestinationActivity.this.getString(messageResId));
                AddDestinationActivity.dismissFileScanning(AddDestinationActivity.this);
                AddDestinationActivity.triggerShowFileCannotBeImportedWarning(AddDestinationActivity.this);
            }

            @Override
            public void onImportUiStart() {
                AppLogger.d("AddDestinationActivity: onImportUiStart()");
                AddDestinationActivity.triggerShowFileScanningDialog(AddDestinationActivity.this);
            }

            @Override
            public void onImportUiStop() {
                AppLogger.d("AddDestinationActivity: onImportUiStop()");
                AddDestinationActivity.dismissFileScanning(AddDestinationActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closing the socket and removing the pending search stops callbacks into the destroyed
        // activity.
        super.onDestroy();
        closeGeoCodeSocketIO();
        searchHandler.removeCallbacks(searchRunnable);

        googleDriveImportHelper.cancel();
    }

    @Override
    public void onErrorHandler(AbstractServerResponse abstractServerResponse) {
        // Handles failures per work id, then closes every progress dialog on the import and scan
        // tabs.
        int workID = abstractServerResponse.getWorkID();

        switch (workID) {
            case 61:
            case 62: {
                showFileCannotBeImportedWarning();
                break;
            }
            case 43: {
                showStreetAddresses(new StreetAddressResponseData());
                Toast.makeText(AddDestinationActivity.this, R.string.find_address_no_streets, Toast.LENGTH_LONG).show();
                showRapidEntryServiceUnavailabilityIfNecessary();
                break;
            }
            case 42: {
                Toast.makeText(AddDestinationActivity.this, R.string.zip_code_not_found, Toast.LENGTH_LONG).show();
                showRapidEntryServiceUnavailabilityIfNecessary();
                break;
            }
            case 4: {
                // A maintenance notice takes priority over the per-tab message.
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
                        Toast.makeText(AddDestinationActivity.this, getString(R.string.no_addresses_found_for_house_number), Toast.LENGTH_SHORT).show();
                        break;

                }
            }

        }

        switch (currentTabId) {
            case 1: // Upload tab
            case 3: // Scan tab
                dismissProgressDialogs();
                break;
        }
    }

    @Override
    public void onNoInetHandler(AbstractServerResponse abstractServerResponse) {
        // After the base handling, the waiting dialogs on the import and scan tabs are closed.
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
        // Routes each successful response by work id. 61 and 63 share the upload handler, and ids
        // not listed are ignored.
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
        // The progress dialogs cannot be cancelled, so they are closed whenever the screen is
        // paused.
        dismissProgressDialogs();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Code 12 is handled as location, 13 as storage, 16 as accounts and 14 as contacts;
        // storage and accounts results matter only on the import tab.
        switch (i) {
            case 12: {
                // With any answer, the pick resumes if access is now held; otherwise the
                // not-granted dialog check runs.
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
                    // The flag set by the address button chooses the address picker; otherwise the
                    // phone picker opens.
                    if (isRequestingContactPermissionForAddressResult) {
                        handlePickContactAddressButtonClick(SEARCH_TAB_PICK_CONTACT_FROM_CONTACT_LIST_FOR_ADDRESS_REQUEST);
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
        // Returning with access granted removes the not-granted popup.
        if (VLLocationManager.checkForegroundLocationPermission(this)) {
            dismissLocationPermissionDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The location client stays connected from onStart to onStop.
        locationClient.connect();
    }

    @Override
    public void onStop() {
        locationClient.disconnect();
        super.onStop();
    }

    /**
     * Posts to the UI thread, so worker threads can call it.
     */
    private void showFileCannotBeImportedWarning() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AddDestinationActivity.this, R.string.file_cannot_be_imported, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Updates the message even when the dialog is already showing, and shows the dialog only if it
     * is hidden.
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

    /**
     * One-button dialog for import outcomes.
     */
    private void showGoogleDriveImportDialog(String titleText, String descriptionText) {
        GenericDialogFragment.Companion.show(
                getSupportFragmentManager(),
                "",
                titleText,
                descriptionText,
                getString(R.string.ok_got_it),
                null,
                false,
                true
        );
    }

    private void showImportPermissionNeededDialog() {
        // The result listener is registered under the same request key before the dialog is shown,
        // so the button result reaches onImportPermissionDialogResult.
        getSupportFragmentManager()
                .setFragmentResultListener("import_permission_needed", this, this::onImportPermissionDialogResult);
        GenericDialogFragment.Companion.show(
                getSupportFragmentManager(),
                "import_permission_needed",
                getString(R.string.import_permission_needed_title),
                getString(R.string.import_permission_needed_message),
                getString(R.string.open_settings),
                getString(R.string.not_now),
                false,
                true,
                new ButtonStyles(
                        VelteZaButtonStyle.ACCENT,
                        VelteZaButtonStyle.NEUTRAL
                ),
                new HorizontalWeights(false, true)
        );
    }

    /**
     * Called from worker threads and the Drive helper, hence the post to the UI thread.
     */
    private void showFileScanningDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddDestinationActivity.getScanningFileProgressDialog(AddDestinationActivity.this)
                        .show();
            }
        });
    }

    /**
     * Logs only for free-plan accounts whose preference shows they clicked to create a route.
     */
    public void recordAddDestinationEventOnFirebase() {
        final boolean hasClickedToCreateRoute = SharedPreferencesSecurity.getDefaultSharedPreferences(RouteForMeApplication.getInstance())
                .getBoolean("FMA_Create_Route", false);
        final boolean hasMobileFreePlan = AccountUtils.hasMobileFreePlan();

        if (hasMobileFreePlan && hasClickedToCreateRoute) {
            AppUsageStatisticsUtils.recordEvent("FMA_Add_Destination", true);
        }
    }
}
