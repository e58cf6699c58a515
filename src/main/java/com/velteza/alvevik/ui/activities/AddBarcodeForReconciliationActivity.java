/*
 * Scanner screen that attaches each scanned barcode to the address passed in the intent, unless
 * some address of the current route already carries it. onScanned hands every result to
 * addBarcodeForReconciliation. That method searches the route on a background task, then on the
 * main thread either shows a warning or attaches the barcode and confirms it with a toast. The
 * _isCheckingBarcode flag drops any further scans until the check ends.
 */
package com.velteza.alvevik.ui.activities;

import com.google.zxing.Result;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;

import java.util.List;

public class AddBarcodeForReconciliationActivity extends BarcodeScannerActivityBase {

    /**
     * The address the barcode is attached to, read from the INTENT_KEY_ADDRESS extra in onCreate.
     */
    private Address address;

    /**
     * Set before the task starts and cleared in onPostExecute. Scans that arrive in between are
     * dropped, not queued.
     */
    private boolean _isCheckingBarcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        address = (Address) getIntent().getSerializableExtra("INTENT_KEY_ADDRESS");
    }

    @Override
    protected void onScanned(Result result) {
        addBarcodeForReconciliation(result);
    }

    private void addBarcodeForReconciliation(final Result barcode) {
        if (!_isCheckingBarcode) {
            _isCheckingBarcode = true;


            new AsyncTask<Void, Void, Boolean>() {
                private String barcodeValue;

                @Override
                protected Boolean doInBackground(Void... voids) {
                    List<Address> addresses = DataProvider.getInstance().getCurrentRoute()
                            .getAddresses();

                    if (addresses == null || addresses.isEmpty()) {
                        return false;
                    }

                    // Kept in a field so that onPostExecute can attach the same value on the main
                    // thread.
                    barcodeValue = barcode.getText();

                    // Check whether the barcode is already attached to any stop of the current route
                    for (Address address : addresses) {
                        // Returns at the first match; any stop on the route, including the target
                        // address itself, counts as already attached.
                        if (address.isBarcodeAttachedToAddress(barcodeValue)) {
                            return true;
                        }
                    }

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    if (result) {
                        Toast.makeText(AddBarcodeForReconciliationActivity.this, R.string.barcode_already_attached,
                                Toast.LENGTH_LONG).show();
                    } else {
                        address.addAttachedBarcodeCustomData(AddBarcodeForReconciliationActivity.this, barcodeValue);
                        Toast.makeText(AddBarcodeForReconciliationActivity.this, getString(
                                R.string.barcode_attached_to_address, address.prettyPrintAddress()),
                                Toast.LENGTH_LONG).show();
                    }

                    // Cleared after either outcome, so the next scan is handled.
                    _isCheckingBarcode = false;
                }
            }.execute();
        }
    }
}
