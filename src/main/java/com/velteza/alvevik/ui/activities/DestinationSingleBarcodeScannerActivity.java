/*
 * Runs a barcode scanner for one of two jobs chosen by the launching intent: marking route stops
 * as loaded, or marking one selected stop as unloaded. Scans arrive through onScanned and are
 * moved to the main thread. There handleScanEvent looks each code up in barcode-to-address maps
 * that loadBarcodeMap fills in the background from the current route. A successful scan records a
 * timestamp and adds the code to the loaded or unloaded map. It also writes time and location
 * fields through saveCustomData and saveOrderCustomData. The static isCheckingBarcodeScan flag
 * gates handleScanEvent so that further scans are ignored while one is being handled, and
 * saveCustomData's background work clears it.
 */
package com.velteza.alvevik.ui.activities;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import com.google.zxing.Result;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScanner;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.barcode.RouteBarcodeScannerManager;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.helpers.BarcodeNoteHelper;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.SoundUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.TimeUtil;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationSingleBarcodeScannerActivity extends BarcodeScannerActivityBase {
    /**
     * Boolean extra. True selects the loading flow; false, which is also the default when the
     * extra is absent, selects the unloading flow for the address passed under
     * INTENT_KEY_SELECTED_ADDRESS.
     */
    public static final String INTENT_KEY_IS_LOADING_OPERATION = "INTENT_KEY_IS_LOADING_OPERATION";
    public static final String INTENT_KEY_SELECTED_ADDRESS = "INTENT_KEY_SELECTED_ADDRESS";
    /**
     * Window in which a repeat of a barcode that just succeeded is ignored quietly instead of
     * warned about. For example, a success at 10000 ms and a repeat at 13000 ms gives 3000, which
     * is below 5000, so no dialog appears.
     */
    private static final long NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS = 5000;
    /**
     * Static, so it outlives an instance, which is why onCreate resets it. handleScanEvent sets it
     * when it starts handling a scan, and the end of saveCustomData's background work sets it back
     * to false.
     */
    public static boolean isCheckingBarcodeScan = false;
    /**
     * Holds the subscription for the alternative-barcode note chain. onDestroy clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Maps barcode text to address ID for the current route. loadBarcodeMap fills it, and it is
     * null until that background load has run.
     */
    private Map<String, Long> barcodeMap;
    /**
     * Maps alternative barcode text to address ID. Only the unloading flow reads it.
     */
    private Map<String, Long> alternativeBarcodeMap;
    private boolean isLoadingOperation;
    private Address selectedAddress;
    /**
     * Barcodes already marked loaded, taken from the route. The loading flow adds to it, so a
     * second scan of the same code is reported as already loaded.
     */
    private Map<String, Long> loadedBarcodeMap;
    /**
     * Barcodes unloaded during this activity. It starts empty on each load and gains entries from
     * successful unloads and from accepted additional codes.
     */
    private Map<String, Long> unloadedBarcodeMap;
    /**
     * Becomes true on the main thread once loadBarcodeMap's background work finishes. onScanned
     * drops every scan until then.
     */
    private boolean isBarcodeMapLoaded;
    /**
     * Maps barcode text to the System.currentTimeMillis() of its last successful load or unload.
     * wasBarcodeSuccessfullyScannedRecently reads it.
     */
    private Map<String, Long> successfulScanTimestampMap;
    /**
     * Latest result handed to handleScanEvent, kept for onActivityResult.
     */
    private Result lastScannedBarcode;

    /**
     * Shows the address header only when unloading for a given address. If the address has no
     * barcode, the barcode view keeps the text from its layout.
     */
    private void fillHeader() {
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header);

        if (isLoadingOperation || selectedAddress == null) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);

            TextView addressName = (TextView) findViewById(R.id.address_name);
            TextView barcode = (TextView) findViewById(R.id.barcode);

            addressName.setText(selectedAddress.getName());

            String barcodeStr = selectedAddress.getBarcode();
            if (barcodeStr != null) {
                barcode.setText(barcodeStr);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the static flag, which an earlier instance may have left set, so the first scan
        // here is not blocked.
        isCheckingBarcodeScan = false;
        isBarcodeMapLoaded = false;

        isLoadingOperation = getIntent().getBooleanExtra(INTENT_KEY_IS_LOADING_OPERATION, false);

        // Only the unloading flow reads a selected address. In the loading flow selectedAddress
        // stays null and fillHeader hides the header.
        if (!isLoadingOperation) {
            selectedAddress = (Address) getIntent().getSerializableExtra(INTENT_KEY_SELECTED_ADDRESS);
        }

        successfulScanTimestampMap = new HashMap<>();

        // The load is asynchronous, so scans may arrive before the maps exist. onScanned checks
        // isBarcodeMapLoaded to cover that case.
        loadBarcodeMap();
        fillHeader();
    }

    /**
     * Builds the time and location fields stored with a load or unload. With prefix "loaded" it
     * yields loaded_on_utc in seconds and loaded_on_date as ISO text. It adds loaded_lat and
     * loaded_lng only when a current location is known; otherwise just the two time keys are
     * present.
     */
    private Map<String, String> getCustomDataMapByPrefix(String prefix) {
        Location locationData = VLLocationManager.getInstance().getCurLocation();

        Map<String, String> customData = new HashMap<String, String>();
        customData.put(prefix + "_on_utc", String.valueOf(TimeUtil.getCurrentTimeInSeconds()));
        customData.put(prefix + "_on_date", Formatters.getFormattedCurrentTimeISOStandard());

        if (locationData != null) {
            customData.put(prefix + "_lat", String.valueOf(locationData.getLatitude()));
            customData.put(prefix + "_lng", String.valueOf(locationData.getLongitude()));
        }

        return customData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the note chain so its broadcasts and note sending stop with the screen. It then
        // starts the custom data sender for anything saved here.
        disposables.clear();
        startCustomDataSenderService(RouteForMeApplication.getInstance());
    }

    /**
     * Plays the warning sound first. A read-only user without the
     * KEY_READ_ONLY_CAN_ADD_NEW_STOP_FOR_UNKNOWN_BARCODE feature only sees a message; everyone
     * else is offered to add an address manually for the code.
     */
    private void handleBarcodeNotFoundEvent(final Result barcode) {
        SoundUtils.playWarningSound();
        boolean isReadOnlyUserCombination = AccountUtils.isReadOnlyUser() && !AppGeneralDataUtil.isFeatureEnabled("KEY_READ_ONLY_CAN_ADD_NEW_STOP_FOR_UNKNOWN_BARCODE");
        if (isReadOnlyUserCombination) {
            RouteBarcodeScannerManager.showBarcodeNotFoundWarning(this, codeScanner, getString(R.string.dont_know_where_to_add_address_for_barcode, barcode.getText()));
        } else {
            RouteBarcodeScannerManager.showAddAddressManuallyPopupForSingleBarcode(codeScanner, TextUtil.fromHtml(getString(R.string.barcode_not_found_add_address_manually, barcode.getText())), this);
        }
    }

    /**
     * Decides what a scan means. When loading, the code must map to a positive address ID in
     * barcodeMap: an unseen code is marked loaded, and a repeat warns unless it succeeded within
     * the last five seconds. When unloading, a code of the selected stop, direct or alternative,
     * is unloaded. A code of another stop, or of no stop, can be attached to the selected stop as
     * an additional code after confirmation. A successful load or unload closes the screen 700 ms
     * later.
     */
    private void handleScanEvent(final Result result) {
        Observable observable = Observable.empty();

        if (!isCheckingBarcodeScan) {
            // Paused before any check. The branches below resume it themselves wherever scanning
            // goes on.
            RouteBarcodeScannerManager.pauseBarcodeScanner(codeScanner);

            isCheckingBarcodeScan = true;

            // Scans that arrive before the maps are loaded only resume the reader.
            if (isBarcodeMapLoaded) {
                if (isLoadingOperation) {
                    if (barcodeMap.containsKey(result.getText())) {
                        Long addressID = barcodeMap.get(result.getText());

                        // An ID of zero or below is handled as an unknown barcode, the same as a
                        // code missing from the map.
                        if (addressID != null && addressID > 0) {
                            if (loadedBarcodeMap.containsKey(result.getText())) {
                                // A repeat inside the five-second window is ignored quietly and
                                // scanning resumes. An older repeat gets a warning dialog.
                                if (wasBarcodeSuccessfullyScannedRecently(result.getText())) {
                                    result.getText();

                                    RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner);
                                } else {
                                    SoundUtils.playWarningSound();
                                    RouteBarcodeScannerManager.showWarningAlertDialog(codeScanner, DestinationSingleBarcodeScannerActivity.this, TextUtil.fromHtml(getString(R.string.barcode_has_already_loaded, result.getText())));

                                    result.getText();
                                }
                            } else {
                                SoundUtils.playBeepSound();

                                // The timestamp and the loaded entry are recorded before the saves
                                // start, so a later scan of the same code goes to the
                                // already-loaded branch.
                                successfulScanTimestampMap.put(result.getText(), System.currentTimeMillis());
                                loadedBarcodeMap.put(result.getText(), addressID);

                                Map<String, String> customData = getCustomDataMapByPrefix("loaded");

                                // Each write runs in its own background task and both receive the
                                // same field map. saveCustomData also clears isCheckingBarcodeScan
                                // when it finishes.
                                saveCustomData(addressID, customData);
                                saveOrderCustomData(addressID, customData);

                                result.getText();

                                RouteBarcodeScannerManager.showSuccessfullLoadUnloadToast(codeScanner, DestinationSingleBarcodeScannerActivity.this, getString(R.string.load_successful_toast_message));

                                // Leaves the screen 700 ms after the toast, on the main looper.
                                new Handler(Looper.getMainLooper()).postDelayed(this::onBackPressed, 700);
                            }
                        } else {
                            handleBarcodeNotFoundEvent(result);
                        }
                    } else {
                        handleBarcodeNotFoundEvent(result);
                    }
                } else {
                    // Either lookup may return null. A code found in neither map falls to the last
                    // branch.
                    Long addressID = barcodeMap.get(result.getText());
                    Long alternativeAddressID = alternativeBarcodeMap.get(result.getText());

                    if ((addressID != null && addressID > 0) || (alternativeAddressID != null && alternativeAddressID > 0)) {
                        // The code matches when either the direct or the alternative mapping
                        // points at the selected stop.
                        boolean isMatchingDestination = (addressID != null && selectedAddress.getAddressID() == addressID)
                                || (alternativeAddressID != null && selectedAddress.getAddressID() == alternativeAddressID);

                        if (isMatchingDestination) {
                            // A load status of 2 on the selected stop, or a code already unloaded
                            // here, leads to the already-loaded/unloaded handling.
                            if (selectedAddress.getLoadStatus() == 2 || unloadedBarcodeMap.containsKey(result.getText())) {
                                if (wasBarcodeSuccessfullyScannedRecently(result.getText())) {
                                    result.getText();
                                } else {
                                    SoundUtils.playWarningSound();
                                    RouteBarcodeScannerManager.showWarningAlertDialog(codeScanner, DestinationSingleBarcodeScannerActivity.this, TextUtil.fromHtml(getString(R.string.barcode_has_already_loaded_unloaded, result.getText())));
                                }
                            } else {
                                SoundUtils.playBeepSound();

                                successfulScanTimestampMap.put(result.getText(), System.currentTimeMillis());

                                Map<String, String> customData = getCustomDataMapByPrefix("unloaded");
                                // Marks this unload as done with the stop's own code. The
                                // additional-code paths below store "Yes" instead.
                                customData.put("Additional Code Scanned", "No");

                                saveCustomData(selectedAddress.getAddressID(), customData);
                                saveOrderCustomData(selectedAddress.getAddressID(), customData);

                                // Keyed by the scanned code and the selected stop, whichever map
                                // matched.
                                unloadedBarcodeMap.put(result.getText(), selectedAddress.getAddressID());

                                // Scanned via an alternative barcode: mark the stop's own barcodes as unloaded too and add a note
                                if (alternativeAddressID != null && alternativeAddressID > 0) {
                                    // Every barcodeMap entry that points at the alternative
                                    // address ID is marked unloaded too. Each such entry also
                                    // rebuilds the note observable with the scanned code in its
                                    // text.
                                    Iterator<Map.Entry<String, Long>> iterator = barcodeMap.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, Long> entry = iterator.next();
                                        if (entry.getValue().equals(alternativeAddressID)) {
                                            unloadedBarcodeMap.put(entry.getKey(), selectedAddress.getAddressID());

                                            BarcodeNoteHelper barcodeNoteHelper = BarcodeNoteHelper.INSTANCE;

                                            observable = barcodeNoteHelper.createNoteObservableForAddress(
                                                    DBAdapter.getInstance(this),
                                                    selectedAddress, String.format(barcodeNoteHelper.getALTERNATIVE_BARCODE_CONTENT(), result.getText()),
                                                    barcodeNoteHelper.getALTERNATIVE_PREFIX()
                                            );
                                        }
                                    }
                                }

                                RouteBarcodeScannerManager.showSuccessfullLoadUnloadToast(codeScanner, DestinationSingleBarcodeScannerActivity.this, getString(R.string.unload_successful_toast_message));

                                new Handler(Looper.getMainLooper()).postDelayed(this::onBackPressed, 700);
                            }

                            // Resumes the reader in both the repeat path and the success path for
                            // a matching code.
                            RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner);
                        } else if (selectedAddress.isAdditionalBarcodeAlreadyScanned(result.getText()) || unloadedBarcodeMap.containsKey(result.getText())) {
                            if (wasBarcodeSuccessfullyScannedRecently(result.getText())) {
                                result.getText();
                                RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner);
                            } else {
                                SoundUtils.playWarningSound();
                                RouteBarcodeScannerManager.showWarningAlertDialog(
                                        codeScanner,
                                        DestinationSingleBarcodeScannerActivity.this,
                                        TextUtil.fromHtml(getString(R.string.barcode_has_already_loaded_unloaded, result.getText())));
                            }
                        } else {
                            SoundUtils.playWarningSound();
                            DBAdapter dbAdapter = DBAdapter.getInstance(this);
                            // Finds the name of the stop the code belongs to, preferring the
                            // direct mapping and falling back to the alternative one.
                            String addressName = dbAdapter.getDestinationNameById(String.valueOf(addressID != null ? addressID : alternativeAddressID));

                            RouteBarcodeScannerManager.showBarcodeFoundAtAnotherStopWarning(codeScanner, this, TextUtil.fromHtml(getString(R.string.barcode_found_at_another_stop, result.getText(), addressName)), new Runnable() {
                                @Override
                                public void run() {
                                    // Barcode belongs to another stop: store it as an additional code of the selected stop
                                    Map<String, String> customDataMap = new HashMap<>();
                                    customDataMap.put("Additional Code Scanned", "Yes");
                                    // getIndexedAdditionalBarcode supplies the field key for the
                                    // new code. Only saveCustomData is called in this path, so
                                    // saveOrderCustomData does not run for it.
                                    customDataMap.put(selectedAddress.getIndexedAdditionalBarcode(), result.getText());
                                    saveCustomData(selectedAddress.getAddressID(), customDataMap);

                                    unloadedBarcodeMap.put(result.getText(), selectedAddress.getAddressID());

                                    RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner);
                                }

                            });

                            SoundUtils.playWarningSound();
                        }
                    } else {
                        // The code maps to no stop. A repeat of a code already attached or
                        // unloaded warns; any other code can be attached to the selected stop.
                        if (selectedAddress.isAdditionalBarcodeAlreadyScanned(result.getText()) || unloadedBarcodeMap.containsKey(result.getText())) {
                            SoundUtils.playWarningSound();
                            RouteBarcodeScannerManager.showWarningAlertDialog(codeScanner, DestinationSingleBarcodeScannerActivity.this, TextUtil.fromHtml(getString(R.string.barcode_has_already_loaded_unloaded, result.getText())));
                        } else {
                            SoundUtils.playWarningSound();

                            RouteBarcodeScannerManager.showBarcodeNotFoundInRouteWarning(codeScanner, DestinationSingleBarcodeScannerActivity.this, TextUtil.fromHtml(getString(R.string.barcode_does_not_assign_to_route, result.getText())), new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> customDataMap = new HashMap<>();
                                    customDataMap.put("Additional Code Scanned", "Yes");
                                    customDataMap.put(selectedAddress.getIndexedAdditionalBarcode(), result.getText());

                                    // Recorded before the save, so a repeat scan of the same code
                                    // gets the already-added warning.
                                    unloadedBarcodeMap.put(result.getText(), selectedAddress.getAddressID());

                                    saveCustomData(selectedAddress.getAddressID(), customDataMap);

                                    RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner);
                                }
                            });
                        }
                    }
                }
            } else {
                RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner);
            }
        }

        // Only set when an alternative-barcode note was created above
        if (!observable.equals(Observable.empty())) {
            // Each map step runs one side effect and passes the value through: reload the
            // destinations list, refresh its options, then send pending notes. Errors are only
            // printed.
            disposables.add(observable
                    .map((Function<Boolean, Boolean>) r -> {
                        RouteForMeApplication.getInstance().sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD"));
                        return r;
                    })
                    .map(r -> {
                        RouteForMeApplication.getInstance().sendBroadcast(new Intent("ACTION_REFRESH_DESTINATION_LIST_OPTIONS"));
                        return r;
                    })
                    .map(r -> {
                        NoteRequestHandler.sendAllPendingNotes();
                        return r;
                    })
                    .subscribe(r -> {}, e -> ((Throwable) e).printStackTrace()));
        }
    }

    /**
     * Reads the current route off the main thread. When there is no current route, none of the
     * four maps are assigned here.
     */
    private void loadBarcodeMap() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Route route = DataProvider.getInstance().getCurrentRoute();

                if (route != null) {
                    barcodeMap = route.getBarcodeCustomDataMap();

                    alternativeBarcodeMap = route.getAlternativeBarcodeCustomDataMap();

                    loadedBarcodeMap = route.getLoadedBarcodeMap();

                    // Unloaded codes are not taken from the route, so each activity starts with an
                    // empty set.
                    unloadedBarcodeMap = new HashMap<>();
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                isBarcodeMapLoaded = true;
            }
        }.execute();
    }

    /**
     * Merges the given fields into the stop's stored custom fields JSON. Keys already present are
     * overwritten, so a second unloaded_on_utc replaces the first. The merged JSON is saved
     * through saveTemporaryCustomData, given to DataProvider for the address, and set on the
     * address object.
     */
    private void saveCustomData(final Long foundAddressID, final Map<String, String> customDataToBeAdded) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                Route route = DataProvider.getInstance().getCurrentRoute();
                // Looks the stop up in the current route by the ID the scan resolved to.
                Address address = DBAdapter.getInstance(DestinationSingleBarcodeScannerActivity.this).getAddressByID(route.getRouteId(), foundAddressID, null);

                EditCustomDataRequestData edcData = new EditCustomDataRequestData();

                edcData.setDestinationId(foundAddressID);
                edcData.setRouteId(DataProvider.getInstance().getCurrentRoute().getRouteId());
                edcData.setDestinationName(address.getName());
                edcData.setRouteName(DataProvider.getInstance().getCurrentRouteName());

                try {
                    JSONObject customFieldsJSON = new JSONObject(address.getCustomFields());

                    if (customDataToBeAdded != null) {
                        for (Map.Entry<String, String> customFieldEntry : customDataToBeAdded.entrySet()) {
                            customFieldsJSON.put(customFieldEntry.getKey(), customFieldEntry.getValue());
                        }
                    }

                    String customFieldJSONStr = customFieldsJSON.toString();

                    edcData.setCustomDataJson(customFieldJSONStr);
                    DBAdapter.getInstance(DestinationSingleBarcodeScannerActivity.this).saveTemporaryCustomData(edcData);

                    if (customFieldJSONStr != null) {
                        DataProvider.getInstance().updateCustomDataForAddress(foundAddressID, customFieldJSONStr);
                    }

                    address.setCustomFields(customFieldJSONStr);
                } catch (JSONException e) {

                }

                // Sits after the try, so even after a JSONException the flag is cleared and the
                // next scan gets through.
                isCheckingBarcodeScan = false;

                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Runs on the main thread after the save and starts the sender for the stored
                // data.
                startCustomDataSenderService(RouteForMeApplication.getInstance());
            }
        }.execute();
    }

    /**
     * Applies the same merge as saveCustomData to the stop's order request data and passes the
     * result to doWork. Stops with an empty order UUID are skipped.
     */
    private void saveOrderCustomData(final Long foundAddressID, final Map<String, String> customDataToBeAdded) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                Route route = DataProvider.getInstance().getCurrentRoute();
                Address address = DBAdapter.getInstance(DestinationSingleBarcodeScannerActivity.this).getAddressByID(route.getRouteId(), foundAddressID, null);

                if (address != null) {
                    String orderUuid = address.getOrderUuid();

                    // An empty UUID returns early, but onPostExecute still starts the sender and
                    // sets the alarms.
                    if (orderUuid.isEmpty()) {
                        return null;
                    }

                    OrderRequestResponseData orderRequestData = address.toOrderRequestData();

                    orderRequestData.setOrderUuid(orderUuid);
                    // The save time is in seconds, the same unit as the _on_utc fields.
                    orderRequestData.setSaveDataTimestamp(TimeUtil.getCurrentTimeInSeconds());

                    try {
                        JSONObject customFieldsJSON = new JSONObject(address.getCustomFields());

                        if (customDataToBeAdded != null) {
                            for (final Map.Entry<String, String> customFieldEntry : customDataToBeAdded.entrySet()) {
                                customFieldsJSON.put(customFieldEntry.getKey(), customFieldEntry.getValue());
                            }
                        }

                        String customFieldJSONStr = customFieldsJSON.toString();
                        orderRequestData.updateCustomDataMap(customFieldJSONStr);

                        doWork(99, orderRequestData, false);
                    } catch (JSONException e) {

                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                startCustomDataSenderService(RouteForMeApplication.getInstance());
                setAlarmForCustomDataUpdate();
            }
        }.execute();
    }

    /**
     * Schedules four alarms through AlarmReceiver, each with a first argument of 0.
     */
    private void setAlarmForCustomDataUpdate() {
        AlarmReceiver.setAlarm(0, 2);
        AlarmReceiver.setAlarm(0, 3);
        AlarmReceiver.setAlarm(0, 6);
        AlarmReceiver.setAlarm(0, 7);
    }

    /**
     * Returns true when the code succeeded less than
     * NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS ago, and false for a code never recorded. For
     * example, a success at 20000 ms and a check at 25000 ms gives 5000, which is not below the
     * limit, so the result is false.
     */
    private boolean wasBarcodeSuccessfullyScannedRecently(String barcode) {
        if (successfulScanTimestampMap != null && successfulScanTimestampMap.containsKey(barcode)) {
            Long lastScanTimeStamp = successfulScanTimestampMap.get(barcode);

            if (System.currentTimeMillis() - lastScanTimeStamp < NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 107 is handled. On RESULT_OK the last scanned code is added to the
        // last address, and the reader resumes whatever the result code.
        switch (requestCode) {
            case 107:
                if (resultCode == RESULT_OK) {
                    RouteBarcodeScannerManager.addSingleLoadedBarcodeToLastAddress(lastScannedBarcode, this);
                }

                RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner);
                break;
        }
    }

    @Override
    protected void onScanned(final Result result) {
        // Moves scan callbacks onto the UI thread, where the maps, flags and dialogs are used.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scans that arrive before the maps are loaded, and null results, are dropped
                // without any feedback.
                if (isBarcodeMapLoaded && result != null) {
                    lastScannedBarcode = result;
                    handleScanEvent(result);
                }
            }
        });
    }

    @Override
    protected void initScanner() {
        super.initScanner();

        // Feature flags pick the formats. Both on gives all formats, the classical flag alone
        // gives one-dimensional formats, and the QR flag alone gives two-dimensional ones. With
        // both off, setFormats is not called here.
        boolean scanClassicalBarcode = AppGeneralDataUtil.isFeatureEnabled("KEY_SCAN_CLASSICAL_BARCODE_ENABLED");
        boolean scanQrCode = AppGeneralDataUtil.isFeatureEnabled("KEY_SCAN_QR_CODE_ENABLED");

        if (scanClassicalBarcode) {
            if (scanQrCode) {
                codeScanner.setFormats(CodeScanner.ALL_FORMATS);
            } else {
                codeScanner.setFormats(CodeScanner.ONE_DIMENSIONAL_FORMATS);
            }
        } else {
            if (scanQrCode) {
                codeScanner.setFormats(CodeScanner.TWO_DIMENSIONAL_FORMATS);
            }
        }
    }
}
