/*
 * Binds a small scanner layout rooted at a FrameLayout to three typed children: a back button, a
 * code scanner view and an UnloadingScannerScanBarcodeView. inflate produces the root and passes
 * it to bind, which checks each child in turn and either builds the binding or throws, naming the
 * missing ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.UnloadingScannerScanBarcodeView;

public final class FragmentUnloadingScannerBinding implements ViewBinding {
    /**
     * Holds the same view as barcodeScannerRootLayout, because bind passes the root for both.
     */
    private final FrameLayout rootView;

    public final FrameLayout barcodeScannerRootLayout;

    public final ImageView scannerBackButtonImageView;

    public final CodeScannerView scannerView;

    public final UnloadingScannerScanBarcodeView unloadingScannerScanBarcodeView;

    private FragmentUnloadingScannerBinding(FrameLayout rootView, FrameLayout barcodeScannerRootLayout, ImageView scannerBackButtonImageView,
            CodeScannerView scannerView, UnloadingScannerScanBarcodeView unloadingScannerScanBarcodeView) {
        this.rootView = rootView;
        this.barcodeScannerRootLayout = barcodeScannerRootLayout;
        this.scannerBackButtonImageView = scannerBackButtonImageView;
        this.scannerView = scannerView;
        this.unloadingScannerScanBarcodeView = unloadingScannerScanBarcodeView;
    }

    public static FragmentUnloadingScannerBinding bind(View view) {
        // Unlike most bindings here, this one casts the root before any child search. A root that
        // is not a FrameLayout fails with ClassCastException even when every child exists.
        FrameLayout barcodeScannerRootLayout = (FrameLayout) view;
        // id tracks the ID being searched, so the final exception names the first child not found.
        int id = R.id.scannerBackButtonImageView;
        ImageView scannerBackButtonImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.scannerBackButtonImageView);
        if (scannerBackButtonImageView != null) {
            id = R.id.scannerView;
            CodeScannerView scannerView = (CodeScannerView) ViewBindings.findChildViewById(view, R.id.scannerView);
            if (scannerView != null) {
                // This is the last of three lookups. If it returns null, id still points at it and
                // the thrown message names unloadingScannerScanBarcodeView.
                id = R.id.unloadingScannerScanBarcodeView;
                UnloadingScannerScanBarcodeView unloadingScannerScanBarcodeView = (UnloadingScannerScanBarcodeView) ViewBindings.findChildViewById(view, R.id.unloadingScannerScanBarcodeView);
                if (unloadingScannerScanBarcodeView != null) {
                    return new FragmentUnloadingScannerBinding(barcodeScannerRootLayout, barcodeScannerRootLayout, scannerBackButtonImageView, scannerView, unloadingScannerScanBarcodeView);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the view is left unattached and its layout_ attributes
     * get no parent LayoutParams.
     */
    public static FragmentUnloadingScannerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentUnloadingScannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching by hand keeps the inflated root as bind's argument. With attachToParent true, viewGroup
        // must be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_unloading_scanner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the view that bind received, which is identical to barcodeScannerRootLayout.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
