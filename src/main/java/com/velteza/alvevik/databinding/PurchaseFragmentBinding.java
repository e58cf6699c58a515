/*
 * Binds the purchase_fragment layout, a LinearLayout root, by composing three nested bindings: the
 * business tab, the mobile tab and the tab layout. bind finds each included root by id and
 * requires all three. It builds each nested binding through that class's own bind before
 * constructing this one, so the three sections' views are reachable through one object. The
 * inflate overloads inflate the layout and delegate to bind.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseFragmentBinding implements ViewBinding {
    @NonNull
    public final PurchaseBusinessTabLayoutBinding businessTabContentRelativeLayout;

    @NonNull
    public final PurchaseMobileTabLayoutBinding mobileTabContentRelativeLayout;

    @NonNull
    public final PurchaseTabLayoutBinding purchaseTabLayout;

    @NonNull
    private final LinearLayout rootView;

    private PurchaseFragmentBinding(@NonNull LinearLayout rootView,
        @NonNull PurchaseBusinessTabLayoutBinding businessTabContentRelativeLayout,
        @NonNull PurchaseMobileTabLayoutBinding mobileTabContentRelativeLayout,
        @NonNull PurchaseTabLayoutBinding purchaseTabLayout) {
        this.rootView = rootView;
        this.businessTabContentRelativeLayout = businessTabContentRelativeLayout;
        this.mobileTabContentRelativeLayout = mobileTabContentRelativeLayout;
        this.purchaseTabLayout = purchaseTabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing required view.
        int id;
        missingId: {
            // Order is business tab, mobile tab, tab layout, so a missing later view is found only
            // after the earlier nested bindings have been built.
            id = R.id.business_tab_content_relative_layout;
            View businessTabContentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (businessTabContentRelativeLayout == null) {
                break missingId;
            }
            // A business tab root lacking purchase_tour_relatvie_layout makes this nested bind
            // throw first, with that nested id in the message rather than any id checked here.
            PurchaseBusinessTabLayoutBinding businessTabContentRelativeLayoutBinding = PurchaseBusinessTabLayoutBinding.bind(businessTabContentRelativeLayout);

            id = R.id.mobile_tab_content_relative_layout;
            View mobileTabContentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileTabContentRelativeLayout == null) {
                break missingId;
            }
            // Runs before the tab layout lookup, so errors raised by the mobile tab's own bind
            // surface ahead of a missing purchase_tab_layout.
            PurchaseMobileTabLayoutBinding mobileTabContentRelativeLayoutBinding = PurchaseMobileTabLayoutBinding.bind(mobileTabContentRelativeLayout);

            id = R.id.purchase_tab_layout;
            View purchaseTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (purchaseTabLayout == null) {
                break missingId;
            }
            PurchaseTabLayoutBinding purchaseTabLayoutBinding = PurchaseTabLayoutBinding.bind(purchaseTabLayout);

            // The root cast requires a LinearLayout; another type throws ClassCastException after
            // all three nested bindings were built.
            return new PurchaseFragmentBinding((LinearLayout) rootView, businessTabContentRelativeLayoutBinding, mobileTabContentRelativeLayoutBinding, purchaseTabLayoutBinding);
        }
        // id holds the last id assigned before the break, so the message names whichever of the
        // three included roots was missing first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the fragment root itself comes back; attaching is done below
        // with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.purchase_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
