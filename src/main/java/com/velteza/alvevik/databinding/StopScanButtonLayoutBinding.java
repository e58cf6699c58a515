/*
 * Binds the stop_scan_button_layout, a LinearLayout holding scan icons and badge layouts. inflate
 * creates the tree unattached, adds it to viewGroup when asked, and passes it to bind. bind finds
 * six children in a fixed order and throws naming the first one absent. The root is stored twice,
 * as rootView and as scanLinearLayout, so callers reach it through either getRoot or the field.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.velteza.alvevik.R;

public final class StopScanButtonLayoutBinding implements ViewBinding {
    /**
     * getRoot returns this field; it is the same object as scanLinearLayout.
     */
    private final LinearLayout rootView;
    public final ImageView scanCheckBadge;
    public final RelativeLayout scanIndicatorLayout;
    /**
     * This is not a looked-up child. bind passes the cast root here, so it always equals rootView.
     */
    public final LinearLayout scanLinearLayout;
    public final RelativeLayout scanOkBadgeLayout;
    public final ImageView scanWarningBadgeImageView;
    public final ImageView scanWithBadgeImageView;
    public final ImageView scanWithoutBadgeImageView;

    public static StopScanButtonLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; otherwise addView is called on it.
     */
    public static StopScanButtonLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stop_scan_button_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private StopScanButtonLayoutBinding(LinearLayout rootView, ImageView scanCheckBadge, RelativeLayout scanIndicatorLayout, LinearLayout scanLinearLayout, RelativeLayout scanOkBadgeLayout, ImageView scanWarningBadgeImageView, ImageView scanWithBadgeImageView, ImageView scanWithoutBadgeImageView) {
        this.rootView = rootView;
        this.scanCheckBadge = scanCheckBadge;
        this.scanIndicatorLayout = scanIndicatorLayout;
        this.scanLinearLayout = scanLinearLayout;
        this.scanOkBadgeLayout = scanOkBadgeLayout;
        this.scanWarningBadgeImageView = scanWarningBadgeImageView;
        this.scanWithBadgeImageView = scanWithBadgeImageView;
        this.scanWithoutBadgeImageView = scanWithoutBadgeImageView;
    }

    /**
     * The six children are checked one after another. The first missing one stops the lookups, and
     * its ID, held in id, is named in the exception.
     */
    public static StopScanButtonLayoutBinding bind(View view) {
        int id = R.id.scanCheckBadge;
        ImageView scanCheckBadge = (ImageView) ViewBindings.findChildViewById(view, R.id.scanCheckBadge);
        if (scanCheckBadge != null) {
            id = R.id.scanIndicatorLayout;
            RelativeLayout scanIndicatorLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.scanIndicatorLayout);
            if (scanIndicatorLayout != null) {
                // The root cast runs only after the first two lookups succeed, so a missing
                // scanCheckBadge is reported even if the root is not a LinearLayout. Past this
                // point, a different root type throws ClassCastException.
                LinearLayout rootLayout = (LinearLayout) view;
                id = R.id.scanOkBadgeLayout;
                RelativeLayout scanOkBadgeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.scanOkBadgeLayout);
                if (scanOkBadgeLayout != null) {
                    id = R.id.scanWarningBadgeImageView;
                    ImageView scanWarningBadgeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.scanWarningBadgeImageView);
                    if (scanWarningBadgeImageView != null) {
                        id = R.id.scanWithBadgeImageView;
                        ImageView scanWithBadgeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.scanWithBadgeImageView);
                        if (scanWithBadgeImageView != null) {
                            id = R.id.scanWithoutBadgeImageView;
                            ImageView scanWithoutBadgeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.scanWithoutBadgeImageView);
                            if (scanWithoutBadgeImageView != null) {
                                // rootLayout fills both the rootView and scanLinearLayout slots.
                                // The other six arguments are the children found above, passed in
                                // constructor order.
                                return new StopScanButtonLayoutBinding(rootLayout, scanCheckBadge, scanIndicatorLayout, rootLayout, scanOkBadgeLayout, scanWarningBadgeImageView, scanWithBadgeImageView, scanWithoutBadgeImageView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if scanCheckBadge and scanIndicatorLayout are found but scanOkBadgeLayout is
        // not, id was last set to R.id.scanOkBadgeLayout, so that resource name appears in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
