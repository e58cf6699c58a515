/*
 * Holds typed references to the root LinearLayout and three child views of the
 * ready_to_scan_stop_status_container layout: two TextViews and an ImageView. Both inflate methods
 * end in bind, which looks up each child by ID and either builds the binding or throws. The
 * private constructor is reached only from bind, so every instance has all three child references
 * non-null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class ReadyToScanStopStatusContainerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView scanStatusDescription;
    public final TextView scanStatusTitle;
    public final ImageView statusImage;

    /**
     * Shorthand for inflating with no parent and without attaching, so the root gets no layout
     * parameters from a parent.
     */
    public static ReadyToScanStopStatusContainerBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ReadyToScanStopStatusContainerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the result is the layout's own root
        // rather than the parent; the parent, if any, only lends layout parameters.
        final View inflate = layoutInflater.inflate(R.layout.ready_to_scan_stop_status_container, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and viewGroup is null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ReadyToScanStopStatusContainerBinding(final LinearLayout rootView, final TextView scanStatusDescription, final TextView scanStatusTitle, final ImageView statusImage) {
        this.rootView = rootView;
        this.scanStatusDescription = scanStatusDescription;
        this.scanStatusTitle = scanStatusTitle;
        this.statusImage = statusImage;
    }

    public static ReadyToScanStopStatusContainerBinding bind(final View view) {
        // id tracks the ID currently being looked up, so the exception names the first missing
        // child and later children are not checked.
        int id = R.id.scanStatusDescription;
        final TextView scanStatusDescription = (TextView) ViewBindings.findChildViewById(view, R.id.scanStatusDescription);
        if (scanStatusDescription != null) {
            id = R.id.scanStatusTitle;
            final TextView scanStatusTitle = (TextView) ViewBindings.findChildViewById(view, R.id.scanStatusTitle);
            if (scanStatusTitle != null) {
                id = R.id.statusImage;
                final ImageView statusImage = (ImageView) ViewBindings.findChildViewById(view, R.id.statusImage);
                if (statusImage != null) {
                    // The root itself is cast to LinearLayout; a view whose root is another class
                    // throws ClassCastException here even when all three children were found.
                    return new ReadyToScanStopStatusContainerBinding((LinearLayout) view, scanStatusDescription, scanStatusTitle, statusImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
