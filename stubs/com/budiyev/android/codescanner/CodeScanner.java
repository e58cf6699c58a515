// Stand-in for the budiyev code scanner (com.budiyev.android:code-scanner; no registry serves it).
// The scanner: it binds to a CodeScannerView, keeps its settings (formats, scan mode, auto focus,
// flash) and its callbacks, and runs a preview state. It has no camera decoder: decoded codes come
// in through decode(Result), as a camera frame decode would deliver them, and reach the decode
// callback under the same rules (preview running, format wanted, scan mode).
package com.budiyev.android.codescanner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CodeScanner {

    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    public static final List<BarcodeFormat> ONE_DIMENSIONAL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8,
                    BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.RSS_14,
                    BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.UPC_EAN_EXTENSION));

    public static final List<BarcodeFormat> TWO_DIMENSIONAL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.AZTEC,
                    BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417,
                    BarcodeFormat.QR_CODE));

    private final CodeScannerView scannerView;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled = false;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private boolean previewActive = false;
    private boolean released = false;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        this.scannerView = view;
        view.setCodeScanner(this);
    }

    public void setFormats(@NonNull List<BarcodeFormat> formats) {
        this.formats = new ArrayList<>(formats);
    }

    public void setFormats(@NonNull BarcodeFormat... formats) {
        setFormats(Arrays.asList(formats));
    }

    @NonNull
    public List<BarcodeFormat> getFormats() {
        return formats;
    }

    public void setScanMode(@NonNull ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    @NonNull
    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        this.autoFocusEnabled = enabled;
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public void setDecodeCallback(@Nullable DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void setErrorCallback(@Nullable ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /** Starts (or resumes) the preview; decoded codes are delivered while it runs. */
    public void startPreview() {
        released = false;
        previewActive = true;
    }

    /** Stops the preview; codes are no longer delivered until it starts again. */
    public void stopPreview() {
        previewActive = false;
    }

    /** Stops the preview and lets the camera go; startPreview opens it again. */
    public void releaseResources() {
        previewActive = false;
        released = true;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    public boolean isReleased() {
        return released;
    }

    @NonNull
    public CodeScannerView getScannerView() {
        return scannerView;
    }

    /**
     * A decoded code, as the camera's decoder would hand it over. It reaches the decode callback
     * only while the preview runs, in a decoding scan mode, and for a wanted format; in single
     * mode the preview stops after it. Returns whether it was delivered.
     */
    public boolean decode(@NonNull Result result) {
        if (!previewActive || scanMode == ScanMode.PREVIEW || decodeCallback == null) {
            return false;
        }
        if (result.getBarcodeFormat() != null && !formats.contains(result.getBarcodeFormat())) {
            return false;
        }
        if (scanMode == ScanMode.SINGLE) {
            previewActive = false;
        }
        try {
            decodeCallback.onDecoded(result);
        } catch (RuntimeException e) {
            if (errorCallback == null) {
                throw e;
            }
            errorCallback.onError(e);
        }
        return true;
    }
}
