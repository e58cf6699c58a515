/*
 * Shows the barcodes recorded for one address as a single untitled table and offers a button to
 * scan again. getExtras reads the Address as a Serializable extra, and fillInfo picks rows out of
 * the address's unloaded-barcode map. The bottom button opens the single-barcode scanner for the
 * same address and closes this screen. reloadInfoData does nothing, so the table reflects the
 * address as passed in the intent.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class BarcodeInfoActivity extends InfoActivity {
    public static final String INTENT_KEY_SELECTED_ADDRESS = "INTENT_KEY_SELECTED_ADDRESS";

    private Address address;

    @Override
    protected void fillInfo() {
        // Needs address to have been set by getExtras; the map's keys choose which rows appear.
        final Map<String, String> barcodeMap = address.getUnloadedBarcodeMap();
        final Map<String, String> infoItemMap = new LinkedHashMap<>();
        // Only one main barcode is shown, found by trying three spellings in turn, so "Barcode"
        // wins over "barcode" and "BARCODE".
        if (barcodeMap.containsKey("Barcode")) {
            infoItemMap.put("Scanned Barcode", barcodeMap.get("Barcode"));
        }
        else if (barcodeMap.containsKey("barcode")) {
            infoItemMap.put("Scanned Barcode", barcodeMap.get("barcode"));
        }
        else if (barcodeMap.containsKey("BARCODE")) {
            infoItemMap.put("Scanned Barcode", barcodeMap.get("BARCODE"));
        }

        if (barcodeMap.containsKey("Additional Barcode")) {
            infoItemMap.put("Additional Barcode", barcodeMap.get("Additional Barcode"));
        }
        // Numbered keys are checked from suffix 2 up to size + 1. For example, a map of four
        // entries checks "Additional Barcode_2" through "Additional Barcode_5", and a higher
        // suffix is not looked for.
        int keySuffix = 2;
        for (int i = keySuffix; i < barcodeMap.size() + keySuffix; i++) {
            String key = "Additional Barcode_" + i;
            if (barcodeMap.containsKey(key)) {
                infoItemMap.put(key, barcodeMap.get(key));
            }
        }

        // A null title is passed because the header text already names the screen.
        final LinearLayout infoLinearLayout = createTableRowLinearLayout(null, infoItemMap);
        stopInfoContainer.addView(infoLinearLayout);
    }

    @Override
    protected void getExtras() {
        final Intent intent = getIntent();
        address = (Address) intent.getSerializableExtra(INTENT_KEY_SELECTED_ADDRESS);
    }

    @Override
    protected String getHeaderTitleText() {
        return getString(R.string.barcode);
    }

    /**
     * Only calls the base implementation.
     */
    @Override
    protected String getYesNoTextFromBoolean(boolean value) {
        return super.getYesNoTextFromBoolean(value);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The button starts the scanner in unloading mode (loading flag false) for this address,
        // then finishes so this screen does not stay on the back stack.
        bottomActionButton.setVisibility(View.VISIBLE);
        bottomActionButton.setOnTouchListener(new AlphaTouchListener());
        bottomActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent scannerIntent = new Intent(BarcodeInfoActivity.this,
                        DestinationSingleBarcodeScannerActivity.class);
                scannerIntent.putExtra("INTENT_KEY_IS_LOADING_OPERATION", false);
                scannerIntent.putExtra("INTENT_KEY_SELECTED_ADDRESS", address);
                startActivity(scannerIntent);
                finish();
            }
        });
    }

    @Override
    protected void reloadInfoData() {

    }
}
