/*
 * Receives barcode scan broadcasts while visible, shows the decoded data and hands each scan to
 * RouteBarcodeScannerManager as a zxing Result for checking. The receiver is active from onResume
 * to onPause, and the manager's reconciliation service is stopped for that same window and
 * restarted on pause. When the screen is opened with the notification extra set to true, it keeps
 * the manager's last scanned barcode and opens the manual add-address popup on its first resume. A
 * RESULT_OK for request 107 then attaches that barcode to the last address, and closing such an
 * instance opens MainTabActivity.
 */
package com.velteza.alvevik.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velteza.alvevik.R;
import com.velteza.alvevik.barcode.RouteBarcodeScannerManager;

public class RouteLevelZebraBarcodeScannerActivity extends AppCompatActivity {

    public final static String INTENT_KEY_IS_OPENED_FROM_NOTIFICATION = "INTENT_KEY_IS_OPENED_FROM_NOTIFICATION";

    private TextView logTextView;

    /**
     * The first onResume consumes this flag so the popup shows only once;
     * wasOpenedFromNotification keeps the original value until onDestroy.
     */
    private boolean isOpenedFromNotification;
    private boolean wasOpenedFromNotification;

    private Result lastScannedBarcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_level_zebra_barcode_scanner_activity);

        setupLogTextView();

        handleManualAddNotification();

        // A normal launch clears the barcode kept in the manager. A notification launch copies
        // that barcode into lastScannedBarcode, so a result for request 107 has a code to attach.
        if (!isOpenedFromNotification) {
            RouteBarcodeScannerManager.setLastScannedBarcode(null);
        }else {
            lastScannedBarcode = RouteBarcodeScannerManager.getLastScannedBarcode();
        }
        RouteBarcodeScannerManager.setCheckingBarcodeScan(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result code is ignored.
        if(requestCode == 107) {
            if(resultCode == RESULT_OK) {
                RouteBarcodeScannerManager.addBarcodeToLastAddress(lastScannedBarcode, this);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // The receiver is registered in onResume, so it must be removed here to keep the pair
        // balanced; scans that arrive while the screen is paused are not handled.
        unregisterReceiver(barcodeScannerBroadcastReceiver);
        RouteBarcodeScannerManager.startBarcodeReconciliationService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closing an instance started from the notification leads to MainTabActivity. A rotation
        // also destroys the instance, but does not close the screen.
        if (wasOpenedFromNotification && isFinishing()) {
            startMainActivity();
        }
        wasOpenedFromNotification = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        RouteBarcodeScannerManager.stopBarcodeReconciliationService(this);
        registerBarcodeBroadcastReceiver();

        if (isOpenedFromNotification) {
            RouteBarcodeScannerManager.showAddAddressManuallyPopup(null, this);
            isOpenedFromNotification = false;
        }
    }

    private void addLogMessageToLogTextView(String message) {
        String oldText = logTextView.getText().toString();
        // New text goes in front, so the newest message appears at the top; no separator is added
        // between messages.
        logTextView.setText(message + oldText);
    }

    private void handleManualAddNotification() {
        Boolean openFromNotificationBooleanValue = null;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(INTENT_KEY_IS_OPENED_FROM_NOTIFICATION))
            openFromNotificationBooleanValue = intent.getBooleanExtra(INTENT_KEY_IS_OPENED_FROM_NOTIFICATION, false);

        // A missing intent or a missing extra yields false.
        isOpenedFromNotification = openFromNotificationBooleanValue != null ? openFromNotificationBooleanValue : false;
        wasOpenedFromNotification = isOpenedFromNotification;
    }

    private void handleScanResult(Intent intent, String broadcastString) {
        // Extras are looked up with keys held in string resources. If the primary data extra is
        // null or empty, all three values are read again from the bundle keys, replacing any label
        // type or warning found under the primary keys.
        String barcodeDataString = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_data));
        String barcodeDecoderString = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_label_type));
        String warningMessage = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_warning));

        // Fall back to the alternative extra keys when the primary one is missing
        if (TextUtils.isEmpty(barcodeDataString)) {
            barcodeDataString = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_data_bundle));
            barcodeDecoderString = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_label_type_bundle));
            warningMessage = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_warning_bundle));
        }

        TextView textViewOne = (TextView) findViewById(R.id.barcode_scanner_text_view_one);
        TextView textViewTwo = (TextView) findViewById(R.id.barcode_scanner_text_view_two);
        TextView textViewThree = (TextView) findViewById(R.id.barcode_scanner_text_view_three);

        // broadcastString is appended to the data so the view shows how the scan arrived; a null
        // data extra appears here as the text "null".
        textViewOne.setText(barcodeDataString + " " + broadcastString);
        textViewTwo.setText(barcodeDecoderString);
        textViewThree.setText(warningMessage);

        // The Result has no raw bytes or result points and is always tagged CODABAR, whatever
        // label type the extra reported; its timestamp is the time the broadcast was received.
        lastScannedBarcode = new Result(barcodeDataString, null, null,
                BarcodeFormat.CODABAR, System.currentTimeMillis());

        // The scan is stored in the manager before it is checked, so a later notification launch
        // can restore it.
        RouteBarcodeScannerManager.setLastScannedBarcode(lastScannedBarcode);

        onBarcodeScanned(lastScannedBarcode);
    }

    private void onBarcodeScanned(Result scannedCode) {
        RouteBarcodeScannerManager.checkScannedBarcode(scannedCode, this, null);
    }

    private void registerBarcodeBroadcastReceiver() {
        IntentFilter barcodeScanIntentFilter = new IntentFilter();
        barcodeScanIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        barcodeScanIntentFilter.addAction("VELTEZA_BARCODE_SCANNED_ACTION");
        barcodeScanIntentFilter.addAction("velteza_barcode_scanned_action");
        // Four actions are registered, two per name in different case. onReceive compares them
        // ignoring case, so all four reach handleScanResult.
        barcodeScanIntentFilter.addAction("dhl.gca.DROID");
        barcodeScanIntentFilter.addAction("dhl.gca.droid");

        // The receiver is exported so broadcasts from other apps can reach it.
        registerReceiver(barcodeScannerBroadcastReceiver, barcodeScanIntentFilter, Context.RECEIVER_EXPORTED);
    }

    private void setupLogTextView() {
        logTextView = (TextView) findViewById(R.id.barcode_scanner_log_text_view);
        logTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
    }

    private BroadcastReceiver barcodeScannerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("VELTEZA_BARCODE_SCANNED_ACTION".equalsIgnoreCase(action) || "dhl.gca.DROID".equalsIgnoreCase(action)) {
                try {
                    handleScanResult(intent, "via Broadcast");

                } catch (Exception ex2) {
                    // Any failure while reading, showing or checking a scan is written to the log
                    // view instead of propagating out of onReceive.
                    addLogMessageToLogTextView("Barcode scan exception: " + ex2.getMessage());
                }
            }
        }
    };
}
