/*
 * Gives typed access to the optimization_confirmation_popup layout, a LinearLayout holding cancel,
 * confirm and message texts, through three public fields. Either inflate overload ends in bind.
 * bind looks up each text by ID and throws with the first missing ID's resource name rather than
 * return a binding with gaps.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class OptimizationConfirmationPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final TextView optimizationTextView;

  private OptimizationConfirmationPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTextView, @NonNull TextView confirmTextView,
      @NonNull TextView optimizationTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
    this.optimizationTextView = optimizationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizationConfirmationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizationConfirmationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the popup layout itself. Attaching is done afterwards
    // only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.optimization_confirmation_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizationConfirmationPopupBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.cancel_text_view;
      TextView cancelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      // Checks stop at the first null: without cancel_text_view, the confirm and message texts are
      // never searched and the error names cancel_text_view.
      id = R.id.confirm_text_view;
      TextView confirmTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.optimization_text_view;
      TextView optimizationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optimizationTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups pass, so a wrong root class
      // fails here with ClassCastException.
      return new OptimizationConfirmationPopupBinding((LinearLayout) rootView, cancelTextView,
          confirmTextView, optimizationTextView);
    }
    // getResourceName expands the integer id left by the break into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
