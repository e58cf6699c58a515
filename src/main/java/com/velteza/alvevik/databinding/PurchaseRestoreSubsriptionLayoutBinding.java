/*
 * Binds a section with a LinearLayout root that holds three text views: a title, a description and
 * one used as a button. Each is found once by ID and kept in a final field. Both inflate overloads
 * create the tree from one layout and finish in bind. bind either returns a complete binding or
 * throws before any instance exists. The card binding in this package also calls bind directly on
 * a child it has located.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class PurchaseRestoreSubsriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restoreSubscriptionButtonTextView;

  @NonNull
  public final TextView restoreSubscriptionDescription;

  @NonNull
  public final TextView restoreSubscriptionTitle;

  private PurchaseRestoreSubsriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restoreSubscriptionButtonTextView,
      @NonNull TextView restoreSubscriptionDescription,
      @NonNull TextView restoreSubscriptionTitle) {
    this.rootView = rootView;
    this.restoreSubscriptionButtonTextView = restoreSubscriptionButtonTextView;
    this.restoreSubscriptionDescription = restoreSubscriptionDescription;
    this.restoreSubscriptionTitle = restoreSubscriptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseRestoreSubsriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root element's layout attributes have no parent to resolve against
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseRestoreSubsriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. It is attached by the explicit addView below,
    // and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_restore_subsription_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseRestoreSubsriptionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order button, description, title. If several views are absent, the
      // exception names the first one in that order: a layout missing both the description and the
      // title reports restore_subscription_description.
      TextView restoreSubscriptionButtonTextView = ViewBindings.findChildViewById(rootView, R.id.restore_subscription_button_text_view);
      if (restoreSubscriptionButtonTextView == null) {
        id = R.id.restore_subscription_button_text_view;
        break missingId;
      }

      TextView restoreSubscriptionDescription = ViewBindings.findChildViewById(rootView, R.id.restore_subscription_description);
      if (restoreSubscriptionDescription == null) {
        id = R.id.restore_subscription_description;
        break missingId;
      }

      TextView restoreSubscriptionTitle = ViewBindings.findChildViewById(rootView, R.id.restore_subscription_title);
      if (restoreSubscriptionTitle == null) {
        id = R.id.restore_subscription_title;
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new PurchaseRestoreSubsriptionLayoutBinding((LinearLayout) rootView,
          restoreSubscriptionButtonTextView, restoreSubscriptionDescription,
          restoreSubscriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException even though the cause is a layout mismatch, so any
    // caller that handles it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
