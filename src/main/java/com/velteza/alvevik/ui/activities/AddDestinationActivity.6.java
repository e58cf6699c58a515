package com.velteza.alvevik.ui.activities;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.r_2;
import com.google.android.gms.maps.SupportMapFragment;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.GeocodedAddressAdapter;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.GeocodedAddressItems;
import com.velteza.alvevik.data.StreetAddress;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.request.UploadAddressesRequestData;
import com.velteza.alvevik.ws.response.BulkGeocodeResponseData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding destinations through four tabs: address search, file upload, zip code lookup
 * and scanned pack. Each tab moves through a small set of integer states, and each state setter
 * decides which of that tab's views are visible.
 */
public class AddDestinationActivity extends DestinationBaseActivity
        implements GoogleApiClient.b_2, GoogleApiClient.c_2  {

    /* ====================================================== */
    /* CONSTANTS */
    /* ====================================================== */

    private static final int CURRENT_TAB_SEARCH_ADDRESS = 0;
    private static final int CURRENT_TAB_UPLOAD_FILE = 1;
    private static final int CURRENT_TAB_ZIPCODE = 2;
    private static final int CURRENT_TAB_SCAN_PACK = 3;

    private static final int ADD_ADDRESS_BY_VOICE_REQUEST_CODE = 970;

    private static final int ZIPCODE_TAB_STATE_SELECT_ZIPCODE = 0;
    private static final int ZIPCODE_TAB_STATE_SELECT_STREET = 1;
    private static final int ZIPCODE_TAB_STATE_SELECT_HOUSENUMBER = 2;
    private static final int ZIPCODE_TAB_STATE_SHOW_GEOCODES = 3;
    private static final int ZIPCODE_TAB_STATE_ADD_ADDRESSES = 4;

    private static final int SCAN_TAB_STATE_SELECT_FILE = 0;
    private static final int SCAN_TAB_STATE_SHOW_ADDRESSES = 1;
    private static final int SCAN_TAB_STATE_GEOCODE_ADDRESSES = 2;
    private static final int SCAN_TAB_STATE_ADD_ADDRESSES = 3;

    private static final int UPLOAD_TAB_STATE_SELECT_FILE = 0;
    private static final int UPLOAD_TAB_STATE_ADD_ADDRESSES = 1;

    private static final String SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG = "SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG";

    /**
     * Public and static, so the value is shared by every instance and can be read from outside. It
     * holds one of the CURRENT_TAB_* constants. The scan list click handler and the geocoding
     * progress code both branch on it.
     */
    public static int currentTabId;

    // Tab indicator views
    private View searchTabIndicatorView, uploadTabIndicatorView,
            zipCodeTabIndicatorView, scanTabIndicatorView;

    // Tab content views
    private LinearLayout searchTabContentLinearLayout, uploadTabContentLinearLayout,
            zipCodeTabContentLinearLayout, scanTabContentLinearLayout;

    // Search Address tab content
    private EditText searchTabAddressEditText, searchTabAliasEditText;
    private LinearLayout searchTabAddDestinationLinearLayout;
    private ListView searchTabAddressListView;

    private GoogleApiClient locationClient;
    /**
     * 0 is the first state in each tab's sequence. Assigning it here does not update any views;
     * only the setters do that.
     */
    private int zipCodeTabState = 0;
    private int scanTabState = 0;
    private int uploadTabState = 0;

    private List<Address> searchTabAddressList;
    private ArrayAdapter<Address> searchTabAddressArrayAdapter;

    private Address currentDestination;

    // Upload addresses tab content
    private LinearLayout uploadTabUploadAddressFileLinearLayout, uploadTabGeocodedAddressesLinearLayout;
    private GeocodedAddressAdapter uploadTabGeocodedAddressAdapter;
    private GeocodedAddressItems uploadTabGeocodedAddressItems;

    // Zip code tab controls
    private TextView searchAddressTabTextView, zipCodeAddressTabTextView,
            uploadTabTextView, scanTabTextView;
    private TextView streetTextView, zipCodeTabAliasTextView, zipCodeTabPhoneTextView,
            houseNumberTextView, zipCodeTextView, zipCodeTabDestinationTextView;
    private EditText zipCodeTabAliasEditText, zipCodeTabPhoneEditText, houseNumberEditText,
            zipCodeEditText, zipCodeTabDestinationEditText;
    private ButtonWithIcon confirmHouseNumberButton, backToStreetListButton, confirmZipCodeButton,
            zipCodeTabAddAddressAndCloseButton, zipCodeTabAddAddressAndNewButton;

    private RelativeLayout zipCodeTabRelativeLayout;

    // Zip code tab content
    private ListView zipCodeTabStreetAddressListView, zipCodeTabGeocodedAddressListView;
    private ArrayList<StreetAddress> zipCodeTabStreetAddressList;
    private ArrayAdapter<StreetAddress> zipCodeStreetAddressArrayAdapter;
    private List<Address> zipCodeTabGeocodedAddressList;
    private ArrayAdapter<Address> zipCodeTabGeocodedAddressArrayAdapter;

    // Scan pack tab content
    private LinearLayout scanTabFileSelectorLinearLayout, scanTabShowAddressesLinearLayout,
            scanTabSelectAddressLinearLayout, scanTabSaveAddressesButtonsLinearLayout;
    private Button scanTabUploadPDFButton, scanTabSelectFromGalleryButton, scanTabTakePictureButton;
    private ListView scanTabScannedAddressListView, scanTabGeocodedAddressListView;
    private List<Address> scanTabScannedAddressList, scanTabGeocodedAddressList;
    private ArrayAdapter<Address> scanTabScannedAddressArrayAdapter, scanTabGeocodedAddressArrayAdapter;
    private ButtonWithIcon scanTabBackToFileSelectionButton, scanTabSaveAndNewButton, scanTabSaveAndCloseButton;

    private String lastSearchKey = "";

    private boolean shouldAddSingleDestination;
    private RelativeLayout scanTabRelativeLayout;

    private SupportMapFragment mapFragment;

    private bj.e_2 geocodeSocketIO;
    private int totalNumberOfUploadedAddresses;
    private int totalNumberOfOCRAddresses;
    private ProgressDialog loadingAddressesProgressDialog;


    private void selectPictureFromGallery() {
        Intent imagePickerIntent = new Intent(Intent.ACTION_PICK);
        imagePickerIntent.setType("image/*");
        // The picked image comes back in onActivityResult under request code 2. Any image MIME
        // type is accepted.
        startActivityForResult(imagePickerIntent, 2);
    }

    // region SELECT TAB

    private void selectTab(int tabId) {
        // The keyboard is always hidden first and reopened at the end for every tab except upload.
        hideKeyboard();
        // Set before the views change, so handlers that read currentTabId during the switch see
        // the new tab.
        currentTabId = tabId;

        int selectedColor = ContextCompat.getColor(this, R.color.primaryColor);
        int unselectedColor = ContextCompat.getColor(this, R.color.primaryDarkColor);
        // Exactly one indicator, content area and label matches each id from 0 to 3. Any other id
        // hides all four indicators and contents and greys all labels.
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
        // Without a current destination, no order request is sent and nothing is reported.
        if (currentDestination != null) {

            Map<String, String> customParams = new HashMap<>();
            customParams.put("loaded_on_date", orderDate);
            customParams.put("Barcode", barcode);
            doWork(75, currentDestination.toAddOrderRequestData(customParams), true);
        }
    }

    private void sendUploadAddressesFileRequest(String uploadUrl, boolean isScanFile) {
        // The dialog text depends on whether the file came from the scan tab or the upload tab.
        // The dialog is shown before the request starts.
        showUploadingAddressesDialog(isScanFile ? R.string.message_uploading_scanned_file : R.string.message_uploading_file);
        doWork(61, new UploadAddressesRequestData(uploadUrl), false);
    }

    /**
     * Precondition: loadingAddressesProgressDialog must already exist, because it is used without
     * a null check. The upload path creates it in sendUploadAddressesFileRequest before the
     * request goes out. The dialog maximum is taken from the response's address count, but only on
     * the upload or scan tab. On any other tab the old maximum stays, while progress is still
     * reset.
     */
    private void sendOptimizationProblemIdToGeocodingWebSocket(BulkGeocodeResponseData responseData) {
        // Does nothing unless geocodeSocketIO exists and its z() returns true. In that case the
        // counts and the progress dialog are left untouched as well.
        if (geocodeSocketIO != null && geocodeSocketIO.z()) {
            if (currentTabId == CURRENT_TAB_UPLOAD_FILE) {
                totalNumberOfUploadedAddresses = responseData.getAddressCount();
                loadingAddressesProgressDialog.setMax(totalNumberOfUploadedAddresses);
            }
            else if (currentTabId == CURRENT_TAB_SCAN_PACK) {
                totalNumberOfOCRAddresses = responseData.getAddressCount();
                loadingAddressesProgressDialog.setMax(totalNumberOfOCRAddresses);
            }
            // Progress goes back to zero before the optimization problem id is sent under
            // "setopid". Counting for this batch then starts from an empty bar. For example, 40
            // addresses gives a 0/40 bar.
            loadingAddressesProgressDialog.setProgress(0);
            geocodeSocketIO.a("setopid", responseData.getOptimizationProblemId());
        }
    }

    // endregion

    // region STATE SETTERS

    private void setScanTabState(int newState) {
        // The state is stored before the views change. An unknown value is stored but leaves all
        // views as they were.
        scanTabState = newState;
        switch (scanTabState) {
            case SCAN_TAB_STATE_SELECT_FILE:
                // Going back to file selection empties the scanned list and notifies its adapter.
                // Otherwise the list view would keep showing the previous file's addresses.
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

            // Only in this state does the geocoded list receive clicks; see the item click
            // listener in setupScanTabComponents. ADD_ADDRESSES hides that list again and shows
            // the save buttons.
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
        View tabsLinearLayout = (LinearLayout) findViewById(2131429639);
        if (!AccountUtils.isAnonymousAuthentication() && !shouldAddSingleDestination) {
            tabsLinearLayout.setVisibility(View.VISIBLE);
            // Even with the tab bar shown, the zip code and scan tab headers stay hidden, so only
            // the search and upload headers remain reachable.
            zipCodeTabRelativeLayout.setVisibility(View.GONE);
            scanTabRelativeLayout.setVisibility(View.GONE);
            return;
        }
        tabsLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the scan and upload setters, this one stores the new state only after the switch, so
     * code run inside a case still sees the previous state. Every case sets every control
     * explicitly, which lets the states be entered in any order. An unknown value changes no views
     * but is still stored.
     */
    private void setZipCodeTabState(int newState) {

        switch (newState) {
            case ZIPCODE_TAB_STATE_SELECT_ZIPCODE:
                // Only this state resets the tab's data. Every other state keeps what was entered
                // so far.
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

            // This state shows the house number input with the zip code still visible but not
            // confirmable. The street list stays hidden until
            // ZIPCODE_TAB_STATE_SELECT_HOUSENUMBER.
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
                // The destination field is filled with the "addresses found" string rather than
                // left blank. No later state in this method overwrites that text.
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
                // The back button is visible in both this state and
                // ZIPCODE_TAB_STATE_ADD_ADDRESSES, and hidden in the earlier three.
                backToStreetListButton.setVisibility(View.VISIBLE);
                break;

            case ZIPCODE_TAB_STATE_ADD_ADDRESSES:
                zipCodeTabDestinationTextView.setVisibility(View.VISIBLE);
                zipCodeTabDestinationTextView.setText(2132083192);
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

        zipCodeTabState = newState;
    }

    /**
     * Takes raw 0 (address list) and 1 (chosen destination details). Unlike the other tabs, the
     * search state is not stored in a field. State 1 calls currentDestination.getName(), so a
     * destination must be set first.
     */
    private void setSearchTabState(int newState, boolean shouldSearchAgain) {
        switch (newState) {
            case 0:
                // Set text and focus
                searchTabAddressEditText.setEnabled(true);
                // true clears the tab through resetSearchTab. false puts lastSearchKey back into
                // the field.
                if (shouldSearchAgain) {
                    resetSearchTab();
                }
                else {
                    searchTabAddressEditText.setText(lastSearchKey);
                    // Moves the cursor to the end of the restored text. For a key of "Main St"
                    // that is position 7.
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
                // The tag is set only for the duration of this programmatic setText and
                // setSelection and is nulled right after. Code reading the tag during the change
                // sees it; afterwards it is null.
                searchTabAddressEditText.setTag(SEARCH_TAB_ADDRESS_EDIT_TEXT_TAG);
                searchTabAddressEditText.setText(currentDestination.getName());
                searchTabAddressEditText.setSelection(searchTabAddressEditText.getText().length());
                searchTabAddressEditText.setTag(null);

                searchTabAliasEditText.requestFocus();

                searchTabAddDestinationLinearLayout.setVisibility(View.VISIBLE);

                // The map loads asynchronously, so onSearchTabMapReady may run after this method
                // has returned and after later state changes.
                mapFragment.getMapAsync(googleMap -> onSearchTabMapReady(googleMap));

                searchTabAddressListView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returning to file selection also clears the upload list through resetUploadList. Switching
     * to ADD_ADDRESSES leaves the list as it is.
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

    private void setVoiceIconListenerOnSearchAddressEditText() {
        // The right-hand drawable is greyed and doubles as the microphone button.
        UIUtils.makeTextViewRightDrawableGray(searchTabAddressEditText, this);

        // Listen when user taps on mic icon to capture voice
        UIUtils.setEditTextRightDrawableClickListener(searchTabAddressEditText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice result comes back under ADD_ADDRESS_BY_VOICE_REQUEST_CODE, so the code
                // here and in the result handler must stay equal.
                startSpeechInput(AddDestinationActivity.this, ADD_ADDRESS_BY_VOICE_REQUEST_CODE);
            }
        });
    }

    // endregion

    private void setupGoogleLocationClient() {
        // The activity is passed to both b and c; it implements GoogleApiClient.b_2 and c_2.
        locationClient = new GoogleApiClient.a_2(this)
                .a(r_2.a)
                .b(this)
                .c(this)
                .e();
    }

    /**
     * Must run before setupScanTabComponents and before any state setter, because those use these
     * lists and adapters. Each ArrayAdapter wraps its list directly, so change the list and then
     * call notifyDataSetChanged, as setScanTabState does.
     */
    private void setupListAdapter() {
        // Search tab list adapter
        searchTabAddressList = new ArrayList<>();
        searchTabAddressArrayAdapter = new ArrayAdapter<>(this, R.layout.addresses_list_item, searchTabAddressList);

        // Upload file tab list adapter
        uploadTabGeocodedAddressItems = new GeocodedAddressItems();
        uploadTabGeocodedAddressAdapter = new GeocodedAddressAdapter(this, uploadTabGeocodedAddressItems);
        // Called by the upload adapter once the user has deleted every geocoded item.
        uploadTabGeocodedAddressAdapter.setOnAllItemsDeletedListener(() -> onUploadAdapterAllItemsDeleted());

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

    private void setupScanTabComponents() {
        // Upload PDF file button
        scanTabUploadPDFButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF path checks storage with two true flags, while gallery and camera pass
                // one. The camera additionally needs capture permission, which is asked for only
                // after storage passes.
                if (checkReadWriteExternalStoragePermission(true, true)) {
                    launchPdfChooser(AddDestinationActivity.this);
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
                // Same handler as the save-and-close button. Only the boolean differs.
                invokeHandleAddSingleOrMultipleAddress(AddDestinationActivity.this,false);
            }
        });

        // Save and close button
        scanTabSaveAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeHandleAddSingleOrMultipleAddress(AddDestinationActivity.this,true);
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
                if (currentTabId == CURRENT_TAB_SCAN_PACK && getScanTabState(AddDestinationActivity.this) == SCAN_TAB_STATE_GEOCODE_ADDRESSES) {
                    Address geocodedAddress = (Address) getScanTabGeocodedAddressArrayAdapter(AddDestinationActivity.this).getItem(position);
                    // The destination is set before the state change, so ADD_ADDRESSES already has
                    // it when its views appear.
                    setCurrentDestination(AddDestinationActivity.this, geocodedAddress);
                    triggerSetScanTabState(AddDestinationActivity.this, SCAN_TAB_STATE_ADD_ADDRESSES);
                }
            }
        });
    }
}
