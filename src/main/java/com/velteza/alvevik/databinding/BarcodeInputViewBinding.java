/*
 * Typed holder for R.layout.barcode_input_view: a FrameLayout root with a required edit text and
 * label. bind never returns null, because it either finds both children or throws.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velteza.alvevik.R;

public final class BarcodeInputViewBinding implements ViewBinding {
    public final EditText barcodeInputEditText;
    public final TextView barcodeInputLabel;
    private final FrameLayout rootView;

    public static BarcodeInputViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BarcodeInputViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only provides layout params here. Attaching happens below when asked, and it
        // fails with NullPointerException if viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.barcode_input_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private BarcodeInputViewBinding(FrameLayout rootView, EditText barcodeInputEditText, TextView barcodeInputLabel) {
        this.rootView = rootView;
        this.barcodeInputEditText = barcodeInputEditText;
        this.barcodeInputLabel = barcodeInputLabel;
    }

    public static BarcodeInputViewBinding bind(View view) {
        // The edit text is looked up first, so when both children are absent the error names
        // barcodeInputEditText.
        int missingId = R.id.barcodeInputEditText;
        EditText barcodeInputEditText = (EditText) ViewBindings.findChildViewById(view, R.id.barcodeInputEditText);
        if (barcodeInputEditText != null) {
            missingId = R.id.barcodeInputLabel;
            TextView barcodeInputLabel = (TextView) ViewBindings.findChildViewById(view, R.id.barcodeInputLabel);
            if (barcodeInputLabel != null) {
                return new BarcodeInputViewBinding((FrameLayout) view, barcodeInputEditText, barcodeInputLabel);
            }
        }
        // The message is built from the resource name of whichever id was being looked up when the
        // chain stopped.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
