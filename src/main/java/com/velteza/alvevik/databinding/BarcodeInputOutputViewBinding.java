package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a FrameLayout root holding an edit text, its label and a clear button.
 */
public final class BarcodeInputOutputViewBinding implements ViewBinding {
    public final EditText barcodeInputOutputEditText;
    public final TextView barcodeInputOutputLabel;
    public final ImageView clearBtn;
    private final FrameLayout rootView;

    public static BarcodeInputOutputViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached and then attaches by hand. A null viewGroup with attachToParent true
     * throws on addView.
     */
    public static BarcodeInputOutputViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131624027, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private BarcodeInputOutputViewBinding(FrameLayout rootView, EditText barcodeInputOutputEditText, TextView barcodeInputOutputLabel, ImageView clearBtn) {
        this.rootView = rootView;
        this.barcodeInputOutputEditText = barcodeInputOutputEditText;
        this.barcodeInputOutputLabel = barcodeInputOutputLabel;
        this.clearBtn = clearBtn;
    }

    public static BarcodeInputOutputViewBinding bind(View view) {
        // Tracks the id being looked up, so the error reports the first missing child. Once one
        // child is absent, the rest are not checked.
        int missingId = 2131427664;
        EditText barcodeInputOutputEditText = (EditText) ViewBindings.findChildViewById(view, 2131427664);
        if (barcodeInputOutputEditText != null) {
            missingId = 2131427665;
            TextView barcodeInputOutputLabel = (TextView) ViewBindings.findChildViewById(view, 2131427665);
            if (barcodeInputOutputLabel != null) {
                missingId = 2131427869;
                ImageView clearBtn = (ImageView) ViewBindings.findChildViewById(view, 2131427869);
                if (clearBtn != null) {
                    // The root cast runs only after all three children are found. If the root is
                    // not a FrameLayout, it fails here with ClassCastException.
                    return new BarcodeInputOutputViewBinding((FrameLayout) view, barcodeInputOutputEditText, barcodeInputOutputLabel, clearBtn);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
