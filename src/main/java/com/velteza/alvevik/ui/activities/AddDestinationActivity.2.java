package com.velteza.alvevik.ui.activities;

import Bi.o_2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressItem;
import com.velteza.alvevik.data.AddressList;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.GeocodedAddressItems;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.SubscriptionPriceStorage;
import com.velteza.alvevik.data.ocr.OCRFedexAddress;
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.views.LocationPermissionNotGrantedPopup;
import com.velteza.alvevik.ws.request.BulkGeocodingRequestData;
import com.velteza.alvevik.ws.request.GetAddressByZipCodeRequestData;
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import okhttp3.HttpUrl;
import upgradedialog.UpgradePromptDialog;
import ui.upgrade.UpgradePromptListener;
import upgradeprompt.UpgradePromptMessage;

/**
 * Screen for adding destinations to the current route. Tab ids seen here are 0 (search, with phone
 * field), 1 (upload), 2 (zip code, with phone field) and 3 (scan).
 */
public class AddDestinationActivity extends DestinationBaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so every instance shares it. Socket listeners read it when each result arrives, not
     * when the request was sent.
     */
    public static int currentTabId;

    private AutocompleteSessionToken autocompleteSessionToken;

    private Address currentDestination;

    private Ei.a_2 compositeDisposable = new Ei.a_2();

    private GeocodedAddressItems uploadTabGeocodedAddressItems;

    private boolean isPremiumGeocoderActive;

    private List<String> scannedAddressesString = new ArrayList<>();

    private EditText scanTabAliasEditText;

    private EditText searchTabPhoneEditText;

    private Socket geocodeSocketIO;

    private int uploadTabAddressCounter;

    private boolean shouldCloseAfterAddingAddress;

    private boolean shouldAddSingleDestination;

    private List<OCRFedexAddress> ocrFedexAddressList;

    private Settings userPreferenceSettings;

    private EditText zipCodeEditText;

    private EditText zipCodeTabPhoneEditText;

    private LocationPermissionNotGrantedPopup locationPermissionNotGrantedPopup = null;

    static void setScannedAddressesString(AddDestinationActivity activity, List<String> scannedAddressesString) {
        activity.scannedAddressesString = scannedAddressesString;
    }

    static void setShouldCloseAfterAddingAddress(AddDestinationActivity activity, boolean shouldCloseAfterAddingAddress) {
        activity.shouldCloseAfterAddingAddress = shouldCloseAfterAddingAddress;
    }

    static void setUploadTabAddressCounter(AddDestinationActivity activity, int uploadTabAddressCounter) {
        activity.uploadTabAddressCounter = uploadTabAddressCounter;
    }

    static void addAddressesToDb(AddDestinationActivity activity, List<Address> list) {
        activity.addMultipleAddressesToDB(list);
    }

    static void bulkGeocodeCurrentTabAddresses(AddDestinationActivity activity) {
        activity.bulkGeocodeAddressesForCurrentTab();
    }

    static boolean isStopsLimitReached(AddDestinationActivity activity, int requiredStops) {
        return activity.checkStopsLimit(requiredStops);
    }

    static AutocompleteSessionToken getAutocompleteSessionToken(AddDestinationActivity activity) {
        return activity.autocompleteSessionToken;
    }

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
     * Does nothing if the socket was never created or is already disconnected. Only the "address"
     * listener is removed.
     */
    private void closeGeoCodeSocketIO() {
        if (geocodeSocketIO != null) {
            if (geocodeSocketIO.connected()) {
                geocodeSocketIO.disconnect();
                geocodeSocketIO.off("address");
            }
        }
    }

    /**
     * Returns true only on the free mobile plan when the limit is below the required count, after
     * showing the upgrade prompt. For example, a limit of 10 allows 10 stops and blocks 11.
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
                        // Closing with RESULT_OK and this extra lets the calling screen tell that
                        // it was closed because of the stop limit.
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

    private int getLastUsedOCRDocumentTypeId() {
        return userPreferenceSettings.getInt("KEY_LAST_USED_OCR_DOCUMENT_TYPE", 0);
    }

    private void clearSearchAddressResults() {
        showGeocodedAddresses(new ArrayList<>());
    }

    private void addAddressToDb(Address address) {
        DataProvider.getInstance().getCurrentRoute().addAddressToRoute(address);
    }

    private void addMultipleAddressesToDB(List<Address> addresses) {
        DataProvider.getInstance().getCurrentRoute().addAddressesToRoute(addresses);
    }

    /**
     * A route that already has a server id gets the destination through a server request. A route
     * without one is only saved locally, and success is reported immediately.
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
     * The server's address list replaces the route's list entirely before the route is
     * invalidated.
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
     * The raw string is used only to pick "absent" or "invalid", and only scheme and host are
     * appended. For example, a non-empty raw URL parsed as scheme http, host h gives "Geocoding
     * service URL is invalid, scheme=http, host=h". An empty raw URL gives "Geocoding service URL
     * is absent".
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

    private void connectToBulkGeocodeWebSocket() {
        final String geocodingServiceURL = AccountUtils.getGeocodingServiceUrl();
        // An empty URL skips parsing. HttpUrl.parse returns null for text that is not an http or
        // https URL.
        HttpUrl geocodingServiceUrlParsed = TextUtils.isEmpty(geocodingServiceURL) ? null : HttpUrl.parse(geocodingServiceURL);
        if (!isGeocodingServiceUrlValid(geocodingServiceUrlParsed)) {
            // Only scheme and host are logged, not the full configured URL.
            zk.a_2.f("Geocoding service URL is missing or invalid, scheme=%s host=%s",
                    geocodingServiceUrlParsed != null ? geocodingServiceUrlParsed.scheme() : null,
                    geocodingServiceUrlParsed != null ? geocodingServiceUrlParsed.host() : null);
            // Reporting is wrapped so that a failure inside Crashlytics still lets the dialogs
            // close and the toast show.
            try {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(
                        describeGeocodingServiceUrlFailure(geocodingServiceURL, geocodingServiceUrlParsed)));
            } catch (RuntimeException ignored) {
            }
            dismissProgressDialogs();
            // Toasts must be shown on the UI thread, and this method may be reached from another
            // thread.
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
            // An already connected socket is reused and geocoding starts at once. Returning here
            // keeps a second set of listeners from being attached to the same socket.
            if (geocodeSocketIO != null && geocodeSocketIO.connected()) {
                bulkGeocodeAddressesForCurrentTab();
                return;
            }
            geocodeSocketIO = IO.socket(geocodingServiceURL);

            // Each "address" event carries one geocoded group in args[0]. It is parsed against the
            // preview's address item map and counted toward the current tab's total.
            geocodeSocketIO.on("address", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    getLogTag();
                    try {
                        Map<Integer, AddressItem> addressDetailsItemMap = getPreviewUploadedAddressesResponseData(AddDestinationActivity.this).getAddressItemMap();

                        AddressList addressList = getParser(AddDestinationActivity.this).parseBulkGeocodingAddressItem(args[0].toString(), addressDetailsItemMap);

                        // addr stays null when the parsed list is empty. On the scan tab that null
                        // is still appended and counted, so the counter keeps pace with the
                        // events.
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

                            // Uses == so the completion block runs once, when the counter reaches
                            // the total. For example, with a total of 5, the fifth event closes
                            // the dialog and refreshes the list.
                            if (getUploadTabAddressCounter(AddDestinationActivity.this) == getTotalNumberOfUploadedAddresses(AddDestinationActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the scanned strings makes the next upload
                                        // geocode use the preview response data instead.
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
                }
            });

            // Registered with once because "connect" also fires on reconnect. Bulk geocoding
            // starts only on the first connection, so a reconnect does not resubmit the batch.
            geocodeSocketIO.once("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    getLogTag();
                    bulkGeocodeCurrentTabAddresses(AddDestinationActivity.this);
                }
            });

            // Connection errors and timeouts only close the progress dialogs. Nothing is retried
            // here.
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


            // Connect only after every listener is attached, so no early "connect" or "address"
            // event goes unhandled.
            geocodeSocketIO.connect();
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Each dismiss is posted to the UI thread and skips dialogs that are null or not showing, so
     * this may be called from any thread.
     */
    private void dismissProgressDialogs() {
        dismissLoadingAddressesDialog();
        dismissFileScanningDialog();
        dismissImportingAddressesProgressDialog();
    }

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
     * The field is cleared after dismissing, so a second call does nothing.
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
     * The upload list is cleared first so results do not append to an earlier batch. A non-empty
     * scanned address list takes priority over the preview response data.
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
     * Only tabs 1 and 3 start bulk geocoding. Other tabs do nothing.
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
     * Offset 0 and limit 1 request only the first match for the zip code.
     */
    private void checkZipCode(String zipCode) {
        GetAddressByZipCodeRequestData requestData = new GetAddressByZipCodeRequestData();
        requestData.setOffset(0);
        requestData.setLimit(1);
        requestData.setZipCode(zipCode);
        doWork(42, requestData, true);
    }

    /**
     * The number goes to the search tab (0) or the zip code tab (2). The event is recorded
     * whenever a number is found. An empty or null number skips both the fields and the event.
     */
    private void fillPhoneNumberEditTextWithSelectedContactNumber(Intent intent) {
        String phoneNumber = obtainTheSelectedContactPhoneNumberFromAddressBook(getSelectedContactIdFromContactUri(intent.getData()));
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (currentTabId == 0) {
                searchTabPhoneEditText.setText(phoneNumber);
                // The cursor is placed at the end so typing continues after the number.
                searchTabPhoneEditText.setSelection(searchTabPhoneEditText.getText().length());
            } else if (currentTabId == 2) {
                zipCodeTabPhoneEditText.setText(phoneNumber);
                zipCodeTabPhoneEditText.setSelection(zipCodeTabPhoneEditText.getText().length());
            }
            AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Number From Contacts Picked");
            return;
        }
        M8.b_2 builder = new M8.b_2(this);
        builder.n(2132084346);
        builder.x(2132085648);
        builder.setPositiveButton(2132083746, null);
        builder.o();
    }

    private void fillZipCodeEditTextWithCachedZipCode() {
        // The key must match the one used when the zip code was saved. The empty default clears
        // the field.
        String cachedZipCode = userPreferenceSettings.getString("KEY_CHACHED_ZIP_CODE", "");
        zipCodeEditText.setText(cachedZipCode);
    }

    /**
     * With the premium geocoder active, zipCode and disableBias are not used.
     */
    private void findAddresses(String query, String zipCode, boolean disableBias) {
        if (isPremiumGeocoderActive) {
            premiumGeocoderSearch(query);
            return;
        }
        ourServerSearch(query, zipCode, disableBias);
    }

    /**
     * Returns 100 for account types 117, 118, 131, 132 and 144–151, and 12 for every other type.
     * For example, 145 gives 100 and 120 gives 12.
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
     * Every name is followed by ";", including the last. For example, names A and B give "A;B;". A
     * null or empty list gives "".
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
     * Returns the text after the last dot. Without a dot, lastIndexOf gives -1 and the whole name
     * is returned. For example, "a.tar.gz" gives "gz" and "README" gives "README".
     */
    private String getFileExtension(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    // Copies the content behind the uri into the app's files directory and returns the copy's path.
    private static String getFilePath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex("_display_name");
        int sizeIndex = cursor.getColumnIndex("_size");
        cursor.moveToFirst();
        String name = cursor.getString(nameIndex);
        Long.toString(cursor.getLong(sizeIndex));
        // Taking getName of the display name drops any directory parts, so the copy lands directly
        // in the files directory. A file of the same name there is overwritten.
        File file = new File(context.getFilesDir(), new File(name).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            // The buffer is what available() reports, capped at 1 MiB, or 1 MiB when it reports 0.
            // For example, 4096 available gives a 4096-byte buffer.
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
        }
        return file.getPath();
    }

    /**
     * A null address is ignored.
     */
    private void goToAddressPreviewForImportAddress(Address address) {
        if (address == null) {
            return;
        }
        AddressInputActivity.Companion.goToAddressPreview(this, address, Integer.valueOf(972),
                new AddressPreviewState.Preview());
    }

    /**
     * The custom data path is taken only when barcode, loaded-at and route id extras are all
     * non-empty. Its result arrives asynchronously in onCustomDataSaved or onCustomDataSaveFailed,
     * and addDestinationToRoute is not called here.
     */
    private void handleAddAddress() {
        if (getIntent() != null) {
            String barcode = getIntent().getStringExtra("INTENT_KEY_ADD_BARCODE");
            String loadedAt = getIntent().getStringExtra("INTENT_KEY_ADD_LOADED_AT");
            String routeId = getIntent().getStringExtra("INTENT_KEY_ADD_ROUTE_ID");
            if (barcode != null && barcode.length() > 0 && loadedAt != null && loadedAt.length() > 0
                    && routeId != null && routeId.length() > 0) {
                shouldCloseAfterAddingAddress = shouldAddSingleDestination;
                compositeDisposable.b(o_2.A(saveCustomData(loadedAt, barcode, routeId)).P(Yi.a_2.b())
                        .F(Di.a_2.a())
                        .M(saved -> onCustomDataSaved(saved),
                                throwable -> onCustomDataSaveFailed(throwable)));
                return;
            }
        }
        addDestinationToRoute();
    }

    /**
     * The duplicate check applies only to the upload tab. On confirmation, the add runs from the
     * dialog callback.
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
     * OCR document type 0 (also the default when unset) adds multiple addresses, and 1 adds the
     * single scanned destination with its alias. Any other value does nothing.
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
     * Resolving and copying the file go through the content resolver, so they run off the UI
     * thread. A null path or any exception reports a read failure, and a null uri does nothing.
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

}
