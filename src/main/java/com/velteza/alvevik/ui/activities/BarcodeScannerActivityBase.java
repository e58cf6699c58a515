/*
 * Base for camera barcode screens built on the CodeScanner library. onCreate sets the layout and
 * asks for camera permission. The scanner is built only once permission is held, either right away
 * or in onRequestPermissionsResult. onResume starts the preview and onPause releases the camera.
 * Each decoded result is passed to the UI thread and then to the subclass's onScanned.
 */
package com.velteza.alvevik.ui.activities;

import com.google.zxing.Result;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.velteza.alvevik.R;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.ScannerUtils;

public abstract class BarcodeScannerActivityBase extends BaseActivity {
    public static final String INTENT_KEY_ADDRESS = "INTENT_KEY_ADDRESS";
    protected static final String TAG = DestinationBarcodeScannerActivity.class.getSimpleName();

    /**
     * The request code that onRequestPermissionsResult matches to recognise the camera request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 765;
    protected CodeScanner codeScanner;

    /**
     * Does nothing here; onCreate calls it last so that subclasses can override it.
     */
    @Override
    protected void trackScreen() {
    }

    private void resumeScanner() {
        // codeScanner stays null until permission is granted, so a resume before that starts
        // nothing.
        if (codeScanner != null) {
            codeScanner.startPreview();
        }
    }

    /**
     * Returns whether the permission is held right now. When it is not held and shouldRequest is
     * true, it starts the system request and still returns false; the answer arrives later in
     * onRequestPermissionsResult.
     */
    protected boolean checkCameraPermission(boolean shouldRequest) {
        boolean isPermissionGranted = false;
        if (ContextCompat.checkSelfPermission(BarcodeScannerActivityBase.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (shouldRequest) {
                ActivityCompat.requestPermissions(BarcodeScannerActivityBase.this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }
        }
        else {
            isPermissionGranted = true;
        }
        return isPermissionGranted;
    }

    protected void initScanner() {
        final CodeScannerView scannerView = findViewById(R.id.scanner_view);
        // The frame is adjusted on the view before the CodeScanner is attached to it.
        ScannerUtils.INSTANCE.adjustFrameAspectRatio(scannerView);
        codeScanner = new CodeScanner(this, scannerView);

        codeScanner.setAutoFocusEnabled(true);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // The decode callback is passed to the UI thread so that onScanned can safely
                // touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onScanned(result);
                    }
                });
            }
        });
    }

    protected abstract void onScanned(Result result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        setContentView(R.layout.activity_barcode_scanner);
        if (checkCameraPermission(true)) {
            initScanner();
        }
        final View clearButton = findViewById(R.id.clear_button);
        // The clear button behaves like the system back action.
        clearButton.setOnClickListener(view -> onBackPressed());

        trackScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeScanner();
    }

    @Override
    protected void onPause() {
        // Releasing the camera here pairs with startPreview in onResume, so the camera is free
        // while the screen is in the background.
        if (codeScanner != null) {
            codeScanner.releaseResources();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // The permission state is checked again directly instead of reading grantResults;
                // if it is still denied, the screen closes.
                if (checkCameraPermission(false)) {
                    initScanner();
                    resumeScanner();
                }
                else {
                    finish();
                }
            }
            break;
        }
    }

    protected void startCustomDataSenderService(Context context) {
        // Schedules the custom-data sending job through JobManager with argument 0.
        JobManager.startSendCustomDataJobService(0);
    }
}
