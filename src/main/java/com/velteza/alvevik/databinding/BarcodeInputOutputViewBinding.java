/*
 * Binds R.layout.barcode_input_output_view to a holder for its edit text, label and clear image
 * under a FrameLayout root. inflate creates the tree and defers to bind. bind looks up the three
 * children in turn and either returns a fully populated instance or throws, naming the first
 * missing id.
 */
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
import com.velteza.alvevik.R;

public final class BarcodeInputOutputViewBinding implements ViewBinding {
    public final EditText barcodeInputOutputEditText;
    public final TextView barcodeInputOutputLabel;
    public final ImageView clearBtn;
    private final FrameLayout rootView;

    public static BarcodeInputOutputViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BarcodeInputOutputViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so bind receives the inflated root. A true attachToParent
        // adds it by hand and then needs a non-null viewGroup, or addView throws.
        View inflate = layoutInflater.inflate(R.layout.barcode_input_output_view, viewGroup, false);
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
        // Checks run edit text, then label, then clear button. If the label and clearBtn are both
        // absent, the chain breaks while missingId holds the label id, so only the label is
        // reported.
        int missingId = R.id.barcodeInputOutputEditText;
        EditText barcodeInputOutputEditText = (EditText) ViewBindings.findChildViewById(view, R.id.barcodeInputOutputEditText);
        if (barcodeInputOutputEditText != null) {
            missingId = R.id.barcodeInputOutputLabel;
            TextView barcodeInputOutputLabel = (TextView) ViewBindings.findChildViewById(view, R.id.barcodeInputOutputLabel);
            if (barcodeInputOutputLabel != null) {
                missingId = R.id.clearBtn;
                ImageView clearBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.clearBtn);
                if (clearBtn != null) {
                    // The root is cast last, and a root that is not a FrameLayout throws
                    // ClassCastException after all children were found.
                    return new BarcodeInputOutputViewBinding((FrameLayout) view, barcodeInputOutputEditText, barcodeInputOutputLabel, clearBtn);
                }
            }
        }
        // The message carries the resource name of the last id tried.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
