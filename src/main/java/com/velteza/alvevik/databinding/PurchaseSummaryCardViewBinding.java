/*
 * Binds a layout with a CardView root that wraps a single plan summary section, and exposes that
 * section through its own PurchasePlanSummaryBinding. bind finds the section by ID, passes it to
 * that binding's bind and casts the root. The card field and getRoot() both return this one root.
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

public final class PurchaseSummaryCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PurchasePlanSummaryBinding purchasePlanSummaryLinearLayout;

  @NonNull
  public final CardView purchseSummaryCardView;

  /**
   * Private. When called from bind, the root and card arguments are the same object.
   */
  private PurchaseSummaryCardViewBinding(@NonNull CardView rootView,
      @NonNull PurchasePlanSummaryBinding purchasePlanSummaryLinearLayout,
      @NonNull CardView purchseSummaryCardView) {
    this.rootView = rootView;
    this.purchasePlanSummaryLinearLayout = purchasePlanSummaryLinearLayout;
    this.purchseSummaryCardView = purchseSummaryCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSummaryCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseSummaryCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. The view is added to it by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_summary_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSummaryCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      View purchasePlanSummaryLinearLayout = ViewBindings.findChildViewById(rootView, R.id.purchase_plan_summary_linear_layout);
      if (purchasePlanSummaryLinearLayout == null) {
        id = R.id.purchase_plan_summary_linear_layout;
        break missingId;
      }
      // Any exception from the nested bind passes through unchanged. This method itself only
      // reports the section being absent.
      PurchasePlanSummaryBinding binding_purchasePlanSummaryLinearLayout = PurchasePlanSummaryBinding.bind(purchasePlanSummaryLinearLayout);


      // The root is cast, not looked up, because findChildViewById searches below the root and so
      // cannot match the root's own ID.
      CardView purchseSummaryCardView = (CardView) rootView;

      return new PurchaseSummaryCardViewBinding((CardView) rootView,
          binding_purchasePlanSummaryLinearLayout, purchseSummaryCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
