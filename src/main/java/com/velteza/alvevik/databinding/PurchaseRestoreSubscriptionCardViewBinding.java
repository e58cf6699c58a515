/*
 * Binds a card layout whose CardView root holds one nested section, and wraps that section in its
 * own PurchaseRestoreSubsriptionLayoutBinding so callers reach its text views through this object.
 * Both inflate overloads build the view tree and then hand it to bind. bind finds the section by
 * ID, binds it and casts the root. The public card field and getRoot() return the same root
 * object.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class PurchaseRestoreSubscriptionCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PurchaseRestoreSubsriptionLayoutBinding purchaseRestoreSubscriptionLinearLayout;

  @NonNull
  public final CardView purchseRestoreSubscriptionCardView;

  /**
   * Private, so every instance comes from bind, which has already found the required section.
   */
  private PurchaseRestoreSubscriptionCardViewBinding(@NonNull CardView rootView,
      @NonNull PurchaseRestoreSubsriptionLayoutBinding purchaseRestoreSubscriptionLinearLayout,
      @NonNull CardView purchseRestoreSubscriptionCardView) {
    this.rootView = rootView;
    this.purchaseRestoreSubscriptionLinearLayout = purchaseRestoreSubscriptionLinearLayout;
    this.purchseRestoreSubscriptionCardView = purchseRestoreSubscriptionCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseRestoreSubscriptionCardViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseRestoreSubscriptionCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout parameters
    // without adding the view. Attaching happens below only when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_restore_subscription_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseRestoreSubscriptionCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      View purchaseRestoreSubscriptionLinearLayout = ViewBindings.findChildViewById(rootView, R.id.purchase_restore_subscription_linear_layout);
      if (purchaseRestoreSubscriptionLinearLayout == null) {
        id = R.id.purchase_restore_subscription_linear_layout;
        break missingId;
      }
      // The nested bind checks the section's own required views, so a section missing one of them
      // throws from that call, not from the message below.
      PurchaseRestoreSubsriptionLayoutBinding binding_purchaseRestoreSubscriptionLinearLayout = PurchaseRestoreSubsriptionLayoutBinding.bind(purchaseRestoreSubscriptionLinearLayout);


      // The root is taken by cast rather than by ID lookup. A root that is not a CardView fails
      // here with ClassCastException.
      CardView purchseRestoreSubscriptionCardView = (CardView) rootView;

      return new PurchaseRestoreSubscriptionCardViewBinding((CardView) rootView, binding_purchaseRestoreSubscriptionLinearLayout, purchseRestoreSubscriptionCardView);
    }
    // getResourceName gives the full name in the form package:id/name, so the message says exactly
    // which layout ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
