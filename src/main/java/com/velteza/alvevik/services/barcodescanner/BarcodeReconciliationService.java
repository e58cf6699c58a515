/*
 * Receives scan broadcasts from an external scanner app and hands each scan to
 * RouteBarcodeScannerManager. onCreate clears the manager's last barcode and checking flag, then
 * registers an exported receiver for four action strings; onDestroy unregisters it. On each
 * matching broadcast, handleScanResult reads the scanned value from intent extras whose keys come
 * from string resources, wraps it in a zxing Result and passes it on for checking. The periodic
 * job and the response callbacks do nothing.
 */
package com.velteza.alvevik.services.barcodescanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.barcode.RouteBarcodeScannerManager;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ws.response.AbstractServerResponse;

public class BarcodeReconciliationService extends BackgroundThreadJobService {

    public static final String BARCODE_SCANNED_ACTION_SMALL_LETTERS = "velteza_barcode_scanned_action";
    public static final String BARCODE_SCANNED_ACTION_CAPITAL_LETTERS = "VELTEZA_BARCODE_SCANNED_ACTION";
    public static final String BARCODE_SCANNED_ACTION_GCA = "dhl.gca.DROID";
    public static final String BARCODE_SCANNED_ACTION_GCA_SMALL_LETTERS = "dhl.gca.droid";

    private final static String TAG = "BarcodeReconciliationService";

    private Result lastScannedBarcode;

    private BroadcastReceiver barcodeScannerBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // The comparison ignores case, so this branch also accepts
            // BARCODE_SCANNED_ACTION_SMALL_LETTERS and the next branch accepts
            // BARCODE_SCANNED_ACTION_GCA_SMALL_LETTERS; both branches are handled the same way.
            if (BARCODE_SCANNED_ACTION_CAPITAL_LETTERS.equalsIgnoreCase(action)) {

                try {
                    handleScanResult(intent, "via Broadcast");
                } catch (Exception e) {
                    Toast.makeText(BarcodeReconciliationService.this, "Barcode scan exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            } else if (BARCODE_SCANNED_ACTION_GCA.equalsIgnoreCase(action)) {

                try {
                    handleScanResult(intent, "via Broadcast");
                } catch (Exception e) {
                    Toast.makeText(BarcodeReconciliationService.this, "Barcode scan exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }
    };

    private void handleScanResult(Intent intent, String title) {

        String barcodePrefix = intent.getStringExtra(getResources().getString(R.string.cipherlab_intent_key_warning));
        String barcodeValue = intent.getStringExtra(getResources().getString(R.string.cipherlab_intent_key_data));
        intent.getStringExtra(getResources().getString(R.string.cipherlab_intent_key_label_type));

        // Fall back to the alternative set of extras when the primary one is missing
        if (TextUtils.isEmpty(barcodePrefix)) {

            intent.getStringExtra(getResources().getString(R.string.cipherlab_intent_key_warning_bundle));

            // Only the value is taken from the alternative keys; when the primary prefix is empty,
            // the value read above is replaced even if it was present.
            barcodeValue = intent.getStringExtra(getResources().getString(R.string.cipherlab_intent_key_data_bundle));

            intent.getStringExtra(getResources().getString(R.string.cipherlab_intent_key_label_type_bundle));
        }

        // The Result carries no raw bytes or result points and always has format CODABAR, whatever
        // the real symbology; it is stamped with the current time. barcodeValue may be null if
        // neither key set held data.
        lastScannedBarcode = new Result(
                barcodeValue,
                null,
                null,
                BarcodeFormat.CODABAR,
                System.currentTimeMillis());

        onBarcodeScanned(lastScannedBarcode);
    }

    private void onBarcodeScanned(Result barcode) {

        // Recorded as the last scan before checkScannedBarcode is called with this service as its
        // context and a null third argument.
        RouteBarcodeScannerManager.setLastScannedBarcode(barcode);

        RouteBarcodeScannerManager.checkScannedBarcode(barcode, this, null);
    }

    private void registerBarcodeBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(BARCODE_SCANNED_ACTION_CAPITAL_LETTERS);
        filter.addAction(BARCODE_SCANNED_ACTION_SMALL_LETTERS);
        filter.addAction(BARCODE_SCANNED_ACTION_GCA);
        filter.addAction(BARCODE_SCANNED_ACTION_GCA_SMALL_LETTERS);

        // Exported, so broadcasts from the device's scanner app are delivered to it.
        registerReceiver(barcodeScannerBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Resets the manager's static state left by any earlier service instance before the
        // receiver can deliver new scans.
        RouteBarcodeScannerManager.setLastScannedBarcode(null);
        RouteBarcodeScannerManager.setCheckingBarcodeScan(false);

        registerBarcodeBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(barcodeScannerBroadcastReceiver);
    }

    @Override
    protected void performAction() {
    }

    @Override
    protected void onOkHandle(AbstractServerResponse data) {
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse data) {
    }
}
