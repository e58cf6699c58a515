/*
 * Binds the purchase_details_card_view layout, a CardView root around one included
 * subscription-details layout, to typed fields. bind requires that included layout, wraps it with
 * PurchaseSubscriptionDetailsBinding.bind, and reuses the root as the card field. The inflate
 * overloads inflate the layout and delegate to bind.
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

public final class PurchaseDetailsCardViewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final PurchaseSubscriptionDetailsBinding purchaseSubscriptionDetailsLinearLayout;

    /**
     * Same reference as rootView, also exposed as a public field so callers can reach the card
     * without calling getRoot.
     */
    @NonNull
    public final CardView purchseDetailsCardView;

    private PurchaseDetailsCardViewBinding(@NonNull CardView rootView,
        @NonNull PurchaseSubscriptionDetailsBinding purchaseSubscriptionDetailsLinearLayout,
        @NonNull CardView purchseDetailsCardView) {
        this.rootView = rootView;
        this.purchaseSubscriptionDetailsLinearLayout = purchaseSubscriptionDetailsLinearLayout;
        this.purchseDetailsCardView = purchseDetailsCardView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseDetailsCardViewBinding bind(@NonNull View rootView) {
        int id = R.id.purchase_subscription_details_linear_layout;
        View purchaseSubscriptionDetailsLinearLayout = ViewBindings.findChildViewById(rootView, id);
        // A missing child throws at once, with a message ending in the child's resource name,
        // id/purchase_subscription_details_linear_layout.
        if (purchaseSubscriptionDetailsLinearLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        PurchaseSubscriptionDetailsBinding purchaseSubscriptionDetailsLinearLayoutBinding = PurchaseSubscriptionDetailsBinding.bind(purchaseSubscriptionDetailsLinearLayout);

        // A root that is not a CardView fails here with ClassCastException.
        CardView purchseDetailsCardView = (CardView) rootView;

        return new PurchaseDetailsCardViewBinding((CardView) rootView, purchaseSubscriptionDetailsLinearLayoutBinding, purchseDetailsCardView);
    }

    @NonNull
    public static PurchaseDetailsCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseDetailsCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated card itself because attachToRoot is false; attaching below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.purchase_details_card_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
