/*
 * Binds one row layout made of an icon and a title text view inside a LinearLayout root. inflate
 * creates the row, optionally attaches it, and passes it to bind. bind finds both children by ID
 * and throws if either is missing. The root itself is cast, not looked up.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class PurchaseSubscriptionPlanFeatureListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final TextView subscriptionTitle;

  private PurchaseSubscriptionPlanFeatureListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView subscriptionIcon, @NonNull TextView subscriptionTitle) {
    this.rootView = rootView;
    this.subscriptionIcon = subscriptionIcon;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSubscriptionPlanFeatureListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseSubscriptionPlanFeatureListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout
    // parameters either way. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_subscription_plan_feature_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSubscriptionPlanFeatureListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The icon is checked first, so when both children are absent the message reports
      // subscription_icon.
      ImageView subscriptionIcon = ViewBindings.findChildViewById(rootView, R.id.subscription_icon);
      if (subscriptionIcon == null) {
        id = R.id.subscription_icon;
        break missingId;
      }

      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, R.id.subscription_title);
      if (subscriptionTitle == null) {
        id = R.id.subscription_title;
        break missingId;
      }

      // findChildViewById is typed by assignment, so a view with the right ID but the wrong class
      // fails with ClassCastException at the lookup line. This cast in turn needs a LinearLayout
      // root.
      return new PurchaseSubscriptionPlanFeatureListBinding((LinearLayout) rootView,
          subscriptionIcon, subscriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name in the message, for example one ending in id/subscription_title,
    // shows which required child the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
