/*
 * Camera barcode scanner for route stops. onCreate clears the scanner manager's last barcode and
 * checking flag and reads the beep setting. Each scan is stored and passed to the manager for
 * checking. When the activity launched with request 107 returns OK, the stored barcode is attached
 * to the last address.
 */
package com.velteza.alvevik.ui.activities;

import com.google.zxing.Result;

import android.content.Intent;
import android.os.Bundle;

import com.velteza.alvevik.barcode.RouteBarcodeScannerManager;
import com.velteza.alvevik.utils.AccountUtils;

public class DefaultCameraRouteBarcodeScannerActivity extends BarcodeScannerActivityBase {

  protected Result lastScannedBarcode;
  protected boolean isBeepSoundEnabled;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 107 && resultCode == RESULT_OK) {
      RouteBarcodeScannerManager.addBarcodeToLastAddress(lastScannedBarcode, this);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    RouteBarcodeScannerManager.setLastScannedBarcode(null);
    RouteBarcodeScannerManager.setCheckingBarcodeScan(false);
    isBeepSoundEnabled = AccountUtils.playBeepSoundAtBarcodeScan();
  }

  @Override
  protected void onScanned(final Result result) {
    // Posted to the UI thread, the same thread on which onActivityResult later reads
    // lastScannedBarcode.
    this.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            lastScannedBarcode = result;
            RouteBarcodeScannerManager.setLastScannedBarcode(result);
            RouteBarcodeScannerManager.checkScannedBarcode(
                lastScannedBarcode, DefaultCameraRouteBarcodeScannerActivity.this, codeScanner);
          }
        });
  }
}
