/*
 * Binds the delivery_code_radio_button layout, a LinearLayout holding two TextViews for a full and
 * a short delivery-code text. Callers inflate the layout or bind an existing root. Either way,
 * bind requires both TextViews and casts the root to LinearLayout before building the binding.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class DeliveryCodeRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryCodeFullTextView;

  @NonNull
  public final TextView deliveryCodeShortTextView;

  private DeliveryCodeRadioButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryCodeFullTextView, @NonNull TextView deliveryCodeShortTextView) {
    this.rootView = rootView;
    this.deliveryCodeFullTextView = deliveryCodeFullTextView;
    this.deliveryCodeShortTextView = deliveryCodeShortTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryCodeRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root. It is attached by hand only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static DeliveryCodeRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delivery_code_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The full text view is searched first, so when both views are missing the message names
   * deliveryCodeFullTextView, and the short one is never looked up.
   */
  @NonNull
  public static DeliveryCodeRadioButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.deliveryCodeFullTextView;
      TextView deliveryCodeFullTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeFullTextView == null) {
        break missingId;
      }

      id = R.id.deliveryCodeShortTextView;
      TextView deliveryCodeShortTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeShortTextView == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a wrong root type surfaces only once both
      // children are found.
      return new DeliveryCodeRadioButtonBinding((LinearLayout) rootView, deliveryCodeFullTextView,
          deliveryCodeShortTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
