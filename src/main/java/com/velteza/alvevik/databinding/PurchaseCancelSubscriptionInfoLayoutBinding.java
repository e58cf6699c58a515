/*
 * Binds the purchase_cancel_subscription_info_layout layout, a LinearLayout root holding three
 * TextViews, to non-null fields. bind finds each TextView by id and throws if any is absent; the
 * inflate overloads inflate the layout and pass its root to bind. Other bindings in this package
 * build this class through bind for included copies of the layout, namely the cancel-subscription
 * card view and the business tab.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseCancelSubscriptionInfoLayoutBinding implements ViewBinding {
    @NonNull
    public final TextView cancelSubscriptionButtonTextView;

    @NonNull
    public final TextView cancelSubscriptionDescription;

    @NonNull
    public final TextView cancelSubscriptionTitle;

    @NonNull
    private final LinearLayout rootView;

    private PurchaseCancelSubscriptionInfoLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView cancelSubscriptionButtonTextView,
        @NonNull TextView cancelSubscriptionDescription,
        @NonNull TextView cancelSubscriptionTitle) {
        this.rootView = rootView;
        this.cancelSubscriptionButtonTextView = cancelSubscriptionButtonTextView;
        this.cancelSubscriptionDescription = cancelSubscriptionDescription;
        this.cancelSubscriptionTitle = cancelSubscriptionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseCancelSubscriptionInfoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing required view.
        int id;
        missingId: {
            // Checks run in the order button, description, title; if both description and title
            // are missing, the break fires at the description and only that id appears in the
            // message.
            id = R.id.cancel_subscription_button_text_view;
            // A view with this id that is not a TextView throws ClassCastException rather than
            // being reported as missing.
            TextView cancelSubscriptionButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelSubscriptionButtonTextView == null) {
                break missingId;
            }
            id = R.id.cancel_subscription_description;
            TextView cancelSubscriptionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelSubscriptionDescription == null) {
                break missingId;
            }
            id = R.id.cancel_subscription_title;
            TextView cancelSubscriptionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelSubscriptionTitle == null) {
                break missingId;
            }
            // The root cast needs a LinearLayout; another root type throws ClassCastException even
            // after all three children were found.
            return new PurchaseCancelSubscriptionInfoLayoutBinding((LinearLayout) rootView, cancelSubscriptionButtonTextView, cancelSubscriptionDescription, cancelSubscriptionTitle);
        }
        // id still holds the value assigned just before the failed lookup, which getResourceName
        // turns into a name such as package:id/cancel_subscription_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PurchaseCancelSubscriptionInfoLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseCancelSubscriptionInfoLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done by addView below, which
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.purchase_cancel_subscription_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
