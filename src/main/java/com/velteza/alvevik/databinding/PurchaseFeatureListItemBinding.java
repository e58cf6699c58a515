/*
 * Binds one purchase_feature_list_item layout, a LinearLayout root with a description TextView and
 * a state ImageView, to non-null fields. bind requires both children and reports the first missing
 * one by resource name. The inflate overloads inflate the layout and delegate to bind.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseFeatureListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView purchaseFeatureDescriptionTextView;

    @NonNull
    public final ImageView purchaseFeatureEnabledStateImageView;

    private PurchaseFeatureListItemBinding(@NonNull LinearLayout rootView,
        @NonNull TextView purchaseFeatureDescriptionTextView,
        @NonNull ImageView purchaseFeatureEnabledStateImageView) {
        this.rootView = rootView;
        this.purchaseFeatureDescriptionTextView = purchaseFeatureDescriptionTextView;
        this.purchaseFeatureEnabledStateImageView = purchaseFeatureEnabledStateImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseFeatureListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing required view.
        int id;
        missingId: {
            // The description is checked first, so when both children are absent the message names
            // purchase_feature_description_text_view.
            id = R.id.purchase_feature_description_text_view;
            TextView purchaseFeatureDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (purchaseFeatureDescriptionTextView == null) {
                break missingId;
            }
            id = R.id.purchase_feature_enabled_state_image_view;
            // A view with this id that is not an ImageView throws ClassCastException instead of
            // the missing-view error.
            ImageView purchaseFeatureEnabledStateImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (purchaseFeatureEnabledStateImageView == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout; any other root type throws ClassCastException
            // after both children were found.
            return new PurchaseFeatureListItemBinding((LinearLayout) rootView, purchaseFeatureDescriptionTextView, purchaseFeatureEnabledStateImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PurchaseFeatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseFeatureListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent with attachToParent false gives the item that parent's layout params
        // without adding it, leaving attachment to the caller.
        View root = inflater.inflate(R.layout.purchase_feature_list_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
