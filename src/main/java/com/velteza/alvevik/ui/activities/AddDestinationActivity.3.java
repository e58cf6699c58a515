package com.velteza.alvevik.ui.activities;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressItem;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.ocr.OCRAmazonAddress;
import com.velteza.alvevik.data.ocr.OCRFedexAddress;
import com.velteza.alvevik.ui.activities.importdrive.GoogleDriveImportHelper;
import com.velteza.alvevik.ui.activities.importdrive.validator.GoogleDriveImportAddressValidation;
import com.velteza.alvevik.ui.activities.importdrive.validator.Result;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.FindAddressRequestData;
import com.velteza.alvevik.ws.request.PreviewUploadedAddressesFileRequestData;
import com.velteza.alvevik.ws.response.AmazonOCRReaderResponseData;
import com.velteza.alvevik.ws.response.BulkGeocodeResponseData;
import com.velteza.alvevik.ws.response.FedexOCRReaderResponseData;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.PreviewUploadedAddressesResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.StreetAddressResponseData;
import com.velteza.alvevik.ws.response.UploadAddressesFileResponseData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import dropbox.DropboxChooser;
import fileutils.FilePathResolver;
import okhttp3.HttpUrl;

public class AddDestinationActivity extends DestinationBaseActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private String lastVoiceSearchQuery;

    /**
     * Static, so the value is shared by every instance. The response handlers branch on it, using
     * values 0 to 3.
     */
    public static int currentTabId;

    private EditText zipCodeTabDestinationEditText;
    /**
     * Starts at 0 and is moved through states 1 to 4 by the zip-code responses.
     */
    private int zipCodeTabState = 0;
    private EditText houseNumberEditText;

    private EditText searchTabAddressEditText;

    private EditText scanTabAliasEditText;
    private EditText scanTabDestinationEditText;
    private List<Address> scanTabGeocodedAddressList;
    private ArrayAdapter<Address> scanTabGeocodedAddressArrayAdapter;


    private List<OCRFedexAddress> ocrFedexAddressList;

    private Address currentDestination;
    private File lastSelectedFileForOcrPasring;
    private PreviewUploadedAddressesResponseData previewUploadedAddressesResponseData;
    private int totalNumberOfUploadedAddresses;
    private Address resultAddress;

    private GoogleDriveImportHelper googleDriveImportHelper;

    private boolean isRequestingReadWriteAccessForUpload = false;
    private boolean isRequestingReadWriteAccessForGoogleDriveImport = false;
    private boolean isRequestingGetAccountAccessForGoogleDriveImport = false;
    private boolean isRequestingReadWriteAccessForDropbox = false;
    private boolean isRequestingGetAccountAccessForDropboxImport = false;

    private void handleRecognizeBtn() {
        // Recognition starts only from the location prompt's callback.
        VLLocationManager.showLocationPromptIfNeeded(this, () -> startAddressRecognition());

    }

    /**
     * Lets the caller start voice input (request 970) or address recognition straight away.
     * Unknown values are ignored.
     */
    private void handleTravelFragmentExtras() {
        if (getIntent().hasExtra("INTENT_KEY_ADD_DESTINATION_VIA")) {
            Bundle extras = getIntent().getExtras();
            String s = extras.getString("INTENT_KEY_ADD_DESTINATION_VIA");
            if (s != null) {
                if (s.equals("ADD_DESTINATION_VIA_VOICE_INPUT")) {
                    promptSpeechInput(970);
                } else if (s.equals("ADD_DESTINATION_VIA_ADDRESS_RECOGNITION")) {
                    handleRecognizeBtn();
                }
            }
        }
    }

    private void handleVoiceSearchResult(Intent data) {
        if (data == null) {
            return;
        }

        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (result == null || result.isEmpty()) {
            return;
        }
        // Only the first recognizer result is used.
        String query = result.get(0);
        for (String s : result) {
            Objects.toString(Locale.getDefault());
        }

        if (query != null) {
            searchTabAddressEditText.setText(query);
            // Places the cursor after the inserted text.
            searchTabAddressEditText.setSelection(searchTabAddressEditText.getText().length());
            AppUsageStatisticsUtils.recordEventWithUserDetails("Input Destination by Voice", "result=" + query);
        }
        lastVoiceSearchQuery = query;
    }

    private void handleEmptyGoogleAutocompleteResult() {
        searchTabAddressEditText.setText("");
        hideKeyboard();
        hideSoftKeyboard(searchTabAddressEditText);
    }

    private void handleGoogleAutocompleteResult(Intent data) {
        Place place = Autocomplete.getPlaceFromIntent(data);
        // Assumes the Place carries a location; the destination name comes from the formatted
        // address.
        LatLng latLng = new LatLng(place.getLocation().latitude, place.getLocation().longitude);
        currentDestination = new Address();
        currentDestination.setLat(latLng.latitude);
        currentDestination.setLng(latLng.longitude);
        currentDestination.setName(place.getFormattedAddress());
        setSearchTabState(1, false);
        place.getDisplayName();
        place.getId();
    }

    private void handleGetAddressByZipCodeServerResponse(ServerResponse serverResponse) {
        StreetAddressResponseData streetAddressResponseData = (StreetAddressResponseData) serverResponse.getData();
        if (streetAddressResponseData.isEmpty()) {
            Toast.makeText(this, 2132086002, Toast.LENGTH_LONG).show();
        } else {
            setZipCodeTabState(1);
        }
    }

    private void handleGetAddressByZipCodeAndHouseNumberServerResponse(ServerResponse serverResponse) {
        StreetAddressResponseData streetAddressResponseData = (StreetAddressResponseData) serverResponse.getData();

        // Streets are shown before the emptiness check, so an empty result also updates the
        // displayed list.
        showStreetAddresses(streetAddressResponseData);
        if (streetAddressResponseData.isEmpty()) {
            Toast.makeText(this, 2132083656, Toast.LENGTH_LONG).show();
        } else {
            setZipCodeTabState(2);
        }
    }

    private void handleFindAddressServerResponse(final ServerResponse serverResponse) {
        FindAddressResponseData findAddressResponseData = (FindAddressResponseData) serverResponse.getData();
        switch (currentTabId) {
            case 0:
                // The recent-address query runs off the UI thread, and the list is shown from
                // onPostExecute on the UI thread. Recent addresses come first, followed by the
                // geocoded results that were not already listed.
                new AsyncTask<Void, Void, Void>() {
                    List<Address> resultAddresses;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        resultAddresses = new ArrayList<>();
                        // Assumes the request behind this response was a FindAddressRequestData;
                        // the searched text is taken from it.
                        String searchedText = ((FindAddressRequestData) serverResponse.getRequestData()).getAddress();

                        List<Address> addresses = DBAdapter.getInstance(AddDestinationActivity.this)
                                .searchRecentAddresses(searchedText);
                        resultAddresses.addAll(addresses);

                        String concatenatedRecentAddresses = AddDestinationActivity.getConcatenatedRecentAddressesOf(AddDestinationActivity.this, addresses);

                        // Skip geocoded results that are already among the recent addresses
                        List<Address> addressList = findAddressResponseData.getAddresses();
                        if (addressList != null && !addressList.isEmpty()) {
                            for (Address address : addressList) {
                                String name = address.getName();
                                // This is a substring test against one joined string. Any geocoded
                                // name that appears anywhere in the recent-address text is
                                // dropped, even when it only matches part of a longer entry.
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
                // Only acted on while the zip-code tab is waiting in state 2; responses arriving
                // in any other state are ignored.
                if (zipCodeTabState == 2) {
                    List<Address> addresses = findAddressResponseData.getAddresses();
                    if (addresses == null || addresses.isEmpty()) {
                        Toast.makeText(this, getString(2132084321), Toast.LENGTH_SHORT).show();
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
            case 3:
                List<Address> addresses = findAddressResponseData.getAddresses();
                FindAddressRequestData findAddressRequestData = (FindAddressRequestData) serverResponse.getAbstractRequestData();
                if (addresses == null || addresses.isEmpty()) {
                    Toast.makeText(this, getString(2132083752), Toast.LENGTH_SHORT).show();
                } else if (addresses.size() == 1) {
                    currentDestination = addresses.get(0);
                    scanTabDestinationEditText.setText(currentDestination.getName());
                    // The alias is copied only when non-empty, so an alias already typed is not
                    // cleared.
                    if (findAddressRequestData != null && !TextUtils.isEmpty(findAddressRequestData.getAlias())) {
                        scanTabAliasEditText.setText(findAddressRequestData.getAlias());
                    }
                    setScanTabState(3);
                } else {
                    setScanTabState(2);
                    // The list is refilled in place, because the adapter holds this same list
                    // instance.
                    scanTabGeocodedAddressList.clear();
                    scanTabGeocodedAddressList.addAll(addresses);
                    scanTabGeocodedAddressArrayAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void handleAmazonOCRServerResponse(ServerResponse serverResponse) {
        AmazonOCRReaderResponseData amazonOcrReaderResponseData = (AmazonOCRReaderResponseData) serverResponse.getData();
        OCRAmazonAddress ocrAmazonAddress = amazonOcrReaderResponseData.getOcrAmazonAddress();
        if (ocrAmazonAddress == null || ocrAmazonAddress.isEmpty()) {
            // Retry with the other document type if this one was used last
            if (getLastUsedOCRDocumentTypeId() == 1) {
                if (lastSelectedFileForOcrPasring != null) {
                    // 0 is the type id this class saves after a Fedex success, so this resubmits
                    // the same file for the other reader.
                    submitFileForOCRPArsing(lastSelectedFileForOcrPasring, 0);
                }
            } else {
                Toast.makeText(this, 2132084322, Toast.LENGTH_LONG).show();
                dismissFileScanningDialog();
            }
        } else {
            // The Amazon path closes the scanning dialog here. The Fedex path leaves it open until
            // the bulk geocode response closes it on tab 3.
            dismissFileScanningDialog();
            saveLastUsedOCRDocumentTypeId(1);
            findAddresses(ocrAmazonAddress.getFullAddress(), ocrAmazonAddress.getReceiverName(), false);
        }
    }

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
                Toast.makeText(this, 2132084322, Toast.LENGTH_LONG).show();
                dismissFileScanningDialog();
            }
        } else {
            saveLastUsedOCRDocumentTypeId(0);
            connectToBulkGeocodeWebSocket();
        }
    }

    private void handleBulkAddressGeocodingServerResponse(ServerResponse serverResponse) {
        switch (currentTabId) {
            case 1:
                dismissImportingAddressesProgressDialog();
                break;
            case 3:
                dismissFileScanningDialog();
                break;
        }
        // The loading dialog appears only when a positive upload count was recorded. The tab's own
        // progress dialog is closed in either case.
        if (totalNumberOfUploadedAddresses > 0) {
            showLoadingAddressesDialog();

        }
        sendOptimizationProblemIdToGeocodingWebSocket((BulkGeocodeResponseData) serverResponse.getData());
    }

    private void handlePreviewUploadedAddressServerResponse(ServerResponse serverResponse) {
        previewUploadedAddressesResponseData = (PreviewUploadedAddressesResponseData) serverResponse.getData();
        Result<AddressItem> result = GoogleDriveImportAddressValidation.validateAddresses(previewUploadedAddressesResponseData);
        // The whole import is rejected when the server reports errors or when every row fails
        // validation. Nothing is geocoded in that case.
        if ((previewUploadedAddressesResponseData != null && previewUploadedAddressesResponseData.hasErrors()) || result.getAllInvalid()) {
            dismissImportingAddressesProgressDialog();
            showGoogleDriveImportDialog(getString(2132083615),
                    getString(2132083695));
        } else {
            int invalidCount = result.getInvalidCount();
            if (result.getPartiallyInvalid()) {
                showGoogleDriveImportDialog(getString(2132083614),
                        getString(2132083696, invalidCount));
                // Invalid rows are removed before the plan-limit check, so only valid addresses
                // count. With 30 rows, 5 invalid and a limit of 25, the count is 25, which is not
                // above 25, so the import goes ahead.
                previewUploadedAddressesResponseData.setAddressList(result.getValidItems());
            }
            // The upload limit applies only to plans below Pro. Going over it stops the import
            // before the geocode socket connects.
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

    private void handleUploadAddressesFileServerResponse(ServerResponse serverResponse) {
        UploadAddressesFileResponseData uploadAddressesFileResponseData =
                (UploadAddressesFileResponseData) serverResponse.getData();

        // The preview uses the upload id and the server's default column map. It reads at most
        // 2500 rows from the first sheet, and the first address is not treated as a depot.
        PreviewUploadedAddressesFileRequestData previewUploadedAddressesFileRequestData = new PreviewUploadedAddressesFileRequestData(uploadAddressesFileResponseData.getUploadId());
        previewUploadedAddressesFileRequestData.setValidColumns(uploadAddressesFileResponseData.getDefaultMap());
        previewUploadedAddressesFileRequestData.setEncodingId(0);
        previewUploadedAddressesFileRequestData.setLimit(2500);
        previewUploadedAddressesFileRequestData.setSetFirstAddressAsDepot(false);
        previewUploadedAddressesFileRequestData.setSheet(0);

        doWork(62, previewUploadedAddressesFileRequestData, false);
    }

    private void handlePickCurrentAddressClick() {
        AppUtils.hideSoftKeyboard(this);
        resultAddress = null;
        // The current-location lookup runs off the UI thread, and the result is read back on the
        // UI thread.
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
                            Toast.makeText(AddDestinationActivity.this, getString(2132083752), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
        // Recorded as soon as the lookup starts, whether or not an address is found.
        AppUsageStatisticsUtils.recordEvent("Pick Address of Current Location");
    }

    private void handlePickContactAddressButtonClick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // Checking resolveActivity first avoids an ActivityNotFoundException when no contacts
        // picker is installed.
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(this, 2132083093, Toast.LENGTH_LONG).show();
        }

        // The request code also picks the analytics event: 0 for an address and 5 for a phone
        // number. The event is recorded even when no picker was found.
        switch (requestCode) {
            case 0:
                AppUsageStatisticsUtils.recordEventWithUserDetails("Pick Address from Phone Contacts Clicked");
                break;
            case 5:
                AppUsageStatisticsUtils.recordEventWithUserDetails("Pick Phone Number From Contacts Clicked");
                break;
        }
    }

    private void handleSelectedDropboxFile(Intent data) {
        DropboxChooser.DropboxFileResult dropboxFileResult = new DropboxChooser.DropboxFileResult(data);
        sendUploadAddressesFileRequest(getFilePath(dropboxFileResult.getUri(), this), false);
        Objects.toString(dropboxFileResult.getUri());
    }

    /**
     * Path resolution runs on a worker thread, and every UI call is posted back with
     * runOnUiThread. An unresolvable URI or a thrown exception shows an error toast, while a null
     * path ends silently.
     */
    private void handleScanFileSelection(Intent data, boolean selectedFileIsAPDFFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String filePath = null;
                    try {
                        filePath = FilePathResolver.getPath(AddDestinationActivity.this, fileUri);
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AddDestinationActivity.this, 2132083511, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    AddDestinationActivity.getLogTag();

                    if (filePath != null) {
                        // Remote (http) paths are refused before any OCR work starts.
                        if (filePath.startsWith("http")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddDestinationActivity.this, 2132085336, Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        } else if (selectedFileIsAPDFFile && !(filePath.endsWith(".pdf") || filePath.endsWith(".PDF"))) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddDestinationActivity.this, 2132085335, Toast.LENGTH_LONG).show();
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
                        if (FilePathResolver.isLocalFile(filePath)) {
                            File selectedFileForOCRParsing = new File(filePath);
                            // Starts with the document type that last succeeded; the OCR handlers
                            // fall back to the other type if this one reads nothing.
                            int lastUsedDocumentType = readLastUsedOCRDocumentTypeId(AddDestinationActivity.this);
                            triggerSubmitFileForOCRParsing(AddDestinationActivity.this,
                                    selectedFileForOCRParsing, lastUsedDocumentType);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddDestinationActivity.this, 2132085336, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddDestinationActivity.this, 2132083511, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each flag records which action asked for storage access. A flag is cleared before its action
     * runs, so a repeated permission callback does not start the same action twice.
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
                // Drive import also needs GET_ACCOUNTS. When that is not granted yet, the flag set
                // below lets handleGetAccountPermissionOnUploadTab resume the import.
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
            // Android reports no rationale when the user chose not to be asked again, so the
            // explanatory dialog is shown only then.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                showImportPermissionNeededDialog();
            }
        }
    }

    private void handleLocationPermissionNotGrantedDialog() {
        View view = getWindow().getDecorView().getRootView();
        if (view != null) {
            // Shown 100 ms later from the decor view's queue rather than from inside the calling
            // callback.
            view.postDelayed(() -> showLocationPermissionNotGrantedDialog(), 100);
        }
    }

    /**
     * Compares registrable domains (public suffix plus one label), not full hosts. A base of
     * api.example.com gives "example.com", so a cert domain of cdn.example.com matches but
     * example.org does not. An IP host or a bare public suffix has no top private domain, and
     * neither does an empty or unparseable cert domain; all of these return false.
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

}
