/*
 * Wraps the read-only dialog layout and exposes only its LinearLayout root, with no child fields.
 * The inflate overloads build the layout, and bind casts the root.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velteza.alvevik.R;

public final class InflaterReadOnlyDialogBinding implements ViewBinding {
    /**
     * The binding's only state; any child view must be found through this root by the caller.
     */
    private final LinearLayout rootView;

    public static InflaterReadOnlyDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterReadOnlyDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_read_only_dialog, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private InflaterReadOnlyDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static InflaterReadOnlyDialogBinding bind(View view) {
        // With no children to check, the only failures are a null view, which raises
        // NullPointerException with the message rootView, and a root that is not a LinearLayout,
        // which raises ClassCastException.
        if(view == null) throw new NullPointerException("rootView");
        return new InflaterReadOnlyDialogBinding(((LinearLayout)view));
    }
}
