/*
 * Typed holder for R.layout.barcode_unloading_item_view: a LinearLayout root with a required
 * header and value text view, filled in by bind after inflate creates the tree.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velteza.alvevik.R;

public final class BarcodeUnloadingItemViewBinding implements ViewBinding {
    public final TextView barcodeHeader;
    public final TextView barcodeValue;
    private final LinearLayout rootView;

    public static BarcodeUnloadingItemViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BarcodeUnloadingItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated detached and attached only on request. When no parent is given,
        // the inflater drops the root's XML layout params.
        View inflate = layoutInflater.inflate(R.layout.barcode_unloading_item_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private BarcodeUnloadingItemViewBinding(LinearLayout rootView, TextView barcodeHeader, TextView barcodeValue) {
        this.rootView = rootView;
        this.barcodeHeader = barcodeHeader;
        this.barcodeValue = barcodeValue;
    }

    public static BarcodeUnloadingItemViewBinding bind(View view) {
        // The header is looked up first and the value second. missingId tracks whichever lookup is
        // pending, so a layout lacking both reports barcodeHeader.
        int missingId = R.id.barcodeHeader;
        TextView barcodeHeader = (TextView) ViewBindings.findChildViewById(view, R.id.barcodeHeader);
        if (barcodeHeader != null) {
            missingId = R.id.barcodeValue;
            TextView barcodeValue = (TextView) ViewBindings.findChildViewById(view, R.id.barcodeValue);
            if (barcodeValue != null) {
                // A root other than LinearLayout throws ClassCastException here, after both
                // children were found.
                return new BarcodeUnloadingItemViewBinding((LinearLayout) view, barcodeHeader, barcodeValue);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
