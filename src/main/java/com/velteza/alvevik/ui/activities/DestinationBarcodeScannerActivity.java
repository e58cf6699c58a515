/*
 * Lets the user scan barcodes for one stop and stores each new barcode text as a numbered
 * "ScannedLabel_<n>" entry in that stop's custom data. A scan arrives through onScanned and moves
 * to the UI thread. An AsyncTask then adds the label to customDataMap, writes the whole map as
 * JSON through DataProvider and reports the outcome with a toast. When the screen pauses, a second
 * task saves the map as temporary custom data in the local database and starts the custom data
 * sender service. Depending on account settings, the screen finishes after the first new label and
 * asks the route feature to show the stop's details.
 */
package com.velteza.alvevik.ui.activities;

import com.google.zxing.Result;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DestinationBarcodeScannerActivity extends BarcodeScannerActivityBase {
    /**
     * Every toast shown here, kept so onPause can cancel any still on screen.
     */
    private List<Toast> toastList;
    /**
     * Account setting read in onCreate: once one new label is stored, further scans are ignored
     * and the screen finishes.
     */
    private boolean closeCameraAfterFirstBarcode;
    private boolean isBeepSoundEnabled;
    /**
     * Account setting read in onCreate; when true, onPause asks the route feature to show this
     * stop's details.
     */
    private boolean openScannedLabelsAfterClosingScreen;

    /**
     * Stop being scanned, passed in the intent; onCreate dereferences the address extra at once,
     * so it must be present, while the stop number defaults to 0.
     */
    private Address address;
    private int stopNumber;

    /**
     * Working copy of the stop's custom fields keyed by field name; new labels are added here and
     * the whole map is serialized to JSON on each save.
     */
    private Map<String, String> customDataMap;
    /**
     * Written on a background thread once any new label is stored and read on the UI thread, hence
     * volatile; it gates the early exits and whether onPause saves anything.
     */
    private volatile boolean isNewBarcodeScanned;
    /**
     * Counts every scan callback, duplicates and ignored scans included, and is reported to usage
     * statistics on pause.
     */
    private int scannedBarcodeCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scannedBarcodeCounter = 0;

        setBarcodeScreenConfigurationValues();

        isNewBarcodeScanned = false;

        address = (Address) getIntent().getSerializableExtra("INTENT_KEY_ADDRESS");
        stopNumber = getIntent().getIntExtra("stop_number", 0);
        customDataMap = address.composeCustomDataMap();
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppUsageStatisticsUtils.recordEventWithUserDetails("Scan Barcode on Stop Item", scannedBarcodeCounter);

        stopAllToastMessages();
        // Runs whether or not the screen is finishing; the task saves only when a new label was
        // stored, but always starts the sender service.
        saveCustomData();

        if (openScannedLabelsAfterClosingScreen) {
            openAddressInfoActivity();
        }
    }

    @Override
    protected void onScanned(Result result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Counted on the UI thread before any filtering, so a duplicate scan still adds
                // one.
                ++scannedBarcodeCounter;

                List<Result> barcodeList = new ArrayList<>();
                barcodeList.add(result);

                handleScanEvent(barcodeList);
            }
        });
    }

    private void addBarcodesToQueue(List<Result> barcodeList) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                if (customDataMap != null) {
                    // Tasks run one after another, so a later task sees a label stored by an
                    // earlier one and stores nothing more.
                    if (isNewBarcodeScanned && closeCameraAfterFirstBarcode) {
                        // Null tells onPostExecute to show no toast, so scans after the first
                        // label are dropped without a message.
                        return null;
                    }

                    boolean needToAddLabel = addLabelsToCustomData();

                    if (needToAddLabel) {
                        isNewBarcodeScanned = true;

                        long destinationId = address.getAddressID();
                        // The whole map is serialized, not just the new label, so the stored
                        // custom fields keep every other entry.
                        String customData = new JSONObject(customDataMap).toString();

                        if (customData != null) {
                            DataProvider.getInstance().updateCustomDataForAddress(destinationId, customData);
                        }

                        address.setCustomFields(customData);
                    }

                    return needToAddLabel;
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean needToAddLabel) {
                super.onPostExecute(needToAddLabel);

                if (needToAddLabel == null) {
                    return;
                }

                if (needToAddLabel) {
                    showToastMessage(R.string.barcode_label_added);

                    if (closeCameraAfterFirstBarcode) {
                        // Finishing leads to onPause, which then saves the map and may navigate.
                        finish();
                    }
                } else {
                    // Also reached when customDataMap is null or the list is empty, since those
                    // cases return false too.
                    showToastMessage(R.string.barcode_already_scanned);
                }
            }

            private boolean addLabelsToCustomData() {
                if (barcodeList == null || barcodeList.isEmpty()) {
                    return false;
                }
                boolean result = false;
                for (Result barcode : barcodeList) {
                    String label = barcode.getText();

                    // Compares against every custom data value, not only ScannedLabel entries, so
                    // a barcode equal to any existing field value is reported as already scanned.
                    if (isBarcodeAlreadyScanned(label)) {
                        continue;
                    }

                    // Recomputed for each label, so two new barcodes in one list get consecutive
                    // indices.
                    int labelIndex = getNextLabelIndex();
                    customDataMap.put("ScannedLabel_" + labelIndex, label);
                    result = true;

                    if (closeCameraAfterFirstBarcode) {
                        break;
                    }
                }
                return result;
            }

            // Returns one more than the highest existing "ScannedLabel_<n>" index, starting at 1
            private int getNextLabelIndex() {
                // Example: keys ScannedLabel_1 and ScannedLabel_3 give 4; gaps are never refilled,
                // and a map with no labels gives 1.
                Pattern labelIndexPattern = Pattern.compile("ScannedLabel_\\d+");
                Pattern numberPattern = Pattern.compile("\\d+");
                int result = 1;

                for (String customDataName : customDataMap.keySet()) {
                    Matcher matcher = labelIndexPattern.matcher(customDataName);
                    if (matcher.matches()) {
                        // The prefix holds no digits, so the first digit run found is the whole
                        // index, for example 12 from ScannedLabel_12.
                        matcher = numberPattern.matcher(customDataName);
                        if (matcher.find()) {
                            int labelIndex = Integer.valueOf(matcher.group(0));
                            if (labelIndex >= result) {
                                result = labelIndex + 1;
                            }
                        }
                    }
                }

                return result;
            }

            private boolean isBarcodeAlreadyScanned(String label) {
                Collection<String> customDataValuesCollection = customDataMap.values();

                if (customDataValuesCollection != null) {
                    return customDataValuesCollection.contains(label);
                }

                return false;
            }
        };

        task.execute();
    }

    private void handleScanEvent(final List<Result> barcodeList) {
        // Early check on the UI thread; the background task repeats it because a task already
        // queued may store the first label after this point.
        if (isNewBarcodeScanned && closeCameraAfterFirstBarcode) {
            return;
        }

        // Called from the UI thread, so runOnUiThread runs this immediately rather than posting
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addBarcodesToQueue(barcodeList);
            }
        });
    }

    private void openAddressInfoActivity() {
        // Navigation is sent only when the new route view is available for the current route;
        // otherwise nothing opens.
        if (AppGeneralDataUtil.isNewRouteViewAvailableForCurrentRoute()) {
            RouteFeatureEventBus.INSTANCE.send(new RouteFeatureEventBus.Event.NavigateToDestinationDetails(stopNumber, true));
        }
    }

    private void saveCustomData() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                if (isNewBarcodeScanned) {
                    long destinationId = address.getAddressID();
                    EditCustomDataRequestData requestData = new EditCustomDataRequestData();
                    requestData.setDestinationId(destinationId);
                    requestData.setRouteId(DataProvider.getInstance().getCurrentRoute().getRouteId());
                    requestData.setCustomDataMap(customDataMap);
                    requestData.setDestinationName(TextUtil.getNonNullText(address.getName()));
                    requestData.setRouteName(DataProvider.getInstance().getCurrentRouteName());
                    String customDataJson = new JSONObject(customDataMap).toString();
                    requestData.setCustomDataJson(customDataJson);
                    // The saved request carries both the map and its JSON form, along with the
                    // route id, route name and a non-null destination name.
                    DBAdapter.getInstance(DestinationBarcodeScannerActivity.this).saveTemporaryCustomData(requestData);

                    if (customDataJson != null) {
                        DataProvider.getInstance().updateCustomDataForAddress(destinationId, customDataJson);
                    }

                    address.setCustomFields(customDataJson);
                }

                // Started even when nothing new was scanned.
                startCustomDataSenderService(RouteForMeApplication.getInstance());
                return null;
            }
        };

        task.execute();
    }

    private void setBarcodeScreenConfigurationValues() {
        openScannedLabelsAfterClosingScreen = AccountUtils.openScannedBarcodeLabelsAfterCameraScreen();
        closeCameraAfterFirstBarcode = AccountUtils.shouldCloseCameraScreenAfterFirstBarcode();
        isBeepSoundEnabled = AccountUtils.playBeepSoundAtBarcodeScan();
    }

    private void showToastMessage(int stringResourceId) {
        if (toastList == null) {
            toastList = new ArrayList<>();
        }

        Toast toast = Toast.makeText(this, stringResourceId, Toast.LENGTH_SHORT);
        toast.show();
        toastList.add(toast);
    }

    private void stopAllToastMessages() {
        if (toastList != null) {
            for (Toast toast : toastList) {
                toast.cancel();
            }
        }
    }
}
