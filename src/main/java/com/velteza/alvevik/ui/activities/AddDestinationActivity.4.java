package com.velteza.alvevik.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.GeocodedAddressAdapter;
import com.velteza.alvevik.core.network.utils.UserAgent;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressList;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.PremiumGeocoderConfig;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.extensions.ActivityExtensionsKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.LocationPermissionNotGrantedPopup;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import n8.b_2;
import n8.c_2;
import p8.n_2;
import app.recognition.RecognitionLauncher;
import app.scanner.ScannerArgsBuilder;
import app.scanner.ScannerLauncher;

/**
 * Screen for adding stops to the current route, with search, upload, browse-by-zip-code and scan
 * tabs.
 */
public class AddDestinationActivity extends DestinationBaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private boolean isOrderEdit = false;

    private ButtonWithIcon backToStreetListButton, zipCodeTabAddAddressAndCloseButton, zipCodeTabAddAddressAndNewButton, confirmHouseNumberButton, confirmZipCodeButton;
    private ImageView recognizeAddressesIconBtn;
    private ButtonWithIcon recognizeAddressesButton, uploadLocalAddressesButton, importAddressesFromGoogleDrive, importAddressesFromDropbox;
    private ButtonWithIcon uploadTabBackToFileSelectionButton, uploadTabSaveAndCloseButton, uploadTabSaveAndNewButton;
    private ButtonWithIcon scanTabBackToFileSelectionButton, scanTabSaveAndCloseButton, scanTabSaveAndNewButton;
    private ButtonWithIcon searchTabPickCurrentLocationButton, searchTabPickContactAddressButton;
    private Button scanTabUploadPDFButton, scanTabTakePictureButton, scanTabSelectFromGalleryButton;
    private LinearLayout zipCodeTabContentLinearLayout, scanTabContentLinearLayout, searchTabContentLinearLayout, uploadTabContentLinearLayout;
    private EditText zipCodeEditText, houseNumberEditText, scanTabDestinationEditText, scanTabAliasEditText, searchTabAliasEditText, searchTabPhoneEditText,
                searchTabAddressEditText, zipCodeTabDestinationEditText, zipCodeTabAliasEditText, zipCodeTabPhoneEditText;
    private ListView zipCodeTabStreetAddressListView, zipCodeTabGeocodedAddressListView, scanTabScannedAddressListView, scanTabGeocodedAddressListView, searchTabAddressListView, uploadTabGeocodedAddressesListView;

    private TextView streetTextView, houseNumberTextView, zipCodeTextView, zipCodeTabDestinationTextView, zipCodeTabAliasTextView, zipCodeTabPhoneTextView, downloadTemplateTextView;
    private TextView searchAddressTabTextView, uploadTabTextView, zipCodeAddressTabTextView, scanTabTextView;
    private RelativeLayout searchTabRelativeLayout, uploadTabRelativeLayout, zipCodeTabRelativeLayout, scanTabRelativeLayout;
    private View searchTabIndicatorView, uploadTabIndicatorView, zipCodeTabIndicatorView, scanTabIndicatorView;
    private LinearLayout scanTabFileSelectorLinearLayout, scanTabShowAddressesLinearLayout, scanTabSaveAddressesButtonsLinearLayout, scanTabSelectAddressLinearLayout,
                searchTabAddDestinationLinearLayout, searchTabPickLinearLayout;
    private LinearLayout uploadTabUploadAddressFileLinearLayout, uploadTabGeocodedAddressesLinearLayout, zipCodeTabPhoneLinearLayout, searchTabPhoneLinearLayout;
    private ProgressBar progressLoading;

    private ProgressDialog loadingAddressesProgressDialog, scanningFileProgressDialog, uploadingAddressesProgressDialog;

    private LocationPermissionNotGrantedPopup locationPermissionNotGrantedPopup = null;
    /**
     * The scanner is started through the ScannerLauncher interface, backed by RecognitionLauncher.
     */
    private final ScannerLauncher mlAddressApi = new RecognitionLauncher();

    private boolean isFlashAvailable;
    private String mCameraId;
    private CameraManager mCameraManager;
    private SupportMapFragment mapFragment;

    private PlacesClient placesClient;
    private PremiumGeocoderConfig premiumGeocoderConfig;
    private RectangularBounds premiumGeocoderBounds;
    private LatLng premiumGeocoderOrigin;
    private Address currentDestination;
    private boolean isPremiumGeocoderActive;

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

    private void initFlashlight() {
        // Flash support is read from the package manager and stored separately from the camera id,
        // so a device can have a camera id but no flash.
        isFlashAvailable = getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        mCameraManager = getSystemService(CameraManager.class);
        try {
            // The first id in the list is used. An empty list throws inside the try, and mCameraId
            // then stays null. A null CameraManager also fails here and is caught.
            mCameraId = mCameraManager.getCameraIdList()[0];
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initPremiumGeocoder() {
        // An empty preference leaves premiumGeocoderConfig null, because Gson parsing is skipped.
        String latestPremiumGeocoderConfig = AppGeneralDataUtil.getSettingsPref().getString("KEY_PREMIUM_GEOCODER_CONFIG", "");
        if (!TextUtils.isEmpty(latestPremiumGeocoderConfig)) {
            premiumGeocoderConfig = new GsonBuilder().create().fromJson(latestPremiumGeocoderConfig, PremiumGeocoderConfig.class);
        }

        // Premium search needs both the enabled check and a non-empty premiumGeocoderApiKey. If
        // either is missing, isPremiumGeocoderActive keeps its prior value.
        if (AccountUtils.isPremiumGeocoderEnabled(premiumGeocoderConfig) && !TextUtils.isEmpty(premiumGeocoderApiKey)) {
            isPremiumGeocoderActive = true;
            try {
                Places.initialize(getApplicationContext(), premiumGeocoderApiKey);
                placesClient = Places.createClient(this);

                final Location currentLocation = VLLocationManager.getInstance().getCurLocation();
                // Bounds and origin are set only when both the config and a current location
                // exist. Otherwise they stay null.
                if (premiumGeocoderConfig != null && currentLocation != null) {
                    premiumGeocoderBounds = MapUtils.toCircleBounds(
                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                            premiumGeocoderConfig.getLocationBiasRadiusInKm());

                    premiumGeocoderOrigin = new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude()
                    );
                }
            } catch (Exception exception) {
                // Any failure while setting up Places or the bounds turns premium search off, even
                // though placesClient may already be assigned.
                isPremiumGeocoderActive = false;
            }
        }
    }

    private void initProgressDialogs() {
        loadingAddressesProgressDialog = new ProgressDialog(this);
        loadingAddressesProgressDialog.setTitle(R.string.router_title);
        loadingAddressesProgressDialog.setMessage(getString(R.string.loading_addresses));
        // Only the address-loading dialog uses the horizontal bar style, so it can show progress.
        // The other two stay indeterminate.
        loadingAddressesProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // None of the three dialogs can be cancelled, so the user cannot dismiss them with Back
        // while work is running.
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

    private void initSearchTab() {
        progressLoading = (ProgressBar) findViewById(R.id.progress_loading);
        searchTabAddressListView = (ListView) findViewById(R.id.search_addresses_listview);
        searchTabPickContactAddressButton = (ButtonWithIcon) findViewById(R.id.pick_contact_address_btn);
        searchTabPickCurrentLocationButton = (ButtonWithIcon) findViewById(R.id.pick_current_location_btn);
        searchTabAddressEditText = (EditText) findViewById(R.id.search_address_edittext);
        searchTabAddDestinationLinearLayout = (LinearLayout) findViewById(R.id.add_destination_linear_layout);

        // Unlike the other views here, the map fragment is created in code and is not looked up by
        // id.
        mapFragment = new SupportMapFragment();
        getSupportFragmentManager().s()
                .u(R.id.map_layout, mapFragment)
                .k();

        searchTabAliasEditText = (EditText) findViewById(R.id.search_tab_alias);
        searchTabPhoneEditText = (EditText) findViewById(R.id.search_tab_phone);
        searchTabPhoneLinearLayout = (LinearLayout) findViewById(R.id.search_tab_phone_linear_layout);
        searchTabPickLinearLayout = (LinearLayout) findViewById(R.id.search_tab_pick_linear_layout);
    }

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
     * A duplicate is judged only by exact, case-sensitive name equality. Coordinates are not
     * compared. An empty route returns false.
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
     * Returns true as soon as any one imported address shares a name with a route stop. An empty
     * import list returns false. The cost is imported count times route size.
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
     * The pattern is compiled on first use and then reused.
     */
    private Pattern latLngPattern;
    private boolean isLatLngQuery(String query) {
        if (latLngPattern == null) {
            // Accepts "lat,lng" with an optional sign and optional spaces after the comma only.
            // Latitude must be at most 90 and longitude at most 180. For example, "40.7128,
            // -74.0060" and "-90,180" match, but "90.5,0" and " 40,10" do not.
            latLngPattern = Pattern.compile("^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$");
        }

        return latLngPattern.matcher(query).matches();
    }

    private boolean isPremiumGeocodingEnabledOnServerSide() {
        // A missing config counts as disabled.
        return premiumGeocoderConfig != null
                && premiumGeocoderConfig.isEnabledForTrialUsers();
    }

    /**
     * isSent must not be null, because unboxing a null Boolean throws NullPointerException. The
     * destination is added whether or not the data was sent.
     */
    private void onAddAddressSucceeded(Boolean isSent) throws Exception {
        if (isSent) {
            JobManager.startSendCustomDataJobService(0L);
        }
        addDestinationToRoute();
    }

    /**
     * A failure still adds the destination to the route. It only skips starting the send job.
     */
    private void onAddAddressFailed(Throwable throwable) throws Exception {
        throwable.getMessage();
        addDestinationToRoute();
    }

    private void onLocationPermissionPopupDismissed(DialogInterface dialog) {
        locationPermissionNotGrantedPopup = null;
    }

    private void onLocationPermissionNotGrantedCheck() {
        if (ActivityExtensionsKt.shouldShowLocationPermissionNotGrantedDialog(this, false)) {
            // The null check keeps repeated checks from stacking several popups. The dismiss
            // callback clears the field so the popup can show again later.
            if (locationPermissionNotGrantedPopup == null) {
                locationPermissionNotGrantedPopup = ActivityExtensionsKt.showLocationPermissionNotGrantedDialog(this, dialog -> onLocationPermissionPopupDismissed(dialog));
            }
        } else {
            dismissLocationPermissionDialog();
        }
    }

    private void onRecognizeMenuSelected() {
        AppUsageStatisticsUtils.recordEvent("Address_Scanner_Opened");

        final ScannerArgsBuilder argsBuilder = ScannerArgsBuilder.Companion.newBuilder()
                .userAgent(UserAgent.INSTANCE.get())
                .memberId(AccountUtils.getMemberID())
                .deviceType(AppGeneralDataUtil.getDeviceType())
                .apiKey(premiumGeocoderApiKey)
                .debugMode(false)
                .premiumGeocoderEnabled(AccountUtils.isPremiumGeocoderEnabled(premiumGeocoderConfig));

        final Bundle argsBundle = argsBuilder
                .locationBiasRadiusInKm(premiumGeocoderConfig != null
                        ? premiumGeocoderConfig.getLocationBiasRadiusInKm()
                        : 0)
                .distanceUnit(AccountUtils.getDistanceUnit())
                .build();
        mlAddressApi.startActivity(this, argsBundle);
    }

    private void onPremiumGeocoderSearchResult(String query,
                                               FindAutocompletePredictionsResponse response) {
        // The recent-address database search runs on a background thread. The result list is built
        // there and only read in onPostExecute, on the main thread.
        new AsyncTask<Void, Void, Void>() {
            List<Address> resultAddresses;

            @Override
            protected Void doInBackground(Void... voids) {
                resultAddresses = new ArrayList<>();

                final List<Address> recentAddresses = DBAdapter.getInstance(AddDestinationActivity.this)
                        .searchRecentAddresses(query);
                // Recent addresses come first in the list, ahead of any predictions.
                resultAddresses.addAll(recentAddresses);
                // All recent addresses are joined once, so each prediction is checked with a
                // single substring test.
                final String concatenatedRecentAddresses = getConcatenatedRecentAddresses(recentAddresses);

                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                    // Passing null as the character style gives the plain text with no styling
                    // spans.
                    final String fullText = prediction.getFullText(null).toString();
                    if (TextUtils.isEmpty(fullText)) {
                        continue;
                    }

                    // Skip predictions already present among the recent addresses
                    if (!concatenatedRecentAddresses.toLowerCase().contains(fullText.toLowerCase())) {
                        // Addresses built from predictions carry only the place id and the name,
                        // with no coordinates.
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

    private void onPremiumGeocoderSearchFailed(String query, Exception exception) {
        // Only ApiException triggers the fallback. Other exception types leave the screen
        // unchanged.
        if (exception instanceof ApiException) {
            int statusCode = ((ApiException) exception).getStatusCode();
            switch (statusCode) {
                default: {
                    // Fall back to the regular geocoder
                    isPremiumGeocoderActive = false;
                    // The loading indicator is shown again because a new search is starting.
                    progressLoading.setVisibility(View.VISIBLE);
                    findAddresses(query, null, false);
                    break;
                }
            }
        }
    }

    private void setSearchTabMapState(c_2 googleMap) {
        // currentDestination must be set and have coordinates before this runs.
        LatLng latLng = new LatLng(currentDestination.getLatitude(), currentDestination.getLongtitude());
        n_2 markerOptions = new n_2();
        markerOptions.Y1(bitmapDescriptorFromVector(this, R.drawable.ic_address_marker_icon));
        markerOptions.d2(latLng);
        // The marker is titled with the destination name.
        markerOptions.g2(currentDestination.getName());

        googleMap.b(markerOptions);

        googleMap.m(b_2.d(new LatLng(currentDestination.getLatitude(), currentDestination.getLongtitude()), 15));
        googleMap.l().i(false);
        googleMap.l().j(false);
        googleMap.l().k(true);
        googleMap.l().a(false);
        googleMap.l().b(false);
        googleMap.l().d(false);
        googleMap.l().e(false);
    }

    private GeocodedAddressAdapter uploadTabGeocodedAddressAdapter;

    private void onBackToFileSelectionRequested() {
        // Uses performClick so the back button's own click listener does the work, keeping a
        // single path for returning to file selection.
        uploadTabBackToFileSelectionButton.performClick();
    }

    private void onUploadTabItemClicked(AdapterView<?> adapterView,
                                        View view,
                                        int i,
                                        long l) {
        // Only AddressList items open the review menu. Items of any other type are ignored.
        final Object data = uploadTabGeocodedAddressAdapter.getItem(i);
        if (data instanceof AddressList) {
            final AddressList itemData = (AddressList) data;
            openUploadTabReviewContextMenu(itemData);
        }
    }

    private void onRecognizeButtonClicked(View view) {
        // The button and the icon both call handleRecognizeBtn, so they always behave the same.
        handleRecognizeBtn();
    }

    private void onRecognizeIconClicked(View view) {
        handleRecognizeBtn();
    }

    private boolean isRequestingReadWriteAccessForUpload;
    private void onUploadLocalAddressesClicked(View view) {
        // The file selector opens right away only when storage permission is already granted.
        if (checkReadWriteExternalStoragePermission(true, true)) {
            openFileSelectorForUploadingAddresses();
        } else {
            // The flag is set only when permission is missing. It records that the request came
            // from the upload button.
            isRequestingReadWriteAccessForUpload = true;
        }
    }

}
