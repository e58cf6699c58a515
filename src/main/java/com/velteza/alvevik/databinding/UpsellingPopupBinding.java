/*
 * Binds the upselling_popup layout's root RelativeLayout, its inner LinearLayout and four
 * TextViews to typed fields. inflate builds the tree and forwards the root to bind. bind looks up
 * each child id in turn, reuses the root for the parent-layout field, and throws naming the first
 * required id it cannot resolve.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpsellingPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView upsellingPopupDescriptionTextView;

  @NonNull
  public final TextView upsellingPopupDismissTextView;

  /**
   * Same object as rootView; bind assigns both from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout upsellingPopupParentRelativeLayout;

  @NonNull
  public final TextView upsellingPopupTitleTextView;

  @NonNull
  public final TextView upsellingPopupUpgradeButtonTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private UpsellingPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout,
      @NonNull TextView upsellingPopupDescriptionTextView,
      @NonNull TextView upsellingPopupDismissTextView,
      @NonNull RelativeLayout upsellingPopupParentRelativeLayout,
      @NonNull TextView upsellingPopupTitleTextView,
      @NonNull TextView upsellingPopupUpgradeButtonTextView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.upsellingPopupDescriptionTextView = upsellingPopupDescriptionTextView;
    this.upsellingPopupDismissTextView = upsellingPopupDismissTextView;
    this.upsellingPopupParentRelativeLayout = upsellingPopupParentRelativeLayout;
    this.upsellingPopupTitleTextView = upsellingPopupTitleTextView;
    this.upsellingPopupUpgradeButtonTextView = upsellingPopupUpgradeButtonTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static UpsellingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpsellingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the new root rather than parent; attaching
    // is done below only when requested.
    View root = inflater.inflate(R.layout.upselling_popup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpsellingPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.upselling_popup_description_text_view;
      TextView upsellingPopupDescriptionTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellingPopupDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.upselling_popup_dismiss_text_view;
      TextView upsellingPopupDismissTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellingPopupDismissTextView == null) {
        break missingId;
      }

      // Taken from the root, so it needs no check; id stays at the dismiss view's id until the
      // next lookup sets it.
      RelativeLayout upsellingPopupParentRelativeLayout = (RelativeLayout) rootView;

      id = R.id.upselling_popup_title_text_view;
      TextView upsellingPopupTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellingPopupTitleTextView == null) {
        break missingId;
      }

      id = R.id.upselling_popup_upgrade_button_text_view;
      TextView upsellingPopupUpgradeButtonTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellingPopupUpgradeButtonTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new UpsellingPopupBinding((RelativeLayout) rootView, linearLayout,
          upsellingPopupDescriptionTextView, upsellingPopupDismissTextView,
          upsellingPopupParentRelativeLayout, upsellingPopupTitleTextView,
          upsellingPopupUpgradeButtonTextView);
    }
    // Only a break reaches here, and id then holds the id whose lookup returned null, for example
    // upselling_popup_title_text_view if the title is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
