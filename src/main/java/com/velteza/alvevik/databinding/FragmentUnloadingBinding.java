/*
 * Holds typed references to the views of an unloading screen whose root is a FrameLayout: a
 * barcode input view, a barcode status view, a back button, two progress views and a code scanner
 * view. inflate creates the layout and hands its root to bind. bind looks up each child and either
 * aborts with a NullPointerException naming the first missing ID or passes everything to the
 * private constructor. The resulting fields are final and never null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView;
import com.velteza.alvevik.views.barcode.UnloadingScannerScanBarcodeView;

public final class FragmentUnloadingBinding implements ViewBinding {
    /**
     * Same object as barcodeScannerRootLayout; getRoot exposes it as a FrameLayout.
     */
    private final FrameLayout rootView;

    public final BarcodeInputOutputView barcodeInputView;

    /**
     * Filled from the root itself rather than from a child lookup.
     */
    public final FrameLayout barcodeScannerRootLayout;

    public final UnloadingScannerScanBarcodeView barcodeStatusView;

    public final ImageView scannerBackButtonImageView;

    public final ProgressBar scannerFragmentProgressBar;

    public final CircularProgressIndicator scannerProgressView;

    public final CodeScannerView scannerView;

    /**
     * Private and unchecked: it only copies the references that bind has already verified.
     */
    private FragmentUnloadingBinding(FrameLayout rootView, BarcodeInputOutputView barcodeInputView,
            FrameLayout barcodeScannerRootLayout, UnloadingScannerScanBarcodeView barcodeStatusView,
            ImageView scannerBackButtonImageView,
            ProgressBar scannerFragmentProgressBar, CircularProgressIndicator scannerProgressView,
            CodeScannerView scannerView) {
        this.rootView = rootView;
        this.barcodeInputView = barcodeInputView;
        this.barcodeScannerRootLayout = barcodeScannerRootLayout;
        this.barcodeStatusView = barcodeStatusView;
        this.scannerBackButtonImageView = scannerBackButtonImageView;
        this.scannerFragmentProgressBar = scannerFragmentProgressBar;
        this.scannerProgressView = scannerProgressView;
        this.scannerView = scannerView;
    }

    /**
     * Each lookup sets id first, so the exception names the first absent view. Once one fails,
     * later views are not searched.
     */
    public static FragmentUnloadingBinding bind(View view) {
        int id = R.id.barcodeInputView;
        BarcodeInputOutputView barcodeInputView = (BarcodeInputOutputView) ViewBindings.findChildViewById(view, R.id.barcodeInputView);
        if (barcodeInputView != null) {
            // The root is cast before the remaining lookups. A root that is not a FrameLayout
            // throws ClassCastException here once barcodeInputView has been found, before the
            // later children are checked.
            FrameLayout barcodeScannerRootLayout = (FrameLayout) view;
            id = R.id.barcodeStatusView;
            // Each cast below assumes the layout declares that ID with the matching view class. A
            // different class fails with ClassCastException rather than with the missing-view
            // message.
            UnloadingScannerScanBarcodeView barcodeStatusView = (UnloadingScannerScanBarcodeView) ViewBindings.findChildViewById(view, R.id.barcodeStatusView);
            if (barcodeStatusView != null) {
                id = R.id.scannerBackButtonImageView;
                ImageView scannerBackButtonImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.scannerBackButtonImageView);
                if (scannerBackButtonImageView != null) {
                    id = R.id.scannerFragmentProgressBar;
                    ProgressBar scannerFragmentProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.scannerFragmentProgressBar);
                    if (scannerFragmentProgressBar != null) {
                        id = R.id.scannerProgressView;
                        CircularProgressIndicator scannerProgressView = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.scannerProgressView);
                        if (scannerProgressView != null) {
                            id = R.id.scannerView;
                            // If only scannerView is missing, id equals R.id.scannerView when the
                            // throw runs, and the message ends with id/scannerView from
                            // getResourceName.
                            CodeScannerView scannerView = (CodeScannerView) ViewBindings.findChildViewById(view, R.id.scannerView);
                            if (scannerView != null) {
                                // barcodeScannerRootLayout goes in twice: rootView and barcodeScannerRootLayout
                                // are one object.
                                return new FragmentUnloadingBinding(barcodeScannerRootLayout, barcodeInputView, barcodeScannerRootLayout, barcodeStatusView, scannerBackButtonImageView, scannerFragmentProgressBar, scannerProgressView, scannerView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the stored id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent, so nothing is attached.
     */
    public static FragmentUnloadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot stays false so bind gets the layout's own root. When attachToParent is true, viewGroup must
     * be non-null.
     */
    public static FragmentUnloadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_unloading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root handed to bind, which is also reachable as barcodeScannerRootLayout.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
