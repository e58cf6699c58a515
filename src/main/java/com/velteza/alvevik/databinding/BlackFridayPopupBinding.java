/*
 * Binds the discount popup layout to typed fields: title and description text, a linear layout,
 * dismiss and upgrade text views, and the popup's parent layout. inflate builds
 * R.layout.black_friday_popup and hands the root to bind. bind resolves five views by id in order
 * and takes the sixth straight from the root. All fields are final, and getRoot and
 * upsellingPopupParentRelativeLayout refer to the same RelativeLayout object.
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

public final class BlackFridayPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discountPopupDescriptionTextView;

  @NonNull
  public final TextView discountPopupTitleTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView upsellingPopupDismissTextView;

  /**
   * Always the same object as rootView, so it is never null when bind succeeds.
   */
  @NonNull
  public final RelativeLayout upsellingPopupParentRelativeLayout;

  @NonNull
  public final TextView upsellingPopupUpgradeButtonTextView;

  private BlackFridayPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discountPopupDescriptionTextView,
      @NonNull TextView discountPopupTitleTextView, @NonNull LinearLayout linearLayout,
      @NonNull TextView upsellingPopupDismissTextView,
      @NonNull RelativeLayout upsellingPopupParentRelativeLayout,
      @NonNull TextView upsellingPopupUpgradeButtonTextView) {
    this.rootView = rootView;
    this.discountPopupDescriptionTextView = discountPopupDescriptionTextView;
    this.discountPopupTitleTextView = discountPopupTitleTextView;
    this.linearLayout = linearLayout;
    this.upsellingPopupDismissTextView = upsellingPopupDismissTextView;
    this.upsellingPopupParentRelativeLayout = upsellingPopupParentRelativeLayout;
    this.upsellingPopupUpgradeButtonTextView = upsellingPopupUpgradeButtonTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackFridayPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackFridayPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the popup root, which bind needs. The parent
    // only shapes layout parameters, and attaching is done with addView when asked.
    View root = inflater.inflate(R.layout.black_friday_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackFridayPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup that returns null breaks out with id still pointing at it, so the message
      // names the first missing view. If the dismiss text is missing, lookups stop before the
      // upgrade button is checked.
      id = R.id.discount_popup_description_text_view;
      TextView discountPopupDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountPopupDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.discount_popup_title_text_view;
      TextView discountPopupTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountPopupTitleTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.upselling_popup_dismiss_text_view;
      TextView upsellingPopupDismissTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellingPopupDismissTextView == null) {
        break missingId;
      }

      // No lookup or null check is needed here, but the cast runs before the last lookup. A root
      // that is not a RelativeLayout therefore throws ClassCastException before the upgrade button
      // is searched for.
      RelativeLayout upsellingPopupParentRelativeLayout = (RelativeLayout) rootView;

      id = R.id.upselling_popup_upgrade_button_text_view;
      TextView upsellingPopupUpgradeButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellingPopupUpgradeButtonTextView == null) {
        break missingId;
      }

      return new BlackFridayPopupBinding((RelativeLayout) rootView, discountPopupDescriptionTextView,
          discountPopupTitleTextView, linearLayout, upsellingPopupDismissTextView,
          upsellingPopupParentRelativeLayout, upsellingPopupUpgradeButtonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
