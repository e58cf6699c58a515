/*
 * Binds the purchase_cancel_subscription_card_view layout, whose root is a CardView, to fields
 * exposing that root and one included cancel-subscription info layout. The inflate overloads
 * inflate the layout and call bind. bind requires the included layout and wraps it with
 * PurchaseCancelSubscriptionInfoLayoutBinding.bind.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseCancelSubscriptionCardViewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final PurchaseCancelSubscriptionInfoLayoutBinding purchaseCancelSubscriptionInfoLinearLayout;

    /**
     * Holds the same object as rootView, because bind passes the root CardView for both.
     */
    @NonNull
    public final CardView purchseCancelSubscriptionCardView;

    private PurchaseCancelSubscriptionCardViewBinding(@NonNull CardView rootView,
        @NonNull PurchaseCancelSubscriptionInfoLayoutBinding purchaseCancelSubscriptionInfoLinearLayout,
        @NonNull CardView purchseCancelSubscriptionCardView) {
        this.rootView = rootView;
        this.purchaseCancelSubscriptionInfoLinearLayout = purchaseCancelSubscriptionInfoLinearLayout;
        this.purchseCancelSubscriptionCardView = purchseCancelSubscriptionCardView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseCancelSubscriptionCardViewBinding bind(@NonNull View rootView) {
        // With a single required child, a missing view throws directly here instead of breaking
        // out of a labelled block.
        int id = R.id.purchase_cancel_subscription_info_linear_layout;
        View purchaseCancelSubscriptionInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
        if (purchaseCancelSubscriptionInfoLinearLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Runs only once the child is known to be non-null, so the nested bind always gets a real
        // view.
        PurchaseCancelSubscriptionInfoLayoutBinding purchaseCancelSubscriptionInfoLinearLayoutBinding = PurchaseCancelSubscriptionInfoLayoutBinding.bind(purchaseCancelSubscriptionInfoLinearLayout);

        // The root itself is the card; a rootView that is not a CardView throws ClassCastException
        // here, before the constructor runs.
        CardView purchseCancelSubscriptionCardView = (CardView) rootView;

        return new PurchaseCancelSubscriptionCardViewBinding((CardView) rootView, purchaseCancelSubscriptionInfoLinearLayoutBinding, purchseCancelSubscriptionCardView);
    }

    @NonNull
    public static PurchaseCancelSubscriptionCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseCancelSubscriptionCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the inflated CardView; a given parent only supplies
        // layout params before the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.purchase_cancel_subscription_card_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
