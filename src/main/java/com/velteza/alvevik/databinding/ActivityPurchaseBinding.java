/*
 * Exposes the purchase screen's back image, home button container and title text, plus the frame
 * that holds its content, all as typed fields. inflate builds R.layout.activity_purchase and
 * passes the root to bind. bind resolves each view by id and wraps them with the LinearLayout root
 * in a holder whose fields are all final.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the passed view to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView purchaseActivityBackImageView;

  @NonNull
  public final FrameLayout purchaseActivityContentFrameLayout;

  @NonNull
  public final RelativeLayout purchaseActivityHomeButtonRelativeLayout;

  @NonNull
  public final TextView purchaseActivityTitleTextView;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView purchaseActivityBackImageView,
      @NonNull FrameLayout purchaseActivityContentFrameLayout,
      @NonNull RelativeLayout purchaseActivityHomeButtonRelativeLayout,
      @NonNull TextView purchaseActivityTitleTextView) {
    this.rootView = rootView;
    this.purchaseActivityBackImageView = purchaseActivityBackImageView;
    this.purchaseActivityContentFrameLayout = purchaseActivityContentFrameLayout;
    this.purchaseActivityHomeButtonRelativeLayout = purchaseActivityHomeButtonRelativeLayout;
    this.purchaseActivityTitleTextView = purchaseActivityTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached and placing it is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent. When
    // attachToParent is set, addView then attaches it, and a null parent there throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Four lookups run in order and the first null breaks out with id still set to it. If the
      // title text view alone is missing, the three before it succeed and the exception names
      // purchase_activity_title_text_view.
      id = R.id.purchase_activity_back_image_view;
      ImageView purchaseActivityBackImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseActivityBackImageView == null) {
        break missingId;
      }

      id = R.id.purchase_activity_content_frame_layout;
      FrameLayout purchaseActivityContentFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseActivityContentFrameLayout == null) {
        break missingId;
      }

      id = R.id.purchase_activity_home_button_relative_layout;
      RelativeLayout purchaseActivityHomeButtonRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseActivityHomeButtonRelativeLayout == null) {
        break missingId;
      }

      id = R.id.purchase_activity_title_text_view;
      TextView purchaseActivityTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseActivityTitleTextView == null) {
        break missingId;
      }

      return new ActivityPurchaseBinding((LinearLayout) rootView, purchaseActivityBackImageView,
          purchaseActivityContentFrameLayout, purchaseActivityHomeButtonRelativeLayout,
          purchaseActivityTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
